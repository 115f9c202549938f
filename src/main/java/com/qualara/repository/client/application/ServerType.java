package com.qualara.repository.client.application;

/**
 * The kind of server a server definition describes; the server keeps definitions by type.
 */
public enum ServerType {
    /**
     * The only type; each definition kept by type is of this one.
     */
    CLEMENTINE
}
