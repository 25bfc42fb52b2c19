/*
 * Shows one system notice row: an optional time label above a text built from the message's system
 * record, plus a tap handler for two of the notice types. setData looks up the ChatSysMsg by
 * message id in ChatDBManager on every bind. getSystemText then picks a string resource by the
 * record's numeric type, and names turns the record's JSON from and to lists into display names
 * joined by commas. Taps go to the ChatRoomAdapter.OnItemClickListener given at construction,
 * together with the row's data position.
 */
package com.telmetia.easechat.room.adapter.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.BooApplication;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.db.ChatSysMsg;
import com.telmetia.easechat.room.adapter.ChatRoomAdapter;
import com.telmetia.easechat.room.enity.MessageInfo;
import com.telmetia.easechat.room.util.DateUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Row for a system notice in the middle of the chat room: group changes, the "not friends yet"
 * notice (a tap sends a friend request), blocks, the room rules. The text comes from the message's
 * system part (ChatSysMsg): its type and the from and to lists of {booid, name}.
 */
public class ChatSystemViewHolder extends BaseViewHolder<MessageInfo> {

    @BindView(R.id.chat_item_date)
    TextView chatItemDate;
    @BindView(R.id.chat_msg_view)
    RelativeLayout chat_msg_view;
    @BindView(R.id.system_content)
    TextView system_content;

    /**
     * May be null, in which case taps on the row do nothing.
     */
    private ChatRoomAdapter.OnItemClickListener onItemClickListener;

    public ChatSystemViewHolder(ViewGroup parent, ChatRoomAdapter.OnItemClickListener onItemClickListener) {
        super(parent, R.layout.item_chat_system);
        // Binds the annotated views against itemView, so they exist before the first setData.
        ButterKnife.bind(this, itemView);
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void setData(final MessageInfo data) {
        if (data.isShowTime) {
            chatItemDate.setVisibility(View.VISIBLE);
            // A timestamp of zero or below is replaced by the current time, so such a message is
            // labelled as today, for example "14:05".
            long time = data.chatMsg.getTimestamp() > 0 ? data.chatMsg.getTimestamp() : System.currentTimeMillis();
            chatItemDate.setText(DateUtils.getTimestampString(new Date(time)));
        } else {
            chatItemDate.setVisibility(View.GONE);
        }

        // A null record means the message has no system part, and the raw message content is shown
        // instead.
        ChatSysMsg chatSysMsg = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatSysMsgByMsgId(data.chatMsg.getMsg_id());
        // -1 matches neither tap case, so a row without a record ignores taps.
        final int type = chatSysMsg != null ? chatSysMsg.getType() : -1;
        system_content.setText(getSystemText(data, chatSysMsg));
        // Only the "not friends yet" and "removed from the group" notices act on a tap.
        chat_msg_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener == null) {
                    return;
                }
                // type is captured when the row is bound, and each setData sets a new listener, so
                // a reused row always acts on the type of the message it now shows.
                if (type == 4) {
                    onItemClickListener.onVerifyFriendMsg(getDataPosition(), data);
                } else if (type == 202) {
                    onItemClickListener.onDeleteGroup(getDataPosition(), data);
                }
            }
        });
    }

    /**
     * Without a record the raw content is returned. Otherwise a string resource is filled with the
     * from and to names according to the type, and unknown types fall back to the content or to
     * the names.
     */
    private String getSystemText(MessageInfo data, ChatSysMsg chatSysMsg) {
        // Null content becomes empty, so the type 4 text and the fallbacks never print "null".
        String content = data.chatMsg.getContent() != null ? data.chatMsg.getContent() : "";
        if (chatSysMsg == null) {
            return content;
        }
        // Both lists are parsed before the switch, even for types that ignore them. A missing or
        // malformed list gives an empty string.
        String from = names(chatSysMsg.getSys_from());
        String to = names(chatSysMsg.getSys_to());
        switch (chatSysMsg.getType()) {
            case 4:
                // The presenter has already put the friend's name into the notice.
                return content + "\n" + getContext().getString(R.string.chat_verifi_msg_02);
            case 3:
                return getContext().getString(R.string.s_sys_self_blocked);
            case 6:
                // This type is given the raw sys_to string as its argument, not the names parsed
                // from it.
                return getContext().getString(R.string.s_sys_minisite_blocked, chatSysMsg.getSys_to());
            case 100:
                return getContext().getString(R.string.s_sys_group_create, from);
            case 101:
                return getContext().getString(R.string.s_sys_group_invite, from, to);
            case 102:
                return getContext().getString(R.string.s_sys_group_leave, from);
            case 104:
                // For a join, the to names are used when present, otherwise the from names. For
                // example, from "Ann" with an empty to gives Ann.
                return getContext().getString(R.string.s_sys_group_join, TextUtils.isEmpty(to) ? from : to);
            case 107:
                return getContext().getString(R.string.s_sys_group_invite_contacts, to);
            case 201:
                return getContext().getString(R.string.s_sys_group_remove, from, to);
            case 202:
                return getContext().getString(R.string.s_removed_from_grp) + "\n" + getContext().getString(R.string.s_sys_group_delete);
            case 300:
                return getContext().getString(R.string.s_sys_chat_rules);
            case 500:
                return getContext().getString(R.string.s_sys_group_mute_hint);
            default:
                // For an unknown type, non-empty content wins. Otherwise both names are joined by
                // a space ("Ann Bob"), a single one is shown alone, and if both are empty the
                // result is empty.
                if (!TextUtils.isEmpty(content)) {
                    return content;
                }
                return TextUtils.isEmpty(to) ? from : (TextUtils.isEmpty(from) ? to : from + " " + to);
        }
    }

    /**
     * The names of a JSON list of {booid, name}; this user shows as "You".
     */
    private String names(String json) {
        // Null or empty JSON returns an empty string without parsing.
        if (TextUtils.isEmpty(json)) {
            return "";
        }
        List<HashMap> list;
        // Any parse failure, such as JSON that is not an array, returns an empty string instead of
        // failing the bind.
        try {
            list = new Gson().fromJson(json, new TypeToken<List<HashMap>>() {
            }.getType());
        } catch (Exception e) {
            return "";
        }
        // Gson returns null for the JSON literal null, so that input also ends up empty.
        if (list == null) {
            return "";
        }
        // The registered booid of this user, compared with each entry's booid in its string form.
        String me = PreferenceManager.getInstance().getRegisterBooId();
        List<String> names = new ArrayList<>();
        for (HashMap map : list) {
            Object booid = map.get("booid");
            Object name = map.get("name");
            // An entry matching this user becomes the localized "You". Other entries add their
            // non-empty name, and entries with neither are dropped.
            if (booid != null && booid.toString().equals(me)) {
                names.add(getContext().getString(R.string.s_sys_you));
            } else if (name != null && !TextUtils.isEmpty(name.toString())) {
                names.add(name.toString());
            }
        }
        // For example, [{booid: me}, {name: "Ann"}] gives "You, Ann", and an empty list gives "".
        return TextUtils.join(", ", names);
    }
}
