package com.qualara.pes.util;

import java.util.ArrayList;
import java.util.List;

/**
 * List of tasks that are managed as a whole.
 * Typically this involves adding tasks to the 'add' method
 * then removing them from the 'remove' method.
 */
public class TaskList
{
	private final List tasksInProgress = new ArrayList( 50 );
	
	public void add( Task task )
	{
		synchronized( tasksInProgress )
		{
			tasksInProgress.add( task );
		}
	}
	
	public void remove( Task task )
	{
		synchronized( tasksInProgress )
		{
			tasksInProgress.remove( task );
			// Waiters are woken on every removal, and each one re-checks whether the list is
			// empty.
			tasksInProgress.notifyAll();
		}
	}
	
	public void waitForAllTasksToFinish()
	{
		synchronized( tasksInProgress )
		{
			while( !tasksInProgress.isEmpty() )
			{
				try
				{
					// InterruptedException is ignored, so this returns only once the list is
					// empty, even if the thread is interrupted.
					tasksInProgress.wait();
				}
				catch( InterruptedException ie )
				{
					// Ignore...
				}
			}
		}
	}
}
