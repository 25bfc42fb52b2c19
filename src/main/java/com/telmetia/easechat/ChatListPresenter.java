/*
 * Feeds the chat-list view with mini-site entries and answers simple friend-count questions.
 * initMiniLocalData shows the list cached in GamePreferenceManager right away. getMiniData fetches
 * a fresh list on an io thread, caches the raw JSON and upserts one MinisitesInfo record per site
 * into ChatDBManager. It then hands the list to the view on the main thread. The fetch is tracked
 * in a CompositeDisposable that stop clears.
 */
package com.telmetia.easechat;

import com.alibaba.fastjson.JSONObject;
import com.telmetia.app.BooApplication;
import com.telmetia.common.WopConstant;
import com.telmetia.common.rx.RetryWithDelay;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.objectbox.MinisitesInfo;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.server.FriendsUtil;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.game.model.MiniSiteModel;
import com.telmetia.game.service.GameNewService;
import com.telmetia.game.utils.GamePreferenceManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.List;

public class ChatListPresenter implements ChatListContract.Presenter {
    private ChatListContract.View mChatListView;
    private String TAG= ChatListPresenter.class.getSimpleName();

    /**
     * Holds the getMiniData subscription. clear, unlike dispose, leaves the container usable, so
     * getMiniData can run again after stop.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public ChatListPresenter(ChatListContract.View view) {
        mChatListView = view;
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
        // Clears tracked subscriptions, including the getMiniData request.
        disposables.clear();
    }

    @Override
    public void initMiniLocalData() {
        // Nothing is shown when the cache is empty. The cached string is the raw data array that
        // getMiniData stored earlier.
        if (!GamePreferenceManager.getInstance().getMiniSiteInfor().equals("")){
            Gson gson = new GsonBuilder().create();
            // The TypeToken keeps the generic element type, so Gson builds MiniSiteModel objects
            // rather than maps.
            Type type = new TypeToken<List<MiniSiteModel>>() {
            }.getType();
            List<MiniSiteModel>miniSiteModels= (List<MiniSiteModel>)gson.fromJson(GamePreferenceManager.getInstance().getMiniSiteInfor(), type);
            mChatListView.initMiniView(miniSiteModels);
        }
    }

    @Override
    public void initBoofamilyData() {
        // Adds the entry for WopConstant.sendboofimaly only when the local query returns null, so
        // repeated calls do not add it again.
        EaseUser mEaseUser= BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(WopConstant.sendboofimaly);
        if (mEaseUser==null){
            FriendsUtil.getInstance().addBoofimalyToUser();
        }
    }

    @Override
    public boolean isShowSuggestion() {
        // Shows suggestions for three friends or fewer. For example, 3 gives true and 4 gives
        // false.
        int allFriend=BoomDBManager.getInstance(BooApplication.applicationContext).queryFriendsCount();
        return allFriend<=3;
    }

    @Override
    public boolean isShowAddContact() {
        // Limit is 10, e.g. 10 gives true and 11 false. Any count that shows suggestions also
        // shows the add-contact entry.
        int allFriend=BoomDBManager.getInstance(BooApplication.applicationContext).queryFriendsCount();
        return allFriend<=10;
    }

    @Override
    public void getMiniData() {
        GameNewService service=new GameNewService();
        disposables.add(service.getMiniSiteList("101")
                .map(new Function<JSONObject, List<MiniSiteModel>>() {
                    @Override
                    public List<MiniSiteModel> apply(JSONObject jsonObject) throws Exception {

                        Gson gson = new GsonBuilder().create();
                        Type type = new TypeToken<List<MiniSiteModel>>() {
                        }.getType();
                        // Parsing runs before caching, so a payload Gson cannot read throws here
                        // and never replaces the cached list.
                        List<MiniSiteModel>gameModels= (List<MiniSiteModel>)gson.fromJson(jsonObject.getString("data"), type);
                        GamePreferenceManager.getInstance().setMinSiteInfor(jsonObject.getString("data"));

                        return gameModels;
                    }
                })
                .doOnNext(new Consumer<List<MiniSiteModel>>() {
                    @Override
                    public void accept(List<MiniSiteModel> miniSiteModels) throws Exception {
                        //MiniSiteModel 转成  MinisitesInfo
                        for (int i=0;i<miniSiteModels.size();i++){
                            String miniId=miniSiteModels.get(i).getGameid();
                            // An existing record is reused, keeping its postId, mute and block
                            // values. Only a new record gets empty and false defaults.
                            MinisitesInfo minisitesInfo=ChatDBManager.getInstance(BooApplication.applicationContext).queryMinisitesInfo(miniId);
                            if (minisitesInfo==null){
                                minisitesInfo=new MinisitesInfo();
                                minisitesInfo.setPostId("");
                                minisitesInfo.setMute(false);
                                minisitesInfo.setBlock(false);
                                minisitesInfo.setMiniId(miniSiteModels.get(i).getGameid());
                            }

                            // Only the exact string "1" sets the flag. Any other value, including
                            // null, clears it, because equals is called on the literal.
                            if ("1".equals(miniSiteModels.get(i).getHas_notice())){
                                minisitesInfo.setHasNotify(true);
                            }else {
                                minisitesInfo.setHasNotify(false);
                            }

                            if ("1".equals(miniSiteModels.get(i).getHas_anony())){
                                minisitesInfo.setHasChat(true);
                            }else {
                                minisitesInfo.setHasChat(false);
                            }

                            minisitesInfo.setIcon(miniSiteModels.get(i).getIcon());
                            minisitesInfo.setName(miniSiteModels.get(i).getName());
                            // Called for new and existing records alike, so every fetched site
                            // ends up stored with its current icon and name.
                            ChatDBManager.getInstance(BooApplication.applicationContext).insertMinisitesInfo(minisitesInfo);

                        }



                    }
                })
                .retryWhen(new RetryWithDelay(3, 1000))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<MiniSiteModel>>()  {
                    @Override
                    public void accept(List<MiniSiteModel> gameModels) throws Exception {
                        mChatListView.initMiniView(gameModels);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A final failure is only printed. The view keeps whatever
                        // initMiniLocalData last showed.
                        throwable.printStackTrace();

                    }
                }));
    }
}
