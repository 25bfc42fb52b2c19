/*
 * Loads the nearby-user list for a screen in two chained network steps and hands the merged result
 * to the view. requestNearbyFriendData fetches the nearby list, keeps the whole response in
 * mNearbyFriendModel and pulls out the boo ids. Unless that list is empty, it passes the ids to
 * showSchoolFriendAll, which fetches their profiles. Off the main thread each profile is written
 * to the local database. On the main thread the profiles overwrite avatar, sex and name in the
 * kept response, skipping users marked self-blocked locally, and then the view receives it. Both
 * subscriptions sit in one CompositeDisposable, which onDestroy clears.
 */
package com.telmetia.game.play.mvp.presenter;

import android.content.ContentValues;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.telmetia.app.BooApplication;
import com.telmetia.app.exception.BooException;
import com.telmetia.easechat.nearby.NearByResponse;
import com.telmetia.friends.service.FriendService;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.game.model.GameRankModel;
import com.telmetia.game.play.mvp.Contract.GameNearbyFriendContract;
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

public class GameNearbyPresenter implements GameNearbyFriendContract.Presenter {
    /**
     * Holds the subscriptions of both stages, so onDestroy can cancel whichever request is still
     * running.
     */
    CompositeDisposable mCompositeDisposable;
    GameNearbyFriendContract.View view;
    SingleGameService mGameService;
    /**
     * The latest nearby response. It is set on the io thread in the first stage, then read and
     * edited on the main thread by both subscribers, so it carries state from one request to the
     * next.
     */
    NearByResponse mNearbyFriendModel;
    private FriendService friendService;

    public GameNearbyPresenter(GameNearbyFriendContract.View view) {
        this.view = view;
        mGameService = new SingleGameService();
        friendService = new FriendService();
        this.mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void requestNearbyFriendData(double lon, double lat, String filterSex,String sortby) {
        mCompositeDisposable.add(
                friendService.getFriendApi().fetchNearByUsers(lon, lat, filterSex,sortby).subscribeOn(Schedulers.io())
                        .map(new Function<NearByResponse, List<String>>() {
                            @Override
                            public List<String> apply(NearByResponse nearbyFriendModel) throws Exception {
                                // Kept in the field because only the id list flows downstream,
                                // while the subscriber and the profile stage need the full
                                // response.
                                mNearbyFriendModel = nearbyFriendModel;
                                List<String> strings = new ArrayList<String>();
                                for (int i = 0; i < nearbyFriendModel.data.data.size(); i++) {
                                    strings.add(nearbyFriendModel.data.data.get(i).booId);
                                }
                                return strings;
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<List<String>>() {
                            @Override
                            public void accept(List<String> requestData) throws Exception {
                                // With no nearby users, the response goes straight to the view and
                                // no profile request is sent; the field's list and requestData
                                // have the same size here.
                                if (mNearbyFriendModel.data.data.size() == 0) {
                                    view.getNearbyFriendData(mNearbyFriendModel);
                                    return;
                                }
                                // Otherwise the ids, in nearby-list order, go to the profile
                                // lookup, and the view hears back only from that second request.
                                showSchoolFriendAll(requestData, "1");
                            }
                        }, new BooException() {
                            @Override
                            protected void handleException(Throwable e) {
                                // The base handling runs first and then the view is told; unlike
                                // the profile stage's handler, every failure here reaches
                                // onNetWorkError.
                                super.handleException(e);
                                view.onNetWorkError();
                            }
                        })
        );
    }

    /**
     * 拉取这些用户的资料，写入本地数据库，并更新附近的人列表
     *
     * @param mSchoolBeanInfo 用户的booid列表
     * @param type            类型
     */
    private void showSchoolFriendAll(final List<String> mSchoolBeanInfo, final String type) {
        // toArray fills this presized array in list order, so the ids reach the request as a
        // String array under boo_id_list.
        String[] WithVersionSchoolAll = new String[mSchoolBeanInfo.size()];
        mSchoolBeanInfo.toArray(WithVersionSchoolAll);
        Map<String, String[]> param = new ArrayMap<String, String[]>();
        param.put("boo_id_list", WithVersionSchoolAll);
        mCompositeDisposable.add(
                friendService.getFriendApi().getUserProfile(param)
                        .subscribeOn(Schedulers.single())
                        .doAfterNext(new Consumer<GameRankModel>() {
                            @Override
                            public void accept(GameRankModel requestData) throws Exception {
                                //这里已经拿到这些用户最新的头像信息了
                                GameRankModel.DataBeanX data = requestData.getData();
                                ArrayList<EaseUser> refreshedUsers = new ArrayList<>();
                                List<GameRankModel.DataBeanX.DataBean> dataLis = null;
                                if (data != null) {
                                    dataLis = data.getData();
                                }
                                // A null data block or an empty list writes nothing.
                                if (dataLis != null && dataLis.size() > 0) {
                                    for (GameRankModel.DataBeanX.DataBean datum : dataLis) {
                                        String alias = datum.getAvatar();
                                        String booid = datum.getBoo_id();
                                        String boonme = datum.getNick_name();
                                        String my_booname = datum.getRemark_name();
                                        int gander = datum.getSex();
                                        String mHyphenateIdString = datum.getUser_name();
                                        // The user_name is both the EaseUser key and the key for
                                        // the database update below, while booid is stored only as
                                        // a column.
                                        EaseUser user = new EaseUser(mHyphenateIdString);
                                        user.setAvatar(alias);
                                        user.setSex(String.valueOf(gander));
                                        user.setBooid(booid);
                                        user.setNickname(boonme);
                                        user.setRemarkName(my_booname);
                                        refreshedUsers.add(user);

                                        //更新数据库 将最新的信息放入数据库中
                                        ContentValues values = new ContentValues();
                                        values.put("booid", booid);
                                        values.put("avatar", alias);
                                        values.put("nickname", boonme);
                                        values.put("remarkName", my_booname);
                                        values.put("sex", gander);
                                        values.put("newSchooleId", datum.getNew_schoole_id());
                                        values.put("newSchooleId", datum.getNew_schoole_id());
                                        values.put("newSchoolName", datum.getNew_school_name());
                                        values.put("newSchoolGrandYear", datum.getNew_school_grand_year());
                                        values.put("isFriend", datum.isIs_friend());
                                        values.put("inMyContacts", datum.isIn_my_contacts());
                                        values.put("beInContacts", datum.isBe_in_contacts());
                                        values.put("bio", datum.getBio());

                                        // The display name falls back from remark name to nickname
                                        // to user name. For example, remark "" and nickname "Ann"
                                        // give "Ann", and if both are empty the user name is used.
                                        String nickName = my_booname;
                                        String boo_name;
                                        if (!TextUtils.isEmpty(nickName)) {
                                            boo_name = nickName;
                                        } else if (!TextUtils.isEmpty(boonme)) {
                                            boo_name = boonme;
                                        } else {
                                            boo_name = mHyphenateIdString;
                                        }
                                        values.put("my_booname", boo_name);


                                        // One database update per profile, keyed by user_name and
                                        // run on the background thread.
                                        BoomDBManager.getInstance(BooApplication.applicationContext).updateNearByUser(mHyphenateIdString, values);

                                    }
                                }
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread()) // 操作UI主要在UI线程
                        .subscribe(new Consumer<GameRankModel>() {
                                       @Override
                                       public void accept(GameRankModel requestData) throws Exception {
                                           // Each profile is applied to the nearby entry with the
                                           // same boo_id; entries without a profile are left as is.
                                           Map<String, GameRankModel.DataBeanX.DataBean> profiles = new ArrayMap<>();
                                           if (requestData.getData() != null && requestData.getData().getData() != null) {
                                               for (GameRankModel.DataBeanX.DataBean datum : requestData.getData().getData()) {
                                                   if (datum != null) {
                                                       // A repeated boo_id keeps the last profile in the
                                                       // list, and null entries are skipped.
                                                       profiles.put(datum.getBoo_id(), datum);
                                                   }
                                               }
                                           }
                                           for (int i = 0; i < mNearbyFriendModel.data.data.size(); i++) {
                                               //已拉黑的用户不更新头像、性别和名字
                                               EaseUser easeUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(mNearbyFriendModel.data.data.get(i).booId);
                                               // A user missing from the local database counts as
                                               // not blocked and is updated.
                                               if (easeUser != null && easeUser.getSelf_blocked() == 1) {
                                                   continue;
                                               }
                                               GameRankModel.DataBeanX.DataBean profile = profiles.get(mNearbyFriendModel.data.data.get(i).booId);
                                               if (profile == null) {
                                                   continue;
                                               }
                                               mNearbyFriendModel.data.data.get(i).avatar = profile.getAvatar();
                                               // Sex is an int here, so 2 becomes the string "2".
                                               mNearbyFriendModel.data.data.get(i).gander = profile.getSex() + "";
                                               // A null or empty nickname falls back to the user
                                               // name; "".equals is false for null, so the null
                                               // test still matters.
                                               if (!"".equals(profile.getNick_name()) && profile.getNick_name() != null) {
                                                   mNearbyFriendModel.data.data.get(i).name = profile.getNick_name();
                                               } else {
                                                   mNearbyFriendModel.data.data.get(i).name = profile.getUser_name();
                                               }
                                           }
                                           // The view receives the same response object, edited in
                                           // place.
                                           view.getNearbyFriendData(mNearbyFriendModel);
                                       }

                                   }
                                , new BooException() {
                                    @Override
                                    public void handleException(Throwable e) {
                                        LOGUtils.LOGE("liuqiang-->" + e.getMessage());
                                        // A 401 lands in the empty case and calls nothing on the
                                        // view, so the screen gets neither data nor an error. Any
                                        // other HTTP code, and any non-HTTP failure, goes to
                                        // onNetWorkError.
                                        if (e instanceof HttpException) {
                                            HttpException httpException = (HttpException) e;
                                            LOGUtils.LOGE("-------BooException  token -------- " + httpException.code());
                                            switch (httpException.code()) {
                                                case 401:
                                                    //Token 错误

                                                    break;

                                                default:
                                                    view.onNetWorkError();
                                                    break;
                                            }
                                        } else {
                                            view.onNetWorkError();
                                        }
                                    }
                                }));

    }

    /** Drops the requests still in flight, so no reply reaches the closed screen. */
    @Override
    public void onDestroy() {
        // clear, unlike dispose, leaves the container open, so a later requestNearbyFriendData on
        // this presenter can still add and run its subscriptions.
        mCompositeDisposable.clear();
    }

}
