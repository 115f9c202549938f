/*
 * Supplies the Polish text for a repository client's dialogs, panels, tables, calendar and error
 * messages as one static key/value table that the standard ResourceBundle machinery reads. The
 * table holds three kinds of values: plain or MessageFormat-style label strings, Integer mnemonic
 * codes under keys ending in "_KEY", and classpath image paths under keys ending in "_IMAGE" that
 * are built from IMAGES_DIR. getContents hands that table to ListResourceBundle, which turns it
 * into its key lookup. No call order is needed beyond the usual getBundle followed by getString or
 * getObject.
 */
package com.qualara.pes.resource;

import java.util.ListResourceBundle;

/**
 * The "_pl" suffix lets ResourceBundle.getBundle pick this class when the requested base name is
 * this package's "LabelsBundle" and the locale's language is Polish. A key missing here is then
 * searched for in any parent bundle that getBundle linked for that base name. Callers must match
 * the accessor to the value type: getString on an Integer mnemonic such as "LoginDialog.pes_KEY"
 * throws ClassCastException, so those entries are read with getObject. Entries whose key ends in
 * lowercase "_key", such as "FileTypeCollapsableModel.FileType_key", hold a String rather than an
 * Integer.
 */
public class LabelsBundle_pl extends ListResourceBundle {

	/**
	 * Classpath-relative folder for the image entries below. It has no leading slash and ends with
	 * "/", so appending a file name gives a full path such as "com/qualara/pes/images/syntax.gif".
	 * The field is a compile-time constant, so each concatenation in the table is folded into one
	 * string when the class is compiled. Classes that read this constant get a copy of its value
	 * compiled into them, so changing it requires recompiling those classes too.
	 */
	public static final String IMAGES_DIR = "com/qualara/pes/images/";

	/**
	 * @see java.util.ListResourceBundle#getContents()
	 */
	public Object[][] getContents() {
		// Each call returns the same static array rather than a new one. ListResourceBundle takes
		// every row as a key followed by a value, and it throws NullPointerException if either one
		// is null. When a key appears more than once, the later row's value is the one that gets
		// stored.
		return contents;
	}

	static final Object[][] contents =
	{
			{ "DescriptorRendererHelper.spssSyntax_IMAGE",				IMAGES_DIR + "syntax.gif" },
			{ "DescriptorRendererHelper.spssOutputViewer_IMAGE",		IMAGES_DIR + "output.gif" },
			{ "DescriptorRendererHelper.spssOutputDraft_IMAGE",			IMAGES_DIR + "draft.gif" },
			{ "DescriptorRendererHelper.spssData_IMAGE",				IMAGES_DIR + "data.gif" },
			{ "DescriptorRendererHelper.spssCsplan_IMAGE",              IMAGES_DIR + "csplan.gif" },
			{ "DescriptorRendererHelper.spssCsaplan_IMAGE",             IMAGES_DIR + "csaplan.gif" },
			{ "DescriptorRendererHelper.spssXml_IMAGE", 			    IMAGES_DIR + "xml.gif" },
			{ "DescriptorRendererHelper.spssSgt_IMAGE",			        IMAGES_DIR + "sgt.gif" },
			{ "DescriptorRendererHelper.spssSpv_IMAGE",				    IMAGES_DIR + "output.gif" },
			{ "DescriptorRendererHelper.spssSpw_IMAGE",				    IMAGES_DIR + "publish.gif" },
			{ "DescriptorRendererHelper.customDialogPackageType_IMAGE", IMAGES_DIR + "uibuilder16.gif"},
			{ "DescriptorRendererHelper.extensionBundleType_IMAGE",     IMAGES_DIR + "spe.gif"},
            { "ResourceView.object_IMAGE", IMAGES_DIR + "object.gif" },
            { "PESBrowser.hiddenFrame_IMAGE", IMAGES_DIR + "spssmgr.gif" },
            { "StorePanel.calendar_IMAGE", IMAGES_DIR + "calendar.gif" },

			{ "BrowsePanel.repository", "Repozytorium:" },
			{ "BrowsePanel.saveIn", "Zapisz w:" },
			{ "BrowsePanel.saveIn_KEY", new Integer('S') },
			{ "BrowsePanel.upFolder_TOOLTIP", "Folder wy\u017cej" },
			{ "BrowsePanel.newFolder_TOOLTIP", "Nowy folder" },
			{ "BrowsePanel.objectName", "Nazwa pliku:" },
			{ "BrowsePanel.objectName_KEY", new Integer('N') },
			{ "BrowsePanel.desc", "Opis:" },
			{ "BrowsePanel.desc_KEY", new Integer('O') },
			{ "BrowsePanel.keyword", "S\u0142owa kluczowe:" },
			{ "BrowsePanel.keyword_KEY", new Integer('K') },
			{ "BrowsePanel.version", "Wersja:" },
			{ "BrowsePanel.version_KEY", new Integer('W') },
			{ "BrowsePanel.objectType", "Zapisz jako typ:" },
			{ "BrowsePanel.objectType_KEY", new Integer('T') },
			{ "ButtonPanel.ok", "OK" },
			{ "ButtonPanel.cancel", "Anuluj" },
			{ "ButtonPanel.help", "Pomoc" },
			{ "ButtonPanel.store", "Prze\u015blij" },
			{ "ButtonPanel.retrieve", "Pobierz" },
			{ "ButtonPanel.retrieve_KEY", new Integer('P') },
			{ "ButtonPanel.continue", "Dalej" },
 			{ "ButtonPanel.paste", "Wklej" },
			{ "ButtonPanel.paste_KEY", new Integer('P') },
			{ "ButtonPanel.open.locked", "Otw\u00f3rz jako zablokowane" },
			{ "ButtonPanel.inquire", "..." },
		    { "BrowsePanel.location", "Po\u0142o\u017cenie" },
		    { "BrowsePanel.information", "Informacja" },
		    { "BrowsePanel.topics", "Tematy" },
		    { "BrowsePanel.security", "Bezpiecze\u0144stwo" },
			{ "BrowsePanel.embeded", "Przechowuj z osadzonymi danymi" },
			{ "ServerDialog.title", "Repozytorium: Serwer" },
			{ "CredentialsDialog.title",  "Repozytorium: Dane uwierzytelniaj\u0105ce" },
			{ "LoginDialog.title", "Repozytorium: Po\u0142\u0105cz" },
			{ "LoginDialog.pes", "Repozytorium:" },
			{ "LoginDialog.pes_KEY", new Integer('R') },
			{ "LoginDialog.port", "Port:" },
			{ "LoginDialog.port_KEY", new Integer('P') },
			{ "LoginDialog.userId", "ID U\u017cytkownika:" },
			{ "LoginDialog.userId_KEY", new Integer('U') },
			{ "LoginDialog.password", "Has\u0142o:" },
			{ "LoginDialog.password_KEY", new Integer('H') },
			{ "LoginDialog.domain", "Domena:" },
			{ "LoginDialog.domain_KEY", new Integer('D') },
			{ "LoginDialog.provider", "Dostawca:" },
			{ "LoginDialog.useSSL", "Po\u0142\u0105czenie szyfrowane poprzez bezpieczny protok\u00f3\u0142" },
			{ "LoginDialog.useSSL_KEY", new Integer('C') },
			{ "LoginDialog.setAsDefault", "Zapami\u0119taj repozytorium i ID u\u017cytkownika" },
			{ "LoginDialog.setAsDefault_KEY", new Integer('Z') },
			{ "LoginDialog.invalidPort", "Nieprawid\u0142owy numer portu" },
			{ "LoginDialog.invalidLogin", "Po\u0142\u0105czenie z repozytorium nie mog\u0142o zosta\u0107 nawi\u0105zane. Sprawd\u017a dane logowania i spr\u00f3buj ponownie." },
			{ "LoginDialog.curConnection", "Bie\u017c\u0105ce po\u0142\u0105czenie {0}" },
			{ "LoginDialog.NoneRepositoryValue", "Brak" },
			{ "LoginDialog.forceCredentialsDialog", "Ustaw dane uwierzytelniaj\u0105ce" },
			{ "StoreDialog.title", "Repozytorium: Przeka\u017c {0}" },
			{ "StorePanel.versionLabel", "Etykieta wersji:" },
			{ "StorePanel.versionLabel_KEY", new Integer('E') },
			{ "StorePanel.latest", "Najnowsza:" },
			{ "StorePanel.titleF", "Tytu\u0142:" },
			{ "StorePanel.titleF_KEY", new Integer('T') },
			{ "StorePanel.author", "Autor:" },
			{ "StorePanel.author_KEY", new Integer('A') },
			{ "StorePanel.expiration", "Data wa\u017cno\u015bci:" },
			{ "StorePanel.expireNone", "Brak" },
			{ "StorePanel.expireDate", "Data:" },
			{ "StorePanel.topics", "Tematy:" },
			{ "StorePanel.topics_KEY", new Integer('T') },
			{ "StorePanel.add", "Dodaj..." },
			{ "StorePanel.add_KEY", new Integer('A') },
			{ "StorePanel.delete", "Usu\u0144" },
			{ "StorePanel.delete_KEY", new Integer('U') },
			{ "StorePanel.modify", "Modyfikuj..." },
			{ "StorePanel.modify_KEY", new Integer('M') },
			{ "StorePanel.security", "Zabezpieczenia:" },
			{ "StorePanel.security_KEY", new Integer('Z') },
			{ "StorePanel.principal", "G\u0142\u00f3wne" },
			{ "StorePanel.permissions", "Uprawnienia" },
			{ "StorePanel.permissions.read", "Odczyt" },
			{ "StorePanel.permissions.write", "Zapis" },
			{ "StorePanel.permissions.delete", "Usuwanie" },
			{ "StorePanel.permissions.modify", "Modyfikacja" },
			{ "StorePanel.permissions.modifyPermissions", "Modyfikuj uprawnienia" },
			{ "StorePanel.permissions.owner", "W\u0142a\u015bciciel" },
			{ "AddLabelDialog.title", "Dodaj now\u0105 etykiet\u0119" },
			{ "AddLabelDialog.label", "Wprowad\u017a now\u0105 etykiet\u0119:" },
			{ "TopicChooserDialog.title", "Dodaj temat" },
			{ "TopicChooserDialog.selectATopic", "Wybierz temat, kt\u00f3ry ma by\u0107 przypisany do pliku:" },
			{ "TopicChooserDialog.topics", "Tematy" },
			{ "SelectUserOrGroupDialog.title", "Wybierz u\u017cytkownika lub grup\u0119" },
			{ "SelectUserOrGroupDialog.select", "Wybierz dostawc\u0119:" },
			{ "SelectUserOrGroupDialog.find", "Znajd\u017a:" },
			{ "SelectUserOrGroupDialog.search", "Wyszukaj" },
			{ "ModifyPermissionsDialog.title", "Zabezpieczenia: Modyfikuj uprawnienia" },
			{ "ModifyPermissionsDialog.owner", "W\u0142a\u015bciciel" },
			{ "ModifyPermissionsDialog.read", "Odczyt" },
			{ "ModifyPermissionsDialog.write", "Zapis" },
			{ "ModifyPermissionsDialog.delete", "Usuwanie" },
			{ "ModifyPermissionsDialog.modify", "Modyfikuj uprawnienia" },
			{ "RetrieveDialog.title", "Repozytorium: Pobierz {0}" },
			{ "RetrievePanel.lookIn", "Szukaj w:" },
			{ "RetrievePanel.lookIn_KEY", new Integer('S') },
			{ "RetrievePanel.fileType", "Pliki typu:" },
			{ "RetrievePanel.fileType_KEY", new Integer('T') },
			{ "RetrievePanel.SelectVersion", "Wersja..." },
			{ "RetrievePanel.SelectVersion_KEY", new Integer('W') },
			{ "RetrievePanel.datasetName", "Nazwa zestawu danych" },
			{ "SearchDialog.title", "Repozytorium: Pobierz/Wyszukaj" },
			{ "SearchDialog.foldersTab", "Foldery" },
			{ "SearchDialog.searchTab", "Wyszukiwanie" },
			{ "SearchDialog.retrieveFilebtn", "Odzyskaj plik" },
			{ "SearchDialog.retrieveFileVersionbtn", "Wersja odzyskanego pliku" },
			{ "SearchDialog.cancelbtn", "Anuluj" },
			{ "SearchDialog.helpbtn", "Pomoc" },
			{ "SearchControlsPanel.searchall", "Przeszukaj wszystkie pola" },
			{ "SearchControlsPanel.searchall_KEY", new Integer('P') },
			{ "SearchControlsPanel.restrictsearch", "Ogranicz przeszukiwanie" },
			{ "SearchControlsPanel.restrictsearch_KEY", new Integer('O') },
			{ "SearchControlsPanel.containany", "Zawiera DOWOLNE z poj\u0119\u0107" },
			{ "SearchControlsPanel.containall", "Musi zawiera\u0107 WSZYSTKIE poj\u0119cia" },
			{ "SearchControlsPanel.searchbtn", "Wyszukaj" },
			{ "SearchControlsPanel.searchbtn_KEY", new Integer('W') },
			{ "SearchControlsPanel.objectTypes", "Typy obiekt\u00f3w" },
			{ "SearchControlsPanel.objectTypes_KEY", new Integer('O') },
			{ "SearchControlsPanel.title", "Tytu\u0142" },
			{ "SearchControlsPanel.title_KEY", new Integer('T') },
			{ "SearchControlsPanel.label", "Etykieta" },
			{ "SearchControlsPanel.label_KEY", new Integer('E') },
			{ "SearchControlsPanel.dates", "Daty" },
			{ "SearchControlsPanel.dates_KEY", new Integer('D') },
			{ "SearchControlsPanel.author", "Autor" },
			{ "SearchControlsPanel.author_KEY", new Integer('A') },
			{ "SearchControlsPanel.keywords", "S\u0142owa kluczowe" },
			{ "SearchControlsPanel.keywords_KEY", new Integer('K') },
			{ "SearchControlsPanel.indexedContent", "Tre\u015b\u0107 zindeksowana" },
			{ "SearchControlsPanel.indexedContent_KEY", new Integer('Z') },
			{ "SearchControlsPanel.description", "Opis" },
			{ "SearchControlsPanel.description_KEY", new Integer('I') },
			{ "SearchControlsPanel.typeOptions", "Opcje typu" },
			{ "SearchControlsPanel.dates.title", "Dokumenty utworzone lub zmienione" },
			{ "SearchControlsPanel.dates.onOrBefore", "Przed (\u0142\u0105cznie z)" },
			{ "SearchControlsPanel.dates.between", "Pomi\u0119dzy" },
			{ "SearchControlsPanel.dates.onOrAfter", "Po (\u0142\u0105cznie z)" },
			{ "SearchDetailsPanel.name", "Nazwa: " },
			{ "SearchDetailsPanel.version", "Wersja: " },
			{ "SearchDetailsPanel.label", "Etykieta: " },
			{ "SearchDetailsPanel.createdBy", "Utworzone przez: " },
			{ "SearchDetailsPanel.modifiedDate", "Data modyfikacji: " },
			{ "SearchDetailsPanel.keywords", "S\u0142owa kluczowe: " },
			{ "SearchDetailsPanel.description", "Opis narz\u0119dzia " },
			{ "IDS_CALENDAR_SELECT_DATE", "Wybierz dat\u0119" },
			{ "IDS_CALENDAR_JANUARY", "Stycze\u0144" },
			{ "IDS_CALENDAR_FEBRUARY", "Luty" },
			{ "IDS_CALENDAR_MARCH", "Marzec" },
			{ "IDS_CALENDAR_APRIL", "Kwiecie\u0144" },
			{ "IDS_CALENDAR_MAY", "Maj" },
			{ "IDS_CALENDAR_JUNE", "Czerwiec" },
			{ "IDS_CALENDAR_JULY", "Lipiec" },
			{ "IDS_CALENDAR_AUGUST", "Sierpie\u0144" },
			{ "IDS_CALENDAR_SEPTEMBER", "Wrzesie\u0144" },
			{ "IDS_CALENDAR_OCTOBER", "Pa\u017adziernik" },
			{ "IDS_CALENDAR_NOVEMBER", "Listopad" },
			{ "IDS_CALENDAR_DECEMBER", "Grudzie\u0144" },
			{ "IDS_CALENDAR_SUNDAY", "N" },
			{ "IDS_CALENDAR_MONDAY", "Po" },
			{ "IDS_CALENDAR_TUESDAY", "Wt" },
			{ "IDS_CALENDAR_WEDNESDAY", "\u015ar" },
			{ "IDS_CALENDAR_THURSDAY", "Cz" },
			{ "IDS_CALENDAR_FRIDAY", "Pt" },
			{ "IDS_CALENDAR_SATURDAY", "So" },
			{ "FileVersionSelectionDialog.title", "Repozytorium: Wybierz wersj\u0119"},
			{ "FileVersionsPanel.TableLabel", "Wersje plik\u00f3w" },	
   	
			{ "FileVersionsPanel.ObjectSizeKB", "{0} KB" },

			{ "FileVersionTableModel.Name", "Nazwa" },
   	 		{ "FileVersionTableModel.Type", "Typ" },
   	 		{ "FileVersionTableModel.Size", "Rozmiar" },
   	 		{ "FileVersionTableModel.Label", "Etykieta" },
   	 		{ "FileVersionTableModel.Version", "Wersja" }, 
   	 		{ "FileVersionTableModel.LastModified", "Ostatnia modyfikacja" },
   	 		{ "FileVersionTableModel.Author", "Autor" }, 
   	 		{ "FileVersionTableModel.Folder", "Folder" }, 
   	 		{ "FileVersionTableModel.Latest", "NAJNOWSZE" },
           
         { "FileObjectVersionsTableModel.Version", "Wersja" },
         { "FileObjectVersionsTableModel.Label", "Etykieta" },
         { "FileObjectVersionsTableModel.Size", "Rozmiar" },
         { "FileObjectVersionsTableModel.CreationDate", "Data utworzenia" },
         { "FileObjectVersionsTableModel.CreatedBy", "Utworzone przez" },
         { "ObjectInformation.ObjectSelection_count", "({0} wybranych element\u00f3w)" },
         { "ObjectInformation.FileObjectHeader", "Informacje o zaznaczonym pliku:" },
         { "ObjectInformation.FileVersionHeader", "Informacje o zaznaczonej wersji:" },
         { "ObjectInformation.ObjectName_name", "Nazwa: {0}" },
         { "ObjectInformation.VersionsFound_count", "Znalezione wersje: {0,number,integer}" },
         { "ObjectInformation.VersionName_name", "Wersja: {0}" },
         { "ObjectInformation.VersionLabel_name", "Etykieta: {0}" },
         { "ObjectInformation.CreationDate_date", "Data utworzenia: {0,date,medium}" },
         { "ObjectInformation.CreatedBy_text", "Utworzone przez: {0}" },
         { "ObjectInformation.LastModifiedDate_date", "Data ostatniej modyfikacji: {0,date,medium}" },
         { "ObjectInformation.LastModifiedBy_text", "Ostatnio modyfikowane przez: {0}" },
         { "ObjectInformation.Description_text", "Opis: {0}" },
         { "ObjectInformation.Keywords_text", "S\u0142owa kluczowe: {0}" },

    			{"RepositoryFileType.anyType", "Wszystkie pliki"},
    			{"RepositoryFileVersion.noLabel", "(brak)"},

    			{"DescriptorRendererHelper.spssSyntax","Polecenia programu Statistics"},
    			{"DescriptorRendererHelper.spssData","Dane programu Statistics"},
    			{"DescriptorRendererHelper.spssOutputViewer","Wyniki ze starszych wersji programu Statistics"},
    			{"DescriptorRendererHelper.spssOutputDraft","Raport uproszczony programu Statistics"},
    			{"DescriptorRendererHelper.spssCsplan", "Plan pr\u00f3b z\u0142o\u017conych"},
    			{"DescriptorRendererHelper.spssCsaplan", "Plan analizy pr\u00f3b z\u0142o\u017conych"},
    			{"DescriptorRendererHelper.spssSgt","Szablon wykresu programu Statistics"},
    			{"DescriptorRendererHelper.spssXml","Extensible Markup Language"},
    			{"DescriptorRendererHelper.spssSpv","Wyniki programu Statistics"},
    			{"DescriptorRendererHelper.spssSpw","Opublikowane wyniki programu Statistics"},
    			{"DescriptorRendererHelper.modelFileType", "Model"},
    			{"DescriptorRendererHelper.pythonScriptType", "Skrypt w j\u0119zyku Python"},
    			{"DescriptorRendererHelper.saxScriptType", "Skrypt programu Statistics"},
    			{"DescriptorRendererHelper.winWrapBasicType","J\u0119zyk Winwrap Basic"},
    			{"DescriptorRendererHelper.customDialogPackageType","Pakiet okna dialogowego u\u017cytkownika"},
    			{"DescriptorRendererHelper.productionJobType","Zadanie produkcyjne statystyki"},
    			{"DescriptorRendererHelper.extensionBundleType","Pakiet rozszerze\u0144"},

    			{"RepositoryFileType.outputTitle","Wynik"},

			    // Rename folder command
    			{"RepositoryCommand.RenameFolder.LABEL", "Zmie\u0144 nazw\u0119 folderu"},
						
			    // New folder command
    			{"RepositoryCommand.NewFolder.newFolderName","Nowy folder"},
    			{"RepositoryCommand.NewFolder.LABEL","Nowy folder"},
	      	{"RepositoryCommand.SelectVersion.SelectorTitle","Wybierz wersj\u0119"},

			{"ErrorMessage","B\u0142\u0105d"},

    			// Repository exceptions
			{"Repository.CannotAccessRepository","Nie mo\u017cna nawi\u0105za\u0107 po\u0142\u0105czenia z repozytorium"},
			{"Repository.CannotAccessRepository_name","Nie mo\u017cna nawi\u0105za\u0107 po\u0142\u0105czenia z repozytorium przy \"{0}\""},
			{"Repository.ResourceNotFound","Nie mo\u017cna znale\u017a\u0107 obiektu w repozytorium"},
			{"Repository.ResourceNotFound_name","Nie mo\u017cna znale\u017a\u0107 \"{0}\" w repozytorium"},
			{"Repsoitory.ErrorAccessingRepository","Wyst\u0105pi\u0142 b\u0142\u0105d podczas uzyskiwania dost\u0119pu do repozytorium"},
			{"Repository.ResourceAuthorizationException","Brak uprawnie\u0144 do wykonania tej operacji"},
			{"Repository.ResourceAuthorizationException_name","Brak uprawnie\u0144 do wykonania tej operacji w \"{0}\""},
			{"Repository.DuplicateObjectNameException","Obiekt o okre\u015blonej nazwie ju\u017c istnieje"},
			{"Repository.DuplicateObjectNameException_name","Obiekt o nazwie \"{0}\" ju\u017c istnieje"},
			{"Repository.accessError","Nie mo\u017cna uzyska\u0107 dost\u0119pu do repozytorium"},
			{"Repository.GenericError","Wyst\u0105pi\u0142 b\u0142\u0105d podczas wykonywania operacji na repozytorium"},

                		// Store and related exceptions
			{"Repository.StoreRequiresFileOrName","Wybierz istniej\u0105cy plik lub wpisz nazw\u0119 pliku"},
			{"Repository.IllegalObjectName", "Nazwa obiektu nie mo\u017ce zawiera\u0107 nast\u0119puj\u0105cych znak\u00f3w:\n< > / \\ : * ? \" |"},
                
			{"Repository.CannotOverwriteDifferentFileType_current_new", "Nie mo\u017cna dokona\u0107 zast\u0105pienia obiektu typu \"{0}\"\nobiektem typu \"{1}\""}, // Parameters: current, new
			{"Repository.NoWritePermission","Brak uprawnie\u0144 do zapisu/przesy\u0142ania"},
			{"Repository.ErrorDuringStore","Wyst\u0105pi\u0142 b\u0142\u0105d podczas pr\u00f3by przes\u0142ania obiektu"},

			{"Repository.ErrorDuringOpenFolder","Wyst\u0105pi\u0142 b\u0142\u0105d podczas pr\u00f3by otwarcia folderu"}, 

			// Options in the version store dialog box
			{"RepositoryCommand.StoreVersion.overwriteLaterVersion_name", "Przesy\u0142ana wersja \"{0}\" nie jest najnowsz\u0105 wersj\u0105.\nCzy na pewno chcesz zast\u0105pi\u0107 nowsz\u0105 wersj\u0119?"},
			{"RepositoryCommand.StoreVersion.overwriteLaterDate_name", "Zmodyfikowano \"{0}\" od czasu pobrania.\nCzy na pewno chcesz zast\u0105pi\u0107 nowsze zmiany?"},

			//rename folder error
			{"RepositoryCommand.RenameFolder.newFolderName_name", "Nowa nazwa folderu \"{0}\""},
			{"Repository.InvalidName_name", "\"{0}\" nie jest prawid\u0142ow\u0105 nazw\u0105"}, // Parameter: new folder name
			{"Repository.IllegalFolderName", "Nazwa folderu nie mo\u017ce zawiera\u0107 nast\u0119puj\u0105cych znak\u00f3w:\n< > / \\ : * ? \" |"},
			{"Repository.DuplicateFolderName_name", "Folder o nazwie \"{0}\" ju\u017c istnieje"}, // Parameter: new folder name
                
			// Retrieve exceptions
			{"Repository.ErrorDuringWritingToTempFile","Wyst\u0105pi\u0142 b\u0142\u0105d podczas pr\u00f3by zapisania pliku w katalogu tymczasowym"},
			{"Repository.ErrorDuringRetrieve","Wyst\u0105pi\u0142 b\u0142\u0105d podczas pr\u00f3by pobrania obiektu"},
			{"Repository.NoRetrieveObjectName", "Dostarcz obiekt, kt\u00f3ry ma by\u0107 pobrany"},
			{"Repository.NoVersionObjectName", "Dostarcz obiekt, kt\u00f3rego wersje maj\u0105 zosta\u0107 wy\u015bwietlone"},
			{"Repository.NotSupportedType", "Obecnie mo\u017cna pobra\u0107 wy\u0142\u0105cznie plik sk\u0142adni/raportu"},
			{"Repository.CannotFindObjectName_name", "Nie mo\u017cna odnale\u017a\u0107 obiektu o nazwie \"{0}\""},
			{"Repository.NoRetrieveVersionSelected", "Wybierz wersj\u0119, kt\u00f3ra ma zosta\u0107 pobrana"},
			{"Repository.CannotRetrieveFileType_objectname", "Nie mo\u017cna pobra\u0107 \"{0}\", poniewa\u017c jest to plik nieznanego typu"},

			//misc
			{"Repository.OutofMemory","Brak wystarczaj\u0105cej ilo\u015bci pami\u0119ci do przes\u0142ania lub pobrania obiektu."},    
			{"Repository.MimetypeParseError","Wyst\u0105pi\u0142 b\u0142\u0105d podczas analizy sk\u0142adniowej typu MIME"},

			// Lock exceptions
			{"Repository.StoreFileIsLocked","Plik jest zablokowany"},
			{"Repository.StoreFileIsLockedMsg","Plik \"{0}\" jest zablokowany przez innego u\u017cytkownika. Kliknij przycisk OK, aby powr\u00f3ci\u0107 do okna dialogowego w celu zapisania pliku pod inn\u0105 nazw\u0105."},

			// Folder command messages
			{"Repository.NoRetrieveFolderName", "Wska\u017c folder do odzyskania"},

			// ResultsTableModel
			{"ResultsTableModel.NameColumn", "Nazwa"}, 
			{"ResultsTableModel.FolderColumn", "Folder"}, 
			{"ResultsTableModel.MimeTypeColumn", "Typ"}, 
			{"ResultsTableModel.AuthorColumn", "Autor"}, 
			{"ResultsTableModel.ModifiedColumn", "Zmodyfikowano"},
			{"ResultsTableModel.VersionColumn", "Wersja"},
			{"ResultsTableModel.LabelColumn", "Etykieta"}, 
			{"ResultsTableModel.CreatedColumn", "Utworzone"},

			// FileTypeCollapsableModel
			{"FileTypeCollapsableModel.FileType", "Typ pliku"}, 
			{"FileTypeCollapsableModel.FileType_key", "F"}, 
			{"FileTypeCollapsableModel.Restrict", "Ogranicz do: {0}"},
			{"FileTypeCollapsableModel.NoneSelected", "Musisz wybra\u0107 co najmniej jeden typ pliku, aby przeprowadzi\u0107 wyszukiwanie."},

			// MetaDataCollapsableModel
			{"MetaDataCollapsableModel.ToSearch", "Metadane do wyszukania"},
			{"MetaDataCollapsableModel.ToSearch_key", "M"},
			{"MetaDataCollapsableModel.AllMetaData", "Wszystkie metadane"},
			{"MetaDataCollapsableModel.FileName", "Nazwa pliku"},
			{"MetaDataCollapsableModel.FileName_KEY", new Integer('N')},
			{"MetaDataCollapsableModel.Author", "Autor"}, 
			{"MetaDataCollapsableModel.Author_KEY", new Integer('A')}, 
			{"MetaDataCollapsableModel.Keywords", "S\u0142owa kluczowe"}, 
			{"MetaDataCollapsableModel.Keywords_KEY", new Integer('K')}, 
			{"MetaDataCollapsableModel.Description", "Opis"},    
			{"MetaDataCollapsableModel.Description_KEY", new Integer('P')},    

			// VersionCollapsableModel
			{"VersionCollapsableModel.Version", "Wersja"},
			{"VersionCollapsableModel.Version_key", "Wersja"},
			{"MetaDataCollapsableModel.Latest", "Najnowsza"},
			{"MetaDataCollapsableModel.Latest_KEY", new Integer('S')},
			{"MetaDataCollapsableModel.All", "Wszystkie"},
			{"MetaDataCollapsableModel.All_KEY", new Integer('W')},


			// ResultsPanel
			{"ResultsPanel.DisplayMostRecent", "Wy\u015bwietl najnowsz\u0105 wersj\u0119"},
			{"ResultsPanel.DisplayMostRecent_KEY", new Integer('L')},
			{"SearchPanel.NoRepositoryName", "brak"},

			// SearchTermsPanel
			{"SearchTermsPanel.SearchTerms", "Wyszukaj poj\u0119cia"},
			{"SearchTermsPanel.SearchTerms_KEY", new Integer('W')},
			{"SearchTermsPanel.SearchButton","Wyszukaj"},
			{"SearchTermsPanel.SearchButton_KEY", new Integer('S')},
			{"SearchTermsPanel.ResetButton","Resetuj"},
			{"SearchTermsPanel.ResetButton_KEY", new Integer('R')},
			
			// calender/dateTextField
			{"Calender.selectDate", "Wybierz dat\u0119" },
			{"Calender.january", "Stycze\u0144"},
			{"Calender.february", "Luty"},
			{"Calender.march", "Marzec"},
			{"Calender.april", "Kwiecie\u0144"},
			{"Calender.may", "Maj"},
			{"Calender.june", "Czerwiec"},
			{"Calender.july", "Lipiec"},
			{"Calender.august", "Sierpie\u0144"},
			{"Calender.september", "Wrzesie\u0144"},
			{"Calender.october", "Pa\u017adziernik"},
			{"Calender.november", "Listopad"},
			{"Calender.december", "Grudzie\u0144"},
			{"Calender.sunday", "Nie"},
			{"Calender.monday", "Pon"},
			{"Calender.tusday", "Wt"},
			{"Calender.wednesday", "\u015ar"},
			{"Calender.thursday", "Czw"},
			{"Calender.friday", "Pt"},
			{"Calender.saturday", "Sob"},

	          { "PESFoldeDialog.Title",                  "Repozytorium: Wybierz folder" },            
	          { "PESFoldeDialog.Version.Tilte",          "Wersja" },           
	          { "PESFoldeDialog.Retieve",                "Wersja odzyskanego pliku:"},
	          { "PESFoldeDialog.StatusBar.Start",        "Rozpocznij odczytywanie wszystkich folder\u00f3w z serwera" },
	          { "PESFoldeDialog.StatusBar.End",          "Zako\u0144cz odczytywanie wszystkich folder\u00f3w z serwera" },
	          { "PESFoldeDialogLabelTilte",              "Etykieta" },           
	          { "PESFoldeDialogRetieveLabel",            "Etykieta odzyskiwania:"},
	          { "PESFoldeDialog.SelectFolderbtn",        "Wybierz folder" },
	          { "SelectDialog.LocalPath",                "Lokalny komputer"},
	          { "SelectDialog.RemotePath",               "Repozytorium" },
	          { "SelectDialog.Title",                    "Szablony i arkusze styl\u00f3w" },
	          { "SelectDialog.LocalLabel",               "Wybierz lokalizacj\u0119 szablon\u00f3w i arkuszy styl\u00f3w" },
	          { "SelectDialog.RemoteLabel",              "Prosz\u0119 wybra\u0107 folder." },
	          { "SelectDialog.Import",                   "Importuj" },
	          { "SelectDialog.Folder",                   "Folder" } ,
	          
	          { "startGet", "Pocz\u0105tek pobierania: {0}" },
	          { "endGet", "Zako\u0144czenie pobierania: {0}" },
	          { "infoMessage",                           "Komunikat informacyjny"},
	          { "notShowMessage",                        "Nie pokazuj wi\u0119cej tej wiadomo\u015bci."},
	          { "showInfoForAddingElements",             "Dodany element jest kopi\u0105 istniej\u0105cego elementu i zawiera takie same w\u0142a\u015bciwo\u015bci jak domy\u015blny element oryginalny."},
	          { "showInfoForExtractingTemplate",         "Wyodr\u0119bniony szablon: {0}.\n\nSzablon jest teraz dost\u0119pny w momencie tworzenia nowej wizualizacji lub gdy w obs\u0142ugiwanym oprogramowaniu u\u017cywane s\u0105 Szablony wizualizacji danych."},
	          { "showInfoForExtractingStylesheet",       "Wyodr\u0119bniony arkusz styl\u00f3w: {0}.\n\nArkusz styl\u00f3w dost\u0119pny jest od teraz w czasie prze\u0142\u0105czania styl\u00f3w."},
	          { "showInfoForGplPaneTurnsToEmpty",  "Zmiany wprowadzane w interfejsie graficznym zast\u0119puj\u0105 deklaracje j\u0119zyka GPL w palecie ViZml/GPL. Aby cofn\u0105\u0107 ostatni\u0105 zmian\u0119 i odtworzy\u0107 deklaracje j\u0119zyka GPL, wybierz z menu polecenie Edytuj > Cofnij."},
	          { "promptRequired",                        "<html>Parametry oznaczone znakiem  <span style=\"color: red;\">*</span> s\u0105 wymagane.</html>"},
	          { "promptDialogTitle",                     "Znaki zg\u0142oszenia"},
	          { "promptNone",                            "(brak)"},

	          { "reportNoDataSetMessage",                        "Raport nie definiuje \u017cadnych zestaw\u00f3w danych." +
	                                                             "Aby dowiedzie\u0107 si\u0119 wi\u0119cej na temat definiowania zestaw\u00f3w danych w projektach raport\u00f3w, prosz\u0119 sprawdzi\u0107 dokumentacj\u0119 narz\u0119dzia \ndesigner."},
	          { "reportNoDataSetTitle",                     "Brak zestawu danych" }

	};		

}
