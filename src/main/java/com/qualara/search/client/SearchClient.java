package com.qualara.search.client;

import com.qualara.repository.client.application.AbstractServer;
import com.qualara.repository.client.application.RepositoryConnection;
import com.qualara.repository.client.application.RepositoryConnectionDescriptor;
import com.qualara.repository.client.application.RepositoryServerConnectionFailedException;
import com.qualara.search.Search;
import com.qualara.search.ServiceLocator;
import com.qualara.search.schema.PageRequest;
import com.qualara.search.schema.SearchRequest;
import com.qualara.search.schema.SearchRequestChoice;
import com.qualara.search.schema.pager.Cell;
import com.qualara.search.schema.pager.ColumnType;
import com.qualara.search.schema.pager.PageResult;
import com.qualara.search.schema.pager.Row;
import com.qualara.search.schema.pager.Value;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

import org.apache.commons.lang.Validate;

/**
 * This class provides the external interface into the repository Search facility
 * 
 * 
 */
public class SearchClient extends AbstractServer 
{
	private static final String SEARCH_ENDPOINT = "/search-ws/services/Search";
	
	private Search searchService;	
	
	private static final boolean DEBUG = false;
	
	/**
	 * Creates a new Client connected to a repository server identified by the specified 
	 * {@link RepositoryConnectionDescriptor}.
	 * 
	 * @param descriptor The {@link RepositoryConnectionDescriptor} of the repository server to connection to.
	 * 
	 * @throws RepositoryServerConnectionFailedException If the connection information provided in the descriptor is not valid.
	 */
	public SearchClient(RepositoryConnectionDescriptor descriptor) throws RepositoryServerConnectionFailedException
	{
		super(descriptor);
		
		// The descriptor is read back through the superclass after construction, so the check
		// applies to whatever the superclass stored rather than the raw argument.
		if(RepositoryConnection.isValidDescriptor(getRepositoryConnectionDescriptor()) == false)
		{
			throw new RepositoryServerConnectionFailedException();
		}
	}	
	
	/**
	 * Runs the search described by the given criteria and returns the first page of results.
	 */
	public PagedResults doSearch(SearchCriteria criteria) throws RepositorySearchException
	{
		try
		{
			SearchRequest request = SearchCriteriaUtils.createInitialSearchRequest(criteria);
   			// The initial request asks for the first page. Later pages are fetched through
   			// loadResults using the key the server returns in this result.
   			PageResult pageResult = getSearchService().search25(request);
            PagedResultsImpl pagedResults = new PagedResultsImpl(pageResult, this);
            return pagedResults;
   		}
   		catch(java.rmi.RemoteException re)
   		{
   			throw new RepositorySearchException("A repository error was encountered while attempting to conduct the search.", re);
   		}
	}
	
	/**
	 * Obtains a Search service instance identified by the URL of the connection to the repository server.
	 */
	Search getSearchService() throws RepositorySearchException
	{
		// The service proxy is built once and cached. Later calls reuse it with the credentials
		// set at creation, and the check-then-assign is not synchronized.
		if(searchService == null)
		{
			try 
			{
				searchService = ServiceLocator.getSearchWebService(getSearchServiceURL());
				// Credentials must be applied before the proxy is cached and returned, or the
				// first search would go out unauthenticated.
				setCredentials(searchService);
			}
			catch (MalformedURLException murle) 
			{
				throw new RepositorySearchException("Malformed URL encountered while attempting to connect to the Search service.", murle);
			}
			catch (ServiceException se) 
			{
				throw new RepositorySearchException("A ServiceException was encountered while attempting to connect to the Search service.", se);
			}
		}
		
		return searchService;
	}
	
	/**
	 * Returns the {@link RepositoryConnectionDescriptor} that was used to establish the current connection to the repository server.
	 * 
	 * @return the {@link RepositoryConnectionDescriptor} used to establish the current connection to the repository server.
	 */
	public RepositoryConnectionDescriptor getConnectionDescriptor()
	{
		return getRepositoryConnectionDescriptor();
	}
	
	/**
	 * Fetches page forPage of an existing search and replaces the contents of results in place.
	 * results is left unchanged if the remote call fails.
	 */
	void loadResults(PagedResultsImpl results, int forPage) throws RepositorySearchException
	{
		SearchRequest request = createSearchRequest(results, forPage);
		PageResult result = null;
		
		try 
		{
			result = getSearchService().search25(request);
		} 
		catch (RemoteException re) 
		{
			throw new RepositorySearchException("An error was encountered while searching the repository.", re);
		}
		
		results.updateResults(result);
	}	
		
	/**
	 * Builds a follow-up page request that reuses the page size and the return fields of the page
	 * currently held, so each page has the same columns as the first.
	 */
	static SearchRequest createSearchRequest(PagedResults results, int forPage)
	{
		Validate.notNull(results);
		
		SearchRequest request = new SearchRequest();
		request.setPageSize(results.getPerPageSize());
		
		for(Column col : results.getCurrentDataPage().getColumns().getColumns())
		{
			request.addReturnField(col.getFieldName());
		}
		
		// Child columns are requested too when present. Their names are appended after the parent
		// columns, so the field order matches the column layout.
		if(results.getCurrentDataPage().getColumns().getChildColumnRow() != null)
		{
			for(Column col : results.getCurrentDataPage().getColumns().getChildColumnRow().getColumns())
			{
				request.addReturnField(col.getFieldName());
			}
		}
		
		SearchRequestChoice searchRequestChoice = new SearchRequestChoice();
		request.setSearchRequestChoice(searchRequestChoice);
		
		PageRequest pageRequest = new PageRequest();
		searchRequestChoice.setPageRequest(pageRequest);
		// The client key identifies the server-side search, so no query terms are resent. Only the
		// key and the page number select the results.
		pageRequest.setSearchKey(results.getClientKey());
		pageRequest.setPageNumber(forPage);
		
		return request;
	}	
	
	URL getSearchServiceURL() throws MalformedURLException
	{
		// The endpoint path is resolved against the connection's base URL.
		return getConnectionURL(SEARCH_ENDPOINT);
	}
	
	public static ColumnRow createColumnRow(PageResult result)
	{
		return new ColumnRowImpl(result);
	}
	
	public static Column createColumn(ColumnType columnType)
	{
		return new ColumnImpl(columnType);
	}
	
	public static DataValue createDataValue(Value value)
	{
		return new DataValueImpl(value);
	}
	
	public static DataCell createDataCell(Cell cell)
	{
		return new DataCellImpl(cell);
	}
	
	public static DataRow createDataRow(Row row, ColumnRow columns)
	{
		return new DataRowImpl(row, columns);
	}
	
	public static DataPage createDataPage(PageResult result)
	{
		return new DataPageImpl(result);
	}
}
