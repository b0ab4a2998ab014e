/*
 * Negates the value of a single operand by delegating to its INegatableAttributeValue
 * implementation, so the result type is whatever that value's negate returns.
 */
package com.welrotor.gamebook.android.model.expressions.numeric;

import com.welrotor.gamebook.android.model.GamebookInstance;
import com.welrotor.gamebook.android.model.attributes.IAttributeValue;
import com.welrotor.gamebook.android.model.attributes.INegatableAttributeValue;

public final class NegationOperator extends BaseNumericExpression {
    //region Fields
    private final INumericExpression _operand;
    //endregion

    //region Constructor
    public NegationOperator(INumericExpression operand) {
        // The operand is stored without a null check, so a null operand first fails with a
        // NullPointerException when getResult or toString is called.
        _operand = operand;
    }
    //endregion

    //region Properties
    @Override
    public int getPriority() {
        return 12;
    }

    @Override
    public IAttributeValue getResult(GamebookInstance gamebookInstance){
        IAttributeValue opResult = this._operand.getResult(gamebookInstance);

        if(!(opResult instanceof INegatableAttributeValue))
            throw new NumericOperatorException("The result of the first operand is not an instance of INegatableAttributeValue");

        return ((INegatableAttributeValue)opResult).negate();
    }
    //endregion

    @Override
    public String toString(){
        // The operand is always wrapped in parentheses whatever its priority, so an attribute a
        // prints as -(a).
        return "-(" + this._operand.toString() + ")";
    }
}
