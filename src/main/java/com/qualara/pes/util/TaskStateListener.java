/*
 * Callbacks a Task invokes on each listener at each state change; entering the created state fires
 * none.
 */
package com.qualara.pes.util;

import java.util.EventListener;

/**
 * Listener for lifecycle of associated task.
 */
public interface TaskStateListener extends EventListener 
{
	public void taskPreparing(TaskStateEvent event);
	public void taskWorking(TaskStateEvent event);
	public void taskFinishing(TaskStateEvent event);
	/**
	 * Fired even when canFinish returns false, because the task still moves to the finished state.
	 */
	public void taskFinished(TaskStateEvent event);
}
