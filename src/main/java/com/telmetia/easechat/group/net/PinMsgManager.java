/*
 * Builds the pin, unpin, like and unlike requests for a group's pinned message, and refreshes the
 * locally stored pin from the server. The request methods return RxJava Observables that the
 * caller must subscribe to. getPinContent subscribes itself: it fetches on the io scheduler,
 * merges the reply into the room's local pin record on the main thread, then posts a
 * GetPinMsgEvent with the message id. One shared instance comes from getInstance.
 */
package com.telmetia.easechat.group.net;

import android.text.TextUtils;

import com.telmetia.app.BooApplication;
import com.telmetia.common.PreferenceManager;
import com.telmetia.easechat.chatim.ChatMsgMimeType;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.db.ChatMsg;
import com.telmetia.easechat.group.net.request.PinMsgRequest;
import com.telmetia.easechat.group.net.request.UnPinMsgRequest;
import com.telmetia.easechat.group.net.response.BaseResponse;
import com.telmetia.easechat.group.net.response.PinGetResponse;
import com.telmetia.easechat.objectbox.ChatPinMsg;
import com.telmetia.easechat.room.event.GetPinMsgEvent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PinMsgManager {


    private String TAG = PinMsgManager.class.getSimpleName();
    private static PinMsgManager pinMsgManager;

    private PinMsgManager() {
    }

    /**
     * Creates the manager on the first call and returns that same object on every later call.
     */
    public static PinMsgManager getInstance() {
        if (pinMsgManager == null) {
            pinMsgManager = new PinMsgManager();
        }
        return pinMsgManager;
    }

    /**
     * Nothing is sent until the returned Observable is subscribed, and no schedulers are set, but
     * the database lookup below runs at once on the calling thread.
     */
    public Observable<BaseResponse> pinMsg(String groupId, String msgId) {

        PinMsgRequest pinMsgRequest = new PinMsgRequest();

        ChatMsg chatMsg = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatMsgByMsgId(msgId);

        pinMsgRequest.msg = new PinMsgRequest.MsgBean();
        pinMsgRequest.msg.id = msgId;


        // Maps the stored mime type to the request's string code: TEXT gives "3", ATCARD "19",
        // PHOTO "2" and VIDEO "1". Any other mime type leaves msg.type null.
        if (chatMsg.getMime_type() == ChatMsgMimeType.TEXT.getValue()) {
            pinMsgRequest.msg.type = String.valueOf(3);
        } else if (chatMsg.getMime_type() == ChatMsgMimeType.ATCARD.getValue()) {
            pinMsgRequest.msg.type = String.valueOf(19);
        } else if (chatMsg.getMime_type() == ChatMsgMimeType.PHOTO.getValue()) {
            pinMsgRequest.msg.type = String.valueOf(2);
        } else if (chatMsg.getMime_type() == ChatMsgMimeType.VIDEO.getValue()) {
            pinMsgRequest.msg.type = String.valueOf(1);
        }

        // PinMsgBody.createBody receives only the group and message ids.
        pinMsgRequest.msg.content = PinMsgBody.createBody(groupId, msgId);


        return GroupApiService.getInstance().getGroupApi().pinMsg(groupId, pinMsgRequest);


    }

    /**
     * The body carries only the message id in mid, and the group id goes to the API call
     * separately.
     */
    public Observable<BaseResponse> unPinMsg(String groupId, String msgId) {

        UnPinMsgRequest unPinMsgRequest = new UnPinMsgRequest();

        unPinMsgRequest.mid = msgId;

        return GroupApiService.getInstance().getGroupApi().unPinMsg(groupId, unPinMsgRequest);


    }


    /**
     * A null or empty groupId does nothing. On a reply, changeMsg matters only when a record
     * already exists, forcing it to pinned and unread. Failures, including exceptions thrown in
     * the success consumer, reach an empty error handler, so nothing is stored or posted.
     */
    public void getPinContent(String groupId, String roomId, boolean changeMsg) {

        if (!TextUtils.isEmpty(groupId)) {

            Observable<PinGetResponse> observable = GroupApiService.getInstance().getGroupApi().getPinContent(groupId);

            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<PinGetResponse>() {
                @Override
                public void accept(PinGetResponse groupResponse) throws Exception {

                    // A reply with no data or no data.msg leaves local state unchanged and posts
                    // no event.
                    if (groupResponse.data != null) {

                        Logger.d(TAG + " processorGroupMsg MessageType.BooMessageTypeGroupPin  PinGetResponse");

                        if (groupResponse.data.msg != null) {

                            String msgId = groupResponse.data.msg.id;
                            String type = groupResponse.data.msg.type;
                            String content = groupResponse.data.msg.content;
                            List<PinGetResponse.DataBean.LikesBean> likesBeanList = groupResponse.data.likes;

                            // A new record starts unread and tagged with room, group and message
                            // ids. An existing record keeps those fields.
                            ChatPinMsg chatPinMsg = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatPinMsg(roomId, msgId);
                            boolean isContains = false;
                            if (chatPinMsg != null) {
                                isContains = true;
                            } else {
                                chatPinMsg = new ChatPinMsg();
                                chatPinMsg.setMsgId(msgId);
                                chatPinMsg.setRoomId(roomId);
                                chatPinMsg.setGroupId(groupId);
                                chatPinMsg.setUnRead(true);
                            }


                            chatPinMsg.setContent(content);
                            // A non-numeric type throws NumberFormatException, which goes to the
                            // error handler before anything is saved.
                            chatPinMsg.setMsgType(Integer.parseInt(type));


                            // This reads the previous unpin flag before status is applied, so a
                            // record that had been unpinned becomes unread again.
                            if (chatPinMsg.isUnPin())
                                chatPinMsg.setUnRead(true);

                            // Status 0 sets unpin to true. Any other status, such as 1, sets it to
                            // false.
                            boolean status = groupResponse.data.msg.status == 0 ? true : false;
                            chatPinMsg.setUnPin(status);

                            Gson gson = new Gson();
                            // A null likes list is written as the text "null", which the parse
                            // below reads back as null.
                            chatPinMsg.setLikes(gson.toJson(likesBeanList));

                            // Reset first, so selfLike ends true only if the registered user's id
                            // appears in the stored likes.
                            chatPinMsg.setSelfLike(false);

                            List<PinGetResponse.DataBean.LikesBean> deviceList = gson.fromJson(
                                    chatPinMsg.getLikes(), new TypeToken<List<PinGetResponse.DataBean.LikesBean>>() {
                                    }.getType());
                            if (deviceList != null && deviceList.size() > 0) {
                                for (PinGetResponse.DataBean.LikesBean likesBean : deviceList) {
                                    if (likesBean.booid.equals(PreferenceManager.getInstance().getRegisterBooId())) {

                                        chatPinMsg.setSelfLike(true);
                                        break;
                                    }
                                }
                            }


                            // An existing record is saved by deleting the room's pin record and
                            // then updating with this object. A new record is inserted.
                            if (isContains) {

                                // Overrides the server status just applied, so the record shows
                                // pinned and unread.
                                if (changeMsg) {
                                    chatPinMsg.setUnPin(false);
                                    chatPinMsg.setUnRead(true);
                                }

                                ChatDBManager.getInstance(BooApplication.applicationContext).deleteChatPinMsg(roomId);
                                ChatDBManager.getInstance(BooApplication.applicationContext).updateChatPinMsg(chatPinMsg);
                            } else {
                                ChatDBManager.getInstance(BooApplication.applicationContext).insertChatPinMsg(chatPinMsg);
                            }

                            Logger.d(TAG + " processorGroupMsg MessageType.BooMessageTypeGroupPin  insertChatPinMsg");

                            // Posted only after the record is written.
                            EventBus.getDefault().post(new GetPinMsgEvent(msgId));

                        }


                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                }
            });
        }
    }


    /**
     * Reuses UnPinMsgRequest because a like also needs only the message id in mid.
     */
    public Observable<BaseResponse> likePinMsg(String groupId, String msgId) {

        UnPinMsgRequest likePinMsgRequest = new UnPinMsgRequest();

        likePinMsgRequest.mid = msgId;

        return GroupApiService.getInstance().getGroupApi().likePinMsg(groupId, likePinMsgRequest);


    }

    public Observable<BaseResponse> unLikePinMsg(String groupId, String msgId) {

        UnPinMsgRequest unLikePinMsgRequest = new UnPinMsgRequest();

        unLikePinMsgRequest.mid = msgId;

        return GroupApiService.getInstance().getGroupApi().unLikePinMsg(groupId, unLikePinMsgRequest);
    }
}
