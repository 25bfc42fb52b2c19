/*
 * Stores an activity and a game id, then calls setApiCallBack from the constructor; that method's
 * body is empty.
 */
package com.telmetia.discover.MiniSiteUtils;

import android.app.Activity;

public class ApiUtil {
    private String gameId;
    private Activity activity;

    public ApiUtil(Activity activity, String id) {
        this.activity=activity;
        this.gameId = id;
        setApiCallBack();

    }

    public void setApiCallBack() {
    }
}
