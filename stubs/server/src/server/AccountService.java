/*
 * Stand-in server: the account service (auth-v2.app.example): accounts, sign-up, sign-in and the
 * sessions that the other services find their caller by (the bearer token of a request); the
 * verification codes of phones and e-mails (standing in for the SMS and the mailbox, a code is
 * written in the log as "code <+mcc phone | e-mail> <4 digits>"), their checks, phone sign-in
 * (digits/sync), password reset, sign-out and the upgrade check.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class AccountService extends Service {

    /** One account, as the server holds it. */
    public static final class Account {
        public String username;
        public String password;
        public String booid;
        public String imid;
        public String imtoken;
        public String accessToken;
        public String phone;
        public String mcc;
        public String email;
        public long regTime;
        /** Profile fields that other calls set and read (nickname, gender, avatar, school...). */
        public final JSONObject profile = new JSONObject();
    }

    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, Account> byToken = new ConcurrentHashMap<>();
    private final AtomicLong nextBooId = new AtomicLong(10001);
    /** The last code sent to each phone or e-mail (by target()), and the targets that proved one. */
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Boolean> verified = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    /** A new account with its ids; signed in (it has a session token). */
    public synchronized Account create(String username, String password) {
        Account account = new Account();
        account.username = username;
        account.password = password;
        account.booid = String.valueOf(nextBooId.getAndIncrement());
        account.imid = "im" + account.booid;
        account.imtoken = UUID.randomUUID().toString();
        account.regTime = System.currentTimeMillis();
        accounts.add(account);
        startSession(account);
        return account;
    }

    /** Gives the account a new session token. */
    public synchronized String startSession(Account account) {
        if (account.accessToken != null) {
            byToken.remove(account.accessToken);
        }
        account.accessToken = UUID.randomUUID().toString().replace("-", "");
        byToken.put(account.accessToken, account);
        return account.accessToken;
    }

    public synchronized void endSession(Account account) {
        if (account.accessToken != null) {
            byToken.remove(account.accessToken);
            account.accessToken = null;
        }
    }

    /** The signed-in caller of a request (by its bearer token), or null. */
    public Account caller(Request request) {
        String token = request.bearer();
        return token == null ? null : byToken.get(token);
    }

    public synchronized Account byName(String username) {
        for (Account account : accounts) {
            if (account.username != null && account.username.equalsIgnoreCase(username)) {
                return account;
            }
        }
        return null;
    }

    public synchronized Account byBooId(String booid) {
        for (Account account : accounts) {
            if (account.booid.equals(booid)) {
                return account;
            }
        }
        return null;
    }

    public synchronized Account byImid(String imid) {
        for (Account account : accounts) {
            if (account.imid.equals(imid)) {
                return account;
            }
        }
        return null;
    }

    public synchronized Account byPhone(String mcc, String phone) {
        for (Account account : accounts) {
            if (phone != null && phone.equals(account.phone) && (mcc == null || mcc.equals(account.mcc))) {
                return account;
            }
        }
        return null;
    }

    public synchronized Account byEmail(String email) {
        for (Account account : accounts) {
            if (account.email != null && account.email.equalsIgnoreCase(email)) {
                return account;
            }
        }
        return null;
    }

    public synchronized List<Account> all() {
        return new ArrayList<>(accounts);
    }

    /** The key strings the app's callers encode their payloads with (KeyAes). */
    private static final String[] KEYS = {"AES_KEY_PLACEHOLDER", "YOUR_AES_KEY"};
    /** The key UserSaveLoginState decodes a sign-in or sign-up answer with. */
    private static final String SAVE_KEY = "YOUR_AES_KEY";

    @Override
    public Reply handle(Request request) throws Exception {
        switch (request.path) {
            case "/v2/reg":
                return signUp(payload(request));
            case "/v2/login":
                return signIn(payload(request));
            case "/v2/verificationCode/sms":
            case "/v2/verificationCode/email":
                return sendCode(request);
            case "/verificationCode/sms/verify":
            case "/verificationCode/email/verify":
                return verifyCode(payload(request));
            case "/user/check":
                return check(request);
            case "/digits/sync":
                return digitsSync(request);
            case "/resetPassword":
                return resetPassword(request);
            case "/logout":
                return logout(request);
            case "/api/upgrade":
                return upgrade(request);
            default:
                Reply nearby = Main.service(NearbyService.class).handle(request);
                return nearby != null ? nearby : Main.service(FriendService.class).handle(request);
        }
    }

    /**
     * The key string that opens the KeyAes payload of a RequestData body {"data": ...} into a JSON
     * object, or null (a wrong key can still yield well-padded noise, hence the JSON check).
     */
    private static String keyOf(Request request) {
        String data = request.json().getString("data");
        for (String key : KEYS) {
            String text = data == null ? null : Aes.decode(key, data);
            if (text != null && text.trim().startsWith("{")) {
                try {
                    JSON.parseObject(text);
                    return key;
                } catch (RuntimeException noise) {
                    // not this key
                }
            }
        }
        return null;
    }

    /** The payload of a RequestData body, under whichever caller's key opens it. */
    private static JSONObject payload(Request request) {
        String key = keyOf(request);
        return key == null ? new JSONObject() : JSON.parseObject(Aes.decode(key, request.json().getString("data")));
    }

    /** A plain answer {"data": "<JSON text>"}, as the callers that read data without KeyAes take it. */
    private static Reply plain(Object payload) {
        JSONObject body = new JSONObject();
        body.put("data", JSON.toJSONString(payload));
        return Reply.json(body);
    }

    /** The phone (with its country code) or the e-mail a code goes to, as one text. */
    private static String target(JSONObject req) {
        String email = blankToNull(req.getString("email"));
        if (email != null) {
            return email.toLowerCase(Locale.ROOT);
        }
        String phone = blankToNull(req.getString("phone"));
        if (phone == null) {
            return null;
        }
        String mcc = blankToNull(req.getString("mcc"));
        return "+" + (mcc == null ? "" : mcc + " ") + phone;
    }

    /** v2/verificationCode/sms {phone, mcc, did}, v2/verificationCode/email {email, did}: a new code. */
    private Reply sendCode(Request request) {
        String key = keyOf(request);
        JSONObject req = payload(request);
        String target = target(req);
        if (target == null) {
            return error(400, request.path.endsWith("email") ? "Email Is Needed" : "Phone Is Needed");
        }
        String code = String.format("%04d", random.nextInt(10000));
        synchronized (this) {
            codes.put(target, code);
            verified.remove(target);
        }
        log("code " + target + " " + code);
        JSONObject sent = new JSONObject();
        sent.put("rst", true);
        return answer(key, sent);
    }

    /** Whether the code is the last one sent to that phone or e-mail. */
    synchronized boolean matches(JSONObject req) {
        String target = target(req);
        String code = blankToNull(req.getString("code"));
        return target != null && code != null && code.equals(codes.get(target));
    }

    /** verificationCode/sms/verify {mcc, phone, code}, verificationCode/email/verify {email, code}. */
    private Reply verifyCode(JSONObject req) {
        if (!matches(req)) {
            return error(400, "code is not match");
        }
        synchronized (this) {
            verified.put(target(req), true);
        }
        JSONObject rst = new JSONObject();
        rst.put("rst", true);
        return plain(rst);
    }

    /** user/check ?username= | ?phone=&mcc= | ?email=: "1" when an account has it, else "0". */
    private Reply check(Request request) {
        String username = blankToNull(request.param("username"));
        String phone = blankToNull(request.param("phone"));
        String email = blankToNull(request.param("email"));
        Account account = username != null ? byName(username)
                : phone != null ? byPhone(blankToNull(request.param("mcc")), phone)
                : email != null ? byEmail(email) : null;
        if (username == null && phone == null && email == null) {
            return error(400, "Username, Phone Or Email Is Needed");
        }
        JSONObject exist = new JSONObject();
        exist.put("exist", account == null ? "0" : "1");
        return plain(exist);
    }

    /**
     * digits/sync {mcc, phone, did}: for a phone that proved a code, whether an account has it;
     * if one has, that account is signed in ("info" carries its session as JSON text).
     */
    private Reply digitsSync(Request request) {
        String key = keyOf(request);
        JSONObject req = payload(request);
        String target = target(req);
        synchronized (this) {
            if (target == null || !verified.containsKey(target)) {
                return error(400, "Phone Is Not Verified");
            }
        }
        Account account = byPhone(blankToNull(req.getString("mcc")), blankToNull(req.getString("phone")));
        JSONObject sync = new JSONObject();
        sync.put("hasAccount", account != null);
        if (account != null) {
            startSession(account);
            sync.put("info", JSON.toJSONString(session(account)));
            log("signed in " + account.username + " by phone");
        }
        return answer(key, sync);
    }

    /** resetPassword {phone, mcc | email, code, newpassword}: the account's new password. */
    private Reply resetPassword(Request request) {
        String key = keyOf(request);
        JSONObject req = payload(request);
        String email = blankToNull(req.getString("email"));
        Account account = email != null ? byEmail(email)
                : byPhone(blankToNull(req.getString("mcc")), blankToNull(req.getString("phone")));
        if (account == null) {
            return error(400, "User Not Found");
        }
        if (!matches(req)) {
            return error(400, "code is not match");
        }
        String password = req.getString("newpassword");
        if (blankToNull(password) == null) {
            return error(400, "Password Is Needed");
        }
        synchronized (this) {
            account.password = password;
            codes.remove(target(req));
            verified.remove(target(req));
        }
        endSession(account);
        log("password reset " + account.username);
        JSONObject rst = new JSONObject();
        rst.put("rst", true);
        return answer(key, rst);
    }

    /** logout {did}: ends the caller's session. */
    private Reply logout(Request request) {
        String key = keyOf(request);
        Account account = caller(request);
        if (account == null) {
            JSONObject body = new JSONObject();
            body.put("code", "TokenError");
            body.put("message", "Token Is Invalid");
            return Reply.json(401, body);
        }
        endSession(account);
        log("signed out " + account.username);
        JSONObject rst = new JSONObject();
        rst.put("rst", true);
        return answer(key == null ? SAVE_KEY : key, rst);
    }

    /**
     * api/upgrade: whether a release newer than the caller's version (from its User-Agent,
     * "Boo-<version>-ANDROID ...") is out; this stand-in has published none beyond it.
     */
    private Reply upgrade(Request request) {
        String agent = request.header("User-Agent");
        String version = agent != null && agent.startsWith("Boo-") && agent.indexOf('-', 4) > 0
                ? agent.substring(4, agent.indexOf('-', 4)) : "";
        JSONObject data = new JSONObject();
        data.put("version", version);
        data.put("upgrade", false);
        data.put("must", false);
        JSONObject body = new JSONObject();
        body.put("data", data);
        return Reply.json(body);
    }

    /** A BaseRes answer: the payload KeyAes-encoded under the key its reader uses. */
    private static Reply answer(String key, Object payload) {
        JSONObject body = new JSONObject();
        body.put("data", Aes.encode(key, JSON.toJSONString(payload)));
        return Reply.json(body);
    }

    /** An error body {"code", "message"} as UserErrorData reads it. */
    private static Reply error(int status, String message) {
        JSONObject body = new JSONObject();
        body.put("code", status);
        body.put("message", message);
        return Reply.json(status, body);
    }

    /** What a sign-in or sign-up answers: the fields UserSaveLoginState keeps. */
    private static JSONObject session(Account account) {
        JSONObject info = new JSONObject();
        info.put("username", account.username);
        info.put("imid", account.imid);
        info.put("imtoken", account.imtoken);
        info.put("booid", account.booid);
        info.put("access_token", account.accessToken);
        info.put("reg_time", String.valueOf(account.regTime));
        info.put("phone", account.phone);
        info.put("email", account.email);
        return info;
    }

    /** v2/reg (RegisterReq): a new account with its phone or e-mail; signed in. */
    private Reply signUp(JSONObject req) {
        String username = req.getString("username");
        String password = req.getString("password");
        String phone = blankToNull(req.getString("phone"));
        String mcc = blankToNull(req.getString("mcc"));
        String email = blankToNull(req.getString("email"));
        if (blankToNull(username) == null || blankToNull(password) == null) {
            return error(400, "Username And Password Are Needed");
        }
        Account account;
        synchronized (this) {
            if (byName(username) != null) {
                return error(400, "username exists");
            }
            if (phone != null && byPhone(mcc, phone) != null) {
                return error(400, "phone exists");
            }
            if (email != null && byEmail(email) != null) {
                return error(400, "email exists");
            }
            account = create(username, password);
            account.phone = phone;
            account.mcc = mcc;
            account.email = email;
            for (String field : new String[]{"birthyear", "avatar", "facebookId"}) {
                if (blankToNull(req.getString(field)) != null) {
                    account.profile.put(field, req.getString(field));
                }
            }
        }
        log("signed up " + account.username + " booid " + account.booid);
        return answer(SAVE_KEY, session(account));
    }

    /** v2/login (LoginReq): the account by name, e-mail or phone, and its password. */
    private Reply signIn(JSONObject req) {
        String name = blankToNull(req.getString("account"));
        String password = req.getString("password");
        if (name == null || blankToNull(password) == null) {
            return error(400, "Username And Password Are Needed");
        }
        Account account = byName(name);
        if (account == null) {
            account = byEmail(name);
        }
        if (account == null) {
            account = byPhone(blankToNull(req.getString("mcc")), name);
        }
        if (account == null) {
            return error(400, "User Not Found");
        }
        if (!account.password.equals(password)) {
            return error(400, "Username Or Password Is Wrong");
        }
        startSession(account);
        log("signed in " + account.username);
        return answer(SAVE_KEY, session(account));
    }

    private static String blankToNull(String text) {
        return text == null || text.trim().isEmpty() ? null : text.trim();
    }

    @Override
    public synchronized Object state() {
        return accounts;
    }
}
