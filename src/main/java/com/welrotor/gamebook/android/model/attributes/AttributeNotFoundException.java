/*
 * Unchecked exception whose message is the name of an attribute that could not be found.
 */
package com.welrotor.gamebook.android.model.attributes;

public class AttributeNotFoundException extends RuntimeException {
    public AttributeNotFoundException(String name, Throwable cause) {
        super(name, cause);
    }

    public AttributeNotFoundException(String name) {
        super(name);
    }
}
