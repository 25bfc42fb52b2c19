/*
 * Client-side wrapper for the SDK's server API. Most request methods first check connectivity,
 * then build a JSON body or query string and send it through HttpUtil. Many bodies are encrypted
 * with KeyAes and wrapped as {"data": cipher}, and the outcome goes to a listener passed in by the
 * caller. That listener is stored in a per-operation field before the request, so a second call of
 * the same method replaces the listener that an earlier response will reach. HTTP failures usually
 * also go to the optional TokenCallBack and to ErrorStringUtils. Some responses are merged into
 * the local BoomDBManager database on worker threads, with a main-looper Handler delivering the
 * final callback or broadcast. File uploads go through UploadUtil along with the file's MD5.
 */
package com.telmetia.friendssdk.server;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.telmetia.common.PreferenceManager;
import com.telmetia.common.WopConstant;
import com.telmetia.common.util.KeyAes;
import com.telmetia.friendssdk.FriendsSdkHelper;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.localalgorithm.InviteUtil;
import com.telmetia.friendssdk.localalgorithm.util.DigestUtils;
import com.telmetia.friendssdk.localalgorithm.util.ErrorStringUtils;
import com.telmetia.friendssdk.localalgorithm.util.FlurryManagement;
import com.telmetia.friendssdk.localalgorithm.util.HttpUtil;
import com.telmetia.friendssdk.localalgorithm.util.JSONUtils;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.localalgorithm.util.PhoneInfo;
import com.telmetia.friendssdk.localalgorithm.util.PhoneUtil;
import com.telmetia.friendssdk.localalgorithm.util.StringUtils;
import com.telmetia.friendssdk.localalgorithm.util.UploadUtil;
import com.telmetia.friendssdk.server.network.model.ContactInfo;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.friendssdk.server.network.model.Follow;
import com.telmetia.friendssdk.server.network.model.GroupInfo;
import com.telmetia.friendssdk.server.network.model.GroupMember;
import com.telmetia.friendssdk.server.network.model.InviteMessage;
import com.telmetia.friendssdk.server.network.model.LocalContactsInfo;
import com.telmetia.friendssdk.server.network.model.MobileMcc;
import com.telmetia.friendssdk.server.network.model.NearSchool;
import com.telmetia.friendssdk.server.network.model.SchoolClass;
import com.telmetia.friendssdk.server.network.request.RegisterUserCheckReq;
import com.telmetia.friendssdk.server.network.request.UploadContactsReq;
import com.telmetia.friendssdk.server.network.request.VerificationCodeReq;
import com.telmetia.friendssdk.server.network.response.BaseRes;
import com.telmetia.friendssdk.server.network.response.ErrorRes;
import com.telmetia.friendssdk.server.network.response.ImportContactsRes;
import com.loopj.android.http.AsyncHttpResponseHandler;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance carries a listener field per operation plus shared state: allCont and indexsss for
 * the paged phone-count chain, and phoneCountsJson and PhoneCountJson for the latest phone-count
 * response. Calls that share these fields on one instance affect each other's callbacks.
 */
public class InterfaceManagement {
    /**
     * Receives the HTTP status code from the onFailure handler of most requests in this class.
     * While it is null, those codes are not forwarded anywhere. registerUserCheck,
     * registerDigitsSync, getupgrade and UserInactives do not report to it.
     */
    private TokenCallBack mTokenCallBack = null;
    /**
     * Replaces any earlier callback; only one token listener is held per instance.
     */
    public void addTokenCallBackListener(TokenCallBack mTokenCallBack) {
        this.mTokenCallBack = mTokenCallBack;
    }

    /**
     * Turns any value into a quoted, escaped JSON string literal for the hand-built request
     * bodies. String.valueOf runs first, so a null argument becomes the quoted text "null", not
     * JSON null. Example: the input a"b yields "a\"b" with the surrounding quotes included.
     */
    private static String jsonString(Object value) {
        return JSONObject.quote(String.valueOf(value));
    }

    /**
     * Returns false for a null context or when getNetWorkType reports NETWORKTYPE_INVALID. Every
     * other value getNetWorkType can return is one of the four connected codes, so any live
     * connection yields true. Most request methods call this as their first gate.
     */
    public boolean isNetworkConnected(Context context) {
        boolean bool = false;
        if (context == null) {
            return false;
        } else {
            int ret = getNetWorkType(context);
            // NETWORKTYPE_INVALID covers both "no active network" and "active but not connected".
            if (ret == NETWORKTYPE_INVALID) {
                bool = false;
            } else if (ret == NETWORKTYPE_WAP) {
                bool = true;
            } else if (ret == NETWORKTYPE_2G) {
                bool = true;
            } else if (ret == NETWORKTYPE_3G) {
                bool = true;
            } else if (ret == NETWORKTYPE_WIFI) {
                bool = true;
            }
            return bool;
        }
    }

    /**
     * Gives the same true/false answer as isNetworkConnected, but when offline it also tries to
     * show a NoNetworkDialog on the given context. Any exception while building or showing the
     * dialog is printed and ignored, so the method still returns false.
     */
    public boolean isNetworkConnected1(Context context) {
        boolean bool = false;
        if (context == null) {
            return false;
        } else {
            int ret = getNetWorkType(context);
            if (ret == NETWORKTYPE_INVALID) {
                try {
                    // A new dialog object is built on each offline call; the isShow check is made
                    // on that object.
                    NoNetworkDialog mNoNetworkDialog = new NoNetworkDialog(context);
                    if (!mNoNetworkDialog.isShow()) {
                        mNoNetworkDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (ret == NETWORKTYPE_WAP) {
                bool = true;
            } else if (ret == NETWORKTYPE_2G) {
                bool = true;
            } else if (ret == NETWORKTYPE_3G) {
                bool = true;
            } else if (ret == NETWORKTYPE_WIFI) {
                bool = true;
            }
            return bool;
        }
    }

    /**
     * Codes returned by getNetWorkType. Only NETWORKTYPE_INVALID means there is no usable
     * connection; the others differ only in how a connected network was classified.
     */
    public static final int NETWORKTYPE_INVALID = 0;
    public static final int NETWORKTYPE_WAP = 1;
    public static final int NETWORKTYPE_2G = 2;
    public static final int NETWORKTYPE_3G = 3;
    public static final int NETWORKTYPE_WIFI = 4;

    /**
     * Static, so it is shared by all instances and overwritten by every getNetWorkType call; it
     * holds only the most recent result.
     */
    private static int mNetWorkType = NETWORKTYPE_INVALID;

    /**
     * Classifies the active network from ConnectivityManager. A mobile connection with a system
     * default proxy host counts as WAP; without a proxy it counts as 3G or 2G according to
     * isFastMobileNetwork. Example: a mobile link with no proxy host and an LTE subtype gives
     * NETWORKTYPE_3G (3). A null context throws here, so callers such as isNetworkConnected check
     * it first.
     */
    public static int getNetWorkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkinfo = manager.getActiveNetworkInfo();

        // getActiveNetworkInfo returns null when no network is active, which is treated the same
        // as a disconnected one.
        if (networkinfo == null || !networkinfo.isConnected()) {
            mNetWorkType = NETWORKTYPE_INVALID;
        } else {
            String typeName = networkinfo.getTypeName();
            // The type name is compared case-insensitively, so "wifi" and "WIFI" both match.
            if (typeName.equalsIgnoreCase("WIFI")) {
                mNetWorkType = NETWORKTYPE_WIFI;
            } else if (typeName.equalsIgnoreCase("MOBILE")) {
                // A non-empty default proxy host is what separates WAP from the plain mobile
                // codes; the link speed is not consulted in that case.
                String proxyHost = Proxy.getDefaultHost();
                mNetWorkType = TextUtils.isEmpty(proxyHost)
                        ? (isFastMobileNetwork(context) ? NETWORKTYPE_3G : NETWORKTYPE_2G)
                        : NETWORKTYPE_WAP;
            } else {
                mNetWorkType = NETWORKTYPE_WIFI;
            }
        }

        // The result is kept in a static field. A connected type that is neither WIFI nor MOBILE
        // is reported as WIFI.
        return mNetWorkType;
    }

    /**
     * Splits telephony subtypes into fast and slow. 1xRTT, CDMA, EDGE, GPRS and iDEN count as
     * slow. EVDO 0/A/B, HSDPA, HSUPA, HSPA, HSPA+, UMTS, eHRPD and LTE count as fast. Used only
     * for mobile connections without a proxy.
     */
    private static boolean isFastMobileNetwork(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        switch (telephonyManager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return false;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return false;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return false;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return true;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return true;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return false;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return true;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return true;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return true;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return false;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return true;
            // Subtypes not listed above, including unknown ones, are reported as slow, which
            // getNetWorkType maps to 2G.
            default:
                return false;
        }
    }

    /**
     * Updates the user profile with a plain JSON body; this body is not AES-wrapped. type picks
     * the body. 1 sends the full profile, with nickname taken from string and sex, avatar and
     * birthday taken from PreferenceManager. 2, 3, 4, 5 and 6 send avatar, birthday, sex,
     * facebookId or lastmsg respectively, together with the stored nickname. 7 sends string as the
     * whole body. Any other type sends an empty string. The listener gets onFailure("") when
     * offline or on HTTP failure.
     */
    public void SetProfile(final Context context, int type, String string, OnSPBackListListener mOnSPBackListListener) {
        onSPBackListListener = mOnSPBackListListener;
        // Offline: the listener is told at once and no request is made.
        if (!isNetworkConnected(context)) {
            if (onSPBackListListener != null) {
                onSPBackListListener.onFailure("");
            }
            return;
        }

        // Stays "" for an unrecognised type, and that empty text is posted as the body.
        String json = "";
        // The sex value from PreferenceManager is concatenated unquoted, so it must already be
        // valid JSON such as 0 or 1.
        if (type == 1) {
            json = "{\"nickname\": " + jsonString(string)
                    + ",\"sex\": " + PreferenceManager.getInstance().getRegisterSEX()
                    + ",\"avatar\": " + jsonString(PreferenceManager.getInstance().getRegisterIconAvater())
                    + ",\"birthday\": " + jsonString(PreferenceManager.getInstance().getRegisterBirthyear()) + "}";
        } else if (type == 2) {
            json = "{\"avatar\": " + jsonString(string)
                    + ",\"nickname\": " + jsonString(PreferenceManager.getInstance().getRegisterNickname()) + "}";
        } else if (type == 3) {
            json = "{\"birthday\": " + jsonString(string)
                    + ",\"nickname\": " + jsonString(PreferenceManager.getInstance().getRegisterNickname()) + "}";
        } else if (type == 4) {
            // For types 4, 5 and 6 the caller's string is inserted raw rather than through
            // jsonString. It must therefore be a valid JSON literal: a number such as 1, or text
            // that already carries its own quotes, such as "\"abc\"".
            json = "{\"sex\": " + string
                    + ",\"nickname\": " + jsonString(PreferenceManager.getInstance().getRegisterNickname()) + "}";
        } else if (type == 5) {
            json = "{\"facebookId\": " + string
                    + ",\"nickname\": " + jsonString(PreferenceManager.getInstance().getRegisterNickname()) + "}";
        } else if (type == 6) {
            json = "{\"lastmsg\": " + string
                    + ",\"nickname\": " + jsonString(PreferenceManager.getInstance().getRegisterNickname()) + "}";
        } else if (type == 7) {
            // Type 7 trusts the caller to pass a complete JSON object.
            json = string;
        }
        LOGUtils.LOGE("startTimestamp /SetProfile 上传 数据  " + json);

        // The profile endpoint receives the unencrypted JSON built above.
        HttpUtil.post(context, NetworkManager.Uri_SetProfile, json.toString(), new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFailure(int errorNo, Header[] heards, byte[] responseBody, Throwable error) {
                // Failure order: token callback with the status code, then error tips for the body
                // and the throwable, then the listener. Each stage sits in its own try, so an
                // error while showing a tip still lets the listener hear about the failure.
                LOGUtils.LOGE("SetProfile onFailure " + errorNo);
                try {
                    if (mTokenCallBack != null) {
                        mTokenCallBack.onToken(errorNo);
                    }
                    if (responseBody != null) {
                        ErrorStringUtils.showTip(context, responseBody);
                    }
                    if (error != null) {
                        ErrorStringUtils.showTip(context, error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The listener always receives an empty string here, not the server's error body.
                try {
                    if (onSPBackListListener != null) {
                        onSPBackListListener.onFailure("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // The response is decoded as UTF-8 before parsing.
                    String json = new String(responseBody, "UTF-8");
                    LOGUtils.LOGE(" /SetProfile " + json);
                    // Success is reported only when the body has a "data" string whose content
                    // parses as JSON with a "message" key. A missing key throws JSONException,
                    // which is caught and printed, and the listener gets no callback in that case.
                    // The message value itself is read and discarded, and the listener receives
                    // the whole raw response.
                    String data = new JSONObject(json).getString("data");
                    new JSONObject(data).getString("message");
                    if (onSPBackListListener != null) {
                        onSPBackListListener.onSuccess(json);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests an SMS verification code. The request object is serialized with JSONUtils,
     * AES-encrypted and sent as {"data": cipher}. On failure the listener gets the raw error body
     * as text, or "" when there is none, so a caller can show the server's reason.
     */
    public void getVerificationPhone(final Context context, VerificationCodeReq mVerificationCodeReq, OnVPBackListListener mOnVPBackListListener) {
        onVpBackListListener = mOnVPBackListListener;
        if (!isNetworkConnected(context)) {
            if (onVpBackListListener != null) {
                onVpBackListListener.onFailure("");
            }
            return;
        }

        // Field names in the JSON come from the VerificationCodeReq model as JSONUtils serializes
        // it.
        String json = JSONUtils.toJson(mVerificationCodeReq);
        LOGUtils.LOGE("获取手机验证码  start json " + json);

        JSONObject mJSONObject = new JSONObject();
        // The encrypted text becomes the single "data" field of the posted object; the server
        // endpoints used with this pattern expect that wrapper.
        String data = KeyAes.encode("YOUR_AES_KEY", json);
        try {
            mJSONObject.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The listener is held in a field, so a later getVerificationPhone call on the same
        // instance redirects this response to the newer listener.
        HttpUtil.post(context, NetworkManager.Uri_verificationCode_SMS, mJSONObject.toString(), new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFailure(int errorNo, Header[] heards, byte[] responseBody, Throwable error) {
                LOGUtils.LOGE("获取验证码 getVerificationPhone onFailure " + errorNo);
                try {
                    if (mTokenCallBack != null) {
                        mTokenCallBack.onToken(errorNo);
                    }
                    if (responseBody != null) {
                        ErrorStringUtils.showTip(context, responseBody);
                    }
                    if (error != null) {
                        ErrorStringUtils.showTip(context, error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Passes the server's error body through, unlike the profile methods that send
                    // "".
                    String json = responseBody != null ? new String(responseBody, "UTF-8") : "";
                    if (onVpBackListListener != null) {
                        onVpBackListListener.onFailure(json);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String json = new String(responseBody, "UTF-8");
                    LOGUtils.LOGE("获取验证码   " + json);
                    if (onVpBackListListener != null) {
                        onVpBackListListener.onSuccess(json);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests an email verification code for the address plus the device identifier ("did") from
     * PreferenceManager. The JSON is encrypted and wrapped like the SMS request. This method
     * forwards the HTTP onStart to the listener, while most others in the class leave the
     * listener's onStart uncalled.
     */
    public void getVerificationCodeEmail(final Context context, String email, OnVCBackListListener mOnVCBackListListener) {
        onVCBackListListener = mOnVCBackListListener;
        if (!isNetworkConnected(context)) {
            if (onVCBackListListener != null) {
                onVCBackListListener.onFailure("");
            }
            return;
        }

        // Both values go through jsonString, so quotes in an email address are escaped rather than
        // breaking the JSON.
        String json = "{\"email\":" + jsonString(email)
                + ",\"did\":" + jsonString(PreferenceManager.getInstance().getMyIdentifier()) + "}";

        JSONObject mJSONObject = new JSONObject();
        String data = KeyAes.encode("YOUR_AES_KEY", json);
        try {
            mJSONObject.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.post(context, NetworkManager.Uri_verificationCode_EMAIL, mJSONObject.toString(), new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // onStart is invoked by the HTTP library when the request begins, so callers can
                // show progress here.
                if (onVCBackListListener != null) {
                    onVCBackListListener.onStart();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFailure(int errorNo, Header[] heards, byte[] responseBody, Throwable error) {
                LOGUtils.LOGE("邮箱发送验证码 onFailure " + errorNo);
                try {
                    if (mTokenCallBack != null) {
                        mTokenCallBack.onToken(errorNo);
                    }
                    if (responseBody != null) {
                        ErrorStringUtils.showTip(context, responseBody);
                    }
                    if (error != null) {
                        ErrorStringUtils.showTip(context, error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    String json = responseBody != null ? new String(responseBody, "UTF-8") : "";
                    if (onVCBackListListener != null) {
                        onVCBackListListener.onFailure(json);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String json = new String(responseBody, "UTF-8");
                    LOGUtils.LOGE("邮箱发送验证码   " + json);
                    if (onVCBackListListener != null) {
                        onVCBackListListener.onSuccess(json);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Binds an email to the profile using a code from getVerificationCodeEmail. The body is plain
     * JSON, not encrypted. Success passes the raw response; HTTP failure passes "".
     */
    public void ProfileSetEmail(final Context context, String email, String code, OnProfileSetEmailListListener mOnProfileSetEmailListListener) {
        onProfileSetEmailListListener = mOnProfileSetEmailListListener;
        if (!isNetworkConnected(context)) {
            if (onProfileSetEmailListListener != null) {
                onProfileSetEmailListListener.onFailure("");
            }
            return;
        }

        // Email and code are both quoted and escaped by jsonString.
        String json = "{\"email\":" + jsonString(email) + ",\"code\":" + jsonString(code) + "}";
        HttpUtil.post(context, NetworkManager.Uri_profile_set_email, json.toString(), new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFailure(int errorNo, Header[] heards, byte[] responseBody, Throwable error) {
                try {
                    if (mTokenCallBack != null) {
                        mTokenCallBack.onToken(errorNo);
                    }
                    LOGUtils.LOGE(" onFailure " + errorNo);
                    if (responseBody != null) {
                        ErrorStringUtils.showTip(context, responseBody);
                    }
                    if (error != null) {
                        ErrorStringUtils.showTip(context, error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LOGUtils.LOGE("绑定email onFailure " + error);
                try {
                    if (onProfileSetEmailListListener != null) {
                        onProfileSetEmailListListener.onFailure("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // The raw response text is handed over unparsed; the caller decides whether
                    // the server accepted the code.
                    String json = new String(responseBody, "UTF-8");
                    LOGUtils.LOGE("绑定email   " + json);
                    if (onProfileSetEmailListListener != null) {
                        onProfileSetEmailListListener.onSuccess(json);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    if (onProfileSetEmailListListener != null) {
                        onProfileSetEmailListListener.onFailure("");
                    }
                }
            }
        });
    }

    /**
     * Binds a phone number to the profile with a previously sent SMS code. The body is plain JSON
     * with phone, mcc and code all sent as strings. Callbacks follow the same pattern as
     * ProfileSetEmail.
     */
    public void ProfileSetPhone(final Context context, String phone, String mcc, String code, OnProfileSetPhoneListListener mOnProfileSetPhoneListListener) {
        onProfileSetPhoneListListener = mOnProfileSetPhoneListListener;
        if (!isNetworkConnected(context)) {
            if (onProfileSetPhoneListListener != null) {
                onProfileSetPhoneListListener.onFailure("");
            }
            return;
        }

        // mcc is quoted here, while registerDigitsSync and InviteMark insert their mcc unquoted.
        String json = "{\"phone\":" + jsonString(phone) + ",\"mcc\":" + jsonString(mcc) + ",\"code\":" + jsonString(code) + "}";
        HttpUtil.post(context, NetworkManager.Uri_profile_set_phone, json.toString(), new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFailure(int errorNo, Header[] heards, byte[] responseBody, Throwable error) {
                try {
                    if (mTokenCallBack != null) {
                        mTokenCallBack.onToken(errorNo);
                    }
                    LOGUtils.LOGE(" onFailure " + errorNo);
                    if (responseBody != null) {
                        ErrorStringUtils.showTip(context, responseBody);
                    }
                    if (error != null) {
                        ErrorStringUtils.showTip(context, error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LOGUtils.LOGE("绑定phone onFailure " + error);
                try {
                    if (onProfileSetPhoneListListener != null) {
                        onProfileSetPhoneListListener.onFailure("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String json = new String(responseBody, "UTF-8");
                    LOGUtils.LOGE("绑定phone   " + json);
                    if (onProfileSetPhoneListListener != null) {
                        onProfileSetPhoneListListener.onSuccess(json);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    if (onProfileSetPhoneListListener != null) {
                        onProfileSetPhoneListListener.onFailure("");
                    }
                }
            }
        });
    }

    /**
     * Looks up a user by booid and reports the relation as an InviteMessage through onUserIMDone.
     * The reason argument is passed back unchanged as the type parameter, so a caller can tell its
     * own requests apart. runAcceptIM relies on this method to fetch the data it stores.
     */
    public void getUriUserBooid(final Context context, String booid, final String reason, OnUserBooIDListListener mOnUserBooIDListListener) {
        onUserBooIDListListener = mOnUserBooIDListListener;
        if (!isNetworkConnected(context)) {
            if (onUserBooIDListListener != null) {
                onUserBooIDListListener.onFailure("");
            }
            return;
        }

        // booid is appended without URL encoding, so the caller must pass a value that is already
        // safe inside a query string.
        String json = "?booid=" + booid;
        HttpUtil.get(NetworkManager.Uri_USER_BOOID + json, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFailure(int errorNo, Header[] heards, byte[] responseBody, Throwable error) {
                LOGUtils.LOGE("get user by booid   onFailure " + errorNo);
                try {
                    if (mTokenCallBack != null) {
                        mTokenCallBack.onToken(errorNo);
                    }
                    if (responseBody != null) {
                        ErrorStringUtils.showTip(context, responseBody);
                    }
                    if (error != null) {
                        ErrorStringUtils.showTip(context, error);
                    }
                    if (onUserBooIDListListener != null) {
                        onUserBooIDListListener.onFailure("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String json = new String(responseBody, "UTF-8");
                    LOGUtils.LOGE("get user by booid   " + json);
                    // The response is a BaseRes whose "data" field holds the AES cipher text of
                    // the user object.
                    String data = JSONUtils.fromJson(json, BaseRes.class).getData();
                    // Decryption uses the same fixed key string as the encrypting requests in this
                    // class.
                    data = KeyAes.decode("YOUR_AES_KEY", data);
                    LOGUtils.LOGE("解密后 get user by booid " + data);

                    // Each field is read only when present and non-null. Absent strings stay ""
                    // and absent booleans stay false, so a sparse response still produces a
                    // complete InviteMessage.
                    JSONObject mJson = new JSONObject(data);
                    String username = "";
                    String booid = "";
                    String avatar = "";
                    String nickname = "";
                    String remarkName = "";
                    boolean isFollowed = false;
                    boolean isFollower = false;
                    boolean isDeleted = false;
                    boolean isBeDeleted = false;
                    boolean isFriend = false;
                    boolean inMyContacts = false;
                    boolean beInContacts = false;
                    if (!mJson.isNull("username")) {
                        username = mJson.getString("username");
                    }
                    if (!mJson.isNull("imid")) {
                        mJson.getString("imid");
                    }
                    if (!mJson.isNull("booid")) {
                        booid = mJson.getString("booid");
                    }
                    if (!mJson.isNull("avatar")) {
                        avatar = mJson.getString("avatar");
                    }
                    if (!mJson.isNull("isFollowed")) {
                        isFollowed = mJson.getBoolean("isFollowed");
                    }
                    if (!mJson.isNull("isFollower")) {
                        isFollower = mJson.getBoolean("isFollower");
                    }
                    if (!mJson.isNull("isDeleted")) {
                        isDeleted = mJson.getBoolean("isDeleted");
                    }
                    if (!mJson.isNull("isBeDeleted")) {
                        isBeDeleted = mJson.getBoolean("isBeDeleted");
                    }
                    if (!mJson.isNull("isFriend")) {
                        isFriend = mJson.getBoolean("isFriend");
                    }
                    if (!mJson.isNull("nickname")) {
                        nickname = mJson.getString("nickname");
                    }
                    if (!mJson.isNull("inMyContacts")) {
                        inMyContacts = mJson.getBoolean("inMyContacts");
                    }
                    if (!mJson.isNull("beInContacts")) {
                        beInContacts = mJson.getBoolean("beInContacts");
                    }
                    if (!mJson.isNull("birthyear")) {
                        mJson.getString("birthyear");
                    }
                    if (!mJson.isNull("remarkName")) {
                        remarkName = mJson.getString("remarkName");
                    }

                    // inMyContacts and beInContacts are each set twice with the same values; the
                    // later calls change nothing.
                    InviteMessage mInviteMessage = new InviteMessage();
                    mInviteMessage.setBeInContacts(beInContacts);
                    mInviteMessage.setInMyContacts(inMyContacts);
                    mInviteMessage.setFollowed(isFollowed);
                    mInviteMessage.setUsername(username);
                    mInviteMessage.setBooid(booid);
                    mInviteMessage.setAvatar(avatar);
                    mInviteMessage.setNickname(nickname);
                    mInviteMessage.setFollower(isFollower);
                    mInviteMessage.setDeleted(isDeleted);
                    mInviteMessage.setBeDeleted(isBeDeleted);
                    mInviteMessage.setFriend(isFriend);
                    mInviteMessage.setInMyContacts(inMyContacts);
                    mInviteMessage.setBeInContacts(beInContacts);
                    mInviteMessage.setRemarkName(remarkName);
                    // Status precedence: inMyContacts gives ADDED, else isFollowed gives
                    // VERIFYING, else isFollower gives ACCEPT, else ADD. Example: inMyContacts
                    // false, isFollowed false, isFollower true yields ACCEPT. isFriend and the
                    // deleted flags are stored but do not affect the status here.
                    if (inMyContacts) {
                        mInviteMessage.setStatus(InviteMessage.InviteMesageStatus.ADDED);
                    } else if (isFollowed) {
                        mInviteMessage.setStatus(InviteMessage.InviteMesageStatus.VERIFYING);
                    } else if (isFollower) {
                        mInviteMessage.setStatus(InviteMessage.InviteMesageStatus.ACCEPT);
                    } else {
                        mInviteMessage.setStatus(InviteMessage.InviteMesageStatus.ADD);
                    }

                    // Parse errors above are caught below, so a malformed response produces
                    // neither onUserIMDone nor onFailure.
                    if (onUserBooIDListListener != null) {
                        onUserBooIDListListener.onUserIMDone(mInviteMessage, reason);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Looks up a user by username and reports an InviteMessage stamped with the current time and
     * an empty reason. When isDead is true, it also writes the server's activity flag into the
     * locally stored message rows for that username. Failures give onFailure("").
     */
    public void getUserByUsername(final Context context, final boolean isDead, String username, OnUserByUsernameListListener mOnUserByUsernameListListener) {
        onUserByUsernameListener = mOnUserByUsernameListListener;
        if (!isNetworkConnected(context)) {
            if (onUserByUsernameListener != null) {
                onUserByUsernameListener.onFailure("");
            }
            return;
        }

        // username goes into the query string without URL encoding.
        String json = "?username=" + username;
        HttpUtil.get(NetworkManager.Uri_USER_USERNAME + json, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFailure(int errorNo, Header[] heards, byte[] responseBody, Throwable error) {
                LOGUtils.LOGE("/getUserByUsername  onFailure " + errorNo);
                try {
                    if (mTokenCallBack != null) {
                        mTokenCallBack.onToken(errorNo);
                    }
                    if (responseBody != null) {
                        ErrorStringUtils.showTip(context, responseBody);
                    }
                    if (error != null) {
                        ErrorStringUtils.showTip(context, error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (onUserByUsernameListener != null) {
                        onUserByUsernameListener.onFailure("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String json = new String(responseBody, "UTF-8");
                    LOGUtils.LOGE("/getUserByUsername " + json);
                    // Same envelope as getUriUserBooid: BaseRes.data carries the AES cipher text
                    // of the user JSON.
                    String data = JSONUtils.fromJson(json, BaseRes.class).getData();
                    data = KeyAes.decode("YOUR_AES_KEY", data);
                    LOGUtils.LOGE("解密后 get user by UserByUsername " + data);

                    JSONObject mJson = new JSONObject(data);
                    String nickname = "";
                    String username = "";
                    String booid = "";
                    String avatar = "";
                    boolean inMyContacts = false;
                    boolean beInContacts = false;
                    // Defaults to true when the server omits the flag, unlike the other booleans,
                    // which default to false.
                    boolean is_inactive = true;
                    if (!mJson.isNull("is_inactive")) {
                        is_inactive = mJson.getBoolean("is_inactive");
                    }
                    if (!mJson.isNull("inMyContacts")) {
                        inMyContacts = mJson.getBoolean("inMyContacts");
                    }
                    if (!mJson.isNull("beInContacts")) {
                        beInContacts = mJson.getBoolean("beInContacts");
                    }
                    if (!mJson.isNull("nickname")) {
                        nickname = mJson.getString("nickname");
                    }
                    if (!mJson.isNull("username")) {
                        username = mJson.getString("username");
                    }
                    if (!mJson.isNull("booid")) {
                        booid = mJson.getString("booid");
                    }
                    if (!mJson.isNull("avatar")) {
                        avatar = mJson.getString("avatar");
                    }
                    if (!mJson.isNull("birthday")) {
                        mJson.getString("birthday");
                    }
                    boolean isFollowed = false;
                    boolean isFollower = false;
                    boolean isDeleted = false;
                    boolean isFriend = false;
                    if (!mJson.isNull("isFollowed")) {
                        isFollowed = mJson.getBoolean("isFollowed");
                    }
                    if (!mJson.isNull("isFollower")) {
                        isFollower = mJson.getBoolean("isFollower");
                    }
                    if (!mJson.isNull("isDeleted")) {
                        isDeleted = mJson.getBoolean("isDeleted");
                    }
                    if (!mJson.isNull("isBeDeleted")) {
                        mJson.getBoolean("isBeDeleted");
                    }
                    if (!mJson.isNull("isFriend")) {
                        isFriend = mJson.getBoolean("isFriend");
                    }

                    InviteMessage msg = new InviteMessage();
                    msg.setFrom(username);
                    msg.setIs_active(is_inactive);
                    msg.setTime(System.currentTimeMillis());
                    msg.setReason("");
                    msg.setUsername(username);
                    msg.setBooid(booid);
                    msg.setBeInContacts(beInContacts);
                    msg.setInMyContacts(inMyContacts);
                    msg.setNickname(nickname);
                    msg.setAvatar(avatar);
                    // Status precedence differs from getUriUserBooid. isFriend gives ADDED,
                    // isFollowed gives VERIFYING, isFollower with isDeleted gives READD,
                    // isFollower alone gives ACCEPT, otherwise ADD. Example: isFriend false,
                    // isFollowed false, isFollower true, isDeleted true yields READD.
                    if (isFriend) {
                        msg.setStatus(InviteMessage.InviteMesageStatus.ADDED);
                    } else if (isFollowed) {
                        msg.setStatus(InviteMessage.InviteMesageStatus.VERIFYING);
                    } else if (isFollower) {
                        if (isDeleted) {
                            msg.setStatus(InviteMessage.InviteMesageStatus.READD);
                        } else {
                            msg.setStatus(InviteMessage.InviteMesageStatus.ACCEPT);
                        }
                    } else {
                        msg.setStatus(InviteMessage.InviteMesageStatus.ADD);
                    }

                    // The database write runs on the thread delivering the HTTP callback, before
                    // the listener is called, so the stored row is already updated when onSuccess
                    // fires.
                    if (isDead) {
                        ContentValues values = new ContentValues();
                        // The value read from is_inactive is what gets stored in the is_active
                        // column: true stores 1, false stores 0. The same value is passed to
                        // setIs_active above.
                        if (is_inactive) {
                            values.put("is_active", 1);
                        } else {
                            values.put("is_active", 0);
                        }
                        BoomDBManager.getInstance(context).updateMessageUserName(username, values);
                    }

                    // Exceptions from parsing or the database update are caught below, and then no
                    // callback is made.
                    if (onUserByUsernameListener != null) {
                        onUserByUsernameListener.onSuccess(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Logs the device out on the server. The listener's int codes: 1 when the response was
     * decoded, 2 when handling the success response threw, 8 after any HTTP failure. error() is
     * used only when the device is offline, so once a request is sent the listener always ends in
     * onSuccess with one of those codes.
     */
    public void getLoginOut(final Context context, OnLoginOutListListener mOnLoginOutListListener) {
        onLoginOutListener = mOnLoginOutListListener;
        if (!isNetworkConnected(context)) {
            if (onLoginOutListener != null) {
                onLoginOutListener.error();
            }
            return;
        }

        // The device identifier is the only field sent, encrypted and wrapped as {"data": cipher}.
        String identifier = PreferenceManager.getInstance().getMyIdentifier();
        String json = "{ \"did\":" + jsonString(identifier) + " }";
        LOGUtils.LOGE("before  /logout   " + json);

        JSONObject mJSONObject = new JSONObject();
        String data = KeyAes.encode("YOUR_AES_KEY", json);
        try {
            mJSONObject.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // No onStart is forwarded, so the caller learns nothing until the request ends.
        HttpUtil.post(context, NetworkManager.Uri_Logout, mJSONObject.toString(), new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFailure(int errorNo, Header[] heards, byte[] responseBody, Throwable error) {
                LOGUtils.LOGE("/logout  onFailure " + errorNo);
                try {
                    if (mTokenCallBack != null) {
                        mTokenCallBack.onToken(errorNo);
                    }
                    // On this path the error body is parsed as ErrorRes instead of being shown as
                    // a tip.
                    if (responseBody != null) {
                        try {
                            String json = new String(responseBody, "UTF-8");
                            // A body without a code makes code null; the contains call then throws
                            // NullPointerException, which is caught just below, so no broadcast is
                            // sent.
                            ErrorRes mErrorRes = JSONUtils.fromJson(json, ErrorRes.class);
                            String code = mErrorRes.getCode();
                            String message = mErrorRes.getMessage();
                            // an invalid session on the server kicks the user out
                            if (code.contains("TokenError") || code.contains("AuthError")) {
                                FlurryManagement.getInstance(context).addFlurryEvent("kik_out", "why", "server_401");
                                Intent intent = new Intent("connection_conflict");
                                intent.putExtra("type", 2);
                                context.sendBroadcast(intent);
                            }
                            LOGUtils.LOGE("错误数据  Error code : " + code + "\n/Error message : " + message);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                    if (error != null) {
                        ErrorStringUtils.showTip(context, error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached after every HTTP failure, whatever happened inside the try blocks above,
                // so logout completes on the client even when the server call fails.
                if (onLoginOutListener != null) {
                    onLoginOutListener.onSuccess(8);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String json = new String(responseBody, "UTF-8");
                    LOGUtils.LOGE("/logout " + json);
                    // The decrypted data is only logged; success does not depend on its content.
                    BaseRes mUserDataRes = JSONUtils.fromJson(json, BaseRes.class);
                    String data = mUserDataRes.getData();
                    data = KeyAes.decode("YOUR_AES_KEY", data);
                    LOGUtils.LOGE("解密后  /logout   " + data);
                    if (onLoginOutListener != null) {
                        onLoginOutListener.onSuccess(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while decoding or decrypting the success response still counts
                    // as logged out, reported with code 2.
                    if (onLoginOutListener != null) {
                        onLoginOutListener.onSuccess(2);
                    }
                }
            }
        });
    }


    /**
     * Listener fields like this one hold the most recent listener for their operation, and the
     * matching interface follows each field.
     */
    private OnCreateGroupListener onCreateGroupListener;

    public interface OnCreateGroupListener {
        void onStart();

        void onFailure(String data);

        void onSuccess(String json);
    }

    private OnGroupMumbersListener onGroupMumbersListener;
    /**
     * The key/value map of phone numbers and counts from the last getPhoneCount response.
     * getPhoneCount's worker thread reads it through this field.
     */
    private JSONObject phoneCountsJson = null;

    public interface OnGroupMumbersListener {
        void onStart();

        void onFailure(String data);

        void onSuccess(String json);
    }

    private OnGroupDelMumbersListener onGroupDelMumbersListener;

    public interface OnGroupDelMumbersListener {
        void onStart();

        void onFailure(String data);

        void onSuccess(String json);
    }

    private OnGroupChengeOwnerListener onGroupChengeOwnerListener;

    public interface OnGroupChengeOwnerListener {
        void onStart();

        void onFailure(String data);

        void onSuccess(String json);
    }

    private OnGroupAddMumbersListener onGroupAddMumbersListener;

    public interface OnGroupAddMumbersListener {
        void onStart();

        void onFailure(String data);

        void onSuccess(String imidString, String groupInfo, ArrayList<String> invitee);
    }

    private OnGroupSetGroupInfoListener onGroupSetGroupInfoListener;

    public interface OnGroupSetGroupInfoListener {
        void onStart();

        void onFailure(String data);

        void onSuccess(GroupInfo mGroupInfo);
    }

    private OnGroupGetGroupInfoListener onGroupGetGroupInfoListener;

    public interface OnGroupGetGroupInfoListener {
        void onStart();

        void onFailure(String data);

        void onSuccess(String json);
    }

    /**
     * allList, allCont and indexsss below hold shared state for saveContactList and the
     * uploadQuanZhong paging chain.
     */
    private OnBOOFBackListListener onBfBackListListener;
    /**
     * saveContactList removes from this list every entry whose contact name and phone both equal
     * those of an already stored local contact; null entries are skipped.
     */
    private List<LocalContactsInfo> allList = null;
    /**
     * Number of pages still to send in the current uploadQuanZhong chain. It starts at the page
     * count and drops by one after each page's response until it reaches 1.
     */
    private int allCont = 0;
    /**
     * 1-based index of the page being sent by uploadQuanZhongNet; it goes up by one each time the
     * chain moves on.
     */
    private int indexsss = 0;

    public interface OnBOOFBackListListener {
        void onStart(String data);

        void onFailure(String data, String data1);

        void onSuccess(String data, String data1);
    }

    /**
     * Writes the fixed booid and nickname constants from WopConstant into the contact row keyed by
     * WopConstant.sendboofimaly. The nickname constant fills both nickname and my_booname. It uses
     * FriendsSdkHelper's application context, so no caller context is needed, and any database
     * error is printed and ignored.
     */
    public void uploadDate() {
        try {
            ContentValues values1 = new ContentValues();
            values1.put("booid", WopConstant.sendboofimaly);
            values1.put("nickname", WopConstant.boofimalyNickName);
            values1.put("my_booname", WopConstant.boofimalyNickName);
            // updateContact targets the row whose key is the same constant written into the booid
            // column.
            BoomDBManager.getInstance(FriendsSdkHelper.applicationContext)
                    .updateContact(WopConstant.sendboofimaly, values1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnFRSBackListListener {
        void onStart();

        void onFailure(String data);

        void onSuccess(String json);
    }

    private OnUPBackListListener onUPBackListListener;

    public interface OnUPBackListListener {
        void onStart();

        void onFailure(String data);

        void onSuccess(String json);
    }

    private OnRUSBackListListener onRUSBackListListener;

    public interface OnRUSBackListListener {
        void onStart();

        void onFailure(String data);

        void onSuccess(String json);
    }

    private OnPCBackListListener onPCBackListListener;

    public interface OnPCBackListListener {
        void onStart();

        void onFailure(String data);

        void onSuccess(String json);
    }

    private OnRRBackListListener onRRBackListListener;

    public interface OnRRBackListListener {
        void onStart();

        void onFailure(String data);

        void onSuccess(String json);
    }

    private OnUCBackListListener onUCBackListListener;

    public interface OnUCBackListListener {
        void onStart();

        void onFailure(String data);

        void onSuccess(String json);
    }

    private OnICBackListListener onICBackListListener;

    public interface OnICBackListListener {
        void onStart();

        void onFailure(String data);

        void onSuccess(String json);
    }

    private OnFRBackListListener onFRBackListListener;

    public interface OnFRBackListListener {
        void onStart();

        void onFailure(String data);

        void onSuccess(String json);
    }

    private OnRFBackListListener onRFBackListListener;

    public interface OnRFBackListListener {
        void onStart();

        void onFailure(String data);

        void onSuccess(String json);
    }

    private OnRegisterDigitsSyncListener onRegisterDigitsSyncListener;

    public interface OnRegisterDigitsSyncListener {
        void onFailure(String data);

        void onSuccess(String json);
    }

    private OnRegisterUserCheckListener onRegisterUserCheckListener;

    public interface OnRegisterUserCheckListener {
        void onFailure(String data);

        void onSuccess(String json);
    }


    /**
     * Asks the server whether the phone, mcc, username and email in the request can be used for
     * registration. This is a GET whose raw response goes to onSuccess; no token callback is made.
     * The listener gets "" when offline, on HTTP failure, or when decoding the response throws.
     */
    public void registerUserCheck(Context context, RegisterUserCheckReq mRegisterUserCheckReq, OnRegisterUserCheckListener mOnRegisterUserCheckListener) {
        onRegisterUserCheckListener = mOnRegisterUserCheckListener;
        if (!isNetworkConnected(context)) {
            if (onRegisterUserCheckListener != null) {
                onRegisterUserCheckListener.onFailure("");
            }
            return;
        }

        // Parameters are joined with "&&" and not URL encoded; a null field is concatenated as the
        // text null. Example: phone 5550100, mcc 1 and empty username and email give
        // "?phone=5550100&&mcc=1&&username=&&email=".
        String json = "?phone=" + mRegisterUserCheckReq.getPhone()
                + "&&mcc=" + mRegisterUserCheckReq.getMcc()
                + "&&username=" + mRegisterUserCheckReq.getUsername()
                + "&&email=" + mRegisterUserCheckReq.getEmail();
        HttpUtil.get(NetworkManager.Uri_USER_CHECK + json, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFailure(int errorNo, Header[] heards, byte[] responseBody, Throwable error) {
                LOGUtils.LOGE("注册时检测手机号邮箱是否可以注册 onFailure " + errorNo);
                try {
                    // Tips are shown but the token callback is not invoked for this request.
                    if (responseBody != null) {
                        ErrorStringUtils.showTip(context, responseBody);
                    }
                    if (error != null) {
                        ErrorStringUtils.showTip(context, error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (onRegisterUserCheckListener != null) {
                        onRegisterUserCheckListener.onFailure("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The response is not parsed; the caller reads availability from the raw JSON.
                try {
                    String json = new String(responseBody, "UTF-8");
                    if (onRegisterUserCheckListener != null) {
                        onRegisterUserCheckListener.onSuccess(json);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (onRegisterUserCheckListener != null) {
                        onRegisterUserCheckListener.onFailure("");
                    }
                }

            }
        });
    }


    /**
     * Registers or syncs a phone number with its country code. The JSON is AES-encrypted and
     * wrapped as {"data": cipher}. Success passes the raw response; every failure path passes "".
     */
    public void registerDigitsSync(final Context context, String phone, String mcc, OnRegisterDigitsSyncListener mOnRegisterDigitsSyncListener) {
        onRegisterDigitsSyncListener = mOnRegisterDigitsSyncListener;
        if (!isNetworkConnected(context)) {
            if (onRegisterDigitsSyncListener != null) {
                onRegisterDigitsSyncListener.onFailure("");
            }
            return;
        }
        // phone is quoted, but mcc is inserted as is, so it must be numeric text. Example: mcc "1"
        // produces "mcc": 1 in the body.
        String json = "{\n" +
                "\"phone\": " + jsonString(phone) + ",\n" +
                "    \"mcc\": " + mcc + "}";
        LOGUtils.LOGE("before  /registerDigitsSync   " + json);

        JSONObject mJSONObject = new JSONObject();
        String data = KeyAes.encode("YOUR_AES_KEY", json);
        try {
            mJSONObject.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // No token callback on failure for this request, matching registerUserCheck.
        HttpUtil.post(context, NetworkManager.Uri_digitsSync, mJSONObject.toString(), new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFailure(int errorNo, Header[] heards, byte[] responseBody, Throwable error) {
                LOGUtils.LOGE("  onFailure " + errorNo);
                try {
                    if (responseBody != null) {
                        ErrorStringUtils.showTip(context, responseBody);
                    }
                    if (error != null) {
                        ErrorStringUtils.showTip(context, error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                LOGUtils.LOGE("registerDigitsSync onFailure " + error);

                try {
                    if (onRegisterDigitsSyncListener != null) {
                        onRegisterDigitsSyncListener.onFailure("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String json = new String(responseBody, "UTF-8");
                    LOGUtils.LOGE("after  /registerDigitsSync   " + json);

                    if (onRegisterDigitsSyncListener != null) {
                        onRegisterDigitsSyncListener.onSuccess(json);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (onRegisterDigitsSyncListener != null) {
                        onRegisterDigitsSyncListener.onFailure("");
                    }
                }

            }
        });
    }



    /**
     * Sends a follow or friend-request acceptance for the user named in mFollow. The JSON carries
     * otherusername and msg, is AES-encrypted and is posted as {"data": cipher}. The listener gets
     * onSuccess("") after a decoded response and onFailure("") otherwise.
     */
    public void relationshipFollow(Context context, Follow mFollow, OnRFBackListListener mOnRFBackListListener) {
        onRFBackListListener = mOnRFBackListListener;
        if (!isNetworkConnected(context)) {
            if (onRFBackListListener != null) {
                onRFBackListListener.onFailure("");
            }
            return;
        }
        // A space is prepended to the message before quoting. Example: msg "hi" is sent as " hi",
        // and a null msg is sent as " null".
        String json = "{\"otherusername\": " + jsonString(mFollow.getUsername())
                + ",\"msg\": " + jsonString(" " + mFollow.getMsg()) + "}";

        JSONObject mJSONObject = new JSONObject();
        String data = KeyAes.encode("YOUR_AES_KEY", json);
        try {
            mJSONObject.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.post(context, NetworkManager.Uri_relationship_follow, mJSONObject.toString(), new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFailure(int errorNo, Header[] heards, byte[] responseBody, Throwable error) {
                LOGUtils.LOGE("/ 关系:关注／加好友/接受好友请求  onFailure " + errorNo);
                try {
                    if (mTokenCallBack != null) {
                        mTokenCallBack.onToken(errorNo);
                    }
                    if (responseBody != null) {
                        ErrorStringUtils.showTip(context, responseBody);
                    }
                    if (error != null) {
                        ErrorStringUtils.showTip(context, error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (onRFBackListListener != null) {
                        onRFBackListListener.onFailure("");
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String json = new String(responseBody, "UTF-8");
                    LOGUtils.LOGE("/ 关系:关注／加好友/接受好友请求 " + json);
                    if (onRFBackListListener != null) {
                        // The server response is only logged; the listener receives an empty
                        // string.
                        onRFBackListListener.onSuccess("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }


    /**
     * Declared here for the friend-request listener type; friendRequest itself reports through
     * onFRBackListListener.
     */
    private OnFRSBackListListener onFRSBackListListener;

    /**
     * Sends a friend request with the target username, message, the caller's friend type string
     * and the requester's display name. The body is AES-encrypted and wrapped. Like
     * relationshipFollow, success and failure both reach the listener with "".
     */
    public void friendRequest(Context context, Follow mFollow, String type, OnFRBackListListener mOnFRBackListListener) {
        onFRBackListListener = mOnFRBackListListener;
        if (!isNetworkConnected(context)) {
            if (onFRBackListListener != null) {
                onFRBackListListener.onFailure("");
            }
            return;
        }
        // All four values go through jsonString, so nulls become the quoted text "null" rather
        // than being left out.
        String json = "{\"otherusername\":" + jsonString(mFollow.getUsername())
                + ",\"msg\":" + jsonString(mFollow.getMsg())
                + ",\"friendtype\":" + jsonString(type)
                + ",\"requestName\": " + jsonString(mFollow.getRequestName()) + "}";

        LOGUtils.LOGE("/请求好友  befare = " + json);

        JSONObject mJSONObject = new JSONObject();
        String data = KeyAes.encode("YOUR_AES_KEY", json);
        try {
            mJSONObject.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.post(context, NetworkManager.Uri_friendRequest, mJSONObject.toString(), new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFailure(int errorNo, Header[] heards, byte[] responseBody, Throwable error) {
                LOGUtils.LOGE("/" + "请求好友" + "  onFailure " + errorNo);
                try {
                    if (mTokenCallBack != null) {
                        mTokenCallBack.onToken(errorNo);
                    }
                    if (responseBody != null) {
                        ErrorStringUtils.showTip(context, responseBody);
                    }
                    if (error != null) {
                        ErrorStringUtils.showTip(context, error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (onFRBackListListener != null) {
                        onFRBackListListener.onFailure("");
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String json = new String(responseBody, "UTF-8");

                    LOGUtils.LOGE("/" + "请求好友" + " " + json);
                    if (onFRBackListListener != null) {
                        // The response body is only logged.
                        onFRBackListListener.onSuccess("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }


    /**
     * Downloads the user's matched contacts and merges them into the local message table. Entries
     * that match a stored username update that row; the rest are stored as new contact-friend
     * messages. When i is non-zero, an extra InviteUtil pass also refreshes the friend-camera
     * state. The listener's onSuccess("") is posted to the main thread after the work is done, or
     * at once when the list is empty.
     */
    public void importContacts(final Context context, final int i, OnICBackListListener mOnICBackListListener) {
        onICBackListListener = mOnICBackListListener;
        if (!isNetworkConnected(context)) {
            if (onICBackListListener != null) {
                onICBackListListener.onFailure("");
            }
            return;
        }
        LOGUtils.LOGE("/importContacts 上行");
        // A plain GET, with no body and no encryption on the request.
        HttpUtil.get(NetworkManager.Uri_relationship_contacts_import, new AsyncHttpResponseHandler() {
            // Hold the parsed list and its working length for the merge thread started in
            // onSuccess.
            private ArrayList<InviteMessage> mEaseUserList;
            private int size = 0;

            // Runs on the main looper, so the final broadcast and the listener's onSuccess happen
            // on the UI thread, even though the merge runs on a worker thread.
            Handler handler = new Handler(context.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // The contact-apply broadcast is sent only when the stored friend-camera state
                    // is non-zero, for example -1 after the InviteUtil pass marks new matches.
                    int state = PreferenceManager.getInstance().getMyFriendCameraNewState();
                    if (state != 0) {
                        context.sendBroadcast(new Intent("action_contact_apply"));
                    }
                    if (onICBackListListener != null) {
                        onICBackListListener.onSuccess("");
                    }
                }
            };

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFailure(int errorNo, Header[] heards, byte[] responseBody, Throwable error) {
                LOGUtils.LOGE("/importContacts " + " onFailure " + errorNo);
                try {
                    if (mTokenCallBack != null) {
                        mTokenCallBack.onToken(errorNo);
                    }
                    if (responseBody != null) {
                        ErrorStringUtils.showTip(context, responseBody);
                    }
                    if (error != null) {
                        ErrorStringUtils.showTip(context, error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (onICBackListListener != null) {
                        onICBackListListener.onFailure("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String json = new String(responseBody, "UTF-8");
                    LOGUtils.LOGE("/importContacts " + json);

                    // ImportContactsRes.getData yields InviteMessage entries; this response is not
                    // decrypted, unlike the user lookups.
                    ImportContactsRes mUserDataRes = JSONUtils.fromJson(json, ImportContactsRes.class);
                    mEaseUserList = mUserDataRes.getData();
                    size = mEaseUserList.size();
                    LOGUtils.LOGE("/importContacts size = " + size);

                    // An empty list skips the worker thread and goes straight to the main-thread
                    // completion.
                    if (size > 0) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // entries already stored locally are updated in place and dropped from the new list
                                List<InviteMessage> msgsList = BoomDBManager.getInstance(context).getMessagesListAll();
                                // When the local table is empty, the matching loop is skipped and
                                // every downloaded entry is treated as new.
                                int sizeDb = msgsList.size();
                                if (sizeDb > 0) {
                                    for (int i = 0; i < size; i++) {
                                        InviteMessage msg = mEaseUserList.get(i);

                                        for (int j = 0; j < sizeDb; j++) {
                                            String username = msgsList.get(j).getUsername();
                                            String booid = msgsList.get(j).getBooid();
                                            // Matching is by username, but the update is keyed by
                                            // the stored row's booid. A stored row with a null
                                            // username would throw here and end the thread before
                                            // the completion message is posted.
                                            if (username.equals(msg.getUsername())) {
                                                ContentValues values1 = new ContentValues();
                                                values1.put("phone", msg.getPhone());
                                                values1.put("contactName", msg.getContactName());
                                                values1.put("inMyContacts", msg.isInMyContacts() ? 1 : 0);
                                                values1.put("beInContacts", msg.isBeInContacts() ? 1 : 0);
                                                values1.put("isDeleted", msg.isDeleted() ? 1 : 0);
                                                // where_friend 1 marks the row as coming from the
                                                // contacts import; new rows get the same value
                                                // below.
                                                values1.put("where_friend", 1);
                                                BoomDBManager.getInstance(context).updateMessageBooid(booid, values1);

                                                // Removing index i shifts the next entry into
                                                // position i, so i is stepped back to avoid skipping
                                                // it. The matched stored row is removed so it cannot
                                                // match a second time. Example: new [A, B] and
                                                // stored [B]: at i=0 A finds no match; at i=1 B
                                                // matches, both lists shrink, size becomes 1, i
                                                // returns to 0, then the loop's ++ makes it 1 and
                                                // the loop ends.
                                                mEaseUserList.remove(i);
                                                msgsList.remove(j);
                                                size--;
                                                sizeDb--;
                                                i--;
                                                j--;
                                                break;
                                            }
                                        }
                                    }
                                }

                                // What remains are contacts with no stored message; each is saved
                                // as a new row.
                                int sizeList = mEaseUserList.size();
                                if (sizeList > 0) {
                                    for (InviteMessage msg : mEaseUserList) {
                                        boolean isFriend = msg.isFriend();
                                        boolean isDeleted = msg.isDeleted();
                                        boolean inMyContacts = msg.isInMyContacts();
                                        boolean beInContacts = msg.isBeInContacts();
                                        boolean isFollowed = msg.isFollowed();
                                        boolean isFollower = msg.isFollower();
                                        boolean isBeDeleted = msg.isBeDeleted();

                                        // The three branches reduce to one test: ACCEPT exactly
                                        // when isFollower is true, otherwise ADD, whatever
                                        // isFollowed is.
                                        if (!isFollowed && !isFollower) {
                                            msg.setStatus(InviteMessage.InviteMesageStatus.ADD);
                                        } else if (isFollowed && !isFollower) {
                                            msg.setStatus(InviteMessage.InviteMesageStatus.ADD);
                                        } else {
                                            msg.setStatus(InviteMessage.InviteMesageStatus.ACCEPT);

                                        }

                                        msg.setInMyContacts(inMyContacts);
                                        msg.setBeInContacts(beInContacts);
                                        msg.setFriend(isFriend);
                                        msg.setDeleted(isDeleted);
                                        msg.setBeDeleted(isBeDeleted);
                                        msg.setTime(System.currentTimeMillis());

                                        // Keyword tiers, first match wins. 1 when the contact name
                                        // contains "bestie", 2 for "friend", 3 for
                                        // honey/sweet/love or the exact names Beautiful, GF or BF.
                                        // 4 is for destiny/sister/brother/twin or exactly Chap,
                                        // Bro or Sis, and 5 for everything else. The contains
                                        // tests ignore case; the exact-name tests do not. Example:
                                        // "My Best Friend" contains "friend" but not "bestie", so
                                        // it gets 2.
                                        if (msg.getContactName().toLowerCase().contains("bestie".toLowerCase())) {
                                            msg.setI_index_of_recommendation_word(1);
                                        } else if (msg.getContactName().toLowerCase().contains("friend".toLowerCase())) {
                                            msg.setI_index_of_recommendation_word(2);
                                        } else if (msg.getContactName().toLowerCase().contains("Honey".toLowerCase())
                                                || msg.getContactName().toLowerCase().contains("Sweet".toLowerCase())
                                                || msg.getContactName().toLowerCase().contains("love".toLowerCase())
                                                || msg.getContactName().equals("Beautiful")
                                                || msg.getContactName().equals("GF")
                                                || msg.getContactName().equals("BF")) {
                                            // Tier 3 is tested before tier 4, so "Twin Honey" gets
                                            // 3.
                                            msg.setI_index_of_recommendation_word(3);
                                        } else if (msg.getContactName().toLowerCase().contains("Destiny".toLowerCase())
                                                || msg.getContactName().toLowerCase().contains("Sister".toLowerCase())
                                                || msg.getContactName().toLowerCase().contains("Brother".toLowerCase())
                                                || msg.getContactName().toLowerCase().contains("Twin".toLowerCase())
                                                || msg.getContactName().equals("Chap")
                                                || msg.getContactName().equals("Bro")
                                                || msg.getContactName().equals("Sis")) {
                                            msg.setI_index_of_recommendation_word(4);
                                        } else {
                                            msg.setI_index_of_recommendation_word(5);
                                        }
                                        // The flags set from here down are local bookkeeping
                                        // columns written with saveMessage; they do not come from
                                        // the server.
                                        msg.setFrist_open(1);
                                        // Counts one user_relations event for each stored entry
                                        // whose isPushed value, as received, is 0; the field is
                                        // forced to 0 right after, so the test must stay before
                                        // that line.
                                        if (msg.getIsPushed() == 0) {
                                            FlurryManagement.getInstance(context).addFlurryEvent("user_relations", "user_relations", "all_match_count");
                                        }
                                        // Every newly saved imported entry starts with isPushed 0.
                                        msg.setIsPushed(0);
                                        msg.setWhere_friend(1);
                                        msg.setTime(System.currentTimeMillis());
                                        msg.setIs_contact_friend(1);
                                        msg.setMsg_time(System.currentTimeMillis() + "");
                                        BoomDBManager.getInstance(context).saveMessage(msg);
                                    }

                                    // Created on the worker thread but bound to the main looper,
                                    // so the change broadcast is sent from the UI thread once all
                                    // saves above have run.
                                    Handler handlerdd = new Handler(context.getMainLooper()) {
                                        @Override
                                        public void handleMessage(Message msg) {
                                            context.sendBroadcast(new Intent("action_contact_changed"));
                                        }
                                    };
                                    handlerdd.sendEmptyMessage(0);
                                }

                                // This i is the method's int parameter; the loop counters declared
                                // earlier are out of scope here.
                                if (i != 0) {
                                    InviteUtil.getInstance().getBooContactList6(context, new InviteUtil.OnBackList6Listener() {
                                        @Override
                                        public void onBack(List<InviteMessage> json) {
                                            int CameraNewState = PreferenceManager.getInstance().getMyFriendCameraNewState();
                                            // An empty result clears the state to 0. A non-empty
                                            // result turns a cleared state into -1 and leaves any
                                            // other value as it was. Example: state 0 and two
                                            // results give -1, while state 3 and two results stay
                                            // 3.
                                            if (json.size() == 0) {
                                                PreferenceManager.getInstance().setMyFriendCameraNewState(0);
                                            } else if (CameraNewState == 0) {
                                                PreferenceManager.getInstance().setMyFriendCameraNewState(-1);
                                            }

                                            LOGUtils.LOGE("登录显示 匹配 " + PreferenceManager.getInstance().getMyFriendCameraNewState());

                                            Intent intent2 = new Intent("action_contact_apply");
                                            intent2.putExtra("time", "1000");
                                            intent2.putExtra("imid", "");
                                            context.sendBroadcast(intent2);
                                        }
                                    });
                                }

                                // Sent after the InviteUtil call is started; the shown code does
                                // not make it wait for that callback.
                                handler.sendEmptyMessage(0);
                            }
                        }).start();
                    } else {
                        // With no contacts, completion goes straight to the main-thread handler
                        // without touching the database.
                        handler.sendEmptyMessage(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sets the remark name shown for a user. The body is plain, unencrypted JSON. Success passes
     * the raw response, and HTTP failure passes "".
     */
    public void relationshipRemark(final Context context, final String username, String remarkname, OnRRBackListListener mOnRRBackListListener) {
        onRRBackListListener = mOnRRBackListListener;
        // Offline, this returns without calling the listener.
        if (!isNetworkConnected(context)) {
            return;
        }
        String json = "{\"username\":" + jsonString(username)
                + ",\"remarkname\":" + jsonString(remarkname) + "}";
        LOGUtils.LOGE("/relationshipRemark 上传 数据  " + json);
        // Unlike the relationship follow calls, this body is posted in clear JSON.
        HttpUtil.post(context, NetworkManager.Uri_relationship_remark, json.toString(), new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFailure(int errorNo, Header[] heards, byte[] responseBody, Throwable error) {
                LOGUtils.LOGE("/relationshipRemark " + " onFailure " + errorNo);
                try {
                    if (mTokenCallBack != null) {
                        mTokenCallBack.onToken(errorNo);
                    }
                    if (responseBody != null) {
                        ErrorStringUtils.showTip(context, responseBody);
                    }
                    if (error != null) {
                        ErrorStringUtils.showTip(context, error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (onRRBackListListener != null) {
                        onRRBackListListener.onFailure("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String json = new String(responseBody, "UTF-8");
                    LOGUtils.LOGE("/relationshipRemark " + json);
                    if (onRRBackListListener != null) {
                        onRRBackListListener.onSuccess(json);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Unfollows the user in easeUser. The AES-wrapped body carries only the other username. On
     * success the listener receives easeUser's booid, so the caller can drop that contact locally.
     * Offline, it returns without any callback.
     */
    public void relationshipUnfollow(final Context context, final EaseUser easeUser, OnRUSBackListListener mOnRUSBackListListener) {
        onRUSBackListListener = mOnRUSBackListListener;
        if (!isNetworkConnected(context)) {
            return;
        }
        String json = "{\"otherusername\":" + jsonString(easeUser.getUsername()) + "}";
        LOGUtils.LOGE("/relationshipUnfollow 上传 数据  " + json);

        // Same {"data": cipher} wrapper as the other encrypted requests.
        JSONObject mJSONObject = new JSONObject();
        String data = KeyAes.encode("YOUR_AES_KEY", json);
        try {
            mJSONObject.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.post(context, NetworkManager.Uri_relationship_unfollow, mJSONObject.toString(), new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFailure(int errorNo, Header[] heards, byte[] responseBody, Throwable error) {
                try {
                    if (mTokenCallBack != null) {
                        mTokenCallBack.onToken(errorNo);
                    }
                    LOGUtils.LOGE("  onFailure " + errorNo);
                    if (responseBody != null) {
                        ErrorStringUtils.showTip(context, responseBody);
                    }
                    if (error != null) {
                        ErrorStringUtils.showTip(context, error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LOGUtils.LOGE("/relationshipUnfollow  onFailure " + error);
                try {
                    if (onRUSBackListListener != null) {
                        onRUSBackListListener.onFailure("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String json = new String(responseBody, "UTF-8");
                    LOGUtils.LOGE("/relationshipUnfollow " + json);

                    // Both branches only log, so the contact flags do not change what the listener
                    // receives; every decoded success ends with the booid callback below.
                    if (easeUser.isInMyContacts() && easeUser.isBeInContacts()) {

                        LOGUtils.LOGE("/relationshipUnfollow 互为好友发透传消息 " + json);

                        easeUser.getBooid();

                    } else if (!easeUser.isBeInContacts()) {

                        LOGUtils.LOGE("/relationshipUnfollow 对方把你已经删除，直接删除IM好友 " + json);


                    }

                    // Passes the booid from the caller's EaseUser, not a value from the response.
                    if (onRUSBackListListener != null) {
                        onRUSBackListListener.onSuccess(easeUser.getBooid());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Uploads a batch of phone-book contacts. The list is serialized with JSONUtils, wrapped as
     * {"contacts": [...]}, then encrypted and posted as {"data": cipher}. Offline, it returns
     * without a callback. Success passes the raw response and failure passes "".
     */
    public void uploadContacts(final Context context, ArrayList<UploadContactsReq> uploadContactsReqList, OnUCBackListListener mOnUCBackListListener) {
        onUCBackListListener = mOnUCBackListListener;
        if (!isNetworkConnected(context)) {
            return;
        }

        // Array elements take their field names from UploadContactsReq as JSONUtils serializes it.
        String json = JSONUtils.toJson(uploadContactsReqList);

        JSONObject mJSONObject = new JSONObject();
        // The contacts array is nested under a key before encryption, so the server receives one
        // object, not a bare array.
        json = "{\"contacts\":" + json + "}";
        LOGUtils.LOGE("/uploadContacts 上传数据  " + json);

        String data = KeyAes.encode("YOUR_AES_KEY", json);
        try {
            mJSONObject.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.post(context, NetworkManager.Uri_relationship_contacts_upload, mJSONObject.toString(), new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFailure(int errorNo, Header[] heards, byte[] responseBody, Throwable error) {
                try {
                    if (mTokenCallBack != null) {
                        mTokenCallBack.onToken(errorNo);
                    }
                    LOGUtils.LOGE("  onFailure " + errorNo);
                    if (responseBody != null) {
                        ErrorStringUtils.showTip(context, responseBody);
                    }
                    if (error != null) {
                        ErrorStringUtils.showTip(context, error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LOGUtils.LOGE("/uploadContacts onFailure " + error);
                try {
                    if (onUCBackListListener != null) {
                        onUCBackListListener.onFailure("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String json = new String(responseBody, "UTF-8");

                    LOGUtils.LOGE("/uploadContacts success " + json);
                    if (onUCBackListListener != null) {
                        onUCBackListListener.onSuccess(json);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * Decrypted text of the most recent getPhoneCount response, "" until the first one arrives.
     * The main-thread handler reads this field when it runs, and passes the value it holds then to
     * onSuccess.
     */
    private String PhoneCountJson = "";

    /**
     * Sends a list of phone numbers and gets back a relation count for each. Each count is stored
     * in the matching local contact's phone_relation_ount column on a worker thread, and the
     * decrypted response then goes to onSuccess on the main thread. Each number is sent as mcc
     * followed by phone. uploadQuanZhongNet calls this once for each page of up to 50 numbers.
     */
    public void getPhoneCount(final Context context, List<UploadContactsReq> UploadContactsReqList, OnPCBackListListener mOnPCBackListListener) {
        onPCBackListListener = mOnPCBackListListener;
        if (!isNetworkConnected(context)) {
            if (onPCBackListListener != null) {
                onPCBackListListener.onFailure("");
            }
            return;
        }

        String json = "";
        // The single-entry branch yields the same JSON the loop would build; an empty list gives
        // {"phoneList":[]}.
        if (UploadContactsReqList != null && UploadContactsReqList.size() == 1) {
            json = "{\"phoneList\":[" + jsonString(String.valueOf(UploadContactsReqList.get(0).getMcc()) + UploadContactsReqList.get(0).getPhone()) + "]}";
        } else {
            // Each entry becomes one quoted string of mcc and phone. Example: mcc 1 and phone
            // "5550100" give "15550100", and two entries are joined by a comma inside the
            // brackets.
            for (int i = 0; i < UploadContactsReqList.size(); i++) {
                if (json.equals("")) {
                    json = jsonString(String.valueOf(UploadContactsReqList.get(i).getMcc()) + UploadContactsReqList.get(i).getPhone());
                } else {
                    json += "," + jsonString(String.valueOf(UploadContactsReqList.get(i).getMcc()) + UploadContactsReqList.get(i).getPhone());
                }
            }
            json = "{\"phoneList\":[" + json + "]}";
        }

        LOGUtils.LOGE("/getPhoneCount 获取电话号码权重   " + json);

        String data = KeyAes.encode("YOUR_AES_KEY", json);

        JSONObject mJSONObject = new JSONObject();
        try {
            mJSONObject.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LOGUtils.LOGE("/getPhoneCount 获取电话号码权重 加密   " + mJSONObject.toString());


        HttpUtil.post(context, NetworkManager.Uri_relationship_phone_relation_count1, mJSONObject.toString(), new AsyncHttpResponseHandler() {
            // Bound to the main looper, so the listener's onSuccess runs on the UI thread after
            // the worker thread finishes its database writes.
            Handler handler = new Handler(context.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (onPCBackListListener != null) {
                        onPCBackListListener.onSuccess(PhoneCountJson);
                    }
                }
            };

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFailure(int errorNo, Header[] heards, byte[] responseBody, Throwable error) {
                LOGUtils.LOGE("/getPhoneCount 获取电话号码权重 onFailure " + errorNo);
                try {
                    if (mTokenCallBack != null) {
                        mTokenCallBack.onToken(errorNo);
                    }
                    if (responseBody != null) {
                        ErrorStringUtils.showTip(context, responseBody);
                    }
                    if (error != null) {
                        ErrorStringUtils.showTip(context, error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (onPCBackListListener != null) {
                        onPCBackListListener.onFailure("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String json = new String(responseBody, "UTF-8");
                    LOGUtils.LOGE("/getPhoneCount 获取电话号码权重 " + json);
                    // The response's "data" holds the AES cipher text; a missing data field leaves
                    // "", which is then decrypted.
                    JSONObject responseJson = new JSONObject(json);
                    String data = "";
                    if (!responseJson.isNull("data")) {
                        data = responseJson.getString("data");
                    }

                    // Stored in the field so the main-thread handler can pass it to the listener
                    // later.
                    PhoneCountJson = KeyAes.decode("YOUR_AES_KEY", data);

                    LOGUtils.LOGE("解密后  /getPhoneCount 获取电话号码权重   success " + PhoneCountJson);

                    // Any JSON or decryption error from here on is caught at the bottom of this
                    // method, and then the listener gets no callback.
                    JSONObject mJson = new JSONObject(PhoneCountJson);
                    String phoneCountList = "";
                    if (!mJson.isNull("phoneCountList")) {
                        phoneCountList = mJson.getString("phoneCountList");
                    }
                    // A missing or empty phoneCountList skips the database work and reports
                    // success with the decrypted text at once.
                    if (phoneCountList != null && !phoneCountList.equals("")) {
                        phoneCountsJson = new JSONObject(phoneCountList);
                        if (phoneCountsJson != null) {
                            // The database updates run off the HTTP callback thread; the success
                            // message is posted only after the loop ends or a JSONException stops
                            // it.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Iterator<String> itr = phoneCountsJson.keys();
                                        while (itr.hasNext()) {
                                            String key = itr.next();
                                            String value = phoneCountsJson.getString(key);

                                            String mccDefaultMcc = PreferenceManager.getInstance().getMccDefaultMcc();
                                            // The keys are full numbers as sent, mcc plus phone.
                                            // getMccFormat splits one back out using the stored
                                            // default mcc, so the local phone part can be matched
                                            // against saved contacts. Example: key "15550100"
                                            // should give back "5550100" when the mcc part is
                                            // recognised.
                                            MobileMcc mMobileMcc = PhoneUtil.getMccFormat(context, key, mccDefaultMcc);
                                            String phone = mMobileMcc.getPhone() + "";
                                            ContentValues values1 = new ContentValues();
                                            values1.put("phone_relation_ount", value);
                                            BoomDBManager.getInstance(context).updateLoacalContactsPhone(phone, values1);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    // Posted even after a JSONException, so a partly applied
                                    // update still reaches onSuccess.
                                    handler.sendEmptyMessage(0);
                                }
                            }).start();
                        } else {
                            handler.sendEmptyMessage(0);
                        }
                    } else {
                        handler.sendEmptyMessage(0);
                    }

                } catch (Exception e) {
                    // Parse or decrypt failures end here; no callback of either kind is made.
                    e.printStackTrace();
                }

            }
        });
    }



    private OnRefreshBackListListener onRefreshBackListListener;

    public interface OnRefreshBackListListener {
        void onStart();

        void onFailure(String data);

        void onSuccess(String json);
    }

    private OnBFMLBackListListener onBFMLBackListListener;

    public interface OnBFMLBackListListener {
        void onStart();

        void onFailure(String data);

        void onSuccess(String json);
    }

    private OnMyGtoupNumberBackListListener onMyGtoupNumberBackListListener;

    public interface OnMyGtoupNumberBackListListener {
        void onStart();

        void onFailure(String data);

        void onSuccess(String json);
    }

    private OnFacebookSyncBackListListener onFacebookSyncBackListListener;

    public interface OnFacebookSyncBackListListener {
        void onStart();

        void onFailure(String data);

        void onSuccess(String json);
    }

    private OnMyGtoupListBackListListener onMyGtoupListBackListListener;

    public interface OnMyGtoupListBackListListener {
        void onStart();

        void onFailure(String data);

        void onSuccess(String json);
    }

    private OnApiInitListListener onApiInitListListener;

    public interface OnApiInitListListener {
        void onFailure(String data);

        void onSuccess();
    }

    private OnRunAcceptIMListListener onRunAcceptIMListListener;

    public interface OnRunAcceptIMListListener {
        void onStart();

        void onFailure();

        void onSuccess();
    }

    private OnVerificationUserListListener onVerificationUserListListener;

    public interface OnVerificationUserListListener {
        void onStart();

        void onFailure(String data);

        void onSuccess(String json);
    }

    private OnProfileSetPhoneListListener onProfileSetPhoneListListener;

    public interface OnProfileSetPhoneListListener {
        void onStart();

        void onFailure(String data);

        void onSuccess(String json);
    }

    private OnProfileSetEmailListListener onProfileSetEmailListListener;

    public interface OnProfileSetEmailListListener {
        void onStart();

        void onFailure(String data);

        void onSuccess(String json);
    }

    private OnVerificationCodeListListener onVerificationCodeListener;

    private OnVerificationCodeEmailListListener onVerificationCodeEmailListener;

    public interface OnVerificationCodeEmailListListener {
        void onStart();

        void onFailure(String data);

        void onSuccess(String json);
    }


    private OnLocalContactBackListListener onLocalContactBackListListener;

    public interface OnLocalContactBackListListener {
        void onDone();
    }

    private OnSetProfileSchoolBackListListener onSetProfileSchoolBackListListener;

    public interface OnSetProfileSchoolBackListListener {
        void onStart();

        void onFailure(String data);

        void onSuccess(String json);
    }

    private OnSPBackListListener onSPBackListListener;

    public interface OnSPBackListListener {
        void onStart();

        void onFailure(String data);

        void onSuccess(String json);
    }


    private OnSchoolBackListListener onSchoolBackListListener;

    public interface OnSchoolBackListListener {
        void onStart();

        void onFailure(String data);

        void onSuccess(ArrayList<SchoolClass> mSchoolClass);
    }

    private OnSearchSchoolListener onSearchSchoolListener;

    public interface OnSearchSchoolListener {
        void onStart();

        void onFailure(String data);

        void onSuccess(ArrayList<NearSchool> mNearSchool);
    }

    private OnGeoSchoolListener onGeoSchoolListener;

    public interface OnGeoSchoolListener {
        void onStart();

        void onFailure(String data);

        void onSuccess(ArrayList<NearSchool> mNearSchool);
    }

    private OnRegisterBackListListener onRegisterBackListListener;

    public interface OnRegisterBackListListener {
        void onStart();

        void onFailure(String data);

        void onSuccess(String json);
    }


    private OnGrantitBackListListener onGrantitBackListListener;

    public interface OnGrantitBackListListener {
        void onStart();

        void onFailure(String data);

        void onSuccess(String json);
    }

    private OnSMSBackListListener onSMSBackListListener;

    public interface OnSMSBackListListener {
        void onStart();

        void onFailure(String data);

        void onSuccess(String json);
    }


    private OnLoginOutListListener onLoginOutListener;

    /**
     * onSuccess carries getLoginOut's outcome code: 1 decoded response, 2 error while handling the
     * response, 8 HTTP failure. error() means no request was sent because the device was offline.
     */
    public interface OnLoginOutListListener {
        void onSuccess(int data);

        void error();
    }

    private OnUserByUsernameListListener onUserByUsernameListener;

    public interface OnUserByUsernameListListener {
        void onSuccess(InviteMessage data);

        void onFailure(String data);
    }


    private OnUserByPhoneListListener onUserByPhoneListener;

    public interface OnUserByPhoneListListener {
        void onSuccess(ArrayList<InviteMessage> data);

        void onFailure(String data);
    }


    private OnUserBooIDListListener onUserBooIDListListener;

    /**
     * type receives the reason string passed to getUriUserBooid unchanged.
     */
    public interface OnUserBooIDListListener {
        void onUserIMDone(InviteMessage mInviteMessage, String type);

        void onStart();

        void onFailure(String data);
    }

    public interface OnVerificationCodeListListener {
        void onStart();

        void onFailure(String data);

        void onSuccess(String json);
    }


    private OnUserInactivesListener onUserInactivesListener;

    public interface OnUserInactivesListener {
        void onStart();

        void onFailure(String data);

        void onSuccess(String json);
    }

    private OnVPBackListListener onVpBackListListener;

    public interface OnVPBackListListener {
        void onStart();

        void onFailure(String data);

        void onSuccess(String json);
    }

    private OnVCBackListListener onVCBackListListener;

    public interface OnVCBackListListener {
        void onStart();

        void onFailure(String data);

        void onSuccess(String json);
    }


    private OnWhoInvitedMeListener onWhoInvitedMeListener;

    public interface OnWhoInvitedMeListener {
        void onSuccess(ArrayList<EaseUser> data);

        void onFailure(String data);

        void onStart();
    }

    private OnAddWhoInvitedMeListener onAddWhoInvitedMeListener;

    public interface OnAddWhoInvitedMeListener {
        void onSuccess(String json);

        void onFailure(String data);

        void onStart();
    }

    private OnUploadVideoListListener onUploadVideoListListener;

    /**
     * On failure data is "0"; on success data is the uploaded video's URL. path and msg_id echo
     * the arguments of uploadVideo so the caller can match the result to its message.
     */
    public interface OnUploadVideoListListener {
        void onSuccess(String path, String data, String msg_id);

        void onFailure(String path, String data, String msg_id);

    }

    private OnUploadAvatarListListener onUploadAvatarListListener;

    public interface OnUploadAvatarListListener {
        void onStart();

        void onSuccess(String data);

        void onFailure(String data);
    }

    private OnUploadVoiceListener onUploadVoiceListener;

    public interface OnUploadVoiceListener {
        void onSuccess(String data, String msg_id);

        void onFailure(String data, String msg_id);
    }

    private OnUploadGifListener onUploadGifListener;

    public interface OnUploadGifListener {
        void onSuccess(String data, String msg_id);

        void onFailure(String data, String msg_id);
    }

    private OnUploadPhotoListListener onUploadPhotoListListener;

    public interface OnUploadPhotoListListener {
        void onSuccess(String data, String msg_id);

        void onFailure(String data, String msg_id);
    }




    /**
     * Turns device contacts into LocalContactsInfo rows. Each row is marked as shielded when its
     * number equals the device's own number or its name matches either StringUtils shield rule.
     * Values from an existing row with the same name and phone are carried over. Rows are saved
     * only while online. When a stored row exists and the device is online, matching entries are
     * also pruned from allList. A null input list does nothing.
     */
    private void saveContactList(Context context, final int type, ArrayList<ContactInfo> contactsInfoList) {
        if (contactsInfoList != null) {
            ArrayList<LocalContactsInfo> tempLocalContactList = new ArrayList<LocalContactsInfo>();
            for (ContactInfo contactInfo : contactsInfoList) {
                LocalContactsInfo localContactsInfo = new LocalContactsInfo();
                localContactsInfo.setAvater(contactInfo.getAvatar());

                String phoneNumber = contactInfo.getPhone();
                String phoneName = contactInfo.getContactName();

                try {
                    // A null phone number throws here and is caught below, leaving the contact
                    // unshielded; the device number is looked up once per contact.
                    if (phoneNumber.equals(PhoneInfo.getPhoneNum(context))) {
                        localContactsInfo.setIs_shield(true);
                    } else if (StringUtils.isShieldBaoHan(phoneName)) {
                        localContactsInfo.setIs_shield(true);
                    } else if (StringUtils.isShieldEquals(phoneName)) {
                        localContactsInfo.setIs_shield(true);
                    } else {
                        localContactsInfo.setIs_shield(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    localContactsInfo.setIs_shield(false);
                }

                LocalContactsInfo data = null;
                // Lookup key is contact name plus phone, so the same number under another name
                // counts as a new row.
                data = BoomDBManager.getInstance(context).getLocalContactsInfoForOne(contactInfo.getContactName(), contactInfo.getPhone());
                if (data == null) {
                    localContactsInfo.setRemind(0);
                    localContactsInfo.setIsBoo(0);
                } else {
                    localContactsInfo.setPhone_relation_ount(data.getPhone_relation_ount());

                    localContactsInfo.setRemind(data.isRemind());
                    localContactsInfo.setIsBoo(data.getIsBoo());
                }

                // Every row built here starts with isPush 0, whether or not a stored row existed.
                localContactsInfo.setIsPush(0);
                if (localContactsInfo.getStr_contact_name().toLowerCase().contains("bestie".toLowerCase())) {
                    localContactsInfo.setI_index_of_recommendation_word(1);
                } else if (localContactsInfo.getStr_contact_name().toLowerCase().contains("friend".toLowerCase())) {
                    localContactsInfo.setI_index_of_recommendation_word(2);
                } else if (localContactsInfo.getStr_contact_name().toLowerCase().contains("Honey".toLowerCase())
                        || localContactsInfo.getStr_contact_name().toLowerCase().contains("Sweet".toLowerCase())
                        || localContactsInfo.getStr_contact_name().toLowerCase().contains("love".toLowerCase())
                        || localContactsInfo.getStr_contact_name().equals("Beautiful")
                        || localContactsInfo.getStr_contact_name().equals("GF")
                        || localContactsInfo.getStr_contact_name().equals("BF")) {
                    localContactsInfo.setI_index_of_recommendation_word(3);
                } else if (localContactsInfo.getStr_contact_name().toLowerCase().contains("Destiny".toLowerCase())
                        || localContactsInfo.getStr_contact_name().toLowerCase().contains("Sister".toLowerCase())
                        || localContactsInfo.getStr_contact_name().toLowerCase().contains("Brother".toLowerCase())
                        || localContactsInfo.getStr_contact_name().toLowerCase().contains("Twin".toLowerCase())
                        || localContactsInfo.getStr_contact_name().equals("Chap")
                        || localContactsInfo.getStr_contact_name().equals("Bro")
                        || localContactsInfo.getStr_contact_name().equals("Sis")) {
                    localContactsInfo.setI_index_of_recommendation_word(4);
                } else {
                    localContactsInfo.setI_index_of_recommendation_word(5);
                }

                localContactsInfo.setStr_contact_name(phoneName);
                localContactsInfo.setStr_email("");
                localContactsInfo.setStr_letter(contactInfo.getInitialLetter());
                localContactsInfo.setStr_mcc(contactInfo.getMcc());
                localContactsInfo.setStr_phone_number(contactInfo.getPhone());
                tempLocalContactList.add(localContactsInfo);
                // The pruning of allList depends on a stored row existing for this contact, not
                // merely on the contact being in the input.
                if (isNetworkConnected(context) && data != null) {

                    if (allList != null && allList.size() > 0) {
                        int size1 = allList.size();
                        if (size1 > 0) {
                            for (int i = 0; i < size1; i++) {
                                // Removals shrink the list, so this extra bound check stops the
                                // loop before i passes the list's current end.
                                if (i == allList.size()) {
                                    break;
                                }
                                LocalContactsInfo mLocal = allList.get(i);
                                if (mLocal != null && mLocal.getStr_contact_name().equals(data.getStr_contact_name())
                                        && mLocal.getStr_phone_number().equals(data.getStr_phone_number())) {
                                    // After removing at i, i is stepped back so the element
                                    // shifted into i is checked next, and size1 tracks the new
                                    // length.
                                    allList.remove(allList.get(i));
                                    size1--;
                                    i--;
                                }
                            }
                        }
                    }
                }
            }

            // Offline, the converted rows are discarded and nothing is written.
            if (isNetworkConnected(context)) {
                if (tempLocalContactList != null && tempLocalContactList.size() > 0) {
                    BoomDBManager.getInstance(context).saveLocalContactsList(tempLocalContactList);

                }
            }
        }
    }

    /**
     * Starts a chain of getPhoneCount requests over mUploadContactsReq in pages of 50. The
     * listener gets a single onSuccess or onFailure after the last page, reflecting only that
     * page's outcome. The counters are instance fields, so a second call resets them while an
     * earlier chain is still running.
     */
    public void uploadQuanZhong(final Context context, ArrayList<UploadContactsReq> mUploadContactsReq, OnUPQuanBackListListener mOnSendBackListListener) {
        onUPQuanBackListListener = mOnSendBackListListener;
        int count = 50;
        int size = mUploadContactsReq.size();
        // Integer division plus one. Example: 120 entries give 3 pages (50, 50, 20). An exact
        // multiple such as 100 also gives 3, and its last page is the empty range 100..100, sent
        // as an empty phoneList.
        int page = (size / count) + 1;

        // allCont counts down from the page total, and indexsss names the page being requested,
        // starting at 1.
        allCont = page;
        indexsss = 1;

        // Only the first page is sent here; every later page is started from the previous page's
        // callback.
        uploadQuanZhongNet(context, mUploadContactsReq, indexsss);
    }

    private OnUPQuanBackListListener onUPQuanBackListListener;

    /**
     * onStart is wired through from the per-page onStart; the final result comes through onSuccess
     * or onFailure once.
     */
    public interface OnUPQuanBackListListener {
        void onStart();

        void onFailure();

        void onSuccess();
    }


    // uploads the contacts in pages of 50, one request after another
    private void uploadQuanZhongNet(final Context context, List<UploadContactsReq> mUploadContactsReq, int position) {
        // Pages are 1-based, so position 1 covers indexes 0..49. The page count is recomputed from
        // the list each time, so the caller's list must not change length while the chain runs.
        LOGUtils.LOGE("更新权重 uploadQuanZhongNet     ///   position   =   " + position);
        int count = 50;
        int size = mUploadContactsReq.size();
        int page = (size / count) + 1;
        // A position beyond the page count sends nothing and makes no callback.
        if (position <= page) {
            int fromIndex = count * (position - 1);
            int toIndex = fromIndex + count;
            // Clamps the last page. Example: 120 entries at position 3 give 100..120.
            if (toIndex >= size) {
                toIndex = size;
            }
            // subList is a view of the caller's list, so structural changes to it during the chain
            // make the view invalid.
            List<UploadContactsReq> mUploadContactsReq1 = mUploadContactsReq.subList(fromIndex, toIndex);
            getPhoneCount(context, mUploadContactsReq1, new OnPCBackListListener() {
                @Override
                public void onStart() {
                    LOGUtils.LOGE("更新权重 onStart   ///   allCont   =   " + allCont);
                    if (onUPQuanBackListListener != null) {
                        onUPQuanBackListListener.onStart();
                    }
                }

                @Override
                public void onFailure(String data) {
                    LOGUtils.LOGE("更新权重 onFailure     ///   allCont   =   " + allCont);
                    // A failed page does not stop the chain; the next page is requested exactly as
                    // after a success.
                    if (allCont > 1) {
                        allCont--;
                        indexsss++;
                        uploadQuanZhongNet(context, mUploadContactsReq, indexsss);
                    } else {
                        // Set before the final callback on both outcomes, so contact loading is
                        // marked finished even when the last page failed.
                        PreferenceManager.getInstance().setContactLoadingOver(true);
                        if (onUPQuanBackListListener != null) {
                            onUPQuanBackListListener.onFailure();
                        }
                    }
                }

                @Override
                public void onSuccess(String json) {
                    LOGUtils.LOGE("更新权重 onSuccess      ///   allCont   =   " + allCont);
                    if (allCont > 1) {
                        allCont--;
                        indexsss++;
                        uploadQuanZhongNet(context, mUploadContactsReq, indexsss);
                    } else {
                        PreferenceManager.getInstance().setContactLoadingOver(true);
                        if (onUPQuanBackListListener != null) {
                            onUPQuanBackListListener.onSuccess();
                        }
                    }

                }
            });

        }
    }

    /**
     * Stores a newly accepted friend locally: it fetches the user by booid via getUriUserBooid,
     * then writes contact, message and group-member rows. The listener passed in is used directly,
     * not stored in the field of the same name. onStart is called synchronously before any work,
     * and the later callbacks come from getUriUserBooid's response handling.
     */
    public void runAcceptIM(final Context context, Follow mFollow, final boolean isSendNotification, OnRunAcceptIMListListener onRunAcceptIMListListener) {
        if (onRunAcceptIMListListener != null) {
            onRunAcceptIMListListener.onStart();
        }

        try {
            // The thread's only work is to post to the main looper, so the lookup request is
            // issued from the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    LOGUtils.LOGE("/增加了联系人   " + mFollow.getBooid());

                    // Built on the worker thread with the main looper, so handleMessage runs on
                    // the UI thread.
                    Handler mhandler = new Handler(context.getMainLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            // getUriUserBooid stores this anonymous listener in
                            // onUserBooIDListListener, replacing any listener an earlier caller
                            // set there.
                            getUriUserBooid(context, mFollow.getBooid(), "", new OnUserBooIDListListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onFailure(String data) {
                                    if (onRunAcceptIMListListener != null) {
                                        onRunAcceptIMListListener.onFailure();
                                    }
                                }

                                @Override
                                public void onUserIMDone(InviteMessage mInviteMessage, String type) {
                                    EaseUser mEaseUser = new EaseUser(mInviteMessage.getUsername());
                                    mEaseUser.setNickname(mInviteMessage.getNickname());
                                    mEaseUser.setBooid(mInviteMessage.getBooid());
                                    mEaseUser.setAvatar(mInviteMessage.getAvatar());
                                    mEaseUser.setUsername(mInviteMessage.getUsername());
                                    mEaseUser.setIs_new_friend(0);
                                    mEaseUser.setHaveMsg(1);

                                    mEaseUser.setIsJsonChange(1);

                                    // Display name precedence: remark name, then nickname, then
                                    // username, skipping null or empty values. Example: remark ""
                                    // and nickname "Sam" give "Sam".
                                    String booname = "";
                                    String remarkName = mInviteMessage.getRemarkName();
                                    String username = mInviteMessage.getUsername();
                                    String nickname = mInviteMessage.getNickname();
                                    if (remarkName != null && !remarkName.equals("")) {
                                        booname = remarkName;
                                    } else if (nickname != null && !nickname.equals("")) {
                                        booname = nickname;
                                    } else if (username != null && !username.equals("")) {
                                        booname = username;
                                    }

                                    mEaseUser.setBooname(booname);
                                    mEaseUser.setRemarkName(remarkName);
                                    mEaseUser.setReMsgNumber(0);
                                    mEaseUser.setUserType(1);

                                    mEaseUser.setIsFriend(1);
                                    mEaseUser.setLast_msg_time(System.currentTimeMillis() + "");

                                    mEaseUser.setInMyContacts(mInviteMessage.isInMyContacts());
                                    mEaseUser.setBeInContacts(mInviteMessage.isBeInContacts());

                                    // The moji fields are copied one by one; getMoji() on either
                                    // object is expected to return a non-null holder.
                                    mEaseUser.getMoji().setAvatar_3d_url(mInviteMessage.getMoji().getAvatar_3d_url());
                                    mEaseUser.getMoji().setChat_standard_url(mInviteMessage.getMoji().getChat_standard_url());
                                    mEaseUser.getMoji().setIcon(mInviteMessage.getMoji().getIcon());
                                    mEaseUser.getMoji().setMe_active_url(mInviteMessage.getMoji().getMe_active_url());
                                    mEaseUser.getMoji().setMe_bigstandard_url(mInviteMessage.getMoji().getMe_bigstandard_url());
                                    mEaseUser.getMoji().setMe_standard_url(mInviteMessage.getMoji().getMe_standard_url());
                                    mEaseUser.getMoji().setMe_tumble_url(mInviteMessage.getMoji().getMe_tumble_url());
                                    mEaseUser.getMoji().setSelfie(mInviteMessage.getMoji().getSelfie());

                                    // The contact is saved first, then the matching message rows
                                    // and group-member rows are updated.
                                    BoomDBManager.getInstance(context).saveContact(mEaseUser);

                                    // Message rows for this booid get the current relation flags,
                                    // msg_time "1000" and delete_time set to now.
                                    ContentValues values = new ContentValues();
                                    values.put("inMyContacts", mInviteMessage.isInMyContacts() ? 1 : 0);
                                    values.put("beInContacts", mInviteMessage.isBeInContacts() ? 1 : 0);
                                    values.put("msg_time", "1000");
                                    values.put("delete_time", System.currentTimeMillis());
                                    BoomDBManager.getInstance(context).updateMessageBooid(mInviteMessage.getBooid(), values);

                                    // Group-member rows for this user are marked as mutual
                                    // contacts with status ADDED; the status is stored as the
                                    // enum's ordinal, so reordering GroupMemberStatus would change
                                    // what is stored.
                                    ContentValues values1 = new ContentValues();
                                    values1.put("inMyContacts", 1);
                                    values1.put("beInContacts", 1);
                                    // The ordinal of ADDED is what the status column holds.
                                    values1.put("status", GroupMember.GroupMemberStatus.ADDED.ordinal());
                                    values1.put("msg_time", "1000");
                                    values1.put("remarkName", remarkName);
                                    BoomDBManager.getInstance(context).updateGroupMemberInfoAboutFriends(mInviteMessage.getUsername(), mInviteMessage.getBooid(), values1);

                                    // Recomputes the chat-list badge state and broadcasts
                                    // action_news_tip before the caller hears of success.
                                    panduanChatlistNewsTip(context);

                                    if (onRunAcceptIMListListener != null) {
                                        onRunAcceptIMListListener.onSuccess();
                                    }
                                }
                            });


                        }
                    };

                    mhandler.sendEmptyMessage(0);
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Sets the chat-list camera state from the number of contacts holding new-friend messages,
     * then broadcasts action_news_tip with empty extras. A positive count sets -1 when the stored
     * state is 0, -1 or above 0, and leaves any value below -1 as it is. A count of 0 clears the
     * state to 0.
     */
    private void panduanChatlistNewsTip(final Context context) {

        int newFrined = BoomDBManager.getInstance(context).getHaveMsgNewFrindContactList();
        int xinNumber = newFrined;
        // Example: 2 new-friend contacts and a stored state of 3 give -1; 0 new-friend contacts
        // give 0.
        if (xinNumber > 0) {
            int number = PreferenceManager.getInstance().getChatListCameraNewState();
            if (number == 0) {
                PreferenceManager.getInstance().setChatListCameraNewState(-1);
            } else if (number == -1) {
                PreferenceManager.getInstance().setChatListCameraNewState(-1);
            } else if (number > 0) {
                PreferenceManager.getInstance().setChatListCameraNewState(-1);
            }
        } else {
            // No new-friend contacts: the badge state is cleared.
            PreferenceManager.getInstance().setChatListCameraNewState(0);
        }

        // Receivers are sent empty time, imid and booname extras.
        Intent intent = new Intent("action_news_tip");
        intent.putExtra("time", "");
        intent.putExtra("imid", "");
        intent.putExtra("booname", "");
        context.sendBroadcast(intent);

    }




    /**
     * Uploads an avatar image file through UploadUtil and reports its URL. The MD5 is computed on
     * the calling thread, and the upload and all later callbacks, including onStart, run on a new
     * worker thread. Results: onSuccess(avatarUrl) for a non-empty URL; onFailure("0") for a
     * missing or empty file; onFailure("") when offline, for an empty path or MD5, a null upload
     * response or an IOException while hashing.
     */
    public void uploadAvatar(final Context context, final String path, OnUploadAvatarListListener mUploadAvatarListListener) {
        onUploadAvatarListListener = mUploadAvatarListListener;

        if (!isNetworkConnected(context)) {
            if (onUploadAvatarListListener != null) {
                onUploadAvatarListListener.onFailure("");
            }
            return;
        }

        try {
            // Hashing runs before the empty-path checks, so a bad path usually ends in the
            // IOException branch below.
            String md5 = DigestUtils.getFileMD5String(new File(path));
            LOGUtils.LOGE("/uploadAvatar  befare  path = " + path + "    md5 = " + md5);
            if (TextUtils.isEmpty(path.trim())) {
                if (onUploadAvatarListListener != null) {
                    onUploadAvatarListListener.onFailure("");
                }
            } else if (TextUtils.isEmpty(md5.trim())) {
                if (onUploadAvatarListListener != null) {
                    onUploadAvatarListListener.onFailure("");
                }
            } else {
                // Callbacks from here on arrive on this worker thread, not the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // onStart fires on the worker thread just before the file checks and the
                        // upload.
                        if (onUploadAvatarListListener != null) {
                            onUploadAvatarListListener.onStart();
                        }
                        File file = new File(path);
                        // A zero-length file counts as missing and gets the distinct "0" failure.
                        if (file.exists() && file.length() > 0) {
                            LOGUtils.LOGE("上传uploadAvatar存在----------");
                            String res = UploadUtil.uploadAvatarFile(file, NetworkManager.Uri_Upload_Avatar, md5);
                            LOGUtils.LOGE("上传uploadAvatar完成---------- " + res);
                            // A null result from UploadUtil is the upload's failure signal.
                            if (res == null) {
                                if (onUploadAvatarListListener != null) {
                                    onUploadAvatarListListener.onFailure("");
                                }
                                return;
                            }

                            try {
                                // Expected shape is {"data": {"avatarUrl": "..."}}. getString on
                                // the nested object returns its JSON text, which is parsed again
                                // below.
                                JSONObject responseJson = new JSONObject(res);
                                String data = "";
                                if (!responseJson.isNull("data")) {
                                    data = responseJson.getString("data");
                                }

                                // A missing data field leaves "", which throws JSONException here;
                                // that is caught below without a callback.
                                JSONObject mJson = new JSONObject(data);
                                String avatarUrl = "";
                                if (!mJson.isNull("avatarUrl")) {
                                    avatarUrl = mJson.getString("avatarUrl");
                                }

                                // An empty or absent avatarUrl ends without any callback.
                                if (!avatarUrl.equals("")) {
                                    if (onUploadAvatarListListener != null) {
                                        onUploadAvatarListListener.onSuccess(avatarUrl);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            LOGUtils.LOGE("上传uploadAvatar不存在----------");
                            if (onUploadAvatarListListener != null) {
                                // "0" tells the caller the file was missing or empty rather than a
                                // network or parse problem.
                                onUploadAvatarListListener.onFailure("0");
                            }
                        }
                    }
                }).start();
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (onUploadAvatarListListener != null) {
                onUploadAvatarListListener.onFailure("");
            }
        }
    }


    /**
     * Uploads a chat photo and reports its URL along with the caller's msg_id. Unlike
     * uploadAvatar, it runs wholly on the calling thread, including the UploadUtil upload, and it
     * does not check connectivity. Every failure path reports onFailure("", msg_id).
     */
    public void uploadPhoto(final String path, final String msg_id, OnUploadPhotoListListener mOnUploadPhotoListListener) {
        onUploadPhotoListListener = mOnUploadPhotoListListener;

        try {
            // Hashing the file first means an unreadable path fails through the IOException
            // branch.
            String md5 = DigestUtils.getFileMD5String(new File(path));
            LOGUtils.LOGE("/uploadPhoto  befare  path = " + path + "    md5 = " + md5);
            if (TextUtils.isEmpty(path.trim())) {
                if (onUploadPhotoListListener != null) {
                    onUploadPhotoListListener.onFailure("", msg_id);
                }
            } else if (TextUtils.isEmpty(md5.trim())) {
                if (onUploadPhotoListListener != null) {
                    onUploadPhotoListListener.onFailure("", msg_id);
                }
            } else {
                // A zero-length file takes the failure branch below, the same as a missing one.
                File file = new File(path);
                if (file.exists() && file.length() > 0) {
                    LOGUtils.LOGE("上传 uploadPhoto 存在----------");
                    String res = UploadUtil.uploadPhotoFile(file, NetworkManager.Uri_Upload_Photo, md5);
                    LOGUtils.LOGE("上传 uploadPhoto 完成---------- " + res);
                    if (res == null) {
                        LOGUtils.LOGE("/uploadPhoto  path = " + path + "    md5 = " + md5 + " request == null");
                        if (onUploadPhotoListListener != null) {
                            onUploadPhotoListListener.onFailure("", msg_id);
                        }
                        return;
                    }

                    try {
                        JSONObject responseJson = new JSONObject(res);
                        String data = "";
                        if (!responseJson.isNull("data")) {
                            data = responseJson.getString("data");
                        }
                        JSONObject mJson = new JSONObject(data);
                        // photoUrl is read with getString, so a response without it throws
                        // JSONException and ends without any callback.
                        String photoUrl = mJson.getString("photoUrl");

                        if (!photoUrl.equals("")) {
                            if (onUploadPhotoListListener != null) {
                                onUploadPhotoListListener.onSuccess(photoUrl, msg_id);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    LOGUtils.LOGE("上传 uploadPhoto 不存在----------");
                    LOGUtils.LOGE("/uploadPhoto  path = " + path + "    md5 = " + md5);
                    if (onUploadPhotoListListener != null) {
                        onUploadPhotoListListener.onFailure("", msg_id);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (onUploadPhotoListListener != null) {
                onUploadPhotoListListener.onFailure("", msg_id);
            }
        }
    }


    /**
     * Uploads a GIF to the same endpoint as uploadPhoto, but through uploadGifFile and on a new
     * worker thread. The URL comes back in the photoUrl field and is reported with the caller's
     * msg_id. The MD5 is computed on the calling thread, and no connectivity check is made.
     */
    public void uploadGif(final String path, final String msg_id, OnUploadGifListener mOnUploadGifListener) {
        onUploadGifListener = mOnUploadGifListener;

        try {
            String md5 = DigestUtils.getFileMD5String(new File(path));
            LOGUtils.LOGE("/uploadPhoto  befare  path = " + path + "    md5 = " + md5);
            if (TextUtils.isEmpty(path.trim())) {
                if (onUploadGifListener != null) {
                    onUploadGifListener.onFailure("", msg_id);
                }
            } else if (TextUtils.isEmpty(md5.trim())) {
                if (onUploadGifListener != null) {
                    onUploadGifListener.onFailure("", msg_id);
                }
            } else {
                // Callbacks after this point arrive on the worker thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        File file = new File(path);
                        if (file.exists() && file.length() > 0) {
                            LOGUtils.LOGE("上传 uploadGif 存在----------");
                            // The photo URI is used here as well; only the UploadUtil method
                            // differs from uploadPhoto.
                            String res = UploadUtil.uploadGifFile(file, NetworkManager.Uri_Upload_Photo, md5);
                            LOGUtils.LOGE("上传 uploadGif 完成---------- " + res);
                            if (res == null) {
                                if (onUploadGifListener != null) {
                                    onUploadGifListener.onFailure("", msg_id);
                                }
                                return;
                            }

                            try {
                                JSONObject responseJson = new JSONObject(res);
                                String data = "";
                                if (!responseJson.isNull("data")) {
                                    data = responseJson.getString("data");
                                }
                                JSONObject mJson = new JSONObject(data);
                                String photoUrl = mJson.getString("photoUrl");

                                if (!photoUrl.equals("")) {
                                    if (onUploadGifListener != null) {
                                        onUploadGifListener.onSuccess(photoUrl, msg_id);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            LOGUtils.LOGE("上传 uploadPhoto 不存在----------");
                            if (onUploadGifListener != null) {
                                onUploadGifListener.onFailure("", msg_id);
                            }
                        }
                    }
                }).start();
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (onUploadGifListener != null) {
                onUploadGifListener.onFailure("", msg_id);
            }
        }
    }


    /**
     * Uploads a video on the RxJava io scheduler with no observeOn, so the listener is called on
     * an io thread. An emitted URL becomes onSuccess(path, url, msgid); any early end through
     * onComplete becomes onFailure(path, "0", msgid). Because a successful emission is not
     * followed by onComplete, a successful upload produces only onSuccess.
     */
    public void uploadVideo(final String path, final String msgid, OnUploadVideoListListener mOnUploadVideoListListener) {
        onUploadVideoListListener = mOnUploadVideoListListener;
        // The subscription starts as soon as subscribe is called; the returned Disposable is not
        // kept, so the upload cannot be cancelled from here.
        Observable.create(new ObservableOnSubscribe<Object>() {

            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                try {
                    String md5 = DigestUtils.getFileMD5String(new File(path));
                    LOGUtils.LOGE("/uploadVideo  befare  path = " + path + "    md5 = " + md5);
                    if (TextUtils.isEmpty(path.trim())) {
                        // Empty path, empty MD5, missing file, null response and IOException all
                        // end with onComplete, which this class reports as failure.
                        e.onComplete();
                    } else if (TextUtils.isEmpty(md5.trim())) {
                        e.onComplete();
                    } else {
                        File file = new File(path);
                        if (file.exists() && file.length() > 0) {
                            LOGUtils.LOGE("上传Video存在----------");
                            String res = UploadUtil.uploadVideoFile(file, NetworkManager.Uri_Upload_Video, md5);
                            LOGUtils.LOGE("上传Video完成---------- " + res);
                            try {
                                // A null UploadUtil result means the upload failed.
                                if (res == null) {
                                    e.onComplete();
                                } else {
                                    JSONObject responseJson = new JSONObject(res);
                                    String data = "";
                                    if (!responseJson.isNull("data")) {
                                        data = responseJson.getString("data");
                                    }
                                    JSONObject mJson = new JSONObject(data);
                                    String videoUrl = "";
                                    if (!mJson.isNull("videoUrl")) {
                                        videoUrl = mJson.getString("videoUrl");
                                    }
                                    // An empty videoUrl, or a JSONException, emits nothing, so the
                                    // stream neither succeeds nor completes and the listener gets
                                    // no callback.
                                    if (!videoUrl.equals("")) {
                                        e.onNext(videoUrl);
                                    }
                                }
                            } catch (JSONException error) {
                                error.printStackTrace();
                            }
                        } else {
                            LOGUtils.LOGE("上传video不存在----------");
                            e.onComplete();
                        }
                    }
                } catch (IOException error) {
                    error.printStackTrace();
                    e.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new DisposableObserver<Object>() {
                    // The emitted value is the URL string; toString returns it unchanged.
                    @Override
                    public void onNext(Object state) {
                        if (onUploadVideoListListener != null) {
                            onUploadVideoListListener.onSuccess(path, state.toString(), msgid);
                        }
                    }

                    // Runtime exceptions thrown inside subscribe arrive here and produce no
                    // listener callback.
                    @Override
                    public void onError(Throwable e) {
                    }

                    // In this method, completion always means "no URL": success never reaches this
                    // path.
                    @Override
                    public void onComplete() {
                        if (onUploadVideoListListener != null) {
                            onUploadVideoListListener.onFailure(path, "0", msgid);
                        }
                    }
                });
    }

    /**
     * Uploads a voice clip on the io scheduler with the reverse convention to uploadVideo:
     * failures are signalled through onError and reported as onFailure("0", msgid), and onComplete
     * does nothing. A URL emitted through onNext becomes onSuccess(url, msgid), on an io thread.
     */
    public void uploadVoice(final String path, final String msgid, OnUploadVoiceListener mOnUploadVoiceListener) {
        onUploadVoiceListener = mOnUploadVoiceListener;

        Observable.create(new ObservableOnSubscribe<Object>() {

            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                try {
                    String md5 = DigestUtils.getFileMD5String(new File(path));
                    LOGUtils.LOGE("/uploadVoice  befare  path = " + path + "    md5 = " + md5);
                    if (TextUtils.isEmpty(path.trim())) {
                        // Each failure case raises onError with a short message; the listener sees
                        // only "0", not the message.
                        e.onError(new Exception("path is null"));
                    } else if (TextUtils.isEmpty(md5.trim())) {
                        e.onError(new Exception("md5 is null"));
                    } else {
                        File file = new File(path);
                        if (file.exists() && file.length() > 0) {
                            String res = UploadUtil.uploadVoiceFile(file, NetworkManager.Uri_Upload_Audio, md5);
                            try {
                                if (res == null) {
                                    e.onError(new Exception("response is null"));
                                } else {
                                    JSONObject responseJson = new JSONObject(res);
                                    LOGUtils.LOGE("上传Voice mJson1---------- " + res);
                                    String data = "";
                                    if (!responseJson.isNull("data")) {
                                        data = responseJson.getString("data");
                                    }
                                    JSONObject mJson = new JSONObject(data);
                                    String audioUrl = "";
                                    // The clip's URL is read from the response's videoUrl key.
                                    if (!mJson.isNull("videoUrl")) {
                                        audioUrl = mJson.getString("videoUrl");
                                    }
                                    if (!audioUrl.equals("")) {
                                        e.onNext(audioUrl);
                                    }
                                }
                            } catch (JSONException error) {
                                error.printStackTrace();
                            }
                        } else {
                            e.onError(new Exception("file is empty"));
                        }
                    }
                } catch (IOException error) {
                    error.printStackTrace();
                    e.onError(error);
                }
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new DisposableObserver<Object>() {
                    @Override
                    public void onNext(Object state) {
                        if (onUploadVoiceListener != null) {
                            onUploadVoiceListener.onSuccess(state.toString(), msgid);
                        }
                    }

                    // Any onError, including IOException from hashing and runtime errors inside
                    // subscribe, produces the same "0" failure.
                    @Override
                    public void onError(Throwable e) {
                        if (onUploadVoiceListener != null) {
                            onUploadVoiceListener.onFailure("0", msgid);
                        }
                    }

                    // Completion is never emitted by the subscribe code above, and a JSON problem
                    // emits nothing, leaving the listener without a callback.
                    @Override
                    public void onComplete() {

                    }
                });


    }


    private OnUpgradeListener onupgradeListener;


    public interface OnUpgradeListener {
        void onStart();

        void onFailure(String data);

        void onSuccess(String json);
    }

    /**
     * Fetches upgrade information with a plain GET and passes the raw body to onSuccess. Offline,
     * it returns without a callback. HTTP failure gives onFailure(""), with no tip and no token
     * callback.
     */
    public void getupgrade(final Context context, OnUpgradeListener mOnupgradeListener) {
        onupgradeListener = mOnupgradeListener;
        if (!isNetworkConnected(context)) {
            return;
        }
        // The response is not decrypted here; the caller parses the raw JSON.
        HttpUtil.get(NetworkManager.Uri_api_upgrade, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFailure(int errorNo, Header[] heards, byte[] responseBody, Throwable error) {

                LOGUtils.LOGE("获取升级数据 onFailure " + error);
                try {
                    if (onupgradeListener != null) {
                        onupgradeListener.onFailure("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String json = new String(responseBody, "UTF-8");
                    LOGUtils.LOGE("获取升级数据 ;" + json);
                    // A decoding failure is only printed, so the listener then gets no callback.
                    if (onupgradeListener != null) {
                        onupgradeListener.onSuccess(json);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Tells the server that a phone number was invited. It takes no listener: failures go to the
     * token callback and tips, and success is only logged. The body is plain JSON.
     */
    public void InviteMark(final Context context, String phonenumber, String phonemcc) {
        if (!isNetworkConnected(context)) {
            return;
        }
        // Both values are inserted unquoted, so they must be numeric text. Example: phone 5550100
        // and mcc 1 give {"phone":5550100,"mcc": 1}.
        String json = "{\"phone\":" + phonenumber + ",\"mcc\": " + phonemcc + "}";
        LOGUtils.LOGE("邀请标识  start " + json);
        HttpUtil.post(context, NetworkManager.Uri_invite_mark, json.toString(), new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFailure(int errorNo, Header[] heards, byte[] responseBody, Throwable error) {
                LOGUtils.LOGE("邀请标识  onFailure " + errorNo);
                try {
                    if (mTokenCallBack != null) {
                        mTokenCallBack.onToken(errorNo);
                    }

                    if (responseBody != null) {
                        ErrorStringUtils.showTip(context, responseBody);
                    }
                    if (error != null) {
                        ErrorStringUtils.showTip(context, error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                try {
                    String json = new String(responseBody, "UTF-8");
                    LOGUtils.LOGE("邀请标识   onSuccess  " + json);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Asks the server which of the given usernames are inactive and passes the decrypted data text
     * to onSuccess. A null or empty list sends nothing and makes no callback. Offline gives
     * onFailure(""). onStart is forwarded when the request begins.
     */
    public void UserInactives(final Context context, ArrayList<String> userNames, OnUserInactivesListener mOnUserInactivesListener) {
        onUserInactivesListener = mOnUserInactivesListener;
        if (!isNetworkConnected(context)) {
            if (onUserInactivesListener != null) {
                onUserInactivesListener.onFailure("");
            }

            return;
        }

        // Names are added as repeated userNames[] query parameters, without URL encoding.
        if (userNames != null && userNames.size() > 0) {
            String json = "userNames[]=" + userNames.get(0);
            if (userNames.size() > 1) {
                for (int i = 1; i < userNames.size(); i++) {
                    String userName = userNames.get(i);
                    // Repeated names are dropped by a substring test against the query built so
                    // far, not by exact comparison.
                    if (!json.contains(userName)) {
                        json += "&userNames[]=" + userNames.get(i);
                    }
                }
            }

            // The full URL is built here and passed to HttpUtil.get as one string.
            json = NetworkManager.Uri_user_inactives + "?" + json.toString();

            LOGUtils.LOGE("查看用户是否活跃  start " + json);

            // No token callback is made for this request on failure.
            HttpUtil.get(json, new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    if (onUserInactivesListener != null) {
                        onUserInactivesListener.onStart();
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }

                @Override
                public void onFailure(int errorNo, Header[] heards, byte[] responseBody, Throwable error) {
                    LOGUtils.LOGE("查看用户是否活跃  onFailure " + errorNo);
                    try {
                        if (responseBody != null) {
                            ErrorStringUtils.showTip(context, responseBody);
                        }
                        if (error != null) {
                            ErrorStringUtils.showTip(context, error);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (onUserInactivesListener != null) {
                        onUserInactivesListener.onFailure("");
                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {


                    try {
                        String json = new String(responseBody, "UTF-8");
                        LOGUtils.LOGE("查看用户是否活跃   onSuccess  " + json);
                        // Same envelope as the user lookups: BaseRes.data is decrypted with KeyAes
                        // before it is handed to the listener.
                        BaseRes mUserDataRes = JSONUtils.fromJson(json, BaseRes.class);
                        String data = mUserDataRes.getData();
                        data = KeyAes.decode("YOUR_AES_KEY", data);
                        LOGUtils.LOGE("解密后 查看用户是否活跃 " + data);
                        if (onUserInactivesListener != null) {
                            onUserInactivesListener.onSuccess(data);
                        }

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        if (onUserInactivesListener != null) {
                            onUserInactivesListener.onFailure("");
                        }
                    }
                }
            });
        }
    }


}
