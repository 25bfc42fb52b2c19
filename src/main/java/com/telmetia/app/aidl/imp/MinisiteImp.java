/*
 * Implements MinisiteAIDL by writing values into GamePreferenceManager and records into
 * ChatDBManager. Both are obtained from BooApplication.applicationContext on each call. Saving a
 * chat room model stores the user pair and updates the site's post id. It also starts a background
 * site lookup, whose result goes to the MiniSiteModel overload; that overload fills in the site's
 * name, icon and flags. The lookup is asynchronous, so the scene-header step runs before its
 * result arrives.
 */
package com.telmetia.app.aidl.imp;

import com.telmetia.app.BooApplication;
import com.telmetia.app.aidl.MinisiteAIDL;
import com.telmetia.discover.minisite.model.FeatureChatModel;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.objectbox.MiniChatScene;
import com.telmetia.easechat.objectbox.MinisitesInfo;
import com.telmetia.easechat.objectbox.MinisitesUser;
import com.telmetia.game.model.MiniSiteModel;
import com.telmetia.game.service.GameService;
import com.telmetia.game.utils.GamePreferenceManager;
import com.telmetia.pubnubsdk.util.BooidSort;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class MinisiteImp implements MinisiteAIDL {

    /**
     * Each of these setters builds a new GamePreferenceManager from the application context and
     * passes key and value through unchanged.
     */
    @Override
    public void setMinisiteJsCode(String key, String sessionkey) {
        GamePreferenceManager.newInstance(BooApplication.applicationContext).setMinisiteJsCode(
                BooApplication.applicationContext, key, sessionkey);
    }

    @Override
    public void setMinisiteSessionKey(String key, String sessionkey) {
        GamePreferenceManager.newInstance(BooApplication.applicationContext).setMinisiteSessionKey(
                BooApplication.applicationContext, key, sessionkey);

    }

    @Override
    public void setMinisiteExpireTime(String key, long sessionkey) {
        GamePreferenceManager.newInstance(BooApplication.applicationContext).setMinisiteExpireTime(
                BooApplication.applicationContext, key, sessionkey);
    }

    @Override
    public void setMiniSiteIV(String key, String sessionkey) {
        GamePreferenceManager.newInstance(BooApplication.applicationContext).setMiniSiteIV(
                BooApplication.applicationContext, key, sessionkey);

    }

    @Override
    public void setMiniSiteOpenId(String key, String sessionkey) {
        GamePreferenceManager.newInstance(BooApplication.applicationContext).setMiniSiteOpenId(
                BooApplication.applicationContext, key, sessionkey);
    }

    @Override
    public void setMinSiteInfor(String key, String sessionkey) {

    }

    @Override
    public void setChangeUser(boolean sessionkey) {
        GamePreferenceManager.newInstance(BooApplication.applicationContext).setChangeUser(sessionkey);
    }

    /**
     * Saves the user pair for the room, then the post id, then fetches metadata in the background
     * and stores a scene header if there is none yet and the room carries one.
     */
    @Override
    public void saveMiniInfo(FeatureChatModel model) {
        // model.getRoom() must not be null, because every later field is read from roomBean.
        FeatureChatModel.RoomBean roomBean = model.getRoom();

        MinisitesUser minisitesUser = new MinisitesUser();
        minisitesUser.setMini_id(roomBean.getMs_id());
        // The room id is derived from the site id, post id and both user ids, so the same four
        // values always give the same room. The scene lookup further down keys on this id.
        minisitesUser.setRoom_id(BooidSort.minisiteChatRoomid(roomBean.getMs_id(), roomBean.getPost_id(), roomBean.getFrom_id(), roomBean.getTo_id()));
        minisitesUser.setTo_name(roomBean.getTo_name());
        minisitesUser.setTo_id(roomBean.getTo_id());
        minisitesUser.setTo_gender(roomBean.getTo_gender());
        minisitesUser.setTo_avatar(roomBean.getTo_avatar());
        minisitesUser.setFrom_name(roomBean.getFrom_name());
        minisitesUser.setFrom_id(roomBean.getFrom_id());
        minisitesUser.setFrom_gender(roomBean.getFrom_gender());
        minisitesUser.setFrom_avatar(roomBean.getFrom_avatar());
        // 小程序信息
        ChatDBManager.getInstance(BooApplication.applicationContext).insertMinisiteUser(minisitesUser);

        // This is an upsert keyed on the site id. An existing record keeps every field except the
        // post id, which is overwritten with this room's value.
        MinisitesInfo minisitesInfo = ChatDBManager.getInstance(BooApplication.applicationContext).queryMinisitesInfo(minisitesUser.getMini_id());
        if (minisitesInfo == null) {
            minisitesInfo = new MinisitesInfo();
            minisitesInfo.setPostId(roomBean.getPost_id());
            minisitesInfo.setMiniId(minisitesUser.getMini_id());
        } else {
            minisitesInfo.setPostId(roomBean.getPost_id());
        }
        ChatDBManager.getInstance(BooApplication.applicationContext).updateMinisitesInfo(minisitesInfo);

        final GameService gameService = new GameService();
        // subscribeOn(Schedulers.io()) runs the lookup on an IO thread. With no observeOn, the
        // success callback and its database writes also run there. The returned Disposable is not
        // kept, so the request is not cancelled from here.
        gameService.checkMiniSite(minisitesUser.getMini_id()).
                subscribeOn(Schedulers.io()).
                subscribe(new Consumer<MiniSiteModel>() {
                    @Override
                    public void accept(MiniSiteModel miniSiteModel) throws Exception {
                        saveMiniInfo(miniSiteModel);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
        // 查询头部信息
        MiniChatScene miniChatScene = ChatDBManager.getInstance(BooApplication.applicationContext).queryMiniScene(minisitesUser.getRoom_id());
        if (miniChatScene == null && roomBean.getScene() != null) {
            MiniChatScene miniChatScene1 = new MiniChatScene();
            miniChatScene1.setTitle(roomBean.getScene().title);
            miniChatScene1.setMinisite_url(roomBean.getScene().minisite_url);
            miniChatScene1.setImg_url(roomBean.getScene().img_url);
            miniChatScene1.setRoom_id(minisitesUser.getRoom_id());
            ChatDBManager.getInstance(BooApplication.applicationContext).insertMiniScene(miniChatScene1);
        }
    }

    @Override
    public void saveMiniInfo(MiniSiteModel model) {
        // miniId comes from getGameid. The record is looked up by it, or created with an empty
        // post id and mute and block both false.
        String miniId = model.getGameid();
        MinisitesInfo minisitesInfo = ChatDBManager.getInstance(BooApplication.applicationContext).queryMinisitesInfo(miniId);
        if (minisitesInfo == null) {
            minisitesInfo = new MinisitesInfo();
            minisitesInfo.setPostId("");
            minisitesInfo.setMute(false);
            minisitesInfo.setBlock(false);
            minisitesInfo.setMiniId(model.getGameid());
        }
        // Only the exact string "1" sets the flag. Any other value, including null, clears it;
        // "1".equals avoids a NullPointerException on null. The has_anony check below follows the
        // same rule.
        if ("1".equals(model.getHas_notice())) {
            minisitesInfo.setHasNotify(true);
        } else {
            minisitesInfo.setHasNotify(false);
        }
        if ("1".equals(model.getHas_anony())) {
            minisitesInfo.setHasChat(true);
        } else {
            minisitesInfo.setHasChat(false);
        }
        minisitesInfo.setIcon(model.getIcon());
        minisitesInfo.setName(model.getName());
        // Both new and existing records are passed to insertMinisitesInfo, after name and icon
        // have been copied from the model.
        ChatDBManager.getInstance(BooApplication.applicationContext).insertMinisitesInfo(minisitesInfo);
    }

    @Override
    public void saveMinisiteRequestServerTime(String key, String sessionkey) {
        GamePreferenceManager.newInstance(BooApplication.applicationContext).setMinisiteRequestServerTime(key, sessionkey);
    }
}
