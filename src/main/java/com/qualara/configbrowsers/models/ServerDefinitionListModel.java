/*
 * Loads the repository's server definitions of one server type, sorts them by definition name and
 * keeps that order as new ones are inserted. The name comparator is shared by the initial sort and
 * by addServerDefinition, so both agree on the order.
 */
package com.qualara.configbrowsers.models;

import com.qualara.repository.client.application.Repository;
import com.qualara.repository.client.application.RepositoryServerDefinition;
import com.qualara.repository.client.application.RepositoryServerException;
import com.qualara.repository.client.application.ServerType;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultListModel;

/**
 * This is a ListModel of server definitions. This list attempts to read all available ServerDefinitions
 * from a repository and sorts the elements in the list by name.
 */
public class ServerDefinitionListModel extends DefaultListModel {
    public ServerDefinitionListModel( Repository repository ) {
        List repServDefs = null;
        try {
            repServDefs = repository.getServerDefinitions( ServerType.CLEMENTINE );
        }
        catch ( RepositoryServerException e ) {
            throw new RuntimeException( "An error occurred building the ServerDefinitionListModel." );
        }

        // Sorts the list returned by the repository in place. String.compareTo makes the order
        // case-sensitive, so "Zeta" comes before "alpha".
        Collections.sort( repServDefs, DEFINITION_NAME_COMPARATOR );

        Iterator iter = repServDefs.iterator();
        while ( iter.hasNext() ) {
            addElement( iter.next() );
        }
    }
    
    /**
     * Inserts before the first entry whose name is not smaller and returns the index used. With
     * names [alpha, gamma], beta goes to index 1, while zeta matches nothing, is appended and gets
     * index 2. A name equal to an existing one goes ahead of it.
     */
    public int addServerDefinition( RepositoryServerDefinition repServerDefinition ) {
        int index = -1;
        
        for( int i = 0; i < size(); i ++ ) {
            RepositoryServerDefinition curr = ( RepositoryServerDefinition )get( i );
            if( DEFINITION_NAME_COMPARATOR.compare(repServerDefinition, curr) <= 0 ) {
                add( i, repServerDefinition );
                index = i;
                break;
            }
        }
        
        if( index == -1 ) {
            addElement( repServerDefinition );
            index = size() - 1;
        }
        
        return index;
    }
    
    public static final Comparator DEFINITION_NAME_COMPARATOR = new Comparator() {
        public int compare(Object arg0, Object arg1) {
            RepositoryServerDefinition one = (RepositoryServerDefinition)arg0;
            RepositoryServerDefinition two = (RepositoryServerDefinition)arg1;

            return one.getServerDefinition().getDefinitionName().compareTo(
                    two.getServerDefinition().getDefinitionName() );
        }
    };
}
