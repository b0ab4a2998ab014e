/*
 * Abstract base for attribute values; subclasses must supply their ordering and their text form.
 */
package com.welrotor.gamebook.android.model.attributes;

public abstract class AttributeValue implements IAttributeValue {
    protected AttributeValue(Object value){

    }

    public abstract int compareTo(IAttributeValue other);

    public abstract String toString();
}
