package com.welrotor.gamebook.android.model.body;

import com.welrotor.gamebook.android.model.GamebookInstance;

import java.util.ArrayList;
import java.util.List;

/**
 * Component that wraps a Body and tags every string that body yields with the subclass's
 * DecorationType.
 */
public abstract class BodyDecorator extends BodyComponentBase {
    private final Body _toDecorate;

    protected BodyDecorator(Body toDecorate) {
        _toDecorate = toDecorate;
    }

    protected Body getToDecorate() {
        return _toDecorate;
    }

    @Override
    public String buildActualText(GamebookInstance gamebookInstance) {
        // Decoration has no plain-text form, so the wrapped body's text is returned as is.
        return _toDecorate.buildActualText(gamebookInstance);
    }

    @Override
    public Iterable<DecoratedString> buildDecoratedStringList(GamebookInstance gamebookInstance) {
        List<DecoratedString> result = new ArrayList<>();
        for (DecoratedString decoratedString : _toDecorate.buildDecoratedStringList(gamebookInstance)) {
            // Marks the strings in place; nested decorators add to the same set, so italic around
            // bold yields both Bold and Italic.
            decoratedString.addDecoration(getDecorationType());
            result.add(decoratedString);
        }
        return result;
    }

    public abstract DecorationType getDecorationType();
}
