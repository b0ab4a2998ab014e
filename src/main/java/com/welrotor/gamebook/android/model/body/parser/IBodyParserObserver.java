/*
 * Callback that BodyParser invokes for each attribute reference it parses. A runtime exception
 * thrown here aborts the parse as a BodyParserException.
 */
package com.welrotor.gamebook.android.model.body.parser;

public interface IBodyParserObserver
{
    void updateFoundAttributeReference (final BodyParser parser, final String attributeName);
}
