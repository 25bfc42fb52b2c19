/*
 * Stand-in server: the account service (auth-v2.app.example): accounts, sign-up, sign-in and the
 * sessions that the other services find their caller by (the bearer token of a request).
 */
package server;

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

    @Override
    public Reply handle(Request request) throws Exception {
        Reply friends = Main.service(FriendService.class).handle(request); if (friends != null) return friends;
        return null;
    }

    @Override
    public synchronized Object state() {
        return accounts;
    }
}
