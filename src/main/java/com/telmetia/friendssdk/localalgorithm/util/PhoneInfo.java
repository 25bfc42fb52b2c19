/*
 * Gathers device and app facts reported to the user server and writes several of them into the
 * PreferenceManager singleton. getIdentifier reads that store first and fills it only once, while
 * the time zone, network address and default country are written on each call that finds them.
 * getDefaultMcc takes the country from TelephonyManager, else from the locale, then uses
 * readMccList, which parses the bundled mcc.json through JSONUtils.
 */
package com.telmetia.friendssdk.localalgorithm.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.telmetia.common.PreferenceManager;
import com.telmetia.friendssdk.server.network.model.Mcc;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Facts about the device and the app that the user server is told: device id, time zone, app
 * version, phone number, network address and the country calling code. The values that the app
 * reuses are also kept in PreferenceManager.
 */
public class PhoneInfo {

    private PhoneInfo() {
    }

    /**
     * The device id ("did"): the one stored before, else the ANDROID_ID, else a random id; it is
     * stored so every request reports the same one.
     */
    @SuppressLint("HardwareIds")
    public static String getIdentifier(Context context) {
        // A stored id always wins, so the value stays fixed once set, even if ANDROID_ID later
        // changes.
        String id = PreferenceManager.getInstance().getMyIdentifier();
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        try {
            // A failing lookup is only printed and falls through to the random id.
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(id)) {
            // A random UUID without dashes, 32 hex characters; it is stored below so that later
            // calls return it.
            id = UUID.randomUUID().toString().replace("-", "");
        }
        PreferenceManager.getInstance().setMyIdentifier(id);
        return id;
    }

    /**
     * The device's time zone id, such as "Europe/Paris"; also stored.
     */
    public static String getTimeZone(Context context) {
        // The current zone overwrites the stored one on every call; context is not used.
        String zone = TimeZone.getDefault().getID();
        PreferenceManager.getInstance().setMyTimeZone(zone);
        return zone;
    }

    /**
     * The app's version name, "" when it cannot be read.
     */
    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // A null versionName is mapped to "" so callers never see null.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * The app's version code as text ("cversion" of sign-in and sign-up), "" when it cannot be
     * read.
     */
    @SuppressWarnings("deprecation")
    public static String getVersion(Context context) {
        PackageInfo info = packageInfo(context);
        // versionCode is the integer build number; 42 gives "42".
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Flags 0 request only the basic package fields, which is enough for the version name
            // and code.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The SIM's own number, "" when it is unknown or the phone permission is missing.
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getPhoneNum(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getLine1Number may give null when the SIM does not store its number; a missing
            // TelephonyManager is treated the same way.
            String number = tm == null ? null : tm.getLine1Number();
            return number == null ? "" : number;
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * Stores the address this device uses on its active network (the first non-loopback IPv4
     * address) as the phone's network IP, and returns it ("" when offline).
     */
    public static String getPublicNetworkIP(Context context) {
        String ip = "";
        try {
            // A null interface list or a SocketException lands in the catch and leaves ip empty.
            // IPv6 addresses are skipped.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        ip = address.getHostAddress();
                        break;
                    }
                }
                // Stops at the first interface that yields an address, so the system's order of
                // interfaces decides which one is returned.
                if (!ip.isEmpty()) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty result leaves the stored address untouched.
        if (!ip.isEmpty()) {
            PreferenceManager.getInstance().setPhoneNetwordIp(ip);
        }
        return ip;
    }

    /**
     * Works out the user's country from the SIM (else the network, else the locale), finds its
     * calling code in the bundled mcc.json and stores it as the default country of sign-up. Nothing
     * is stored when the country is not in the list.
     */
    public static void getDefaultMcc(Context context) {
        String iso = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                // The SIM's country comes first, then the network's, as two-letter ISO codes.
                iso = tm.getSimCountryIso();
                if (TextUtils.isEmpty(iso)) {
                    iso = tm.getNetworkCountryIso();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(iso)) {
            // The locale's country is upper-case, such as "FR"; equalsIgnoreCase below lets it
            // match the list either way.
            iso = Locale.getDefault().getCountry();
        }
        if (TextUtils.isEmpty(iso)) {
            // No country from any source, so nothing is stored.
            return;
        }
        ArrayList<Mcc> list = readMccList(context);
        // Null when the asset is missing, unreadable or not valid JSON.
        if (list == null) {
            return;
        }
        for (Mcc mcc : list) {
            // The first entry whose short name matches wins, and null entries are skipped. All
            // three stored values come from that same entry.
            if (mcc != null && iso.equalsIgnoreCase(mcc.getShortname())) {
                PreferenceManager.getInstance().setMccDefaultMcc(mcc.getMcc());
                PreferenceManager.getInstance().setMccDefaultName(mcc.getName());
                PreferenceManager.getInstance().setMccShortName(mcc.getShortname());
                return;
            }
        }
    }

    /**
     * Reads the whole asset into memory and parses it as a list of Mcc. It returns null on an IO
     * failure, and JSONUtils also gives null for bad JSON.
     */
    private static ArrayList<Mcc> readMccList(Context context) {
        InputStream in = null;
        try {
            in = context.getAssets().open("mcc.json");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
            // The bytes are decoded as UTF-8 so non-ASCII country names survive. The anonymous
            // TypeToken subclass carries the generic list type to Gson.
            return JSONUtils.fromJson(bytes.toString("UTF-8"), new TypeToken<ArrayList<Mcc>>() {
            });
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
