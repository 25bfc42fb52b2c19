/*
 * Stand-in server: what a service answers (status, content type, headers, body).
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds one answer as status, content type, UTF-8 body bytes and headers; json serializes
 * non-String values with null fields kept, and header chains.
 */
public final class Reply {

    public final int status;
    public final String contentType;
    public final byte[] body;
    public final Map<String, String> headers = new LinkedHashMap<>();

    public Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /** 200 with the value as JSON (a String is sent as it is). */
    public static Reply json(Object value) {
        return json(200, value);
    }

    public static Reply json(int status, Object value) {
        String text = value instanceof String ? (String) value
                : JSON.toJSONString(value, SerializerFeature.WriteMapNullValue);
        return new Reply(status, "application/json; charset=utf-8", Main.utf8(text));
    }

    public static Reply text(String text) {
        return new Reply(200, "text/plain; charset=utf-8", Main.utf8(text));
    }

    public static Reply html(String html) {
        return new Reply(200, "text/html; charset=utf-8", Main.utf8(html));
    }

    public static Reply bytes(String contentType, byte[] data) {
        return new Reply(200, contentType, data);
    }

    /** A status with a JSON body {"message": ...}. */
    public static Reply status(int status, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("message", message);
        return json(status, body);
    }

    public Reply header(String name, String value) {
        headers.put(name, value);
        return this;
    }
}
