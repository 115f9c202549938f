/*
 * Pairs numeric help topic IDs with their string keys, one int and one String constant per topic,
 * and declares the one method an implementer uses to report the help ID of the dialog now shown.
 * Interface fields are implicitly public, static and final, so any code can read these constants
 * without implementing the interface.
 */
package com.qualara.pes.help;

/** 
 * Help file map.  This class contains unique IDs for the online help topics and their
 * string keys.
 * 
 */
public interface HelpFileMap 
{
    /**
     * Stands apart from the topic IDs, which run from 9240, and has no matching string key here.
     */
    static final int SPSS_WEBHELP_PES = 145;
    
    /**
     * Topic IDs run from 9240 to 9247 in steps of one, each followed by its _STR key.
     */
    static final int IDH_WEBHELP_PES_LOGIN = 9240;
    
    static final String IDH_WEBHELP_PES_LOGIN_STR = "idh_webhelp_pes_login";
    
    static final int IDH_WEBHELP_PES_STORE = 9241;
    
    static final String IDH_WEBHELP_PES_STORE_STR = "idh_webhelp_pes_store";
    
    static final int IDH_WEBHELP_PES_RETRIEVE = 9242;
    
    static final String IDH_WEBHELP_PES_RETRIEVE_STR = "idh_webhelp_pes_retrieve";
    
    static final int IDH_WEBHELP_PES_VERSIONSELECTION = 9243;
    
    static final String IDH_WEBHELP_PES_VERSIONSELECTION_STR = "idh_webhelp_pes_versionselection";
    
    static final int IDH_WEBHELP_PES_TOPIC_CHOOSER = 9244;
    
    static final String IDH_WEBHELP_PES_TOPIC_CHOOSER_STR = "idh_webhelp_pes_topic_chooser";
          
    static final int IDH_WEBHELP_PES_SELECT_SECURITY = 9245;
    
    static final String IDH_WEBHELP_PES_SELECT_SECURITY_STR = "idh_webhelp_pes_select_security";
            
    static final int IDH_WEBHELP_PES_MODIFY_PERMISSIONS = 9246;
    
    static final String IDH_WEBHELP_PES_MODIFY_PERMISSIONS_STR = "idh_webhelp_pes_modify_permissions";
                
    static final int IDH_WEBHELP_PES_CREDENTIALS = 9247;
    
    static final String IDH_WEBHELP_PES_CREDENTIALS_STR = "idh_webhelp_pes_credentials";
                                                        
    /**
     * Returns the current dialog's help ID.
     *  
     * @return the ID
     */
    public String getDialogHelpID();

}
