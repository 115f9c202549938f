package com.qualara.vis;

/**
 * The user names and passwords given for data sources that need them; it is handed to the
 * visualization and to the credential helper that fills it in.
 */
public class Credentials {
}
