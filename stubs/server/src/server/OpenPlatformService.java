/*
 * Stand-in server: the mini-site open platform (open.boo.chat) and the pages of the mini sites and
 * game sites (minisite.example, gamesite.messenger.example, gamesite.messenger-cn.example).
 * v1/app/jscode/new gives the signed-in user (the token of the body is the caller's session) a js
 * code for a site (appId), with the site's session key (Base64), iv and the user's open id in that
 * site (one a user and site); each new call makes a new code and key, held until the next. Every
 * address on a page host answers a plain page naming the host and path.
 */
package server;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class OpenPlatformService extends Service {

    private final SecureRandom random = new SecureRandom();
    /** "booid/appId" -> {jscode, sessionkey, openId, iv, expires}. */
    private final Map<String, JSONObject> codes = new LinkedHashMap<>();

    @Override
    public synchronized Reply handle(Request request) throws Exception {
        if (!request.host.equals("open.boo.chat")) {
            return Reply.html("<!DOCTYPE html><html><head><title>" + request.host + "</title></head><body>"
                    + request.host + request.path + "</body></html>");
        }
        if (!request.is("POST", "/v1/app/jscode/new")) {
            return null;
        }
        JSONObject body = request.json();
        AccountService.Account caller = Main.service(AccountService.class).caller(request);
        String appId = body.getString("appId");
        if (caller == null || !caller.accessToken.equals(body.getString("token")) || appId == null || appId.isEmpty()) {
            return Reply.json(401, answer(401, null));
        }
        String key = caller.booid + "/" + appId;
        JSONObject old = codes.get(key);
        JSONObject code = new JSONObject(new LinkedHashMap<>());
        code.put("jscode", "jc" + Long.toHexString(random.nextLong() & Long.MAX_VALUE));
        code.put("sessionkey", Base64.getEncoder().encodeToString(bytes(16)));
        code.put("openId", old != null ? old.getString("openId") : UUID.randomUUID().toString().replace("-", ""));
        code.put("iv", Base64.getEncoder().encodeToString(bytes(16)));
        code.put("expires", System.currentTimeMillis() / 1000 + body.getLongValue("time"));
        codes.put(key, code);
        log("minisite: js code for " + key);
        return Reply.json(answer(200, code));
    }

    private byte[] bytes(int n) {
        byte[] b = new byte[n];
        random.nextBytes(b);
        return b;
    }

    private static JSONObject answer(int code, Object value) {
        JSONObject answer = new JSONObject(new LinkedHashMap<>());
        answer.put("code", code);
        answer.put("data", value);
        return answer;
    }

    @Override
    public synchronized Object state() {
        return codes;
    }
}
