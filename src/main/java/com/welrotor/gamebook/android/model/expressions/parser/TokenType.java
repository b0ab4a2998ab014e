/*
 * Categories a token can carry, which the parser switches on to choose a grammar rule.
 */
package com.welrotor.gamebook.android.model.expressions.parser;

public enum TokenType {
    None,
    Word,
    Number,
    String,
    Symbol
}
