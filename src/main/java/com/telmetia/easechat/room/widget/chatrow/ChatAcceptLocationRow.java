/*
 * Shows the location stored for a received message as a chat row. init binds the child views and
 * loads the ChatLocation for the message id through ChatDBManager. It fills the name, detail text
 * and map image, then routes taps on press_view to a ChatRowListener. Apart from the bound views
 * and click listeners, the row keeps no state, so each init call must come after inflation.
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
import com.telmetia.easechat.objectbox.ChatLocation;
import com.telmetia.easechat.room.enity.MessageInfo;
import com.facebook.drawee.view.SimpleDraweeView;

public class ChatAcceptLocationRow extends RelativeLayout {


    /**
     * Layout-inflation constructor. It binds no children, so the annotated fields stay null until
     * init runs.
     */
    public ChatAcceptLocationRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @BindView(R.id.chat_item_content_location_view)
    RelativeLayout chat_item_content_location_view;

    @BindView(R.id.chat_item_content_location)
    LinearLayout chat_item_content_location;

    @BindView(R.id.location_name_view)
    RelativeLayout location_name_view;

    @BindView(R.id.location_name_tv)
    TextView location_name_tv;

    @BindView(R.id.location_detail_tv)
    TextView location_detail_tv;

    @BindView(R.id.chat_item_location_icon)
    SimpleDraweeView chat_item_location_icon;

    /**
     * The only view that takes input; the other bound views only display the stored location.
     */
    @BindView(R.id.press_view)
    ImageView press_view;


    /**
     * Callbacks for taps on press_view; both receive the MessageInfo that was passed to init.
     */
    public interface ChatRowListener{
        public void onItemClick(MessageInfo messageInfo);
        public void onLongClickFile(MessageInfo messageInfo);
    }

    /**
     * Requires data.chatMsg to be set, because its message id is the key for the ChatLocation
     * lookup.
     */
    public void init(MessageInfo data,@NonNull final ChatRowListener listener){
        ButterKnife.bind(this);

        ChatDBManager mChatDBManager = ChatDBManager.getInstance(BooApplication.applicationContext);
        ChatLocation chatLocation = mChatDBManager.queryChatLocation(data.chatMsg.getMsg_id());
        // An empty or null name or detail leaves the TextView with the text it already had, so
        // only non-empty values overwrite it.
        if(!TextUtils.isEmpty(chatLocation.getAddress_name())){
            location_name_tv.setText(chatLocation.getAddress_name());
        }
        if(!TextUtils.isEmpty(chatLocation.getAddress_detail())){
            location_detail_tv.setText(chatLocation.getAddress_detail());
        }

        chat_item_location_icon.setImageURI(Uri.parse(chatLocation.getWeb_url()));

        press_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(data);
            }
        });
        press_view.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                listener.onLongClickFile(data);
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }




}
