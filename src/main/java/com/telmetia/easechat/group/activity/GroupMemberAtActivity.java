/*
 * Lists a group's members loaded through the presenter, filters them as the user types, and
 * returns the tapped one to the caller. members holds the latest full list, and shown mirrors the
 * rows on screen. A tap arrives as a SendToEvent whose booid is looked up in shown. The search
 * runs in the presenter with an upper-cased key, and its answer is applied only if the text has
 * not changed since.
 */
package com.telmetia.easechat.group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.camera.sendto.event.SendToEvent;
import com.telmetia.camera.sendto.item.GroupMemberAtViewBinder;
import com.telmetia.camera.sendto.item.GroupMemberItem;
import com.telmetia.camera.sendto.item.SearchMemberItem;
import com.telmetia.camera.sendto.item.SearchMemberItemViewBinder;
import com.telmetia.chat.R;
import com.telmetia.easechat.group.presenter.GroupMemberAtContract;
import com.telmetia.easechat.group.presenter.GroupMemberAtPresenter;
import com.telmetia.friendssdk.server.network.model.GroupMember;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Picks the group member to mention with "@" in a group chat (extra PageJumpUtil.REQUEST_GROUP_ID).
 * Lists the other members, filters them by the search text, and returns the picked one as
 * "boo_id", "boo_name" (the name shown in the chat) and "user_name".
 */
public class GroupMemberAtActivity extends BaseActivity implements GroupMemberAtContract.View {

    @BindView(R.id.at_member_back)
    ImageView atMemberBack;
    @BindView(R.id.et_search_txt)
    EditText etSearchTxt;
    @BindView(R.id.iv_search_txt_close)
    ImageView ivSearchTxtClose;
    @BindView(R.id.at_member_list)
    RecyclerView atMemberList;

    private GroupMemberAtPresenter presenter;
    private String groupId;
    private MultiTypeAdapter adapter;
    /**
     * Latest list from showGroupMembers, kept as given; showAll copies it into shown.
     */
    private final List<GroupMember> members = new ArrayList<>();
    /**
     * Rows now in the adapter; a tap on a booid not found here is ignored.
     */
    private final List<GroupMember> shown = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_member_at);
        ButterKnife.bind(this);
        groupId = getIntent().getStringExtra(PageJumpUtil.REQUEST_GROUP_ID);
        presenter = new GroupMemberAtPresenter(this);

        adapter = new MultiTypeAdapter();
        // Full-list rows are drawn by GroupMemberAtViewBinder; search rows share
        // SearchMemberItemViewBinder.
        adapter.register(GroupMemberItem.class, new GroupMemberAtViewBinder());
        adapter.register(SearchMemberItem.class, new SearchMemberItemViewBinder());
        atMemberList.setLayoutManager(new LinearLayoutManager(this));
        atMemberList.setAdapter(adapter);

        ivSearchTxtClose.setVisibility(View.GONE);
        etSearchTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so spaces alone count as empty.
                String key = s.toString().trim();
                ivSearchTxtClose.setVisibility(key.isEmpty() ? View.GONE : View.VISIBLE);
                if (key.isEmpty()) {
                    showAll();
                } else {
                    // The presenter matches upper-cased names, so the key is upper-cased too.
                    presenter.getSearch(groupId, key.toUpperCase());
                }
            }
        });

        // Registered before the loads so taps are heard; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        // Both loads end in showGroupMembers, and the later answer replaces the earlier list.
        presenter.getGroupMembers(groupId);
        presenter.fetchGroupMembers(groupId);
    }

    @OnClick({R.id.at_member_back, R.id.iv_search_txt_close})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.at_member_back:
                finish();
                overridePendingTransition(0, R.anim.slide_out_from_top);
                break;
            case R.id.iv_search_txt_close:
                // Fires afterTextChanged with an empty key, which restores the full list and hides
                // this button.
                etSearchTxt.setText("");
                break;
        }
    }

    private void showAll() {
        shown.clear();
        shown.addAll(members);
        Items items = new Items();
        for (GroupMember member : shown) {
            items.add(new GroupMemberItem(member));
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendToEvent(SendToEvent event) {
        if (event.getType() != SendToEvent.TYPE_GROUP_MEMBER) {
            return;
        }
        for (GroupMember member : shown) {
            if (member.getBooid().equals(event.getBooid())) {
                // Chat name: remark name, else nickname, else username. E.g. an empty remark and
                // the nickname "Ann" give "Ann"; if all are empty the username is used, even if it
                // is null.
                String name = member.getRemarkName();
                if (name == null || name.isEmpty()) {
                    name = member.getNickname();
                }
                if (name == null || name.isEmpty()) {
                    name = member.getUsername();
                }
                Intent data = new Intent();
                data.putExtra("boo_id", member.getBooid());
                data.putExtra("boo_name", name);
                // Always the username, even when boo_name came from a remark or nickname.
                data.putExtra("user_name", member.getUsername());
                // The result is set before finish so the caller receives it.
                setResult(RESULT_OK, data);
                finish();
                overridePendingTransition(0, R.anim.slide_out_from_top);
                return;
            }
        }
    }

    @Override
    public void showGroupMembers(List<GroupMember> data) {
        // A null list empties the screen.
        members.clear();
        if (data != null) {
            members.addAll(data);
        }
        // While a search is shown, the new list waits until the text is cleared.
        if (etSearchTxt.getText().toString().trim().isEmpty()) {
            showAll();
        }
    }

    @Override
    public void showSearch(List<GroupMember> data, String key) {
        // A late answer to an older search text is dropped.
        if (!key.equals(etSearchTxt.getText().toString().trim().toUpperCase())) {
            return;
        }
        shown.clear();
        Items items = new Items();
        if (data != null) {
            shown.addAll(data);
            for (GroupMember member : data) {
                // Each row gets the upper-cased key along with its member.
                items.add(new SearchMemberItem(member, key));
            }
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showSearchError(Throwable throwable) {
        // Clearing shown too keeps taps from matching rows that are no longer shown.
        shown.clear();
        adapter.setItems(new Items());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(Throwable throwable) {
    }

    @Override
    protected void onDestroy() {
        // Unregistering keeps SendToEvents from reaching the screen after it is gone.
        EventBus.getDefault().unregister(this);
        presenter.stop();
        super.onDestroy();
    }
}
