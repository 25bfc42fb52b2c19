/*
 * Shows one incoming game challenge message as a fixed-size card with the game's title and icon,
 * and forwards taps to a listener. init binds the child views and sizes the card. It then loads
 * the game record stored for the message id, fills the title and icon from that record, and
 * attaches click and long-click handlers that capture the message and the record. The fields stay
 * null until init binds them, so init must run before the card is used.
 */
package com.telmetia.easechat.room.widget.chatrow;

import android.content.Context;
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

import com.telmetia.app.BooApplication;
import com.telmetia.chat.R;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.db.ChatGameMsg;
import com.telmetia.easechat.game.ChatGameExtraMsg;
import com.telmetia.easechat.room.enity.MessageInfo;
import com.telmetia.easechat.room.util.Utils;
import com.facebook.drawee.view.SimpleDraweeView;

public class ChatAcceptGameChallengeRow extends RelativeLayout {
    /**
     * Replaced on every init. The handlers use the final parameters captured at that call, not
     * this field.
     */
    private ChatRowListener chatRowListener;

    private MessageInfo data;

    @BindView(R.id.chat_item_content_game_view)
    RelativeLayout chat_item_content_game_view;

    @BindView(R.id.chat_item_content_game)
    LinearLayout chat_item_content_game;

    @BindView(R.id.game_name_tv)
    TextView game_name_tv;

    @BindView(R.id.chat_item_game_icon)
    SimpleDraweeView chat_item_game_icon;

    public ChatAcceptGameChallengeRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(final MessageInfo data, @NonNull final ChatRowListener chatRowListener) {
        ButterKnife.bind(this);
        this.chatRowListener = chatRowListener;
        this.data = data;
        // The card is 243 by 185 multiplied by the shared thumbnail scale, truncated to int. For
        // example, a scale of 1.5 gives 364 by 277.
        chat_item_content_game.setLayoutParams(new RelativeLayout.LayoutParams((int) (243 * Utils.getThumbViewScale()), (int) (185 * Utils.getThumbViewScale())));

        // The database query runs on the calling thread. Its result is captured by the click
        // handler below.
        final ChatGameMsg chatGameMsg = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatGameMsgByMsgId(data.chatMsg.getMsg_id());

        ChatGameExtraMsg extraMsg = ChatGameExtraMsg.toObject(chatGameMsg.getEm());
        // An empty title leaves the text view untouched, so it keeps whatever text it already
        // showed.
        if (!TextUtils.isEmpty(extraMsg.t)) {
            game_name_tv.setText(extraMsg.t);
        }

        chat_item_game_icon.setImageURI(Uri.parse(chatGameMsg.getIcon()));

        chat_item_content_game.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chatRowListener.onClickGame(data,chatGameMsg);
            }
        });
        chat_item_content_game.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                chatRowListener.onLongClickGame(data);
                // Returning true consumes the long press, so no click is delivered for the same
                // gesture.
                return true;
            }
        });


    }

    /**
     * Callbacks for the card. onClickGame also receives the game record loaded during init.
     */
    public interface ChatRowListener {
        void onLongClickGame(MessageInfo messageInfo);
        void onClickGame(MessageInfo messageInfo, ChatGameMsg chatGameMsg);
    }
}
