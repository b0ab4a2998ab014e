/*
 * Attribute value that can be added to another, yielding a new value.
 */
package com.welrotor.gamebook.android.model.attributes;

public interface ISummableAttributeValue extends IAttributeValue {
    ISummableAttributeValue sum(ISummableAttributeValue other);
}
