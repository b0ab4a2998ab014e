/*
 * Stores scenes by name in a HashMap and allows at most one scene flagged initial. AddScene
 * refuses a second initial scene by first asking whether one exists, and getInitialSceneName finds
 * that scene's name by pairing the key and value arrays by position.
 */
package com.welrotor.gamebook.android.model;

import java.util.HashMap;
import java.util.Map;

public class SceneMap {
    private final Map<String, Scene> _innerMap = new HashMap<>();

    /**
     * Throws SceneNotFoundException carrying the name instead of returning null for an unknown
     * name.
     */
    public Scene getSceneByName(String name) {
        Scene result = _innerMap.get(name);
        if (result == null) {
            throw new SceneNotFoundException(name);
        }
        return result;
    }

    public Iterable<Scene> getScenes() {
        return _innerMap.values();
    }

    public Iterable<String> getNames() {
        return _innerMap.keySet();
    }

    /**
     * Putting under a name already present replaces that scene.
     */
    public void AddScene(String name, Scene scene) {
        if (scene.isInitial() && initialSceneExists()) {
            throw new IllegalArgumentException("There can't be more than 1 initial scene");
        }
        _innerMap.put(name, scene);
    }

    public String getInitialSceneName() {
        Scene[] scenes = _innerMap.values().toArray(new Scene[0]);
        String[] names = _innerMap.keySet().toArray(new String[0]);
        for (int i = 0; i < scenes.length; i++) {
            if (scenes[i].isInitial()) return names[i];
        }
        // Null when no scene is flagged initial, including when the map is empty.
        return null;
    }

    public boolean initialSceneExists() {
        return getInitialSceneName() != null;
    }
}
