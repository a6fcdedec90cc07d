/*
 * Unchecked wrapper for a recorder failure that keeps the underlying cause.
 */
package com.lanlaria.speech;

public class RecordingFailedException  extends RuntimeException {

	public RecordingFailedException(String str, Throwable e)
	{
		super(str, e);
	}
	
	
}
