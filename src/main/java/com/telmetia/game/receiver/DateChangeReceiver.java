/*
 * Responds to every broadcast it receives by asking the shared Time instance to update its time
 * difference, ignoring the intent's contents.
 */
package com.telmetia.game.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telmetia.game.utils.Time;

public class DateChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        Time.instance().updateTimeDifference();

    }
}
