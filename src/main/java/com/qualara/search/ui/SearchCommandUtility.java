/*
 * Runs a repository search from the choices on a search panel and turns the returned page into
 * file rows, each holding its version rows, and fetches one chosen version into a local folder.
 * executeSearch gets a client from getSearchClient, builds the query with createSearchCriteria and
 * createSearchTerms, runs it, then hands the page to createResults, which filters rows through
 * passesMimeType. The single shared instance keeps the cached client between searches. Failures
 * are shown as modal error dialogs, and the search path returns an empty result instead of null.
 * The static retrieveRepositoryResult methods need no instance.
 */
package com.qualara.search.ui;

import com.qualara.pes.PESBrowser;
import com.qualara.pes.ResultObjectInfo;
import com.qualara.pes.UICommandFactory;
import com.qualara.pes.util.RepositoryFileType;
import com.qualara.pes.util.SPSSRepositoryFileType;
import com.qualara.pes.util.locale.UILocale;
import com.qualara.repository.client.application.Repository;
import com.qualara.repository.client.application.RepositoryConnectionDescriptor;
import com.qualara.repository.client.application.RepositoryFileObject;
import com.qualara.repository.client.application.RepositoryFileVersion;
import com.qualara.repository.client.application.RepositoryServerConnectionFailedException;
import com.qualara.repository.client.application.RepositoryServerErrorException;
import com.qualara.repository.client.application.RepositoryServerResourceAuthorizationException;
import com.qualara.repository.client.application.RepositoryServerResourceNotFoundException;
import com.qualara.search.client.DataPage;
import com.qualara.search.client.DataRow;
import com.qualara.search.client.PagedResults;
import com.qualara.search.client.RepositoryField;
import com.qualara.search.client.RepositorySearchException;
import com.qualara.search.client.SearchClient;
import com.qualara.search.client.SearchClientExt;
import com.qualara.search.client.SearchCriteria;
import com.qualara.search.client.SearchCriteriaExt;
import com.qualara.search.client.SearchFilter;
import com.qualara.search.client.SearchTerms;
import com.qualara.search.schema.DateRangeFilter;
import com.qualara.search.schema.types.MatchByType;
import com.qualara.search.ui.model.RepositoryResult;
import com.qualara.search.ui.panel.SearchButtonPanel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

import org.apache.commons.lang.Validate;

/**
 * Utility class that will retrieve the SPSS model object
 */
public class SearchCommandUtility {

	/**
	 * Created on the first call to instance() and kept for later calls, so the cached search
	 * client below is shared by every search.
	 */
	private static SearchCommandUtility mSearchCommandInstance = null;

	private static final String ERROR_TITLE = "Error";
	private static final String START_ERROR = "An error occurred while attempting to start " +
		"the repository search.";
	private static final String SEARCH_ERROR = "An error occurred while searching the repository.";

	/**
	 * Cached between searches; only ever set to a SearchClientExt or to null, which makes the cast
	 * in executeSearch hold.
	 */
	private SearchClient searchClient;

	/**
	 * Page size asked of the server; createResults reads only the current page, so one search
	 * yields at most this many file rows.
	 */
	private static final int MAX_PAGE_RESULTS_SIZE = 2000;

	public static SearchCommandUtility instance(){
		if(mSearchCommandInstance == null)
			mSearchCommandInstance = new SearchCommandUtility();
		return mSearchCommandInstance;
	}

	private SearchCommandUtility(){}

	/**
	 * Never returns null: a missing client, a null page or a RepositorySearchException all give an
	 * empty RepositoryResults, and the last case also shows the search error dialog.
	 */
	public RepositoryResults executeSearch(SearchButtonPanel searchPanel) {
		PagedResults pagedResults = null;
		RepositoryResults results = null;
		try {
			SearchClient client = getSearchClient(searchPanel);
			// No client could be created; the connection error has already been shown.
			if (client == null)
				return new RepositoryResults();
			pagedResults = ((SearchClientExt) client).doSearchExt(createSearchCriteria(searchPanel));
			if(pagedResults != null) 
				results = createResults(pagedResults, searchPanel);
		} catch (RepositorySearchException rse) {
			showSearchingError(searchPanel);
		}

		return (results != null ? results : new RepositoryResults());
	}

	/**
	 * Builds one file row per data row that passes the file-type filter. Row numbers count only
	 * rows that pass, so rows A (passes), B (fails), C (passes) are numbered 1 and 2 with no gap.
	 * Text fields use the display form of the first value of each field.
	 */
	protected RepositoryResults createResults(PagedResults pagedResults, SearchButtonPanel panel) throws RepositorySearchException {
		RepositoryResults results = new RepositoryResults();

		DataPage page = pagedResults.getCurrentDataPage();

		// The file types come from the panel's parent at call time, so they match the choices
		// visible when the search ran.
		Collection<RepositoryFileType> fileTypes = panel.getParent().getSelectedFileTypes();

		int row = 1;
		for (DataRow fileRow : page.getDataRows()) {
			RepositoryFileRow repFileRow = new RepositoryFileRow();
			if (passesMimeType(fileRow, fileTypes)) {
			repFileRow.setUri(fileRow.getUri());
			repFileRow.setMimeType(fileRow.getMimeType());
			repFileRow.setMimeTypeName(fileRow.get(RepositoryField.MIME_TYPE_NAME).getFirstValue().getDisplay());
			repFileRow.setRowNumber(row);
			repFileRow.setTitle(fileRow.get(RepositoryField.TITLE).getFirstValue().getDisplay());
			repFileRow.setUri(fileRow.getUri());
			repFileRow.setParentFolder(fileRow.get(RepositoryField.PARENT_FOLDER_PATH)
				    .getFirstValue().getDisplay());
			
			// For files under the root directory, set the parent folder to "/".
			if (repFileRow.getParentFolder().length() == 0) {
				repFileRow.setParentFolder("/");
			}
			
			
			// Version numbering starts again at 1 for each file row.
			int versionRowCount = 1;
			for (DataRow versionRow : fileRow.getChildRows()) {
				RepositoryVersionRow repVersionRow = new RepositoryVersionRow();
				repVersionRow
					    .setDescription(versionRow.get(RepositoryField.DESCRIPTION)
					    .getFirstValue().getDisplay());
				repVersionRow
					    .setKeywords(versionRow.get(RepositoryField.KEYWORD)
					    .getFirstValue().getDisplay());
				repVersionRow.setLabel(versionRow.get(RepositoryField.LABEL)
					    .getFirstValue().getDisplay());
				repVersionRow.setUri(versionRow.getUri());
				// Versions take the MIME type and its name from their file row instead of reading
				// them from the version row.
				repVersionRow.setMimeType(repFileRow.getMimeType());
				repVersionRow.setMimeTypeName(repFileRow.getMimeTypeName());
				repVersionRow
					    .setModifiedBy(versionRow.get(RepositoryField.VERSION_CREATED_BY)
					    .getFirstValue().getDisplay());
				repVersionRow
					    .setModifiedOn((Date) versionRow.get(
					    // Unlike keywords and descriptions, the raw value is used for the
					    // Modified On column because it is a Date type, instead of a String
					    // type.
					    RepositoryField.VERSION_CREATION_DATE).getFirstValue().getRawValue());
				repVersionRow.setRowNumber(versionRowCount++);
				repVersionRow.setUri(versionRow.getUri());
				// The version number is worked out from the version URI, and
				// retrieveRepositoryResult later uses it to pick the version from the file's
				// version list.
				repVersionRow.setVersionNumber(RepositoryVersionRow.getVersionNumber(repVersionRow.getUri()));
				repFileRow.addVersion(repVersionRow);
			}

			// Advanced only for rows that were added, which keeps the numbering dense.
			row++;
			results.addFileRow(repFileRow);
		}
		}

		return results;
	}

	/**
	 * Checks run in a fixed order: an empty selection or OBJECT passes everything; then, inside
	 * the loop, a row with no MIME type passes; then an exact MIME match; then, for a type with
	 * more than one matching sub type, a match on any of those sub types. For example, a chosen
	 * type whose own MIME type differs from the row's but whose three sub types include it still
	 * passes.
	 */
	private boolean passesMimeType(DataRow row, Collection<RepositoryFileType> fileTypes) {

		// No file type chosen (or all files) lets every row pass.
		if (fileTypes.isEmpty() || fileTypes.contains(RepositoryFileType.OBJECT)) {
			return true;
		}
		for (RepositoryFileType fileType : fileTypes) {
			// Rows without a MIME type always pass.
			if (row.getMimeType() == null) {
				return true;
			}
			
			if (fileType.getMimeType().equals(row.getMimeType())) {
				return true;
			}
			// A file type with several matching sub types is checked against each of them.
			if (SPSSRepositoryFileType.getMachingFileFilterTypes(fileType.getMimeType(), true).length > 1) {
				RepositoryFileType[] statisticsFileTypes = SPSSRepositoryFileType.getMachingFileFilterTypes(fileType.getMimeType(), true);
				for (int i = 0; i < statisticsFileTypes.length; i++) {
					if (statisticsFileTypes[i].getMimeType().equals(row.getMimeType())) {
						return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * The connection descriptor is read from the parent's repository on each call, so switching
	 * repositories is picked up on the next search.
	 */
	private SearchClient getSearchClient(SearchButtonPanel searchPanel) {
		RepositoryConnectionDescriptor repConDesc = searchPanel.getParent().getRepository().getRepositoryConnectionDescriptor();
		// The cached client is reused until the repository's connection descriptor changes; a new
		// descriptor forces a new client. If creation fails, null is returned.
		if (searchClient == null || !searchClient.getConnectionDescriptor().equals(repConDesc)) {
			try {
				searchClient = new SearchClientExt(repConDesc);
			} catch (RepositoryServerConnectionFailedException e) {
				// Clearing the cache means the next search tries to connect again instead of
				// reusing a broken client.
				searchClient = null;
				showSearchConnectionError(searchPanel);
			}
		}

		return searchClient;
	}

	/**
	 * Validate.notNull throws IllegalArgumentException for a null panel. Only selected fields with
	 * a keyword entry become terms, so the collection is empty when no field has one.
	 */
	protected Collection<SearchTerms> createSearchTerms(SearchButtonPanel searchPanel) {
		Validate.notNull(searchPanel);

		Collection<SearchTerms> searchTerms = new ArrayList<SearchTerms>();
		List<RepositoryField> selectedRepositoryFields = searchPanel.getParent().getSelectedFields();
		for (RepositoryField field : selectedRepositoryFields) {
			if (searchPanel.getParent().getKeywordsField(field) != null) {
				searchTerms.add(new SearchTerms(field, searchPanel.getParent().getKeywordsField(field)));
			}
		}

		return searchTerms;
	}

	protected SearchCriteria createSearchCriteria(SearchButtonPanel searchPanel) {
		// Built as the extended type because later steps cast it to SearchCriteriaExt to set match
		// type, filters and dates.
		SearchCriteria criteria = new SearchCriteriaExt();

		criteria.setPerPageSize(MAX_PAGE_RESULTS_SIZE);
		// These return fields cover every field createResults reads from file and version rows.
		criteria.addReturnFields(RepositoryField.TITLE,
			    RepositoryField.PARENT_FOLDER_PATH,
			    RepositoryField.MIME_TYPE,
			    RepositoryField.MIME_TYPE_NAME,
			    RepositoryField.VERSION_CREATED_BY,
			    RepositoryField.VERSION_CREATION_DATE,
			    RepositoryField.DESCRIPTION,
			    RepositoryField.KEYWORD,
			    RepositoryField.LABEL);
		// The "must contain" choice requires all terms to match; any other choice needs only one.
		if (searchPanel.isMustContainRadioSelected()) {
			((SearchCriteriaExt) criteria).setMatchByType(MatchByType.ALLTERMS);
		} else {
			((SearchCriteriaExt) criteria).setMatchByType(MatchByType.ANYTERM);
		}
		
		// Add restricted search options 
		if (searchPanel.getParent().isRetrictSearchSelected()) {
			((SearchCriteriaExt) criteria).setRetrictSearchSelected(true);
			
			// Adding Labels.
			if (searchPanel.getParent().isLabelSelected()) {
				
				// Each selected label becomes its own filter; the cast expects the labels to be
				// strings and throws ClassCastException otherwise.
				for (Object label : searchPanel.getParent().getSelectedLabels()) {
					String labelStr = (String) label;
					SearchFilter filter = new SearchFilter();
					filter.setLabel(labelStr);
					((SearchCriteriaExt) criteria).addSearchFilter(filter);
				}
			}
			
			// Adding Date options.
			if (searchPanel.getParent().isDatesSelected()) {
				
				DateRangeFilter dateRangeFilter = new DateRangeFilter();
				
				// The date range always applies to the version creation date.
				dateRangeFilter.setField(RepositoryField.VERSION_CREATION_DATE.getFieldName());
				
				// Index 0 uses the starting date as the upper bound, so only versions up to it
				// match; index 1 uses both dates as a range; index 2 uses the starting date as a
				// lower bound. Any other index, or missing dates, leaves the filter with its field
				// set but no bounds.
				if (searchPanel.getParent().getDateSelectedIndex() == 0) {
					if (searchPanel.getParent().getStartingDate() != null) {
						dateRangeFilter.setEnding(searchPanel.getParent().getStartingDate());
					}	
				} else if (searchPanel.getParent().getDateSelectedIndex() == 1) {
					if (searchPanel.getParent().getStartingDate() != null) {
						dateRangeFilter.setStarting(searchPanel.getParent().getStartingDate());
					}
					
					if (searchPanel.getParent().getEndingDate() != null)  {
						dateRangeFilter.setEnding(searchPanel.getParent().getEndingDate());
					}
				} else if (searchPanel.getParent().getDateSelectedIndex() == 2) {
					if (searchPanel.getParent().getStartingDate() != null) {
						dateRangeFilter.setStarting(searchPanel.getParent().getStartingDate());	
					}
				}
				
				((SearchCriteriaExt) criteria).setDateRangeFilter(dateRangeFilter);
			}
			
			
		}
		

		// Keyword terms are added last, after any restriction options.
		criteria.addSearchTerms(createSearchTerms(searchPanel));

		return criteria;
	}

	protected void showSearchConnectionError(JComponent component) {
		showErrorDialog(component, START_ERROR);
	}

	protected void showSearchingError(JComponent component) {
		showErrorDialog(component, SEARCH_ERROR);
	}

	/**
	 * Shared by both error messages; the dialog is modal and centred on the given component.
	 */
	protected void showErrorDialog(JComponent component, String msg) {
		JOptionPane.showMessageDialog(component, msg, ERROR_TITLE, JOptionPane.ERROR_MESSAGE);
	}
	
	
	 /**
	  * Rebuilds the repository path from the row's parent folder and title, so "/reports" and
	  * "q1.sav" give "/reports/q1.sav", while a root parent "/" gives "/q1.sav". Always returns
	  * the info object; after a failure only the fields set before it are filled.
	  */
	 public static ResultObjectInfo retrieveRepositoryResult(String tmpDir, PESBrowser application, RepositoryResult result, int retrieveType) {

	    ResultObjectInfo roi = new ResultObjectInfo();
	    RepositoryFileObject fileObject;
	    RepositoryFileVersion repositoryFileVersion;
	    Repository repository = PESBrowser.getRepository();

	    // The folder must end with a separator before it is passed on as the retrieval target.
	    if (!tmpDir.endsWith(File.separator)) {
	      tmpDir += File.separator;
    }
	    PESBrowser.getInstance().setSourceTargetInfo(null, tmpDir, null, null);

	     try {
	      String fullPath = result.getFileRow().getParentFolder();

	      // reconstruct the parent path
	      if (!fullPath.endsWith("/")) {
		fullPath += "/";
    }
	      fullPath += result.getFileRow().getTitle();

	      fileObject = repository.getFileObject(fullPath);
	      // The row's version number is used as an index into the file's version list.
	      repositoryFileVersion = (RepositoryFileVersion) fileObject.getVersions().get(result.getVersionRow().getVersionNumber());

	      repositoryFileVersion.getFileObject();

	      roi.setDescriptor(repository.getRepositoryConnectionDescriptor());
	      roi.setRemoteFolderPath(result.getFileRow().getParentFolder());
	      roi.setRemoteMimeType(result.getFileRow().getMimeType());
	      roi.setRemoteResourceName(result.getFileRow().getTitle());
	      roi.setRepository(repository);
	      // Retrieval runs after the descriptive fields are set, so those stay filled even if this
	      // call throws.
	      roi.setRetrievedObject(UICommandFactory.getInstance().retrieveFileVersion(application, repositoryFileVersion, retrieveType));
	      
	    } catch (Exception e) {
	      // The exception type picks the dialog form; not-found and authorization errors name the
	      // file title, and the stack trace is printed after any of them.
	      if (e instanceof RepositoryServerConnectionFailedException) {
		UICommandFactory.getInstance().showRepositoryErrorDialog(PESBrowser.getParentFrame(),
		   (RepositoryServerConnectionFailedException) e, repository);

      } else if (e instanceof RepositoryServerResourceNotFoundException) {
	UICommandFactory.getInstance().showRepositoryErrorDialog(PESBrowser.getParentFrame(),
	    (RepositoryServerResourceNotFoundException) e, result.getFileRow().getTitle());

      } else if (e instanceof RepositoryServerErrorException) {
	UICommandFactory.getInstance().showRepositoryErrorDialog(PESBrowser.getParentFrame(), (RepositoryServerErrorException) e);

      } else if (e instanceof RepositoryServerResourceAuthorizationException) {
	UICommandFactory.getInstance().showRepositoryErrorDialog(PESBrowser.getParentFrame(),
	    (RepositoryServerResourceAuthorizationException) e, result.getFileRow().getTitle());

      } else {
	UICommandFactory.getInstance().showRepositoryErrorDialog(PESBrowser.getParentFrame(), UILocale.getLabel("Repository.ErrorDuringRetrieve"));
      }
	      e.printStackTrace();
    } catch (OutOfMemoryError error) {
	UICommandFactory.getInstance().showRepositoryErrorDialog(PESBrowser.getParentFrame(), UILocale.getLabel("Repository.OutofMemory"));
    }
	    return roi;
  }
	 
	 
	 /**
	  * Uses the process working directory, from the "user.dir" system property, as the target
	  * folder.
	  */
	 public static ResultObjectInfo retrieveRepositoryResult(PESBrowser application, RepositoryResult result, int retrieveType) {
		 return retrieveRepositoryResult(System.getProperty("user.dir"),  application, result, retrieveType);
	 }
	
}
