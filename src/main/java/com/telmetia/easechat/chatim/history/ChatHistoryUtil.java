/*
 * Pulls the messages missed while away from the IM history service and stores each page through
 * HistoryUtil.margedate, which is also the step used for one page of a room's older history.
 * getHistoryStateList fetches once and then starts a one-minute timer that repeats the fetch while
 * the user is signed in. The static disposables and isLoadHistoryOver are shared by every
 * instance, and the checks on them keep calls from stacking a second timer or a second fetch.
 * Progress is posted as a sticky IMHistoryEvent, so screens opened later still see the last
 * status. getAuth and getAuthImError handle refused publishes by asking for channel grants again
 * or by marking the message failed.
 */
package com.telmetia.easechat.chatim.history;

import android.content.ContentValues;
import android.text.TextUtils;

import com.telmetia.app.BooApplication;
import com.telmetia.common.PreferenceManager;
import com.telmetia.easechat.chatim.ChatMsgSendStatus;
import com.telmetia.easechat.chatim.history.api.HistoryChatService;
import com.telmetia.easechat.chatim.send.ChatIMSysSend;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.event.IMChatListEvent;
import com.telmetia.easechat.event.IMHistoryEvent;
import com.telmetia.easechat.event.IMRoomHistoryEvent;
import com.telmetia.easechat.room.event.SendMsgEvent;
import com.telmetia.pubnubsdk.IMGenericFramework;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;

/**
 * Fetches the messages the IM server kept while this user was away, and the older history of a
 * room, and hands each one to the same processing as a live message (HistoryUtil). Also asks the
 * server to grant the IM channels again (getAuth) and to tell why a message was refused.
 */
public class ChatHistoryUtil {
    private static final String TAG = ChatHistoryUtil.class.getSimpleName();
    /**
     * Kind of history state kept for this user.
     */
    private static final String STATE_TYPE = "offline";
    /**
     * Messages per history page.
     */
    private static final int PAGE_SIZE = 50;
    /**
     * Room history pages are one screen of messages.
     */
    private static final int ROOM_PAGE_SIZE = 20;

    /**
     * True once the first offline fetch since start has ended (nearby chats wait for it before
     * removing idle rooms).
     */
    public static boolean isLoadHistoryOver = false;
    /**
     * The repeating check for kept messages; disposed on sign-out.
     */
    public static Disposable disposableTimer;
    /**
     * The running offline fetch; disposed on sign-out.
     */
    public static Disposable disposableHistory;

    /**
     * Asks the IM server to grant this user's channels again (after a 401 or a refused publish).
     */
    public void getAuth() {
        // The call is fire-and-forget: the reply is only logged, and a failure is logged and
        // otherwise ignored, so nothing waits on the new grants.
        HistoryChatService.getInstance().getHistoryChatApi().auth()
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Logger.d(TAG + " auth " + s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.d(TAG + " auth error " + throwable.getMessage());
                    }
                });
    }

    /**
     * Publishes this user's presence state on the IM channels.
     */
    public void setPresenceState() {
        // Any exception from the IM framework is printed and swallowed, so a presence failure
        // never reaches the caller.
        try {
            IMGenericFramework.getInstance().setPresenceState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the kept messages now and then checks again every minute while the app runs.
     */
    public void getHistoryStateList() {
        fetchOfflineHistory();
        // A timer is created only when none is live, so calling this again fetches once more but
        // does not add a second timer.
        if (disposableTimer == null || disposableTimer.isDisposed()) {
            // The first tick comes 60 seconds after subscribing rather than at once, because the
            // immediate fetch was already made above.
            disposableTimer = Observable.interval(60, 60, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            // Ticks keep coming after sign-out until disposableTimer is disposed,
                            // and this check skips the fetch in the meantime.
                            if (PreferenceManager.getInstance().getLoginState()) {
                                fetchOfflineHistory();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                        }
                    });
        }
    }

    /**
     * Reads the history state; when messages were kept, stores them page by page (newest page
     * first) and then deletes the state. Posts IMHistoryEvent START, then SUCCESS or ERROR.
     */
    private synchronized void fetchOfflineHistory() {
        // While a fetch is still in flight, later calls return at once. Both handlers clear
        // disposableHistory, so a later tick can start a new fetch.
        if (disposableHistory != null && !disposableHistory.isDisposed()) {
            return;
        }
        final String booid = PreferenceManager.getInstance().getRegisterBooId();
        // Without a registered id there is no user to ask about, and no START event is posted.
        if (TextUtils.isEmpty(booid)) {
            return;
        }
        // The event is posted sticky before the request, so a screen that subscribes later still
        // sees that loading is under way until SUCCESS or ERROR replaces it.
        EventBus.getDefault().postSticky(new IMHistoryEvent(IMHistoryEvent.StatusType.START));
        disposableHistory = HistoryChatService.getInstance().getHistoryChatApi().getUserHistoryState(booid, STATE_TYPE)
                .subscribeOn(Schedulers.io())
                .map(new io.reactivex.functions.Function<HistoryState, Boolean>() {
                    @Override
                    public Boolean apply(HistoryState historyState) throws Exception {
                        HistoryState.DataBean data = historyState.getData();
                        // A missing state, or a false one, means nothing was kept. The chain still
                        // ends in the success handler, which does not look at the returned flag.
                        if (data == null || !data.isState()) {
                            return false;
                        }
                        // The window runs from the state's time_line, or "0" when it is empty, up
                        // to now. Each page asks for messages older than timeLine.
                        String fromTime = TextUtils.isEmpty(data.getTime_line()) ? "0" : data.getTime_line();
                        String timeLine = String.valueOf(System.currentTimeMillis());
                        while (true) {
                            // The call runs synchronously with execute() because the whole map
                            // step already runs on the io scheduler. Any exception here sends the
                            // chain to the error handler, which skips the delete below, so the
                            // state stays for the next tick.
                            HistoryMsg page = HistoryChatService.getInstance().getHistoryChatApi()
                                    .getUserHistoryListsCall("", fromTime, timeLine, PAGE_SIZE).execute().body();
                            if (page == null || page.getData() == null || page.getData().isEmpty()) {
                                break;
                            }
                            new HistoryUtil().margedate(page);
                            List<MsgData> list = page.getData();
                            // Pages arrive newest first, so the last entry is the oldest and
                            // becomes the next upper bound. For example, with PAGE_SIZE 50, a full
                            // page whose last created_at is "9000" leads to a second request with
                            // time_line "9000". If that request returns 12 messages, they are
                            // stored and the loop stops.
                            String oldest = list.get(list.size() - 1).getCreated_at();
                            // If the oldest time has not moved, the same page would be asked for
                            // again forever, so equality ends the loop. An empty created_at ends
                            // it too.
                            if (list.size() < PAGE_SIZE || TextUtils.isEmpty(oldest) || oldest.equals(timeLine)) {
                                break;
                            }
                            timeLine = oldest;
                        }
                        // The state is deleted only after every page has been stored, so a failure
                        // part way through leaves it in place for the next attempt.
                        HistoryChatService.getInstance().getHistoryChatApi().deleteUserHistoryState(booid, STATE_TYPE).blockingFirst();
                        return true;
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean fetched) throws Exception {
                        // This is set on both success and error, so a screen waiting for it is not
                        // left blocked by a failed fetch.
                        isLoadHistoryOver = true;
                        // Only a finished fetch updates the stored history time; the error handler
                        // leaves it unchanged.
                        PreferenceManager.getInstance().setUpdateHistoryTime(System.currentTimeMillis());
                        EventBus.getDefault().postSticky(new IMHistoryEvent(IMHistoryEvent.StatusType.SUCCESS));
                        // This event is not sticky, so only chat lists registered at this moment
                        // refresh.
                        EventBus.getDefault().post(new IMChatListEvent());
                        disposableHistory = null;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.d(TAG + " history error " + throwable.getMessage());
                        isLoadHistoryOver = true;
                        EventBus.getDefault().postSticky(new IMHistoryEvent(IMHistoryEvent.StatusType.ERROR));
                        disposableHistory = null;
                    }
                });
    }

    /**
     * Fetches one page of a room's history older than time_line (and newer than from_time when
     * it is not 0), stores it, and posts IMRoomHistoryEvent with the outcome.
     */
    public void getHistoryLists(final String roomId, final String timeLine, final long fromTime, final String booId) {
        // fromTime is sent as its decimal string, so 0 becomes "0".
        HistoryChatService.getInstance().getHistoryChatApi()
                .getUserHistoryLists(roomId, String.valueOf(fromTime), timeLine, ROOM_PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<HistoryMsg>() {
                    @Override
                    public void accept(HistoryMsg historyMsg) throws Exception {
                        // The page is stored on the io thread before the event is posted, so a
                        // screen that reloads on IMRoomHistoryEvent reads the new rows.
                        new HistoryUtil().margedate(historyMsg);
                    }
                })
                .subscribe(new Consumer<HistoryMsg>() {
                    @Override
                    public void accept(HistoryMsg historyMsg) throws Exception {
                        // The 200 is a fixed value here and is not read from the HTTP response.
                        EventBus.getDefault().post(new IMRoomHistoryEvent(200, true));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Only HTTP errors carry a status code; a timeout or a lost connection is
                        // reported as 0.
                        int code = throwable instanceof HttpException ? ((HttpException) throwable).code() : 0;
                        EventBus.getDefault().post(new IMRoomHistoryEvent(code, false));
                    }
                });
    }

    /**
     * Asks the IM server why a message to toid was refused. When the server says the message is not
     * allowed (no longer friends, blocked), the message fails as "not a friend" and a private chat
     * gets the verification notice; otherwise the channels are granted again and the message fails
     * so that it can be resent.
     */
    public void getAuthImError(final String booid, final String toid, final String type, final String msgId) {
        HistoryChatService.getInstance().getHistoryChatApi().getImErrorWhy(booid, toid, type)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // allow starts true, so an unreadable reply, or one without an allow
                        // field, takes the re-grant path rather than the not-a-friend path.
                        boolean allow = true;
                        try {
                            JsonElement root = new JsonParser().parse(s);
                            // Both {"data":{"allow":...}} and a flat {"allow":...} are accepted,
                            // and a root that is not an object leaves data null. For example,
                            // {"data":{"allow":false}} sets allow to false.
                            JsonObject data = root.isJsonObject() && root.getAsJsonObject().has("data")
                                    && root.getAsJsonObject().get("data").isJsonObject()
                                    ? root.getAsJsonObject().getAsJsonObject("data") : (root.isJsonObject() ? root.getAsJsonObject() : null);
                            if (data != null && data.has("allow") && !data.get("allow").isJsonNull()) {
                                allow = data.get("allow").getAsBoolean();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ContentValues values = new ContentValues();
                        // is_sending is cleared on every path, so the message stops showing as in
                        // progress whatever the outcome.
                        values.put("is_sending", 0);
                        if (allow) {
                            getAuth();
                            values.put("send_status", ChatMsgSendStatus.SEND_MSG_FAIL.getValue());
                            ChatDBManager.getInstance(BooApplication.applicationContext).updateChatMsg(msgId, values);
                        } else {
                            values.put("send_status", ChatMsgSendStatus.MSG_FAIL_NOT_FRIEND.getValue());
                            ChatDBManager.getInstance(BooApplication.applicationContext).updateChatMsg(msgId, values);
                            // The system notice is added only for private chats; a refused message
                            // of any other type is only marked.
                            if ("private_chat".equals(type)) {
                                ChatIMSysSend.newInstance().insertSystemMsg(4, toid, type);
                            }
                        }
                        EventBus.getDefault().post(new SendMsgEvent(SendMsgEvent.SendStatus.FAIL, msgId));
                        EventBus.getDefault().post(new IMChatListEvent());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // When the reason cannot be fetched, the message is marked as an ordinary
                        // failure and no new grant is requested.
                        ContentValues values = new ContentValues();
                        values.put("is_sending", 0);
                        values.put("send_status", ChatMsgSendStatus.SEND_MSG_FAIL.getValue());
                        ChatDBManager.getInstance(BooApplication.applicationContext).updateChatMsg(msgId, values);
                        EventBus.getDefault().post(new SendMsgEvent(SendMsgEvent.SendStatus.FAIL, msgId));
                        EventBus.getDefault().post(new IMChatListEvent());
                    }
                });
    }
}
