/*
 * Retrofit declaration of the anonymous service's HTTP calls; AnonymousService builds the
 * implementation against its base URL. Each method returns an RxJava Observable that makes the
 * request when subscribed and emits the parsed response body. POST methods send their request
 * object as the serialized body through @Body. GET methods add @Query values, such as booid, to
 * the query string.
 */
package com.telmetia.discover.anonymous.service;

import com.telmetia.discover.anonymous.base.AnonySuccess;
import com.telmetia.discover.anonymous.chat.room.enity.ReportUserInfo;
import com.telmetia.discover.anonymous.confession.AnonyBean;
import com.telmetia.discover.anonymous.confession.AnonyMsgBean;
import com.telmetia.discover.anonymous.main.chat.entity.ReportRequest;
import com.telmetia.discover.anonymous.main.chat.entity.ReportResult;
import com.telmetia.discover.anonymous.main.poll.entity.PGCRequest;
import com.telmetia.discover.anonymous.main.poll.entity.PollModel;
import com.telmetia.discover.anonymous.main.poll.entity.PollSkipRequest;
import com.telmetia.discover.anonymous.main.poll.entity.PollUGCInfo;
import com.telmetia.discover.anonymous.main.poll.entity.PollUgcNum;
import com.telmetia.discover.anonymous.main.poll.entity.UGCRequest;
import com.telmetia.discover.anonymous.main.widget.AnonymousUserBean;
import com.telmetia.discover.anonymous.main.widget.HeartCount;
import com.telmetia.discover.anonymous.poll.PollBean.PollQuestionBean;
import com.telmetia.discover.anonymous.poll.PollInfo;
import com.telmetia.discover.anonymous.profile.entity.UserInfoRequest;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AnonymousApi {

    @POST("api/anony/register")
    Observable<AnonySuccess> registerAnonyUser(@Body UserInfoRequest userInfoRequest);

    @POST("api/anony/reportUser")
    Observable<ReportResult> reportAnonyUser(@Body ReportRequest reportRequest);

    @GET("api/anony/info")
    Observable<AnonymousUserBean> getAnonyUserInfo(@Query("booid") String booId);

    @GET("api/anony/filterWords")
    Observable<PollInfo> filterWords(@Query("words") String words);

    @GET("api/anony/deleteOneUse")
    Observable<AnonySuccess> deleteAnonymous(@Query("booid") String booId);

    @GET("api/anony/setHeartRead")
    Observable<AnonymousUserBean> getAnonyHeartRead(@Query("booid") String booId);

    @GET("api/anony/getUGCNum")
    Observable<PollUgcNum> getAnonyQueryNum();

    /**
     * getAllPoll and getAnonyPoll call the same getpoll path but parse the response into different
     * types, so pick whichever model the caller needs.
     */
    @GET("api/anony/getpoll")
    Observable<PollModel> getAllPoll();

    @GET("api/anony/getUnlookHeartMsg")
    Observable<HeartCount> getUnHearMsg();

    @GET("api/anony/getpoll")
    Observable<PollUGCInfo> getAnonyPoll();

    @POST("api/anony/answerugcpoll")
    Observable<AnonySuccess> answerUgcPoll(@Body UGCRequest request);

    @POST("api/anony/answerpgcpoll")
    Observable<AnonySuccess> answerPgcPoll(@Body PGCRequest request);

    /**
     * Takes the poll package's ReportRequest, which is a different class from the chat
     * ReportRequest that reportAnonyUser takes.
     */
    @POST("api/anony/reportQuestion")
    Observable<AnonySuccess> reportPoll(@Body com.telmetia.discover.anonymous.main.poll.entity.ReportRequest request);

    @POST("api/anony/skippoll")
    Observable<AnonySuccess> skipPoll(@Body PollSkipRequest request);

    /**
     * A leading slash makes Retrofit resolve the path from the host root. The base URL has no path
     * of its own, so this resolves to the same address a relative path would.
     */
    @GET("/api/anony/getquestion")
    Observable<PollQuestionBean> getAnonyQuestion();

    @GET("/api/anony/filterWords")
    Observable<PollInfo> getAnonySensitive();

    /**
     * A POST with only a query parameter: userid goes in the URL and no body is sent.
     */
    @POST("api/anony/isReported")
    Observable<ReportUserInfo> queryFlag(@Query("userid") String userid);

    @POST("api/anony/sendAnonyMsg")
    Observable<AnonyMsgBean> sendLovePoll(@Body AnonyBean bean);

}
