/*
 * Decorator tagging the wrapped body's strings Italic; its markup encloses the body's markup in
 * italic tags.
 */
package com.welrotor.gamebook.android.model.body;

public class ItalicBodyDecorator extends BodyDecorator {
    public ItalicBodyDecorator(Body toDecorate) {
        super(toDecorate);
    }

    @Override
    public DecorationType getDecorationType() {
        return DecorationType.Italic;
    }

    @Override
    public String toString() {
        return "<italic>" + getToDecorate() + "</italic>";
    }
}
