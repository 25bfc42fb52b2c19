/*
 * Stand-in server: Giphy (api.giphy.com, the chat room's GIF search and trending lists through
 * easechat/net/GiphyApiService; media.giphy.com, where the GIF files are). It holds a small set of
 * GIFs (small placeholder files made here, one colour each), answers trending with all of them
 * and search with those whose title or tags hold every word of the query, paged by offset and
 * limit, in the shape of GiphyResponse, and serves the files.
 */
package server;

import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

public class GiphyService extends Service {

    static final String API_KEY = "YOUR_GIPHY_API_KEY";

    /** One held GIF. */
    public static final class Gif {
        public String id;
        public String title;
        public String tags;
        public int width;
        public int height;
        transient byte[] data;
    }

    private final Map<String, Gif> gifs = new LinkedHashMap<>();
    private final List<String> searches = new ArrayList<>();

    public GiphyService() {
        add("cat01", "dancing cat", "cat dance happy trending", 267, 200, Color.ORANGE);
        add("cat02", "sleepy cat", "cat sleep tired", 200, 200, Color.GRAY);
        add("dog01", "happy dog", "dog happy wag trending", 356, 200, Color.YELLOW);
        add("hi001", "hello wave", "hello hi wave", 200, 200, Color.CYAN);
        add("lol01", "laughing out loud", "lol laugh funny happy", 300, 200, Color.PINK);
        add("bye01", "goodbye wave", "bye goodbye wave", 250, 200, Color.GREEN);
    }

    private void add(String id, String title, String tags, int width, int height, Color colour) {
        Gif gif = new Gif();
        gif.id = id;
        gif.title = title;
        gif.tags = tags;
        gif.width = width;
        gif.height = height;
        try {
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_INDEXED);
            Graphics2D g = image.createGraphics();
            g.setColor(colour);
            g.fillRect(0, 0, width, height);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "gif", out);
            gif.data = out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        gifs.put(id, gif);
    }

    @Override
    public Reply handle(Request request) throws Exception {
        if (request.host.equals("media.giphy.com")) {
            String[] p = request.path.split("/");
            // /media/{id}/200_d.gif
            Gif gif = p.length == 4 && p[1].equals("media") ? gifs.get(p[2]) : null;
            return gif == null ? null : Reply.bytes("image/gif", gif.data);
        }
        boolean search = request.is("GET", "/v1/gifs/search");
        if (!search && !request.is("GET", "/v1/gifs/trending")) {
            return null;
        }
        if (!API_KEY.equals(request.query.get("api_key"))) {
            return Reply.status(401, "No API key found in request.");
        }
        String query = request.query.getOrDefault("q", "").toLowerCase(Locale.ROOT).trim();
        List<Gif> found = new ArrayList<>();
        for (Gif gif : gifs.values()) {
            // Search keeps only GIFs whose title and tags together contain every word of the query
            // as a substring, so "cat dance" finds cat01 alone and "ca" finds both cats; the
            // public Giphy search ranks its results by relevance instead.
            if (!search || matches(gif, query)) {
                found.add(gif);
            }
        }
        if (search) {
            synchronized (this) {
                searches.add(query);
            }
        }
        int offset = number(request.query.get("offset"), 0);
        int limit = number(request.query.get("limit"), 25);
        List<JSONObject> data = new ArrayList<>();
        for (int i = offset; i < found.size() && data.size() < limit; i++) {
            data.add(item(found.get(i)));
        }
        JSONObject pagination = new JSONObject(true);
        pagination.put("total_count", found.size());
        pagination.put("count", data.size());
        pagination.put("offset", offset);
        JSONObject meta = new JSONObject(true);
        meta.put("status", 200);
        meta.put("msg", "OK");
        meta.put("response_id", Long.toHexString(System.nanoTime()));
        JSONObject body = new JSONObject(true);
        body.put("data", data);
        body.put("pagination", pagination);
        body.put("meta", meta);
        return Reply.json(body);
    }

    private static boolean matches(Gif gif, String query) {
        if (query.isEmpty()) {
            return false;
        }
        String words = gif.title + " " + gif.tags;
        for (String word : query.split("\\s+")) {
            if (!words.contains(word)) {
                return false;
            }
        }
        return true;
    }

    private static JSONObject item(Gif gif) {
        String file = "https://media.giphy.com/media/" + gif.id + "/200_d.gif";
        JSONObject rendition = new JSONObject(true);
        rendition.put("url", file);
        rendition.put("width", gif.width);
        rendition.put("height", gif.height);
        rendition.put("size", gif.data.length);
        rendition.put("webp", file);
        rendition.put("webp_size", gif.data.length);
        JSONObject images = new JSONObject(true);
        // Each result carries only these three renditions, all pointing at the same GIF file, and
        // "webp" gives that GIF's URL too; the public Giphy results carry many more renditions,
        // and their webp fields point at WebP files.
        images.put("fixed_height_downsampled", rendition);
        // The sticker panel's helper reads these renditions (one file stands for each here).
        images.put("downsized", rendition.clone());
        images.put("fixed_width_small", rendition.clone());
        JSONObject item = new JSONObject(true);
        item.put("id", gif.id);
        item.put("url", "https://giphy.com/gifs/" + gif.id);
        item.put("title", gif.title);
        item.put("images", images);
        return item;
    }

    private static int number(String text, int otherwise) {
        return text != null && text.matches("\\d+") ? Integer.parseInt(text) : otherwise;
    }

    @Override
    public synchronized Object state() {
        JSONObject state = new JSONObject(true);
        state.put("gifs", new ArrayList<>(gifs.values()));
        state.put("searches", new ArrayList<>(searches));
        return state;
    }
}
