package com.qualara.pes.util;

/**
 * Default task harness for running or spawning a task.
 * Task harnesses perform lifecycle calls invoking common pre- and post-processing
 * on the task's work.
 *
 * @see Task
 */
public class DefaultTaskHarness implements TaskHarness
{
    /**
     * This task's implementation of the task.
     */
    private final Task task;

    /**
     * The list that this task should add itself to.
     */
    private final TaskList taskList;

    /**
     * Create a new harness for the supplied task.
     *
     * @param task the task implementation
     * @param taskSet the list that this task should be added to and removed from
     * when the task's execution lifecycle has completed
     */
    public DefaultTaskHarness( Task task, TaskList taskSet )
    {
        this.task = task;
        this.taskList = taskSet;
    }

    /**
     * Return the task associated with this harness.
     */
    public Task getTask()
    {
        return task;
    }

    /**
     * Run the underlying task.
     */
    public void runTask()
    {
        // Prepare runs outside the try, so if it throws, cleanup is skipped.
        taskPrepare();
        try
        {
            taskWork();
            // Finish runs only after work succeeds, while cleanup always runs.
            taskFinish();
        }
        finally
        {
            taskCleanup();
        }
    }

    /**
     * Spawn the underlying task.
     */
    public void spawnTask()
    {
        spawnTask( Thread.NORM_PRIORITY );
    }

    /*
     * (non-Javadoc)
     * @see com.qualara.pes.util.TaskHarness#spawnTask(int)
     */
    public void spawnTask( int priority )
    {
        // Prepare runs synchronously on the caller's thread before the worker thread exists, so
        // its exceptions surface to the caller.
        taskPrepare();
        Thread thread = new Thread( new Runnable()
        {
            public void run()
            {
                try
                {
                    taskWork();
                    taskFinish();
                }
                finally
                {
                    taskCleanup();
                }
            }
        } );
        thread.setPriority( priority );
        // The thread is recorded on the task before it starts, so it is set by the time the task
        // runs.
        task.setThread( thread );
        thread.start();
    }

    protected void taskPrepare()
    {
        task.callPrepare();
    }

    protected void taskWork()
    {
        // The task is listed only while its work is running; cleanup removes it again even if the
        // work throws.
        taskList.add( task );
        task.callWork();
    }

    protected void taskFinish()
    {
        task.callFinish();
    }

    protected void taskCleanup()
    {
        taskList.remove( task );
        task.setThread(null);
        task.cleanup();
    }
}
