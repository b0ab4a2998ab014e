/*
 * Body leaf that looks up a named attribute in the GamebookInstance each time its text is built,
 * so the output follows the attribute's current value.
 */
package com.welrotor.gamebook.android.model.body;

import com.welrotor.gamebook.android.model.GamebookInstance;

public class AttributeReferenceBodyLeaf extends BodyLeaf {
    private final String _attributeName;

    public AttributeReferenceBodyLeaf(String attributeName) {
        _attributeName = attributeName;
    }

    @Override
    public String buildActualText(GamebookInstance gamebookInstance) {
        return gamebookInstance.getAttributeValue(_attributeName).toString();
    }

    @Override
    public String toString() {
        // Markup form wraps the name in # signs, e.g. "#gold#".
        return "#" + _attributeName + "#";
    }
}
