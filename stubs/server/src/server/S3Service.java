/*
 * Stand-in server: Amazon S3 as AwsUtil's client reaches it (the served AWS Android SDK 2.6.30:
 * s3-us-west-1.amazonaws.com, where it asks a bucket's region with HEAD, then s3.amazonaws.com,
 * path style for the dotted bucket FriendsSdkHelper.BUCKET_NAME; virtual-hosted names are read
 * too). It answers every bucket as in us-east-1, stores objects that are PUT (plain or aws-chunked bodies, with
 * their content type and an md5 ETag as the SDK checks it), and answers GET and HEAD with them.
 * Signatures are not checked: the keys come from the Cognito stand-in.
 */
package server;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Maps each request to a bucket and key, taken from the virtual host or the first path segment,
 * and keeps objects in memory under bucket/key.
 */
public class S3Service extends Service {

    private static final Pattern VIRTUAL_HOST = Pattern.compile("(.+)\\.s3[a-z0-9-]*\\.amazonaws\\.com");

    /** One stored object. */
    public static final class S3Object {
        public String bucket;
        public String key;
        public String contentType;
        public String etag;
        public int size;
        transient byte[] data;
    }

    private final Map<String, S3Object> objects = new LinkedHashMap<>();

    @Override
    public Reply handle(Request request) throws Exception {
        String bucket;
        String key;
        String path = URLDecoder.decode(request.path.replace("+", "%2B"), StandardCharsets.UTF_8);
        Matcher virtual = VIRTUAL_HOST.matcher(request.host);
        if (virtual.matches()) {
            bucket = virtual.group(1);
            key = path.length() > 1 ? path.substring(1) : "";
        } else {
            String[] p = path.substring(1).split("/", 2);
            bucket = p[0];
            key = p.length > 1 ? p[1] : "";
        }
        if (bucket.isEmpty()) {
            return null;
        }
        // A bucket-level GET, PUT or DELETE gets null here, while S3 lists, creates or deletes the
        // bucket; HEAD answers 200 even for a bucket that was never written, where S3 gives 404.
        if (key.isEmpty()) {
            return request.method.equals("HEAD")
                    ? new Reply(200, "application/xml", new byte[0]).header("x-amz-bucket-region", "us-east-1") : null;
        }
        if (request.method.equals("PUT")) {
            S3Object object = new S3Object();
            object.bucket = bucket;
            object.key = key;
            object.contentType = request.header("Content-Type");
            object.data = isChunked(request) ? unchunk(request.body) : request.body;
            object.size = object.data.length;
            object.etag = md5(object.data);
            synchronized (this) {
                objects.put(bucket + "/" + key, object);
            }
            return new Reply(200, "application/xml", new byte[0]).header("ETag", "\"" + object.etag + "\"");
        }
        if (request.method.equals("GET") || request.method.equals("HEAD")) {
            S3Object object;
            synchronized (this) {
                object = objects.get(bucket + "/" + key);
            }
            if (object == null) {
                String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>NoSuchKey</Code>"
                        + "<Message>The specified key does not exist.</Message><Key>" + key + "</Key></Error>";
                return new Reply(404, "application/xml", Main.utf8(xml));
            }
            // The whole object is sent whatever Range the request names, and Last-Modified is one
            // fixed value, where S3 serves the asked range and the object's write time.
            return Reply.bytes(object.contentType == null ? "application/octet-stream" : object.contentType, object.data)
                    .header("ETag", "\"" + object.etag + "\"")
                    .header("Last-Modified", "Mon, 14 Dec 2026 00:00:00 GMT");
        }
        if (request.method.equals("DELETE")) {
            synchronized (this) {
                objects.remove(bucket + "/" + key);
            }
            return new Reply(204, "application/xml", new byte[0]);
        }
        return null;
    }

    private static boolean isChunked(Request request) {
        String sha = request.header("x-amz-content-sha256");
        String encoding = request.header("Content-Encoding");
        return "STREAMING-AWS4-HMAC-SHA256-PAYLOAD".equals(sha) || encoding != null && encoding.contains("aws-chunked");
    }

    /** The data of an aws-chunked body: "<hex size>;chunk-signature=...\r\n<data>\r\n" until size 0. */
    private static byte[] unchunk(byte[] body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int at = 0;
        while (at < body.length) {
            int end = at;
            while (end + 1 < body.length && !(body[end] == '\r' && body[end + 1] == '\n')) {
                end++;
            }
            String header = new String(body, at, end - at, StandardCharsets.ISO_8859_1);
            int size = Integer.parseInt(header.split(";")[0].trim(), 16);
            if (size == 0) {
                break;
            }
            out.write(body, end + 2, size);
            at = end + 2 + size + 2;
        }
        return out.toByteArray();
    }

    @Override
    public synchronized Object state() {
        List<JSONObject> list = new ArrayList<>();
        for (S3Object o : objects.values()) {
            JSONObject item = new JSONObject(true);
            item.put("bucket", o.bucket);
            item.put("key", o.key);
            item.put("contentType", o.contentType);
            item.put("etag", o.etag);
            item.put("size", o.size);
            list.add(item);
        }
        return list;
    }
}
