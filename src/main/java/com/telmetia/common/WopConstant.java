package com.telmetia.common;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * App-wide constants and the few process-wide flags that screens share.
 */
public class WopConstant {

    /**
     * The signature permission, declared in the manifest, that the app's receivers of its own
     * broadcasts require where they can't be registered not exported, so no other app reaches them.
     */
    public static final String DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION = "com.telmetia.chat.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";

    /** Debug logging switch. */
    public static boolean DEBUG = false;

    /** Value of the Accept-Version header the user API expects. */
    public static String version = "1.0.0";

    /** Username and booid of the built-in family account every user has as a contact. */
    public static String sendboofimaly = "boofamily";
    /** Nickname shown for the built-in family account. */
    public static String boofimalyNickName = "Boo Family";

    /** Screen size and density of the device, sent in the User-Agent of every request. */
    public static int APP_WIDTH;
    public static int APP_HEIGHT;
    public static float APP_DENSITY;

    static {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        APP_WIDTH = metrics.widthPixels;
        APP_HEIGHT = metrics.heightPixels;
        APP_DENSITY = metrics.density;
    }

    /** Total memory of the device in GB, read at start. */
    public static float memory = 0;
    /** Set on devices with little memory, where heavy effects are turned off. */
    public static boolean lowmemory = false;
    public static boolean albumlowmemory = false;

    /** True while the home screen is the one shown. */
    public static boolean isHome = false;
    /** Set while IM must not be started. */
    public static boolean isInbackgroundIM = false;
    /** Set while a message tone is already playing, so receivers do not play another. */
    public static boolean isPlaySool = false;
    /** True while the default camera (not the effect camera) is in use. */
    public static boolean isdefultCamera = false;
    /** Whether the sex/phone page of sign-up is open. */
    public static boolean IS_OPEN_SEX_PHONE_PAGE = false;

    /** Paging state shared between the home pager and the chat list. */
    public static boolean ismove = true;
    public static boolean isup = false;
    public static boolean chatlistismove = true;
    /** The view that the home pager forwards its touch events to while it is set. */
    public static View mview = null;
}
