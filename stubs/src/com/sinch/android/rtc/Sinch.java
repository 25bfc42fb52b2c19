// Stand-in for the Sinch calling SDK's entry point (calling service: plain stand-in, no real calling).
package com.sinch.android.rtc;

public final class Sinch {
    private Sinch() {
    }

    public static SinchClientBuilder getSinchClientBuilder() {
        return new SinchClientBuilder();
    }
}
