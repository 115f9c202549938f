package com.qualara.statistics.datafile.jdbc.oabase;

import java.sql.SQLException;

/**
 * This class parses the connection URL and other connection attributes
 * passed to it.
 * <p>
 * The jdbcURL is formatted this way:
 * <p>
 * jdbc:subprotocol:driverName[subname][;prop=value[;prop=value]...]
 * Where subprotocol = datadirect, neon or merant
 * Where subname is
 *   [://server[:port]] or [:...]
 * For neon, a data source name may take the place of the driver name.
 *
 * @exclude This class is an internal support class
 */
public class BaseURLParserConnectDrivers implements BaseURLParser {
    protected java.lang.String driverName;
    protected java.lang.String url;
    protected BaseConnectionProperties connectProps;

    /**
     * Parse and update any URL properties defined by this protocol.
     *
     * @param driverName the name of the driver as declared by the driver
     * @param url the URL containing any properties specific to this protocol
     * @param connectProps A container for properties parsed from the URL.
     *
     * @return true for successful parsing conditions, otherwise false.
     */
    public boolean parse(java.lang.String driverName, java.lang.String url, BaseConnectionProperties connectProps) throws SQLException {
        boolean parsed = false;

        // The URL is consumed from the front by each step, so the order subprotocol, then subname,
        // then properties must be kept.
        this.driverName = driverName;
        this.url = url;
        this.connectProps = connectProps;

        // The "jdbc:" prefix is matched case-insensitively. Without it the result is false and
        // nothing else is parsed.
        if ("jdbc:".regionMatches(true, 0, this.url, 0, 5)) {
            // Eat the beginning stuff
            this.url = this.url.substring(5);
            if (parseURLSubProtocol()) {
                // With no property container, only the subprotocol and driver name are checked.
                // The subname and properties are left unparsed.
                if (connectProps != null) {
                    if (parseURLSubname() && parseURLProperties()) {
                        parsed = true;
                    }
                }
                else {
                    parsed = true;
                }
            }
        }
        return parsed;
    }

    /**
     * Parse the sub-protocol portion of the URL.
     * Assumes that any leading "jdbc:" has been stripped from url.
     *
     * @return <code>true</code> if the parse was successful.
     */
    protected final boolean parseURLSubProtocol() {
        boolean ok = false;
        String merantName = "merant";
        String dataDirectName = "datadirect";
        String neonName = "neon";
        boolean isNeon = false;

        if (url.regionMatches(true, 0, dataDirectName, 0, dataDirectName.length())) {
            this.url = this.url.substring(dataDirectName.length());
            if (this.url.charAt(0) == ':') {
                this.url = this.url.substring(1);
                ok = true;
            }
        }
        else if (this.url.regionMatches(true, 0, merantName, 0, merantName.length())) {
            this.url = this.url.substring(merantName.length());
            if (this.url.charAt(0) == ':') {
                this.url = this.url.substring(1);
                ok = true;
            }
        }
        else if (this.url.regionMatches(true, 0, neonName, 0, neonName.length())) {
            this.url = this.url.substring(neonName.length());
            if (this.url.charAt(0) == ':') {
                this.url = this.url.substring(1);
                ok = true;
                isNeon = true;  // Neon uses a slightly different URL syntax
            }
        }

        if (ok) {
            ok = false;
            if (this.url.regionMatches(true, 0, driverName, 0, driverName.length())) {
                this.url = this.url.substring(driverName.length());
                if (this.url.length() == 0  || this.url.charAt(0) == ':' || this.url.charAt(0) == ' ' || this.url.charAt(0) == ';') {
                    ok = true;
                }
            }
            else if (isNeon) {
                int semicolon = this.url.indexOf(';');
                if (semicolon == -1) {
                    String rest = this.url;
                    this.url = "dataSourceName=" + rest;
                }
                else {
                    String sourceName = this.url.substring(0, semicolon);
                    this.url = "dataSourceName=" + sourceName + this.url.substring(semicolon);
                }
                ok = true;
            }
        }
        return ok;
    }

    /**
     * Parse the <code>subname</code> portion of the URL for datadirect/merant drivers.
     * Assumes that the sub protocol has already been stripped.
     *
     * @return <code>true</code> if the parse was successful.
     */
    protected final boolean parseURLSubname() {
        boolean ok = false;
        int endIndx = 0;
        boolean portGiven = false;
        boolean noSemicolon = false;
        boolean ipv6Bracketed = false;

        if (url.regionMatches(true, 0, "://", 0, 3)) {
            // we have a server/port
            url = url.substring(3);

            int semicolonIdx = url.indexOf(";");
            // These searches look back from the first ';' so that property text is not scanned.
            // With no ';' the whole remainder is searched.
            int searchIdx = (semicolonIdx == -1) ? url.length() : semicolonIdx;
            int colonIdx = url.lastIndexOf(":", searchIdx);
            int backslashIdx = url.lastIndexOf('\\', searchIdx);
            boolean foundBackslash = backslashIdx < searchIdx && backslashIdx != -1;
            int brktIdx = url.lastIndexOf(']', searchIdx);

            // For a bracketed host, endIndx lands on the ':' after ']'. For example, "[::1]:1433"
            // gives indexOf 4, incremented to 5. Without "]:", a colon after a backslash interface
            // part is used instead.
            if (url.charAt(0) == '[' ) {
                endIndx = url.indexOf("]:");
                if (endIndx != -1 ) {
                    endIndx++;
                } else if (foundBackslash && colonIdx > backslashIdx) {
                    endIndx = colonIdx;
                }
                ipv6Bracketed = true;
            } else {
                endIndx = url.indexOf(":");
            }

            // A colon at or past the first ';' belongs to a property. The server then ends at the
            // ';' or at the end of text, and no port is read.
            if (endIndx == -1 || (semicolonIdx != -1 && semicolonIdx <= endIndx)) {
                endIndx = url.indexOf(";");
                if (endIndx == -1) {
                    noSemicolon = true;
                    endIndx = url.length();
                }
            } else {
                portGiven = true;
            }

            // An empty server, as in "://:1433" or "://;x=1", gives endIndx 0 and leaves ok false.
            if (endIndx > 0) {
                int semicolonIndex = 0;
                String testStr = null;
                if (connectProps != null) {
                    String serverName = url.substring(0, endIndx);
                    if ( ipv6Bracketed ) {
                        // Strip off the beginning and ending bracket when needed
                        if ( foundBackslash ) {
                            // Again, for IPv6 with an interface part
                            serverName = serverName.substring(1, brktIdx) + serverName.substring(backslashIdx);
                        } else {
                            // "[::1]" becomes "::1".
                            serverName = serverName.substring(1, (serverName.length() - 1));
                        }
                    }
                    connectProps.put("serverName", serverName);
                }
                if (noSemicolon) {
                    url = "";
                }
                else {
                    // Skips the ':' before the port or the ';' after the server.
                    url = url.substring(endIndx + 1);
                }
                // The port must parse as an int. "host:abc" fails, and "host:;x=1" gives an empty
                // port, which leaves testStr null and ok false.
                if (portGiven) {
                    semicolonIndex = url.indexOf(";");
                    if (semicolonIndex == -1) {
                        testStr = url;
                    }
                    else if (semicolonIndex > 0) {
                        testStr = url.substring(0, semicolonIndex);
                    }
                    if (testStr != null) {
                        // If I can create an Integer using this, then its a port number
                        boolean numeric = true;
                        try  {
                            Integer.parseInt(testStr);
                        }
                        catch (NumberFormatException e) {
                            numeric = false;
                        }
                        if (numeric) {
                            ok = true;
                            if (connectProps != null) {
                                connectProps.put("portNumber", testStr);
                            }

                            if (semicolonIndex != -1) {
                                url = url.substring(semicolonIndex + 1);
                            }
                            else {
                                url = "";
                            }
                        }
                    }
                }
                else {
                    ok = true;
                }
            }
        }
        else if (url.length() > 0 && url.charAt(0) == ':') {
                url = url.substring(1);
                ok = true;
        }
        else {
           ok = true;
        }

        return ok;
    }

    /**
     * Parse the property portion of the URL.
     * Assumes that the sub protocol and subname have already been stripped.
     *
     * @return <code>true</code> if the parse was successful, otherwise false.
     */
    protected boolean parseURLProperties() {
        boolean ok = true;
        int startChar = 0;

        // Each pass strips leading ';' and whitespace, then reads one key=value pair. A segment
        // whose '=' is missing or comes first ends the loop with false.
        while (url.length() > 0 && ok) {
            // trim off leading whitespace or ';'
            ok = false;
            for (startChar = 0; startChar < url.length(); startChar++) {
                // Only want to eat leading whitespace and ';' characters
                char c = url.charAt(startChar);
                if (c == ';' || Character.isWhitespace(c)) {
                    continue;
                }
                break;
            }
            url = url.substring(startChar);

            // Find the '=' sign
            int equalSignIndx = url.indexOf("=");
            if (equalSignIndx > 0) {
                int endIndx = 0;
                String key = null;
                String value = null;

                key = url.substring(0, equalSignIndx);
                // Whitespace after '=' is dropped, but the key keeps any spaces before '='.
                url = url.substring(equalSignIndx + 1).trim();

                if (url.length() > 0) {
                    // A value in parentheses runs until the parentheses balance, so a ';' inside
                    // it is kept. For example, "(a;b);x=1" gives the value "(a;b)". Unbalanced
                    // parentheses fail the parse.
                    if (url.charAt(0) == '(') {
                        // value is in parentheses
                        // don't allow matching to be missed if value has spaces in it
                        int leftParenCount = 0;
                        int rightParenCount = 0;
                        int count = 0;
                        while (count < url.length()) {
                            char c = url.charAt(count);
                            if (c == '(') {
                                leftParenCount++;
                            }
                            else if (c == ')') {
                                rightParenCount++;
                            }
                            count++;

                            if (rightParenCount >= leftParenCount) {
                                break;
                            }
                        }

                        ok = (rightParenCount >= leftParenCount);
                        if (ok) {
                            endIndx = url.indexOf(';', count - 1);
                        }
                        else {
                            break;
                        }
                    }
                    else {
                        endIndx = url.indexOf(';');
                    }
                    if (endIndx == -1) {
                        // No ending ';'
                        value = url;
                        url = "";
                        ok = true;
                    }
                    else if (endIndx > 0) {
                        value = url.substring(0, endIndx);
                        url = url.substring(endIndx + 1);
                        ok = true;
                    }
                    else if (endIndx == 0) {
                        url = url.substring(1);
                        ok = true;
                    }

                    if (value != null && connectProps != null) {
                        connectProps.put(key, value);
                    }
                }
                else {
                    // Empty value on property
                    ok = true;
                }
            }
        }

        return ok;
    }
}
