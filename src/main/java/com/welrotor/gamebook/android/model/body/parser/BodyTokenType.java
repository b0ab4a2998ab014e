package com.welrotor.gamebook.android.model.body.parser;

// Defines the type of a BodyToken.
public enum BodyTokenType {
    /**
     * Run of text up to the next '<', '#', newline or end.
     */
    Word,
    /**
     * Tag name between '<' and '>'. For a close tag, the leading '/' is removed.
     */
    OpenTag,
    CloseTag,
    /**
     * Attribute name between two '#' characters.
     */
    Reference,
    NewLine
 }
