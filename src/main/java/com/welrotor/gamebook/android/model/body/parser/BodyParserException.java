/*
 * Unchecked error raised for malformed body text, for I/O failures while reading, and for failures
 * of reference observers.
 */
package com.welrotor.gamebook.android.model.body.parser;

public class BodyParserException extends RuntimeException
{
    public BodyParserException(String msg)
    {
        super(msg);
    }

    public BodyParserException(String msg, Throwable cause) 
    {
        super(msg, cause);
    }
}
