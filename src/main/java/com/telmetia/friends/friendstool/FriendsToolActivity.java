/*
 * Builds a tabbed friend picker from intent extras, with a search box over it. onCreate reads
 * PAGE, SEARCH_TYPE and TAB, puts one fragment per tab into the pager, then wires the search. Each
 * text change goes to FriendsToolPresenter, whose answer comes back through showSearch and
 * replaces the pager with the result list. Row clicks arrive as FriendEvent through EventBus on
 * the main thread. The activity registers in onCreate and unregisters in onDestroy, where it also
 * stops the presenter and releases the view bindings.
 */
package com.telmetia.friends.friendstool;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.friends.OpenType;
import com.telmetia.friends.data.FriendEvent;
import com.telmetia.friends.friendstool.fragment.ContactsFragment;
import com.telmetia.friends.friendstool.fragment.GroupsFragment;
import com.telmetia.friends.friendstool.fragment.RecentFragment;
import com.telmetia.friends.friendstool.item.SearchItem;
import com.telmetia.friends.friendstool.item.SearchItemViewBinder;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.localalgorithm.util.KeyboardManagement;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.pubnubsdk.util.BooidSort;
import com.telmetia.pubnubsdk.util.IMConstant;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The friends tool: tabs of recent chats, friends and groups (the TAB extra lists which, in order,
 * as TAB_RECENT / TAB_CONTACTS / TAB_GROUPS) over a search box that searches friends and groups
 * (SEARCH_TYPE, a SearchType value). It runs embedded in FriendsToolView; PAGE (a PageType value)
 * tells the lists which screen they serve. On the contacts screen a tapped friend opens the
 * profile and a tapped group its chat; the other pages are handled by their host, which gets the
 * same FriendEvent.
 */
public class FriendsToolActivity extends AppCompatActivity implements FriendsToolContract.View {

    /**
     * initTabs skips codes other than these three, adding neither a page nor a tab for them.
     */
    public static final int TAB_RECENT = 0;
    public static final int TAB_CONTACTS = 1;
    public static final int TAB_GROUPS = 2;

    /**
     * Time of the last row click in any of the lists; rows ignore clicks closer than a second.
     */
    public static long mLastClickTime = 0;

    /**
     * The code uses these views from initTabs onward without null checks, so they must be set by
     * the time onCreate reaches initTabs.
     */
    RelativeLayout friendstoolSearchLayout;
    EditText et_search_txt;
    ImageView iv_search_txt_close;
    TabLayout tabLayout;
    ViewPager viewPager;
    RecyclerView friendRecyclerview;

    private Unbinder unbinder;
    private FriendsToolPresenter mPresenter;
    private MultiTypeAdapter mSearchAdapter;
    /**
     * This is the single backing list handed to the search adapter in initSearch. It is cleared
     * and refilled, never replaced, so the adapter keeps seeing it.
     */
    private final Items searchItems = new Items();
    private int page = PageType.ContactActivity;
    private int searchType = SearchType.SEARCH_ALL;
    /**
     * Holds the results of the latest accepted search, index-aligned with searchItems, so the
     * position of a search-row event maps back to its user.
     */
    private List<EaseUser> searchResult = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends_tool);
        unbinder = ButterKnife.bind(this);
        mPresenter = new FriendsToolPresenter(this);
        // page must be read before initTabs and initSearch, which pass it to every fragment and to
        // the search row binder. Without extras the defaults are the contacts screen and
        // SEARCH_ALL.
        page = getIntent().getIntExtra("PAGE", PageType.ContactActivity);
        searchType = getIntent().getIntExtra("SEARCH_TYPE", SearchType.SEARCH_ALL);
        // A missing or empty TAB list falls back to all three tabs, in the order recent, contacts,
        // groups.
        ArrayList<Integer> tabs = getIntent().getIntegerArrayListExtra("TAB");
        if (tabs == null || tabs.isEmpty()) {
            tabs = new ArrayList<>();
            tabs.add(TAB_RECENT);
            tabs.add(TAB_CONTACTS);
            tabs.add(TAB_GROUPS);
        }
        initTabs(tabs);
        initSearch();
        // Pairs with unregister in onDestroy; the bus keeps registered subscribers, so skipping
        // that would keep the activity reachable after it is gone.
        EventBus.getDefault().register(this);
    }

    private void initTabs(ArrayList<Integer> tabs) {
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        // Clears any tabs from the layout so the strip matches the adapter one to one. Tab i and
        // page i must line up for the two listeners below to stay in step.
        tabLayout.removeAllTabs();
        for (Integer tab : tabs) {
            if (tab == TAB_RECENT) {
                adapter.addFragment(RecentFragment.newInstance(page));
                tabLayout.addTab(tabLayout.newTab().setText(R.string.s_common_recents));
            } else if (tab == TAB_CONTACTS) {
                adapter.addFragment(ContactsFragment.newInstance(page));
                tabLayout.addTab(tabLayout.newTab().setText(R.string.s_contact));
            } else if (tab == TAB_GROUPS) {
                adapter.addFragment(GroupsFragment.newInstance(page));
                tabLayout.addTab(tabLayout.newTab().setText(R.string.s_group));
            }
        }
        viewPager.setAdapter(adapter);
        // Keeps every other page alive. With 3 tabs the limit is 2; with 1 tab it is held at 1,
        // because the pager does not accept a lower value.
        viewPager.setOffscreenPageLimit(Math.max(1, adapter.getCount() - 1));
        // The two listeners sync both ways: a swipe selects the tab, and a tab tap moves the
        // pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        // A single list needs no tab strip.
        tabLayout.setVisibility(adapter.getCount() > 1 ? View.VISIBLE : View.GONE);
    }

    private void initSearch() {
        mSearchAdapter = new MultiTypeAdapter();
        // The row binder gets the same page value the fragments get.
        mSearchAdapter.register(SearchItem.class, new SearchItemViewBinder(page));
        mSearchAdapter.setItems(searchItems);
        friendRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        friendRecyclerview.setAdapter(mSearchAdapter);
        // The result list and the clear button start hidden; search() shows them once text is
        // typed.
        friendRecyclerview.setVisibility(View.GONE);
        iv_search_txt_close.setVisibility(View.GONE);
        et_search_txt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so each keystroke starts a search. The text is trimmed, so
                // spaces alone count as empty.
                search(s.toString().trim());
            }
        });
        iv_search_txt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged with empty text, which restores the
                // tabs through search().
                et_search_txt.setText("");
                KeyboardManagement.closeKeyboard(FriendsToolActivity.this, et_search_txt);
            }
        });
    }

    /**
     * An empty box shows the tabs again; any text searches friends and groups (the presenter
     * compares upper case).
     */
    private void search(String text) {
        // The empty case also resets searchResult. Any answer that arrives later for the old text
        // no longer matches the empty box and is dropped in showSearch.
        if (text.length() == 0) {
            iv_search_txt_close.setVisibility(View.GONE);
            friendRecyclerview.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            searchItems.clear();
            searchResult = new ArrayList<>();
            mSearchAdapter.notifyDataSetChanged();
            return;
        }
        iv_search_txt_close.setVisibility(View.VISIBLE);
        // showSearch compares its name against the box in the same upper-case form, so an answer
        // is kept only while the box still holds that query.
        mPresenter.getSearch(text.toUpperCase(), searchType);
    }

    @Override
    public void showSearch(List<EaseUser> mEaseUser, String name) {
        // An answer for an older text is dropped.
        if (!name.equals(et_search_txt.getText().toString().trim().toUpperCase())) {
            return;
        }
        // searchResult and searchItems are rebuilt together so their positions match. For example,
        // after typing "an" and then "ann", an answer for "AN" that arrives late is ignored.
        searchResult = mEaseUser;
        searchItems.clear();
        for (EaseUser easeUser : mEaseUser) {
            searchItems.add(new SearchItem(easeUser, name));
        }
        mSearchAdapter.notifyDataSetChanged();
        // Results replace the pager even when empty, so an empty answer shows an empty list rather
        // than the tabs.
        viewPager.setVisibility(View.GONE);
        friendRecyclerview.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSearchError(Throwable throwable) {
        // On error the rows are emptied, and the list keeps whatever visibility it had.
        searchItems.clear();
        mSearchAdapter.notifyDataSetChanged();
    }

    /**
     * Rows of the contacts screen: type 0 a friend, 1 a group, 2 a search result (a group when the
     * result is a group row).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFriendEvent(FriendEvent event) {
        // Acts only on contacts-screen events, and only when this instance serves that screen;
        // events from other pages are left to their hosts.
        if (event.getPage() != PageType.ContactActivity || event.getPage() != page) {
            return;
        }
        boolean isGroup = event.getType() == 1;
        // For a search row, the kind comes from the stored result at that position. An
        // out-of-range position leaves isGroup false, so a profile opens.
        if (event.getType() == 2 && event.getPosition() >= 0 && event.getPosition() < searchResult.size()) {
            isGroup = searchResult.get(event.getPosition()).getIsShowGroup() == 1;
        }
        String booid = event.getBooid();
        if (isGroup) {
            // A group chat's room id is the group prefix followed by the booid.
            PageJumpUtil.jumpChatRoomActivity(this, IMConstant.ROOMID_GROUP_DEF + booid, booid);
        } else {
            // The username comes from the local database; an unknown booid still opens the
            // profile, with an empty username.
            EaseUser user = BoomDBManager.getInstance(this).getUserInfo(booid);
            String username = user != null ? user.getUsername() : "";
            PageJumpUtil.jumpUserProfileActivity(this, booid, username, OpenType.contacts);
        }
    }

    /**
     * Opens the chat with a friend (used by hosts that start chats from the list).
     */
    public void openChat(String booid) {
        // The room id comes from BooidSort with the private prefix, the registered user's own
        // booid and the friend's booid.
        String roomId = BooidSort.friendCreateRoomid(IMConstant.ROOMID_PRIVATE_DEF, PreferenceManager.getInstance().getRegisterBooId(), booid);
        PageJumpUtil.jumpChatRoomActivity(this, roomId, booid);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The presenter is stopped together with the bus unregistration, so neither keeps working
        // with this view after destruction.
        mPresenter.onStop();
        // Guards against an onDestroy that runs without a completed bind.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
