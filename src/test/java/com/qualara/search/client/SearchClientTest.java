/*
 * Runs SearchClient and SearchClientExt against a fresh RepositoryServer for each test, over files
 * stored through Repository.storeFile. criteria sets the page size and the fields to return, and
 * titles reads the TITLE of each row on the current page, which is how every result is compared.
 * searchTab builds the extended criteria in the search tab's two modes, all fields or chosen
 * fields, with optional dates and file types. The tests check paging, which files match, and the
 * shape of the version rows under each hit.
 */
package com.qualara.search.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qualara.repository.client.application.Repository;
import com.qualara.repository.client.application.RepositoryConnectionDescriptor;
import com.qualara.repository.client.application.RepositoryFolder;
import com.qualara.repository.standin.RepositoryServer;
import com.qualara.search.schema.DateRangeFilter;
import com.qualara.search.schema.types.MatchByType;
import com.qualara.search.ui.RepositoryVersionRow;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The search client against the stand-in server, over files stored through Repository. */
public class SearchClientTest {

    private RepositoryServer server;

    private Repository repository;

    private RepositoryConnectionDescriptor descriptor;

    @Before
    public void start() throws Exception {
        // Port 0 together with getPort gives each test its own server, so no stored files carry
        // over between tests.
        server = new RepositoryServer(0);
        descriptor = new RepositoryConnectionDescriptor("localhost", server.getPort(), "alice", "", "secret", false);
        repository = new Repository(descriptor);
    }

    @After
    public void stop() throws Exception {
        server.close();
    }

    /**
     * The name's bytes are the content. Label, topics and the other trailing arguments are null,
     * and keywords may be empty.
     */
    private void store(RepositoryFolder folder, String name, String mimeType, String author, String description,
            String... keywords) throws Exception {
        repository.storeFile(folder, name, mimeType, new ByteArrayInputStream(name.getBytes("UTF-8")), author, null,
                description, Arrays.asList(keywords), null, null, null);
    }

    /**
     * Takes the first value of TITLE from each row, in page order; criteria always requests TITLE.
     */
    private static List<String> titles(PagedResults results) {
        List<String> titles = new ArrayList<String>();
        for (DataRow row : results.getCurrentDataPage().getDataRows()) {
            titles.add(row.get(RepositoryField.TITLE).getFirstValue().getDisplay());
        }
        return titles;
    }

    /**
     * Returns the same object it was given, so callers can cast it back to SearchCriteriaExt.
     */
    private static SearchCriteria criteria(SearchCriteria criteria, int pageSize) {
        criteria.setPerPageSize(pageSize);
        criteria.addReturnFields(RepositoryField.TITLE, RepositoryField.PARENT_FOLDER_PATH, RepositoryField.MIME_TYPE,
                RepositoryField.VERSION_CREATION_DATE, RepositoryField.DESCRIPTION, RepositoryField.KEYWORD,
                RepositoryField.LABEL);
        return criteria;
    }

    @Test
    public void pagesAResultLargerThanOnePage() throws Exception {
        RepositoryFolder root = repository.getRootFolder();
        for (int i = 1; i <= 5; i++) {
            store(root, "sales" + i + ".xml", "text/xml", "alice", null, "sales");
        }
        store(root, "costs.xml", "text/xml", "alice", null, "costs");
        SearchCriteria criteria = criteria(new SearchCriteria(), 2);
        criteria.addSearchTerm(new SearchTerms(RepositoryField.KEYWORD, "sales"));

        PagedResults results = new SearchClient(descriptor).doSearch(criteria);
        // Five sales files with two per page gives 3 pages (2, 2, 1); costs.xml has no "sales"
        // keyword.
        assertEquals(5, results.getTotalResults());
        assertEquals(3, results.getPages());
        assertEquals(1, results.getCurrentPageNumber());
        // Hits come back in the order they were stored.
        assertEquals(Arrays.asList("sales1.xml", "sales2.xml"), titles(results));
        assertFalse(results.hasPrevious());

        results.loadNext();
        assertEquals(2, results.getCurrentPageNumber());
        assertEquals(Arrays.asList("sales3.xml", "sales4.xml"), titles(results));
        results.loadNext();
        assertEquals(Arrays.asList("sales5.xml"), titles(results));
        assertFalse(results.hasNext());
        assertTrue(results.hasPrevious());

        results.loadPrevious();
        assertEquals(2, results.getCurrentPageNumber());
        assertEquals(Arrays.asList("sales3.xml", "sales4.xml"), titles(results));
        // loadPage counts from 0 while getCurrentPageNumber counts from 1: page 0 here is the page
        // numbered 1 above.
        results.loadPage(0);
        assertEquals(Arrays.asList("sales1.xml", "sales2.xml"), titles(results));
    }

    /**
     * Criteria as the search tab builds them (SearchCommandUtility.createSearchCriteria): with
     * "search all fields" every text field gets the same words; else the chosen file types and the
     * fields filled in, with dates when given.
     */
    private PagedResults searchTab(MatchByType match, DateRangeFilter dates, String mimeTypes, Object... fieldsAndText)
            throws Exception {
        // A page size of 2000 puts every hit on the first page, so titles sees them all.
        SearchCriteriaExt criteria = (SearchCriteriaExt) criteria(new SearchCriteriaExt(), 2000);
        criteria.setMatchByType(match);
        // A single argument is the text for all fields. Otherwise the arguments alternate between
        // field and text, and with none, as in the date searches, only the date and type terms
        // apply.
        boolean searchAll = fieldsAndText.length == 1;
        if (searchAll) {
            for (RepositoryField field : Arrays.asList(RepositoryField.TITLE, RepositoryField.LABEL,
                    RepositoryField.AUTHOR, RepositoryField.KEYWORD, RepositoryField.DESCRIPTION, RepositoryField.CONTENT)) {
                criteria.addSearchTerm(new SearchTerms(field, (String) fieldsAndText[0]));
            }
        }
        // Restricted whenever fields were chosen, and also when no arguments were given.
        criteria.setRetrictSearchSelected(!searchAll);
        if (dates != null) {
            // The date range always applies to the version creation date.
            dates.setField(RepositoryField.VERSION_CREATION_DATE.getFieldName());
            criteria.setDateRangeFilter(dates);
        }
        // The file types go as one term, with MIME types separated by spaces.
        criteria.addSearchTerm(new SearchTerms(RepositoryField.MIME_TYPE, mimeTypes));
        // The i + 1 bound skips a trailing field that has no text after it.
        for (int i = 0; i + 1 < fieldsAndText.length; i += 2) {
            criteria.addSearchTerm(new SearchTerms((RepositoryField) fieldsAndText[i], (String) fieldsAndText[i + 1]));
        }
        return new SearchClientExt(descriptor).doSearchExt(criteria);
    }

    @Test
    public void searchTabCriteriaFindJustTheMatchingFiles() throws Exception {
        RepositoryFolder reports = repository.createFolder(repository.getRootFolder(), "reports");
        store(reports, "q1.xml", "text/xml", "alice", "First quarter", "sales", "europe");
        store(reports, "q2.csv", "text/csv", "bob", "Second quarter", "sales", "asia");
        store(repository.getRootFolder(), "plan.xml", "text/xml", "bob", "Plan for sales", "budget");
        String all = "text/xml text/csv";

        // all fields: every word (or any) somewhere in the title, keywords, description, author, ...
        assertEquals(Arrays.asList("q1.xml"), titles(searchTab(MatchByType.ALLTERMS, null, all, "sales europe")));
        assertEquals(Arrays.asList("q1.xml", "q2.csv", "plan.xml"),
                titles(searchTab(MatchByType.ALLTERMS, null, all, "sales")));
        // With ANYTERM, q2.csv matches by author bob and keyword asia, and plan.xml matches by
        // author bob.
        assertEquals(Arrays.asList("q2.csv", "plan.xml"), titles(searchTab(MatchByType.ANYTERM, null, all, "bob asia")));
        // chosen fields: by keyword, by keyword and author, by any keyword
        assertEquals(Arrays.asList("q1.xml", "q2.csv"), titles(searchTab(MatchByType.ALLTERMS, null, all,
                RepositoryField.KEYWORD, "sales")));
        // Keyword and author must both match, which leaves q2.csv, bob's "sales" file.
        assertEquals(Arrays.asList("q2.csv"), titles(searchTab(MatchByType.ALLTERMS, null, all,
                RepositoryField.KEYWORD, "sales", RepositoryField.AUTHOR, "bob")));
        assertEquals(Arrays.asList("q2.csv", "plan.xml"), titles(searchTab(MatchByType.ANYTERM, null, all,
                RepositoryField.KEYWORD, "asia budget")));
        // the chosen file types only
        assertEquals(Arrays.asList("q2.csv"), titles(searchTab(MatchByType.ALLTERMS, null, "text/csv",
                RepositoryField.KEYWORD, "sales")));
        // a word with a quote in it is searched for as written
        store(repository.getRootFolder(), "notes.xml", "text/xml", "o'brien", null, "outlook");
        assertEquals(Arrays.asList("notes.xml"), titles(searchTab(MatchByType.ALLTERMS, null, all,
                RepositoryField.AUTHOR, "o'brien")));
        // by date range, in whole days: from tomorrow finds none; up to today finds today's files
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        DateRangeFilter after = new DateRangeFilter();
        after.setStarting(day.getTime());
        // Starting tomorrow, nothing matches: every file was created today.
        assertEquals(Arrays.asList(), titles(searchTab(MatchByType.ALLTERMS, after, all)));
        // Back to today, as the end of the range.
        day.add(Calendar.DAY_OF_MONTH, -1);
        DateRangeFilter before = new DateRangeFilter();
        before.setEnding(day.getTime());
        // notes.xml is excluded by author, and plan.xml and q2.csv are bob's, so only q1.xml is
        // left.
        PagedResults early = searchTab(MatchByType.ALLTERMS, before, all, RepositoryField.AUTHOR, "alice");
        assertEquals(Arrays.asList("q1.xml"), titles(early));

        // each hit holds its versions as child rows, as the search screens read them
        DataRow version = early.getCurrentDataPage().getDataRow(0).getChildRows().get(0);
        // A version row's URI is the file path followed by the version marker for version 1.
        assertEquals("/reports/q1.xml#m.1", version.getUriAsString());
        assertEquals(1, RepositoryVersionRow.getVersionNumber(version.getUri()));
        // a file object's URI, as the folder chooser passes it, names no version
        assertEquals(0, RepositoryVersionRow.getVersionNumber(early.getCurrentDataPage().getDataRow(0).getUri()));
        assertEquals("First quarter", version.get(RepositoryField.DESCRIPTION).getFirstValue().getDisplay());
        // The two keywords are shown joined by " ; ".
        assertEquals("sales ; europe", version.get(RepositoryField.KEYWORD).getFirstValue().getDisplay());
        assertTrue(version.get(RepositoryField.VERSION_CREATION_DATE).getFirstValue().getRawValue() instanceof Date);
        assertEquals("/reports", early.getCurrentDataPage().getDataRow(0).get(RepositoryField.PARENT_FOLDER_PATH)
                .getFirstValue().getDisplay());
    }
}
