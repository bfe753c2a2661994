package org.telrelor;

/**
 * Thrown when a connection cannot be opened or connected; the cause holds the
 * original failure.
 */
public class CookieException extends Exception
{
  public CookieException(final String message, final Throwable cause)
  {
    super(message, cause);
  }
}
