package com.qualara.pes.util;

import java.util.EventObject;

/**
 * An event which indicates that the task state has changed. 
 */
public class TaskStateEvent extends EventObject 
{
	// Associated task state
	private final int state;
	
	/**
	 * Task state event type
	 * @param source the Task that fired the event
	 * @param state Associated task state
	 */
	public TaskStateEvent(Task source, int state) 
	{
		super(source);
		// state holds one of the Task TASK_STATE_* values that was just entered.
		this.state = state;
	}
	
	/**
	 * @return Task that fired the event
	 */
	public Task getTask() 
	{
		// The cast holds because the constructor accepts only a Task as the source.
		return (Task) getSource();
	}
	
	/**
	 * @return the associated task state
	 */
	public int getState()
	{
		return state;
	}
}
