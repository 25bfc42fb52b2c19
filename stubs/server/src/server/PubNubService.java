/*
 * Stand-in server: PubNub (ps.pndsn.com), the real-time messaging network behind the app's IM
 * (pubnub-gson 4.21 over REST, and UpdataPresence's direct presence call). It answers the calls
 * that SDK makes: server time, publish (kept in order with a 17-digit timetoken), subscribe as a
 * long poll from a timetoken over channels and channel groups, the channel-group registration,
 * heartbeat, leave and presence state. Keys must be the code's own publish and subscribe keys.
 * A message to a user's private channel (or to a group channel in a user's channel group) while
 * that user is not subscribed is handed to ImService, which keeps it as offline history.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PubNubService extends Service {

    static final String PUBLISH_KEY = "PUBNUB_PUBLISH_KEY_PLACEHOLDER";
    static final String SUBSCRIBE_KEY = "PUBNUB_SUBSCRIBE_KEY_PLACEHOLDER";
    /** How long a subscribe call waits for a message before it answers with none. */
    private static final long POLL_MILLIS = 15000;

    /** One published message. */
    public static final class Message {
        public long timetoken;
        public String channel;
        public String publisher;
        public Object payload;
        public boolean store;
    }

    /** What one client (by its uuid) is subscribed to, and when it was last heard from. */
    public static final class Subscriber {
        public String uuid;
        public final Set<String> channels = new LinkedHashSet<>();
        public final Set<String> groups = new LinkedHashSet<>();
        public int polling;
        public long lastSeen;
        public int timeoutSeconds = 300;
        public final Map<String, Object> state = new LinkedHashMap<>();
    }

    private final List<Message> messages = new ArrayList<>();
    private final Map<String, Set<String>> groups = new LinkedHashMap<>();
    private final Map<String, Subscriber> subscribers = new LinkedHashMap<>();
    private long lastTimetoken;

    /** A new timetoken (tenths of microseconds since the epoch), greater than every earlier one. */
    private synchronized long nextTimetoken() {
        lastTimetoken = Math.max(lastTimetoken + 1, System.currentTimeMillis() * 10000L);
        return lastTimetoken;
    }

    @Override
    public Reply handle(Request request) throws Exception {
        List<String> p = new ArrayList<>(Arrays.asList(request.path.split("/")));
        p.removeIf(String::isEmpty);
        if (p.size() == 2 && p.get(0).equals("time")) {
            return Reply.json(new long[]{nextTimetoken()});
        }
        if (p.size() >= 6 && p.get(0).equals("publish")) {
            return publish(request, p);
        }
        if (p.size() >= 3 && p.get(0).equals("v2") && p.get(1).equals("subscribe")) {
            if (!SUBSCRIBE_KEY.equals(p.get(2))) {
                return invalidKey();
            }
            return subscribe(request, p.size() > 3 ? decode(p.get(3)) : ",");
        }
        if (p.size() >= 4 && p.get(0).equals("v2") && p.get(1).equals("presence")) {
            if (!SUBSCRIBE_KEY.equals(p.get(3))) {
                return invalidKey();
            }
            return presence(request, p.subList(4, p.size()));
        }
        if (p.size() >= 5 && p.get(0).equals("v1") && p.get(1).equals("channel-registration")) {
            if (!SUBSCRIBE_KEY.equals(p.get(3))) {
                return invalidKey();
            }
            return channelGroup(request, p.subList(4, p.size()));
        }
        return null;
    }

    private static Reply invalidKey() {
        JSONObject body = new JSONObject(true);
        body.put("status", 400);
        body.put("message", "Invalid Subscribe Key");
        body.put("error", true);
        body.put("service", "Access Manager");
        return Reply.json(400, body);
    }

    // publish/{pubKey}/{subKey}/0/{channel}/0/{message} (GET), or the message as the body (POST)
    private Reply publish(Request request, List<String> p) {
        if (!PUBLISH_KEY.equals(p.get(1)) || !SUBSCRIBE_KEY.equals(p.get(2))) {
            return Reply.json(400, new Object[]{0, "Invalid Key", "0"});
        }
        String json = p.size() > 6 ? decode(p.get(6)) : request.text();
        Message message = publish(decode(p.get(4)), request.query.get("uuid"), json, !"0".equals(request.query.get("store")));
        return Reply.json(new Object[]{1, "Sent", String.valueOf(message.timetoken)});
    }

    /** Publishes a message (JSON text, or a value to write as JSON) as a client would; what was published. */
    public Message publish(String channel, String publisher, Object payload) {
        return publish(channel, publisher, payload instanceof String ? (String) payload : JSON.toJSONString(payload), true);
    }

    public Message publish(String channel, String publisher, String json, boolean store) {
        Message message = new Message();
        message.channel = channel;
        message.publisher = publisher;
        message.payload = JSON.parse(json);
        message.store = store;
        List<String> away;
        synchronized (this) {
            message.timetoken = nextTimetoken();
            messages.add(message);
            away = usersAway(message.channel);
            notifyAll();
        }
        for (String booid : away) {
            Main.service(ImService.class).keep(booid, json, message.timetoken / 10000);
        }
        log("published on " + message.channel + " at " + message.timetoken + (away.isEmpty() ? "" : ", kept for " + away));
        return message;
    }

    /**
     * The users (booids) that a message on this channel is for and who are not subscribed to it:
     * the owner of a user's own channel, or the owners of the channel groups holding the channel.
     */
    private synchronized List<String> usersAway(String channel) {
        List<String> owners = new ArrayList<>();
        for (String prefix : new String[]{"user-private-channel.", "user-mc-channel."}) {
            if (channel.startsWith(prefix)) {
                owners.add(channel.substring(prefix.length()));
            }
        }
        for (Map.Entry<String, Set<String>> group : groups.entrySet()) {
            if (group.getValue().contains(channel) && group.getKey().startsWith("user-private-channel-group.")) {
                owners.add(group.getKey().substring("user-private-channel-group.".length()));
            }
        }
        List<String> away = new ArrayList<>();
        for (String owner : owners) {
            if (!isLive(channel, owner) && !away.contains(owner)) {
                away.add(owner);
            }
        }
        return away;
    }

    /** Whether a live client is subscribed to the channel (directly or through the owner's group). */
    private boolean isLive(String channel, String owner) {
        long now = System.currentTimeMillis();
        for (Subscriber s : subscribers.values()) {
            boolean live = s.polling > 0 || now - s.lastSeen < s.timeoutSeconds * 1000L;
            if (live && (s.channels.contains(channel)
                    || s.groups.contains("user-private-channel-group." + owner) && covers(s, channel))) {
                return true;
            }
        }
        return false;
    }

    private boolean covers(Subscriber s, String channel) {
        for (String group : s.groups) {
            Set<String> held = groups.get(group);
            if (held != null && held.contains(channel)) {
                return true;
            }
        }
        return false;
    }

    private synchronized Subscriber subscriber(Request request, String channels) {
        String uuid = request.query.getOrDefault("uuid", "");
        Subscriber s = subscribers.computeIfAbsent(uuid, k -> new Subscriber());
        s.uuid = uuid;
        s.channels.clear();
        s.channels.addAll(list(channels));
        s.groups.clear();
        s.groups.addAll(list(request.query.get("channel-group")));
        String heartbeat = request.query.get("heartbeat");
        if (heartbeat != null && heartbeat.matches("\\d+")) {
            s.timeoutSeconds = Integer.parseInt(heartbeat);
        }
        s.lastSeen = System.currentTimeMillis();
        return s;
    }

    // v2/subscribe/{subKey}/{channels}/0?tt=&tr=&channel-group=&uuid=&heartbeat=
    private Reply subscribe(Request request, String channels) throws InterruptedException {
        Subscriber s = subscriber(request, channels);
        String tt = request.query.getOrDefault("tt", "0");
        long since = tt.matches("\\d+") ? Long.parseLong(tt) : 0;
        List<Object> delivered = new ArrayList<>();
        long timetoken;
        synchronized (this) {
            s.polling++;
            try {
                long end = System.currentTimeMillis() + POLL_MILLIS;
                while (since != 0) {
                    for (Message m : messages) {
                        String match = m.timetoken > since ? match(s, m.channel) : null;
                        if (match != null) {
                            delivered.add(envelope(m, match));
                        }
                    }
                    long left = end - System.currentTimeMillis();
                    if (!delivered.isEmpty() || left <= 0) {
                        break;
                    }
                    wait(left);
                }
            } finally {
                s.polling--;
                s.lastSeen = System.currentTimeMillis();
            }
            timetoken = delivered.isEmpty() ? Math.max(since, lastTimetoken)
                    : ((JSONObject) ((JSONObject) delivered.get(delivered.size() - 1)).get("p")).getLongValue("t");
            if (since == 0) {
                timetoken = nextTimetoken();
            }
        }
        JSONObject t = new JSONObject(true);
        t.put("t", String.valueOf(timetoken));
        t.put("r", 1);
        JSONObject body = new JSONObject(true);
        body.put("t", t);
        body.put("m", delivered);
        return Reply.json(body);
    }

    /** The subscription that brings a channel to a subscriber (the channel, or its group), or null. */
    private String match(Subscriber s, String channel) {
        if (s.channels.contains(channel)) {
            return channel;
        }
        for (String group : s.groups) {
            Set<String> held = groups.get(group);
            if (held != null && held.contains(channel)) {
                return group;
            }
        }
        return null;
    }

    private static JSONObject envelope(Message m, String match) {
        JSONObject p = new JSONObject(true);
        p.put("t", String.valueOf(m.timetoken));
        p.put("r", 1);
        JSONObject e = new JSONObject(true);
        e.put("a", "1");
        e.put("f", 0);
        e.put("i", m.publisher);
        e.put("p", p);
        e.put("k", SUBSCRIBE_KEY);
        e.put("c", m.channel);
        e.put("d", m.payload);
        e.put("b", match);
        return e;
    }

    // v2/presence/sub-key/{subKey}/channel/{channels}/(heartbeat|leave|uuid/{uuid}[/data])
    private Reply presence(Request request, List<String> p) {
        if (p.size() < 3 || !p.get(0).equals("channel")) {
            return null;
        }
        List<String> channels = list(decode(p.get(1)));
        JSONObject body = new JSONObject(true);
        body.put("status", 200);
        body.put("message", "OK");
        body.put("service", "Presence");
        synchronized (this) {
            // A heartbeat only updates the uuid's timeout and last-seen time; the channels it
            // lists are not recorded, while PubNub counts a heartbeat as presence on them. No
            // join, leave or timeout events are ever published on the -pnpres channels, unlike
            // PubNub.
            if (p.get(2).equals("heartbeat")) {
                Subscriber s = subscribers.computeIfAbsent(request.query.getOrDefault("uuid", ""), k -> new Subscriber());
                s.uuid = request.query.getOrDefault("uuid", "");
                String heartbeat = request.query.get("heartbeat");
                if (heartbeat != null && heartbeat.matches("\\d+")) {
                    s.timeoutSeconds = Integer.parseInt(heartbeat);
                }
                s.lastSeen = System.currentTimeMillis();
                return Reply.json(body);
            }
            if (p.get(2).equals("leave")) {
                Subscriber s = subscribers.get(request.query.getOrDefault("uuid", ""));
                if (s != null) {
                    s.channels.removeAll(channels);
                    s.groups.removeAll(list(request.query.get("channel-group")));
                }
                body.put("action", "leave");
                return Reply.json(body);
            }
            if (p.get(2).equals("uuid") && p.size() >= 4) {
                Subscriber s = subscribers.computeIfAbsent(decode(p.get(3)), k -> new Subscriber());
                s.uuid = decode(p.get(3));
                if (p.size() >= 5 && p.get(4).equals("data")) {
                    Object state = JSON.parse(request.query.getOrDefault("state", "{}"));
                    for (String channel : channels) {
                        s.state.put(channel, state);
                    }
                    body.put("payload", state);
                } else {
                    body.put("uuid", s.uuid);
                    body.put("channel", channels.isEmpty() ? null : channels.get(0));
                    body.put("payload", channels.isEmpty() ? null : s.state.get(channels.get(0)));
                }
                return Reply.json(body);
            }
        }
        return null;
    }

    // v1/channel-registration/sub-key/{subKey}/channel-group[/{group}[/remove]]?add=&remove=
    private synchronized Reply channelGroup(Request request, List<String> p) {
        if (!p.get(0).equals("channel-group")) {
            return null;
        }
        JSONObject body = new JSONObject(true);
        body.put("status", 200);
        body.put("message", "OK");
        body.put("service", "channel-registry");
        body.put("error", false);
        JSONObject payload = new JSONObject(true);
        if (p.size() == 1) {
            payload.put("groups", new ArrayList<>(groups.keySet()));
            payload.put("namespace", "");
            body.put("payload", payload);
            return Reply.json(body);
        }
        String group = decode(p.get(1));
        if (p.size() >= 3 && p.get(2).equals("remove")) {
            groups.remove(group);
            return Reply.json(body);
        }
        if (request.query.containsKey("add")) {
            addToGroup(group, list(request.query.get("add")));
        } else if (request.query.containsKey("remove")) {
            Set<String> held = groups.get(group);
            if (held != null) {
                held.removeAll(list(request.query.get("remove")));
            }
        } else {
            payload.put("channels", new ArrayList<>(groups.getOrDefault(group, new LinkedHashSet<>())));
            payload.put("group", group);
            body.put("payload", payload);
        }
        return Reply.json(body);
    }

    /** Registers channels in a channel group (the group is made when missing). */
    public synchronized void addToGroup(String group, List<String> channels) {
        groups.computeIfAbsent(group, k -> new LinkedHashSet<>()).addAll(channels);
        notifyAll();
    }

    /** Takes channels out of a channel group. */
    public synchronized void removeFromGroup(String group, List<String> channels) {
        Set<String> held = groups.get(group);
        if (held != null) {
            held.removeAll(channels);
        }
    }

    /** The channels a channel group holds. */
    public synchronized List<String> channelsOf(String group) {
        return new ArrayList<>(groups.getOrDefault(group, new LinkedHashSet<>()));
    }

    private static List<String> list(String commaSeparated) {
        List<String> items = new ArrayList<>();
        if (commaSeparated != null) {
            for (String item : commaSeparated.split(",")) {
                if (!item.trim().isEmpty()) {
                    items.add(item.trim());
                }
            }
        }
        return items;
    }

    private static String decode(String segment) {
        return URLDecoder.decode(segment.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    @Override
    public synchronized Object state() {
        JSONObject state = new JSONObject(true);
        JSONArray published = new JSONArray();
        for (Message m : messages) {
            JSONObject item = new JSONObject(true);
            item.put("timetoken", String.valueOf(m.timetoken));
            item.put("channel", m.channel);
            item.put("publisher", m.publisher);
            item.put("message", m.payload);
            published.add(item);
        }
        state.put("messages", published);
        Map<String, Object> held = new LinkedHashMap<>();
        groups.forEach((k, v) -> held.put(k, new ArrayList<>(v)));
        state.put("groups", held);
        state.put("subscribers", new ArrayList<>(subscribers.values()));
        return state;
    }
}
