/*
 * Turns client-side criteria into the web-service request for a first search: page size, return
 * fields, an optional label filter and one structured query item per keyword. createQueryItems
 * flattens the terms in order and builds each item through createQueryItem. createFilter
 * separately maps a filter's file types to MIME-type field filters.
 */
package com.qualara.search.client;

import com.qualara.pes.util.RepositoryFileType;
import com.qualara.search.schema.FieldFilter;
import com.qualara.search.schema.Filter;
import com.qualara.search.schema.InitialSearch;
import com.qualara.search.schema.InitialSearchChoice;
import com.qualara.search.schema.QueryItem;
import com.qualara.search.schema.SearchRequest;
import com.qualara.search.schema.SearchRequestChoice;
import com.qualara.search.schema.Structured;
import com.qualara.search.schema.types.MatchByType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang.Validate;

class SearchCriteriaUtils
{
	public static SearchRequest createInitialSearchRequest(SearchCriteria searchCriteria)
	{
		Validate.notNull(searchCriteria);
		// An empty return-field list throws IllegalArgumentException before any request object is
		// built.
		Validate.notEmpty(searchCriteria.getReturnFields());
		
		SearchRequest searchRequest = new SearchRequest();
		SearchRequestChoice searchRequestChoice = new SearchRequestChoice();
		InitialSearch initialSearch = new InitialSearch();
		InitialSearchChoice initialSearchChoice = new InitialSearchChoice();
		Structured structured = new Structured();
		
		// Restrict the results to the label given by the criteria's filter
		if (searchCriteria.getFilter() != null && searchCriteria.getFilter().getLabel() != null){
			Filter filter = new Filter();
			FieldFilter fieldFilter = new FieldFilter();
			fieldFilter.setFieldName(RepositoryField.LABEL.getFieldName());
			fieldFilter.setValue(searchCriteria.getFilter().getLabel());
			filter.addFieldFilter(fieldFilter);
			initialSearch.setFilter(filter);
		}

			
		searchRequest.setPageSize(searchCriteria.getPerPageSize());
		// The unmodifiable list is copied into a new array, keeping the order in which fields were
		// added.
		searchRequest.setReturnField(searchCriteria.getReturnFields().toArray(new String[0]));
		searchRequest.setSearchRequestChoice(searchRequestChoice);
		searchRequestChoice.setInitialSearch(initialSearch);
		initialSearch.setInitialSearchChoice(initialSearchChoice);
		initialSearchChoice.setStructured(structured);

		// Each keyword of each term becomes its own item. For example, terms with keywords {a, b}
		// and {c} give three items in the order a, b, c.
		for(QueryItem item : createQueryItems(searchCriteria.getSearchTerms()))
		{
			structured.addQueryItem(item);
		}			
		
		return searchRequest;
	}
	
	public static Collection<QueryItem> createQueryItems(Collection<SearchTerms> searchTerms)
	{
		Validate.notNull(searchTerms);
		
		List<QueryItem> items = new ArrayList<QueryItem>();
		
		for(SearchTerms term : searchTerms)
		{
			for(String keyword : term.getKeywords())
			{
				items.add(createQueryItem(keyword, term.getField()));
			}
		}
		
		return items;
	}	
	
	public static Filter createFilter(SearchFilter searchFilter)
	{
		Validate.notNull(searchFilter);
		
		// With no file types the caller gets null rather than an empty Filter.
		if(searchFilter.getFileTypes().size() == 0)
		{
			return null;
		}
		
		Filter filter = new Filter();
		
		// Each type adds one field filter on the MIME type field, so two types give two field
		// filters.
		for(RepositoryFileType type : searchFilter.getFileTypes())
		{
			FieldFilter fieldFilter = new FieldFilter();
			fieldFilter.setFieldName(RepositoryField.MIME_TYPE.getFieldName());
			fieldFilter.setValue(type.getMimeType());
			filter.addFieldFilter(fieldFilter);			
		}
		
		return filter;
	}		
	
	static QueryItem createQueryItem(String value, String fieldName)
	{
		// A null or empty keyword or field name throws here, which aborts the whole
		// createQueryItems loop.
		Validate.notEmpty(value);
		Validate.notEmpty(fieldName);
		
		QueryItem queryItem = new QueryItem();
		
		queryItem.setValue(value);
		queryItem.setField(fieldName);
		// The match mode is fixed to all terms for every item.
		queryItem.setMatchBy(MatchByType.ALLTERMS);
		
		return queryItem;
	}
}
