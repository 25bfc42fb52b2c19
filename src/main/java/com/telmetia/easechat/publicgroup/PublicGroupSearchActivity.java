/*
 * Searches public groups from an edit box and shows the hits with the category list's
 * GroupAdapter. The editor action listener trims the text and calls search(). search() skips an
 * empty query, checks the network, fetches page 1 of results on the io scheduler, and replaces the
 * adapter's rows on the main thread. The clear icon empties the box and the results without
 * sending a request. There is no paging, so only the first page of hits is ever shown.
 */
package com.telmetia.easechat.publicgroup;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.exception.BooException;
import com.telmetia.app.exception.ExceptionHandler;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.easechat.group.net.GroupApiService;
import com.telmetia.easechat.publicgroup.model.PublicGroupsResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Searches public groups by name or tag: the search runs when the keyboard's search key is
 * pressed, and the results open a group's profile like the category lists do.
 */
public class PublicGroupSearchActivity extends BaseActivity {

    @BindView(R.id.public_group_search_back)
    ImageView publicGroupSearchBack;
    @BindView(R.id.et_search_txt)
    EditText etSearchTxt;
    @BindView(R.id.iv_search_txt_close)
    ImageView ivSearchTxtClose;
    @BindView(R.id.public_group_search_list)
    RecyclerView publicGroupSearchList;
    @BindView(R.id.public_group_search_empty)
    TextView publicGroupSearchEmpty;

    /**
     * Reuses GroupAdapter, so a tapped result opens the group's profile; this screen fills the
     * adapter's groups list directly.
     */
    private PublicGroupListActivity.GroupAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_group_search);
        ButterKnife.bind(this);
        adapter = new PublicGroupListActivity.GroupAdapter(this);
        publicGroupSearchList.setLayoutManager(new LinearLayoutManager(this));
        publicGroupSearchList.setAdapter(adapter);
        publicGroupSearchEmpty.setText(getResources().getString(R.string.s_no_public_groups));
        // Hidden at start so the screen does not say there are no groups before any search has
        // run.
        publicGroupSearchEmpty.setVisibility(View.GONE);
        etSearchTxt.setHint(getResources().getString(R.string.s_search_public_groups));
        etSearchTxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the keyboard's search or done action, or a hardware Enter key; event is
                // null for plain keyboard actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    search(etSearchTxt.getText().toString().trim());
                    // Returning true marks the action handled; any other action returns false and
                    // keeps its default behaviour.
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick({R.id.public_group_search_back, R.id.iv_search_txt_close})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.public_group_search_back:
                finish();
                break;
            case R.id.iv_search_txt_close:
                // Clearing drops the shown results and the empty label so the screen returns to
                // its starting state.
                etSearchTxt.setText("");
                adapter.groups.clear();
                adapter.notifyDataSetChanged();
                publicGroupSearchEmpty.setVisibility(View.GONE);
                break;
        }
    }

    @SuppressLint("CheckResult")
    void search(String q) {
        // A blank query after trimming does nothing and leaves the previous results on screen.
        if (q.isEmpty()) {
            return;
        }
        if (!isNetworkConnected()) {
            ToastUtil.showNoNetworkToast(this, getResources().getString(R.string.s_common_network_disconnected));
            return;
        }
        showProLoading();
        // The page argument is fixed at 1.
        compositeDisposable.add(GroupApiService.getInstance().getGroupApi().searchPublicGroupData(1, q)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PublicGroupsResponse>() {
                    @Override
                    public void accept(PublicGroupsResponse response) throws Exception {
                        hideProLoading();
                        // Each answer replaces the previous results rather than adding to them.
                        adapter.groups.clear();
                        if (response.data != null && response.data.group != null) {
                            adapter.groups.addAll(response.data.group);
                        }
                        adapter.notifyDataSetChanged();
                        // The empty label appears only after a search that returned no groups.
                        publicGroupSearchEmpty.setVisibility(adapter.groups.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable throwable) {
                        // On failure the loader is hidden and the previous results stay in the
                        // list.
                        hideProLoading();
                        ExceptionHandler.handException(throwable, PublicGroupSearchActivity.this);
                    }
                }));
    }
}
