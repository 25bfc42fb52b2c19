/*
 * Shows the friend suggestions and routes each tap by row type. onCreate wires the adapter, then
 * asks the presenter for the local suggestions and for the server list. Contact rows
 * (TYPE_CONTACT) are turned into ContactsMsgInfo and go the invitation path. Other rows build a
 * Follow request or open the delete dialog, which calls back into deleteSchoolFriend. Each list
 * from the presenter replaces suggestions wholesale, and the empty text doubles as the link to the
 * school picker.
 */
package com.telmetia.friends.schooltool;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telmetia.app.exception.ExceptionHandler;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.friends.schooltool.bean.ContactsMsgInfo;
import com.telmetia.friends.schooltool.data.SchoolHideInfo;
import com.telmetia.friends.schooltool.data.SuggestionAdapter;
import com.telmetia.friends.schooltool.data.SuggestionOpenSchoolEvent;
import com.telmetia.friendssdk.server.network.model.Follow;
import com.telmetia.friendssdk.server.network.model.FriendsSchoolBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Friend suggestions (people of the same school, with mutual friends or groups, and address book
 * contacts to invite), embedded in the chat list and the discover tab through SuggestionView. Add
 * sends a friend request (or, for a contact, an invitation by text message); delete asks first
 * (FriendSchoolDeleteDialog) and hides the suggestion. With no suggestions the school pick is
 * offered.
 */
public class SuggestionActivity extends AppCompatActivity implements SuggestionContract.View, SuggestionAdapter.FriendSchoolClickListener {

    /**
     * Type of the rows made from address book contacts (phone in newSchooleId, mcc in
     * newSchoolName).
     */
    private static final int TYPE_CONTACT = 13;

    private SuggestionPresenter mPresenter;
    private SuggestionAdapter mAdapter;
    private TextView tvEmpty;
    /**
     * The list the adapter shows. It is replaced with a new copy on each load, never changed in
     * place here.
     */
    private List<FriendsSchoolBean> suggestions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_suggestion);
        tvEmpty = (TextView) findViewById(R.id.tv_suggestion_school);
        mAdapter = new SuggestionAdapter(this);
        mAdapter.setDate(suggestions);
        mAdapter.setFriendSchoolClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Off, so the list scrolls with the page around it instead of on its own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(mAdapter);
        // Hidden until the first list comes, so the school link does not show before anything has
        // loaded.
        tvEmpty.setVisibility(View.GONE);
        tvEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only posts the event; the school picker is opened by whoever receives it.
                EventBus.getDefault().post(new SuggestionOpenSchoolEvent(true));
            }
        });
        mPresenter = new SuggestionPresenter(this);
        // The local list is read with false as the hide flag, then the server is asked with no
        // network check.
        mPresenter.getLocalSchoolFriend(false);
        mPresenter.getRelationShip();
    }

    @Override
    public void onSchoolAdd(FriendsSchoolBean friend, int position) {
        // Contact rows take the invitation path and return before any Follow is built.
        if (friend.getType() == TYPE_CONTACT) {
            mPresenter.setUploadContactPhone(contactOf(friend), position);
            return;
        }
        // Same request shape as a new friends add: an empty message, and the sender named by
        // nickname or else by username.
        Follow follow = new Follow();
        follow.setUsername(friend.getUsername());
        follow.setBooid(friend.getBooid());
        follow.setMsg("");
        String nickname = PreferenceManager.getInstance().getRegisterNickname();
        follow.setRequestName(!TextUtils.isEmpty(nickname) ? nickname : PreferenceManager.getInstance().getRegisterUsername());
        mPresenter.friendRequst(follow, friend, position);
    }

    @Override
    public void onSchoolDelete(FriendsSchoolBean friend, int position) {
        if (friend.getType() == TYPE_CONTACT) {
            // Contact rows are handed to the presenter at once, without the confirming dialog.
            mPresenter.showDeleteContactlist(contactOf(friend));
            return;
        }
        // The dialog shows the nickname, or the username when the nickname is empty, and gets the
        // booid and row back for deleteSchoolFriend.
        String name = !TextUtils.isEmpty(friend.getNickname()) ? friend.getNickname() : friend.getUsername();
        FriendSchoolDeleteDialog.newInstance(name, friend.getBooid(), position)
                .show(getSupportFragmentManager(), "FriendSchoolDeleteDialog");
    }

    /**
     * Maps a contact row back into an invite body. newSchooleId becomes the phone, newSchoolName
     * the mcc, and username the name.
     */
    private ContactsMsgInfo contactOf(FriendsSchoolBean friend) {
        ContactsMsgInfo info = new ContactsMsgInfo();
        info.setPhone(friend.getNewSchooleId());
        info.setMcc(friend.getNewSchoolName());
        info.setName(friend.getUsername());
        return info;
    }

    /**
     * Confirmed in FriendSchoolDeleteDialog: the suggestion is hidden for good.
     */
    public void deleteSchoolFriend(String booid, int position) {
        // Hides exactly one user, the row's booid, with the row position carried in the body. The
        // presenter gets an empty url and false.
        SchoolHideInfo hideInfo = new SchoolHideInfo();
        hideInfo.setUsers(new String[]{booid});
        hideInfo.setPosition(position);
        mPresenter.hideSchoolFriends(hideInfo, "", position, false);
    }

    @Override
    public void showSchoolLocalSchoolFriend(List<FriendsSchoolBean> mFriendsSchoolBean, boolean isHide) {
        // A copy of the list. A null list becomes empty, which shows the school link.
        suggestions = mFriendsSchoolBean == null ? new ArrayList<FriendsSchoolBean>() : new ArrayList<>(mFriendsSchoolBean);
        mAdapter.setDate(suggestions);
        mAdapter.notifyDataSetChanged();
        tvEmpty.setVisibility(suggestions.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(Throwable e) {
        ExceptionHandler.handException(e, this);
    }

    @Override
    public void addError(Throwable e, int position) {
        ExceptionHandler.handException(e, this);
    }

    @Override
    public void hideSchoolSuccess() {
    }

    @Override
    public void hideSchoolError() {
    }

    @Override
    public void showContactlist(ContactsMsgInfo mContactsMsgInfo) {
        // Drops the contact matched by phone, with an empty first argument, then refreshes the
        // whole list and recomputes the empty text from the adapter's count.
        mAdapter.removeHideContact("", mContactsMsgInfo.getPhone());
        mAdapter.notifyDataSetChanged();
        tvEmpty.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void deleteError(Throwable throwable, int position) {
        ExceptionHandler.handException(throwable, this);
    }

    @Override
    public void friendRequstError(Throwable throwable, int position) {
        ExceptionHandler.handException(throwable, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the presenter after the activity is torn down.
        mPresenter.onStop();
    }
}
