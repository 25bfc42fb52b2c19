// Stand-in for Sinch's CallClient (calling service: plain stand-in): places calls that reach nobody and keeps every call by id.
package com.sinch.android.rtc.calling;

import android.os.Handler;
import android.os.Looper;

import com.sinch.android.rtc.SinchClient;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CallClient {
    private final SinchClient client;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<CallClientListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, Call> calls = new LinkedHashMap<>();

    /** Made by its SinchClient only. */
    public CallClient(SinchClient client) {
        this.client = client;
    }

    public void addCallClientListener(CallClientListener listener) {
        listeners.add(listener);
    }

    public Call callUser(String userId) {
        return callUser(userId, null);
    }

    public Call callUser(String userId, Map<String, String> headers) {
        return place(userId, headers);
    }

    /** Placed as a voice call: the stand-in has no video. */
    public Call callUserVideo(String userId) {
        return place(userId, null);
    }

    public Call callConference(String conferenceId) {
        return callConference(conferenceId, null);
    }

    /**
     * The conference id is placed like a user call, while Sinch joins a conference shared by all
     * its callers.
     */
    public Call callConference(String conferenceId, Map<String, String> headers) {
        return place(conferenceId, headers);
    }

    public synchronized Call getCall(String callId) {
        return calls.get(callId);
    }

    private synchronized Call place(String remoteId, Map<String, String> headers) {
        if (!client.isStarted()) throw new IllegalStateException("SinchClient not started");
        if (!client.isCallingSupported()) throw new IllegalStateException("Calling is not enabled");
        if (remoteId == null || remoteId.isEmpty()) throw new IllegalArgumentException("No user to call");
        Call call = new Call(remoteId, headers, true);
        calls.put(call.getCallId(), call);
        handler.post(call::ring);
        return call;
    }

    /** An incoming call from a relayed push payload, handed to the listeners. */
    public synchronized Call receiveCall(String fromUserId, Map<String, String> headers) {
        Call call = new Call(fromUserId, headers, false);
        calls.put(call.getCallId(), call);
        handler.post(() -> {
            for (CallClientListener l : listeners) l.onIncomingCall(this, call);
        });
        return call;
    }

    /** Hangs up every call still going, when the client is terminated. */
    public synchronized void endAll() {
        for (Call call : calls.values()) call.hangup();
    }
}
