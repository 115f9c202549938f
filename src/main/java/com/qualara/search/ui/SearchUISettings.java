/*
 * Holds process-wide settings as static fields: the file types to offer, starting as OBJECT alone,
 * which passesMimeType treats as every type, and the command factory. Setters replace the shared
 * value for all later callers.
 */
package com.qualara.search.ui;

import com.qualara.pes.util.RepositoryFileType;

public class SearchUISettings {
	private static RepositoryFileType[] fileTypes = new RepositoryFileType[] {RepositoryFileType.OBJECT};
	private static SearchCommandFactory searchCommandFactory = new SearchCommandFactory();
	
	public static RepositoryFileType[] getFileTypes() {
		return fileTypes;
	}
	
	public static void setFileTypes(RepositoryFileType... fileTypes) {
		SearchUISettings.fileTypes = fileTypes;
	}
	
	public static SearchCommandFactory getSearchCommandFactory() {
		return searchCommandFactory;
	}
	
	public static void setSearchCommandFactory(SearchCommandFactory searchCommandFactory) {
		SearchUISettings.searchCommandFactory = searchCommandFactory;
	}
}
