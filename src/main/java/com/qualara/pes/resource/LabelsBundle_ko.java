/*
 * Supplies the Korean-locale table of display labels, dialog titles, error messages, mnemonic key
 * codes and image paths for the repository browse, store, retrieve, search, login and calendar
 * screens. It is a ListResourceBundle, and ResourceBundle.getBundle selects it for a Korean locale
 * by the _ko suffix on the base name LabelsBundle. Callers look a value up by its dotted key. The
 * static contents array holds all the data, and getContents hands it to ListResourceBundle, which
 * loads it into its own lookup table on first access. Keys ending in _IMAGE map to classpath paths
 * built on IMAGES_DIR, keys ending in upper-case _KEY map to Integer key codes, and every other
 * key maps to a String, several of them message patterns with numbered arguments such as {0}.
 */
package com.qualara.pes.resource;

import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

/**
 * Values are not all Strings, so the lookup method matters. ResourceBundle.getString on an
 * upper-case _KEY entry throws ClassCastException because its value is an Integer; read those with
 * getObject and cast to Integer. The lower-case _key entries, such as
 * FileTypeCollapsableModel.FileType_key, hold Strings and do work with getString. A key absent
 * from this table and from any parent bundle makes the lookup throw MissingResourceException
 * rather than return null.
 */
public class LabelsBundle_ko extends ListResourceBundle {

    /**
     * Every _IMAGE entry is this prefix plus a file name. Because the field is a static final
     * String set from a literal, each concatenation is folded at compile time; for example,
     * "com/qualara/pes/images/" + "syntax.gif" becomes "com/qualara/pes/images/syntax.gif". The
     * path has no leading slash. ClassLoader.getResource therefore resolves it from the classpath
     * root, while Class.getResource would resolve it relative to the calling class's package.
     * Other classes that read this public constant get the value inlined when they compile, so
     * changing it means recompiling them too.
     */
    public static final String IMAGES_DIR = "com/qualara/pes/images/";

    /**
     * Each row must be a two-element pair: a non-null String key, then a non-null value.
     * ListResourceBundle casts element 0 to String, throws NullPointerException on a null key or
     * value, and puts the rows into a hash map. Row order only matters when a key repeats, since a
     * later row then replaces an earlier one. Mnemonic rows come in two forms that give equal
     * Integers: new Integer(KeyEvent.VK_N) and (int)'N' both hold 78, because the letter VK_ codes
     * equal the upper-case ASCII codes. Two image keys may share one file, as the OutputViewer and
     * Spv entries both use output.gif. Values with numbered arguments are MessageFormat patterns,
     * so a literal apostrophe in them must be doubled and a literal brace quoted. Formatting "{0}
     * KB" with 12 gives "12 KB", and {0,date,medium} expects a Date argument.
     */
    static final Object[][] contents = {
        // strings for common images
        { "DescriptorRendererHelper.spssSyntax_IMAGE", IMAGES_DIR + "syntax.gif" },
        { "DescriptorRendererHelper.spssOutputViewer_IMAGE", IMAGES_DIR + "output.gif" },
        { "DescriptorRendererHelper.spssOutputDraft_IMAGE", IMAGES_DIR + "draft.gif" },
        { "DescriptorRendererHelper.spssData_IMAGE", IMAGES_DIR + "data.gif" },
        { "DescriptorRendererHelper.spssCsplan_IMAGE", IMAGES_DIR + "csplan.gif" },
        { "DescriptorRendererHelper.spssCsaplan_IMAGE", IMAGES_DIR + "csaplan.gif" },
        { "DescriptorRendererHelper.spssXml_IMAGE", IMAGES_DIR + "xml.gif" },
        { "DescriptorRendererHelper.spssSgt_IMAGE", IMAGES_DIR + "sgt.gif" },
        { "DescriptorRendererHelper.spssSpv_IMAGE", IMAGES_DIR + "output.gif" },
        { "DescriptorRendererHelper.spssSpw_IMAGE", IMAGES_DIR + "publish.gif" },
        { "DescriptorRendererHelper.customDialogPackageType_IMAGE", IMAGES_DIR + "uibuilder16.gif" },
        { "DescriptorRendererHelper.extensionBundleType_IMAGE", IMAGES_DIR + "spe.gif" },
        { "ResourceView.object_IMAGE", IMAGES_DIR + "object.gif" },
        { "PESBrowser.hiddenFrame_IMAGE", IMAGES_DIR + "spssmgr.gif" },
        { "StorePanel.calendar_IMAGE", IMAGES_DIR + "calendar.gif"},
        
        // messages displayed on the BrowsePanel
        { "BrowsePanel.repository", "\uB9AC\uD3EC\uC9C0\uD1A0\uB9AC:" },
        { "BrowsePanel.saveIn", "\uC800\uC7A5 \uC704\uCE58(S):" },
        { "BrowsePanel.saveIn_KEY", new Integer(KeyEvent.VK_S) },
        { "BrowsePanel.upFolder_TOOLTIP", "\uC0C1\uC704 \uD3F4\uB354" },
        { "BrowsePanel.newFolder_TOOLTIP", "\uC0C8 \uD3F4\uB354" },
        
        { "BrowsePanel.objectName", "\uD30C\uC77C \uC774\uB984(N):" },
        { "BrowsePanel.objectName_KEY", new Integer(KeyEvent.VK_N) },
        { "BrowsePanel.desc", "\uC124\uBA85(D):" },
        { "BrowsePanel.desc_KEY", new Integer(KeyEvent.VK_D) },
        { "BrowsePanel.keyword", "\uD0A4\uC6CC\uB4DC(K):" },
        { "BrowsePanel.keyword_KEY", new Integer(KeyEvent.VK_K) },
        { "BrowsePanel.version", "\uBC84\uC804(V):" },
        { "BrowsePanel.version_KEY", new Integer(KeyEvent.VK_V) },
        { "BrowsePanel.objectType", "\uC800\uC7A5 \uC720\uD615(T):" },
        { "BrowsePanel.objectType_KEY", new Integer(KeyEvent.VK_T) },

        // button labels
        { "ButtonPanel.ok", "\uD655\uC778" },
        { "ButtonPanel.cancel", "\uCDE8\uC18C" },
        { "ButtonPanel.help",         "\uB3C4\uC6C0\uB9D0" },
        { "ButtonPanel.store", "\uC800\uC7A5\uC18C" },
        { "ButtonPanel.retrieve", "\uAC80\uC0C9(R)" },
        
        { "ButtonPanel.retrieve_KEY",  new Integer(KeyEvent.VK_R) },
        
        { "ButtonPanel.continue", "\uACC4\uC18D" },
        { "ButtonPanel.paste",  "\uBD99\uC5EC\uB123\uAE30(P)" },
        { "ButtonPanel.paste_KEY", new Integer(KeyEvent.VK_P) },
        { "ButtonPanel.open.locked",  "loc\uC73C\uB85C \uC5F4\uAE30ked" },
        { "ButtonPanel.inquire", "..."},

        // Columns headers for BrowsePanel
        { "BrowsePanel.location", "\uC704\uCE58" },
        { "BrowsePanel.information", "\uC815\uBCF4" },
        { "BrowsePanel.topics", "\uD56D\uBAA9" },
        { "BrowsePanel.security", "\uBCF4\uC548" },

        { "BrowsePanel.embeded", "\uD3EC\uD568 \uB370\uC774\uD130\uC640 \uD568\uAED8 \uC800\uC7A5" },

        // messages displayed at the ServerDialog
        { "ServerDialog.title", "\uB9AC\uD3EC\uC9C0\uD1A0\uB9AC: \uC11C\uBC84" },
  
        // messages displyed at the CredentialsDialog
        { "CredentialsDialog.title", "\uB9AC\uD3EC\uC9C0\uD1A0\uB9AC: \uC790\uACA9 \uC99D\uBA85" },

        // messages displayed on the LoginDialog
        { "LoginDialog.title",        "\uB9AC\uD3EC\uC9C0\uD1A0\uB9AC: \uC5F0\uACB0" },
        { "LoginDialog.pes",  "\uB9AC\uD3EC\uC9C0\uD1A0\uB9AC(R):" },
        { "LoginDialog.pes_KEY", new Integer(KeyEvent.VK_R) },
        { "LoginDialog.port",         "\uD3EC\uD2B8(P):" },
        { "LoginDialog.port_KEY",     new Integer(KeyEvent.VK_P) },
        { "LoginDialog.userId",       "\uC0AC\uC6A9\uC790 ID(U):" },
        { "LoginDialog.userId_KEY",   new Integer(KeyEvent.VK_U) },
        { "LoginDialog.password",     "\uC554\uD638(W):" },
        { "LoginDialog.password_KEY", new Integer(KeyEvent.VK_W) },
        { "LoginDialog.domain",       "\uB3C4\uBA54\uC778(D):" },
        { "LoginDialog.domain_KEY",   new Integer(KeyEvent.VK_D) },
        { "LoginDialog.provider",     "\uC81C\uACF5\uC790:" },
        { "LoginDialog.useSSL",       "\uBCF4\uC548 \uC5F0\uACB0 \uD655\uC778(S)" },
        { "LoginDialog.useSSL_KEY",   new Integer(KeyEvent.VK_S) },
        { "LoginDialog.setAsDefault", "\uB9AC\uD3EC\uC9C0\uD1A0\uB9AC \uBC0F \uC0AC\uC6A9\uC790 ID \uAE30\uC5B5(M)" },
        { "LoginDialog.setAsDefault_KEY", new Integer(KeyEvent.VK_M) },

        { "LoginDialog.invalidPort",  "\uC798\uBABB\uB41C \uD3EC\uD2B8 \uBC88\uD638" },
        { "LoginDialog.invalidLogin", "\uB9AC\uD3EC\uC9C0\uD1A0\uB9AC\uC5D0 \uB300\uD55C \uC5F0\uACB0\uC744 \uC124\uC815\uD560 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4. \uB85C\uADF8\uC778 \uC815\uBCF4\uB97C \uD655\uC778\uD558\uACE0 \uB2E4\uC2DC \uC2DC\uB3C4\uD558\uC2ED\uC2DC\uC624.",  },

        { "LoginDialog.curConnection", "\uD604\uC7AC \uC5F0\uACB0 {0}" },
        { "LoginDialog.NoneRepositoryValue", "\uC5C6\uC74C" },
        { "LoginDialog.forceCredentialsDialog", "\uC790\uACA9 \uC99D\uBA85 \uC124\uC815" },

        // messages displayed on the StoreDialog
        { "StoreDialog.title",        "\uB9AC\uD3EC\uC9C0\uD1A0\uB9AC: {0} \uC800\uC7A5" },

        { "StorePanel.versionLabel",  "\uBC84\uC804 \uB808\uC774\uBE14(L):" },
        { "StorePanel.versionLabel_KEY", new Integer(KeyEvent.VK_L) },
        { "StorePanel.latest",        "\uCD5C\uC2E0" },
        { "StorePanel.titleF",        "\uC81C\uBAA9(T):" },
        { "StorePanel.titleF_KEY",        new Integer(KeyEvent.VK_T) },
        { "StorePanel.author",        "\uC800\uC790(A):" },
        { "StorePanel.author_KEY",    new Integer(KeyEvent.VK_A) },
        { "StorePanel.expiration",    "\uB9CC\uB8CC:" },
        { "StorePanel.expireNone",    "\uC5C6\uC74C" },
        { "StorePanel.expireDate",    "\uB0A0\uC9DC:" },
        { "StorePanel.topics",        "\uD56D\uBAA9(T):" },
        { "StorePanel.topics_KEY",    new Integer(KeyEvent.VK_T) },
        { "StorePanel.add",           "\uCD94\uAC00(A)..." },
        { "StorePanel.add_KEY",       new Integer(KeyEvent.VK_A) },
        { "StorePanel.delete",        "\uC0AD\uC81C(D)" },
        { "StorePanel.delete_KEY",    new Integer(KeyEvent.VK_D) },
        { "StorePanel.modify",        "\uC218\uC815(M)..." },
        { "StorePanel.modify_KEY",    new Integer(KeyEvent.VK_M) },
        { "StorePanel.security",  "\uBCF4\uC548(S):" },
        { "StorePanel.security_KEY", new Integer(KeyEvent.VK_S) },
        { "StorePanel.principal",  "\uC8FC\uC131\uBD84" },
        { "StorePanel.permissions", "\uAD8C\uD55C" },
        { "StorePanel.permissions.read",  "\uC77D\uAE30" },
        { "StorePanel.permissions.write",  "\uC4F0\uAE30" },
        { "StorePanel.permissions.delete",  "\uC0AD\uC81C" },
        { "StorePanel.permissions.modify",  "\uC218\uC815" },
        { "StorePanel.permissions.modifyPermissions",  "\uAD8C\uD55C \uC218\uC815" },
        { "StorePanel.permissions.owner",  "\uC18C\uC720\uC790" },
        // messages displayed on the AddLabelDialog
        { "AddLabelDialog.title",  "\uC0C8 \uB808\uC774\uBE14 \uCD94\uAC00" },
        { "AddLabelDialog.label",  "\uC0C8 \uB808\uC774\uBE14 \uC785\uB825:" },
        { "TopicChooserDialog.title", "\uD56D\uBAA9 \uCD94\uAC00" },
        { "TopicChooserDialog.selectATopic", "\uD30C\uC77C\uC5D0 \uD560\uB2F9\uD560 \uD56D\uBAA9 \uC120\uD0DD:" },
        { "TopicChooserDialog.topics", "\uD56D\uBAA9" },
        { "SelectUserOrGroupDialog.title", "\uC0AC\uC6A9\uC790 \uB610\uB294 \uADF8\uB8F9 \uC120\uD0DD" },
        { "SelectUserOrGroupDialog.select", "\uC81C\uACF5\uC790 \uC120\uD0DD:" },
        { "SelectUserOrGroupDialog.find", "\uCC3E\uAE30:" },
        { "SelectUserOrGroupDialog.search", "\uAC80\uC0C9" },
        { "ModifyPermissionsDialog.title", "\uBCF4\uC548: \uAD8C\uD55C \uC218\uC815" },
        { "ModifyPermissionsDialog.owner", "\uC18C\uC720\uC790" },
        { "ModifyPermissionsDialog.read", "\uC77D\uAE30" },
        { "ModifyPermissionsDialog.write", "\uC4F0\uAE30" },
        { "ModifyPermissionsDialog.delete", "\uC0AD\uC81C" },
        { "ModifyPermissionsDialog.modify", "\uAD8C\uD55C \uC218\uC815" },

        // messages displayed on the RetrieveDialog
        { "RetrieveDialog.title",     "\uB9AC\uD3EC\uC9C0\uD1A0\uB9AC: {0} \uAC80\uC0C9" },

        { "RetrievePanel.lookIn", "\uCC3E\uB294 \uC704\uCE58(L):" },
        { "RetrievePanel.lookIn_KEY", new Integer(KeyEvent.VK_L) },
        { "RetrievePanel.fileType", "\uD30C\uC77C \uC720\uD615(T):" },
        { "RetrievePanel.fileType_KEY", new Integer(KeyEvent.VK_T) },
        { "RetrievePanel.SelectVersion", "\uBC84\uC804(V)..." },
        { "RetrievePanel.SelectVersion_KEY", new Integer(KeyEvent.VK_V) },
        { "RetrievePanel.datasetName",    "\uB370\uC774\uD130 \uC9D1\uD569 \uC774\uB984" },

        // messages displayed on SearchDialog
        { "SearchDialog.title", "\uB9AC\uD3EC\uC9C0\uD1A0\uB9AC: \uAC80\uC0C9" },
        { "SearchDialog.foldersTab", "\uD3F4\uB354" },
        { "SearchDialog.searchTab", "\uAC80\uC0C9" },
        { "SearchDialog.retrieveFilebtn", "\uD30C\uC77C \uAC80\uC0C9" },
        { "SearchDialog.retrieveFileVersionbtn", "\uD30C\uC77C \uBC84\uC804 \uAC80\uC0C9" },
        { "SearchDialog.cancelbtn", "\uCDE8\uC18C" },
        { "SearchDialog.helpbtn", "\uB3C4\uC6C0\uB9D0"},

        // messages displayed on the SearchControlsPanel
        { "SearchControlsPanel.searchall", "\uBAA8\uB4E0 \uD544\uB4DC \uAC80\uC0C9" },
        { "SearchControlsPanel.searchall_KEY", new Integer(KeyEvent.VK_A) },

        { "SearchControlsPanel.restrictsearch", "\uAC80\uC0C9 \uC81C\uD55C(E)" },
        { "SearchControlsPanel.restrictsearch_KEY", new Integer(KeyEvent.VK_E) },
        { "SearchControlsPanel.containany", "\"\uBAA8\uB4E0\" \uC6A9\uC5B4 \uD3EC\uD568" },
        { "SearchControlsPanel.containall", "\"\uBAA8\uB4E0\" \uC6A9\uC5B4\uB97C \uD3EC\uD568\uD574\uC57C \uD568" },
        { "SearchControlsPanel.searchbtn", "\uAC80\uC0C9(S)" },
        { "SearchControlsPanel.searchbtn_KEY", new Integer(KeyEvent.VK_S) },

        { "SearchControlsPanel.objectTypes", "\uAC1C\uCCB4 \uC720\uD615(T)" },
        { "SearchControlsPanel.objectTypes_KEY",  new Integer(KeyEvent.VK_T) },
        { "SearchControlsPanel.title", "\uC81C\uBAA9(I)" },
        { "SearchControlsPanel.title_KEY", new Integer(KeyEvent.VK_I) },
        { "SearchControlsPanel.label", "\uC124\uBA85(L)" },
        { "SearchControlsPanel.label_KEY",  new Integer(KeyEvent.VK_L) },
        { "SearchControlsPanel.dates", "\uB0A0\uC9DC(D)" },
        { "SearchControlsPanel.dates_KEY",  new Integer(KeyEvent.VK_D) },
        { "SearchControlsPanel.author", "\uC800\uC790(U)" },
        { "SearchControlsPanel.author_KEY",  new Integer(KeyEvent.VK_U) },
        { "SearchControlsPanel.keywords", "\uD0A4\uC6CC\uB4DC(K)" },
        { "SearchControlsPanel.keywords_KEY",  new Integer(KeyEvent.VK_K) },
        { "SearchControlsPanel.indexedContent", "\uC9C0\uC218 \uB0B4\uC6A9(C)" },
        { "SearchControlsPanel.indexedContent_KEY",  new Integer(KeyEvent.VK_C) },
        { "SearchControlsPanel.description", "\uC124\uBA85(N)" },
        { "SearchControlsPanel.description_KEY",  new Integer(KeyEvent.VK_N) },
  
        { "SearchControlsPanel.typeOptions",  "\uC720\uD615 \uC635\uC158" },

        // now the dates panel options
        { "SearchControlsPanel.dates.title", "\uC791\uC131\uD558\uAC70\uB098 \uC218\uC815\uD55C \uBB38\uC11C" },
        { "SearchControlsPanel.dates.onOrBefore",  "\uB2E4\uC74C \uB0A0\uC9DC \uC774\uC804" },
        { "SearchControlsPanel.dates.between",  "\uB2E4\uC74C \uB0A0\uC9DC \uC0AC\uC774" },
        { "SearchControlsPanel.dates.onOrAfter",  "\uB2E4\uC74C \uB0A0\uC9DC \uC774\uD6C4" },

        // and search details info
        { "SearchDetailsPanel.name", "\uC774\uB984: " },
        { "SearchDetailsPanel.version", "\uBC84\uC804: " },
        { "SearchDetailsPanel.label", "\uC124\uBA85: " },
        { "SearchDetailsPanel.createdBy", "\uC791\uC131\uC790: " },
        { "SearchDetailsPanel.modifiedDate", "\uC218\uC815 \uB0A0\uC9DC: " },
        { "SearchDetailsPanel.keywords", "\uD0A4\uC6CC\uB4DC: " },
        { "SearchDetailsPanel.description", "\uD574\uC124: " },

        // labels for the calendar prompter
        { "IDS_CALENDAR_SELECT_DATE",      "\uB0A0\uC9DC \uC120\uD0DD" },
        { "IDS_CALENDAR_JANUARY",          "1\uC6D4" },
        { "IDS_CALENDAR_FEBRUARY",         "2\uC6D4" },
        { "IDS_CALENDAR_MARCH",            "3\uC6D4" },
        { "IDS_CALENDAR_APRIL",            "4\uC6D4" },
        { "IDS_CALENDAR_MAY",              "5\uC6D4" },
        { "IDS_CALENDAR_JUNE",             "6\uC6D4" },
        { "IDS_CALENDAR_JULY",             "7\uC6D4" },
        { "IDS_CALENDAR_AUGUST",           "8\uC6D4" },
        { "IDS_CALENDAR_SEPTEMBER",        "9\uC6D4" },
        { "IDS_CALENDAR_OCTOBER",          "10\uC6D4" },
        { "IDS_CALENDAR_NOVEMBER",         "11\uC6D4" },
        { "IDS_CALENDAR_DECEMBER",         "12\uC6D4" },
        { "IDS_CALENDAR_SUNDAY",           "\uC77C" },
        { "IDS_CALENDAR_MONDAY",           "\uC6D4" },
        { "IDS_CALENDAR_TUESDAY",          "\uD654" },
        { "IDS_CALENDAR_WEDNESDAY",        "\uC218" },
        { "IDS_CALENDAR_THURSDAY",         "\uBAA9" },
        { "IDS_CALENDAR_FRIDAY",           "\uAE08" },
        { "IDS_CALENDAR_SATURDAY",         "\uD1A0" },

        // The version selection dialog from repository.
        { "FileVersionSelectionDialog.title", "\uB9AC\uD3EC\uC9C0\uD1A0\uB9AC: \uBC84\uC804 \uC120\uD0DD" },

        { "FileVersionsPanel.TableLabel", "\uD30C\uC77C \uBC84\uC804" },
        { "FileVersionsPanel.ObjectSizeKB", "{0} KB" },

        { "FileVersionTableModel.Name", "\uC774\uB984" },
        { "FileVersionTableModel.Type", "\uC720\uD615" },
        { "FileVersionTableModel.Size", "\uD06C\uAE30" },
        { "FileVersionTableModel.Label", "\uB808\uC774\uBE14" },
        { "FileVersionTableModel.Version", "\uBC84\uC804" },
        { "FileVersionTableModel.LastModified", "\uB9C8\uC9C0\uB9C9 Modified" },
        { "FileVersionTableModel.Author", "\uC800\uC790" },
        { "FileVersionTableModel.Folder", "\uD3F4\uB354" },
        { "FileVersionTableModel.Latest", "\uCD5C\uC2E0" },


        { "FileObjectVersionsTableModel.Version", "\uBC84\uC804" },
        { "FileObjectVersionsTableModel.Label", "\uB808\uC774\uBE14" },
        { "FileObjectVersionsTableModel.Size", "\uD06C\uAE30" },
        { "FileObjectVersionsTableModel.CreationDate", "\uC791\uC131 \uB0A0\uC9DC" },
        { "FileObjectVersionsTableModel.CreatedBy", "\uC791\uC131\uC790" },

        { "ObjectInformation.ObjectSelection_count", "({0} \uD56D\uBAA9 \uC120\uD0DD\uB428)" },
        { "ObjectInformation.FileObjectHeader", "\uC120\uD0DD\uB41C \uD30C\uC77C \uC815\uBCF4:" },
        { "ObjectInformation.FileVersionHeader", "\uC120\uD0DD\uB41C \uBC84\uC804 \uC815\uBCF4:" },
        { "ObjectInformation.ObjectName_name", "\uC774\uB984: {0}" },
        { "ObjectInformation.VersionsFound_count", "\uBC1C\uACAC\uB41C \uBC84\uC804: {0,number,integer}" },
        { "ObjectInformation.VersionName_name", "\uBC84\uC804: {0}" },
        { "ObjectInformation.VersionLabel_name", "\uB808\uC774\uBE14: {0}" },
        {  "ObjectInformation.CreationDate_date", "\uC791\uC131 \uB0A0\uC9DC: {0,date,medium}" },
        { "ObjectInformation.CreatedBy_text", "\uC791\uC131\uC790: {0}" },
        { "ObjectInformation.LastModifiedDate_date", "\uB9C8\uC9C0\uB9C9 \uC218\uC815\uD55C \uB0A0\uC9DC: {0,date,medium}" },
        { "ObjectInformation.LastModifiedBy_text", "\uB9C8\uC9C0\uB9C9 \uC218\uC815\uD55C \uC0AC\uB78C: {0}" },
        { "ObjectInformation.Description_text", "\uC124\uBA85: {0}" },
        { "ObjectInformation.Keywords_text", "\uD0A4\uC6CC\uB4DC: {0}" },
        { "RepositoryFileType.anyType", "\uBAA8\uB4E0 \uD30C\uC77C" },

        { "RepositoryFileVersion.noLabel", "(\uC9C0\uC815\uC54A\uC74C)" },

        /** BEGIN LIST OF FILE TYPES **/
        { "DescriptorRendererHelper.spssSyntax",  "Statistics \uAD6C\uBB38" },
        { "DescriptorRendererHelper.spssData",  "Statistics \uB370\uC774\uD130" },
        { "DescriptorRendererHelper.spssOutputViewer",  "Statistics \uB808\uAC70\uC2DC \uCD9C\uB825" },
        { "DescriptorRendererHelper.spssOutputDraft",  "Statistics \uB4DC\uB798\uD504\uD2B8" },
        { "DescriptorRendererHelper.spssCsplan",  "\uBCF5\uD569 \uD45C\uBCF8 \uACC4\uD68D" },
        { "DescriptorRendererHelper.spssCsaplan",  "\uBCF5\uD569 \uD45C\uBCF8 \uBD84\uC11D \uACC4\uD68D" }, 

        // more spss types
        { "DescriptorRendererHelper.spssSgt",  "Statistics \uB3C4\uD45C \uC591\uC2DD" },
        { "DescriptorRendererHelper.spssXml",  "\uD655\uC7A5 \uB9C8\uD06C\uC5C5 \uC5B8\uC5B4" },
        { "DescriptorRendererHelper.spssSpv",  "Statistics \uCD9C\uB825" },
        { "DescriptorRendererHelper.spssSpw",  "\uAC8C\uC2DC\uB41C Statistics \uCD9C\uB825" },

        { "DescriptorRendererHelper.modelFileType",  "\uBAA8\uD615" },
        { "DescriptorRendererHelper.pythonScriptType",  "Python \uC2A4\uD06C\uB9BD\uD2B8" },
        { "DescriptorRendererHelper.saxScriptType",  "Statistics \uC2A4\uD06C\uB9BD\uD2B8" },
        { "DescriptorRendererHelper.winWrapBasicType",  "Winwrap Basic" },
        { "DescriptorRendererHelper.customDialogPackageType",  "\uC0AC\uC6A9\uC790 \uC815\uC758 \uB300\uD654\uC0C1\uC790 \uD328\uD0A4\uC9C0" },
        { "DescriptorRendererHelper.productionJobType",  "Statistics \uC0DD\uC0B0 \uC791\uC5C5" },
        { "DescriptorRendererHelper.extensionBundleType",  "\uD655\uC7A5 \uBC88\uB4E4" },

        { "RepositoryFileType.outputTitle",  "\uCD9C\uB825" },

        /** BEGIN OPERATIONS OR ACTIONS ON FOLDERS AND FILES IN REPOSITORY OBJECTS BROWSER PANE **/
        { "RepositoryCommand.RenameFolder.LABEL",  "\uD3F4\uB354 \uC774\uB984 \uBCC0\uACBD" },
        { "RepositoryCommand.NewFolder.newFolderName", "\uC0C8 \uD3F4\uB354" },
        { "RepositoryCommand.NewFolder.LABEL",  "\uC0C8 \uD3F4\uB354" },
        { "RepositoryCommand.SelectVersion.SelectorTitle", "\uBC84\uC804 \uC120\uD0DD" },
        { "ErrorMessage",  "\uC624\uB958" },
        { "Repository.CannotAccessRepository", "\uB9AC\uD3EC\uC9C0\uD1A0\uB9AC\uC5D0 \uC5F0\uACB0\uD560 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4" },
        { "Repository.CannotAccessRepository_name", "\"{0}\"\uC5D0\uC11C \uB9AC\uD3EC\uC9C0\uD1A0\uB9AC\uC5D0 \uC5F0\uACB0\uD560 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4" },

        { "Repository.ResourceNotFound", "\uB9AC\uD3EC\uC9C0\uD1A0\uB9AC\uC5D0\uC11C \uAC1C\uCCB4\uB97C \uCC3E\uC744 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4" },
        { "Repository.ResourceNotFound_name", "\uB9AC\uD3EC\uC9C0\uD1A0\uB9AC\uC5D0\uC11C \"{0}\"\uC744(\uB97C) \uCC3E\uC744 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4" },
        { "Repsoitory.ErrorAccessingRepository", "\uB9AC\uD3EC\uC9C0\uD1A0\uB9AC\uC5D0 \uC561\uC138\uC2A4\uD558\uB294 \uB3D9\uC548 \uC624\uB958\uAC00 \uBC1C\uC0DD\uD588\uC2B5\uB2C8\uB2E4" },
        { "Repository.ResourceAuthorizationException", "\uC774 \uC791\uC5C5\uC744 \uC218\uD589\uD560 \uAD8C\uD55C\uC774 \uC5C6\uC2B5\uB2C8\uB2E4" },
        { "Repository.ResourceAuthorizationException_name", "\"{0}\"\uC5D0\uC11C \uC774 \uC791\uC5C5\uC744 \uC218\uD589\uD560 \uAD8C\uD55C\uC774 \uC5C6\uC2B5\uB2C8\uB2E4" },
        { "Repository.DuplicateObjectNameException", "\uC9C0\uC815\uD55C \uC774\uB984\uC758 \uAC1C\uCCB4\uAC00 \uC774\uBBF8 \uC874\uC7AC\uD569\uB2C8\uB2E4" },
        { "Repository.DuplicateObjectNameException_name", "\"{0}\"(\uC774)\uB77C\uB294 \uAC1C\uCCB4\uAC00 \uC774\uBBF8 \uC874\uC7AC\uD569\uB2C8\uB2E4" },
        { "Repository.accessError", "\uB9AC\uD3EC\uC9C0\uD1A0\uB9AC\uC5D0 \uC561\uC138\uC2A4\uD560 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4" },
        { "Repository.GenericError", "\uB9AC\uD3EC\uC9C0\uD1A0\uB9AC \uC791\uC5C5 \uB3D9\uC548 \uC624\uB958\uAC00 \uBC1C\uC0DD\uD588\uC2B5\uB2C8\uB2E4" },
        { "Repository.StoreRequiresFileOrName", "\uAE30\uC874 \uD30C\uC77C\uC744 \uC120\uD0DD\uD558\uAC70\uB098 \uD30C\uC77C \uC774\uB984\uC744 \uC785\uB825\uD558\uC2ED\uC2DC\uC624" },
        { "Repository.IllegalObjectName", "\uAC1C\uCCB4 \uC774\uB984\uC5D0\uB294 \uB2E4\uC74C \uBB38\uC790\uB97C \uD3EC\uD568\uD560 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4:\n< > / \\ : * ? \" |" },
        { "Repository.CannotOverwriteDifferentFileType_current_new", "\uAC1C\uCCB4 \uC720\uD615 \"{0}\"\uC744(\uB97C)\n\uAC1C\uCCB4 \uC720\uD615 \"{1}\"(\uC73C)\uB85C \uBC14\uAFC0 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4" },
        { "Repository.NoWritePermission", "\uC4F0\uAE30/\uC800\uC7A5 \uAD8C\uD55C\uC774 \uC5C6\uC2B5\uB2C8\uB2E4" },
        { "Repository.ErrorDuringStore", "\uAC1C\uCCB4\uB97C \uC800\uC7A5\uD558\uB294 \uB3D9\uC548 \uC624\uB958\uAC00 \uBC1C\uC0DD\uD588\uC2B5\uB2C8\uB2E4" },
        { "Repository.ErrorDuringOpenFolder", "\uD3F4\uB354\uB97C \uC5EC\uB294 \uB3D9\uC548 \uC624\uB958\uAC00 \uBC1C\uC0DD\uD588\uC2B5\uB2C8\uB2E4" },
        { "RepositoryCommand.StoreVersion.overwriteLaterVersion_name", "\uC800\uC7A5 \uC911\uC778 \"{0}\"\uC758 \uBC84\uC804\uC774 \uCD5C\uC2E0 \uBC84\uC804\uC774 \uC544\uB2D9\uB2C8\uB2E4.\n\uCD5C\uC2E0 \uBC84\uC804\uC744 \uB36E\uC5B4\uC4F0\uC2DC\uACA0\uC2B5\uB2C8\uAE4C?" },
        { "RepositoryCommand.StoreVersion.overwriteLaterDate_name", "\"{0}\"\uC774(\uAC00) \uAC80\uC0C9\uB41C \uC774\uD6C4 \uC218\uC815\uB418\uC5C8\uC2B5\uB2C8\uB2E4.\n\uCD5C\uC2E0 \uBCC0\uACBD \uB0B4\uC6A9\uC744 \uB36E\uC5B4\uC4F0\uC2DC\uACA0\uC2B5\uB2C8\uAE4C?" },
        { "RepositoryCommand.RenameFolder.newFolderName_name", "\uD3F4\uB354 \"{0}\"\uC758 \uC0C8 \uC774\uB984" },
        { "Repository.InvalidName_name", "\"{0}\"\uC740(\uB294) \uC720\uD6A8\uD55C \uC774\uB984\uC774 \uC544\uB2D9\uB2C8\uB2E4" },
        { "Repository.IllegalFolderName", "\uD3F4\uB354 \uC774\uB984\uC5D0\uB294 \uB2E4\uC74C \uBB38\uC790\uB97C \uD3EC\uD568\uD560 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4:\n< > / \\ : * ? \" |" },
        { "Repository.DuplicateFolderName_name", "\"{0}\"(\uC774)\uB77C\uB294 \uD3F4\uB354\uAC00 \uC774\uBBF8 \uC874\uC7AC\uD569\uB2C8\uB2E4" }, 
        { "Repository.ErrorDuringWritingToTempFile", "\uD30C\uC77C\uC744 \uC784\uC2DC \uB514\uB809\uD1A0\uB9AC\uC5D0 \uC4F0\uB294 \uB3D9\uC548 \uC624\uB958\uAC00 \uBC1C\uC0DD\uD588\uC2B5\uB2C8\uB2E4" },
  
        { "Repository.ErrorDuringRetrieve", "\uAC1C\uCCB4\uB97C \uAC80\uC0C9\uD558\uB294 \uB3D9\uC548 \uC624\uB958\uAC00 \uBC1C\uC0DD\uD588\uC2B5\uB2C8\uB2E4" },
        { "Repository.NoRetrieveObjectName", "\uAC80\uC0C9\uD560 \uAC1C\uCCB4\uB97C \uC81C\uACF5\uD558\uC2ED\uC2DC\uC624" },
        { "Repository.NoVersionObjectName", "\uBC84\uC804\uC744 \uD45C\uC2DC\uD560 \uAC1C\uCCB4\uB97C \uC81C\uACF5\uD558\uC2ED\uC2DC\uC624" },
        { "Repository.NotSupportedType", "\uD604\uC7AC \uAD6C\uBB38/\uCD9C\uB825 \uD30C\uC77C\uB9CC \uAC80\uC0C9\uD560 \uC218 \uC788\uC2B5\uB2C8\uB2E4" },
        { "Repository.CannotFindObjectName_name", "\"{0}\"\uC774(\uB77C)\uB294 \uAC1C\uCCB4\uB97C \uCC3E\uC744 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4" },
        { "Repository.NoRetrieveVersionSelected", "\uAC80\uC0C9\uD560 \uBC84\uC804\uC744 \uC120\uD0DD\uD558\uC2ED\uC2DC\uC624" },
        { "Repository.CannotRetrieveFileType_objectname", "\uD30C\uC77C \uC720\uD615\uC774 \uC54C\uB824\uC838 \uC788\uC9C0 \uC54A\uC544 \"{0}\"\uC744(\uB97C) \uAC80\uC0C9\uD560 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4" },
  
        { "Repository.OutofMemory", "\uAC1C\uCCB4\uB97C \uC800\uC7A5\uD558\uAC70\uB098 \uAC80\uC0C9\uD560 \uBA54\uBAA8\uB9AC\uAC00 \uBD80\uC871\uD569\uB2C8\uB2E4." },
        { "Repository.MimetypeParseError", "MIME \uC720\uD615\uC744 \uAD6C\uBB38 \uBD84\uC11D\uD558\uB294 \uB3D9\uC548 \uC624\uB958\uAC00 \uBC1C\uC0DD\uD588\uC2B5\uB2C8\uB2E4." },
        { "Repository.StoreFileIsLocked", "\uD30C\uC77C\uC774 \uC7A0\uACA8 \uC788\uC74C" },
        { "Repository.StoreFileIsLockedMsg", "\uD30C\uC77C \"{0}\"\uC774(\uAC00) \uB2E4\uB978 \uC0AC\uC6A9\uC790\uC5D0 \uC758\uD574 \uC7A0\uACA8 \uC788\uC2B5\uB2C8\uB2E4. \u201C\uD655\uC778\u201D\uC744 \uD074\uB9AD\uD558\uC5EC \u201C\uC800\uC7A5\u201D \uB300\uD654\uC0C1\uC790\uB85C \uB3CC\uC544\uAC00\uC11C \uD30C\uC77C\uC744 \uB2E4\uB978 \uC774\uB984\uC73C\uB85C \uC800\uC7A5\uD558\uC2ED\uC2DC\uC624." },
  
        { "Repository.NoRetrieveFolderName", "\uAC80\uC0C9\uD560 \uD3F4\uB354\uB97C \uC81C\uACF5\uD558\uC2ED\uC2DC\uC624." },
        
        { "ResultsTableModel.NameColumn", "\uC774\uB984" },
        { "ResultsTableModel.FolderColumn", "\uD3F4\uB354" },
        { "ResultsTableModel.MimeTypeColumn", "\uC720\uD615" },
        { "ResultsTableModel.AuthorColumn", "\uC800\uC790" },
        { "ResultsTableModel.ModifiedColumn", "\uC218\uC815\uB428" },
        { "ResultsTableModel.VersionColumn", "\uBC84\uC804" },
        { "ResultsTableModel.LabelColumn", "\uC124\uBA85" },
        { "ResultsTableModel.CreatedColumn", "\uC791\uC131\uB428" },

        // File Type Model Labels
        { "FileTypeCollapsableModel.FileType", "\uD30C\uC77C \uC720\uD615(F)" },
        { "FileTypeCollapsableModel.FileType_key", "F" },
        { "FileTypeCollapsableModel.Restrict", "\uB2E4\uC74C\uC73C\uB85C \uC81C\uD55C: {0}" },
        { "FileTypeCollapsableModel.NoneSelected", "\uC774 \uAC80\uC0C9\uC744 \uC218\uD589\uD558\uB824\uBA74 \uC801\uC5B4\uB3C4 \uD558\uB098\uC758 \uD30C\uC77C \uC720\uD615\uC744 \uC120\uD0DD\uD574\uC57C \uD569\uB2C8\uB2E4." },

        // MetaData Model Labels
        { "MetaDataCollapsableModel.ToSearch", "\uAC80\uC0C9\uD560 \uBA54\uD0C0\uB370\uC774\uD130(M)" },
        { "MetaDataCollapsableModel.ToSearch_key", "M" },

        { "MetaDataCollapsableModel.AllMetaData", "\uBAA8\uB4E0 \uBA54\uD0C0\uB370\uC774\uD130" },

        { "MetaDataCollapsableModel.FileName", "\uD30C\uC77C \uC774\uB984(N)" },
        { "MetaDataCollapsableModel.FileName_KEY", (int)'N' },
        { "MetaDataCollapsableModel.Author", "\uC800\uC790(A)" },
        { "MetaDataCollapsableModel.Author_KEY", (int)'A' },
        { "MetaDataCollapsableModel.Keywords", "\uD0A4\uC6CC\uB4DC(K)" },
        { "MetaDataCollapsableModel.Keywords_KEY", (int)'K' },
        { "MetaDataCollapsableModel.Description", "\uC124\uBA85(P)" },
        { "MetaDataCollapsableModel.Description_KEY", (int)'P' },

        // Version Model Label
        { "VersionCollapsableModel.Version", "\uBC84\uC804" },
        { "VersionCollapsableModel.Version_key", "\uBC84\uC804" },
        { "MetaDataCollapsableModel.Latest", "\uCD5C\uC2E0(L)" },
        { "MetaDataCollapsableModel.Latest_KEY", (int)'L' },
        { "MetaDataCollapsableModel.All", "\uBAA8\uB450(A)" },
        { "MetaDataCollapsableModel.All_KEY", (int)'A' },

        // Results Panel Labels
        { "ResultsPanel.DisplayMostRecent", "\uCD5C\uC2E0 \uBC84\uC804 \uD45C\uC2DC(L)" },
        { "ResultsPanel.DisplayMostRecent_KEY", (int)'L' },

        // SearchPanel Labels
        { "SearchPanel.NoRepositoryName", "\uC9C0\uC815\uC54A\uC74C" },

        // Search Term Panel
        { "SearchTermsPanel.SearchTerms", "\uAC80\uC0C9 \uC870\uAC74(T)" },
        { "SearchTermsPanel.SearchTerms_KEY", (int)'T' },
        { "SearchTermsPanel.SearchButton", "\uAC80\uC0C9(S)" },
        { "SearchTermsPanel.SearchButton_KEY", (int)'S' },
        { "SearchTermsPanel.ResetButton", "\uC7AC\uC124\uC815(R)" },
        { "SearchTermsPanel.ResetButton_KEY", (int)'R' },

        // Calender labels
        { "Calender.selectDate", "\uB0A0\uC9DC \uC120\uD0DD" },
        { "Calender.january", "1\uC6D4" },
        { "Calender.february", "2\uC6D4" },
        { "Calender.march", "3\uC6D4" },
        { "Calender.april", "4\uC6D4" },
        { "Calender.may", "5\uC6D4" },
        { "Calender.june", "6\uC6D4"  },
        { "Calender.july", "7\uC6D4" },
        { "Calender.august", "8\uC6D4"  },
        { "Calender.september", "9\uC6D4" },
        { "Calender.october", "10\uC6D4" },
        { "Calender.november", "11\uC6D4" },
        { "Calender.december", "12\uC6D4" },

        { "Calender.sunday", "\uC77C" },
        { "Calender.monday", "\uC6D4" },
        { "Calender.tusday", "\uD654" },
        { "Calender.wednesday", "\uC218"  },
        { "Calender.thursday", "\uBAA9" },
        { "Calender.friday", "\uAE08" },
        { "Calender.saturday", "\uD1A0" },
        
        //Browse Folder
        { "PESFoldeDialog.Title", "\uB9AC\uD3EC\uC9C0\uD1A0\uB9AC: \uD3F4\uB354 \uC120\uD0DD" },
        { "PESFoldeDialog.Version.Tilte", "\uBC84\uC804" },
        { "PESFoldeDialog.Retieve", "\uBC84\uC804 \uAC80\uC0C9:" },
        { "PESFoldeDialog.StatusBar.Start", "\uC11C\uBC84\uC5D0\uC11C \uBAA8\uB4E0 \uD3F4\uB354 \uC77D\uAE30 \uC2DC\uC791" },
        { "PESFoldeDialog.StatusBar.End", "\uC11C\uBC84\uC5D0\uC11C \uBAA8\uB4E0 \uD3F4\uB354 \uC77D\uAE30 \uB9C8\uCE68" },
        { "PESFoldeDialogLabelTilte", "\uC124\uBA85" },
        { "PESFoldeDialogRetieveLabel", "\uB808\uC774\uBE14 \uAC80\uC0C9:" },
        {"PESFoldeDialog.SelectFolderbtn", "\uD3F4\uB354 \uC120\uD0DD"},
        
        { "SelectDialog.LocalPath", "\uB85C\uCEEC \uC2DC\uC2A4\uD15C" },
        { "SelectDialog.RemotePath", "\uB9AC\uD3EC\uC9C0\uD1A0\uB9AC" },
        { "SelectDialog.Title", "\uC591\uC2DD \uBC0F \uC2A4\uD0C0\uC77C\uC2DC\uD2B8" },
        { "SelectDialog.LocalLabel", "\uC591\uC2DD \uBC0F \uC2A4\uD0C0\uC77C\uC2DC\uD2B8 \uC704\uCE58 \uC124\uC815" },
        { "SelectDialog.RemoteLabel", "\uD3F4\uB354\uB97C \uC9C0\uC815\uD558\uC2ED\uC2DC\uC624." },
        { "SelectDialog.Import", "\uAC00\uC838\uC624\uAE30" },
        { "SelectDialog.Folder", "\uD3F4\uB354" },
        
        { "startGet", "Start Get: {0}" },
        { "endGet", "End \uC5BB\uAE30: {0}" },
        
        // others
        // Messages displayed on info message dialog and its corresponding "do-not-display-again" checkbox.
        { "infoMessage", "\uC815\uBCF4 \uBA54\uC2DC\uC9C0" },
        { "notShowMessage", "\uC774 \uBA54\uC2DC\uC9C0\uB97C \uB2E4\uC2DC \uD45C\uC2DC\uD558\uC9C0 \uC54A\uC2B5\uB2C8\uB2E4." },
        { "showInfoForAddingElements", "\uCD94\uAC00\uB41C \uC694\uC18C\uB294 \uAE30\uC874 \uC694\uC18C\uC758 \uC0AC\uBCF8\uC774\uBA70 \uAE30\uBCF8\uC801\uC73C\uB85C \uC6D0\uB798 \uC694\uC18C\uC640 \uAC19\uC740 \uC18D\uC131\uC744 \uD3EC\uD568\uD558\uACE0 \uC788\uC2B5\uB2C8\uB2E4." },
        { "showInfoForExtractingTemplate", "\uCD94\uCD9C\uB41C \uD15C\uD50C\uB9BF: {0}.\n\n\uC0C8 \uC2DC\uAC01\uD654\uB97C \uB9CC\uB4E4 \uB54C\uB098 \uC9C0\uC6D0\uB418\uB294 \uC81C\uD488\uC5D0\uC11C \uADF8\uB798\uD504\uBCF4\uB4DC \uC591\uC2DD \uC120\uD0DD\uAE30\uB97C \uC0AC\uC6A9\uD560 \uB54C \uC774\uC81C \uC591\uC2DD\uC744 \uC0AC\uC6A9\uD560 \uC218 \uC788\uC2B5\uB2C8\uB2E4." },
        { "showInfoForExtractingStylesheet", "\uCD94\uCD9C\uB41C \uC2A4\uD0C0\uC77C\uC2DC\uD2B8: {0}.\n\n\uC2A4\uD0C0\uC77C\uC744 \uC804\uD658\uD560 \uB54C \uC774\uC81C \uC2A4\uD0C0\uC77C\uC2DC\uD2B8\uB97C \uC0AC\uC6A9\uD560 \uC218 \uC788\uC2B5\uB2C8\uB2E4." },
        { "showInfoForGplPaneTurnsToEmpty", "\uADF8\uB798\uD53D \uC778\uD130\uD398\uC774\uC2A4\uC758 \uBCC0\uACBD \uC0AC\uD56D\uC774 ViZml/GPL \uD314\uB808\uD2B8\uC758 GPL\uC744 \uC9C0\uC6C1\uB2C8\uB2E4. \uB9C8\uC9C0\uB9C9 \uBCC0\uACBD \uC0AC\uD56D\uC744 \uCDE8\uC18C\uD558\uACE0 GPL\uC744 \uBCF5\uC6D0\uD558\uB824\uBA74 \uBA54\uB274\uC5D0\uC11C \uD3B8\uC9D1 > \uBCF5\uAD6C\uB97C \uC120\uD0DD\uD558\uC2ED\uC2DC\uC624." },
  
        // Messages displayed in the Prompter dialog. 
        { "promptRequired", "<html><span style=\"color: red;\">*</span>\uAC00 \uD45C\uC2DC\uB41C \uBAA8\uC218\uB294 \uD544\uC218\uC785\uB2C8\uB2E4.</html>" },
        { "promptDialogTitle", "\uD504\uB86C\uD504\uD2B8" }, 
        { "promptNone", "(\uC9C0\uC815\uC54A\uC74C)" },
        
        // Messages for a report plan that defines no data set.
        { "reportNoDataSetMessage", "\uBCF4\uACE0\uC11C \uACC4\uD68D\uC774 \uB370\uC774\uD130 \uC9D1\uD569\uC744 \uC815\uC758\uD558\uC9C0 \uC54A\uC2B5\uB2C8\uB2E4. \uBCF4\uACE0\uC11C \uACC4\uD68D\uC5D0\uC11C \uB370\uC774\uD130 \uC9D1\uD569 \uC815\uC758\uC5D0 \uAD00\uD55C \uC815\uBCF4\uB294 \uACC4\uD68D\uC790 \uB3C4\uAD6C \uC124\uBA85\uC11C\uB97C \n\uCC38\uC870\uD558\uC2ED\uC2DC\uC624." },
        { "reportNoDataSetTitle", "\uB370\uC774\uD130 \uC9D1\uD569\uC774 \uC5C6\uC2B5\uB2C8\uB2E4." },

        };

    /**
     * ListResourceBundle calls this itself the first time any key is looked up on this instance,
     * to build its lookup map. Application code reads values through getObject or getString, not
     * through this method.
     */
    @Override
    public Object[][] getContents() {
        // Returns the shared static array itself, not a copy. ListResourceBundle copies the rows
        // into its own map only once, so a change to the array after the first lookup does not
        // show up in later lookups on that instance.
        return contents;
    }
}
