/*
 * Unchecked exception signalling a rejected write, with message and cause.
 */
package com.jalvenex.drs.recipeio.web.couch;

public class ConflictDetectedException extends RuntimeException
{

    public ConflictDetectedException(String when, Throwable th)
    {
        super(when, th);
    }
}
