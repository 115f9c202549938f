/*
 * Checks how SearchCriteriaUtils and SearchCriteriaUtilsExt turn search criteria into an initial
 * SearchRequest. The plain form makes one structured query item per term, plus a field filter for
 * a label. The extended form turns MIME type terms into a MIME filter and joins the other terms
 * into one free-form query. The shape of that query depends on the match type and on whether
 * chosen fields are restricted.
 */
package com.qualara.search.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.qualara.search.schema.DateRangeFilter;
import com.qualara.search.schema.FieldFilter;
import com.qualara.search.schema.InitialSearch;
import com.qualara.search.schema.QueryItem;
import com.qualara.search.schema.SearchRequest;
import com.qualara.search.schema.Structured;
import com.qualara.search.schema.types.MatchByType;

import org.junit.Test;

/** How search criteria become the initial search request. */
public class SearchCriteriaMappingTest {

    /**
     * Field names are read from RepositoryField, so the expected strings follow whatever names the
     * enum gives.
     */
    private static final String TITLE = RepositoryField.TITLE.getFieldName();

    private static final String AUTHOR = RepositoryField.AUTHOR.getFieldName();

    private static final String LABEL = RepositoryField.LABEL.getFieldName();

    /**
     * Both helpers assume the request holds an initial search with a structured choice.
     */
    private static InitialSearch initial(SearchRequest request) {
        return request.getSearchRequestChoice().getInitialSearch();
    }

    private static Structured structured(SearchRequest request) {
        return initial(request).getInitialSearchChoice().getStructured();
    }

    @Test
    public void plainCriteriaGiveAQueryItemPerKeywordAndALabelFilter() {
        SearchCriteria criteria = new SearchCriteria();
        try {
            // Criteria with no return fields are rejected with IllegalArgumentException.
            SearchCriteriaUtils.createInitialSearchRequest(criteria);
            fail("a search needs return fields");
        } catch (IllegalArgumentException e) {
            // expected
        }
        criteria.setPerPageSize(7);
        criteria.addReturnFields(RepositoryField.TITLE, RepositoryField.LABEL);
        criteria.addSearchTerm(new SearchTerms(RepositoryField.AUTHOR, "bob"));
        SearchRequest request = SearchCriteriaUtils.createInitialSearchRequest(criteria);
        assertEquals(7, request.getPageSize());
        assertArrayEquals(new String[] { TITLE, LABEL }, request.getReturnField());
        // The single author term becomes one query item matching all terms, and with no label set
        // the initial search has no filter at all.
        QueryItem[] items = structured(request).getQueryItem();
        assertEquals(1, items.length);
        assertEquals(AUTHOR, items[0].getField());
        assertEquals("bob", items[0].getValue());
        assertSame(MatchByType.ALLTERMS, items[0].getMatchBy());
        assertNull(initial(request).getFilter());

        // Setting a label on the criteria's own filter adds one field filter on the label field.
        criteria.getFilter().setLabel("LATEST");
        FieldFilter[] filters = initial(SearchCriteriaUtils.createInitialSearchRequest(criteria)).getFilter()
                .getFieldFilter();
        assertEquals(1, filters.length);
        assertEquals(LABEL, filters[0].getFieldName());
        assertEquals("LATEST", filters[0].getValue());
    }

    /**
     * fieldsAndText alternates field name and text, so it must have even length. TITLE is always
     * the return field.
     */
    private static SearchCriteriaExt ext(MatchByType match, boolean restrict, String... fieldsAndText) {
        SearchCriteriaExt criteria = new SearchCriteriaExt();
        criteria.addReturnFields(RepositoryField.TITLE);
        criteria.setMatchByType(match);
        criteria.setRetrictSearchSelected(restrict);
        // as in the search tab, the file types come first for chosen fields and last for all fields
        SearchTerms types = new SearchTerms(RepositoryField.MIME_TYPE, "text/xml  text/csv");
        if (restrict) {
            criteria.addSearchTerm(types);
        }
        for (int i = 0; i < fieldsAndText.length; i += 2) {
            criteria.addSearchTerm(new SearchTerms(fieldsAndText[i], new String[] { fieldsAndText[i + 1] }));
        }
        if (!restrict) {
            criteria.addSearchTerm(types);
        }
        return criteria;
    }

    private static String query(SearchCriteriaExt criteria) {
        return structured(SearchCriteriaUtilsExt.createInitialSearchRequest(criteria)).getFreeFormQueryItem().getValue();
    }

    @Test
    public void extendedCriteriaGiveMimeTypeFiltersAndAFreeFormQuery() {
        // MIME types become filters, never query terms; with no words there is no query at all
        SearchCriteriaExt onlyTypes = ext(MatchByType.ALLTERMS, true);
        // The same DateRangeFilter instance is expected on the structured search.
        DateRangeFilter dates = new DateRangeFilter();
        onlyTypes.setDateRangeFilter(dates);
        SearchRequest request = SearchCriteriaUtilsExt.createInitialSearchRequest(onlyTypes);
        assertArrayEquals(new String[] { "text/xml", "text/csv" }, initial(request).getMimetypeFilter());
        assertNull(structured(request).getFreeFormQueryItem());
        assertSame(dates, structured(request).getDateRangeFilter());

        // all fields, all words: each word in one of the fields
        assertEquals("((('" + TITLE + "' = 'a') OR ('" + AUTHOR + "' = 'a')) AND (('" + TITLE + "' = 'b') OR ('"
                + AUTHOR + "' = 'b')))", query(ext(MatchByType.ALLTERMS, false, TITLE, "a b", AUTHOR, "a b")));
        // all fields, any word
        assertEquals("('" + TITLE + "' = 'a') OR ('" + TITLE + "' = 'b') OR ('" + AUTHOR + "' = 'a') OR ('" + AUTHOR
                + "' = 'b')", query(ext(MatchByType.ANYTERM, false, TITLE, "a b", AUTHOR, "a b")));
        // chosen fields, all of them, and one of the chosen labels
        SearchCriteriaExt labelled = ext(MatchByType.ALLTERMS, true, TITLE, "a b", AUTHOR, "c");
        // Two label filters on the criteria become one OR group, which is ANDed onto the field
        // terms.
        SearchFilter approved = new SearchFilter();
        approved.setLabel("approved");
        labelled.addSearchFilter(approved);
        SearchFilter draft = new SearchFilter();
        draft.setLabel("draft");
        labelled.addSearchFilter(draft);
        // With chosen fields and all terms, each field's whole text stays one value, "a b",
        // instead of being split into words.
        assertEquals("(('" + TITLE + "' = 'a b') AND ('" + AUTHOR + "' = 'c')) AND ('" + LABEL + "' = 'approved' OR '"
                + LABEL + "' = 'draft' )", query(labelled));
        // chosen fields, any of them
        assertEquals("((('" + TITLE + "' = 'a') OR ('" + TITLE + "' = 'b')) OR ('" + AUTHOR + "' = 'c'))",
                query(ext(MatchByType.ANYTERM, true, TITLE, "a b", AUTHOR, "c")));
    }
}
