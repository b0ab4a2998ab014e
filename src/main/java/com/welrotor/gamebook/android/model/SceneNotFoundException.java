/*
 * Unchecked exception whose message is the missing scene's name, thrown by
 * SceneMap.getSceneByName.
 */
package com.welrotor.gamebook.android.model;

public class SceneNotFoundException extends RuntimeException {
    public SceneNotFoundException(String name, Throwable cause) {
        super(name, cause);
    }

    public SceneNotFoundException(String name) {
        super(name);
    }
}
