/*
 * Declares the user account HTTP endpoints as a Retrofit interface, each returning an Observable
 * that sends its request when subscribed. Methods typed String hand back the raw body for the
 * caller to parse. The others are converted into the named model types.
 */
package com.telmetia.user.service;

import com.telmetia.discover.minisite.model.SchoolPeopleModel;
import com.telmetia.easechat.group.net.response.BlockRes;
import com.telmetia.friends.data.RequestData;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UserApi
{
    @POST("v2/reg")
     Observable<String> signUp(@Body RequestData data);

    @POST("digits/sync")
    Observable<String> registerDigitsSync(@Body RequestData data);

    @POST("v2/login")
    Observable<String> signIn(@Body RequestData data);

    /**
     * usernameExits and verifyUser call the same endpoint with the same four query parameters and
     * differ only in how the response is decoded. Retrofit leaves out any query parameter passed
     * as null.
     */
    @GET("user/check")
    Observable<RequestData> usernameExits(@Query("username") String username, @Query("phone") String phone, @Query("email") String email, @Query("mcc") String mcc);

    @GET("user/check")
    Observable<String> verifyUser(@Query("username") String username, @Query("phone") String phone, @Query("email") String email, @Query("mcc") String mcc);

    @POST("verificationCode/sms/verify")
    Observable<String> verifyPhone(@Body RequestData data);

    @POST("verificationCode/email/verify")
    Observable<String> verifyEmail(@Body RequestData data);

    @POST("v2/verificationCode/sms")
    Observable<String> getPhoneCode(@Body RequestData data);

    @POST("v2/verificationCode/email")
    Observable<String> getEmailCode(@Body RequestData data);

    @POST("resetPassword")
    Observable<String> resetPassword(@Body RequestData data);

    /**
     * Paths with a leading slash resolve against the host root rather than below the base URL's
     * path, unlike the unprefixed paths above.
     */
    @GET("/v2/user/get_block_list")
    Observable<String> getBlockList();

    //用户屏蔽
    @POST("/v2/user/block")
    Observable<BlockRes> blockUser(@Body RequestData data);

    //取消用户屏蔽
    @POST("/v2/user/unblock")
    Observable<BlockRes> unBlockUser(@Body RequestData data);

    //校验用户是否被自己屏蔽
    @POST("/v2/user/check_block")
    Observable<RequestData> checkBlockState(@Body RequestData data);
    
    /**
     * The single argument is sent as the school_id query parameter.
     */
    @GET("/v2/school/get_user_info_by_school_id")
    Observable<SchoolPeopleModel> getSchoolPeople(@Query("school_id") String schoold);



    }
