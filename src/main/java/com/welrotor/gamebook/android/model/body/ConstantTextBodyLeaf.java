/*
 * Leaf holding fixed text that is returned unchanged as both its rendered text and its markup,
 * whatever the game instance; the text goes through NullArgumentException.check on construction.
 */
package com.welrotor.gamebook.android.model.body;

import com.welrotor.gamebook.android.model.GamebookInstance;
import com.welrotor.gamebook.android.model.NullArgumentException;

public class ConstantTextBodyLeaf extends BodyLeaf {
    private final String _text;

    public ConstantTextBodyLeaf(String text) {
        NullArgumentException.check(text, "text");
        _text = text;
    }

    @Override
    public String buildActualText(GamebookInstance gamebookInstance) {
        return _text;
    }

    @Override
    public String toString() {
        return _text;
    }
}
