package com.qualara.pes.util;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

/**
 * A task for long work started from a screen: work() runs on a new thread, so the event thread
 * stays free, and finish() then runs on the event thread, where it may touch the screen. finish()
 * runs even when work() throws; getResult() is then null and getException() holds the exception.
 * Each spawn() needs a task that is new or finished.
 */
public abstract class UITask extends Task
{
	/** Tasks whose work is running. */
	private static final TaskList RUNNING_TASKS = new TaskList();

	/**
	 * Starts work() on a new thread and returns at once.
	 */
	public void spawn()
	{
		new DefaultTaskHarness(this, RUNNING_TASKS).spawnTask();
	}

	/**
	 * Runs the finish step on the event thread and waits for it, so cleanup follows finish().
	 */
	protected void callFinish()
	{
		// This is already the event thread: invokeAndWait throws an error when called from it, so
		// finish() runs directly.
		if (SwingUtilities.isEventDispatchThread())
		{
			super.callFinish();
			return;
		}
		try
		{
			SwingUtilities.invokeAndWait(new Runnable()
			{
				public void run()
				{
					UITask.super.callFinish();
				}
			});
		}
		catch (InterruptedException e)
		{
			// The interrupt flag is kept for the worker thread; finish() is still queued and may
			// run later.
			Thread.currentThread().interrupt();
		}
		catch (InvocationTargetException e)
		{
			// An exception thrown by finish() is rethrown on the worker thread.
			throw new IllegalStateException(e.getCause());
		}
	}
}
