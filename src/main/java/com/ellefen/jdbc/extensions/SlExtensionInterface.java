package com.ellefen.jdbc.extensions;

/**
 * Marks a connection that offers the driver's extensions to JDBC.
 */
public interface SlExtensionInterface {
}
