package com.qualara.repository.client.application;

import com.qualara.repository.schema.IdentificationSpecifier;
import com.qualara.repository.schema.ResourcePath;
import com.qualara.repository.schema.Version;
import com.qualara.repository.schema.types.HierarchyType;

import java.net.URI;

/**
 * Identifies a resource by path plus an optional version marker or label. A missing version is
 * stored as "", never null.
 */
class DefaultIdentifier  implements RepositoryIdentifier {

    private final String id;

    private String version = ""; //$NON-NLS-1$
    
    private String label = ""; //$NON-NLS-1$
    
    private IdentificationSpecifier identificationSpecifier;
        
	public DefaultIdentifier(URI uri) {
        this.id = uri.getPath();
        String frag = uri.getFragment();
		// The fragment "m.X" sets version X and "l.X" sets label X. Any other fragment leaves both
		// empty.
		this.version = (frag!=null && frag.startsWith("m."))? frag.substring(2):""; //$NON-NLS-1$ //$NON-NLS-2$
		this.label   = (frag!=null && frag.startsWith("l."))? frag.substring(2):""; //$NON-NLS-1$ //$NON-NLS-2$
		identificationSpecifier = Repository.getIdentificationSpecifier(uri);
	}
    
    public DefaultIdentifier(String id) {
        this(id,"",HierarchyType.FOLDER); //$NON-NLS-1$
    }
    
    public DefaultIdentifier(String id, HierarchyType hierarchyType) {
        this(id,"",hierarchyType); //$NON-NLS-1$
    }
    
	public DefaultIdentifier(String id, String version) {
		this(id,version,HierarchyType.FOLDER);
	}
	
	protected DefaultIdentifier(String id, String version, HierarchyType hierarchyType) {
		this.id = id;
		this.version = ((version == null) ? "" : version); //$NON-NLS-1$
		// The label is always empty here. An empty version adds no Version element to the
		// specifier.
		identificationSpecifier = createIdentificationSpecifier(id, version, "", hierarchyType); //$NON-NLS-1$
	}
	
	private static IdentificationSpecifier createIdentificationSpecifier(String id, String _version, String _label, HierarchyType hierarchyType) {
		String version = ((_version == null) ? "" : _version); //$NON-NLS-1$
		IdentificationSpecifier identificationSpecifier = new IdentificationSpecifier();
		ResourcePath resourcePath = new ResourcePath();
        resourcePath.setValue(id);
        resourcePath.setHierarchyType(hierarchyType);
        identificationSpecifier.setIdentifier(resourcePath);
        if(version.length()>0 ){
        	Version schemaVersion = new Version();
        	schemaVersion.setMarker(version);
        	identificationSpecifier.setVersion(schemaVersion);
        }
		return identificationSpecifier;
	}
	
	
	public String toString() {
		// Concatenation without a separator, so ("a1","") and ("a","1") get the same hash. That is
		// allowed, because equal objects still hash alike.
		return id+version;
	}
		
	public boolean equals(Object o) {
		if (o instanceof DefaultIdentifier) {
			DefaultIdentifier other = (DefaultIdentifier)o;
			return identifierSpecifiersEqual(this.getIdentifierSpecifier(),other.getIdentifierSpecifier());
			
		}      
		return false;
	}
	
	public int hashCode() {
		return toString().hashCode();
	}

	/**
	 * Get the general (i.e. not version-specific) identifier of the resource
	 * @return id	The general identifier (path)
	 */	
	public String getIdentifier() {
		return id;
	}
	
	/**
	 * Returns the version results object being identified
	 * @return version	The version being identified. If not a versioned object, it returns an empty string.
	 */	
	public String getVersion() {
		return version;
	}

	/**
	 * Returns the label of the object being identified
	 * @return label	The label being identified. If no label was given, it returns an empty string.
	 */	
	public String getLabel() {
		return label;
	}

	public IdentificationSpecifier getIdentifierSpecifier() {
		return identificationSpecifier;
	}
	
	/**
	 * Equal when the paths match, both versions are absent or equal, and the showexpired flags
	 * match. The label plays no part.
	 */
	private boolean identifierSpecifiersEqual(IdentificationSpecifier first, IdentificationSpecifier second) {
		boolean result = first.getIdentifier().getValue().equals(second.getIdentifier().getValue());
		if(first.getVersion()!=null || second.getVersion()!=null) {
			if(!(first.getVersion()!=null && second.getVersion()!=null && String.valueOf(first.getVersion().getMarker()).equals(String.valueOf(second.getVersion().getMarker())))){
				result = false;
			}
		}
		if (result) {
			result = (first.getShowexpired() == second.getShowexpired());
		}

		return result;
	}

}
