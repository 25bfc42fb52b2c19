// Stand-in for Sinch's CallClientListener: incoming calls.
package com.sinch.android.rtc.calling;

public interface CallClientListener {
    void onIncomingCall(CallClient callClient, Call incomingCall);
}
