/*
 * Counts calls by reading a number stored through Boosetings, adding one, logging it and writing
 * it back as a string. With nothing stored the count starts at 0, so the first call stores "1".
 */
package com.telmetia.friendssdk.localalgorithm.util;

import android.content.Context;

public class AppPingFenUtils {


    public static void appJiShu(Context context) {

        Boosetings mBoosetings = null;

        if (mBoosetings == null)
            mBoosetings = new Boosetings(context);

        int downcount = 0;

        if (mBoosetings.getdownPic() != null) {
            // Integer.valueOf throws NumberFormatException if the stored string is not a decimal
            // integer; the read and the later write are separate steps, so two concurrent calls
            // can store the same count.
            downcount = Integer.valueOf(mBoosetings.getdownPic().toString());
        }

        downcount++;

        LOGUtils.LOGE("GET_UPDATE_NEWS_CHANGED_ING  : " + "downcount =  " + downcount);

        mBoosetings.insertdownPic(String.valueOf(downcount));
    }


}
