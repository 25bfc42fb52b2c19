/*
 * Shows the new friends list and turns taps on it into presenter calls. onCreate wires the adapter
 * to msgs, then asks the presenter for the cached list and, when the network is up, the server
 * list. Both lists go through showList, which copies, numbers and shows them; shownFromServer
 * keeps a late cached list from replacing the server one. Accept, add and delete build Follow or
 * FriendRequest bodies from the row and pass them to the presenter. Its answers come back through
 * the show and error callbacks, which mark rows in place, drop them or hand the error to
 * ExceptionHandler.
 */
package com.telmetia.friends.newfriend;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.exception.ExceptionHandler;
import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.friends.schooltool.data.SchoolHideInfo;
import com.telmetia.friends.search.data.FriendRequest;
import com.telmetia.friendssdk.server.network.model.Follow;
import com.telmetia.friendssdk.server.network.model.InviteMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * New friends: the friend requests received (accept), the people suggested from the address book
 * and the school (add) and the ones to ignore. The cached list shows first, then the list from
 * the server replaces it.
 */
public class NewFriendsActivity extends BaseActivity implements NewFriendsContract.View, NewFriendsAdapter.FriendClickListener {

    private NewFriendsPresenter mPresenter;
    private NewFriendsAdapter mAdapter;
    private TextView tvEmpty;
    /**
     * The list the adapter shows. showList replaces it with a new list and hands that list to the
     * adapter, while showAccpet changes its elements in place.
     */
    private List<InviteMessage> msgs = new ArrayList<>();
    /**
     * Turns true on the first server list and never back, so from then on cached lists are
     * ignored.
     */
    private boolean shownFromServer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_friends);
        ImageView back = (ImageView) findViewById(R.id.iv_new_friends_back);
        ImageView add = (ImageView) findViewById(R.id.iv_new_friends_add);
        tvEmpty = (TextView) findViewById(R.id.tv_new_friends_empty);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_new_friends);
        mAdapter = new NewFriendsAdapter(this);
        // The adapter gets the empty list at once, so it can count rows before any load ends.
        mAdapter.setDate(msgs);
        mAdapter.setFriendClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.alpha_normal, R.anim.slide_out_from_right);
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageJumpUtil.jumpAddFriendActivity(NewFriendsActivity.this);
            }
        });
        mPresenter = new NewFriendsPresenter(this);
        // The cache is always read first. Without a network only the cached list is ever shown,
        // since the server is not asked.
        mPresenter.loadLocalMessage();
        if (isNetworkAvailable()) {
            mPresenter.getRelationShip();
        }
    }

    private void showList(List<InviteMessage> list) {
        // A copy, so later changes to the presenter's list do not touch the shown rows. A null
        // list becomes empty, which brings up the empty text.
        msgs = list == null ? new ArrayList<InviteMessage>() : new ArrayList<>(list);
        for (int i = 0; i < msgs.size(); i++) {
            // Numbers each message by its index in the shown list: the first row gets 0 and the
            // third gets 2.
            msgs.get(i).setPosiiton(i);
        }
        mAdapter.setDate(msgs);
        mAdapter.notifyDataSetChanged();
        tvEmpty.setVisibility(msgs.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds a request for the row's user from its username and booid, with an empty message. The
     * sender's name is the registered nickname, or the registered username when the nickname is
     * empty.
     */
    private Follow followOf(InviteMessage inviteMessage) {
        Follow follow = new Follow();
        follow.setUsername(inviteMessage.getUsername());
        follow.setBooid(inviteMessage.getBooid());
        follow.setMsg("");
        String nickname = PreferenceManager.getInstance().getRegisterNickname();
        follow.setRequestName(!TextUtils.isEmpty(nickname) ? nickname : PreferenceManager.getInstance().getRegisterUsername());
        return follow;
    }

    /**
     * Accepting a request follows the user back.
     */
    @Override
    public void onAccpet(InviteMessage inviteMessage) {
        Follow follow = followOf(inviteMessage);
        // The request carries the Follow's message, user and sender name with an empty friend
        // type. The presenter gets both bodies plus the row's message, so it can answer through
        // showAccpet with that row.
        FriendRequest request = new FriendRequest();
        request.setMsg(follow.getMsg());
        request.setOtherusername(follow.getUsername());
        request.setRequestName(follow.getRequestName());
        request.setFriendtype("");
        mPresenter.relationshipFollow(request, follow, inviteMessage);
    }

    @Override
    public void onAdd(InviteMessage inviteMessage) {
        mPresenter.addFriendRequst(followOf(inviteMessage), inviteMessage);
    }

    @Override
    public void onDeleteClick(InviteMessage inviteMessage) {
        // The presenter answers through showUpdateMessageResult or showUpdateMessageError.
        mPresenter.updateMesssage(inviteMessage);
    }

    @Override
    public void showRelationShip(List<InviteMessage> msgs) {
        shownFromServer = true;
        showList(msgs);
    }

    /**
     * The cached list only stands in until the server's list comes: read on another thread, it may
     * come after it, and then it must not replace it.
     */
    @Override
    public void showLocalRelationShip(List<InviteMessage> msgs) {
        if (!shownFromServer) {
            showList(msgs);
        }
    }

    @Override
    public void showAccpet(InviteMessage inviteMessage) {
        // Matches by booid, not by identity, so every shown row of that user becomes ADDED even if
        // the presenter passes another object.
        for (InviteMessage msg : msgs) {
            if (msg.getBooid().equals(inviteMessage.getBooid())) {
                msg.setStatus(InviteMessage.InviteMesageStatus.ADDED);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showAccpetError(Throwable throwable, int code) {
        ExceptionHandler.handException(throwable, this);
    }

    @Override
    public void showUpdateMessageResult(SchoolHideInfo schoolHideInfo, int code) {
        // Only the first booid is removed from the adapter. An empty users array leaves the list
        // as it is, but the empty text is still recomputed from the adapter's count.
        if (schoolHideInfo.getUsers().length > 0) {
            mAdapter.removeHide(schoolHideInfo.getUsers()[0]);
        }
        tvEmpty.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(Throwable throwable) {
        ExceptionHandler.handException(throwable, this);
    }

    @Override
    public void showUpdateMessageError(Throwable throwable, int code) {
        // A null throwable is dropped without any message.
        if (throwable != null) {
            ExceptionHandler.handException(throwable, this);
        }
    }

    @Override
    public void addFriendRequstError(Throwable throwable, int code) {
        ExceptionHandler.handException(throwable, this);
    }

    @Override
    public void removeFriendResult(InviteMessage inviteMessage) {
        // The row leaves the adapter, and the empty text follows the adapter's count rather than
        // msgs.
        mAdapter.remove(inviteMessage);
        tvEmpty.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the presenter after the activity is torn down.
        mPresenter.onStop();
    }
}
