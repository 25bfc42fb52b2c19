/*
 * Loads a group's blocked members once on creation, keeps them in one list that the adapter reads
 * directly, and sends an unblock request when a row's button is tapped. Both requests run on an io
 * thread, deliver on the main thread, and are added to the base class's compositeDisposable. After
 * every load, and after every successful unblock, show() redraws all rows and toggles the empty
 * text, so the blocked list alone decides both what is listed and whether the empty message
 * appears.
 */
package com.telmetia.easechat.group.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.app.AvatarImageView;
import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.exception.BooException;
import com.telmetia.app.exception.ExceptionHandler;
import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.easechat.group.bean.BlockMemberListResponse;
import com.telmetia.easechat.group.net.GroupApiService;
import com.telmetia.easechat.group.net.response.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The members an admin has blocked in a group (extra PageJumpUtil.REQUEST_GROUP_ID), each with an
 * unblock button.
 */
public class BlockMembersActivity extends BaseActivity {

    @BindView(R.id.block_members_back)
    ImageView blockMembersBack;
    @BindView(R.id.block_members_title)
    TextView blockMembersTitle;
    @BindView(R.id.block_members_list)
    RecyclerView blockMembersList;
    @BindView(R.id.block_members_empty)
    TextView blockMembersEmpty;

    /**
     * Read once in onCreate; when the extra is missing it is null and is passed unchanged to both
     * requests.
     */
    private String groupId;
    /**
     * Shared by the adapter, which takes its size and rows from it, and by the request callbacks
     * that change it; those callbacks observe on the main thread, so changes happen on the thread
     * the adapter reads from.
     */
    private final List<BlockMemberListResponse.DataBean.BooIdsBean> blocked = new ArrayList<>();
    private BlockAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_block_members);
        ButterKnife.bind(this);
        groupId = getIntent().getStringExtra(PageJumpUtil.REQUEST_GROUP_ID);
        blockMembersTitle.setText(getResources().getString(R.string.s_blocked_members));
        blockMembersEmpty.setText(getResources().getString(R.string.s_no_blocked_members));
        // Assigned before load() because the load callbacks call show(), which notifies this
        // adapter.
        adapter = new BlockAdapter();
        blockMembersList.setLayoutManager(new LinearLayoutManager(this));
        blockMembersList.setAdapter(adapter);
        load();
    }

    @OnClick(R.id.block_members_back)
    public void onClick(View v) {
        finish();
    }

    @SuppressLint("CheckResult")
    private void load() {
        // Each response replaces the list rather than adding to it; a response with no data or no
        // boo_ids leaves the list empty, which brings up the empty text.
        compositeDisposable.add(GroupApiService.getInstance().getGroupApi().getBlockMemeberList(groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BlockMemberListResponse>() {
                    @Override
                    public void accept(BlockMemberListResponse response) throws Exception {
                        // Cleared first so that loading again cannot list a member twice.
                        blocked.clear();
                        if (response.data != null && response.data.boo_ids != null) {
                            blocked.addAll(response.data.boo_ids);
                        }
                        show();
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable throwable) {
                        // On failure the list keeps what it held, which is nothing on the first
                        // load; show() still runs so the empty text matches before the error is
                        // reported.
                        show();
                        ExceptionHandler.handException(throwable, BlockMembersActivity.this);
                    }
                }));
    }

    private void show() {
        // A full refresh rather than a per-row one, because either caller may have changed any
        // number of rows.
        adapter.notifyDataSetChanged();
        // For example, an empty list shows the empty text and the list area stays blank; one
        // blocked member hides the text.
        blockMembersEmpty.setVisibility(blocked.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @SuppressLint("CheckResult")
    private void unblock(final BlockMemberListResponse.DataBean.BooIdsBean member) {
        // Checked before the spinner appears, so with no network nothing is sent and no spinner is
        // left showing.
        if (!isNetworkConnected()) {
            ToastUtil.showNoNetworkToast(this, getResources().getString(R.string.s_common_network_disconnected));
            return;
        }
        showProLoading();
        compositeDisposable.add(GroupApiService.getInstance().unBlockMember(member.boo_id, groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) throws Exception {
                        hideProLoading();
                        // Removes the member captured when its row was bound; the list is updated
                        // here instead of being reloaded from the server.
                        blocked.remove(member);
                        show();
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable throwable) {
                        // On failure the member stays in the list and the error is reported.
                        hideProLoading();
                        ExceptionHandler.handException(throwable, BlockMembersActivity.this);
                    }
                }));
    }

    private class BlockAdapter extends RecyclerView.Adapter<BlockHolder> {
        @Override
        public BlockHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BlockHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_block_member, parent, false));
        }

        @Override
        public void onBindViewHolder(BlockHolder holder, int position) {
            final BlockMemberListResponse.DataBean.BooIdsBean member = blocked.get(position);
            // The nickname is shown when present and non-empty, otherwise the username. For
            // example, nickname "" and username "kai" show "kai".
            String name = member.nickname != null && !member.nickname.isEmpty() ? member.nickname : member.username;
            holder.name.setText(name);
            holder.avatar.loadAvatar(member.avatar, R.drawable.me_avatar);
            holder.unblock.setText(getResources().getString(R.string.s_unblock));
            // A listener is set on every bind because holders are reused across rows; each
            // listener holds the member of the row it was bound to.
            holder.unblock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    unblock(member);
                }
            });
        }

        @Override
        public int getItemCount() {
            return blocked.size();
        }
    }

    /**
     * Looks up the three child views once per inflated row; a layout whose views have other
     * classes fails with a ClassCastException at construction.
     */
    static class BlockHolder extends RecyclerView.ViewHolder {
        final AvatarImageView avatar;
        final TextView name;
        final TextView unblock;

        BlockHolder(View itemView) {
            super(itemView);
            avatar = (AvatarImageView) itemView.findViewById(R.id.block_member_avatar);
            name = (TextView) itemView.findViewById(R.id.block_member_name);
            unblock = (TextView) itemView.findViewById(R.id.block_member_unblock);
        }
    }
}
