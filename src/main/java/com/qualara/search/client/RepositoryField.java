/*
 * Lists the known search field names, each with its SearchFieldType and a child-field flag. A
 * static map built from every constant lets a raw field name be resolved back to its constant.
 * AbstractColumn.getField uses this lookup, so it returns null for any column whose field name is
 * not listed here.
 */
package com.qualara.search.client;

import java.util.HashMap;
import java.util.Map;

/**
 * This is an enumerated class that contains neutral search fields names.
 * 
 *
 */
public enum RepositoryField {
	/**
	 * Constants given a third argument of true are marked as child fields; the two-argument
	 * constructor sets the flag to false.
	 */
	TITLE("$$repository/title_field_name", SearchFieldType.STRING)
	, AUTHOR("$$repository/author_field_name", SearchFieldType.STRING)
	, DESCRIPTION("$$repository/description_field_name", SearchFieldType.STRING)
	, CONTENT("$$repository/content_field_name", SearchFieldType.STRING)
	, MIME_TYPE("$$search/mimetype", SearchFieldType.STRING)
	, MIME_TYPE_NAME("$$search/mimetypeName", SearchFieldType.STRING)
	, URI("$$search/uri", SearchFieldType.STRING, true)
	, KEYWORD("$$repository/keyword_field_name", SearchFieldType.STRING)
	, LABEL("$$repository/version_label_field_name", SearchFieldType.STRING, true)
	, LAST_MODIFIED_BY("$$repository/object_last_modified_by_field_name", SearchFieldType.STRING)
	, VERSION_CREATED_BY("$$repository/version_created_by_field_name", SearchFieldType.STRING, true)
	, VERSION_CREATION_DATE("$$repository/version_created_date_field_name", SearchFieldType.DATETIME, true)
	, PARENT_FOLDER_URI("$$search/parentURI", SearchFieldType.STRING)
	, PARENT_FOLDER_NAME("$$search/parentFolder", SearchFieldType.STRING)
	, PARENT_FOLDER_PATH("$$search/parentFolderPath", SearchFieldType.STRING)
	, SORT_PARENT_PATH("$$search/sortParentPath", SearchFieldType.STRING)
	, SORT_VERSION_COUNT("$$search/sortVersionCount", SearchFieldType.NUMBER)
	, SORT_STAMP("$$search/sortStamp", SearchFieldType.DATETIME)
	;

	private final String fieldName;
	private final SearchFieldType fieldType;
	/**
	 * In this code the flag is read only through isChildField.
	 */
	private final boolean childField;
	
	private RepositoryField(String fieldName, SearchFieldType fieldType) {
		this(fieldName, fieldType, false);
	}
	
	private RepositoryField(String fieldName, SearchFieldType fieldType, boolean childField) {
		this.fieldName = fieldName;
		this.fieldType = fieldType;
		this.childField = childField;
	}
	
	/**
	 * @return the pesFieldName, use this to get a column specifically via {@link Column#getFieldName()}, 
	 * or {@link ColumnRow#get(String)}.
	 */
	public String getFieldName() {
		return this.fieldName;
	}
	
	/** @return the {@link SearchFieldType} of this field. */
	public SearchFieldType getFieldType() {
		return fieldType;
	}
	
	public boolean isChildField() { 
		return childField;
	}
	

	
	/**
	 * This map is filled once in the static block. Enum constants are constructed before that
	 * block runs, so values() is complete by then.
	 */
	private static final Map<String, RepositoryField> pesMap;
	static {
		pesMap = new HashMap<String, RepositoryField>();
		for (RepositoryField field : values()) {
			// Keys are the field name strings, and each constant here has a distinct one, so no
			// entry replaces another.
			pesMap.put(field.getFieldName(), field);
		}
	}
	
	/**
	 * The lookup is package-private and returns null for any name that is not in the map.
	 */
	static RepositoryField getRepositoryField(String pesName) {
		return pesMap.get(pesName);
	}
	
}
