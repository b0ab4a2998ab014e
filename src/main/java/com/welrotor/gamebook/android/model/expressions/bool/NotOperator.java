package com.welrotor.gamebook.android.model.expressions.bool;

import com.welrotor.gamebook.android.model.GamebookInstance;

/**
 * Logical negation of a single boolean expression.
 */
public class NotOperator extends BaseAttributeExpression
{
    // Fields
    private final IAttributeExpression _operand;

    // Constructors
    public NotOperator(final IAttributeExpression operand)
    {
        this._operand = operand;
    }

    // Methods
    @Override
    public int getPriority()
    {
        // Highest priority of the boolean expressions, so a NOT operand is never parenthesised by
        // a binary operator.
        return 11;
    }

    @Override
    public boolean getResult(final GamebookInstance gamebookInstance)
    {
        return !this._operand.getResult(gamebookInstance);
    }

    @Override
    public String toString()
    {
        // Always wraps the operand in parentheses, whatever its priority, after the parser's
        // keyword.
        return "NOT (" + this._operand + ")";
    }
}
