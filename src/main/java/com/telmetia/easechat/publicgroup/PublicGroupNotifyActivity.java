/*
 * Shows public group notices from the local ObjectBox store and lets the user approve pending join
 * requests from others. load() runs once from onCreate: it reads every notice, saves the unread
 * ones back as read, and sends the newest created_at to the server. approve() calls the notice
 * service off the main thread. On an "ok" answer it records the approval and the approver on the
 * notice, stores it and redraws. NoticeAdapter draws the same notices list and decides per row
 * whether the user sent the request and which action, if any, to show.
 */
package com.telmetia.easechat.publicgroup;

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

import com.telmetia.app.BooApplication;
import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.exception.BooException;
import com.telmetia.app.exception.ExceptionHandler;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.easechat.net.PublicGroupNoticeService;
import com.telmetia.easechat.net.response.GroupApproveResponse;
import com.telmetia.easechat.objectbox.PublicGroupNotice;
import com.telmetia.easechat.objectbox.PublicGroupNotice_;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.server.network.model.EaseUser;

import io.objectbox.Box;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Public group notices, newest first: requests to join the groups the user manages (with their
 * note), which can be approved here, and answers to the user's own requests. Opening the screen
 * marks every notice read and clears the unread state on the server.
 */
public class PublicGroupNotifyActivity extends BaseActivity {

    /**
     * Notice status of a request still waiting, and of one approved.
     */
    private static final int STATUS_WAITING = 0;
    private static final int STATUS_APPROVED = 1;

    @BindView(R.id.group_notify_back)
    ImageView groupNotifyBack;
    @BindView(R.id.group_notify_title)
    TextView groupNotifyTitle;
    @BindView(R.id.group_notify_list)
    RecyclerView groupNotifyList;
    @BindView(R.id.group_notify_empty)
    TextView groupNotifyEmpty;

    /**
     * Shared by load() and NoticeAdapter; approve() changes elements of it in place, so the
     * adapter sees the new status without a reload.
     */
    private final List<PublicGroupNotice> notices = new ArrayList<>();
    private NoticeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_group_notify);
        ButterKnife.bind(this);
        groupNotifyTitle.setText(getResources().getString(R.string.s_chat_public_group_notice));
        groupNotifyEmpty.setText(getResources().getString(R.string.s_no_group_notices));
        adapter = new NoticeAdapter();
        groupNotifyList.setLayoutManager(new LinearLayoutManager(this));
        groupNotifyList.setAdapter(adapter);
        load();
    }

    /**
     * Fetches the box from the application's store on each call instead of caching it.
     */
    private Box<PublicGroupNotice> box() {
        return BooApplication.getInstance().getBoxStore().boxFor(PublicGroupNotice.class);
    }

    private void load() {
        notices.clear();
        // The whole table is read at once with no paging; descending created_at puts the newest
        // notice at position 0.
        notices.addAll(box().query().orderDesc(PublicGroupNotice_.created_at).build().find());
        // Starts at 0, so with no notices no server call is made.
        long latest = 0;
        for (PublicGroupNotice notice : notices) {
            // The maximum over all notices is the newest timestamp, e.g. notices at 1500 and 1200
            // give 1500.
            latest = Math.max(latest, notice.getCreated_at());
            if (!notice.isRead()) {
                notice.setRead(true);
                // Only changed notices are written back, one put per notice.
                box().put(notice);
            }
        }
        if (latest > 0) {
            // The newest timestamp goes to the server as a decimal string, e.g. 1500 becomes
            // "1500".
            PublicGroupNoticeService.getInstance().clearNoticeState(String.valueOf(latest));
        }
        adapter.notifyDataSetChanged();
        groupNotifyEmpty.setVisibility(notices.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.group_notify_back)
    public void onClick(View v) {
        finish();
    }

    private void approve(final PublicGroupNotice notice) {
        // Checked before the loader is shown, so an offline tap only shows a toast.
        if (!isNetworkConnected()) {
            ToastUtil.showNoNetworkToast(this, getResources().getString(R.string.s_common_network_disconnected));
            return;
        }
        showProLoading();
        // The request runs on the io scheduler, and the result is handled on the main thread
        // because the callback touches views and the box.
        compositeDisposable.add(PublicGroupNoticeService.getInstance().approve(notice.getGroup_id(), notice.getFrom_boo_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GroupApproveResponse>() {
                    @Override
                    public void accept(GroupApproveResponse response) throws Exception {
                        hideProLoading();
                        // Only a data message of exactly "ok" counts as approval; missing data or
                        // any other message shows a retry toast and leaves the notice waiting.
                        if (response.data != null && "ok".equals(response.data.message)) {
                            // The notice object is the same one held in notices, so the redraw
                            // below shows the row as approved with a disabled button.
                            notice.setStatus(STATUS_APPROVED);
                            // The approver's id and username come from the stored registration;
                            // the setters are used as named.
                            notice.setConfrim_boo_id(PreferenceManager.getInstance().getRegisterBooId());
                            notice.setConfrim_username(PreferenceManager.getInstance().getRegisterUsername());
                            box().put(notice);
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showFailToast(PublicGroupNotifyActivity.this, getResources().getString(R.string.s_net_error_again));
                        }
                    }
                }, new BooException() {
                    // A failure also hides the loader and leaves the notice unchanged, so it can
                    // be approved again.
                    @Override
                    protected void handleException(Throwable throwable) {
                        hideProLoading();
                        ExceptionHandler.handException(throwable, PublicGroupNotifyActivity.this);
                    }
                }));
    }

    private class NoticeAdapter extends RecyclerView.Adapter<NoticeHolder> {
        @Override
        public NoticeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new NoticeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_public_group_notice, parent, false));
        }

        @Override
        public void onBindViewHolder(NoticeHolder holder, int position) {
            final PublicGroupNotice notice = notices.get(position);
            // A row counts as mine when the current user sent the request; those rows show the
            // request's status instead of an action.
            String me = PreferenceManager.getInstance().getRegisterBooId();
            boolean mine = me.equals(notice.getFrom_boo_id());
            String who = notice.getFrom_boo_id();
            // The sender is shown by nickname if set, else by username, and by raw id when the
            // user is not in the local database.
            EaseUser user = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(notice.getFrom_boo_id());
            if (user != null) {
                who = !TextUtils.isEmpty(user.getNickname()) ? user.getNickname() : user.getUsername();
            }
            // For the user's own request, the title string is picked by status and filled with the
            // group name.
            if (mine) {
                holder.title.setText(String.format(getResources().getString(
                        notice.getStatus() == STATUS_APPROVED ? R.string.s_group_request_approved : R.string.s_group_request_waiting),
                        notice.getGroup_name()));
            } else {
                // For a request from someone else, the format takes the sender's display name,
                // then the group name.
                holder.title.setText(String.format(getResources().getString(R.string.s_group_request_from), who, notice.getGroup_name()));
            }
            holder.note.setText(notice.getNote() == null ? "" : notice.getNote());
            // Three cases: someone else's waiting request gets an enabled approve button, someone
            // else's approved request gets a disabled label, and the user's own requests or any
            // other status hide the action. Every branch sets visibility because holders are
            // recycled.
            if (!mine && notice.getStatus() == STATUS_WAITING) {
                holder.action.setVisibility(View.VISIBLE);
                holder.action.setEnabled(true);
                holder.action.setText(getResources().getString(R.string.s_approve));
                holder.action.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        approve(notice);
                    }
                });
            } else if (!mine && notice.getStatus() == STATUS_APPROVED) {
                holder.action.setVisibility(View.VISIBLE);
                holder.action.setEnabled(false);
                holder.action.setText(getResources().getString(R.string.s_approved));
                // The listener is removed so a recycled holder cannot approve a notice that is
                // already approved.
                holder.action.setOnClickListener(null);
            } else {
                holder.action.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return notices.size();
        }
    }

    /**
     * Holds the three child views found once per inflated row.
     */
    static class NoticeHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView note;
        final TextView action;

        NoticeHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.notice_title);
            note = (TextView) itemView.findViewById(R.id.notice_note);
            action = (TextView) itemView.findViewById(R.id.notice_action);
        }
    }
}
