/*
 * Abstract base for numeric expressions that re-declares the interface methods; making toString
 * abstract forces each concrete expression to supply its own printed form instead of inheriting
 * Object's.
 */
package com.welrotor.gamebook.android.model.expressions.numeric;

import com.welrotor.gamebook.android.model.GamebookInstance;
import com.welrotor.gamebook.android.model.attributes.IAttributeValue;

public abstract class BaseNumericExpression implements INumericExpression {
    public abstract int getPriority();
    public abstract IAttributeValue getResult(GamebookInstance gamebookInstance);
    public abstract String toString();
}
