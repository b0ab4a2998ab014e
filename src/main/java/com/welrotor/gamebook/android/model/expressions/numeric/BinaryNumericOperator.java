package com.welrotor.gamebook.android.model.expressions.numeric;

import com.welrotor.gamebook.android.model.GamebookInstance;
import com.welrotor.gamebook.android.model.NullArgumentException;
import com.welrotor.gamebook.android.model.attributes.IAttributeValue;

public abstract class BinaryNumericOperator extends BaseNumericExpression{

    private final INumericExpression _firstOperand;
    private final INumericExpression _secondOperand;

    //region Constructor
    protected BinaryNumericOperator(INumericExpression firstOperand, INumericExpression secondOperand) {
        // Both operands are required, because toString and getResult use them without further
        // checks.
        NullArgumentException.check(firstOperand, "firstOperand");
        NullArgumentException.check(secondOperand, "secondOperand");
        _firstOperand = firstOperand;
        _secondOperand = secondOperand;
    }
    //endregion

    //region Properties
    protected INumericExpression getFirstOperand(){ return _firstOperand; }
    protected INumericExpression getSecondOperand(){ return _secondOperand; }
    public abstract IAttributeValue getResult(GamebookInstance gamebookInstance);
    protected abstract String getSymbol();
    //endregion

    public String toString(){
        // An operand with lower priority than this operator is wrapped in parentheses, with no
        // space on the inner side; so is a right operand of equal priority, since the parser folds
        // left. For example, Multiplication(Sum(a, b), c) prints "(a + b)* c" and
        // Subtract(a, Sum(b, c)) prints "a -(b + c)".
        return String.format("%s%s%s" + this.getSymbol() + "%s%s%s",
                this.getFirstOperand().getPriority() < this.getPriority() ? "(" : "",
                this.getFirstOperand(),
                this.getFirstOperand().getPriority() < this.getPriority() ? ")" : " ",
                this.getSecondOperand().getPriority() <= this.getPriority() ? "(" : " ",
                this.getSecondOperand(),
                this.getSecondOperand().getPriority() <= this.getPriority() ? ")" : "");
    }
}
