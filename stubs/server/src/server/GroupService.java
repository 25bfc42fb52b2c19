/*
 * Stand-in server: groups on the IM service (msg.chat-service.example, the app's GroupApi through
 * GroupApiService; msg.chatservice.example, the friends SDK's GroupApi through SDKGroupApiService).
 * ImService hands on the paths it does not answer. It holds each group (info, owner, admins,
 * members with their mute, invite code, pin with its likes, blocked messages, join requests) and
 * changes it on the calls; public groups have categories, a list, a search, a profile, join and
 * claim. A member's channel group (user-private-channel-group.<booid>) holds the group channel
 * while the user is in the group, and each change the code expects to hear about is published on
 * the group channel (through PubNubService) in the code's message form: a system message
 * (msgT 16, "ssd" {type, from, to}) or a pin notice (msgT 22, "gpu").
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GroupService extends Service {

    static final int OWNER = 1;
    static final int ADMIN = 2;
    static final int MEMBER = 3;

    /** One group as the server holds it. */
    public static final class Group {
        public String id;
        public final JSONObject info = new JSONObject(true);
        public String owner;
        /** booid -> role (1 owner, 2 admin, 3 member), in joining order. */
        public final Map<String, Integer> roles = new LinkedHashMap<>();
        public final Map<String, Integer> mute = new LinkedHashMap<>();
        public final Map<String, Long> joined = new LinkedHashMap<>();
        public String code;
        public JSONObject pin;
        public final List<String> pinLikes = new ArrayList<>();
        public final List<JSONObject> blocked = new ArrayList<>();
        public final List<JSONObject> requests = new ArrayList<>();
        public boolean dismissed;

        boolean isPublic() {
            String category = info.getString("category_id");
            return category != null && !category.isEmpty();
        }
    }

    private final Map<String, Group> groups = new LinkedHashMap<>();
    private final List<JSONObject> reports = new ArrayList<>();
    private final Map<String, Long> noticesCleared = new LinkedHashMap<>();
    private final AtomicLong nextId = new AtomicLong(1);
    private final Random random = new Random();

    /** The public group categories (id, name, icon), as CategoryResponse reads them. */
    private static final String[][] CATEGORIES = {
            {"1", "School"}, {"2", "Games"}, {"3", "Music"}, {"4", "Sports"}, {"5", "Friends"}};
    private static final String[][] REPORT_CATEGORIES = {
            {"1", "Spam"}, {"2", "Harassment"}, {"3", "Inappropriate content"}, {"4", "Other"}};

    private static final Pattern GROUP_PATH = Pattern.compile("/api/groups?/([^/]+)(/.*)?");

    @Override
    public synchronized Reply handle(Request request) throws Exception {
        AccountService.Account caller = Main.service(AccountService.class).caller(request);
        String path = request.path;
        if (!path.startsWith("/api/group") && !path.startsWith("/api/report") && !path.startsWith("/api/school")
                && !path.startsWith("/api/notice")
                && !path.startsWith("/group/members/")) {
            return null;
        }
        if (caller == null) {
            return Reply.status(401, "not signed in");
        }
        String me = caller.booid;
        switch (request.method + " " + path) {
            case "POST /api/group":
                return create(caller, request.json());
            case "POST /api/group/info":
                return info(me, request.json());
            case "POST /api/group/leave":
                return leave(me, find(request.json().getString("groupId")));
            case "POST /api/group/dismiss":
                return dismiss(me, find(request.json().getString("group_id")));
            case "GET /api/notice/state":
                return notices(me);
            case "DELETE /api/notice/state":
                noticesCleared.put(me, Long.parseLong(request.query.getOrDefault("created_at", "0")));
                return message("cleared");
            case "POST /api/group/report":
            case "POST /api/group/chat/report":
            case "POST /api/report/friend": {
                JSONObject report = request.json();
                report.put("by", me);
                reports.add(report);
                return message("reported");
            }
            case "GET /api/report/category":
                return Reply.json(one("data", categories(REPORT_CATEGORIES)));
            case "GET /api/group/public/categories":
                return data(one("categories", categories(CATEGORIES)));
            case "GET /api/group/public/list":
                return publicList(me, request.query.get("category_id"), null, null);
            case "GET /api/group/public/search":
                return publicList(me, null, request.query.get("q"), null);
            case "GET /api/group/public":
                return publicList(me, null, null, me);
            case "GET /api/school/groups":
                return schoolList(request.query.get("school_id"));
            case "POST /api/group/message/block": {
                JSONObject block = request.json();
                Group g = find(block.getString("group_id"));
                if (g == null) {
                    return fail(404, "Group Not Found");
                }
                block.put("by", me);
                g.blocked.add(block);
                return message("blocked");
            }
            case "GET /api/group/member/block":
                return blockList(find(request.query.get("group_id")));
            case "POST /api/group/member/unblock": {
                JSONObject body = request.json();
                Group g = find(body.getString("group_id"));
                if (g != null) {
                    g.blocked.removeIf(b -> body.getString("boo_id") != null && body.getString("boo_id").equals(b.getString("boo_id")));
                }
                return message("unblocked");
            }
            default:
                break;
        }
        if (path.startsWith("/group/members/")) {
            Group g = find(path.substring("/group/members/".length()));
            return g == null ? fail(404, "Group Not Found") : Reply.json(one("data", memberList(g)).toJSONString());
        }
        Matcher m = GROUP_PATH.matcher(path);
        if (!m.matches()) {
            return null;
        }
        String key = m.group(1);
        String rest = m.group(2) == null ? "" : m.group(2);
        if (rest.equals("/exist") && request.method.equals("GET")) {
            return exist(me, byCode(key));
        }
        if (rest.equals("/state") && request.method.equals("GET")) {
            Group g = byCode(key);
            JSONObject state = new JSONObject(true);
            state.put("state", g == null ? 0 : 1);
            state.put("message", g == null ? "The invite code does not exist or has expired" : "ok");
            return data(state);
        }
        Group g = find(key);
        if (g == null) {
            return fail(404, "Group Not Found");
        }
        boolean in = g.roles.containsKey(me);
        int myRole = in ? g.roles.get(me) : 0;
        switch (request.method + " " + rest) {
            case "GET /prefile":
                return profile(me, g);
            case "GET /public/profile":
                return exist(me, g);
            case "GET /members":
                return data(one("data", memberList(g)));
            case "POST /members": {
                if (!in) {
                    return fail(403, "User Is Not In This Group");
                }
                JSONObject body = request.json();
                List<String> added = new ArrayList<>();
                for (Object id : body.getJSONArray("boo_ids") == null ? new JSONArray() : body.getJSONArray("boo_ids")) {
                    if (Main.service(AccountService.class).byBooId(String.valueOf(id)) != null && !g.roles.containsKey(String.valueOf(id))) {
                        join(g, String.valueOf(id), MEMBER);
                        added.add(String.valueOf(id));
                    }
                }
                JSONObject done = new JSONObject(true);
                done.put("code", "200");
                done.put("invite_link", link(g));
                done.put("ban", new ArrayList<>());
                done.put("blocks", new ArrayList<>());
                log("group " + g.id + " added " + added);
                return data(done);
            }
            case "POST /members/delete": {
                if (myRole != OWNER && myRole != ADMIN) {
                    return Reply.status(403, "not an admin");
                }
                for (Object id : request.json().getJSONArray("boo_ids")) {
                    String booid = String.valueOf(id);
                    if (g.roles.containsKey(booid) && !booid.equals(g.owner)) {
                        notice(g, me, 201, List.of(me), List.of(booid));
                        drop(g, booid);
                    }
                }
                return message("removed");
            }
            case "PUT ": {
                if (myRole != OWNER && myRole != ADMIN) {
                    return Reply.status(403, "not an admin");
                }
                JSONObject body = request.json();
                for (String field : body.keySet()) {
                    g.info.put(field, body.get(field));
                }
                log("group " + g.id + " set " + body);
                notice(g, me, 111, List.of(me), new ArrayList<>());
                return message("updated");
            }
            case "PUT /member": {
                if (!in) {
                    return fail(403, "User Is Not In This Group");
                }
                JSONObject body = request.json();
                g.mute.put(me, body.getIntValue("mute"));
                return data(body);
            }
            case "GET /leave":
                return leave(me, g);
            case "GET /member/code": {
                if (!in) {
                    return fail(403, "User Is Not In This Group");
                }
                if (g.code == null || "renew".equals(request.query.get("type"))) {
                    g.code = newCode();
                }
                JSONObject code = new JSONObject(true);
                code.put("code", g.code);
                code.put("invite_link", link(g));
                return data(code);
            }
            case "POST /inviter": {
                String code = request.json().getString("code");
                if (code == null || !code.equalsIgnoreCase(g.code)) {
                    return Reply.status(400, "The invite code does not exist or has expired");
                }
                if (!in) {
                    join(g, me, MEMBER);
                    notice(g, me, 104, List.of(me), List.of(me));
                }
                return message("joined");
            }
            case "POST /join": {
                if (!g.isPublic()) {
                    return Reply.status(403, "not a public group");
                }
                if (!in) {
                    join(g, me, MEMBER);
                    notice(g, me, 104, List.of(me), List.of(me));
                }
                return message("joined");
            }
            case "POST /claim": {
                if (in) {
                    return message("already in");
                }
                if (g.owner == null) {
                    // An unowned public group goes to its first claimer.
                    g.owner = me;
                    join(g, me, OWNER);
                    notice(g, me, 108, new ArrayList<>(), List.of(me));
                } else if (g.info.getBooleanValue("check")) {
                    // The group checks who joins: the request waits for an admin's confirm.
                    long now = System.currentTimeMillis();
                    JSONObject joinRequest = new JSONObject(true);
                    joinRequest.put("id", "n" + nextId.getAndIncrement());
                    joinRequest.put("type", "apply");
                    joinRequest.put("group_id", g.id);
                    joinRequest.put("group_name", g.info.getString("name"));
                    joinRequest.put("from_boo_id", me);
                    joinRequest.put("to_boo_id", g.owner);
                    joinRequest.put("confrim_boo_id", "");
                    joinRequest.put("confrim_username", "");
                    joinRequest.put("note", request.json().getString("note"));
                    joinRequest.put("extra", "");
                    joinRequest.put("status", 0);
                    joinRequest.put("created_at", String.valueOf(now));
                    joinRequest.put("updated_at", String.valueOf(now));
                    g.requests.add(joinRequest);
                    business(me, g.owner, "GROUP_CLAIM_MEMBER", g);
                } else {
                    join(g, me, MEMBER);
                    notice(g, me, 104, List.of(me), List.of(me));
                }
                return message("requested");
            }
            case "POST /confrim": {
                if (myRole != OWNER && myRole != ADMIN) {
                    return fail(403, "Not An Admin");
                }
                String booid = request.json().getString("boo_id");
                for (JSONObject r : g.requests) {
                    if (r.getString("from_boo_id").equals(booid) && r.getIntValue("status") == 0) {
                        long now = System.currentTimeMillis();
                        r.put("status", 1);
                        r.put("confrim_boo_id", me);
                        r.put("confrim_username", Main.service(AccountService.class).byBooId(me).username);
                        // Told again, to the one who asked and to the admins, as of now.
                        r.put("created_at", String.valueOf(now));
                        r.put("updated_at", String.valueOf(now));
                        join(g, booid, MEMBER);
                        notice(g, me, 104, List.of(me), List.of(booid));
                        business(me, booid, "GROUP_CLAIM_MEMBER", g);
                        return message("confirmed");
                    }
                }
                return fail(404, "No Such Request");
            }
            case "POST /transfer": {
                String to = request.json().getString("to_id");
                if (myRole != OWNER || to == null || !g.roles.containsKey(to)) {
                    return Reply.status(403, "not the owner, or not a member");
                }
                g.roles.put(me, MEMBER);
                g.roles.put(to, OWNER);
                g.owner = to;
                notice(g, me, 108, List.of(me), List.of(to));
                return done("transferred");
            }
            case "POST /privacy": {
                if (myRole != OWNER) {
                    return Reply.status(403, "not the owner");
                }
                g.info.put("category_id", "");
                g.info.put("access", 0);
                return data(one("message", "private"));
            }
            case "POST /pin": {
                if (!in) {
                    return fail(403, "User Is Not In This Group");
                }
                JSONObject msg = request.json().getJSONObject("msg");
                msg.put("status", 1);
                g.pin = msg;
                g.pinLikes.clear();
                pinNotice(g, me, msg.getString("id"), 0);
                return message("pinned");
            }
            case "GET /pin": {
                JSONObject pin = new JSONObject(true);
                pin.put("msg", g.pin);
                List<JSONObject> likes = new ArrayList<>();
                for (String booid : g.pinLikes) {
                    JSONObject like = person(booid);
                    likes.add(like);
                }
                pin.put("likes", likes);
                return data(pin);
            }
            case "POST /pin/like":
            case "POST /pin/unlike": {
                String mid = request.json().getString("mid");
                if (g.pin == null || !g.pin.getString("id").equals(mid)) {
                    return Reply.status(404, "no such pin");
                }
                g.pinLikes.remove(me);
                if (rest.equals("/pin/like")) {
                    g.pinLikes.add(me);
                }
                return message(rest.equals("/pin/like") ? "liked" : "unliked");
            }
            case "POST /unpin": {
                String mid = request.json().getString("mid");
                if (g.pin == null || !g.pin.getString("id").equals(mid)) {
                    return Reply.status(404, "no such pin");
                }
                g.pin.put("status", 0);
                pinNotice(g, me, mid, 1);
                return message("unpinned");
            }
            default:
                break;
        }
        if (request.method.equals("PUT") && rest.startsWith("/members/")) {
            String booid = rest.substring("/members/".length());
            int role = request.json().getIntValue("role");
            if (myRole != OWNER || !g.roles.containsKey(booid) || booid.equals(g.owner) || (role != ADMIN && role != MEMBER)) {
                return Reply.status(403, "not the owner, or not a member");
            }
            g.roles.put(booid, role);
            notice(g, me, role == ADMIN ? 109 : 110, List.of(me), List.of(booid));
            return done("role set");
        }
        return null;
    }

    private Reply create(AccountService.Account caller, JSONObject body) {
        JSONObject groupInfo = body.getJSONObject("group_info");
        List<String> ids = new ArrayList<>();
        for (Object id : body.getJSONArray("boo_ids") == null ? new JSONArray() : body.getJSONArray("boo_ids")) {
            String booid = String.valueOf(id);
            if (!ids.contains(booid) && !booid.equals(caller.booid)
                    && Main.service(AccountService.class).byBooId(booid) != null) {
                ids.add(booid);
            }
        }
        if (ids.size() + 1 > 500) {
            JSONObject error = new JSONObject(true);
            error.put("code", "3001");
            error.put("msg", "Group Members Max Limit 500!");
            return Reply.json(400, error);
        }
        String category = groupInfo.getString("category_id");
        if (category != null && !category.isEmpty()) {
            for (Group other : groups.values()) {
                if (!other.dismissed && other.isPublic() && other.info.getString("name").equalsIgnoreCase(groupInfo.getString("name"))) {
                    // Public group names are taken once.
                    return fail(400, "20011", "Group Name Exists");
                }
            }
        }
        Group g = new Group();
        g.id = "g" + System.currentTimeMillis() + nextId.getAndIncrement(); // the app keeps ids over 10 long
        for (String field : new String[]{"name", "avatar", "description", "tags", "category_id"}) {
            g.info.put(field, groupInfo.getString(field) == null ? "" : groupInfo.getString(field));
        }
        g.info.put("access", groupInfo.getIntValue("access"));
        g.info.put("check", groupInfo.getBooleanValue("check"));
        g.info.put("active", groupInfo.getIntValue("active"));
        g.info.put("school_id", body.getString("school_id") == null ? "" : body.getString("school_id"));
        g.info.put("school_name", body.getString("school_name") == null ? "" : body.getString("school_name"));
        g.info.put("location", body.getString("location"));
        g.info.put("limit", 500);
        g.info.put("created_at", String.valueOf(System.currentTimeMillis()));
        g.owner = caller.booid;
        g.code = newCode();
        groups.put(g.id, g);
        join(g, caller.booid, OWNER);
        for (String booid : ids) {
            join(g, booid, MEMBER);
        }
        log("group " + g.id + " made by " + caller.booid + " with " + ids);
        notice(g, caller.booid, 100, List.of(caller.booid), ids);
        JSONObject made = new JSONObject(true);
        made.put("id", g.id);
        made.put("groupId", g.id);
        made.put("name", g.info.getString("name"));
        made.put("avatar", g.info.getString("avatar"));
        JSONObject answer = new JSONObject(true);
        answer.put("code", "200");
        answer.put("invite_link", link(g));
        answer.put("data", made);
        return data(answer);
    }

    /** POST api/group/info: the app's {"group_ids"} list or the SDK's {"groupIds"} list. */
    private Reply info(String me, JSONObject body) {
        List<Object> list = new ArrayList<>();
        boolean sdk = body.containsKey("groupIds");
        JSONArray ids = sdk ? body.getJSONArray("groupIds") : body.getJSONArray("group_ids");
        for (Object id : ids == null ? new JSONArray() : ids) {
            Group g = find(String.valueOf(id));
            if (g == null) {
                continue;
            }
            JSONObject item = new JSONObject(true);
            if (sdk) {
                item.put("groupId", g.id);
                item.put("name", g.info.getString("name"));
                item.put("avatar", g.info.getString("avatar"));
                item.put("creator", g.owner);
            } else {
                item.put("id", g.id);
                for (String field : new String[]{"name", "avatar", "description", "access", "active"}) {
                    item.put(field, g.info.get(field));
                }
                item.put("member_counts", g.roles.size());
                item.put("setting", one("mute", g.mute.getOrDefault(me, 0)));
            }
            list.add(item);
        }
        return data(list);
    }

    /** PublicGroupNoticeResponse: join requests the user made or may confirm, newer than its clearing. */
    private Reply notices(String me) {
        long cleared = noticesCleared.getOrDefault(me, 0L);
        List<JSONObject> list = new ArrayList<>();
        for (Group g : groups.values()) {
            Integer role = g.roles.get(me);
            for (JSONObject r : g.requests) {
                boolean mine = r.getString("from_boo_id").equals(me);
                if ((mine || role != null && role != MEMBER) && Long.parseLong(r.getString("created_at")) > cleared) {
                    list.add(r);
                }
            }
        }
        return data(one("notices", list));
    }

    private Reply leave(String me, Group g) {
        if (g == null) {
            return fail(404, "Group Not Found");
        }
        if (!g.roles.containsKey(me)) {
            return fail(403, "User Is Not In This Group");
        }
        notice(g, me, 102, List.of(me), new ArrayList<>());
        drop(g, me);
        if (me.equals(g.owner)) {
            // The longest-standing admin, else member, takes the group over.
            String next = null;
            for (Map.Entry<String, Integer> e : g.roles.entrySet()) {
                if (next == null || e.getValue() == ADMIN && g.roles.get(next) != ADMIN) {
                    next = e.getKey();
                }
            }
            g.owner = next;
            if (next != null) {
                g.roles.put(next, OWNER);
            }
        }
        log("group " + g.id + ": " + me + " left");
        return message("left");
    }

    private Reply dismiss(String me, Group g) {
        if (g == null) {
            return fail(404, "Group Not Found");
        }
        if (!me.equals(g.owner)) {
            return Reply.status(403, "not the owner");
        }
        for (String booid : new ArrayList<>(g.roles.keySet())) {
            if (!booid.equals(me)) {
                notice(g, me, 201, List.of(me), List.of(booid));
            }
            drop(g, booid);
        }
        g.dismissed = true;
        log("group " + g.id + " dismissed");
        return message("dismissed");
    }

    /** GroupProfileInfo: the group, whether the caller is in it, its setting and members. */
    private Reply profile(String me, Group g) {
        JSONObject profile = new JSONObject(true);
        profile.put("in_group", g.roles.containsKey(me));
        profile.put("group_info", groupInfo(g));
        profile.put("group_setting", one("mute", g.mute.getOrDefault(me, 0)));
        List<JSONObject> members = new ArrayList<>();
        for (Map.Entry<String, Integer> e : g.roles.entrySet()) {
            JSONObject member = person(e.getKey());
            member.put("role", e.getValue());
            member.put("created_at", String.valueOf(g.joined.get(e.getKey())));
            member.put("updated_at", String.valueOf(g.joined.get(e.getKey())));
            members.add(member);
        }
        profile.put("members", members);
        return data(profile);
    }

    /** CodeGroupDetailBean: the group of an invite code (or a public group) as one not in it sees it. */
    private Reply exist(String me, Group g) {
        JSONObject detail = new JSONObject(true);
        if (g == null) {
            JSONObject none = new JSONObject(true);
            none.put("id", "");
            detail.put("group_info", none);
            detail.put("in_group", false);
            detail.put("member_count", 0);
            detail.put("admin_info", new ArrayList<>());
            return data(detail);
        }
        detail.put("group_info", groupInfo(g));
        detail.put("in_group", g.roles.containsKey(me));
        detail.put("member_count", g.roles.size());
        List<JSONObject> admins = new ArrayList<>();
        for (Map.Entry<String, Integer> e : g.roles.entrySet()) {
            if (e.getValue() == OWNER || e.getValue() == ADMIN) {
                JSONObject admin = person(e.getKey());
                admin.put("remark_name", "");
                admin.put("role", e.getValue());
                admins.add(admin);
            }
        }
        detail.put("admin_info", admins);
        return data(detail);
    }

    private JSONObject groupInfo(Group g) {
        JSONObject info = new JSONObject(true);
        info.put("id", g.id);
        for (String field : new String[]{"name", "avatar", "description", "access", "check", "active", "tags",
                "category_id", "school_id", "school_name", "limit"}) {
            info.put(field, g.info.get(field));
        }
        return info;
    }

    /** GroupMemberList rows. */
    private List<JSONObject> memberList(Group g) {
        List<JSONObject> rows = new ArrayList<>();
        for (Map.Entry<String, Integer> e : g.roles.entrySet()) {
            JSONObject row = person(e.getKey());
            row.put("boo_id", e.getKey());
            row.put("role", e.getValue());
            row.put("created_at", String.valueOf(g.joined.get(e.getKey())));
            row.put("updated_at", String.valueOf(g.joined.get(e.getKey())));
            rows.add(row);
        }
        return rows;
    }

    private Reply publicList(String me, String category, String q, String memberOf) {
        List<JSONObject> list = new ArrayList<>();
        for (Group g : groups.values()) {
            if (g.dismissed || !g.isPublic()
                    || category != null && !category.isEmpty() && !category.equals(g.info.getString("category_id"))
                    || q != null && !g.info.getString("name").toLowerCase(Locale.ROOT).contains(q.toLowerCase(Locale.ROOT))
                    || memberOf != null && !g.roles.containsKey(memberOf)) {
                continue;
            }
            list.add(listed(g));
        }
        JSONObject page = new JSONObject(true);
        page.put("total", list.size());
        page.put("group", list);
        return data(page);
    }

    private Reply schoolList(String schoolId) {
        List<JSONObject> list = new ArrayList<>();
        for (Group g : groups.values()) {
            if (!g.dismissed && schoolId != null && schoolId.equals(g.info.getString("school_id"))) {
                list.add(listed(g));
            }
        }
        JSONObject page = new JSONObject(true);
        page.put("total", list.size());
        page.put("group", list);
        return data(page);
    }

    private JSONObject listed(Group g) {
        JSONObject row = new JSONObject(true);
        row.put("memberCount", g.roles.size());
        row.put("id", g.id);
        row.put("boo_id", g.owner);
        for (String field : new String[]{"name", "description", "tags", "avatar", "created_at", "access", "active", "check"}) {
            row.put(field, g.info.get(field));
        }
        return row;
    }

    private Reply blockList(Group g) {
        List<JSONObject> rows = new ArrayList<>();
        if (g != null) {
            for (JSONObject b : g.blocked) {
                if (b.getString("boo_id") != null) {
                    rows.add(person(b.getString("boo_id")));
                }
            }
        }
        return data(one("data", rows));
    }

    /** Adds a user to a group and its channel to the user's channel group. */
    private void join(Group g, String booid, int role) {
        g.roles.putIfAbsent(booid, role);
        g.mute.putIfAbsent(booid, 0);
        g.joined.putIfAbsent(booid, System.currentTimeMillis());
        Main.service(PubNubService.class).addToGroup("user-private-channel-group." + booid, List.of("group-channel." + g.id));
    }

    private void drop(Group g, String booid) {
        g.roles.remove(booid);
        g.mute.remove(booid);
        g.joined.remove(booid);
        Main.service(PubNubService.class).removeFromGroup("user-private-channel-group." + booid, List.of("group-channel." + g.id));
    }

    /** Publishes a group system message (msgT 16) on the group channel, as ChatIMSysSend writes one. */
    private void notice(Group g, String actor, int type, List<String> from, List<String> to) {
        JSONObject ssd = new JSONObject(true);
        ssd.put("type", type);
        ssd.put("from", people(from));
        ssd.put("to", people(to));
        JSONObject msg = envelope(g, actor, 16, "sys" + nextId.getAndIncrement() + System.currentTimeMillis());
        msg.put("ssd", ssd);
        Main.service(PubNubService.class).publish("group-channel." + g.id, actor, msg);
    }

    /** A relation message (msgT 13, "msgB" {n, gId}) on a user's private channel, as IMUtil reads one. */
    private void business(String actor, String booid, String name, Group g) {
        JSONObject msg = envelope(g, actor, 13, "biz" + nextId.getAndIncrement() + System.currentTimeMillis());
        msg.put("msgS", 0);
        msg.put("msgTId", booid);
        msg.put("roomId", "");
        JSONObject b = new JSONObject(true);
        b.put("n", name);
        b.put("gId", g.id);
        msg.put("msgB", b);
        Main.service(PubNubService.class).publish("user-private-channel." + booid, actor, msg);
    }

    /** A pin notice (msgT 22): gpu type 0 has the members fetch the pin, type 1 drops it. */
    private void pinNotice(Group g, String actor, String msgId, int type) {
        JSONObject msg = envelope(g, actor, 22, msgId);
        JSONObject gpu = new JSONObject(true);
        gpu.put("msid", msgId);
        gpu.put("type", type);
        msg.put("gpu", gpu);
        Main.service(PubNubService.class).publish("group-channel." + g.id, actor, msg);
    }

    private JSONObject envelope(Group g, String actor, int type, String id) {
        long now = System.currentTimeMillis();
        JSONObject msg = new JSONObject(true);
        msg.put("msgT", type);
        msg.put("msgFId", actor);
        msg.put("msgTId", g.id);
        msg.put("st", String.valueOf(now));
        msg.put("sst", now);
        msg.put("roomId", "group_chat_" + g.id);
        msg.put("v", "1");
        msg.put("msgS", 1);
        AccountService.Account a = Main.service(AccountService.class).byBooId(actor);
        if (a != null) {
            msg.put("msgFUU", a.username);
            msg.put("msgFUN", name(a));
        }
        msg.put("msgGN", g.info.getString("name"));
        if (g.info.getString("avatar") != null && !g.info.getString("avatar").isEmpty()) {
            msg.put("msgGA", g.info.getString("avatar"));
        }
        msg.put("id", id);
        msg.put("msgP", one("hP", false));
        return msg;
    }

    /** [{booid, name}], the form of a system message's from and to lists. */
    private static List<JSONObject> people(List<String> ids) {
        List<JSONObject> list = new ArrayList<>();
        for (String booid : ids) {
            AccountService.Account a = Main.service(AccountService.class).byBooId(booid);
            JSONObject p = new JSONObject(true);
            p.put("booid", booid);
            p.put("name", a == null ? booid : name(a));
            list.add(p);
        }
        return list;
    }

    private static JSONObject person(String booid) {
        AccountService.Account a = Main.service(AccountService.class).byBooId(booid);
        JSONObject p = new JSONObject(true);
        p.put("booid", booid);
        p.put("username", a == null ? "" : a.username);
        p.put("nickname", a == null ? "" : name(a));
        p.put("avatar", a == null || a.profile.getString("avatar") == null ? "" : a.profile.getString("avatar"));
        p.put("remarkName", "");
        return p;
    }

    private static String name(AccountService.Account a) {
        String nickname = a.profile.getString("nickname");
        return nickname == null || nickname.isEmpty() ? a.username : nickname;
    }

    private Group find(String id) {
        Group g = id == null ? null : groups.get(id);
        return g == null || g.dismissed ? null : g;
    }

    private Group byCode(String code) {
        for (Group g : groups.values()) {
            if (!g.dismissed && g.code != null && g.code.equalsIgnoreCase(code)) {
                return g;
            }
        }
        return null;
    }

    private String newCode() {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            code.append(letters.charAt(random.nextInt(letters.length())));
        }
        return byCode(code.toString()) == null ? code.toString() : newCode();
    }

    private static String link(Group g) {
        return "https://msg.chat-service.example/group/invite/" + g.code;
    }

    private static List<JSONObject> categories(String[][] rows) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < rows.length; i++) {
            JSONObject c = new JSONObject(true);
            c.put("id", rows[i][0]);
            c.put("name", rows[i][1]);
            c.put("icon", "");
            c.put("extra_info", "");
            c.put("order", i);
            list.add(c);
        }
        return list;
    }

    /** {"data": {"code": 200, "message": ...}}, as AdminSetRes reads it. */
    private static Reply done(String text) {
        JSONObject m = new JSONObject(true);
        m.put("code", 200);
        m.put("message", text);
        return data(m);
    }

    /** An error as AddGroupErrorData reads it (code, msg). */
    private static Reply fail(int status, String msg) {
        return fail(status, String.valueOf(status), msg);
    }

    private static Reply fail(int status, String code, String msg) {
        JSONObject error = new JSONObject(true);
        error.put("code", code);
        error.put("msg", msg);
        error.put("message", msg);
        return Reply.json(status, error);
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

    /** {"data": {"message": ..., "messsage": "ok"}}: BaseResponse reads the first, RequestSuccessInfo the second. */
    private static Reply message(String text) {
        JSONObject m = new JSONObject(true);
        m.put("message", text);
        m.put("messsage", "ok");
        return data(m);
    }

    @Override
    public synchronized Object state() {
        JSONObject state = new JSONObject(true);
        JSONArray list = new JSONArray();
        for (Group g : groups.values()) {
            JSONObject item = new JSONObject(true);
            item.put("id", g.id);
            item.put("info", g.info);
            item.put("owner", g.owner);
            item.put("roles", g.roles);
            item.put("mute", g.mute);
            item.put("code", g.code);
            item.put("pin", g.pin);
            item.put("pinLikes", g.pinLikes);
            item.put("blocked", g.blocked);
            item.put("requests", g.requests);
            item.put("dismissed", g.dismissed);
            list.add(item);
        }
        state.put("groups", list);
        state.put("reports", reports);
        state.put("noticesCleared", noticesCleared);
        return state;
    }
}
