/*
 * String form of an assignment: a target attribute name and the text of a numeric expression. The
 * Assignment constructor fills both from a model object, and getAssignment parses the text back
 * into a new Assignment.
 */
package com.welrotor.gamebook.android.model.xmlstringgamebook;

import com.welrotor.gamebook.android.model.Assignment;
import com.welrotor.gamebook.android.model.expressions.numeric.INumericExpression;
import com.welrotor.gamebook.android.model.expressions.parser.ExpressionParser;

import java.io.BufferedReader;
import java.io.StringReader;

public class XmlStringAssignment {
    private String _numericExpression;

    public String getNumericExpression() {
        return _numericExpression;
    }

    public void setNumericExpression(String numericExpression) {
        this._numericExpression = numericExpression;
    }

    private String _targetAttribute;

    public String getTargetAttribute() {
        return _targetAttribute;
    }

    public void setTargetAttribute(String targetAttribute) {
        this._targetAttribute = targetAttribute;
    }
    
    public XmlStringAssignment()
    {
        
    }

    public XmlStringAssignment(Assignment assignment)
    {
        setTargetAttribute(assignment.getTargetAttribute());
        // The stored text is the expression's toString, which getAssignment later hands to
        // ExpressionParser, so the two must agree for a save and load to round-trip.
        setNumericExpression(assignment.getExpression().toString());
    }

    public Assignment getAssignment()
    {
        INumericExpression expression = new ExpressionParser(new BufferedReader(new StringReader(getNumericExpression()))).parseNumericExpression();
        return new Assignment(expression, getTargetAttribute());
    }
}
