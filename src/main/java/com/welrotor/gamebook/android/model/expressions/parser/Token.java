/*
 * Immutable token: a TokenType plus the exact text read for it, such as Word "AND" or Symbol "<=".
 * The constructor rejects a null value, so the comparisons below can call methods on it without
 * checks.
 */
package com.welrotor.gamebook.android.model.expressions.parser;

import com.welrotor.gamebook.android.model.NullArgumentException;

public class Token {
    private final TokenType _type;
    private final String _value;

    public Token(TokenType type, String value) {
        NullArgumentException.check(value, "value");
        this._type = type;
        this._value = value;
    }

    public TokenType getType() {
        return this._type;
    }


    public String getValue() {
        return this._value;
    }

    /**
     * Lets the parser test a token against a keyword or symbol without building a Token; the match
     * is case-sensitive, so "and" is not "AND".
     */
    public boolean equals(TokenType type, String value) {
        return (this.getType() == type) && this.getValue().equals(value);
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;

        if (obj != null && (obj instanceof Token)) {
            Token other = (Token) obj;

            result = (this.getType() == other.getType()) && this.getValue().equals(other.getValue());
        }

        return result;
    }

    @Override
    public int hashCode() {
        // XOR of the two hashes agrees with equals, since equal tokens share type and value.
        return this.getType().hashCode() ^ this.getValue().hashCode();
    }
}
