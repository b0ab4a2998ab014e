/*
 * Attribute value that can produce its own negation as a new value.
 */
package com.welrotor.gamebook.android.model.attributes;

public interface INegatableAttributeValue extends IAttributeValue {
    INegatableAttributeValue negate();
}
