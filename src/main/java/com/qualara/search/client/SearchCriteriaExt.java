/*
 * Adds to the simple criteria a match mode, a restrict flag, a list of extra filters and an
 * optional date range. It only stores these values, and SearchClientExt sends instances of it to
 * the extended request builder.
 */
package com.qualara.search.client;

import com.qualara.search.schema.DateRangeFilter;
import com.qualara.search.schema.types.MatchByType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.Validate;

public class SearchCriteriaExt extends SearchCriteria {
	/**
	 * Defaults to matching all terms, the same mode the base utilities set on every query item.
	 */
	private MatchByType mMatchByType = MatchByType.ALLTERMS;
	private boolean bRetrictSearchSelected = false;
	private List<SearchFilter> filters = new ArrayList<SearchFilter>();
	
	/**
	 * Stays null until a date range is set.
	 */
	private DateRangeFilter dateRangeFilter = null;
	
	public void setMatchByType(MatchByType matchByType){
		mMatchByType = matchByType;
	}
	
	public MatchByType getMatchByType(){
		return mMatchByType;
	}
	
	public void setRetrictSearchSelected(boolean restrict){
		bRetrictSearchSelected = restrict;
	}
	
	public boolean getRetrictSearchSelected(){
		return bRetrictSearchSelected;
	}
	
	/**
	 * Null is rejected, but duplicates are kept, and removeSearchFilter drops only the first equal
	 * entry.
	 */
	public void addSearchFilter(SearchFilter searchFilter){
		Validate.notNull(searchFilter);
		filters.add(searchFilter);
	}
	
	public void removeSearchFilter(SearchFilter searchFilter){
		Validate.notNull(searchFilter);
		filters.remove(searchFilter);
	}
	
	public Collection<SearchFilter> getSearchFilters(){
		return Collections.unmodifiableCollection(filters);
	}
	
	public DateRangeFilter getDateRangeFilter(){
		return this.dateRangeFilter;
	}

	public void setDateRangeFilter(DateRangeFilter dateFilter){
		this.dateRangeFilter = dateFilter;
	}
	
}
