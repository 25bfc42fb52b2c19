/*
 * Stand-in server: the sticker content hosts. res.sticker-host.example answers BoomojiApi (the
 * resource version check, the sticker types of a sex, the stickers of the asked types);
 * files.sticker-host.example serves the sticker pack zips that StickerConstant names
 * (new_sticker/<pack>.zip: <pack>/_boo_sticker_json.json and a placeholder PNG for each sticker),
 * the decoration pack and the Boomoji sticker zips (boomoji/<res_name>.zip); files.example and
 * files.sticker-host.example serve the chat's sticker zip (new_sticker/chat_sticker_data.zip:
 * chat_sticker_json_data.json and chat_sticker_ori_data/<name>.png, as StickerDataProcessor
 * unpacks it) and its pictures. The packs are a small data set made when the server starts; what
 * is downloaded is counted.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class StickerHostService extends Service {

    /** The Boomoji resource version the server holds; a client below it is told to update. */
    static final int BOOMOJI_VERSION = 3;
    static final String FILES = "https://files.sticker-host.example/";
    static final String[] PACKS = {"boo_sticker_data_1", "boo_sticker_data_2", "boo_sticker_data_3",
            "boo_sticker_data_4", "boo_sticker_data_5"};
    /** Boomoji sticker types: type name, with its stickers' res names (the same for both sexes). */
    static final String[][] BOOMOJI = {{"happy", "wave", "laugh"}, {"love", "heart"}};

    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final Map<String, Integer> downloads = new LinkedHashMap<>();

    public StickerHostService() throws IOException {
        for (int p = 0; p < PACKS.length; p++) {
            String pack = PACKS[p];
            JSONArray stickers = new JSONArray();
            Map<String, byte[]> entries = new LinkedHashMap<>();
            for (int i = 1; i <= 4; i++) {
                String file = pack + "_" + i;
                JSONObject sticker = new JSONObject(true);
                sticker.put("fileName", file);
                sticker.put("stickerId", file);
                sticker.put("name", "sticker " + (p + 1) + "." + i);
                sticker.put("fileType", "png");
                sticker.put("width", 64);
                sticker.put("height", 64);
                stickers.add(sticker);
                entries.put(pack + "/" + file + ".png", png(64, 64, p * 4 + i));
            }
            entries.put(pack + "/_boo_sticker_json.json", stickers.toJSONString().getBytes(StandardCharsets.UTF_8));
            files.put("/new_sticker/" + pack + ".zip", zip(entries));
        }
        JSONArray decorations = new JSONArray();
        Map<String, byte[]> entries = new LinkedHashMap<>();
        for (String name : new String[]{"hat", "star"}) {
            JSONObject decoration = new JSONObject(true);
            decoration.put("name", name);
            decoration.put("width", 120);
            decoration.put("height", 80);
            decoration.put("typeOnlyPng", 1);
            decoration.put("fileNames", new String[]{name + "_0"});
            decorations.add(decoration);
            entries.put("boo_decoration_data_1/" + name + "_0.png", png(120, 80, name.length()));
        }
        entries.put("boo_decoration_data_1/_boo_sticker_json.json", decorations.toJSONString().getBytes(StandardCharsets.UTF_8));
        files.put("/new_sticker/boo_decoration_data_1.zip", zip(entries));
        JSONArray chat = new JSONArray();
        Map<String, byte[]> chatEntries = new LinkedHashMap<>();
        for (int i = 1; i <= 3; i++) {
            String name = "chat_sticker_" + i;
            byte[] picture = png(72, 72, 20 + i);
            JSONObject sticker = new JSONObject(true);
            sticker.put("sticker_id", String.valueOf(i));
            sticker.put("sticker_name", name);
            sticker.put("sticker_thumb_url", "https://files.example/new_sticker/chat_sticker_ori_data/" + name + ".png");
            sticker.put("sticker_gif_url", "https://files.example/new_sticker/chat_sticker_ori_data/" + name + ".webp");
            chat.add(sticker);
            chatEntries.put("chat_sticker_ori_data/" + name + ".png", picture);
            files.put("/new_sticker/chat_sticker_ori_data/" + name + ".png", picture);
        }
        chatEntries.put("chat_sticker_json_data.json", chat.toJSONString().getBytes(StandardCharsets.UTF_8));
        files.put("/new_sticker/chat_sticker_data.zip", zip(chatEntries));
        for (String[] type : BOOMOJI) {
            for (int i = 1; i < type.length; i++) {
                Map<String, byte[]> frames = new LinkedHashMap<>();
                for (int f = 0; f < 3; f++) {
                    frames.put(type[i] + "/" + type[i] + "_" + f + ".png", png(96, 96, i * 3 + f));
                }
                files.put("/boomoji/" + type[i] + ".zip", zip(frames));
            }
        }
    }

    @Override
    public synchronized Reply handle(Request request) throws Exception {
        if (request.host.startsWith("files.")) {
            byte[] data = files.get(request.path);
            if (data == null || !(request.method.equals("GET") || request.method.equals("HEAD"))) {
                return null;
            }
            downloads.merge(request.path, 1, Integer::sum);
            return Reply.bytes("application/zip", data);
        }
        if (request.is("GET", "/v1/get_stickers_version_check")) {
            int version = Integer.parseInt(request.query.getOrDefault("res_version", "0"));
            JSONObject data = new JSONObject(true);
            data.put("is_change", version < BOOMOJI_VERSION ? 1 : 0);
            data.put("res_version", BOOMOJI_VERSION);
            return Reply.json(answer(data));
        }
        String sex = request.query.get("sex");
        if (!"1".equals(sex) && !"2".equals(sex)) {
            return request.path.startsWith("/v1/get_stickers_") ? Reply.json(error("sex must be 1 or 2")) : null;
        }
        if (request.is("GET", "/v1/get_stickers_type_info")) {
            JSONArray info = new JSONArray();
            for (int t = 0; t < BOOMOJI.length; t++) {
                JSONObject type = new JSONObject(true);
                type.put("uid", "type" + t);
                type.put("type", BOOMOJI[t][0]);
                type.put("normal_icon", FILES + "boomoji/" + BOOMOJI[t][1] + ".zip");
                type.put("pressed_icon", FILES + "boomoji/" + BOOMOJI[t][1] + ".zip");
                info.add(type);
            }
            JSONObject data = new JSONObject(true);
            data.put("info", info);
            return Reply.json(answer(data));
        }
        if (request.is("GET", "/v1/get_stickers_info")) {
            String asked = "," + request.query.getOrDefault("type", "") + ",";
            JSONArray data = new JSONArray();
            for (String[] type : BOOMOJI) {
                if (!asked.contains("," + type[0] + ",")) {
                    continue;
                }
                JSONArray info = new JSONArray();
                for (int i = 1; i < type.length; i++) {
                    JSONObject sticker = new JSONObject(true);
                    sticker.put("uid", sex + "-" + type[i]);
                    sticker.put("res_id", type[i]);
                    sticker.put("res_version", BOOMOJI_VERSION);
                    sticker.put("res_name", type[i]);
                    sticker.put("sex", Integer.parseInt(sex));
                    sticker.put("show_name", type[i]);
                    sticker.put("size", files.get("/boomoji/" + type[i] + ".zip").length);
                    sticker.put("download_url", FILES + "boomoji/" + type[i] + ".zip");
                    sticker.put("order", i);
                    info.add(sticker);
                }
                JSONObject one = new JSONObject(true);
                one.put("type", type[0]);
                one.put("info", info);
                data.add(one);
            }
            return Reply.json(answer(data));
        }
        return null;
    }

    private static JSONObject answer(Object data) {
        JSONObject answer = new JSONObject(true);
        answer.put("code", 200);
        answer.put("errmsg", "");
        answer.put("data", data);
        return answer;
    }

    private static JSONObject error(String message) {
        JSONObject answer = new JSONObject(true);
        answer.put("code", 400);
        answer.put("errmsg", message);
        return answer;
    }

    /** A placeholder picture: one colour picked by the seed. */
    static byte[] png(int width, int height, int seed) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        int rgb = Color.HSBtoRGB((seed * 0.13f) % 1f, 0.6f, 0.9f);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static byte[] zip(Map<String, byte[]> entries) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, byte[]> entry : entries.entrySet()) {
                out.putNextEntry(new ZipEntry(entry.getKey()));
                out.write(entry.getValue());
                out.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    @Override
    public synchronized Object state() {
        Map<String, Object> state = new LinkedHashMap<>();
        state.put("files", files.keySet());
        state.put("downloads", downloads);
        return state;
    }
}
