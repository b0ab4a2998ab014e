/*
 * Logical disjunction of two boolean expressions, printed as "OR" with priority 0. AND (1) and
 * every predicate (2 to 6) rank higher, so none of them is parenthesized as an OR operand.
 */
package com.welrotor.gamebook.android.model.expressions.bool;

import com.welrotor.gamebook.android.model.GamebookInstance;

public class OrOperator extends BinaryBooleanOperator
{
    // Constructors
    public OrOperator(final IAttributeExpression firstOperand, final IAttributeExpression secondOperand)
    {
        super(firstOperand, secondOperand);
    }

    // Methods
    @Override
    public String getSymbol()
    {
        return "OR";
    }

    @Override
    public int getPriority()
    {
        return 0;
    }

    @Override
    public boolean getResult(final GamebookInstance gamebookInstance)
    {
        // Short-circuits: when the first operand is true the second is never evaluated against the
        // instance.
        return this.getFirstOperand().getResult(gamebookInstance) || this.getSecondOperand().getResult(gamebookInstance);
    }
}
