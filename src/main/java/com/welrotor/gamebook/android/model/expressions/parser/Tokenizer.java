/*
 * Splits character input into tokens, one per readNextToken call, for ExpressionParser. It keeps
 * one character of lookahead in _currentChar, read in the constructor and advanced after each
 * stored character, and collects token text in _tokenValueBuffer, which extractStoredChars
 * empties. The first character of a token picks its kind: letter for Word, digit for Number, quote
 * for String, anything else for Symbol or an error. A zero char marks end of input, and
 * readNextToken returns null there.
 */
package com.welrotor.gamebook.android.model.expressions.parser;

import com.welrotor.gamebook.android.model.NullArgumentException;

import java.io.BufferedReader;
import java.io.IOException;

public class Tokenizer {
    private final BufferedReader _source;
    /**
     * One character of lookahead; (char) 0 marks end of input, and a NUL in the input reads the
     * same way because readNextChar maps every value not above zero to it.
     */
    private char _currentChar;
    private StringBuilder _tokenValueBuffer;

    public Tokenizer(BufferedReader source) {
        NullArgumentException.check(source, "source");
        this._source = source;
        this._tokenValueBuffer = new StringBuilder();
        // Reading the first character here means an IOException can already surface from the
        // constructor, wrapped as AttributeExpressionParserException.
        this.readNextChar();
    }

    private boolean isAtEndOfSource() {
        return this._currentChar == (char) 0;
    }

    public Token readNextToken() {
        Token result;
        // Whitespace is skipped before every token, and a zero char is not whitespace, so the loop
        // stops at end of input; the first remaining char picks the token kind.
        this.skipWhiteSpace();
        if (this.isAtEndOfSource()) {
            result = null;
        } else {
            if (Character.isLetter(this._currentChar)) {
                result = this.readWord();
            } else
            if (Character.isDigit(this._currentChar)) {
                result = this.readIntegerConstant();
            } else
            if (this._currentChar == '\'') {
                result = this.readStringConstant();
            } else {
                result = this.readSymbol();
            }
        }

        return result;
    }

    private Token readWord() {
        do {
            // The first letter is stored unconditionally, then letters and digits follow: "hp2" is
            // one Word, while "a_b" gives Word "a" and then fails on '_' with "Invalid character
            // '_'.".
            this.storeCurrentCharAndReadNext();
        } while(Character.isLetterOrDigit(this._currentChar));

        return new Token(TokenType.Word, this.extractStoredChars());
    }

    private Token readIntegerConstant() {
        do {
            // "12ab" splits into Number "12" and Word "ab"; no sign or decimal point is taken.
            this.storeCurrentCharAndReadNext();
        } while (Character.isDigit(this._currentChar));

        return new Token(TokenType.Number, this.extractStoredChars());
    }

    private Token readStringConstant() {
        // Skips the opening quote and stores up to the next quote; there is no escape, so a quote
        // cannot appear inside a string. Without a closing quote the check below throws
        // "Unexpected End of Source"; otherwise the closing quote is skipped.
        this.readNextChar();
        while (!this.isAtEndOfSource() && this._currentChar != '\'') {
            this.storeCurrentCharAndReadNext();
        }
        this.checkForUnexpectedEndOfSource();
        this.readNextChar();
        return new Token(TokenType.String, this.extractStoredChars());
    }

    private Token readSymbol() {
        Token result;
        // Longest match for comparisons: "<>" and "<=" are one token each, but "< =" with a space
        // gives "<" and "=". ':' is accepted only in ":=", and ":x" fails with "Invalid character
        // 'x' after ':'".
        switch (this._currentChar) {
            case '(':
            case ')':
            case '*':
            case '+':
            case '-':
            case '/':
            case '=':
                this.storeCurrentCharAndReadNext();
                result = new Token(TokenType.Symbol, this.extractStoredChars());
                break;
            case '<':
                this.storeCurrentCharAndReadNext();
                if (this._currentChar == '>' || this._currentChar == '=') {
                    this.storeCurrentCharAndReadNext();
                }
                result = new Token(TokenType.Symbol, this.extractStoredChars());
                break;
            case '>':
                this.storeCurrentCharAndReadNext();
                if (this._currentChar == '=') {
                    this.storeCurrentCharAndReadNext();
                }
                result = new Token(TokenType.Symbol, this.extractStoredChars());
                break;
            case ':':
                this.storeCurrentCharAndReadNext();
                if (this._currentChar == '=') {
                    this.storeCurrentCharAndReadNext();
                    result = new Token(TokenType.Symbol, this.extractStoredChars());
                } else {
                    this.checkForUnexpectedEndOfSource();
                    this.throwInvalidCharException();
                    result = null;
                }
                break;
            default:
                this.checkForUnexpectedEndOfSource();
                this.throwInvalidCharException();
                result = null;
        }

        return result;
    }

    private void readNextChar() {
        int readChar;
        try {
            readChar = this._source.read();

            // read returns -1 at end of stream; that and 0 both become the end marker.
            if (readChar > 0) {
                this._currentChar = (char) readChar;
            } else {
                this._currentChar = (char) 0;
            }
        } catch (IOException ex) {
            throw new AttributeExpressionParserException("IOException", ex);
        }
    }

    private void skipWhiteSpace() {
        while (Character.isWhitespace(this._currentChar)) {
            this.readNextChar();
        }
    }

    private void storeCurrentCharAndReadNext() {
        this._tokenValueBuffer.append(this._currentChar);
        this.readNextChar();
    }

    private String extractStoredChars() {
        String value = this._tokenValueBuffer.toString();

        // A fresh buffer per token, so the next token starts empty.
        this._tokenValueBuffer = new StringBuilder();

        return value;
    }

    private void checkForUnexpectedEndOfSource() {
        if (this.isAtEndOfSource()) {
            throw new AttributeExpressionParserException("Unexpected End of Source");
        }
    }

    private void throwInvalidCharException() {
        // An empty buffer means the bad char began the token; otherwise the partly read text, such
        // as ':', is quoted too.
        if (this._tokenValueBuffer.length() == 0) {
            throw new AttributeExpressionParserException(String.format("Invalid character '%c'.", this._currentChar));
        }

        throw new AttributeExpressionParserException(String.format("Invalid character '%c' after '%s'", this._currentChar, this._tokenValueBuffer));
    }
}
