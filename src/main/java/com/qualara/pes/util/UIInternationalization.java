package com.qualara.pes.util;

/**
 * Keys of the repository labels bundle (com.qualara.pes.resource.LabelsBundle) that the dialogs
 * look up through UILocale. Each value must match a bundle key exactly, spelling included.
 */
public class UIInternationalization {
    public static final String BROWSEPANEL_LOCATION          = "BrowsePanel.location";          //$NON-NLS-1$
    public static final String BROWSEPANEL_INFORMATION       = "BrowsePanel.information";       //$NON-NLS-1$
    public static final String BROWSEPANEL_TOPICS            = "BrowsePanel.topics";            //$NON-NLS-1$
    public static final String BROWSEPANEL_SECURITY          = "BrowsePanel.security";          //$NON-NLS-1$
    /**
     * The key is spelled "embeded"; it has to stay as the bundle spells it.
     */
    public static final String BROWSEPANEL_EMBEDED           = "BrowsePanel.embeded";           //$NON-NLS-1$
    public static final String BUTTONPANEL_HELP              = "ButtonPanel.help";              //$NON-NLS-1$
    public static final String LOGINDIALOG_CURCONNECTION     = "LoginDialog.curConnection";     //$NON-NLS-1$
    /**
     * These two keys have no dot after the dialog name and are spelled as the bundle spells them;
     * change them only together with the bundle.
     */
    public static final String PESFOLDEDIALOG_LABEL_TILTE    = "PESFoldeDialogLabelTilte";      //$NON-NLS-1$
    public static final String PESFOLDEDIALOG_RETIEVE_LABEL  = "PESFoldeDialogRetieveLabel";    //$NON-NLS-1$
    /**
     * These keys have no dialog prefix.
     */
    public static final String PROMPT_REQUIRED_MSG           = "promptRequired";                //$NON-NLS-1$
    public static final String REPOSITORYFILEVERSION_NOLABEL = "RepositoryFileVersion.noLabel"; //$NON-NLS-1$
    public static final String START_GET                     = "startGet";                      //$NON-NLS-1$
    public static final String STOREDIALOG_TITLE             = "StoreDialog.title";             //$NON-NLS-1$
}
