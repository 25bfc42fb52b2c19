/*
 * Declares the Retrofit endpoints for Days albums, diaries, feeds, latest posts, polls and diary
 * creation. Unlike DaysApi, every response is wrapped in ResultData, whose type argument is the
 * payload: a single object, a List of DiaryReponse for getDiaries, or a plain String for
 * pollAnswer. DaysNewService creates this interface against its v3 base URL.
 */
package com.telmetia.discover.days;

import com.telmetia.discover.days.requestmodel.AlbumRequest;
import com.telmetia.discover.days.requestmodel.AlbumResponse;
import com.telmetia.discover.days.requestmodel.DiaryInfoRequest;
import com.telmetia.discover.days.requestmodel.DiaryInfoResponse;
import com.telmetia.discover.days.requestmodel.DiaryReponse;
import com.telmetia.discover.days.requestmodel.DiaryRequest;
import com.telmetia.discover.days.requestmodel.FeedRequest;
import com.telmetia.discover.days.requestmodel.FeedResponse;
import com.telmetia.discover.days.requestmodel.LatestRequest;
import com.telmetia.discover.days.requestmodel.LatestResponse;
import com.telmetia.discover.days.requestmodel.PollRequest;
import com.telmetia.discover.days.requestmodel.PostRequest;
import com.telmetia.discover.days.requestmodel.PostResponse;
import com.telmetia.discover.days.requestmodel.ResultData;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DaysNewApi {

    @POST("album")
    Observable<ResultData<AlbumResponse>> getAlbum(@Body AlbumRequest request);

    @POST("diaries")
    Observable<ResultData<List<DiaryReponse>>> getDiaries(@Body DiaryRequest request);

    @POST("diaryinfo")
    Observable<ResultData<DiaryInfoResponse>> getDiaryInfo(@Body DiaryInfoRequest request);

    @POST("getboofamilyfeeds")
    Observable<ResultData<FeedResponse>> getFeeds(@Body FeedRequest request);

    @POST("getlastboos")
    Observable<ResultData<LatestResponse>> getLatestDays(@Body LatestRequest request);

    @POST("pollanswer")
    Observable<ResultData<String>> pollAnswer(@Body PollRequest request);

    /**
     * Returns a Retrofit Call instead of an Observable, so nothing is sent until the caller runs
     * execute(), which blocks, or enqueue(); a Call can run only once.
     */
    @POST("creatediary")
    Call<ResultData<PostResponse>> postDays(@Body PostRequest request);
}
