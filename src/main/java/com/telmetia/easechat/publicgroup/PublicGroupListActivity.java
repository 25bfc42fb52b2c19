/*
 * Shows one category's public groups in a RecyclerView fed by PublicGroupListPresenter. onCreate
 * reads the category id and asks for page 1, and a scroll listener asks for page + 1 whenever the
 * last row is visible. The presenter answers through showPublicGroupListResult or
 * showPublicGroupListError. Both clear the loading flag, which keeps at most one request pending.
 * The result handler records the page, replaces or appends rows, and works out hasMore from the
 * returned rows and the server total. GroupAdapter and GroupHolder draw the rows and are reused by
 * the search screen.
 */
package com.telmetia.easechat.publicgroup;

import android.content.Context;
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
import com.telmetia.app.BooApplication;
import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.exception.ExceptionHandler;
import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.chat.R;
import com.telmetia.easechat.publicgroup.model.PublicGroupsResponse;
import com.telmetia.easechat.publicgroup.presenter.PublicGroupListPresenter;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.server.network.model.PublicGroupClassify;

import java.util.ArrayList;
import java.util.List;

/**
 * The public groups of one category (extra "category_id"), page by page: the next page loads when
 * the list is scrolled to its end. A group opens its profile, where it can be joined.
 */
public class PublicGroupListActivity extends BaseActivity implements PublicGroupListContract.View {

    @BindView(R.id.public_group_list_back)
    ImageView publicGroupListBack;
    @BindView(R.id.public_group_list_title)
    TextView publicGroupListTitle;
    @BindView(R.id.public_group_list)
    RecyclerView publicGroupList;
    @BindView(R.id.public_group_list_empty)
    TextView publicGroupListEmpty;

    private PublicGroupListPresenter presenter;
    private String categoryId;
    /**
     * Last page that was actually shown; it only advances when a result arrives, so a failed
     * request leaves it where it was.
     */
    private int page = 1;
    /**
     * True from load() until a result or error arrives; onScrolled fires many times per scroll,
     * and this flag stops it from sending duplicate page requests.
     */
    private boolean loading = false;
    /**
     * Starts true so the first scroll to the end may ask for page 2; showPublicGroupListResult
     * recomputes it after each page.
     */
    private boolean hasMore = true;
    private GroupAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_group_list);
        ButterKnife.bind(this);
        categoryId = getIntent().getStringExtra("category_id");
        PublicGroupClassify classify = BoomDBManager.getInstance(BooApplication.applicationContext).queryPublicGroupClassifyById(categoryId);
        // Uses the locally stored category name as the title, and falls back to the generic public
        // group title when the database has no entry for the id.
        publicGroupListTitle.setText(classify != null ? classify.getName() : getResources().getString(R.string.s_public_group));
        publicGroupListEmpty.setText(getResources().getString(R.string.s_no_public_groups));
        presenter = new PublicGroupListPresenter(this);
        adapter = new GroupAdapter(this);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        publicGroupList.setLayoutManager(layoutManager);
        publicGroupList.setAdapter(adapter);
        publicGroupList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Triggers when the last visible index reaches the final row, e.g. with 20 rows a
                // last visible index of 19 meets 20 - 1 = 19 and asks for page + 1.
                if (!loading && hasMore && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    load(page + 1);
                }
            }
        });
        load(1);
    }

    /**
     * The parameter shadows the field on purpose: the field keeps the last shown page until the
     * presenter reports this one back.
     */
    private void load(int page) {
        loading = true;
        presenter.getPublicGroupList(categoryId, page);
    }

    @OnClick(R.id.public_group_list_back)
    public void onClick(View v) {
        finish();
    }

    @Override
    public void showPublicGroupListResult(PublicGroupsResponse response, int page) {
        loading = false;
        // Records the page the answer is for, e.g. after page 2 arrives the next scroll to the end
        // asks for page 3.
        this.page = page;
        // A null response or missing data is treated as an empty page rather than an error.
        List<PublicGroupsResponse.DataBean.GroupBean> groups = response != null && response.data != null
                ? response.data.group : null;
        if (page == 1) {
            adapter.groups.clear();
        }
        if (groups != null) {
            adapter.groups.addAll(groups);
        }
        // Worked example with total 45 and 20 rows per page: after two pages 40 < 45 keeps
        // loading; page 3 adds 5, and 45 < 45 fails, so hasMore turns false. When total is 0 or
        // less, only an empty page stops paging. response.data is non-null whenever groups is
        // non-null, so the total read cannot fail.
        hasMore = groups != null && !groups.isEmpty()
                && (response.data.total <= 0 || adapter.groups.size() < response.data.total);
        adapter.notifyDataSetChanged();
        // The empty label follows the whole list, not the last page, so an empty later page leaves
        // earlier rows showing.
        publicGroupListEmpty.setVisibility(adapter.groups.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showPublicGroupListError(Throwable throwable) {
        // Only loading is reset; page and hasMore stay, so the next scroll to the end retries the
        // same page.
        loading = false;
        ExceptionHandler.handException(throwable, this);
    }

    @Override
    protected void onDestroy() {
        presenter.onStop();
        super.onDestroy();
    }

    /**
     * Rows of public groups: avatar, name, member count and description; a tap opens the group's
     * profile (GroupDetailInfoActivity), from where it is joined. Shared by the public group
     * screens.
     */
    static class GroupAdapter extends RecyclerView.Adapter<GroupHolder> {
        /**
         * Package-visible and changed directly by both owning screens, which must call
         * notifyDataSetChanged after every change.
         */
        final List<PublicGroupsResponse.DataBean.GroupBean> groups = new ArrayList<>();
        private final Context context;

        GroupAdapter(Context context) {
            this.context = context;
        }

        @Override
        public GroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GroupHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_public_group, parent, false));
        }

        @Override
        public void onBindViewHolder(GroupHolder holder, int position) {
            final PublicGroupsResponse.DataBean.GroupBean group = groups.get(position);
            // group_user_defy is the fallback drawable passed along with the group's avatar.
            holder.avatar.loadAvatar(group.avatar, R.drawable.group_user_defy);
            holder.name.setText(group.name);
            // Exactly one member uses the singular string; every other count, including 0, goes
            // through the plural format, e.g. 12 becomes "12" in s_common_members.
            if (group.memberCount == 1) {
                holder.members.setText(context.getResources().getString(R.string.s_common_1_member));
            } else {
                holder.members.setText(String.format(context.getResources().getString(R.string.s_common_members), "" + group.memberCount));
            }
            // A null description is set to empty text so a recycled row does not keep the previous
            // group's description.
            holder.description.setText(group.description == null ? "" : group.description);
            // The listener is set again on every bind because holders are recycled; the captured
            // final group makes the tap open this row's own group, passing an empty string as the
            // first argument.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageJumpUtil.jumpGroupDetailInfoActivity(context, "", group.id);
                }
            });
        }

        @Override
        public int getItemCount() {
            return groups.size();
        }
    }

    /**
     * Caches the four child views once per inflated row so binding does not search the row each
     * time.
     */
    static class GroupHolder extends RecyclerView.ViewHolder {
        final AvatarImageView avatar;
        final TextView name;
        final TextView members;
        final TextView description;

        GroupHolder(View itemView) {
            super(itemView);
            avatar = (AvatarImageView) itemView.findViewById(R.id.public_group_avatar);
            name = (TextView) itemView.findViewById(R.id.public_group_name);
            members = (TextView) itemView.findViewById(R.id.public_group_members);
            description = (TextView) itemView.findViewById(R.id.public_group_description);
        }
    }
}
