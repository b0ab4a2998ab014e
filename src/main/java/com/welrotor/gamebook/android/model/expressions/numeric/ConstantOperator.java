package com.welrotor.gamebook.android.model.expressions.numeric;

import com.welrotor.gamebook.android.model.GamebookInstance;
import com.welrotor.gamebook.android.model.attributes.IAttributeValue;
import com.welrotor.gamebook.android.model.attributes.StringAttributeValue;

public class ConstantOperator extends BaseNumericExpression {
    //region Fields
    private final IAttributeValue _value;
    //endregion

    //region Constructor
    public ConstantOperator(IAttributeValue value){
        // Stored as given, so getResult hands back this same value object on every evaluation.
        _value = value;
    }
    //endregion

    //region Properties
    @Override
    public int getPriority() {
        // As a leaf with maximum priority, a constant is never parenthesised by a parent operator.
        return Integer.MAX_VALUE;
    }

    @Override
    public IAttributeValue getResult(GamebookInstance gamebookInstance) {
        return this._value;
    }
    //endregion

    @Override
    public String toString(){
        // Text is quoted as the parser reads it: 'wolf' is a constant, wolf an attribute name.
        return this._value instanceof StringAttributeValue ? "'" + this._value + "'" : this._value.toString();
    }
}
