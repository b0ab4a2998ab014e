/*
 * Mutable pair of a token type and a string value, produced by BodyTokenizer and read by
 * BodyParser. Value equality covers both parts.
 */
package com.welrotor.gamebook.android.model.body.parser;

import com.welrotor.gamebook.android.model.NullArgumentException;

public class BodyToken
{
    // Fields
    private BodyTokenType _type;
    private String _value;

    // Constructor
    public BodyToken(final BodyTokenType type, final String value)
    {
        // Only the value is rejected when null; neither setter checks its argument.
        NullArgumentException.check(value, "value");

        this.setType(type);
        this.setValue(value);
    }

    // Properties
    public BodyTokenType getType() { return this._type; }

    public void setType(BodyTokenType value) 
    {  
        this._type = value; 
    }

    public String getValue() { return this._value; }
    
    public void setValue(String value)
    {
        this._value = value;
    }

    // Methods
    public boolean equals(final BodyTokenType type, final String value)
    {
        // Overload used by skipExpected to test kind and text without building a token. The value
        // argument must be non-null because equals is called on it.
        return (this.getType() == type && value.equals(this.getValue()));
    }

    @Override
    public boolean equals(final Object obj)
    {
        if (obj == null || !(obj instanceof BodyToken))
            return false;

        final BodyToken other = (BodyToken)obj;
        return (this.getType() == other.getType() && this.getValue().equals(other.getValue()));
    }

    @Override
    public int hashCode()
    {
        // XOR of both hashes, consistent with equals because equal tokens share type and value.
        return this.getType().hashCode() ^ this.getValue().hashCode();
    }
}
