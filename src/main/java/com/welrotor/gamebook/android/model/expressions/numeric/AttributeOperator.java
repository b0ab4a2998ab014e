/*
 * Reads a named attribute from the game instance each time it is evaluated, so the value follows
 * the instance's current state rather than the moment the expression was built.
 */
package com.welrotor.gamebook.android.model.expressions.numeric;

import com.welrotor.gamebook.android.model.GamebookInstance;
import com.welrotor.gamebook.android.model.attributes.IAttributeValue;

public class AttributeOperator extends BaseNumericExpression {
    //region Fields
    private final String _targetAttributeName;
    //endregion

    //region Constructor
    public AttributeOperator(String targetAttributeName){
        _targetAttributeName = targetAttributeName;
    }
    //endregion

    //region Properties
    @Override
    public int getPriority() {
        // The highest priority, so a binary operator never wraps an attribute reference in
        // parentheses.
        return Integer.MAX_VALUE;
    }

    @Override
    public IAttributeValue getResult(GamebookInstance gamebookInstance) {
        return gamebookInstance.getAttributeValue(_targetAttributeName);
    }
    //endregion

    @Override
    public String toString(){
        return this._targetAttributeName;
    }
}
