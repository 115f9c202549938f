/*
 * Wraps ResourceBundle lookups so that a missing bundle or key yields null instead of an
 * exception; callers must check the result for null.
 */
package com.qualara.pes.util;

import com.qualara.pes.DebugWindow;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Provides utility functions for handling resources.
 * 
 * 
 */
public class ResUtil
{
    public static Object getObject(String key, ResourceBundle resources)
    {
        Object obj;

        // Any exception, such as a missing key, a null key or a value of the wrong type, turns
        // into a null result.
        try
        {
            obj = resources.getObject(key);
        }
        catch (Exception e)
        {
            obj = null;
        }

        return obj;
    }

    public static String getString(String key, ResourceBundle resources)
    {
        String str;

        try
        {
            str = resources.getString(key);
        }
        catch (Exception e)
        {
            str = null;
        }

        return str;
    }

    public static ResourceBundle loadBundle(String path, Locale locale)
    {
        try
        {
            return ResourceBundle.getBundle(path, locale);
        }
        catch (MissingResourceException mre)
        {
            // A missing bundle is logged to the debug window and reported to the caller as null.
            DebugWindow.println("ResUtil: cannot load bundle '" + path + "'");
            return null;
        }
    }
}
