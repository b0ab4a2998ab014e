/*
 * Produces a fresh random integer on every evaluation and ignores the game instance; each operator
 * owns its own Random.
 */
package com.welrotor.gamebook.android.model.expressions.numeric;

import com.welrotor.gamebook.android.model.GamebookInstance;
import com.welrotor.gamebook.android.model.attributes.IAttributeValue;
import com.welrotor.gamebook.android.model.attributes.IntegerAttributeValue;

import java.util.Random;

public class RandomOperator extends BaseNumericExpression {
    //region Fields
    private final Random _random = new Random();
    //endregion

    //region Constructor
    public RandomOperator(){
    }
    //endregion

    //region Properties
    @Override
    public int getPriority() {
        return Integer.MAX_VALUE;
    }

    @Override
    public IAttributeValue getResult(GamebookInstance gamebookInstance) {
        // nextInt(101) returns 0 to 100 inclusive, so both 0 and 100 are possible results.
        return new IntegerAttributeValue(_random.nextInt(101));
    }
    //endregion

    @Override
    public String toString(){
        // Printed as RNG; its highest priority keeps it free of parentheses.
        return "RNG";
    }
}
