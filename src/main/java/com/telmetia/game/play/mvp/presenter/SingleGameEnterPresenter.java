/*
 * Presenter for the single-game entry screen that loads four leaderboards (contacts, school,
 * global and a challenge score list) and passes each to the view with profile details filled in.
 * Each query fetches a score model off the main thread, keeps it in a field, and pulls the ordered
 * list of user ids from it. On the main thread an empty list goes straight to the view; otherwise
 * showSchoolFriendAll fetches profiles for those ids and copies avatar, grades and a display name
 * into the kept model by position before calling the view. A type code "1" to "4" carries through
 * that second step and selects which kept model is filled and which view callback runs. An HTTP
 * 401 is only logged, while any other failure calls the matching view error method.
 */
package com.telmetia.game.play.mvp.presenter;

import android.support.v4.util.ArrayMap;

import com.alibaba.fastjson.JSONObject;
import com.telmetia.app.BooApplication;
import com.telmetia.app.exception.BooException;
import com.telmetia.friends.service.FriendService;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.localalgorithm.util.StringUtils;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.game.model.ChatChallengeGameModel;
import com.telmetia.game.model.GameRankModel;
import com.telmetia.game.model.RelationScoreModel;
import com.telmetia.game.play.mvp.Contract.SingleGameEnterContract;
import com.telmetia.game.service.SingleGameService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.HttpException;

public class SingleGameEnterPresenter implements SingleGameEnterContract.Presenter {

    /**
     * Gets every result and error callback; calls to it happen only after observeOn(mainThread).
     */
    private SingleGameEnterContract.View mView;
    /**
     * Every request's Disposable is added here so that all pending calls can be disposed together.
     */
    private CompositeDisposable mCompositeDisposable;
    private SingleGameService mGameService;

    private FriendService friendService;
    /**
     * The rank fields hold the response of the last query of each kind. They are written in the
     * map step on an io thread and read later on the main thread by the subscriber and by
     * showSchoolFriendAll, which needs the field for its type code to be set first.
     */
    private ChatChallengeGameModel mChatChallengeGameModel;
    private RelationScoreModel myRelationScoreModel;
    private RelationScoreModel schoolRelationScoreModel;
    private RelationScoreModel globalRelationScoreModel;



    /**
     * Creates its own service instances, so each presenter has a separate SingleGameService and
     * FriendService.
     */
    public SingleGameEnterPresenter(SingleGameEnterContract.View mView) {
        this.mView = mView;
        this.mCompositeDisposable = new CompositeDisposable();
        this.mGameService = new SingleGameService();
        this.friendService = new FriendService();
    }

    @Override
    public void singleGameContactRankList(String type) {
        // Contact rank list, type "1": the response is kept in myRelationScoreModel, and its rank
        // ids are sent on for profile lookup in the same order.
        mCompositeDisposable.add(mGameService.getBattleFriendProfile(type)
                .subscribeOn(Schedulers.io()).map(new Function<RelationScoreModel, List<String>>() {
                    @Override
                    public List<String> apply(RelationScoreModel relationScoreModel) throws Exception {
                        myRelationScoreModel=relationScoreModel;
                        List<String> booIds=new ArrayList<>();
                        // The order of booIds matches the rank order exactly, because the profile
                        // merge later pairs entries by index.
                        for(int i=0;i<relationScoreModel.getData().getRank().size();i++){
                            booIds.add(relationScoreModel.getData().getRank().get(i).getId());
                        }
                        return booIds;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> booIds) throws Exception {
                        // Reads the field set in map rather than the emitted list. With an empty
                        // rank the view gets the bare model and no profile request is made.
                        if (myRelationScoreModel.getData().getRank().size()==0){
                            mView.getSingleGameContactRankList(myRelationScoreModel);
                        }else {
                            showSchoolFriendAll(booIds,"1");
                        }

                    }
                }, new BooException() {
                    @Override
                    public void handleException(Throwable throwable) {
                        LOGUtils.LOGE("jdoe-->" + throwable.getMessage());
                        // A 401 is logged and left without a view callback; every other HTTP code
                        // and any non-HTTP error shows the contact list error.
                        if (throwable instanceof HttpException) {
                            HttpException httpException = (HttpException) throwable;
                            LOGUtils.LOGE("-------BooException  token -------- " + httpException.code());
                            if (httpException.code() != 401)
                               mView.singGameContactRankListError();
                        } else {
                            mView.singGameContactRankListError();
                        }

                    }
                }));
    }

    @Override
    public void singleGameSchoolRankList(String type) {
        // School rank list, type "2". It has the same flow as the contact list, but the model is
        // kept in schoolRelationScoreModel and errors go to the school error callback.
        mCompositeDisposable.add(mGameService.getBattleSchoolProfile(type)
                .subscribeOn(Schedulers.io()).map(new Function<RelationScoreModel, List<String>>() {
                    @Override
                    public List<String> apply(RelationScoreModel relationScoreModel) throws Exception {
                        List<String> booIds=new ArrayList<>();
                        schoolRelationScoreModel=relationScoreModel;
                        for(int i=0;i<relationScoreModel.getData().getRank().size();i++){
                            booIds.add(relationScoreModel.getData().getRank().get(i).getId());
                        }
                         return booIds;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> booIds) throws Exception {
                        // With zero rank entries the model is shown as is; otherwise profiles for
                        // all ids are fetched and merged before display.
                        if (schoolRelationScoreModel.getData().getRank().size()==0){
                            mView.getSingleGameSchoolRankList(schoolRelationScoreModel);
                        }else {
                            showSchoolFriendAll(booIds,"2");
                        }

                    }
                }, new BooException() {
                    @Override
                    public void handleException(Throwable throwable) {
                        LOGUtils.LOGE("jdoe-->" + throwable.getMessage());
                        if (throwable instanceof HttpException) {
                            HttpException httpException = (HttpException) throwable;
                            LOGUtils.LOGE("-------BooException  token -------- " + httpException.code());
                            if (httpException.code() != 401)
                               mView.singleGameSchoolRankListError();
                        } else {
                            mView.singleGameSchoolRankListError();
                        }

                    }
                }));
    }

    @Override
    public void singleGameGlobalRankList(String type) {
        // Global rank list, type "3". It has the same flow, with the model kept in
        // globalRelationScoreModel and errors going to the global error callback.
        mCompositeDisposable.add(mGameService.getBattleGlobalProfile(type)
                .subscribeOn(Schedulers.io()).map(new Function<RelationScoreModel, List<String>>() {
                    @Override
                    public List<String> apply(RelationScoreModel relationScoreModel) throws Exception {
                        List<String> booIds=new ArrayList<>();
                        globalRelationScoreModel=relationScoreModel;
                        for(int i=0;i<relationScoreModel.getData().getRank().size();i++){
                            booIds.add(relationScoreModel.getData().getRank().get(i).getId());
                        }
                        return booIds;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> booIds) throws Exception {
                        // An empty global rank list skips the profile request and is shown as
                        // received.
                        if (globalRelationScoreModel.getData().getRank().size()==0){
                            mView.getSingleGlobalRankList(globalRelationScoreModel);
                        }else {
                            showSchoolFriendAll(booIds,"3");

                        }

                    }
                }, new BooException() {
                    @Override
                    public void handleException(Throwable throwable) {
                        LOGUtils.LOGE("jdoe-->" + throwable.getMessage());
                        if (throwable instanceof HttpException) {
                            HttpException httpException = (HttpException) throwable;
                            LOGUtils.LOGE("-------BooException  token -------- " + httpException.code());
                            if (httpException.code() != 401)
                               mView.singleGlobalRankLisError();
                        } else {
                            mView.singleGlobalRankLisError();
                        }

                    }
                }));
    }

    @Override
    public void challengesContactRankList(String score,List<String> opdIds) {
        // Challenge scores for the given score value and opponent ids, type "4". The data list
        // here is a flat list of entries, not a rank inside a data object.
        mCompositeDisposable.add(mGameService.getScore(score,opdIds)
                .subscribeOn(Schedulers.io()).map(new Function<ChatChallengeGameModel, List<String>>() {
                    // Returned ids may be "prefix:id". Only the "boo" prefix is kept and its tail
                    // becomes the entry's id. Other prefixed ids are left out of booIds but stay
                    // in model data, and the type "4" merge in showSchoolFriendAll skips them the
                    // same way. Ids with no colon are used as they are.
                    // For example, "boo:42" gives 42, "x:42" is skipped, and "42" gives 42.
                    @Override
                    public List<String> apply(ChatChallengeGameModel model) throws Exception {
                        List<String> booIds=new ArrayList<>();
                        // Entries with a non-"boo" prefix get no id set and add nothing to booIds,
                        // so booIds can be shorter than the data list.
                        for (int i=0;i<model.getData().size();i++) {
                            String id = model.getData().get(i).getBooId();
                            if (id.contains(":")) {
                                String[] idParts= id.split(":");
                                if (idParts[0].equals("boo")) {
                                    model.getData().get(i).setId(idParts[1]);
                                    booIds.add(idParts[1]);
                                    model.getData().get(i).setId(idParts[1]);
                                }
                            }else {
                                model.getData().get(i).setId(model.getData().get(i).getBooId());
                                booIds.add(model.getData().get(i).getBooId());
                            }
                        }

                        // The model is kept only after every entry's id has been rewritten, so the
                        // subscriber and the later merge see the stripped ids.
                        mChatChallengeGameModel=model;
                        return  booIds;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> booIds) throws Exception {
                        // The test is on the full data list, so a list holding only skipped
                        // prefixed ids still goes to showSchoolFriendAll, with an empty id array.
                        if (mChatChallengeGameModel.getData().size()==0){
                            mView.getChallengeGameRankList(mChatChallengeGameModel);
                        }else {
                            showSchoolFriendAll(booIds,"4");
                        }

                    }
                }, new BooException() {
                    @Override
                    public void handleException(Throwable throwable) {
                        LOGUtils.LOGE("jdoe-->" + throwable.getMessage());
                        if (throwable instanceof HttpException) {
                            HttpException httpException = (HttpException) throwable;
                            LOGUtils.LOGE("-------BooException  token -------- " + httpException.code());
                            // Both the challenge and init failures use the generic netWorkError
                            // callback rather than a list-specific one, with 401 again excluded.
                            if (httpException.code() != 401)
                                mView.netWorkError();
                        } else {
                            mView.netWorkError();
                        }

                    }
                }));
    }

    @Override
    public void singleGameInit() {
        // Init request whose result is discarded; only its errors reach the view. With two
        // subscribeOn calls, RxJava uses the one nearest the source, so the subscription runs on
        // the io scheduler.
        mCompositeDisposable.add(mGameService.init()
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {

                    }
                }, new BooException() {
                    @Override
                    public void handleException(Throwable throwable) {
                        LOGUtils.LOGE("jdoe-->" + throwable.getMessage());
                        if (throwable instanceof HttpException) {
                            HttpException httpException = (HttpException) throwable;
                            LOGUtils.LOGE("-------BooException  token -------- " + httpException.code());
                            if (httpException.code() != 401)
                                mView.netWorkError();
                        } else {
                            mView.netWorkError();
                        }

                    }
                }));
    }

    /**
     * Fetches user profiles for the given ids and merges them into the model picked by type. The
     * type's query must have run first so that its field is set. The merge reads profile i (or j
     * for type "4") for rank entry i, so it expects the response in the same order as the ids and
     * at least as long as the rank list.
     */
    private void showSchoolFriendAll(List<String> mSchoolBeanInfo, final String type) {
        // The list is copied into an array of the same size because the request map takes the ids
        // as a String[] under the "boo_id_list" key.
        String [] booids=new String[mSchoolBeanInfo.size()];
        mSchoolBeanInfo.toArray(booids);
        Map<String, String[]> map = new ArrayMap<>();
        map.put("boo_id_list", booids);
        mCompositeDisposable.add(friendService.getFriendApi().getUserProfile(map)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GameRankModel>() {
                    @Override
                    public void accept(GameRankModel requestData) throws Exception {
                        // Type "2" is school: it fills avatar, grade, new grade, display name and
                        // user name, and stores any profile not yet in the local database.
                        if (type.equals("2")){
                            for (int i=0;i<schoolRelationScoreModel.getData().getRank().size();i++){
                                schoolRelationScoreModel.getData().getRank().get(i).setAvatar(requestData.getData().getData().get(i).getAvatar());
                                schoolRelationScoreModel.getData().getRank().get(i).setGrade(requestData.getData().getData().get(i).getGrade());
                                schoolRelationScoreModel.getData().getRank().get(i).setNew_grade(requestData.getData().getData().get(i).getNew_grade());
                                // Display name order is remark name, then nick name, then user
                                // name; each of the first two is used only when it is non-null and
                                // non-empty. For example, remark "" with nick "Sam" gives "Sam",
                                // and both empty gives the user name even if that is null.
                                if (!"".equals(requestData.getData().getData().get(i).getRemark_name()) && requestData.getData().getData().get(i).getRemark_name()!=null) {
                                    schoolRelationScoreModel.getData().getRank().get(i).setName(requestData.getData().getData().get(i).getRemark_name());
                                } else if (!"".equals(requestData.getData().getData().get(i).getNick_name()) && requestData.getData().getData().get(i).getNick_name()!=null) {
                                    schoolRelationScoreModel.getData().getRank().get(i).setName(requestData.getData().getData().get(i).getNick_name());
                                } else {
                                    schoolRelationScoreModel.getData().getRank().get(i).setName(requestData.getData().getData().get(i).getUser_name());
                                }
                                schoolRelationScoreModel.getData().getRank().get(i).setUserName(requestData.getData().getData().get(i).getUser_name());
                                // The local database is looked up by the profile's boo_id. Only a
                                // null result triggers a save, so users already stored are left
                                // unchanged.
                                EaseUser booUserProFile = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(requestData.getData().getData().get(i).getBoo_id());
                                if(booUserProFile == null){
                                    saveUserdate(requestData.getData().getData().get(i));
                                }
                            }
                            // The same model object that was kept earlier is handed to the view,
                            // now with its entries changed in place.
                            mView.getSingleGameSchoolRankList(schoolRelationScoreModel);
                        }else if (type.equals("1")){
                            // Type "1" is contacts. It fills the same fields as school and also
                            // sets openId from the profile's boo_id, but it never writes to the
                            // local database.
                            for (int i=0;i<myRelationScoreModel.getData().getRank().size();i++){
                                myRelationScoreModel.getData().getRank().get(i).setAvatar(requestData.getData().getData().get(i).getAvatar());
                                myRelationScoreModel.getData().getRank().get(i).setGrade(requestData.getData().getData().get(i).getGrade());
                                myRelationScoreModel.getData().getRank().get(i).setNew_grade(requestData.getData().getData().get(i).getNew_grade());
                                myRelationScoreModel.getData().getRank().get(i).setOpenId(requestData.getData().getData().get(i).getBoo_id());
                                if (!"".equals(requestData.getData().getData().get(i).getRemark_name()) && requestData.getData().getData().get(i).getRemark_name()!=null) {
                                    myRelationScoreModel.getData().getRank().get(i).setName(requestData.getData().getData().get(i).getRemark_name());
                                } else if (!"".equals(requestData.getData().getData().get(i).getNick_name()) && requestData.getData().getData().get(i).getNick_name()!=null) {
                                    myRelationScoreModel.getData().getRank().get(i).setName(requestData.getData().getData().get(i).getNick_name());
                                } else {
                                    myRelationScoreModel.getData().getRank().get(i).setName(requestData.getData().getData().get(i).getUser_name());
                                }
                                myRelationScoreModel.getData().getRank().get(i).setUserName(requestData.getData().getData().get(i).getUser_name());
                            }
                            mView.getSingleGameContactRankList(myRelationScoreModel);
                        }else if (type.equals("3")){
                            // Type "3" is global. It fills the same fields as school and saves
                            // unknown profiles, with the database check done before user name is
                            // set.
                            for (int i=0;i<globalRelationScoreModel.getData().getRank().size();i++){
                                globalRelationScoreModel.getData().getRank().get(i).setGrade(requestData.getData().getData().get(i).getGrade());
                                globalRelationScoreModel.getData().getRank().get(i).setAvatar(requestData.getData().getData().get(i).getAvatar());
                                globalRelationScoreModel.getData().getRank().get(i).setNew_grade(requestData.getData().getData().get(i).getNew_grade());
                                if (!"".equals(requestData.getData().getData().get(i).getRemark_name()) && requestData.getData().getData().get(i).getRemark_name()!=null) {
                                    globalRelationScoreModel.getData().getRank().get(i).setName(requestData.getData().getData().get(i).getRemark_name());
                                } else if (!"".equals(requestData.getData().getData().get(i).getNick_name()) && requestData.getData().getData().get(i).getNick_name()!=null) {
                                    globalRelationScoreModel.getData().getRank().get(i).setName(requestData.getData().getData().get(i).getNick_name());
                                } else {
                                    globalRelationScoreModel.getData().getRank().get(i).setName(requestData.getData().getData().get(i).getUser_name());
                                }
                                EaseUser booUserProFile = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(requestData.getData().getData().get(i).getBoo_id());
                                if(booUserProFile == null){
                                    saveUserdate(requestData.getData().getData().get(i));
                                }
                                globalRelationScoreModel.getData().getRank().get(i).setUserName(requestData.getData().getData().get(i).getUser_name());
                            }
                            mView.getSingleGlobalRankList(globalRelationScoreModel);
                        }else if (type.equals("4")){
                            // Here i walks every challenge entry while j walks the profile list. j
                            // moves only for entries whose ids were sent, so the two stay aligned
                            // even though booIds skipped some entries.
                            for (int i=0,j=0;i<mChatChallengeGameModel.getData().size();i++){
                                String bid = mChatChallengeGameModel.getData().get(i).getBooId();
                                // This repeats the filter from the challenge map step. For
                                // example, data ["boo:7", "x:9", "5"] sent ids ["7", "5"]: i=0
                                // uses profile 0, i=1 is skipped, and i=2 uses profile 1.
                                if (bid.contains(":") && !bid.split(":")[0].equals("boo")) {
                                    continue;
                                }
                                mChatChallengeGameModel.getData().get(i).setGrade(requestData.getData().getData().get(j).getGrade());
                                mChatChallengeGameModel.getData().get(i).setAvatar(requestData.getData().getData().get(j).getAvatar());
                                mChatChallengeGameModel.getData().get(i).setNew_grade(requestData.getData().getData().get(j).getNew_grade());
                                if (!"".equals(requestData.getData().getData().get(j).getRemark_name()) && requestData.getData().getData().get(j).getRemark_name()!=null) {
                                    mChatChallengeGameModel.getData().get(i).setName(requestData.getData().getData().get(j).getRemark_name());
                                } else if (!"".equals(requestData.getData().getData().get(j).getNick_name()) && requestData.getData().getData().get(j).getNick_name()!=null) {
                                    mChatChallengeGameModel.getData().get(i).setName(requestData.getData().getData().get(j).getNick_name());
                                } else {
                                    mChatChallengeGameModel.getData().get(i).setName(requestData.getData().getData().get(j).getUser_name());
                                }
                                // j is increased only after a profile has been used, so a skipped
                                // entry never uses up a profile.
                                j++;
                            }
                            // Skipped challenge entries reach the view with no avatar, grade or
                            // name set by this merge.
                            mView.getChallengeGameRankList(mChatChallengeGameModel);
                        }

                    }
                }, new BooException() {
                    @Override
                    public void handleException(Throwable throwable) {
                        LOGUtils.LOGE("jdoe-->" + throwable.getMessage());
                        if (throwable instanceof HttpException) {
                            HttpException httpException = (HttpException) throwable;
                            LOGUtils.LOGE("-------BooException  token -------- " + httpException.code());
                            // Profile failures are reported on the list error for types "1" to "3"
                            // only; type "4" has no branch, so a challenge profile failure is only
                            // logged.
                            if (httpException.code() != 401){
                                if (type.equals("2")){
                                    mView.singleGameSchoolRankListError();
                                }else if(type.equals("1")){
                                    mView.singGameContactRankListError();
                                }else if(type.equals("3")){
                                    mView.singleGlobalRankLisError();
                                }
                            }

                        } else {
                            // Non-HTTP failures use the same type-to-callback mapping as the
                            // non-401 HTTP case above.
                            if (type.equals("2")){
                                mView.singleGameSchoolRankListError();
                            }else if(type.equals("1")){
                                mView.singGameContactRankListError();
                            }else if(type.equals("3")){
                                mView.singleGlobalRankLisError();
                            }
                        }

                    }
                }));
    }


    /**
     * 保存好友信息到本地数据库
     */
    private void saveUserdate(GameRankModel.DataBeanX.DataBean bean)  {
        // Builds a local contact record from a profile and saves it. The display name prefers nick
        // name and falls back to user name; unlike the rank display, remark name is not used.
        String booname;
        String notename = bean.getNick_name();
        String username = bean.getUser_name();
        // Username is passed to the constructor and set again later with the same value.
        EaseUser mEaseUser = new EaseUser(username);
        mEaseUser.setNickname(notename);
        mEaseUser.setBooid(bean.getBoo_id());
        mEaseUser.setAvatar(bean.getAvatar());
        mEaseUser.setLocalavatar("");

        // booname takes nick name when it is non-null and non-empty, otherwise user name, which
        // may be null or empty.
        if (notename != null && !notename.equals("")) {
            booname = notename;
        } else {
            booname = username;
        }

        String fristZimu;
        // The initial letter comes from the first character of booname after converting to upper
        // case. A null or empty booname gives "#".
        if (booname != null && !booname.equals("")) {
            fristZimu = "" + booname.toUpperCase().charAt(0);
            // When StringUtils.check rejects that character, a Chinese character is replaced by
            // the upper-cased first letter of booname's pinyin initials, and anything else becomes
            // "#".
            if (!StringUtils.check(fristZimu)) {
                if (StringUtils.isChineseChar(fristZimu)) {
                    fristZimu = StringUtils.getPinYinHeadChar(booname).toUpperCase().charAt(0) + "";
                } else {
                    fristZimu = "#";
                }
            }
        } else {
            fristZimu = "#";
        }
        // The initial letter, username and booname are set only after the computation above,
        // because booname depends on both name fields.
        mEaseUser.setInitialLetter(fristZimu);
        mEaseUser.setUsername(username);
        mEaseUser.setBooname(booname);
        // These flags are fixed values for every record saved here, marking the user as not a
        // friend and not in contacts, with user type 5.
        mEaseUser.setIs_new_friend(0);
        mEaseUser.setHaveMsg(1);
        mEaseUser.setIsShowGroup(0);
        mEaseUser.setIsFriend(0);
        mEaseUser.setReMsgNumber(1);
        mEaseUser.setSendOrReceive(true);
        // Last message time is the current epoch time in milliseconds, stored as a decimal string.
        mEaseUser.setLast_msg_time(System.currentTimeMillis() + "");
        mEaseUser.setInMyContacts(false);
        mEaseUser.setBeInContacts(false);
        mEaseUser.setUserType(5);
        // Saves through the application-wide database manager. This runs on the main thread,
        // because it is called from the profile subscriber.
        BoomDBManager.getInstance(BooApplication.applicationContext).saveContact(mEaseUser);

    }
}
