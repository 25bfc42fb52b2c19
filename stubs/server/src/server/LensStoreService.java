/*
 * Stand-in server: the lens store and filter files (files.lensstore.example: lenspacklist-1.json,
 * the lens themes with their filters, and hotpack.json, the banner of hot themes, as LensStoreClass
 * reads them; files.media-one.example: each filter's icon and zip, at appcs.BaseUrlal + its path)
 * and the camera game list (api.example camera-game/list/<platform>/<level>/<app version>, read
 * by BooGameNetData: the games whose minimum version the app meets). A small data set made when
 * the server starts; downloads are counted.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class LensStoreService extends Service {

    static final String DATE = "2026-12-01T00:00:00Z";
    /** Themes: id, name, hot; each holds two filters. */
    static final String[][] THEMES = {{"t1", "Warm", "1"}, {"t2", "Mono", "0"}};
    /** Camera games: id, name, scene, minimum app version. */
    static final String[][] GAMES = {{"cg1", "Catch", "CatchScene", "1.0.0"}, {"cg2", "Jump", "JumpScene", "99.0.0"}};

    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final Map<String, Integer> downloads = new LinkedHashMap<>();
    private final JSONObject packs = new JSONObject(true);
    private final JSONObject hot = new JSONObject(true);

    public LensStoreService() throws Exception {
        JSONArray themes = new JSONArray();
        JSONArray banner = new JSONArray();
        for (String[] theme : THEMES) {
            JSONObject one = new JSONObject(true);
            one.put("id", theme[0]);
            one.put("name", theme[1]);
            one.put("desc", theme[1] + " filters");
            one.put("createdAt", DATE);
            one.put("updatedAt", DATE);
            one.put("icon1", "filters/" + theme[0] + "_icon.png");
            one.put("icon2", "filters/" + theme[0] + "_icon.png");
            one.put("banner", "filters/" + theme[0] + "_icon.png");
            one.put("sub_title", theme[1]);
            one.put("copyright", "");
            one.put("top", 0);
            one.put("product_id", "");
            files.put("/filters/" + theme[0] + "_icon.png", StickerHostService.png(64, 64, theme[0].hashCode()));
            JSONArray lenses = new JSONArray();
            for (int i = 0; i < 2; i++) {
                String name = theme[0] + "_f" + i;
                JSONObject filter = new JSONObject(true);
                filter.put("id", name);
                filter.put("name", name);
                filter.put("desc", theme[1] + " " + i);
                filter.put("icon", "filters/" + name + ".png");
                filter.put("data", "filters/" + name + ".zip");
                filter.put("tags", new String[]{"filter", theme[1].toLowerCase()});
                filter.put("createdAt", DATE);
                filter.put("updatedAt", DATE);
                lenses.add(filter);
                files.put("/filters/" + name + ".png", StickerHostService.png(64, 64, name.hashCode()));
                Map<String, byte[]> entries = new LinkedHashMap<>();
                entries.put(name + "/" + name + ".json", ("{\"name\":\"" + name + "\",\"intensity\":0.8}").getBytes(StandardCharsets.UTF_8));
                entries.put(name + "/lookup.png", StickerHostService.png(64, 64, name.hashCode() + 1));
                files.put("/filters/" + name + ".zip", StickerHostService.zip(entries));
            }
            one.put("lenses", lenses);
            themes.add(one);
            if ("1".equals(theme[2])) {
                JSONObject id = new JSONObject(true);
                id.put("id", theme[0]);
                banner.add(id);
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("lensthemes", themes);
        packs.put("status", "OK");
        packs.put("data", data);
        hot.put("banner", banner);
    }

    @Override
    public synchronized Reply handle(Request request) throws Exception {
        if (!request.method.equals("GET")) {
            return null;
        }
        if (request.host.startsWith("files.lensstore.")) {
            if (request.path.equals("/lenspacklist-1.json")) {
                return Reply.json(packs);
            }
            return request.path.equals("/hotpack.json") ? Reply.json(hot) : null;
        }
        if (request.host.startsWith("api.")) {
            String[] p = request.path.split("/");
            // /camera-game/list/<platform>/<level>/<version>
            if (p.length < 5 || !"camera-game".equals(p[1]) || !"list".equals(p[2])) {
                return null;
            }
            String version = p.length > 5 ? p[5] : "";
            if (!"android".equals(p[3])) {
                return Reply.status(400, "unknown platform " + p[3]);
            }
            JSONArray games = new JSONArray();
            for (String[] game : GAMES) {
                if (compare(version, game[3]) >= 0) {
                    JSONObject one = new JSONObject(true);
                    one.put("gameId", game[0]);
                    one.put("name", game[1]);
                    one.put("sceneName", game[2]);
                    one.put("resource", "http://files.media-one.example/games/" + game[0] + ".zip");
                    one.put("icon", "http://files.media-one.example/games/" + game[0] + ".png");
                    one.put("minimumVersion", game[3]);
                    games.add(one);
                }
            }
            JSONObject answer = new JSONObject(true);
            answer.put("data", games);
            return Reply.json(answer);
        }
        byte[] data = files.get(request.path);
        if (data == null && request.path.startsWith("/games/")) {
            String id = request.path.substring(7, request.path.lastIndexOf('.'));
            data = request.path.endsWith(".png") ? StickerHostService.png(64, 64, id.hashCode())
                    : StickerHostService.zip(Map.of(id + "/" + id + ".json", ("{\"gameId\":\"" + id + "\"}").getBytes(StandardCharsets.UTF_8)));
        }
        if (data == null) {
            return null;
        }
        downloads.merge(request.path, 1, Integer::sum);
        return Reply.bytes(request.path.endsWith(".png") ? "image/png" : "application/zip", data);
    }

    /** Compares dotted versions by number ("" is the lowest). */
    static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int m = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
            int n = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (m != n) {
                return Integer.compare(m, n);
            }
        }
        return 0;
    }

    @Override
    public synchronized Object state() {
        Map<String, Object> state = new LinkedHashMap<>();
        state.put("files", files.keySet());
        state.put("downloads", downloads);
        return state;
    }
}
