/*
 * Declares the friends backend's HTTP endpoints as a Retrofit service interface: Retrofit builds
 * the implementation, and each method sends one request against the base URL of the Retrofit
 * instance that created it. Methods returning an RxJava Observable send their request only when
 * subscribed. Methods returning a Call send nothing until execute or enqueue is called, and each
 * Call can run only once. @Query arguments go into the query string, and @Body arguments are
 * serialized by the instance's converter. Several endpoints are declared twice, either once per
 * return type or again with extra location parameters.
 */
package com.telmetia.friends.service;

import com.telmetia.easechat.nearby.NearByResponse;
import com.telmetia.easechat.net.response.BaseResponse;
import com.telmetia.friends.bump.bean.BumpSucessBean;
import com.telmetia.friends.data.RelationshipMarkRequest;
import com.telmetia.friends.data.RequestData;
import com.telmetia.friends.newfriend.data.InvitedRequest;
import com.telmetia.friends.schooltool.bean.ContactsMsgInfo;
import com.telmetia.friends.schooltool.bean.ContactsSucessInfo;
import com.telmetia.friends.schooltool.data.RequestSchoolBean;
import com.telmetia.friends.schooltool.data.SchoolFriendInfo;
import com.telmetia.friends.schooltool.data.SchoolHideFriendsInfo;
import com.telmetia.friends.schooltool.data.SchoolHideInfo;
import com.telmetia.friends.searchschool.pickschool.PickInfo;
import com.telmetia.friends.searchschool.pickschool.SchoolContactsBean;
import com.telmetia.friends.searchschool.pickschool.bean.SuggestionFriendBean;
import com.telmetia.friends.searchschool.upload.EditBeanInfo;
import com.telmetia.friendssdk.server.network.response.ImportContactsRes;
import com.telmetia.game.model.GameRankModel;
import com.telmetia.game.model.GameSeasonExpModel;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface FriendApi {

    /**
     * The same user/booid endpoint is declared again as getUserInfoWithDays, which returns a Call
     * for callers that need a blocking execute.
     */
    @GET("user/booid")
    Observable<RequestData> getUriUserInfo(@Query("booid") String booid);

    @GET("relationship/list/freq")
    Observable<RequestData> getRelationships();

    @POST("relationship/friendRequest")
    Observable<RequestData> friendRequest(@Body RequestData requestData);

    @POST("relationship/bump")
    Observable<BumpSucessBean> addBumpBoomojiFriend(@Body RequestData requestData);

    /**
     * An array query repeats the parameter once per element, so {"a","b"} is sent as
     * booids=a&booids=b. getUserByBooid sends this same request as a Call.
     */
    @GET("user/booids")
    Observable<SchoolFriendInfo> getUserSchoolBooid(@Query("booids") String[]  booids);

    @GET("user/booids")
    Call<SchoolFriendInfo> getUserByBooid(@Query("booids") String[]  booids);

    @GET("school/friends")
    Observable<RequestSchoolBean> getSchoolFriends();

    @POST("school/friends/hide")
    Observable<SchoolHideFriendsInfo> hideSchool(@Body SchoolHideInfo hideInfo);

    @GET("relationship/contacts/import")
    Observable<ImportContactsRes> importContacts();

    @POST("relationship/follow")
    Observable<String> relationShipFollow(@Body RequestData requestData);

    @POST("v2/user/invite")
    Observable<ContactsSucessInfo> setUploadPhoneMessage(@Body ContactsMsgInfo msgInfo);

    @POST("relationship/unfollow")
    Observable<String> relationshipUnfollow(@Body RequestData requestData);

    @POST("relationship/remark")
    Observable<String> relationshipRemark(@Body RelationshipMarkRequest requestData);

    @POST("school/set")
    Observable<EditBeanInfo> setSchool(@Body PickInfo pickInfo);

    @GET("v2/user/vdid/update")
    Observable<RequestData> getupdate_vdid(@Query("vdid") String vdid);

    @GET("user/booid")
    Call<RequestData> getUserInfoWithDays(@Query("booid") String booid);

    @GET("user/phone")
    Observable<RequestData> getUserByPhone(@Query("phone") String phone);

    @GET("user")
    Observable<RequestData> getUserByName(@Query("username") String username);

    @POST("relationship/contacts/upload")
    Observable<RequestData> upload(@Body RequestData json);

    /**
     * Shares its path with the next method, which only adds lat and lon. Retrofit leaves out any
     * query parameter whose value is null.
     */
    @GET("v2/user/suggestion/list")
    Observable<SuggestionFriendBean> get_suggestion_list();

    @GET("v2/user/suggestion/list")
    Observable<SuggestionFriendBean> get_suggestion_Location_list(@Query("lat") String lat, @Query("lon") String lon);


    @POST("v2/relationship/phone/relation/count")
    Observable<RequestData> uploadContacts(@Body RequestData json);

    /**
     * The realtime list follows the same pattern, declared both with and without coordinates.
     */
    @GET("v2/user/suggestion/realtime_list")
    Observable<SuggestionFriendBean> get_suggestionFriend_list();

    @GET("v2/user/suggestion/realtime_list")
    Observable<SuggestionFriendBean> get_suggestionFriend_location_list(@Query("lat") String lat, @Query("lon") String lon);

    @GET("v2/user/location/update")
    Observable<RequestData> getUploadLocation(@Query("lat") String lat, @Query("lon") String lon);

    @GET("v2/user/location/disable")
    Observable<RequestData> getUploadDisable();

    @GET("relationship/school/recommend")
    Observable<SchoolContactsBean> getSchoolContactsFriends();

    /**
     * A leading slash resolves against the host root and drops any path in the base URL. With the
     * current auth base, which has no path, the result is the same. The map is serialized as the
     * body, and getUserProfileSync sends the identical request as a Call.
     */
    @POST("/v2/user/game/profile")
    Observable<GameRankModel> getUserProfile(@Body Map<String, String[]> userIds);

    @POST("/v2/user/game/profile")
    Call<GameRankModel> getUserProfileSync(@Body Map<String, String[]> userIds);

    @POST("/v2/user/game/profile_grade")
    Observable<GameSeasonExpModel> getSeasonInfor(@Body Map<String, String[]> userIds);

    /**
     * Two overloads share this name but hit different paths. Double values are sent in their
     * string form, so 31.5 becomes lat=31.5.
     */
    @GET("/v2/user/game/nearby")
    Observable<NearByResponse> fetchNearByUsers(@Query("lat") double latitude,
                                                @Query("lon") double longitude);

    @GET("/v2/user/game/get_all_nearby")
    Observable<NearByResponse> fetchNearByUsers(@Query("lat") double latitude,
                                                @Query("lon") double longitude,
                                                @Query("sort") String sort,
                                                @Query("sex") String sex);
    @POST("invite/request/accept")
    Observable<String> addWhoInvitedMe(@Body InvitedRequest request);

    @GET("v3/bottles/init")
    Observable<BaseResponse> initBottles();

}
