/*
 * Keeps an ordered collection of event listeners behind synchronized methods, creating the backing
 * vector only on the first add.
 */
package com.qualara.pes.util;

import java.util.EventListener;
import java.util.Vector;

/**
 * Utility class for maintaining a vector of EventListener objects
 */
public class ListenerList
{
    private Vector listeners;

    public ListenerList()
    {
    }

    public synchronized boolean isEmpty()
    {
        return ((listeners == null) || listeners.isEmpty());
    }

    public synchronized Object[] getListeners()
    {
        // Returns null rather than an empty array when nothing is registered, so callers must
        // check for it.
        if ( (listeners != null) && (listeners.isEmpty() == false) )
            return listeners.toArray();
        return null;
    }

    public synchronized void add( EventListener listener )
    {
        if (listener == null)
            throw new NullPointerException();

        synchronized( this )
        {
            // The vector is created lazily on the first add
            if ( listeners == null )
                listeners = new Vector();
            // Duplicates are allowed, and remove takes out only the first matching entry.
            listeners.addElement( listener );
        }
    }

    public synchronized void remove( EventListener listener )
    {
        if ( listeners != null )
            listeners.removeElement( listener );
    }
}
