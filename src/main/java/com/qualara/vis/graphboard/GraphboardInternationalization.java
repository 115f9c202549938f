/*
 * Maps UI text keys to localized strings. Each constant holds the key of an entry in the
 * GraphboardUiBundle resource bundle, and the two static lookup methods resolve a key against that
 * bundle for the JVM default locale, optionally filling placeholders through MessageFormat. The
 * bundle is fetched on every call, so the text depends on the default locale at the moment of the
 * lookup. In GraphboardApp.run the properties error dialog is built before setLocale runs, so that
 * one message uses the locale current at startup. No instance state exists, so callers use the
 * static members directly.
 */
package com.qualara.vis.graphboard;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class GraphboardInternationalization {
    /**
     * The lookup matches on the string value, not the constant name, so renaming a constant is
     * harmless. Changing a value needs a matching entry in the bundle, or getString throws
     * MissingResourceException.
     */
    public static final String TITLE                                      = "title";                                      //$NON-NLS-1$
    public static final String INITIAL_MSG                                = "initialMsg";                                 //$NON-NLS-1$
    public static final String NOT_IMPL_DELETE                            = "notImplementedYetDelete";                    //$NON-NLS-1$

    public static final String YES                                        = "yes";                                        //$NON-NLS-1$
    public static final String NO                                         = "no";                                         //$NON-NLS-1$
    public static final String OK                                         = "ok";                                         //$NON-NLS-1$
    public static final String CANCEL                                     = "cancel";                                     //$NON-NLS-1$
    public static final String APPLY                                      = "apply";                                      //$NON-NLS-1$
    public static final String HELP                                       = "help";                                       //$NON-NLS-1$
    public static final String MANAGE                                     = "manage";                                     //$NON-NLS-1$
    public static final String LOCATION                                   = "location";                                   //$NON-NLS-1$
    public static final String LOCAL_REPOSITORY                           = "localRepository";                            //$NON-NLS-1$

    /**
     * Each of these keys must exist in the bundle for the chosen locale or in the base bundle it
     * falls back to. Otherwise the lookup fails with MissingResourceException instead of returning
     * a default.
     */
    public static final String STYLE1                                     = "style1";                                     //$NON-NLS-1$
    public static final String STYLE2                                     = "style2";                                     //$NON-NLS-1$
    public static final String STYLE3                                     = "style3";                                     //$NON-NLS-1$
    public static final String STYLE4                                     = "style4";                                     //$NON-NLS-1$
    public static final String STYLE5                                     = "style5";                                     //$NON-NLS-1$

    public static final String ADD                                        = "add";                                        //$NON-NLS-1$

    // menu
    public static final String FILE                                       = "file";                                       //$NON-NLS-1$
    /**
     * The bundle entry must be spelled exactly as this value, since getString compares the whole
     * key string.
     */
    public static final String NEW_VISUALIZATION                          = "newVisualizaion";                            //$NON-NLS-1$
    public static final String SWITCH_DATA                                = "switchData";                                 //$NON-NLS-1$
    public static final String EXPORT                                     = "export";                                     //$NON-NLS-1$
    public static final String EDIT                                       = "edit";                                       //$NON-NLS-1$
    public static final String PALETTES                                   = "palettes";                                   //$NON-NLS-1$
    public static final String DEBUG                                      = "debug";                                      //$NON-NLS-1$
    public static final String RECENT_FILES                               = "recentFiles";                                //$NON-NLS-1$

    // Styles
    public static final String STYLES                                     = "styles";                                     //$NON-NLS-1$
    public static final String STYLESHEET                                 = "stylesheet";                                 //$NON-NLS-1$
    public static final String COLORS                                     = "colors";                                     //$NON-NLS-1$
    public static final String DATE                                       = "date";                                       //$NON-NLS-1$
    // StyleSheet dialog menu
    public static final String STYLE_DESCRIPTION                          = "styleDescription";                           //$NON-NLS-1$
    public static final String MAKE_STYLESHEET                            = "makeStylesheet";                             //$NON-NLS-1$
    public static final String STYLESHEET_NAME                            = "stylesheetName";                             //$NON-NLS-1$
    public static final String STYLESHEET_NAME_TOOLTIP                    = "stylesheetNameTooltip";                      //$NON-NLS-1$
    public static final String COLORS_WITH_COLON                          = "colorsWithColon";                            //$NON-NLS-1$
    public static final String COLORS_WITH_COLON_TOOLTIP                  = "colorsWithColonTooltip";                     //$NON-NLS-1$
    public static final String DESCRIPTION                                = "description";                                //$NON-NLS-1$
    public static final String DESCRIPTION_TOOLTIP                        = "descriptionTooltip";                         //$NON-NLS-1$
    public static final String SET_AS_DEFAULT_STYLE                       = "setAsDefaultStyle";                          //$NON-NLS-1$
    public static final String SET_AS_DEFAULT_STYLE_TOOLTIP               = "setAsDefaultStyleTooltip";                   //$NON-NLS-1$
    public static final String STYLESHEET_EXIST                           = "stylesheetExist";                            //$NON-NLS-1$

    // End StyleSheet dialog menu

    public static final String BAD_STYLESHEET_ALERT_TITLE                 = "badStylesheetAlertTitle";                    //$NON-NLS-1$
    public static final String BAD_STYLESHEET_ALERT_MESSAGE               = "badStylesheetAlertMessage";                  //$NON-NLS-1$
    public static final String CONFIRM_FILE_REPLACE                       = "confirmFileReplace";                         //$NON-NLS-1$
    public static final String CONFIRM_FILE_REPLACE_MESSAGE               = "confirmFileReplaceMessage";                  //$NON-NLS-1$
    public static final String CONFIRM_FILE_DELETE                        = "confirmFileDelete";                          //$NON-NLS-1$
    public static final String CONFIRM_FILE_DELETE_MESSAGE                = "confirmFileDeleteMessage";                   //$NON-NLS-1$
    public static final String SAVE_STYLESHEET_ALERT_MESSAGE              = "saveStylesheetAlertMessage";                 //$NON-NLS-1$
    public static final String EMPTY_STYLESHEET__MESSAGE                  = "emptyStylesheetMessage";                     //$NON-NLS-1$
    /**
     * The value leaves off the AlertTitle ending of the constant name, so the bundle entry read is
     * invalidStylesheetName.
     */
    public static final String INVALID_STYLESHEET_NAME_ALERT_TITLE        = "invalidStylesheetName";                      //$NON-NLS-1$
    public static final String INVALID_STYLESHEET_NAME_ALERT_MESSAGE      = "invalidStylesheetNameAlertMessage";          //$NON-NLS-1$
    public static final String SWITCH_STYLESHEET                          = "switchStylesheet";                           //$NON-NLS-1$
    // Preserves Style modifications radio button dialog menu (alphabetic)
    public static final String OVERWRITE_ALL_STYLES                       = "overwriteAllStyles";                         //$NON-NLS-1$
    public static final String OVERWRITE_ALL_STYLES_TOOLTIP               = "overwriteAllStylesTooltip";                  //$NON-NLS-1$
    public static final String PRESERVE_MODIFIED_STYLES                   = "preserveModifiedStyles";                     //$NON-NLS-1$
    public static final String PRESERVE_MODIFIED_STYLES_TOOLTIP           = "preserveModifiedStylesTooltip";              //$NON-NLS-1$

    // end Preserves Style... dialog menu
    public static final String SET_STYLE_SHEET                            = "setStyleSheet";                              //$NON-NLS-1$
    // end StyleSheet and {Style,Color,Palette}s menu items
    public static final String DELETE                                     = "delete";                                     //$NON-NLS-1$
    public static final String ADD_LEGENDS                                = "addLegends";                                 //$NON-NLS-1$
    /**
     * This constant reads the key addToolTip, so when changing its text, search the bundle by the
     * value rather than by the constant name.
     */
    public static final String ADD_MENU_TOOLTIP                           = "addToolTip";                                 //$NON-NLS-1$
    public static final String STYLE_OVERRIDES                            = "styleOverrides";                             //$NON-NLS-1$
    /**
     * GraphboardApp passes one argument here, the IOException message. The bundle text is
     * therefore formatted as a pattern whose {0} is replaced by that message. For example, a
     * pattern "Cannot load {0}" with message "x.properties" yields "Cannot load x.properties".
     */
    public static final String LOAD_PROPERTIES_ERROR                      = "loadPropertiesError";                        //$NON-NLS-1$
    public static final String TEMPLATEBUILDER_INIT_DIRECTION             = "templateBuilderInitDirection";               //$NON-NLS-1$

    // frame buttons tooltips
    public static final String ZOOM_IN_BUTTON                             = "zoomin";                                     //$NON-NLS-1$
    public static final String ZOOM_OUT_BUTTON                            = "zoomout";                                    //$NON-NLS-1$
    public static final String FIT_HORIZONTAL_BUTTON                      = "fitHorizontal";                              //$NON-NLS-1$
    public static final String FIT_VERTICAL_BUTTON                        = "fitVertical";                                //$NON-NLS-1$

    // end

    // printing controls text
    public static final String PRINT_ALL_LAYERS                           = "printAllLayers";                             //$NON-NLS-1$

    // label break strings
    public static final String LABEL_WIDOW_ORPHANS                        = "labelWidowOrphans";                          //$NON-NLS-1$
    public static final String LABEL_CONTINUATION_TOP                     = "labelContinuationTop";                       //$NON-NLS-1$
    public static final String LABEL_CONTINUATION_BOTTOM                  = "labelContinuationBottom";                    //$NON-NLS-1$
    public static final String LABEL_STYLESHEET_SAMPLE                    = "labelStyleSheetSample";                      //$NON-NLS-1$

    // viz path select diaglog
    public static final String TITLE_DIALOG_TEMPLATEANDSTYLESHEET         = "titledialogtemplateandstylesheet";           //$NON-NLS-1$
    public static final String LABEL_LOCALPATH                            = "labelLocalPath";                             //$NON-NLS-1$
    public static final String LOCALPATH                                  = "localPath";                                  //$NON-NLS-1$
    public static final String REMOTEPATH                                 = "remotePath";                                 //$NON-NLS-1$
    public static final String WARNING                                    = "warning";
    /**
     * These keys contain dots, but ResourceBundle treats a key as an opaque string. The dot is
     * simply part of the name and implies no nesting or grouping.
     */
    public static String       SELECTDIALOG_LOCALPATH                     = "SelectDialog.LocalPath";                     //$NON-NLS-1$
    public static String       SELECTDIALOG_REMOTEPATH                    = "SelectDialog.RemotePath";                    //$NON-NLS-1$
    public static String       SELECTDIALOG_TITLE                         = "SelectDialog.Title";                         //$NON-NLS-1$
    public static String       SELECTDIALOG_LOCALLABEL                    = "SelectDialog.LocalLabel";                    //$NON-NLS-1$
    public static String       SELECTDIALOG_REMOTELABEL                   = "SelectDialog.RemoteLabel";                   //$NON-NLS-1$
    public static String       SELECTDIALOG_IMPORT                        = "SelectDialog.Import";                        //$NON-NLS-1$
    public static String       SELECTDIALOG_FOLDER                        = "SelectDialog.Folder";                        //$NON-NLS-1$
    public static String       SELECTDIALOG_VERSION_INQUIRE               = "SelectDialog.Version.Inquire";               //$NON-NLS-1$
    /**
     * Despite its name, this constant reads the key SelectDialog.Help, alongside the select dialog
     * entries.
     */
    public static String       BUTTONPANEL_HELP                           = "SelectDialog.Help";                          //$NON-NLS-1$

    // processing dialog message

    public static String       READINGDATA                                = "ReadingData";                                //$NON-NLS-1$
    public static String       PROCESSINGDATA                             = "ProcessingData";                             //$NON-NLS-1$
    public static String       BUILDING                                   = "Building";                                   //$NON-NLS-1$
    public static String       GETTINGRESULTS                             = "GettingResults";                             //$NON-NLS-1$
    /**
     * The value begins with Progress, not Process, so the bundle entry looked up is
     * ProgressCancelled.
     */
    public static String       PROCESSCANCELLED                           = "ProgressCancelled";                          //$NON-NLS-1$

    // mass deploy resource dialog

    public static String       VIZ_RESOURCE_TITLE                         = "vizResourceTitle";                           //$NON-NLS-1$
    public static String       VIZ_RESOURCE_TEMPLATE                      = "vizResourceTemplate";                        //$NON-NLS-1$
    public static String       VIZ_RESOURCE_STYLESHEET                    = "vizResourceStyleSheet";                      //$NON-NLS-1$

    public static String       VIZ_RESOURCE_IMPORT                        = "vizResourceImport";                          //$NON-NLS-1$

    public static String       VIZ_RESOURCE_EXPORT                        = "vizResourceExport";                          //$NON-NLS-1$

    public static String       VIZ_RESOURCE_RENAME                        = "vizResourceRename";                          //$NON-NLS-1$

    public static String       VIZ_RESOURCE_DELETE                        = "vizResourceDelete";                          //$NON-NLS-1$

    public static String       VIZ_RESOURCE_CLOSE                         = "vizResourceClose";

    public static String       VIZ_RESOURCE_HELP                          = "vizResourceHelp";                            //$NON-NLS-1$

    public static String       RENAME_DIALOG_TITLE                        = "rename_Dialog_Title";

    // file chooser dialog

    public static final String FILE_CHOOSER_FOLDER_NAME                   = "folderName";                                 //$NON-NLS-1$

    /**
     * Base name of the bundle. getBundle tries locale-specific variants of it before the base
     * bundle and throws MissingResourceException if none can be found.
     */
    private static final String LOCAL_UI_BUNDLE                           = "com.qualara.vis.graphboard.resource.GraphboardUiBundle"; //$NON-NLS-1$

    /**
     * Every field and method is static, so an instance carries nothing and no lookup needs one.
     */
    public GraphboardInternationalization() {
        super();
    }

    /**
     * Looks up the pattern stored under constant and formats it with values, where {0} takes
     * values[0], {1} takes values[1] and so on. A missing key throws MissingResourceException.
     * Inside the pattern a single quote opens quoted text, so a literal apostrophe must be written
     * as two quotes.
     */
    public static String getLocalizedMessage(String constant, Object[] values) {
        // The bundle is fetched per call rather than kept in a field, so a later change to the
        // default locale, such as the one GraphboardApp.setLocale makes, takes effect on the next
        // lookup.
        ResourceBundle resources = ResourceBundle.getBundle(LOCAL_UI_BUNDLE);
        // The text is always parsed as a pattern here. An entry written for the one-argument
        // method may therefore render differently if it contains quotes or braces.
        MessageFormat fmt = new java.text.MessageFormat(resources.getString(constant));
        return fmt.format(values);

    }

    /**
     * Returns the bundle text unformatted, so placeholders such as {0} and doubled quotes come
     * back exactly as written. Use it only for keys whose text takes no arguments.
     */
    public static String getLocalizedMessage(String constant) {
        // The bundle is resolved with the current default locale, the same way as in the
        // formatting overload, so both methods agree on the language for a given key.
        ResourceBundle resources = ResourceBundle.getBundle(LOCAL_UI_BUNDLE);
        return resources.getString(constant);

    }

}
