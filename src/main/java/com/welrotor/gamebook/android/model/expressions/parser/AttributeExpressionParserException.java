/*
 * Unchecked exception raised by the tokenizer and parser for malformed expression text, read
 * failures, and wrapped errors from building expression nodes.
 */
package com.welrotor.gamebook.android.model.expressions.parser;

public class AttributeExpressionParserException extends RuntimeException {
    public AttributeExpressionParserException() {
    }

    public AttributeExpressionParserException(String message) {
        super(message);
    }

    public AttributeExpressionParserException(String message, Throwable cause) {
        super(message, cause);
    }
}
