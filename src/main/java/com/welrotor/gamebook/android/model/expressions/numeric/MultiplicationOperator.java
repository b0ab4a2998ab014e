package com.welrotor.gamebook.android.model.expressions.numeric;

import com.welrotor.gamebook.android.model.GamebookInstance;
import com.welrotor.gamebook.android.model.attributes.IAttributeValue;
import com.welrotor.gamebook.android.model.attributes.IntegerAttributeValue;

public final class MultiplicationOperator extends BinaryNumericOperator {
    //region Constructor
    public MultiplicationOperator(INumericExpression firstOperand, INumericExpression secondOperand) {
        super(firstOperand, secondOperand);
    }
    //endregion

    //region Properties
    @Override
    public int getPriority() {
        // The same level as division: a product used as an operand of + or -, or left of /, is
        // printed without parentheses, and one right of / gets them.
        return 9;
    }

    @Override
    public String getSymbol() {
        return "*";
    }

    @Override
    public IAttributeValue getResult(GamebookInstance gamebookInstance){
        // Both sides are evaluated left then right before any type check.
        IAttributeValue firstResult = this.getFirstOperand().getResult(gamebookInstance);
        IAttributeValue secondResult = this.getSecondOperand().getResult(gamebookInstance);

        // Like division, this needs integers on both sides; a value that can only be summed is
        // rejected.
        if(!(firstResult instanceof IntegerAttributeValue))
            throw new NumericOperatorException("The result of the first operand is not an instance of IntegerAttributeValue");

        if(!(secondResult instanceof IntegerAttributeValue))
            throw new NumericOperatorException("The result of the second operand is not an instance of IntegerAttributeValue");

        // The result is a new value, and the operand values are left untouched.
        return new IntegerAttributeValue(((IntegerAttributeValue) firstResult).getInnerValue() * ((IntegerAttributeValue) secondResult).getInnerValue());
    }
    //endregion
}
