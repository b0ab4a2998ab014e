package com.welrotor.gamebook.android.model.body;

import com.welrotor.gamebook.android.model.GamebookInstance;

import java.util.ArrayList;
import java.util.List;

/**
 * Terminal component: its decorated form is one undecorated DecoratedString holding
 * buildActualText's result, built fresh on each call so decorators can mark it freely.
 */
public abstract class BodyLeaf extends BodyComponentBase {
    @Override
    public Iterable<DecoratedString> buildDecoratedStringList(GamebookInstance gamebookInstance) {
        List<DecoratedString> result = new ArrayList<>();
        result.add(new DecoratedString(buildActualText(gamebookInstance)));
        return result;
    }
}
