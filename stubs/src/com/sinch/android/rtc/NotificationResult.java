// Stand-in for Sinch's NotificationResult: what relaying a push payload gave (calling service: plain stand-in).
package com.sinch.android.rtc;

import com.sinch.android.rtc.calling.Call;

public final class NotificationResult {
    private final boolean valid;
    private final Call call;

    NotificationResult(boolean valid, Call call) {
        this.valid = valid;
        this.call = call;
    }

    public boolean isValid() {
        return valid;
    }

    public boolean isCall() {
        return call != null;
    }
}
