/*
 * Fills a combo box model with a localized "none" entry followed by the repository's domains. The
 * same object also serves as the renderer that shows each domain by its title. A failure to read
 * the domains becomes an unchecked RuntimeException, so no partly filled model is returned.
 */
package com.qualara.configbrowsers.models;

import com.qualara.configbrowsers.resources.AddCredentialDefinitionResources;
import com.qualara.repository.client.application.Repository;
import com.qualara.repository.client.application.RepositoryDomain;
import com.qualara.repository.client.application.RepositoryServerException;

import java.awt.Component;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * This is an extension of javax.swing.DefaultComboBoxModel. This class will populate
 * the model with a list of domains.
 */
public class DomainComboBoxModel extends DefaultComboBoxModel implements ListCellRenderer {
    
    /**
     * One shared default renderer draws every cell; this class only replaces the text for domain
     * entries.
     */
    private static final ListCellRenderer BASE_RENDERER = new DefaultListCellRenderer();
    
    public DomainComboBoxModel( Repository repository ) {
        List domains = null;
        try {
            domains = repository.getDomains();
        }
        catch( RepositoryServerException e ) {
            throw new RuntimeException( "An error occurred attempting to connect to repository to retrieve domains." );
        }
        
        // Added first, so index 0 holds the "none" entry and the domains start at index 1 in
        // repository order. As the first element of an empty DefaultComboBoxModel, it also becomes
        // the initial selection.
        addElement( AddCredentialDefinitionResources.getInstance(null).getText("none") );
        
        Iterator iter = domains.iterator();
        while( iter.hasNext() ) {
            addElement(iter.next());
        }
        
    }
    
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        JLabel label = ( JLabel )BASE_RENDERER.getListCellRendererComponent( list, value, index, isSelected, cellHasFocus );
        // the "none" entry is a plain string and keeps the default text
        if( value instanceof RepositoryDomain ) {
            label.setText( ( ( RepositoryDomain )value ).getDomain().getTitle().getValue() );
        }

        return label;
    }
}
