/*
 * Loads the authentication providers named by properties auth.provider.1, auth.provider.2 and so
 * on, instantiating each by reflection into an ordered list. It then hands out MGSSHandle objects
 * bound to the first provider that supports a requested mechanism. The scan stops at the first
 * missing number, so a gap ends it. Construction fails with an SQLException if no provider loaded,
 * if a class does not implement MGSSProvider, or if loading or instantiation fails other than by
 * class-not-found.
 */
package com.qualara.statistics.datafile.openaccess.auth;

import com.qualara.statistics.datafile.openaccess.ssp.Message;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

public class MGSSFactory
{
  /**
   * Providers in configuration order; both create methods take the first match, so order sets
   * priority.
   */
  private Vector providers;

   public MGSSFactory(Properties props) throws java.sql.SQLException
   {
      providers = new Vector();

      // Create a Provider instance for each configured provider, numbered from 1
      int i = 0;
      while (true)
      {
         i++;
         String providerClassName = props.getProperty("auth.provider." + i);
         if (providerClassName == null)
         {
            // We're done: all providers have been tried
            break;
         }
         else
         {
            MGSSProvider newProvider = null;
            Class  providerClass;
            try
            {
              providerClass = Class.forName(providerClassName);
            }
            catch (ClassNotFoundException e)
            {
              // A class that cannot be found ends the scan quietly, so higher-numbered providers
              // are ignored; the empty check below still fails if nothing loaded before it.
              break;
            }
            catch (Exception e)
            {
              SQLException se = Message.Gen.getSqlException(7830);
              // The underlying cause is chained as a second SQLException with SQLState 08001.
              se.setNextException(new SQLException(e.toString(),"08001"));
              throw se;
            }

            // loadClass turns an unloadable interface into NoClassDefFoundError instead of a
            // checked exception.
            if (!loadClass("com.qualara.statistics.datafile.openaccess.auth.MGSSProvider")
                                  .isAssignableFrom(providerClass))
               throw Message.Gen.getSqlException(7831,
                                                     providerClassName);

            try
            {
              // newInstance needs an accessible no-argument constructor; any failure is wrapped
              // the same way as a load failure above.
              newProvider = (MGSSProvider) providerClass.newInstance();
            }
            catch (Exception e)
            {
              SQLException se = Message.Gen.getSqlException(7851);
              se.setNextException(new SQLException(e.toString(),"08001"));
              throw se;
            }
            providers.addElement(newProvider);
          } // End else
       }    // End while(provider.[n]) != null)

       // A viable Provider was not identified
       if (providers.size() == 0)
       {
          SQLException se = Message.Gen.getSqlException(7832);
          throw se;
       }
   }


   /**
    * Returns a handle for the first provider, in list order, that supports mech, and throws
    * BAD_MECH when none does.
    */
   public synchronized MGSSHandle create(String mech) throws MGSSException
   {
      Enumeration e = providers.elements();
      while (e.hasMoreElements())
      {
         MGSSProvider p = (MGSSProvider)e.nextElement();
         if (p.isMechSupported(mech))
           return new MGSSHandle(p, mech);
      }

      // None of the providers supports the authentication mechanism
      throw new MGSSException(MGSSException.BAD_MECH);
   }

   /**
    * A provider must first accept the whole array. mechs is then scanned in array order, so the
    * caller's order is the preference. If no single entry matches, the search moves to the next
    * provider. Unlike the single-mechanism overload, this returns null instead of throwing.
    */
   public synchronized MGSSHandle create(String[] mechs) throws MGSSException
   {
      Enumeration e = providers.elements();
      while (e.hasMoreElements())
      {
         MGSSProvider p = (MGSSProvider)e.nextElement();
         if (p.isMechSupported(mechs))
         {
           int count = mechs.length;
           for (int i = 0; i < count; i++)
           {
              if (p.isMechSupported(mechs[i]))
                return new MGSSHandle(p, mechs[i]);
           }
         }
      }

      // None of the providers supply any of the authentication mechanisms
      return null;
   }

   static Class loadClass(String className)
   {
       try {
           return Class.forName(className);
       } catch(ClassNotFoundException cnfe) {
           // initCause keeps the ClassNotFoundException as the cause of the error.
           throw (NoClassDefFoundError) (new NoClassDefFoundError()).initCause(cnfe);
       }
   }
}
