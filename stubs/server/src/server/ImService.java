/*
 * Stand-in server: the IM service (msg.chat-service.example, IMGenericFramework's IM base URL;
 * msg.chatservice.example, the friends SDK's name for it). It keeps the messages that PubNubService
 * hands it for users who were not subscribed when they were published (offline history: the state
 * call, the pages newest first, the delete that marks them fetched), grants a user's channels
 * (auth), says whether a user may message another (permission), takes reports and the devices'
 * push tokens, and counts and lists a user's groups from the group channels registered in the
 * user's PubNub channel group. Callers are found by their bearer token (AccountService).
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class ImService extends Service {

    /** One kept message, as MsgData carries it. */
    public static final class Kept {
        public String id;
        public String booid;
        public String roomId;
        public String message;
        public String created_at;
        public String status = "normal";
        public boolean fetched;
    }

    private final List<Kept> kept = new ArrayList<>();
    private final Map<String, JSONObject> devices = new LinkedHashMap<>();
    private final List<JSONObject> reports = new ArrayList<>();
    private final AtomicLong nextId = new AtomicLong(1);

    /** Keeps a published message (its JSON) for a user who was away, stored at that time (ms). */
    public synchronized void keep(String booid, String json, long createdAt) {
        Kept k = new Kept();
        JSONObject message = JSON.parseObject(json);
        k.id = message.getString("id") != null ? message.getString("id") : "kept" + nextId.getAndIncrement();
        k.booid = booid;
        k.roomId = message.getString("roomId");
        k.message = json;
        k.created_at = String.valueOf(createdAt);
        kept.add(k);
    }

    @Override
    public Reply handle(Request request) throws Exception {
        AccountService.Account caller = Main.service(AccountService.class).caller(request);
        String path = request.path.startsWith("/") ? request.path.substring(1) : request.path;
        String[] p = path.split("/");
        if (request.is("POST", "/api/users/" + (p.length > 2 ? p[2] : "") + "/devices") && p.length == 4) {
            return device(caller, p[2], request.json());
        }
        if (caller == null) {
            return Reply.status(401, "not signed in");
        }
        if (request.is("GET", "/api/auth")) {
            return auth(caller);
        }
        if (request.is("GET", "/api/group/count")) {
            return data(one("count", groupsOf(caller).size()));
        }
        if (request.is("GET", "/api/group")) {
            return data(groupsOf(caller));
        }
        if (request.is("POST", "/api/users/report")) {
            JSONObject report = request.json();
            report.put("by", caller.booid);
            synchronized (this) {
                reports.add(report);
            }
            return data(report);
        }
        if (request.is("GET", "/api/users/messages/offine")) {
            return page(caller.booid, request);
        }
        if (p.length >= 4 && p[0].equals("api") && p[1].equals("users") && p[2].equals(caller.booid)) {
            String rest = path.substring(("api/users/" + caller.booid + "/").length());
            if (rest.equals("state") && request.method.equals("GET")) {
                return historyState(caller.booid);
            }
            if (rest.equals("state") && request.method.equals("DELETE")) {
                synchronized (this) {
                    for (Kept k : kept) {
                        if (k.booid.equals(caller.booid)) {
                            k.fetched = true;
                        }
                    }
                }
                return data(one("state", false));
            }
            if (rest.equals("messages/offine") && request.method.equals("GET")) {
                return page(caller.booid, request);
            }
            if (rest.equals("permission/auth") && request.method.equals("GET")) {
                return permission(caller, request.query.get("to_id"), request.query.get("type"));
            }
        }
        if (p.length >= 3 && p[0].equals("api") && p[1].equals("users")) {
            return Reply.status(403, "not this user's data");
        }
        return Main.service(GroupService.class).handle(request);
    }

    /** The channels a user may read: its own two and its channel group, which is made on first use. */
    private Reply auth(AccountService.Account caller) {
        String group = "user-private-channel-group." + caller.booid;
        Main.service(PubNubService.class).addToGroup(group, new ArrayList<>());
        JSONObject granted = new JSONObject(true);
        granted.put("channels", List.of("user-private-channel." + caller.booid, "user-mc-channel." + caller.booid));
        granted.put("channel_groups", List.of(group));
        return data(granted);
    }

    private synchronized Reply historyState(String booid) {
        long oldest = Long.MAX_VALUE;
        for (Kept k : kept) {
            if (k.booid.equals(booid) && !k.fetched) {
                oldest = Math.min(oldest, Long.parseLong(k.created_at));
            }
        }
        JSONObject state = new JSONObject(true);
        state.put("state", oldest != Long.MAX_VALUE);
        state.put("time_line", oldest == Long.MAX_VALUE ? null : String.valueOf(oldest - 1));
        return data(state);
    }

    /** Kept messages of a user, newest first, created after from_time and before time_line. */
    private synchronized Reply page(String booid, Request request) {
        String roomId = request.query.get("room_id");
        long from = number(request.query.get("from_time"), 0);
        long before = number(request.query.get("time_line"), Long.MAX_VALUE);
        int limit = (int) number(request.query.get("limit"), 50);
        List<Kept> found = new ArrayList<>();
        for (int i = kept.size() - 1; i >= 0 && found.size() < limit; i--) {
            Kept k = kept.get(i);
            long at = Long.parseLong(k.created_at);
            if (k.booid.equals(booid) && at > from && at < before
                    && (roomId == null || roomId.isEmpty() || roomId.equals(k.roomId))) {
                found.add(k);
            }
        }
        List<JSONObject> data = new ArrayList<>();
        for (Kept k : found) {
            JSONObject item = new JSONObject(true);
            item.put("id", k.id);
            item.put("message", k.message);
            item.put("created_at", k.created_at);
            item.put("status", k.status);
            data.add(item);
        }
        return data(data);
    }

    /** Whether caller may message to_id: an existing user, or a group the caller is in. */
    private Reply permission(AccountService.Account caller, String toId, String type) {
        boolean allow;
        if ("group_chat".equals(type)) {
            allow = groupsOf(caller).contains(toId);
        } else if ("private_chat".equals(type)) {
            allow = toId != null && Main.service(AccountService.class).byBooId(toId) != null;
        } else {
            allow = true;
        }
        return data(one("allow", allow));
    }

    private synchronized Reply device(AccountService.Account caller, String booid, JSONObject body) {
        if (caller == null || !caller.booid.equals(booid)) {
            return Reply.status(401, "not signed in as " + booid);
        }
        body.put("booid", booid);
        devices.put(booid + "/" + body.getString("device_id"), body);
        return data(body);
    }

    /** Ids of the groups whose channels are registered in the user's channel group. */
    private List<String> groupsOf(AccountService.Account caller) {
        List<String> ids = new ArrayList<>();
        for (String channel : Main.service(PubNubService.class).channelsOf("user-private-channel-group." + caller.booid)) {
            if (channel.startsWith("group-channel.")) {
                ids.add(channel.substring("group-channel.".length()));
            }
        }
        return ids;
    }

    private static long number(String text, long otherwise) {
        return text != null && text.matches("\\d+") ? Long.parseLong(text) : otherwise;
    }

    private static JSONObject one(String key, Object value) {
        JSONObject o = new JSONObject(true);
        o.put(key, value);
        return o;
    }

    private static Reply data(Object data) {
        JSONObject body = new JSONObject(true);
        body.put("code", 200);
        body.put("data", data);
        return Reply.json(body);
    }

    @Override
    public synchronized Object state() {
        JSONObject state = new JSONObject(true);
        state.put("kept", new ArrayList<>(kept));
        state.put("devices", new ArrayList<>(devices.values()));
        state.put("reports", new ArrayList<>(reports));
        return state;
    }
}
