// Stand-in for Sinch's SinchClient (calling service: plain stand-in): starts without a server, reports start and stop to its listeners, and holds the call client; no call reaches anybody.
package com.sinch.android.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sinch.android.rtc.calling.Call;
import com.sinch.android.rtc.calling.CallClient;
import com.sinch.android.rtc.video.VideoController;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SinchClient {
    private final Context context;
    private final String userId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<SinchClientListener> listeners = new CopyOnWriteArrayList<>();
    private final CallClient callClient;
    private final AudioController audioController;
    /**
     * Sinch's controller gives the local and remote video views; this one has no methods of its
     * own.
     */
    private final VideoController videoController = new VideoController() {
    };
    private boolean supportCalling;
    private boolean supportManagedPush;
    private boolean listeningOnActiveConnection;
    private boolean started;
    private boolean terminated;

    SinchClient(SinchClientBuilder builder) {
        this.context = builder.context;
        this.userId = builder.userId;
        this.audioController = new AudioController(context);
        this.callClient = new CallClient(this);
    }

    public void setSupportCalling(boolean supportCalling) {
        this.supportCalling = supportCalling;
    }

    /**
     * Only stores the flag, which nothing reads; in Sinch it turns on managed push.
     */
    public void setSupportManagedPush(boolean supportManagedPush) {
        this.supportManagedPush = supportManagedPush;
    }

    /**
     * Only stores the flag, which nothing reads; in Sinch the client keeps a connection open for
     * incoming calls.
     */
    public void startListeningOnActiveConnection() {
        this.listeningOnActiveConnection = true;
    }

    public void addSinchClientListener(SinchClientListener listener) {
        listeners.add(listener);
    }

    /** Starts at once; onClientStarted follows on the main looper. */
    public void start() {
        // No server is reached, so unlike Sinch's client, onClientFailed,
        // onRegistrationCredentialsRequired and onLogMessage are never called.
        if (terminated) throw new IllegalStateException("SinchClient has been terminated");
        if (started) return;
        started = true;
        handler.post(() -> {
            for (SinchClientListener l : listeners) l.onClientStarted(this);
        });
    }

    public boolean isStarted() {
        return started;
    }

    /** Stops the client; calls that are still going end as hung up. */
    public void terminate() {
        if (terminated) return;
        terminated = true;
        boolean wasStarted = started;
        started = false;
        callClient.endAll();
        if (wasStarted) {
            handler.post(() -> {
                for (SinchClientListener l : listeners) l.onClientStopped(this);
            });
        }
    }

    public CallClient getCallClient() {
        return callClient;
    }

    public AudioController getAudioController() {
        return audioController;
    }

    public VideoController getVideoController() {
        return videoController;
    }

    public boolean isCallingSupported() {
        return supportCalling;
    }

    /**
     * Stand-in protocol: a payload holding "sinch" is an incoming call from the user id held there,
     * with the payload's other string entries as the call headers. Anything else is not a Sinch payload.
     */
    public NotificationResult relayRemotePushNotificationPayload(Map payload) {
        if (payload == null || !(payload.get("sinch") instanceof String) || !started || !supportCalling) {
            return new NotificationResult(false, null);
        }
        Map<String, String> headers = new HashMap<>();
        for (Object key : payload.keySet()) {
            Object value = payload.get(key);
            if (key instanceof String && value instanceof String && !"sinch".equals(key)) {
                headers.put((String) key, (String) value);
            }
        }
        Call call = callClient.receiveCall((String) payload.get("sinch"), headers);
        return new NotificationResult(true, call);
    }
}
