/*
 * Receives in-app broadcasts and passes each one to every registered listener, turning the
 * intent's action into one InnerReceiverChanged callback and its extras into arguments. All
 * actions share one listener list, and listeners are called in the order they were added. They run
 * on the thread that delivers onReceive, which is the main thread for a receiver registered
 * through Context.registerReceiver without a handler. BooRecevier creates the single instance,
 * registers it and forwards addChangeListener to it. A listener only hears broadcasts that arrive
 * after it was added.
 */
package com.telmetia.friendssdk.localalgorithm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telmetia.common.WopConstant;
import com.telmetia.friendssdk.FriendsSdkHelper;
import com.telmetia.friendssdk.localalgorithm.util.MySoundPool;

import java.util.ArrayList;
import java.util.Iterator;

public class BooInnerReceiver extends BroadcastReceiver {
    /**
     * Public alias of the package-private InnerReceiverChanged, so code outside this package can
     * implement the callbacks and hand them to addChangeListener.
     */
    public interface InnerReceiverChangedListener extends InnerReceiverChanged {

    }

    /**
     * Initialized here and never reassigned, so the mlist != null checks below always pass. It
     * keeps duplicates and nulls as given and has no removal path. A listener added twice is
     * called twice per broadcast, and null entries are skipped at dispatch.
     */
    private ArrayList<InnerReceiverChangedListener> mlist = new ArrayList<InnerReceiverChangedListener>();

    @Override
    public void onReceive(Context context, Intent intent) {

        // Each branch below compares the action by exact string; an action that matches none of
        // them is received and ignored.
        String action = intent.getAction();
        if (action.equals("connection_conflict")) {
            if (mlist != null) {
                // ArrayList iterators are fail-fast, so a listener that calls addChangeListener
                // from inside its callback makes the next next() throw
                // ConcurrentModificationException; the same holds for every loop below.
                Iterator<InnerReceiverChangedListener> listsIterator = mlist.iterator();
                while (listsIterator.hasNext()) {
                    InnerReceiverChangedListener listener = listsIterator.next();
                    if (listener != null) {

                        if (null != intent) {
                            // getIntExtra falls back to 1 when the broadcast carries no "type"
                            // extra, so a sender that omits it is reported as
                            // CONNECTION_CONFLICT(1), while one that puts 3 yields
                            // CONNECTION_CONFLICT(3).
                            int pushTyPe = intent.getIntExtra("type", 1);
                            listener.CONNECTION_CONFLICT(pushTyPe);
                        } else {
                            listener.CONNECTION_CONFLICT(1);
                        }
                    }
                }

            }
        } else if (action.equals("current_account_removed")) {
            if (mlist != null) {
                Iterator<InnerReceiverChangedListener> listsIterator = mlist.iterator();
                while (listsIterator.hasNext()) {
                    InnerReceiverChangedListener listener = listsIterator.next();
                    if (listener != null) {
                        listener.CURRENT_ACCOUNT_REMOVED();
                    }
                }

            }
        } else if (action.equals("action_news_tip")) {


            if (null != intent) {
                // Read once before the loop, so every listener gets the same value; getStringExtra
                // returns null when "imid" is absent, and that null is passed on unchanged.
                String content = intent.getStringExtra("imid");
                if (mlist != null) {
                    Iterator<InnerReceiverChangedListener> listsIterator = mlist.iterator();
                    while (listsIterator.hasNext()) {
                        InnerReceiverChangedListener listener = listsIterator.next();
                        if (listener != null) {
                            listener.GET_UPDATE_NEWS_TIP(content);
                        }
                    }

                }
            }
        } else if (action.equals("action_news_send_success")) {


            if (mlist != null) {
                Iterator<InnerReceiverChangedListener> listsIterator = mlist.iterator();
                while (listsIterator.hasNext()) {
                    InnerReceiverChangedListener listener = listsIterator.next();
                    if (listener != null) {

                        if (null != intent) {
                            // Here the extra is read again for each listener, giving the same
                            // value each time; a missing "imid" reaches the callback as null
                            // rather than as an empty string.
                            String content = intent.getStringExtra("imid");
                            listener.GET_UPDATE_NEWS_SEND_SUCCESS(content);
                        } else {
                            listener.GET_UPDATE_NEWS_SEND_SUCCESS("");
                        }
                    }
                }

            }

        } else if (action.equals("action_news_send_success1")) {


            if (mlist != null) {
                Iterator<InnerReceiverChangedListener> listsIterator = mlist.iterator();
                while (listsIterator.hasNext()) {
                    InnerReceiverChangedListener listener = listsIterator.next();
                    if (listener != null) {

                        if (null != intent) {
                            String content = intent.getStringExtra("imid");
                            listener.GET_UPDATE_NEWS_SEND_SUCCESS1(content);
                        } else {
                            listener.GET_UPDATE_NEWS_SEND_SUCCESS1("");
                        }
                    }
                }

            }

        } else if (action.equals("action_news_send_failure")) {


            if (mlist != null) {
                Iterator<InnerReceiverChangedListener> listsIterator = mlist.iterator();
                while (listsIterator.hasNext()) {
                    InnerReceiverChangedListener listener = listsIterator.next();
                    if (listener != null) {

                        if (null != intent) {
                            String content = intent.getStringExtra("imid");
                            listener.GET_UPDATE_NEWS_SEND_FAILURE(content);
                        } else {
                            listener.GET_UPDATE_NEWS_SEND_FAILURE("");
                        }

                    }
                }

            }

        } else if (action.equals("action_news_send_failure1")) {


            if (mlist != null) {
                Iterator<InnerReceiverChangedListener> listsIterator = mlist.iterator();
                while (listsIterator.hasNext()) {
                    InnerReceiverChangedListener listener = listsIterator.next();
                    if (listener != null) {
                        if (null != intent) {
                            String content = intent.getStringExtra("imid");
                            listener.GET_UPDATE_NEWS_SEND_FAILURE1(content);
                        } else {
                            listener.GET_UPDATE_NEWS_SEND_FAILURE1("");
                        }
                    }
                }
            }

        } else if (action.equals("action_news_rush")) {


            if (mlist != null) {
                Iterator<InnerReceiverChangedListener> listsIterator = mlist.iterator();
                while (listsIterator.hasNext()) {
                    InnerReceiverChangedListener listener = listsIterator.next();
                    if (listener != null) {
                        if (null != intent) {
                            String content = intent.getStringExtra("imid");
                            listener.GET_UPDATE_NEWS_RUSH(content);
                        } else {
                            listener.GET_UPDATE_NEWS_RUSH("");
                        }
                    }
                }
            }


        } else if (action.equals("action_date_rush")) {

            if (mlist != null) {
                Iterator<InnerReceiverChangedListener> listsIterator = mlist.iterator();
                while (listsIterator.hasNext()) {
                    InnerReceiverChangedListener listener = listsIterator.next();
                    if (listener != null) {
                        // Date refresh, account removal and photo choice read no extras, so their
                        // listeners get a bare callback.
                        listener.GET_UPDATE_DATE_RUSH();
                    }
                }
            }


        } else if (action.equals("action_news_send_start")) {

            if (mlist != null) {
                Iterator<InnerReceiverChangedListener> listsIterator = mlist.iterator();
                while (listsIterator.hasNext()) {
                    InnerReceiverChangedListener listener = listsIterator.next();
                    if (listener != null) {
                        if (null != intent) {
                            // Listeners receive the "imidList" extra as stored in the intent, or
                            // null when the sender set none.
                            ArrayList<String> imid = intent.getStringArrayListExtra("imidList");
                            listener.GET_UPDATE_NEWS_SEND_START(imid);
                        } else {
                            listener.GET_UPDATE_NEWS_SEND_START(null);
                        }
                    }
                }
            }


        } else if (action.equals("action_download_video_start")) {


            if (mlist != null) {
                Iterator<InnerReceiverChangedListener> listsIterator = mlist.iterator();
                while (listsIterator.hasNext()) {
                    InnerReceiverChangedListener listener = listsIterator.next();
                    if (listener != null) {
                        if (null != intent) {
                            String content = intent.getStringExtra("imid");
                            listener.GET_DOWNLOAD_VIDEO_START(content);
                        } else {
                            listener.GET_DOWNLOAD_VIDEO_START("");
                        }
                    }
                }
            }


        } else if (action.equals("action_download_video_end")) {


            if (mlist != null) {
                Iterator<InnerReceiverChangedListener> listsIterator = mlist.iterator();
                while (listsIterator.hasNext()) {
                    InnerReceiverChangedListener listener = listsIterator.next();
                    if (listener != null) {
                        if (null != intent) {
                            String content = intent.getStringExtra("imid");
                            listener.GET_DOWNLOAD_VIDEO_END(content);
                        } else {
                            listener.GET_DOWNLOAD_VIDEO_END("");
                        }
                    }
                }
            }


        } else if (action.equals("action_news_changed_delete")) {


            if (mlist != null) {
                Iterator<InnerReceiverChangedListener> listsIterator = mlist.iterator();
                while (listsIterator.hasNext()) {
                    InnerReceiverChangedListener listener = listsIterator.next();
                    if (listener != null) {
                        if (null != intent) {
                            String content = intent.getStringExtra("imid");
                            listener.GET_UPDATE_NEWS_CHANGED_DELETE(content);
                        } else {
                            listener.GET_UPDATE_NEWS_CHANGED_DELETE("");
                        }
                    }
                }
            }


        } else if (action.equals("action_contact_changed")) {


            if (mlist != null) {
                Iterator<InnerReceiverChangedListener> listsIterator = mlist.iterator();
                while (listsIterator.hasNext()) {
                    InnerReceiverChangedListener listener = listsIterator.next();
                    if (listener != null) {
                        if (null != intent) {
                            String content = intent.getStringExtra("imid");
                            listener.ACTION_CONTACT_CHANAGED(content);
                        } else {
                            listener.ACTION_CONTACT_CHANAGED("");
                        }

                    }
                }
            }


        } else if (action.equals("com.fenrevex.boom.wopview.usersystem.register.choose.photo")) {


            if (mlist != null) {
                Iterator<InnerReceiverChangedListener> listsIterator = mlist.iterator();
                while (listsIterator.hasNext()) {
                    InnerReceiverChangedListener listener = listsIterator.next();
                    if (listener != null) {

                        listener.GET_CHOOSE_PHOTO_FILTER_DEMP();
                    }
                }
            }

        } else if (action.equals("action_contact_apply")) {


            if (null != intent) {
                // The apply broadcast is acted on only when its "time" extra is present and
                // non-empty. For example, time="" with imid set is dropped entirely: no tone plays
                // and no listener runs.
                String title = intent.getStringExtra("time");
                if (null != title && !title.equals("")) {
                    String imid = intent.getStringExtra("imid");

                    // The tone plays once per accepted broadcast, before any listener runs and
                    // however many are registered. It uses the SDK's stored application context
                    // rather than the context argument, and it is skipped while
                    // WopConstant.isPlaySool is true.
                    if (!WopConstant.isPlaySool) {
                        MySoundPool.playTone(FriendsSdkHelper.applicationContext);
                    }

                    if (mlist != null) {
                        Iterator<InnerReceiverChangedListener> listsIterator = mlist.iterator();
                        while (listsIterator.hasNext()) {
                            InnerReceiverChangedListener listener = listsIterator.next();
                            if (listener != null) {
                                listener.GET_UPDATE_FRIENDS_NEWS(imid);
                            }
                        }
                    }
                }
            }


        } else if (action.equals("group_info_change_member_view_rush")) {
            if (null != intent) {
                // This branch passes the "groupid" extra, not "imid", to CHANGE_MEMBER_VIEW; it is
                // null if the sender omitted it.
                String groupid = intent.getStringExtra("groupid");
                if (mlist != null) {
                    Iterator<InnerReceiverChangedListener> listsIterator = mlist.iterator();
                    while (listsIterator.hasNext()) {
                        InnerReceiverChangedListener listener = listsIterator.next();
                        if (listener != null) {
                            listener.CHANGE_MEMBER_VIEW(groupid);
                        }
                    }
                }
            }
        }
    }


    /**
     * Appends without checking for null or duplicates, and has no locking.
     */
    public void addChangeListener(InnerReceiverChangedListener listener) {
        mlist.add(listener);
    }

}
