/*
 * Pairs a Body with a Check; both go through NullArgumentException.check, and the one-argument
 * constructor uses Check.NoCheck.
 */
package com.welrotor.gamebook.android.model;

import com.welrotor.gamebook.android.model.body.Body;

public class SceneSection {
    private Check _check;
    private Body _body;

    public SceneSection(Body body) {
        this(Check.NoCheck, body);
    }

    public SceneSection(Check check, Body body) {
        NullArgumentException.check(check, "check");
        NullArgumentException.check(body, "body");
        _check = check;
        _body = body;
    }

    public Body getBody() {
        return _body;
    }

    public Check getCheck() {
        return _check;
    }

    @Override
    public String toString() {
        // Shows the check's text in brackets, a space, then the body's markup.
        return "[" + getCheck() + "] " + getBody();
    }
}
