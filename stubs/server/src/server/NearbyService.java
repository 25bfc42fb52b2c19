/*
 * Stand-in server: nearby users on the account host (auth-v2.app.example; AccountService hands on
 * the paths it does not answer). The location each user uploads (v2/user/location/update,
 * disable) goes on to FriendService, which keeps it; this service reads it there
 * and answers v2/user/game/nearby and get_all_nearby with the other users whose location
 * lies within 50 km of the one asked about, nearest first (sex 1 or 2 filters on the profile's
 * sex), and v2/user/game/profile with the profiles of a list of users, in the order asked
 * (profile_grade: with the level each reached on the game server, RankService).
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class NearbyService extends Service {

    private static final double RADIUS_METRES = 50000;

    @Override
    public synchronized Reply handle(Request request) throws Exception {
        String path = request.path.startsWith("/") ? request.path : "/" + request.path;
        if (!path.startsWith("/v2/user/location/") && !path.startsWith("/v2/user/game/")) {
            return null;
        }
        AccountService.Account caller = Main.service(AccountService.class).caller(request);
        if (caller == null) {
            return Reply.status(401, "not signed in");
        }
        switch (path) {
            case "/v2/user/location/update": {
                double[] at = point(request.param("lat"), request.param("lon"));
                if (at == null) {
                    return Reply.status(400, "lat and lon are needed");
                }
                log("location of " + caller.booid + ": " + at[0] + "," + at[1]);
                return Main.service(FriendService.class).handle(request);
            }
            case "/v2/user/location/disable":
                return Main.service(FriendService.class).handle(request);
            case "/v2/user/game/nearby":
            case "/v2/user/game/get_all_nearby":
                return nearby(caller, point(request.param("lat"), request.param("lon")), request.param("sex"));
            case "/v2/user/game/profile":
            case "/v2/user/game/profile_grade":
                return profiles(request.json().getJSONArray("boo_id_list"), path.endsWith("_grade"));
            default:
                return null;
        }
    }

    /** NearByResponse: {data: {code, data: [{distance, booId, name, avatar, gander}]}}. */
    private Reply nearby(AccountService.Account caller, double[] at, String sex) {
        Map<String, double[]> locations = Main.service(FriendService.class).sharedLocations();
        if (at == null) {
            at = locations.get(caller.booid);
        }
        List<JSONObject> near = new ArrayList<>();
        for (Map.Entry<String, double[]> e : at == null ? new ArrayList<Map.Entry<String, double[]>>() : locations.entrySet()) {
            AccountService.Account a = Main.service(AccountService.class).byBooId(e.getKey());
            double distance = metres(at, e.getValue());
            String hisSex = a == null ? null : a.profile.getString("sex");
            if (a == null || a.booid.equals(caller.booid) || distance > RADIUS_METRES
                    || sex != null && !sex.isEmpty() && !sex.equals(hisSex)) {
                continue;
            }
            JSONObject row = new JSONObject(true);
            row.put("distance", Math.round(distance));
            row.put("booId", a.booid);
            row.put("name", name(a));
            row.put("avatar", a.profile.getString("avatar") == null ? "" : a.profile.getString("avatar"));
            row.put("gander", hisSex == null ? "0" : hisSex);
            near.add(row);
        }
        near.sort(Comparator.comparingLong(r -> r.getLongValue("distance")));
        JSONObject data = new JSONObject(true);
        data.put("code", 200);
        data.put("data", near);
        return Reply.json(one("data", data));
    }

    /** GameRankModel: {data: {code, data: [profile...]}}, one a user asked about, in that order. */
    private Reply profiles(JSONArray ids, boolean grades) {
        List<JSONObject> list = new ArrayList<>();
        for (Object id : ids == null ? new JSONArray() : ids) {
            AccountService.Account a = Main.service(AccountService.class).byBooId(String.valueOf(id));
            if (a == null) {
                continue;
            }
            JSONObject p = new JSONObject(true);
            p.put("avatar", a.profile.getString("avatar") == null ? "" : a.profile.getString("avatar"));
            p.put("boo_id", a.booid);
            p.put("sex", a.profile.getIntValue("sex"));
            p.put("nick_name", name(a));
            p.put("user_name", a.username);
            p.put("remark_name", "");
            p.put("bio", a.profile.getString("bio") == null ? "" : a.profile.getString("bio"));
            if (grades) {
                int grade = Main.service(RankService.class).exp(a.booid, r -> true) / RankService.LEVEL_EXP;
                p.put("grade", String.valueOf(grade));
                p.put("new_grade", grade);
            }
            list.add(p);
        }
        JSONObject data = new JSONObject(true);
        data.put("code", 200);
        data.put("data", list);
        return Reply.json(one("data", data));
    }

    private static String name(AccountService.Account a) {
        String nickname = a.profile.getString("nickname");
        return nickname == null || nickname.isEmpty() ? a.username : nickname;
    }

    private static double[] point(String lat, String lon) {
        try {
            return new double[]{Double.parseDouble(lat), Double.parseDouble(lon)};
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Great-circle distance in metres. */
    private static double metres(double[] a, double[] b) {
        double p1 = Math.toRadians(a[0]);
        double p2 = Math.toRadians(b[0]);
        double dp = p2 - p1;
        double dl = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    private static JSONObject one(String key, Object value) {
        JSONObject o = new JSONObject(true);
        o.put(key, value);
        return o;
    }
}
