/*
 * Wraps an optional boolean attribute expression that acts as a condition; with no expression,
 * runCheck returns true. ParseCheck maps the literal text NoCheck to the shared empty instance and
 * hands any other text to ExpressionParser. toString writes the empty case back as NoCheck, the
 * same text ParseCheck accepts.
 */
package com.welrotor.gamebook.android.model;

import com.welrotor.gamebook.android.model.expressions.bool.IAttributeExpression;
import com.welrotor.gamebook.android.model.expressions.parser.ExpressionParser;

import java.io.BufferedReader;
import java.io.StringReader;

public class Check {
    public static final Check ParseCheck(String checkStr)
    {
      return "NoCheck".equals(checkStr) ? NoCheck : new Check(new ExpressionParser(new BufferedReader(new StringReader(checkStr))).parseExpression());
    }
    public static final Check NoCheck = new Check(null);

    public Check(IAttributeExpression attributeExpression) {
        _attributeExpression = attributeExpression;
    }

    private final IAttributeExpression _attributeExpression;

    public IAttributeExpression getAttributeExpression() {
        return _attributeExpression;
    }

    public boolean runCheck(GamebookInstance gamebookInstance) {
        return getAttributeExpression() == null ? true : getAttributeExpression().getResult(gamebookInstance);
    }
    @Override
    public String toString()
    {
      return getAttributeExpression() != null ? getAttributeExpression().toString() : "NoCheck";
    }
}
