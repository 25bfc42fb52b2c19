/*
 * Wraps the mini-site network calls for mute, block, room state and info, and mirrors the results
 * into the local database through ChatDBManager. Some methods only build a request and return the
 * Observable, so the caller chooses the threads and handles the reply. Others subscribe on the io
 * scheduler themselves and write what arrives into MinisitesInfo or MinisitesUser records.
 * reportMiniMsg turns a stored chat message into a report request and opens MiniSiteActivity with
 * that request carried inside the page link. Callers reach a shared instance through
 * getRepository.
 */
package com.telmetia.easechat.minisites;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.telmetia.app.BooApplication;
import com.telmetia.chat.R;
import com.telmetia.discover.minisite.MiniSiteActivity;
import com.telmetia.discover.minisite.util.MiniSiteInfoUtil;
import com.telmetia.easechat.chatim.ChatMsgMimeType;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.db.ChatMsg;
import com.telmetia.easechat.net.MiniApi;
import com.telmetia.easechat.net.MiniApiService;
import com.telmetia.easechat.net.request.MiniReportRequest;
import com.telmetia.easechat.net.request.MiniRequest;
import com.telmetia.easechat.net.request.MiniRoomBlockRequest;
import com.telmetia.easechat.net.response.MiniMuteListResponse;
import com.telmetia.easechat.net.response.MiniResponse;
import com.telmetia.easechat.net.response.MiniRoomBlockResponse;
import com.telmetia.easechat.net.response.MiniRoomStateResponse;
import com.telmetia.easechat.net.response.MiniStateResponse;
import com.telmetia.easechat.objectbox.ChatTextAt;
import com.telmetia.easechat.objectbox.MinisitesInfo;
import com.telmetia.easechat.objectbox.MinisitesUser;
import com.telmetia.game.model.MiniSiteModel;
import com.telmetia.game.service.GameService;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MiniRepository {
    /**
     * Taken once from the MiniApiService instance when the repository is constructed, and used by
     * every network method here.
     */
    private MiniApi miniApi;

    /**
     * Created on the first getRepository call and reused after that; the public constructor can
     * still make separate instances.
     */
    private static MiniRepository repository;

    public MiniRepository(){
        miniApi = MiniApiService.getInstance().getMiniApi();
    }


    public static MiniRepository getRepository(){
        if (repository == null) {
            repository = new MiniRepository();
        }
        return repository;
    }

    /**
     * Maps the flag to the request's button field, so setMute(id, true) sends "on" and false sends
     * "off". Nothing subscribes here; the caller supplies the schedulers and the handlers.
     */
    public Observable<MiniResponse> setMute(String miniId,boolean isOn){
        MiniRequest request = new MiniRequest();
        if (isOn){
            request.button = "on";
        }else{
            request.button ="off";
        }
        return miniApi.setMiniMute(miniId,request);
    }


    /**
     * Same on/off mapping as setMute, sent to the block endpoint instead.
     */
    public Observable<MiniResponse> setBlock(String miniId,boolean isOn){
        MiniRequest request = new MiniRequest();
        if (isOn){
            request.button = "on";
        }else{
            request.button ="off";
        }
        return miniApi.setMiniBlock(miniId,request);
    }


    /**
     * Each id in the returned msids gets mute set to true. An existing record is updated and an
     * unknown id gets a new record that holds only its id and the flag. Ids missing from the list
     * keep whatever mute value they already had, so this only ever turns mute on locally. The
     * error consumer takes no action.
     */
    public void getMiniMuteList(){
        Observable<MiniMuteListResponse> response = miniApi.getMiniMuteList();
        response.subscribeOn(Schedulers.io()).subscribe(new Consumer<MiniMuteListResponse>() {
            @Override
            public void accept(MiniMuteListResponse miniMuteListResponse) throws Exception {
                List<String> miniIds = miniMuteListResponse.data.msids;
                for (String miniId: miniIds){
                    MinisitesInfo minisitesInfo = ChatDBManager.getInstance(BooApplication.applicationContext).queryMinisitesInfo(miniId);
                    if (minisitesInfo!=null){
                        minisitesInfo.setMute(true);
                        ChatDBManager.getInstance(BooApplication.applicationContext).updateMinisitesInfo(minisitesInfo);
                    }else{
                        minisitesInfo = new MinisitesInfo();
                        minisitesInfo.setMiniId(miniId);
                        minisitesInfo.setMute(true);
                        ChatDBManager.getInstance(BooApplication.applicationContext).insertMinisitesInfo(minisitesInfo);
                    }

                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
    }

    /**
     * Same upsert as getMiniMuteList, but it sets the block flag; the block list also arrives as a
     * MiniMuteListResponse.
     */
    public void getMiniBlockList(){
        Observable<MiniMuteListResponse> response = miniApi.getMiniBlockList();
        response.subscribeOn(Schedulers.io()).subscribe(new Consumer<MiniMuteListResponse>() {
            @Override
            public void accept(MiniMuteListResponse miniMuteListResponse) throws Exception {
                List<String> miniIds = miniMuteListResponse.data.msids;
                for (String miniId: miniIds){
                    MinisitesInfo minisitesInfo = ChatDBManager.getInstance(BooApplication.applicationContext).queryMinisitesInfo(miniId);
                    if (minisitesInfo!=null){
                        minisitesInfo.setBlock(true);
                        ChatDBManager.getInstance(BooApplication.applicationContext).updateMinisitesInfo(minisitesInfo);
                    }else{
                        minisitesInfo = new MinisitesInfo();
                        minisitesInfo.setMiniId(miniId);
                        minisitesInfo.setBlock(true);
                        ChatDBManager.getInstance(BooApplication.applicationContext).insertMinisitesInfo(minisitesInfo);
                    }

                }            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    public Observable<MiniStateResponse> getMiniState(String miniId){
        return miniApi.getMiniState(miniId);
    }

    /**
     * Carries the room id together with the on/off button. For example, isBlock true for room "r1"
     * sends room_id "r1" and button "on".
     */
    public Observable<MiniRoomBlockResponse> setMiniRoomBlock(String miniId,String roomId,boolean isBlock){
        MiniRoomBlockRequest request = new MiniRoomBlockRequest();
        request.room_id = roomId;

        if (isBlock){
            request.button = "on";
        }else{
            request.button = "off";
        }

        return miniApi.setMiniRoomBlock(miniId,request);
    }


    /**
     * The local user record is looked up by roomId, not by toId. Code "2001" stores the inverse of
     * allow as selfBlock and "2002" stores it as targetBlock. For example, code "2002" with allow
     * false sets targetBlock to true. With any other code the record is written back unchanged.
     */
    public void getMiniRoomState(String miniId,String roomId,String toId){
        Observable<MiniRoomStateResponse> responseObservable = miniApi.getMiniRoomState(miniId,roomId,toId);
        responseObservable.subscribeOn(Schedulers.io()).subscribe(new Consumer<MiniRoomStateResponse>() {
            @Override
            public void accept(MiniRoomStateResponse miniRoomStateResponse) throws Exception {
                MinisitesUser minisitesUser =  ChatDBManager.getInstance(BooApplication.applicationContext).queryMinisiteUser(roomId);
                if (miniRoomStateResponse.data.code.equals("2001")){
                    minisitesUser.setSelfBlock(miniRoomStateResponse.data.allow ? false:true);
                }else if (miniRoomStateResponse.data.code.equals("2002")){
                    minisitesUser.setTargetBlock(miniRoomStateResponse.data.allow ? false:true);
                }
                ChatDBManager.getInstance(BooApplication.applicationContext).updateMinisiteUser(minisitesUser);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }


    /**
     * Reads the message by msgId and picks the report type from its mime type: text sends its
     * content as type 3, at-cards send the ChatTextAt text as 19, photos send the remote file URL
     * as 2, and videos send it as 1. Other mime types leave the message content and type
     * unassigned. The context is cast to Activity at the end, so it must be one.
     */
    public void reportMiniMsg(Context context,String miniId,String booId,String userName,String byBooId,String msgId){
        ChatMsg chatMsg = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatMsgByMsgId(msgId);

        MiniReportRequest request = new MiniReportRequest();
        request.booid = booId;
        request.username = userName;
        request.by_booid = byBooId;

        request.message = new MiniReportRequest.MessageBean();
        request.message.id = chatMsg.getMsg_id();
        if (chatMsg.getMime_type() == ChatMsgMimeType.TEXT.getValue()){
            request.message.content = chatMsg.getContent();
            request.message.type = 3;
        }else if (chatMsg.getMime_type() == ChatMsgMimeType.ATCARD.getValue()){
            ChatTextAt chatTextAt = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatTextAt(msgId);
            request.message.content = chatTextAt.getC();
            request.message.type = 19;
        }else if (chatMsg.getMime_type() == ChatMsgMimeType.PHOTO.getValue()){
            request.message.content = chatMsg.getFile_remote_url();
            request.message.type = 2;
        }else if (chatMsg.getMime_type() == ChatMsgMimeType.VIDEO.getValue()){
            request.message.content = chatMsg.getFile_remote_url();
            request.message.type = 1;
        }

        // The model for the target mini-site receives the report link as its dl value, and that
        // model is passed on to MiniSiteActivity.
        MiniSiteModel miniSiteModel = MiniSiteInfoUtil.getMiniSiteModel(miniId);
        Gson gson = new Gson();
        String url ="http://minisite.example";

        // The whole request is serialised to JSON and appended after the hash fragment as
        // reportInfo. It is URL-encoded.
        miniSiteModel.setDl(url + "#/Report?type=chat&reportInfo=" + Uri.encode(gson.toJson(request)));
        // The activity receives the current user's profile and the modified model as extras.
        Intent intent = new Intent(context, MiniSiteActivity.class);
        intent.putExtra("profile", MiniSiteInfoUtil.getMyInfor());
        intent.putExtra("minisite_model", miniSiteModel);
        // The transition is set right after startActivity so that the new screen slides in from
        // the bottom.
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.alpha_normal);
    }


    /**
     * Fetches the mini-site through GameService and keys the local record by the gameid in the
     * response, not by the mini_id argument. A new record starts with an empty postId and with
     * mute and block off, while an existing record keeps its mute and block values. has_notice and
     * has_anony count as true only when they equal "1", so null or any other value gives false.
     * Both new and existing records go through insertMinisitesInfo.
     */
    public void  getMiniInfo(String mini_id){
        GameService gameService = new GameService();
        Observable<MiniSiteModel> miniSiteModelObservable =  gameService.checkMiniSite(mini_id);
        miniSiteModelObservable.subscribeOn(Schedulers.io()).subscribe(new Consumer<MiniSiteModel>() {
            @Override
            public void accept(MiniSiteModel miniSiteModel) throws Exception {
                String miniId = miniSiteModel.getGameid();
                MinisitesInfo minisitesInfo = ChatDBManager.getInstance(BooApplication.applicationContext).queryMinisitesInfo(miniId);
                if (minisitesInfo == null) {
                    minisitesInfo = new MinisitesInfo();
                    minisitesInfo.setPostId("");
                    minisitesInfo.setMute(false);
                    minisitesInfo.setBlock(false);
                    minisitesInfo.setMiniId(miniSiteModel.getGameid());
                }
                if ("1".equals(miniSiteModel.getHas_notice())) {
                    minisitesInfo.setHasNotify(true);
                } else {
                    minisitesInfo.setHasNotify(false);
                }
                if ("1".equals(miniSiteModel.getHas_anony())) {
                    minisitesInfo.setHasChat(true);
                } else {
                    minisitesInfo.setHasChat(false);
                }
                minisitesInfo.setIcon(miniSiteModel.getIcon());
                minisitesInfo.setName(miniSiteModel.getName());
                ChatDBManager.getInstance(BooApplication.applicationContext).insertMinisitesInfo(minisitesInfo);

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();

            }
        });

    }

}
