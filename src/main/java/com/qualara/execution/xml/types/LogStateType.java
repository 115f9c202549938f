package com.qualara.execution.xml.types;

/**
 * The state of a job's log entry, held by Log. Nothing in the tree reads a member of it yet.
 */
public class LogStateType implements java.io.Serializable {
}
