package com.qualara.execution.xml;

/**
 * The schedule parameters of a job, held by Job. Nothing in the tree reads a member of it yet.
 */
public class ScheduleParameters implements java.io.Serializable {
}
