/*
 * Adds two operand values through ISummableAttributeValue, so any value type implementing that
 * interface can be summed, not only integers.
 */
package com.welrotor.gamebook.android.model.expressions.numeric;

import com.welrotor.gamebook.android.model.GamebookInstance;
import com.welrotor.gamebook.android.model.attributes.IAttributeValue;
import com.welrotor.gamebook.android.model.attributes.ISummableAttributeValue;

public class SumOperator extends BinaryNumericOperator {
    //region Constructor
    public SumOperator(INumericExpression firstOperand, INumericExpression secondOperand) {
        // Both operands are passed to NullArgumentException.check in the base constructor.
        super(firstOperand, secondOperand);
    }
    //endregion

    //region Properties
    @Override
    public int getPriority() {
        // The same level as subtraction. A sum under * or / prints in parentheses, and so does one
        // right of a -.
        return 7;
    }

    @Override
    public String getSymbol() {
        return "+";
    }

    @Override
    public IAttributeValue getResult(GamebookInstance gamebookInstance){
        // Both operands are evaluated before any type check, and the first is checked first, so
        // its message wins when both fail.
        IAttributeValue firstResult = this.getFirstOperand().getResult(gamebookInstance);
        IAttributeValue secondResult = this.getSecondOperand().getResult(gamebookInstance);

        if(!(firstResult instanceof ISummableAttributeValue))
            throw new NumericOperatorException("The result of the first operand is not an instance of ISummableAttributeValue");

        if(!(secondResult instanceof ISummableAttributeValue))
            throw new NumericOperatorException("The result of the second operand is not an instance of ISummableAttributeValue");

        // The call is dispatched to the first value's sum, so that implementation decides how two
        // values of different types are combined or rejected.
        return ((ISummableAttributeValue)firstResult).sum((ISummableAttributeValue)secondResult);
    }
    //endregion
}
