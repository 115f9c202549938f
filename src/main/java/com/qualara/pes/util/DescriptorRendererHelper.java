/*
 * Resolves display labels and icons for repository file types, preferring what the file type
 * itself supplies and otherwise looking up resources under a key built from its type name. Both
 * paths cache their results in per-instance maps, and create hands out a single instance that it
 * builds lazily.
 */
package com.qualara.pes.util;

import com.qualara.pes.ui.component.ResourceView;
import com.qualara.pes.util.locale.UILocale;

import java.net.URL;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class DescriptorRendererHelper
{
    private static final String DEFAULT_OBJECT_KEY = "DescriptorRendererHelper.object"; //$NON-NLS-1$

    private HashMap typeLabels;
    private HashMap typeIcons;

    protected static DescriptorRendererHelper helper;

    private DescriptorRendererHelper()
    {
        typeLabels = new HashMap();
        typeIcons = new HashMap();
    }

    /**
     * Create a singleton instance of the factory.
     */
    public static DescriptorRendererHelper create()
	{
        // The instance is built on the first call and reused afterwards, so its caches last as
        // long as the class.
        if ( helper == null )
			helper = new DescriptorRendererHelper();
		return helper;
	}

    private String getTypeForKey( String key, String defaultKey )
    {
        String val = (String)typeLabels.get( key );
        if ( val == null )
        {
            val = UILocale.getLabel( key );
            if ( val == null )
                val = UILocale.getLabel( defaultKey );
            // A value that is still null is stored too, but it reads back as null, so such keys
            // are looked up again on each call.
            typeLabels.put( key, val );
        }
        return val;
    }

    public String getTypeForFileType(RepositoryFileType fileType)
    {
       String rc = fileType.getResourceString();
       if(rc == null)
       {
           String fileTypeName = fileType.getFileTypeName();
           String key = "DescriptorRendererHelper." + fileTypeName; //$NON-NLS-1$
           rc = getTypeForKey( key, DEFAULT_OBJECT_KEY );
       }
       return rc;
    }

    public Icon getIconForFileType(RepositoryFileType fileType)
    {
        String key = "DescriptorRendererHelper." + fileType.getFileTypeName();
        Icon icon = fileType.getImageIcon();
        if(icon == null)
        {
            icon = (Icon)typeIcons.get( key );
            if ( icon == null )
            {
                URL path = UILocale.getImageURL( key );
                if ( path != null )
                    icon = new ImageIcon( path );
            }
        }
        // Any icon found, even the file type's own, is cached under the key, while the default
        // icon is never cached.
        if ( icon != null )
            typeIcons.put( key, icon );
        else
            icon = ResourceView.defaultFileTypeIcon;
        return icon;
    }
}
