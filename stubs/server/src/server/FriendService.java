/*
 * Stand-in server: the friends and relationship service on the account host (auth-v2.app.example,
 * the app's FriendApi, UserApi and InterfaceManagement calls): users by boo id, ids, phone and
 * name; friend requests, accepts, unfollow, remarks, invites and bumps; the frequent list; phone
 * contacts upload, import and counts; suggestions; schools; locations; blocks; profile, e-mail and
 * phone set. It holds what one user does to another, and each side reads it from its own view.
 * AccountService hands it the paths it does not answer itself.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import server.AccountService.Account;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FriendService extends Service {

    /** The key strings that the calling code encodes with; "YOUR_AES_KEY" answers the GETs. */
    static final String[] KEYS = {"YOUR_AES_KEY", "AES_KEY_PLACEHOLDER", "<AES_KEY_PLACEHOLDER>",
            "YOUR_FRIEND_REQUEST_AES_KEY", "PROFILE_AES_KEY_PLACEHOLDER"};

    /** What one user did to another: follows (a request, or its accept), deleted, remark. */
    public static final class Link {
        public String from;
        public String to;
        public boolean follows;
        public boolean deleted;
        public String msg = "";
        public String friendtype = "";
        public long time;
        public String remark = "";
        public boolean hidden;
    }

    /** An event for a user's channel (FRIEND_INVITE, FRIEND_ACCEPT, FRIEND_DELETE). */
    public static final class Event {
        public String name;
        public String from;
        public String to;
        public String reason;
        public long time;
    }

    private final Map<String, Link> links = new LinkedHashMap<>();
    private final Set<String> blocks = new LinkedHashSet<>();
    private final Map<String, JSONArray> contacts = new LinkedHashMap<>();
    private final Map<String, JSONObject> locations = new LinkedHashMap<>();
    private final List<Event> events = new ArrayList<>();
    private final List<String> invites = new ArrayList<>();

    private static AccountService accounts() {
        return Main.service(AccountService.class);
    }

    /** The link from one booid to another, made on first use. */
    public synchronized Link link(String from, String to) {
        return links.computeIfAbsent(from + ">" + to, k -> {
            Link link = new Link();
            link.from = from;
            link.to = to;
            return link;
        });
    }

    private Link peek(String from, String to) {
        return links.get(from + ">" + to);
    }

    public synchronized List<Event> events() {
        return new ArrayList<>(events);
    }

    private void event(String name, Account from, Account to, String reason) {
        Event event = new Event();
        event.name = name;
        event.from = from.booid;
        event.to = to.booid;
        event.reason = reason;
        event.time = System.currentTimeMillis();
        events.add(event);
        // As the IM delivers it: a relation message (type 13) on the other user's private channel.
        JSONObject message = new JSONObject(true);
        message.put("msgT", 13);
        message.put("msgFId", from.booid);
        message.put("msgTId", to.booid);
        message.put("msgFUN", profile(from, "nickname"));
        message.put("msgFUU", from.username);
        message.put("msgFUA", profile(from, "avatar"));
        message.put("sst", event.time);
        JSONObject business = new JSONObject(true);
        business.put("n", name);
        business.put("r", reason);
        message.put("msgB", business);
        Main.service(PubNubService.class).publish("user-private-channel." + to.booid, from.booid, message);
    }

    /** A body's JSON: the plain body, or the "data" text decoded under the key the caller used. */
    static final class Body {
        JSONObject json = new JSONObject();
        JSONArray array;
        String key = KEYS[0];
    }

    static Body body(Request request) {
        Body body = new Body();
        String text = request.text().trim();
        if (text.isEmpty()) {
            return body;
        }
        Object value;
        try {
            value = JSON.parse(text);
        } catch (RuntimeException e) {
            // The profile call writes an unset number as nothing ("sex": ,): read it as null.
            value = JSON.parse(text.replaceAll(":\\s*(?=[,}])", ": null"));
        }
        if (value instanceof JSONArray) {
            body.array = (JSONArray) value;
            return body;
        }
        body.json = (JSONObject) value;
        Object data = body.json.get("data");
        if (data instanceof String && body.json.size() == 1) {
            for (String key : KEYS) {
                String plain = Aes.decode(key, (String) data);
                if (plain == null) {
                    continue;
                }
                try {
                    Object parsed = JSON.parse(plain);
                    body.key = key;
                    if (parsed instanceof JSONArray) {
                        body.array = (JSONArray) parsed;
                        body.json = new JSONObject();
                    } else if (parsed instanceof JSONObject) {
                        body.json = (JSONObject) parsed;
                    } else {
                        continue;
                    }
                    return body;
                } catch (Exception ignored) {
                    // not JSON under this key: try the next
                }
            }
        }
        return body;
    }

    /** {"data": the value encoded under the key}. */
    static Reply encoded(String key, Object value) {
        JSONObject reply = new JSONObject();
        reply.put("data", Aes.encode(key, value instanceof String ? (String) value : JSON.toJSONString(value)));
        return Reply.json(reply);
    }

    static Reply data(Object value) {
        JSONObject reply = new JSONObject();
        reply.put("data", value);
        return Reply.json(reply);
    }

    static JSONObject codeMsg(int code, String msg) {
        JSONObject data = new JSONObject();
        data.put("code", code);
        data.put("msg", msg);
        data.put("message", msg);
        return data;
    }

    static String profile(Account account, String name) {
        String value = account.profile.getString(name);
        return value == null ? "" : value;
    }

    private boolean follows(Account a, Account b) {
        Link link = peek(a.booid, b.booid);
        return link != null && link.follows;
    }

    private boolean deleted(Account a, Account b) {
        Link link = peek(a.booid, b.booid);
        return link != null && link.deleted;
    }

    public synchronized boolean friends(Account a, Account b) {
        return follows(a, b) && follows(b, a);
    }

    /** A user as the viewer sees it (the fields the app's user parsers read). */
    public synchronized JSONObject user(Account viewer, Account user) {
        JSONObject json = new JSONObject(true);
        json.put("username", user.username);
        json.put("imid", user.imid);
        json.put("booid", user.booid);
        for (String name : new String[]{"nickname", "avatar", "birthday", "birthyear", "bio",
                "newSchoolName", "newSchooleId", "newSchoolGrandYear"}) {
            json.put(name, profile(user, name));
        }
        // The app's sex is a number, 0 while none is set (1 boy, 2 girl).
        json.put("sex", profile(user, "sex").isEmpty() ? "0" : profile(user, "sex"));
        if (viewer != null) {
            boolean friend = friends(viewer, user);
            json.put("isFollowed", follows(viewer, user));
            json.put("isFollower", follows(user, viewer));
            json.put("isFriend", friend);
            json.put("isDeleted", deleted(viewer, user));
            json.put("isBeDeleted", deleted(user, viewer));
            // In my contacts: we are friends; in theirs: they asked for (or keep) me.
            json.put("inMyContacts", friend);
            json.put("beInContacts", follows(user, viewer));
            Link link = peek(viewer.booid, user.booid);
            json.put("remarkName", link == null ? "" : link.remark);
        }
        JSONObject moji = user.profile.getJSONObject("moji");
        json.put("moji", moji == null ? new JSONObject() : moji);
        return json;
    }

    private static List<String> values(Request request, String name) {
        List<String> values = new ArrayList<>();
        if (request.rawQuery != null) {
            for (String pair : request.rawQuery.split("&")) {
                Map<String, String> one = Request.parseForm(pair);
                if (one.containsKey(name)) {
                    values.add(one.get(name));
                }
            }
        }
        return values;
    }

    /** The paths this service answers (others stay with the account service). */
    static final Set<String> PATHS = new LinkedHashSet<>(java.util.Arrays.asList(
            "/user/booid", "/user", "/user/phone", "/user/booids", "/relationship/friendRequest",
            "/relationship/follow", "/relationship/unfollow", "/relationship/remark", "/relationship/list/freq",
            "/relationship/bump", "/invite/request/accept", "/invite/mark", "/v2/user/invite",
            "/relationship/contacts/upload", "/relationship/contacts/import", "/v2/relationship/phone/relation/count",
            "/v2/user/suggestion/list", "/v2/user/suggestion/realtime_list", "/relationship/school/recommend",
            "/school/friends", "/school/friends/hide", "/school/set", "/v2/school/get_user_info_by_school_id",
            "/v2/user/location/update", "/v2/user/location/disable", "/v2/user/block", "/v2/user/unblock",
            "/v2/user/check_block", "/v2/user/get_block_list", "/profile", "/profile/set/email", "/profile/set/phone"));

    @Override
    public Reply handle(Request request) throws Exception {
        if (!PATHS.contains(request.path)) {
            return null;
        }
        Account me = accounts().caller(request);
        if (me == null) {
            return Reply.status(401, "sign in first");
        }
        synchronized (this) {
            return answer(request, request.path, me);
        }
    }

    private Reply answer(Request request, String path, Account me) {
        AccountService accounts = accounts();
        switch (path) {
            case "/user/booid": {
                Account user = accounts.byBooId(request.param("booid"));
                return user == null ? Reply.status(404, "no such user") : encoded(KEYS[0], user(me, user));
            }
            case "/user": {
                Account user = accounts.byName(request.param("username"));
                return user == null ? Reply.status(404, "no such user") : encoded(KEYS[0], user(me, user));
            }
            case "/user/phone": {
                JSONArray found = new JSONArray();
                String phone = request.param("phone");
                for (Account user : accounts.all()) {
                    if (!digits(user.phone).isEmpty() && (digits(phone).equals(digits(user.phone))
                            || digits(phone).equals(digits(user.mcc) + digits(user.phone)))) {
                        found.add(user(me, user));
                    }
                }
                return found.isEmpty() ? Reply.status(404, "no such user") : encoded(KEYS[0], found);
            }
            case "/user/booids": {
                JSONArray found = new JSONArray();
                for (String booid : values(request, "booids")) {
                    Account user = accounts.byBooId(booid);
                    if (user != null) {
                        found.add(user(me, user));
                    }
                }
                return data(found);
            }
            case "/relationship/friendRequest":
                return friendRequest(request, me);
            case "/relationship/follow":
                return follow(request, me);
            case "/relationship/unfollow": {
                Account other = accounts.byName(body(request).json.getString("otherusername"));
                if (other == null) {
                    return Reply.status(404, "no such user");
                }
                Link link = link(me.booid, other.booid);
                link.follows = false;
                link.deleted = true;
                link.time = System.currentTimeMillis();
                event("FRIEND_DELETE", me, other, "");
                return data(codeMsg(200, "ok"));
            }
            case "/relationship/remark": {
                Body body = body(request);
                Account other = accounts.byName(body.json.getString("username"));
                if (other == null) {
                    return Reply.status(404, "no such user");
                }
                link(me.booid, other.booid).remark = nz(body.json.getString("remarkname"));
                return data(codeMsg(200, "ok"));
            }
            case "/relationship/list/freq":
                return data(requests(me).toJSONString());
            case "/relationship/bump":
                return bump(request, me);
            case "/invite/request/accept": {
                JSONArray names = body(request).json.getJSONArray("userNames");
                for (int i = 0; names != null && i < names.size(); i++) {
                    Account other = accounts.byName(names.getString(i));
                    if (other != null && other != me) {
                        makeFriends(me, other);
                    }
                }
                return data(codeMsg(200, "ok"));
            }
            case "/invite/mark":
            case "/v2/user/invite": {
                Body body = body(request);
                invites.add(me.booid + ">" + nz(body.json.getString("mcc")) + nz(body.json.getString("phone"))
                        + nz(body.json.getString("phonenumber")));
                return data(codeMsg(200, "ok"));
            }
            case "/relationship/contacts/upload":
                return uploadContacts(request, me);
            case "/relationship/contacts/import":
                return data(importContacts(me));
            case "/v2/relationship/phone/relation/count":
                return phoneCount(request, me);
            case "/v2/user/suggestion/list":
            case "/v2/user/suggestion/realtime_list":
                return suggestions(request, me);
            case "/relationship/school/recommend":
                return schoolRecommend(me);
            case "/school/friends":
                return schoolFriends(me);
            case "/school/friends/hide": {
                JSONArray users = body(request).json.getJSONArray("users");
                for (int i = 0; users != null && i < users.size(); i++) {
                    link(me.booid, users.getString(i)).hidden = true;
                }
                return data(codeMsg(200, "ok"));
            }
            case "/school/set":
                return setSchool(request, me);
            case "/v2/school/get_user_info_by_school_id":
                return schoolPeople(request.param("school_id"), me);
            case "/v2/user/location/update": {
                JSONObject location = new JSONObject();
                location.put("lat", request.param("lat"));
                location.put("lon", request.param("lon"));
                location.put("enabled", true);
                locations.put(me.booid, location);
                return data(codeMsg(200, "ok").toJSONString());
            }
            case "/v2/user/location/disable": {
                JSONObject location = locations.computeIfAbsent(me.booid, k -> new JSONObject());
                location.put("enabled", false);
                return data(codeMsg(200, "ok").toJSONString());
            }
            case "/v2/user/block":
            case "/v2/user/unblock": {
                Account other = accounts.byBooId(body(request).json.getString("block_booid"));
                if (other == null) {
                    return Reply.status(404, "no such user");
                }
                if (path.endsWith("/block")) {
                    blocks.add(me.booid + ">" + other.booid);
                } else {
                    blocks.remove(me.booid + ">" + other.booid);
                }
                JSONObject data = new JSONObject();
                data.put("code", 200);
                data.put("message", "ok");
                return data(data);
            }
            case "/v2/user/check_block": {
                Body body = body(request);
                String other = body.json.getString("block_booid");
                JSONObject data = new JSONObject();
                data.put("self_blocked", blocks.contains(me.booid + ">" + other) ? 1 : 0);
                data.put("target_blocked", blocks.contains(other + ">" + me.booid) ? 1 : 0);
                JSONObject state = new JSONObject();
                state.put("code", 200);
                state.put("data", data);
                return encoded(body.key, state);
            }
            case "/v2/user/get_block_list": {
                JSONArray list = new JSONArray();
                for (String block : blocks) {
                    if (block.startsWith(me.booid + ">")) {
                        Account other = accounts.byBooId(block.substring(block.indexOf('>') + 1));
                        if (other != null) {
                            list.add(user(me, other));
                        }
                    }
                }
                return data(list);
            }
            case "/profile":
                return setProfile(request, me);
            case "/profile/set/email":
            case "/profile/set/phone":
                return setContact(request, me, path.endsWith("email"));
            default:
                return null;
        }
    }

    /** True when the one has blocked the other, either way. */
    public synchronized boolean blocked(String booid, String other) {
        return blocks.contains(booid + ">" + other) || blocks.contains(other + ">" + booid);
    }

    private Reply friendRequest(Request request, Account me) {
        Body body = body(request);
        Account other = accounts().byName(body.json.getString("otherusername"));
        if (other == null) {
            return Reply.status(404, "no such user");
        }
        if (other == me) {
            return Reply.status(400, "that is you");
        }
        if (blocked(me.booid, other.booid)) {
            return Reply.status(403, "blocked");
        }
        Link link = link(me.booid, other.booid);
        link.follows = true;
        link.deleted = false;
        link.msg = nz(body.json.getString("msg"));
        link.friendtype = nz(body.json.getString("friendtype"));
        link.time = System.currentTimeMillis();
        event(follows(other, me) ? "FRIEND_ACCEPT" : "FRIEND_INVITE", me, other, link.msg);
        return encoded(body.key, codeMsg(200, "ok"));
    }

    private Reply follow(Request request, Account me) {
        Body body = body(request);
        Account other = accounts().byName(body.json.getString("otherusername"));
        if (other == null) {
            return Reply.status(404, "no such user");
        }
        makeFriends(me, other);
        return data(codeMsg(200, "ok"));
    }

    /** The caller's accept: it follows the other back (and the other follows it, for an invite). */
    private void makeFriends(Account me, Account other) {
        Link mine = link(me.booid, other.booid);
        mine.follows = true;
        mine.deleted = false;
        mine.time = System.currentTimeMillis();
        Link theirs = link(other.booid, me.booid);
        if (!theirs.follows) {
            theirs.follows = true;
            theirs.time = mine.time;
        }
        theirs.deleted = false;
        event("FRIEND_ACCEPT", me, other, "");
    }

    /** The users who asked the caller (follow it), newest first, as the app's UserInfo rows. */
    private JSONArray requests(Account me) {
        List<Link> in = new ArrayList<>();
        for (Link link : links.values()) {
            if (link.to.equals(me.booid) && link.follows && !link.hidden) {
                in.add(link);
            }
        }
        in.sort((a, b) -> Long.compare(b.time, a.time));
        JSONArray rows = new JSONArray();
        for (Link link : in) {
            Account from = accounts().byBooId(link.from);
            if (from == null) {
                continue;
            }
            JSONObject row = user(me, from);
            row.put("isFriend", friends(me, from) ? 1 : 0);
            row.put("time", String.valueOf(link.time));
            row.put("msg", link.msg);
            rows.add(row);
        }
        return rows;
    }

    private Reply bump(Request request, Account me) {
        Account other = accounts().byBooId(body(request).json.getString("other_booid"));
        JSONObject reply = new JSONObject();
        JSONArray users = new JSONArray();
        if (other != null && other != me) {
            makeFriends(me, other);
            JSONObject user = new JSONObject();
            user.put("booid", other.booid);
            user.put("username", other.username);
            user.put("nickname", profile(other, "nickname"));
            user.put("avatar", profile(other, "avatar"));
            users.add(user);
        }
        reply.put("code", other == null ? 404 : 200);
        reply.put("msg", other == null ? "no such user" : "ok");
        reply.put("data", users);
        return Reply.json(reply);
    }

    private Reply uploadContacts(Request request, Account me) {
        Body body = body(request);
        JSONArray list = body.json.getJSONArray("contacts");
        JSONArray held = contacts.computeIfAbsent(me.booid, k -> new JSONArray());
        for (int i = 0; list != null && i < list.size(); i++) {
            JSONObject contact = list.getJSONObject(i);
            held.removeIf(o -> samePhone((JSONObject) o, contact));
            held.add(contact);
        }
        return encoded(body.key, codeMsg(200, "ok"));
    }

    private static boolean samePhone(JSONObject a, JSONObject b) {
        return digits(a.getString("phone")).equals(digits(b.getString("phone")))
                && nz(a.getString("mcc")).equals(nz(b.getString("mcc")));
    }

    static String digits(String text) {
        return text == null ? "" : text.replaceAll("[^0-9]", "");
    }

    private Account byContact(JSONObject contact) {
        String phone = digits(contact.getString("phone"));
        String mcc = digits(contact.getString("mcc"));
        for (Account user : accounts().all()) {
            String own = digits(user.phone);
            if (!own.isEmpty() && (own.equals(phone) || (digits(user.mcc) + own).equals(mcc + phone)
                    || (digits(user.mcc) + own).equals(phone))) {
                return user;
            }
        }
        return null;
    }

    /** The caller's uploaded contacts that are users, with the contact's name and phone. */
    private JSONArray importContacts(Account me) {
        JSONArray rows = new JSONArray();
        for (Object o : contacts.getOrDefault(me.booid, new JSONArray())) {
            JSONObject contact = (JSONObject) o;
            Account user = byContact(contact);
            if (user == null || user == me) {
                continue;
            }
            JSONObject row = user(me, user);
            row.put("contactName", nz(contact.getString("name")));
            row.put("phone", nz(contact.getString("phone")));
            row.put("mcc", nz(contact.getString("mcc")));
            rows.add(row);
        }
        return rows;
    }

    /** For each mcc+phone: how many users hold that number among their uploaded contacts. */
    private Reply phoneCount(Request request, Account me) {
        Body body = body(request);
        JSONArray phones = body.json.getJSONArray("phoneList");
        JSONObject counts = new JSONObject(true);
        for (int i = 0; phones != null && i < phones.size(); i++) {
            String wanted = digits(phones.getString(i));
            int count = 0;
            for (JSONArray list : contacts.values()) {
                for (Object o : list) {
                    JSONObject contact = (JSONObject) o;
                    if ((digits(contact.getString("mcc")) + digits(contact.getString("phone"))).equals(wanted)) {
                        count++;
                    }
                }
            }
            counts.put(phones.getString(i), String.valueOf(count));
        }
        JSONObject reply = new JSONObject();
        reply.put("phoneCountList", counts);
        return encoded(body.key, reply);
    }

    /**
     * Suggestions: users who have the caller among their contacts (type 1, count = contacts in
     * common), users of the caller's school (type 2), and users near the given place (type 3);
     * neither friends, asked, hidden nor blocked.
     */
    private Reply suggestions(Request request, Account me) {
        Map<String, JSONObject> found = new LinkedHashMap<>();
        for (Account user : accounts().all()) {
            if (user == me || follows(me, user) || blocked(me.booid, user.booid)) {
                continue;
            }
            Link link = peek(me.booid, user.booid);
            if (link != null && link.hidden) {
                continue;
            }
            int type = 0;
            int count = 0;
            for (Object o : contacts.getOrDefault(user.booid, new JSONArray())) {
                if (byContact((JSONObject) o) == me) {
                    type = 1;
                }
            }
            for (Object o : contacts.getOrDefault(me.booid, new JSONArray())) {
                if (byContact((JSONObject) o) == user) {
                    type = 1;
                }
            }
            if (type == 1) {
                count = common(me, user);
            } else if (!profile(me, "newSchooleId").isEmpty()
                    && profile(me, "newSchooleId").equals(profile(user, "newSchooleId"))) {
                type = 2;
            } else if (near(request.param("lat"), request.param("lon"), locations.get(user.booid))) {
                type = 3;
            }
            if (type != 0) {
                JSONObject row = new JSONObject();
                row.put("boo_id", user.booid);
                row.put("type", type);
                row.put("count", count);
                found.put(user.booid, row);
            }
        }
        JSONObject inner = new JSONObject();
        inner.put("data", new JSONArray(new ArrayList<>(found.values())));
        return data(inner);
    }

    private int common(Account a, Account b) {
        Set<String> phones = new LinkedHashSet<>();
        for (Object o : contacts.getOrDefault(a.booid, new JSONArray())) {
            phones.add(digits(((JSONObject) o).getString("phone")));
        }
        int count = 0;
        for (Object o : contacts.getOrDefault(b.booid, new JSONArray())) {
            if (phones.contains(digits(((JSONObject) o).getString("phone")))) {
                count++;
            }
        }
        return count;
    }

    /** booid -> {lat, lon} of the users whose uploaded location is on (NearbyService reads it). */
    public synchronized Map<String, double[]> sharedLocations() {
        Map<String, double[]> shared = new LinkedHashMap<>();
        locations.forEach((booid, at) -> {
            if (at.getBooleanValue("enabled")) {
                shared.put(booid, new double[]{at.getDoubleValue("lat"), at.getDoubleValue("lon")});
            }
        });
        return shared;
    }

    private static boolean near(String lat, String lon, JSONObject location) {
        if (lat == null || lon == null || location == null || !location.getBooleanValue("enabled")) {
            return false;
        }
        try {
            return PlacesService.distance(Double.parseDouble(lat), Double.parseDouble(lon),
                    location.getDoubleValue("lat"), location.getDoubleValue("lon")) < 50000;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private Reply schoolRecommend(Account me) {
        Map<String, JSONObject> schools = new LinkedHashMap<>();
        for (Account user : accounts().all()) {
            String id = profile(user, "newSchooleId");
            if (user == me || id.isEmpty()) {
                continue;
            }
            boolean known = false;
            for (Object o : contacts.getOrDefault(me.booid, new JSONArray())) {
                known |= byContact((JSONObject) o) == user;
            }
            if (!known && !friends(me, user)) {
                continue;
            }
            JSONObject school = schools.computeIfAbsent(id, k -> {
                JSONObject info = new JSONObject();
                info.put("schoolId", id);
                info.put("schoolName", profile(user, "newSchoolName"));
                info.put("geo", profile(user, "newSchoolGeo"));
                info.put("count", 0);
                return info;
            });
            school.put("count", school.getIntValue("count") + 1);
        }
        JSONObject inner = new JSONObject();
        inner.put("schoolInfos", new JSONArray(new ArrayList<>(schools.values())));
        return data(inner);
    }

    private Reply schoolFriends(Account me) {
        JSONArray rows = new JSONArray();
        String id = profile(me, "newSchooleId");
        for (Account user : accounts().all()) {
            Link link = peek(me.booid, user.booid);
            if (user == me || id.isEmpty() || !id.equals(profile(user, "newSchooleId"))
                    || (link != null && link.hidden) || blocked(me.booid, user.booid)) {
                continue;
            }
            JSONObject row = user(me, user);
            row.put("type", 2);
            rows.add(row);
        }
        JSONObject reply = new JSONObject();
        reply.put("code", 200);
        reply.put("data", rows);
        return Reply.json(reply);
    }

    private Reply setSchool(Request request, Account me) {
        JSONObject pick = body(request).json;
        String id = nz(pick.getString("id"));
        if (id.isEmpty()) {
            return Reply.status(400, "no school");
        }
        JSONObject place = Main.service(PlacesService.class).byId(id);
        me.profile.put("newSchooleId", id);
        me.profile.put("newSchoolName", nz(pick.getString("name")));
        me.profile.put("newSchoolAddr", nz(pick.getString("addr")));
        me.profile.put("newSchoolGrandYear", nz(pick.getString("grandYear")));
        JSONObject geo = pick.getJSONObject("geo");
        if (geo == null && place != null) {
            JSONObject location = place.getJSONObject("geometry").getJSONObject("location");
            geo = new JSONObject();
            geo.put("lat", location.get("lat"));
            geo.put("lon", location.get("lng"));
        }
        me.profile.put("newSchoolGeo", geo == null ? "" : geo.get("lat") + "," + geo.get("lon"));
        JSONObject data = new JSONObject();
        data.put("message", "OK");
        data.put("id", id);
        return data(data);
    }

    private Reply schoolPeople(String schoolId, Account me) {
        JSONArray rows = new JSONArray();
        for (Account user : accounts().all()) {
            if (schoolId != null && schoolId.equals(profile(user, "newSchooleId")) && !blocked(me.booid, user.booid)) {
                rows.add(user(me, user));
            }
        }
        JSONObject inner = new JSONObject();
        inner.put("data", rows);
        return data(inner);
    }

    /** The profile fields that the body names (a nickname, sex, avatar, birthday, bio...). */
    private Reply setProfile(Request request, Account me) {
        JSONObject fields = body(request).json;
        if (fields.containsKey("nickname") && nz(fields.getString("nickname")).trim().isEmpty()) {
            return Reply.status(400, "the nickname is empty");
        }
        for (Map.Entry<String, Object> field : fields.entrySet()) {
            Object value = field.getValue();
            me.profile.put(field.getKey(), value == null ? "" : value instanceof JSONObject ? value : String.valueOf(value));
        }
        if (fields.containsKey("signature") && !fields.containsKey("bio")) {
            me.profile.put("bio", fields.getString("signature"));
        }
        JSONObject data = new JSONObject();
        data.put("message", "ok");
        data.put("user", user(me, me));
        return data(data);
    }

    private Reply setContact(Request request, Account me, boolean email) {
        JSONObject fields = body(request).json;
        if (!codeOk(fields)) {
            return Reply.status(400, "code is not match");
        }
        if (email) {
            me.email = fields.getString("email");
        } else {
            me.phone = fields.getString("phone");
            me.mcc = fields.getString("mcc");
        }
        return data(codeMsg(200, "ok"));
    }

    /** Whether the code is the last one the account service sent to that phone or e-mail. */
    private static boolean codeOk(JSONObject fields) {
        return accounts().matches(fields);
    }

    static String nz(String text) {
        return text == null ? "" : text;
    }

    @Override
    public synchronized Object state() {
        JSONObject state = new JSONObject(true);
        state.put("links", new ArrayList<>(links.values()));
        state.put("blocks", new ArrayList<>(blocks));
        state.put("contacts", contacts);
        state.put("locations", locations);
        state.put("events", events);
        state.put("invites", invites);
        return state;
    }
}
