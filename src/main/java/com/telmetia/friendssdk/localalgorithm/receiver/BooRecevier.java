/*
 * Keeps one process-wide instance that registers a single BooInnerReceiver for a fixed set of
 * broadcast actions and forwards listener registration to it. The first getInstance call builds
 * the instance and registers the receiver with the given context, later calls reuse it, and unBind
 * unregisters and clears the instance so the next getInstance registers afresh.
 */
package com.telmetia.friendssdk.localalgorithm.receiver;

import com.telmetia.common.WopConstant;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

public class BooRecevier {
    private Context mContext;
    /**
     * Shared instance; null until the first getInstance call and again after unBind.
     */
    private static BooRecevier mBooRecevier = null;
    private BooInnerReceiver receiver = null;


    private BooRecevier(Context application) {
        this.mContext = application;
        if (receiver == null) {
            IntentFilter mFilter = new IntentFilter();
            mFilter.addAction("connection_conflict");
            mFilter.addAction("group_info_change_member_view_rush");
            mFilter.addAction("current_account_removed");
            mFilter.addAction("action_news_tip");
            mFilter.addAction("action_news_send_start");
            mFilter.addAction("action_news_send_success");
            mFilter.addAction("action_news_send_success1");
            mFilter.addAction("action_news_send_failure");
            mFilter.addAction("action_news_send_failure1");
            mFilter.addAction("action_news_rush");
            mFilter.addAction("action_download_video_start");
            mFilter.addAction("action_download_video_end");
            mFilter.addAction("action_news_changed_delete");
            mFilter.addAction("action_contact_changed");
            mFilter.addAction("com.fenrevex.boom.wopview.usersystem.register.choose.photo");
            mFilter.addAction("action_contact_apply");
            mFilter.addAction("group_info_change_group_msg_view_rush");
            mFilter.addAction("notifier_about_msg1");
            mFilter.addAction("group_info_change_group_msg_view_rush");

            receiver = new BooInnerReceiver();
            // From Android 13 the not-exported flag blocks broadcasts from other apps; older
            // versions instead require senders to hold the given permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                application.registerReceiver(receiver, mFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                application.registerReceiver(receiver, mFilter,
                        WopConstant.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);
            }
        }

    }

    public static BooRecevier getInstance(Context context) {
        if (mBooRecevier == null) {
            mBooRecevier = new BooRecevier(context);
        }
        return mBooRecevier;
    }

    /**
     * The receiver is null after unBind, so listeners must be added through an instance obtained
     * from getInstance after any unBind.
     */
    public void addChangeListener(BooInnerReceiver.InnerReceiverChangedListener listener) {
        receiver.addChangeListener(listener);
    }


    public void unBind() {
        if (receiver != null)
            mContext.unregisterReceiver(receiver);
        receiver = null;
        // Clearing the static field makes the next getInstance call build a new instance and
        // register a new receiver.
        mBooRecevier = null;
    }

}
