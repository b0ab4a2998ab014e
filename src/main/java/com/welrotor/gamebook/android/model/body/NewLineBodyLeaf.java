/*
 * Leaf for a line break: renders and prints as a single "\n", which DecoratedString.isNewLine
 * detects.
 */
package com.welrotor.gamebook.android.model.body;

import com.welrotor.gamebook.android.model.GamebookInstance;

public class NewLineBodyLeaf extends BodyLeaf {
    @Override
    public String buildActualText(GamebookInstance gamebookInstance) {
        return "\n";
    }

    @Override
    public String toString() {
        return "\n";
    }
}
