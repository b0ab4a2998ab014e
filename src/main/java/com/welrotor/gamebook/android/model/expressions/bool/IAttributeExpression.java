/*
 * Contract for boolean expressions over a gamebook instance: getResult evaluates the expression,
 * getPriority decides parentheses when it is printed inside a binary expression, and toString
 * gives its text.
 */
package com.welrotor.gamebook.android.model.expressions.bool;

import com.welrotor.gamebook.android.model.GamebookInstance;

public interface IAttributeExpression
{
    int getPriority();

    boolean getResult(final GamebookInstance gamebookInstance);

    @Override
    String toString();
}
