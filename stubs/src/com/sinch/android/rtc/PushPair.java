// Stand-in for Sinch's PushPair: the push payload entries passed to CallListener.onShouldSendPushNotification.
package com.sinch.android.rtc;

public interface PushPair {
}
