/* Stand-in for the security service's Subject (an authenticated identity handed to the client); outside code. */
package com.qualara.security.core;

public interface Subject extends java.io.Serializable {
}
