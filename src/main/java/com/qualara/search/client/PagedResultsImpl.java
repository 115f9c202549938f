package com.qualara.search.client;

import com.qualara.search.schema.pager.PageResult;

import org.apache.commons.lang.Validate;

/**
 * Contains the search information the web service returns. {@link PagedResults}
 * will have {@link DataRow} information.
 * 
 *
 */
class PagedResultsImpl implements PagedResults {

	private PageResult result;
	private DataPage currentDataPage;

	private int pages;
	private int totalResults;
	private int perPageSize;
	/**
	 * Package-visible, so classes in this package can read or change them directly.
	 */
	boolean hasNext;
	boolean hasPrevious;
	private String clientKey;

	/**
	 * Null when built without a client; such results can be read but every load throws.
	 */
	private SearchClient search;

	PagedResultsImpl(PageResult result) {
		this(result, null);
	}

	PagedResultsImpl(PageResult result, SearchClient search) {
		this.search = search;
		updateResults(result);
	}

	/**
	 * Replaces every cached field from the new result; called again when another page is loaded.
	 */
	void updateResults(PageResult result) {
		this.currentDataPage = SearchClient.createDataPage(result);
		this.pages = result.getNavigator().getPageCount();
		this.totalResults = result.getHitCount();
		this.perPageSize = result.getPageSize();
		// Next and previous exist exactly when the navigator supplies the matching link.
		this.hasNext = result.getNavigator().getNext() != null;
		this.hasPrevious = result.getNavigator().getPrevious() != null;
		this.clientKey = result.getClientKey();
		this.result = result;
	}

	private PageResult getResult() {
		return result;
	}

	public DataPage getCurrentDataPage() {
		return this.currentDataPage;
	}

	public int getCurrentPageNumber() {
		return getCurrentDataPage().getPageNumber();
	}

	public int getPages() {
		return this.pages;
	}

	public int getPerPageSize() {
		return this.perPageSize;
	}

	public int getTotalResults() {
		return totalResults;
	}

	public boolean hasNext() {
		return hasNext;
	}

	private SearchClient getSearchClient() {
		return search;
	}

	public boolean hasPrevious() {
		return hasPrevious;

	}

	private void validateLoadCapable() throws RepositorySearchException {
		// Validate throws IllegalArgumentException, not RepositorySearchException.
		Validate.notNull(getSearchClient(),
				"The search service may not be null.");
	}

	public void loadNext() throws RepositorySearchException {
		validateLoadCapable();
		if (!hasNext()) {
			throw new IllegalStateException(
					"There are no more results to load, can not load next.");
		}
		// Current page numbers are one-based and load indexes zero-based, so the current number is
		// already the next index: page 3 loads index 3, the fourth page.
		getSearchClient().loadResults(this, getCurrentPageNumber());
	}

	public void loadPage(int pageIndex) throws RepositorySearchException,
			IndexOutOfBoundsException {
		// Page numbers are one-based, so index 2 is page 3 and is skipped when already shown.
		if (pageIndex + 1 == getCurrentPageNumber()) {
			// There is nothing to do here, we have already loaded this page.
			return;
		}
		// For 5 pages valid indexes are 0 to 4.
		if (pageIndex >= getPages() || pageIndex < 0) {
			throw new IndexOutOfBoundsException("PageIndex " + pageIndex
					+ " should fall between 0 and " + getPages());
		}
		validateLoadCapable();
		getSearchClient().loadResults(this, pageIndex);
	}

	public void loadPrevious() throws RepositorySearchException {
		validateLoadCapable();
		if (!hasPrevious()) {
			throw new IllegalStateException(
					"There are no prior results to load, can not load previous.");
		}
		// Page indexes passed to the search client are zero based, but our
		// data pages are one-based, so we have to subtract 2 from the current
		// page to obtain the prior page number.
		getSearchClient().loadResults(this, getCurrentPageNumber() - 2);
	}

	public String getClientKey() {
		return clientKey;
	}

}
