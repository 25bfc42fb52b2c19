/*
 * Handles blocking and unblocking a contact identified by booid: it shows the confirm or remove
 * dialog, calls the user API, and broadcasts outcomes over EventBus. Each request serializes a
 * Block holding only the booid to JSON, encrypts it with KeyAes and wraps it in RequestData.
 * Network work runs on the io scheduler, and results arrive on the main thread. A successful block
 * or unblock writes self_blocked to the local contact row before posting its event. The state
 * check decrypts the reply and forwards it with the caller's type tag.
 */
package com.telmetia.app.util;

import android.content.ContentValues;
import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.telmetia.app.dialog.DialogTypeBase1;
import com.telmetia.app.exception.BooException;
import com.telmetia.app.exception.ExceptionHandler;
import com.telmetia.chat.R;
import com.telmetia.common.util.KeyAes;
import com.telmetia.easechat.event.BlockDialogEvent;
import com.telmetia.easechat.event.BlockEvent;
import com.telmetia.easechat.event.BlockStateEvent;
import com.telmetia.easechat.group.net.request.Block;
import com.telmetia.easechat.group.net.response.BlockRes;
import com.telmetia.easechat.group.net.response.CheckBlockState;
import com.telmetia.friends.data.RequestData;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.localalgorithm.util.JSONUtils;
import com.telmetia.my.setting.dialog.RemoveBlockDialog;
import com.telmetia.user.service.UserService;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class BlockUtil {

    private BlockUtil() {
    }

    /**
     * Picks the dialog by check. When check is false, a confirm dialog is shown, and its second
     * button only posts an event for some subscriber to act on. When check is true,
     * RemoveBlockDialog is shown for this booid instead. Neither path calls the server here.
     */
    public static void showDialogBlock(final Context mCont, final FragmentManager fm, final String booid, final boolean check) {

        if (!check) {
            DialogTypeBase1 mDialogTypeBase1_ = new DialogTypeBase1(mCont, false, -1, null,
                    mCont.getResources().getString(R.string.s_block_confirm), null,
                    mCont.getResources().getString(R.string.s_cancel), DialogTypeBase1.DialogType.RED,
                    mCont.getResources().getString(R.string.s_block), DialogTypeBase1.DialogType.RED, true, new DialogTypeBase1.OnDialogBackListener() {
                @Override
                public void onButton1Back() {

                }

                @Override
                public void onButton2Back() { //执行操作
                    // Posted sticky with !check, which is always true in this branch, so a
                    // subscriber that registers after the dialog closes still receives the request
                    // for booid.
                    EventBus.getDefault().postSticky(new BlockDialogEvent(!check, booid));


                }

                @Override
                public void onClose() {

                }
            });
            mDialogTypeBase1_.show();
        } else {
            RemoveBlockDialog mRemoveBlockDialog = RemoveBlockDialog.newInstance(booid);
            mRemoveBlockDialog.show(fm, mCont.getResources().getString(R.string.s_common_del));
        }
    }


    /**
     * isBlock true calls blockUser and false calls unBlockUser with the same encrypted payload.
     * The two branches differ in the self_blocked value written (1 or 0), the check flag on the
     * event, and whether events are sticky.
     */
    public static void setBlockService(final Context mCont, final boolean isBlock, final String booid) {
        if (isBlock) {
            Block block = new Block();
            block.setBlock_booid(booid);
            UserService userService = new UserService();
            RequestData requestData = new RequestData();
            String data = JSON.toJSONString(block);
            // getBlockService decrypts its replies with this same key string.
            requestData.setData(KeyAes.encode("AES_KEY_PLACEHOLDER", data));
            userService.getUserApi()
                    .blockUser(requestData)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BlockRes>() {
                                   @Override
                                   public void accept(BlockRes s) throws Exception {
                                       // Only code 200 counts as success; any other code posts a
                                       // failed BlockEvent and leaves the database untouched.
                                       if (s.getData().getCode() == 200) {
                                           ContentValues values1 = new ContentValues();
                                           values1.put("self_blocked", 1);
                                           // The row is updated before posting, so a handler that
                                           // reloads the contact already sees self_blocked set to
                                           // 1.
                                           BoomDBManager.getInstance(mCont).updateContactBooid(booid, values1);
                                           BlockEvent blockEvent = new BlockEvent(true);
                                           blockEvent.check = true;
                                           blockEvent.booid = booid;
                                           EventBus.getDefault().post(blockEvent);
                                       } else {
                                           EventBus.getDefault().post(new BlockEvent(false));
                                       }
                                   }
                               }, new BooException() {
                                   @Override
                                   protected void handleException(Throwable throwable) {
                                       // Errors post the same failure event as a non-200 code,
                                       // then pass the throwable to ExceptionHandler with the
                                       // context.
                                       EventBus.getDefault().post(new BlockEvent(false));
                                       ExceptionHandler.handException(throwable, mCont);
                                   }
                               }
                    );
        } else {
            Block block = new Block();
            block.setBlock_booid(booid);
            UserService userService = new UserService();
            RequestData requestData = new RequestData();
            String data = JSON.toJSONString(block);
            requestData.setData(KeyAes.encode("AES_KEY_PLACEHOLDER", data));
            userService.getUserApi()
                    .unBlockUser(requestData)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BlockRes>() {
                                   @Override
                                   public void accept(BlockRes s) throws Exception {

                                       if (s.getData().getCode() == 200) {
                                           ContentValues values1 = new ContentValues();
                                           values1.put("self_blocked", 0);
                                           BoomDBManager.getInstance(mCont).updateContactBooid(booid, values1);
                                           BlockEvent blockEvent = new BlockEvent(true);
                                           blockEvent.check = false;
                                           blockEvent.booid = booid;
                                           // Unlike the block branch, unblock results are posted
                                           // sticky, so EventBus keeps the latest one for
                                           // subscribers that register afterwards.
                                           EventBus.getDefault().postSticky(blockEvent);
                                       } else {
                                           EventBus.getDefault().postSticky(new BlockEvent(false));

                                       }
                                   }
                               }, new BooException() {
                                   @Override
                                   protected void handleException(Throwable throwable) {
                                       EventBus.getDefault().postSticky(new BlockEvent(false));
                                       ExceptionHandler.handException(throwable, mCont);
                                   }
                               }
                    );
        }
    }


    /**
     * type is not interpreted here; it is copied into each BlockStateEvent so the receiver can
     * tell which caller asked.
     */
    public static void getBlockService(final Context mCon, final String booid, final int type) {
        Block block = new Block();
        block.setBlock_booid(booid);
        UserService userService = new UserService();
        RequestData requestData = new RequestData();
        String data = JSON.toJSONString(block);
        requestData.setData(KeyAes.encode("AES_KEY_PLACEHOLDER", data));
        userService.getUserApi()
                .checkBlockState(requestData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RequestData>() {
                               @Override
                               public void accept(RequestData s) throws Exception {
                                   String data = s.getData();
                                   data = KeyAes.decode("AES_KEY_PLACEHOLDER", data);
                                   Logger.d("getBlockService data=" + data);
                                   CheckBlockState checkBlockState = JSONUtils.getPerson(data, CheckBlockState.class);
                                   // If parsing yields null, nothing is posted, so a waiting
                                   // subscriber receives neither a state nor the failure event.
                                   if (checkBlockState != null) {
                                       EventBus.getDefault().postSticky(new BlockStateEvent(checkBlockState, type));
                                   }

                               }
                           }, new BooException() {
                               @Override
                               protected void handleException(Throwable throwable) {
                                   ExceptionHandler.handException(throwable, mCon);
                                   // On failure, a BlockStateEvent with a null state is posted
                                   // sticky, and subscribers must tell it apart from real results.
                                   EventBus.getDefault().postSticky(new BlockStateEvent(null, type));
                               }
                           }
                );
    }
}
