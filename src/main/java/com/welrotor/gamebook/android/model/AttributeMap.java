/*
 * Maps attribute names to values in a HashMap. Getting or setting an unknown name throws
 * AttributeNotFoundException, so names enter only through addAttribute or the protected
 * constructor. clone builds an independent map that shares the same value objects.
 */
package com.welrotor.gamebook.android.model;

import com.welrotor.gamebook.android.model.attributes.AttributeNotFoundException;
import com.welrotor.gamebook.android.model.attributes.IAttributeValue;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class AttributeMap {
    public AttributeMap() {

    }

    /**
     * Names and values are paired by position, so both collections must be the same size and in
     * matching order; clone passes keySet and values of one HashMap, which iterate in step.
     */
    protected AttributeMap(Collection<String> names, Collection<IAttributeValue> values) {
        String[] namesList = names.toArray(new String[0]);
        IAttributeValue[] valuesList = values.toArray(new IAttributeValue[0]);
        for (int i = 0; i < namesList.length; i++)
            _innerMap.put(namesList[i], valuesList[i]);
    }

    private final Map<String, IAttributeValue> _innerMap = new HashMap<String, IAttributeValue>();

    public IAttributeValue getValueByName(String name) {
        IAttributeValue result = _innerMap.get(name);
        if (result == null)
            throw new AttributeNotFoundException(name);
        return result;
    }

    public void setValueByName(String name, IAttributeValue attributeValue) {
        // A name stored with a null value also counts as unknown, both here and in getValueByName.
        if (_innerMap.get(name) == null)
            throw new AttributeNotFoundException(name);
        _innerMap.put(name, attributeValue);
    }

    public Iterable<String> getAttributeNames() {
        return _innerMap.keySet();
    }

    public Iterable<IAttributeValue> getAttributeValues() {
        return _innerMap.values();
    }

    public void addAttribute(String attributeName, IAttributeValue initialValue) {
        _innerMap.put(attributeName, initialValue);
    }

    @Override
    public AttributeMap clone() {
        return new AttributeMap(_innerMap.keySet(), _innerMap.values());
    }
}
