/*
 * Checked exception thrown by the UnderstanderUtil parsers when text holds no readable integer,
 * optionally carrying the parse error.
 */
package com.jalvenex.remy.understander;

@SuppressWarnings("serial")
public class NoNumberFoundException extends Exception
{


    public NoNumberFoundException(final String reason)
    {
        super(reason);
    }

    public NoNumberFoundException(final String reason,Throwable reasonError)
    {
        super(reason,reasonError);
    }


}
