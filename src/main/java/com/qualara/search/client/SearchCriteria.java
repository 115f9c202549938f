package com.qualara.search.client;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.Validate;

/**
 * 
 * This class encapsulates the full set of criteria for a simple Search.
 * 
 * <p>
 * <ul>
 * <li>Search Terms -- The Fields and the buckets of terms that you want to match on these fields.
 * 
 * <li>Filter -- Optionally, can filter the documents returned based on the content type or label value.
 * 
 * <li>Return Fields -- The Fields whose value you want returned in the result set that will be provided by the search.
 *      At least one return field must be supplied.
 * 
 * <li>Per Page Size -- The max number of results per page of the result set to be returned.
 * 		The default value of this attribute is 100.
 * </ul>
 * 
 *
 */
public class SearchCriteria
{
	/**
	 * Default page size is 100. No range check is made here, so zero or negative values reach the
	 * server as given.
	 */
	private int perPageSize = 100;
	private List<String> returnFields = new ArrayList<String>();
	private List<SearchTerms> terms = new ArrayList<SearchTerms>();
	private SearchFilter filter = new SearchFilter();
	
	/**
	 * Returns the max number of results per page of the result set to be returned.
	 * 
	 * @return the max number of results per page of the result set to be returned
	 */
	public int getPerPageSize()
	{
		return perPageSize;
	}

	/**
	 * Sets the max number of results per page of the result set to be returned.
	 * 
	 * @param perPageSize the max number of results per page of the result set to be returned
	 */
	public void setPerPageSize(int perPageSize)
	{
		this.perPageSize = perPageSize;
	}	
	
	/**
	 * Adds one of more {@link RepositoryField}s as return fields.
	 * 
	 * @param fields One or more {@link RepositoryField}s
	 */
	public void addReturnFields(RepositoryField... fields)
	{
		// A null element in fields throws NullPointerException on getFieldName, and the names
		// added before it stay in the list.
		for(RepositoryField field : fields)
		{
			returnFields.add(field.getFieldName());
		}
	}
	
	/**
	 * Adds one of more field name string values as return fields.
	 * 
	 * @param fieldNames field name string values
	 */
	public void addReturnFields(String... fieldNames)
	{
		for(String name : fieldNames)
		{
			// Duplicates and nulls are kept as given, and the order of addition is the order of
			// return fields in the request.
			returnFields.add(name);
		}
	}		
	
	/**
	 * Adds a return field to a specific index.
	 * 
	 * @param index The index value of the return field.
	 * @param fieldName A String representation of the field name
	 */	
	public void addReturnField(int index, String fieldName)
	{
		// The index must be between 0 and the current size, or the list throws
		// IndexOutOfBoundsException.
		returnFields.add(index, fieldName);
	}
	
	/**
	 * Adds a return field to a specific index.
	 * 
	 * @param index The index value of the return field.
	 * @param field The {@link RepositoryField} that one wants to include in the return. 
	 */
	public void addReturnField(int index, RepositoryField field)
	{
		addReturnField(index, field.getFieldName());
	}	
	
	/**
	 * 
	 * Returns an unmodifiable list of return field names.
	 * 
	 * @return an unmodifiable list of return field names
	 */
	public List<String> getReturnFields()
	{
		// The view reflects later additions but cannot be changed through it. Building an initial
		// request requires this list to be non-empty.
		return Collections.unmodifiableList(returnFields);
	}	
	
	/**
	 * Return the {@link RepositoryField} representation of a given field name.
	 * 
	 * @param fieldName The field name to lookup
	 * 
	 * @return The corresponding {@link RepositoryField} for the supplied field name.
	 */
	public RepositoryField toRepositoryField(String fieldName)
	{
		return RepositoryField.getRepositoryField(fieldName);
	}
	
	/**
	 * Returns the {@link SearchFilter}.
	 * 
	 * @return The {@link SearchFilter}
	 */
	public SearchFilter getFilter()
	{
		return filter;
	}	
	
	/**
	 * Sets the {@link SearchFilter}
	 * 
	 * @param filter SearchFilter will be used to filter the documents returned.
	 */
	public void setFilter(SearchFilter filter)
	{
		// A null filter is allowed. The initial request builder then adds no label filter.
		this.filter = filter;
	}	

	/**
	 * Adds the terms to search for.
	 * 
	 * @param term The {@link SearchTerms} to add.
	 */
	public void addSearchTerm(SearchTerms term)
	{
		Validate.notNull(term);
		// Each keyword of each term becomes its own query item when the request is built.
		terms.add(term);
	}
	
	/**
	 * Adds a collection of the specific terms to search for.
	 * 
	 * @param terms a collection of the specific terms to search for
	 * 
	 */
	public void addSearchTerms(Collection<SearchTerms> terms)
	{
		Validate.notNull(terms);
		this.terms.addAll(terms);
	}	
	
	/**
	 * Removes a {@link SearchTerms}.
	 * 
	 * @param term The {@link SearchTerms} to remove
	 */
	public void removeSearchTerm(SearchTerms term)
	{
		Validate.notNull(term);
		// Removal relies on SearchTerms equality and removes only the first match. It does nothing
		// if the term is absent.
		terms.remove(term);
	}	
	
	/**
	 * Returns an unmodifiable collection of {@link SearchTerms}. 
	 */
	public Collection<SearchTerms> getSearchTerms()
	{
		return Collections.unmodifiableCollection(terms);
	}	
}
