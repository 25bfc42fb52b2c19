/*
 * Builds the download folder paths under the app's external files directory and a three-second
 * duration; BooApplication's instance must exist when this class first loads.
 */
package com.telmetia.discover.days.common;

import com.telmetia.app.BooApplication;

public class Constants {
    public final static String DAYS_DOWNLOAD_NEW_PATH = BooApplication.getInstance().getExternalFilesDir(null) + "/days/download/";
    public final static String DAYS_DOWNLOAD_NEW_DETAIL_PATH = BooApplication.getInstance().getExternalFilesDir(null) + "/days/detail/download/";
    public final static long TIME = 3 * 1000L;
}
