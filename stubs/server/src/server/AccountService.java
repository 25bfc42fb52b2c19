/*
 * Stand-in server: the account service (auth-v2.app.example): accounts, sign-up, sign-in and the
 * sessions that the other services find their caller by (the bearer token of a request).
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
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
            default:
                return null;
        }
    }

    /** The KeyAes payload of a RequestData body {"data": ...}, under whichever caller's key opens it. */
    private static JSONObject payload(Request request) {
        String data = request.json().getString("data");
        for (String key : KEYS) {
            String text = data == null ? null : Aes.decode(key, data);
            if (text != null) {
                return JSON.parseObject(text);
            }
        }
        return new JSONObject();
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
