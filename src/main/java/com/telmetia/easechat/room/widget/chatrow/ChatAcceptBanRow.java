/*
 * Shows a received message as a fixed blocked-message notice. init binds the text view and limits
 * its width in the same way as the other chat rows. It then left-aligns the text and fills it from
 * the s_message_block string.
 */
package com.telmetia.easechat.room.widget.chatrow;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.chat.R;
import com.telmetia.easechat.room.enity.MessageInfo;

public class ChatAcceptBanRow extends RelativeLayout {

    private String TAG = ChatAcceptBanRow.class.getSimpleName();
    @BindView(R.id.chat_item_content_text)
    TextView chatItemContentText;
    public interface ChatRowListener {

        void onItemLongClick(MessageInfo message);

    }

    public ChatAcceptBanRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(final MessageInfo data, final ChatRowListener chatRowListener) {
        ButterKnife.bind(this);
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        final float scale = dm.scaledDensity;
        // The limit is the screen width minus 144 scaled-density units, for example 648 px on a
        // 1080 px screen at scale 3.
        int max_w = (int) (dm.widthPixels - 62 * scale - 82 * scale);
        chatItemContentText.setMaxWidth(max_w);
        chatItemContentText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        chatItemContentText.setText(getContext().getString(R.string.s_message_block));

        chatItemContentText.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returns false without acting, so the long press is left unconsumed.
                return false;
            }
        });

    }
}
