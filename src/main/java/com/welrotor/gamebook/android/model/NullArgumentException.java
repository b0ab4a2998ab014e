/*
 * The static check helper throws this IllegalArgumentException subtype, naming the argument, when
 * the given object is null.
 */
package com.welrotor.gamebook.android.model;

public class NullArgumentException extends IllegalArgumentException {
    public static void check(Object o, String argument)
    {
      if (o == null)
        throw new NullArgumentException(argument);
    }
    public NullArgumentException(String argumentName)
    {
      super("Argument \"" + argumentName + "\" can't be null");
    }
}
