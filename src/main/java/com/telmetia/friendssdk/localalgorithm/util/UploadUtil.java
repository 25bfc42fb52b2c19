/*
 * Posts one media file per call as multipart form data through a shared OkHttpClient. The public
 * methods differ only in the content type they give to upload, which builds the body and headers,
 * runs the call synchronously and returns the response text. userAgent takes the version from
 * PreferenceManager and screen facts from WopConstant, and asciiOnly cleans the result before it
 * goes into a header.
 */
package com.telmetia.friendssdk.localalgorithm.util;

import android.os.Build;

import com.telmetia.common.PreferenceManager;
import com.telmetia.common.WopConstant;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads media files to the upload server, the way UploadFileOkHttpUtil does: a multipart form
 * with the file in the part "file", the app's User-Agent, and "Upload &lt;md5 of the file&gt;" as
 * the Authorization. Each call blocks until the server answers, so run it off the main thread.
 * The answer is returned as text ({"data":{"photoUrl"|"videoUrl"|"avatarUrl":...}}), or null when
 * the upload fails.
 */
public class UploadUtil {

    /**
     * One client serves all uploads, so connections are pooled. The 120-second write timeout
     * bounds sending the body, the longest phase for large files.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(120, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    private UploadUtil() {
    }

    public static String uploadPhotoFile(File file, String requestUrl, String md5) {
        // Photos and avatars are both sent as image/jpeg, whatever the file's actual format.
        return upload(file, requestUrl, md5, "image/jpeg");
    }

    public static String uploadAvatarFile(File file, String requestUrl, String md5) {
        return upload(file, requestUrl, md5, "image/jpeg");
    }

    public static String uploadGifFile(File file, String requestUrl, String md5) {
        return upload(file, requestUrl, md5, "image/gif");
    }

    public static String uploadVideoFile(File file, String requestUrl, String md5) {
        return upload(file, requestUrl, md5, "video/mp4");
    }

    public static String uploadVoiceFile(File file, String requestUrl, String md5) {
        return upload(file, requestUrl, md5, "audio/amr");
    }

    private static String upload(File file, String requestUrl, String md5, String contentType) {
        // A missing file, a directory or a null URL returns null before any network work.
        if (file == null || !file.isFile() || requestUrl == null) {
            return null;
        }
        RequestBody fileBody = RequestBody.create(MediaType.parse(contentType), file);
        // The part's header is built by hand so the field name is "file" and the filename is the
        // file's own name.
        RequestBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addPart(Headers.of("Content-Disposition",
                        "form-data; name=\"file\"; filename=\"" + file.getName() + "\""), fileBody)
                .build();
        Request request = new Request.Builder()
                .url(requestUrl.trim())
                .header("User-Agent", asciiOnly(userAgent()))
                .header("Authorization", "Upload " + md5)
                .header("Charset", "utf-8")
                .post(multipartBody)
                .build();
        Response response = null;
        try {
            // execute() blocks the calling thread, for at most the client's timeouts.
            response = CLIENT.newCall(request).execute();
            // The body is read before the status check so that the error text can be logged.
            // string() reads all of it into memory.
            String body = response.body() == null ? null : response.body().string();
            if (!response.isSuccessful()) {
                LOGUtils.LOGE("upload " + file.getName() + " failed: " + response.code() + " " + body);
                return null;
            }
            return body;
        } catch (IOException e) {
            LOGUtils.LOGE("upload " + file.getName() + " failed: " + e);
            return null;
        } finally {
            // Closing on every path, errors included, releases the connection back to the pool.
            if (response != null) {
                response.close();
            }
        }
    }

    private static String userAgent() {
        // Without a PreferenceManager context the version part is empty, which leaves two dashes
        // in a row in the agent.
        String version = PreferenceManager.mContext == null ? "" : PreferenceManager.getInstance().getAppVersionName();
        return "Boo-" + version + "-ANDROID (android;"
                + "brand:" + Build.BRAND + ","
                + "phone models:" + Build.MODEL + ","
                + "SDKversion :" + Build.VERSION.SDK_INT + ","
                + "OSVersion:" + Build.VERSION.RELEASE + ";"
                + "WIDTH:" + WopConstant.APP_WIDTH + ","
                + "HEIGHT:" + WopConstant.APP_HEIGHT + ","
                + "DENSITY:" + WopConstant.APP_DENSITY
                + ")";
    }

    /**
     * Each char outside printable ASCII (0x20 to 0x7E) becomes '?', one for one, so a
     * two-character Chinese model name turns into "??" and the length is unchanged.
     */
    static String asciiOnly(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            sb.append(c >= 0x20 && c < 0x7f ? c : '?');
        }
        return sb.toString();
    }
}
