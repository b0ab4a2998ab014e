/*
 * Pairs a numeric expression with the name of the attribute it writes; running it evaluates the
 * expression against a game instance and stores the result there. NoAssignment has both parts
 * null, so running it changes nothing.
 */
package com.welrotor.gamebook.android.model;

import com.welrotor.gamebook.android.model.expressions.numeric.INumericExpression;

public class Assignment {
    public static final Assignment NoAssignment = new Assignment(null, null);

    public Assignment(INumericExpression expression, String targetAttribute) {
        _expression = expression;
        _targetAttribute = targetAttribute;
    }

    private final INumericExpression _expression;

    public INumericExpression getExpression() {
        return _expression;
    }

    private final String _targetAttribute;
    public String getTargetAttribute() {
        return _targetAttribute;
    }

    public void runAssignment(GamebookInstance gamebookInstance) {
        if (getTargetAttribute() == null || getExpression() == null)
            return;
        // The target must already exist in the instance's attribute map, or setValueByName throws
        // AttributeNotFoundException.
        gamebookInstance.setAttributeValue(getTargetAttribute(), getExpression().getResult(gamebookInstance));
    }
}
