/*
 * Checked exception raised when text holds no parseable integer, optionally wrapping the parse
 * failure.
 */
package com.lanlaria.speechcommon.dialog.understander;

public class NoNumberFoundException extends Exception {
	public NoNumberFoundException(String reason) {
		super(reason);
	}

	public NoNumberFoundException(String reason, Throwable reasonError) {
		super(reason, reasonError);
	}
}
