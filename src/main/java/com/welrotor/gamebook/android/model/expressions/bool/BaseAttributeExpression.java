/*
 * Abstract base for boolean attribute expressions. Redeclaring toString as abstract forces each
 * concrete subclass to supply its own text instead of Object's default.
 */
package com.welrotor.gamebook.android.model.expressions.bool;

import com.welrotor.gamebook.android.model.GamebookInstance;

public abstract class BaseAttributeExpression implements IAttributeExpression
{
    @Override
    public abstract int getPriority();
    @Override
    public abstract boolean getResult(final GamebookInstance gamebookInstance);
    @Override
    public abstract String toString(); 
}
