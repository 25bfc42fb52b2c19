package com.telmetia.easechat.chatim.receive;

import android.content.ContentValues;

import com.telmetia.app.BooApplication;
import com.telmetia.easechat.conversation.ConversationMimeType;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.event.IMChatListEvent;
import com.telmetia.easechat.net.PublicGroupNoticeService;
import com.telmetia.easechat.net.response.PublicGroupNoticeResponse;
import com.telmetia.easechat.objectbox.PublicGroupNotice;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PublicGroupMsgProcessor {

    private static CompositeDisposable disposable = new CompositeDisposable();

    public static void processor() {
        disposable.clear();
        disposable.add(PublicGroupNoticeService.getInstance().getPublicGroupNoticeApi().getNoticeMsg().
                doOnNext(new Consumer<PublicGroupNoticeResponse>() {
                    @Override
                    public void accept(PublicGroupNoticeResponse publicGroupNoticeResponse) throws Exception {
                        List<PublicGroupNoticeResponse.DataBean.NoticesBean> noticesBeanList = publicGroupNoticeResponse.data.notices;
                        for (PublicGroupNoticeResponse.DataBean.NoticesBean bean : noticesBeanList) {
                            //删除该通知id下confrim_boo_id为空的记录
                            ChatDBManager.getInstance(BooApplication.applicationContext).deletePublicGroupNoticeNullConfrim(bean.id);
                            //数据入库
                            PublicGroupNotice publicGroupNotice = new PublicGroupNotice();
                            publicGroupNotice.setConfrim_boo_id(bean.confrim_boo_id);
                            publicGroupNotice.setConfrim_username(bean.confrim_username);
                            publicGroupNotice.setCreated_at(Long.parseLong(bean.created_at));
                            publicGroupNotice.setExtra(bean.extra);
                            publicGroupNotice.setFrom_boo_id(bean.from_boo_id);
                            publicGroupNotice.setGroup_id(bean.group_id);
                            publicGroupNotice.setGroup_name(bean.group_name);
                            publicGroupNotice.setNote(bean.note);
                            publicGroupNotice.setS_id(bean.id);
                            publicGroupNotice.setStatus(bean.status);
                            publicGroupNotice.setTo_boo_id(bean.to_boo_id);
                            publicGroupNotice.setType(bean.type);
                            publicGroupNotice.setUpdated_at(Long.parseLong(bean.updated_at));
                            publicGroupNotice.setRead(false);
                            ChatDBManager.getInstance(BooApplication.applicationContext).insertPublicGroupNotice(publicGroupNotice);
                            //更新conversation
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("conver_type", ConversationMimeType.PUBLIC_GROUP_CHAT.getValue());
                            String room_id = "public_group_";
                            contentValues.put("room_id", room_id);
                            contentValues.put("boo_id", bean.group_id);
                            contentValues.put("conver_mini_sub_type", 0);
                            contentValues.put("stick_time", 0L);
                            contentValues.put("is_stick_top", 0);
                            contentValues.put("is_delete", 0);
                            ChatDBManager.getInstance(BooApplication.applicationContext).updateConversationByRoomId(room_id, contentValues, true);


                        }

                    }
                }).
                subscribeOn(Schedulers.io()).subscribe(new Consumer<PublicGroupNoticeResponse>() {
            @Override
            public void accept(PublicGroupNoticeResponse publicGroupNoticeResponse) throws Exception {
                PublicGroupNotice publicGroupNotice = ChatDBManager.getInstance(BooApplication.applicationContext).queryLastPublicGroupNotice();
                if (publicGroupNotice != null) {
                    //清除状态
                    PublicGroupNoticeService.getInstance().clearNoticeState(String.valueOf(publicGroupNotice.getCreated_at()));
                }
                //更新ui
                EventBus.getDefault().post(new IMChatListEvent());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        }));
    }
}
