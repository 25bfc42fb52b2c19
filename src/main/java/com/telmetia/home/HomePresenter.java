/*
 * Synchronises the phone's address book with the server and keeps the local friend, invite and
 * suggestion tables in step with what the server returns. upload() starts a chain that each step
 * continues in its own callback: saveContactList reconciles device contacts into the local
 * contacts table. If the database then reports pending rows, they are uploaded encrypted, matches
 * are imported through handleImportContact, phone numbers are sent in batches of up to 50 for
 * relation counts, and loadInviteMessage closes the flow. getNewFriendsSize and getRelationShip
 * merge server relationship records with stored invite messages; getRelationShip then drives the
 * school or location suggestion requests. Network subscriptions are collected in
 * mCompositeDisposable, and progress is reported through broadcasts and EventBus
 * LoadingContactEvent posts.
 */
package com.telmetia.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.telmetia.app.BooApplication;
import com.telmetia.app.exception.BooException;
import com.telmetia.app.util.PermissionBaseUtil;
import com.telmetia.common.PreferenceManager;
import com.telmetia.common.util.KeyAes;
import com.telmetia.discover.anonymous.utils.GsonUtil;
import com.telmetia.friends.data.PhoneUploadData;
import com.telmetia.friends.data.PhoneWeight;
import com.telmetia.friends.data.PhoneWeightResponse;
import com.telmetia.friends.data.RequestData;
import com.telmetia.friends.schooltool.bean.FriendContactsInfo;
import com.telmetia.friends.schooltool.data.LoadingContactEvent;
import com.telmetia.friends.schooltool.data.SchoolFriendInfo;
import com.telmetia.friends.schooltool.db.FriendContactDBManager;
import com.telmetia.friends.searchschool.pickschool.bean.SuggestionFriendBean;
import com.telmetia.friends.service.FriendService;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.localalgorithm.InviteUtil;
import com.telmetia.friendssdk.localalgorithm.util.ContactInfoManager;
import com.telmetia.friendssdk.localalgorithm.util.FlurryManagement;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.localalgorithm.util.PhoneInfo;
import com.telmetia.friendssdk.localalgorithm.util.StringUtils;
import com.telmetia.friendssdk.server.network.model.ContactInfo;
import com.telmetia.friendssdk.server.network.model.FriendsSchoolBean;
import com.telmetia.friendssdk.server.network.model.InviteMessage;
import com.telmetia.friendssdk.server.network.model.LocalContactsInfo;
import com.telmetia.friendssdk.server.network.model.MobileMcc;
import com.telmetia.friendssdk.server.network.model.UserInfo;
import com.telmetia.friendssdk.server.network.request.UploadContactsReq;
import com.telmetia.friendssdk.server.network.response.ImportContactsRes;
import com.telmetia.my.MeNewFriendEvent;
import com.telmetia.user.PhoneUtil;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;

/**
 * Presenter for the home screen; it overrides four HomeContract.Presenter hooks (upload,
 * getNewFriendsSize, getRelationShip, getUploadLat) and keeps every other step private, chained
 * through RxJava callbacks rather than returned values.
 */
public class HomePresenter extends HomeContract.Presenter{
    /**
     * Replaced with a new list inside the location-based suggestion branch of getSchoolFriendAll
     * and filled there with friend contacts whose delete state is 0; that work runs on the single
     * scheduler thread, not the main thread.
     */
    List<FriendContactsInfo> mContactsAllList = new ArrayList<>();
    List<FriendContactsInfo> mContactsAllNameList = new ArrayList<>();
    /**
     * Counts failed detail requests in showSchoolFriendAll. The request is repeated while the
     * count is below 3; when it reaches 3 the school table is cleared instead. Because it is a
     * field, failures from earlier calls count toward the same limit.
     */
    int errorCount = 0;
    /**
     * Collects the Disposables of the network and database chains so they can be cancelled
     * together; disposing it stops any callbacks still pending in the upload or relationship
     * flows.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Every server request in this presenter goes through friendService.getFriendApi().
     */
    private final FriendService friendService = new FriendService();
    /**
     * CheckResult is suppressed because the Disposable returned by subscribe below is not stored.
     * The callable runs on the io scheduler and there is no observeOn, so the success consumer and
     * the next steps it starts also begin on that io thread. An exception thrown inside call,
     * including from the database or contact reader, arrives in the BooException handler.
     */
    @SuppressLint("CheckResult")
    @Override
    protected void upload() {
       // 1,校验权限，加载本地通讯录
       // 2,加载联系人数据db - 比较上一次上传联系人的数据
       // 3,达到要求上传联系人列表
       // 4,上传好友权重
        Observable.fromCallable(new Callable<ArrayList<UploadContactsReq>>() {
            @Override
            public ArrayList<UploadContactsReq> call() throws Exception {
                // Read before saveContactList runs, so it is the snapshot of rows stored by the
                // previous sync; saveContactList compares the current device contacts against it
                // to decide which stored rows to delete.
                List<LocalContactsInfo> dbList = BoomDBManager.getInstance(BooApplication.applicationContext).getLocalContactsListAll();
                //1,校验权限，加载本地通讯录
                ArrayList<ContactInfo> contactInfoList =
                        ContactInfoManager.getInstance().getLocalMyContactsInfo(BooApplication.applicationContext);

                // Reconciliation only happens when the device returns at least one contact; a null
                // or empty result instead wipes the local invite table, and the pending-upload
                // query that follows runs in both cases.
                if (contactInfoList != null && contactInfoList.size() > 0) {
                    //2,保存上一次上传联系人的数据
                    saveContactList(contactInfoList, dbList);
                    Logger.d("#############HomePresenter############# 上传加载本地手机联系人个数 " + contactInfoList.size() );
                } else {
                    BoomDBManager.getInstance(BooApplication.applicationContext).deleteOneLocalInviteAllDao();
                    Logger.d("#############HomePresenter############# 本地手机联系人清空 " );
                }
                //3, 获取要上传的联系人数据
                return BoomDBManager.getInstance(BooApplication.applicationContext).getUploadLocalContactsList();
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new Consumer<ArrayList<UploadContactsReq>>() {
                    @Override
                    public void accept(ArrayList<UploadContactsReq> uploadContactsReqs) throws Exception {
                        // The size of the pending list chosen by the database decides the path.
                        // Non-empty starts the encrypted upload chain. Empty ends the flow at
                        // once: notifyUploadOver stops the loading indicator, and
                        // contactChageOver(false, false) reports "not successful, not an error",
                        // which is how receivers can tell "nothing changed" from a failure.
                        if (uploadContactsReqs.size() > 0) {
                            Logger.d("#############HomePresenter#############通讯录有变化,上传通讯录" );
                            uploadLocalContact(uploadContactsReqs);
                        } else {
                            Logger.d("#############HomePresenter#############通讯录无变化,不上传通讯录" );
                            notifyUploadOver();
                            contactChageOver(false , false);
                        }

                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable throwable) {
                        // Failure anywhere in the read or reconcile step stops the loading
                        // indicator and broadcasts the over action with error set to true.
                        EventBus.getDefault().post(new LoadingContactEvent(false));
                        contactChageOver(false , true);
                    }
                });


    }

    /**
     * 上传联系人
     * */
    private void uploadLocalContact(ArrayList<UploadContactsReq> uploadContactsReqList) {
        // The contact list is wrapped in PhoneUploadData, serialised with fastjson and encrypted
        // with KeyAes, and only the ciphertext travels in RequestData.data. The log line after it
        // writes the same payload unencrypted.
        PhoneUploadData phoneWeight = new PhoneUploadData();
        phoneWeight.setContacts(uploadContactsReqList);
        RequestData requestData = new RequestData();
        requestData.setData(KeyAes.encode("YOUR_AES_KEY", JSON.toJSONString(phoneWeight)));
        Logger.d("#############HomePresenter#############上传数据为=" + JSON.toJSONString(phoneWeight));
        // The response body is only logged; a successful reply of any content is what moves the
        // flow on to importContacts. A failure stops the loading indicator and broadcasts the over
        // action with error true, so no import or weight upload happens.
        mCompositeDisposable.add(friendService.getFriendApi().upload(requestData)
                .subscribeOn(Schedulers.single()).subscribe(new Consumer<RequestData>() {
                    @Override
                    public void accept(RequestData requestData) throws Exception {
                        Logger.d("#############HomePresenter#############上传返回数据为="
                                + JSON.toJSONString(requestData));
                        // Blocks the thread of Schedulers.single() for 3000 ms before the import
                        // is requested. That scheduler is one shared thread, so every other task
                        // scheduled on it, including the later weight batches and
                        // loadInviteMessage, waits behind this pause.
                        Thread.sleep(3000);
                        importContacts();
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable throwable) {
                        EventBus.getDefault().post(new LoadingContactEvent(false));
                        contactChageOver(false , true);
                    }
                }));
    }

    /**
     * 导入联系人
     */
    private void importContacts() {
        // handleImportContact runs in doOnNext, so all of its database writes finish before the
        // subscriber reports success. An exception there, such as a null data list in the
        // response, skips the subscriber and goes to the error handler, which broadcasts error
        // true.
        mCompositeDisposable.add(friendService.getFriendApi().importContacts().doOnNext(new Consumer<ImportContactsRes>() {
            @Override
            public void accept(ImportContactsRes importContactsRes) throws Exception {
                // The two timestamps only measure how long handleImportContact spends writing to
                // the database, for the log line below.
                long time1 = System.currentTimeMillis();
                handleImportContact(importContactsRes);
                long time2 = System.currentTimeMillis();
                Logger.d( "import 存入数据库时间time2-time1=" + (time2 - time1));
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new Consumer<ImportContactsRes>() {
                    @Override
                    public void accept(ImportContactsRes importContactsRes) throws Exception {
                        Logger.d("#############HomePresenter#############import返回数据为="
                                + JSON.toJSONString(importContactsRes));
                        Logger.d("import 成功");
                        // The success broadcast goes out before the weight upload starts, so
                        // receivers learn the import finished even if the weight batches later
                        // fail.
                        contactChageOver(true , false);
                        uploadContactWeightCount();

                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable throwable) {
                        EventBus.getDefault().post(new LoadingContactEvent(false));
                        contactChageOver(false , true);
                    }
                }));
    }

    /**
     * 获取待上传的联系人，再上传权重
     */
    private void uploadContactWeightCount() {
        // The pending list is queried again after the import, because handleImportContact has just
        // written is_boo values into the local contacts table. The raw Callable means the result
        // is cast to ArrayList<UploadContactsReq> without a compile-time check.
        Observable<ArrayList<UploadContactsReq>> observable =Observable.fromCallable(new Callable() {
            @Override
            public Object call() throws Exception {
                return BoomDBManager.getInstance(BooApplication.applicationContext).getUploadLocalContactsList();
            }
        });
        mCompositeDisposable.add(observable
                .subscribeOn(Schedulers.single()).subscribe(new Consumer<ArrayList<UploadContactsReq>>() {
                    @Override
                    public void accept(ArrayList<UploadContactsReq> uploadContactsReqs) throws Exception {
                        Logger.d("#############HomePresenter#############待上传的list长度为=" + uploadContactsReqs.size());
                        // A non-empty list goes into the batched weight upload, which ends in
                        // loadInviteMessage. An empty list closes the flow directly with
                        // notifyUploadOver, without rebuilding the invite list.
                        if (uploadContactsReqs.size() > 0) {
                            Logger.d("#############HomePresenter#############通讯录有变化,上传通讯录" );
                            uploadContactWeight(uploadContactsReqs);
                        } else {
                            Logger.d("#############HomePresenter#############通讯录无变化,不上传通讯录" );
                            notifyUploadOver();
                        }

                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable throwable) {
                        // On failure only the loading indicator is stopped; no
                        // action_contact_changed broadcast is sent from this path.
                        EventBus.getDefault().post(new LoadingContactEvent(false));
                    }
                }));

    }

    /**
     * 50个一次上传
     * @param uploadContactsReqs
     */
    private void uploadContactWeight(ArrayList<UploadContactsReq> uploadContactsReqs) {
        // Sends phone numbers in batches and mutates the given list in place; each successful
        // batch re-enters this method with what is left. Example with 120 entries: the first call
        // takes entries 0 to 49 and leaves 70; the next takes 50 and leaves 20; the third sees 20,
        // which is at most 50, and hands them to uploadWeight, which then calls loadInviteMessage.
        // A list of exactly 50 goes straight to uploadWeight.
        if ( uploadContactsReqs == null || uploadContactsReqs.size() <= 0){
            return;
        }
        ArrayList<UploadContactsReq> tempUploadContactList = new ArrayList<>();
        if (uploadContactsReqs.size() <= 50) {
            Logger.d("#############HomePresenter#############截取的list长度为=" + uploadContactsReqs.size());
            uploadWeight(uploadContactsReqs);
         } else {
            // Copies the first 50 entries into a separate list, because the subList view would be
            // invalidated by the removeAll that follows on its backing list.
            tempUploadContactList.addAll(uploadContactsReqs.subList(0,50));
            Logger.d("#############HomePresenter#############截取的list长度为=" + tempUploadContactList.size());
            // removeAll drops every element that equals any entry of the batch, so any equal
            // duplicates further down the list leave with it.
            uploadContactsReqs.removeAll(tempUploadContactList);
            PhoneWeight phoneWeight = new PhoneWeight();
            // Each number is sent as the mcc string followed directly by the phone string, with no
            // separator; an mcc of "44" and a phone of "7700900" become "447700900".
            for ( UploadContactsReq uploadContactsReq : tempUploadContactList) {
                String mcc = uploadContactsReq.getMcc();
                String phone = uploadContactsReq.getPhone();
                phoneWeight.getPhoneList().add(mcc+phone);
            }
            RequestData requestData = new RequestData();
            // Same encryption as the contact upload; the response is decrypted below with the same
            // key string, so both must stay identical.
            requestData.setData(KeyAes.encode("YOUR_AES_KEY", JSON.toJSONString(phoneWeight)));
            Logger.d("#############HomePresenter#############上传权重加密之前数据为=" + JSON.toJSONString(phoneWeight));
            // doOnNext decrypts the reply and parses it into PhoneWeightResponse, whose map goes
            // from a full number to a count. Each key is split back into its parts with
            // PhoneUtil.getMccFormat and the stored default mcc. The count is then written to the
            // phone_relation_ount column of the local contact rows with that bare phone. These
            // writes finish before the subscriber decides whether to send the next batch.
            mCompositeDisposable.add(friendService.getFriendApi().uploadContacts(requestData).doOnNext(new Consumer<RequestData>() {
                @Override
                public void accept(RequestData requestData) throws Exception {
                    String data = requestData.getData();
                    data = KeyAes.decode("YOUR_AES_KEY", data);
                    Logger.d("#############HomePresenter#############上传权重解密后的数据为=" + data);
                    PhoneWeightResponse phoneWeightResponse =
                            JSON.parseObject(data, PhoneWeightResponse.class);
                    for(Map.Entry<String,String> entry : phoneWeightResponse.getPhoneCountList().entrySet()){
                        String key=entry.getKey();
                        String value = entry.getValue();
                        String defaultMcc = PreferenceManager.getInstance().getMccDefaultMcc();
                        // Adding "" turns whatever getPhone returns into a String, so the update
                        // below always gets a String key; a null phone would become the text
                        // "null".
                        MobileMcc mMobileMcc = PhoneUtil.getMccFormat(BooApplication.applicationContext,key,defaultMcc);
                        String phone = mMobileMcc.getPhone()+"";
                        ContentValues values1 = new ContentValues();
                        values1.put("phone_relation_ount" , value);
                        BoomDBManager.getInstance(BooApplication.applicationContext).updateLoacalContactsPhone(phone,values1);
                    }
                }
            }).subscribeOn(Schedulers.single()).subscribe(new Consumer<RequestData>() {
                @Override
                public void accept(RequestData requestData) throws Exception {
                    // Recursion continues with the same list that was shortened before the
                    // request, so each call sees only unsent entries; the last batch ends the
                    // chain through loadInviteMessage.
                    if (uploadContactsReqs.size() > 0) {
                        uploadContactWeight(uploadContactsReqs);
                    } else {
                        Logger.d("#############HomePresenter#############$$$$$$$$$$$$$$$$$$$$$$权重更新成功$$$$$$$$$$$$$$$$$$$$$$$$");
                        loadInviteMessage();
                    }

                }
            }, new BooException(){
                @Override
                protected void handleException(Throwable throwable) {
                    // A failed batch closes the flow with notifyUploadOver; the entries not yet
                    // sent are not retried and loadInviteMessage is not called.
                    notifyUploadOver();
                }
            }));
        }

    }

    /**
     * 只要上传50个以下的
     * @param uploadContactsReqs
     */
    private void uploadWeight(ArrayList<UploadContactsReq> uploadContactsReqs) {

        // Sends the whole list in one request, which uploadContactWeight only does when it has 50
        // entries or fewer, using the same mcc+phone format and the same decrypt-and-store
        // handling of relation counts as a single batch there.
        PhoneWeight phoneWeight = new PhoneWeight();
        for ( UploadContactsReq uploadContactsReq : uploadContactsReqs) {
            String mcc = uploadContactsReq.getMcc();
            String phone = uploadContactsReq.getPhone();
            phoneWeight.getPhoneList().add(mcc+phone);
        }
        RequestData requestData = new RequestData();
        requestData.setData(KeyAes.encode("YOUR_AES_KEY", JSON.toJSONString(phoneWeight)));
        Logger.d("#############HomePresenter#############上传权重加密之前数据为=" + JSON.toJSONString(phoneWeight));
        // Relation counts are written inside doOnNext, so they are in the database before
        // loadInviteMessage reads the local contacts table to build its list.
        mCompositeDisposable.add(friendService.getFriendApi().uploadContacts(requestData).doOnNext(new Consumer<RequestData>() {
            @Override
            public void accept(RequestData requestData) throws Exception {
                String data = requestData.getData();
                data = KeyAes.decode("YOUR_AES_KEY", data);
                Logger.d("#############HomePresenter#############上传权重解密后的数据为=" + data);
                PhoneWeightResponse phoneWeightResponse =
                        JSON.parseObject(data, PhoneWeightResponse.class);
                for(Map.Entry<String,String> entry : phoneWeightResponse.getPhoneCountList().entrySet()){
                    String key=entry.getKey();
                    String value = entry.getValue();
                    String defaultMcc = PreferenceManager.getInstance().getMccDefaultMcc();
                    MobileMcc mMobileMcc = PhoneUtil.getMccFormat(BooApplication.applicationContext,key,defaultMcc);
                    String phone = mMobileMcc.getPhone()+"";
                    ContentValues values1 = new ContentValues();
                    values1.put("phone_relation_ount" , value);
                    BoomDBManager.getInstance(BooApplication.applicationContext).updateLoacalContactsPhone(phone,values1);
                }
                Logger.d("#############HomePresenter#############$$$$$$$$$$$$$$$$$$$$$$权重更新成功$$$$$$$$$$$$$$$$$$$$$$$$");

            }
        }).subscribeOn(Schedulers.single()).subscribe(new Consumer<RequestData>() {
            @Override
            public void accept(RequestData requestData) throws Exception {
              loadInviteMessage();
            }
        }, new BooException(){
            @Override
            protected void handleException(Throwable throwable) {
                // Failure still ends the flow through notifyUploadOver, so listeners see the
                // upload as finished even though counts were not updated.
                notifyUploadOver();
            }
        }));

    }
    /**
     * 通知通讯录上传结束
     */
    private void notifyUploadOver() {
        // Sends two broadcasts, the changed action and then the over action without extras, so a
        // receiver of the over action that reads success or error gets its default values; then it
        // stops the loading indicator.
        Intent intent = new Intent("action_contact_changed");
        BooApplication.applicationContext.sendBroadcast(intent);
        BooApplication.applicationContext.sendBroadcast(new Intent("action_contact_changed_over"));
        EventBus.getDefault().post(new LoadingContactEvent(false));
    }

    /**
     * 是否上传成功
     * @param success
     */
    private void contactChageOver(boolean success , boolean error) {
        // Broadcasts the over action with two flags. The calls use three combinations: (true,
        // false) after a successful import, (false, false) when nothing needed uploading, and
        // (false, true) on failure. In the no-change path notifyUploadOver has already sent the
        // same action without extras, so receivers get it twice.
        Intent intent = new Intent("action_contact_changed_over");
        intent.putExtra("success", success);
        intent.putExtra("error", error);
        BooApplication.applicationContext.sendBroadcast(intent);
    }
    /**
     * createsuggestion friends db
     */
    private void createSuggestionDB() {
        // Rebuilds the friend-school contact table from invite contacts, restoring each contact's
        // delete state from the previous table. When contacts permission is held and the invite
        // list is non-empty, it also caches friend contacts with delete state 0 as JSON in
        // preferences.
        List<ContactInfo> mContactsList = getContactData();
        List<FriendContactsInfo> mFriendContactsInfoList = FriendContactDBManager.getInstance(BooApplication.applicationContext).getLocalFriendSchool();
        LOGUtils.LOGE("mContactsList===mFriendContactsInfoList" + mContactsList.size());
        LOGUtils.LOGE("mFriendContactsInfoList===" + mFriendContactsInfoList.size());
        // The rebuild loop starts at index 2, so the first two entries of mContactsList are never
        // compared or saved; with two or fewer entries the table is left untouched.
        if (mContactsList.size() > 2) {
            // The old rows were already read into mFriendContactsInfoList, so comparisons below
            // use that snapshot while the table is emptied and refilled.
            FriendContactDBManager.getInstance(BooApplication.applicationContext).deleteAllFriendSchool();
            for (int m = 2; m < mContactsList.size(); m++) {
                for (int n = 0; n < mFriendContactsInfoList.size(); n++) {
                    if (mContactsList.get(m).getPhone().equals(mFriendContactsInfoList.get(n).getContact_phone())) {
                        LOGUtils.LOGE("mFriendContactsInfoList.get(n).getContact_phone()===" + mFriendContactsInfoList.get(n).getContact_phone());
                        // Together with contactsToSchoolBean this carries the delete state across
                        // the rebuild. A stored state of 0 sets userType 1, which maps back to
                        // state 0. Any other stored state sets userType 0, which maps to state 1.
                        // A contact with no phone match keeps userType 3 from getContactData and
                        // is saved with state 0.
                        if (mFriendContactsInfoList.get(n).getContact_delete_state() == 0) {
                            mContactsList.get(m).setUserType(1);
                            LOGUtils.LOGE("mFriendContacts=mFriendContactsInfoList===0==" + mFriendContactsInfoList.get(n).getContact_delete_state());
                        } else {
                            LOGUtils.LOGE("mFriendContacts=mFriendContactsInfoList==11==" + mFriendContactsInfoList.get(n).getContact_delete_state());
                            mContactsList.get(m).setUserType(0);
                        }
                    }
                }
                // Every contact from index 2 on is saved, matched or not; only its delete state
                // depends on the comparison above.
                FriendContactDBManager.getInstance(BooApplication.applicationContext).saveFriendContact(contactsToSchoolBean(mContactsList.get(m)));
            }
        }

        // Caching reads the friend contacts table through getLocalContactData, not the school
        // table just rebuilt, and it only runs when the invite list built above is non-empty.
        if (PermissionBaseUtil.getInstance().hasPermission(Manifest.permission.READ_CONTACTS)) {
            List<FriendContactsInfo> mContactsListName = getLocalContactData();
            List<FriendContactsInfo> mContactsListAll = new ArrayList<>();
            String localContactsJson = GsonUtil.get().toJson(mContactsListName);
            LOGUtils.LOGE("localInviteContatcts====11111" + localContactsJson);
            LOGUtils.LOGE("mContactsList===AAAAAA===" + mContactsList.size());
            if (mContactsList.size() > 0) {
                for (int i = 0; i < mContactsListName.size(); i++) {
                    if (mContactsListName.get(i).getContact_delete_state() == 0) {
                        mContactsListAll.add(mContactsListName.get(i));
                    }
                }
                LOGUtils.LOGE("mContactsList===mContactsAllList====1111111====A" + mContactsListAll.size());
                String localContacts = GsonUtil.get().toJson(mContactsListAll);
                LOGUtils.LOGE("localInviteContatcts====0000" + localContacts);
                // The preference is first set to "" and then to the JSON, so the stored value is
                // always the JSON of the filtered list after both calls.
                PreferenceManager.getInstance().setLocalCatacts("");
                PreferenceManager.getInstance().setLocalCatacts(localContacts);
            }
        }
    }

    private FriendContactsInfo contactsToSchoolBean(ContactInfo mContactsBean){
        // userType 0 maps to delete state 1 and any other userType to 0; the source type is always
        // 1 for rows built here.
        FriendContactsInfo mFriendsSchoolBean = new FriendContactsInfo();
        if (mContactsBean.getUserType() == 0) {
            mFriendsSchoolBean.setContact_delete_state(1);
        }else{
            mFriendsSchoolBean.setContact_delete_state(0);
        }
        mFriendsSchoolBean.setFriend_soucetype(1);
        mFriendsSchoolBean.setContact_name(mContactsBean.getContactName());
        mFriendsSchoolBean.setContact_phone(mContactsBean.getPhone());
        mFriendsSchoolBean.setContact_mcc(mContactsBean.getMcc());
        return mFriendsSchoolBean;
    }

    private ArrayList<ContactInfo> getContactData() {
        // Returns an empty list when contacts permission is missing or InviteUtil finds no
        // entries, so callers always get a list to measure.
        ArrayList<ContactInfo> contactsListDate = new ArrayList<>();
        if (PermissionBaseUtil.getInstance().hasPermission(Manifest.permission.READ_CONTACTS)) {
            List<InviteMessage> unList = InviteUtil.getInstance().getUnBooContactList7(BooApplication.applicationContext);
            if (unList != null && unList.size() > 0) {
                if (unList != null && unList.size() > 0) {
                    for (InviteMessage mInviteMessage : unList) {
                        ContactInfo mContactInfo = new ContactInfo();
                        mContactInfo.setAvatar(mInviteMessage.getContact_avatar());
                        mContactInfo.setBooid(mInviteMessage.getBooid());
                        mContactInfo.setContactName(mInviteMessage.getContactName());
                        mContactInfo.setPhone_relation_ount(mInviteMessage.getPhone_relation_ount());
                        mContactInfo.setMe_select(false);
                        // Every entry is marked with userDifference 3 and userType 3, and gets the
                        // fixed initial letter "%CONTACTS"; the invite's letter is stored in
                        // username and its contact name in search.
                        mContactInfo.setUserDifference(3);
                        mContactInfo.setUserType(3);
                        mContactInfo.setIs_remind(mInviteMessage.getIs_remind());
                        mContactInfo.setPhone(mInviteMessage.getPhone());
                        mContactInfo.setMcc(mInviteMessage.getMcc());
                        mContactInfo.setNickname(mInviteMessage.getNickname());
                        mContactInfo.setUsername(mInviteMessage.getLetter());
                        mContactInfo.setInitialLetter("%CONTACTS");
                        mContactInfo.setSearch(mInviteMessage.getContactName());
                        contactsListDate.add(mContactInfo);
                    }
                }
            }
        }
        return contactsListDate;
    }

    //保存本地的通讯录数据
    private void saveContactList(ArrayList<ContactInfo> contactsInfoList , List<LocalContactsInfo> dblist) {
        // Reconciles the device contacts with the stored rows in dblist. A copy of dblist becomes
        // removeContactList; each stored row matching a device contact by both name and phone is
        // taken out, so what remains are rows for contacts no longer on the device, and those are
        // deleted at the end. Example: stored (Ann, 111) and (Bob, 222), device (Ann, 111) and
        // (Cy, 333): Bob is deleted, Ann keeps her counts, Cy starts at zero.
        if (contactsInfoList != null) {
            ArrayList<LocalContactsInfo> tempLocalContactList = new ArrayList<>();
            ArrayList<LocalContactsInfo> removeContactList = new ArrayList<>();
            // A copy is used so the pruning below does not shorten the caller's dbList, which the
            // second loop still reads.
            removeContactList.addAll(dblist);
            for (ContactInfo contactInfo : contactsInfoList) {
                //判断数据相同重复则过滤 同时将其从移除数据库查询里
                int size1 = removeContactList.size();
                if (size1 > 0) {
                    for (int i = 0; i < size1; i++) {
                        if (i != removeContactList.size()) {
                            LocalContactsInfo mLocal = removeContactList.get(i);
                            if ( mLocal != null &&
                                    mLocal.getStr_contact_name().equals(contactInfo.getContactName()) &&
                                    mLocal.getStr_phone_number().equals(contactInfo.getPhone())) {
                                // After a removal the next element shifts into index i, so both
                                // the bound and i step back by one and that slot is checked again;
                                // one device contact removes every stored row that matches it.
                                removeContactList.remove(removeContactList.get(i));
                                size1 -- ;
                                i -- ;
                            }
                        }
                    }
                }
            }
            // A fresh LocalContactsInfo is built for every device contact, including ones already
            // stored, so the save below receives the full current address book rather than only
            // new entries.
            for (ContactInfo contactInfo : contactsInfoList) {
                LocalContactsInfo localContactsInfo = new LocalContactsInfo();
                localContactsInfo.setAvater(contactInfo.getAvatar());

                String phoneNumber = contactInfo.getPhone();
                String phoneName = contactInfo.getContactName();
                // A contact is shielded when its phone equals this device's own number, or when
                // StringUtils.isShieldBaoHan or isShieldEquals flags its name. Any exception in
                // these checks, including a null phone, leaves the contact unshielded.
                try {
                    if (phoneNumber.equals(PhoneInfo.getPhoneNum(BooApplication.applicationContext))) {
                        localContactsInfo.setIs_shield(true);
                    } else {
                        if (!StringUtils.isShieldBaoHan(phoneName) && !StringUtils.isShieldEquals(phoneName)) {
                            localContactsInfo.setIs_shield(false);
                        } else {
                            localContactsInfo.setIs_shield(true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    localContactsInfo.setIs_shield(false);
                }
                // An existing row with the same name and phone supplies the relation count, the
                // remind flag and isBoo, so these survive the rewrite; a contact seen for the
                // first time gets 0 for all three.
                LocalContactsInfo localContactsInfoForOne = BoomDBManager.getInstance(BooApplication.applicationContext)
                        .getLocalContactsInfoForOne(contactInfo.getContactName(), contactInfo.getPhone());
                if (localContactsInfoForOne == null) {
                    localContactsInfo.setPhone_relation_ount(0);
                    localContactsInfo.setRemind(0);
                    localContactsInfo.setIsBoo(0);
                } else {
                    localContactsInfo.setPhone_relation_ount(localContactsInfoForOne.getPhone_relation_ount());
                    localContactsInfo.setRemind(localContactsInfoForOne.isRemind());
                    localContactsInfo.setIsBoo(localContactsInfoForOne.getIsBoo());
                }

                // isPush is reset to 0 on every sync, whether or not the stored row had another
                // value.
                localContactsInfo.setIsPush(0);
                // The tier checks below run in order and the first match wins. The contains checks
                // lower-case both sides, while the equals checks compare the exact name
                // case-sensitively. So "My Bestie Friend" gets 1 because bestie is tested first,
                // "Lovely Sis" gets 3 through "love", and "gf" gets 5 because only the exact "GF"
                // matches.
                localContactsInfo.setStr_contact_name(phoneName);
                // i_index_of_recommendation_word:
                // 1: 包含"bestie"
                // 2: 包含"friend"
                // 3: 包含"Honey","Sweet","love"，或等于"Beautiful","GF","BF"
                // 4: 包含"Destiny","Sister","Brother","Twin"，或等于"Chap","Bro","Sis"
                // 5: 其它
                if (localContactsInfo.getStr_contact_name().toLowerCase().contains("bestie".toLowerCase())) {
                    localContactsInfo.setI_index_of_recommendation_word(1);
                } else if (localContactsInfo.getStr_contact_name().toLowerCase().contains("friend".toLowerCase())) {
                    localContactsInfo.setI_index_of_recommendation_word(2);
                } else {
                    if (localContactsInfo.getStr_contact_name().toLowerCase().contains("Honey".toLowerCase())
                            ||
                            localContactsInfo.getStr_contact_name().toLowerCase().contains("Sweet".toLowerCase())
                            ||
                            localContactsInfo.getStr_contact_name().toLowerCase().contains("love".toLowerCase())
                            ||
                            localContactsInfo.getStr_contact_name().equals("Beautiful")
                            ||
                            localContactsInfo.getStr_contact_name().equals("GF")
                            ||
                            localContactsInfo.getStr_contact_name().equals("BF")
                            ) {
                        localContactsInfo.setI_index_of_recommendation_word(3);
                    } else {
                            if (localContactsInfo.getStr_contact_name().toLowerCase().contains("Destiny".toLowerCase())
                                    ||
                                    localContactsInfo.getStr_contact_name().toLowerCase().contains("Sister".toLowerCase())
                                    ||
                                    localContactsInfo.getStr_contact_name().toLowerCase().contains("Brother".toLowerCase())
                                    ||
                                    localContactsInfo.getStr_contact_name().toLowerCase().contains("Twin".toLowerCase())
                                    ||
                                    localContactsInfo.getStr_contact_name().equals("Chap")
                                    ||
                                    localContactsInfo.getStr_contact_name().equals("Bro")
                                    ||
                                    localContactsInfo.getStr_contact_name().equals("Sis")
                                    ) {
                                localContactsInfo.setI_index_of_recommendation_word(4);
                            } else {
                                localContactsInfo.setI_index_of_recommendation_word(5);
                            }
                    }

                }

                localContactsInfo.setStr_contact_name(phoneName);
                localContactsInfo.setStr_email("");
                localContactsInfo.setStr_letter(contactInfo.getInitialLetter());
                localContactsInfo.setStr_mcc(contactInfo.getMcc());
                localContactsInfo.setStr_phone_number(contactInfo.getPhone());
                // Every row built is queued for one bulk save after the loop.
                tempLocalContactList.add(localContactsInfo);
                // 这里去除被保存的数据
                if (localContactsInfoForOne != null && dblist != null && dblist.size() > 0) {
                    int size1 = dblist.size();
                    if (size1 > 0) {
                        for (int i = 0; i < size1; i++) {
                            if (i != dblist.size()) {
                                LocalContactsInfo mLocal = dblist.get(i);
                                if ( mLocal != null &&
                                        mLocal.getStr_contact_name().equals(localContactsInfoForOne.getStr_contact_name()) &&
                                        mLocal.getStr_phone_number().equals(localContactsInfoForOne.getStr_phone_number())) {
                                    dblist.remove(dblist.get(i));
                                    size1 -- ;
                                    i -- ;
                                }
                            }
                        }
                    }
                }
            }

            //1, 保存数据
            if ( tempLocalContactList != null && tempLocalContactList.size() > 0) {
                // All rows are saved in one call, after the whole address book has been processed
                // and before the deletions below.
                BoomDBManager.getInstance(BooApplication.applicationContext).saveLocalContactsList(tempLocalContactList);
            }

            //2,删除联系人列表
            if ( removeContactList != null && removeContactList.size() > 0) {
                // Rows left in removeContactList belong to contacts that no device contact
                // matched; each is deleted by its name and phone.
                int size3 = removeContactList.size();
                for (int i = 0; i< size3; i ++) {
                    String phone = removeContactList.get(i).getStr_phone_number();
                    String contactName = removeContactList.get(i).getStr_contact_name();
                    BoomDBManager.getInstance(BooApplication.applicationContext).deleteOneLocalInviteDao(contactName , phone);
                }
            }
        }
    }

    private void handleImportContact(ImportContactsRes mUserDataRes) {
        // Stores the server's matches between the uploaded contacts and registered users. Messages
        // whose username is already in the stored message list update that stored row and are
        // dropped. Those left are classified, tiered, saved as new messages, and their phone is
        // marked with is_boo 1 in the local contacts table.
        ArrayList<InviteMessage> inviteMessageList = mUserDataRes.getData();
        int size = inviteMessageList.size();
        if (size > 0) {
            // Both lists shrink as matches are found: the matched server entry and stored entry
            // are removed and the loop counters step back, so a stored message can match only one
            // server entry.
            List<InviteMessage> msgsList = BoomDBManager.getInstance(BooApplication.applicationContext).getMessagesListAll();
            int sizeDb = msgsList.size();
            // 数据库中已有的用户：更新联系人信息，并从待保存列表中移除
            if (sizeDb > 0) {
                for (int i = 0; i < size; i++) {
                    InviteMessage msg = inviteMessageList.get(i);
                    Logger.d("invite message user_phone_Name= " + msg.getPhone() + msg.getContactName() + " user_name= " + msg.getUsername());
                    for(int j = 0; j < sizeDb; j ++) {
                        String username = msgsList.get(j).getUsername();
                        String booid = msgsList.get(j).getBooid();
                        // Matching is by username only. The update is keyed by the stored booid
                        // and sets phone, contactName, isDeleted as 1 or 0, and where_friend to 1.
                        if (username.equals(msg.getUsername())) {
                            ContentValues values1 = new ContentValues();
                            values1.put("phone" , msg.getPhone());
                            values1.put("contactName" , msg.getContactName());
                            values1.put("isDeleted" , msg.isDeleted() ? 1 : 0);
                            values1.put("where_friend" , 1);
                            BoomDBManager.getInstance(BooApplication.applicationContext).updateMessageBooid(booid, values1);
                            inviteMessageList.remove(i);
                            msgsList.remove(j);
                            size -- ;
                            sizeDb -- ;
                            i -- ;
                            j -- ;
                        }
                    }
                }
            }

            // Only server entries that matched no stored username reach this loop and are saved as
            // new messages.
            int sizeList = inviteMessageList.size();
            if (sizeList > 0) {
                for (InviteMessage message : inviteMessageList) {
                    boolean isFriend = message.isFriend();
                    boolean isDeleted = message.isDeleted();
                    boolean inMyContacts = message.isInMyContacts();
                    boolean beInContacts = message.isBeInContacts();
                    boolean isFollowed = message.isFollowed();
                    boolean isFollower = message.isFollower();
                    boolean isBeDeleted = message.isBeDeleted();
                    // The status ends up ACCEPT exactly when isFollower is true. Not followed and
                    // not follower gives ADD, followed only gives ADD, and either case with
                    // isFollower true gives ACCEPT.
                    if ( !isFollowed && !isFollower) {
                        message.setStatus(InviteMessage.InviteMesageStatus.ADD);
                    } else if (isFollowed && !isFollower) {
                        message.setStatus(InviteMessage.InviteMesageStatus.ADD);
                    } else {
                        message.setStatus(InviteMessage.InviteMesageStatus.ACCEPT);
                    }
                    message.setInMyContacts(inMyContacts);
                    message.setBeInContacts(beInContacts);
                    message.setFriend(isFriend);
                    message.setDeleted(isDeleted);
                    message.setBeDeleted(isBeDeleted);
                    message.setTime(0);

                    if (message.getContactName().toLowerCase().contains("bestie".toLowerCase())) {
                        message.setI_index_of_recommendation_word(1);
                    } else if (message.getContactName().toLowerCase().contains("friend".toLowerCase())) {
                        message.setI_index_of_recommendation_word(2);
                    } else {
                        if (message.getContactName().toLowerCase().contains("Honey".toLowerCase())
                                ||
                                message.getContactName().toLowerCase().contains("Sweet".toLowerCase())
                                ||
                                message.getContactName().toLowerCase().contains("love".toLowerCase())
                                ||
                                message.getContactName().equals("Beautiful")
                                ||
                                message.getContactName().equals("GF")
                                ||
                                message.getContactName().equals("BF")
                        ) {
                            message.setI_index_of_recommendation_word(3);
                        } else {
                            if (message.getContactName().toLowerCase().contains("Destiny".toLowerCase())
                                    ||
                                    message.getContactName().toLowerCase().contains("Sister".toLowerCase())
                                    ||
                                    message.getContactName().toLowerCase().contains("Brother".toLowerCase())
                                    ||
                                    message.getContactName().toLowerCase().contains("Twin".toLowerCase())
                                    ||
                                    message.getContactName().equals("Chap")
                                    ||
                                    message.getContactName().equals("Bro")
                                    ||
                                    message.getContactName().equals("Sis")
                                    ) {
                                message.setI_index_of_recommendation_word(4);
                            } else {
                                message.setI_index_of_recommendation_word(5);
                            }
                        }

                    }
                    message.setFrist_open(1);

                    // The FlurryManagement event is counted for every new match the server sent
                    // with isPushed 0, before the flag is forced to 0 for storage.
                    if ( message.getIsPushed() == 0) {
                        FlurryManagement.getInstance(BooApplication.applicationContext).addFlurryEvent("user_relations", "user_relations", "all_match_count");
                    }
                    message.setIsPushed(0);

                    message.setWhere_friend(1);
                    message.setTime(System.currentTimeMillis());
                    message.setIs_contact_friend(1);
                    message.setMsg_time("0");
                    // The message is saved before the contact row is flagged, and the flag is
                    // applied to every local contact row whose phone equals the server's phone
                    // value.
                    BoomDBManager.getInstance(BooApplication.applicationContext).saveMessage(message);

                    ContentValues values1 = new ContentValues();
                    values1.put("is_boo" , 1);
                    BoomDBManager.getInstance(BooApplication.applicationContext).updateLoacalContactsPhone(message.getPhone() , values1);
                }
            }
        }
    }
    /**
     * 加载通讯录数据
     */
    private void loadInviteMessage() {
        // Runs loadLocalContactUser on the single scheduler. Whatever list it returns, success
        // ends the flow with notifyUploadOver, while failure only stops the loading indicator.
        Observable<List<InviteMessage>> observable =Observable.fromCallable(new Callable<List<InviteMessage>>() {
            @Override
            public List<InviteMessage> call() throws Exception {
                return loadLocalContactUser();
            }
        });
        mCompositeDisposable.add(observable
                .subscribeOn(Schedulers.single()).subscribe(new Consumer<List<InviteMessage>>() {
                    @Override
                    public void accept(List<InviteMessage> inviteMessages) throws Exception {
                        notifyUploadOver();
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable throwable) {
                        EventBus.getDefault().post(new LoadingContactEvent(false));
                    }
                }));


    }
    private List<InviteMessage> loadLocalContactUser() {
        // Builds invite candidates from local contacts that are neither stored messages nor the
        // user's own registered number, sorted for display. The method returns an empty list when
        // the local contacts query returns nothing.
        List<InviteMessage> unBooContactList = new ArrayList<>();
        String allPhone = "";
        List<InviteMessage> booContactList = BoomDBManager.getInstance(BooApplication.applicationContext).getMessagesListAll();
        if (booContactList != null && booContactList.size() > 0) {
            for (InviteMessage mInviteMessage : booContactList) {
                // Known numbers are joined into one string with a trailing ";" each, and the
                // lookup below tests membership with contains.
                allPhone += mInviteMessage.getPhone() + ";";
            }
        }

        String userphone = PreferenceManager.getInstance().getRegisterPhone();
        allPhone += userphone  + ";";
        // Only runs of spaces are removed, not dashes or other characters, so "555 12 34" becomes
        // "5551234" on both sides of the comparison.
        allPhone = allPhone.replaceAll(" +", "");
        // The "0" argument is passed through to BoomDBManager to select which local contact rows
        // come back.
        List<LocalContactsInfo> getLocalContactsList = BoomDBManager.getInstance(BooApplication.applicationContext).getLocalContactsList("0");
        if (getLocalContactsList != null && getLocalContactsList.size() > 0) {
            for (LocalContactsInfo mMyContactsInfo : getLocalContactsList) {
                String phone = mMyContactsInfo.getStr_phone_number();
                String mcc = mMyContactsInfo.getStr_mcc();
                phone = phone.replaceAll(" +", "");
                InviteMessage mInviteMessage = new InviteMessage();
                mInviteMessage.getContactName();
                if (mMyContactsInfo.getStr_contact_name().toLowerCase().contains("bestie".toLowerCase())) {
                    mInviteMessage.setI_index_of_recommendation_word(1);
                } else if (mMyContactsInfo.getStr_contact_name().toLowerCase().contains("friend".toLowerCase())) {
                    mInviteMessage.setI_index_of_recommendation_word(2);
                } else {
                    if (mMyContactsInfo.getStr_contact_name().toLowerCase().contains("Honey".toLowerCase())
                            ||
                            mMyContactsInfo.getStr_contact_name().toLowerCase().contains("Sweet".toLowerCase())
                            ||
                            mMyContactsInfo.getStr_contact_name().toLowerCase().contains("love".toLowerCase())
                            ||
                            mMyContactsInfo.getStr_contact_name().equals("Beautiful")
                            ||
                            mMyContactsInfo.getStr_contact_name().equals("GF")
                            ||
                            mMyContactsInfo.getStr_contact_name().equals("BF")
                    ) {
                        mInviteMessage.setI_index_of_recommendation_word(3);
                    } else {
                        if (mMyContactsInfo.getStr_contact_name().toLowerCase().contains("Destiny".toLowerCase())
                                ||
                                mMyContactsInfo.getStr_contact_name().toLowerCase().contains("Sister".toLowerCase())
                                ||
                                mMyContactsInfo.getStr_contact_name().toLowerCase().contains("Brother".toLowerCase())
                                ||
                                mMyContactsInfo.getStr_contact_name().toLowerCase().contains("Twin".toLowerCase())
                                ||
                                mMyContactsInfo.getStr_contact_name().equals("Chap")
                                ||
                                mMyContactsInfo.getStr_contact_name().equals("Bro")
                                ||
                                mMyContactsInfo.getStr_contact_name().equals("Sis")
                                ) {
                            mInviteMessage.setI_index_of_recommendation_word(4);
                        } else {
                            mInviteMessage.setI_index_of_recommendation_word(5);
                        }
                    }

                }

                // contains is a substring test on the joined string, so a contact "1234" counts as
                // already known when "5551234;" is in it and gets no invite entry.
                if (!allPhone.contains(phone)) {
                    mInviteMessage.setContactName(mMyContactsInfo.getStr_contact_name());
                    String fristZimu = mMyContactsInfo.getStr_letter();
                    // When StringUtils.check rejects the stored letter, a letter that
                    // isChineseChar accepts is replaced by the upper-cased first character of
                    // getPinYinHeadChar for the whole name, and any other letter by "#".
                    if (!StringUtils.check(fristZimu)) {
                        if (StringUtils.isChineseChar(fristZimu)) {
                            fristZimu = StringUtils.getPinYinHeadChar(mMyContactsInfo.getStr_contact_name()).toUpperCase().charAt(0) + "";
                        } else {
                            fristZimu = "#";
                        }
                    }
                    mInviteMessage.setLetter(fristZimu);
                    mInviteMessage.setPhone(phone);
                    mInviteMessage.setMcc(mcc);
                    mInviteMessage.setContact_avatar(mMyContactsInfo.getAvater());
                    mInviteMessage.setIs_remind(mMyContactsInfo.isRemind());
                    mInviteMessage.setWhere_friend(2);
                    // Search text joins the name, nickname and username with spaces; on this new
                    // message only the name has been set so far.
                    mInviteMessage.setSearch(mInviteMessage.getContactName() + " " + mInviteMessage.getNickname() + " " + mInviteMessage.getUsername());
                    mInviteMessage.setPhone_relation_ount(mMyContactsInfo.getPhone_relation_ount());
                    unBooContactList.add(mInviteMessage);
                }
            }
            if (unBooContactList.size() > 1) {
                // Sort order: entries with a non-empty avatar come first. Then a higher relation
                // count, then a lower recommendation tier. Then, within the same letter, name
                // order; between letters, "#" goes last and the others follow string order.
                // Example: avatar "" with count 9 sorts after avatar "x" with count 1, because the
                // avatar test decides first.
                Collections.sort(unBooContactList, new Comparator<InviteMessage>() {

                    @Override
                    public int compare(InviteMessage arg0, InviteMessage arg1) {
                        // 有头像的排在没有头像的前面
                        if (arg0.getContact_avatar().equals("") || arg1.getContact_avatar().equals("")) {
                            // When exactly one avatar is empty, the one with an avatar sorts
                            // first; when both are empty neither return fires and the counts
                            // decide.
                            if (!arg0.getContact_avatar().equals("")) {
                                return -1;
                            }
                            if (!arg1.getContact_avatar().equals("")) {
                                return 1;
                            }
                        }
                        // Subtracting second from first puts the higher relation count first:
                        // counts 7 and 3 give 3 - 7 = -4 for the 7 side, ordering it ahead.
                        if (arg0.getPhone_relation_ount() != arg1.getPhone_relation_ount()) {
                            return arg1.getPhone_relation_ount() - arg0.getPhone_relation_ount();
                        } else {
                            if (arg0.getI_index_of_recommendation_word() != arg1.getI_index_of_recommendation_word()) {
                                return arg0.getI_index_of_recommendation_word() - arg1.getI_index_of_recommendation_word();
                            } else {
                                if (arg0.getLetter().equals(arg1.getLetter())) {
                                    return arg0.getContactName().compareTo(arg1.getContactName());
                                } else {
                                    if ("#".equals(arg0.getLetter())) {
                                        return 1;
                                    } else if ("#".equals(arg1.getLetter())) {
                                        return -1;
                                    }
                                    return arg0.getLetter().compareTo(arg1.getLetter());
                                }
                            }
                        }
                    }
                });
            }
        }
        return unBooContactList;
    }

    /**
     * 获取新好友数量
     */
    @Override
    protected void getNewFriendsSize() {
        // Counts relationship entries for the new-friends badge. It first writes each server
        // record into the message table: a missing booid is inserted, and an existing one is
        // refreshed when the server time is not older than its stored time or its delete time. It
        // then merges the records with the home list, keeping ACCEPT entries first. Non-ACCEPT
        // entries are added only with contacts permission, and the size is posted on the main
        // thread.
        mCompositeDisposable.add(friendService.getFriendApi().getRelationships()
                .map(new Function<RequestData, List<InviteMessage>>() {
                    @Override
                    public List<InviteMessage> apply(RequestData requestData) throws Exception {

                        // A null parse result skips the database sync, and the same payload is
                        // parsed again further down into userInfos.
                        List<UserInfo> list = JSON.parseArray(requestData.getData(), UserInfo.class);

                        //更新Friends数据库
                        if(list != null){
                            for(UserInfo userInfo : list){

                                InviteMessage inviteMessage = BoomDBManager.getInstance(BooApplication.applicationContext).
                                        getMessageAboutBooid(userInfo.getBooid());
                                if(inviteMessage == null){
                                    BoomDBManager.getInstance(BooApplication.applicationContext).
                                            saveMessage(userInfo2InviteMessage(userInfo));

                                }else {
                                    // Time strings are parsed with Long.parseLong, so a
                                    // non-numeric time throws and the whole map fails into the
                                    // error handler, which posts a count of 0 with the failure
                                    // flag.
                                    Long time = Long.parseLong(userInfo.getTime());
                                    // A delete time of 0 means never deleted; then the row is
                                    // refreshed when its stored msg_time is not newer than the
                                    // server time. Stored 1000 and server 1500 give -500, so the
                                    // row is updated; equal times are updated too.
                                    if(inviteMessage.getDeleteTime() == 0){
                                        long msgTime = Long.parseLong(inviteMessage.getMsg_time());
                                        if(msgTime-time <=0){
                                            inviteMessage.setAvatar(userInfo.getAvatar());
                                            inviteMessage.setBooid(userInfo.getBooid());
                                            inviteMessage.setNickname(userInfo.getNickname());
                                            inviteMessage.setMsg_time(userInfo.getTime());
                                            inviteMessage.setUsername(userInfo.getUsername());
                                            inviteMessage.setReason(userInfo.getMsg());
                                            ContentValues contentValues = new ContentValues();
                                            contentValues.put("msg_time",
                                                    userInfo.getTime());
                                            contentValues.put("reason",
                                                    userInfo.getMsg());
                                            contentValues.put("avatar",
                                                    userInfo.getAvatar());
                                            contentValues.put("newSchooleId",
                                                    userInfo.getNewSchooleId());
                                            contentValues.put("newSchoolGrandYear",
                                                    userInfo.getNewSchoolGrandYear());
                                            contentValues.put("status", InviteMessage.InviteMesageStatus.ACCEPT.ordinal());
                                            BoomDBManager.getInstance(BooApplication.applicationContext).
                                                    updateMessageBooid(inviteMessage.getBooid(),contentValues);
                                        }
                                    }else {
                                        // For a deleted row, the server record restores it only if
                                        // it is newer than the deletion: delete time 2000 and
                                        // server 2500 give -500, so delete_time is cleared, the
                                        // fields refreshed and the status set to ACCEPT; delete
                                        // time 2000 and server 1500 leave it deleted.
                                        if ( (inviteMessage.getDeleteTime() - time) <0) {
                                            inviteMessage.setAvatar(userInfo.getAvatar());
                                            inviteMessage.setBooid(userInfo.getBooid());
                                            inviteMessage.setNickname(userInfo.getNickname());
                                            inviteMessage.setMsg_time(userInfo.getTime());
                                            inviteMessage.setUsername(userInfo.getUsername());
                                            inviteMessage.setReason(userInfo.getMsg());
                                            ContentValues contentValues = new ContentValues();
                                            contentValues.put("delete_time",0);
                                            contentValues.put("msg_time",
                                                    userInfo.getTime());
                                            contentValues.put("reason",
                                                    userInfo.getMsg());
                                            contentValues.put("avatar",
                                                    userInfo.getAvatar());
                                            contentValues.put("newSchooleId",
                                                    userInfo.getNewSchooleId());
                                            contentValues.put("newSchoolGrandYear",
                                                    userInfo.getNewSchoolGrandYear());
                                            contentValues.put("status", InviteMessage.InviteMesageStatus.ACCEPT.ordinal());
                                            BoomDBManager.getInstance(BooApplication.applicationContext).
                                                    updateMessageBooid(inviteMessage.getBooid(),contentValues);
                                        }
                                    }

                                }
                            }
                        }

                        // The home list is read after the sync above, so it already includes the
                        // rows just inserted or refreshed.
                        List<InviteMessage> inviteMessages = BoomDBManager.getInstance(BooApplication.applicationContext).
                                getMessagesListAll_Home();
                        int totalSize = inviteMessages.size();
                        List<InviteMessage> removeList = new ArrayList<>();
                        List<InviteMessage> newList = new ArrayList<>();
                        List<UserInfo> userInfos = JSON.parseArray(requestData.getData(), UserInfo.class);
                        if (userInfos != null && userInfos.size() > 0) {
                            int size = userInfos.size();

                            for (int i = 0; i < size; i++) {
                                UserInfo userInfo = userInfos.get(i);

                                // Server users already in the address book are excluded from the
                                // count: their stored inMyContacts flag is brought to true if
                                // needed, and every home entry with the same booid, compared
                                // case-insensitively, is queued for removal.
                                if (userInfo.isInMyContacts()) {
                                    //在通讯录中的用户：同步inMyContacts并从列表移除
                                    InviteMessage inviteMessage = BoomDBManager.getInstance(BooApplication.applicationContext).
                                            getMessageAboutBooid(userInfo.getBooid());
                                    if(inviteMessage != null){
                                        if(inviteMessage.isInMyContacts() != userInfo.isInMyContacts()){
                                            ContentValues contentValues = new ContentValues();
                                            contentValues.put("inMyContacts",
                                                    userInfo.isInMyContacts());
                                            BoomDBManager.getInstance(BooApplication.applicationContext).
                                                    updateMessageBooid(userInfo.getBooid(),contentValues);
                                        }
                                    }
                                    // totalSize was taken before this loop, and the list only has
                                    // entries replaced, never added or removed, until the
                                    // removeAll below, so the bound stays valid.
                                    for (int j = 0; j < totalSize; j++) {
                                        if (userInfo.getBooid().equalsIgnoreCase(inviteMessages.get(j).getBooid()))
                                            removeList.add(inviteMessages.get(j));
                                    }
                                } else {

                                    int messageSize = inviteMessages.size();
                                    boolean exist = false;
                                    InviteMessage localInviteMessage = null;
                                    int position = 0;
                                    // The loop does not stop at the first match, so with duplicate
                                    // booids the last matching entry and its position are used.
                                    for(int j = 0; j < messageSize; j ++){
                                        InviteMessage inviteMessage = inviteMessages.get(j);
                                        if (userInfo.getBooid().equals(inviteMessage.getBooid()) ) {
                                            exist = true;
                                            position = j;
                                            localInviteMessage = inviteMessage;
                                        }
                                    }

                                    if(exist){
                                        Long time = Long.parseLong(userInfo.getTime());
                                        if(localInviteMessage.getDeleteTime() == 0){
                                            long msgTime = Long.parseLong(localInviteMessage.getMsg_time());
                                            if(msgTime-time <=0){
                                                localInviteMessage.setAvatar(userInfo.getAvatar());
                                                localInviteMessage.setBooid(userInfo.getBooid());
                                                localInviteMessage.setNickname(userInfo.getNickname());
                                                localInviteMessage.setMsg_time(userInfo.getTime());
                                                localInviteMessage.setUsername(userInfo.getUsername());
                                                localInviteMessage.setReason(userInfo.getMsg());
                                                ContentValues contentValues = new ContentValues();
                                                contentValues.put("msg_time",
                                                        userInfo.getTime());
                                                contentValues.put("reason",
                                                        userInfo.getMsg());
                                                contentValues.put("avatar",
                                                        userInfo.getAvatar());
                                                contentValues.put("newSchooleId",
                                                        userInfo.getNewSchooleId());
                                                contentValues.put("newSchoolGrandYear",
                                                        userInfo.getNewSchoolGrandYear());
                                                BoomDBManager.getInstance(BooApplication.applicationContext).
                                                        updateMessageBooid(localInviteMessage.getBooid(),contentValues);
                                                // The list entry is replaced by a fresh message
                                                // built from the server record, which always carries
                                                // ACCEPT status, so it lands in the first group
                                                // below even though the database update here does
                                                // not set status.
                                                inviteMessages.set(position,userInfo2InviteMessage(userInfo));
                                            }
                                        }else {
                                            if ( (localInviteMessage.getDeleteTime() - time)<0) {
                                                localInviteMessage.setAvatar(userInfo.getAvatar());
                                                localInviteMessage.setBooid(userInfo.getBooid());
                                                localInviteMessage.setNickname(userInfo.getNickname());
                                                localInviteMessage.setMsg_time(userInfo.getTime());
                                                localInviteMessage.setUsername(userInfo.getUsername());
                                                localInviteMessage.setReason(userInfo.getMsg());

                                                ContentValues contentValues = new ContentValues();
                                                contentValues.put("delete_time",0);
                                                contentValues.put("msg_time",
                                                        userInfo.getTime());
                                                contentValues.put("reason",
                                                        userInfo.getMsg());
                                                contentValues.put("avatar",
                                                        userInfo.getAvatar());
                                                contentValues.put("newSchooleId",
                                                        userInfo.getNewSchooleId());
                                                contentValues.put("newSchoolGrandYear",
                                                        userInfo.getNewSchoolGrandYear());
                                                BoomDBManager.getInstance(BooApplication.applicationContext).
                                                        updateMessageBooid(localInviteMessage.getBooid(),contentValues);
                                                inviteMessages.set(position,userInfo2InviteMessage(userInfo));
                                            }else {
                                                // A deletion at or after the server time keeps the
                                                // entry out of the result.
                                                removeList.add(localInviteMessage);
                                            }

                                        }

                                    }else{
                                        // For a booid missing from the home list, the database
                                        // decides. No row means a new entry. A row deleted after
                                        // the server's time is dropped. Otherwise the record is
                                        // added as new, and the stored row is set to ACCEPT if it
                                        // has another status.
                                        InviteMessage message = userInfo2InviteMessage(userInfo);
                                        InviteMessage inviteMessage =BoomDBManager.getInstance(BooApplication.applicationContext).
                                                getMessageAboutBooid(message.getBooid());
                                        if(inviteMessage == null ){
                                            newList.add(userInfo2InviteMessage(userInfo));
                                        }else {
                                            Logger.e(" deleteTime #######booid="+message.getBooid()+" web get data="+Long.parseLong(message.getMsg_time()));
                                            if(inviteMessage.getDeleteTime()> Long.parseLong(message.getMsg_time())){
                                                removeList.add(inviteMessage);
                                            }else{
                                                newList.add(userInfo2InviteMessage(userInfo));
                                                InviteMessage inviteMessage1 = BoomDBManager.getInstance(BooApplication.applicationContext).
                                                        getMessageAboutBooid(userInfo.getBooid());
                                                if(inviteMessage1!= null && inviteMessage1.getStatus().ordinal() != InviteMessage.InviteMesageStatus.ACCEPT.ordinal()){
                                                    ContentValues contentValues = new ContentValues();
                                                    contentValues.put("status", InviteMessage.InviteMesageStatus.ACCEPT.ordinal());
                                                    BoomDBManager.getInstance(BooApplication.applicationContext).
                                                            updateMessageBooid(inviteMessage.getBooid(),contentValues);
                                                }
                                            }
                                        }
                                    }
                                }

                            }
                        }



                        // Removal runs before the additions, so server-built entries in newList
                        // are only removed when they are equal to an entry in removeList.
                        inviteMessages.removeAll(removeList);

                        inviteMessages.addAll(newList);

                        //按msg_time排序
                        Collections.sort(inviteMessages, new Comparator<InviteMessage>() {
                            @Override
                            public int compare(InviteMessage o1, InviteMessage o2) {
                                if(o1 == null || o2 ==null){
                                    return 0;
                                }
                                if (o1 == null) {
                                    return -1;
                                }
                                if (o2 == null) {
                                    return 1;
                                }
                                // Arguments are reversed, so the newest msg_time comes first: 3000
                                // sorts before 2000. A null msg_time makes parseLong throw, which
                                // fails the whole chain.
                                return Long.compare(Long.parseLong(o2.getMsg_time()), Long.parseLong(o1.getMsg_time()));

                            }
                        });
                        // ACCEPT entries are moved into their own list first; the remaining
                        // entries are then dropped when their booid, compared case-insensitively,
                        // is already among them, so each booid is counted once with ACCEPT taking
                        // priority.
                        List<InviteMessage> inviteMessageList = new ArrayList<>();

                        for (InviteMessage inviteMessage : inviteMessages) {
                            if (inviteMessage.getStatus() == InviteMessage.InviteMesageStatus.ACCEPT) {
                                inviteMessageList.add(inviteMessage);
                            }

                        }

                        //删除inviteMessages中status为ACCEPT的item
                        inviteMessages.removeAll(inviteMessageList);

                        for (InviteMessage inviteMessage : inviteMessageList) {
                            for (int i = 0; i < inviteMessages.size(); i++) {
                                if (inviteMessage.getBooid().equalsIgnoreCase(inviteMessages.get(i).getBooid())) {
                                    inviteMessages.remove(inviteMessages.get(i));
                                    // Stepping back after a removal rechecks the slot that the
                                    // next element has shifted into.
                                    i--;
                                }
                            }
                        }

                        // Without contacts permission only ACCEPT entries are counted. Example:
                        // ACCEPT {a, b} and others {B, c} give a count of 3 with permission (the
                        // "B" entry is dropped as a duplicate of "b") and 2 without.
                        if(PermissionBaseUtil.getInstance().hasPermission(Manifest.permission.READ_CONTACTS)){
                            inviteMessageList.addAll(inviteMessages);
                        }

                        return inviteMessageList;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<InviteMessage>>() {
                    @Override
                    public void accept(List<InviteMessage> inviteMessages) throws Exception {
                        // The count and a success flag are posted on the main thread; listeners of
                        // MeNewFriendEvent receive 0 with false on failure instead.
                        int size = inviteMessages.size();
                        LOGUtils.LOGE("home -------- Friends size = " + size);
                        EventBus.getDefault().post(new MeNewFriendEvent(size , true));

                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable throwable) {
                        Logger.d("获取relationship 出错");
                        LOGUtils.LOGE("home -------- Friends size 出错 ");
                        EventBus.getDefault().post(new MeNewFriendEvent(0 , false));
                        EventBus.getDefault().post(new LoadingContactEvent(false));

                    }
                }));
    }

    /**
     *
     * @param isSignUp 检测是否是注册请求
     */
    @Override
    protected void getRelationShip(boolean isSignUp) {
        // Builds the same merged relationship list as getNewFriendsSize but with fewer rules. The
        // database is not synced first and no status is rewritten. Entries already in the home
        // list are dropped only when deleted at or after the server time, and the list is not
        // sorted. Non-ACCEPT entries are always appended, whatever the permissions. The result is
        // handed to getSchoolFriendAll on the main thread.
        mCompositeDisposable.add(friendService.getFriendApi().getRelationships()
                .map(new Function<RequestData, List<InviteMessage>>() {
                    @Override
                    public List<InviteMessage> apply(RequestData requestData) throws Exception {

                        List<InviteMessage> inviteMessages = BoomDBManager.getInstance(BooApplication.applicationContext).
                                getMessagesListAll_Home();
                        int totalSize = inviteMessages.size();
                        List<InviteMessage> removeList = new ArrayList<>();
                        List<InviteMessage> newList = new ArrayList<>();
                        List<UserInfo> userInfos = JSON.parseArray(requestData.getData(), UserInfo.class);
                        if (userInfos != null && userInfos.size() > 0) {
                            int size = userInfos.size();

                            for (int i = 0; i < size; i++) {
                                UserInfo userInfo = userInfos.get(i);

                                // As in getNewFriendsSize, address-book users only get their
                                // inMyContacts flag synced and are removed from the list by booid.
                                if (userInfo.isInMyContacts()) {
                                    //在通讯录中的用户：同步inMyContacts并从列表移除
                                    InviteMessage inviteMessage = BoomDBManager.getInstance(BooApplication.applicationContext).
                                            getMessageAboutBooid(userInfo.getBooid());
                                    if(inviteMessage != null){
                                        if(inviteMessage.isInMyContacts() != userInfo.isInMyContacts()){
                                            ContentValues contentValues = new ContentValues();
                                            contentValues.put("inMyContacts",
                                                    userInfo.isInMyContacts());
                                            BoomDBManager.getInstance(BooApplication.applicationContext).
                                                    updateMessageBooid(userInfo.getBooid(),contentValues);
                                        }
                                    }
                                    for (int j = 0; j < totalSize; j++) {
                                        if (userInfo.getBooid().equalsIgnoreCase(inviteMessages.get(j).getBooid()))
                                            removeList.add(inviteMessages.get(j));
                                    }
                                } else {

                                    int messageSize = inviteMessages.size();
                                    boolean exist = false;
                                    InviteMessage localInviteMessage = null;

                                    for(int j = 0; j < messageSize; j ++){
                                        InviteMessage inviteMessage = inviteMessages.get(j);
                                        if (userInfo.getBooid().equals(inviteMessage.getBooid()) ) {
                                            exist = true;
                                            localInviteMessage = inviteMessage;
                                        }
                                    }

                                    if(exist){
                                        Long time = Long.parseLong(userInfo.getTime());
                                        // An existing entry is dropped only when it has a delete
                                        // time that is not older than the server time: delete time
                                        // 2000 and server 1500 give 500, so it is removed, while a
                                        // delete time of 0 always keeps it.
                                        if (localInviteMessage.getDeleteTime() != 0
                                                && (localInviteMessage.getDeleteTime() - time) >= 0) {
                                            removeList.add(localInviteMessage);
                                        }

                                    }else{
                                        InviteMessage message = userInfo2InviteMessage(userInfo);
                                        InviteMessage inviteMessage =BoomDBManager.getInstance(BooApplication.applicationContext).
                                                getMessageAboutBooid(message.getBooid());
                                        if(inviteMessage == null ){
                                            newList.add(userInfo2InviteMessage(userInfo));
                                        }else {
                                            Logger.e(" deleteTime #######booid="+message.getBooid()+" web get data="+Long.parseLong(message.getMsg_time()));
                                            // A booid that is stored but not in the home list is
                                            // dropped when its deletion is newer than the server's
                                            // msg_time; otherwise it is added back as a new ACCEPT
                                            // entry.
                                            if(inviteMessage.getDeleteTime()> Long.parseLong(message.getMsg_time())){
                                                removeList.add(inviteMessage);
                                            }else{
                                                newList.add(userInfo2InviteMessage(userInfo));
                                            }
                                        }
                                    }
                                }

                            }
                        }



                        // Unlike getNewFriendsSize there is no sort here, so the order is the home
                        // list's order followed by the new entries.
                        inviteMessages.removeAll(removeList);

                        inviteMessages.addAll(newList);


                        List<InviteMessage> inviteMessageList = new ArrayList<>();

                        for (InviteMessage inviteMessage : inviteMessages) {
                            if (inviteMessage.getStatus() == InviteMessage.InviteMesageStatus.ACCEPT) {
                                inviteMessageList.add(inviteMessage);
                            }

                        }

                        //删除inviteMessages中status为ACCEPT的item
                        inviteMessages.removeAll(inviteMessageList);

                        for (InviteMessage inviteMessage : inviteMessageList) {
                            for (int i = 0; i < inviteMessages.size(); i++) {
                                if (inviteMessage.getBooid().equalsIgnoreCase(inviteMessages.get(i).getBooid())) {
                                    inviteMessages.remove(inviteMessages.get(i));
                                    i--;
                                }
                            }
                        }

                        inviteMessageList.addAll(inviteMessages);
                        LOGUtils.LOGE(" 初始化 获取add/accept data  " + inviteMessageList.size());

                        return inviteMessageList;
                    }
                }).doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<InviteMessage>>() {
                    @Override
                    public void accept(List<InviteMessage> userInfos) throws Exception {
                        Logger.d("收到  friendrequest isSchoolSelect 请求");
                        // isSignUp decides whether any suggestion request is made; with true,
                        // getSchoolFriendAll only logs.
                        getSchoolFriendAll(userInfos , isSignUp);

                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable throwable) {
                        Logger.d("获取relationship 出错");
                        // On failure only the loading indicator is stopped; no suggestion request
                        // follows.
                        EventBus.getDefault().post(new LoadingContactEvent(false));
                    }
                }));
    }

    /**
     * 将UserInfo对象转换为InviteMessage对象
     * @param userInfo
     * @return
     */
    private InviteMessage userInfo2InviteMessage(UserInfo userInfo) {
        // Builds a new message from a server record; status is always ACCEPT and where_friend is
        // always 2, which is why server-built entries land in the ACCEPT group of the relationship
        // merges.
        InviteMessage inviteMessage = new InviteMessage();
        inviteMessage.setAvatar(userInfo.getAvatar());
        inviteMessage.setBooid(userInfo.getBooid());
        inviteMessage.setMsg_time(userInfo.getTime());
        inviteMessage.setUsername(userInfo.getUsername());
        inviteMessage.setNickname(userInfo.getNickname());
        inviteMessage.setReason(userInfo.getMsg());
        inviteMessage.setWhere_friend(2);
        inviteMessage.setInMyContacts(userInfo.isInMyContacts());
        inviteMessage.setBeInContacts(userInfo.isBeInContacts());

        inviteMessage.setStatus(InviteMessage.InviteMesageStatus.ACCEPT);

        // The moji fields are copied one by one into the object returned by the new message's
        // getMoji.
        inviteMessage.getMoji().setAvatar_3d_url(userInfo.getMoji().getAvatar_3d_url());
        inviteMessage.getMoji().setChat_standard_url(userInfo.getMoji().getChat_standard_url());
        inviteMessage.getMoji().setIcon(userInfo.getMoji().getIcon());
        inviteMessage.getMoji().setMe_active_url(userInfo.getMoji().getMe_active_url());
        inviteMessage.getMoji().setMe_bigstandard_url(userInfo.getMoji().getMe_bigstandard_url());
        inviteMessage.getMoji().setMe_standard_url(userInfo.getMoji().getMe_standard_url());
        inviteMessage.getMoji().setMe_tumble_url(userInfo.getMoji().getMe_tumble_url());
        inviteMessage.getMoji().setSelfie(userInfo.getMoji().getSelfie());

        return inviteMessage;
    }

    /**
     * Requests suggested users and caches them in the school table, but only when isSignUp is
     * false. With location permission and a stored school latitude, the location-based list is
     * requested. With location permission but no latitude, or without location permission, the
     * plain list is requested. Each branch then caches friend contacts in preferences when
     * contacts permission is held, and asks for details of the returned ids.
     */
    private void getSchoolFriendAll(List<InviteMessage> userInfos , boolean isSignUp) {
        LOGUtils.LOGE("刷新数据===isSignUp=" + isSignUp);
        if (!isSignUp) {
            if (PermissionBaseUtil.getInstance().hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                // A null or empty stored latitude falls through to the plain suggestion request,
                // even though location permission is held.
                if (PreferenceManager.getInstance().getSchoolLocationlat() != null && !PreferenceManager.getInstance().getSchoolLocationlat().equals("")) {
                    LOGUtils.LOGE("showSchoolLocalSchoolFriend ----- suggestionsTableLayout===44444");
                    LOGUtils.LOGE("刷新数据======00000");
                    // The longitude is sent as stored; only the latitude is checked before this
                    // request.
                    mCompositeDisposable.add(friendService.getFriendApi().get_suggestion_Location_list(PreferenceManager.getInstance().getSchoolLocationlat(), PreferenceManager.getInstance().getSchoolLocationlon())
                            .map(new Function<SuggestionFriendBean, List<String>>() {
                                @Override
                                public List<String> apply(SuggestionFriendBean requestData) throws Exception {
                                    List<String> friednsListInfo = new ArrayList<>();
                                    if (requestData.getData() != null && requestData.getData().getData().size() > 0) {
                                        // The school table is cleared only when the response has
                                        // entries, so an empty reply keeps the previous
                                        // suggestions; each entry's type, boo_id and count are
                                        // saved and its id is collected for the detail request.
                                        BoomDBManager.getInstance(BooApplication.applicationContext).deleteAllFriendSchool();
                                        for (int i = 0; i < requestData.getData().getData().size(); i++) {
                                            FriendsSchoolBean mFriendContactsInfo = new FriendsSchoolBean();
                                            friednsListInfo.add(requestData.getData().getData().get(i).getBoo_id());
                                            mFriendContactsInfo.setType(requestData.getData().getData().get(i).getType());
                                            mFriendContactsInfo.setBooid(requestData.getData().getData().get(i).getBoo_id());
                                            mFriendContactsInfo.setCount(requestData.getData().getData().get(i).getCount());
                                            BoomDBManager.getInstance(BooApplication.applicationContext).saveFriendSchool(mFriendContactsInfo);
                                        }
                                    }
                                    if (PermissionBaseUtil.getInstance().hasPermission(Manifest.permission.READ_CONTACTS)) {
                                        List<FriendContactsInfo> mContactsList = getLocalContactData();
                                        LOGUtils.LOGE("mContactsList===" + mContactsList.size());
                                        LOGUtils.LOGE("刷新数据======11111111");
                                        // Only this branch writes to the field; the other two
                                        // branches build a local list for the same filtering, and
                                        // the preference ends up with the JSON of the
                                        // delete-state-0 contacts either way.
                                        mContactsAllList = new ArrayList<>();
                                        if (mContactsList.size() > 0) {
                                            for (int i = 0; i < mContactsList.size(); i++) {
                                                if (mContactsList.get(i).getContact_delete_state() == 0) {
                                                    mContactsAllList.add(mContactsList.get(i));
                                                }
                                            }
                                            LOGUtils.LOGE("mContactsList===mContactsAllList====1111111" + mContactsAllList.size());
                                            String localContacts = GsonUtil.get().toJson(mContactsAllList);
                                            PreferenceManager.getInstance().setLocalCatacts("");
                                            PreferenceManager.getInstance().setLocalCatacts(localContacts);
                                        }
                                    }
                                    LOGUtils.LOGE("  获取 school 过滤后 data  " + friednsListInfo.size());
                                    return friednsListInfo;
                                }
                            }).subscribeOn(Schedulers.single())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<List<String>>() {
                                @Override
                                public void accept(List<String> requestData) throws Exception {
                                    // An empty id list means no detail request and no resume
                                    // broadcast.
                                    if (requestData.size() != 0) {
                                        LOGUtils.LOGE("刷新数据======222222222");
                                        showSchoolFriendAll(requestData);
                                    }
                                }
                            }, new BooException() {
                                @Override
                                protected void handleException(Throwable throwable) {
                                    LOGUtils.LOGI("requestData=================SSSS=============");
                                    EventBus.getDefault().post(new LoadingContactEvent(false));
                                }
                            }));


                } else {

                    // Same handling as the location branch, using the suggestion list that takes
                    // no coordinates.
                    mCompositeDisposable.add(friendService.getFriendApi().get_suggestion_list()
                            .map(new Function<SuggestionFriendBean, List<String>>() {
                                @Override
                                public List<String> apply(SuggestionFriendBean requestData) throws Exception {
                                    List<String> friednsList = new ArrayList<>();
                                    if (requestData.getData() != null && requestData.getData().getData().size() > 0) {
                                        LOGUtils.LOGE("刷新数据======55555555555555");
                                        BoomDBManager.getInstance(BooApplication.applicationContext).deleteAllFriendSchool();
                                        for (int i = 0; i < requestData.getData().getData().size(); i++) {
                                            FriendsSchoolBean mFriendContactsInfo = new FriendsSchoolBean();
                                            friednsList.add(requestData.getData().getData().get(i).getBoo_id());
                                            mFriendContactsInfo.setType(requestData.getData().getData().get(i).getType());
                                            mFriendContactsInfo.setBooid(requestData.getData().getData().get(i).getBoo_id());
                                            mFriendContactsInfo.setCount(requestData.getData().getData().get(i).getCount());
                                            LOGUtils.LOGE("刷新数据======666666666666");
                                            BoomDBManager.getInstance(BooApplication.applicationContext).saveFriendSchool(mFriendContactsInfo);

                                        }
                                    }
                                    LOGUtils.LOGE("  获取 school 过滤后 data ===home " + friednsList.size());
                                    if (PermissionBaseUtil.getInstance().hasPermission(Manifest.permission.READ_CONTACTS)) {
                                        List<FriendContactsInfo> mContactsList = getLocalContactData();
                                        LOGUtils.LOGE("mContactsList===" + mContactsList.size());
                                        List<FriendContactsInfo> mContactsAllListName = new ArrayList<>();
                                        if (mContactsList.size() > 0) {
                                            for (int i = 0; i < mContactsList.size(); i++) {
                                                if (mContactsList.get(i).getContact_delete_state() == 0) {
                                                    mContactsAllListName.add(mContactsList.get(i));
                                                }
                                            }
                                            LOGUtils.LOGE("mContactsList===mContactsAllList====1111111" + mContactsAllListName.size());
                                            String localContacts = GsonUtil.get().toJson(mContactsAllListName);
                                            PreferenceManager.getInstance().setLocalCatacts("");
                                            PreferenceManager.getInstance().setLocalCatacts(localContacts);
                                        }
                                    }
                                    return friednsList;
                                }
                            }).subscribeOn(Schedulers.single())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<List<String>>() {
                                @Override
                                public void accept(List<String> requestData) throws Exception {
                                    if (requestData.size() != 0) {
                                        showSchoolFriendAll(requestData);
                                    }

                                }
                            }, new BooException() {
                                @Override
                                protected void handleException(Throwable throwable) {
                                    LOGUtils.LOGI("requestData=================SSSS=============");
                                    EventBus.getDefault().post(new LoadingContactEvent(false));
                                }
                            }));
                }

            } else {
                LOGUtils.LOGE("showSchoolLocalSchoolFriend ----- suggestionsTableLayout===555555");
                // Without location permission the plain suggestion list is used, with the same
                // table rewrite and contact caching.
                mCompositeDisposable.add(friendService.getFriendApi().get_suggestion_list()
                        .map(new Function<SuggestionFriendBean, List<String>>() {
                            @Override
                            public List<String> apply(SuggestionFriendBean requestData) throws Exception {
                                List<String> friednsList = new ArrayList<>();
                                if (requestData.getData() != null && requestData.getData().getData().size() > 0) {
                                    LOGUtils.LOGE("刷新数据======55555555555555");
                                    BoomDBManager.getInstance(BooApplication.applicationContext).deleteAllFriendSchool();
                                    for (int i = 0; i < requestData.getData().getData().size(); i++) {
                                        FriendsSchoolBean mFriendContactsInfo = new FriendsSchoolBean();
                                        friednsList.add(requestData.getData().getData().get(i).getBoo_id());
                                        mFriendContactsInfo.setType(requestData.getData().getData().get(i).getType());
                                        mFriendContactsInfo.setBooid(requestData.getData().getData().get(i).getBoo_id());
                                        mFriendContactsInfo.setCount(requestData.getData().getData().get(i).getCount());
                                        LOGUtils.LOGE("刷新数据======666666666666");
                                        BoomDBManager.getInstance(BooApplication.applicationContext).saveFriendSchool(mFriendContactsInfo);
                                    }
                                }
                                LOGUtils.LOGE("  获取 school 过滤后 data ===home " + friednsList.size());
                                if (PermissionBaseUtil.getInstance().hasPermission(Manifest.permission.READ_CONTACTS)) {
                                    List<FriendContactsInfo> mContactsList = getLocalContactData();
                                    LOGUtils.LOGE("mContactsList===" + mContactsList.size());
                                    List<FriendContactsInfo> mContactsAllListName = new ArrayList<>();
                                    if (mContactsList.size() > 0) {
                                        for (int i = 0; i < mContactsList.size(); i++) {
                                            if (mContactsList.get(i).getContact_delete_state() == 0) {
                                                mContactsAllListName.add(mContactsList.get(i));
                                            }
                                        }
                                        LOGUtils.LOGE("mContactsList===mContactsAllList====1111111" + mContactsAllListName.size());
                                        String localContacts = GsonUtil.get().toJson(mContactsAllListName);
                                        PreferenceManager.getInstance().setLocalCatacts("");
                                        PreferenceManager.getInstance().setLocalCatacts(localContacts);
                                    }
                                }
                                return friednsList;
                            }
                        }).subscribeOn(Schedulers.single())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<List<String>>() {
                            @Override
                            public void accept(List<String> requestData) throws Exception {
                                if (requestData.size() != 0) {
                                    showSchoolFriendAll(requestData);
                                }

                            }
                        }, new BooException() {
                            @Override
                            protected void handleException(Throwable throwable) {
                                LOGUtils.LOGI("requestData=================SSSS=============");
                                EventBus.getDefault().post(new LoadingContactEvent(false));
                            }
                        }));
            }
        }

    }



    private void showSchoolFriendAll(List<String> mSchoolBeanInfo) {
        // The ids are copied into an array because the detail request takes them as a String array
        // in one call.
        String[] booids = new String[mSchoolBeanInfo.size()];
        mSchoolBeanInfo.toArray(booids);
        mCompositeDisposable.add(friendService.getFriendApi().getUserSchoolBooid(booids)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SchoolFriendInfo>() {
                    @Override
                    public void accept(SchoolFriendInfo requestData) throws Exception {
                        // Each returned detail updates the school row with the same booid. The
                        // resume broadcast is sent after any successful reply, including one with
                        // no details.
                        if (requestData != null && requestData.getData().size() > 0) {
                            String data = GsonUtil.get().toJson(requestData);
                            LOGUtils.LOGE("  获取 school  data 的详情 " + data);
                            LOGUtils.LOGE("刷新数据======3333333333333333");

                            for (int a = 0; a < requestData.getData().size(); a++) {
                                BoomDBManager.getInstance(BooApplication.applicationContext).updateFriendSchool(requestData.getData().get(a).getBooid(),
                                        school2InviteMessage(requestData.getData().get(a)));
                            }
                        }
                            BooApplication.applicationContext.sendBroadcast(new Intent("action_suggestions_uploaded_resume"));
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable throwable) {
                        // Each failure retries with the same id list while the shared counter
                        // stays below 3. Starting from 0, the first and second failures retry and
                        // the third clears the school table; a later call that also fails goes
                        // straight to clearing.
                        errorCount++;
                        if (errorCount < 3) {
                            showSchoolFriendAll(mSchoolBeanInfo);
                        } else {
                            BoomDBManager.getInstance(BooApplication.applicationContext).deleteAllFriendSchool();
                        }
                    }
                }));
    }

    /**
     * Returns a new ArrayList holding the friend contacts table, so callers can filter or reassign
     * it without touching the list the database manager returned.
     */
    private ArrayList<FriendContactsInfo> getLocalContactData() {
        ArrayList<FriendContactsInfo> contactsListDate = new ArrayList<>();
        List<FriendContactsInfo> unList = FriendContactDBManager.getInstance(BooApplication.applicationContext).getLocalFriendContacts();
        contactsListDate.addAll(unList);
        return contactsListDate;
    }

    /**
     * 将SchoolFriendInfo.DataBean对象转换为FriendsSchoolBean对象
     *
     * @param userInfo
     * @return
     */
    private FriendsSchoolBean school2InviteMessage(SchoolFriendInfo.DataBean userInfo) {
        // Copies the detail fields for updateFriendSchool; type and count are not set on this
        // object.
        FriendsSchoolBean inviteMessage = new FriendsSchoolBean();
        inviteMessage.setAvatar(userInfo.getAvatar());
        inviteMessage.setBooid(userInfo.getBooid());
        inviteMessage.setNewSchoolName(userInfo.getNewSchoolName());
        inviteMessage.setNewSchooleId(userInfo.getNewSchooleId());
        inviteMessage.setNewSchoolGrandYear(userInfo.getNewSchoolGrandYear());
        inviteMessage.setUsername(userInfo.getUsername());
        inviteMessage.setNickname(userInfo.getNickname());
        inviteMessage.setInMyContacts(userInfo.isInMyContacts());
        inviteMessage.setBeInContacts(userInfo.isBeInContacts());

        return inviteMessage;
    }

    /**
     * 请求getUploadDisable接口
     */
    @Override
    protected void getUploadLat() {
        // Calls getUploadDisable and only logs a success; the error handler is empty, so a failure
        // produces no broadcast, event or log.
        mCompositeDisposable.add(friendService.getFriendApi().getUploadDisable()
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RequestData>() {
            @Override
            public void accept(RequestData requestData) throws Exception {
                LOGUtils.LOGE("getuploadLocation=====getUploadDisable===11111111111");
            }
        }, new BooException() {
            @Override
            protected void handleException(Throwable throwable) {
            }
        }));
    }
}
