/*
 * Stand-in server: the sticker store (auth.sticker-store.example, StickerApi): each signed-in
 * user's saved stickers, as StoreStickerModel carries them (v_s_id: the sticker's JSON in Base64,
 * sort). Save adds (a sticker id already held is replaced), the list is paged 100 a page by sort,
 * largest first, and delete takes sticker ids. A user holds at most 300 stickers.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StickerStoreService extends Service {

    static final int MAX = 300;
    static final int PAGE = 100;

    /** booid -> sticker id -> {v_s_id, sort}. */
    private final Map<String, Map<String, JSONObject>> stickers = new LinkedHashMap<>();

    @Override
    public synchronized Reply handle(Request request) throws Exception {
        AccountService.Account caller = Main.service(AccountService.class).caller(request);
        if (caller == null) {
            return Reply.json(401, answer(401, "not signed in", null));
        }
        Map<String, JSONObject> mine = stickers.computeIfAbsent(caller.booid, k -> new LinkedHashMap<>());
        if (request.is("POST", "/user/sticker/save_sticker")) {
            JSONArray list = request.json().getJSONArray("v_sticker_list");
            if (list == null || list.isEmpty()) {
                return Reply.json(answer(400, "no v_sticker_list", null));
            }
            for (Object one : list) {
                JSONObject item = (JSONObject) one;
                String id = stickerId(item.getString("v_s_id"));
                if (id == null) {
                    return Reply.json(answer(400, "v_s_id is no sticker", null));
                }
                if (!mine.containsKey(id) && mine.size() >= MAX) {
                    return Reply.json(answer(1003, "out of max count " + MAX, null));
                }
                JSONObject kept = new JSONObject(true);
                kept.put("v_s_id", item.getString("v_s_id"));
                kept.put("sort", item.getIntValue("sort"));
                mine.put(id, kept);
            }
            return Reply.json(answer(200, "ok", null));
        }
        if (request.is("GET", "/user/sticker/get_sticker_list")) {
            int page = Math.max(1, Integer.parseInt(request.query.getOrDefault("page", "1")));
            List<JSONObject> all = new ArrayList<>(mine.values());
            all.sort((a, b) -> Integer.compare(b.getIntValue("sort"), a.getIntValue("sort")));
            JSONObject data = new JSONObject(true);
            data.put("page", page);
            data.put("total", all.size());
            data.put("sticker_list", all.subList(Math.min(all.size(), (page - 1) * PAGE), Math.min(all.size(), page * PAGE)));
            return Reply.json(answer(200, "ok", data));
        }
        if (request.is("POST", "/user/sticker/del_sticker")) {
            JSONArray ids = request.json().getJSONArray("v_s_id_list");
            int removed = 0;
            for (Object id : ids == null ? new JSONArray() : ids) {
                removed += mine.remove(String.valueOf(id)) == null ? 0 : 1;
            }
            JSONObject data = new JSONObject(true);
            data.put("removed", removed);
            return Reply.json(answer(200, "ok", data));
        }
        return null;
    }

    /** The sticker_id inside a v_s_id (Base64 of the sticker's JSON, possibly wrapped), or null. */
    private static String stickerId(String vsId) {
        try {
            String json = new String(Base64.getMimeDecoder().decode(vsId), StandardCharsets.UTF_8);
            return JSON.parseObject(json).getString("sticker_id");
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JSONObject answer(int code, String message, Object data) {
        JSONObject answer = new JSONObject(true);
        answer.put("code", code);
        answer.put("msg", message);
        answer.put("data", data);
        return answer;
    }

    @Override
    public synchronized Object state() {
        Map<String, Object> state = new LinkedHashMap<>();
        for (Map.Entry<String, Map<String, JSONObject>> user : stickers.entrySet()) {
            state.put(user.getKey(), new ArrayList<>(user.getValue().keySet()));
        }
        return state;
    }
}
