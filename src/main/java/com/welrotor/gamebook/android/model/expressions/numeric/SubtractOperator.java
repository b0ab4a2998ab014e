/*
 * Subtracts by negating the second operand's value and summing it into the first, so it works for
 * any value types that support negation and summation, not only integers. For example a - b
 * evaluates b, negates it, then calls a's sum with the negated value.
 */
package com.welrotor.gamebook.android.model.expressions.numeric;

import com.welrotor.gamebook.android.model.GamebookInstance;
import com.welrotor.gamebook.android.model.attributes.IAttributeValue;
import com.welrotor.gamebook.android.model.attributes.INegatableAttributeValue;
import com.welrotor.gamebook.android.model.attributes.ISummableAttributeValue;

public class SubtractOperator extends BinaryNumericOperator {
    //region Constructor
    public SubtractOperator(INumericExpression firstOperand, INumericExpression secondOperand) {
        super(firstOperand, secondOperand);
    }
    //endregion

    //region Properties
    @Override
    public int getPriority() {
        // The lowest binary priority, shared with sum: a difference right of + or - prints in
        // parentheses, for example "a +(b - c)", while "a - b + c" needs none.
        return 7;
    }

    @Override
    public String getSymbol() {
        return "-";
    }

    @Override
    public IAttributeValue getResult(GamebookInstance gamebookInstance){
        IAttributeValue firstResult = this.getFirstOperand().getResult(gamebookInstance);
        IAttributeValue secondResult = this.getSecondOperand().getResult(gamebookInstance);

        // The second operand is checked before the first, so when both are of the wrong type the
        // error names the second operand.
        if(!(secondResult instanceof INegatableAttributeValue))
            throw new NumericOperatorException("The result of the second operand is not an instance of INegatableAttributeValue");

        if(!(firstResult instanceof ISummableAttributeValue))
            throw new NumericOperatorException("The result of the first operand is not an instance of ISummableAttributeValue");

        IAttributeValue negatedSecondResult = ((INegatableAttributeValue)secondResult).negate();

        // negate returns a plain IAttributeValue, so the negated value is checked again before it
        // can be passed to sum.
        if(!(negatedSecondResult instanceof ISummableAttributeValue))
            throw new NumericOperatorException("The result of the negation of the second operand is not an instance of ISummableAttributeValue");

        // The first operand's sum decides the result type.
        return ((ISummableAttributeValue)firstResult).sum((ISummableAttributeValue)negatedSecondResult);
    }
    //endregion
}
