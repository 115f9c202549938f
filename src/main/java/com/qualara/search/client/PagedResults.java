package com.qualara.search.client;

/**
 * Contains the search information the web service returns. {@link PagedResults}
 * will have {@link DataRow} information.
 * 
 *
 */
public interface PagedResults {

	/**
	 * @return the client key returned by the web service for this result set.
	 */
	public String getClientKey();

	/**
	 * 
	 * @return the total results returned from the web service
	 */
	public int getTotalResults();

	/**
	 * 
	 * @return the number of results per page
	 */
	public int getPerPageSize();

	/**
	 * @return the total amount of pages, if the total result is 30, and the
	 *         perPage is set to 20 then this would be 2.
	 */
	public int getPages();

	/**
	 * 
	 * @return the page number of the current data page.
	 */
	public int getCurrentPageNumber();

	/**
	 * @return true if there is a next page that can be loaded via {@link #loadNext()}.
	 */
	public boolean hasNext();

	/**
	 * 
	 * @return true if there is a prior page that can be loaded via {@link #loadPrevious()}.
	 */
	public boolean hasPrevious();

	/**
	 * Gets the data page based on the current loaded data set in the {@link PagedResults}. The data page will represent the current page as defined by {@link DataPage#getPageNumber()}.
	 * 
	 * @return the current data page of the {@link PagedResults}, this changes when another page is loaded.
	 */
	public DataPage getCurrentDataPage();

	/**
	 * Loads the next page of results into the client and sets it to the {@link #getCurrentDataPage()}. Note, in general you should check
	 * to make sure that {@link #hasNext()} returns true, if not an {@link IllegalStateException} is thrown.
	 * 
	 * @throws RepositorySearchException
	 *             - If loading the page fails
	 * @throws IllegalArgumentException
	 *             - If there is no search service.
	 * @throws IllegalStateException
	 *             - If {@link #hasNext()} returns false.
	 * 
	 */
	public void loadNext() throws RepositorySearchException;

	/**
	 * Loads the previous page of results into the client and sets it to the {@link #getCurrentDataPage()}. Note, in general you should check
	 * to make sure that {@link #hasPrevious()} returns true, if not an {@link IllegalStateException} is thrown.
	 * 
	 * @throws RepositorySearchException
	 *             - If loading the page fails
	 * @throws IllegalArgumentException
	 *             - If there is no search service.
	 * @throws IllegalStateException
	 *             - If {@link #hasPrevious()} returns false.
	 * 
	 */
	public void loadPrevious() throws RepositorySearchException;

	/**
	 * Loads a particular page of results so that {@link #getCurrentDataPage()}
	 * represents that page. If the pageIndex is not between 0 and
	 * {@link #getPages()} - 1 then an {@link IndexOutOfBoundsException} is thrown.
	 * Nothing is loaded if the page is already the current page.
	 * 
	 * @param pageIndex
	 *            - The zero based page index to load into the paged result object
	 * @throws RepositorySearchException
	 *             - if the call to the web service fails to be invoked
	 * @throws IndexOutOfBoundsException
	 *             - if the index specified is out of range
	 * 
	 * 
	 */
	public void loadPage(int pageIndex) throws RepositorySearchException,
			IndexOutOfBoundsException;

}
