/*
 * Singleton client for group notice calls on the messaging host. clearNoticeState sends its
 * request on an IO thread and drops both the result and any error. approve and reportMsg build
 * their bodies and return the Observable, and the caller subscribes to send. reportMsg also looks
 * up the group's admin through BoomDBManager first, and that lookup runs on the thread that calls
 * reportMsg.
 */
package com.telmetia.easechat.net;

import com.telmetia.app.BooApplication;
import com.telmetia.common.net.BooRepository;
import com.telmetia.easechat.group.net.response.BaseResponse;
import com.telmetia.easechat.net.request.ReportMsgRequest;
import com.telmetia.easechat.net.response.GroupApproveResponse;
import com.telmetia.easechat.net.response.ReportResponse;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.server.network.model.GroupMember;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class PublicGroupNoticeService extends BooRepository {

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final PublicGroupNoticeService INSTANCE = new PublicGroupNoticeService();

    private PublicGroupNoticeService() {
    }

    public static PublicGroupNoticeService getInstance() {
        return INSTANCE;
    }

    @Override
    protected String getBaseUrl() {
        return "https://msg.messaging.example/";
    }

    /**
     * Builds a fresh API proxy on every call, so each helper below makes its own.
     */
    public PublicGroupNoticeApi getPublicGroupNoticeApi() {
        return baseRetrofit().create(PublicGroupNoticeApi.class);
    }

    /**
     * Fire and forget: the Disposable is not kept, so the caller cannot cancel the request or
     * learn its result.
     */
    public void clearNoticeState(String created_at) {
        // Subscribing on Schedulers.io keeps the request off the caller's thread. The second
        // consumer, though empty, stops errors from reaching RxJava's global error handler.
        getPublicGroupNoticeApi().clearState(created_at).subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }


    /**
     * Sends boo_id as the only body entry. No scheduler is applied here, so the subscriber chooses
     * the threads.
     */
    public Observable<GroupApproveResponse> approve(String groupId, String boo_id) {
        Map<String, String> map = new HashMap<>();
        map.put("boo_id", boo_id);
        return getPublicGroupNoticeApi().approve(groupId, map);
    }


    /**
     * Copies every argument into one ReportMsgRequest, adds the group admin's username, and
     * returns the Observable unsubscribed.
     */
    public Observable<ReportResponse> reportMsg(String group_id, String group_name, String report_boo_id, String reported_boo_id,
                                                String reported_boo_name, String report_type,
                                                String msg_id, String msg_body, String msg_type, long msg_created_at) {
        ReportMsgRequest reportMsgRequest = new ReportMsgRequest();
        reportMsgRequest.group_id = group_id;
        reportMsgRequest.group_name = group_name;
        reportMsgRequest.report_boo_id = report_boo_id;
        reportMsgRequest.reported_boo_id = reported_boo_id;
        reportMsgRequest.reported_boo_name = reported_boo_name;
        reportMsgRequest.report_type = report_type;
        reportMsgRequest.msg_id = msg_id;
        reportMsgRequest.msg_body = msg_body;
        reportMsgRequest.msg_type = msg_type;
        reportMsgRequest.msg_created_at = msg_created_at;

        // Runs synchronously when reportMsg is called, not when the request is later sent.
        GroupMember groupMember = BoomDBManager.getInstance(BooApplication.applicationContext).getGroupAdmin(group_id);
        if (groupMember != null) {
            reportMsgRequest.admin = groupMember.getUsername();
        } else {
            // With no admin found, the field is sent as an empty string rather than null.
            reportMsgRequest.admin = "";
        }

        // Nothing goes over the network until the caller subscribes to this Observable.
        return getPublicGroupNoticeApi().reportMsg(reportMsgRequest);

    }


}
