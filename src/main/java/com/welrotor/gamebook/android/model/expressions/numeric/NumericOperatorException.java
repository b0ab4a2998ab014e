/*
 * Unchecked exception thrown when an operand evaluates to a value of a type the operator cannot
 * use.
 */
package com.welrotor.gamebook.android.model.expressions.numeric;

public class NumericOperatorException extends RuntimeException {
    public NumericOperatorException(String msg){
        super(msg);
    }

    public NumericOperatorException(String msg, Throwable cause){
        super(msg, cause);
    }
}
