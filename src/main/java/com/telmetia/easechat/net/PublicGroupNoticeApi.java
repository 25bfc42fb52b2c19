/*
 * Retrofit interface for public-group notice calls: read or clear the unread notice state, approve
 * a group request, and report a chat message. PublicGroupNoticeService wraps the last three with
 * helpers that build the arguments.
 */
package com.telmetia.easechat.net;

import com.telmetia.easechat.group.net.response.BaseResponse;
import com.telmetia.easechat.net.request.ReportMsgRequest;
import com.telmetia.easechat.net.response.GroupApproveResponse;
import com.telmetia.easechat.net.response.PublicGroupNoticeResponse;
import com.telmetia.easechat.net.response.ReportResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * clearState sends created_at as a query parameter on a DELETE. approve posts a plain string map
 * as its body, with group_id in the path. reportMsg posts the full ReportMsgRequest.
 */
public interface PublicGroupNoticeApi {

    /***
     * get unread notice state.
     */
    @GET("api/notice/state")
    Observable<PublicGroupNoticeResponse> getNoticeMsg();


    /***
     *  clear notice state.
     */
    @DELETE("api/notice/state")
    Observable<BaseResponse> clearState(@Query("created_at") String created_at);


    /**
     * 群审批
     */

    @POST("api/group/{group_id}/confrim")
    Observable<GroupApproveResponse> approve(@Path("group_id") String group_id,
                                             @Body Map<String, String> map);


    /**
     * 举报消息
     */

    @POST("api/group/chat/report")
    Observable<ReportResponse> reportMsg(@Body ReportMsgRequest reportMsgRequest);

}
