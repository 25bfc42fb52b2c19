/*
 * Stand-in server: the usage statistics collector (statistics.app.example, StatisticsService's
 * "dc" endpoint) and the cookie page (cookie-host.example) that CookieResult loads. It holds the
 * latest record of each session that was uploaded (app, device, session, user info and events),
 * with the uploads of each session counted, and gives each cookie-page visitor a vdid cookie.
 * While a run has set it down (ControlService POST /down/StatisticsService) it refuses uploads,
 * as an unreachable collector would, and counts the refusals.
 */
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class StatisticsService extends Service {

    private final Map<String, JSONObject> sessions = new LinkedHashMap<>();
    private final Map<String, Integer> uploads = new LinkedHashMap<>();
    private final Map<String, String> visitors = new LinkedHashMap<>();
    private int refused;

    @Override
    public synchronized Reply handle(Request request) throws Exception {
        if (request.host.startsWith("cookie-host")) {
            return cookiePage(request);
        }
        if (!request.is("POST", "/dc")) {
            return null;
        }
        if (down) {
            refused++;
            return Reply.status(503, "collector unavailable");
        }
        JSONObject record = request.json();
        JSONObject session = record.getJSONObject("session_info");
        if (session == null || session.getString("session_id") == null) {
            log("statistics: record without a session: " + request.text());
            return Reply.json(400, one("code", "no session_info.session_id"));
        }
        AccountService.Account caller = Main.service(AccountService.class).caller(request);
        record.put("uploaded_by", caller == null ? null : caller.booid);
        String id = session.getString("session_id");
        sessions.put(id, record);
        uploads.merge(id, 1, Integer::sum);
        log("statistics: session " + id + " status " + session.getIntValue("session_status")
                + ", upload " + uploads.get(id));
        return Reply.json(one("code", "ok"));
    }

    /** The page whose cookies CookieResult reads: a vdid per visitor (kept in its cookie) and tags. */
    private Reply cookiePage(Request request) {
        String cookie = request.header("Cookie");
        String vdid = null;
        if (cookie != null) {
            for (String pair : cookie.split(";")) {
                if (pair.trim().startsWith("vdid=")) {
                    vdid = pair.trim().substring(5);
                }
            }
        }
        if (vdid == null || !visitors.containsKey(vdid)) {
            vdid = UUID.randomUUID().toString().replace("-", "");
            visitors.put(vdid, request.param("tags") == null ? "" : request.param("tags"));
        }
        return Reply.html("<html><body></body></html>")
                .header("Set-Cookie", "vdid=" + vdid + "&tags=" + visitors.get(vdid) + "; Path=/");
    }

    private static JSONObject one(String key, Object value) {
        JSONObject object = new JSONObject();
        object.put(key, value);
        return object;
    }

    @Override
    public synchronized Object state() {
        Map<String, Object> state = new LinkedHashMap<>();
        state.put("sessions", sessions.values());
        state.put("uploads", uploads);
        state.put("refused", refused);
        state.put("visitors", visitors.keySet());
        return state;
    }
}
