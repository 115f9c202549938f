package com.qualara.vis;

import java.util.HashMap;
import java.util.Map;

/**
 * The user names and passwords given for data sources that need them; it is handed to the
 * visualization and to the credential helper that fills it in.
 */
public class Credentials {
    /**
     * One login per source; setting a source again replaces its login.
     */
    private final Map<String, String[]> logins = new HashMap<String, String[]>();

    /**
     * Keeps the user name and password for a data source (a database by its URL).
     */
    public void setLogin(String source, String user, String password) {
        // Index 0 holds the user name, index 1 the password.
        logins.put(source, new String[] {user, password});
    }

    /**
     * @return the user name and the password given for the source, or null
     */
    public String[] getLogin(String source) {
        return logins.get(source);
    }
}
