package com.qualara.pes.help;

/** 
 * Provides online help activation capabilities.
 * 
 */
public interface Helper {

    /**
     * Set the help file path.
     */
    void setHelpFile(String fileName, String topic);

    /**
     * Handle help requests.
     *
     * @param helpID the help ID
     */
    void handleHelp(String helpID);
    
}
