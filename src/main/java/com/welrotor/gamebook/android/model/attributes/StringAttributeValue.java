/*
 * Immutable String attribute ordered lexicographically through String.compareTo; toString returns
 * the raw text unchanged.
 */
package com.welrotor.gamebook.android.model.attributes;

public class StringAttributeValue extends AttributeValue {
    private final String _value;

    public StringAttributeValue(String value) {
        super(value);
        _value = value;
    }

    public String getInnerValue() {
        return _value;
    }

    @Override
    public int compareTo(IAttributeValue other) {
        // Comparing with any other value type, or with null, throws IllegalArgumentException.
        if (!(other instanceof StringAttributeValue)) {
            throw new IllegalArgumentException("\"other\" must be a StringAttributeValue");
        }
        StringAttributeValue stringOther = (StringAttributeValue) other;
        return _value.compareTo(stringOther.getInnerValue());
    }

    @Override
    public String toString() {
        return _value;
    }
}
