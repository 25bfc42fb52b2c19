/*
 * A broadcast receiver that ignores the intent's contents and, on every broadcast, only writes one
 * fixed error-level line through LOGUtils.LOGE.
 */
package com.fenrevex.boom.wopview.controller.utils.AlamrReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;

public class SendFaitureAlamr extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
       LOGUtils.LOGE("SendFaitureAlamr ----------------------------SendFaitureAlamr -----------------");
    }
}
