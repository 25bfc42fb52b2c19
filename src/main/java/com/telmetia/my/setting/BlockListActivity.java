/*
 * Shows contacts from the local friends table whose self_blocked flag is 1 and lets the user
 * unblock them. load() refills the shared blocked list, which BlockAdapter reads for every row. A
 * tap opens RemoveBlockDialog, whose delete callback asks BlockUtil to unblock. The result comes
 * back as a sticky BlockEvent, and only a successful one triggers load() again. The EventBus
 * registration made in onCreate is removed in onDestroy.
 */
package com.telmetia.my.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.util.BlockUtil;
import com.telmetia.chat.R;
import com.telmetia.easechat.event.BlockEvent;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.localalgorithm.util.EaseUserUtils;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.my.setting.dialog.RemoveBlockDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The users the signed-in user has blocked (contacts marked self_blocked); tapping one offers to
 * unblock them, and the list follows BlockUtil's BlockEvent.
 */
public class BlockListActivity extends BaseActivity {

    /**
     * Shared by load() and the adapter. It is refilled in place, so the adapter always reads this
     * same instance.
     */
    private final List<EaseUser> blocked = new ArrayList<>();
    private BlockAdapter adapter;
    private TextView emptyTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_block_list);
        showStatusBar(Color.argb(50, 0, 0, 0));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.block_recyclerview);
        emptyTextView = (TextView) findViewById(R.id.block_empty);
        findViewById(R.id.block_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
        // The adapter must exist before load() runs, because load() notifies it.
        adapter = new BlockAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Registering delivers any pending sticky BlockEvent at once, so load() can run twice at
        // startup: once from the event and once below.
        EventBus.getDefault().register(this);
        load();
    }

    private void load() {
        blocked.clear();
        // The query runs on the main thread every time load() is called.
        for (EaseUser user : BoomDBManager.getInstance(this).getMyFriendsList(false)) {
            // Only a flag value of exactly 1 counts as blocked; any other value is left out.
            if (user.getSelf_blocked() == 1) {
                blocked.add(user);
            }
        }
        adapter.notifyDataSetChanged();
        // The empty-state text is shown only when no contact passed the filter.
        emptyTextView.setVisibility(blocked.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void onUserClick(final EaseUser user) {
        RemoveBlockDialog dialog = RemoveBlockDialog.newInstance(user.getBooid());
        dialog.addListener(new RemoveBlockDialog.OnDialogListener() {
            @Override
            public void onDelete() {
                // Only starts the unblock; the row stays in place until a successful BlockEvent
                // reloads the list.
                BlockUtil.setBlockService(BlockListActivity.this, false, user.getBooid());
            }
        });
        dialog.show(getSupportFragmentManager(), "RemoveBlockDialog");
    }

    /**
     * Unblocks come sticky; any successful change reloads the list from the contact table.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onBlockEvent(BlockEvent event) {
        // The sticky copy is removed so it is not delivered again when this screen registers next
        // time.
        EventBus.getDefault().removeStickyEvent(event);
        // A failed change leaves the list as it is.
        if (event.success) {
            load();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no event reaches the activity while it is being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private class BlockAdapter extends RecyclerView.Adapter<BlockAdapter.BlockHolder> {

        @Override
        public BlockHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_block_list, parent, false);
            return new BlockHolder(view);
        }

        @Override
        public void onBindViewHolder(BlockHolder holder, int position) {
            final EaseUser user = blocked.get(position);
            // The display name falls back from remark name to nickname to username, taking the
            // first one that is neither null nor empty.
            String name = !TextUtils.isEmpty(user.getRemarkName()) ? user.getRemarkName()
                    : !TextUtils.isEmpty(user.getNickname()) ? user.getNickname() : user.getUsername();
            holder.name.setText(name);
            holder.userName.setText("@" + user.getUsername());
            EaseUserUtils.setUserAvatar(BlockListActivity.this, user.getAvatar(), holder.avatar);
            // A new listener is made on each bind and captures the current row's user, so a
            // recycled holder never acts on the user it showed before.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onUserClick(user);
                }
            });
        }

        @Override
        public int getItemCount() {
            return blocked.size();
        }

        class BlockHolder extends RecyclerView.ViewHolder {
            final ImageView avatar;
            final TextView name;
            final TextView userName;

            BlockHolder(View itemView) {
                super(itemView);
                avatar = itemView.findViewById(R.id.block_avatar);
                name = itemView.findViewById(R.id.block_name);
                userName = itemView.findViewById(R.id.block_user_name);
            }
        }
    }
}
