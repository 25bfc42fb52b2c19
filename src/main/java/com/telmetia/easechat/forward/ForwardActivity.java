/*
 * The screen reads the content type and msgid once in onCreate, refuses unsupported types, and
 * lists friends followed by groups. Tapping a row calls pick, which opens the dialog for the type.
 * Only that dialog's clickSend sends anything: first the content, then sent() sends the note,
 * shows a toast and finishes with RESULT_OK. Cancelling leaves the list open for another pick.
 */
package com.telmetia.easechat.forward;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.app.AvatarImageView;
import com.telmetia.app.BooApplication;
import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.easechat.chatim.send.ChatIMTextSend;
import com.telmetia.easechat.chatim.send.ChatIMUserCardSend;
import com.telmetia.easechat.chatim.send.ChatImWebSiteSend;
import com.telmetia.easechat.forward.dialog.ForwardNameCardDialog;
import com.telmetia.easechat.forward.dialog.ForwardTextDialog;
import com.telmetia.easechat.forward.dialog.ForwardWebsiteDialog;
import com.telmetia.easechat.objectbox.ChatWebsite;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.server.network.model.EaseUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards a message, a shared text, a contact card or a web page to a friend or a group: the user
 * picks who from the list, confirms in the dialog of the content's kind (adding a note if they
 * like) and the content is sent into that chat, followed by the note as a text message. The
 * content's kind is the intent's type: "text/plain" (EXTRA_TEXT), "application/usercard" (the
 * card's "booid", "nickname", "username", "remarkname", "avater") or "application/website" (the
 * page's "webPicURL", "shareTitle", "descriptionText", "sourceIcon", "sourceName",
 * "destinationURL").
 */
public class ForwardActivity extends BaseActivity {

    /**
     * These match the intent's MIME type with equals, which is case-sensitive, so "Text/Plain" is
     * refused in onCreate.
     */
    public static final String TYPE_TEXT = "text/plain";
    public static final String TYPE_USERCARD = "application/usercard";
    public static final String TYPE_WEBSITE = "application/website";

    @BindView(R.id.forward_back)
    ImageView forwardBack;
    @BindView(R.id.forward_title)
    TextView forwardTitle;
    @BindView(R.id.forward_list)
    RecyclerView forwardList;

    /**
     * Filled once in onCreate: friends first, then groups, in the order the database returns them.
     * Adapter positions index this list directly.
     */
    private final List<EaseUser> targets = new ArrayList<>();
    /**
     * type and msgId are read once in onCreate and then used by every later pick.
     */
    private String type;
    private String msgId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forward);
        ButterKnife.bind(this);
        // An intent without an explicit type gives null here, which fails all three checks below.
        type = getIntent().getType();
        // msgId is null when the caller set no "msgid" extra; it is only passed on to the dialogs.
        msgId = getIntent().getStringExtra("msgid");
        forwardTitle.setText(getResources().getString(R.string.s_common_forward));
        // Unknown types end the screen before any database read. This is why pick sees only the
        // three types and why its final else branch means website.
        if (!TYPE_TEXT.equals(type) && !TYPE_USERCARD.equals(type) && !TYPE_WEBSITE.equals(type)) {
            ToastUtil.showFailToast(this, getResources().getString(R.string.s_forward_not_supported));
            finish();
            return;
        }
        // Both queries run synchronously in onCreate. Either may return null, which just leaves
        // that part out of the list.
        List<EaseUser> friends = BoomDBManager.getInstance(BooApplication.applicationContext).getMyFriendsList(true);
        List<EaseUser> groups = BoomDBManager.getInstance(BooApplication.applicationContext).getMyGroupsList();
        if (friends != null) {
            targets.addAll(friends);
        }
        if (groups != null) {
            targets.addAll(groups);
        }
        forwardList.setLayoutManager(new LinearLayoutManager(this));
        forwardList.setAdapter(new TargetAdapter());
    }

    @OnClick(R.id.forward_back)
    public void onClick(View v) {
        finish();
    }

    /**
     * Returns the first non-empty value among remark name, nickname, booname and username.
     * Username is returned even when it is empty. Nickname is skipped for userType 4, the value
     * the adapter treats as a group. Example: with no remark, nickname "A" and booname "B", a
     * group shows "B" and a friend shows "A".
     */
    static String nameOf(EaseUser user) {
        if (!TextUtils.isEmpty(user.getRemarkName())) {
            return user.getRemarkName();
        }
        if (!TextUtils.isEmpty(user.getNickname()) && user.getUserType() != 4) {
            return user.getNickname();
        }
        if (!TextUtils.isEmpty(user.getBooname())) {
            return user.getBooname();
        }
        return user.getUsername();
    }

    /**
     * Reads the content from the launching intent at tap time and shows the dialog for the type;
     * sending happens only in clickSend.
     */
    private void pick(final EaseUser target) {
        final Intent intent = getIntent();
        // The dialog hands back a booid that the send calls use, while userType always comes from
        // the target picked here.
        final String booid = target.getBooid();
        final int userType = target.getUserType();
        String title = nameOf(target);
        if (TYPE_TEXT.equals(type)) {
            // A missing EXTRA_TEXT shows in the dialog as an empty string.
            final String text = intent.getStringExtra(Intent.EXTRA_TEXT);
            ForwardTextDialog.show(this, msgId, booid, title, text == null ? "" : text, new ForwardTextDialog.DialogInterface() {
                @Override
                public void clickSend(String message, String booid) {
                    // The content is sent before sent() sends the note, so the note follows it in
                    // the chat.
                    ChatIMTextSend.newInstance().sendText(text, booid, userType);
                    sent(message, booid, userType);
                }

                @Override
                public void clickCancel() {
                }
            });
        } else if (TYPE_USERCARD.equals(type)) {
            final String cardBooid = intent.getStringExtra("booid");
            final String nickname = intent.getStringExtra("nickname");
            final String username = intent.getStringExtra("username");
            final String avatar = intent.getStringExtra("avater");
            String remark = intent.getStringExtra("remarkname");
            // Null extras become empty strings for display; cardBooid is passed on as it is.
            ForwardNameCardDialog.show(this, msgId, booid, title, remark == null ? "" : remark, nickname == null ? "" : nickname,
                    username == null ? "" : username, avatar == null ? "" : avatar, cardBooid, new ForwardNameCardDialog.DialogInterface() {
                        @Override
                        public void clickSend(String message, String booid) {
                            // The remark name is only shown in the dialog; the sent card carries
                            // nickname, username, avatar and cardBooid.
                            ChatIMUserCardSend.newInstance().sendUserCardMsg(nickname, username, avatar, cardBooid, booid, userType);
                            sent(message, booid, userType);
                        }

                        @Override
                        public void clickCancel() {
                        }
                    });
        } else {
            // Built before the dialog so that the same object supplies the shown title and the
            // sent message.
            final ChatWebsite website = new ChatWebsite();
            website.setWebPicURL(intent.getStringExtra("webPicURL"));
            website.setShareTitle(intent.getStringExtra("shareTitle"));
            website.setDescriptionText(intent.getStringExtra("descriptionText"));
            website.setSourceIcon(intent.getStringExtra("sourceIcon"));
            website.setSourceName(intent.getStringExtra("sourceName"));
            website.setDestinationURL(intent.getStringExtra("destinationURL"));
            ForwardWebsiteDialog.show(this, msgId, booid, title, website.getShareTitle(), new ForwardWebsiteDialog.DialogInterface() {
                @Override
                public void clickSend(String message, String booid) {
                    ChatImWebSiteSend.newInstance().sendWebSite(booid, userType, website);
                    sent(message, booid, userType);
                }

                @Override
                public void clickCancel() {
                }
            });
        }
    }

    /**
     * After the content: the note, if any, then back to where the user came from.
     */
    private void sent(String message, String booid, int userType) {
        if (!TextUtils.isEmpty(message)) {
            ChatIMTextSend.newInstance().sendText(message, booid, userType);
        }
        ToastUtil.showSuccessToast(this, getResources().getString(R.string.s_common_succeed));
        setResult(RESULT_OK);
        finish();
    }

    private class TargetAdapter extends RecyclerView.Adapter<TargetHolder> {
        @Override
        public TargetHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TargetHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_forward_target, parent, false));
        }

        @Override
        public void onBindViewHolder(TargetHolder holder, int position) {
            // final so the listener can capture it. The listener is replaced on every bind, so a
            // recycled row always picks the target bound last.
            final EaseUser target = targets.get(position);
            holder.name.setText(nameOf(target));
            // userType 4 passes the group drawable as the second argument; every other target
            // passes the personal one.
            holder.avatar.loadAvatar(target.getAvatar(), target.getUserType() == 4 ? R.drawable.group_user_defy : R.drawable.me_avatar);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pick(target);
                }
            });
        }

        @Override
        public int getItemCount() {
            return targets.size();
        }
    }

    /**
     * static so a holder keeps no reference to the activity; the two views are looked up once per
     * inflated row.
     */
    static class TargetHolder extends RecyclerView.ViewHolder {
        final AvatarImageView avatar;
        final TextView name;

        TargetHolder(View itemView) {
            super(itemView);
            avatar = (AvatarImageView) itemView.findViewById(R.id.forward_target_avatar);
            name = (TextView) itemView.findViewById(R.id.forward_target_name);
        }
    }
}
