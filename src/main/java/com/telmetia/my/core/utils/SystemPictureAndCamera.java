/*
 * Turns a picker result intent into a file path, and loads a file as a circle-drawn bitmap.
 */
package com.telmetia.my.core.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;

public class SystemPictureAndCamera {

    private Context context;

    public SystemPictureAndCamera(Context context) {
        this.context = context;
    }

    public String getFilePath(Intent data) {
        Uri uri = data.getData();
        String filePath = "";
        if (!TextUtils.isEmpty(uri.toString()) && uri.toString().startsWith("file:///")) {
            filePath = uri.toString().replace("file://", "");
        } else {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
        }
        return filePath;
    }

    /**
     * Passes 800 to ImageUtil.scaleImageFile, draws the result with a ring of width 0 in white,
     * then recycles the scaled bitmap, so only the returned bitmap should be used afterward.
     */
    public Bitmap SystemPicture(String _filePath) {
        int wh = 800;
        Bitmap bm = ImageUtil.scaleImageFile(new File(_filePath), wh);
        Bitmap bitmap = ImageUtil.drawCircleWithRing(bm, 0, Color.WHITE);
        if (bm != null) {
            bm.recycle();
        }

        return bitmap;
    }
}
