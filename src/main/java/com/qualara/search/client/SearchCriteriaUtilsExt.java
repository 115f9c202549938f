package com.qualara.search.client;

import com.qualara.pes.util.RepositoryFileType;
import com.qualara.search.schema.FieldFilter;
import com.qualara.search.schema.Filter;
import com.qualara.search.schema.FreeFormQueryItem;
import com.qualara.search.schema.InitialSearch;
import com.qualara.search.schema.InitialSearchChoice;
import com.qualara.search.schema.QueryItem;
import com.qualara.search.schema.SearchRequest;
import com.qualara.search.schema.SearchRequestChoice;
import com.qualara.search.schema.Structured;
import com.qualara.search.schema.types.MatchByType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang.Validate;

/**
 * Static utility implementation of the
 * generation of the search contents based on
 * the given criteria from the client.
 */
class SearchCriteriaUtilsExt {

    /** The SE_IF search filter string for OR operation. */
    public static String SEARCH_OR_KEYWORD  = " OR ";

    /** The SE_IF search filter string for AND operation. */
    public static String SEARCH_AND_KEYWORD = " AND ";

    /**
     * This factory creates the XML/element SearchRequest for the initial
     * search.
     * The qualities the SearchCriteria cover are:
     * <ul>
     * <li>Match all Query Terms and All the selected Return Columns</li>
     * <li>Match Any Query Terms and All the selected Return Columns</li>
     * </ul>
     * 
     * @param searchCriteria
     *            the search criteria from the client.
     * @return An instance of a XML/Element SearchRequest. Never null.
     */
    public static SearchRequest createInitialSearchRequest(SearchCriteriaExt searchCriteria) {
        
        Validate.notNull(searchCriteria);
        Validate.notEmpty(searchCriteria.getReturnFields());

        final SearchRequest searchRequest = new SearchRequest();
        final SearchRequestChoice searchRequestChoice = new SearchRequestChoice();
        final InitialSearch initialSearch = new InitialSearch();
        final InitialSearchChoice initialSearchChoice = new InitialSearchChoice();

        searchRequest.setPageSize(searchCriteria.getPerPageSize());
        searchRequest.setReturnField(searchCriteria.getReturnFields().toArray(new String[0]));
        searchRequest.setSearchRequestChoice(searchRequestChoice);
        
        searchRequestChoice.setInitialSearch(initialSearch);
        initialSearch.setInitialSearchChoice(initialSearchChoice);

        addMimetypeFilter(initialSearch, searchCriteria);
        
        final Structured structured = new Structured();
        initialSearchChoice.setStructured(structured);
        
        // Create and add the FreeFormQueryItems and add it to the structured,
        // but only if there are one or more query items.
        final FreeFormQueryItem freeFormQueryItem = createFreeFormQueryItem(searchCriteria);
        if (freeFormQueryItem != null) {
            structured.setFreeFormQueryItem(freeFormQueryItem);
        }
        
        // Add the DateRageFilter if one is given
        if (searchCriteria.getDateRangeFilter() != null) {
            structured.setDateRangeFilter(searchCriteria.getDateRangeFilter());
        }

        return searchRequest;
    }

    static void addMimetypeFilter(InitialSearch initialSearch, SearchCriteriaExt searchCriteria) {
        for (SearchTerms term : searchCriteria.getSearchTerms()) {
            
            if (term.getField().equals(RepositoryField.MIME_TYPE.getFieldName())) {
                for (String keyword : term.getKeywords()) {
                    final String[] splitKeywords = keyword.split(" "); 
                    
                    // have to add each mime type individually in InitialSearch
                    for (String mimetype : splitKeywords) {
                        if (mimetype.length() > 0) {
                            initialSearch.addMimetypeFilter(mimetype);
                        }
                    }
                }
                
            }
        }
    }

    /**
     * Creates an collection of QueryItem instances from the given collection of
     * SearchTerms instances.
     * 
     * @param searchTerms
     *            Not null.
     * @return A collection of QueryItem instances. Never null however it maybe
     *         empty.
     */
    public static Collection<QueryItem> createQueryItems(Collection<SearchTerms> searchTerms) {

        Validate.notNull(searchTerms);

        final List<QueryItem> items = new ArrayList<QueryItem>();

        for (SearchTerms term : searchTerms) {

            for (String keyword : term.getKeywords()) {
                items.add(createQueryItem(keyword, term.getField()));
            }
        }
        return items;
    }

    /**
     * Creates an collection of QueryItem instances from the given collection of
     * SearchTerms instances for
     * match any operation.
     * 
     * @param searchTerms
     *            Not null.
     * @return A collection of QueryItem instances. Never null however it maybe
     *         empty.
     */
    public static Collection<QueryItem> createQueryAnyItems(Collection<SearchTerms> searchTerms) {

        Validate.notNull(searchTerms);

        final List<QueryItem> items = new ArrayList<QueryItem>();

        for (SearchTerms term : searchTerms) {

            for (String keyword : term.getKeywords()) {
                final String[] splitKeywords = keyword.split(" ");
                for (String ks : splitKeywords) {
                    if (ks.length() > 0) {
                        items.add(createQueryItem(ks, term.getField()));
                    }
                }
            }
        }
        return items;
    }

    /**
     * Creates a Filter element from the given SearchFilter instance.
     * 
     * @param searchFilter
     *            Not null.
     * @return A Filter instance for use with the SE_IF Web service API, or null
     *         if the search filter holds no file types.
     */
    public static Filter createFilter(SearchFilter searchFilter){
        Validate.notNull(searchFilter);
        
        // If the search filter holds no file types, there will be no filtering.
        if (searchFilter.getFileTypes().size() == 0) {
            return null;
        }
        
        Filter filter = new Filter();
                
        for (RepositoryFileType type : searchFilter.getFileTypes()){
            FieldFilter fieldFilter = new FieldFilter();
            fieldFilter.setFieldName(RepositoryField.MIME_TYPE.getFieldName());
            fieldFilter.setValue(type.getMimeType());
            filter.addFieldFilter(fieldFilter);
        }
        
        return filter;
    }
    
    
    /**
     * Creates a single QueryItem instance for the given
     * value and with the given field.
     * 
     * @param value
     *            Searchable term. Not empty or null.
     * @param fieldName
     *            The field value. Not empty or null.
     * @return A QueryItem instance with "match-by-ALL" set. Never null.
     */
    static QueryItem createQueryItem(String value, String fieldName) {

        Validate.notEmpty(value);
        Validate.notEmpty(fieldName);

        final QueryItem queryItem = new QueryItem();
        queryItem.setValue(value);
        queryItem.setField(fieldName);
        queryItem.setMatchBy(MatchByType.ALLTERMS);
        return queryItem;
    }

    /**
     * Concatenates all keywords of all search terms of the given criteria.
     * 
     * @param searchCriteria
     *            The search criteria. Not null.
     * @return The concatenated keywords.
     */
    static String getParsableQueryString(SearchCriteriaExt searchCriteria) {

        Validate.notNull(searchCriteria);

        String termKeywords = "";
        
        for (SearchTerms term : searchCriteria.getSearchTerms()) {
            for (String keyword : term.getKeywords()) {
                termKeywords += keyword;
            }
        }
        
        return termKeywords;
    }

    /**
     * Creates a single FreeFormQueryItem instance for the given collection of
     * search terms.
     * 
     * @param searchCriteria
     *            Not null.
     * @return A FreeFormQueryItem instance with the query string.
     *         Null if no query string exists (i.e., when only requesting file types.)
     */
    static FreeFormQueryItem createFreeFormQueryItem(SearchCriteriaExt searchCriteria) {
        Validate.notNull(searchCriteria);

        String queryString;

        final FreeFormQueryItem queryItem = new FreeFormQueryItem();

        if ((searchCriteria.getMatchByType() == MatchByType.ALLTERMS) && searchCriteria.getRetrictSearchSelected()) {
            queryString = prepareALLSearchRetrictQuery(searchCriteria.getSearchTerms());
            if (searchCriteria.getSearchFilters().size() > 0) {

                if (queryString.length() > 0) {
                    queryString += SEARCH_AND_KEYWORD;
                }
                queryString += generateLabelFilterString(searchCriteria);
            }
        } else if ((searchCriteria.getMatchByType() == MatchByType.ANYTERM) && searchCriteria.getRetrictSearchSelected()) {
            queryString = prepareANYSearchRetrictQuery(searchCriteria.getSearchTerms());
            if (searchCriteria.getSearchFilters().size() > 0) {

                if (queryString.length() > 0) {
                    queryString += SEARCH_OR_KEYWORD;
                }
                queryString += generateLabelFilterString(searchCriteria);
            }

        } else if (searchCriteria.getMatchByType() == MatchByType.ALLTERMS) {
            queryString = prepareALLSearchQuery(searchCriteria.getSearchTerms());
        } else {
            queryString = createAnySearchQueryString(searchCriteria.getSearchTerms());
        }

        if (queryString == null || queryString.length() <= 0) {
            return null;
        }
        
        queryItem.setValue(queryString);

        return queryItem;
    }

    /**
     * Generate the query string part for labels with (Label='PDF' OR
     * Label='EDataView').
     * 
     * @param searchCriteria
     *            Not null
     * @return the filter string
     */
    static String generateLabelFilterString(SearchCriteriaExt searchCriteria) {
        StringBuffer queryBuffer;
        String returnStr = "";
        queryBuffer = new StringBuffer();
        boolean isORAdded = false;

        if (searchCriteria.getSearchFilters().size() > 0) {
            queryBuffer.append("(");
            for (SearchFilter searchFilter : searchCriteria.getSearchFilters()) {
                queryBuffer.append("'");
                queryBuffer.append(RepositoryField.LABEL.getFieldName());
                queryBuffer.append("'");
                queryBuffer.append(" = ");
                queryBuffer.append("'");
                queryBuffer.append(searchFilter.getLabel().replace("'", "''"));
                queryBuffer.append("'");
                queryBuffer.append(SEARCH_OR_KEYWORD);
                isORAdded = true;
            }
            queryBuffer.append(")");
        }

        if (isORAdded) {
            returnStr = queryBuffer.toString().substring(0, queryBuffer.length() - SEARCH_OR_KEYWORD.length());
            returnStr += ")";
        } else {
            returnStr = queryBuffer.toString();
        }

        return returnStr;
    }

    /**
     * query string for a anyterm query.
     * 
     * @param searchTerms
     *            Not null
     * @return the filter string
     */
    static String createAnySearchQueryString(Collection<SearchTerms> searchTerms) {
        StringBuffer queryBuffer;
        String returnStr = "";
        queryBuffer = new StringBuffer();
        boolean isORAdded = false;

        for (SearchTerms term : searchTerms) {
            // Exclude mimetype from ANY search
            if (term.getField().equals(RepositoryField.MIME_TYPE.getFieldName())) {
                continue;
            }
            for (String keyword : term.getKeywords()) {
                final String[] splitKeywords = keyword.split(" ");
                for (String ks : splitKeywords) {
                    if (ks.length() > 0) {
                        queryBuffer.append(createQueryString(ks, term.getField()));
                        queryBuffer.append(SEARCH_OR_KEYWORD);
                        isORAdded = true;
                    }

                }
            }
        }
        if (isORAdded) {
            returnStr = queryBuffer.toString().substring(0, queryBuffer.length() - SEARCH_OR_KEYWORD.length());
        } else {
            returnStr = queryBuffer.toString();
        }
        return returnStr;
    }

    /**
     * Counts the search terms on the mime type field.
     * 
     * @param searchTerms
     *            Not null
     * @return Number of mime types
     */
    static int getNumberOfMimeTypes(Collection<SearchTerms> searchTerms) {
        int count = 0;
        for (SearchTerms term : searchTerms) {
            if (term.getField().equals(RepositoryField.MIME_TYPE.getFieldName())) {
                count++;
            }

        }

        return count;
    }

    /**
     * Prepare the mime type query separately, with the mime types OR'ed.
     * 
     * @param searchTerms
     *            Not null
     * @return Returns Mime Type Search string
     */
    static String prepareMimeTypeSearchQuery(Collection<SearchTerms> searchTerms) {
        StringBuffer queryBuffer;
        String returnStr = "";
        boolean hasMimeType = false;
        queryBuffer = new StringBuffer();
        // Add new Mime Type Query if any there
        for (SearchTerms term : searchTerms) {
            if (term.getField().equals(RepositoryField.MIME_TYPE.getFieldName())) {
                for (String keyword : term.getKeywords()) {
                    final String[] splitKeywords = keyword.split(" ");
                    for (String ks : splitKeywords) {
                        if (ks.length() > 0) {
                            queryBuffer.append(createQueryString(ks, term.getField()));
                            queryBuffer.append(SEARCH_OR_KEYWORD);
                            hasMimeType = true;
                        }

                    }
                }
            }
        }
        if (hasMimeType) {
            returnStr = queryBuffer.toString().substring(0, queryBuffer.length() - SEARCH_OR_KEYWORD.length());
            queryBuffer = new StringBuffer("(" + returnStr + ")");
        }

        return queryBuffer.toString();
    }

    /**
     * Prepare all query term that will be AND'ed.
     * 
     * @param searchTerms
     *            Not null
     * @return Return AND query string
     */
    static String prepareANDSearchQuery(Collection<SearchTerms> searchTerms) {

        StringBuffer queryBuffer;
        String returnStr = "";
        boolean isANDAdded = false;
        queryBuffer = new StringBuffer();
        for (SearchTerms term : searchTerms) {
            // Exclude mimetype from AND search
            if (term.getField().equals(RepositoryField.MIME_TYPE.getFieldName())) {
                continue;
            }

            for (String keyword : term.getKeywords()) {

                if (keyword.length() > 0) {
                    queryBuffer.append(createQueryString(keyword, term.getField()));
                    queryBuffer.append(SEARCH_AND_KEYWORD);
                    isANDAdded = true;
                }
            }
        }
        if (isANDAdded) {
            returnStr = queryBuffer.toString().substring(0, queryBuffer.length() - SEARCH_AND_KEYWORD.length());
            queryBuffer = new StringBuffer("(" + returnStr + ")");
        }

        return queryBuffer.toString();
    }


    /**
     * Prepare AND match to restrict the returned set in include [], Type,
     * Author, Keyword etc.
     * 
     * @param searchTerms Not null
     * @return AND query string to restrict the search
     */
    static String prepareALLSearchRetrictQuery(Collection<SearchTerms> searchTerms) {

        StringBuffer queryBuffer;
        String returnStr = "";
        boolean isORAdded = false;
        queryBuffer = new StringBuffer();
        for (SearchTerms term : searchTerms) {
            for (String keyword : term.getKeywords()) {

                // Exclude mimetype from AND search
                if (term.getField().equals(RepositoryField.MIME_TYPE.getFieldName())) {
                    continue;
                }
                // If the keyword is empty, then do not enter it in the query
                if (keyword.length() > 0) {
                    queryBuffer.append(createQueryString(keyword, term.getField()));
                    queryBuffer.append(SEARCH_AND_KEYWORD);
                    isORAdded = true;
                }
            }
        }
        if (isORAdded) {
            returnStr = queryBuffer.toString().substring(0, queryBuffer.length() - SEARCH_AND_KEYWORD.length());
            queryBuffer = new StringBuffer("(" + returnStr + ")");
        }

        return queryBuffer.toString();
    }
    
    /**
     * All term match should be done in this fashion.
     * Prepare (All field - term1 AND All field - term2 AND All field -term3 AND
     * All field - termN) etc...
     * 
     * @param searchTerms Not null
     * @return query string generated for the all search, or null if there are
     *         no search terms
     */
    static String prepareALLSearchQuery(Collection<SearchTerms> searchTerms) {
        StringBuffer queryBuffer;
        String returnStr = "";
        boolean isANDAdded = false;
        queryBuffer = new StringBuffer();

        Object[] terms = searchTerms.toArray();

        if (terms.length < 1) {
            return null;
        }

        SearchTerms term = (SearchTerms) terms[0];
        for (String keyword : term.getKeywords()) {

            // Exclude mimetype from AND search
            if (term.getField().equals(RepositoryField.MIME_TYPE.getFieldName())) {
                continue;
            }
            final String[] splitKeywords = keyword.split(" ");
            for (String ks : splitKeywords) {

                final String query = prepareTermQuerySearchQuery(ks, searchTerms);
                if (query != null && query.length() > 0) {
                    queryBuffer.append(query);
                    queryBuffer.append(SEARCH_AND_KEYWORD);
                    isANDAdded = true;
                }

            }
        }

        if (isANDAdded) {
            returnStr = queryBuffer.toString().substring(0, queryBuffer.length() - SEARCH_AND_KEYWORD.length());
            queryBuffer = new StringBuffer("(" + returnStr + ")");
        }

        return queryBuffer.toString();
    }

    /**
     * prepare searchterm query for all match. E.g. term1 OR term2 OR term3.
     * 
     * @param word Not null
     * @param searchTerms Not null
     * @return query string for one word for ALL match.
     */
    static String prepareTermQuerySearchQuery(String word, Collection<SearchTerms> searchTerms) {
        String returnStr;
        boolean isORAdded = false;
        StringBuffer termQuery = new StringBuffer();

        if (word.length() > 0) {
            for (SearchTerms term : searchTerms) {
                // Exclude mimetype from all search
                if (term.getField().equals(RepositoryField.MIME_TYPE.getFieldName())) {
                    continue;
                }

                termQuery.append(createQueryString(word, term.getField()));
                termQuery.append(SEARCH_OR_KEYWORD);
                isORAdded = true;
            }

            if (isORAdded) {
                returnStr = termQuery.toString().substring(0, termQuery.length() - SEARCH_OR_KEYWORD.length());
                termQuery = new StringBuffer("(" + returnStr + ")");
                isORAdded = false;
            }

        }

        return termQuery.toString();
    }

    /**
     * prepare any search retrict search.
     * 
     * @param searchTerms Not null
     * @return query string for any search restriction.
     */
    static String prepareANYSearchRetrictQuery(Collection<SearchTerms> searchTerms) {

        StringBuffer queryBuffer;
        String returnStr = "";
        boolean isORAdded = false;
        boolean isANDAdded = false;
        queryBuffer = new StringBuffer();
        for (SearchTerms term : searchTerms) {

            for (String keyword : term.getKeywords()) {
                // Exclude mimetype from any query
                if (term.getField().equals(RepositoryField.MIME_TYPE.getFieldName())) {
                    continue;
                }
                // If the keyword is empty, then do not enter it in the query
                if (keyword.trim().length() == 0) {
                    continue;
                }
                final String[] splitKeywords = keyword.split(" ");
                for (String ks : splitKeywords) {
                    if (ks.length() > 0) {
                        queryBuffer.append(createQueryString(ks, term.getField()));
                        if (splitKeywords.length > 1) {
                            queryBuffer.append(SEARCH_OR_KEYWORD);
                            isORAdded = true;
                        }
                    }
                }

                if (isORAdded) {
                    returnStr = queryBuffer.toString().substring(0, queryBuffer.length() - SEARCH_OR_KEYWORD.length());
                    queryBuffer = new StringBuffer("(" + returnStr + ")");
                    isORAdded = false;
                }

                queryBuffer.append(SEARCH_OR_KEYWORD);
                isANDAdded = true;
            }
        }

        if (isANDAdded) {
            returnStr = queryBuffer.toString().substring(0, queryBuffer.length() - SEARCH_OR_KEYWORD.length());
            queryBuffer = new StringBuffer("(" + returnStr + ")");
        }

        return queryBuffer.toString();
    }

    /**
     * Creates the string representation for the query item.
     * Example:
     * The call
     * <code>createQueryString("documentKey", "librarycitation")</code>
     * <br>
     * Returns
     * <code>('librarycitation' = 'documentKey')</code>
     * 
     * @param value Not null
     * @param fieldName Not null
     * @return query string for a field.
     */
    static String createQueryString(String value, String fieldName) {

        Validate.notEmpty(value);
        Validate.notEmpty(fieldName);

        String termString = "";
        termString += "(";
        termString += "'";
        termString += fieldName;
        termString += "'";
        termString += " = ";
        termString += "'";
        termString += value.replace("'", "''");
        termString += "'";
        termString += ")";

        return termString;
    }
}
