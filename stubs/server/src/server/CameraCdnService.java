/*
 * Stand-in server: the camera's sticker menu CDNs named in Boo_Network: static-api.prod.example
 * (sticker/group_<tab>.json, the groups of each of the four menu tabs with their stickers) and
 * files.prod.example (sticker/icons/<icon> placeholder PNGs and sticker/data/<data> zips holding
 * <name>/<name>_<frame>.png). The menu is a small data set made when the server starts; downloads
 * are counted.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class CameraCdnService extends Service {

    static final int TABS = 4;
    static final String DATE = "2026-12-01T00:00:00Z";

    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final Map<String, JSONObject> menus = new LinkedHashMap<>();
    private final Map<String, Integer> downloads = new LinkedHashMap<>();

    public CameraCdnService() throws Exception {
        for (int tab = 0; tab < TABS; tab++) {
            JSONArray groups = new JSONArray();
            String groupId = "g" + tab;
            JSONObject group = new JSONObject(true);
            group.put("id", groupId);
            group.put("name", "group " + tab);
            group.put("icon", groupId + ".png");
            group.put("tags", "fun");
            group.put("index", 0);
            group.put("top", 0);
            group.put("product_id", "");
            group.put("createAt", DATE);
            group.put("updateAt", DATE);
            files.put("/sticker/icons/" + groupId + ".png", StickerHostService.png(48, 48, tab));
            JSONArray stickers = new JSONArray();
            for (int i = 0; i < 2; i++) {
                String name = groupId + "_s" + i;
                JSONObject sticker = new JSONObject(true);
                sticker.put("id", name);
                sticker.put("name", name);
                sticker.put("icon", name + ".png");
                sticker.put("data", name + ".zip");
                sticker.put("tags", "fun");
                sticker.put("index", i);
                sticker.put("createAt", DATE);
                sticker.put("updateAt", DATE);
                stickers.add(sticker);
                files.put("/sticker/icons/" + name + ".png", StickerHostService.png(48, 48, tab * 2 + i));
                Map<String, byte[]> frames = new LinkedHashMap<>();
                for (int f = 0; f < 2; f++) {
                    frames.put(name + "/" + name + "_" + f + ".png", StickerHostService.png(96, 96, tab * 4 + i * 2 + f));
                }
                files.put("/sticker/data/" + name + ".zip", StickerHostService.zip(frames));
            }
            group.put("stickers", stickers);
            groups.add(group);
            JSONObject menu = new JSONObject(true);
            menu.put("data", groups);
            menus.put("/sticker/group_" + tab + ".json", menu);
        }
    }

    @Override
    public synchronized Reply handle(Request request) throws Exception {
        if (!request.method.equals("GET")) {
            return null;
        }
        if (request.host.startsWith("static-api.")) {
            JSONObject menu = menus.get(request.path);
            return menu == null ? null : Reply.json(menu);
        }
        byte[] data = files.get(request.path);
        if (data == null) {
            return null;
        }
        downloads.merge(request.path, 1, Integer::sum);
        return Reply.bytes(request.path.endsWith(".png") ? "image/png" : "application/zip", data);
    }

    @Override
    public synchronized Object state() {
        Map<String, Object> state = new LinkedHashMap<>();
        state.put("menus", menus.keySet());
        state.put("files", files.keySet());
        state.put("downloads", downloads);
        return state;
    }
}
