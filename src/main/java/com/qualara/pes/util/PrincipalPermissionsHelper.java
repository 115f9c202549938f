package com.qualara.pes.util;

import com.qualara.pes.util.locale.UILocale;
import com.qualara.repository.client.application.RepositoryPrincipal;

/**
 * Each mask is a single bit, so any combination of permissions fits in one int.
 */
public class PrincipalPermissionsHelper
{
	public static final int MASK_NO_PERMISSION = 0x00;
    public static final int MASK_READ_PERMISSION = 0x01;
    public static final int MASK_WRITE_PERMISSION = 0x02;
    public static final int MASK_DELETE_PERMISSION = 0x04;
	public static final int MASK_MODIFY_PERMISSION = 0x08;
	public static final int MASK_OWNER_PERMISSION = 0x10;

    /**
	 * The principal of this permission
	 */
	protected RepositoryPrincipal fPrincipal;

    /**
     * The permissions mask this helper was created with
     */
    protected int fOriginalPermissionsMask;

    /**
     * The current set of permissions (which may be dirty) for this principal
     */
    protected int fCurrentPermissionsMask;

    /**
     * Flag for original permissions
     */
    private boolean fIsOriginalPermission;

    /**
	 * @param p_Principal
	 * @param p_PermissionsMask
	 */
	public PrincipalPermissionsHelper(RepositoryPrincipal p_Principal, int p_PermissionsMask)
	{
		this(p_Principal, p_PermissionsMask, false);
	}

	/**
	 * @param p_Principal
	 * @param p_PermissionsMask
	 * @param p_IsOriginalPermission
	 */
	public PrincipalPermissionsHelper(RepositoryPrincipal p_Principal, int p_PermissionsMask, boolean p_IsOriginalPermission)
	{
		fPrincipal = p_Principal;
		fCurrentPermissionsMask = p_PermissionsMask;
		// Original and current masks start out equal, so a new helper is never dirty.
		fOriginalPermissionsMask = p_PermissionsMask;
		fIsOriginalPermission = p_IsOriginalPermission;
	}

	@Override
    public String toString()
	{
		return (fPrincipal == null) ? null : fPrincipal.getDisplayName();
	}

	/**
	 * @return the principal
	 */
	public RepositoryPrincipal getPrincipal()
	{
		return fPrincipal;
	}

    /**
     * Accessor for the current permission mask
     * @return Returns the fCurrentPermissionsMask.
     */
	public int getCurrentPermissions()
    {
        return fCurrentPermissionsMask;
    }

    /**
     * Set the current permission mask
     */
	public void setCurrentPermissions( int currentPermissionMask)
	{
        fCurrentPermissionsMask = currentPermissionMask;
	}

	/**
	 * @return the permissions String
	 */
	public String getCurrentPermissionsAsString()
	{
		String perms = ""; //$NON-NLS-1$

        // Owner replaces the individual permission names rather than being listed with them.
        if ( isOwner()) {
    		perms = UILocale.getLabel("StorePanel.permissions.owner"); //$NON-NLS-1$
        } else {
        	if (canRead())
        		perms = UILocale.getLabel("StorePanel.permissions.read"); //$NON-NLS-1$
        	if (canWrite())
        		perms = (perms.length() > 0 ? perms + ", " : "") + //$NON-NLS-1$ //$NON-NLS-2$
                        UILocale.getLabel("StorePanel.permissions.write"); //$NON-NLS-1$
        	if (canDelete())
        		perms = (perms.length() > 0 ? perms + ", " : "") + //$NON-NLS-1$ //$NON-NLS-2$
                        UILocale.getLabel("StorePanel.permissions.delete"); //$NON-NLS-1$
            if (canModifyACL())
                perms = (perms.length() > 0 ? perms + ", " : "") + //$NON-NLS-1$ //$NON-NLS-2$
                        UILocale.getLabel("StorePanel.permissions.modifyPermissions"); //$NON-NLS-1$
        }

		return perms;
	}

	/**
	 * @return the permissions syntax string
	 */
	public String getCurrentPermissionsAsSyntaxString()
	{
		String perms = ""; //$NON-NLS-1$

        if (isOwner())
		{
    		// This assumes the owner label exists; a null label would throw here.
    		perms = UILocale.getLabel("StorePanel.permissions.owner").toUpperCase(); //$NON-NLS-1$
        }
        else
        {
            if ( canRead() )
                perms = UILocale.getLabel("StorePanel.permissions.read").toUpperCase(); //$NON-NLS-1$
            if ( canWrite() )
                perms = (perms.length() > 0 ? perms + " " : "") + //$NON-NLS-1$ //$NON-NLS-2$
                        UILocale.getLabel("StorePanel.permissions.write").toUpperCase(); //$NON-NLS-1$
            if ( canDelete() )
                perms = (perms.length() > 0 ? perms + " " : "") + //$NON-NLS-1$ //$NON-NLS-2$
                        UILocale.getLabel("StorePanel.permissions.delete").toUpperCase(); //$NON-NLS-1$
            if ( canModifyACL() )
                perms = (perms.length() > 0 ? perms + " " : "") + //$NON-NLS-1$ //$NON-NLS-2$
                        UILocale.getLabel("StorePanel.permissions.modifyPermissions").toUpperCase(); //$NON-NLS-1$
        }

        return perms;
	}

    /**
     * Check if read permission is granted
     */
	public boolean canRead()
	{
        return ((fCurrentPermissionsMask & MASK_READ_PERMISSION) == MASK_READ_PERMISSION);
    }

    /**
     * Check if write permission is granted
     */
	public boolean canWrite()
	{
        return ((fCurrentPermissionsMask & MASK_WRITE_PERMISSION) == MASK_WRITE_PERMISSION);
	}

    /**
     * Check if delete permission is granted
     */
	public boolean canDelete()
	{
        return ((fCurrentPermissionsMask & MASK_DELETE_PERMISSION) == MASK_DELETE_PERMISSION);
	}

	/**
	 * Check if can modify ACL
	 */
	public boolean canModifyACL()
	{
        return ((fCurrentPermissionsMask & MASK_MODIFY_PERMISSION) == MASK_MODIFY_PERMISSION);
	}

    /**
     * Check if the principal is the owner of a stored object
     */
    public boolean isOwner()
    {
        return ((fCurrentPermissionsMask & MASK_OWNER_PERMISSION) == MASK_OWNER_PERMISSION);
    }

    /**
	 * @return the isOriginalPermission
	 */
	public boolean isOriginalPermission()
	{
		return fIsOriginalPermission;
	}

	/**
	 * @param value
	 *            the isOriginalPermission to set
	 */
	public void isOriginalPermission( boolean value )
	{
		fIsOriginalPermission = value;
	}

    /**
     * Check if the original permissions mask has changed
     */
	public boolean isDirty()
	{
        // The result is dirty only when the current mask differs from the mask given to the
        // constructor; setting the mask back clears it.
        return (fOriginalPermissionsMask != fCurrentPermissionsMask);
    }

}
