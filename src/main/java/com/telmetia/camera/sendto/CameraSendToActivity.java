/*
 * Lets the user pick recipients for a camera photo or video across three tab pages and a search
 * list, then sends to them. Picks live in two places: mSelectUsers for friends and groups, which
 * every change also saves through the presenter, and the static isSelectDays flag for Days. Row
 * taps arrive as EventBus events; each handler updates that state through setUserSelected, fixes
 * the matching search row and calls refreshBottom, which rebuilds the bar from
 * getSelectContactInfos. send reuses that same list and splits it: Days goes to DaysIntentService,
 * the rest to CameraMsgSendHelper, and a one-shot broadcast receiver then passes the full list to
 * handOver.
 */
package com.telmetia.camera.sendto;

import com.telmetia.common.WopConstant;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telmetia.camera.sendto.base.BaseFragmentActivity;
import com.telmetia.camera.sendto.base.ScrollSpeedLinearLayoutManger;
import com.telmetia.camera.sendto.event.BottomEvent;
import com.telmetia.camera.sendto.event.BottomRushEvent;
import com.telmetia.camera.sendto.event.RushItemEvent;
import com.telmetia.camera.sendto.event.SendToEvent;
import com.telmetia.camera.sendto.event.SendToSearchEvent;
import com.telmetia.camera.sendto.fragment.ContactsFragment;
import com.telmetia.camera.sendto.fragment.GroupsFragment;
import com.telmetia.camera.sendto.fragment.RecentFragment;
import com.telmetia.camera.sendto.item.EmptyItem;
import com.telmetia.camera.sendto.item.EmptyItemViewBinder;
import com.telmetia.camera.sendto.item.InviteItem;
import com.telmetia.camera.sendto.item.InviteItemViewBinder;
import com.telmetia.camera.sendto.item.SearchItem;
import com.telmetia.camera.sendto.item.SearchItemViewBinder;
import com.telmetia.camera.sendto.item.TextItem;
import com.telmetia.camera.sendto.item.TextItemViewBinder;
import com.telmetia.chat.Boochat_sendtoClass;
import com.telmetia.chat.R;
import com.telmetia.chat.SendToclass;
import com.telmetia.common.PreferenceManager;
import com.telmetia.discover.days.DaysIntentService;
import com.telmetia.discover.anonymous.widget.AnonymousZooImageView;
import com.telmetia.easechat.CameraMsgSendHelper;
import com.telmetia.easechat.group.item.SelectItem;
import com.telmetia.easechat.group.item.SelectItemViewBinder;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.server.network.model.ContactInfo;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.friendssdk.server.network.model.InviteMessage;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * "Send to" screen of the camera: the edited photo or video goes to the recipients picked here.
 * Three tabs list recents (with "My Days"), friends and groups; the search box finds friends,
 * groups, Days and phone contacts. The picks show in the bar at the bottom and are kept in the
 * presenter's "select_user_list", which the tabs read back whenever they reload. Send writes one
 * chat message per recipient (CameraMsgSendHelper) and hands the recipients to the pending
 * SendToclass, which uploads the file once the edit screen has finished it; Days gets a post.
 * The result code tells the edit screen where to go next: the "from" value it was given, the chat
 * list (1) for a camera opened from home; 0, on back, keeps it open.
 */
public class CameraSendToActivity extends BaseFragmentActivity implements CameraSendToContract.View {

    /**
     * Read in onCreate with a default of false. It is passed to the recents page and the invite
     * rows, and it chooses which SendToclass setter handOver calls.
     */
    public static final String EXTRA_IS_PIC = "is_pic";
    /**
     * Read with a default of 1. send uses it as the result code when it is above 0.
     */
    public static final String EXTRA_FROM = "from";
    /**
     * Request code the edit screen starts this screen with.
     */
    public static final int REQUEST_CODE = 2001;
    /**
     * Id of the "My Days" recipient in the list handed to SendToclass.
     */
    public static final String DAYS_BOOID = SendToEvent.TYPE_DAYS + "";
    /**
     * Sent by CameraMsgSendHelper once the message rows of a camera send are written.
     */
    private static final String ACTION_NEWS_SEND_START = "action_news_send_start";

    /**
     * Time of the last accepted tap on any send-to row; rows ignore taps within 400 ms of it.
     */
    public static long mLastClickTime = 0;
    /**
     * Whether "My Days" is picked.
     */
    public static boolean isSelectDays = false;

    /**
     * The root column that arrangeViews fills, in order, with the search bar, tabs, pages, search
     * results, divider and the row of picks.
     */
    @BindView(R.id.fragment_container1)
    LinearLayout fragment_container1;
    @BindView(R.id.bt_back)
    AnonymousZooImageView mBack;
    @BindView(R.id.friendstoolSearchLayout)
    RelativeLayout friendstoolSearchLayout;
    @BindView(R.id.et_search_txt)
    EditText etSearchTxt;
    @BindView(R.id.iv_search_txt_close)
    ImageView iv_search_txt_close;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Holds the search results. It is shown in place of the tabs while a query is open, and
     * onBottomEvent checks its visibility to tell whether a search is on screen.
     */
    @BindView(R.id.rv_contact_view)
    RelativeLayout rvContactView;
    @BindView(R.id.rv_friend_recycler_view)
    RecyclerView friendRecyclerview;
    /**
     * A one-pixel divider above the row of picks. refreshBottom shows and hides it together with
     * mBottomRow.
     */
    @BindView(R.id.rv_bottom_view)
    View bottomView;
    @BindView(R.id.rv_bottom_recycler_view)
    RecyclerView bottomRecyclerview;
    @BindView(R.id.sendto)
    ImageView sendto;

    private Unbinder unbinder;
    private CameraSendToPresenter mPresenter;
    /**
     * Whether the edited file is a photo. It selects the Days upload type and the handOver setter.
     */
    private boolean isPic;
    private int paramFrom;
    /**
     * The picked friends and groups, in pick order.
     */
    private final List<EaseUser> mSelectUsers = new ArrayList<>();
    private MultiTypeAdapter mSearchAdapter;
    private MultiTypeAdapter mBottomAdapter;
    /**
     * The working list of search rows. showSearchItems gives the adapter a new copy, so changes
     * made here appear on screen only when it runs again.
     */
    private final Items mSearchItems = new Items();
    /**
     * Built in code by arrangeViews rather than taken from the layout. refreshBottom needs it, so
     * arrangeViews must run before refreshBottom.
     */
    private LinearLayout mBottomRow;

    /**
     * Starts this screen for a result with REQUEST_CODE, so the caller reads the code that send or
     * onBackPressed sets.
     */
    public static void start(Activity activity, boolean isPic, int from) {
        Intent intent = new Intent(activity, CameraSendToActivity.class);
        intent.putExtra(EXTRA_IS_PIC, isPic);
        intent.putExtra(EXTRA_FROM, from);
        activity.startActivityForResult(intent, REQUEST_CODE);
        activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.alpha_normal);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_send_to);
        unbinder = ButterKnife.bind(this);
        isPic = getIntent().getBooleanExtra(EXTRA_IS_PIC, false);
        paramFrom = getIntent().getIntExtra(EXTRA_FROM, 1);
        // Set first, so any exit other than send reports RESULT_CANCELED.
        setResult(RESULT_CANCELED);

        // Must come before initBottom and refreshBottom, because it creates mBottomRow and places
        // the bound views they use.
        arrangeViews();

        // Created before deleteSelectEaseUser and the search listener, because both call it.
        mPresenter = new CameraSendToPresenter(this);
        // Each visit starts with nothing picked but Days, which is remembered from the last send.
        // The flag is turned off for this visit, so the recents tab does not replay the pick.
        mPresenter.deleteSelectEaseUser();
        isSelectDays = PreferenceManager.getInstance().getSendToSelectDays();
        PreferenceManager.getInstance().setSendToSelectDays(false);

        initTabs();
        initSearch();
        initBottom();
        // EventBus throws when an object registers twice, so registration happens only when not
        // already done.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        sendto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        // Shows the bar with Days alone when the remembered flag is on; otherwise the bar and send
        // button stay hidden.
        refreshBottom();
    }

    /**
     * Lays the screen out top to bottom: the search bar (back, search box, clear), the tabs and
     * their pages or, while searching, the results, then the bar of picks with the send button.
     */
    private void arrangeViews() {
        fragment_container1.setOrientation(LinearLayout.VERTICAL);
        // Re-adding the column to its own parent gives it full-size layout params. It also moves
        // the column to the end of the parent's children.
        ViewGroup root = (ViewGroup) fragment_container1.getParent();
        if (root != null) {
            root.removeView(fragment_container1);
            root.addView(fragment_container1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Converts 52 dp to pixels. For example, at density 3.0 this gives 156 px, used for the
        // search bar height and the square back and close buttons.
        int barHeight = (int) (52 * getResources().getDisplayMetrics().density);

        moveInto(fragment_container1, friendstoolSearchLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(barHeight, barHeight);
        backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        moveInto(friendstoolSearchLayout, mBack, backParams);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(barHeight, barHeight);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        moveInto(friendstoolSearchLayout, iv_search_txt_close, closeParams);
        // The search field spans the full width, with margins equal to one button width on each
        // side, so it sits between the back and close buttons without covering them.
        RelativeLayout.LayoutParams searchParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight);
        searchParams.leftMargin = barHeight;
        searchParams.rightMargin = barHeight;
        moveInto(friendstoolSearchLayout, etSearchTxt, searchParams);

        moveInto(fragment_container1, tabLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The pages and the results both take zero height with weight 1. Only one is visible at a
        // time, and a GONE view takes no space, so the visible one fills the rest of the column.
        moveInto(fragment_container1, viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        moveInto(fragment_container1, rvContactView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        moveInto(rvContactView, friendRecyclerview, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // One pixel high. The colour is a translucent dark tint drawn as a thin line.
        moveInto(fragment_container1, bottomView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        bottomView.setBackgroundColor(0x1A262626);
        mBottomRow = new LinearLayout(this);
        mBottomRow.setOrientation(LinearLayout.HORIZONTAL);
        // The row is one and a half bars high. For example, 156 + 78 = 234 px at density 3.0.
        fragment_container1.addView(mBottomRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight + barHeight / 2));
        moveInto(mBottomRow, bottomRecyclerview, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        // The send button is as wide as the row is high, and the recycler takes the rest of the
        // width through its weight of 1.
        moveInto(mBottomRow, sendto, new LinearLayout.LayoutParams(barHeight + barHeight / 2, ViewGroup.LayoutParams.MATCH_PARENT));

        mBack.setImageResource(R.drawable.general_icon_back);
        iv_search_txt_close.setImageResource(R.drawable.general_icon_close);
        etSearchTxt.setSingleLine(true);
        etSearchTxt.setHint(R.string.s_common_search);
        sendto.setImageResource(R.drawable.send_icon_more1);
    }

    /**
     * A view can have only one parent, and addView throws if the child is still attached. So the
     * child is first taken out of whatever parent the layout gave it.
     */
    private static void moveInto(ViewGroup parent, View child, ViewGroup.LayoutParams params) {
        if (child.getParent() instanceof ViewGroup) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
        parent.addView(child, params);
    }

    private void initTabs() {
        // The page instances are created once and returned by getItem.
        final Fragment[] pages = {RecentFragment.newInstance(isPic), ContactsFragment.newInstance(), GroupsFragment.newInstance()};
        final String[] titles = {getString(R.string.s_common_recents), getString(R.string.s_common_frd), getString(R.string.s_common_groups)};
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // The limit is pages.length - 1, which is 2, so all three pages stay alive next to the
        // current one.
        viewPager.setOffscreenPageLimit(pages.length - 1);
        // The tab labels come from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void initSearch() {
        mSearchAdapter = new MultiTypeAdapter();
        mSearchAdapter.register(SearchItem.class, new SearchItemViewBinder());
        mSearchAdapter.register(TextItem.class, new TextItemViewBinder());
        mSearchAdapter.register(InviteItem.class, new InviteItemViewBinder());
        mSearchAdapter.register(EmptyItem.class, new EmptyItemViewBinder());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        friendRecyclerview.setLayoutManager(layoutManager);
        friendRecyclerview.setAdapter(mSearchAdapter);
        // Searching starts closed: no results and no clear button.
        rvContactView.setVisibility(View.GONE);
        iv_search_txt_close.setVisibility(View.GONE);

        etSearchTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The presenter matches upper-cased names, so the query is upper-cased too.
                String text = s.toString().trim().toUpperCase();
                // An empty query, after trimming, closes the search and brings the tabs back.
                if (text.length() > 0) {
                    iv_search_txt_close.setVisibility(View.VISIBLE);
                    mPresenter.getSearch(text);
                } else {
                    iv_search_txt_close.setVisibility(View.GONE);
                    closeSearch();
                }
            }
        });
        iv_search_txt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged with an empty string, which hides this
                // button and calls closeSearch. The click itself only has to hide the keyboard.
                etSearchTxt.setText("");
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // getSystemService can return null, so the keyboard is hidden only when the
                // service is present.
                if (imm != null) {
                    imm.hideSoftInputFromWindow(etSearchTxt.getWindowToken(), 0);
                }
            }
        });
    }

    private void initBottom() {
        mBottomAdapter = new MultiTypeAdapter();
        mBottomAdapter.register(SelectItem.class, new SelectItemViewBinder());
        ScrollSpeedLinearLayoutManger layoutManager = new ScrollSpeedLinearLayoutManger(this);
        // Horizontal, so the picks run left to right in pick order, with Days first when it is
        // picked.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        bottomRecyclerview.setLayoutManager(layoutManager);
        bottomRecyclerview.setAdapter(mBottomAdapter);
    }

    private void closeSearch() {
        mSearchItems.clear();
        // The adapter gets a new empty list, so the shown rows and mSearchItems are both emptied.
        mSearchAdapter.setItems(new Items());
        mSearchAdapter.notifyDataSetChanged();
        rvContactView.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.VISIBLE);
    }

    // ---- search results ----

    @Override
    public void showSearch(List<EaseUser> matches, String name) {
        // If a result arrives after the box has been emptied, it is dropped. Otherwise
        // showSearchItems would cover the tabs again.
        if (etSearchTxt.getText().toString().trim().length() == 0) {
            return;
        }
        mSearchItems.clear();
        // name is already upper-cased, so both sides are compared in upper case. For example, a
        // Days label of "My Days" becomes "MY DAYS", which contains the query "DAY", so the Days
        // row is listed first.
        if (getString(R.string.s_my_days).toUpperCase().contains(name)) {
            mSearchItems.add(new SearchItem(createDaysUser(), name));
        }
        for (EaseUser easeUser : matches) {
            // Each match's select flag is recomputed from mSelectUsers, so the rows show the
            // current picks whatever state the match came with.
            easeUser.setSelect(indexOfSelected(easeUser.getBooid()) >= 0);
            mSearchItems.add(new SearchItem(easeUser, name));
        }
        // With no Days row and no matches, a single placeholder row is listed instead.
        if (mSearchItems.isEmpty()) {
            mSearchItems.add(new EmptyItem(3));
        }
        showSearchItems();
    }

    @Override
    public void showSearchInvite(List<InviteMessage> inviteMessages) {
        // Nothing is added when there are no contacts or the search box is empty.
        if (inviteMessages == null || inviteMessages.isEmpty() || etSearchTxt.getText().toString().trim().length() == 0) {
            return;
        }
        // When only the placeholder is listed, it is removed so the contacts section does not
        // appear under it. Rows added here last only until the next showSearch, which clears the
        // list.
        if (mSearchItems.size() == 1 && mSearchItems.get(0) instanceof EmptyItem) {
            mSearchItems.clear();
        }
        mSearchItems.add(new TextItem(getString(R.string.s_mobile_contacts), false));
        for (InviteMessage inviteMessage : inviteMessages) {
            mSearchItems.add(new InviteItem(inviteMessage, isPic));
        }
        showSearchItems();
    }

    @Override
    public void showSearchError(Throwable throwable) {
        // An error adds the placeholder only when nothing is listed yet, so results already shown
        // stay on screen.
        if (mSearchItems.isEmpty()) {
            mSearchItems.add(new EmptyItem(3));
            showSearchItems();
        }
    }

    private void showSearchItems() {
        Items items = new Items();
        items.addAll(mSearchItems);
        mSearchAdapter.setItems(items);
        mSearchAdapter.notifyDataSetChanged();
        rvContactView.setVisibility(View.VISIBLE);
        // The results replace the tabs and pages until closeSearch swaps them back.
        viewPager.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);
    }

    /**
     * The "My Days" entry as a search result: a user whose username is the Days type.
     */
    private EaseUser createDaysUser() {
        // Both the username and the booid are DAYS_BOOID. That lets onBottomEvent match this row
        // by booid when Days is removed from the bar.
        EaseUser days = new EaseUser(DAYS_BOOID);
        days.setBooid(DAYS_BOOID);
        days.setSelect(isSelectDays);
        return days;
    }

    // ---- picking ----

    /**
     * A tap on a row of one of the tabs. select is the state the row asks for.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendToEvent(SendToEvent sendToEvent) {
        // A Days tap only sets the flag; Days is never stored in mSelectUsers.
        if (sendToEvent.getType() == SendToEvent.TYPE_DAYS) {
            isSelectDays = sendToEvent.isSelect();
        } else if (sendToEvent.getType() == SendToEvent.TYPE_FRIENDS || sendToEvent.getType() == SendToEvent.TYPE_GROUP) {
            setUserSelected(sendToEvent.getBooid(), sendToEvent.isSelect());
            // Saved so the tabs, which read the presenter's list, see the change.
            mPresenter.saveSelectEaseUser(mSelectUsers);
            // The same user can be listed in another tab, which reloads to show the new state.
            EventBus.getDefault().post(new RushItemEvent());
        } else {
            // Other event types return before refreshBottom, leaving the bar as it is.
            return;
        }
        refreshBottom();
    }

    /**
     * A tap on a search result. select is the row's state before the tap.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendToSearchEvent(SendToSearchEvent sendToSearchEvent) {
        // The new state is the opposite of the state the event carries. For example, a row shown
        // as picked (true) asks to be removed (false).
        boolean select = !sendToSearchEvent.isSelect();
        if (sendToSearchEvent.getType() == SendToSearchEvent.TYPE_C_DAYS) {
            isSelectDays = select;
        } else if (sendToSearchEvent.getType() == SendToSearchEvent.TYPE_C_FRIEND || sendToSearchEvent.getType() == SendToSearchEvent.TYPE_C_GROUP) {
            // A friend or group that cannot be found locally is not added, and the row and bar are
            // left unchanged.
            if (!setUserSelected(sendToSearchEvent.getBooid(), select)) {
                return;
            }
            mPresenter.saveSelectEaseUser(mSelectUsers);
        } else {
            return;
        }
        int position = sendToSearchEvent.getPosition();
        // The list may have changed since the row was drawn, for example after a new query. So the
        // position is bounds-checked and its type confirmed before the row is changed.
        if (position >= 0 && position < mSearchItems.size() && mSearchItems.get(position) instanceof SearchItem) {
            ((SearchItem) mSearchItems.get(position)).easeUser.setSelect(select);
            showSearchItems();
        }
        // Tells other subscribers of BottomRushEvent that the picks changed.
        EventBus.getDefault().post(new BottomRushEvent());
        refreshBottom();
    }

    /**
     * A tap on a pick in the bottom bar takes it out again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBottomEvent(BottomEvent bottomEvent) {
        String booid = bottomEvent.getBooid();
        // Days is checked first because it has no entry in mSelectUsers.
        if (DAYS_BOOID.equals(booid)) {
            isSelectDays = false;
        } else {
            setUserSelected(booid, false);
            mPresenter.saveSelectEaseUser(mSelectUsers);
        }
        // Clears every search row with this booid. This includes the Days row, whose booid is
        // DAYS_BOOID.
        for (Object item : mSearchItems) {
            if (item instanceof SearchItem && ((SearchItem) item).easeUser.getBooid() != null
                    && ((SearchItem) item).easeUser.getBooid().equals(booid)) {
                ((SearchItem) item).easeUser.setSelect(false);
            }
        }
        // Redraws only while the results are showing. showSearchItems would otherwise open the
        // result list and hide the tabs.
        if (rvContactView.getVisibility() == View.VISIBLE) {
            showSearchItems();
        }
        EventBus.getDefault().post(new BottomRushEvent());
        refreshBottom();
    }

    /**
     * Adds or removes one friend or group; false when a friend to add is not known locally.
     */
    private boolean setUserSelected(String booid, boolean select) {
        // Adding a user who is already picked returns true without adding them again, so
        // mSelectUsers never holds duplicates. Removing a user who is not picked also returns
        // true.
        int index = indexOfSelected(booid);
        if (select) {
            if (index >= 0) {
                return true;
            }
            // Picks come from the local database, not from the tapped row, and are stored with
            // their select flag set.
            EaseUser easeUser = BoomDBManager.getInstance(this).getUserInfo(booid);
            if (easeUser == null) {
                return false;
            }
            easeUser.setSelect(true);
            mSelectUsers.add(easeUser);
        } else if (index >= 0) {
            mSelectUsers.remove(index);
        }
        return true;
    }

    /**
     * A linear scan that skips entries with a null booid. It returns -1 when nothing matches,
     * including when booid is null.
     */
    private int indexOfSelected(String booid) {
        for (int i = 0; i < mSelectUsers.size(); i++) {
            if (mSelectUsers.get(i).getBooid() != null && mSelectUsers.get(i).getBooid().equals(booid)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The recipients as SendToclass and the bottom bar take them, Days first when picked.
     */
    private List<ContactInfo> getSelectContactInfos() {
        // A new list on each call, with Days first when picked. For example, Days plus two friends
        // gives three entries: Days at 0, then the friends in pick order.
        List<ContactInfo> contactInfos = new ArrayList<>();
        if (isSelectDays) {
            ContactInfo days = new ContactInfo();
            days.setBooid(DAYS_BOOID);
            days.setUsername(DAYS_BOOID);
            days.setNickname(getString(R.string.s_my_days));
            days.setAvatar("");
            days.setContactName("");
            days.setMe_select(true);
            contactInfos.add(days);
        }
        for (EaseUser easeUser : mSelectUsers) {
            ContactInfo contactInfo = new ContactInfo();
            contactInfo.setBooid(easeUser.getBooid());
            // When the username is null, the booid is used in its place.
            contactInfo.setUsername(easeUser.getUsername() != null ? easeUser.getUsername() : easeUser.getBooid());
            contactInfo.setNickname(easeUser.getNickname());
            contactInfo.setContactName(easeUser.getRemarkName());
            contactInfo.setAvatar(easeUser.getAvatar());
            contactInfo.setInitialLetter(easeUser.getInitialLetter());
            contactInfo.setUserType(easeUser.getUserType());
            contactInfo.setUserDifference(2);
            contactInfo.setMe_select(true);
            contactInfos.add(contactInfo);
        }
        return contactInfos;
    }

    /**
     * Shows the picks in the bottom bar; the bar and the send button are hidden while nothing is
     * picked.
     */
    private void refreshBottom() {
        // The bar is rebuilt from scratch on each call, so it always matches isSelectDays and
        // mSelectUsers.
        List<ContactInfo> contactInfos = getSelectContactInfos();
        Items items = new Items();
        for (ContactInfo contactInfo : contactInfos) {
            items.add(new SelectItem(contactInfo));
        }
        mBottomAdapter.setItems(items);
        mBottomAdapter.notifyDataSetChanged();
        if (contactInfos.isEmpty()) {
            bottomView.setVisibility(View.GONE);
            mBottomRow.setVisibility(View.GONE);
        } else {
            bottomView.setVisibility(View.VISIBLE);
            mBottomRow.setVisibility(View.VISIBLE);
            // Scrolls to the newest pick. The list is not empty here, so the index is at least 0;
            // for example, three picks scroll to position 2.
            bottomRecyclerview.smoothScrollToPosition(items.size() - 1);
        }
    }

    // ---- sending ----

    private void send() {
        final List<ContactInfo> contactInfos = getSelectContactInfos();
        // With nothing picked, send does nothing and the screen stays open.
        if (contactInfos.isEmpty()) {
            return;
        }
        // Days is left out of the chat messages, but contactInfos still includes it for handOver.
        List<ContactInfo> chatRecipients = new ArrayList<>();
        for (ContactInfo contactInfo : contactInfos) {
            if (!DAYS_BOOID.equals(contactInfo.getBooid())) {
                chatRecipients.add(contactInfo);
            }
        }
        // Fetched now and kept by the receiver. It can be null, which handOver handles by doing
        // nothing.
        final SendToclass sendToclass = Boochat_sendtoClass.getInstance().getSendtoClass();
        // The Days upload is prepared from the file paths stored in preferences. The last argument
        // is 1 for a photo and 2 for a video.
        if (isSelectDays) {
            // The Days upload row, keyed by the edited file's thumbnail, that the pending send
            // then posts.
            DaysIntentService.startPrepare(this, PreferenceManager.getInstance().getChatVideoThumbPath(),
                    PreferenceManager.getInstance().getChatVideoPath(), DaysIntentService.FROM_CAMERA, isPic ? 1 : 2);
        }
        if (!chatRecipients.isEmpty()) {
            // The pending send looks the message rows up by file path, so it gets the recipients
            // only once the rows are written, which the helper announces with its broadcast.
            final Context appContext = getApplicationContext();
            // isPic is copied into a final local so the anonymous receiver can capture it.
            final boolean pic = isPic;
            BroadcastReceiver rowsWritten = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    appContext.unregisterReceiver(this);
                    handOver(sendToclass, contactInfos, pic);
                }
            };
            IntentFilter filter = new IntentFilter(ACTION_NEWS_SEND_START);
            // From API 33 the flag form is used, so the receiver takes no broadcasts from other
            // apps. Earlier releases pass a permission that the sender must hold instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                appContext.registerReceiver(rowsWritten, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                appContext.registerReceiver(rowsWritten, filter,
                        WopConstant.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);
            }
            // The helper starts only after the receiver is registered, so its broadcast cannot
            // arrive before anyone is listening.
            CameraMsgSendHelper.newInstance().handleMsgByContactInfos(appContext, chatRecipients);
        } else {
            // With Days as the only pick, there are no message rows to wait for, so the list is
            // handed over at once.
            handOver(sendToclass, contactInfos, isPic);
        }
        // Days is remembered for the next visit, while the friend and group picks are cleared both
        // in the presenter and here.
        PreferenceManager.getInstance().setSendToSelectDays(isSelectDays);
        mPresenter.deleteSelectEaseUser();
        mSelectUsers.clear();
        // 0 would keep the edit screen open, so a camera opened from home goes on to the chat list.
        setResult(paramFrom > 0 ? paramFrom : 1);
        finish();
        // Slides the screen out downward to match the slide-in from start.
        overridePendingTransition(R.anim.alpha_normal, R.anim.slide_out_to_bottom);
    }

    /**
     * Does nothing without a pending send. Photos and videos use separate setters.
     */
    private static void handOver(SendToclass sendToclass, List<ContactInfo> contactInfos, boolean isPic) {
        if (sendToclass == null) {
            return;
        }
        if (isPic) {
            sendToclass.setpicContactInfo(contactInfos);
        } else {
            sendToclass.setselectContactInfo(contactInfos);
        }
    }

    @Override
    public void onBackPressed() {
        // Days is remembered even when leaving without sending.
        PreferenceManager.getInstance().setSendToSelectDays(isSelectDays);
        // Overrides any earlier result so leaving by back always reports RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mPresenter.onStop();
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops EventBus from delivering events to, and holding on to, a destroyed
        // activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // unbinder is null if onCreate did not reach ButterKnife.bind.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
