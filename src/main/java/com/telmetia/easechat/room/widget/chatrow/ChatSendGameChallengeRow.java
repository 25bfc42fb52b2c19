/*
 * Displays a sent game-challenge message as a fixed-size card. init binds the child views, sizes
 * the card, loads the stored game record for this message id, and fills the title and icon from
 * that record. Clicks on the card pass the message and the record to the listener. Long clicks
 * pass the message only. The fail icon's click asks for a resend. init must run before the row is
 * used, because the bound fields stay null until it does.
 */
package com.telmetia.easechat.room.widget.chatrow;

import android.content.Context;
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

import com.telmetia.app.BooApplication;
import com.telmetia.chat.R;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.db.ChatGameMsg;
import com.telmetia.easechat.game.ChatGameExtraMsg;
import com.telmetia.easechat.room.enity.MessageInfo;
import com.telmetia.easechat.room.util.Utils;
import com.facebook.drawee.view.SimpleDraweeView;

public class ChatSendGameChallengeRow
        extends RelativeLayout {



    @BindView(R.id.chat_item_content_game_view)
    RelativeLayout chat_item_content_game_view;


    @BindView(R.id.chat_item_content_game)
    LinearLayout chat_item_content_game;

    @BindView(R.id.game_name_tv)
    TextView game_name_tv;

    @BindView(R.id.chat_item_game_icon)
    SimpleDraweeView chat_item_game_icon;

    @BindView(R.id.chat_item_game_fail)
    ImageView chat_item_game_fail;


    private ChatRowListener chatRowListener;

    private MessageInfo data;

    public ChatSendGameChallengeRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void init(MessageInfo data, @NonNull ChatRowListener chatRowListener) {

        // Fills the @BindView fields through ChatSendGameChallengeRow_ViewBinding, which uses this
        // row as the root. Every field access below depends on this call.
        ButterKnife.bind(this);

        this.chatRowListener = chatRowListener;
        this.data = data;

        // The card is a 243 by 185 base size multiplied by the shared thumbnail scale and
        // truncated to ints. For example, a scale of 1.5 gives 364 by 277.
        chat_item_content_game.setLayoutParams(new RelativeLayout.LayoutParams((int) (243 * Utils.getThumbViewScale()),
                (int) (185 * Utils.getThumbViewScale())));

        // The record is looked up by message id. Its getEm payload is parsed for the title, and
        // its getIcon value becomes the icon URI.
        final ChatGameMsg mChatGameMsg = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatGameMsgByMsgId(data.chatMsg.getMsg_id());
        ChatGameExtraMsg chatGameExtraMsg = ChatGameExtraMsg.toObject(mChatGameMsg.getEm());
        // An empty title leaves the text view's existing text in place.
        if (!TextUtils.isEmpty(chatGameExtraMsg.t)) {
            game_name_tv.setText(chatGameExtraMsg.t);
        }

        chat_item_game_icon.setImageURI(Uri.parse(mChatGameMsg.getIcon()));

        chat_item_content_game.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click hands over the record loaded when init ran, not a fresh query.
                chatRowListener.onClickGame(data, mChatGameMsg);
            }
        });


        chat_item_content_game.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                chatRowListener.onLongClickGame(data);
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });


        chat_item_game_fail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chatRowListener.onItemResend(data);
            }
        });


        // Runs after the resend listener is attached. Nothing in init makes the icon visible
        // again.
        chat_item_game_fail.setVisibility(View.GONE);


    }


    public interface ChatRowListener {

        public void onItemResend(MessageInfo data);

        public void onClickGame(MessageInfo data , ChatGameMsg chatGameMsg);

        public void onLongClickGame(MessageInfo data);

    }


}
