package com.telmetia.app.statistics.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Device facts for the statistics record: carrier, OS, model, and the Google advertising id.
 */
public class DeviceInfo {

    private static final String OS_NAME = "Android";

    /** Google Play services' advertising-id service and its binder protocol. */
    private static final String GMS_PACKAGE = "com.google.android.gms";
    private static final String ADID_ACTION = "com.google.android.gms.ads.identifier.service.START";
    private static final String ADID_INTERFACE = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    private static final int TRANSACTION_GET_ID = IBinder.FIRST_CALL_TRANSACTION;
    private static final long BIND_TIMEOUT_SECONDS = 10;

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
     * Emits the advertising id from Google Play services once, on an io thread, or fails when the
     * services are missing, do not answer within 10 s or return no id.
     */
    public static Observable<String> getGAID(final Context context) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                String id = readAdvertisingId(context.getApplicationContext());
                if (TextUtils.isEmpty(id)) {
                    emitter.tryOnError(new IllegalStateException("no advertising id"));
                } else {
                    emitter.onNext(id);
                    emitter.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    private static String readAdvertisingId(Context context) throws Exception {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("advertising id must not be read on the main thread");
        }
        final BlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                if (service != null) {
                    binders.offer(service);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                binders.clear();
            }
        };
        Intent intent = new Intent(ADID_ACTION).setPackage(GMS_PACKAGE);
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            throw new IllegalStateException("Google Play services not available");
        }
        try {
            IBinder binder = binders.poll(BIND_TIMEOUT_SECONDS, TimeUnit.SECONDS);
            if (binder == null) {
                throw new IllegalStateException("advertising id service did not connect");
            }
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(ADID_INTERFACE);
                binder.transact(TRANSACTION_GET_ID, data, reply, 0);
                reply.readException();
                return reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } finally {
            context.unbindService(connection);
        }
    }
}
