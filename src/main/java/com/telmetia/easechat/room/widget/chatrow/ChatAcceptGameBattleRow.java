/*
 * Shows a received game battle invitation. init loads the ChatGameMsg stored for the message id
 * and lays out the card according to the game status. WAITING and ACCEPT show a 30-second
 * countdown measured from the message's send time, or an expired look once that has passed.
 * PLAYING shows a status line, PLAY_AGAIN shows both players' avatars with a crown for a winner,
 * and EXPIRED shows the card in grey. The countdown is an RxJava interval that updates the timer
 * text on the main thread and reports onGameMsgTimerEnd when it reaches zero. It reads the data
 * and chatRowListener fields that init stores, so init must run before any timer.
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
import com.telmetia.easechat.game.ChatGameDownloadHelper;
import com.telmetia.easechat.game.ChatGameTimerHelp;
import com.telmetia.easechat.game.DownloadGame;
import com.telmetia.easechat.game.GameProgressBar;
import com.telmetia.easechat.game.battle.BattleGameResult;
import com.telmetia.easechat.game.battle.ChatBattleGameMsgStatus;
import com.telmetia.easechat.room.enity.MessageInfo;
import com.telmetia.easechat.room.util.Utils;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.localalgorithm.util.IconUtils;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.game.utils.GamePreferenceManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class ChatAcceptGameBattleRow extends RelativeLayout {

    /**
     * The running countdown. It is null until the first timer starts and is replaced by each
     * startTimer call.
     */
    private DisposableObserver disposableObserver;

    /**
     * Starting count of the current timer; each tick subtracts the elapsed ticks from it.
     */
    private int start_second;
    @BindView(R.id.chat_item_game_icon)
    SimpleDraweeView chat_item_game_icon;
    @BindView(R.id.game_name_tv)
    TextView game_name_tv;
    @BindView(R.id.game_name_view)
    RelativeLayout game_name_view;
    @BindView(R.id.game_timer_tv)
    TextView game_timer_tv;
    @BindView(R.id.game_timer_view)
    RelativeLayout game_timer_view;
    @BindView(R.id.game_download_view)
    LinearLayout game_download_view;
    @BindView(R.id.game_status_tv)
    TextView game_status_tv;
    @BindView(R.id.game_status_view)
    RelativeLayout game_status_view;
    @BindView(R.id.game_progressbar)
    GameProgressBar game_progressbar;
    @BindView(R.id.chat_item_content_game_view)
    RelativeLayout chat_item_content_game_view;
    @BindView(R.id.chat_item_content_game)
    LinearLayout chat_item_content_game;
    @BindView(R.id.game_vs_view)
    RelativeLayout game_vs_view;
    @BindView(R.id.left_avatar)
    AvatarImageView left_avatar;
    @BindView(R.id.right_avatar)
    AvatarImageView right_avatar;
    @BindView(R.id.game_left_crown_view)
    LinearLayout game_left_crown_view;
    @BindView(R.id.game_right_crown_view)
    LinearLayout game_right_crown_view;

    public interface ChatRowListener {
        void onGameMsgTimerEnd(MessageInfo messageInfo);

        void onClickGame(MessageInfo messageInfo, ChatGameMsg chatGameMsg);

        void onLongClickGame(MessageInfo messageInfo);

    }

    /**
     * The message and listener from the latest init, kept so the timer callback can report the
     * message it counts for.
     */
    private MessageInfo data;
    private ChatRowListener chatRowListener;

    public ChatAcceptGameBattleRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(final MessageInfo msg, @NonNull final ChatRowListener chatRowListener) {

        ButterKnife.bind(this);
        this.data = msg;
        this.chatRowListener = chatRowListener;
        // Fixes the card at 196 x 246 units scaled by Utils.getThumbViewScale().
        chat_item_content_game.setLayoutParams(new RelativeLayout.LayoutParams((int) (196 * Utils.getThumbViewScale()),
                (int) (246 * Utils.getThumbViewScale())));
        ChatGameMsg chatGameMsg = ChatDBManager.getInstance(BooApplication.applicationContext)
                .queryChatGameMsgByMsgId(msg.chatMsg.getMsg_id());


        // Grey filters set by an earlier init of this view are removed first, so only the branches
        // below can grey the icon or avatars.
        chat_item_game_icon.setColorFilter(null);
        left_avatar.setColorFilter(null);
        right_avatar.setColorFilter(null);
        chat_item_game_icon.setImageURI(Uri.parse(chatGameMsg.getIcon()));

        if (!TextUtils.isEmpty(chatGameMsg.getName())) {
            game_name_tv.setText(chatGameMsg.getName());
        }

        // Resets the status text colour, which the expired branches replace with the grey colour.
        game_status_tv.setTextColor(getResources().getColor(R.color.m4D97FF));
        game_download_view.setVisibility(GONE);
        game_status_view.setVisibility(VISIBLE);

        if (chatGameMsg.getGame_status() == ChatBattleGameMsgStatus.WAITING.getValue()
                || chatGameMsg.getGame_status() == ChatBattleGameMsgStatus.ACCEPT.getValue()) {
            // The current time is moved onto the message clock by subtracting the stored time
            // difference, so it can be compared with the message's send time.
            long local_sst = System.currentTimeMillis() - GamePreferenceManager.getInstance().getPubnubTimeDifference();
            Logger.d("local_sst local_sst= " + local_sst + "  =getPubnubTimeDifference= " + GamePreferenceManager.getInstance().getPubnubTimeDifference());

            // Elapsed whole seconds since sending. For example, a gap of 12 500 ms gives 12 and a
            // countdown from 18. Taking the absolute value means a send time that appears in the
            // future also counts as elapsed.
            int second = (int) (Math.abs(local_sst - msg.chatMsg.getMsg_sst())) / 1000;

            // A countdown left from an earlier bind of this row is stopped first, so only the
            // newest timer runs and reports timer end.
            if (disposableObserver != null) {
                disposableObserver.dispose();
            }
            // Under 30 seconds the invitation is still open. At 30 or more the card is shown as
            // expired and the owner is told at once, without a timer.
            if (second < 30) {
                game_timer_view.setVisibility(VISIBLE);
                game_vs_view.setVisibility(GONE);
                startTimer(30 - second);

                DownloadGame downloadGame = ChatGameDownloadHelper.getInstance()
                        .getDownloadGameBySourceUrl(chatGameMsg.getSource_zip());

                // While the game's source zip is downloading, the progress bar replaces the status
                // text and shows the message's downloadPro value.
                if (downloadGame != null &&
                        downloadGame.downloadStatus == DownloadGame.DownloadStatus.DOWNLOADING.getValue()) {
                    game_download_view.setVisibility(VISIBLE);
                    game_status_view.setVisibility(GONE);
                    game_progressbar.setProgress(msg.downloadPro);
                } else {
                    game_download_view.setVisibility(GONE);
                    game_status_view.setVisibility(VISIBLE);

                    if (chatGameMsg.getGame_status() == ChatBattleGameMsgStatus.ACCEPT.getValue()) {
                        game_status_tv.setText(getContext().getString(R.string.accept));
                    } else {
                        game_status_tv.setText(getContext().getString(R.string.waiting_opponent));
                    }

                }
            } else {
                game_timer_view.setVisibility(GONE);
                game_vs_view.setVisibility(GONE);
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0);
                ColorMatrixColorFilter grayColorFilter = new ColorMatrixColorFilter(cm);
                chat_item_game_icon.setColorFilter(grayColorFilter);
                game_status_tv.setTextColor(getResources().getColor(R.color.mAEB6BD));
                game_status_tv.setText(getContext().getString(R.string.expired));
                // Reported during init itself, so the listener can be called before the row is on
                // screen.
                chatRowListener.onGameMsgTimerEnd(msg);
            }
        } else if (chatGameMsg.getGame_status() == ChatBattleGameMsgStatus.PLAYING.getValue()) {

            if (disposableObserver != null) {
                disposableObserver.dispose();
            }

            game_vs_view.setVisibility(GONE);
            game_timer_view.setVisibility(GONE);
            game_status_tv.setText(getContext().getString(R.string.playing));

        } else if (chatGameMsg.getGame_status() == ChatBattleGameMsgStatus.PLAY_AGAIN.getValue()) {

            if (disposableObserver != null) {
                disposableObserver.dispose();
            }

            game_vs_view.setVisibility(VISIBLE);
            game_timer_view.setVisibility(GONE);
            // The status line reads expired while the result view is shown.
            game_status_tv.setText(getContext().getString(R.string.expired));
            // The local user's id decides which side shows a crown and which avatar is greyed.
            String sender_booid = PreferenceManager.getInstance().getRegisterBooId();
            // For a WIN_LOW result the local user's avatar is always on the left. If the local
            // user won, the left side gets the crown and the loser's avatar on the right is
            // greyed. Otherwise the right side gets the crown and shows the winner, and the left
            // avatar is greyed.
            if (chatGameMsg.getGame_result() == BattleGameResult.WIN_LOW.getValue()) {
                String win_booid = chatGameMsg.getWin_booid();
                String lose_booid = chatGameMsg.getLose_booid();
                EaseUser winUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(win_booid);
                EaseUser loseUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(lose_booid);
                if (sender_booid.equals(win_booid)) {//左
                    game_left_crown_view.setVisibility(VISIBLE);
                    game_right_crown_view.setVisibility(GONE);

                    left_avatar.loadAvatar(PreferenceManager.getInstance().getRegisterIconAvater(), R.drawable.me_avatar);

                    if (loseUser != null) {
                        right_avatar.loadAvatar(loseUser.getAvatar(), R.drawable.me_avatar);
                    }
                    ColorMatrix cm = new ColorMatrix();
                    cm.setSaturation(0);
                    ColorMatrixColorFilter grayColorFilter = new ColorMatrixColorFilter(cm);
                    right_avatar.setColorFilter(grayColorFilter);

                } else {//右
                    game_left_crown_view.setVisibility(GONE);
                    game_right_crown_view.setVisibility(VISIBLE);


                    left_avatar.loadAvatar(PreferenceManager.getInstance().getRegisterIconAvater(), R.drawable.me_avatar);

                    if (winUser != null) {
                        right_avatar.loadAvatar(winUser.getAvatar(), R.drawable.me_avatar);
                    }
                    ColorMatrix cm = new ColorMatrix();
                    cm.setSaturation(0);
                    ColorMatrixColorFilter grayColorFilter = new ColorMatrixColorFilter(cm);
                    left_avatar.setColorFilter(grayColorFilter);
                }
            } else {
                // For any other result no crown is shown. The sender goes on the left and the
                // receiver on the right, and either side uses the local user's own avatar when it
                // is the local user.
                game_left_crown_view.setVisibility(GONE);
                game_right_crown_view.setVisibility(GONE);

                EaseUser leftUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(msg.chatMsg.getSender_id());
                EaseUser rightUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(msg.chatMsg.getReceiver_id());

                if (msg.chatMsg.getSender_id().equals(sender_booid)) {//左
                    left_avatar.loadAvatar(PreferenceManager.getInstance().getRegisterIconAvater(), R.drawable.me_avatar);
                } else {
                    if (leftUser != null) {
                        // A sender avatar containing DEFAULT_AWS_USER_ is mapped by IconUtils to a
                        // resource id and drawn through Glide with a circular crop. Other avatars
                        // use loadAvatar with me_avatar as the fallback.
                        if (!TextUtils.isEmpty(leftUser.getAvatar()) && leftUser.getAvatar().contains("DEFAULT_AWS_USER_")) {
                            Glide.with(getContext())
                                    .asBitmap()
                                    .load(Integer.valueOf(IconUtils.getStringIcong(leftUser.getAvatar())))
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .into(left_avatar);
                        } else {
                            left_avatar.loadAvatar(leftUser.getAvatar(), R.drawable.me_avatar);
                        }
                    }
                }

                if (msg.chatMsg.getReceiver_id().equals(sender_booid)) {
                    right_avatar.loadAvatar(PreferenceManager.getInstance().getRegisterIconAvater(), R.drawable.me_avatar);
                } else {
                    if (rightUser != null) {
                        right_avatar.loadAvatar(rightUser.getAvatar(), R.drawable.me_avatar);
                    }
                }
            }

        } else if (chatGameMsg.getGame_status() == ChatBattleGameMsgStatus.EXPIRED.getValue()) {

            if (disposableObserver != null) {
                disposableObserver.dispose();
            }

            game_timer_view.setVisibility(GONE);
            game_vs_view.setVisibility(GONE);

            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            ColorMatrixColorFilter grayColorFilter = new ColorMatrixColorFilter(cm);
            chat_item_game_icon.setColorFilter(grayColorFilter);
            game_status_tv.setTextColor(getResources().getColor(R.color.mAEB6BD));
            game_status_tv.setText(getContext().getString(R.string.expired));

        }

        game_status_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status is read when the tap happens, from the ChatGameMsg loaded by this
                // init, so an EXPIRED game ignores taps.
                if (chatGameMsg.getGame_status() != ChatBattleGameMsgStatus.EXPIRED.getValue()) {
                    chatRowListener.onClickGame(msg, chatGameMsg);
                }
            }
        });

        chat_item_content_game.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                chatRowListener.onLongClickGame(msg);
                // Returning true consumes the long press.
                return true;
            }
        });
    }


    private void startTimer(int second) {

        if (game_timer_tv != null) {
            // Shows the starting count at once, because the interval's first tick arrives only
            // after one second.
            game_timer_tv.setText(String.valueOf(second) + "s");
        }

        start_second = second;

        disposableObserver = new DisposableObserver<Long>() {
            @Override
            public void onNext(Long aLong) {

                Logger.d("ChatAcceptGameRow =aLong = " + aLong + " =start_second= " + start_second + " =thread_name= " + Thread.currentThread().getName());

                // Ticks arrive as 0, 1, 2 and so on, so the value shown is start_second - (tick +
                // 1). With a start of 18, the first tick shows 17 and tick 17 reaches 0, which
                // stops the timer and reports its end.
                long currentSecond = start_second - (aLong + 1);
                if (currentSecond <= 0) {
                    disposableObserver.dispose();

                    if (chatRowListener != null) {
                        // data holds the most recently bound message, which is the one this
                        // timer counts for: a rebind stops the earlier timer.
                        chatRowListener.onGameMsgTimerEnd(data);
                    }

                } else {
                    if (game_timer_tv != null) {
                        game_timer_tv.setText(String.valueOf(start_second - (aLong + 1)) + "s");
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

        // The interval is subscribed on the io scheduler and observed on the main thread, so
        // onNext can update the TextView.
        Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(disposableObserver);

        // The new observer is also registered with the shared ChatGameTimerHelp instance.
        ChatGameTimerHelp.getInstance().addObserver(disposableObserver);

    }

}
