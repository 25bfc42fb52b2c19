/*
 * Static lookups of device facts for the statistics record. Carrier, OS name, OS version and model
 * are read at once, while the advertising id comes through an Observable because reading it
 * blocks. Each lookup stands alone, and none needs another to be called first.
 */
package com.telmetia.app.statistics.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

/**
 * Device facts for the statistics record: carrier, OS, model, and the Google advertising id.
 */
public class DeviceInfo {

    private static final String OS_NAME = "Android";

    private DeviceInfo() {
    }

    /**
     * Name of the network operator, "" when there is none or it cannot be read.
     */
    public static String getCarrier(Context context) {
        if (context == null) {
            return "";
        }
        try {
            // A missing telephony service, a null operator name or a RuntimeException from the
            // service all give "" instead of an exception.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String name = tm == null ? null : tm.getNetworkOperatorName();
            return name == null ? "" : name;
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getOS() {
        return OS_NAME;
    }

    public static String getDevice() {
        return Build.MODEL;
    }

    /**
     * Emits the advertising id from Google Play services (AdvertisingIdClient) once, on an io
     * thread, or fails when the services are missing, do not answer or return no id.
     */
    public static Observable<String> getGAID(final Context context) {
        // Nothing runs until subscription; subscribeOn(io) keeps the blocking Play services call
        // off the main thread, where AdvertisingIdClient refuses to run.
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // Throws when Google Play services are missing or do not answer.
                String id = AdvertisingIdClient.getAdvertisingIdInfo(context.getApplicationContext()).getId();
                // An empty id is reported as an error, so a subscriber gets either one non-empty
                // id or an error; an exception thrown by the call above also reaches it as
                // onError.
                if (TextUtils.isEmpty(id)) {
                    // tryOnError does not throw when the subscriber has already disposed.
                    emitter.tryOnError(new IllegalStateException("no advertising id"));
                } else {
                    emitter.onNext(id);
                    emitter.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io());
    }
}
