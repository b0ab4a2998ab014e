/*
 * Holds the output and input streams that subclasses write to and read from, and leaves the format
 * of save and load to them. The streams are stored as given, with no null check, and only
 * subclasses can reach them.
 */
package com.welrotor.gamebook.android.model.persistence;

import com.welrotor.gamebook.android.model.Gamebook;

import java.io.InputStream;
import java.io.OutputStream;

public abstract class GamebookBaseStreamPersistor implements IGamebookPersistor {

    private final OutputStream _outStream;
    private final InputStream _inStream;

    protected GamebookBaseStreamPersistor(OutputStream outStream, InputStream inStream)
    {
        _outStream = outStream;
        _inStream = inStream;
    }

    protected OutputStream getOutputStream()
    {
        return _outStream;
    }

    protected InputStream getInputStream()
    {
        return _inStream;
    }

    @Override
    public abstract boolean save(Gamebook gamebook);

    @Override
    public abstract Gamebook load();
}
