/*
 * Stand-in server: the game server (game.service.example: GameService, GameNewService), the rank
 * server (rank.service.example: SingleGameService) and the short-link server (link.service.example:
 * GameListService). A game's server is not rebuilt: this is a plain stand-in that lets the code
 * run. The games, the mini sites, the store and the tasks come from games.json beside it, with
 * each one's zip (a plain page, h5/index.html) made and its md5 given at start; per user it holds the coins, the
 * items owned and the days checked in; the scores, rankings and profiles are RankService's, to which
 * it hands on the paths it does not answer, and the tasks count what it holds. Check-in earns the coins of the day that the code shows;
 * buy takes the price of each item from the coins, use takes one item; each answers code 200 when
 * what the user holds covers it, else another code. The game center's modules (games.json
 * "modules") list their games; the match/ paths go to MatchService; on link.service.example,
 * api/new makes a short link that leads to the long address.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;

public class GameService extends Service {

    private final JSONObject data;
    /** booid -> {coins, items {uid: owned}, checkins, lastCheckin}. */
    private final Map<String, JSONObject> players = new LinkedHashMap<>();

    /** The zips of the games and mini sites by file name, made at start: h5/index.html, a plain page. */
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    /** The short links: code -> long address. */
    private final Map<String, String> links = new LinkedHashMap<>();

    public GameService() throws Exception {
        try (InputStream in = GameService.class.getResourceAsStream("/games.json")) {
            data = JSON.parseObject(new String(in.readAllBytes(), "UTF-8"));
        }
        for (String list : new String[]{"games", "minisites"}) {
            for (Object o : data.getJSONArray(list)) {
                JSONObject game = (JSONObject) o;
                String zip = game.getString("source_zip");
                byte[] bytes = StickerHostService.zip(Map.of("h5/index.html", ("<!DOCTYPE html><html><head><title>"
                        + game.getString("name") + "</title></head><body>" + game.getString("desc") + "</body></html>")
                        .getBytes(StandardCharsets.UTF_8)));
                files.put(zip.substring(zip.lastIndexOf('/') + 1), bytes);
                game.put("source_md5", md5(bytes));
            }
        }
    }

    @Override
    public synchronized Reply handle(Request request) throws Exception {
        if (request.is("GET", "/match/games")) {
            return Reply.json(answer(200, data.getJSONArray("games")));
        }
        if (request.path.startsWith("/v2/minisite/list/")) {
            JSONArray sites = new JSONArray();
            for (Object o : data.getJSONArray("minisites")) {
                if (request.path.endsWith("/" + ((JSONObject) o).getString("type"))) {
                    sites.add(o);
                }
            }
            return Reply.json(answer(200, sites));
        }
        if (request.path.startsWith("/v2/game/detail/")) {
            JSONArray games = new JSONArray();
            for (String list : new String[]{"games", "minisites"}) {
                for (Object o : data.getJSONArray(list)) {
                    if (request.path.endsWith("/" + ((JSONObject) o).getString("gameid"))) {
                        games.add(o);
                    }
                }
            }
            return Reply.json(answer(200, games));
        }
        if (request.is("GET", "/v2/game/module/type")) {
            JSONObject types = new JSONObject();
            types.put("module_type", data.getJSONArray("modules").stream().map(o -> ((JSONObject) o).getString("id")).toArray());
            return Reply.json(answer(200, types));
        }
        if (request.is("GET", "/v2/game/module/detail")) {
            JSONArray modules = new JSONArray();
            for (Object o : data.getJSONArray("modules")) {
                JSONObject module = (JSONObject) ((JSONObject) o).clone();
                if (("," + request.query.get("ids") + ",").contains("," + module.getString("id") + ",")) {
                    JSONArray games = new JSONArray();
                    for (Object g : data.getJSONArray("games")) {
                        if (module.getJSONArray("games").contains(((JSONObject) g).getString("gameid"))) {
                            games.add(g);
                        }
                    }
                    module.put("games", games);
                    modules.add(module);
                }
            }
            return Reply.json(answer(200, modules));
        }
        if (request.is("GET", "/v2/game/list")) {
            JSONArray games = new JSONArray();
            for (Object o : data.getJSONArray("games")) {
                if (("," + request.query.get("type") + ",").contains("," + ((JSONObject) o).getString("type") + ",")) {
                    games.add(o);
                }
            }
            return Reply.json(answer(200, games));
        }
        if (request.is("GET", "/v2/game/activity")) {
            return Reply.json(answer(200, new JSONObject(Map.of("status", 0))));
        }
        if (request.host.equals("link.service.example")) {
            return shortLink(request);
        }
        if (request.path.startsWith("/files/")) {
            byte[] file = files.get(request.path.substring(7));
            if (file == null && request.path.endsWith(".png")) {
                return Reply.bytes("image/png", StickerHostService.png(64, 64, request.path.hashCode()));
            }
            return file == null ? null : Reply.bytes("application/zip", file);
        }
        AccountService.Account caller = Main.service(AccountService.class).caller(request);
        if (caller == null) {
            return Reply.json(401, answer(401, null));
        }
        if (request.path.startsWith("/match/")) {
            return Main.service(MatchService.class).handle(request);
        }
        JSONObject player = player(caller.booid);
        if (request.is("GET", "/v2/game/store")) {
            JSONArray details = new JSONArray();
            for (Object o : data.getJSONArray("store")) {
                JSONObject item = (JSONObject) ((JSONObject) o).clone();
                item.put("owned", player.getJSONObject("items").getIntValue(item.getString("uid")));
                details.add(item);
            }
            JSONObject list = new JSONObject();
            list.put("details", details);
            return Reply.json(answer(200, list));
        }
        if (request.is("POST", "/v2/game/store/buy")) {
            JSONObject body = request.json();
            JSONObject item = storeItem(body.getString("uid"));
            int count = body.getIntValue("owned");
            if (item == null || count <= 0) {
                return Reply.json(answer(400, "no such item"));
            }
            int cost = item.getIntValue("price") * count;
            if (cost > player.getIntValue("coins")) {
                log("game: " + caller.booid + " has too few coins for " + count + " " + item.getString("uid"));
                return Reply.json(answer(402, "no_ample_money"));
            }
            player.put("coins", player.getIntValue("coins") - cost);
            player.getJSONObject("items").put(item.getString("uid"), player.getJSONObject("items").getIntValue(item.getString("uid")) + count);
            return Reply.json(answer(200, player.getIntValue("coins")));
        }
        if (request.is("POST", "/v2/game/store/use")) {
            JSONObject body = request.json();
            String uid = body.getString("uid");
            int count = Math.max(1, body.getIntValue("owned"));
            int owned = player.getJSONObject("items").getIntValue(uid);
            if (owned < count) {
                return Reply.json(answer(403, "run out of items"));
            }
            player.getJSONObject("items").put(uid, owned - count);
            return Reply.json(answer(200, owned - count));
        }
        if (request.is("GET", "/v2/game/task")) {
            JSONArray tasks = new JSONArray();
            int days = player.getIntValue("checkins") - (checkedToday(player) ? 1 : 0);
            for (Object o : data.getJSONArray("tasks")) {
                JSONObject row = (JSONObject) o;
                boolean checkin = "checkin".equals(row.getString("title"));
                // The check-in row counts the days before today; it can be taken once a day.
                tasks.add(task(row.getIntValue("order"), row.getString("title"), checkin ? days : done(caller.booid, row.getString("title")),
                        checkin ? days : row.getIntValue("total"), checkin && checkedToday(player)));
            }
            return Reply.json(answer(200, tasks));
        }
        if (request.is("POST", "/v2/game/task/checkin")) {
            if (checkedToday(player)) {
                return Reply.json(answer(409, "checked in today"));
            }
            JSONArray coins = data.getJSONArray("checkin_coins");
            int day = Math.min(player.getIntValue("checkins"), 6);
            player.put("coins", player.getIntValue("coins") + coins.getIntValue(day));
            player.put("checkins", player.getIntValue("checkins") + 1);
            player.put("lastCheckin", LocalDate.now().toString());
            return Reply.json(answer(200, player.getIntValue("coins")));
        }
        return Main.service(RankService.class).handle(request);
    }

    /** api/new {"url": long address}: a short address on this host, which leads to the long one. */
    private Reply shortLink(Request request) {
        if (request.is("POST", "/api/new")) {
            String url = request.json().getString("url");
            if (url == null || url.isEmpty()) {
                return Reply.json(answer(400, "no url"));
            }
            String code = Integer.toString(links.size() + 1, 36);
            links.put(code, url);
            JSONObject link = new JSONObject(new LinkedHashMap<>());
            link.put("code", 200);
            link.put("url", "http://link.service.example/" + code);
            return Reply.json(link);
        }
        String url = links.get(request.path.substring(1));
        return url == null ? null : Reply.status(302, "Found").header("Location", url);
    }

    synchronized int coins(String booid) {
        return player(booid).getIntValue("coins");
    }

    /**
     * A task's progress from the scores held: play/challenge/battle today, season_* this month
     * (win: battles won), game_N the games played, battle_win/challenge_win all time.
     */
    private static int done(String booid, String title) {
        String kind = title.replaceAll("^season_|_\\d+$", "");
        String today = LocalDate.now(java.time.ZoneOffset.UTC).toString();
        String since = title.startsWith("season_") ? today.substring(0, 7)
                : title.matches("(play|challenge|battle)_\\d+") ? today : "";
        RankService rank = Main.service(RankService.class);
        java.util.function.Predicate<JSONObject> when = r -> r.getString("day").startsWith(since);
        switch (kind) {
            case "play":
                return rank.count(booid, when);
            case "challenge":
            case "challenge_win":
                return rank.count(booid, when.and(r -> r.getString("kind").equals("challenge")));
            case "battle":
                return rank.count(booid, when.and(r -> r.getString("kind").equals("battle")));
            case "win":
            case "battle_win":
                return rank.count(booid, when.and(r -> r.getString("kind").equals("battle") && r.getIntValue("result") == 1));
            case "game":
                return rank.games(booid);
            default:
                return 0;
        }
    }

    private JSONObject player(String booid) {
        return players.computeIfAbsent(booid, k -> {
            JSONObject p = new JSONObject(new LinkedHashMap<>());
            p.put("coins", 0);
            p.put("items", new JSONObject(new LinkedHashMap<>()));
            p.put("checkins", 0);
            p.put("lastCheckin", null);
            return p;
        });
    }

    private static boolean checkedToday(JSONObject player) {
        return LocalDate.now().toString().equals(player.getString("lastCheckin"));
    }

    private JSONObject storeItem(String uid) {
        for (Object o : data.getJSONArray("store")) {
            if (((JSONObject) o).getString("uid").equals(uid)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static JSONObject task(int order, String title, int present, int total, boolean got) {
        JSONObject task = new JSONObject(new LinkedHashMap<>());
        task.put("order", order);
        task.put("title", title);
        task.put("present", present);
        task.put("total", total);
        task.put("is_got", got);
        task.put("data", new JSONArray());
        return task;
    }

    private static JSONObject answer(int code, Object value) {
        JSONObject answer = new JSONObject(new LinkedHashMap<>());
        answer.put("code", code);
        answer.put("data", value);
        return answer;
    }

    @Override
    public synchronized Object state() {
        return players;
    }
}
