/*
 * Checks the server for an app update and, on the main thread, shows an update dialog whose text
 * comes from the server's reply. getupgrade parses the JSON reply into the link, title, btitle and
 * content fields and posts message 1 (mandatory), 2 (optional) or 3 (none) to loveMessageHandler.
 * The handler builds a DialogTypeBase2 from those fields, and its first button sends the user to
 * the store listing through goplay and then ends the process. The static
 * AppcationClass.isupdateSystem flag stops further checks once an optional or empty result
 * arrives. For optional updates, Boosetings stores when the user last answered, so the prompt
 * returns at most once a day.
 */
package com.other;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.telmetia.app.dialog.DialogTypeBase2;
import com.telmetia.chat.Boosetings;
import com.telmetia.common.PreferenceManager;
import com.telmetia.friendssdk.server.InterfaceManagement;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUpdate {

    private static AppUpdate mAppUpdate = null;
    /**
     * Bound to the main Looper, so the dialogs are built and shown on the main thread whichever
     * thread posts the message. Message 3 has no case and falls to default, so it shows nothing.
     */
    private Handler loveMessageHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Mandatory update. onButton1Back is the only callback that acts; the other
                // buttons and closing do nothing.
                case 1:
                    String title = AppUpdate.this.title;
                    String buttonName = AppUpdate.this.btitle;
                    mDialogType1_wop = new DialogTypeBase2(mContext, false,
                            -1, AppUpdate.this.title, content, null, buttonName,
                            DialogTypeBase2.DialogType.RED, "",
                            null, "", null, false, new DialogTypeBase2.OnDialogBackListener() {
                        @Override
                        public void onButton1Back() {
                            mDialogType1_wop = null;
                            // Opens the store listing and then kills the process, so a mandatory
                            // update gives no way back into the app from this dialog.
                            goplay();
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(0);
                        }

                        @Override
                        public void onButton2Back() {

                        }

                        @Override
                        public void onButton3Back() {

                        }

                        @Override
                        public void onClose() {

                        }
                    });
                    mDialogType1_wop.show();
                    break;
                // Optional update. The dialog is skipped only when a stored answer time exists and
                // either less than a day has passed or a dialog is already showing. With no stored
                // time it is always shown.
                case 2:
                    if (mBoosetings == null) {
                        mBoosetings = new Boosetings(mContext);
                    }
                    if (mBoosetings.getData() != null) {
                        // Example: the stored time is 30 hours old, so isgetupgrade returns true.
                        // If no dialog is open, the condition is false and the code falls through
                        // to show the dialog.
                        if (!isgetupgrade(mBoosetings.getData()) || mDialogType1_wop != null) {
                            if (PreferenceManager.getInstance().getLoginState()) {
                                if (mDialogType1_wop == null) {
                                }
                            }
                            break;
                        }
                    }
                    String title1 = AppUpdate.this.title;
                    String buttonName1 = AppUpdate.this.btitle;
                    // Unlike case 1, button 2 and closing are handled here: each records the
                    // current time so the next optional prompt waits at least a day.
                    mDialogType1_wop = new DialogTypeBase2(mContext, false,
                            -1, AppUpdate.this.title, content, null,
                            buttonName1, DialogTypeBase2.DialogType.RED, "",
                            null, "", null, true, new DialogTypeBase2.OnDialogBackListener() {
                        @Override
                        public void onButton1Back() {
                            Long currentTime = System.currentTimeMillis();
                            // Stores the answer time as epoch milliseconds in text, the format
                            // isgetupgrade parses with Long.valueOf.
                            mBoosetings.insertData(String.valueOf(currentTime));
                            mDialogType1_wop = null;
                            goplay();
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(0);
                        }

                        @Override
                        public void onButton2Back() {
                            Long currentTime = System.currentTimeMillis();
                            mBoosetings.insertData(String.valueOf(currentTime));
                        }

                        @Override
                        public void onButton3Back() {

                        }

                        @Override
                        public void onClose() {
                            Long currentTime = System.currentTimeMillis();
                            mBoosetings.insertData(String.valueOf(currentTime));
                        }
                    });
                    mDialogType1_wop.show();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Non-null while a dialog from this object is pending; case 2 reads it to avoid stacking a
     * second optional dialog.
     */
    private DialogTypeBase2 mDialogType1_wop = null;
    private Context mContext = null;
    /**
     * These values remain until a reply fills them. A key that is missing or null in a reply
     * leaves the previous value in place.
     */
    String link = "sdfdsf";
    String title = "sdfsf";
    String btitle = "sdfsfsfsd";
    String content="";
    /**
     * True from the moment a request is sent until its success or failure callback runs.
     */
    private boolean isstartnet = false;
    private Boosetings mBoosetings = null;

    public AppUpdate(Context context) {
        mContext = context;
    }


    public void getupgrade() {
        // Once the flag is set by an optional or empty result, later calls on any instance skip
        // the request, since the flag is static.
        if (AppcationClass.isupdateSystem) {

        } else {
            isstartnet = true;
            InterfaceManagement mInterfaceManagement = new InterfaceManagement();
            mInterfaceManagement.getupgrade(mContext,
                    new InterfaceManagement.OnUpgradeListener() {
                        @Override
                        public void onSuccess(String json) {
                            try {
                                isstartnet = false;
                                // Throws JSONException when the reply has no "data" object; the
                                // catch below then posts no message, so nothing is shown and the
                                // flag stays unset.
                                JSONObject JsonData = new JSONObject(json).getJSONObject("data");
                                if (!JsonData.isNull("link")) {
                                    link = JsonData.getString("link");
                                }
                                if (!JsonData.isNull("title")) {
                                    title = JsonData.getString("title");
                                }
                                Boolean must = false;
                                if (!JsonData.isNull("must")) {
                                    must = JsonData.getBoolean("must");
                                }
                                if (!JsonData.isNull("btitle")) {
                                    btitle = JsonData.getString("btitle");
                                }
                                if (!JsonData.isNull("content")) {
                                    content = JsonData.getString("content");
                                }
                                Boolean upgrade = false;
                                if (!JsonData.isNull("upgrade")) {
                                    upgrade = JsonData.getBoolean("upgrade");
                                }
                                // "must" outranks "upgrade". The mandatory path leaves
                                // isupdateSystem false, so a later getupgrade call asks the server
                                // again.
                                if (must) {
                                    AppUpdate.this.loveMessageHandler.sendEmptyMessage(1);
                                } else if (upgrade) {
                                    AppcationClass.isupdateSystem = true;
                                    AppUpdate.this.loveMessageHandler.sendEmptyMessage(2);
                                } else {
                                    AppcationClass.isupdateSystem = true;
                                    AppUpdate.this.loveMessageHandler.sendEmptyMessage(3);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onFailure(String json) {
                            isstartnet = false;
                            // Posts 3, which shows nothing. The static flag is not set here, so
                            // the next getupgrade call retries the request.
                            AppUpdate.this.loveMessageHandler.sendEmptyMessage(3);
                        }
                    });
        }
    }


    private void goplay() {
        String appPackageName = mContext.getPackageName();
        try {

            Intent launchIntent = mContext.getPackageManager().getLaunchIntentForPackage
                    ("com.android.vending");
            ComponentName comp = new ComponentName("com.android.vending","com.google.android" +
                    ".finsky.activities.LaunchUrlHandlerActivity");
            // If the store app is not installed, the launch intent is null and this line throws;
            // the catch then opens the store web page in a browser instead.
            launchIntent.setComponent(comp);
            launchIntent.setData(Uri.parse("market://details?id="+appPackageName));
            mContext.startActivity(launchIntent);

            if (mBoosetings == null) {
                mBoosetings = new Boosetings(mContext);
            }
            // Writes "1" only the first time the store app is opened successfully; a stored value
            // is never overwritten.
            if (mBoosetings.getpf() == null) {
                mBoosetings.insertpf("1");
            }
        } catch (Exception anfe) {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    private boolean isgetupgrade(String time) {
        Long currentTime = System.currentTimeMillis();
        Long preTime = Long.valueOf(time);
        // Whole days elapsed, truncated. Example: an answer stored 25 hours ago gives 90,000,000 /
        // 86,400,000 = 1, so the result is true; 23 hours gives 0, so it is false.
        int ts = (int) ((currentTime - preTime) / (1000 * 60 * 60 * 24));
        if (ts >= 1) {
            return true;
        }
        return false;
    }

}
