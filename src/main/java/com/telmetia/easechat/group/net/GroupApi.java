/*
 * Declares the group REST endpoints as a Retrofit interface whose methods each map to one HTTP
 * call and return an RxJava Observable of the parsed reply. GroupApiService builds the
 * implementation from its base URL, and callers send the request by subscribing to the returned
 * Observable. Several methods share one URL and differ only in body type, so the body class
 * decides which fields the server receives. Paths use both "api/group" and "api/groups", and a few
 * take an invite code or use a query parameter where others use a path id, so copy each path
 * exactly.
 */
package com.telmetia.easechat.group.net;

import com.telmetia.easechat.group.bean.AddGroupSuccessInfo;
import com.telmetia.easechat.group.bean.AddToGroupBean;
import com.telmetia.easechat.group.bean.AddToGroupInviteBean;
import com.telmetia.easechat.group.bean.BlockMemberListResponse;
import com.telmetia.easechat.group.bean.CodeGroupDetailBean;
import com.telmetia.easechat.group.bean.CodeStateInfo;
import com.telmetia.easechat.group.bean.CodeToGroupBean;
import com.telmetia.easechat.group.bean.CreateGroupBean;
import com.telmetia.easechat.group.bean.CreateMapGroupBean;
import com.telmetia.easechat.group.bean.CreateSuccessInfo;
import com.telmetia.easechat.group.bean.GroupAccesBean;
import com.telmetia.easechat.group.bean.GroupAvatarBean;
import com.telmetia.easechat.group.bean.GroupCheckBean;
import com.telmetia.easechat.group.bean.GroupCodeBean;
import com.telmetia.easechat.group.bean.GroupDesBean;
import com.telmetia.easechat.group.bean.GroupMemberList;
import com.telmetia.easechat.group.bean.GroupNameBean;
import com.telmetia.easechat.group.bean.GroupProfileInfo;
import com.telmetia.easechat.group.bean.GroupSettingBean;
import com.telmetia.easechat.group.bean.GroupSettingCategory;
import com.telmetia.easechat.group.bean.GroupSettingCheckBean;
import com.telmetia.easechat.group.bean.GroupTagsBean;
import com.telmetia.easechat.group.bean.RemoveToGroupBean;
import com.telmetia.easechat.group.bean.RequestSuccessInfo;
import com.telmetia.easechat.group.bean.SetGroupAdmin;
import com.telmetia.easechat.group.bean.SetGroupMaster;
import com.telmetia.easechat.group.bean.SetGroupNoficationBean;
import com.telmetia.easechat.group.bean.SetNoficationBean;
import com.telmetia.easechat.group.bean.SettingSuccessInfo;
import com.telmetia.easechat.group.net.request.ClaimPublicGroupRequest;
import com.telmetia.easechat.group.net.request.PinMsgRequest;
import com.telmetia.easechat.group.net.request.UnPinMsgRequest;
import com.telmetia.easechat.group.net.response.BaseResponse;
import com.telmetia.easechat.group.net.response.CategoryResponse;
import com.telmetia.easechat.group.net.response.PinGetResponse;
import com.telmetia.easechat.group.net.response.ReportCategoryResponse;
import com.telmetia.easechat.net.request.BlockGroupMsgRequest;
import com.telmetia.easechat.net.request.BlockMemberRequest;
import com.telmetia.easechat.net.request.DissolveGroupRequest;
import com.telmetia.easechat.net.request.FriendReportRequest;
import com.telmetia.easechat.net.request.GroupListRequset;
import com.telmetia.easechat.net.request.GroupReportRequset;
import com.telmetia.easechat.net.response.GroupListResponse;
import com.telmetia.easechat.net.response.ReportResponse;
import com.telmetia.easechat.publicgroup.model.PublicGroupListModel;
import com.telmetia.easechat.publicgroup.model.PublicGroupsResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Relative paths resolve against the base URL of the Retrofit instance that creates this
 * interface, which is GroupApiService's URL when built through that class.
 */
public interface GroupApi {


    /**
     * The body class decides which fields are sent; createMapGroup below posts to the same URL
     * with a different body.
     */
    @POST("api/group")
    Observable<CreateSuccessInfo> createGroup(@Body CreateGroupBean createGroupBean);

    /**
     * Same create endpoint; this body also carries the phone contacts invited by SMS.
     */
    @POST("api/group")
    Observable<CreateSuccessInfo> createMapGroup(@Body CreateMapGroupBean createMapGroupBean);

    /**
     * The claim URL is shared with addToGroup and claimPublicGroup; only the body type and the
     * declared reply type differ, and claimPublicGroup takes the reply as a raw String.
     */
    @POST("api/group/{group_id}/claim")
    Observable<RequestSuccessInfo> applyGroup(@Path("group_id") String group_id, @Body CreateGroupBean createGroupBean);

    /**
     * Same members URL as addGroupMembers; the invite body and the plain body are two shapes of
     * one request.
     */
    @POST("api/group/{group_id}/members")
    Observable<AddGroupSuccessInfo> addGroupInviteMembers(@Path("group_id") String group_id, @Body AddToGroupInviteBean addToGroupBean);

    @POST("api/group/{group_id}/members")
    Observable<AddGroupSuccessInfo> addGroupMembers(@Path("group_id") String group_id, @Body AddToGroupBean addToGroupBean);

    /**
     * Posts an invite code for the group through the inviter sub-path, not through the members
     * path.
     */
    @POST("api/group/{group_id}/inviter")
    Observable<RequestSuccessInfo> addinviteCode(@Path("group_id") String group_id, @Body CodeToGroupBean addToGroupBean);

    @POST("api/group/{group_id}/claim")
    Observable<RequestSuccessInfo> addToGroup(@Path("group_id") String group_id, @Body AddToGroupBean addToGroupBean);

    /**
     * Removal goes through POST on a "delete" sub-path; GroupApiService.removeAndBlockGroupMembers
     * builds its body with the block flag set.
     */
    @POST("api/group/{group_id}/members/delete")
    Observable<RequestSuccessInfo> removeGroupMembers(@Path("group_id") String group_id, @Body RemoveToGroupBean removeToGroupBean);

    /**
     * Every PUT from here to the last setGroupSetting targets the same plural "api/groups" URL and
     * differs only in body, so each call updates only the fields its body class carries.
     */
    @PUT("api/groups/{group_id}")
    Observable<RequestSuccessInfo> setGroupInformation(@Path("group_id") String group_id, @Body GroupNameBean groupNameBean);

    @PUT("api/groups/{group_id}")
    Observable<RequestSuccessInfo> setGroupAvAtar(@Path("group_id") String group_id, @Body GroupAvatarBean groupAvatarBean);

    @PUT("api/groups/{group_id}")
    Observable<RequestSuccessInfo> setGroupDes(@Path("group_id") String group_id, @Body GroupDesBean groupDesBean);

    @PUT("api/groups/{group_id}")
    Observable<RequestSuccessInfo> setGroupMute(@Path("group_id") String group_id, @Body GroupAccesBean groupAccesBean);

    @PUT("api/groups/{group_id}")
    Observable<RequestSuccessInfo> setGroupTags(@Path("group_id") String group_id, @Body GroupTagsBean groupTagsBean);

    @PUT("api/groups/{group_id}")
    Observable<RequestSuccessInfo> setGroupRequire(@Path("group_id") String group_id, @Body GroupCheckBean groupCheckBean);

    /**
     * The three setGroupSetting overloads are chosen by the compile-time type of the body
     * argument: GroupSettingBean, GroupSettingCategory or GroupSettingCheckBean.
     */
    @PUT("api/groups/{group_id}")
    Observable<RequestSuccessInfo> setGroupSetting(@Path("group_id") String group_id, @Body GroupSettingBean groupSettingBean);

    @PUT("api/groups/{group_id}")
    Observable<RequestSuccessInfo> setGroupSetting(@Path("group_id") String group_id, @Body GroupSettingCategory groupSettingCategory);

    @PUT("api/groups/{group_id}")
    Observable<RequestSuccessInfo> setGroupSetting(@Path("group_id") String group_id, @Body GroupSettingCheckBean groupSettingCheckBean);

    /**
     * Returns the parsed GroupMemberList; getGroupMembers below reads members from a different
     * path and keeps its reply as a raw String.
     */
    @GET("api/group/{group_id}/members")
    Observable<GroupMemberList> getGroupMemberList(@Path("group_id") String group_id);

    /**
     * This path has no "api/" prefix and uses a camelCase placeholder, unlike its neighbours.
     */
    @GET("group/members/{groupId}")
    Observable<String> getGroupMembers(@Path("groupId") String groupId);

    @GET("api/group/{group_id}/prefile")
    Observable<GroupProfileInfo> groupProfile(@Path("group_id") String group_id);

    /**
     * The path segment carries an invite code, not a group id, in the position other endpoints use
     * for the id.
     */
    @GET("api/group/{code}/state")
    Observable<CodeStateInfo> judgeCodeState(@Path("code") String inviteCode);

    @GET("api/group/{code}/exist")
    Observable<CodeGroupDetailBean> obtainGroupInfo(@Path("code") String inviteCode);

    /**
     * The parameter is named inviteCode but is bound to the group_id placeholder, so pass the
     * group id.
     */
    @GET("api/group/{group_id}/member/code")
    Observable<GroupCodeBean> obtainCode(@Path("group_id") String inviteCode);

    /**
     * The fixed query "type=renew" is written into the path string, so this call always sends it;
     * obtainCode is the same request without it.
     */
    @GET("api/group/{group_id}/member/code?type=renew")
    Observable<GroupCodeBean> obtainCodeRenew(@Path("group_id") String inviteCode);

    //设置群通知
    @PUT("api/group/{group_id}/member")
    Observable<SetNoficationBean> setGroupNofication(@Path("group_id") String group_id, @Body SetGroupNoficationBean groupSettingCheckBean);

    /**
     * Leaving a group is a GET with no body; the group id in the path is the only input.
     */
    @GET("api/group/{group_id}/leave")
    Observable<RequestSuccessInfo> leaveGroupMembers(@Path("group_id") String group_id);

    //移交部落长
    @POST("api/group/{group_id}/transfer")
    Observable<String> postGroupMasterTransfer(@Path("group_id") String group_id, @Body SetGroupMaster setGroupAdmin);

    //群主移除管理员权限
    @PUT("api/group/{group_id}/members/{boo_id}")
    Observable<String> putGroupAdmin(@Path("group_id") String group_id, @Path("boo_id") String boo_id, @Body SetGroupAdmin setGroupAdmin);


    @POST("api/report/friend")
    Observable<ReportResponse> reportFriend(@Body FriendReportRequest friendReportRequest);

    @POST("api/group/report")
    Observable<ReportResponse> getGroupReport(@Body GroupReportRequset groupReportRequset);

    @GET("api/report/category")
    Observable<ReportCategoryResponse> getReportCategores();

    @GET("api/group/public/categories")
    Observable<CategoryResponse> getGroupCategores();

    @GET("api/group/public/list")
    Observable<PublicGroupsResponse> getPublicGroupData(@Query("page") int page, @Query("category_id") String category_id);

    @GET("api/school/groups")
    Observable<PublicGroupsResponse> getSchoolGroupData(@Query("page") int page, @Query("school_id") String school_id);

    /**
     * Search shares PublicGroupsResponse with the category and school lists, so one parser handles
     * all three.
     */
    @GET("api/group/public/search")
    Observable<PublicGroupsResponse> searchPublicGroupData(@Query("page") int page, @Query("q") String q);

    /**
     * Group details are fetched with POST because the ids travel in the GroupListRequset body.
     */
    @POST("api/group/info")
    Observable<GroupListResponse> getGroupListinfo(@Body GroupListRequset groupListRequset);

    //认领公共
    @POST("api/group/{group_id}/claim")
    Observable<String> claimPublicGroup(@Path("group_id") String group_id, @Body ClaimPublicGroupRequest claimPublicGroupRequest);

    @GET("api/group/{group_id}/public/profile")
    Observable<CodeGroupDetailBean> getPublicGroupInfo(@Path("group_id") String group_id);

    //屏蔽消息
    @POST("api/group/message/block")
    Observable<BaseResponse> blockGroupMsg(@Body BlockGroupMsgRequest blockGroupMsgRequest);

    //获取群组屏蔽成员列表
    @GET("api/group/member/block")
    Observable<BlockMemberListResponse> getBlockMemeberList(@Query("group_id") String group_id);

    //解除屏蔽成员
    @POST("api/group/member/unblock")
    Observable<BaseResponse> unBlockMember(@Body BlockMemberRequest blockGroupMsgRequest);

    //订阅公共群
    @POST("api/group/{group_id}/join")
    Observable<String> joinPublicGroup(@Path("group_id") String group_id);

    /**
     * Returns PublicGroupListModel, not the PublicGroupsResponse used by the other public list
     * calls.
     */
    @GET("api/group/public")
    Observable<PublicGroupListModel> getPublicGroupList(@Query("page") int page);

    //私有化公共群
    @POST("api/group/{group_id}/privacy")
    Observable<SettingSuccessInfo> privacyPublicGroup(@Path("group_id") String group_id);

    //解散群组
    @POST("api/group/dismiss")
    Observable<BaseResponse> dissolveGroup(@Body DissolveGroupRequest blockGroupMsgRequest);

    /**
     * Pinning sends PinMsgRequest, while like, unlike and unpin below all send UnPinMsgRequest
     * with the group id in the path.
     */
    @POST("api/group/{group_id}/pin")
    Observable<BaseResponse> pinMsg(@Path("group_id")String groupId,@Body PinMsgRequest msgId);

    @GET("api/group/{group_id}/pin")
    Observable<PinGetResponse> getPinContent(@Path("group_id")String groupId);

    @POST("api/group/{group_id}/pin/like")
    Observable<BaseResponse> likePinMsg(@Path("group_id")String groupId, @Body UnPinMsgRequest pinMsgRequest);

    @POST("api/group/{group_id}/pin/unlike")
    Observable<BaseResponse> unLikePinMsg(@Path("group_id")String groupId, @Body UnPinMsgRequest pinMsgRequest);

    @POST("api/group/{group_id}/unpin")
    Observable<BaseResponse> unPinMsg(@Path("group_id")String groupId,@Body UnPinMsgRequest pinMsgRequest);
}
