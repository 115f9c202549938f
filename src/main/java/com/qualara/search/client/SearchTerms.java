package com.qualara.search.client;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.Validate;

public class SearchTerms {
    
    /**
     * A set, so duplicate keywords collapse. Its iteration order, which fixes the order of the
     * generated query parts, is not defined.
     */
    private Set<String> keyword = new HashSet<String>();    
    private String field;
    
    private static final String[] EMPTY = new String[0];
    
    /**
     * Creates a SearchTerms instance.
     * @param field
     * @param keywords
     */
    public SearchTerms( String field, String[] keywords){
        
        // The field must be non-empty and the array non-null. An empty array is allowed, and null
        // elements are stored as given.
        Validate.notEmpty( field );
        
        Validate.notNull( keywords );
        
        this.field = field;
        
        for(String word : keywords){
            keyword.add(word);
        }
    }
    
    public SearchTerms( RepositoryField field, String... keywords ){
        // field.getFieldName() runs before any validation, so a null RepositoryField throws
        // NullPointerException rather than IllegalArgumentException.
        this( field.getFieldName(), keywords );
    }

    /**
     * Creates a SearchTerms instance without keywords.
     * @param field
     */
    public SearchTerms( String field ){
        this( field, EMPTY );
    }
    
    public SearchTerms( RepositoryField field ){
        this( field, EMPTY );
    }
    
    /**
     * Adds keywords to the query item.
     * @param keywords
     */
    public void addKeyword(String... keywords){
        
        // Unlike the constructors, this rejects a call with no keywords.
        Validate.notEmpty( keywords );
        
        for(String word : keywords){
            keyword.add(word);
        }
    }

    public String getField() {
        return field;
    }

    /**
     * No check here, unlike the constructor. The query builders call getField().equals(...), so a
     * null field makes them throw NullPointerException.
     */
    public void setField(String field) {
        this.field = field;
    }
    
    /**
     * Removes a keyword from the object.
     * @param keyword to be removed.
     * @return
     */
    public boolean removeKeyword(String keyword){
        return this.keyword.remove(keyword);
    }
    
    /**
     * Returns an unmodifiable Collection of keywords.
     * @return
     */
    public Collection<String> getKeywords(){
        return Collections.unmodifiableCollection(keyword);
    }
    
    /**
     * Clears all the keywords from this and returns the old set. 
     * @return
     */
    public Set<String> clearKeywords(){
        
        // Returns the live old set, not a copy. Views from getKeywords taken earlier keep showing
        // it, not the new empty set.
        Set<String> toReturn = keyword;
        
        keyword = new HashSet<String>();
        
        return toReturn;
    }
    
    /**
     * Returns the repository field represented by this String, or if none then <code>null</code>.
     * @see RepositoryField#getRepositoryField(String)
     */
    public RepositoryField toRepositoryField( String fieldName )
    {
        // Uses only the argument; this instance's own field is ignored.
        return RepositoryField.getRepositoryField( fieldName );
    }
    
    /**
     * Returns the repository field represented by this object, or if none then <code>null</code>.
     * @see #getField()
     * @see RepositoryField#getRepositoryField(String)
     */
    public RepositoryField getRepositoryField()
    {
        return RepositoryField.getRepositoryField( getField() );
    }

    /**
     * Sets the repository field, internally this is set as a plain string.
     * @see RepositoryField#getFieldName()
     * @param repositoryField The field, not null.
     */
    public void setRepositoryField( RepositoryField repositoryField )
    {
        setField( repositoryField.getFieldName() );
    }
}
