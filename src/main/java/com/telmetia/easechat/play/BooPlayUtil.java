/*
 * Copies pictures into one album folder on external storage and hands each new file to the media
 * scanner so galleries list it. albumDir builds the folder path from the storage root and
 * R.string.BooChat, and creates the folder on any call where it is missing. Both save methods
 * write there and end with scanFileAsync. savePic re-encodes a local image or a video's first
 * frame as JPEG and throws on failure, while saveImageToGallery copies bytes unchanged and reports
 * failure with an empty string.
 */
package com.telmetia.easechat.play;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.telmetia.chat.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Saves what the chat preview and the mini sites show into the phone's album folder (the app's
 * BooChat folder on external storage) and tells the media scanner about it.
 */
public class BooPlayUtil {
    private final Context context;

    public BooPlayUtil(Context context) {
        this.context = context;
    }

    /**
     * The album folder, made when missing.
     */
    private File albumDir() {
        // The resource text is appended to the root's path string with no separator added.
        File dir = new File(Environment.getExternalStorageDirectory() + context.getResources().getString(R.string.BooChat));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Lets the gallery find the file.
     */
    public void scanFileAsync(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        // No MIME types and no callback are passed, so the call returns at once and the end of the
        // scan is not reported.
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{filePath}, null, null);
    }

    /**
     * Saves a photo of the preview into the album. A photo kept as a short video (MP4) is saved as
     * its first frame. Throws when the file cannot be read or written.
     */
    public String savePic(String localPath) throws IOException {
        File source = new File(localPath);
        if (!source.exists()) {
            throw new IOException("No file " + localPath);
        }
        Bitmap bitmap;
        String lower = localPath.toLowerCase();
        // The choice goes by extension in any case, e.g. clip.MP4 goes to the frame grabber and
        // photo.png to the decoder.
        if (lower.endsWith(".mp4") || lower.endsWith(".mpeg4")) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(localPath);
                // Time 0 asks for the frame nearest the start; a null frame is turned into an
                // IOException below.
                bitmap = retriever.getFrameAtTime(0);
            } finally {
                try {
                    // Release errors are swallowed so they cannot replace an exception from
                    // setDataSource or the frame grab.
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        } else {
            bitmap = BitmapFactory.decodeFile(localPath);
        }
        if (bitmap == null) {
            throw new IOException("Cannot read " + localPath);
        }
        // Named by the current millisecond, so saving the same source twice gives two files.
        File out = new File(albumDir(), "BOO_" + System.currentTimeMillis() + ".jpg");
        OutputStream os = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, os);
        } finally {
            os.close();
        }
        scanFileAsync(out.getAbsolutePath());
        return out.getAbsolutePath();
    }

    /**
     * Saves an image (an address to download, a local file or a "data:" image) into the album as
     * name.jpg and returns its path, or "" when it could not be saved. Runs the download on the
     * calling thread.
     */
    public String saveImageToGallery(String image, String name) {
        if (TextUtils.isEmpty(image)) {
            return "";
        }
        // A given name has every character other than letters, digits, '_', '.' and '-' turned
        // into '_', e.g. "my pic!" becomes my_pic_.jpg; with no name the millisecond time is used.
        // A file of the same name is overwritten.
        String fileName = (TextUtils.isEmpty(name) ? String.valueOf(System.currentTimeMillis()) : name.replaceAll("[^\\w.-]", "_")) + ".jpg";
        File out = new File(albumDir(), fileName);
        InputStream in = null;
        HttpURLConnection connection = null;
        try {
            if (image.startsWith("data:")) {
                int comma = image.indexOf(',');
                // Only the text after the first comma is decoded, so a header such as
                // data:image/png;base64, is skipped; the bytes are written unconverted under the
                // .jpg name.
                byte[] bytes = Base64.decode(image.substring(comma + 1), Base64.DEFAULT);
                FileOutputStream os = new FileOutputStream(out);
                try {
                    os.write(bytes);
                } finally {
                    os.close();
                }
            } else {
                if (image.startsWith("http://") || image.startsWith("https://")) {
                    connection = (HttpURLConnection) new URL(image).openConnection();
                    // Time-outs are 15 s to connect and 20 s per read; either one lands in the
                    // catch below.
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(20000);
                    in = connection.getInputStream();
                } else {
                    in = new FileInputStream(image.startsWith("file://") ? image.substring(7) : image);
                }
                FileOutputStream os = new FileOutputStream(out);
                try {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        os.write(buffer, 0, read);
                    }
                } finally {
                    os.close();
                }
            }
            scanFileAsync(out.getAbsolutePath());
            return out.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            // Removes a partly written file so a failed save leaves nothing in the album.
            out.delete();
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
