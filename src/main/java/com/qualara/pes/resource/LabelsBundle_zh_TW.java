/*
 * Supplies the Traditional Chinese (Taiwan) text and icon paths for the repository browsing,
 * storing, retrieving, searching and login dialogs. It does this as a ListResourceBundle keyed by
 * strings. ResourceBundle.getBundle picks the class by the _zh_TW suffix on the base name
 * "com.qualara.pes.resource.LabelsBundle" when the requested locale is zh_TW. A key missing here
 * is then looked up along the parent chain (zh, then the base bundle) where such classes exist.
 * The class keeps no state beyond its static table. ResourceBundle calls getContents once to build
 * its lookup map, and every later getString or getObject call reads that map.
 */
package com.qualara.pes.resource;

import java.util.ListResourceBundle;

/**
 * A caller reaches this class through ResourceBundle.getBundle rather than direct construction.
 * The table must therefore hold only non-null keys and values: ListResourceBundle throws
 * NullPointerException while loading if it meets a null in any pair. Each value is one of two
 * kinds. Most are Strings, read with getString. Entries ending in "_KEY" hold Integer character
 * codes, read with getObject, because getString on them would throw ClassCastException. Entries
 * ending in lowercase "_key" hold Strings instead. Callers must match the accessor to the suffix.
 */
public class LabelsBundle_zh_TW extends ListResourceBundle
{
  // Label Bundle constants

  // Directory where images for icons are loaded from
  public static final String IMAGES_DIR = "com/qualara/pes/images/";

  /**
   * ListResourceBundle invokes this lazily, the first time a lookup is made on the bundle
   * instance, and turns the returned pairs into a hash map. Later lookups never call it again, so
   * altering the array after that first lookup does not change what the bundle returns. Each pair
   * is {key, value}. If a key appeared twice, the later pair would replace the earlier one in that
   * map.
   */
  @Override
  public Object[][] getContents()
  {
    // The shared static array is returned directly, not a copy. It is already filled when this
    // runs, because static initialisation finishes before any instance method can be called.
    // IMAGES_DIR is a compile-time constant folded into the literals, so its declaration order
    // does not matter either.
    return contents;
  }

  static final Object[][] contents =
  {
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
    { "StorePanel.calendar_IMAGE", IMAGES_DIR + "calendar.gif" },

    { "BrowsePanel.repository", "\u5132\u5b58\u5668\uff1a" },
    { "BrowsePanel.saveIn", "\u5132\u5b58\u4f4d\u7f6e(S)\uff1a" },
    { "BrowsePanel.saveIn_KEY", new Integer( 'S' ) },
    { "BrowsePanel.upFolder_TOOLTIP", "\u4e0a\u8cc7\u6599\u593e" },
    { "BrowsePanel.newFolder_TOOLTIP", "\u65b0\u8cc7\u6599\u593e" },
    { "BrowsePanel.objectName", "\u6a94\u6848\u540d\u7a31(N)\uff1a" },
    { "BrowsePanel.objectName_KEY", new Integer( 'N' ) },
    { "BrowsePanel.desc", "\u8aaa\u660e(D)\uff1a" },
    { "BrowsePanel.desc_KEY", new Integer( 'D' ) },
    { "BrowsePanel.keyword", "\u95dc\u9375\u5b57(K)\uff1a" },
    { "BrowsePanel.keyword_KEY", new Integer( 'K' ) },
    { "BrowsePanel.version", "\u7248\u672c(V)\uff1a" },
    { "BrowsePanel.version_KEY", new Integer( 'V' ) },
    { "BrowsePanel.objectType", "\u5132\u5b58\u985e\u578b(T)\uff1a" },
    { "BrowsePanel.objectType_KEY", new Integer( 'T' ) },
    { "ButtonPanel.ok", "\u78ba\u5b9a" },
    { "ButtonPanel.cancel", "\u53d6\u6d88" },
    { "ButtonPanel.help", "\u8f14\u52a9\u8aaa\u660e" },
    { "ButtonPanel.store", "\u5132\u5b58" },
    { "ButtonPanel.retrieve", "\u64f7\u53d6(R)" },
    { "ButtonPanel.retrieve_KEY", new Integer( 'R' ) },
    { "ButtonPanel.continue", "\u7e7c\u7e8c" },
    { "ButtonPanel.paste", "\u8cbc\u4e0a(P)" },
    { "ButtonPanel.paste_KEY", new Integer( 'P' ) },
    { "ButtonPanel.open.locked", "\u9396\u5b9a\u6642\u958b\u555f" },
    { "ButtonPanel.inquire", "..." },
    { "BrowsePanel.location", "\u4f4d\u7f6e" },
    { "BrowsePanel.information", "\u8cc7\u8a0a" },
    { "BrowsePanel.topics", "\u4e3b\u984c" },
    { "BrowsePanel.security", "\u5b89\u5168\u6027" },
    { "BrowsePanel.embeded", "\u8207\u5167\u5d4c\u7684\u8cc7\u6599\u4e00\u8d77\u5132\u5b58" },
    { "ServerDialog.title", "\u5132\u5b58\u5668\uff1a\u4f3a\u670d\u5668" },
    { "CredentialsDialog.title", "\u5132\u5b58\u5668\uff1a\u8a8d\u8b49" },
    { "LoginDialog.title", "\u5132\u5b58\u5668\uff1a \u9023\u63a5" },
    { "LoginDialog.pes", "\u5132\u5b58\u5668(R)\uff1a" },
    { "LoginDialog.pes_KEY", new Integer( 'R' ) },
    { "LoginDialog.port", "\u57e0(P)\uff1a" },
    { "LoginDialog.port_KEY", new Integer( 'P' ) },
    { "LoginDialog.userId", "\u4f7f\u7528\u8005 ID(U)\uff1a" },
    { "LoginDialog.userId_KEY", new Integer( 'U' ) },
    { "LoginDialog.password", "\u5bc6\u78bc(W)\uff1a" },
    { "LoginDialog.password_KEY", new Integer( 'W' ) },
    { "LoginDialog.domain", "\u7db2\u57df(D)\uff1a" },
    { "LoginDialog.domain_KEY", new Integer( 'D' ) },
    { "LoginDialog.provider", "\u63d0\u4f9b\u8005\uff1a" },
    { "LoginDialog.useSSL", "\u78ba\u4fdd\u9023\u7dda\u5b89\u5168(S)" },
    { "LoginDialog.useSSL_KEY", new Integer( 'S' ) },
    { "LoginDialog.setAsDefault", "\u8acb\u8a18\u4f4f\u5132\u5b58\u5668\u548c\u4f7f\u7528\u8005 ID(M)" },
    { "LoginDialog.setAsDefault_KEY", new Integer( 'M' ) },
    { "LoginDialog.invalidPort", "\u7121\u6548\u7684\u57e0\u865f" },
    { "LoginDialog.invalidLogin", "\u7121\u6cd5\u5efa\u7acb\u8207\u5132\u5b58\u5668\u7684\u9023\u7dda\u3002 \u8acb\u6aa2\u67e5\u767b\u5165\u8cc7\u8a0a\uff0c\u7136\u5f8c\u91cd\u8a66\u4e00\u6b21\u3002" },
    { "LoginDialog.curConnection", "\u76ee\u524d\u7684\u9023\u7dda {0}" },
    { "LoginDialog.NoneRepositoryValue", "\u7121" },
    { "LoginDialog.forceCredentialsDialog", "\u8a2d\u5b9a\u8a8d\u8b49" },
    { "StoreDialog.title", "\u5132\u5b58\u5668\uff1a\u5132\u5b58 {0}" },
    { "StorePanel.versionLabel", "\u7248\u672c\u6a19\u8a18(L)\uff1a" },
    { "StorePanel.versionLabel_KEY", new Integer( 'L' ) },
    { "StorePanel.latest", "\u6700\u65b0\u7684" },
    { "StorePanel.titleF", "\u6a19\u984c(T)\uff1a" },
    { "StorePanel.titleF_KEY", new Integer( 'T' ) },
    { "StorePanel.author", "\u4f5c\u8005(A)\uff1a" },
    { "StorePanel.author_KEY", new Integer( 'A' ) },
    { "StorePanel.expiration", "\u5230\u671f\u65e5\uff1a" },
    { "StorePanel.expireNone", "\u7121" },
    { "StorePanel.expireDate", "\u65e5\u671f\uff1a" },
    { "StorePanel.topics", "\u4e3b\u984c(T)\uff1a" },
    { "StorePanel.topics_KEY", new Integer( 'T' ) },
    { "StorePanel.add", "\u65b0\u589e(A)..." },
    { "StorePanel.add_KEY", new Integer( 'A' ) },
    { "StorePanel.delete", "\u522a\u9664(D)" },
    { "StorePanel.delete_KEY", new Integer( 'D' ) },
    { "StorePanel.modify", "\u4fee\u6539(M)..." },
    { "StorePanel.modify_KEY", new Integer( 'M' ) },
    { "StorePanel.security", "\u5b89\u5168\u6027(S)\uff1a" },
    { "StorePanel.security_KEY", new Integer( 'S' ) },
    { "StorePanel.principal", "\u4e3b\u6210\u4efd\u5206\u6790" },
    { "StorePanel.permissions", "\u6b0a\u9650" },
    { "StorePanel.permissions.read", "\u8b80\u53d6" },
    { "StorePanel.permissions.write", "\u5beb\u5165" },
    { "StorePanel.permissions.delete", "\u522a\u9664" },
    { "StorePanel.permissions.modify", "\u4fee\u6539" },
    { "StorePanel.permissions.modifyPermissions", "\u4fee\u6539\u6b0a\u9650" },
    { "StorePanel.permissions.owner", "\u64c1\u6709\u4eba" },
    { "AddLabelDialog.title", "\u65b0\u589e\u6a19\u8a18" },
    { "AddLabelDialog.label", "\u8f38\u5165\u65b0\u6a19\u8a18\uff1a" },
    { "TopicChooserDialog.title", "\u65b0\u589e\u4e3b\u984c" },
    { "TopicChooserDialog.selectATopic", "\u9078\u53d6\u8981\u6307\u6d3e\u81f3\u6a94\u6848\u7684\u4e3b\u984c\uff1a" },
    { "TopicChooserDialog.topics", "\u4e3b\u984c" },
    { "SelectUserOrGroupDialog.title", "\u9078\u53d6\u4f7f\u7528\u8005\u6216\u7fa4\u7d44" },
    { "SelectUserOrGroupDialog.select", "\u9078\u53d6\u63d0\u4f9b\u8005\uff1a" },
    { "SelectUserOrGroupDialog.find", "\u5c0b\u627e\uff1a" },
    { "SelectUserOrGroupDialog.search", "\u641c\u5c0b" },
    { "ModifyPermissionsDialog.title", "\u5b89\u5168\u6027\uff1a \u4fee\u6539\u6b0a\u9650" },
    { "ModifyPermissionsDialog.owner", "\u64c1\u6709\u4eba" },
    { "ModifyPermissionsDialog.read", "\u8b80\u53d6" },
    { "ModifyPermissionsDialog.write", "\u5beb\u5165" },
    { "ModifyPermissionsDialog.delete", "\u522a\u9664" },
    { "ModifyPermissionsDialog.modify", "\u4fee\u6539\u6b0a\u9650" },
    { "RetrieveDialog.title", "\u5132\u5b58\u5668\uff1a\u64f7\u53d6 {0}" },
    { "RetrievePanel.lookIn", "\u641c\u5c0b\u4f4d\u7f6e(L)\uff1a" },
    { "RetrievePanel.lookIn_KEY", new Integer( 'L' ) },
    { "RetrievePanel.fileType", "\u6a94\u6848\u985e\u578b(T)\uff1a" },
    { "RetrievePanel.fileType_KEY", new Integer( 'T' ) },
    { "RetrievePanel.SelectVersion", "\u7248\u672c(V)..." },
    { "RetrievePanel.SelectVersion_KEY", new Integer( 'V' ) },
    { "RetrievePanel.datasetName", "\u8cc7\u6599\u96c6\u540d\u7a31" },
    { "SearchDialog.title", "\u5132\u5b58\u5668\uff1a\u64f7\u53d6/\u641c\u5c0b" },
    { "SearchDialog.foldersTab", "\u8cc7\u6599\u593e" },
    { "SearchDialog.searchTab", "\u641c\u5c0b" },
    { "SearchDialog.retrieveFilebtn", "\u64f7\u53d6\u6a94\u6848" },
    { "SearchDialog.retrieveFileVersionbtn", "\u64f7\u53d6 FileVersion" },
    { "SearchDialog.cancelbtn", "\u53d6\u6d88" },
    { "SearchDialog.helpbtn", "\u8f14\u52a9\u8aaa\u660e" },
    { "SearchControlsPanel.searchall", "\u641c\u5c0b\u6240\u6709\u6b04\u4f4d(A)" },
    { "SearchControlsPanel.searchall_KEY", new Integer( 'A' )  },
    { "SearchControlsPanel.restrictsearch", "\u9650\u5236\u641c\u5c0b(E)" },
    { "SearchControlsPanel.restrictsearch_KEY", new Integer( 'E' )  },
    { "SearchControlsPanel.containany", "\u5305\u542b\u300c\u4efb\u4f55\u300d\u9805\u76ee" },
    { "SearchControlsPanel.containall", "\u5fc5\u9808\u5305\u542b\u300c\u6240\u6709\u300d\u9805\u76ee" },
    { "SearchControlsPanel.searchbtn", "\u641c\u5c0b(S)" },
    { "SearchControlsPanel.searchbtn_KEY", new Integer( 'S' )  },
    { "SearchControlsPanel.objectTypes", "\u7269\u4ef6\u985e\u578b(T)" },
    { "SearchControlsPanel.objectTypes_KEY", new Integer( 'T' )  },
    { "SearchControlsPanel.title", "\u6a19\u984c(I)" },
    { "SearchControlsPanel.title_KEY", new Integer( 'I' )  },
    { "SearchControlsPanel.label", "\u6a19\u8a18(L)" },
    { "SearchControlsPanel.label_KEY", new Integer( 'L' )  },
    { "SearchControlsPanel.dates", "\u65e5\u671f(D)" },
    { "SearchControlsPanel.dates_KEY", new Integer( 'D' )  },
    { "SearchControlsPanel.author", "\u4f5c\u8005(U)" },
    { "SearchControlsPanel.author_KEY", new Integer( 'U' )  },
    { "SearchControlsPanel.keywords", "\u95dc\u9375\u5b57(K)" },
    { "SearchControlsPanel.keywords_KEY", new Integer( 'K' )  },
    { "SearchControlsPanel.indexedContent", "\u5b8c\u6210\u7d22\u5f15\u7684\u5167\u5bb9(C)" },
    { "SearchControlsPanel.indexedContent_KEY", new Integer( 'C' )  },
    { "SearchControlsPanel.description", "\u8aaa\u660e(N)" },
    { "SearchControlsPanel.description_KEY", new Integer( 'N' )  },
    { "SearchControlsPanel.typeOptions", "\u985e\u578b\u9078\u9805" },
    { "SearchControlsPanel.dates.title", "\u5efa\u7acb\u6216\u4fee\u6539\u6587\u4ef6" },
    { "SearchControlsPanel.dates.onOrBefore", "\u4f4d\u65bc\u6216\u65e9\u65bc" },
    { "SearchControlsPanel.dates.between", "\u4ecb\u65bc" },
    { "SearchControlsPanel.dates.onOrAfter", "\u4f4d\u65bc\u6216\u665a\u65bc" },
    { "SearchDetailsPanel.name", "\u540d\u7a31\uff1a " }, 
    { "SearchDetailsPanel.version", "\u7248\u672c\uff1a " },
    { "SearchDetailsPanel.label", "\u6a19\u8a18\uff1a " },
    { "SearchDetailsPanel.createdBy", "\u5efa\u7acb\u8005\uff1a " },
    { "SearchDetailsPanel.modifiedDate", "\u4fee\u6539\u65e5\u671f\uff1a "},
    { "SearchDetailsPanel.keywords", "\u95dc\u9375\u5b57\uff1a " },
    { "SearchDetailsPanel.description", "\u63cf\u8ff0\uff1a "},
    { "IDS_CALENDAR_SELECT_DATE", "\u8acb\u9078\u53d6\u65e5\u671f" },
    { "IDS_CALENDAR_JANUARY", "\u4e00\u6708" },
    { "IDS_CALENDAR_FEBRUARY", "\u4e8c\u6708" },
    { "IDS_CALENDAR_MARCH", "\u4e09\u6708" },
    { "IDS_CALENDAR_APRIL", "\u56db\u6708" },
    { "IDS_CALENDAR_MAY", "\u4e94\u6708" },
    { "IDS_CALENDAR_JUNE", "\u516d\u6708" },
    { "IDS_CALENDAR_JULY", "\u4e03\u6708" },
    { "IDS_CALENDAR_AUGUST", "\u516b\u6708" },
    { "IDS_CALENDAR_SEPTEMBER", "\u4e5d\u6708" },
    { "IDS_CALENDAR_OCTOBER", "\u5341\u6708" },
    { "IDS_CALENDAR_NOVEMBER", "\u5341\u4e00\u6708" },
    { "IDS_CALENDAR_DECEMBER", "\u5341\u4e8c\u6708" },    
    { "IDS_CALENDAR_SUNDAY", "\u9031\u65e5" },
    { "IDS_CALENDAR_MONDAY", "\u9031\u4e00" },
    { "IDS_CALENDAR_TUESDAY", "\u9031\u4e8c" },
    { "IDS_CALENDAR_WEDNESDAY", "\u9031\u4e09" },
    { "IDS_CALENDAR_THURSDAY", "\u9031\u56db" },
    { "IDS_CALENDAR_FRIDAY", "\u9031\u4e94" },
    { "IDS_CALENDAR_SATURDAY", "\u9031\u516d" },

    { "FileVersionSelectionDialog.title", "\u5132\u5b58\u5668\uff1a\u9078\u53d6\u7248\u672c" },

    // The following strings are used by the FileVersionsPanel
    { "FileVersionsPanel.TableLabel", "\u6a94\u6848\u7248\u672c" },
    { "FileVersionsPanel.ObjectSizeKB", "{0} KB" },

    // The following strings are used by the FileVersionTableModel
    { "FileVersionTableModel.Name", "\u540d\u7a31" },
    { "FileVersionTableModel.Type", "\u985e\u578b" },
    { "FileVersionTableModel.Size", "\u5927\u5c0f" },
    { "FileVersionTableModel.Label", "\u6a19\u8a18" },
    { "FileVersionTableModel.Version", "\u7248\u672c" },
    { "FileVersionTableModel.LastModified", "\u6700\u5f8c\u4e00\u500b Modified" },
    { "FileVersionTableModel.Author", "\u4f5c\u8005" },
    { "FileVersionTableModel.Folder", "\u8cc7\u6599\u593e" },
    { "FileVersionTableModel.Latest", "\u6700\u65b0" },

    // The following strings are used by the FileObjectVersionsTableModel
    { "FileObjectVersionsTableModel.Version", "\u7248\u672c" },
    { "FileObjectVersionsTableModel.Label", "\u6a19\u8a18" },
    { "FileObjectVersionsTableModel.Size", "\u5927\u5c0f" },
    { "FileObjectVersionsTableModel.CreationDate", "\u5efa\u7acb\u65e5\u671f" },
    { "FileObjectVersionsTableModel.CreatedBy", "\u5efa\u7acb\u8005" },

    // The following strings are used by the ObjectInformation panel.
    { "ObjectInformation.ObjectSelection_count", "(\u5df2\u9078\u53d6 {0} \u500b\u9805\u76ee)" },
    { "ObjectInformation.FileObjectHeader", "\u6240\u9078\u6a94\u6848\u7684\u8cc7\u8a0a\uff1a" },
    { "ObjectInformation.FileVersionHeader", "\u6240\u9078\u7248\u672c\u7684\u8cc7\u8a0a\uff1a" },
    { "ObjectInformation.ObjectName_name", "\u540d\u7a31\uff1a {0}" },
    { "ObjectInformation.VersionsFound_count", "Versions Found: {0,number,integer}" },
    { "ObjectInformation.VersionName_name", "\u7248\u672c\uff1a {0}" },
    { "ObjectInformation.VersionLabel_name", "\u6a19\u8a18\uff1a {0}" },
    { "ObjectInformation.CreationDate_date", "\u5efa\u7acb\u65e5\u671f\uff1a {0,date,medium}" },
    { "ObjectInformation.CreatedBy_text", "\u5efa\u7acb\u8005\uff1a {0}" },
    { "ObjectInformation.LastModifiedDate_date", "\u6700\u5f8c\u4fee\u6539\u65e5\u671f\uff1a {0,date,medium}" },
    { "ObjectInformation.LastModifiedBy_text", "\u6700\u5f8c\u4fee\u6539\u8005\uff1a {0}" },
    { "ObjectInformation.Description_text", "\u8aaa\u660e\uff1a {0}" },
    { "ObjectInformation.Keywords_text", "\u95dc\u9375\u5b57\uff1a {0}" },

    { "RepositoryFileType.anyType", "\u6240\u6709\u6a94\u6848" },
    { "RepositoryFileVersion.noLabel", "(\u7121)" },

    // Strings for MIME type to readable text conversion
    { "DescriptorRendererHelper.spssSyntax", "Statistics \u8a9e\u6cd5" },
    { "DescriptorRendererHelper.spssData", "Statistics \u8cc7\u6599" },
    { "DescriptorRendererHelper.spssOutputViewer", "Statistics \u539f\u6709\u8f38\u51fa" },
    { "DescriptorRendererHelper.spssOutputDraft", "Statistics \u8349\u7a3f" },
    { "DescriptorRendererHelper.spssCsplan", "\u8907\u5408\u6a23\u672c\u8a08\u5283" },
    { "DescriptorRendererHelper.spssCsaplan", "\u8907\u5408\u6a23\u672c\u5206\u6790\u8a08\u5283" },
    { "DescriptorRendererHelper.spssSgt", "Statistics \u5716\u8868\u7bc4\u672c" },
    { "DescriptorRendererHelper.spssXml", "\u53ef\u5ef6\u4f38\u6a19\u8a18\u8a9e\u8a00" },
    { "DescriptorRendererHelper.spssSpv", "Statistics \u8f38\u51fa" },
    { "DescriptorRendererHelper.spssSpw", "\u5df2\u767c\u884c Statistics \u8f38\u51fa" },
    { "DescriptorRendererHelper.modelFileType", "\u6a21\u5f0f" },
    { "DescriptorRendererHelper.pythonScriptType", "Python \u7a0b\u5f0f\u6a94" },
    { "DescriptorRendererHelper.saxScriptType", "Statistics \u7a0b\u5f0f\u6a94" },
    { "DescriptorRendererHelper.winWrapBasicType", "Winwrap \u57fa\u672c" },
    { "DescriptorRendererHelper.customDialogPackageType", "\u81ea\u8a02\u5c0d\u8a71\u65b9\u584a\u5957\u4ef6" },
    { "DescriptorRendererHelper.productionJobType", "Statistics \u88fd\u4f5c\u6a21\u5f0f\u4f5c\u696d" },
    { "DescriptorRendererHelper.extensionBundleType", "\u5ef6\u4f38\u914d\u5957" },
    { "RepositoryFileType.outputTitle", "\u8f38\u51fa" },

    // Repository command labels.
    { "RepositoryCommand.RenameFolder.LABEL", "\u91cd\u65b0\u547d\u540d\u8cc7\u6599\u593e" },
    { "RepositoryCommand.NewFolder.newFolderName", "\u65b0\u8cc7\u6599\u593e" },
    { "RepositoryCommand.NewFolder.LABEL", "\u65b0\u8cc7\u6599\u593e" },

    // Select version tree dialog strings
    { "RepositoryCommand.SelectVersion.SelectorTitle", "\u9078\u53d6\u7248\u672c" },

    // Generic errors
    { "ErrorMessage", "\u932f\u8aa4" },

    // Repository
    { "Repository.CannotAccessRepository", "\u7121\u6cd5\u9023\u63a5\u81f3\u5132\u5b58\u5668" },
    { "Repository.CannotAccessRepository_name", "\u7121\u6cd5\u5728 \"{0}\" \u4e2d\u9023\u63a5\u81f3\u5132\u5b58\u5668" },
    { "Repository.ResourceNotFound", "\u7121\u6cd5\u5728\u5132\u5b58\u5668\u4e2d\u627e\u5230\u7269\u4ef6" },
    { "Repository.ResourceNotFound_name", "\u7121\u6cd5\u5728\u5132\u5b58\u5668\u4e2d\u627e\u5230 \"{0}\"" },
    { "Repsoitory.ErrorAccessingRepository", "\u5b58\u53d6\u5132\u5b58\u5668\u6642\u767c\u751f\u932f\u8aa4" },
    { "Repository.ResourceAuthorizationException", "\u60a8\u6c92\u6709\u57f7\u884c\u9019\u9805\u4f5c\u696d\u7684\u6b0a\u9650" },
    { "Repository.ResourceAuthorizationException_name", "\u60a8\u6c92\u6709\u5728 \"{0}\" \u57f7\u884c\u9019\u9805\u4f5c\u696d\u7684\u6b0a\u9650" },
    { "Repository.DuplicateObjectNameException", "\u5305\u542b\u6307\u5b9a\u540d\u7a31\u7684\u7269\u4ef6\u5df2\u7d93\u5b58\u5728" },
    { "Repository.DuplicateObjectNameException_name", "\u540d\u7a31\u70ba \"{0}\" \u7684\u7269\u4ef6\u5df2\u7d93\u5b58\u5728" },
    { "Repository.accessError", "\u7121\u6cd5\u5b58\u53d6\u5132\u5b58\u5668" },
    { "Repository.GenericError", "\u5132\u5b58\u5668\u4f5c\u696d\u671f\u9593\u767c\u751f\u932f\u8aa4" },
    { "Repository.StoreRequiresFileOrName", "\u8acb\u9078\u53d6\u73fe\u6709\u7684\u6a94\u6848\uff0c\u6216\u662f\u8f38\u5165\u6a94\u6848\u540d\u7a31" },
    { "Repository.IllegalObjectName", "\u7269\u4ef6\u540d\u7a31\u4e0d\u53ef\u4ee5\u5305\u62ec\u4e0b\u5217\u5b57\u5143\uff1a\n< > / \\ : * ? \" |" },
    { "Repository.CannotOverwriteDifferentFileType_current_new", "\u7121\u6cd5\u4f7f\u7528 \"{1}\" \u985e\u578b\u7269\u4ef6\u53d6\u4ee3 \"{0}\"\n \u985e\u578b\u7269\u4ef6" },
    { "Repository.NoWritePermission", "\u6c92\u6709\u4efb\u4f55\u5beb\u5165/\u5132\u5b58\u7684\u6b0a\u9650" },
    { "Repository.ErrorDuringStore", "\u5617\u8a66\u5132\u5b58\u7269\u4ef6\u6642\u767c\u751f\u932f\u8aa4" },
    { "Repository.ErrorDuringOpenFolder", "\u5617\u8a66\u958b\u555f\u8cc7\u6599\u593e\u6642\u767c\u751f\u932f\u8aa4" },
    
    { "RepositoryCommand.StoreVersion.overwriteLaterVersion_name", "\u60a8\u6b63\u5728\u5132\u5b58\u7684 \"{0}\" \u7248\u672c\u4e0d\u662f\u6700\u65b0\u7684\u7248\u672c\u3002\n\u78ba\u5b9a\u8981\u8986\u5beb\u6700\u65b0\u7684\u7248\u672c\u55ce\uff1f" },
    { "RepositoryCommand.StoreVersion.overwriteLaterDate_name", "\u5728\u60a8\u64f7\u53d6 \"{0}\" \u5f8c\u6703\u52a0\u4ee5\u4fee\u6539\u3002\n\u78ba\u5b9a\u8981\u8986\u5beb\u6700\u65b0\u7684\u8b8a\u66f4\u55ce\uff1f" },
    { "RepositoryCommand.RenameFolder.newFolderName_name", "\"{0}\" \u8cc7\u6599\u593e\u7684\u65b0\u540d\u7a31" },
    { "Repository.InvalidName_name", "\"{0}\" \u4e0d\u662f\u6709\u6548\u7684\u540d\u7a31" },
    { "Repository.IllegalFolderName", "\u8cc7\u6599\u593e\u540d\u7a31\u4e0d\u53ef\u4ee5\u5305\u62ec\u4e0b\u5217\u5b57\u5143\uff1a\n< > / \\ : * ? \" |" },
    { "Repository.DuplicateFolderName_name", "\u540d\u7a31\u70ba \"{0}\" \u7684\u8cc7\u6599\u593e\u5df2\u7d93\u5b58\u5728" },
    { "Repository.ErrorDuringWritingToTempFile", "\u5617\u8a66\u5c07\u6a94\u6848\u5beb\u5165\u66ab\u5b58\u76ee\u9304\u6642\u767c\u751f\u932f\u8aa4" },
    { "Repository.ErrorDuringRetrieve", "\u5617\u8a66\u64f7\u53d6\u7269\u4ef6\u6642\u767c\u751f\u932f\u8aa4" },
    { "Repository.NoRetrieveObjectName", "\u8acb\u63d0\u4f9b\u8981\u64f7\u53d6\u7684\u7269\u4ef6" },
    { "Repository.NoVersionObjectName", "\u8acb\u63d0\u4f9b\u53ef\u986f\u793a\u7248\u672c\u7684\u7269\u4ef6" },
    { "Repository.NotSupportedType", "\u76ee\u524d\u53ea\u80fd\u64f7\u53d6\u8a9e\u6cd5/\u8f38\u51fa\u6a94" },
    { "Repository.CannotFindObjectName_name", "\u627e\u4e0d\u5230\u540d\u7a31\u70ba \"{0}\" \u7684\u7269\u4ef6" },
    { "Repository.NoRetrieveVersionSelected", "\u8acb\u9078\u53d6\u8981\u64f7\u53d6\u7684\u7248\u672c" },
    { "Repository.CannotRetrieveFileType_objectname", "\u7121\u6cd5\u64f7\u53d6 \"{0}\"\uff0c\u5305\u542b\u672a\u77e5\u7684\u6a94\u6848\u985e\u578b" },
    { "Repository.OutofMemory", "\u8a18\u61b6\u9ad4\u4e0d\u8db3\uff0c\u7121\u6cd5\u5132\u5b58\u6216\u64f7\u53d6\u7269\u4ef6\u3002" },
    { "Repository.MimetypeParseError", "\u5256\u6790 MIME \u985e\u578b\u6642\u767c\u751f\u932f\u8aa4" },
    { "Repository.StoreFileIsLocked", "\u6a94\u6848\u5df2\u9396\u5b9a" },
    { "Repository.StoreFileIsLockedMsg", "\u6a94\u6848\u300c{0}\u300d\u5df2\u7531\u5176\u4ed6\u4f7f\u7528\u8005\u9396\u5b9a\u3002\u8acb\u6309\u4e00\u4e0b\u300c\u78ba\u5b9a\u300d\u56de\u5230\u300c\u5132\u5b58\u300d\u5c0d\u8a71\u65b9\u584a\uff0c\u4e26\u4ee5\u4e0d\u540c\u7684\u540d\u7a31\u4f86\u5132\u5b58\u6a94\u6848\u3002" },
    { "Repository.NoRetrieveFolderName", "\u8acb\u63d0\u4f9b\u8981\u64f7\u53d6\u7684\u8cc7\u6599\u593e" },

    // Labels for the search result model
    { "ResultsTableModel.NameColumn", "\u540d\u7a31" },
    { "ResultsTableModel.FolderColumn", "\u8cc7\u6599\u593e" },
    { "ResultsTableModel.MimeTypeColumn", "\u985e\u578b" },
    { "ResultsTableModel.AuthorColumn", "\u4f5c\u8005" },
    { "ResultsTableModel.ModifiedColumn", "\u5df2\u4fee\u6539" },
    { "ResultsTableModel.VersionColumn", "\u7248\u672c" },
    { "ResultsTableModel.LabelColumn", "\u6a19\u8a18" },
    { "ResultsTableModel.CreatedColumn", "\u5df2\u5efa\u7acb" },

    // File Type collapsable model
    { "FileTypeCollapsableModel.FileType", "\u6a94\u6848\u985e\u578b(F)" },
    { "FileTypeCollapsableModel.FileType_key", "F" },
    { "FileTypeCollapsableModel.Restrict", "\u9650\u5236\u70ba\uff1a {0}" },
    { "FileTypeCollapsableModel.NoneSelected", "\u60a8\u5fc5\u9808\u9078\u53d6\u81f3\u5c11\u4e00\u500b\u6a94\u6848\u4ee5\u57f7\u884c\u9019\u9805\u641c\u5c0b\u3002" },

    // MetaData collapsable model
    { "MetaDataCollapsableModel.ToSearch", "\u8981\u641c\u5c0b\u7684\u4e2d\u7e7c\u8cc7\u6599(M)" },
    { "MetaDataCollapsableModel.ToSearch_key", "M" },
    { "MetaDataCollapsableModel.AllMetaData", "\u6240\u6709\u4e2d\u7e7c\u8cc7\u6599" },
    { "MetaDataCollapsableModel.FileName", "\u6a94\u6848\u540d\u7a31(N)" },
    { "MetaDataCollapsableModel.FileName_KEY", (int) 'N' },
    { "MetaDataCollapsableModel.Author", "\u4f5c\u8005(A)" },
    { "MetaDataCollapsableModel.Author_KEY", (int) 'A' },
    { "MetaDataCollapsableModel.Keywords", "\u95dc\u9375\u5b57(K)" },
    { "MetaDataCollapsableModel.Keywords_KEY", (int) 'K' },
    { "MetaDataCollapsableModel.Description", "\u8aaa\u660e(P)" },
    { "MetaDataCollapsableModel.Description_KEY", (int) 'P' },

    // Version selection
    { "VersionCollapsableModel.Version", "\u7248\u672c" },
    { "VersionCollapsableModel.Version_key", "\u7248\u672c" },
    { "MetaDataCollapsableModel.Latest", "\u6700\u65b0(L)" },
    { "MetaDataCollapsableModel.Latest_KEY", (int) 'L' },
    { "MetaDataCollapsableModel.All", "\u5168\u90e8(A)" },
    { "MetaDataCollapsableModel.All_KEY", (int) 'A' },

    // Results Panel
    { "ResultsPanel.DisplayMostRecent", "\u986f\u793a\u6700\u65b0\u7684\u7248\u672c(L)" },
    { "ResultsPanel.DisplayMostRecent_KEY", (int) 'L' },

    { "SearchPanel.NoRepositoryName", "\u7121" },

    // Search Terms Panel
    { "SearchTermsPanel.SearchTerms", "\u641c\u5c0b\u689d\u4ef6(T)" },
    { "SearchTermsPanel.SearchTerms_KEY", (int) 'T' },
    { "SearchTermsPanel.SearchButton", "\u641c\u5c0b(S)" },
    { "SearchTermsPanel.SearchButton_KEY", (int) 'S' },
    { "SearchTermsPanel.ResetButton", "\u91cd\u8a2d(R)" },
    { "SearchTermsPanel.ResetButton_KEY", (int) 'R' },

    // Calender
    { "Calender.selectDate", "\u8acb\u9078\u53d6\u65e5\u671f" },
    { "Calender.january", "\u4e00\u6708" },
    { "Calender.february", "\u4e8c\u6708" },
    { "Calender.march", "\u4e09\u6708" },
    { "Calender.april", "\u56db\u6708" },
    { "Calender.may", "\u4e94\u6708" },
    { "Calender.june", "\u516d\u6708" },
    { "Calender.july", "\u4e03\u6708" },
    { "Calender.august", "\u516b\u6708" },
    { "Calender.september", "\u4e5d\u6708" },
    { "Calender.october", "\u5341\u6708" },
    { "Calender.november", "\u5341\u4e00\u6708" },
    { "Calender.december", "\u5341\u4e8c\u6708" },    
    { "Calender.sunday", "\u9031\u65e5" },
    { "Calender.monday", "\u9031\u4e00" },
    { "Calender.tusday", "\u9031\u4e8c" },
    { "Calender.wednesday", "\u9031\u4e09" },
    { "Calender.thursday", "\u9031\u56db" },
    { "Calender.friday", "\u9031\u4e94" },
    { "Calender.saturday", "\u9031\u516d" },
    
    //PESFolde Dialog
    { "PESFoldeDialog.Title", "\u5132\u5b58\u5668\uff1a\u9078\u64c7\u8cc7\u6599\u593e" },
    { "PESFoldeDialog.Version.Tilte", "\u7248\u672c" },
    { "PESFoldeDialog.Retieve", "\u64f7\u53d6\u7248\u672c\uff1a" },
    { "PESFoldeDialog.StatusBar.Start", "\u958b\u59cb\u5f9e\u4f3a\u670d\u5668\u8b80\u53d6\u6240\u6709\u8cc7\u6599\u593e" },
    { "PESFoldeDialog.StatusBar.End", "\u5b8c\u6210\u5f9e\u4f3a\u670d\u5668\u8b80\u53d6\u6240\u6709\u8cc7\u6599\u593e" },
    { "PESFoldeDialogLabelTilte", "\u6a19\u8a18" },
    { "PESFoldeDialogRetieveLabel", "\u64f7\u53d6\u6a19\u8a18\uff1a" },
    { "PESFoldeDialog.SelectFolderbtn", "\u9078\u64c7\u8cc7\u6599\u593e" },
    //SelectDialog
    { "SelectDialog.LocalPath", "\u672c\u6a5f\u96fb\u8166" },
    { "SelectDialog.RemotePath", "\u5132\u5b58\u5668" },
    { "SelectDialog.Title", "\u7bc4\u672c\u8207\u6a23\u5f0f\u8868" },
    { "SelectDialog.LocalLabel", "\u8a2d\u5b9a\u7bc4\u672c\u8207\u6a23\u5f0f\u8868\u7684\u4f4d\u7f6e" },
    { "SelectDialog.RemoteLabel", "\u8acb\u6307\u5b9a\u8cc7\u6599\u593e" },
    { "SelectDialog.Import", "\u532f\u5165" },
    { "SelectDialog.Folder", "\u8cc7\u6599\u593e" },
    
    // default 'remote access' message strings
    { "startGet", "\u958b\u59cb\u53d6\u5f97\uff1a {0}" },
    { "endGet", "\u7d50\u675f\u53d6\u5f97\uff1a {0}" },

    // message dialog string
    { "infoMessage", "\u8cc7\u8a0a\u8a0a\u606f" },
    { "notShowMessage", "\u4e0d\u8981\u518d\u986f\u793a\u6b64\u8a0a\u606f\u3002" },

    // info message for adding elements
    { "showInfoForAddingElements", "\u5df2\u65b0\u589e\u7684\u5143\u7d20\u662f\u73fe\u6709\u5143\u7d20\u7684\u8907\u672c\uff0c\u4f9d\u7167\u9810\u8a2d\u6703\u8207\u539f\u59cb\u5143\u7d20\u5177\u5099\u76f8\u540c\u5167\u5bb9\u3002" },

    // info message for extracting template
    { "showInfoForExtractingTemplate", "\u5df2\u8403\u53d6\u7684\u7bc4\u672c\uff1a {0}\u3002\n\n\u5df2\u53ef\u5728\u5efa\u7acb\u65b0\u8996\u89ba\u5316\u6642\u3001\u5f9e\u652f\u63f4\u7522\u54c1\u4f7f\u7528\u300c\u5716\u677f\u7bc4\u672c\u9078\u64c7\u5668\u300d\u6642\u4f7f\u7528\u7bc4\u672c\u3002" },

    // info message for extracting stylesheet
    { "showInfoForExtractingStylesheet", "\u5df2\u8403\u53d6\u7684\u6a23\u5f0f\u8868\uff1a {0}\u3002\n\n\u5df2\u53ef\u5728\u5207\u63db\u6a23\u5f0f\u6642\u4f7f\u7528\u6a23\u5f0f\u8868\u3002" },

    // info message that GPL pane turns to empty after any action in GUI
    { "showInfoForGplPaneTurnsToEmpty", "\u60a8\u5728\u5716\u5f62\u4ecb\u9762\u4e2d\u6240\u505a\u7684\u8b8a\u66f4\u6703\u6e05\u9664 ViZml/GPL \u8abf\u8272\u76e4\u4e2d\u7684 GPL\u3002\u70ba\u4e86\u5fa9\u539f\u4e0a\u6b21\u7684\u8b8a\u66f4\u4e26\u9084\u539f GPL\uff0c\u8acb\u5728\u529f\u80fd\u8868\u4e2d\u9078\u64c7\u300c\u7de8\u8f2f\u300d>\u300c\u5fa9\u539f\u300d\u3002" },

    // default prompt messages
    { "promptRequired", "<html>\u53c3\u6578\u5fc5\u9808\u6a19\u6709 <span style=\"color: red;\">*</span>\u3002</html>" },
    { "promptDialogTitle", "\u63d0\u793a" },
    { "promptNone", "(\u7121)" },

    // report design without data sets
    { "reportNoDataSetMessage", "\u5831\u544a\u8a2d\u8a08\u672a\u5b9a\u7fa9\u4efb\u4f55\u8cc7\u6599\u96c6\u3002 \u8acb\u53c3\u95b1 PASW BIRT \n\u5831\u544a\u8a2d\u8a08\u5668\u8aaa\u660e\u6587\u4ef6\uff0c\u4ee5\u53d6\u5f97\u95dc\u65bc\u5728\u5831\u544a\u8a2d\u8a08\u4e2d\u5b9a\u7fa9\u8cc7\u6599\u96c6\u7684\u8cc7\u8a0a\u3002" },
    { "reportNoDataSetTitle", "\u6c92\u6709\u8cc7\u6599\u96c6" }
  };
}
