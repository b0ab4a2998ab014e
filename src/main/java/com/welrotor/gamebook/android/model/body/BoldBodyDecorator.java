/*
 * Decorator tagging the wrapped body's strings Bold; its markup encloses the body's markup in bold
 * tags.
 */
package com.welrotor.gamebook.android.model.body;

public class BoldBodyDecorator extends BodyDecorator {
    public BoldBodyDecorator(Body toDecorate) {
        super(toDecorate);
    }

    @Override
    public DecorationType getDecorationType() {
        return DecorationType.Bold;
    }

    @Override
    public String toString() {
        return "<bold>" + getToDecorate() + "</bold>";
    }
}
