/*
 * Search screen that drives a SearchFriendsDelegate and shows its answers. search reads the query
 * and calls the presenter. The presenter answers through the SearchContact.View methods, which
 * refill or patch the results list behind AddFriendsSearchAdapter. A row's add button arrives as a
 * FriendSearchEvent on the EventBus, which is registered in onCreate and unregistered in
 * onDestroy, and becomes a friend request or an accept on the presenter. The same results object
 * is given to the adapter for the life of the screen, so it is cleared and refilled rather than
 * replaced.
 */
package com.telmetia.friends.addfriends;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.exception.ExceptionHandler;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.friends.mobile.MobileContactsActivity;
import com.telmetia.friends.search.AddFriendsSearchAdapter;
import com.telmetia.friends.search.SearchContact;
import com.telmetia.friends.search.SearchFriendsDelegate;
import com.telmetia.friends.search.data.FriendSearchEvent;
import com.telmetia.friends.searchschool.pickschool.PickedSchoolActivity;
import com.telmetia.friendssdk.localalgorithm.util.KeyboardManagement;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.friendssdk.server.network.model.Follow;
import com.telmetia.friendssdk.server.network.model.InviteMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Add friends: search a user by username (boo id) or by phone number and send the friend request
 * from the result row; also leads to the address book and to the school pick.
 */
public class AddFriendsActivity extends BaseActivity implements SearchContact.View {

    private EditText etSearch;
    private TextView tvSearch;
    private TextView tvEmpty;
    private RecyclerView rvResult;
    private AddFriendsSearchAdapter mAdapter;
    private SearchFriendsDelegate mPresenter;
    /**
     * Backing list of the adapter. When a relationship changes, rows are matched against it by
     * booid.
     */
    private final List<InviteMessage> results = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friends);
        mPresenter = new SearchFriendsDelegate(this);
        ImageView back = (ImageView) findViewById(R.id.iv_add_friends_back);
        etSearch = (EditText) findViewById(R.id.et_add_friends_search);
        tvSearch = (TextView) findViewById(R.id.tv_add_friends_search);
        tvEmpty = (TextView) findViewById(R.id.tv_add_friends_empty);
        rvResult = (RecyclerView) findViewById(R.id.rv_add_friends);
        View mobileContacts = findViewById(R.id.rl_add_friends_contacts);
        View school = findViewById(R.id.rl_add_friends_school);

        mAdapter = new AddFriendsSearchAdapter(this);
        mAdapter.setData(results);
        rvResult.setLayoutManager(new LinearLayoutManager(this));
        rvResult.setAdapter(mAdapter);
        // Hidden until a search has run, so the screen opens with no not-found text.
        tvEmpty.setVisibility(View.GONE);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.alpha_normal, R.anim.slide_out_from_right);
            }
        });
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both the search key and the done key run the search and consume the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                    search();
                    return true;
                }
                return false;
            }
        });
        mobileContacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AddFriendsActivity.this, MobileContactsActivity.class));
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.alpha_normal);
            }
        });
        school.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddFriendsActivity.this, PickedSchoolActivity.class);
                intent.putExtra(PickedSchoolActivity.TITLE, "03");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.alpha_normal);
            }
        });
        // Registered last, once the presenter that the event handler uses exists.
        EventBus.getDefault().register(this);
    }

    /**
     * Digits (with an optional leading +) are a phone number: without + the number is taken as
     * local and gets this device's country code in front, as the contacts upload does. Anything
     * else is a username.
     */
    private void search() {
        String text = etSearch.getText().toString().trim();
        // A blank query, including one of spaces only, does nothing.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        KeyboardManagement.closeKeyboard(this, etSearch);
        // When offline, the empty text shows the network message and the previous results stay
        // listed.
        if (!isNetworkAvailable()) {
            tvEmpty.setText(R.string.s_common_network_disconnected);
            tvEmpty.setVisibility(View.VISIBLE);
            return;
        }
        tvEmpty.setVisibility(View.GONE);
        // Spaces and dashes are dropped only for the phone test. A username search still sends the
        // trimmed text as typed.
        String digits = text.replace(" ", "").replace("-", "");
        // +44 7911-123456 becomes 447911123456, and 0123 456 becomes the stored country code
        // followed by 0123456. 1234, with under five digits, and abc12345 are searched as
        // usernames.
        if (digits.matches("\\+?[0-9]{5,}")) {
            String phone = digits.startsWith("+") ? digits.substring(1) : PreferenceManager.getInstance().getMccDefaultMcc() + digits;
            mPresenter.searchByPhone(phone);
        } else {
            mPresenter.searchByUsername(text);
        }
    }

    private void showResults(List<InviteMessage> list) {
        // Cleared and refilled in place, because the adapter holds this same list object.
        results.clear();
        results.addAll(list);
        mAdapter.setData(results);
        mAdapter.notifyDataSetChanged();
        // An empty answer shows the not-found text, and a non-empty one hides any message shown
        // before.
        tvEmpty.setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE);
        if (results.isEmpty()) {
            tvEmpty.setText(R.string.s_user_not_found);
        }
    }

    @Override
    public void showUserByPhoneResult(List<InviteMessage> list) {
        showResults(list);
    }

    @Override
    public void showUsernameResult(InviteMessage message) {
        // The answer after a friend request: the row of that user shows the new state.
        for (int i = 0; i < results.size(); i++) {
            // Only the first row with the same booid is refreshed. With no match, nothing changes.
            if (results.get(i).getBooid().equals(message.getBooid())) {
                mAdapter.refreshData(i, message);
                return;
            }
        }
    }

    @Override
    public void showUserByUserNameResult(InviteMessage message) {
        List<InviteMessage> list = new ArrayList<>();
        // A null user is shown as not found.
        if (message != null) {
            list.add(message);
        }
        showResults(list);
    }

    @Override
    public void showUserNotFound() {
        showResults(new ArrayList<InviteMessage>());
    }

    @Override
    public void showError(Throwable e) {
        ExceptionHandler.handException(e, this);
    }

    @Override
    public void showUserByUserNameError() {
        // A failed username lookup is shown as not found rather than as an error.
        showUserNotFound();
    }

    @Override
    public void showRelationShipResult(InviteMessage message) {
        for (int i = 0; i < results.size(); i++) {
            if (results.get(i).getBooid().equals(message.getBooid())) {
                // Unlike showUsernameResult, this replaces the entry in the screen's own list too,
                // then redraws only that row.
                results.set(i, message);
                mAdapter.notifyItemChanged(i);
                return;
            }
        }
    }

    @Override
    public void showEasuerList(List<EaseUser> list) {
        // Passed straight to the adapter. The result rows are not changed.
        mAdapter.setEasuerList(list);
    }

    /**
     * The add button of a row: type 0 asks the user to be friends, type 1 accepts a user who
     * already has us in their contacts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFriendSearchEvent(FriendSearchEvent event) {
        Follow follow = new Follow();
        follow.setUsername(event.getUsername());
        follow.setBooid(event.getBooid());
        String nickname = PreferenceManager.getInstance().getRegisterNickname();
        // The request name is the registered nickname, or the registered username when no nickname
        // is stored.
        follow.setRequestName(!TextUtils.isEmpty(nickname) ? nickname : PreferenceManager.getInstance().getRegisterUsername());
        follow.setMsg("");
        // Any type other than 0 accepts.
        if (event.getType() == 0) {
            mPresenter.sendFriendRequest(follow);
        } else {
            mPresenter.acceptFriend(follow);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops row events from reaching this destroyed screen, and the presenter is
        // stopped along with it.
        EventBus.getDefault().unregister(this);
        mPresenter.stop();
    }
}
