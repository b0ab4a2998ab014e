/*
 * Holds the mutable state of one play-through: the current scene name and the attribute values.
 * Attribute access goes through the AttributeMap, so unknown names throw. clone copies the map,
 * which lets a saved snapshot keep its own entries while play continues.
 */
package com.welrotor.gamebook.android.model;

import com.welrotor.gamebook.android.model.attributes.IAttributeValue;

public class GamebookInstance {
    /**
     * Uses the map as given, without copying it; Gamebook passes a fresh clone.
     */
    public GamebookInstance(AttributeMap attributeMap, String initialSceneName) {
        _currentSceneName = initialSceneName;
        _attributeMap = attributeMap;
    }

    private final AttributeMap _attributeMap;

    private String _currentSceneName;
    public String getCurrentSceneName() {
        return _currentSceneName;
    }
    public void setCurrentSceneName(String sceneName) {
        _currentSceneName = sceneName;
    }

    public Iterable<String> getAttributeNames() {
        return _attributeMap.getAttributeNames();
    }

    public Iterable<IAttributeValue> getAttributeValues() {
        return _attributeMap.getAttributeValues();
    }

    public IAttributeValue getAttributeValue(String attributeName) {
        return _attributeMap.getValueByName(attributeName);
    }

    public void setAttributeValue(String attributeName, IAttributeValue attributeValue) {
        _attributeMap.setValueByName(attributeName, attributeValue);
    }

    @Override
    public GamebookInstance clone()
    {
        return new GamebookInstance(_attributeMap.clone(), getCurrentSceneName());
    }
}
