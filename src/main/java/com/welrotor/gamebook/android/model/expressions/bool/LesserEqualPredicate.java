/*
 * Test that the first numeric operand does not exceed the second, printed as "<=" with priority 5.
 */
package com.welrotor.gamebook.android.model.expressions.bool;

import com.welrotor.gamebook.android.model.GamebookInstance;
import com.welrotor.gamebook.android.model.expressions.numeric.INumericExpression;

public class LesserEqualPredicate extends BinaryPredicate
{
    // Constructors
    public LesserEqualPredicate(INumericExpression firstOperand, INumericExpression secondOperand)
    {
        super(firstOperand, secondOperand);
    }

    // Methods
    @Override
    public String getSymbol()
    {
        return "<=";
    }

    @Override
    public int getPriority()
    {
        return 5;
    }

    @Override
    public boolean getResult(final GamebookInstance gamebookInstance)
    {
        // Any non-positive compareTo passes: 5 against 5 gives zero, which is true, and 6 against
        // 5 gives a positive, which is false.
        return getFirstOperand().getResult(gamebookInstance).compareTo(getSecondOperand().getResult(gamebookInstance)) <= 0;
    }
}
