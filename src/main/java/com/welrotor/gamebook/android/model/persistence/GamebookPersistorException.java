/*
 * Unchecked wrapper that lets persistor failures, such as parser or transformer errors, leave save
 * and load without throws clauses.
 */
package com.welrotor.gamebook.android.model.persistence;

public class GamebookPersistorException extends RuntimeException {

    public GamebookPersistorException(Throwable e)
    {
        super(e);
    }

    public GamebookPersistorException(String format, Throwable e)
    {
        super(format, e);
    }

    public GamebookPersistorException(String format)
    {
        super(format);
    }
}
