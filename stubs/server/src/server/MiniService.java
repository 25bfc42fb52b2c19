/*
 * Stand-in server: the messaging host (msg.messaging.example) of mini sites and their chats
 * (MiniApi, MiniChatApi) and of public-group notices (PublicGroupNoticeApi). It holds, per user,
 * the mini sites muted and blocked and the mini-chat rooms blocked; a room's state says whether a
 * user may message another there. A mini chat's room is read from the mini-site chat messages
 * (those carrying "mcf") that PubNubService holds. The notice state, its clearing, a group's
 * confirm and chat reports are handed on to GroupService, which holds the groups they are about.
 */
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MiniService extends Service {

    /** booid -> mini-site ids muted / blocked by that user. */
    private final Map<String, Set<String>> muted = new LinkedHashMap<>();
    private final Map<String, Set<String>> blocked = new LinkedHashMap<>();
    /** booid -> "msid/room_id" of the mini-chat rooms that user blocked. */
    private final Map<String, Set<String>> roomsBlocked = new LinkedHashMap<>();

    private static final Pattern SITE = Pattern.compile("/api/minisite/([^/]+)/(state|mute|block|room/state|room/block)");

    @Override
    public Reply handle(Request request) throws Exception {
        AccountService.Account caller = Main.service(AccountService.class).caller(request);
        if (caller == null) {
            return Reply.status(401, "not signed in");
        }
        String me = caller.booid;
        if (request.is("GET", "/api/minisite/mute")) {
            return data(one("msids", new ArrayList<>(of(muted, me))));
        }
        if (request.is("GET", "/api/minisite/block")) {
            return data(one("msids", new ArrayList<>(of(blocked, me))));
        }
        if (request.method.equals("GET") && request.path.startsWith("/api/mc/")) {
            return chat(request.path.substring("/api/mc/".length()));
        }
        Matcher m = SITE.matcher(request.path);
        if (!m.matches()) {
            return Main.service(GroupService.class).handle(request);
        }
        String msid = m.group(1);
        synchronized (this) {
            switch (request.method + " " + m.group(2)) {
                case "GET state": {
                    JSONObject state = new JSONObject(true);
                    state.put("has_notice", of(muted, me).contains(msid));
                    state.put("has_block", of(blocked, me).contains(msid));
                    return data(state);
                }
                case "POST mute":
                    return set(of(muted, me), msid, request.json().getString("button"));
                case "POST block":
                    return set(of(blocked, me), msid, request.json().getString("button"));
                case "GET room/state": {
                    String room = msid + "/" + request.query.get("room_id");
                    String to = request.query.get("to_id");
                    // MiniRoomStateResponse's codes: 2001 I blocked the room, 2002 the other side did, 2004 the site is blocked.
                    String code = of(roomsBlocked, me).contains(room) ? "2001"
                            : to != null && of(roomsBlocked, to).contains(room) ? "2002"
                            : of(blocked, me).contains(msid) || to != null && of(blocked, to).contains(msid) ? "2004" : "200";
                    JSONObject state = new JSONObject(true);
                    state.put("code", code);
                    state.put("allow", code.equals("200"));
                    return data(state);
                }
                case "POST room/block": {
                    JSONObject body = request.json();
                    return set(of(roomsBlocked, me), msid + "/" + body.getString("room_id"), body.getString("button"));
                }
                default:
                    return null;
            }
        }
    }

    /** MiniChatResponse: the room of the latest mini-site chat message published with that room id. */
    private Reply chat(String roomId) {
        JSONObject found = null;
        for (Object item : ((JSONObject) Main.service(PubNubService.class).state()).getJSONArray("messages")) {
            Object message = ((JSONObject) item).get("message");
            if (message instanceof JSONObject && roomId.equals(((JSONObject) message).getString("roomId"))
                    && ((JSONObject) message).getJSONObject("mcf") != null) {
                found = ((JSONObject) message).getJSONObject("mcf");
            }
        }
        if (found == null) {
            return Reply.status(404, "no such room");
        }
        JSONObject room = new JSONObject(true);
        room.put("room_id", roomId);
        room.put("ms_id", found.getString("msid"));
        room.put("post_id", found.getString("pid"));
        room.put("from_id", found.getString("fid"));
        room.put("from_name", found.getString("fun"));
        room.put("from_avatar", found.getString("fua"));
        room.put("from_gender", found.getIntValue("fug"));
        room.put("to_id", found.getString("tid"));
        room.put("to_name", found.getString("tun"));
        room.put("to_avatar", found.getString("tua"));
        room.put("to_gender", found.getIntValue("tug"));
        return data(one("room", room));
    }

    private static Reply set(Set<String> held, String key, String button) {
        if ("on".equals(button)) {
            held.add(key);
        } else {
            held.remove(key);
        }
        log("mini " + key + " " + button);
        return data(one("message", "ok"));
    }

    private static Set<String> of(Map<String, Set<String>> map, String booid) {
        return map.computeIfAbsent(booid, k -> new LinkedHashSet<>());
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
        state.put("muted", muted);
        state.put("blocked", blocked);
        state.put("roomsBlocked", roomsBlocked);
        return state;
    }
}
