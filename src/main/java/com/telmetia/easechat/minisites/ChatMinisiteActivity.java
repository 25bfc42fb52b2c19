/*
 * Shows one mini site's header and its list of chats, and routes taps out of the screen. onCreate
 * reads the mini-site id and wires the adapter. onResume reloads the header from ChatDBManager and
 * the chats from ObjectBox each time the screen shows again, refilling the list that ChatAdapter
 * reads by position. Navigation itself is left to PageJumpUtil, so this screen only chooses which
 * id goes where.
 */
package com.telmetia.easechat.minisites;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.app.AvatarImageView;
import com.telmetia.app.BooApplication;
import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.objectbox.MinisitesInfo;
import com.telmetia.easechat.objectbox.MinisitesUser;
import com.telmetia.easechat.objectbox.MinisitesUser_;

import java.util.ArrayList;
import java.util.List;

/**
 * The chats of one mini site (extra "minisites_id"): its notifications room and every chat the
 * user has had with people met on it ("mc_" rooms), each opening its chat room; the settings
 * button opens the mini site's settings (mute, block).
 */
public class ChatMinisiteActivity extends BaseActivity {

    @BindView(R.id.mini_chat_back)
    ImageView miniChatBack;
    @BindView(R.id.mini_chat_icon)
    AvatarImageView miniChatIcon;
    @BindView(R.id.mini_chat_title)
    TextView miniChatTitle;
    @BindView(R.id.mini_chat_setting)
    ImageView miniChatSetting;
    @BindView(R.id.mini_chat_notice)
    RelativeLayout miniChatNotice;
    @BindView(R.id.mini_chat_notice_text)
    TextView miniChatNoticeText;
    @BindView(R.id.mini_chat_list)
    RecyclerView miniChatList;

    /**
     * Read once in onCreate; every query and jump on this screen uses it.
     */
    private String miniId;
    /**
     * Shared with ChatAdapter, which reads it by position; only onResume changes it, and it always
     * calls notifyDataSetChanged afterwards.
     */
    private final List<MinisitesUser> chats = new ArrayList<>();
    private ChatAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_minisite);
        // The @BindView fields stay null until this call, so it must come before any of them is
        // used.
        ButterKnife.bind(this);
        miniId = getIntent().getStringExtra("minisites_id");
        miniChatNoticeText.setText(getResources().getString(R.string.s_common_notifications));
        adapter = new ChatAdapter();
        miniChatList.setLayoutManager(new LinearLayoutManager(this));
        miniChatList.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MinisitesInfo info = ChatDBManager.getInstance(BooApplication.applicationContext).queryMinisitesInfo(miniId);
        // With no stored info the header keeps whatever it showed before, and the chat list still
        // loads.
        if (info != null) {
            miniChatTitle.setText(info.getName());
            miniChatIcon.loadAvatar(info.getIcon(), R.drawable.me_avatar);
            miniChatNotice.setVisibility(info.isHasNotify() ? View.VISIBLE : View.GONE);
        }
        // Clearing first keeps repeated resumes from appending the same records twice.
        chats.clear();
        // Every MinisitesUser whose mini_id equals miniId, in the order find returns them.
        chats.addAll(BooApplication.getInstance().getBoxStore().boxFor(MinisitesUser.class).query()
                .equal(MinisitesUser_.mini_id, miniId).build().find());
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.mini_chat_back, R.id.mini_chat_setting, R.id.mini_chat_notice})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mini_chat_back:
                finish();
                break;
            case R.id.mini_chat_setting:
                PageJumpUtil.jumpMiniSettingActivity(this, miniId);
                break;
            case R.id.mini_chat_notice:
                // The notice room id is built from the mini-site id, so mini site 42 opens room
                // mn_42; miniId is also passed again as the last argument.
                PageJumpUtil.jumpMiniNoticeRoomActivity(this, miniId, "mn_" + miniId, miniId);
                break;
        }
    }

    private class ChatAdapter extends RecyclerView.Adapter<ChatHolder> {
        @Override
        public ChatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with the parent but without attaching gives the row the RecyclerView's
            // layout params and leaves adding it to the RecyclerView.
            return new ChatHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_minisite_chat, parent, false));
        }

        @Override
        public void onBindViewHolder(ChatHolder holder, int position) {
            final MinisitesUser chat = chats.get(position);
            // The other side is whichever end of the chat is not the user.
            final boolean iAmFrom = PreferenceManager.getInstance().getRegisterBooId().equals(chat.getFrom_id());
            // If the registered id is A and the record runs from A to B, the row shows B's name
            // and avatar, and a tap opens the room with B's id; any other record shows its from
            // side.
            holder.name.setText(iAmFrom ? chat.getTo_name() : chat.getFrom_name());
            holder.avatar.loadAvatar(iAmFrom ? chat.getTo_avatar() : chat.getFrom_avatar(), R.drawable.me_avatar);
            // A new listener is set on every bind, replacing the one a recycled holder carried for
            // its old row.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageJumpUtil.jumpChatRoomActivity(ChatMinisiteActivity.this, chat.getRoom_id(),
                            iAmFrom ? chat.getTo_id() : chat.getFrom_id());
                }
            });
        }

        @Override
        public int getItemCount() {
            return chats.size();
        }
    }

    /**
     * Looks its two views up once when created, so binding a recycled row only sets the text,
     * avatar and listener.
     */
    static class ChatHolder extends RecyclerView.ViewHolder {
        final AvatarImageView avatar;
        final TextView name;

        ChatHolder(View itemView) {
            super(itemView);
            avatar = (AvatarImageView) itemView.findViewById(R.id.mini_chat_item_avatar);
            name = (TextView) itemView.findViewById(R.id.mini_chat_item_name);
        }
    }
}
