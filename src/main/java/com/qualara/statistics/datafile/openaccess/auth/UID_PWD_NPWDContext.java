/*
 * Adds a new password to the user ID and password context: getApplicableProperties copies UID, PWD
 * and NEWPWD from the given set when present, and returns null for null input.
 */
package com.qualara.statistics.datafile.openaccess.auth;

import java.util.Properties;

public class UID_PWD_NPWDContext extends UID_PWDContext
{
  public UID_PWD_NPWDContext()
  {
  }

  public Properties getApplicableProperties(Properties props)
  {
     // Extract all properties needed by this mechanism
     Properties authProps = null;
     if (props != null)
     {
         authProps = new Properties();

         String uid;
         if ((uid = props.getProperty("UID")) != null)
           authProps.put("UID",uid);

         String pwd;
         if ((pwd = props.getProperty("PWD")) != null)
           authProps.put("PWD",pwd);

         String npwd;
         // NEWPWD is carried only in this copy; the inherited getters read UID and PWD alone.
         if ((npwd = props.getProperty("NEWPWD")) != null)
           authProps.put("NEWPWD",npwd);
      }

      return authProps;
  }

}
