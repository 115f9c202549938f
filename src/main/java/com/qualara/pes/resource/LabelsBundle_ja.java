package com.qualara.pes.resource;

import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

/**
 * ResourceBundle for editable resources (such as labels and images) that need
 * to change based on locale.
 *
 *
 */
public class LabelsBundle_ja extends ListResourceBundle {

    /**
     * Folder prefix joined directly onto each image file name, so it has to keep its trailing
     * slash. For example, IMAGES_DIR + "syntax.gif" gives "com/qualara/pes/images/syntax.gif". It has
     * no leading slash, so the result reads as a path within the class path, not an absolute file
     * path.
     */
    public static final String IMAGES_DIR = "com/qualara/pes/images/"; //$NON-NLS-1$

    /**
     * ListResourceBundle calls this the first time a key is looked up and builds its lookup map
     * from the pairs. Each inner array is a {key, value} pair. A null key or null value makes that
     * build throw a NullPointerException. If a key appears twice, only one of the values survives,
     * and nothing reports the duplicate.
     */
    @Override
    public Object[][] getContents() {
        // This returns the shared static array itself, not a copy. Once the bundle has built its
        // map, later changes to this array are not seen by lookups.
        return contents;
    }

    /**
     * This is the Japanese table for the LabelsBundle family; the "_ja" suffix on the class name
     * is what ties it to the ja locale. Any key missing here is looked up in the parent bundle for
     * the base name, under the normal ResourceBundle fallback. Values come in three kinds.
     * "_IMAGE" entries are resource path strings, and two keys share output.gif. "_KEY" entries
     * are Integer KeyEvent codes, boxed either explicitly or by autoboxing. Every other entry is a
     * String. So the "_KEY" entries must be read with getObject, because getString throws
     * ClassCastException on an Integer. The lower-case "_key" entries are Strings, not Integers.
     * Each mnemonic code is meant to match the letter shown in parentheses in its label, for
     * example "(S)" and VK_S. Text with {0}, {0,number,integer} or {0,date,medium} uses
     * MessageFormat pattern syntax. In those strings a single quote would start quoted text, and
     * the placeholder count must match the arguments given.
     */
    static final Object[][] contents = {


            {"DescriptorRendererHelper.spssSyntax_IMAGE",IMAGES_DIR+"syntax.gif"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"DescriptorRendererHelper.spssOutputViewer_IMAGE",IMAGES_DIR+"output.gif"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"DescriptorRendererHelper.spssOutputDraft_IMAGE",IMAGES_DIR+"draft.gif"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"DescriptorRendererHelper.spssData_IMAGE",IMAGES_DIR+"data.gif"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"DescriptorRendererHelper.spssCsplan_IMAGE",IMAGES_DIR+"csplan.gif"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"DescriptorRendererHelper.spssCsaplan_IMAGE",IMAGES_DIR+"csaplan.gif"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"DescriptorRendererHelper.spssXml_IMAGE",IMAGES_DIR+"xml.gif"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"DescriptorRendererHelper.spssSgt_IMAGE",IMAGES_DIR+"sgt.gif"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"DescriptorRendererHelper.spssSpv_IMAGE",IMAGES_DIR+"output.gif"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"DescriptorRendererHelper.spssSpw_IMAGE",IMAGES_DIR+"publish.gif"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"DescriptorRendererHelper.customDialogPackageType_IMAGE",IMAGES_DIR+"uibuilder16.gif"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"DescriptorRendererHelper.extensionBundleType_IMAGE",IMAGES_DIR+"spe.gif"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"ResourceView.object_IMAGE",IMAGES_DIR+"object.gif"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"PESBrowser.hiddenFrame_IMAGE",IMAGES_DIR+"spssmgr.gif"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"StorePanel.calendar_IMAGE",IMAGES_DIR+"calendar.gif"}, //$NON-NLS-1$ //$NON-NLS-2$

            {"BrowsePanel.repository","リポジトリ:"}, //$NON-NLS-1$
            {"BrowsePanel.saveIn","ファイルの保存場所(S):"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"BrowsePanel.saveIn_KEY",new Integer(KeyEvent.VK_S)}, //$NON-NLS-1$
            {"BrowsePanel.upFolder_TOOLTIP","上のフォルダ"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"BrowsePanel.newFolder_TOOLTIP","新しいフォルダ"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"BrowsePanel.objectName","ファイル名(N):"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"BrowsePanel.objectName_KEY", new Integer(KeyEvent.VK_N)}, //$NON-NLS-1$
            {"BrowsePanel.desc","説明(D)："}, //$NON-NLS-1$ //$NON-NLS-2$
            {"BrowsePanel.desc_KEY", new Integer(KeyEvent.VK_D)}, //$NON-NLS-1$
            {"BrowsePanel.keyword","キーワード(K):"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"BrowsePanel.keyword_KEY", new Integer(KeyEvent.VK_K)}, //$NON-NLS-1$
            {"BrowsePanel.version","バージョン(V):"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"BrowsePanel.version_KEY", new Integer(KeyEvent.VK_V)}, //$NON-NLS-1$
            {"BrowsePanel.objectType","種類を指定して保存(T):"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"BrowsePanel.objectType_KEY", new Integer(KeyEvent.VK_T)}, //$NON-NLS-1$

            {"ButtonPanel.ok","OK"}, //$NON-NLS-1$
            {"ButtonPanel.cancel","キャンセル"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"ButtonPanel.help","ヘルプ"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"ButtonPanel.store","格納"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"ButtonPanel.retrieve","取得(R)"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"ButtonPanel.retrieve_KEY", new Integer(KeyEvent.VK_R)}, //$NON-NLS-1$
            {"ButtonPanel.continue","続行"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"ButtonPanel.paste","貼り付け(P)"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"ButtonPanel.paste_KEY", new Integer(KeyEvent.VK_P)}, //$NON-NLS-1$
            {"ButtonPanel.open.locked","ロックして開く"}, //$NON-NLS-1$
            {"ButtonPanel.inquire","..."}, //$NON-NLS-1$ //$NON-NLS-2$

            // Inquire dialog
            {"BrowsePanel.location","位置"}, //$NON-NLS-1$
            {"BrowsePanel.information","情報"}, //$NON-NLS-1$
            {"BrowsePanel.topics","トピック"}, //$NON-NLS-1$
            {"BrowsePanel.security","セキュリティ"}, //$NON-NLS-1$
            {"BrowsePanel.embeded","データが埋め込まれたまま保存"}, //$NON-NLS-1$


            // Server Dialog

            {"ServerDialog.title", "リポジトリ: サーバー"}, //$NON-NLS-1$ //$NON-NLS-2$

            // Credentials Dialog
            {"CredentialsDialog.title", "リポジトリ: 資格情報"}, //$NON-NLS-1$ //$NON-NLS-2$

            // LoginDialog

            {"LoginDialog.title", "リポジトリ: 接続"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"LoginDialog.pes", "リポジトリ(R):"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"LoginDialog.pes_KEY", new Integer(KeyEvent.VK_R)}, //$NON-NLS-1$
            {"LoginDialog.port", "ポート(P):"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"LoginDialog.port_KEY", new Integer(KeyEvent.VK_P)}, //$NON-NLS-1$
            {"LoginDialog.userId", "ユーザー ID(U):"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"LoginDialog.userId_KEY", new Integer(KeyEvent.VK_U)}, //$NON-NLS-1$
            {"LoginDialog.password", "パスワード(W):"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"LoginDialog.password_KEY", new Integer(KeyEvent.VK_W)}, //$NON-NLS-1$
            {"LoginDialog.domain", "ドメイン(D):"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"LoginDialog.domain_KEY", new Integer(KeyEvent.VK_D)}, //$NON-NLS-1$
            {"LoginDialog.provider", "プロバイダ:"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"LoginDialog.useSSL", "接続をセキュリティで保護(S)"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"LoginDialog.useSSL_KEY", new Integer(KeyEvent.VK_S)}, //$NON-NLS-1$
            {"LoginDialog.setAsDefault", "リポジトリとユーザー ID を記憶(M)"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"LoginDialog.setAsDefault_KEY", new Integer(KeyEvent.VK_M)}, //$NON-NLS-1$
            {"LoginDialog.invalidPort", "無効なポート番号"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"LoginDialog.invalidLogin", "リポジトリへの接続を確立できませんでした。ログイン情報をチェックして、再度接続してください。"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"LoginDialog.curConnection", "現在の接続 {0}"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"LoginDialog.NoneRepositoryValue","なし"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"LoginDialog.forceCredentialsDialog", "資格情報を設定"}, //$NON-NLS-1$ //$NON-NLS-2$


            // Store Dialog

            {"StoreDialog.title", "リポジトリ: 格納 {0}"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"StorePanel.versionLabel", "バージョン ラベル(L):"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"StorePanel.versionLabel_KEY", new Integer(KeyEvent.VK_L)}, //$NON-NLS-1$
            {"StorePanel.latest","最新"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"StorePanel.titleF","表題(T):"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"StorePanel.titleF_KEY", new Integer(KeyEvent.VK_T)}, //$NON-NLS-1$
            {"StorePanel.author","作成者(A):"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"StorePanel.author_KEY", new Integer(KeyEvent.VK_A)}, //$NON-NLS-1$
            {"StorePanel.expiration","期限:"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"StorePanel.expireNone","なし"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"StorePanel.expireDate","日付:"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"StorePanel.topics","トピック(T):"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"StorePanel.topics_KEY",new Integer(KeyEvent.VK_T)}, //$NON-NLS-1$
            {"StorePanel.add","追加(A)..."}, //$NON-NLS-1$ //$NON-NLS-2$
            {"StorePanel.add_KEY", new Integer(KeyEvent.VK_A)}, //$NON-NLS-1$
            {"StorePanel.delete","削除(D)"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"StorePanel.delete_KEY", new Integer(KeyEvent.VK_D)}, //$NON-NLS-1$
            {"StorePanel.modify","修正(M)..."}, //$NON-NLS-1$ //$NON-NLS-2$
            {"StorePanel.modify_KEY", new Integer(KeyEvent.VK_M)}, //$NON-NLS-1$
            {"StorePanel.security","セキュリティ(S):"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"StorePanel.security_KEY", new Integer(KeyEvent.VK_S)}, //$NON-NLS-1$
            {"StorePanel.principal","主成分"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"StorePanel.permissions","アクセス許可"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"StorePanel.permissions.read","読み取り"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"StorePanel.permissions.write","書き込み"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"StorePanel.permissions.delete", "削除"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"StorePanel.permissions.modify","修正"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"StorePanel.permissions.modifyPermissions","アクセス許可を修正"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"StorePanel.permissions.owner","所有者"}, //$NON-NLS-1$ //$NON-NLS-2$



            // AddLabelDialog

            {"AddLabelDialog.title", "新しいラベルを追加"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"AddLabelDialog.label", "新しいラベルを入力:"}, //$NON-NLS-1$ //$NON-NLS-2$



            // TopicChooserDialog

            {"TopicChooserDialog.title", "トピックを追加"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"TopicChooserDialog.selectATopic","ファイルに割り当てるトピックを選択:"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"TopicChooserDialog.topics","トピック"}, //$NON-NLS-1$ //$NON-NLS-2$


            // SelectUserOrGroupDialog

            {"SelectUserOrGroupDialog.title", "ユーザーまたはグループを選択"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"SelectUserOrGroupDialog.select", "プロバイダを選択:"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"SelectUserOrGroupDialog.find", "検索:"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"SelectUserOrGroupDialog.search", "検索"}, //$NON-NLS-1$ //$NON-NLS-2$


            // ModifyPermissionsDialog

            {"ModifyPermissionsDialog.title", "セキュリティ: アクセス許可を修正"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"ModifyPermissionsDialog.owner", "所有者"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"ModifyPermissionsDialog.read", "読み取り"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"ModifyPermissionsDialog.write", "書き込み"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"ModifyPermissionsDialog.delete", "削除"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"ModifyPermissionsDialog.modify", "アクセス許可を修正"}, //$NON-NLS-1$ //$NON-NLS-2$

            // Retrieve Dialog

            {"RetrieveDialog.title", "リポジトリ: 接続 {0}"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"RetrievePanel.lookIn", "検索対象(L):"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"RetrievePanel.lookIn_KEY", new Integer(KeyEvent.VK_L)}, //$NON-NLS-1$
            {"RetrievePanel.fileType", "ファイルの種類(T)"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"RetrievePanel.fileType_KEY", new Integer(KeyEvent.VK_T)}, //$NON-NLS-1$
            {"RetrievePanel.SelectVersion", "バージョン(V)..."}, //$NON-NLS-1$ //$NON-NLS-2$
            {"RetrievePanel.SelectVersion_KEY", new Integer(KeyEvent.VK_V)}, //$NON-NLS-1$
            {"RetrievePanel.datasetName", "データセット名"}, //$NON-NLS-1$ //$NON-NLS-2$


            // Search Dialog
            {"SearchDialog.title", "リポジトリ: 読み込み/検索"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"SearchDialog.foldersTab", "フォルダ"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"SearchDialog.searchTab", "検索"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"SearchDialog.retrieveFilebtn", "ファイルを取得"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"SearchDialog.retrieveFileVersionbtn", "ファイル バージョンを取得"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"SearchDialog.cancelbtn", "キャンセル"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"SearchDialog.helpbtn", "ヘルプ"}, //$NON-NLS-1$ //$NON-NLS-2$


            // Search Controls
            {"SearchControlsPanel.searchall", "すべてのフィールドを検索(A)"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"SearchControlsPanel.searchall_KEY", new Integer(KeyEvent.VK_A)}, //$NON-NLS-1$ //$NON-NLS-2$
            {"SearchControlsPanel.restrictsearch", "検索を制限する(E)"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"SearchControlsPanel.restrictsearch_KEY", new Integer(KeyEvent.VK_E)}, //$NON-NLS-1$ //$NON-NLS-2$
            {"SearchControlsPanel.containany", "検索語のいずれかを含む"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"SearchControlsPanel.containall", "すべての検索語を含む"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"SearchControlsPanel.searchbtn", "検索(S)"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"SearchControlsPanel.searchbtn_KEY", new Integer(KeyEvent.VK_S)}, //$NON-NLS-1$ //$NON-NLS-2$
            {"SearchControlsPanel.objectTypes", "オブジェクトの種類(T)"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"SearchControlsPanel.objectTypes_KEY", new Integer(KeyEvent.VK_T)}, //$NON-NLS-1$ //$NON-NLS-2$
            {"SearchControlsPanel.title", "タイトル(I)"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"SearchControlsPanel.title_KEY", new Integer(KeyEvent.VK_I)}, //$NON-NLS-1$ //$NON-NLS-2$
            {"SearchControlsPanel.label", "ラベル(L)"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"SearchControlsPanel.label_KEY", new Integer(KeyEvent.VK_L)}, //$NON-NLS-1$ //$NON-NLS-2$
            {"SearchControlsPanel.dates", "日付(D)"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"SearchControlsPanel.dates_KEY", new Integer(KeyEvent.VK_D)}, //$NON-NLS-1$ //$NON-NLS-2$
            {"SearchControlsPanel.author", "作成者(U)"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"SearchControlsPanel.author_KEY", new Integer(KeyEvent.VK_U)}, //$NON-NLS-1$ //$NON-NLS-2$
            {"SearchControlsPanel.keywords", "キーワード(K) "}, //$NON-NLS-1$ //$NON-NLS-2$
            {"SearchControlsPanel.keywords_KEY", new Integer(KeyEvent.VK_K)}, //$NON-NLS-1$ //$NON-NLS-2$
            {"SearchControlsPanel.indexedContent", "索引付けされた内容(C)"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"SearchControlsPanel.indexedContent_KEY", new Integer(KeyEvent.VK_C)}, //$NON-NLS-1$ //$NON-NLS-2$
            {"SearchControlsPanel.description", "説明(N)"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"SearchControlsPanel.description_KEY", new Integer(KeyEvent.VK_N)}, //$NON-NLS-1$ //$NON-NLS-2$
            {"SearchControlsPanel.typeOptions", "種類のオプション"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"SearchControlsPanel.dates.title", "作成または修正された文書"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"SearchControlsPanel.dates.onOrBefore", "以前"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"SearchControlsPanel.dates.between", "間"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"SearchControlsPanel.dates.onOrAfter", "以後"}, //$NON-NLS-1$ //$NON-NLS-2$



            // Search Details
            {"SearchDetailsPanel.name", "名前: "}, //$NON-NLS-1$ //$NON-NLS-2$
            {"SearchDetailsPanel.version", "バージョン: "}, //$NON-NLS-1$ //$NON-NLS-2$
            {"SearchDetailsPanel.label", "ラベル: "}, //$NON-NLS-1$ //$NON-NLS-2$
            {"SearchDetailsPanel.createdBy", "作成者: "}, //$NON-NLS-1$ //$NON-NLS-2$
            {"SearchDetailsPanel.modifiedDate", "修正日付: "}, //$NON-NLS-1$ //$NON-NLS-2$
            {"SearchDetailsPanel.keywords", "キーワード: "}, //$NON-NLS-1$ //$NON-NLS-2$
            {"SearchDetailsPanel.description", "説明: "}, //$NON-NLS-1$ //$NON-NLS-2$


            // Calendar Panel

            {"IDS_CALENDAR_SELECT_DATE", "日付を選択"}, //$NON-NLS-1$ //$NON-NLS-2$

            // Calendar panel - months of the year
            {"IDS_CALENDAR_JANUARY","1 月"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"IDS_CALENDAR_FEBRUARY","2 月"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"IDS_CALENDAR_MARCH","3 月"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"IDS_CALENDAR_APRIL","4 月"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"IDS_CALENDAR_MAY","5 月"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"IDS_CALENDAR_JUNE","6 月"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"IDS_CALENDAR_JULY","7 月"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"IDS_CALENDAR_AUGUST","8 月"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"IDS_CALENDAR_SEPTEMBER","9 月"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"IDS_CALENDAR_OCTOBER","10 月"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"IDS_CALENDAR_NOVEMBER","11 月"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"IDS_CALENDAR_DECEMBER","12 月"}, //$NON-NLS-1$ //$NON-NLS-2$

            // Calendar panel - days of the week
            {"IDS_CALENDAR_SUNDAY","日"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"IDS_CALENDAR_MONDAY","月"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"IDS_CALENDAR_TUESDAY","火"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"IDS_CALENDAR_WEDNESDAY","水"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"IDS_CALENDAR_THURSDAY","木"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"IDS_CALENDAR_FRIDAY","金"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"IDS_CALENDAR_SATURDAY","土"}, //$NON-NLS-1$ //$NON-NLS-2$



            // ***************************************************************** //
            // File Version Selector Dialog                                      //
            // ***************************************************************** //
            {"FileVersionSelectionDialog.title", "リポジトリ: バージョンの選択"}, //$NON-NLS-1$ //$NON-NLS-2$


            // ***************************************************************** //
            // File Versions Panel                                               //
            // ***************************************************************** //
            {"FileVersionsPanel.TableLabel", "ファイルのバージョン"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"FileVersionsPanel.ObjectSizeKB", "{0} KB"}, //$NON-NLS-1$ //$NON-NLS-2$

            // ***************************************************************** //
            // File Version Table Model                                          //
            // ***************************************************************** //
            {"FileVersionTableModel.Name", "名前"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"FileVersionTableModel.Type", "種類"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"FileVersionTableModel.Size", "サイズ"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"FileVersionTableModel.Label", "ラベル"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"FileVersionTableModel.Version", "バージョン"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"FileVersionTableModel.LastModified", "最終変更日時"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"FileVersionTableModel.Author", "作成者"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"FileVersionTableModel.Folder", "フォルダ"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"FileVersionTableModel.Latest", "最新"}, //$NON-NLS-1$ //$NON-NLS-2$


            // ***************************************************************** //
            // File Object Version Table Model                                   //
            // ***************************************************************** //
            {"FileObjectVersionsTableModel.Version", "バージョン"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"FileObjectVersionsTableModel.Label", "ラベル"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"FileObjectVersionsTableModel.Size", "サイズ"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"FileObjectVersionsTableModel.CreationDate", "作成日"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"FileObjectVersionsTableModel.CreatedBy", "作成者"}, //$NON-NLS-1$ //$NON-NLS-2$

            // ****************************************************************//
            // Object Information
            // ****************************************************************//

            {"ObjectInformation.ObjectSelection_count", "({0} 項目 が選択されました)"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"ObjectInformation.FileObjectHeader", "選択したファイルの情報:"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"ObjectInformation.FileVersionHeader", "選択したバージョンの情報:"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"ObjectInformation.ObjectName_name", "名前: {0}"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"ObjectInformation.VersionsFound_count", "バージョンの検索結果: {0,number,integer}"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"ObjectInformation.VersionName_name", "バージョン: {0}"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"ObjectInformation.VersionLabel_name", "ラベル: {0}"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"ObjectInformation.CreationDate_date", "作成日: {0,date,medium}"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"ObjectInformation.CreatedBy_text", "作成者: {0}"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"ObjectInformation.LastModifiedDate_date", "最終変更日: {0,date,medium}"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"ObjectInformation.LastModifiedBy_text", "最終変更者: {0}"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"ObjectInformation.Description_text", "説明: {0}"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"ObjectInformation.Keywords_text", "キーワード: {0}"}, //$NON-NLS-1$ //$NON-NLS-2$


            // ****************************************************************//
            // Repository File Type
            // ****************************************************************//
            {"RepositoryFileType.anyType", "すべてのファイル"}, //$NON-NLS-1$ //$NON-NLS-2$


            // ****************************************************************//
            // Repository File Version
            // ****************************************************************//
            {"RepositoryFileVersion.noLabel", "(なし)"}, //$NON-NLS-1$ //$NON-NLS-2$


            // ****************************************************************//
            // Descriptor Renderer Helper
            // ****************************************************************//
            {"DescriptorRendererHelper.spssSyntax", "Statistics シンタックス"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"DescriptorRendererHelper.spssData", "Statistics データ"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"DescriptorRendererHelper.spssOutputViewer", "Statistics の過去の出力"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"DescriptorRendererHelper.spssOutputDraft", "Statistics ドラフト"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"DescriptorRendererHelper.spssCsplan", "コンプレックス サンプルの計画"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"DescriptorRendererHelper.spssCsaplan", "コンプレックス サンプルの分析計画"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"DescriptorRendererHelper.spssSgt", "Statistics グラフのテンプレート"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"DescriptorRendererHelper.spssXml", "拡張マークアップ言語"}, //$NON-NLS-1$ //$NON-NLS-2$

            {"DescriptorRendererHelper.spssSpv", "Statistics 出力"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"DescriptorRendererHelper.spssSpw", "公開された Statistics 出力"}, //$NON-NLS-1$ //$NON-NLS-2$

            {"DescriptorRendererHelper.modelFileType", "モデル"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"DescriptorRendererHelper.pythonScriptType", "Python スクリプト"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"DescriptorRendererHelper.saxScriptType", "Statistics スクリプト"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"DescriptorRendererHelper.winWrapBasicType", "Winwrap Basic"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"DescriptorRendererHelper.customDialogPackageType", "カスタム ダイアログ パッケージ"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"DescriptorRendererHelper.productionJobType", "Statistics バッチ ジョブ"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"DescriptorRendererHelper.extensionBundleType", "拡張バンドル"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"RepositoryFileType.outputTitle", "出力"}, //$NON-NLS-1$ //$NON-NLS-2$


            // Repository Commands
            {"RepositoryCommand.RenameFolder.LABEL", "フォルダ名の変更"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"RepositoryCommand.NewFolder.newFolderName", "新しいフォルダ"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"RepositoryCommand.NewFolder.LABEL", "新しいフォルダ"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"RepositoryCommand.SelectVersion.SelectorTitle", "バージョンを選択"}, //$NON-NLS-1$ //$NON-NLS-2$


            // Error Messages
            {"ErrorMessage", "エラー"}, //$NON-NLS-1$ //$NON-NLS-2$

            // Repository Client Generic Errors
            {"Repository.CannotAccessRepository", "リポジトリに接続できません"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"Repository.CannotAccessRepository_name", " \"{0}\" にあるリポジトリに接続できません"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"Repository.ResourceNotFound", "リポジトリのオブジェクトが見つかりませんでした"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"Repository.ResourceNotFound_name", "リポジトリの \"{0}\" が見つかりませんでした"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"Repsoitory.ErrorAccessingRepository", "リポジトリへのアクセス中にエラーが発生しました"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"Repository.ResourceAuthorizationException", "この操作を実行する権限がありません"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"Repository.ResourceAuthorizationException_name", "\"{0}\" でこの操作を実行する権限がありません"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"Repository.DuplicateObjectNameException", "指定された名前のオブジェクトはすでに存在しています"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"Repository.DuplicateObjectNameException_name", "\"{0}\" というオブジェクトはすでに存在しています"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"Repository.accessError", "リポジトリにアクセスできません"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"Repository.GenericError", "リポジトリの操作中にエラーが発生しました"}, //$NON-NLS-1$ //$NON-NLS-2$

            // Repository Store Errors
            {"Repository.StoreRequiresFileOrName", "既存のファイル名を選択するか、ファイル名を入力してください"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"Repository.IllegalObjectName", "次の文字はオブジェクト名に使用できません。\n< > / \\ : * ? \" |"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"Repository.CannotOverwriteDifferentFileType_current_new", "\"{0}\"\n の種類のオブジェクトは\"{1}\"の種類のオブジェクトと置き換えられません"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"Repository.NoWritePermission", "書き込み/格納の権限がありません"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"Repository.ErrorDuringStore", "オブジェクトの格納中にエラーが発生しました"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"Repository.ErrorDuringOpenFolder", "フォルダを開いているときにエラーが発生しました"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"RepositoryCommand.StoreVersion.overwriteLaterVersion_name", "格納中のバージョン \"{0}\" は、最新バージョンではありません。\nより新しいバージョンに置き換えますか?"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"RepositoryCommand.StoreVersion.overwriteLaterDate_name", "\"{0}\" は取得後に変更されています。\nより新しいバージョンに置き換えますか?"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"RepositoryCommand.RenameFolder.newFolderName_name", "フォルダ \"{0}\" の新しい名前"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"Repository.InvalidName_name", "\"{0}\" は有効な名前ではありません"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"Repository.IllegalFolderName", "次の文字はフォルダ名に使用できません。\n< > / \\ : * ? \" |"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"Repository.DuplicateFolderName_name", "\"{0}\" というフォルダはすでに存在しています"}, //$NON-NLS-1$ //$NON-NLS-2$

            // Repository Retrieve Errors
            {"Repository.ErrorDuringWritingToTempFile", "テンポラリ ディレクトリにファイルを書き込み中にエラーが発生しました"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"Repository.ErrorDuringRetrieve", "オブジェクトの取得中にエラーが発生しました"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"Repository.NoRetrieveObjectName", "取得するオブジェクトを指定してください"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"Repository.NoVersionObjectName", "バージョンを表示するオブジェクトを指定してください"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"Repository.NotSupportedType", "現在取得できるのは、シンタックス ファイル/出力ファイルのみです"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"Repository.CannotFindObjectName_name", "オブジェクト \"{0}\" が見つかりません"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"Repository.NoRetrieveVersionSelected", "取得するバージョンを選択してください"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"Repository.CannotRetrieveFileType_objectname", "\"{0}\" は、ファイルの種類が不明なため取得できません"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"Repository.OutofMemory", "オブジェクトを取得するためのメモリが不足しています。"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"Repository.MimetypeParseError", "MIME の種類を解析中にエラーが発生しました"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"Repository.StoreFileIsLocked", "ファイルがロックされています"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"Repository.StoreFileIsLockedMsg", "ファイル「{0}」は別のユーザーによってロックされています。[格納] ダイアログに戻って別の名前でファイルを保存するには [OK] をクリックしてください。"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"Repository.NoRetrieveFolderName", "取得するフォルダを指定してください"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"Repository.StoreFileLabelExists", "現在存在していないバージョンを入力してください。"}, //$NON-NLS-1$ //$NON-NLS-2$

            // Results Table Model
            {"ResultsTableModel.NameColumn", "名前"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"ResultsTableModel.FolderColumn", "フォルダ"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"ResultsTableModel.MimeTypeColumn", "種類"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"ResultsTableModel.AuthorColumn", "作成者"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"ResultsTableModel.ModifiedColumn", "更新日"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"ResultsTableModel.VersionColumn", "改訂版"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"ResultsTableModel.LabelColumn", "ラベル"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"ResultsTableModel.CreatedColumn", "作成済み"}, //$NON-NLS-1$ //$NON-NLS-2$

            // File type collapsible model
            {"FileTypeCollapsableModel.FileType", "ファイルの種類"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"FileTypeCollapsableModel.FileType_key", "F"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"FileTypeCollapsableModel.Restrict", "制限: {0}"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"FileTypeCollapsableModel.NoneSelected", "この検索を実行するには、少なくとも 1 つのファイルの種類を選択する必要があります。"}, //$NON-NLS-1$ //$NON-NLS-2$

            // Meta data collapsible
            {"MetaDataCollapsableModel.ToSearch", "検索するメタデータ(M)"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"MetaDataCollapsableModel.ToSearch_key", "M"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"MetaDataCollapsableModel.AllMetaData", "すべてのメタデータ"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"MetaDataCollapsableModel.FileName", "ファイル名(N)"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"MetaDataCollapsableModel.FileName_KEY", KeyEvent.VK_N}, //$NON-NLS-1$
            {"MetaDataCollapsableModel.Author", "作成者(A)"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"MetaDataCollapsableModel.Author_KEY", KeyEvent.VK_A}, //$NON-NLS-1$
            {"MetaDataCollapsableModel.Keywords", "キーワード(K)"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"MetaDataCollapsableModel.Keywords_KEY", KeyEvent.VK_K}, //$NON-NLS-1$
            {"MetaDataCollapsableModel.Description", "説明(P)"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"MetaDataCollapsableModel.Description_KEY", KeyEvent.VK_P}, //$NON-NLS-1$

            // Version collapsible
            {"VersionCollapsableModel.Version", "改訂版"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"VersionCollapsableModel.Version_key", "改訂版"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"MetaDataCollapsableModel.Latest", "最新(L)"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"MetaDataCollapsableModel.Latest_KEY", KeyEvent.VK_L}, //$NON-NLS-1$
            {"MetaDataCollapsableModel.All", "すべて(A)"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"MetaDataCollapsableModel.All_KEY", KeyEvent.VK_A}, //$NON-NLS-1$

            // Results Panel
            {"ResultsPanel.DisplayMostRecent", "最新の改訂版を表示(L)"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"ResultsPanel.DisplayMostRecent_KEY", KeyEvent.VK_L}, //$NON-NLS-1$

            // Search Panel
            {"SearchPanel.NoRepositoryName", "なし"}, //$NON-NLS-1$ //$NON-NLS-2$

            // Search Terms Panel
            {"SearchTermsPanel.SearchTerms", "検索語(T)"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"SearchTermsPanel.SearchTerms_KEY", KeyEvent.VK_T}, //$NON-NLS-1$
            {"SearchTermsPanel.SearchButton", "検索(S)"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"SearchTermsPanel.SearchButton_KEY", KeyEvent.VK_S}, //$NON-NLS-1$
            {"SearchTermsPanel.ResetButton", "戻す(R)"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"SearchTermsPanel.ResetButton_KEY", KeyEvent.VK_R}, //$NON-NLS-1$


            // Calender Dialog
            {"Calender.selectDate", "日付を選択"}, //$NON-NLS-1$ //$NON-NLS-2$

            // Calender months
            {"Calender.january","1 月"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"Calender.february","2 月"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"Calender.march","3 月"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"Calender.april","4 月"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"Calender.may","5 月"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"Calender.june","6 月"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"Calender.july","7 月"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"Calender.august","8 月"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"Calender.september","9 月"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"Calender.october","10 月"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"Calender.november","11 月"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"Calender.december","12 月"}, //$NON-NLS-1$ //$NON-NLS-2$

            // Calender days
            {"Calender.sunday","日"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"Calender.monday","月"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"Calender.tusday","火"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"Calender.wednesday","水"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"Calender.thursday","木"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"Calender.friday","金"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"Calender.saturday","土"}, //$NON-NLS-1$ //$NON-NLS-2$

            // Folder Tab

            {"PESFoldeDialog.Title", "リポジトリ: フォルダを選択"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"PESFoldeDialog.Version.Tilte", "バージョン"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"PESFoldeDialog.Retieve", "バージョンを取得:"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"PESFoldeDialog.StatusBar.Start", "サーバーのすべてのフォルダの読み込みの開始"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"PESFoldeDialog.StatusBar.End", "サーバーのすべてのフォルダの読み込みの終了"}, //$NON-NLS-1$ //$NON-NLS-2$

            // Label Tab
            {"PESFoldeDialogLabelTilte", "ラベル"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"PESFoldeDialogRetieveLabel", "ラベルを取得:"}, //$NON-NLS-1$ //$NON-NLS-2$

            // Generel
            {"PESFoldeDialog.SelectFolderbtn", "フォルダを選択"}, //$NON-NLS-1$ //$NON-NLS-2$

            // TemplateStylesheet dialog

            {"SelectDialog.LocalPath","ローカル コンピュータ"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"SelectDialog.RemotePath","リポジトリ"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"SelectDialog.Title","テンプレートとスタイルシート"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"SelectDialog.LocalLabel","テンプレートとスタイルシートの場所を設定"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"SelectDialog.RemoteLabel","フォルダを指定してください"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"SelectDialog.Import", "インポート"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"SelectDialog.Folder",  "フォルダ"}, //$NON-NLS-1$ //$NON-NLS-2$

            {"startGet", "取得を開始: {0}"},        //$NON-NLS-1$ //$NON-NLS-2$
            {"endGet", "取得を終了: {0}"},        //$NON-NLS-1$ //$NON-NLS-2$
            {"infoMessage","情報メッセージ"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"showInfoForAddingElements", "追加された要素は既存の要素のコピーで、デフォルトでは元の要素と同じプロパティが含まれています。"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"showInfoForExtractingTemplate", "抽出されたテンプレート：{0}。\n\n新しい視覚化を作成、またはサポートされた製品の [グラフボート テンプレートを選択] を使用すると、テンプレートを使用できます。"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"showInfoForExtractingStylesheet", "抽出されたスタイルシート：{0}。\n\nスタイルを切り替えると、スタイルシートを使用できます。"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"showInfoForGplPaneTurnsToEmpty", "グラフィカル インターフェイスで行った変更により、ViZml/GPL のパレットの GPL を削除します。最後の変更を元に戻し、GPL を復元するには、メニューから [編集] → [元に戻す] を選択します。"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"notShowMessage", "以後このメッセージを表示しない。"}, //$NON-NLS-1$ //$NON-NLS-2$

            // prompt dialog

            {"promptRequired", "<html><span style=\"color: red;\">*</span>  でマークされたパラメータが必要です。</html>"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"promptDialogTitle", "プロンプト"}, //$NON-NLS-1$ //$NON-NLS-2$
            {"promptNone", "(なし)"}, //$NON-NLS-1$ //$NON-NLS-2$

            // No Data Set dialog

            { "reportNoDataSetMessage",
                "レポート デザインはデータ セットを定義しません。レポート デザインの\n" //$NON-NLS-1$
                + "データ セット定義の詳細はデザイナー ツールのマニュアルを参照してください。" }, //$NON-NLS-1$

            { "reportNoDataSetTitle", "データセットなし" } //$NON-NLS-1$ //$NON-NLS-2$

    };


}
