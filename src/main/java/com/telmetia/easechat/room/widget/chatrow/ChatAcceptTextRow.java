/*
 * Shows a received text message in a row whose width is capped from the screen width. init sets
 * the text and its alignment. Unless the content matches LinkMovementHelper.FILTER_PHONE, it also
 * turns web addresses and phone numbers into clickable links, reporting link taps and long presses
 * to a ChatRowListener.
 */
package com.telmetia.easechat.room.widget.chatrow;

import android.content.Context;
import android.text.util.Linkify;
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
import com.telmetia.easechat.websites.LinkMovementHelper;

public class ChatAcceptTextRow extends RelativeLayout{

    private String TAG = ChatAcceptTextRow.class.getSimpleName();
    public ChatAcceptTextRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @BindView(R.id.chat_item_content_text)
    TextView chatItemContentText;


    public interface ChatRowListener{
        public void onItemCopyText(MessageInfo data);
        public void onItemUrlClick(String url);
        public void onItemPhoneClick(String phoneNumber);
    }

    public void init(MessageInfo data, final ChatRowListener chatRowListener){

        ButterKnife.bind(this);

        DisplayMetrics metrics = this.getContext().getResources().getDisplayMetrics();
        float density = metrics.scaledDensity;
        // Leaves 144 scaled-density units free: 1080 px at scaledDensity 3.0 gives 1080 - 186 -
        // 246 = 648 px.
        int max_w = (int) (metrics.widthPixels-62f*density-82f*density);
        chatItemContentText.setMaxWidth(max_w);
        // Content of at most three characters, such as "ok", is centred; longer text is
        // left-aligned.
        if(data.chatMsg.getContent().length() <= 3){
            chatItemContentText.setGravity(Gravity.CENTER);
        }else{
            chatItemContentText.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        }
        chatItemContentText.setText(data.chatMsg.getContent());

        // When FILTER_PHONE finds a match anywhere in the content, no movement method or links are
        // set and the text stays plain.
        if(!LinkMovementHelper.FILTER_PHONE.matcher(data.chatMsg.getContent()).find()){
            chatItemContentText.setMovementMethod(LinkMovementHelper.newInstance());
            LinkMovementHelper.linkify(Linkify.WEB_URLS|Linkify.PHONE_NUMBERS, chatItemContentText)
                    .setOnLinkClickListener(new LinkMovementHelper.OnLinkClickListener() {
                        @Override
                        public boolean onClick(TextView view, String url) {
                            // Links matching WEB_URL go to onItemUrlClick; anything else goes to
                            // onItemPhoneClick as its raw text.
                            if(LinkMovementHelper.WEB_URL.matcher(url).find()){
                                // links without a scheme are opened over https
                                if(!url.toUpperCase().contains("https".toUpperCase())
                                        && !url.toUpperCase().contains("http".toUpperCase())){
                                    url = "https://"+url;
                                }
                                chatRowListener.onItemUrlClick(url);
                            }else{
                                chatRowListener.onItemPhoneClick(url);
                            }
                            return true;
                        }
                    }).setOnLinkLongClickListener(new LinkMovementHelper.OnLinkLongClickListener() {
                @Override
                public boolean onLongClick(TextView textView, String url) {
                    return true;
                }
            });
        }


        chatItemContentText.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                chatRowListener.onItemCopyText(data);
                // After asking the listener to copy, returning false reports the long press as not
                // handled, so the TextView's own long-press handling can still run.
                return false;
            }
        });
    }




}
