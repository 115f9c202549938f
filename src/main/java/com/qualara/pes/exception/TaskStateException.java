/*
 * Subclass of IllegalStateException, so existing IllegalStateException handlers also catch it.
 */
package com.qualara.pes.exception;

public class TaskStateException extends IllegalStateException {
	public TaskStateException() {
		super();
	}
	 
    public TaskStateException(String message){
        super(message);
    }

}
