/*
 * Checked exception signalling that requested content no longer exists; every constructor passes
 * its arguments straight to Exception, so message, cause, suppression and stack-trace settings
 * behave exactly as there.
 */
package com.telmetia.discover.days.exception;

public class ContentDeletedException extends Exception {

  public ContentDeletedException() {}

  public ContentDeletedException(String message) {
    super(message);
  }

  public ContentDeletedException(String message, Throwable cause) {
    super(message, cause);
  }

  public ContentDeletedException(Throwable cause) {
    super(cause);
  }

  public ContentDeletedException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
    super(message, cause, enableSuppression, writableStackTrace);
  }
}
