/*
 * Lists phone contacts, split into app users and people not on the app. MobilePresenter fills two
 * item lists through the view callbacks: friends first, which also clears the contacts part, then
 * contacts. refresh rebuilds the shown list as friends followed by contacts. Typing asks the
 * presenter for a search, an empty box reloads the cached list, and the server list is fetched
 * only when a network is available. App-user rows send a friend request built from the registered
 * user's name; other rows open a text message with an invite.
 */
package com.telmetia.friends.mobile;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.exception.ExceptionHandler;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.friends.mobile.data.FriendItem;
import com.telmetia.friends.mobile.data.InviteItem;
import com.telmetia.friends.mobile.data.TextContactItem;
import com.telmetia.friends.mobile.data.TextItem;
import com.telmetia.friendssdk.server.network.model.Follow;
import com.telmetia.friendssdk.server.network.model.InviteMessage;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The address book: users of the app found in the phone's contacts (add as friend) and the
 * contacts not on the app yet (invite by text message), with a search over both. The cached
 * list shows first, then the one from the server.
 */
public class MobileContactsActivity extends BaseActivity implements MobileContract.View {

    /**
     * Whether the last friends / contacts lists were empty (set by MobilePresenter).
     */
    public static boolean friendSizeEmpty = true;
    public static boolean inviteSizeEmpty = true;

    /**
     * Created in onCreate after the views and listeners are set up, and stopped in onDestroy.
     */
    private MobilePresenter mPresenter;
    private MultiTypeAdapter mAdapter;
    /**
     * The one list the adapter holds. refresh clears and refills it, so it must not be replaced.
     */
    private final Items items = new Items();
    /**
     * friendItems and contactItems are the two halves. The presenter callbacks replace them, and
     * refresh joins them into items.
     */
    private Items friendItems = new Items();
    private Items contactItems = new Items();
    private EditText etSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_contacts);
        ImageView back = (ImageView) findViewById(R.id.iv_mobile_contacts_back);
        etSearch = (EditText) findViewById(R.id.et_mobile_contacts_search);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_mobile_contacts);
        mAdapter = new MultiTypeAdapter();
        // Four row kinds: titles, hint text, app users and contacts to invite. Each item class
        // must be registered here or the adapter cannot bind it.
        mAdapter.register(TextItem.class, new TitleBinder());
        mAdapter.register(TextContactItem.class, new HintBinder());
        mAdapter.register(FriendItem.class, new FriendBinder());
        mAdapter.register(InviteItem.class, new InviteBinder());
        mAdapter.setItems(items);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // The slide-out animation is set right after finish so the screen leaves to the
                // right.
                overridePendingTransition(R.anim.alpha_normal, R.anim.slide_out_from_right);
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString().trim();
                // Non-empty trimmed text starts a search; clearing the box brings back the cached
                // list rather than keeping old results.
                if (text.length() > 0) {
                    mPresenter.getSearch(text);
                } else {
                    mPresenter.loadLocalMessage();
                }
            }
        });
        mPresenter = new MobilePresenter(this);
        // The cached list shows first; the server list then replaces it through the same
        // callbacks.
        mPresenter.loadLocalMessage();
        if (isNetworkAvailable()) {
            mPresenter.getFriends();
        }
    }

    /**
     * Friends come before contacts. For example, 3 friend rows and 2 contact rows give 5 items,
     * with the contacts at positions 3 and 4.
     */
    private void refresh() {
        items.clear();
        items.addAll(friendItems);
        items.addAll(contactItems);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showFriends(Items items) {
        // A new friends list drops the old contacts, so stale contacts never sit beside new
        // friends while showContacts is pending.
        friendItems = items;
        contactItems = new Items();
        refresh();
    }

    @Override
    public void showContacts(Items items) {
        // Only the contacts half changes; the friend rows stay.
        contactItems = items;
        refresh();
    }

    @Override
    public void showSearchFriends(Items items) {
        friendItems = items;
        contactItems = new Items();
        refresh();
    }

    @Override
    public void showSearchContacts(Items items) {
        contactItems = items;
        refresh();
    }

    @Override
    public void removeFriendResult(int position) {
        // position is an index in the shown list, not in either half. The item is removed from
        // whichever half holds it, and the list is rebuilt. Out-of-range positions are ignored.
        if (position >= 0 && position < items.size()) {
            Object item = items.get(position);
            friendItems.remove(item);
            contactItems.remove(item);
            refresh();
        }
    }

    @Override
    public void showError(Throwable throwable) {
        // Errors go to ExceptionHandler with this activity, and the lists are left as they were.
        ExceptionHandler.handException(throwable, this);
    }

    private void addFriend(InviteMessage inviteMessage, int position) {
        Follow follow = new Follow();
        follow.setUsername(inviteMessage.getUsername());
        follow.setBooid(inviteMessage.getBooid());
        follow.setMsg("");
        // The request names the sender by the registered nickname, or by the registered username
        // when the nickname is empty. The message is empty.
        String nickname = PreferenceManager.getInstance().getRegisterNickname();
        follow.setRequestName(!TextUtils.isEmpty(nickname) ? nickname : PreferenceManager.getInstance().getRegisterUsername());
        mPresenter.friendRequst(follow, inviteMessage, position);
    }

    /**
     * Opens the messaging app with an invitation to the contact's number.
     */
    private void invite(InviteMessage contact) {
        // The smsto address carries the phone number, and sms_body fills in the invite text.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + contact.getPhone()));
        intent.putExtra("sms_body", getString(R.string.s_invite_sms_body));
        // Started only when some app can handle it, so a device without messaging does nothing
        // instead of throwing.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    /**
     * Prefers the name saved in the phone's contacts, then the nickname, then the username. For
     * example, an empty contact name and an empty nickname fall back to the username.
     */
    private static String nameOf(InviteMessage message) {
        if (!TextUtils.isEmpty(message.getContactName())) {
            return message.getContactName();
        }
        if (!TextUtils.isEmpty(message.getNickname())) {
            return message.getNickname();
        }
        return message.getUsername();
    }

    /**
     * Shared by app-user and invite rows: a name, a detail line and an action button.
     */
    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView detail;
        final Button action;

        RowHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_mobile_item_name);
            detail = (TextView) itemView.findViewById(R.id.tv_mobile_item_detail);
            action = (Button) itemView.findViewById(R.id.bt_mobile_item_action);
        }
    }

    /**
     * Holds the single text of title and hint rows.
     */
    static class TextHolder extends RecyclerView.ViewHolder {
        final TextView title;

        TextHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.friends_title);
        }
    }

    static class TitleBinder extends ItemViewBinder<TextItem, TextHolder> {
        @NonNull
        @Override
        protected TextHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            return new TextHolder(inflater.inflate(R.layout.view_mobile_item_text, parent, false));
        }

        @Override
        protected void onBindViewHolder(@NonNull TextHolder holder, @NonNull TextItem item) {
            holder.title.setText(item.text);
        }
    }

    /**
     * Uses the same layout as TitleBinder and differs only in item type.
     */
    static class HintBinder extends ItemViewBinder<TextContactItem, TextHolder> {
        @NonNull
        @Override
        protected TextHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            return new TextHolder(inflater.inflate(R.layout.view_mobile_item_text, parent, false));
        }

        @Override
        protected void onBindViewHolder(@NonNull TextHolder holder, @NonNull TextContactItem item) {
            holder.title.setText(item.text);
        }
    }

    /**
     * Inner rather than static, because its click calls the activity's addFriend.
     */
    class FriendBinder extends ItemViewBinder<FriendItem, RowHolder> {
        @NonNull
        @Override
        protected RowHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            return new RowHolder(inflater.inflate(R.layout.view_mobile_item, parent, false));
        }

        @Override
        protected void onBindViewHolder(@NonNull final RowHolder holder, @NonNull final FriendItem item) {
            holder.name.setText(nameOf(item.inviteMessage));
            holder.detail.setText(item.inviteMessage.getUsername());
            // Contacts already among the user's contacts show the added label with a disabled
            // button, so this row cannot send a second request.
            boolean isFriend = item.inviteMessage.isInMyContacts();
            holder.action.setText(isFriend ? R.string.s_added : R.string.s_add);
            holder.action.setEnabled(!isFriend);
            holder.action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not at bind time, so it points to the
                    // row as it stands when tapped.
                    addFriend(item.inviteMessage, getPosition(holder));
                }
            });
        }
    }

    class InviteBinder extends ItemViewBinder<InviteItem, RowHolder> {
        @NonNull
        @Override
        protected RowHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            return new RowHolder(inflater.inflate(R.layout.view_mobile_item, parent, false));
        }

        @Override
        protected void onBindViewHolder(@NonNull RowHolder holder, @NonNull final InviteItem item) {
            holder.name.setText(nameOf(item.inviteMessage));
            holder.detail.setText(item.inviteMessage.getPhone());
            holder.action.setText(R.string.s_common_invite);
            // Enabled on every bind, so a reused holder never keeps an old state.
            holder.action.setEnabled(true);
            holder.action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens messaging directly; nothing is sent to the server.
                    invite(item.inviteMessage);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is stopped here, matching its creation in onCreate.
        mPresenter.onStop();
    }
}
