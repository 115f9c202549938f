package com.qualara.vis.specification.data;

import com.qualara.vis.exception.SpecificationException;

public class DatabaseSourceSpecification extends DataSpecification {
	
	/**
	 * Set the database URL
	 */
	public void setUrl(String url){
		setAttribute("url", url);
	}
	
	/**
	 * get the database URL
	 */
	public String getUrl(){
		return getAttributeAsString("url");
	}
	
	/**
	 * set the database driver
	 */
	public void setDriver(String driver){
		setAttribute("driver", driver);
	}
	
	/**
	 * gets the database driver
	 */
	public String getDriver(){
		return getAttributeAsString("driver");
	}
	
			
	/**
	 * get the name of the table to be matched in the database
	 */
	public String getTable() {
		return getAttributeAsString("table");
	}

	/**
	 * sets the name of the table to be matched in the database
	 */
	public void setTable(String table) {
		setAttribute("table", table);
		checkCombinations();
	}

	/**
	 * get the WHERE clause
	 */
	public String getWhere(){
		return getAttributeAsString("where");
	}
	
	/**
	 * set the WHERE clause
	 */
	public void setWhere(String where){
		setAttribute("where", where);
		checkCombinations();
	}
	

	/**
	 * get the query
	 */
	public String getQuery() {
		return getAttributeAsString("query");
	}

		
	/**
	 * sets the query
	 */
	public void setQuery(String query) {
		setAttribute("query", query);
		checkCombinations();
	}

	/**
	 * Called after each of setTable, setWhere and setQuery, so setting any one of them can throw
	 * once the other group is already set. To switch from table or where to a query, clear table
	 * and where to null first; the attribute is stored before the check, so after a throw the
	 * conflicting value stays set.
	 */
	private void checkCombinations() {
		if ((getAttributeAsString("query") != null)
				&& ((getAttributeAsString("table") != null) || (getAttributeAsString("where") != null))) {
			throw new SpecificationException(
					"Cannot specify 'query' in combination with either 'table' or 'where");
		}
	}

	
}
