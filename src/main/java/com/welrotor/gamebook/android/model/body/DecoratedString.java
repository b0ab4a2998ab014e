/*
 * Piece of rendered text with a set of decorations that decorators add to; being a set, repeating
 * a decoration, as in bold inside bold, stores it once.
 */
package com.welrotor.gamebook.android.model.body;

import com.welrotor.gamebook.android.model.NullArgumentException;

import java.util.HashSet;
import java.util.Set;

public class DecoratedString {
    private final Set<DecorationType> _decorations;
    private final String _string;

    public DecoratedString(String s) {
        NullArgumentException.check(s, "s");
        _decorations = new HashSet<>();
        _string = s;
    }

    public Set<DecorationType> getDecorations() {
        // Returns the live set, not a copy.
        return _decorations;
    }

    public String getString() {
        return _string;
    }

    public boolean isNewLine() {
        // True only for exactly "\n", which NewLineBodyLeaf emits.
        return "\n".equals(getString());
    }

    public void addDecoration(DecorationType decoration) {
        _decorations.add(decoration);
    }
}
