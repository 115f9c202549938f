/*
 * Runs a repository search from the values in a SearchPanel, turns the engine's results into
 * RepositoryResults rows, and fetches a chosen result version from the repository. executeSearch
 * gets a search client, builds criteria from the panel, runs the search and passes the results to
 * createResults. createResults filters the current page by the selected file types and copies file
 * and version fields into rows. The client is cached in an instance field and replaced when the
 * panel's connection descriptor differs. Failures show error dialogs instead of being thrown, and
 * the static retrieveRepositoryResult methods return a ResultObjectInfo describing the fetched
 * object.
 */
package com.qualara.search.ui;

import com.qualara.pes.PESBrowser;
import com.qualara.pes.ResultObjectInfo;
import com.qualara.pes.UICommandFactory;
import com.qualara.pes.util.RepositoryFileType;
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
import com.qualara.search.client.SearchCriteria;
import com.qualara.search.client.SearchFilter;
import com.qualara.search.client.SearchTerms;
import com.qualara.search.ui.model.RepositoryResult;
import com.qualara.search.ui.panel.SearchPanel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

import org.apache.commons.lang.Validate;

public class SearchCommandFactory
{
    private static final String ERROR_TITLE = "Error";
    private static final String START_ERROR = "An error occurred while attempting to start the repository search.";
    private static final String SEARCH_ERROR = "An error occurred while searching the repository.";
    /**
     * The cached client is reused across searches while the panel's connection descriptor stays
     * equal, and is set to null when a new connection fails.
     */
    private SearchClient searchClient;


    /**
     * Never returns null: when no client could be made or the search throws, the user sees an
     * error dialog and an empty RepositoryResults comes back.
     */
    public RepositoryResults executeSearch( SearchPanel searchPanel )
    {
        PagedResults pagedResults = null;
        try
        {
            SearchClient client = getSearchClient( searchPanel );
            // The client is null when the connection could not be established.
            if ( client != null )
            {
                pagedResults = client.doSearch( createSearchCriteria( searchPanel ) );
            }
        }
        catch ( RepositorySearchException rse )
        {
            showSearchingError( searchPanel );
        }

        // pagedResults stays null on both failure paths, and that selects the empty result.
        return pagedResults != null ? createResults( pagedResults, searchPanel ) : new RepositoryResults();
    }


    /**
     * Create an object containing the data returned from the search engine.
     * 
     * @param pagedResults
     * @param panel
     * @return
     */
    protected RepositoryResults createResults( PagedResults pagedResults, SearchPanel panel )
    {
        RepositoryResults results = new RepositoryResults();
        // Only the current data page is used.
        DataPage page = pagedResults.getCurrentDataPage();
        // The file types are read once per call and passed to passesMimeType for each data row.
        Collection<RepositoryFileType> fileTypes = panel.getSearchTermsPanel().getFileTypeCollapsable().getSelectedFileTypes();

        // Loop over all the files returned, create new rows to add to the panel.
        int row = 1;
        // Rows rejected by the type filter skip the increment below, so kept files are numbered
        // with no gaps; if the second of three rows is rejected, the other two get 1 and 2.
        for ( DataRow fileRow : page.getDataRows() )
        {

            RepositoryFileRow repFileRow = new RepositoryFileRow();

            // this check uses String.equals. This does a string comparison 
            // and returns true if all the character sequence is matched. 
            if ( !passesMimeType( fileRow, fileTypes ) ) 
            {
                continue;
            }

            repFileRow.setUri( fileRow.getUri() );
            repFileRow.setMimeType( fileRow.getMimeType() );
            // Each display field takes only the first value of a possibly multi-valued field.
            repFileRow.setMimeTypeName( fileRow.get( RepositoryField.MIME_TYPE_NAME ).getFirstValue().getDisplay() );
            repFileRow.setRowNumber( row );
            
            repFileRow.setTitle( fileRow.get( RepositoryField.TITLE ).getFirstValue().getDisplay() );
            repFileRow.setUri( fileRow.getUri() ); 
            repFileRow.setParentFolder( fileRow.get( RepositoryField.PARENT_FOLDER_PATH ).getFirstValue().getDisplay() );
            
            // An empty parent folder means the file is at the repository root.
            if ( repFileRow.getParentFolder().length() == 0 )
            {
                repFileRow.setParentFolder( "/" );
            }

            // Add each version for the current file to the current row.
            int versionRowCount = 1;
            for ( DataRow versionRow : fileRow.getChildRows() )
            {
                // Version rows take the file's MIME type and name, and get their own row numbers
                // starting at 1 within each file.
                RepositoryVersionRow repVersionRow = new RepositoryVersionRow();
                repVersionRow.setDescription( versionRow.get( RepositoryField.DESCRIPTION ).getFirstValue().getDisplay() );
                repVersionRow.setKeywords( versionRow.get( RepositoryField.KEYWORD ).getFirstValue().getDisplay() );
                repVersionRow.setUri( versionRow.getUri() );
                repVersionRow.setMimeType( repFileRow.getMimeType() );
                repVersionRow.setMimeTypeName( repFileRow.getMimeTypeName() );
                repVersionRow.setModifiedBy( versionRow.get( RepositoryField.VERSION_CREATED_BY ).getFirstValue().getDisplay() );
                // The cast throws ClassCastException if the raw value of the creation date is not
                // a Date.
                repVersionRow.setModifiedOn( (Date) versionRow.get( RepositoryField.VERSION_CREATION_DATE ).getFirstValue().getRawValue() );
                repVersionRow.setRowNumber( versionRowCount++ );
                repVersionRow.setUri( versionRow.getUri() );
                // The version number is computed from the version URI by RepositoryVersionRow, and
                // addVersion then uses it to track the most recent version.
                repVersionRow.setVersionNumber( RepositoryVersionRow.getVersionNumber( repVersionRow.getUri() ) );
                repFileRow.addVersion( repVersionRow );
            }

            row++;
            results.addFileRow( repFileRow );
        }
        return results;
    }
    
    /**
     * True when no file type is chosen, when the row has no MIME type, or when it has a chosen
     * type's.
     */
    private boolean passesMimeType( DataRow row, Collection<RepositoryFileType> fileTypes )
    {
        // Choosing OBJECT counts as choosing every type.
        if ( fileTypes.isEmpty() || fileTypes.contains( RepositoryFileType.OBJECT ) )
        {
            return true;
        }
        for ( RepositoryFileType fileType : fileTypes )
        {
            if ( row.getMimeType() == null )
            {
                return true;
            }
            // Compares the selected type's MIME string with the row's; the row's value is non-null
            // here because of the check above.
            if ( fileType.getMimeType().equals( row.getMimeType() ) )
            {
                return true;
            }
        }
        return false;
    }


    /**
     * Create and return the search client.
     * 
     * @param searchPanel
     * @return
     */
    private SearchClient getSearchClient( SearchPanel searchPanel )
    {
        // The descriptor is read on every call, so a change of repository in the panel is picked
        // up before the search runs.
        RepositoryConnectionDescriptor repConDesc = searchPanel.getRepository().getRepositoryConnectionDescriptor();

        // If a connectiond descriptor already exists and they are the same,
        // return the current search client.
        if ( searchClient != null && searchClient.getConnectionDescriptor().equals( repConDesc ) )
        {
            return searchClient;
        }
        else
        {
            try
            {
                // Construction can fail to connect, which takes the catch branch below.
                searchClient = new SearchClient( repConDesc );
            }
            catch ( RepositoryServerConnectionFailedException e )
            {
                // Without this, a failed construction would leave the previous client, bound to
                // another descriptor, in the field and return it.
                searchClient = null;
                showSearchConnectionError( searchPanel );
            }
            return searchClient;
        }
    }


    /**
     * Builds a single SearchTerms that pairs the metadata field picked in the panel with the
     * keyword text as typed; the text is passed on unchanged, even when it is empty.
     */
    protected Collection<SearchTerms> createSearchTerms( SearchPanel searchPanel )
    {
        Validate.notNull( searchPanel );
        Collection<SearchTerms> searchTerms = new ArrayList<SearchTerms>();
        String keyword = searchPanel.getSearchTermsPanel().getKeywordsField().getText();

        searchTerms.add( new SearchTerms( searchPanel.getSearchTermsPanel().getMetaDataCollapsable().getSelectedField(), keyword ) );

        return searchTerms;
    }


    /**
     * Create the search criteria object needed to execute a search.
     * 
     * @param searchPanel
     * @return
     */
    protected SearchCriteria createSearchCriteria( SearchPanel searchPanel )
    {
        SearchCriteria criteria = new SearchCriteria();
        // createResults reads only the current page, so it holds as many rows as are shown.
        criteria.setPerPageSize( 2000 );
        // createResults reads TITLE, PARENT_FOLDER_PATH, MIME_TYPE_NAME, DESCRIPTION, KEYWORD and
        // the two version creation fields from each returned row through these names.
        criteria.addReturnFields(
                RepositoryField.TITLE,
                RepositoryField.PARENT_FOLDER_PATH,
                RepositoryField.MIME_TYPE,
                RepositoryField.MIME_TYPE_NAME,
                RepositoryField.VERSION_CREATED_BY,
                RepositoryField.VERSION_CREATION_DATE,
                RepositoryField.DESCRIPTION,
                RepositoryField.KEYWORD,
                RepositoryField.LABEL );


        // When the panel asks for the latest version only, a filter on the LATEST label is added;
        // otherwise the criteria carry no filter.
        if ( searchPanel.getSearchTermsPanel().getVersionCollapsable().isLatestVersion() )
        {
            SearchFilter filter = new SearchFilter();
            filter.setLabel( "LATEST" );
            criteria.setFilter( filter );

        }

        criteria.addSearchTerms( createSearchTerms( searchPanel ) );
        return criteria;
    }


    /**
     * Used when the search client cannot connect; showSearchingError covers failures of the search
     * itself.
     */
    protected void showSearchConnectionError( JComponent component )
    {
        showErrorDialog( component, START_ERROR );
    }


    protected void showSearchingError( JComponent component )
    {
        showErrorDialog( component, SEARCH_ERROR );
    }


    /**
     * Shows a modal error dialog placed relative to the given component, always titled with
     * ERROR_TITLE.
     */
    protected void showErrorDialog( JComponent component, String msg )
    {
        JOptionPane.showMessageDialog( component, msg, ERROR_TITLE, JOptionPane.ERROR_MESSAGE );
    }

    
    /**
     * Fetches the file version named by a search result using tmpDir as the target folder, and
     * returns its remote location and the retrieved object. On any failure it shows a dialog and
     * returns the ResultObjectInfo with only the fields set before the failure.
     */
    public static ResultObjectInfo retrieveRepositoryResult( String tmpDir, PESBrowser application, RepositoryResult result,
            int retrieveType )
    {
        ResultObjectInfo roi = new ResultObjectInfo();
        Repository repository = PESBrowser.getRepository();

        // Ensures a trailing separator, so a directory such as /tmp becomes /tmp/ before it is
        // given to the browser as the target.
        if ( !tmpDir.endsWith( File.separator ) )
        {
            tmpDir += File.separator;
        }
        
        PESBrowser.getInstance().setSourceTargetInfo( null, tmpDir, null, null );
        try
        {
            // Rebuilds the repository path from the row: for the title report.txt, parent / gives
            // /report.txt and parent /docs gives /docs/report.txt.
            String fullPath = result.getFileRow().getParentFolder();
            if ( !fullPath.endsWith( "/" ) )
            {
                fullPath += "/";
            }
            fullPath += result.getFileRow().getTitle();
            RepositoryFileObject fileObject = repository.getFileObject( fullPath );

            // The version list is indexed by the row's version number, and the entry is cast to
            // RepositoryFileVersion.
            RepositoryFileVersion repositoryFileVersion = (RepositoryFileVersion) fileObject.getVersions().get(
                    result.getVersionRow().getVersionNumber() );
            repositoryFileVersion.getFileObject();

            roi.setDescriptor( repository.getRepositoryConnectionDescriptor() );
            roi.setRemoteFolderPath( result.getFileRow().getParentFolder() );
            roi.setRemoteMimeType( result.getFileRow().getMimeType() );
            roi.setRemoteResourceName( result.getFileRow().getTitle() );
            roi.setRepository( repository );
            roi.setRetrievedObject( UICommandFactory.getInstance().retrieveFileVersion( application, repositoryFileVersion,
                    retrieveType ) );
        }
        catch ( Exception e )
        {
            // Each known repository exception gets its own dialog, passing the repository or the
            // file title where the dialog takes one; any other exception shows a generic localized
            // retrieve error.
            if ( e instanceof RepositoryServerConnectionFailedException )
            {
                UICommandFactory.getInstance().showRepositoryErrorDialog( PESBrowser.getParentFrame(),
                        (RepositoryServerConnectionFailedException) e, repository );
            }
            else if ( e instanceof RepositoryServerResourceNotFoundException )
            {
                UICommandFactory.getInstance().showRepositoryErrorDialog(
                        PESBrowser.getParentFrame(),
                        (RepositoryServerResourceNotFoundException) e,
                        result.getFileRow().getTitle() );
            }
            else if ( e instanceof RepositoryServerErrorException )
            {
                UICommandFactory.getInstance().showRepositoryErrorDialog( PESBrowser.getParentFrame(),
                        (RepositoryServerErrorException) e );
            }
            else if ( e instanceof RepositoryServerResourceAuthorizationException )
            {
                UICommandFactory.getInstance().showRepositoryErrorDialog( PESBrowser.getParentFrame(),
                        (RepositoryServerResourceAuthorizationException) e, result.getFileRow().getTitle() );
            }
            else
            {
                UICommandFactory.getInstance().showRepositoryErrorDialog( PESBrowser.getParentFrame(),
                        UILocale.getLabel( "Repository.ErrorDuringRetrieve" ) );
            }
            e.printStackTrace();
        }
        catch ( OutOfMemoryError error )
        {
            // OutOfMemoryError is not an Exception, so it needs its own catch; this branch shows a
            // localized message and prints no stack trace.
            UICommandFactory.getInstance().showRepositoryErrorDialog(
                    PESBrowser.getParentFrame(),
                    UILocale.getLabel( "Repository.OutofMemory" ) );
        }
        return roi;
    }

    
    public static ResultObjectInfo retrieveRepositoryResult( PESBrowser application, RepositoryResult result, int retrieveType )
    {
        // Uses the JVM's working directory, from the user.dir property, as the download folder.
        return retrieveRepositoryResult( System.getProperty( "user.dir" ), application, result, retrieveType );
    }
}
