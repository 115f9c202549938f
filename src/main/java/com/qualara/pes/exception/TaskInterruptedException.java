/*
 * Unchecked exception with an optional message, so callers need no throws clause.
 */
package com.qualara.pes.exception;

public class TaskInterruptedException  extends RuntimeException{
	public TaskInterruptedException() {
		super();
	}
	 
    public TaskInterruptedException(String message){ 
        super(message);
    }
}
