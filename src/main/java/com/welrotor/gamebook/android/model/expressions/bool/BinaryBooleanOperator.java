/*
 * Shared base for binary boolean operators. It holds two non-null boolean operands and leaves the
 * symbol, the priority and the evaluation to subclasses. It prints in infix form and parenthesizes
 * an operand whose priority is lower than the operator's.
 */
package com.welrotor.gamebook.android.model.expressions.bool;

import com.welrotor.gamebook.android.model.GamebookInstance;
import com.welrotor.gamebook.android.model.NullArgumentException;

public abstract class BinaryBooleanOperator extends BaseAttributeExpression
{
    // Fields
    private final IAttributeExpression _firstOperand;
    private final IAttributeExpression _secondOperand;

    // Constructors
    protected BinaryBooleanOperator(final IAttributeExpression firstOperand, final IAttributeExpression secondOperand)
    {
        NullArgumentException.check(firstOperand, "firstOperand");
        NullArgumentException.check(secondOperand, "secondOperand");

        this._firstOperand = firstOperand;
        this._secondOperand = secondOperand;
    }

    // Properties
    protected IAttributeExpression getFirstOperand()
    {
        return _firstOperand;
    }

    protected IAttributeExpression getSecondOperand()
    {
        return _secondOperand;
    }

    // Methods
    public abstract String getSymbol();

    @Override
    public abstract boolean getResult(final GamebookInstance gamebookInstance);

    @Override
    public String toString()
    {
        // The symbol is spliced into the format string between two groups of three placeholders.
        // For AND over an OR (0 < 1) and a predicate (priority 2 or more), the parts "(", "a OR
        // b", ")", AND, " ", "c", "" give "(a OR b)AND c". When no parentheses are needed the
        // separators are spaces, as in "a AND c".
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
