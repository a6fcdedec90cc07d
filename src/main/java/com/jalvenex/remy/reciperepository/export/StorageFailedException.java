/*
 * An unchecked exception that carries a reason message and its underlying cause.
 */
package com.jalvenex.remy.reciperepository.export;

public class StorageFailedException extends RuntimeException {
	public StorageFailedException(String why, Throwable cause) {
		super(why, cause);
	}
}
