/*
 * Checked exception whose four constructors mirror Exception's, so a message, a cause or both can
 * be attached; code that throws it must declare or catch it.
 */
package com.telmetia.discover.days.exception;

/**
 * Checked exception marking a post's media file that could not be downloaded; StoryPlayPresenter
 * and VideoPresenter raise it when downloadFile gives no post back.
 */
public class DownloadException extends Exception {

  public DownloadException() {}

  public DownloadException(String message) {
    super(message);
  }

  public DownloadException(String message, Throwable cause) {
    super(message, cause);
  }

  public DownloadException(Throwable cause) {
    super(cause);
  }
}
