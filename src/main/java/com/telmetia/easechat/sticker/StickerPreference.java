/*
 * Stores the sticker pipeline's stage and the chosen sticker page index in one SharedPreferences
 * file, behind a singleton that is created lazily and synchronized, and built from the application
 * context.
 */
package com.telmetia.easechat.sticker;

import android.content.Context;
import android.content.SharedPreferences;

import com.telmetia.app.BooApplication;

public class StickerPreference {

    //存储文件名称
    public static final String PREFERENCE_NAME = "sticker_info";
    public static final String STICKER_STATUS = "sticker_status";
    public static final String STICKER_PAGE_INDEX = "sticker_page_index";


    /**
     * Held statically by the single instance; one editor is reused for every write.
     */
    private static SharedPreferences mSharedPreferences;
    private static SharedPreferences.Editor editor;
    private static StickerPreference stickerPreference;

    @SuppressWarnings("deprecation")
    private StickerPreference(Context cxt) {
        mSharedPreferences = cxt.getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_MULTI_PROCESS);
        editor = mSharedPreferences.edit();
    }

    private static synchronized void init(Context cxt) {
        if (stickerPreference == null) {
            stickerPreference = new StickerPreference(cxt);
        }
    }

    /**
     * 获取贴纸本地存储实例
     */
    public static synchronized StickerPreference getInstance() {
        if (stickerPreference == null) {
            StickerPreference.init(BooApplication.applicationContext);
        }
        return stickerPreference;
    }


    /**
     * commit writes synchronously before returning, so a stage stored just before a crash is
     * already on disk.
     */
    public void setStickerStatus(int value) {
        editor.putInt(STICKER_STATUS, value);
        editor.commit();
    }

    public int getStickerStatus() {
        // Defaults to 0 when nothing is stored, which equals DownloadStatus.NONE.getValue().
        return mSharedPreferences.getInt(STICKER_STATUS, 0);
    }



    public void setStickerPageIndex(int index) {
        editor.putInt(STICKER_PAGE_INDEX, index);
        editor.commit();
    }

    public int getStickerPageIndex() {
        // Defaults to index 0 when nothing has been stored.
        return mSharedPreferences.getInt(STICKER_PAGE_INDEX, 0);
    }

}
