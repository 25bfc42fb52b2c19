/*
 * Stand-in server: the lens catalogue (lens-v3.prod.example api/lens/*, read by LensNetWork) and
 * its CDN (hwpfile.prod.example: icon/<icon> and data/<data> zips). It holds a few lenses in tags
 * (systaglist), answers the lenses of a tag (getlenslist?id=), the new list above a version
 * (getnewlist?version=, with the tags to refresh) and the hot list, and serves each lens's icon
 * and its zip (<name>/<name>.json, the settings BottomLensFragment reads, <name>/<name>, a
 * placeholder for the Unity bundle, and a placeholder picture) made when the server starts. The
 * app keeps only lenses whose name holds "_new". Downloads are counted.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class LensService extends Service {

    /** Tags: id, name. */
    static final String[][] TAGS = {{"11", "Faces"}, {"12", "Fun"}};
    /** Lenses: id, name, tag id, version it came in, hot. */
    static final String[][] LENSES = {
            {"101", "cat_ears_new", "11", "1", "1"},
            {"102", "glasses_new", "11", "2", "0"},
            {"103", "rainbow_new", "12", "2", "1"},
            {"104", "confetti_new", "12", "1", "0"}};
    static final int VERSION = 2;

    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final Map<String, Integer> downloads = new LinkedHashMap<>();

    public LensService() throws Exception {
        for (String[] tag : TAGS) {
            files.put("/icon/tag_" + tag[0] + ".png", StickerHostService.png(48, 48, tag[0].hashCode()));
        }
        for (String[] lens : LENSES) {
            files.put("/icon/" + lens[1] + ".png", StickerHostService.png(64, 64, lens[0].hashCode()));
            Map<String, byte[]> entries = new LinkedHashMap<>();
            JSONObject about = new JSONObject(true);
            about.put("music", "0");
            about.put("mouthopen", "1");
            about.put("eyebrow", "0");
            about.put("facecount", 1);
            entries.put(lens[1] + "/" + lens[1] + ".json", about.toJSONString().getBytes(StandardCharsets.UTF_8));
            entries.put(lens[1] + "/" + lens[1], ("placeholder bundle " + lens[1]).getBytes(StandardCharsets.UTF_8));
            entries.put(lens[1] + "/texture.png", StickerHostService.png(128, 128, lens[0].hashCode()));
            files.put("/data/" + lens[1] + ".zip", StickerHostService.zip(entries));
        }
    }

    @Override
    public synchronized Reply handle(Request request) throws Exception {
        if (request.host.startsWith("hwpfile.")) {
            byte[] data = files.get(request.path);
            if (data == null) {
                return null;
            }
            downloads.merge(request.path, 1, Integer::sum);
            return Reply.bytes(request.path.endsWith(".png") ? "image/png" : "application/zip", data);
        }
        JSONObject data = new JSONObject(true);
        if (request.is("GET", "/api/lens/getsystaglist")) {
            JSONArray tags = new JSONArray();
            for (String[] tag : TAGS) {
                JSONObject one = new JSONObject(true);
                one.put("tId", tag[0]);
                one.put("name", tag[1]);
                one.put("icon", "tag_" + tag[0] + ".png");
                tags.add(one);
            }
            data.put("systaglist", tags);
        } else if (request.is("GET", "/api/lens/getlenslist")) {
            data.put("lenslist", lenses(request.query.get("id"), 0, false));
        } else if (request.is("GET", "/api/lens/getnewlist")) {
            int version = Integer.parseInt(request.query.getOrDefault("version", "0"));
            if (version > VERSION) {
                return Reply.status(400, "unknown version " + version);
            }
            data.put("newlist", lenses(null, version, false));
            JSONArray tags = new JSONArray();
            for (String[] tag : TAGS) {
                if (!lenses(tag[0], version, false).isEmpty()) {
                    tags.add(tag[0]);
                }
            }
            data.put("systaglist", tags);
            data.put("version", String.valueOf(VERSION));
        } else if (request.is("GET", "/api/lens/gethotlist")) {
            data.put("hotlist", lenses(null, 0, true));
        } else {
            return null;
        }
        JSONObject answer = new JSONObject(true);
        answer.put("code", 200);
        answer.put("data", data);
        return Reply.json(answer);
    }

    /** The lenses of a tag (any tag for null) that came after a version, or the hot ones. */
    private static JSONArray lenses(String tagId, int after, boolean hot) {
        JSONArray list = new JSONArray();
        for (String[] lens : LENSES) {
            if ((tagId == null || tagId.equals(lens[2])) && Integer.parseInt(lens[3]) > after
                    && (!hot || "1".equals(lens[4]))) {
                JSONObject one = new JSONObject(true);
                one.put("id", lens[0]);
                one.put("name", lens[1]);
                one.put("icon", lens[1] + ".png");
                one.put("data", lens[1] + ".zip");
                one.put("ext", "");
                list.add(one);
            }
        }
        return list;
    }

    @Override
    public synchronized Object state() {
        Map<String, Object> state = new LinkedHashMap<>();
        state.put("files", files.keySet());
        state.put("downloads", downloads);
        return state;
    }
}
