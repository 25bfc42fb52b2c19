// Stand-in for Sinch's Call (calling service: plain stand-in): an outgoing call rings (PROGRESSING) until hung up; an incoming call is established by answer(); hangup() ends either. Listeners are called on the main looper.
package com.sinch.android.rtc.calling;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Call {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<CallListener> listeners = new CopyOnWriteArrayList<>();
    private final String callId = UUID.randomUUID().toString();
    private final String remoteUserId;
    private final Map<String, String> headers;
    private final boolean outgoing;
    private final CallDetails details = new CallDetails();
    private CallState state = CallState.INITIATING;

    Call(String remoteUserId, Map<String, String> headers, boolean outgoing) {
        this.remoteUserId = remoteUserId;
        this.headers = Collections.unmodifiableMap(new HashMap<>(headers != null ? headers : Collections.emptyMap()));
        this.outgoing = outgoing;
    }

    public String getCallId() {
        return callId;
    }

    public String getRemoteUserId() {
        return remoteUserId;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public CallState getState() {
        return state;
    }

    public CallDetails getDetails() {
        return details;
    }

    public void addCallListener(CallListener listener) {
        if (listener != null) listeners.add(listener);
    }

    /** Outgoing calls start ringing at the callee once placed. */
    void ring() {
        // Outgoing calls stop at PROGRESSING because no callee exists to answer; in Sinch they
        // become ESTABLISHED when the callee answers.
        if (state != CallState.INITIATING) return;
        state = CallState.PROGRESSING;
        handler.post(() -> {
            for (CallListener l : listeners) l.onCallProgressing(this);
        });
    }

    public void answer() {
        if (outgoing || state == CallState.ESTABLISHED || state == CallState.ENDED) return;
        state = CallState.ESTABLISHED;
        details.established();
        handler.post(() -> {
            for (CallListener l : listeners) l.onCallEstablished(this);
        });
    }

    /** Ends the call: HUNG_UP once established, else CANCELED by the caller or DENIED by the callee. */
    public void hangup() {
        if (state == CallState.ENDED) return;
        CallEndCause cause = state == CallState.ESTABLISHED ? CallEndCause.HUNG_UP
                : outgoing ? CallEndCause.CANCELED : CallEndCause.DENIED;
        state = CallState.ENDED;
        details.ended(cause);
        handler.post(() -> {
            for (CallListener l : listeners) l.onCallEnded(this);
        });
    }
}
