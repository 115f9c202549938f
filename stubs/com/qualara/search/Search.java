/* Stand-in for the search web service interface (the server is outside); see com.qualara.repository.standin.SearchService. */
package com.qualara.search;

import com.qualara.search.schema.SearchRequest;
import com.qualara.search.schema.pager.PageResult;

import java.rmi.RemoteException;

/**
 * The repository search service: an initial search gives its first page and a key; a page request
 * with that key gives another page of the same hits.
 */
public interface Search extends java.rmi.Remote {
    public PageResult search25(SearchRequest request) throws RemoteException;
}
