/*
 * Wraps GroupApi for the rest of the app: one shared instance supplies the base URL to
 * BooRepository and hands out the Retrofit implementation. Two methods subscribe on their own to
 * refresh local caches, the public group categories in the BoomDBManager table and the report
 * categories as JSON in ChatPreference. The other methods only fill a request object and return
 * the Observable unsubscribed, so callers choose threads and handle errors.
 */
package com.telmetia.easechat.group.net;

import com.telmetia.app.BooApplication;
import com.telmetia.common.net.BooRepository;
import com.telmetia.common.rx.RetryWithDelay;
import com.telmetia.easechat.group.bean.RemoveToGroupBean;
import com.telmetia.easechat.group.bean.RequestSuccessInfo;
import com.telmetia.easechat.group.net.response.BaseResponse;
import com.telmetia.easechat.group.net.response.CategoryResponse;
import com.telmetia.easechat.group.net.response.ReportCategoryResponse;
import com.telmetia.easechat.net.request.BlockGroupMsgRequest;
import com.telmetia.easechat.net.request.BlockMemberRequest;
import com.telmetia.easechat.net.request.DissolveGroupRequest;
import com.telmetia.easechat.util.ChatPreference;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.server.network.model.PublicGroupClassify;
import com.telmetia.pubnubsdk.IMGenericFramework;
import com.orhanobut.logger.Logger;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * BooRepository supplies baseRetrofit(); this class only provides the base URL and the calls built
 * on it.
 */
public class GroupApiService extends BooRepository {

    /**
     * Read once when the class initializes, so a base URL changed later in IMGenericFramework is
     * not picked up by this class.
     */
    private static final  String URL = IMGenericFramework.getInstance().getIMBASE_URL();

    private static GroupApiService service;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static GroupApiService getInstance(){
        if(service == null){
            service = new GroupApiService();
        }
        return service;
    }

    @Override
    protected String getBaseUrl() {
        return URL;
    }

    /**
     * Calls baseRetrofit().create on every call instead of keeping a GroupApi field.
     */
    public GroupApi getGroupApi() {
        return baseRetrofit().create(GroupApi.class);
    }

    /**
     * Runs on its own: subscribes on the io scheduler, and failures pass through RetryWithDelay(3,
     * 1000) before the error consumer only logs them; the Disposable is not kept.
     */
    public void getPublicGroupCategores() {

        Observable<CategoryResponse> categoryResponse = getGroupApi().getGroupCategores();

        categoryResponse.subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 1000))
                .subscribe(new Consumer<CategoryResponse>() {
                    @Override
                    public void accept(CategoryResponse categoryResponse) throws Exception {
                        Logger.d("getPublicGroupCategores success");
                        CategoryResponse.DataBean data =  categoryResponse.data;
                        // A null data block leaves the stored categories untouched; with data
                        // present but an empty or null category list, the table is cleared and
                        // stays empty.
                        if(data != null){

                            // Clearing before inserting makes the table match the latest response
                            // instead of adding repeat rows on each refresh.
                            BoomDBManager.getInstance(BooApplication.applicationContext).deleteAllPublicGroupClassify();

                            if(data.categories !=null && data.categories.size() >0){
                                for(PublicGroupClassify groupClassify : data.categories){
                                    BoomDBManager.getInstance(BooApplication.applicationContext).insertPublicGroupClassify(groupClassify);
                                }
                            }

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.d("getPublicGroupCategores fail= " + throwable.toString());
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Stores the whole response object re-serialized by Gson into ChatPreference as one JSON
     * string, overwriting the previous value on every success.
     */
    public void fetchReportGategorys() {

        Observable<ReportCategoryResponse> categoryResponse = getGroupApi().getReportCategores();

        categoryResponse.subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 1000))
                .subscribe(new Consumer<ReportCategoryResponse>() {
                    @Override
                    public void accept(ReportCategoryResponse categoryResponse) throws Exception {

                        Gson gson = new Gson();

                        String responseJson = gson.toJson(categoryResponse);

                        ChatPreference.getInstance().setReportCategory(responseJson);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.d("getPublicGroupCategores fail= " + throwable.toString());
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Parameters come in the order message id then group id.
     */
    public Observable<BaseResponse> blockGroupMsg(String msgId , String groupId){
        BlockGroupMsgRequest request = new BlockGroupMsgRequest();
        request.group_id =groupId;
        request.msg_id = msgId;
        return getGroupApi().blockGroupMsg(request);
    }

    /**
     * Parameters come in the order member id then group id, the reverse of
     * removeAndBlockGroupMembers.
     */
    public Observable<BaseResponse> unBlockMember(String booId, String groupId){
        BlockMemberRequest request = new BlockMemberRequest();
        request.boo_id = booId;
        request.group_id =groupId;
        return getGroupApi().unBlockMember(request);
    }

    /**
     * Sends one member id as a single-element list to the members delete endpoint with block set
     * to true, so the member is removed and blocked in one request.
     */
    public Observable<RequestSuccessInfo> removeAndBlockGroupMembers(String groupId, String booId){
        RemoveToGroupBean request = new RemoveToGroupBean();
        request.setBlock(true);
        ArrayList<String> list = new ArrayList<>();
        list.add(booId);
        request.setBoo_ids(list);
        return getGroupApi().removeGroupMembers(groupId , request);
    }

    /**
     * Like the methods above, this only builds the request; nothing is sent until the caller
     * subscribes.
     */
    public Observable<BaseResponse> dissolveGroup(String groupId){
        DissolveGroupRequest requset = new DissolveGroupRequest();
        requset.group_id = groupId;
        return  getGroupApi().dissolveGroup(requset);
    }
}
