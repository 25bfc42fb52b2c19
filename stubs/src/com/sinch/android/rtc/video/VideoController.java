// Stand-in for Sinch's VideoController: the video controller type a client hands out (no video here).
package com.sinch.android.rtc.video;

public interface VideoController {
}
