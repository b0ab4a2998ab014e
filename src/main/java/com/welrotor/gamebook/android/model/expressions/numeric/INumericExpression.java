package com.welrotor.gamebook.android.model.expressions.numeric;

import com.welrotor.gamebook.android.model.GamebookInstance;
import com.welrotor.gamebook.android.model.attributes.IAttributeValue;

public interface INumericExpression {
    /**
     * A higher priority binds tighter, and binary operators parenthesise operands of lower
     * priority and right operands of equal priority. Operators that the parser reads at one
     * level share a priority.
     */
    int getPriority();
    IAttributeValue getResult(GamebookInstance gamebookInstance);
    String toString();
}
