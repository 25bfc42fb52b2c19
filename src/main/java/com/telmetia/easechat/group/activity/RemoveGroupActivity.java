/*
 * Rebuilds the member list from the local database on every onResume. The signed-in user's role
 * decides the right button, members become ContactInfo rows with admins first, and the side bar
 * gets the letters present. In delete mode, taps from the list, the search results and the bottom
 * bar all go through toggle, which keeps contacts, selected and members in step. removeSelected
 * sends the picked ids to the server; on success it deletes them locally, lowers memberCount,
 * posts IMChatListEvent and reloads.
 */
package com.telmetia.easechat.group.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.app.BooApplication;
import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.exception.BooException;
import com.telmetia.app.exception.ExceptionHandler;
import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.camera.sendto.event.BottomEvent;
import com.telmetia.camera.sendto.event.SendToSearchEvent;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.common.widget.ZoomImageView;
import com.telmetia.easechat.event.IMChatListEvent;
import com.telmetia.easechat.group.adapter.RemoveGroupAdapter;
import com.telmetia.easechat.group.bean.RemoveToGroupBean;
import com.telmetia.easechat.group.bean.RequestSuccessInfo;
import com.telmetia.easechat.group.item.SearchItem;
import com.telmetia.easechat.group.item.SearchItemViewBinder;
import com.telmetia.easechat.group.item.SelectItem;
import com.telmetia.easechat.group.item.SelectItemViewBinder;
import com.telmetia.easechat.group.net.GroupApiService;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.server.network.model.ContactInfo;
import com.telmetia.friendssdk.server.network.model.GroupMember;
import com.fenrevex.boom.wopview.controller.widget.SideBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import mytypeface.BooTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * All members of a group (extras "group_id" and PageJumpUtil.REQUEST_IS_INVITE), owner and admins
 * first, then the others by initial letter, with a letter bar and a search. The owner and the
 * admins can switch to removing: they pick members (not other admins) in the list or the search
 * results, see them in a bottom bar and remove them together. Members of a group that lets them
 * invite get the add button instead.
 */
public class RemoveGroupActivity extends BaseActivity implements RemoveGroupAdapter.RemoveGroupAdapterInterface,
        SideBar.OnTouchingLetterChangedListener {

    @BindView(R.id.newGroupBack)
    ZoomImageView newGroupBack;
    @BindView(R.id.title_tv)
    BooTextView titleTv;
    @BindView(R.id.fragment_container1)
    RelativeLayout fragment_container1;
    @BindView(R.id.newGroupList)
    ListView friendRecyclerview;
    @BindView(R.id.rv_search_recycler_view)
    RecyclerView searchRecyclerview;
    @BindView(R.id.noNewGroup)
    ImageView noNewGroup;
    @BindView(R.id.newGroupHave)
    LinearLayout newGroupHave;
    @BindView(R.id.newGroupNoFriends)
    BooTextView newGroupNoFriends;
    @BindView(R.id.et_search_txt)
    EditText etSearchTxt;
    @BindView(R.id.iv_search_txt_close)
    ImageView iv_search_txt_close;
    @BindView(R.id.newGroupSildBar)
    SideBar sideBar;
    @BindView(R.id.rv_bottom_view)
    View bottomView;
    @BindView(R.id.rv_contact_view)
    RelativeLayout rvContactView;
    @BindView(R.id.rv_bottom_recycler_view)
    RecyclerView bottomRecyclerview;
    @BindView(R.id.sendto)
    TextView sendto;
    @BindView(R.id.top_right_btn)
    ImageView rightBtn;
    @BindView(R.id.cancel_right_btn)
    TextView rightBtnCancel;

    private String groupId;
    private boolean isInvite;
    /**
     * Signed-in user's role in this group from the database; 1 or 2 counts as admin, and 0 means
     * the user's row was not found.
     */
    private int myrole = 0;
    private RemoveGroupAdapter adapter;
    private MultiTypeAdapter searchAdapter;
    private MultiTypeAdapter bottomAdapter;
    /**
     * Rows of the letter list: admins, then the others sorted by initial letter.
     */
    private final List<ContactInfo> contacts = new ArrayList<>();
    /**
     * Raw database rows; search() scans them and the title counts them.
     */
    private final List<GroupMember> members = new ArrayList<>();
    /**
     * Picked rows in pick order; other lists match them by booid, as a reload makes new
     * ContactInfo objects.
     */
    private final List<ContactInfo> selected = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_group);
        ButterKnife.bind(this);
        groupId = getIntent().getStringExtra("group_id");
        isInvite = getIntent().getBooleanExtra(PageJumpUtil.REQUEST_IS_INVITE, false);

        adapter = new RemoveGroupAdapter(this, groupId);
        adapter.addListener(this);
        friendRecyclerview.setAdapter(adapter);
        sideBar.setOnTouchingLetterChangedListener(this);

        searchAdapter = new MultiTypeAdapter();
        searchAdapter.register(SearchItem.class, new SearchItemViewBinder());
        searchRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        searchRecyclerview.setAdapter(searchAdapter);
        // Hidden until the search text is non-empty; search() shows either this list or the letter
        // list, not both.
        searchRecyclerview.setVisibility(View.GONE);

        bottomAdapter = new MultiTypeAdapter();
        bottomAdapter.register(SelectItem.class, new SelectItemViewBinder());
        // Horizontal strip of picked members.
        bottomRecyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        bottomRecyclerview.setAdapter(bottomAdapter);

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
                // Searches on every change, locally over members.
                search(s.toString().trim());
            }
        });

        EventBus.getDefault().register(this);
        // Runs before onResume's loadMembers, so myrole is still 0 here and the right button is
        // shown only for isInvite until the load sets the role.
        setDeleteMode(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereads the database each time the screen returns to the front, so changes written while
        // another screen was in front appear.
        loadMembers();
    }

    private void loadMembers() {
        GroupMember me = BoomDBManager.getInstance(BooApplication.applicationContext)
                .getGroupMemberInfo(groupId, PreferenceManager.getInstance().getRegisterBooId());
        // A missing own row gives role 0: no delete mode, and the right button depends only on
        // isInvite.
        myrole = me != null ? me.getRole() : 0;
        members.clear();
        List<GroupMember> list = BoomDBManager.getInstance(BooApplication.applicationContext).getGroupList(groupId);
        if (list != null) {
            members.addAll(list);
        }
        List<ContactInfo> admins = new ArrayList<>();
        List<ContactInfo> others = new ArrayList<>();
        for (GroupMember member : members) {
            ContactInfo info = new ContactInfo();
            info.setBooid(member.getBooid());
            info.setUsername(member.getUsername());
            info.setNickname(member.getNickname());
            info.setContactName(member.getRemarkName());
            info.setAvatar(member.getAvatar());
            // A pick survives a reload, since isSelected matches by booid against selected.
            info.setMe_select(isSelected(member.getBooid()));
            // Roles 1 and 2 go under the "!ADMIN" letter with user difference 8, which toggle
            // refuses to pick.
            if (member.getRole() == 1 || member.getRole() == 2) {
                info.setInitialLetter("!ADMIN");
                info.setUserDifference(8);
                admins.add(info);
            } else {
                info.setInitialLetter(letterOf(nameOf(member)));
                info.setUserDifference(2);
                others.add(info);
            }
        }
        // Only the others are sorted, and admins keep database order. E.g. letters B, #, A sort to
        // A, B, #; rows with the same letter keep database order.
        Collections.sort(others, new Comparator<ContactInfo>() {
            @Override
            public int compare(ContactInfo o1, ContactInfo o2) {
                // "#" sorts after the letters.
                if (o1.getInitialLetter().equals("#") != o2.getInitialLetter().equals("#")) {
                    return o1.getInitialLetter().equals("#") ? 1 : -1;
                }
                return o1.getInitialLetter().compareTo(o2.getInitialLetter());
            }
        });
        contacts.clear();
        contacts.addAll(admins);
        contacts.addAll(others);
        adapter.setData(contacts);
        adapter.notifyDataSetChanged();

        // Letters in list order without duplicates, e.g. A, A, C, # gives A, C, #; admins add
        // none.
        List<String> letters = new ArrayList<>();
        for (ContactInfo info : others) {
            if (!letters.contains(info.getInitialLetter())) {
                letters.add(info.getInitialLetter());
            }
        }
        sideBar.setB(letters.toArray(new String[0]));
        // The count includes admins and the signed-in user, as members is not filtered.
        titleTv.setText(String.format(getResources().getString(R.string.s_group_members_count), "" + members.size()));
        newGroupHave.setVisibility(members.isEmpty() ? View.GONE : View.VISIBLE);
        noNewGroup.setVisibility(members.isEmpty() ? View.VISIBLE : View.GONE);
        newGroupNoFriends.setVisibility(members.isEmpty() ? View.VISIBLE : View.GONE);
        // Same rule that setDeleteMode uses outside delete mode.
        rightBtn.setVisibility(myrole == 1 || myrole == 2 || isInvite ? View.VISIBLE : View.GONE);
    }

    private static String nameOf(GroupMember member) {
        String name = member.getRemarkName();
        if (TextUtils.isEmpty(name)) {
            name = member.getNickname();
        }
        if (TextUtils.isEmpty(name)) {
            name = member.getUsername();
        }
        // Never returns null, so letterOf can call isEmpty.
        return name == null ? "" : name;
    }

    /**
     * First character upper-cased; anything outside A–Z, or an empty name, gives "#". E.g. "bo"
     * gives "B" and "3x" gives "#".
     */
    private static String letterOf(String name) {
        if (name.isEmpty()) {
            return "#";
        }
        String letter = name.substring(0, 1).toUpperCase();
        return letter.matches("[A-Z]") ? letter : "#";
    }

    private boolean isSelected(String booid) {
        for (ContactInfo info : selected) {
            if (info.getBooid().equals(booid)) {
                return true;
            }
        }
        return false;
    }

    private boolean isAdmin() {
        return myrole == 1 || myrole == 2;
    }

    /**
     * Leaving delete mode clears selected and every row's flag; entering keeps them.
     */
    private void setDeleteMode(boolean delete) {
        adapter.setDelete(delete);
        adapter.notifyDataSetChanged();
        rightBtnCancel.setVisibility(delete ? View.VISIBLE : View.GONE);
        rightBtn.setVisibility(delete ? View.GONE : (isAdmin() || isInvite ? View.VISIBLE : View.GONE));
        if (!delete) {
            selected.clear();
            for (ContactInfo info : contacts) {
                info.setMe_select(false);
            }
        }
        showSelected();
    }

    private void showSelected() {
        Items items = new Items();
        for (ContactInfo info : selected) {
            items.add(new SelectItem(info));
        }
        bottomAdapter.setItems(items);
        bottomAdapter.notifyDataSetChanged();
        // The bottom bar shows only in delete mode with at least one pick.
        bottomView.setVisibility(adapter.isDelete() && !selected.isEmpty() ? View.VISIBLE : View.GONE);
        // E.g. three picks show the remove label followed by " (3)".
        sendto.setText(getResources().getString(R.string.s_common_remove) + " (" + selected.size() + ")");
    }

    /**
     * Flips the pick for one booid in contacts, then brings members' select flags, both adapters
     * and the bottom bar in line with selected.
     */
    private void toggle(String booid) {
        for (ContactInfo info : contacts) {
            if (info.getBooid().equals(booid)) {
                // An admin row cannot be picked: the toast shows and nothing is refreshed.
                if (info.getUserDifference() == 8) {
                    ToastUtil.showFailToast(this, getResources().getString(R.string.s_admin_remove));
                    return;
                }
                info.setMe_select(!info.isMe_select());
                if (info.isMe_select()) {
                    selected.add(info);
                } else {
                    // Removed by booid, not by object, since selected can hold objects from an
                    // earlier load.
                    for (int i = 0; i < selected.size(); i++) {
                        if (selected.get(i).getBooid().equals(booid)) {
                            selected.remove(i);
                            break;
                        }
                    }
                }
            }
        }
        for (GroupMember member : members) {
            if (member.getBooid().equals(booid)) {
                // Keeps each GroupMember's select flag equal to whether its booid is in selected.
                member.setSelect(isSelected(booid));
            }
        }
        adapter.notifyDataSetChanged();
        // Both lists are refreshed, since the tap may come from either.
        searchAdapter.notifyDataSetChanged();
        showSelected();
    }

    private void search(String key) {
        iv_search_txt_close.setVisibility(key.isEmpty() ? View.GONE : View.VISIBLE);
        if (key.isEmpty()) {
            searchRecyclerview.setVisibility(View.GONE);
            friendRecyclerview.setVisibility(View.VISIBLE);
            return;
        }
        // Matching is case-insensitive: the key and each name are upper-cased, e.g. "ann" matches
        // the nickname "Joanna".
        String upper = key.toUpperCase();
        Items items = new Items();
        for (GroupMember member : members) {
            if (contains(member.getRemarkName(), upper) || contains(member.getNickname(), upper)
                    || contains(member.getUsername(), upper)) {
                SearchItem item = new SearchItem(member, upper);
                // Rows take the mode at build time; setDeleteMode does not rebuild the search
                // list.
                item.setDelete(adapter.isDelete());
                items.add(item);
            }
        }
        searchAdapter.setItems(items);
        searchAdapter.notifyDataSetChanged();
        searchRecyclerview.setVisibility(View.VISIBLE);
        friendRecyclerview.setVisibility(View.GONE);
    }

    private static boolean contains(String text, String upperKey) {
        return text != null && text.toUpperCase().contains(upperKey);
    }

    @OnClick({R.id.newGroupBack, R.id.iv_search_txt_close, R.id.sendto, R.id.top_right_btn, R.id.cancel_right_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.newGroupBack:
                finish();
                break;
            case R.id.iv_search_txt_close:
                etSearchTxt.setText("");
                break;
            case R.id.top_right_btn:
                // The admin check comes first, so an admin always gets delete mode here, never the
                // add screen.
                if (isAdmin()) {
                    setDeleteMode(true);
                } else if (isInvite) {
                    // Passes every current member's booid, the signed-in user included, to the add
                    // screen.
                    ArrayList<String> ids = new ArrayList<>();
                    for (GroupMember member : members) {
                        ids.add(member.getBooid());
                    }
                    PageJumpUtil.jumpGroupMemberAddActivity(this, groupId, ids);
                }
                break;
            case R.id.cancel_right_btn:
                setDeleteMode(false);
                break;
            case R.id.sendto:
                removeSelected();
                break;
        }
    }

    @SuppressLint("CheckResult")
    private void removeSelected() {
        // An empty pick sends nothing, with no message.
        if (selected.isEmpty()) {
            return;
        }
        if (!isNetworkConnected()) {
            ToastUtil.showNoNetworkToast(this, getResources().getString(R.string.s_common_network_disconnected));
            return;
        }
        final List<String> ids = new ArrayList<>();
        for (ContactInfo info : selected) {
            ids.add(info.getBooid());
        }
        RemoveToGroupBean bean = new RemoveToGroupBean();
        bean.setBoo_ids(ids);
        bean.setBlock(false);
        showProLoading();
        // The request runs on the io scheduler and the answer is handled on the main thread; the
        // subscription is kept in compositeDisposable.
        compositeDisposable.add(GroupApiService.getInstance().getGroupApi().removeGroupMembers(groupId, bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RequestSuccessInfo>() {
                    @Override
                    public void accept(RequestSuccessInfo info) throws Exception {
                        hideProLoading();
                        // Local rows are deleted only after the server accepts, one per removed
                        // id.
                        for (String id : ids) {
                            BoomDBManager.getInstance(BooApplication.applicationContext).deleteGroupMemberAboutBooid(groupId, id);
                        }
                        android.content.ContentValues values = new android.content.ContentValues();
                        // Size before removal minus the removed ids, e.g. 10 members with 3
                        // removed gives 7.
                        values.put("memberCount", members.size() - ids.size());
                        BoomDBManager.getInstance(BooApplication.applicationContext).updateGroupInfo(groupId, values);
                        EventBus.getDefault().post(new IMChatListEvent());
                        // Clearing the selection before loadMembers rebuilds the rows keeps any
                        // old pick from coming back.
                        setDeleteMode(false);
                        loadMembers();
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable throwable) {
                        // On failure the selection and delete mode are kept, so the user can try
                        // again.
                        hideProLoading();
                        ExceptionHandler.handException(throwable, RemoveGroupActivity.this);
                    }
                }));
    }

    @Override
    public void onClickAdapterItem(int position) {
        // Maps a row tap to toggle by booid; a null item is ignored.
        ContactInfo info = adapter.getItem(position);
        if (info != null) {
            toggle(info.getBooid());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchEvent(SendToSearchEvent event) {
        // Search-row taps count only in delete mode.
        if (event.getType() == SendToSearchEvent.TYPE_C_FRIEND && adapter.isDelete()) {
            toggle(event.getBooid());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBottomEvent(BottomEvent event) {
        // A tap on a bottom-bar item unpicks it: the booid is in selected, so toggle turns it off.
        if (adapter.isDelete() && isSelected(event.getBooid())) {
            toggle(event.getBooid());
        }
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // Jumps to the first row of the touched letter's section; -1 means there is no such row
        // and the list stays put.
        int position = adapter.getPositionForSection(s.charAt(0));
        if (position != -1) {
            friendRecyclerview.setSelection(position);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering keeps search and bottom-bar events from reaching the screen after it is
        // gone.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
