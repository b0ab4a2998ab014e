/*
 * Decorator tagging the wrapped body's strings Emphasize; its markup encloses the body's markup in
 * emphasize tags.
 */
package com.welrotor.gamebook.android.model.body;

public class EmphasizeBodyDecorator extends BodyDecorator {
    public EmphasizeBodyDecorator(Body toDecorate) {
        super(toDecorate);
    }

    @Override
    public DecorationType getDecorationType() {
        return DecorationType.Emphasize;
    }

    @Override
    public String toString() {
        return "<emphasize>" + getToDecorate() + "</emphasize>";
    }
}
