/*
 * Splits a character stream into body tokens, keeping one character of lookahead in _currentChar.
 * That character is read at construction and after each consumed character. readNextToken
 * dispatches on it: '\n' gives a NewLine, '<' an open or close tag with a lower-cased name, and
 * '#' a reference running to the next '#'. Anything else gives a word running up to the next '\n',
 * '<', '#' or the end, spaces included. Characters accumulate in _tokenValueBuffer, which
 * extractStoredChars empties for the next token.
 */
package com.welrotor.gamebook.android.model.body.parser;

import com.welrotor.gamebook.android.model.NullArgumentException;

import java.io.BufferedReader;
import java.io.IOException;

class BodyTokenizer
{
    // Fields
    private final BufferedReader _source;
    /**
     * The lookahead character, where '\0' is the end sentinel.
     */
    private char _currentChar;
    private StringBuilder _tokenValueBuffer;

    // Constructor
    public BodyTokenizer(final BufferedReader source)
    {
        NullArgumentException.check(source, "source");
        this._source = source;
        this._tokenValueBuffer = new StringBuilder();

        readNextChar();
    }

    // Methods
    private boolean atEndOfSource()
    {
        return (this._currentChar == '\0');
    }

    // Returns the next token, or null at the end of the source
    public BodyToken readNextToken()
    {
        // Once the end is reached, each further call returns null again.
        return this.atEndOfSource() ? null
                : this._currentChar == '\n' ? this.readNewLine()
                : this._currentChar == '<' ? readTag()
                : this._currentChar == '#' ? readReference()
                : readWord();
    }

    private BodyToken readNewLine ()
    {
        this.storeCurrentCharAndReadNext();
        return new BodyToken(BodyTokenType.NewLine, this.extractStoredChars());
    }

    private BodyToken readWord()
    {
        do
        {
            this.storeCurrentCharAndReadNext();
        }
        while (this._currentChar != '#' && this._currentChar != '<' && this._currentChar != '\n' && !this.atEndOfSource());

        return new BodyToken(BodyTokenType.Word, this.extractStoredChars());
    }

    private BodyToken readReference()
    {
        this.readNextChar(); // Skip the '#' char

        while (!this.atEndOfSource() && this._currentChar != '#')
            this.storeCurrentCharAndReadNext();

        // An unterminated "#gold" throws here, and "##" yields a Reference with an empty name.
        this.checkForUnexpectedEndOfSource();
        this.readNextChar(); // Skip the tag end char '#'

        return new BodyToken(BodyTokenType.Reference, this.extractStoredChars());
    }

    private BodyToken readTag()
    {
        this.readNextChar(); // Skip the tag start char '<'

        // A '/' right after '<' marks a close tag. For example, "</b>" yields a CloseTag with
        // value "b". Tag names are lower-cased, so "</B>" closes "<B>" as the parser reads it.
        final boolean isClosing = this._currentChar == '/';
        if (isClosing)
            this.readNextChar(); // Skip the '/' char

        // Everything up to '>' becomes the name, so "<b x>" yields "b x", which the parser rejects
        // as an unknown tag.
        while (!this.atEndOfSource() && this._currentChar != '>')
            this.storeCurrentCharAndReadNext();

        checkForUnexpectedEndOfSource();
        this.readNextChar(); // Skip the tag end char '>'

        return new BodyToken(isClosing ? BodyTokenType.CloseTag : BodyTokenType.OpenTag, this.extractStoredChars().toLowerCase());
    }

    // Reads the next char; '\0' marks the end of the source
    private void readNextChar() 
    {    
        try
        {
            final int readChar =  this._source.read();

            // read() returns -1 at the end, and the > 0 test also treats a NUL character in the
            // input as the end.
            if (readChar > 0)
                this._currentChar = (char)readChar;
            else
                this._currentChar = '\0';    
        }
        catch (final IOException ex)
        {
            throw new BodyParserException("IOException", ex);
        }
    }

    private void skipWhiteSpace ()
    {
        while (this._currentChar != '\n' && Character.isWhitespace(this._currentChar))
            this.readNextChar();
    }

    private void storeCurrentCharAndReadNext()
    {
        this._tokenValueBuffer.append(this._currentChar);
        this.readNextChar();
    }

    private String extractStoredChars()
    {
        final String value = this._tokenValueBuffer.toString();
        // A fresh builder keeps each token's text separate from the previous one's.
        this._tokenValueBuffer = new StringBuilder();

        return value;
    }

    private void checkForUnexpectedEndOfSource()
    {
        if (this.atEndOfSource())
            throw new BodyParserException("Unexpected End of Source");
    }

    private void throwInvalidCharException()
    {
        if (this._tokenValueBuffer.length() == 0)
            throw new BodyParserException("Invalid character '" + this._currentChar + "'.");
        else
            throw new BodyParserException("Invalid character '" + this._currentChar + "' after '" + this._tokenValueBuffer + "'.");
    }
}
