/*
 * Stand-in server: the score and profile host (user.app.example/api/, the app's
 * my/core/utils/Content calls through RequestHttp): profile info, signature and profile set, as
 * form posts from the signed-in caller, held in the caller's account profile.
 */
package server;

import com.alibaba.fastjson.JSONObject;

import server.AccountService.Account;

import java.util.Map;

public class ProfileService extends Service {

    @Override
    public Reply handle(Request request) {
        Account me = Main.service(AccountService.class).caller(request);
        if (!request.path.startsWith("/api/")) {
            return null;
        }
        if (me == null) {
            return Reply.status(401, "sign in first");
        }
        Map<String, String> fields = request.form();
        fields.putAll(request.query);
        JSONObject data = new JSONObject(true);
        synchronized (this) {
            switch (request.path) {
                case "/api/setProfileInfo":
                    if (fields.isEmpty()) {
                        return Reply.status(400, "nothing to set");
                    }
                    me.profile.putAll(fields);
                    break;
                case "/api/setSignature": {
                    String signature = fields.containsKey("signature") ? fields.get("signature") : fields.get("bio");
                    if (signature == null) {
                        return Reply.status(400, "no signature");
                    }
                    me.profile.put("bio", signature);
                    break;
                }
                case "/api/getProfileInfo":
                    data.putAll(me.profile);
                    break;
                default:
                    return null;
            }
        }
        data.put("message", "success");
        JSONObject reply = new JSONObject();
        reply.put("data", data);
        return Reply.json(reply);
    }
}
