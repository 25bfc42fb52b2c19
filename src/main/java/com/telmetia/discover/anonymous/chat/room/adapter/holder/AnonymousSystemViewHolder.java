/*
 * Binds a system-notice chat row. It shows the message text, an optional date header and, for a
 * not-friend message, a second line in which a middle stretch of text is recolored and has no
 * underline. Tapping the row container passes the row's adapter position and the message to the
 * listener given at construction, so that listener has to be set before any tap arrives.
 */
package com.telmetia.discover.anonymous.chat.room.adapter.holder;

import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.chat.R;
import com.telmetia.discover.anonymous.chat.room.adapter.AnonymousRoomAdapter;
import com.telmetia.discover.anonymous.chat.room.enity.AnonMessageInfo;
import com.telmetia.discover.anonymous.chat.room.util.DateUtils;
import com.telmetia.discover.anonymous.chat.util.AnonChatMsgType;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.Date;

public class AnonymousSystemViewHolder extends BaseViewHolder<AnonMessageInfo> {

    private AnonymousRoomAdapter.OnItemClickListener onItemClickListener;

    @BindView(R.id.chat_item_date)
    TextView chatItemDate;
    @BindView(R.id.chat_msg_view)
    RelativeLayout chat_msg_view;
    @BindView(R.id.system_content)
    TextView system_content;
    @BindView(R.id.system_content_02)
    TextView system_content_02;

    public AnonymousSystemViewHolder(ViewGroup parent, AnonymousRoomAdapter.OnItemClickListener onItemClickListener) {
        super(parent, R.layout.item_anonymous_system);
        // Binding runs after super, once itemView exists, and fills the four annotated views that
        // setData reads.
        ButterKnife.bind(this, itemView);
        this.onItemClickListener = onItemClickListener;

    }

    @Override
    public void setData(final AnonMessageInfo data) {

        // A new listener is attached on every bind so that it captures the current data;
        // getDataPosition is read when the tap happens, not when the row is bound.
        chat_msg_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onVerifyFriendMsg(getDataPosition(), data);
            }
        });

        system_content.setText(data.chatMsg.getContent());
        // Hidden first because holders are reused, and a row last bound to a not-friend message
        // would otherwise keep its second line.
        system_content_02.setVisibility(View.GONE);
        if (data.chatMsg.getMsg_type() == AnonChatMsgType.MSG_TYPE_FRIEND_NOT_FRIEND.getValue()) {
            system_content_02.setVisibility(View.VISIBLE);

            String verifi_msg = getContext().getResources().getString(R.string.chat_verifi_msg_02);
            SpannableString spannableString = new SpannableString(verifi_msg);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {

                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // The color is looked up from resources each time the span is drawn, and the
                    // shadow is cleared so the span shows only the flat color.
                    ds.setColor(getContext().getResources().getColor(R.color.mF5A623));
                    ds.setUnderlineText(false);
                    ds.clearShadowLayer();
                }
            };
            // The span runs from index 7 to length minus 9, so the string resource needs at least
            // 16 characters; a 20-character string gets characters 7 through 10 colored.
            spannableString.setSpan(clickableSpan, 7, verifi_msg.length() - 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            system_content_02.setText(spannableString);
        }

        if (data.isShowTime) {
            chatItemDate.setVisibility(View.VISIBLE);
            // A timestamp of zero or less falls back to the current time, so the header never
            // shows the epoch date.
            if (data.chatMsg.getTimestamp() > 0) {
                chatItemDate.setText(DateUtils.getTimestampString(new Date(data.chatMsg.getTimestamp())));
            } else {
                chatItemDate.setText(DateUtils.getTimestampString(new Date(System.currentTimeMillis())));
            }
        } else
            chatItemDate.setVisibility(View.GONE);
    }


}
