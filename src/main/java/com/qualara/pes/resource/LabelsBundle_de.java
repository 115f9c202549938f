/*
 * German-language resource bundle that maps string keys to UI labels, tooltips, dialog titles,
 * error messages, calendar names, mnemonic codes and icon paths for the repository dialogs and
 * panels. ResourceBundle.getBundle picks this class for German locales when the family's base name
 * is requested, and any key missing here falls back to the parent bundle of that family. The class
 * holds no logic of its own: getContents hands the static contents table to ListResourceBundle,
 * which builds its lookup map from it. Callers then fetch values by key, so the key strings must
 * match the ones used elsewhere exactly, including their spelling and case.
 */
package com.qualara.pes.resource;

import java.util.ListResourceBundle;

/**
 * Each value is looked up by its key, so entries can be reordered freely, but a key's value type
 * must match the accessor the caller uses. Text entries are Strings and suit getString. Mnemonic
 * entries ending in _KEY are Integers, and getString on those throws ClassCastException, so they
 * must be read with getObject and cast. The entries ending in lower-case _key hold Strings
 * instead, such as "F" or "Version", so the suffix's case tells the two kinds apart.
 */
public class LabelsBundle_de extends ListResourceBundle {

    /**
     * Relative classpath prefix for the icon files. It has no leading slash, so it suits
     * ClassLoader-based lookups. The trailing slash is required because every image entry appends
     * a bare file name to it, for example "com/qualara/pes/images/" + "syntax.gif". The image entries
     * are not translated, but they are repeated here so the key set stays complete for this
     * locale.
     */
    public static final String IMAGES_DIR = "com/qualara/pes/images/";

    /**
     * ListResourceBundle calls this only when it first needs its lookup table. It copies every
     * pair into a map at that point, so changing the array afterwards does not change what the
     * bundle returns. A null key or a null value in any row makes that first lookup throw
     * NullPointerException.
     */
    @Override
    public Object[][] getContents() {
        // Returns the shared static array itself rather than a copy. Every instance of this bundle
        // therefore reads the same table.
        return contents;
    }

    static final Object[][] contents = {
            // DescriptorRendererHelper images to be used with ResourceView and
            // DescriptorView
            {"DescriptorRendererHelper.spssSyntax_IMAGE", IMAGES_DIR
                    + "syntax.gif"},
            {"DescriptorRendererHelper.spssOutputViewer_IMAGE", IMAGES_DIR
                    + "output.gif"},
            {"DescriptorRendererHelper.spssOutputDraft_IMAGE", IMAGES_DIR
                    + "draft.gif"},
            {"DescriptorRendererHelper.spssData_IMAGE", IMAGES_DIR
                    + "data.gif"},
            {"DescriptorRendererHelper.spssCsplan_IMAGE", IMAGES_DIR
                    + "csplan.gif"},
            {"DescriptorRendererHelper.spssCsaplan_IMAGE", IMAGES_DIR
                    + "csaplan.gif"},
            {"DescriptorRendererHelper.spssXml_IMAGE", IMAGES_DIR + "xml.gif"},
            {"DescriptorRendererHelper.spssSgt_IMAGE", IMAGES_DIR + "sgt.gif"},
            {"DescriptorRendererHelper.spssSpv_IMAGE", IMAGES_DIR
                    + "output.gif"},
            {"DescriptorRendererHelper.spssSpw_IMAGE", IMAGES_DIR
                    + "publish.gif"},
            {"DescriptorRendererHelper.customDialogPackageType_IMAGE",
             IMAGES_DIR + "uibuilder16.gif"},
            {"DescriptorRendererHelper.extensionBundleType_IMAGE", IMAGES_DIR
                    + "spe.gif"},

            // Images to be used with ResourceView
            {"ResourceView.object_IMAGE", IMAGES_DIR + "object.gif"},

            // Images to be used with PESBrowser
            {"PESBrowser.hiddenFrame_IMAGE", IMAGES_DIR + "spssmgr.gif"},

            // Images to be used with StorePanel
            {"StorePanel.calendar_IMAGE", IMAGES_DIR + "calendar.gif"},

            // BEGIN BrowsePanel.java imported content
            {"BrowsePanel.repository", "Repository:"},
            {"BrowsePanel.saveIn", "Speichern in:"},
            {"BrowsePanel.saveIn_KEY", new Integer('S')},
            {"BrowsePanel.upFolder_TOOLTIP", "Ordner nach oben"},
            {"BrowsePanel.newFolder_TOOLTIP", "Neuer Ordner"},
            {"BrowsePanel.objectName", "Dateiname:"},
            {"BrowsePanel.objectName_KEY", new Integer('N')},
            {"BrowsePanel.desc", "Beschreibung:"},
            {"BrowsePanel.desc_KEY", new Integer('B')},
            {"BrowsePanel.keyword", "Stichw\u00f6rter:"},
            {"BrowsePanel.keyword_KEY", new Integer('W')},
            {"BrowsePanel.version", "Version:"},
            {"BrowsePanel.version_KEY", new Integer('V')},
            {"BrowsePanel.objectType", "Speichern als Typ:"},
            {"BrowsePanel.objectType_KEY", new Integer('T')},
            // Dialog buttons
            {"ButtonPanel.ok", "OK"},
            {"ButtonPanel.cancel", "Abbrechen"},
            {"ButtonPanel.help", "Hilfe"},
            {"ButtonPanel.store", "Speichern"},
            {"ButtonPanel.retrieve", "Abrufen"},
            {"ButtonPanel.retrieve_KEY", new Integer('A')},
            {"ButtonPanel.continue", "Weiter"},
            {"ButtonPanel.paste", "Einf\u00fcgen"},
            {"ButtonPanel.paste_KEY", new Integer('E')},
            {"ButtonPanel.open.locked", "Gesperrt \u00f6ffnen"},

            // Ellipsis kept as a separate string from the button text
            {"ButtonPanel.inquire", "..."},

            // Tab titles
            {"BrowsePanel.location", "Ort"},
            {"BrowsePanel.information", "Informationen"},
            {"BrowsePanel.topics", "Themen"},
            {"BrowsePanel.security", "Sicherheit"},
            {"BrowsePanel.embeded", "Mit eingebetteten Daten speichern"},

            // END BrowsePanel.java imported content

            // BEGIN Dialog*.java imported content

            {"ServerDialog.title", "Repository: Server"},
            {"CredentialsDialog.title", "Repository: Anmeldedaten"},

            {"LoginDialog.title", "Repository: Verbinden"},
            {"LoginDialog.pes", "Repository:"},
            {"LoginDialog.pes_KEY", new Integer('R')},
            {"LoginDialog.port", "Port:"},
            {"LoginDialog.port_KEY", new Integer('P')},
            {"LoginDialog.userId", "Benutzername:"},
            {"LoginDialog.userId_KEY", new Integer('B')},
            {"LoginDialog.password", "Passwort:"},
            {"LoginDialog.password_KEY", new Integer('W')},
            {"LoginDialog.domain", "Dom\u00e4ne:"},
            {"LoginDialog.domain_KEY", new Integer('D')},
            {"LoginDialog.provider", "Provider:"},
            {"LoginDialog.useSSL", "Sichere Verbindung gew\u00e4hrleisten"},
            {"LoginDialog.useSSL_KEY", new Integer('S')},
            {"LoginDialog.setAsDefault", "Repository und Benutzername merken"},
            {"LoginDialog.setAsDefault_KEY", new Integer('M')},
            {"LoginDialog.invalidPort", "Ung\u00fcltige Portnummer"},
            {"LoginDialog.invalidLogin", "Es konnte keine Verbindung zum Repository "
             + "hergestellt werden. \u00dcberp\u00fcfen Sie die "
             + "Anmeldeinformationen und versuchen Sie es erneut."},
            {"LoginDialog.curConnection", "Aktuelle Verbindung {0}"},
            {"LoginDialog.NoneRepositoryValue", "Keine"},
            {"LoginDialog.forceCredentialsDialog", "Anmeldedaten festlegen"},

            {"StoreDialog.title", "Repository: {0} speichern"},

            {"StorePanel.versionLabel", "Versionsbezeichnung:"},
            {"StorePanel.versionLabel_KEY", new Integer('L')},
            {"StorePanel.latest", "Aktuellste(-r/-s)"},
            {"StorePanel.titleF", "Titel:"},
            {"StorePanel.titleF_KEY", new Integer('T')},
            {"StorePanel.author", "Autor:"},
            {"StorePanel.author_KEY", new Integer('A')},
            {"StorePanel.expiration", "Ablaufdatum:"},
            {"StorePanel.expireNone", "Keine"},
            {"StorePanel.expireDate", "Datum:"},
            {"StorePanel.topics", "Themen:"},
            {"StorePanel.topics_KEY", new Integer('T')},
            {"StorePanel.add", "Hinzuf\u00fcgen..."},
            {"StorePanel.add_KEY", new Integer('A')},
            {"StorePanel.delete", "L\u00f6schen"},
            {"StorePanel.delete_KEY", new Integer('D')},
            {"StorePanel.modify", "\u00c4ndern..."},
            {"StorePanel.modify_KEY", new Integer('M')},
            {"StorePanel.security", "Sicherheit:"},
            {"StorePanel.security_KEY", new Integer('S')},

            // Column headers for Security panel table
            {"StorePanel.principal", "Prinzipal"},
            {"StorePanel.permissions", "Berechtigungen"},
            {"StorePanel.permissions.read", "Lesen"},
            {"StorePanel.permissions.write", "Schreiben"},
            {"StorePanel.permissions.delete", "L\u00f6schen"},
            {"StorePanel.permissions.modify", "\u00c4ndern"},
            {"StorePanel.permissions.modifyPermissions", "Berechtigungen \u00e4ndern"},
            {"StorePanel.permissions.owner", "Eigent\u00fcmer"},

            {"AddLabelDialog.title", "Neues Label hinzuf\u00fcgen"},
            {"AddLabelDialog.label", "Neues Label eingeben:"},

            {"TopicChooserDialog.title", "Thema hinzuf\u00fcgen"},
            {"TopicChooserDialog.selectATopic", "W\u00e4hlen Sie ein Thema aus, das der Datei "
             + "zugewiesen werden soll:"},
            {"TopicChooserDialog.topics", "Themen"},

            {"SelectUserOrGroupDialog.title", "Benutzer oder Gruppe ausw\u00e4hlen"},
            {"SelectUserOrGroupDialog.select", "Anbieter ausw\u00e4hlen:"},
            {"SelectUserOrGroupDialog.find", "Suchen:"},
            {"SelectUserOrGroupDialog.search", "Suchen"},

            {"ModifyPermissionsDialog.title", "Sicherheit: Berechtigungen \u00e4ndern"},
            {"ModifyPermissionsDialog.owner", "Eigent\u00fcmer"},
            {"ModifyPermissionsDialog.read", "Lesen"},
            {"ModifyPermissionsDialog.write", "Schreiben"},
            {"ModifyPermissionsDialog.delete", "L\u00f6schen"},
            {"ModifyPermissionsDialog.modify", "Berechtigungen \u00e4ndern"},

            {"RetrieveDialog.title", "Repository: {0} abrufen"},

            {"RetrievePanel.lookIn", "Suchen in:"},
            {"RetrievePanel.lookIn_KEY", new Integer('S')},
            {"RetrievePanel.fileType", "Dateien vom Typ:"},
            {"RetrievePanel.fileType_KEY", new Integer('T')},
            {"RetrievePanel.SelectVersion", "Version..."},
            {"RetrievePanel.SelectVersion_KEY", new Integer('V')},
            {"RetrievePanel.datasetName", "Daten-Set-Name"},

            // Search Dialog strings
            {"SearchDialog.title", "Repository: Abrufen/Suchen"},
            {"SearchDialog.foldersTab", "Ordner"},
            {"SearchDialog.searchTab", "Suchen"},
            {"SearchDialog.retrieveFilebtn", "Datei abrufen"},
            {"SearchDialog.retrieveFileVersionbtn", "Dateiversion abrufen"},
            {"SearchDialog.cancelbtn", "Abbrechen"},
            {"SearchDialog.helpbtn", "Hilfe"},
            // SearchControlsPanel strings
            {"SearchControlsPanel.searchall", "Alle Felder durchsuchen"},
            {"SearchControlsPanel.searchall_KEY", new Integer('A')},
            {"SearchControlsPanel.restrictsearch", "Suche einschr\u00e4nken"},
            {"SearchControlsPanel.restrictsearch_KEY", new Integer('E')},
            {"SearchControlsPanel.containany", "Enth\u00e4lt EINEN der Begriffe"},
            {"SearchControlsPanel.containall", "Enth\u00e4lt ALLE der Begriffe"},
            {"SearchControlsPanel.searchbtn", "Suchen"},
            {"SearchControlsPanel.searchbtn_KEY", new Integer('S')},
            {"SearchControlsPanel.objectTypes", "Objekttypen"},
            {"SearchControlsPanel.objectTypes_KEY", new Integer('T')},
            {"SearchControlsPanel.title", "Titel"},
            {"SearchControlsPanel.title_KEY", new Integer('I')},
            {"SearchControlsPanel.label", "Label"},
            {"SearchControlsPanel.label_KEY", new Integer('L')},
            {"SearchControlsPanel.dates", "Daten"},
            {"SearchControlsPanel.dates_KEY", new Integer('D')},
            {"SearchControlsPanel.author", "Autor"},
            {"SearchControlsPanel.author_KEY", new Integer('U')},
            {"SearchControlsPanel.keywords", "Schl\u00fcsselw\u00f6rter"},
            {"SearchControlsPanel.keywords_KEY", new Integer('C')},
            {"SearchControlsPanel.indexedContent", "Indizierter Inhalt"},
            {"SearchControlsPanel.indexedContent_KEY", new Integer('I')},
            {"SearchControlsPanel.description", "Beschreibung"},
            {"SearchControlsPanel.description_KEY", new Integer('H')},
            {"SearchControlsPanel.typeOptions", "Typoptionen"},
            {"SearchControlsPanel.dates.title", "Dokumente erstellt oder ge\u00e4ndert"},
            {"SearchControlsPanel.dates.onOrBefore", "am oder vor dem"},
            {"SearchControlsPanel.dates.between", "zwischen"},
            {"SearchControlsPanel.dates.onOrAfter", "am oder nach dem"},
            // SearchDetailsPanel strings
            {"SearchDetailsPanel.name", "Name: "},
            {"SearchDetailsPanel.version", "Version: "},
            {"SearchDetailsPanel.label", "Label: "},
            {"SearchDetailsPanel.createdBy", "Erstellt von: "},
            {"SearchDetailsPanel.modifiedDate", "\u00c4nderungsdatum: "},
            {"SearchDetailsPanel.keywords", "Schl\u00fcsselw\u00f6rter: "},
            {"SearchDetailsPanel.description", "Beschreibung: "},
            // <stan:i18n>

            {"IDS_CALENDAR_SELECT_DATE", "Datum ausw\u00e4hlen"},
            {"IDS_CALENDAR_JANUARY", "Januar"},
            {"IDS_CALENDAR_FEBRUARY", "Februar"},
            {"IDS_CALENDAR_MARCH", "M\u00e4rz"},
            {"IDS_CALENDAR_APRIL", "April"},
            {"IDS_CALENDAR_MAY", "Mai"},
            {"IDS_CALENDAR_JUNE", "Juni"},
            {"IDS_CALENDAR_JULY", "Juli"},
            {"IDS_CALENDAR_AUGUST", "August"},
            {"IDS_CALENDAR_SEPTEMBER", "September"},
            {"IDS_CALENDAR_OCTOBER", "Oktober"},
            {"IDS_CALENDAR_NOVEMBER", "November"},
            {"IDS_CALENDAR_DECEMBER", "Dezember"},
            {"IDS_CALENDAR_SUNDAY", "Son"},
            {"IDS_CALENDAR_MONDAY", "Mon"},
            {"IDS_CALENDAR_TUESDAY", "Die"},
            {"IDS_CALENDAR_WEDNESDAY", "Mit"},
            {"IDS_CALENDAR_THURSDAY", "Don"},
            {"IDS_CALENDAR_FRIDAY", "Fre"},
            {"IDS_CALENDAR_SATURDAY", "Sam"},

            // </stan:i18n>

            // END Dialog*.java imported content

            // BEGIN FileVersionSelectionDiaolog imported content
            {"FileVersionSelectionDialog.title", "Repository: Version ausw\u00e4hlen"},
            // END FileVersionSelectionDialog imported content

            // BEGIN FileVersionsPanel imported content
            {"FileVersionsPanel.TableLabel", "Dateiversionen"},
            {"FileVersionsPanel.ObjectSizeKB", "{0} KB"},
            // END FileVersionsPanel imported content

            // BEGIN FileVersoinsTableModel imported content
            {"FileVersionTableModel.Name", "Name"},
            {"FileVersionTableModel.Type", "Typ"},
            {"FileVersionTableModel.Size", "Gr\u00f6\u00dfe"},
            {"FileVersionTableModel.Label", "Label"},
            {"FileVersionTableModel.Version", "Version"},
            {"FileVersionTableModel.LastModified", "Zuletzt ge\u00e4ndert"},
            {"FileVersionTableModel.Author", "Autor"},
            {"FileVersionTableModel.Folder", "Ordner"},
            {"FileVersionTableModel.Latest", "NEUESTE"},
            // END FileVersionsTableModel imported content

            // BEGIN FileObjectVersionsTableModel imported content
            {"FileObjectVersionsTableModel.Version", "Version"},
            {"FileObjectVersionsTableModel.Label", "Label"},
            {"FileObjectVersionsTableModel.Size", "Gr\u00f6\u00dfe"},
            {"FileObjectVersionsTableModel.CreationDate", "Erstellungsdatum"},
            {"FileObjectVersionsTableModel.CreatedBy", "Erstellt von"},
            // END FileObjectVersionsTableModel imported content

            // BEGIN ObjectInformation imported content
            {"ObjectInformation.ObjectSelection_count", "({0} Elemente ausgew\u00e4hlt)"},
            {"ObjectInformation.FileObjectHeader", "Informationen f\u00fcr ausgew\u00e4hlte Datei:"},
            {"ObjectInformation.FileVersionHeader", "Informationen f\u00fcr ausgew\u00e4hlte Version:"},
            {"ObjectInformation.ObjectName_name", "Name: {0}"},
            {"ObjectInformation.VersionsFound_count", "Gefundene Versionen: {0,number,integer}"},
            {"ObjectInformation.VersionName_name", "Version: {0}"},
            {"ObjectInformation.VersionLabel_name", "Label: {0}"},
            {"ObjectInformation.CreationDate_date", "Erstellungsdatum: {0,date,medium}"},
            {"ObjectInformation.CreatedBy_text", "Erstellt von: {0}"},
            {"ObjectInformation.LastModifiedDate_date", "Datum der letzten \u00c4nderung: {0,date,medium}"},
            {"ObjectInformation.LastModifiedBy_text", "Zuletzt ge\u00e4ndert von: {0}"},
            {"ObjectInformation.Description_text", "Beschreibung: {0}"},
            {"ObjectInformation.Keywords_text", "Stichw\u00f6rter: {0}"},
            // END ObjectInformation imported content

            // BEGIN RepositoryFileType imported content
            {"RepositoryFileType.anyType", "Alle Dateien"},
            // END RepositoryFileType imported content

            // BEGIN RepositoryFileVersion imported content
            {"RepositoryFileVersion.noLabel", "(ohne)"},
            // END RepositoryFileVersion imported content

            // BEGIN DescriptorRendererHelper Labels imported content
            {"DescriptorRendererHelper.spssSyntax", "Statistik: Syntax"},
            {"DescriptorRendererHelper.spssData", "Statistik: Daten"},
            {"DescriptorRendererHelper.spssOutputViewer", "Ausgabe veralteter Statistiken"},
            {"DescriptorRendererHelper.spssOutputDraft", "Statistik: Entwurf"},
            {"DescriptorRendererHelper.spssCsplan", "Plan f\u00fcr komplexe Stichproben"},
            {"DescriptorRendererHelper.spssCsaplan", "Analyseplan f\u00fcr komplexe Stichproben"},
            {"DescriptorRendererHelper.spssSgt", "Diagrammvorlage f\u00fcr Statistiken"},
            {"DescriptorRendererHelper.spssXml", "Extensible Markup Language"},
            {"DescriptorRendererHelper.spssSpv", "Statistik: Ausgabe"},
            {"DescriptorRendererHelper.spssSpw", "Ausgabe ver\u00f6ffentlichter Statistiken"},
            {"DescriptorRendererHelper.modelFileType", "Modell"},
            {"DescriptorRendererHelper.pythonScriptType", "Python-Skript"},
            {"DescriptorRendererHelper.saxScriptType", "Statistik: Skript"},
            {"DescriptorRendererHelper.winWrapBasicType", "Winwrap Basic"},
            {"DescriptorRendererHelper.customDialogPackageType", "Benutzerdef. Dialogpaket"},
            {"DescriptorRendererHelper.productionJobType", "Statistics-Produktionsjob"},
            {"DescriptorRendererHelper.extensionBundleType", "Erweiterungs-Bundle"},
            {"RepositoryFileType.outputTitle", "Ausgabe"},
            // END DescriptorRendererHelper Labels imported content

            // BEGIN AbstractFileChooser Labels
            {"RepositoryCommand.RenameFolder.LABEL", "Ordner umbenennen"},
            {"RepositoryCommand.NewFolder.newFolderName", "Neuer Ordner"},
            {"RepositoryCommand.NewFolder.LABEL", "Neuer Ordner"},
            {"RepositoryCommand.SelectVersion.SelectorTitle", "Version ausw\u00e4hlen"},
            // END AbstractFileChooser Labels

            // BEGIN RepositoryCommand Labels imported content
            {"ErrorMessage", "Fehler"},
            {"Repository.CannotAccessRepository", "Fehler beim Verbinden zum Repository"},
            {"Repository.CannotAccessRepository_name", "Fehler beim Verbinden zum Repository unter \"{0}\""},
            {"Repository.ResourceNotFound", "Das Objekt konnte im Repository nicht gefunden werden."},
            {"Repository.ResourceNotFound_name", "\"{0}\" konnte im Repository nicht gefunden werden."},
            {"Repsoitory.ErrorAccessingRepository", "Beim Zugriff auf das Repository ist ein Fehler aufgetreten."},
            {"Repository.ResourceAuthorizationException", "Sie verf\u00fcgen nicht \u00fcber die Berechtigung, diesen Vorgang durchzuf\u00fchren"},
            {"Repository.ResourceAuthorizationException_name", "Sie verf\u00fcgen nicht \u00fcber die Berechtigung, diesen Vorgang auf \"{0}\" durchzuf\u00fchren"},
            {"Repository.DuplicateObjectNameException", "Ein Objekt mit dem angegebenen Namen ist bereits vorhanden"},
            {"Repository.DuplicateObjectNameException_name", "Ein Objekt mit der Bezeichnung \"{0}\" ist bereits vorhanden"},
            {"Repository.accessError", "Auf das Repository kann nicht zugegriffen werden."},
            {"Repository.GenericError", "Bei der Ausf\u00fchrung eines Befehls im Repository ist ein Fehler aufgetreten."},
            {"Repository.StoreRequiresFileOrName", "W\u00e4hlen Sie eine bestehende Datei aus oder geben Sie einen Dateinamen ein"},
            {"Repository.IllegalObjectName", "Folgende Zeichen d\u00fcrfen nicht in Objektnamen enthalten sein:\n< > / \\ : * ? \" |"},
            {"Repository.CannotOverwriteDifferentFileType_current_new", "Objekte vom Typ \"{0}\"\nk\u00f6nnen nicht mit Objekten vom Typ \"{1}\" ersetzt werden"},
            {"Repository.NoWritePermission", "Keine Berechtigung zum Schreiben/Speichern"},
            {"Repository.ErrorDuringStore", "Fehler beim Versuch, das Objekt zu speichern"},
            {"Repository.ErrorDuringOpenFolder", "Fehler beim Versuch, den Ordner zu \u00f6ffnen"},
            {"RepositoryCommand.StoreVersion.overwriteLaterVersion_name", "Die Version von \"{0}\", die Sie im Begriff sind zu speichern, ist nicht "
             + "die aktuellste Version.\nSoll die aktuellere Version wirklich \u00fcberschrieben werden?"},
            {"RepositoryCommand.StoreVersion.overwriteLaterDate_name", "\"{0}\" wurde seit dem Abrufen ge\u00e4ndert.\n"
             + "Sollen die aktuelleren \u00c4nderungen wirklich \u00fcberschrieben werden?"},
            {"RepositoryCommand.RenameFolder.newFolderName_name", "Neuer Name f\u00fcr Ordner \"{0}\""},
            {"Repository.InvalidName_name", "\"{0}\" ist kein g\u00fcltiger Name"},
            {"Repository.IllegalFolderName", "Folgende Zeichen d\u00fcrfen nicht in Ordnernamen enthalten sein:\n< > / \\ : * ? \" |"},
            {"Repository.DuplicateFolderName_name", "Ein Ordner mit der Bezeichnung \"{0}\" ist bereits vorhanden"},
            {"Repository.ErrorDuringWritingToTempFile", "Fehler beim Versuch, eine Datei in das tempor\u00e4re Verzeichnis zu schreiben"},
            {"Repository.ErrorDuringRetrieve", "Fehler beim Versuch, das Objekt abzurufen"},
            {"Repository.NoRetrieveObjectName", "Bitte geben Sie ein Objekt an, das abgerufen werden soll"},
            {"Repository.NoVersionObjectName", "Bitte geben Sie ein Objekt  an, f\u00fcr das Versionen angezeigt werden sollen"},
            {"Repository.NotSupportedType", "Derzeit kann nur die Syntax-/Ausgabedatei abgerufen werden"},
            {"Repository.CannotFindObjectName_name", "Kein Objekt mit der Bezeichnung \"{0}\" gefunden"},
            {"Repository.NoRetrieveVersionSelected", "W\u00e4hlen Sie eine Version aus, die abgerufen werden sollen"},
            {"Repository.CannotRetrieveFileType_objectname", " \"{0}\" kann nicht abgerufen werden - Dateityp unbekannt"},
            {"Repository.OutofMemory", "Nicht gen\u00fcgend Arbeitsspeicher zum Speichern bzw. Abrufen des Objekts."},
            {"Repository.MimetypeParseError", "Fehler beim Parsen des MIME-Typs"},
            {"Repository.StoreFileIsLocked", "Die Datei ist gesperrt."},
            {"Repository.StoreFileIsLockedMsg", "Die Datei \"{0}\" wurde von einem anderen Benutzer gesperrt. "
             + "Klicken Sie auf OK, um zum Dialogfeld \"Speichern\" zur\u00fcckzukehren und die Datei unter einem "
             + "anderen Namen zu speichern."},
            {"Repository.NoRetrieveFolderName", "Geben Sie einen Ordner zum Abruf an."},
            {"Repository.StoreFileLabelExists", "Geben Sie ein Versions-Label ein, das aktuell nicht existiert."},
            // END RepositoryCommand Labels imported content

            // BEGIN ResultsTableModel imported content
            {"ResultsTableModel.NameColumn", "Name"},
            {"ResultsTableModel.FolderColumn", "Ordner"},
            {"ResultsTableModel.MimeTypeColumn", "Typ"},
            {"ResultsTableModel.AuthorColumn", "Autor"},
            {"ResultsTableModel.ModifiedColumn", "Ge\u00e4ndert"},
            {"ResultsTableModel.VersionColumn", "Version"},
            {"ResultsTableModel.LabelColumn", "Label"},
            {"ResultsTableModel.CreatedColumn", "Erstellt"},
            // END ResultsTableModel imported content

            // <stan:extension_like>


            // begin ESPFileType imported content

            {"FileTypeCollapsableModel.FileType", "Dateityp"},
            {"FileTypeCollapsableModel.FileType_key", "F"},
            {"FileTypeCollapsableModel.Restrict", "Beschr\u00e4nken auf: {0}"},
            {"FileTypeCollapsableModel.NoneSelected", "Um diese Suche durchzuf\u00fchren, muss mindestens ein Dateityp ausgew\u00e4hlt sein."},
            // end ESPFileType imported content

            // begin ESPMetaData imported content

            {"MetaDataCollapsableModel.ToSearch", "Zu suchenden Metadaten"},
            {"MetaDataCollapsableModel.ToSearch_key", "M"},
            {"MetaDataCollapsableModel.AllMetaData", "Alle Metadaten"},
            {"MetaDataCollapsableModel.FileName", "Dateiname"},
            {"MetaDataCollapsableModel.FileName_KEY", 78},
            {"MetaDataCollapsableModel.Author", "Autor"},
            {"MetaDataCollapsableModel.Author_KEY", 65},
            {"MetaDataCollapsableModel.Keywords", "Stichw\u00f6rter"},
            {"MetaDataCollapsableModel.Keywords_KEY", 75},
            {"MetaDataCollapsableModel.Description", "Beschreibung"},
            {"MetaDataCollapsableModel.Description_KEY", 80},

            // end ESPMetaData imported content

            // begin ESPVersion imported content

            {"VersionCollapsableModel.Version", "Version"},
            {"VersionCollapsableModel.Version_key", "Version"},
            {"MetaDataCollapsableModel.Latest", "Aktuellste"},
            {"MetaDataCollapsableModel.Latest_KEY", 76},
            {"MetaDataCollapsableModel.All", "Alles"},
            {"MetaDataCollapsableModel.All_KEY", 65},

            // end ESPVersion imported content

            // begin ESPSearchResultPanel imported content

            {"ResultsPanel.DisplayMostRecent", "Aktuellste Version anzeigen"},
            {"ResultsPanel.DisplayMostRecent_KEY", 76},

            // end ESPSearchResultPanel imported content

            // begin ESPSearchPanel imported content

            {"SearchPanel.NoRepositoryName", "Keine"},
            // end ESPSearchPanel imported content

            // begin SearchTermsPanel imported content

            {"SearchTermsPanel.SearchTerms", "Suchbegriffe"},
            {"SearchTermsPanel.SearchTerms_KEY", 84},
            {"SearchTermsPanel.SearchButton", "Suchen"},
            {"SearchTermsPanel.SearchButton_KEY", 83},
            {"SearchTermsPanel.ResetButton", "Zur\u00fccksetzen"},
            {"SearchTermsPanel.ResetButton_KEY", 82},

            // end SearchTermsPanel imported content

            // begin dialog Date content
            {"Calender.selectDate", "Datum w\u00e4hlen"},
            {"Calender.january", "Januar"},
            {"Calender.february", "Februar"},
            {"Calender.march", "M\u00e4rz"},
            {"Calender.april", "April"},
            {"Calender.may", "Mai"},
            {"Calender.june", "Juni"},
            {"Calender.july", "Juli"},
            {"Calender.august", "August"},
            {"Calender.september", "September"},
            {"Calender.october", "Oktober"},
            {"Calender.november", "November"},
            {"Calender.december", "Dezember"},
            {"Calender.sunday", "So"},
            {"Calender.monday", "Mo"},
            {"Calender.tusday", "Di"},
            {"Calender.wednesday", "Mi"},
            {"Calender.thursday", "Do"},
            {"Calender.friday", "Fr"},
            {"Calender.saturday", "Sa"},

            // end dialog Date content

            // start folder dialog
            {"PESFoldeDialog.Title", "Repository: Ordner w\u00e4hlen"},
            {"PESFoldeDialog.Version.Tilte", "Version"},
            {"PESFoldeDialog.Retieve", "Version abrufen:"},
            {"PESFoldeDialog.StatusBar.Start", "Lesen aller Ordner vom Server begonnen"},
            {"PESFoldeDialog.StatusBar.End", "Lesen aller Ordner vom Server abgeschlossen"},
            {"PESFoldeDialogLabelTilte", "Label"},
            {"PESFoldeDialogRetieveLabel", "Label abrufen:"},
            {"PESFoldeDialog.SelectFolderbtn", "Ordner w\u00e4hlen"},
            // end folder dialog

            // begin select template dailog
            {"SelectDialog.LocalPath", "Lokaler Rechner"},
            {"SelectDialog.RemotePath", "Repository"},
            {"SelectDialog.Title", "Vorlagen und Stylesheets"},
            {"SelectDialog.LocalLabel", "Speicherort der Vorlagen und Stylesheets festlegen"},
            {"SelectDialog.RemoteLabel", "Geben Sie einen Ordner an"},
            {"SelectDialog.Import", "Importieren"},
            {"SelectDialog.Folder", "Folder"},
            // end select template dialog

            {"startGet", "Abruf beginnen: {0}"},
            {"endGet", "Abruf beenden: {0}"},

            {"infoMessage", "Informationsmeldung"},
            {"notShowMessage", "Diese Meldung nicht erneut anzeigen"},
            {"showInfoForAddingElements",
             "Das hinzugef\u00fcgte Element ist die Kopie des bestehenden Elements und enth\u00e4lt standardm\u00e4\u00dfig die gleichen Eigenschaften wie das Originalelement."},
            {"showInfoForExtractingTemplate",
             "Extrahierte Vorlage: {0}.\n\nDie Vorlage ist jetzt verf\u00fcgbar, wenn Sie eine neue Visualisierung erstellen oder die Grafiktafel-Vorlagenauswahl in unterst\u00fctzten Produkten verwenden."},
            {"showInfoForExtractingStylesheet",
             "Extrahierte Stilvorlage: {0}.\n\nDie Stilvorlage ist jetzt beim Wechseln von Stilen verf\u00fcgbar."},
            {"showInfoForGplPaneTurnsToEmpty",
             "\u00c4nderungen an der grafischen Oberfl\u00e4che l\u00f6schen die GPL in der ViZml/GPL-Palette. Um die letzten \u00c4nderungen r\u00fcckg\u00e4ngig zu machen und die GPL wiederherzustellen, w\u00e4hlen Sie Bearbeiten > R\u00fcckg\u00e4ngig aus dem Men\u00fc."},

            {"promptRequired", "<html>Mit <span style=\"color: red;\">*</span> markierte Parameter sind erforderlich.</html>"},
            {"promptDialogTitle", "Eingabeaufforderungen"},
            {"promptNone", "(ohne)"},

            {"reportNoDataSetMessage", "Das Bericht-Design definiert keine Daten-Sets. In der Dokumentation zum \nEntwickler-Tool finden Sie Informationen zum Definieren von Daten-Sets in Bericht-Designs."},
            {"reportNoDataSetTitle", "Kein Datensatz"}

            // </stan:extension_like>
    };
}
