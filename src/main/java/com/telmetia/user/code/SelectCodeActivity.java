/*
 * Lets the user pick an Mcc entry from a list that is loaded off the main thread and narrowed by
 * name prefix as they type. initView wires the search box, the clear icon and the back button,
 * then initDate starts the load. When the load delivers, mMccList is set and refresh runs with
 * whatever is already typed. refresh rebuilds mMccListNew, sorts it, and swaps in a new adapter
 * and item listener together, so a clicked position always indexes the list last shown. Tapping an
 * item saves its short name and mcc through PreferenceManager and closes with RESULT_OK.
 */
package com.telmetia.user.code;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.exception.BooException;
import com.telmetia.app.util.AppUtil;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.common.WopConstant;
import com.telmetia.common.widget.ZoomImageView;
import com.telmetia.friendssdk.localalgorithm.util.KeyboardManagement;
import com.telmetia.friendssdk.server.network.model.Mcc;
import com.fenrevex.boom.wopview.usersystem.adapter.MccItemAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

import mytypeface.BooEditText;

import org.greenrobot.eventbus.EventBus;

public class SelectCodeActivity extends BaseActivity implements TextView.OnEditorActionListener{
    @BindView(R.id.mcc_name)
    BooEditText mccName;
    @BindView(R.id.mcc_iv_delete)
    ImageView mccDelete;
    @BindView(R.id.list)
    ListView listView;
    @BindView(R.id.iv_tool_bar_left)
    ZoomImageView iv_tool_bar_left;
    @BindView(R.id.meFriendsSearchNoResult)
    LinearLayout meFriendsSearchNoResult;

    private InputMethodManager mInputMethodManager;
    private int count = 0;
    /**
     * Null until the background load delivers; refresh before then does nothing, and the load
     * then applies the keyword already typed.
     */
    private ArrayList<Mcc> mMccList = null;
    /**
     * Filtered, sorted list behind the current adapter, which the item listeners index by
     * position; when the keyword is empty it is the same object as mMccList.
     */
    private ArrayList<Mcc> mMccListNew = null;

    /**
     * True when a keyword filtered the list and false when the full list is shown; it is only
     * passed on to the adapter.
     */
    private boolean isProvice = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.w_usersystem_mcc);
        showStatusBar(Color.argb(50, 0, 0, 0));
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mccName.setOnEditorActionListener(this);

        iv_tool_bar_left.setClickListener(new ZoomImageView.ClickListener() {
            @Override
            public void onClick() {
                KeyboardManagement.closeKeyboard(SelectCodeActivity.this, mccName);
                closeActivity();
            }
        });

        mccName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Visibility is set before refresh, so refresh's own size check has the last word
                // on whether the no-result panel is shown.
                int textSize = s.length();
                if (textSize > 0) {
                    mccDelete.setVisibility(View.VISIBLE);
                    meFriendsSearchNoResult.setVisibility(View.GONE);
                } else {
                    mccDelete.setVisibility(View.GONE);
                }

                // Runs on every edit; until the load delivers, refresh returns at once without
                // touching the list.
                refresh(s.toString());
            }
        });

        mccDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which calls refresh with an empty
                // keyword and so restores the full list.
                mccName.setText("");
                mccDelete.setVisibility(View.GONE);
                meFriendsSearchNoResult.setVisibility(View.GONE);
            }
        });
        initDate();
    }

    private void initDate() {
        meFriendsSearchNoResult.setVisibility(View.GONE);
        Observable.fromCallable(new Callable<List<Mcc>>() {
            @Override
            public List<Mcc> call() throws Exception {
                // Runs on an io thread, and the result is handed back on the main thread.
                return AppUtil.getMcc();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Mcc>>() {
                    @Override
                    public void accept(List<Mcc> mccs) {
                        // The cast requires the returned list to be an ArrayList; any error from
                        // the load goes to the BooException handler instead of here.
                        mMccList = (ArrayList<Mcc>) mccs;
                        refresh(mccName.getText().toString());
                    }
                }, new BooException());


        // Used only until refresh runs with loaded data, which installs its own item listener in
        // place of this one.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                Mcc mMcc = mMccListNew.get(position);

                // When WopConstant.DEBUG is false, a tap on this listener does nothing at all.
                if (WopConstant.DEBUG) {
                    Log.e("wop", "Mcc======= =  " + mMcc.getMcc());

                    Intent intent = new Intent();
                    // 把返回数据存入Intent
                    intent.putExtra("repoprt_quanties", (Serializable) mMcc);
                    // 设置返回数据
                    setResult(RESULT_OK, intent);
                    finish();

                    // finish only requests teardown, so the window token is still usable for
                    // hiding the keyboard here.
                    InputMethodManager imm =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mccName.getWindowToken(), 0);
                }
            }

        });

    }

    public void refresh(String keyword) {
        if (mMccList == null) {
            return;
        }
        mMccListNew = new ArrayList<Mcc>();
        if (!keyword.equals("")) {
            // Keeps entries whose lowercased name starts with the lowercased keyword; for example,
            // keyword "Ch" and name "China" give "china" cut to 2 chars, "ch", which matches, and
            // a name shorter than the keyword is skipped.
            for (Mcc it : mMccList) {
                String name = it.getName().toLowerCase();
                if (name.length() >= keyword.length()) {
                    name = name.substring(0, keyword.length());
                    if (name.equals(keyword.toLowerCase())) {
                        mMccListNew.add(it);
                    }
                }
            }
            isProvice = true;
        } else {
            // Aliases the loaded list, so the sort below reorders mMccList itself.
            mMccListNew = mMccList;
            isProvice = false;
        }

        if (mMccListNew.size() > 0) {
            meFriendsSearchNoResult.setVisibility(View.GONE);
        } else {
            meFriendsSearchNoResult.setVisibility(View.VISIBLE);
        }
        // 对mMccListNew进行字母排序
        synchronized (mMccListNew) {
            // Orders by String.compareTo, which is case-sensitive, so names with uppercase
            // initials sort before names with lowercase ones.
            Collections.sort(mMccListNew, new Comparator<Mcc>() {

                @Override
                public int compare(Mcc lhs, Mcc rhs) {
                    return lhs.getName().compareTo(rhs.getName());
                }
            });
        }

        // 通知适配器重新加载数据
        MccItemAdapter adapter = new MccItemAdapter(SelectCodeActivity.this);
        adapter.setListData(mMccListNew, isProvice);
        // A new adapter is built on every call, and the item listener below is replaced each time
        // along with it.
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Mcc mMcc = mMccListNew.get(position);

                if (WopConstant.DEBUG)
                    Log.e("wop", "Mcc ======  " + mMcc.getMcc());

                // Stores the choice for later use; the result set here carries no Intent data.
                PreferenceManager.getInstance().setMccShortName(mMcc.getShortname());
                PreferenceManager.getInstance().setMccThisMcc(mMcc.getMcc());
                setResult(RESULT_OK);
                closeActivity();
                InputMethodManager imm =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mccName.getWindowToken(), 0);
            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean flag = false;
        // Search and Done only hide the keyboard, since filtering already happens while typing.
        // Returning true consumes these actions, and any other action falls through to default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
            KeyboardManagement.closeKeyboard(this, mccName);
            flag = true;
        }
        return flag;
    }

}
