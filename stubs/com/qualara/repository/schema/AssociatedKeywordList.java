/* Stand-in for the content repository web service schema bean of the same name (the server is outside). */
package com.qualara.repository.schema;

public class AssociatedKeywordList implements java.io.Serializable {
    private final java.util.List<Keyword> keywords = new java.util.ArrayList<Keyword>();

    public int getKeywordCount() {
        return keywords.size();
    }

    public Keyword getKeyword(int index) {
        return keywords.get(index);
    }

    public void addKeyword(Keyword keyword) {
        keywords.add(keyword);
    }
}
