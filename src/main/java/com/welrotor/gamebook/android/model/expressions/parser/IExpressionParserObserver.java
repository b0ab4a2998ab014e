/*
 * Callback the parser invokes with each attribute name as it parses it.
 */
package com.welrotor.gamebook.android.model.expressions.parser;

public interface IExpressionParserObserver {
    void updateFoundAttributeReference(ExpressionParser parser, String attributeName);
}
