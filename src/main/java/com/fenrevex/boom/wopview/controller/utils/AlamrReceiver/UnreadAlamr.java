/*
 * A broadcast receiver that takes no action of any kind when a broadcast reaches it.
 */
package com.fenrevex.boom.wopview.controller.utils.AlamrReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UnreadAlamr extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
