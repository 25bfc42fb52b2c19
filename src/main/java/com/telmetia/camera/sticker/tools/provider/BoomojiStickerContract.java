/*
 * Defines the sticker content provider contract: one authority, collection URIs for stickers,
 * sticker types and sticker GIFs, the column names of each table, and helpers that append a row id
 * to a collection URI. The column interfaces extend BaseColumns, so each table also has the
 * standard _ID and _COUNT names.
 */
package com.telmetia.camera.sticker.tools.provider;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

public class BoomojiStickerContract {

    /**
     * All three URIs are built from this authority, so it has to match the authority the provider
     * is registered under.
     */
    public final static String AUTHORITY = "com.boomoji.sticker.provider";

    public final static Uri STICKER_CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/sticker");
    public final static Uri STICKER_TYPE_CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/stickerType");
    public final static Uri STICKER_GIF_CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/stickerGif");

    /**
     * Package-private, so only this package can name these columns; the three path columns reuse
     * the names in StickerColumn.
     */
    interface StickerGifColumn extends BaseColumns {
        String COLUMN_BOO_ID = "boo_id";
        String COLUMN_RES_ID = "res_id";
        String COLUMN_STICKER_ID = "sticker_id";
        String COLUMN_LOCAL_GIF_PATH = "local_gif_path";
        String COLUMN_LOCAL_SEQUENCE_PATH = "local_sequence_path";
        String COLUMN_FIRST_SEQUENCE_PATH = "first_sequence_path";
        String COLUMN_STATUS = "status";
    }

    interface StickerTypeColumn extends BaseColumns {
        String COLUMN_TYPE_ID = "type_id";
        String COLUMN_TYPE = "type";
        String COLUMN_NORMAL_ICON = "normal_icon";
        String COLUMN_PRESSED_ICON = "pressed_icon";
        String COLUMN_SEX = "sex";
        String COLUMN_EXTRA_INFO = "extra_info";
        /**
         * Named type_order, unlike the sticker_order used by StickerColumn.
         */
        String COLUMN_ORDER = "type_order";
    }

    interface StickerColumn extends BaseColumns {
        String COLUMN_RES_ID = "res_id";
        String COLUMN_STICKER_ID = "sticker_id";
        String COLUMN_TYPE = "type";
        String COLUMN_ORDER = "sticker_order";
        String COLUMN_RES_NAME = "res_name";
        String COLUMN_SHOW_NAME = "show_name";
        String COLUMN_SHOW_ORDER = "sticker_show_order";
        String COLUMN_RES_VERSION = "res_version";
        String COLUMN_LAST_SUP_APP_VERSION = "last_sup_app_version";
        String COLUMN_LOCAL_ZIP_PATH = "local_zip_path";
        String COLUMN_LOCAL_PATH = "local_Path";
        String COLUMN_DOWNLOAD_URL = "download_url";
        String COLUMN_SIZE = "size";
        String COLUMN_SEX = "sex";
        String COLUMN_STATUS = "status";
        String COLUMN_EXTRA_INFO = "extra_info";

        String COLUMN_LOCAL_GIF_PATH = "local_gif_path";
        String COLUMN_LOCAL_SEQUENCE_PATH = "local_sequence_path";
        String COLUMN_FIRST_SEQUENCE_PATH = "first_sequence_path";
    }

    static class Sticker implements StickerColumn {
        public static Uri buildUri(long _id) {
            return ContentUris.withAppendedId(STICKER_CONTENT_URI, _id);
        }
    }

    static class StickerType implements StickerTypeColumn {
        public static Uri buildUri(long _id) {
            return ContentUris.withAppendedId(STICKER_TYPE_CONTENT_URI, _id);
        }
    }

    static class StickerGif implements StickerGifColumn {
        public static Uri buildUri(long _id) {
            return ContentUris.withAppendedId(STICKER_GIF_CONTENT_URI, _id);
        }
    }

}
