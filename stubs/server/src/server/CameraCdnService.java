/*
 * Stand-in server: the camera's sticker menu CDNs named in Boo_Network: static-api.prod.example
 * (sticker/group_<tab>.json, the groups of each of the four menu tabs with their stickers) and
 * files.prod.example (sticker/icons/<icon> placeholder PNGs and sticker/data/<data> zips holding
 * <name>.webp and <name>_small.webp, placeholder animations of one colour a frame, and <name>.json,
 * the sticker's settings). The menu is a small data set made when the server starts; downloads
 * are counted.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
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
                // Unpacked into stick/<name>/: the animation the edit screen places, the menu's
                // small one, and the sticker's settings (the second of each group takes words).
                Map<String, byte[]> data = new LinkedHashMap<>();
                data.put(name + ".webp", webp(96, 96, 2, tab * 4 + i * 2));
                data.put(name + "_small.webp", webp(48, 48, 2, tab * 4 + i * 2));
                JSONObject settings = new JSONObject(true);
                settings.put("b_sticker_edit_word", i == 1);
                settings.put("f_image_width", 96);
                settings.put("f_image_height", 96);
                settings.put("f_txt_frame_x", 8);
                settings.put("f_txt_frame_y", 56);
                settings.put("f_txt_frame_width", 80);
                settings.put("f_txt_frame_heith", 32);
                settings.put("i_loop_from", 0);
                settings.put("i_loop_end", 1);
                settings.put("str_text", "Your words");
                data.put(name + ".json", settings.toJSONString().getBytes(StandardCharsets.UTF_8));
                files.put("/sticker/data/" + name + ".zip", StickerHostService.zip(data));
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

    /**
     * An animated WebP (RIFF: VP8X, ANIM, one ANMF a frame) whose frames are each filled with one
     * colour, in lossless VP8L: every prefix code is a simple one of a single symbol, so the
     * pixels take no bits.
     */
    static byte[] webp(int width, int height, int frames, int seed) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.writeBytes("WEBP".getBytes(StandardCharsets.US_ASCII));
        byte[] vp8x = new byte[10];
        vp8x[0] = 0x12; // alpha, animation
        le(vp8x, 4, width - 1, 3);
        le(vp8x, 7, height - 1, 3);
        chunk(body, "VP8X", vp8x);
        chunk(body, "ANIM", new byte[6]); // transparent background, loop for ever
        for (int f = 0; f < frames; f++) {
            int argb = 0xFF000000 | java.awt.Color.HSBtoRGB(((seed + f) * 0.13f) % 1f, 0.6f, 0.9f);
            long bits = 0;
            int used = 0;
            ByteArrayOutputStream vp8l = new ByteArrayOutputStream();
            vp8l.write(0x2f);
            // width-1 (14), height-1 (14), alpha used (1), version (3); no transform, colour
            // cache or meta codes (3); then green, red, blue, alpha (8-bit symbol each) and
            // distance (1-bit symbol 0) as simple codes.
            int[][] fields = {{width - 1, 14}, {height - 1, 14}, {1, 1}, {0, 3}, {0, 3},
                    {1, 1}, {0, 1}, {1, 1}, {(argb >> 8) & 0xFF, 8},
                    {1, 1}, {0, 1}, {1, 1}, {(argb >> 16) & 0xFF, 8},
                    {1, 1}, {0, 1}, {1, 1}, {argb & 0xFF, 8},
                    {1, 1}, {0, 1}, {1, 1}, {(argb >>> 24) & 0xFF, 8},
                    {1, 1}, {0, 1}, {0, 1}, {0, 1}};
            for (int[] field : fields) {
                bits |= ((long) field[0]) << used;
                used += field[1];
                while (used >= 8) {
                    vp8l.write((int) (bits & 0xFF));
                    bits >>>= 8;
                    used -= 8;
                }
            }
            if (used > 0) {
                vp8l.write((int) bits);
            }
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            byte[] header = new byte[16];
            le(header, 6, width - 1, 3);
            le(header, 9, height - 1, 3);
            le(header, 12, 100, 3); // milliseconds
            frame.writeBytes(header);
            chunk(frame, "VP8L", vp8l.toByteArray());
            chunk(body, "ANMF", frame.toByteArray());
        }
        ByteArrayOutputStream riff = new ByteArrayOutputStream();
        chunk(riff, "RIFF", body.toByteArray());
        return riff.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String fourcc, byte[] data) {
        byte[] size = new byte[4];
        le(size, 0, data.length, 4);
        out.writeBytes(fourcc.getBytes(StandardCharsets.US_ASCII));
        out.writeBytes(size);
        out.writeBytes(data);
        if (data.length % 2 == 1) {
            out.write(0);
        }
    }

    private static void le(byte[] to, int at, int value, int count) {
        for (int i = 0; i < count; i++) {
            to[at + i] = (byte) (value >>> (8 * i));
        }
    }
}
