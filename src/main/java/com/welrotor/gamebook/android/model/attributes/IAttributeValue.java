/*
 * Attribute value that can be ordered against other values and printed.
 */
package com.welrotor.gamebook.android.model.attributes;

public interface IAttributeValue extends Comparable<IAttributeValue> {
    String toString();
}
