/*
 * Shows failure notices for adding to, leaving and creating a group, each as a one-button
 * DialogTypeBase2 built from string resources. Each method creates a Handler on the given
 * context's main looper and posts a message 300 ms later, so the dialog is built and shown on the
 * main thread whatever thread called it. Only failedCreate checks the isOpen flag; calls made
 * while it is true do nothing. The other two notices show a dialog on every call.
 */
package com.telmetia.app.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.telmetia.chat.R;

public class DialogUtil {
    /**
     * Process-wide single instance. It keeps the context from the first getInstance call, and
     * contexts passed later are ignored.
     */
    private static DialogUtil instance = null;
    private Context mContext;
    private boolean isOpen = false;

    private DialogUtil(Context context) {
        this.mContext = context;
    }

    /**
     * Synchronized so two threads racing on the first call cannot create two instances.
     */
    public synchronized static DialogUtil getInstance(Context context) {
        if (instance == null) {
            instance = new DialogUtil(context);
        }
        return instance;
    }

    /**
     * Uses the context passed here, not the stored one, for the looper, the resources and the
     * dialog.
     */
    public void failedAdd(final Context mContext) {
        Handler handler = new Handler(mContext.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                String title = mContext.getResources().getString(R.string.s_fail_add);
                String context = mContext.getResources().getString(R.string.s_unable_add_to_group);
                String button = mContext.getResources().getString(R.string.s_common_ok);
                // Passes true as the second argument, where failedLeave and failedCreate pass
                // false.
                DialogTypeBase2 dialog = new DialogTypeBase2(mContext,
                        true, -1, title, context, null, button,
                        DialogTypeBase2.DialogType.RED, "", null, "", null, true, new DialogTypeBase2.OnDialogBackListener() {

                    @Override
                    public void onClose() {
                    }

                    @Override
                    public void onButton3Back() {
                    }

                    @Override
                    public void onButton2Back() {
                    }

                    @Override
                    public void onButton1Back() {

                    }
                });
                dialog.show();
            }
        };
        handler.sendEmptyMessageDelayed(0,300);
    }

    public void failedLeave(final Context mContext) {
        Handler handler = new Handler(mContext.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                String title = mContext.getResources().getString(R.string.groupFailedLeaveTitle);
                String context = mContext.getResources().getString(R.string.groupFailedLeaveContext);
                String button = mContext.getResources().getString(R.string.s_common_ok);
                DialogTypeBase2 dialog = new DialogTypeBase2(mContext,
                        false, -1, title, context, null, button,
                        DialogTypeBase2.DialogType.RED, "", null, "", null, true, new DialogTypeBase2.OnDialogBackListener() {

                    @Override
                    public void onClose() {
                    }

                    @Override
                    public void onButton3Back() {
                    }

                    @Override
                    public void onButton2Back() {
                    }

                    @Override
                    public void onButton1Back() {

                    }
                });
                dialog.show();
            }
        };
        handler.sendEmptyMessageDelayed(0,300);
    }

    public boolean isOpen() {
        return isOpen;
    }

    /**
     * Lets callers clear or set the failedCreate guard directly, for example to allow a new notice
     * when no callback has reset it.
     */
    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void failedCreate(final Context mContext) {
        // Set before the delayed post, so a second call within the 300 ms window is skipped too.
        if(!isOpen){
            isOpen=true;
            Handler handler = new Handler(mContext.getMainLooper()){
                @Override
                public void handleMessage(Message msg) {
                    String title = mContext.getResources().getString(R.string.s_cant_create_group);
                    String context = mContext.getResources().getString(R.string.s_unable_create_group_try);
                    String button = mContext.getResources().getString(R.string.s_common_ok);
                    DialogTypeBase2 dialog = new DialogTypeBase2(mContext,
                            false, -1, title, context, null, button,
                            DialogTypeBase2.DialogType.RED, "", null, "", null, true, new DialogTypeBase2.OnDialogBackListener() {

                        // Each of the four callbacks clears isOpen; if none is ever called, the
                        // flag stays true until setOpen(false).
                        @Override
                        public void onClose() {
                            isOpen=false;
                        }

                        @Override
                        public void onButton3Back() {
                            isOpen=false;
                        }

                        @Override
                        public void onButton2Back() {
                            isOpen=false;
                        }

                        @Override
                        public void onButton1Back() {
                            isOpen=false;
                        }
                    });
                    dialog.show();
                }
            };
            handler.sendEmptyMessageDelayed(0,300);
        }
    }
 }
