/*
 * Logical conjunction of two boolean expressions, printed as "AND" with priority 1. That is above
 * OR's 0, so an OR operand is parenthesized when printed inside an AND.
 */
package com.welrotor.gamebook.android.model.expressions.bool;

import com.welrotor.gamebook.android.model.GamebookInstance;

public class AndOperator extends BinaryBooleanOperator
{
    // Constructors
    public AndOperator(final IAttributeExpression firstOperand, final IAttributeExpression secondOperand)
    {
        super(firstOperand, secondOperand);
    }

    // Methods
    @Override
    public String getSymbol()
    {
        return "AND";
    }

    @Override
    public int getPriority()
    { 
        return 1;
    }

    @Override
    public boolean getResult(final GamebookInstance gamebookInstance)
    {
        // Short-circuits: when the first operand is false the second is never evaluated against
        // the instance.
        return this.getFirstOperand().getResult(gamebookInstance) && this.getSecondOperand().getResult(gamebookInstance);
    }
}
