/*
 * Unchecked exception for play failures, such as a picked choice that has no passing decision
 * naming a next scene.
 */
package com.welrotor.gamebook.android.model;

public class GamebookPlayerException extends RuntimeException {
  public GamebookPlayerException()
  {
    super();
  }
  public GamebookPlayerException(Throwable originalException)
  {
    super(originalException);
  }
  public GamebookPlayerException(String message, Throwable originalException)
  {
    super(message, originalException);
  }
  public GamebookPlayerException(String message)
  {
    super(message);
  }
}
