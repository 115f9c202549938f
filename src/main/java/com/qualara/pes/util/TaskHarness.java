package com.qualara.pes.util;

/**
 * Interface for spawning and running tasks.
 */
public interface TaskHarness
{
	/**
	 * @return the Task being run
	 */
	public Task getTask();

	/**
	 * Run the task straight through. This operates on the thread that invoked
	 * the start method.
	 */
	public void runTask();

	/**
	 * Spawn the task. This operates on a new Thread separate from the thread
	 * that invoked the start method with normal priority thread priority.
	 */
	public void spawnTask();

	/**
	 * Spawn the task with a specific thread priority. This operates on a new
	 * Thread separate from the thread that invoked the start method.
	 */
	public void spawnTask(int priority);
}
