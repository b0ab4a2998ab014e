/*
 * Node type of the body tree: each component renders to decorated strings and to plain text for a
 * game instance, and to markup through toString.
 */
package com.welrotor.gamebook.android.model.body;

import com.welrotor.gamebook.android.model.GamebookInstance;

public abstract class BodyComponentBase {
    public abstract Iterable<DecoratedString> buildDecoratedStringList(GamebookInstance gamebookInstance);

    public abstract String buildActualText(GamebookInstance gamebookInstance);

    public abstract String toString();
}
