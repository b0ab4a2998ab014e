/*
 * Test that the first numeric operand exceeds the second, printed as ">" with priority 4.
 */
package com.welrotor.gamebook.android.model.expressions.bool;

import com.welrotor.gamebook.android.model.GamebookInstance;
import com.welrotor.gamebook.android.model.expressions.numeric.INumericExpression;

public class GreaterPredicate extends BinaryPredicate
{
    // Constructors
    public GreaterPredicate(final INumericExpression firstOperand, final INumericExpression secondOperand)
    {
        super(firstOperand, secondOperand);
    }

    // Methods
    @Override
    public String getSymbol()
    {
        return ">";
    }

    @Override
    public int getPriority()
    {
        return 4;
    }

    @Override
    public boolean getResult(final GamebookInstance gamebookInstance)
    {
        // Requires a strictly positive compareTo, so equal values give false, for example 5
        // against 5.
        return getFirstOperand().getResult(gamebookInstance).compareTo(getSecondOperand().getResult(gamebookInstance)) > 0;
    }
}
