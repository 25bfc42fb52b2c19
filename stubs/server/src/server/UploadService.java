/*
 * Stand-in server: the upload service (upload.app.example, NetworkManager.Uri_Upload_* through
 * UploadUtil). It keeps each uploaded file (the multipart part "file"), checks it against the md5
 * of the "Upload <md5>" Authorization, answers its address under the key the app reads
 * (avatarUrl, photoUrl, videoUrl; the audio answer is read under videoUrl too) and serves it back.
 */
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UploadService extends Service {

    /** One kept file. */
    public static final class Upload {
        public String kind;
        public String name;
        public String contentType;
        public String url;
        public String md5;
        public int size;
        transient byte[] data;
    }

    private final Map<String, Upload> files = new LinkedHashMap<>();

    @Override
    public Reply handle(Request request) throws Exception {
        if (request.method.equals("POST") && request.path.startsWith("/upload/")) {
            String kind = request.path.substring("/upload/".length());
            if (!List.of("avatar", "photo", "video", "audio").contains(kind)) {
                return null;
            }
            Request.Part file = null;
            for (Request.Part part : request.parts()) {
                if ("file".equals(part.name)) {
                    file = part;
                }
            }
            if (file == null || file.data.length == 0) {
                return Reply.status(400, "no file");
            }
            String md5 = md5(file.data);
            String auth = request.header("Authorization");
            if (auth == null || !auth.equalsIgnoreCase("Upload " + md5)) {
                return Reply.status(400, "md5 does not match the file");
            }
            Upload upload = new Upload();
            upload.kind = kind;
            upload.contentType = file.contentType;
            upload.md5 = md5;
            upload.size = file.data.length;
            upload.data = file.data;
            String extension = file.filename != null && file.filename.contains(".")
                    ? file.filename.substring(file.filename.lastIndexOf('.')) : "";
            synchronized (this) {
                upload.name = kind + "/" + (files.size() + 1) + "-" + md5 + extension;
                upload.url = "https://upload.app.example/files/" + upload.name;
                files.put(upload.name, upload);
            }
            JSONObject data = new JSONObject(true);
            data.put(kind.equals("audio") ? "videoUrl" : kind + "Url", upload.url);
            JSONObject body = new JSONObject(true);
            body.put("code", 200);
            body.put("data", data);
            return Reply.json(body);
        }
        if (request.method.equals("GET") && request.path.startsWith("/files/")) {
            Upload upload;
            synchronized (this) {
                upload = files.get(request.path.substring("/files/".length()));
            }
            return upload == null ? null : Reply.bytes(upload.contentType == null
                    ? "application/octet-stream" : upload.contentType, upload.data);
        }
        return null;
    }

    @Override
    public synchronized Object state() {
        return new ArrayList<>(files.values());
    }
}
