package com.qualara.pes.util;

import com.qualara.pes.exception.TaskStateException;

/**
 * Base class for an encapsulated unit of work (task). Subclasses must define at
 * least the work() method which performs the actual work.
 * 
 * The task moves through the states created, preparing, working, finishing
 * and finished; registered listeners are notified of each state change.
 */
public abstract class Task
{

	// **************************************************************************************************************************
	// TASK STATES
	// **************************************************************************************************************************

	/** Task has just been created. */
	public static final int TASK_STATE_CREATED = 1;

	/** Task is in preparation. */
	public static final int TASK_STATE_PREPARING = 2;

	/** Task has begun (or continues to) execute the main work. */
	public static final int TASK_STATE_WORKING = 4;

	/** Task is finishing up (if it runs at all after WORKING state). */
	public static final int TASK_STATE_FINISHING = 8;

	/** Task has completed. */
	public static final int TASK_STATE_FINISHED = 16;

	// **************************************************************************************************************************
	// DATA MEMBERS
	// **************************************************************************************************************************

	/** Current state of the task. */
	private int state = TASK_STATE_CREATED;

	/** Input data. */
	private Object data;

	/** Result. */
	private Object result;

	/** Exception raised during work or finish. */
	private Exception exception;

	/** Task's thread. */
	private Thread thread;

	/** Task interrupted due to an external cancel. */
	private boolean interrupted = false;

	/** List of Task State Listeners. */
	private ListenerList taskListeners = new ListenerList();

	// **************************************************************************************************************************
	// CONSTRUCTORS
	// **************************************************************************************************************************

	/**
	 * Constructor with no input data.
	 */
	protected Task()
	{
	}

	/**
	 * Constructor with input data.
	 */
	protected Task(Object data)
	{
		this.data = data;
	}

	// **************************************************************************************************************************
	// ACCESSORS AND MUTATORS
	// **************************************************************************************************************************

	/**
	 * Get input data.
	 * 
	 * @return Object
	 */
	public synchronized Object getData()
	{
		return data;
	}

	/**
	 * Get result.
	 * 
	 * @return Object
	 */
	public Object getResult()
	{
		return result;
	}

	/**
	 * Get exception, if any. This state is reset on entry to
	 * TASK_STATE_PREPARING.
	 * 
	 * @return Exception
	 */
	public synchronized Exception getException()
	{
		return exception;
	}

	/**
	 * Get worker thread.
	 * 
	 * @return Thread
	 */
	public synchronized Thread getThread()
	{
		return thread;
	}

	/**
	 * Set thread.
	 * 
	 * @param thread
	 *            worker thread
	 */
	protected synchronized void setThread(Thread thread)
	{
		this.thread = thread;
	}

	/**
	 * @return boolean
	 */
	public synchronized boolean isAborted()
	{
		return exception != null;
	}

	/**
	 * @return boolean
	 */
	public synchronized boolean isInterrupted()
	{
		return interrupted;
	}

	/**
	 * @return int
	 */
	public synchronized int getState()
	{
		return state;
	}

	/**
	 * Set input data.
	 * 
	 * @param Object
	 *            data
	 */
	protected synchronized void setData(Object data)
	{
		this.data = data;
	}

	// **************************************************************************************************************************
	// WORK INTERFACE
	// **************************************************************************************************************************

	/**
	 * Prepare for work. Override this method in a subclass to initialize data,
	 * obtain resources, etc. The state is set to TASK_STATE_PREPARING before
	 * entering this method.
	 */
	protected void prepare()
	{
	}

	/**
	 * Perform work. Override this method in a subclass to do the main work of
	 * the task. The state is set to TASK_STATE_WORKING before entering this
	 * method.
	 * 
	 * @return Object result (may be null)
	 * 
	 * @throws Exception
	 *             an exception during the work
	 */
	protected abstract Object work() throws Exception;

	/**
	 * Ask whether finish should be done. The default implementation is to
	 * return true, as in, do "finish". Override this to make a decision as to
	 * whether to stop here.
	 * 
	 * @return boolean True means to do finish, false means to stop here.
	 */
	protected boolean canFinish()
	{
		return true;
	}

	/**
	 * Clean up after work, not done if canFinish() returns false.
	 * Override this method in a subclass to clean up. The state is set to
	 * TASK_STATE_FINISHING before entering this method.
	 * 
	 * @throws Exception
	 *             an exception during finish
	 */
	protected void finish() throws Exception
	{
	}

	/**
	 * Cleanup hook; does nothing by default.
	 */
	protected void cleanup()
	{
	}

	// **************************************************************************************************************************
	// CALLS
	// **************************************************************************************************************************

	/**
	 * Call prepare.
	 */
	protected void callPrepare()
	{
		// Check proper state
		synchronized (this)
		{
			// Preparing is allowed from CREATED or FINISHED, so a finished task can be run again.
			// Result, exception and the interrupt flag are cleared for the new run.
			checkState(TASK_STATE_CREATED | TASK_STATE_FINISHED);
			result = null;
			exception = null;
			interrupted = false;
			state = TASK_STATE_PREPARING;
		}

		// Listeners are notified outside the lock, so their callbacks can call the synchronized
		// getters without holding this monitor across user code.
		fireTaskStateEvent(TASK_STATE_PREPARING);

		prepare();
	}

	/**
	 * Do the work.
	 */
	protected void callWork()
	{
		// Check proper state
		changeState(TASK_STATE_PREPARING, TASK_STATE_WORKING);

		// Call work support, make sure to catch exception
		try
		{
			// Any exception from work() is stored rather than thrown, so callFinish still runs.
			// isAborted() then reports true. The result and exception fields are written here
			// without the lock.
			result = work();
		}
		catch (Exception exn)
		{
			exception = exn;
		}
	}

	/**
	 * Call finish.
	 */
	protected void callFinish()
	{
		// Finishing is allowed from PREPARING as well, so a task whose work step never ran can
		// still be finished.
		int fromState = TASK_STATE_PREPARING | TASK_STATE_WORKING;

		// Call finish
		if (canFinish())
		{
			// Check proper state
			changeState(fromState, TASK_STATE_FINISHING);
			// After FINISHING, only that state is accepted on the way to FINISHED.
			fromState = TASK_STATE_FINISHING;

			try
			{
				finish();
			}
			catch (Exception exn)
			{
				exception = exn;
			}
		}

		// Check proper state
		changeState(fromState, TASK_STATE_FINISHED);
	}

	/**
	 * Change state, error check.
	 */
	private void changeState(int fromStates, int toState)
	{
		// Check proper state
		synchronized (this)
		{
			// The check and the state assignment share one lock so no other thread changes the
			// state in between.
			checkState(fromStates);
			state = toState;
		}

		// Fire state change
		fireTaskStateEvent(toState);
	}

	/**
	 * Error checking states.
	 */
	private synchronized void checkState(int states)
	{
		// Check proper state
		if( (state & states) == 0 )
		{
			// The states are distinct bits, so a mask such as PREPARING | WORKING (6) accepts
			// either state.
			throw new TaskStateException();
		}
	}

	/**
	 * Interrupt this task if it is preparing or working; otherwise do
	 * nothing.
	 */
	public synchronized void interrupt()
	{
		// Outside PREPARING or WORKING, the TaskStateException from checkState is swallowed, so
		// calling interrupt() in other states does nothing.
		try
		{
			// Check proper state
			checkState(TASK_STATE_PREPARING | TASK_STATE_WORKING);

			// Task interrupted externally
			interrupted = true;

			// Interrupt working thread
			if( thread != null )
			{
				// Only the interrupt flag of the thread is set. work() must check it or block in
				// an interruptible call to stop.
				thread.interrupt();
			}
		}
		catch (TaskStateException exn)
		{
			// ignore.
		}
	}

	// **************************************************************************************************************************
	// LISTENERS
	// **************************************************************************************************************************

	/**
	 * Add a listener interested in this task for any lifecycle event.
	 * 
	 * @param TaskStateListener
	 *            listener Task State listener
	 */
	public void addTaskStateListener(TaskStateListener listener)
	{
		taskListeners.add(listener);
	}

	/**
	 * Remove a listener interested in this task for any lifecycle event.
	 * 
	 * @param TaskStateListener
	 *            listener Task State listener
	 */
	public void removeTaskStateListener(TaskStateListener listener)
	{
		taskListeners.remove(listener);
	}

	/**
	 * Notify all interested listeners of this lifecycle event.
	 * 
	 * @param int event
	 */
	private void fireTaskStateEvent(int event)
	{
		Object[] listeners = taskListeners.getListeners();
		// The listener array is read once, so changes made during dispatch take effect from the
		// next event. CREATED has no case and fires no callback.
		if( listeners != null )
		{
			TaskStateEvent taskEvent = new TaskStateEvent(this, event);
			for (int i = 0; i < listeners.length; i++)
			{
				TaskStateListener listener = (TaskStateListener)listeners[i];
				switch (event)
				{
					case TASK_STATE_PREPARING:
						listener.taskPreparing(taskEvent);
						break;
					case TASK_STATE_WORKING:
						listener.taskWorking(taskEvent);
						break;
					case TASK_STATE_FINISHING:
						listener.taskFinishing(taskEvent);
						break;
					case TASK_STATE_FINISHED:
						listener.taskFinished(taskEvent);
						break;
				}
			}
		}
	}
}
