/*
 * Declares the Retrofit endpoints for Days notices, diaries, comments, likes and reports. Each
 * POST method sends its request object as the body to a path resolved against the base URL of the
 * Retrofit instance that creates the interface, as DaysService.getDaysApi does with its v1 URL.
 * Each method emits the matching response type through an RxJava Observable. Body encoding and
 * decoding come from that Retrofit instance's converters, not from this interface.
 */
package com.telmetia.discover.days;

import com.telmetia.discover.days.protocol.DayClearNewNoticesCountReq;
import com.telmetia.discover.days.protocol.DayClearNewNoticesCountRes;
import com.telmetia.discover.days.protocol.DayClearNewPushUserReq;
import com.telmetia.discover.days.protocol.DayClearNewPushUserRes;
import com.telmetia.discover.days.protocol.DayClearNoticeReq;
import com.telmetia.discover.days.protocol.DayClearNoticeRes;
import com.telmetia.discover.days.protocol.DayDelNoticeReq;
import com.telmetia.discover.days.protocol.DayDelNoticeRes;
import com.telmetia.discover.days.protocol.DayDeleteDiaryReq;
import com.telmetia.discover.days.protocol.DayDeleteDiaryRes;
import com.telmetia.discover.days.protocol.DayDiaryCommentDelReq;
import com.telmetia.discover.days.protocol.DayDiaryCommentDelRes;
import com.telmetia.discover.days.protocol.DayDiaryCommentReq;
import com.telmetia.discover.days.protocol.DayDiaryCommentRes;
import com.telmetia.discover.days.protocol.DayDiaryLikeReq;
import com.telmetia.discover.days.protocol.DayDiaryLikeRes;
import com.telmetia.discover.days.protocol.DayDiaryUnlikeReq;
import com.telmetia.discover.days.protocol.DayDiaryUnlikeRes;
import com.telmetia.discover.days.protocol.DayGetCommentsReq;
import com.telmetia.discover.days.protocol.DayGetCommentsRes;
import com.telmetia.discover.days.protocol.DayGetLikesReq;
import com.telmetia.discover.days.protocol.DayGetLikesRes;
import com.telmetia.discover.days.protocol.DayGetNewNoticesCountReq;
import com.telmetia.discover.days.protocol.DayGetNewNoticesCountRes;
import com.telmetia.discover.days.protocol.DayGetNewPushUserReq;
import com.telmetia.discover.days.protocol.DayGetNewPushUserRes;
import com.telmetia.discover.days.protocol.DayGetNoticesReq;
import com.telmetia.discover.days.protocol.DayGetNoticesRes;
import com.telmetia.discover.days.protocol.DayReportDiaryReq;
import com.telmetia.discover.days.protocol.DayReportDiaryRes;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DaysApi {

    @POST("clearnewnoticecount")
    Observable<DayClearNewNoticesCountRes> clearNewNotices(@Body DayClearNewNoticesCountReq body);

    /**
     * clearNewPushers and getNewPushers (getnewpushuser) form a read and reset pair with separate
     * request types; nothing here orders the two calls, so callers decide when each runs.
     */
    @POST("clearnewpushuser")
    Observable<DayClearNewPushUserRes> clearNewPushers(@Body DayClearNewPushUserReq body);

    @POST("clearnotice")
    Observable<DayClearNoticeRes> clearNotices(@Body DayClearNoticeReq body);

    @POST("diarycomment")
    Observable<DayDiaryCommentRes> commentPost(@Body DayDiaryCommentReq body);

   /**
    * Posts a DayDeleteDiaryReq to deletediary, so deleteBoos is the diary delete call.
    */
   @POST("deletediary")
     Observable<DayDeleteDiaryRes> deleteBoos(@Body DayDeleteDiaryReq body);

    @POST("diarycommentdel")
    Observable<DayDiaryCommentDelRes> deleteComment(@Body DayDiaryCommentDelReq body);

    @POST("delnotice")
    Observable<DayDelNoticeRes> deleteNotice(@Body DayDelNoticeReq body);

    @GET
    @Streaming
    Observable<ResponseBody> downloadFile(@Url String url);

    @POST("getcomments")
    Observable<DayGetCommentsRes> getComments(@Body DayGetCommentsReq body);

    @POST("getlikes")
    Observable<DayGetLikesRes> getLikes(@Body DayGetLikesReq body);

    @POST("getnewnoticecount")
    Observable<DayGetNewNoticesCountRes> getNewNotices(@Body DayGetNewNoticesCountReq body);

    @POST("getnewpushuser")
    Observable<DayGetNewPushUserRes> getNewPushers(@Body DayGetNewPushUserReq body);

    @POST("getnotices")
    Observable<DayGetNoticesRes> getNotices(@Body DayGetNoticesReq body);

    /**
     * likePost and unlikePost post to separate endpoints, diarylike and diaryunlike, rather than
     * one toggle call.
     */
    @POST("diarylike")
    Observable<DayDiaryLikeRes> likePost(@Body DayDiaryLikeReq body);

    @POST("diaryreport")
    Observable<DayReportDiaryRes> reportPost(@Body DayReportDiaryReq body);

    @POST("diaryunlike")
    Observable<DayDiaryUnlikeRes> unlikePost(@Body DayDiaryUnlikeReq body);
}
