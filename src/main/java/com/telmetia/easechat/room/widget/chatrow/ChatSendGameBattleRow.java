/*
 * Draws an outgoing battle-game invitation card whose look follows the game status stored in the
 * ChatGameMsg record for the message. While the game is waiting or accepted, the card shows a live
 * countdown. Once a result is in, it shows a versus panel with avatars and crowns. Playing and
 * expired games get plain or grayed labels. init reads the record, undoes filters and colors an
 * earlier bind may have set, and picks one status branch. startTimer runs a one-second RxJava
 * interval whose ticks update the countdown on the main thread and tell the listener when it
 * reaches zero.
 */
package com.telmetia.easechat.room.widget.chatrow;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.AvatarImageView;
import com.telmetia.app.BooApplication;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.db.ChatGameMsg;
import com.telmetia.easechat.game.ChatGameTimerHelp;
import com.telmetia.easechat.game.battle.BattleGameResult;
import com.telmetia.easechat.game.battle.ChatBattleGameMsgStatus;
import com.telmetia.easechat.room.enity.MessageInfo;
import com.telmetia.easechat.room.util.Utils;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.game.utils.GamePreferenceManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class ChatSendGameBattleRow extends RelativeLayout {
    private String TAG = ChatSendGameBattleRow.class.getSimpleName();

    @BindView(R.id.chat_item_content_game_view)
    RelativeLayout chat_item_content_game_view;
    @BindView(R.id.chat_item_content_game)
    LinearLayout chat_item_content_game;
    @BindView(R.id.chat_item_game_icon)
    SimpleDraweeView chat_item_game_icon;
    @BindView(R.id.game_name_view)
    RelativeLayout game_name_view;
    @BindView(R.id.game_name_tv)
    TextView game_name_tv;
    @BindView(R.id.game_timer_view)
    RelativeLayout game_timer_view;
    @BindView(R.id.game_timer_tv)
    TextView game_timer_tv;

    @BindView(R.id.game_vs_view)
    RelativeLayout game_vs_view;
    @BindView(R.id.game_left_crown_view)
    LinearLayout game_left_crown_view;
    @BindView(R.id.game_right_crown_view)
    LinearLayout game_right_crown_view;
    @BindView(R.id.left_avatar)
    AvatarImageView left_avatar;
    @BindView(R.id.right_avatar)
    AvatarImageView right_avatar;

    @BindView(R.id.game_status_view)
    RelativeLayout game_status_view;
    @BindView(R.id.game_status_tv)
    TextView game_status_tv;


    @BindView(R.id.chat_item_game_fail)
    ImageView chat_item_game_fail;

    /**
     * Countdown subscription made by startTimer. Each of the four status branches disposes it
     * before anything else, so a countdown from an earlier init stops.
     */
    private DisposableObserver disposableObserver;
    /**
     * Seconds the countdown started from, read on every tick to work out what is left.
     */
    private int start_second;
    /**
     * Kept in fields so the timer observer can report the end for the message last passed to init.
     */
    private ChatRowListener chatRowListener;
    private MessageInfo data;

    /**
     * Host callbacks: onGameMsgTimerEnd fires from the countdown, the others from taps on the
     * card.
     */
    public interface ChatRowListener {
        void onItemResend(MessageInfo data);

        void onClickGame(MessageInfo data, ChatGameMsg msg);
        void onGameMsgTimerEnd(MessageInfo data);

        void onLongClickGame(MessageInfo data);
    }

    public ChatSendGameBattleRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * data, data.chatMsg and the ChatGameMsg found by its message id must all exist, since their
     * fields are read without checks.
     */
    public void init(final MessageInfo data, @NonNull final ChatRowListener chatRowListener) {
        ButterKnife.bind(this);
        this.chatRowListener=chatRowListener;
        this.data=data;
        // The card is 196 by 246 units times Utils.getThumbViewScale(); at a scale of 1.5 that is
        // 294 by 369 pixels.
        chat_item_content_game.setLayoutParams(new RelativeLayout.LayoutParams(
                (int) (196 * Utils.getThumbViewScale()),
                (int) (246 * Utils.getThumbViewScale())
        ));
        final ChatGameMsg chatGameMsg = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatGameMsgByMsgId(data.chatMsg.getMsg_id());
        // Clears any gray filters the result and expired branches applied in an earlier bind; the
        // status text color is reset below for the same reason.
        chat_item_game_icon.setColorFilter(null);
        left_avatar.setColorFilter(null);
        right_avatar.setColorFilter(null);
        chat_item_game_icon.setImageURI(Uri.parse(chatGameMsg.getIcon()));
        if (!TextUtils.isEmpty(chatGameMsg.getName())) {
            game_name_tv.setText(chatGameMsg.getName());
        }
        game_status_tv.setTextColor(getResources().getColor(R.color.m4D97FF));
        if(chatGameMsg.getGame_status()==ChatBattleGameMsgStatus.WAITING.getValue()||chatGameMsg.getGame_status()==ChatBattleGameMsgStatus.ACCEPT.getValue()) {
            //  等待好友应答消息
            game_timer_view.setVisibility(View.VISIBLE);
            game_vs_view.setVisibility(View.GONE);
            // Shifts the local clock by the stored PubNub time difference so it can be compared
            // with the message timestamp. For example, 12,400 ms elapsed truncates to 12 seconds.
            long local_sst = System.currentTimeMillis() - GamePreferenceManager.getInstance().getPubnubTimeDifference();
            int second = (int) ((local_sst - data.chatMsg.getMsg_sst()) / 1000);
            if(disposableObserver!=null){
                disposableObserver.dispose();
            }
            // The invitation counts down from 30 seconds: at 12 seconds elapsed the countdown
            // starts at 18, and at 30 or more no countdown is started.
            if (second < 30) {
                startTimer(30 - second);
            }
            if(chatGameMsg.getGame_status()==ChatBattleGameMsgStatus.ACCEPT.getValue()){
                game_status_tv.setText(getContext().getString(R.string.accept));
            }else {
                game_status_tv.setText(getContext().getString(R.string.waiting_opponent));
            }
        }else if(chatGameMsg.getGame_status()==ChatBattleGameMsgStatus.PLAY_AGAIN.getValue()){
            //游戏结束消息
            if(disposableObserver!=null){
                disposableObserver.dispose();
            }
            game_vs_view.setVisibility(View.VISIBLE);
            game_timer_view.setVisibility(View.GONE);
            game_status_tv.setText(getContext().getString(R.string.expired));
            String boo_id = PreferenceManager.getInstance().getRegisterBooId();
            // With a WIN_LOW result, the local user is always on the left. If they won, the left
            // crown shows and the loser's avatar on the right is grayed. Otherwise the right crown
            // shows over the winner's avatar and the local avatar is grayed.
            if(chatGameMsg.getGame_result()==BattleGameResult.WIN_LOW.getValue()) {
                String win_booid=chatGameMsg.getWin_booid();
                String lose_booid=chatGameMsg.getLose_booid();
                EaseUser win_user=BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(win_booid);
                EaseUser lose_user=BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(lose_booid);
                if (boo_id.equals(win_booid)) {
                    game_left_crown_view.setVisibility(View.VISIBLE);
                    game_right_crown_view.setVisibility(View.GONE);
                    left_avatar.loadAvatar(PreferenceManager.getInstance().getRegisterIconAvater(),R.drawable.me_avatar);
                    // A user missing from the local database leaves the right avatar as it was.
                    if(lose_user!=null) {
                        right_avatar.loadAvatar(lose_user.getAvatar(),R.drawable.me_avatar);
                    }
                    // Saturation 0 makes the avatar grayscale.
                    ColorMatrix cm = new ColorMatrix();
                    cm.setSaturation(0);
                    ColorMatrixColorFilter grayColorFilter = new ColorMatrixColorFilter(cm);
                    right_avatar.setColorFilter(grayColorFilter);
                }else{
                    game_left_crown_view.setVisibility(View.GONE);
                    game_right_crown_view.setVisibility(View.VISIBLE);
                    left_avatar.loadAvatar(PreferenceManager.getInstance().getRegisterIconAvater(),R.drawable.me_avatar);
                    if(win_user!=null) {
                        right_avatar.loadAvatar(win_user.getAvatar(),R.drawable.me_avatar);
                    }
                    ColorMatrix cm = new ColorMatrix();
                    cm.setSaturation(0);
                    ColorMatrixColorFilter grayColorFilter = new ColorMatrixColorFilter(cm);
                    left_avatar.setColorFilter(grayColorFilter);
                }
            }else{
                // For any other result no crown shows. The sender goes left and the receiver
                // right, and whichever id is the local user's gets the local avatar.
                game_left_crown_view.setVisibility(View.GONE);
                game_right_crown_view.setVisibility(View.GONE);
                EaseUser left_user=BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(data.chatMsg.getSender_id());
                EaseUser right_user=BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(data.chatMsg.getReceiver_id());
                if(data.chatMsg.getSender_id().equals(boo_id)){
                    left_avatar.loadAvatar(PreferenceManager.getInstance().getRegisterIconAvater(),R.drawable.me_avatar);
                }else{
                    if(left_user!=null) {
                        left_avatar.loadAvatar(left_user.getAvatar(),R.drawable.me_avatar);
                    }
                }
                if(data.chatMsg.getReceiver_id().equals(boo_id)){
                    right_avatar.loadAvatar(PreferenceManager.getInstance().getRegisterIconAvater(),R.drawable.me_avatar);
                }else{
                    if(right_user!=null) {
                        right_avatar.loadAvatar(right_user.getAvatar(),R.drawable.me_avatar);
                    }
                }
            }
        }else if(chatGameMsg.getGame_status()==ChatBattleGameMsgStatus.PLAYING.getValue()){
            if(disposableObserver!=null){
                disposableObserver.dispose();
            }
            game_vs_view.setVisibility(View.GONE);
            game_timer_view.setVisibility(View.GONE);
            game_status_tv.setText(getContext().getString(R.string.playing));
        }else if(chatGameMsg.getGame_status()==ChatBattleGameMsgStatus.EXPIRED.getValue()){
            if(disposableObserver!=null){
                disposableObserver.dispose();
            }
            game_vs_view.setVisibility(View.GONE);
            game_timer_view.setVisibility(View.GONE);
            // Expired cards gray out the game icon and switch the status text to the gray color.
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            ColorMatrixColorFilter grayColorFilter = new ColorMatrixColorFilter(cm);
            chat_item_game_icon.setColorFilter(grayColorFilter);
            game_status_tv.setTextColor(getResources().getColor(R.color.mAEB6BD));
            game_status_tv.setText(getContext().getString(R.string.expired));
        }
        // The click passes the ChatGameMsg read during this bind, not a fresh lookup.
        game_status_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chatRowListener.onClickGame(data, chatGameMsg);
            }
        });
        chat_item_content_game.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                chatRowListener.onLongClickGame(data);
                // Returning true consumes the long press, so no further long-click handling runs
                // for it.
                return true;
            }
        });
        chat_item_game_fail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chatRowListener.onItemResend(data);
            }
        });
        // init ends by hiding the failure icon for every status.
        chat_item_game_fail.setVisibility(View.GONE);
    }

    /**
     * Shows the full count at once, because the first interval tick arrives only after one second.
     */
    private void startTimer( final int second) {
        Logger.d(TAG + " timer second= " + second);

        // game_timer_tv is null after unbind, so text updates are skipped then while ticks keep
        // arriving.
        if (game_timer_tv != null) {
            game_timer_tv.setText(String.valueOf(second) + "s");
        }
        start_second = second;
        disposableObserver = new DisposableObserver<Long>() {
            @Override
            public void onNext(Long tick) {
                Logger.d(TAG + " timer= " + tick);
                // Tick n arrives n+1 seconds in, so the time left is start_second - (n+1).
                // Starting from 18, tick 0 shows 17s, and tick 17 reaches 0, fires
                // onGameMsgTimerEnd and disposes the subscription.
                if (start_second - (tick + 1) <= 0) {
                    if (chatRowListener != null) {
                        chatRowListener.onGameMsgTimerEnd(data);
                    }
                    this.dispose();
                } else {
                    if (game_timer_tv != null) {
                        game_timer_tv.setText(String.valueOf(start_second - (tick + 1)) + "s");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        // Main-thread delivery is what lets onNext write to the text view.
        Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())               //订阅于IO线程
                .observeOn(AndroidSchedulers.mainThread())  //观察于主线程
                .subscribe(disposableObserver);
        ChatGameTimerHelp.getInstance().addObserver(disposableObserver);
    }

}
