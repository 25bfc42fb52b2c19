/*
 * Declares the authority, MIME types, content URI and column names for the person_login table;
 * only constants are defined here. The column strings match PersonInfoBean's field names, except
 * that the login state column is is_login_state while the field is isLoginState.
 */
package com.telmetia.user.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public class PersonProvider {


    /**
     * Used as the host part of CONTENT_URI, so it must equal the authority the content provider is
     * registered under for that URI to resolve.
     */
    public static final String AUTHORITY = "com.chat.boo.person";
    // MIME:多用途互联网邮件扩展类型
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/com.chat.boo";
    /**
     * Following the Android cursor MIME convention, the dir type above describes a result of
     * several rows and this item type a single row; both share the com.chat.boo subtype.
     */
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/com.chat.boo";

    /**
     * Implementing BaseColumns brings in _ID, whose value is "_id", and _COUNT, so the row id
     * column matches PersonInfoBean._id.
     */
    public static final class PersonColumns implements BaseColumns {

        // person table content: uri
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + PersonColumns.TABLE_NAME);

        public static final String TABLE_NAME = "person_login";

        /**
         * BOOID
         * <P>Type: Text</P>
         */
        public static final String BOOID = "booid";

        /**
         * 昵称
         * <P>Type: Text</P>
         */
        public static final String USERNAME = "username";

        /**
         * 密钥
         * <P>Type: Text</P>
         */
        public static final String ACCESS_TOKEN = "access_token";

        /**
         * 手机号码
         * <P>Type: Text</P>
         */
        public static final String PHONE = "phone";

        /**
         * IM账号
         * <P>Type: Text</P>
         */
        public static final String IMID = "imid";
        /**
         * IM令牌
         * <P>Type: Text</P>
         */
        public static final String IMTOKEN = "imtoken";

        /**
         * 注册时间
         * <P>Type: Text</P>
         */
        public static final String REG_TIME = "reg_time";

        /**
         * 登录状态
         * <P>Type: Integer</P>
         */
        public static final String IS_LOGIN_STATE = "is_login_state";


        /**
         * 性别
         * <P>Type: Text</P>
         */
        public static final String GENDER = "sex";

        /** 表情背景路径**/
        public static final String STICKER_BUNDLE_PATH= "stickerBundlePath";
        /** 贴纸路径**/
        public static final String STICKER_PIC_PATH= "stickerPicPath";
        /** 表情路径**/
        public static final String STICKER_GIF_PATH= "stickerGifPath";
        /** BOOMOJI背景路径**/
        public static final String BOOMOJI_BUNDLE_PATH= "boomojiBundlePath";

        /**
         * The constant names do not always follow their strings: SPARE_BIUND_PATH is
         * "spare_bound_path", and SPARE_ITEM_DETAIL and SPARE_ITEM_BOOMOJI map to the spare_icon_
         * prefixed columns. Use the constants rather than retyping the strings.
         */
        public static final String SPARE_COUNT= "spare_count";
        public static final String SPARE_MESSAGE= "spare_message";
        public static final String SPARE_PATH= "spare_path";
        public static final String SPARE_BIUND_PATH= "spare_bound_path";
        public static final String SPARE_ICON= "spare_icon";

        public static final String SPARE_TIME= "spare_time";
        public static final String SPARE_BOOMOJI= "spare_boomoji";
        public static final String SPARE_ITEM_ICON= "spare_item_icon";
        public static final String SPARE_ITEM_PATH= "spare_item_path";
        public static final String SPARE_ITEM_MESSAGE= "spare_item_message";
        public static final String SPARE_ITEM_DETAIL= "spare_icon_detail";
        public static final String SPARE_ITEM_BOOMOJI= "spare_icon_boomoji";

    }


}
