/*
 * Drives a two-ended tab switch inside an inflated layout: the first label goes on the left view
 * and the last on the right, and the checked end gets white text on a filled green background.
 * init must be called after the child views exist, since it looks them up, wires their clicks and
 * then styles the initial tab. A click on either end restyles the switch and then tells the
 * listener. When the chat helper reports a minisite chat, every restyle ends by greying out the
 * right tab and making it unclickable.
 */
package com.telmetia.easechat.sticker.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmetia.chat.R;
import com.telmetia.easechat.chatim.ChatIMHelper;
import com.telmetia.easechat.chatim.FromChatType;

public class ChatStickerTab extends LinearLayout implements View.OnClickListener {


    TextView tv_left, center_01, tv_right;
    private StickerTabListener listener;
    private String[] tabs;


    public ChatStickerTab(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(StickerTabListener listener, @NonNull String[] tabs, int checkedTab) {
        this.listener = listener;
        tv_left = findViewById(R.id.tv_left);
        center_01 = findViewById(R.id.center_01);
        tv_right = findViewById(R.id.tv_right);

        tv_left.setOnClickListener(this);
        center_01.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        this.tabs = tabs;

        switchTab(checkedTab);

    }


    public void switchTab(int checkedtab) {
        // A null or empty label array hides the whole widget and leaves the views untouched.
        if (!isNoNullTab()) {
            return;
        }
        tv_left.setText(tabs[0]);
        tv_right.setText(tabs[tabs.length - 1]);

        refreshTabUI(checkedtab);
    }

    public void refreshNoEnableUI() {
        tv_right.setClickable(false);
        tv_right.setEnabled(false);

        tv_right.setTextColor(getContext().getResources().getColor(R.color.m3329CE85));
        tv_right.setBackgroundResource(R.drawable.round_half_green_right_03);
    }

    private void refreshTabUI(int checkedtab) {
        // The right tab is re-enabled first so that an earlier refreshNoEnableUI does not persist
        // once the minisite check below no longer holds.
        tv_right.setClickable(true);
        tv_right.setEnabled(true);

        // Only index 0 and the last index change the colors, and any other index keeps the current
        // look; with a single label both are 0, so the first branch applies.
        if (checkedtab == 0) {
            tv_left.setTextColor(getContext().getResources().getColor(R.color.white));
            tv_right.setTextColor(getContext().getResources().getColor(R.color.m29CE85));

            tv_left.setBackgroundResource(R.drawable.round_half_green_left_01);
            tv_right.setBackgroundResource(R.drawable.round_half_green_right_02);

        } else if (checkedtab == tabs.length - 1) {
            tv_left.setTextColor(getContext().getResources().getColor(R.color.m29CE85));
            tv_right.setTextColor(getContext().getResources().getColor(R.color.white));

            tv_left.setBackgroundResource(R.drawable.round_half_green_left_02);
            tv_right.setBackgroundResource(R.drawable.round_half_green_right_01);
        }


        if(ChatIMHelper.getInstance().getFromChatType() == FromChatType.FROM_MINISITE_CHAT){
            refreshNoEnableUI();
        }
    }

    private boolean isNoNullTab() {
        if (null != tabs && tabs.length != 0) {
            return true;
        }
        setVisibility(GONE);
        return false;
    }

    @Override
    public void onClick(View v) {
        // center_01 also reports its clicks here but has no case, so clicking it does nothing.
        switch (v.getId()) {
            case R.id.tv_left: {
                switchTab(0);
                if (null != listener) {
                    listener.onClickLeft();
                }

                break;
            }
            case R.id.tv_right: {
                switchTab(tabs.length - 1);
                if (null != listener) {
                    listener.onClickRight();
                }
                break;
            }
            default:
                break;
        }
    }

    public interface StickerTabListener {
        void onClickLeft();

        void onClickRight();
    }
}
