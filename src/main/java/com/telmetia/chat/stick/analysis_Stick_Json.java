/*
 * getMainFile reads the whole file through readFile as UTF-8 text and parses it as one JSONObject.
 * It then copies each known key onto a fresh Stick_DetailedClass with the opt getters, so unknown
 * keys are ignored and a value that org.json cannot coerce falls back to the field's default. Any
 * read or parse failure is logged and becomes a null return, so callers must check for null. The
 * single instance from getInstance() holds no state.
 */
package com.telmetia.chat.stick;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a sticker's "<name>.json" into a Stick_DetailedClass. The keys are the field names of
 * Stick_DetailedClass; a missing key keeps the field's default.
 */
public class analysis_Stick_Json {

    private static final String TAG = "analysis_Stick_Json";
    private static analysis_Stick_Json mAnalysis = null;

    /**
     * Synchronized so that concurrent first calls share one instance.
     */
    public static synchronized analysis_Stick_Json getInstance() {
        if (mAnalysis == null) {
            mAnalysis = new analysis_Stick_Json();
        }
        return mAnalysis;
    }

    /**
     * Null when the file cannot be read or is not a json object.
     */
    public Stick_DetailedClass getMainFile(String path) {
        try {
            JSONObject json = new JSONObject(readFile(new File(path)));
            Stick_DetailedClass detailed = new Stick_DetailedClass();
            // Each opt call passes the field's current value as its fallback. For example, a file
            // holding only {"b_sticker_edit_word":true} gives a caption sticker whose sizes and
            // loop bounds are all 0.
            detailed.b_sticker_edit_word = json.optBoolean("b_sticker_edit_word", detailed.b_sticker_edit_word);
            detailed.f_image_width = json.optInt("f_image_width", detailed.f_image_width);
            detailed.f_image_height = json.optInt("f_image_height", detailed.f_image_height);
            detailed.f_txt_frame_x = json.optInt("f_txt_frame_x", detailed.f_txt_frame_x);
            detailed.f_txt_frame_y = json.optInt("f_txt_frame_y", detailed.f_txt_frame_y);
            detailed.f_txt_frame_width = json.optInt("f_txt_frame_width", detailed.f_txt_frame_width);
            detailed.f_txt_frame_heith = json.optInt("f_txt_frame_heith", detailed.f_txt_frame_heith);
            detailed.i_loop_from = json.optInt("i_loop_from", detailed.i_loop_from);
            detailed.i_loop_end = json.optInt("i_loop_end", detailed.i_loop_end);
            detailed.str_text = json.optString("str_text", detailed.str_text);
            return detailed;
        } catch (IOException | JSONException e) {
            // A missing file, an unreadable file and malformed json all end here, so the caller
            // cannot tell them apart.
            Log.e(TAG, "cannot read sticker json " + path + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * Copies the file into memory in 4096-byte chunks and decodes it as UTF-8. The finally block
     * closes the stream even when a read throws, and the IOException still reaches getMainFile.
     */
    private static String readFile(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
