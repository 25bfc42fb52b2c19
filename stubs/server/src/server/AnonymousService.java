/*
 * Stand-in server: the anonymous polls and anonymous chat service, under every host name the code
 * gives it (anonymous.messenger.example for AnonymousApi and UrlAdress; anonymous.service.example,
 * anonymous.app.example and poll.example for the loopj posts of CalusePresenter, ProfilePresenter
 * and PollPresenter's skip), with one state. It holds the anonymous profiles (gender, reports),
 * the built-in questions (read from anonymous-questions.txt beside it, no answers), the polls that
 * users create (offered to the users whose uploaded contacts hold the maker), the answers, skips
 * and reports users send, the hearts a pick or a message gives (read and unread), the uploaded
 * contacts, and the filter words (anonymous-filter-words.txt).
 * An anonymous message is published to the other user's private channel through PubNubService, in
 * the form the app's IMGenericFramework publishes (BooMessage keys, source 3, text type 3).
 * Callers are found by their bearer token (AccountService).
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AnonymousService extends Service {

    /** One poll: a built-in question (type 2) or one a user made (type 1, with its names and phones). */
    public static final class Poll {
        public String id;
        public int type;
        public int level;
        public String tid = "";
        public String fromid = "";
        public String content;
        public String emoji;
        public List<String> names = new ArrayList<>();
        public List<String> phones = new ArrayList<>();
    }

    /** What a user did with a poll: answered (with the picked name and phone), skipped or reported. */
    public static final class Act {
        public String booid;
        public String qid;
        public String act;
        public String pickedName;
        public String pickedPhone;
        public long time;
    }

    private final List<Poll> polls = new ArrayList<>();
    private final List<String> filterWords = new ArrayList<>();
    /** Anonymous profiles by booid: gender, reportNumber. */
    private final Map<String, JSONObject> profiles = new LinkedHashMap<>();
    private final List<Act> acts = new ArrayList<>();
    /** Hearts by the booid that gets them, in HeartPoll's form. */
    private final Map<String, List<JSONObject>> hearts = new LinkedHashMap<>();
    private final List<JSONObject> userReports = new ArrayList<>();
    private final Map<String, JSONArray> contacts = new LinkedHashMap<>();
    private final List<JSONObject> messages = new ArrayList<>();
    private long lastTime;

    public AnonymousService() {
        int n = 0;
        for (String line : lines("/anonymous-questions.txt")) {
            String[] parts = line.split("\\|", 2);
            Poll poll = new Poll();
            poll.id = "q" + (++n);
            poll.type = 2;
            poll.content = parts[0].trim();
            poll.emoji = parts.length > 1 ? parts[1].trim() : "";
            polls.add(poll);
        }
        for (String line : lines("/anonymous-filter-words.txt")) {
            filterWords.add(line.trim().toLowerCase(Locale.ROOT));
        }
    }

    private static List<String> lines(String resource) {
        List<String> lines = new ArrayList<>();
        try (InputStream in = AnonymousService.class.getResourceAsStream(resource)) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String line; (line = reader.readLine()) != null; ) {
                if (!line.trim().isEmpty() && !line.startsWith("#")) {
                    lines.add(line);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + resource, e);
        }
        return lines;
    }

    @Override
    public synchronized Reply handle(Request request) throws Exception {
        if (!request.path.startsWith("/api/anony/")) {
            return null;
        }
        AccountService.Account caller = Main.service(AccountService.class).caller(request);
        if (caller == null) {
            return Reply.status(401, "not signed in");
        }
        String me = caller.booid;
        switch (request.path.substring("/api/anony/".length())) {
            case "register":
                return register(me, request.json());
            case "info":
                return Reply.json(data(info(param(request, "booid", me))));
            case "deleteOneUse":
                profiles.remove(param(request, "booid", me));
                return ok();
            case "getpoll":
                return pollsFor(me);
            case "getUGCNum":
                return Reply.json(data(new JSONObject().fluentPut("num", ugcFor(me).size())));
            case "getquestion":
                return questions();
            case "answerpgcpoll":
            case "answerugcpoll":
                return answer(caller, request.json());
            case "skippoll":
                act(me, request.json().getString("qid"), "skip", null, null);
                return ok();
            case "reportQuestion":
                return reportQuestion(me, request.json());
            case "reportUser":
                return reportUser(me, request.json());
            case "isReported":
                return isReported(me, param(request, "userid", ""));
            case "filterWords":
                return Reply.json(data(new JSONObject().fluentPut("isexist",
                        String.valueOf(filtered(param(request, "words", ""))))));
            case "creatPoll":
                return createPoll(me, request.json());
            case "increContact":
                contacts.put(me, request.json().getJSONArray("contacts"));
                return ok();
            case "getUnlookHeartMsg":
                return Reply.json(data(new JSONObject().fluentPut("count", unread(me))));
            case "getHeartList":
                return heartList(me, request.json().getString("last_time"));
            case "setHeartRead":
                return setHeartRead(me, param(request, "last_time", ""));
            case "sendAnonyMsg":
                return sendMessage(caller, request.json());
            default:
                return null;
        }
    }

    private static String param(Request request, String name, String otherwise) {
        String value = request.param(name);
        return value == null ? otherwise : value;
    }

    private static JSONObject data(Object data) {
        return new JSONObject(true).fluentPut("data", data);
    }

    /** {"data": {"msg": "ok"}}, the answer the app's Success readers check. */
    private static Reply ok() {
        return Reply.json(data(new JSONObject().fluentPut("msg", "ok")));
    }

    private synchronized long now() {
        lastTime = Math.max(lastTime + 1, System.currentTimeMillis());
        return lastTime;
    }

    // register {anony_gender}
    private Reply register(String booid, JSONObject body) {
        JSONObject profile = new JSONObject(true);
        profile.put("booid", booid);
        profile.put("gender", body.getIntValue("anony_gender"));
        profile.put("reportNumber", 0);
        profiles.put(booid, profile);
        log("anonymous profile " + booid + " gender " + profile.get("gender"));
        return ok();
    }

    /** AnonymousUserInfo: flag 1 once registered, and the user's report count. */
    private JSONObject info(String booid) {
        JSONObject profile = profiles.get(booid);
        JSONObject info = new JSONObject(true);
        info.put("flag", profile == null ? 0 : 1);
        info.put("userInfo", new JSONObject().fluentPut("reportNumber",
                profile == null ? 0 : profile.getIntValue("reportNumber")));
        return info;
    }

    private boolean done(String booid, String qid) {
        for (Act act : acts) {
            if (act.booid.equals(booid) && act.qid.equals(qid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The user-made polls waiting for a user: those of the makers among the user's uploaded contacts,
     * not yet answered, skipped or reported by the user.
     */
    private List<Poll> ugcFor(String booid) {
        List<Poll> list = new ArrayList<>();
        for (Poll poll : polls) {
            if (poll.type == 1 && !poll.fromid.equals(booid) && !done(booid, poll.id) && knows(booid, poll.fromid)) {
                list.add(poll);
            }
        }
        return list;
    }

    /** Whether a user's uploaded contacts hold another user's phone ("mcc-number"). */
    private boolean knows(String booid, String other) {
        AccountService.Account account = Main.service(AccountService.class).byBooId(other);
        JSONArray known = contacts.get(booid);
        if (account == null || account.phone == null || known == null) {
            return false;
        }
        for (Object contact : known) {
            String phone = ((JSONObject) contact).getString("phone");
            if ((account.mcc + "-" + account.phone).equals(phone)) {
                return true;
            }
        }
        return false;
    }

    /** Up to 12 polls for a user: the user-made ones waiting, then the built-in ones not yet done. */
    private Reply pollsFor(String booid) {
        List<Poll> list = ugcFor(booid);
        for (Poll poll : polls) {
            if (poll.type == 2 && !done(booid, poll.id)) {
                list.add(poll);
            }
        }
        JSONArray items = new JSONArray();
        for (Poll poll : list.subList(0, Math.min(12, list.size()))) {
            JSONObject item = new JSONObject(true);
            item.put("id", poll.id);
            item.put("type", poll.type);
            item.put("level", poll.level);
            item.put("tid", poll.tid);
            item.put("fromid", poll.fromid);
            item.put("content", poll.content);
            item.put("emoji", poll.emoji);
            if (poll.type == 1) {
                item.put("names", poll.names);
                item.put("phones", poll.phones);
            }
            items.add(item);
        }
        // getAllPoll reads {"polls"}, getAnonyPoll reads {"data": {"polls"}}: one body fits both
        // (a copy, which fastjson writes out in full rather than as a reference to the first).
        JSONObject body = new JSONObject(true);
        body.put("polls", items);
        body.put("data", new JSONObject().fluentPut("polls", JSON.parseArray(items.toJSONString())));
        return Reply.json(body);
    }

    private Reply questions() {
        List<String> list = new ArrayList<>();
        for (Poll poll : polls) {
            if (poll.type == 2) {
                list.add(poll.content);
            }
        }
        return Reply.json(data(new JSONObject().fluentPut("questions", list)));
    }

    private Poll poll(String qid) {
        for (Poll poll : polls) {
            if (poll.id.equals(qid)) {
                return poll;
            }
        }
        return null;
    }

    private Act act(String booid, String qid, String what, String name, String phone) {
        Act act = new Act();
        act.booid = booid;
        act.qid = qid;
        act.act = what;
        act.pickedName = name;
        act.pickedPhone = phone;
        act.time = now();
        acts.add(act);
        return act;
    }

    /** The account a phone in the app's "mcc-number" form belongs to, or null. */
    private static AccountService.Account byPhone(String phone) {
        if (phone == null) {
            return null;
        }
        int dash = phone.indexOf('-');
        return dash < 0 ? Main.service(AccountService.class).byPhone(null, phone)
                : Main.service(AccountService.class).byPhone(phone.substring(0, dash), phone.substring(dash + 1));
    }

    private int gender(String booid) {
        JSONObject profile = profiles.get(booid);
        return profile == null ? 0 : profile.getIntValue("gender");
    }

    /**
     * answerpgcpoll {qid, phone, picked, name_list, phone_list} and answerugcpoll {qid, tid, picked,
     * level, fromid, phone}: the answer is kept and the picked user (by phone) gets a heart.
     */
    private Reply answer(AccountService.Account caller, JSONObject body) {
        Poll poll = poll(body.getString("qid"));
        if (poll == null) {
            return Reply.status(404, "no poll " + body.getString("qid"));
        }
        List<String> names = poll.type == 1 ? poll.names : body.getJSONArray("name_list").toJavaList(String.class);
        List<String> phones = poll.type == 1 ? poll.phones : body.getJSONArray("phone_list").toJavaList(String.class);
        int picked = body.getIntValue("picked");
        String phone = body.getString("phone");
        if (picked < 0 || picked >= phones.size() || !phones.get(picked).equals(phone)) {
            return Reply.status(400, "picked is not among the poll's phones");
        }
        if (done(caller.booid, poll.id)) {
            return ok(); // one answer a poll: a repeat of it changes nothing
        }
        act(caller.booid, poll.id, "answer", names.get(picked), phone);
        AccountService.Account friend = byPhone(phone);
        if (friend != null) {
            JSONObject heart = heart(friend.booid, 0, caller.booid, poll.content);
            heart.put("name_list", new ArrayList<>(names));
            heart.put("phone_list", new ArrayList<>(phones));
            heart.put("picked", picked);
        }
        return ok();
    }

    /** A new unread heart for a user, in HeartPoll's form (type 0 a pick, 1 a message). */
    private JSONObject heart(String to, int type, String from, String text) {
        JSONObject heart = new JSONObject(true);
        long time = now();
        heart.put("id", "h" + time);
        heart.put("type", type);
        heart.put("booid", from);
        heart.put("gender", gender(from));
        heart.put("content", type == 0 ? text : "");
        heart.put("message", type == 0 ? "" : text);
        heart.put("display_msg", text);
        heart.put("name_list", new ArrayList<>());
        heart.put("phone_list", new ArrayList<>());
        heart.put("picked", 0);
        heart.put("time", time);
        heart.put("is_read", 0);
        hearts.computeIfAbsent(to, k -> new ArrayList<>()).add(heart);
        log("heart for " + to + " from " + from);
        return heart;
    }

    private int unread(String booid) {
        int count = 0;
        for (JSONObject heart : hearts.getOrDefault(booid, new ArrayList<>())) {
            count += heart.getIntValue("is_read") == 0 ? 1 : 0;
        }
        return count;
    }

    /** getHeartList {last_time}: the user's hearts newest first, older than last_time when given. */
    private Reply heartList(String booid, String lastTime) {
        List<JSONObject> list = new ArrayList<>();
        List<JSONObject> mine = hearts.getOrDefault(booid, new ArrayList<>());
        for (int i = mine.size() - 1; i >= 0 && list.size() < 20; i--) {
            JSONObject heart = mine.get(i);
            if (lastTime == null || lastTime.isEmpty() || heart.getLongValue("time") < Long.parseLong(lastTime)) {
                list.add(heart);
            }
        }
        return Reply.json(new JSONObject().fluentPut("poll_list", list));
    }

    /** setHeartRead ?booid&last_time: the user's hearts up to last_time are read. */
    private Reply setHeartRead(String booid, String lastTime) {
        long upTo = lastTime.matches("\\d+") ? Long.parseLong(lastTime) : Long.MAX_VALUE;
        for (JSONObject heart : hearts.getOrDefault(booid, new ArrayList<>())) {
            if (heart.getLongValue("time") <= upTo) {
                heart.put("is_read", 1);
            }
        }
        return Reply.json(data(info(booid)));
    }

    // reportQuestion {qid, fromid, tid, type, level}: the poll leaves the reporter's polls; a
    // user-made poll counts a report against its maker.
    private Reply reportQuestion(String booid, JSONObject body) {
        Poll poll = poll(body.getString("qid"));
        if (poll == null) {
            return Reply.status(404, "no poll " + body.getString("qid"));
        }
        act(booid, poll.id, "report", null, null);
        JSONObject maker = profiles.get(poll.fromid);
        if (poll.type == 1 && maker != null) {
            maker.put("reportNumber", maker.getIntValue("reportNumber") + 1);
        }
        return ok();
    }

    // reportUser {booid, reportid}: ReportResult {isReport, msg}
    private Reply reportUser(String booid, JSONObject body) {
        String reported = body.getString("reportid");
        boolean again = false;
        for (JSONObject report : userReports) {
            again |= report.getString("booid").equals(booid) && report.getString("reportid").equals(reported);
        }
        if (!again) {
            userReports.add(new JSONObject(true).fluentPut("booid", booid).fluentPut("reportid", reported));
            JSONObject profile = profiles.get(reported);
            if (profile != null) {
                profile.put("reportNumber", profile.getIntValue("reportNumber") + 1);
            }
        }
        return Reply.json(new JSONObject(true).fluentPut("isReport", 1).fluentPut("msg", "ok"));
    }

    // isReported ?userid: {"data": {"report_flag": 1 when the caller reported that user}}
    private Reply isReported(String booid, String userid) {
        int flag = 0;
        for (JSONObject report : userReports) {
            if (report.getString("booid").equals(booid) && report.getString("reportid").equals(userid)) {
                flag = 1;
            }
        }
        return Reply.json(data(new JSONObject().fluentPut("report_flag", flag)));
    }

    private boolean filtered(String words) {
        String text = words.toLowerCase(Locale.ROOT);
        for (String word : filterWords) {
            if (text.contains(word)) {
                return true;
            }
        }
        return false;
    }

    // creatPoll {content, if_client, name_list, phone_list}
    private Reply createPoll(String booid, JSONObject body) {
        String content = body.getString("content");
        JSONArray names = body.getJSONArray("name_list");
        JSONArray phones = body.getJSONArray("phone_list");
        if (content == null || content.trim().isEmpty() || filtered(content)
                || names == null || phones == null || names.size() < 2 || names.size() != phones.size()) {
            return Reply.json(data(new JSONObject().fluentPut("msg", "refused")));
        }
        Poll poll = new Poll();
        poll.id = "u" + now();
        poll.type = 1;
        poll.level = 1;
        poll.tid = poll.id;
        poll.fromid = booid;
        poll.content = content.trim();
        poll.emoji = "";
        poll.names = names.toJavaList(String.class);
        poll.phones = phones.toJavaList(String.class);
        polls.add(poll);
        log("poll " + poll.id + " made by " + booid);
        return ok();
    }

    /**
     * sendAnonyMsg {phone, name, content}: the user with that phone gets a message heart, and the
     * message on the private channel, as IMGenericFramework publishes an anonymous text.
     */
    private Reply sendMessage(AccountService.Account caller, JSONObject body) {
        AccountService.Account to = byPhone(body.getString("phone"));
        String content = body.getString("content");
        if (content == null || content.trim().isEmpty()) {
            return Reply.status(400, "no content");
        }
        JSONObject kept = new JSONObject(true).fluentPut("from", caller.booid).fluentPut("phone", body.getString("phone"))
                .fluentPut("name", body.getString("name")).fluentPut("content", content)
                .fluentPut("to", to == null ? null : to.booid);
        messages.add(kept);
        if (to != null) {
            heart(to.booid, 1, caller.booid, content);
            long time = now();
            JSONObject message = new JSONObject(true);
            message.put("msgT", 3);
            message.put("msgFId", caller.booid);
            message.put("msgTId", to.booid);
            message.put("st", String.valueOf(time));
            message.put("sst", 0);
            // BooidSort.anonymousCreateRoomid: anony_chat_{anonymous id}_{open id}
            message.put("roomId", "anony_chat_" + caller.booid + "_" + to.booid);
            message.put("msgS", 3);
            if (gender(caller.booid) != 0) {
                message.put("msgFUG", String.valueOf(gender(caller.booid)));
            }
            message.put("id", caller.booid + time);
            message.put("msgP", new JSONObject().fluentPut("hP", true));
            message.put("msgCh", new JSONObject().fluentPut("c", content));
            Main.service(PubNubService.class).publish("user-private-channel." + to.booid, caller.booid, message.toJSONString(), true);
        }
        return Reply.json(data(new JSONObject().fluentPut("msg", "ok")));
    }

    @Override
    public synchronized Object state() {
        JSONObject state = new JSONObject(true);
        state.put("profiles", profiles.values());
        state.put("polls", polls);
        state.put("acts", acts);
        state.put("hearts", hearts);
        state.put("userReports", userReports);
        state.put("contacts", contacts);
        state.put("messages", messages);
        return state;
    }
}
