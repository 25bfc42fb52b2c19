/*
 * Stand-in server: the battle matching of the game server (GameService hands on its match/ paths).
 * A game's server is not rebuilt: this is a plain stand-in. match/start pairs the caller with the
 * user who waits for the same game: both get the room (players_ee the one who waited, players_er
 * the caller) and each is told on their private channel by a GAME_MATCHED message (msgT 13, from
 * the other player, as GameSend writes one); with nobody waiting the caller waits, answered
 * msg_id 42202 (waiting), and stays so until paired or match/stop. match/check answers the caller's
 * room, or 42202 while waiting. match/accept opens a room for an invite's two players,
 * match/store keeps a room's winner.
 */
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class MatchService extends Service {

    static final int WAITING = 42202;
    static final int NOT_PLAYING = 42207;

    /** gameid -> booid of the user waiting for it. */
    private final Map<String, String> waiting = new LinkedHashMap<>();
    /** roomid -> {roomid, gameid, create_at, players_ee, players_er, winner}. */
    private final Map<String, JSONObject> rooms = new LinkedHashMap<>();
    /** booid -> roomid of the user's last room. */
    private final Map<String, String> roomOf = new LinkedHashMap<>();
    private int next = 1;

    @Override
    public synchronized Reply handle(Request request) throws Exception {
        AccountService accounts = Main.service(AccountService.class);
        AccountService.Account caller = accounts.caller(request);
        if (caller == null) {
            return Reply.json(401, answer(401, 401, null));
        }
        if (request.is("POST", "/match/start")) {
            String gameId = request.json().getString("gameid");
            waiting.values().remove(caller.booid);
            roomOf.remove(caller.booid);
            String other = waiting.get(gameId);
            if (other == null) {
                waiting.put(gameId, caller.booid);
                log("match: " + caller.booid + " waits for " + gameId);
                return Reply.json(answer(422, WAITING, "match waiting"));
            }
            waiting.remove(gameId);
            JSONObject room = room(gameId, accounts.byBooId(other), caller);
            tell(accounts.byBooId(other), caller, room);
            tell(caller, accounts.byBooId(other), room);
            return Reply.json(answer(200, 0, room));
        }
        if (request.is("GET", "/match/check")) {
            String roomId = roomOf.get(caller.booid);
            if (roomId != null) {
                return Reply.json(answer(200, 0, rooms.get(roomId)));
            }
            return Reply.json(waiting.containsValue(caller.booid) ? answer(422, WAITING, "match waiting")
                    : answer(422, NOT_PLAYING, "not playing"));
        }
        if (request.is("POST", "/match/stop")) {
            boolean was = waiting.values().remove(caller.booid);
            log("match: " + caller.booid + " stops" + (was ? " waiting" : ""));
            return Reply.json(answer(200, 0, new JSONObject()));
        }
        if (request.is("POST", "/match/accept")) {
            JSONObject body = request.json();
            AccountService.Account player = accounts.byBooId(body.getString("player"));
            AccountService.Account playee = accounts.byBooId(body.getString("playee"));
            if (player == null || playee == null) {
                return Reply.json(answer(422, NOT_PLAYING, "no such player"));
            }
            return Reply.json(answer(200, 0, room(body.getString("gameid"), player, playee)));
        }
        if (request.is("POST", "/match/store")) {
            JSONObject body = request.json();
            JSONObject room = rooms.get(body.getString("roomid"));
            if (room == null) {
                return Reply.json(answer(422, 42204, "invalid room"));
            }
            room.put("winner", body.getString("winner"));
            roomOf.values().removeIf(room.getString("roomid")::equals);
            return Reply.json(answer(200, 0, new JSONObject()));
        }
        return null;
    }

    private JSONObject room(String gameId, AccountService.Account ee, AccountService.Account er) {
        JSONObject room = new JSONObject(new LinkedHashMap<>());
        room.put("roomid", "room" + next++ + "-" + gameId);
        room.put("gameid", gameId);
        room.put("create_at", String.valueOf(System.currentTimeMillis() / 1000));
        room.put("players_ee", player(ee));
        room.put("players_er", player(er));
        room.put("players_ee_level", String.valueOf(Main.service(RankService.class).exp(ee.booid, r -> true) / RankService.LEVEL_EXP));
        room.put("players_er_level", String.valueOf(Main.service(RankService.class).exp(er.booid, r -> true) / RankService.LEVEL_EXP));
        rooms.put(room.getString("roomid"), room);
        roomOf.put(ee.booid, room.getString("roomid"));
        roomOf.put(er.booid, room.getString("roomid"));
        log("match: room " + room.getString("roomid") + " for " + ee.booid + " and " + er.booid);
        return room;
    }

    private static JSONObject player(AccountService.Account a) {
        JSONObject p = new JSONObject(new LinkedHashMap<>());
        p.put("booid", a.booid);
        p.put("username", a.username);
        p.put("nickname", FriendService.profile(a, "nickname"));
        p.put("avatar", FriendService.profile(a, "avatar"));
        p.put("gender", FriendService.profile(a, "sex"));
        p.put("is_robot", false);
        return p;
    }

    /** GAME_MATCHED on to's private channel, from the other player of the room. */
    private static void tell(AccountService.Account to, AccountService.Account from, JSONObject room) {
        long now = System.currentTimeMillis();
        JSONObject message = new JSONObject(true);
        message.put("msgT", 13);
        message.put("msgS", 0);
        message.put("id", from.booid + now);
        message.put("msgFId", from.booid);
        message.put("msgTId", to.booid);
        message.put("msgFUU", from.username);
        message.put("msgFUN", FriendService.profile(from, "nickname"));
        message.put("msgFUA", FriendService.profile(from, "avatar"));
        message.put("msgFUG", FriendService.profile(from, "sex"));
        message.put("gaid", room.getString("gameid"));
        message.put("roomId", room.getString("roomid"));
        message.put("st", String.valueOf(now));
        message.put("sst", now);
        message.put("msgP", new JSONObject(Map.of("hP", false)));
        JSONObject business = new JSONObject(true);
        business.put("n", "GAME_MATCHED");
        message.put("msgB", business);
        Main.service(PubNubService.class).publish("user-private-channel." + to.booid, from.booid, message);
    }

    private static JSONObject answer(int code, int msgId, Object data) {
        JSONObject answer = new JSONObject(new LinkedHashMap<>());
        answer.put("code", code);
        answer.put("msg_id", msgId);
        answer.put("msg", data instanceof String ? data : "");
        answer.put("data", data instanceof String ? null : data);
        return answer;
    }

    @Override
    public synchronized Object state() {
        JSONObject state = new JSONObject(new LinkedHashMap<>());
        state.put("waiting", waiting);
        state.put("rooms", rooms);
        return state;
    }
}
