/*
 * Builds the public groups page in onCreate: it binds the views, puts a PublicGroupHeaderView with
 * its grid into the header slot, and attaches a list adapter for the school groups. It then shows
 * the stored categories and asks for fresh ones and for page 1 of the school's groups. The
 * presenter answers through initSchoolGroupView or showSchoolErrorView, which fill the list and
 * show or hide its title. The header reads the categories from the local database, once in
 * onCreate and again in every onResume, and onDestroy stops the presenter.
 */
package com.telmetia.easechat.publicgroup;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.app.BooApplication;
import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.easechat.group.net.GroupApiService;
import com.telmetia.easechat.publicgroup.model.PublicGroupsResponse;
import com.telmetia.easechat.publicgroup.presenter.PublicGroupsPresenter;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.server.network.model.PublicGroupClassify;
import com.jude.easyrecyclerview.EasyRecyclerView;

import java.util.List;

/**
 * Browse public groups: the categories (each opens its list), a search, and the groups of the
 * user's school. The categories are cached locally and refreshed from the server each time.
 */
public class PublicGroupsActivity extends BaseActivity implements PublicGroupsContract.View {

    @BindView(R.id.public_groups_back)
    ImageView publicGroupsBack;
    @BindView(R.id.public_groups_search)
    ImageView publicGroupsSearch;
    @BindView(R.id.public_groups_header)
    LinearLayout publicGroupsHeader;
    @BindView(R.id.public_groups_school_title)
    TextView publicGroupsSchoolTitle;
    @BindView(R.id.public_groups_school_list)
    RecyclerView publicGroupsSchoolList;

    /**
     * Created in onCreate after binding, and stopped in onDestroy.
     */
    private PublicGroupsPresenter presenter;
    /**
     * Its public groups list is the data the school list shows; initSchoolGroupView replaces it as
     * a whole.
     */
    private PublicGroupListActivity.GroupAdapter schoolAdapter;
    private PublicGroupHeaderView headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_groups);
        // Must come before any use of the bound fields below, such as publicGroupsHeader.
        ButterKnife.bind(this);
        presenter = new PublicGroupsPresenter(this);

        // The header finds its grid by id among its children.
        headerView = new PublicGroupHeaderView(this, null);
        EasyRecyclerView grid = new EasyRecyclerView(this);
        grid.setId(R.id.recyclerview);
        // The grid goes into the header before headerView.init runs in showCategories.
        headerView.addView(grid);
        publicGroupsHeader.addView(headerView);

        schoolAdapter = new PublicGroupListActivity.GroupAdapter(this);
        publicGroupsSchoolList.setLayoutManager(new LinearLayoutManager(this));
        publicGroupsSchoolList.setAdapter(schoolAdapter);

        // Stored categories show at once; the request on the next line refreshes them from the
        // server for a later showCategories, such as the one in onResume.
        showCategories();
        GroupApiService.getInstance().getPublicGroupCategores();
        String schoolId = PreferenceManager.getInstance().getNewSchoolID();
        publicGroupsSchoolTitle.setText(getResources().getString(R.string.s_sch_grp));
        // Hidden until a reply brings at least one school group.
        publicGroupsSchoolTitle.setVisibility(View.GONE);
        // Without a stored school id no request is made, and the school section stays empty and
        // untitled.
        if (!TextUtils.isEmpty(schoolId)) {
            presenter.getSchoolGroups(schoolId, 1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The categories may have been refreshed in the background meanwhile.
        showCategories();
    }

    private void showCategories() {
        List<PublicGroupClassify> classifies = BoomDBManager.getInstance(BooApplication.applicationContext).queryPublicGroupClassify();
        // The header is rebuilt from the whole stored list on each call.
        headerView.init(classifies);
    }

    @OnClick({R.id.public_groups_back, R.id.public_groups_search})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.public_groups_back:
                finish();
                break;
            case R.id.public_groups_search:
                PageJumpUtil.jumpPublicGroupSearchActivity(this);
                break;
        }
    }

    @Override
    public void initSchoolGroupView(PublicGroupsResponse response) {
        // Cleared first so each reply replaces the list; a null response, data or group list
        // leaves it empty.
        schoolAdapter.groups.clear();
        if (response != null && response.data != null && response.data.group != null) {
            schoolAdapter.groups.addAll(response.data.group);
        }
        schoolAdapter.notifyDataSetChanged();
        // Example: a reply with three groups shows the title, while an empty or null reply hides
        // it.
        publicGroupsSchoolTitle.setVisibility(schoolAdapter.groups.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showSchoolErrorView(Throwable throwable) {
        // Only the title is hidden; groups from an earlier reply stay in the list.
        publicGroupsSchoolTitle.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // The presenter built in onCreate is stopped here, before the base class's own teardown.
        presenter.stop();
        super.onDestroy();
    }
}
