/*
 * Extends the search client so that extended criteria are built into a request by the extended
 * utilities, sent through the inherited Search service and wrapped as paged results. Any other
 * criteria go to the inherited search unchanged.
 */
package com.qualara.search.client;

import com.qualara.repository.client.application.RepositoryConnectionDescriptor;
import com.qualara.repository.client.application.RepositoryServerConnectionFailedException;
import com.qualara.search.schema.SearchRequest;
import com.qualara.search.schema.pager.PageResult;

import java.rmi.RemoteException;

public class SearchClientExt extends SearchClient {

	public SearchClientExt(RepositoryConnectionDescriptor descriptor)throws RepositoryServerConnectionFailedException {
		super(descriptor);
	}
	
	
	/**
	 * Runs the search using the extended criteria when given; otherwise falls back to the plain search.
	 */
	public PagedResults doSearchExt(SearchCriteria criteria) throws RepositorySearchException
	{
		try
		{
			// Only SearchCriteriaExt instances take the extended path. Null criteria fail this
			// test and reach the parent, whose request builder rejects them with
			// IllegalArgumentException.
			if (criteria instanceof SearchCriteriaExt){
			
			SearchRequest request = SearchCriteriaUtilsExt.createInitialSearchRequest((SearchCriteriaExt) criteria);
   			PageResult pageResult = getSearchService().search25(request);
            PagedResultsImpl pagedResults = new PagedResultsImpl(pageResult, this);
            return pagedResults;
			}
			else {
				return super.doSearch(criteria);
			}
   		}
   		catch(java.rmi.RemoteException re)
   		{
   			throw new RepositorySearchException("A repository error was encountered while attempting to conduct the search.", re);
   		}
	}
}
