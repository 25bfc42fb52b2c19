// Stand-in for Sinch's SinchClientBuilder: collects the client settings (calling service: plain stand-in).
package com.sinch.android.rtc;

import android.content.Context;

public final class SinchClientBuilder {
    Context context;
    String userId;
    String applicationKey;
    String applicationSecret;
    String environmentHost;

    SinchClientBuilder() {
    }

    public SinchClientBuilder context(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return this;
    }

    public SinchClientBuilder userId(String userId) {
        this.userId = userId;
        return this;
    }

    public SinchClientBuilder applicationKey(String applicationKey) {
        this.applicationKey = applicationKey;
        return this;
    }

    public SinchClientBuilder applicationSecret(String applicationSecret) {
        this.applicationSecret = applicationSecret;
        return this;
    }

    public SinchClientBuilder environmentHost(String environmentHost) {
        this.environmentHost = environmentHost;
        return this;
    }

    /**
     * Only the context and user id are checked; the key, secret and host are stored but never
     * used, while Sinch's client signs in to the host with them.
     */
    public SinchClient build() {
        if (context == null || userId == null || userId.isEmpty()) {
            throw new IllegalStateException("A context and a user id are required");
        }
        return new SinchClient(this);
    }
}
