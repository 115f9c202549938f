/*
 * Builds a Swing tree of credential definitions under a root that holds a localized label. The
 * root first holds one branch per repository domain, with that domain's credential definitions as
 * leaves. It then holds the credential definitions returned by getCredentialDefinitions as leaves
 * directly under the root. The constructor fills the tree with plain add calls, while the later
 * add methods go through insertNodeInto so that listeners are notified. Any
 * RepositoryServerException during loading becomes an unchecked RuntimeException, so construction
 * either yields a full tree or throws.
 */
package com.qualara.configbrowsers.models;

import com.qualara.configbrowsers.resources.CredentialDefinitionResources;
import com.qualara.repository.client.application.Repository;
import com.qualara.repository.client.application.RepositoryCredentialDefinition;
import com.qualara.repository.client.application.RepositoryDomain;
import com.qualara.repository.client.application.RepositoryServerConnectionFailedException;
import com.qualara.repository.client.application.RepositoryServerErrorException;
import com.qualara.repository.client.application.RepositoryServerException;

import java.util.Iterator;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;

public class CredentialDefinitionTreeModel extends DefaultTreeModel {

    public CredentialDefinitionTreeModel( Repository repository ) {
        super( new DefaultMutableTreeNode() );
        DefaultMutableTreeNode rootNode = ( DefaultMutableTreeNode )getRoot();
        rootNode.setUserObject( CredentialDefinitionResources.getInstance(null).getText("credential.definitions") );

        try {
            List domains = repository.getDomains();
            Iterator iter = domains.iterator();
            RepositoryDomain domain = null;
            while( iter.hasNext() ) {
                domain = ( RepositoryDomain )iter.next();
                // Domain branches are added before the loose credentials, so in a freshly built
                // tree all domains come before the root-level credential leaves.
                rootNode.add( createDomainBranch( domain ) );
            }
            
            List creds = repository.getCredentialDefinitions();
            Iterator iter1 = creds.iterator();
            while( iter1.hasNext() ) {
                rootNode.add( new DefaultMutableTreeNode( iter1.next() ) );
            }
            
        }
        catch ( RepositoryServerException e ) {
            throw new RuntimeException( "A fatal error occurred while attempting to initialize this TreeModel." );
        }
        
        
    }
    
    /**
     * No existing branch for the same domain is looked for, so adding a domain twice gives two
     * branches.
     */
    public DefaultMutableTreeNode addDomain( RepositoryDomain domain ) {
        DefaultMutableTreeNode toReturn = new DefaultMutableTreeNode ( domain );
        // Always inserts at child index 0, ahead of the other domains and the credential leaves.
        insertNodeInto( toReturn, ( MutableTreeNode )getRoot(), 0 );
        return toReturn;
    }
    
    public DefaultMutableTreeNode addCredential( RepositoryCredentialDefinition repCredDef ) {
        DefaultMutableTreeNode toReturn = new DefaultMutableTreeNode ( repCredDef );
        // Appended after the last child.
        insertNodeInto( toReturn, ( MutableTreeNode )getRoot(), ((DefaultMutableTreeNode)getRoot()).getChildCount());
        return toReturn;
    }
    
    /**
     * Files the credential under the branch whose domain title matches, creating that branch when
     * absent; a null domain puts it directly under the root.
     */
    public DefaultMutableTreeNode addCredential( RepositoryDomain domain, RepositoryCredentialDefinition repCredDef ) {
        if( domain == null )
            return addCredential( repCredDef );
        
        //first, let's attempt to find the domain we expect to be there...
        DefaultMutableTreeNode root = ( DefaultMutableTreeNode )getRoot();
        DefaultMutableTreeNode domainBranch = null;
        
        // Only children holding a RepositoryDomain are compared, and they match by title text
        // rather than identity. For example, with root children [A, B, cred1], a domain titled B
        // matches index 1 and the credential becomes the last child of B. A domain titled C gets a
        // new branch after cred1, whereas addDomain would insert at index 0.
        for( int i = 0; i < root.getChildCount(); i++ ) {
            DefaultMutableTreeNode current = ( DefaultMutableTreeNode )root.getChildAt( i );
            if( current.getUserObject() instanceof RepositoryDomain ) {
                RepositoryDomain nodeVersion = ( RepositoryDomain )current.getUserObject();
                
                if( nodeVersion.getDomain().getTitle().getValue().equals( domain.getDomain().getTitle().getValue() ) ) {
                    //found it!
                    domainBranch = current;
                    break;
                }
            }
        }
        
        // When no branch matches, a new branch is appended to the root with insertNodeInto, which
        // fires a tree-model event.
        if( domainBranch == null ) {
            domainBranch = new DefaultMutableTreeNode ( domain );
            insertNodeInto( domainBranch, root, root.getChildCount() );
        }
        
        DefaultMutableTreeNode toReturn = new DefaultMutableTreeNode( repCredDef );
        insertNodeInto( toReturn, domainBranch, domainBranch.getChildCount() );
        return toReturn;
    }
    
    /**
     * Builds a branch for the domain holding one child node per credential definition of the domain.
     */
    private MutableTreeNode createDomainBranch( RepositoryDomain domain ) throws RepositoryServerErrorException, RepositoryServerConnectionFailedException {
        // The node is filled with add before it joins the tree, so no model events are fired for
        // these leaves.
        DefaultMutableTreeNode domainNode = new DefaultMutableTreeNode( domain );
        List definitions = domain.getCredentialDefinitions();
        Iterator iter = definitions.iterator();
        while( iter.hasNext() ) {
            domainNode.add( new DefaultMutableTreeNode( iter.next() ) );
        }
        
        return domainNode;
    }
    
}
