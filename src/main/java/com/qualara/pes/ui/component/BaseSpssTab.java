/*
 * Abstract tab panel that passes image, string, string-array and access-key lookups to its hosting
 * BaseDialog and records whether its layout has been built. With doInit true, the constructor runs
 * initPanel at once and marks the tab initialized. With false, the caller must run initPanel and
 * setInitialized later. validateTab, aboutToShowTab, reset and getDialogHelpID are hooks a
 * subclass can override.
 */
package com.qualara.pes.ui.component;

import com.qualara.uitools.dialogs.BaseDialog;

import java.awt.GridBagLayout;
import java.net.URL;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Base tab panel hosted by a BaseDialog
 */
public abstract class BaseSpssTab extends JPanel
{
    public BaseSpssTab(BaseDialog parent, boolean doInit)
    {
        super();

        mParent = parent;

        // initPanel runs here, before any subclass field initializers, so an override must not
        // rely on its own fields being set.
        if ( doInit )
        {
            initPanel();
            setInitialized(true);
        }
    }

    public void reset() {}
    
    public boolean isInitialized()
    {
        return mInitialized;
    }
    
    public void setInitialized(boolean initStatus)
    {
        mInitialized = initStatus;
    }

    public String getDialogHelpID() { return "none"; }

    public Vector<Object> getComponentOrder() { return mComponentOrder; }

    public void addToComponentOrder(Object component) { mComponentOrder.add(component); }
    
    public void setComponentOrder(Vector<Object> components) { mComponentOrder = components; }

    public void initPanel()
    {
    		setLayout( new GridBagLayout() );
        // The order list is null until initPanel or setComponentOrder supplies one, and
        // addToComponentOrder throws NullPointerException before then.
        mComponentOrder = new Vector<Object>();
    }

    protected URL getResImageURL(String key)
    {
        return mParent.getResImageURL(key);
    }

    protected String getResString(String key)
    {
        return mParent.getResString(key);
    }

    protected String[] getResStringArray(String key)
    {
        return mParent.getResStringArray(key);
    }

    protected Integer getDlgAccessKey(String key)
    {
        return mParent.getDlgAccessKey(key);
    }

    private boolean mInitialized = false;

    public boolean validateTab()
    {
        return true;
    }
    
    public void aboutToShowTab()
    {
        // do nothing but allow for derived classes to do something
    }

    protected BaseDialog mParent;

    public Vector<Object> mComponentOrder;
}
