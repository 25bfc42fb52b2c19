/*
 * Builds the local folder and the zip download addresses of the sticker and decoration packs. Each
 * public getter passes a fixed pack name to getDownloadUrl, which puts the base folder in front
 * and ".zip" behind. The folder is worked out once, when the class is first loaded, from
 * BooApplication.applicationContext, so that context must be set before any member here is
 * touched.
 */
package com.telmetia.camera.sticker;

import com.telmetia.app.BooApplication;

import java.io.File;

/**
 * Where the sticker packs live on disk and where their zip archives are fetched from.
 */
public class StickerConstant {

    /**
     * Folder the sticker zips are saved to and unpacked into; it ends with a separator, so a pack
     * name can be appended directly (STICKER_FILE_DIR + "boo_sticker_data_1" + "/").
     */
    public static final String STICKER_FILE_DIR = BooApplication.applicationContext.getExternalFilesDir(null).getAbsolutePath()
            + File.separator + "sticker" + File.separator;

    /**
     * Host folder of the sticker packs, the same one the chat sticker zip comes from.
     */
    private static final String STICKER_DOWNLOAD_BASE_URL = "https://files.sticker-host.example/new_sticker/";

    /**
     * Example: "boo_sticker_data_2" gives the base folder followed by "boo_sticker_data_2.zip";
     * the name is not escaped, so only plain pack names belong here.
     */
    private static String getDownloadUrl(String fileName) {
        return STICKER_DOWNLOAD_BASE_URL + fileName + ".zip";
    }

    public static String getYellowFaceDownloadUrl() {
        return getDownloadUrl("boo_sticker_data_1");
    }

    public static String getBoBoDownloadUrl() {
        return getDownloadUrl("boo_sticker_data_2");
    }

    public static String getMaxDownloadUrl() {
        return getDownloadUrl("boo_sticker_data_3");
    }

    public static String getBellaDownloadUrl() {
        return getDownloadUrl("boo_sticker_data_4");
    }

    public static String getCharlieDownloadUrl() {
        return getDownloadUrl("boo_sticker_data_5");
    }

    public static String getDecorationDownloadUrl() {
        return getDownloadUrl("boo_decoration_data_1");
    }
}
