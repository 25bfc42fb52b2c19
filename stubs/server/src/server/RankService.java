/*
 * Stand-in server: the scores of the game servers (GameService hands on the paths it does not
 * answer, on game.service.example and rank.service.example). A game's server is not rebuilt: this
 * is a plain stand-in. It holds each reported score (v2/game/report/challenge and battle, KeyAes
 * bodies; api/challenge) and answers from them: the per-game rankings (friends, school, global,
 * a challenge, given users), the experience rankings (friends, school, global, this season and
 * all seasons; all but the last have the asking user's own entry last), the last season of a game, the season
 * badges, and the game profile (level, coins, favourite games). A season is a calendar month; a
 * challenge score earns its points as experience, a battle 20 for a win and 5 else; a level takes
 * 100 experience.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every answer is worked out again from the in-memory list of reports, which grows by one row per
 * report and is never pruned. handle first asks AccountService for the caller and answers 401
 * without one, then tries the paths in a fixed order and returns null for a path it does not own.
 * The order matters because paths are matched regardless of method: POST /v2/rank/score is tested
 * before the general /rank/ pattern would take it, and /v2/rank/g/challenge/c falls through that
 * pattern only because its optional group accepts nothing but friends or school(s)/id. bestScores
 * orders users best first, and that one order feeds the rankings, best and the beat share in
 * report: with 4 players and the caller at index 1, beat is 100*(4-1-1)/4 = 50. handle, count,
 * games and exp all lock the same instance, so GameService's reads never meet a half-added report.
 * state hands out the live list itself.
 */
public class RankService extends Service {

    static final int LEVEL_EXP = 100;

    /** Every score reported: {boo_id, game_id, kind (challenge|battle), score, result, exp, day}. */
    private final List<JSONObject> reports = new ArrayList<>();

    @Override
    public synchronized Reply handle(Request request) throws Exception {
        String path = request.path.startsWith("/") ? request.path : "/" + request.path;
        AccountService.Account caller = Main.service(AccountService.class).caller(request);
        if (caller == null) {
            return Reply.json(401, answer(401, null));
        }
        Matcher m;
        if (request.is("POST", "/v2/game/report/challenge")) {
            JSONObject game = JSON.parseObject(Aes.decode("YOUR_AES_KEY", request.json().getString("data")));
            return Reply.json(report(caller, game.getString("game_id"), "challenge", game.getIntValue("score"), 0));
        }
        if (request.is("POST", "/v2/game/report/battle")) {
            JSONObject game = JSON.parseObject(Aes.decode("AES_KEY_PLACEHOLDER", request.json().getString("data")));
            return Reply.json(report(caller, game.getString("game_id"), "battle", 0, game.getIntValue("game_result")));
        }
        if (request.is("POST", "/api/challenge")) {
            JSONObject game = request.json();
            return Reply.json(report(caller, game.getString("game_id"), "challenge", game.getIntValue("score"), 0));
        }
        if (request.is("GET", "/api/rank/init")) {
            return Reply.json(answer(200, null));
        }
        if (request.is("POST", "/v2/game/profile")) {
            return Reply.json(answer(200, profile(request.json().getString("booid"))));
        }
        if (request.is("POST", "/v2/rank/score")) {
            JSONObject body = request.json();
            Set<String> ids = new LinkedHashSet<>(body.getJSONArray("boo_ids").toJavaList(String.class));
            return Reply.json(answer(200, scores(body.getString("game_id"), r -> ids.contains(r.getString("boo_id")), "booId")));
        }
        if ((m = match("/v2/exp/(friends|global|school/([^/]+))", path)) != null) {
            String school = m.group(2);
            return Reply.json(expRanking(caller, m.group(1).equals("friends") ? friendsOf(caller)
                    : school != null ? inSchool(school) : r -> true, r -> true, true));
        }
        if ((m = match("/v2/season/exp/(last|all)", path)) != null) {
            String season = YearMonth.now(ZoneOffset.UTC).minusMonths(1).toString();
            boolean all = m.group(1).equals("all");
            return Reply.json(expRanking(caller, r -> true, all ? r -> true : r -> r.getString("day").startsWith(season), !all));
        }
        if ((m = match("/(?:api|v2)/rank/([^/]+)(?:/(friends|schools?/([^/]+)))?", path)) != null) {
            String kind = m.group(2);
            Predicate<JSONObject> who = kind == null ? r -> true
                    : kind.equals("friends") ? friendsOf(caller) : inSchool(m.group(3));
            JSONObject data = new JSONObject(new LinkedHashMap<>());
            data.put("end_date", seasonEnd());
            data.put("rank", scores(m.group(1), who, "id"));
            return Reply.json(answer(200, data));
        }
        if ((m = match("/v2/rank/([^/]+)/challenge/([^/]+)", path)) != null) {
            return Reply.json(answer(200, scores(m.group(1), r -> true, "booId")));
        }
        if ((m = match("/v2/season/([^/]+)/(last|all)", path)) != null) {
            String season = YearMonth.now(ZoneOffset.UTC).minusMonths(1).toString();
            JSONArray rows = scores(m.group(1), m.group(2).equals("all") ? r -> true
                    : r -> r.getString("day").startsWith(season), "boo_id");
            JSONObject reply = answer(200, rows);
            reply.put("base_score", String.valueOf(best(caller.booid, m.group(1))));
            return Reply.json(reply);
        }
        if ((m = match("/v2/season/level/([^/]+)", path)) != null) {
            return Reply.json(answer(200, badges(m.group(1))));
        }
        return null;
    }

    private static Matcher match(String pattern, String path) {
        Matcher m = Pattern.compile(pattern).matcher(path);
        return m.matches() ? m : null;
    }

    /** Holds one game's score; ResultModel: the experience before and after, the best score. */
    private JSONObject report(AccountService.Account caller, String gameId, String kind, int score, int result) {
        int before = exp(caller.booid, r -> true);
        int best = best(caller.booid, gameId);
        JSONObject row = new JSONObject(new LinkedHashMap<>());
        row.put("boo_id", caller.booid);
        row.put("game_id", gameId);
        row.put("kind", kind);
        row.put("score", score);
        row.put("result", result);
        row.put("exp", kind.equals("battle") ? (result == 1 ? 20 : 5) : Math.max(score, 0));
        row.put("day", LocalDate.now(ZoneOffset.UTC).toString());
        reports.add(row);
        log("game: " + caller.booid + " reported " + kind + " " + gameId + " score " + score + " result " + result);
        int after = before + row.getIntValue("exp");
        JSONObject data = new JSONObject(new LinkedHashMap<>());
        data.put("before_expe", before % LEVEL_EXP);
        data.put("before_next_expe", LEVEL_EXP);
        data.put("current_expe", after % LEVEL_EXP);
        data.put("next_expe", LEVEL_EXP);
        data.put("upgrade", after / LEVEL_EXP > before / LEVEL_EXP);
        data.put("current_level", after / LEVEL_EXP);
        data.put("current_socre", score);
        data.put("best_score", Math.max(best, score));
        List<String> players = new ArrayList<>(bestScores(gameId, r -> true).keySet());
        data.put("beat", players.isEmpty() ? 0 : 100 * (players.size() - 1 - players.indexOf(caller.booid)) / players.size());
        data.put("counts", players.size());
        return answer(200, data);
    }

    /** The reports of one user, counted by a task's rule (GameService's task list). */
    synchronized int count(String booid, Predicate<JSONObject> which) {
        return (int) reports.stream().filter(r -> r.getString("boo_id").equals(booid)).filter(which).count();
    }

    synchronized int games(String booid) {
        return (int) reports.stream().filter(r -> r.getString("boo_id").equals(booid)).map(r -> r.getString("game_id")).distinct().count();
    }

    synchronized int exp(String booid, Predicate<JSONObject> which) {
        return reports.stream().filter(r -> r.getString("boo_id").equals(booid)).filter(which)
                .mapToInt(r -> r.getIntValue("exp")).sum();
    }

    private int best(String booid, String gameId) {
        Integer best = bestScores(gameId, r -> r.getString("boo_id").equals(booid)).get(booid);
        return best == null ? 0 : best;
    }

    /** booid -> best challenge score (battles: wins) in one game, best first. */
    private Map<String, Integer> bestScores(String gameId, Predicate<JSONObject> which) {
        Map<String, Integer> best = new LinkedHashMap<>();
        for (JSONObject r : reports) {
            if (r.getString("game_id").equals(gameId) && which.test(r)) {
                int value = r.getString("kind").equals("battle") ? r.getIntValue("result") == 1 ? 1 : 0 : r.getIntValue("score");
                best.merge(r.getString("boo_id"), value,
                        r.getString("kind").equals("battle") ? Integer::sum : Math::max);
            }
        }
        Map<String, Integer> sorted = new LinkedHashMap<>();
        best.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                .forEachOrdered(e -> sorted.put(e.getKey(), e.getValue()));
        return sorted;
    }

    /** [{<idKey>, id (plain boo id), score}], best first. */
    private JSONArray scores(String gameId, Predicate<JSONObject> who, String idKey) {
        JSONArray rows = new JSONArray();
        bestScores(gameId, who).forEach((booid, score) -> {
            JSONObject row = new JSONObject(new LinkedHashMap<>());
            row.put(idKey, booid);
            row.put("id", booid);
            row.put("score", String.valueOf(score));
            rows.add(row);
        });
        return rows;
    }

    /** GameAllSeasonModel: the users' experience, most first, then (self) the caller's own entry. */
    private JSONObject expRanking(AccountService.Account caller, Predicate<JSONObject> who, Predicate<JSONObject> when, boolean self) {
        Map<String, Integer> exp = new LinkedHashMap<>();
        for (JSONObject r : reports) {
            if (who.test(r) && when.test(r)) {
                exp.merge(r.getString("boo_id"), r.getIntValue("exp"), Integer::sum);
            }
        }
        JSONArray rows = new JSONArray();
        exp.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                .forEachOrdered(e -> rows.add(expRow(e.getKey(), e.getValue())));
        if (self) {
            rows.add(expRow(caller.booid, exp(caller.booid, when)));
        }
        JSONObject reply = answer(200, rows);
        reply.put("end_date", seasonEnd());
        return reply;
    }

    private static JSONObject expRow(String booid, int exp) {
        JSONObject row = new JSONObject(new LinkedHashMap<>());
        row.put("boo_id", booid);
        row.put("exp", exp);
        return row;
    }

    /** The caller and the users who are friends with the caller. */
    private static Predicate<JSONObject> friendsOf(AccountService.Account caller) {
        return r -> {
            AccountService.Account a = Main.service(AccountService.class).byBooId(r.getString("boo_id"));
            return a != null && (a == caller || Main.service(FriendService.class).friends(caller, a));
        };
    }

    /** The users whose profile names that school. */
    private static Predicate<JSONObject> inSchool(String schoolId) {
        return r -> {
            AccountService.Account a = Main.service(AccountService.class).byBooId(r.getString("boo_id"));
            return a != null && schoolId.equals(a.profile.getString("newSchooleId"));
        };
    }

    /** GameSeasonLevelModel data: one badge for each past season the user played, its level. */
    private List<JSONObject> badges(String booid) {
        Map<String, Integer> seasons = new LinkedHashMap<>();
        String now = YearMonth.now(ZoneOffset.UTC).toString();
        for (JSONObject r : reports) {
            String season = r.getString("day").substring(0, 7);
            if (r.getString("boo_id").equals(booid) && !season.equals(now)) {
                seasons.merge(season, r.getIntValue("exp"), Integer::sum);
            }
        }
        List<JSONObject> badges = new ArrayList<>();
        seasons.forEach((season, exp) -> {
            JSONObject badge = new JSONObject(new LinkedHashMap<>());
            badge.put("season", season);
            badge.put("level", exp / LEVEL_EXP);
            badges.add(badge);
        });
        return badges;
    }

    /** GameProfileModel data: coins, level from the experience, the games played most first. */
    private JSONObject profile(String booid) {
        int exp = exp(booid, r -> true);
        int coins = Main.service(GameService.class).coins(booid);
        JSONObject level = new JSONObject(new LinkedHashMap<>());
        level.put("current_expe", exp % LEVEL_EXP);
        level.put("next_expe", LEVEL_EXP);
        level.put("grade", exp / LEVEL_EXP);
        level.put("is_block", false);
        level.put("game_coin", coins);
        Map<String, List<JSONObject>> games = new LinkedHashMap<>();
        for (JSONObject r : reports) {
            if (r.getString("boo_id").equals(booid)) {
                games.computeIfAbsent(r.getString("game_id"), k -> new ArrayList<>()).add(r);
            }
        }
        List<JSONObject> favorites = new ArrayList<>();
        games.forEach((gameId, played) -> {
            long battles = played.stream().filter(r -> r.getString("kind").equals("battle")).count();
            long wins = played.stream().filter(r -> r.getString("kind").equals("battle") && r.getIntValue("result") == 1).count();
            JSONObject favorite = new JSONObject(new LinkedHashMap<>());
            favorite.put("game_id", gameId);
            favorite.put("playcnt", played.size());
            favorite.put("win_rate", battles == 0 ? "0" : String.valueOf(100 * wins / battles));
            favorite.put("best_score", best(booid, gameId));
            favorites.add(favorite);
        });
        favorites.sort(Comparator.comparingInt((JSONObject f) -> f.getIntValue("playcnt")).reversed());
        JSONObject data = new JSONObject(new LinkedHashMap<>());
        data.put("coin", coins);
        data.put("card_surplus", 0);
        data.put("level", level);
        data.put("favorites", favorites);
        return data;
    }

    private static String seasonEnd() {
        return String.valueOf(YearMonth.now(ZoneOffset.UTC).plusMonths(1).atDay(1).atStartOfDay().toEpochSecond(ZoneOffset.UTC));
    }

    private static JSONObject answer(int code, Object value) {
        JSONObject answer = new JSONObject(new LinkedHashMap<>());
        answer.put("code", code);
        answer.put("data", value);
        return answer;
    }

    @Override
    public synchronized Object state() {
        return reports;
    }
}
