/*
 * Creates and signs in test accounts by sending the app's own sign-up and sign-in requests through
 * UserService's API, then blocking for the first reply. Each request is serialized with fastjson,
 * KeyAes-encoded and wrapped in a RequestData. Each reply goes through decode, which reads
 * BaseRes's data string, KeyAes-decodes it and parses the result as a JSONObject. signIn also
 * stores the reply and the login state through UserSaveLoginState, so it has to run before a
 * screen that reads that state starts. code reads verification codes out of StubServer's log.
 */
package com.telmetia.app;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telmetia.common.util.KeyAes;
import com.telmetia.friends.data.RequestData;
import com.telmetia.friendssdk.server.network.request.LoginReq;
import com.telmetia.friendssdk.server.network.request.RegisterReq;
import com.telmetia.friendssdk.server.network.response.BaseRes;
import com.telmetia.user.UserSaveLoginState;
import com.telmetia.user.service.UserService;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Accounts on the stand-in server for a run: made with the sign-up call the app sends (v2/reg),
 * and the app left signed in as one the way its sign-in screen does it (v2/login, the answer saved
 * through UserSaveLoginState). Calls go through the app's own client, on the calling thread.
 */
public final class ServerAccounts {

    /**
     * Counter shared by every name from this class loader, so two names drawn in the same clock
     * tick still differ.
     */
    private static final AtomicInteger COUNT = new AtomicInteger();

    private ServerAccounts() {
    }

    /** A user name no other account of this run has (letters and digits, as sign-up takes). */
    public static String newName(String prefix) {
        // The nanosecond clock is cut to its last nine digits and written in base 36, then the
        // counter is appended and the whole name upper-cased. For example, prefix "stats",
        // remainder 35 and count 1 give "STATSZ1". Upper case matches signIn, which upper-cases
        // the account it sends.
        return (prefix + Long.toString(System.nanoTime() % 1000000000L, 36) + COUNT.incrementAndGet())
                .toUpperCase();
    }

    /** Signs up an account; its sign-up answer: username, booid, imid, imtoken, access_token... */
    public static JSONObject signUp(String username, String password) {
        return signUp(username, password, "", "", "");
    }

    /** Signs up an account with a phone number (its country code, its national number), an e-mail. */
    public static JSONObject signUp(String username, String password, String mcc, String phone, String email) {
        RegisterReq req = new RegisterReq();
        req.setUsername(username);
        req.setPassword(password);
        req.setMcc(mcc);
        req.setPhone(phone);
        req.setEmail(email);
        req.setDtype("android");
        RequestData data = new RequestData();
        data.setData(KeyAes.encode("AES_KEY_PLACEHOLDER", JSON.toJSONString(req)));
        // blockingFirst waits on the calling thread, and an error from the call is thrown here
        // rather than returned.
        return decode(new UserService().getUserApi().signUp(data).blockingFirst());
    }

    /** Signs the app in as that account, as SignInActivity does; the sign-in answer. */
    public static JSONObject signIn(String username, String password) {
        LoginReq req = new LoginReq();
        req.setAccount(username.toUpperCase());
        req.setPassword(password);
        req.setDtype("android");
        RequestData data = new RequestData();
        data.setData(KeyAes.encode("AES_KEY_PLACEHOLDER", JSON.toJSONString(req)));
        String reply = new UserService().getUserApi().signIn(data).blockingFirst();
        // The raw reply is stored before decoding, and the login flag is stored after it, against
        // the running application's context.
        UserSaveLoginState.saveSignInformation(reply);
        UserSaveLoginState.saveSignLogin(BooApplication.applicationContext);
        return decode(reply);
    }

    /**
     * The last code the server sent to a phone ("+86 13800138000") or e-mail, read from the log
     * where it stands in for the SMS and the mailbox.
     */
    public static String code(String phoneOrEmail) {
        // The address is lower-cased and quoted, so dots and plus signs match literally. Each line
        // must read " code", the address, then four digits and a newline. The loop keeps the last
        // match, so with 1234 logged and later 5678 the result is 5678. With no match the result
        // is null.
        Matcher line = Pattern.compile(" code " + Pattern.quote(phoneOrEmail.toLowerCase()) + " (\\d{4})\n")
                .matcher(StubServer.log());
        String code = null;
        while (line.find()) {
            code = line.group(1);
        }
        return code;
    }

    /**
     * Unwraps the reply in two steps: fastjson maps it to BaseRes, and only its data field is
     * decrypted and parsed.
     */
    private static JSONObject decode(String reply) {
        return JSON.parseObject(KeyAes.decode("YOUR_AES_KEY", JSON.parseObject(reply, BaseRes.class).getData()));
    }
}
