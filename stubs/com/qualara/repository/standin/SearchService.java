/*
 * Stand-in for the repository server's search web service (the server is outside): it searches
 * the file objects in the repository stand-in's store by title, author, MIME type, keywords,
 * description, labels, content and dates, keeps each search's hits under a key and hands them out
 * a page at a time.
 */
package com.qualara.repository.standin;

import static com.qualara.repository.standin.RepositoryStore.specifier;

import com.qualara.repository.schema.File;
import com.qualara.repository.schema.Folder;
import com.qualara.repository.schema.IdentificationSpecifier;
import com.qualara.repository.schema.ResourceSpecifier;
import com.qualara.repository.schema.types.DeliveryType;
import com.qualara.repository.schema.types.HierarchyType;
import com.qualara.search.Search;
import com.qualara.search.client.RepositoryField;
import com.qualara.search.client.SearchFieldType;
import com.qualara.search.schema.DateRangeFilter;
import com.qualara.search.schema.FieldFilter;
import com.qualara.search.schema.InitialSearch;
import com.qualara.search.schema.QueryItem;
import com.qualara.search.schema.SearchRequest;
import com.qualara.search.schema.Structured;
import com.qualara.search.schema.pager.Cell;
import com.qualara.search.schema.pager.ChildColumn;
import com.qualara.search.schema.pager.ChildRow;
import com.qualara.search.schema.pager.Column;
import com.qualara.search.schema.pager.ColumnType;
import com.qualara.search.schema.pager.Navigator;
import com.qualara.search.schema.pager.PageResult;
import com.qualara.search.schema.pager.Row;
import com.qualara.search.schema.pager.RowType;
import com.qualara.search.schema.pager.Value;
import com.qualara.search.schema.pager.ValueChoice;
import com.qualara.search.schema.pager.types.ColumnTypeColTypeType;
import com.qualara.search.schema.types.MatchByType;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.rmi.RemoteException;
import java.text.DateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * A hit is a file object with those of its versions that match; a version matches when its own
 * fields (description, keywords, labels, creation) and its file object's (name, author, MIME type,
 * folder) meet the query, the filters and the date range. Words match whole words of a field,
 * ignoring case; a version that is the latest also holds the label LATEST. A search without query
 * words finds every file object that passes the filters. Rows come in path order, a child row for
 * each matching version; every returned field is a column of both the rows and the child rows.
 */
class SearchService implements Search {

    private static final int KEPT_SEARCHES = 50;

    private static final String LATEST = "LATEST";

    private final RepositoryStore store;

    /** The hits of the latest searches by key; the oldest search is dropped first. */
    private final Map<String, List<Hit>> searches = new LinkedHashMap<String, List<Hit>>() {
        protected boolean removeEldestEntry(Map.Entry<String, List<Hit>> eldest) {
            return size() > KEPT_SEARCHES;
        }
    };

    SearchService(RepositoryStore store) {
        this.store = store;
    }

    private static class Hit {
        final File latest;
        final int versionCount;
        final List<File> versions = new ArrayList<File>();

        Hit(File latest, int versionCount) {
            this.latest = latest;
            this.versionCount = versionCount;
        }
    }

    /** One version of a file object, as the query sees it. */
    private class Candidate {
        final Hit hit;
        final File version;
        private String content;

        Candidate(Hit hit, File version) {
            this.hit = hit;
            this.version = version;
        }

        String path() {
            return hit.latest.getResourcePath().getValue();
        }

        String parent() {
            return path().substring(0, path().lastIndexOf('/'));
        }

        Object value(RepositoryField field) throws RemoteException {
            File latest = hit.latest;
            switch (field) {
            case TITLE:
                return name(path());
            case AUTHOR:
                return latest.getAuthor();
            case DESCRIPTION:
                return version.getDescriptionCount() > 0 ? version.getDescription(0).getValue() : null;
            case CONTENT:
                if (content == null) {
                    IdentificationSpecifier id = specifier(path(), HierarchyType.FILE);
                    id.setVersion(version.getVersion());
                    byte[] bytes = ((File) store.getFile(id, DeliveryType.BASE64, null).getResource())
                            .getBinaryContent().getContent();
                    content = new String(bytes, StandardCharsets.UTF_8);
                }
                return content;
            case MIME_TYPE:
            case MIME_TYPE_NAME:
                return latest.getMimeType();
            case URI:
                return uri(path(), version.getVersion().getMarker());
            case KEYWORD:
                List<String> keywords = new ArrayList<String>();
                for (int i = 0; version.getAssociatedKeywordList() != null
                        && i < version.getAssociatedKeywordList().getKeywordCount(); i++) {
                    keywords.add(version.getAssociatedKeywordList().getKeyword(i).getValue());
                }
                return keywords;
            case LABEL:
                String[] labels = version.getVersion().getLabel();
                return labels == null ? Collections.<String>emptyList() : Arrays.asList(labels);
            case LAST_MODIFIED_BY:
                return latest.getLastModifiedBy();
            case VERSION_CREATED_BY:
                return version.getCreatedBy().getValue();
            case VERSION_CREATION_DATE:
                return version.getCreationDate().getValue();
            case PARENT_FOLDER_URI:
                return uri(parent().length() == 0 ? "/" : parent(), null);
            case PARENT_FOLDER_NAME:
                return name(parent());
            case PARENT_FOLDER_PATH:
            case SORT_PARENT_PATH:
                return parent();
            case SORT_VERSION_COUNT:
                return Integer.valueOf(hit.versionCount);
            default:
                return latest.getLastModifiedDate();
            }
        }

        /** The texts of a field; none for an unknown field or a date. */
        List<String> texts(String fieldName) throws RemoteException {
            RepositoryField field = field(fieldName);
            Object value = field == null ? null : value(field);
            List<String> texts = new ArrayList<String>();
            if (value instanceof List) {
                for (Object text : (List<?>) value) {
                    texts.add((String) text);
                }
            } else if (value instanceof String) {
                texts.add((String) value);
            }
            if (field == RepositoryField.LABEL && version.getVersion().isLatest()) {
                texts.add(LATEST);
            }
            return texts;
        }

        /** Whether all (or any) of the words are words of the field. */
        boolean matches(String fieldName, String words, boolean all) throws RemoteException {
            List<String> texts = texts(fieldName);
            for (String word : words.trim().split("\\s+")) {
                if (word.isEmpty()) {
                    continue;
                }
                boolean found = false;
                for (String text : texts) {
                    found |= containsWord(text, word);
                }
                if (found != all) {
                    return found;
                }
            }
            return all;
        }
    }

    /** A free-form query's terms and connectives read into a test of a candidate. */
    private interface Test {
        boolean test(Candidate candidate) throws RemoteException;
    }

    public PageResult search25(SearchRequest request) throws RemoteException {
        if (request.getPageSize() < 1) {
            throw new RemoteException("The page size must be at least 1, not " + request.getPageSize() + ".");
        }
        String key;
        int page;
        if (request.getSearchRequestChoice().getInitialSearch() != null) {
            key = UUID.randomUUID().toString();
            searches.put(key, find(request.getSearchRequestChoice().getInitialSearch()));
            page = 0;
        } else {
            key = request.getSearchRequestChoice().getPageRequest().getSearchKey();
            page = request.getSearchRequestChoice().getPageRequest().getPageNumber();
        }
        List<Hit> hits = searches.get(key);
        if (hits == null) {
            throw new RemoteException("The search " + key + " is no longer kept; search again.");
        }
        int pages = Math.max(1, (hits.size() + request.getPageSize() - 1) / request.getPageSize());
        if (page < 0 || page >= pages) {
            throw new RemoteException("The search has pages 0 to " + (pages - 1) + ", not " + page + ".");
        }
        PageResult result = new PageResult();
        List<RepositoryField> fields = new ArrayList<RepositoryField>();
        for (String name : new LinkedHashSet<String>(Arrays.asList(request.getReturnField()))) {
            result.addColumn(column(new Column(), name));
            result.addChildColumn(column(new ChildColumn(), name));
            fields.add(field(name));
        }
        DateFormat format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
        int end = Math.min(hits.size(), (page + 1) * request.getPageSize());
        for (int i = page * request.getPageSize(); i < end; i++) {
            Hit hit = hits.get(i);
            Row row = row(new Row(), new Candidate(hit, hit.latest), i + 1, fields, format);
            row.setUri(uri(hit.latest.getResourcePath().getValue(), null));
            for (File version : hit.versions) {
                row.addChildRow(row(new ChildRow(), new Candidate(hit, version), row.getChildRowCount() + 1, fields,
                        format));
            }
            result.addRow(row);
        }
        Navigator navigator = new Navigator();
        navigator.setPageCount(pages);
        navigator.setNext(page + 1 < pages ? Integer.valueOf(page + 1) : null);
        navigator.setPrevious(page > 0 ? Integer.valueOf(page - 1) : null);
        result.setNavigator(navigator);
        result.setHitCount(hits.size());
        result.setPageSize(request.getPageSize());
        result.setPageNumber(page + 1);
        result.setClientKey(key);
        return result;
    }

    private List<Hit> find(InitialSearch search) throws RemoteException {
        Structured structured = search.getInitialSearchChoice() == null ? null
                : search.getInitialSearchChoice().getStructured();
        Test query = structured == null || structured.getFreeFormQueryItem() == null ? null
                : new QueryReader(structured.getFreeFormQueryItem().getValue()).read();
        List<Hit> hits = new ArrayList<Hit>();
        collect(specifier("/", HierarchyType.FOLDER), search, structured, query, hits);
        return hits;
    }

    private void collect(IdentificationSpecifier folder, InitialSearch search, Structured structured, Test query,
            List<Hit> hits) throws RemoteException {
        for (ResourceSpecifier child : store.getChildren(folder)) {
            String path = child.getResource().getResourcePath().getValue();
            if (child.getResource() instanceof Folder) {
                collect(specifier(path, HierarchyType.FOLDER), search, structured, query, hits);
                continue;
            }
            File latest = (File) child.getResource();
            List<String> mimeTypes = Arrays.asList(search.getMimetypeFilter());
            if (!mimeTypes.isEmpty() && !mimeTypes.contains(latest.getMimeType())) {
                continue;
            }
            ResourceSpecifier[] versions = store.getVersions(specifier(path, HierarchyType.FILE));
            Hit hit = new Hit(latest, versions.length);
            for (ResourceSpecifier version : versions) {
                Candidate candidate = new Candidate(hit, (File) version.getResource());
                if (passesFilter(search, candidate) && matches(structured, query, candidate)) {
                    hit.versions.add(candidate.version);
                }
            }
            if (!hit.versions.isEmpty()) {
                hits.add(hit);
            }
        }
    }

    /** Each field the filter names must hold one of the values given for it. */
    private static boolean passesFilter(InitialSearch search, Candidate candidate) throws RemoteException {
        if (search.getFilter() == null) {
            return true;
        }
        Map<String, Boolean> passed = new LinkedHashMap<String, Boolean>();
        for (FieldFilter filter : search.getFilter().getFieldFilter()) {
            boolean found = false;
            for (String text : candidate.texts(filter.getFieldName())) {
                found |= text.equalsIgnoreCase(filter.getValue());
            }
            passed.merge(filter.getFieldName(), Boolean.valueOf(found), Boolean::logicalOr);
        }
        return !passed.containsValue(Boolean.FALSE);
    }

    private static boolean matches(Structured structured, Test query, Candidate candidate) throws RemoteException {
        if (structured == null) {
            return true;
        }
        for (QueryItem item : structured.getQueryItem()) {
            if (!candidate.matches(item.getField(), item.getValue(), item.getMatchBy() != MatchByType.ANYTERM)) {
                return false;
            }
        }
        if (query != null && !query.test(candidate)) {
            return false;
        }
        DateRangeFilter range = structured.getDateRangeFilter();
        if (range != null) {
            RepositoryField field = field(range.getField());
            Object date = field == null ? null : candidate.value(field);
            return date instanceof Date && (range.getStarting() == null || !day(date).isBefore(day(range.getStarting())))
                    && (range.getEnding() == null || !day(date).isAfter(day(range.getEnding())));
        }
        return true;
    }

    /** The calendar day of a date, as the search screens mean their dates; a range takes both of its days. */
    private static LocalDate day(Object date) {
        return ((Date) date).toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /**
     * Reads a free-form query: terms ('field' = 'words'), where all the words must match, joined by
     * AND and OR (AND binds closer) and grouped by parentheses.
     */
    private static class QueryReader {
        private final String text;
        private int at;

        QueryReader(String text) {
            this.text = text;
        }

        Test read() throws RemoteException {
            Test test = or();
            if (at < text.length()) {
                throw unreadable();
            }
            return test;
        }

        private Test or() throws RemoteException {
            Test left = and();
            while (take("OR")) {
                Test first = left;
                Test second = and();
                left = c -> first.test(c) || second.test(c);
            }
            return left;
        }

        private Test and() throws RemoteException {
            Test left = term();
            while (take("AND")) {
                Test first = left;
                Test second = term();
                left = c -> first.test(c) && second.test(c);
            }
            return left;
        }

        private Test term() throws RemoteException {
            if (take("(")) {
                Test inner = or();
                if (!take(")")) {
                    throw unreadable();
                }
                return inner;
            }
            String field = quoted();
            if (!take("=")) {
                throw unreadable();
            }
            String words = quoted();
            return c -> c.matches(field, words, true);
        }

        /** A quoted text, in which a doubled quote stands for one. */
        private String quoted() throws RemoteException {
            if (!take("'")) {
                throw unreadable();
            }
            int end = text.indexOf('\'', at);
            while (end >= 0 && text.startsWith("''", end)) {
                end = text.indexOf('\'', end + 2);
            }
            if (end < 0) {
                throw unreadable();
            }
            String value = text.substring(at, end).replace("''", "'");
            at = end + 1;
            return value;
        }

        private boolean take(String token) {
            while (at < text.length() && Character.isWhitespace(text.charAt(at))) {
                at++;
            }
            if (text.startsWith(token, at)) {
                at += token.length();
                while (at < text.length() && Character.isWhitespace(text.charAt(at))) {
                    at++;
                }
                return true;
            }
            return false;
        }

        private RemoteException unreadable() {
            return new RemoteException("Unreadable query at " + at + ": " + text);
        }
    }

    private static <T extends RowType> T row(T row, Candidate candidate, int number, List<RepositoryField> fields,
            DateFormat format) throws RemoteException {
        row.setUri(uri(candidate.path(), candidate.version.getVersion().getMarker()));
        row.setMimetype(candidate.hit.latest.getMimeType());
        row.setRowNumber(number);
        for (RepositoryField field : fields) {
            Object value = field == null ? null : candidate.value(field);
            ValueChoice choice = new ValueChoice();
            String display;
            if (value instanceof Date) {
                choice.setRawStamp((Date) value);
                display = format.format((Date) value);
            } else if (value instanceof Integer) {
                choice.setRawNumber(Double.valueOf(((Integer) value).doubleValue()));
                display = value.toString();
            } else {
                display = value instanceof List ? String.join(" ; ", (List<String>) value)
                        : value == null ? "" : (String) value;
                choice.setRawString(display);
            }
            Value cellValue = new Value();
            cellValue.setDisplay(display);
            cellValue.setValueChoice(choice);
            Cell cell = new Cell();
            cell.addValue(cellValue);
            row.addCell(cell);
        }
        return row;
    }

    /** A column for a field; one of a field the service does not know shows empty text. */
    private static <T extends ColumnType> T column(T column, String name) {
        RepositoryField field = field(name);
        column.setFieldName(name);
        String display = name.substring(name.lastIndexOf('/') + 1).replace("_field_name", "").replace('_', ' ');
        column.setDisplay(display.length() > 0 ? display : name);
        column.setColType(field == null || field.getFieldType() == SearchFieldType.STRING ? ColumnTypeColTypeType.STRING
                : field.getFieldType() == SearchFieldType.DATETIME ? ColumnTypeColTypeType.STAMP
                        : ColumnTypeColTypeType.NUMBER);
        return column;
    }

    private static RepositoryField field(String name) {
        for (RepositoryField field : RepositoryField.values()) {
            if (field.getFieldName().equals(name)) {
                return field;
            }
        }
        return null;
    }

    /** Whether the word stands in the text as a whole word (or words), ignoring case. */
    private static boolean containsWord(String text, String word) {
        String t = text.toLowerCase();
        String w = word.toLowerCase();
        for (int i = t.indexOf(w); i >= 0; i = t.indexOf(w, i + 1)) {
            int end = i + w.length();
            if ((i == 0 || !Character.isLetterOrDigit(t.charAt(i - 1)))
                    && (end == t.length() || !Character.isLetterOrDigit(t.charAt(end)))) {
                return true;
            }
        }
        return false;
    }

    private static String name(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The URI of a path; with a marker, of that version ("path#m.marker"). */
    private static String uri(String path, String marker) {
        try {
            return new URI(null, null, path, marker == null ? null : "m." + marker).toString();
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
