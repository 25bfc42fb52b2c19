// Stand-in for Sinch's SinchError: the error handed to SinchClientListener.onClientFailed.
package com.sinch.android.rtc;

public interface SinchError {
    String getMessage();
}
