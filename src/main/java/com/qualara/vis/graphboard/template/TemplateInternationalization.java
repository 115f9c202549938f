/*
 * Maps feature text to keys in a localized resource bundle and returns the translated strings for
 * the JVM's default locale. The public constants are the keys callers pass in. Each lookup goes
 * through getLocalizedBundle, which asks ResourceBundle for the bundle named by LOCAL_UI_BUNDLE.
 * getLocalizedMessage then runs the text through MessageFormat to fill in arguments, while
 * getLocalizedString returns the text as stored.
 */
package com.qualara.vis.graphboard.template;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Use this class to fetch messages for the Templates feature from the appropriate resource bundle for the default locale.
 *
 */
public class TemplateInternationalization {
	
	public static final  String BASIC = "basic";
	public static final String DETAILED = "detailed";
	public static final String TEMPLATE_CHOOSER_TITLE = "templateChooser";
	public static final String GRAPH_OF = "graphOf";
	public static final String SUMMARY = "summary";
	
	/**
	 * Unlike the keys above, these values end in an underscore, so they begin a key rather than
	 * name a whole one.
	 */
	public static final String VARIABLE_LABEL_PREFIX = "Variable_Label_";
	public static final String VARIABLE_NAME_PREFIX =  "Variable_Name_";
	public static final String VARIABLE_ICON_PREFIX =  "Variable_Icon_";
	public static final String AESTHETIC_LABEL_PREFIX = "Aesthetic_Label_";
	public static final String AESTHETIC_NAME_PREFIX = "Aesthetic_Name_";
	public static final String AESTHETIC_ICON_PREFIX = "Aesthetic_Icon_";
	public static final String OPTIONAL_AESTHETICS = "optional_Aesthetics";
	public static final String PANEL_AND_ANIMATION = "panel_And_Animation";
	public static final String PANEL_ACROSS_LABEL = "panel_Across";
	public static final String PANEL_DOWN_LABEL = "panel_Down";
	public static final String ANIMATION_LABEL = "animation";
	public static final String SUMMARYSTATISTIC_LABEL = "summary_Statistic";
	public static final String TEMPLATE_DEFAULT_LABEL = "templateDefaultLabel";
	public static final String TOO_MANY_FIELDS_1 = "tooManyFields1";
	public static final String TOO_MANY_FIELDS_2 = "tooManyFields2";
	public static final String TOO_MANY_FIELDS_3 = "tooManyFields3";
	
	// Template save alert messages
	public static final String SAVE_TEMPLATE_ALERT_MESSAGE = "saveTemplateAlertMessage";
	public static final String SAVE_TEMPLATE_FILE__ALERT_MESSAGE = "saveTemplateFileAlertMessage";
	public static final String TEMPLATE_EXIST = "templateExist";
	public static final String FILE_EXIST = "fileExist";
	public static final String TITLE_PANE = "titlePane";
	public static final String CHOOSE_TEMPLATE = "chooseTemplate";
	public static final String NO_SUITABLE_TEMPLATE = "noSuitableTemplate";
	public static final String X = "x";
	public static final String Y = "y";
	public static final String Z = "z";
	public static final String ROWS = "rows";
	public static final String COLUMNS = "columns";
	public static final String CATEGORIES = "categories";
	public static final String COLOR = "color";
	public static final String SIZE = "sizes";
	public static final String ALL = "all";
	public static final String VALUES = "values";
	public static final String TEMPLATE_COMBO_TITLE = "templateComboTitle";
	public static final String TEMPLATEE_MNEMONIC = "graphMnemonic";
	public static final String SUMMARY_MNEMONIC = "summaryMnemonic";
	
	public static final String PANEL_ACROSS_MNEMONIC = "panelAcrossMnemonic";
	public static final String PANEL_DOWN_MNEMONIC = "panelDownMnemonic";
	public static final String ANIMATION_MNEMONIC = "animateMnemonic";
	
	public static final String TITLE_MNEMONIC = "titleMnemonic";
	
	public static final String SUBTITLE_MNEMONIC = "subtitleMnemonic";
	public static final String FOOTNOTE_MNEMONIC = "footnoteMnemonic";
	public static final String DEFAULT_TITLE_MNEMONIC = "defaultTitleMnemonic";
	public static final String USER_TITLE_MNEMONIC = "userTitleMnemonic";
	public static final String MANAGE_MNEMONIC = "manageMnemonic";
	public static final String LOCATION_MNEMONIC = "locationMnemonic";
	public static final String IMPORT_MNEMONIC = "importMnemonic";
	public static final String EXPORT_MNEMONIC = "exportMnemonic";
	public static final String RENAME_MNEMONIC = "renameMnemonic";
	public static final String DELETE_MNEMONIC = "deleteMnemonic";
	public static final String MAP_STATISTIC = "mapStatistic";


	
    /**
     * Base name in dotted package form: getBundle resolves it to a class or a .properties file in
     * that package, trying locale-suffixed names such as templatesUiBundle_fr before the base
     * file.
     */
    private static final String LOCAL_UI_BUNDLE = "com.qualara.vis.graphboard.template.resource.templatesUiBundle";
    
    /**
     * Return a String from the Template feature's UI localized resource bundle for the default locale where any MessageFormat arguments
     * have been substituted.
     * @param key A key string to be passed to ResourceBundle.getString()
     * @param arguments Optional list of arguments for MessageFormat. 
     * @return A message where the arguments (if any) have been substituted in place.
     */
    public static String getLocalizedMessage( String key, Object[] arguments ) {
    	// The bundle text is parsed as a MessageFormat pattern, so a pattern "Graph of {0}" with
    	// arguments {"Sales"} yields "Graph of Sales"; a null or short arguments array leaves the
    	// unmatched placeholders as written, and a single quote in the pattern must be doubled to
    	// print literally.
    	MessageFormat messageForm = new MessageFormat(getLocalizedBundle().getString(key));
    	return messageForm.format(arguments);
    }
    
    /**
     * Returns the bundle text without MessageFormat parsing, so braces and single quotes come back
     * exactly as stored; an absent key throws MissingResourceException and a null key throws
     * NullPointerException.
     */
    public static String getLocalizedString(String key) {
    	return getLocalizedBundle().getString(key);
    }
 
    /**
     * Looked up again on every call, using the default locale current at that moment, so a change
     * to the default locale affects later calls; ResourceBundle's own cache avoids reloading, and
     * an absent bundle throws MissingResourceException.
     */
    private static ResourceBundle getLocalizedBundle() {
        return ResourceBundle.getBundle(LOCAL_UI_BUNDLE);
    }


}
