/*
 * Turns connectivity broadcasts into one of two listener calls, connected or not connected, based
 * on the active network at the moment each broadcast arrives.
 */
package com.telmetia.easechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Registered for ConnectivityManager.CONNECTIVITY_ACTION by the screens that show a "no network"
 * row; tells its listener whether the device is connected after each change.
 */
public class NetworkConnectChangedReceiver extends BroadcastReceiver {
    /**
     * Only one listener is held, and addListener replaces any earlier one rather than adding to a
     * list.
     */
    private NetworkConnectChangedListener listener;

    public void addListener(NetworkConnectChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions, and broadcasts that arrive before a listener is set, are dropped without
        // asking the system anything.
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) || listener == null) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and a missing active network both end in
        // noNetWorkConnected.
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        if (info != null && info.isConnected()) {
            listener.netWorkConnected();
        } else {
            listener.noNetWorkConnected();
        }
    }

    public interface NetworkConnectChangedListener {
        void netWorkConnected();

        void noNetWorkConnected();
    }
}
