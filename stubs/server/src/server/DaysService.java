/*
 * Stand-in server: the days service (backend.example), the discover hub's posts ("days"): v1
 * (/v1/, protobuf bodies, the app's own Wire messages of discover/days/protocol) for likes,
 * comments, reports, deletes, notices, new-notice counts and new posters; v3 (/v3/, JSON in the
 * ResultData envelope) for creating a post and reading albums, diaries, a post, the feeds and the
 * last posts. Posts, likes, comments and notices are held for the run: a like or comment makes a
 * notice and a new-notice count for the post's owner (and for the user a reply answers), and a
 * deleted post or comment is gone for everybody. A post's media are the addresses that the upload
 * service answered; the app downloads them from there.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.telmetia.discover.days.protocol.*;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;

import server.AccountService.Account;

public class DaysService extends Service {

    /** The family account whose days every user's feed lists apart (WopConstant.sendboofimaly). */
    static final String FAMILY = "boofamily";

    /** One post. */
    public static final class Diary {
        public String id;
        public String booId;
        public String uuid;
        public String timeZone;
        /** yyyyMMdd in the poster's time zone. */
        public int createDate;
        public long createdAt;
        /** Each {type (1 photo, 2 video), url, thumbnialUrl}. */
        public JSONArray params = new JSONArray();
        public final List<Like> likes = new ArrayList<>();
        public final List<Comment> comments = new ArrayList<>();
        public final List<String> reportedBy = new ArrayList<>();
    }

    public static final class Like {
        public String id;
        public String booId;
        public long createdAt;
    }

    public static final class Comment {
        public String id;
        public String booId;
        public String content;
        /** 1 a comment, 2 a reply to replyToId (a user). */
        public int type;
        public String replyToId;
        public long time;
    }

    /** A notice for a user about one of the posts: type 1 comment, 2 reply, 3 like. */
    public static final class Notice {
        public String id;
        public String owner;
        public int type;
        public String pubId;
        public String friendId;
        public String refId;
        public String comment;
        public String replyToId;
        public long createdAt;
        public boolean isNew = true;
    }

    private final List<Diary> diaries = new ArrayList<>();
    private final List<Notice> notices = new ArrayList<>();
    /** When each user last cleared its new posters. */
    private final Map<String, Long> pushersClearedAt = new LinkedHashMap<>();
    private final AtomicLong ids = new AtomicLong(1);

    @Override
    public Reply handle(Request request) throws Exception {
        if (!request.method.equals("POST")) {
            return null;
        }
        if (request.path.startsWith("/v1/")) {
            Message<?, ?> answer = v1(request.path.substring(4), request.body);
            return answer == null ? null : Reply.bytes("application/x-protobuf", answer.encode());
        }
        if (request.path.startsWith("/v3/")) {
            return v3(request.path.substring(4), request.json());
        }
        return null;
    }

    private static <M> M read(ProtoAdapter<M> adapter, byte[] body) throws java.io.IOException {
        return adapter.decode(body);
    }

    private synchronized Message<?, ?> v1(String call, byte[] body) throws Exception {
        switch (call) {
            case "diarylike": {
                DayDiaryLikeReq req = read(DayDiaryLikeReq.ADAPTER, body);
                Diary diary = diary(req.PubID);
                if (diary == null) {
                    return new DayDiaryLikeRes.Builder().build();
                }
                Like like = likeOf(diary, req.BooID);
                if (like == null) {
                    like = new Like();
                    like.id = next("l");
                    like.booId = req.BooID;
                    like.createdAt = System.currentTimeMillis();
                    diary.likes.add(like);
                    notify(diary.booId, 3, diary, req.BooID, like.id, null, null);
                }
                return new DayDiaryLikeRes.Builder().ID(like.id).build();
            }
            case "diaryunlike": {
                DayDiaryUnlikeReq req = read(DayDiaryUnlikeReq.ADAPTER, body);
                Diary diary = diary(req.PubID);
                Like like = diary == null ? null : likeOf(diary, req.BooID);
                if (like != null) {
                    diary.likes.remove(like);
                    notices.removeIf(n -> like.id.equals(n.refId));
                }
                return new DayDiaryUnlikeRes.Builder().Msg("ok").build();
            }
            case "diarycomment": {
                DayDiaryCommentReq req = read(DayDiaryCommentReq.ADAPTER, body);
                Diary diary = diary(req.PubID);
                if (diary == null) {
                    return new DayDiaryCommentRes.Builder().build();
                }
                Comment comment = new Comment();
                comment.id = next("c");
                comment.booId = req.BooID;
                comment.content = req.Comment;
                comment.type = req.Type == null ? 1 : req.Type;
                comment.replyToId = comment.type == 2 ? req.ReplyID : null;
                comment.time = System.currentTimeMillis();
                diary.comments.add(comment);
                notify(diary.booId, comment.type, diary, req.BooID, comment.id, comment.content, comment.replyToId);
                if (comment.replyToId != null && !comment.replyToId.equals(diary.booId)) {
                    notify(comment.replyToId, 2, diary, req.BooID, comment.id, comment.content, comment.replyToId);
                }
                return new DayDiaryCommentRes.Builder().CommentID(comment.id).build();
            }
            case "diarycommentdel": {
                DayDiaryCommentDelReq req = read(DayDiaryCommentDelReq.ADAPTER, body);
                Diary diary = diary(req.PubID);
                if (diary != null && diary.comments.removeIf(c -> c.id.equals(req.CommentID))) {
                    notices.removeIf(n -> req.CommentID.equals(n.refId));
                }
                return new DayDiaryCommentDelRes.Builder().Msg("ok").build();
            }
            case "diaryreport": {
                DayReportDiaryReq req = read(DayReportDiaryReq.ADAPTER, body);
                Diary diary = diary(req.PubID);
                if (diary != null && !diary.reportedBy.contains(req.BooID)) {
                    diary.reportedBy.add(req.BooID);
                }
                return new DayReportDiaryRes.Builder().Msg("ok").build();
            }
            case "deletediary": {
                DayDeleteDiaryReq req = read(DayDeleteDiaryReq.ADAPTER, body);
                Diary diary = diary(req.PubID);
                if (diary != null && diary.booId.equals(req.BooID)) {
                    diaries.remove(diary);
                    notices.removeIf(n -> diary.id.equals(n.pubId));
                }
                return new DayDeleteDiaryRes.Builder().Msg("ok").build();
            }
            case "getcomments": {
                DayGetCommentsReq req = read(DayGetCommentsReq.ADAPTER, body);
                Diary diary = diary(req.PubID);
                List<DaysComment> list = new ArrayList<>();
                if (diary != null) {
                    boolean after = req.ID == null || req.ID.isEmpty();
                    for (Comment c : diary.comments) {
                        if (after && list.size() < 20) {
                            list.add(daysComment(diary, c, req.SelfID));
                        }
                        after |= c.id.equals(req.ID);
                    }
                }
                return new DayGetCommentsRes.Builder().Comments(list).build();
            }
            case "getlikes": {
                DayGetLikesReq req = read(DayGetLikesReq.ADAPTER, body);
                Diary diary = diary(req.PubID);
                List<DaysLikes> list = new ArrayList<>();
                if (diary != null) {
                    boolean after = req.ID == null || req.ID.isEmpty();
                    for (Like like : diary.likes) {
                        if (after) {
                            JSONObject user = user(like.booId);
                            list.add(new DaysLikes.Builder().ID(like.id).BooID(like.booId).CreatedAt(like.createdAt)
                                    .UserName(user.getString("username")).NickName(user.getString("nickname"))
                                    .Avatar(user.getString("avatar")).build());
                        }
                        after |= like.id.equals(req.ID);
                    }
                }
                return new DayGetLikesRes.Builder().Likes(list).build();
            }
            case "getnotices": {
                DayGetNoticesReq req = read(DayGetNoticesReq.ADAPTER, body);
                int limit = req.Limit == null || req.Limit <= 0 ? 20 : req.Limit;
                List<DayNotice> list = new ArrayList<>();
                boolean after = req.NoticeID == null || req.NoticeID.isEmpty();
                for (Notice n : noticesOf(req.BooID)) {
                    if (after && list.size() < limit) {
                        list.add(dayNotice(n));
                    }
                    after |= n.id.equals(req.NoticeID);
                }
                return new DayGetNoticesRes.Builder().Notices(list).build();
            }
            case "getnewnoticecount": {
                DayGetNewNoticesCountReq req = read(DayGetNewNoticesCountReq.ADAPTER, body);
                int count = 0;
                Notice latest = null;
                for (Notice n : noticesOf(req.BooID)) {
                    if (n.isNew) {
                        count++;
                        latest = latest == null ? n : latest;
                    }
                }
                DayGetNewNoticesCountRes.Builder res = new DayGetNewNoticesCountRes.Builder().Count(count);
                if (latest != null) {
                    JSONObject user = user(latest.friendId);
                    res.BooID(latest.friendId).UserName(user.getString("username"))
                            .NickName(user.getString("nickname")).Avatar(user.getString("avatar"));
                }
                return res.build();
            }
            case "clearnewnoticecount": {
                DayClearNewNoticesCountReq req = read(DayClearNewNoticesCountReq.ADAPTER, body);
                noticesOf(req.BooID).forEach(n -> n.isNew = false);
                return new DayClearNewNoticesCountRes.Builder().Msg("ok").build();
            }
            case "delnotice": {
                DayDelNoticeReq req = read(DayDelNoticeReq.ADAPTER, body);
                notices.removeIf(n -> n.owner.equals(req.BooID) && n.id.equals(req.NoticeID));
                return new DayDelNoticeRes.Builder().Msg("ok").build();
            }
            case "clearnotice": {
                DayClearNoticeReq req = read(DayClearNoticeReq.ADAPTER, body);
                notices.removeIf(n -> n.owner.equals(req.BooID));
                return new DayClearNoticeRes.Builder().Msg("ok").build();
            }
            case "getnewpushuser": {
                DayGetNewPushUserReq req = read(DayGetNewPushUserReq.ADAPTER, body);
                long since = pushersClearedAt.getOrDefault(req.BooID, 0L);
                Diary latest = null;
                for (Diary d : diaries) {
                    if (d.createdAt > since && !d.booId.equals(req.BooID) && sees(req.BooID, d.booId)
                            && (latest == null || d.createdAt > latest.createdAt)) {
                        latest = d;
                    }
                }
                return latest == null ? new DayGetNewPushUserRes.Builder().build()
                        : new DayGetNewPushUserRes.Builder().BooID(latest.booId)
                        .Avatar(user(latest.booId).getString("avatar")).build();
            }
            case "clearnewpushuser": {
                DayClearNewPushUserReq req = read(DayClearNewPushUserReq.ADAPTER, body);
                pushersClearedAt.put(req.BooID, System.currentTimeMillis());
                return new DayClearNewPushUserRes.Builder().Msg("ok").build();
            }
            default:
                return null;
        }
    }

    private synchronized Reply v3(String call, JSONObject req) {
        switch (call) {
            case "creatediary": {
                String booId = req.getString("booId");
                JSONArray params = req.getJSONArray("params");
                if (booId == null || params == null || params.isEmpty()) {
                    return result(400, "no media", null);
                }
                for (Diary d : diaries) {
                    if (d.uuid != null && d.uuid.equals(req.getString("uuid"))) {
                        return result(200, "success", pubId(d.id));
                    }
                }
                Diary diary = new Diary();
                diary.id = next("d");
                diary.booId = booId;
                diary.uuid = req.getString("uuid");
                diary.timeZone = req.getString("timeZone");
                diary.createdAt = System.currentTimeMillis();
                diary.createDate = day(diary.createdAt, diary.timeZone);
                for (int i = 0; i < params.size(); i++) {
                    JSONObject p = params.getJSONObject(i);
                    JSONObject param = new JSONObject(true);
                    param.put("type", p.getIntValue("type"));
                    param.put("url", p.getString("url"));
                    param.put("thumbnialUrl", p.getString("thumbnialUrl"));
                    diary.params.add(param);
                }
                diaries.add(diary);
                return result(200, "success", pubId(diary.id));
            }
            case "diaries": {
                String booId = req.getString("booId");
                int date = req.getIntValue("createDate");
                String after = req.getString("pubId");
                int limit = req.getIntValue("limit") <= 0 ? 10 : req.getIntValue("limit");
                JSONArray list = new JSONArray();
                boolean started = after == null || after.isEmpty();
                for (Diary d : diaries) {
                    if (!d.booId.equals(booId) || d.createDate != date) {
                        continue;
                    }
                    if (started && list.size() < limit) {
                        list.add(diaryJson(d, req.getString("selfId"), "postParams", "commentsNum"));
                    }
                    started |= d.id.equals(after);
                }
                return result(200, "success", list);
            }
            case "diaryinfo": {
                Diary d = diary(req.getString("pubId"));
                if (d == null) {
                    JSONObject gone = new JSONObject();
                    gone.put("msgId", 40013);
                    return result(400, "diary not found", gone);
                }
                return result(200, "success", diaryInfo(d, req.getString("selfId")));
            }
            case "album": {
                String booId = req.getString("booId");
                int before = req.getIntValue("createDate");
                int num = req.getIntValue("num") <= 0 ? 20 : req.getIntValue("num");
                Map<Integer, Integer> years = new TreeMap<>(Comparator.reverseOrder());
                Map<Integer, Integer> days = new TreeMap<>(Comparator.reverseOrder());
                for (Diary d : diaries) {
                    if (d.booId.equals(booId)) {
                        years.merge(d.createDate / 10000, 1, Integer::sum);
                        if (before == 0 || d.createDate < before) {
                            days.merge(d.createDate, 1, Integer::sum);
                        }
                    }
                }
                JSONArray yearList = new JSONArray();
                years.forEach((year, total) -> yearList.add(pair("year", year, total)));
                JSONArray dayList = new JSONArray();
                days.forEach((day, total) -> {
                    if (dayList.size() < num) {
                        dayList.add(pair("createDate", day, total));
                    }
                });
                JSONObject data = new JSONObject(true);
                data.put("years", yearList);
                data.put("days", dayList);
                return result(200, "success", data);
            }
            case "getboofamilyfeeds": {
                String booId = req.getString("booId");
                int date = req.getIntValue("createDate");
                List<JSONObject> friends = new ArrayList<>();
                List<JSONObject> family = new ArrayList<>();
                for (JSONObject day : feedDays(date)) {
                    String poster = day.getString("booId");
                    if (poster.equals(FAMILY)) {
                        family.add(day);
                    } else if (poster.equals(booId) || sees(booId, poster)) {
                        friends.add(day);
                    }
                }
                JSONObject page = new JSONObject(true);
                JSONObject data = new JSONObject(true);
                if (req.getBooleanValue("needPullAgain")) {
                    List<JSONObject> part = pageAfter(friends, req.getString("pubId"));
                    data.put("persons", part.subList(0, Math.min(20, part.size())));
                    page.put("needLoadMore", part.size() > 20);
                } else {
                    page.put("needLoadMore", false);
                }
                if (req.getBooleanValue("needPullBooFamilyAgain")) {
                    List<JSONObject> part = pageAfter(family, req.getString("booFamilyPubId"));
                    List<JSONObject> shown = part.subList(0, Math.min(20, part.size()));
                    data.put("booFamily", shown);
                    page.put("needBooFamilyPullAgain", part.size() > 20);
                    page.put("booFamilyPubId", shown.isEmpty() ? req.getString("booFamilyPubId")
                            : shown.get(shown.size() - 1).getString("pubId"));
                } else {
                    page.put("needBooFamilyPullAgain", false);
                }
                data.put("page", page);
                return result(200, "success", data);
            }
            case "getlastboos": {
                String booId = req.getString("booId");
                String self = req.getString("selfId");
                List<Diary> own = new ArrayList<>();
                for (Diary d : diaries) {
                    if (d.booId.equals(booId)) {
                        own.add(d);
                    }
                }
                own.sort(Comparator.comparingLong((Diary d) -> d.createdAt).reversed());
                JSONArray list = new JSONArray();
                for (Diary d : own.subList(0, Math.min(4, own.size()))) {
                    list.add(diaryInfo(d, self));
                }
                JSONObject status = new JSONObject(true);
                status.put("inContacts", sees(booId, self));
                status.put("inMyContacts", sees(self, booId));
                JSONObject data = new JSONObject(true);
                data.put("diarys", list);
                data.put("status", status);
                return result(200, "success", data);
            }
            default:
                return null;
        }
    }

    /** Whether the viewer sees the poster's days (they are friends on the friend service). */
    boolean sees(String viewer, String poster) {
        return viewer != null && poster != null && !viewer.equals(poster);
    }

    /** One row per poster and day on or before the day, newest first. */
    private List<JSONObject> feedDays(int before) {
        Map<String, JSONObject> rows = new LinkedHashMap<>();
        for (Diary d : diaries) {
            if (before != 0 && d.createDate > before) {
                continue;
            }
            JSONObject row = rows.computeIfAbsent(d.booId + "/" + d.createDate, key -> {
                JSONObject day = new JSONObject(true);
                day.put("booId", d.booId);
                day.put("createDate", d.createDate);
                day.put("total", 0L);
                return day;
            });
            row.put("total", row.getLongValue("total") + 1);
            if (row.getLongValue("createdAt") <= d.createdAt) {
                row.put("createdAt", d.createdAt);
                row.put("pubId", d.id);
            }
        }
        List<JSONObject> list = new ArrayList<>(rows.values());
        list.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("createdAt")).reversed());
        return list;
    }

    /** The rows after the one whose latest post is pubId (all of them without one). */
    private static List<JSONObject> pageAfter(List<JSONObject> rows, String pubId) {
        if (pubId == null || pubId.isEmpty()) {
            return rows;
        }
        for (int i = 0; i < rows.size(); i++) {
            if (pubId.equals(rows.get(i).getString("pubId"))) {
                return rows.subList(i + 1, rows.size());
            }
        }
        return new ArrayList<>();
    }

    private static JSONObject pair(String key, int value, int total) {
        JSONObject o = new JSONObject(true);
        o.put(key, value);
        o.put("total", total);
        return o;
    }

    private static JSONObject pubId(String id) {
        JSONObject o = new JSONObject();
        o.put("pubId", id);
        return o;
    }

    private static Reply result(int code, String msg, Object data) {
        JSONObject body = new JSONObject(true);
        body.put("code", code);
        body.put("msg", msg);
        body.put("data", data);
        return Reply.json(body);
    }

    private JSONObject diaryJson(Diary d, String self, String paramsKey, String commentsKey) {
        JSONObject o = new JSONObject(true);
        o.put("id", d.id);
        o.put("booId", d.booId);
        o.put("createDate", d.createDate);
        o.put("createdAt", d.createdAt);
        o.put(paramsKey, d.params);
        o.put("likesNum", d.likes.size());
        o.put(commentsKey, d.comments.size());
        o.put("liked", likeOf(d, self) != null);
        return o;
    }

    private JSONObject diaryInfo(Diary d, String self) {
        JSONObject o = diaryJson(d, self, "params", "comentsNum");
        JSONObject user = user(d.booId);
        o.put("avatar", user.getString("avatar"));
        o.put("userName", user.getString("username"));
        o.put("nickName", user.getString("nickname"));
        o.put("remarkName", null);
        return o;
    }

    private DaysComment daysComment(Diary diary, Comment c, String self) {
        JSONObject user = user(c.booId);
        DaysComment.Builder b = new DaysComment.Builder().Pubid(diary.id).ID(c.id).Booid(c.booId)
                .NickName(user.getString("nickname")).UserName(user.getString("username"))
                .Avatar(user.getString("avatar")).Content(c.content).Time(c.time)
                .Type(c.type + 1);
        if (c.replyToId != null) {
            JSONObject to = user(c.replyToId);
            b.ReplytoID(c.replyToId).ReplyNickName(to.getString("nickname"))
                    .ReplyUserName(to.getString("username")).ReplyAvatar(to.getString("avatar"));
        }
        return b.build();
    }

    private DayNotice dayNotice(Notice n) {
        Diary diary = diary(n.pubId);
        List<DayBooPics> pics = new ArrayList<>();
        for (int i = 0; diary != null && i < diary.params.size(); i++) {
            JSONObject p = diary.params.getJSONObject(i);
            pics.add(new DayBooPics.Builder().BooUrl(p.getString("url")).BooType(p.getIntValue("type"))
                    .MiniBooUrl(p.getString("thumbnialUrl")).VideoTime(0).build());
        }
        JSONObject friend = user(n.friendId);
        DayNotice.Builder b = new DayNotice.Builder().ID(n.id).Type(n.type).BooID(diary == null ? n.owner : diary.booId)
                .CreateDate(diary == null ? 0 : diary.createDate).PubID(n.pubId).BooPics(pics).Comment(n.comment)
                .FriendID(n.friendId).CreatedAt(n.createdAt).FriendAvatar(friend.getString("avatar"))
                .FriendUserName(friend.getString("username")).FriendNickName(friend.getString("nickname"))
                ;
        if (n.replyToId != null) {
            JSONObject to = user(n.replyToId);
            b.ReplyToID(n.replyToId).ReplyToAvatar(to.getString("avatar")).ReplyToUserName(to.getString("username"))
                    .ReplyToNickName(to.getString("nickname"));
        }
        return b.build();
    }

    private void notify(String owner, int type, Diary diary, String friendId, String refId, String comment,
                        String replyToId) {
        if (owner == null || owner.equals(friendId)) {
            return;
        }
        Notice n = new Notice();
        n.id = next("n");
        n.owner = owner;
        n.type = type;
        n.pubId = diary.id;
        n.friendId = friendId;
        n.refId = refId;
        n.comment = comment;
        n.replyToId = replyToId;
        n.createdAt = System.currentTimeMillis();
        notices.add(n);
    }

    /** A user's notices, newest first. */
    private List<Notice> noticesOf(String owner) {
        List<Notice> list = new ArrayList<>();
        for (Notice n : notices) {
            if (n.owner.equals(owner)) {
                list.add(0, n);
            }
        }
        return list;
    }

    private Diary diary(String id) {
        for (Diary d : diaries) {
            if (d.id.equals(id)) {
                return d;
            }
        }
        return null;
    }

    private static Like likeOf(Diary diary, String booId) {
        for (Like like : diary.likes) {
            if (like.booId.equals(booId)) {
                return like;
            }
        }
        return null;
    }

    /** The profile fields that the days answers carry for a user (empty for an unknown one). */
    private static JSONObject user(String booId) {
        JSONObject o = new JSONObject();
        Account account = Main.service(AccountService.class).byBooId(booId);
        if (account != null) {
            o.put("username", account.username);
            o.put("nickname", account.profile.getString("nickname"));
            o.put("avatar", account.profile.getString("avatar"));
        } else if (FAMILY.equals(booId)) {
            o.put("username", FAMILY);
        }
        return o;
    }

    private String next(String prefix) {
        return prefix + ids.getAndIncrement();
    }

    private static int day(long time, String zone) {
        ZoneId id;
        try {
            id = zone == null ? ZoneId.systemDefault() : ZoneId.of(zone);
        } catch (Exception e) {
            id = ZoneId.systemDefault();
        }
        return Integer.parseInt(DateTimeFormatter.ofPattern("yyyyMMdd").format(Instant.ofEpochMilli(time).atZone(id)));
    }

    @Override
    public synchronized Object state() {
        JSONObject state = new JSONObject(true);
        state.put("diaries", diaries);
        state.put("notices", notices);
        state.put("pushersClearedAt", pushersClearedAt);
        return state;
    }
}
