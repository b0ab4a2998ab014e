/*
 * Divides the first operand's inner value by the second's and wraps the quotient in a new
 * IntegerAttributeValue; both results must be IntegerAttributeValue instances.
 */
package com.welrotor.gamebook.android.model.expressions.numeric;

import com.welrotor.gamebook.android.model.GamebookInstance;
import com.welrotor.gamebook.android.model.attributes.IAttributeValue;
import com.welrotor.gamebook.android.model.attributes.IntegerAttributeValue;

public final class DivisionOperator extends BinaryNumericOperator {
    //region Constructor
    public DivisionOperator(INumericExpression firstOperand, INumericExpression secondOperand) {
        super(firstOperand, secondOperand);
    }
    //endregion

    //region Properties
    @Override
    public int getPriority() {
        // The same level as multiplication, above sum and subtraction (7); it only decides
        // parentheses in toString.
        return 9;
    }

    @Override
    protected String getSymbol() {
        return "/";
    }

    @Override
    public IAttributeValue getResult(GamebookInstance gamebookInstance){
        // Both operands are evaluated before either type is checked, so an error raised while
        // evaluating the second operand surfaces even when the first result is not an integer.
        IAttributeValue firstResult = this.getFirstOperand().getResult(gamebookInstance);
        IAttributeValue secondResult = this.getSecondOperand().getResult(gamebookInstance);

        // Only IntegerAttributeValue is accepted here, unlike sum and subtraction, which work
        // through the summable and negatable interfaces; any other result raises
        // NumericOperatorException naming the failing operand.
        if(!(firstResult instanceof IntegerAttributeValue))
            throw new NumericOperatorException("The result of the first operand is not an instance of IntegerAttributeValue");

        if(!(secondResult instanceof IntegerAttributeValue))
            throw new NumericOperatorException("The result of the second operand is not an instance of IntegerAttributeValue");

        return new IntegerAttributeValue(((IntegerAttributeValue)firstResult).getInnerValue() / ((IntegerAttributeValue)secondResult).getInnerValue());
    }
    //endregion
}
