/*
 * Shared base for comparisons between two numeric expressions. It holds both non-null operands and
 * leaves the symbol, the priority and the comparison to subclasses. It prints in infix form with
 * the same parenthesis rule as BinaryBooleanOperator.
 */
package com.welrotor.gamebook.android.model.expressions.bool;

import com.welrotor.gamebook.android.model.GamebookInstance;
import com.welrotor.gamebook.android.model.NullArgumentException;
import com.welrotor.gamebook.android.model.expressions.numeric.INumericExpression;

public abstract class BinaryPredicate extends BaseAttributeExpression
{
    // Fields
    private final INumericExpression _firstOperand;
    private final INumericExpression _secondOperand;

    // Constructor
    public BinaryPredicate(INumericExpression firstOperand, INumericExpression secondOperand)
    {
        NullArgumentException.check(firstOperand, "firstOperand");
        NullArgumentException.check(secondOperand, "secondOperand");

        this._firstOperand = firstOperand;
        this._secondOperand = secondOperand;
    }

    // Properties
    protected INumericExpression getFirstOperand()
    {
        return this._firstOperand;
    }

    protected INumericExpression getSecondOperand()
    {
        return this._secondOperand;
    }

    // Methods
    public abstract String getSymbol();

    @Override
    public abstract boolean getResult(final GamebookInstance gamebookInstance);

    @Override
    public String toString()
    {
        // Operand priorities are compared with this predicate's own, which ranges from 2 for "<>"
        // to 6 for "<", so the same operand may be wrapped under one predicate and bare under
        // another. An operand of priority 3 prints bare beside "=" (3, not lower) but in
        // parentheses beside "<" (6).
        return String.format("%s%s%s"
                + this.getSymbol()
                + "%s%s%s",
                this.getFirstOperand().getPriority() < this.getPriority() ? "(" : "",
                this.getFirstOperand(),
                this.getFirstOperand().getPriority() < this.getPriority() ? ")" : " ",
                this.getSecondOperand().getPriority() < this.getPriority() ? "(" : " ",
                this.getSecondOperand(),
                this.getSecondOperand().getPriority() < this.getPriority() ? ")" : "");
    }
}
