/*
 * A broadcast receiver whose only action, for any intent it gets, is to write one fixed
 * error-level log line through LOGUtils.
 */
package com.fenrevex.boom.wopview.controller.utils.AlamrReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;

public class IMPushAlamr extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LOGUtils.LOGE("IMPushService ---- IMPushAlamr   ------ onReceive    ");
    }
}
