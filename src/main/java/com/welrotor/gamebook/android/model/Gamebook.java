/*
 * Holds the fixed definition of a book: its title, its scenes keyed by name, and the starting
 * attribute values. buildNewGamebookInstance starts a play-through from a clone of those
 * attributes and the initial scene. Play therefore changes the copy's map while the template map
 * keeps its entries, although the value objects are shared.
 */
package com.welrotor.gamebook.android.model;

import com.welrotor.gamebook.android.model.attributes.IAttributeValue;

public class Gamebook {

    public Gamebook(SceneMap sceneMap, String title) {
        this(sceneMap, new AttributeMap(), title);
    }

    public Gamebook(SceneMap sceneMap, AttributeMap attributes, String title) {
        NullArgumentException.check(sceneMap, "sceneMap");
        NullArgumentException.check(attributes, "attributeMap");
        NullArgumentException.check(title, "title");

        _sceneMap = sceneMap;
        _title = title;
        _attributeMap = attributes;
    }

    private String _title;
    public String getTitle() {
        return _title;
    }
    public void setTitle(String title) {
        NullArgumentException.check(title, "title");
        _title = title;
    }

    private final SceneMap _sceneMap;
    public SceneMap getSceneMap() {
        return _sceneMap;
    }
    public Iterable<Scene> getScenes() {
        return _sceneMap.getScenes();
    }

    private AttributeMap _attributeMap;
    public AttributeMap getAttributeMap()
    {
        return _attributeMap;
    }
    /**
     * This is package-private. Only instances built after the call use the replacement map;
     * instances already built keep their own clones.
     */
    void setAttributeMap(AttributeMap attributeMap) {
        NullArgumentException.check(attributeMap, "attributeMap");

        _attributeMap = attributeMap;
    }

    public GamebookInstance buildNewGamebookInstance()
    {
        return new GamebookInstance(_attributeMap.clone(), getInitialSceneName());
    }

    /**
     * Reads the template values, not those of any running instance, and throws
     * AttributeNotFoundException for an unknown name.
     */
    public IAttributeValue getAttributeValue(String attributeName) {
            return _attributeMap.getValueByName(attributeName);
    }

    public Iterable<String> getSceneNames() {
        return _sceneMap.getNames();
    }

    public Scene getScene(String sceneName) {
        return _sceneMap.getSceneByName(sceneName);
    }

    public String getInitialSceneName() {
        return _sceneMap.getInitialSceneName();
    }
}
