/*
 * Supplies a user name and password for a user ID and password mechanism, reading the UID and PWD
 * keys from the attributes kept by its superclass. getApplicableProperties copies only those two
 * keys from a wider property set, leaves out absent ones, and returns null for null input.
 */
package com.qualara.statistics.datafile.openaccess.auth;

import java.util.Properties;

public class UID_PWDContext extends HostUIDContext
{
  private static final String UID = "UID";
  private static final String PWD = "PWD";

  public UID_PWDContext()
  {
  }

  public String getUserName() throws MGSSException
  {
     // Null when no attributes were set or when UID is absent.
     return super.attributes == null ? null : super.attributes.getProperty(UID);
  }

  public String getPassword() throws MGSSException
  {
     return super.attributes == null ? null : super.attributes.getProperty(PWD);
  }

  public Properties getApplicableProperties(Properties props)
  {
     // Extract all properties needed by this mechanism
     Properties authProps = null;
     if (props != null)
     {
         authProps = new Properties();

         String uid;
         if ((uid = props.getProperty(UID)) != null)
           authProps.put(UID,uid);

         String pwd;
         if ((pwd = props.getProperty(PWD)) != null)
           authProps.put(PWD,pwd);
      }

      return authProps;
  }
}
