/*
 * Immutable int attribute: sum and negate return new instances, and compareTo and sum accept only
 * another IntegerAttributeValue, which getIntOtherAndCheck enforces before any arithmetic.
 */
package com.welrotor.gamebook.android.model.attributes;

public class IntegerAttributeValue extends AttributeValue implements ISummableAttributeValue, INegatableAttributeValue {
    private final int _value;

    public IntegerAttributeValue(int value) {
        super(value);
        _value = value;
    }

    public int getInnerValue() {
        return _value;
    }

    @Override
    public int compareTo(IAttributeValue other) {
        IntegerAttributeValue intOther = getIntOtherAndCheck(other);
        // Integer.compare avoids the overflow that subtracting the two values could cause.
        return Integer.compare(_value, intOther._value);
    }

    @Override
    public String toString() {
        return "" + _value;
    }

    @Override
    public ISummableAttributeValue sum(ISummableAttributeValue other) {
        IntegerAttributeValue intOther = getIntOtherAndCheck(other);
        // Int addition wraps on overflow, e.g. Integer.MAX_VALUE plus 1 gives Integer.MIN_VALUE.
        return new IntegerAttributeValue(_value + intOther._value);
    }

    @Override
    public INegatableAttributeValue negate() {
        return new IntegerAttributeValue(_value * -1);
    }

    private static IntegerAttributeValue getIntOtherAndCheck(IAttributeValue other) {
        // instanceof is false for null too, so a null or non-integer argument gets
        // IllegalArgumentException.
        if (!(other instanceof IntegerAttributeValue)) {
            throw new IllegalArgumentException("\"other\" must be an IntegerAttributeValue");
        }
        return (IntegerAttributeValue) other;
    }
}
