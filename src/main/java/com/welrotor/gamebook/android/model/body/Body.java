package com.welrotor.gamebook.android.model.body;

import com.welrotor.gamebook.android.model.GamebookInstance;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Ordered list of body components that renders either to plain text or to a flat list of
 * DecoratedStrings; decorators hold nested Bodies, so rendering recurses through the tree. For
 * example, "Hi " followed by a bold decorator around "you" yields the strings "Hi " and "you"
 * tagged Bold, the text "Hi you", and the markup "Hi <bold>you</bold>".
 */
public class Body {
    private final List<BodyComponentBase> _components;

    public Body() {
        this(new ArrayList<BodyComponentBase>());
    }

    public Body(Collection<BodyComponentBase> components) {
        // Copies the given collection so later changes to it do not alter this body.
        _components = new ArrayList<>(components);
    }

    public Iterable<BodyComponentBase> getComponents() {
        // Returns the internal list itself, not a copy.
        return _components;
    }

    public Iterable<DecoratedString> buildDecoratedStringList(GamebookInstance gamebookInstance) {
        List<DecoratedString> result = new ArrayList<>();
        for (BodyComponentBase component : _components) {
            for (DecoratedString decoratedString : component.buildDecoratedStringList(gamebookInstance)) {
                result.add(decoratedString);
            }
        }
        return result;
    }

    public String buildActualText(GamebookInstance gamebookInstance) {
        StringBuilder builder = new StringBuilder();
        for (BodyComponentBase component : _components) {
            builder.append(component.buildActualText(gamebookInstance));
        }
        return builder.toString();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        for (BodyComponentBase component : _components) {
            builder.append(component.toString());
        }
        return builder.toString();
    }
}
