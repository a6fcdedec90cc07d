/*
 * Unchecked exception carrying a message and the cause it wraps.
 */
package com.jalvenex.drs.recipeio.web.couch;

public class JsonRuntimeException extends RuntimeException
{

    public JsonRuntimeException(String when, Throwable th)
    {
        super(when, th);
    }

}
