/*
 * Unchecked exception for repository failures, such as checkInit finding no database.
 */
package com.jalvenex.drs.database;

public class DRSDbException extends RuntimeException {

	public DRSDbException(String message) {
		super(message);
	}

	public DRSDbException(String message, Throwable reason) {
		super(message, reason);
	}

}
