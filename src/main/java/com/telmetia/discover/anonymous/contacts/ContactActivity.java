/*
 * Lets the user pick phone contacts and hands the picks back to the caller as a JSON string. An
 * optional list given to start() is read in initData, where it fills the chip row in the flow
 * layout and a working selection list. The presenter then loads the address book and calls
 * showContacts, which marks the matching entries as selected and groups the list by first letter.
 * ContactAddEvent posts, received through EventBus after onStart, toggle one contact in the
 * selected grid, the working list and the chips. Typing in the search box asks the presenter for
 * local matches, and clearing it reloads the whole book.
 */
package com.telmetia.discover.anonymous.contacts;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.chat.R;
import com.telmetia.discover.anonymous.base.AnonyBaseActivity;
import com.telmetia.discover.anonymous.contact.bean.LocalContactsBean;
import com.telmetia.discover.anonymous.contacts.entity.ContactAddEvent;
import com.telmetia.discover.anonymous.utils.GsonUtil;
import com.telmetia.discover.anonymous.widget.AnonymousZooImageView;
import com.telmetia.friendssdk.localalgorithm.util.DensityUtil;
import com.telmetia.friendssdk.server.network.model.LocalContactsInfo;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenrevex.boom.wopview.controller.widget.FlowLayout;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import mytypeface.BooTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The Activity for selecting add contact
 */

public class ContactActivity extends AnonyBaseActivity implements ContactsContract.View, TextWatcher, TextView.OnEditorActionListener {

    /**
     * Intent extra key: start() stores the preselected contacts under it and initData reads them
     * back.
     */
    public static final String CONTACTS_BEAN = "com.telmetia.discover.anonymous.contacts.CONTACTS_BEAN";
    @BindView(R.id.ll_contact_selected_layout)
    LinearLayout mSelectedLayout;

    @BindView(R.id.iv_tool_bar_left)
    AnonymousZooImageView mBackImageView;


    @BindView(R.id.tv_anony_selected)
    TextView mTvSelected;

    @BindView(R.id.et_contacts)
    EditText mSearchContacts;
    @BindView(R.id.iv_search_txt_close)
    ImageView iv_search_txt_close;
    @BindView(R.id.list_anony_contacts)
    RecyclerView mContactsRecyclerView;
    @BindView(R.id.list_selected_contacts)
    RecyclerView mSelectedRecyclerView;
    @BindView(R.id.tv_tool_bar_middle)
    TextView nCenterName;
    @BindView(R.id.tv_tool_bar_right)
    TextView mRightTextView;
    @BindView(R.id.iv_tool_bar_right)
    ImageView mRight;
    @BindView(R.id.meFriendsSearchNoResult)
    LinearLayout meFriendsSearchNoResult;
    @BindView(R.id.meFriendsSearchNoResultText)
    BooTextView meFriendsSearchNoResultText;
    @BindView(R.id.contact_flow_layout)
    FlowLayout mFlowLayout;
    private ContactsContract.Presenter mPresenter;


    /**
     * Fetched in initView; the scroll listener, root click, touch handling, editor action and
     * contact events all use it to hide the soft keyboard.
     */
    private InputMethodManager mInputMethodManager;//控制键盘

    /**
     * The extra is attached only for a non-empty list, so initData falls back to an empty list
     * both when null is passed and when an empty list is passed. The cast needs the list's runtime
     * class to implement Serializable, as ArrayList does.
     */
    public static void start(Context context, List<LocalContactsBean> localContactsBeans) {
        Intent starter = new Intent(context, ContactActivity.class);
        if (localContactsBeans != null && localContactsBeans.size() > 0) {
            starter.putExtra(CONTACTS_BEAN, (Serializable) localContactsBeans);
        }
        context.startActivity(starter);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_anonymous_contacts;
    }

    /**
     * Preselected contacts from the Intent, never null once initData has run; used only to seed
     * the chips and the working selection.
     */
    private List<LocalContactsBean> mOriginalContactList;
    /**
     * Working selection, first copied from mOriginalContactList; showContacts matches it against
     * the loaded book, and onContactAddEvent adds or removes entries as contacts are toggled.
     */
    private List<LocalContactsInfo> mTempSelectedLocalContactList;

    /**
     * Binds the views, creates the presenter and sets the toolbar title and Done label; initData
     * relies on mPresenter and mRightTextView being set here. The search box starts with its
     * cursor hidden, and the cursor shows only after the box is tapped.
     */
    @Override
    protected void initView() {

        ButterKnife.bind(this);
        mPresenter = new ContactPresenter(this);
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        meFriendsSearchNoResult.setVisibility(View.GONE);
        mContactsRecyclerView.setVisibility(View.VISIBLE);

        nCenterName.setText(getResources().getString(R.string.s_common_frd));
        mRightTextView.setText(getResources().getString(R.string.s_common_done));
        mRightTextView.setVisibility(View.VISIBLE);
        mTvSelected.setVisibility(View.VISIBLE);
        mRight.setVisibility(View.GONE);

        mSearchContacts.addTextChangedListener(this);
        mSearchContacts.setOnEditorActionListener(this);
        mSearchContacts.setCursorVisible(false);
        iv_search_txt_close.setVisibility(View.GONE);//右侧搜索按键设置为失效

        mFlowLayout.relayoutToAlign();
        initRecyclerView();
        initOnClick();
        mSearchContacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchContacts.setCursorVisible(true);// 再次点击显示光标
            }
        });
    }

    /**
     * The back button closes the screen, and scrolling the contact list dismisses typing.
     */
    private void initOnClick() {
        mBackImageView.setClickListener(new AnonymousZooImageView.ClickListener() {
            @Override
            public void onClick() {
                closeActivity();
            }
        });

        // Every scroll state change hides the keyboard and cursor, including idle and settling, so
        // starting a drag ends any typing in the search box.
        mContactsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // getCurrentFocus() can return null when no view holds focus, so the keyboard is
                // hidden only when a view has focus.
                View focus = getCurrentFocus();
                if (focus != null) {
                    mInputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                }
                mSearchContacts.setCursorVisible(false);

            }
        });
    }

    /**
     * 初始化DONE
     */

    private void initDoneView() {
        // Done is enabled, with one chip per contact, only when a preselected list came in; with
        // none, Done starts disabled until onContactAddEvent enables it.
        if (mOriginalContactList.size() > 0) {
            mRightTextView.setEnabled(true);
            mRightTextView.setTextColor(getResources().getColor(R.color.done_enable_color));
            for (LocalContactsBean localContactsBean : mOriginalContactList) {
                addContact(localContactsBean.getStr_contact_name());
            }
        } else {
            mRightTextView.setEnabled(false);
            mRightTextView.setTextColor(getResources().getColor(R.color.done_not_enable_color));
        }
        // throttleFirst keeps only the first click in each one-second window, so a quick double
        // tap sets the result and finishes once.
        RxView.clicks(mRightTextView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                ContactsNameEvent event = new ContactsNameEvent();
                List<LocalContactsInfo> infoList = mSelectedAdapter.getData();
                if (infoList != null && infoList.size() > 0) {
                    event.setContacts(getLocaContactsBeanList(infoList));
                }
                // The JSON is built from the selected grid's data, not from the working list; an
                // empty grid list becomes an empty bean list and serialises to "[]".
                String localContacts = GsonUtil.get().toJson(getLocaContactsBeanList(infoList));
                Intent in = new Intent();
                // The caller must parse this JSON string back into LocalContactsBean objects.
                in.putExtra("localContacts", localContacts);
                setResult(RESULT_OK, in);
                finish();
            }
        });
    }

    /**
     * onStart runs each time the screen returns to the foreground, and EventBus rejects
     * registering the same subscriber twice, hence the isRegistered check.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    private ContactSelectedAdapter mSelectedAdapter;
    private ContactChoiceAdapter mContactAdapter;

    /**
     * The contact list scrolls vertically, while selected contacts show in a grid of 4 columns;
     * the decoration's first argument repeats that span count of 4.
     */
    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mContactsRecyclerView.setLayoutManager(linearLayoutManager);
        mContactAdapter = new ContactChoiceAdapter(this);
        mContactsRecyclerView.setAdapter(mContactAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        mSelectedAdapter = new ContactSelectedAdapter(this);
        mSelectedRecyclerView.setLayoutManager(gridLayoutManager);
        mSelectedRecyclerView.addItemDecoration(new SpacesItemDecoration(4, 10, false));
        mSelectedRecyclerView.setAdapter(mSelectedAdapter);
    }

    /**
     * Appends one chip TextView to the flow layout. removeContact later finds the chip by
     * comparing its text with the name, so the text is set straight from the name, and a null or
     * empty name leaves the chip blank. Margins and padding are given in dp and converted to
     * pixels by DensityUtil.
     */
    private void addContact(String contactName) {
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(DensityUtil.dip2px(this, 5), 0, DensityUtil.dip2px(this, 5), DensityUtil.dip2px(this, 5));
        //设置每个tag对应字体的上下左右距离
        TextView tv = new TextView(this);
        tv.setPadding(DensityUtil.dip2px(this, 4), DensityUtil.dip2px(this, 2), DensityUtil.dip2px(this, 4), DensityUtil.dip2px(this, 2));
        //设置字体颜色
        tv.setTextColor(Color.parseColor("#2ba6a2"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        if (contactName != null && !(contactName.equals(""))) {
            tv.setText(contactName);
        }
        tv.setGravity(Gravity.CENTER);
        tv.setLines(1);
        tv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        tv.setEllipsize(TextUtils.TruncateAt.END);


        //为每个tag设置背景颜色
        tv.setBackgroundResource(R.drawable.radiu_new_group_to_bg);

        mFlowLayout.addView(tv, lp);
    }

    /**
     * Removes chips whose text equals the name; the cast expects each child of the flow layout to
     * be a TextView like those addContact creates.
     */
    private void removeContact(String contactName) {
        for (int i = 0; i < mFlowLayout.getChildCount(); i++) {
            TextView textView = (TextView) mFlowLayout.getChildAt(i);
            if (textView.getText().equals(contactName)) {
                mFlowLayout.removeView(textView);
            }
        }
    }

    /**
     * Reads the preselected list, or uses an empty list when the extra is absent, and copies it
     * into the working selection before the load, since showContacts iterates that list. It then
     * asks the presenter for the book and sets up the Done button.
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent.getSerializableExtra(CONTACTS_BEAN) != null) {
            // Unchecked cast; start() puts the extra as a List of LocalContactsBean.
            mOriginalContactList = (List<LocalContactsBean>) intent.getSerializableExtra(CONTACTS_BEAN);
        } else {
            mOriginalContactList = new ArrayList<>();
        }
        mTempSelectedLocalContactList = getLocalContactList(mOriginalContactList);
        mPresenter.loadContacts(); //加载通讯录
        initDoneView();
    }

    @Override
    public void hideLoading() {

    }

    /**
     * A click on the root view ends typing: the cursor and the keyboard are hidden.
     */
    @OnClick(R.id.root)
    public void onHide(View view) {
        mSearchContacts.setCursorVisible(false);// 根据条件调整自己是否需要显示光标
        if (ContactActivity.this.getCurrentFocus() != null) {
            mInputMethodManager.hideSoftInputFromWindow(ContactActivity.this.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * The activity gets only touches that no child consumed. When some view has focus, the
     * keyboard is hidden and the result of that call is returned; the default handling runs only
     * when nothing has focus.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.getCurrentFocus() != null) {
            return mInputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        }

        return super.onTouchEvent(event);
    }

    @OnClick(R.id.iv_tool_bar_left)
    public void onBack(View view) {
        closeActivity();
    }

    /**
     * Builds one new bean per element in the same order, copying avatar, name, phone, isBoo, mcc
     * and letter.
     */
    private List<LocalContactsBean> getLocaContactsBeanList(List<LocalContactsInfo> bean) {
        List<LocalContactsBean> contactsListInfo = new ArrayList<>();
        for (int i = 0; i < bean.size(); i++) {
            LocalContactsBean localContactsBean = new LocalContactsBean();
            localContactsBean.setAvater(bean.get(i).getAvater());
            localContactsBean.setStr_contact_name(bean.get(i).getStr_contact_name());
            localContactsBean.setStr_phone_number(bean.get(i).getStr_phone_number());
            localContactsBean.setIsBoo(bean.get(i).getIsBoo());
            localContactsBean.setStr_mcc(bean.get(i).getStr_mcc());
            localContactsBean.setStr_letter(bean.get(i).getStr_letter());
            contactsListInfo.add(localContactsBean);
        }
        return contactsListInfo;
    }

    /**
     * Reverse of getLocaContactsBeanList, copying avatar, name, phone, mcc and letter; isBoo keeps
     * whatever value a new LocalContactsInfo starts with.
     */
    private List<LocalContactsInfo> getLocalContactList(List<LocalContactsBean> bean) {
        List<LocalContactsInfo> contactsListInfo = new ArrayList<>();
        for (int i = 0; i < bean.size(); i++) {
            LocalContactsInfo localContactsInfo = new LocalContactsInfo();
            localContactsInfo.setAvater(bean.get(i).getAvater());
            localContactsInfo.setStr_contact_name(bean.get(i).getStr_contact_name());
            localContactsInfo.setStr_phone_number(bean.get(i).getStr_phone_number());
            localContactsInfo.setStr_mcc(bean.get(i).getStr_mcc());
            localContactsInfo.setStr_letter(bean.get(i).getStr_letter());
            contactsListInfo.add(localContactsInfo);
        }
        return contactsListInfo;
    }

    /**
     * 获取联系人列表成功
     *
     * @param localContactsInfos
     */
    @Override
    public void showContacts(List<LocalContactsInfo> localContactsInfos) {
        List<LocalContactsInfo> tempSelectedList = new ArrayList<>();
        if (localContactsInfos != null) {
            for (LocalContactsInfo tempLocalContact : mTempSelectedLocalContactList) {
                for (LocalContactsInfo localContactsInfo : localContactsInfos) {
                    if (tempLocalContact.getStr_phone_number().equalsIgnoreCase(localContactsInfo.getStr_phone_number()) && tempLocalContact.getStr_contact_name().equals(localContactsInfo.getStr_contact_name())) {
                        tempSelectedList.add(localContactsInfo);
                    }
                }
            }
            mSelectedAdapter.setData(tempSelectedList);
            // The choice adapter gets a list instance separate from the one passed to the grid
            // adapter.
            List<LocalContactsInfo> checkedList = new ArrayList<>();
            checkedList.addAll(tempSelectedList);
            mContactAdapter.setSelectedLocalContactList(checkedList);
            showContactView(localContactsInfos);
        }
    }


    /**
     * Buckets contacts by the first char of str_letter into a TreeMap, so sections come out in
     * ascending char order, for example 'A' before 'B' before 'a', and input order is kept within
     * each bucket. A null or empty str_letter makes charAt(0) or the call before it throw.
     */
    private void showContactView(List<LocalContactsInfo> localContactsInfos) {
        TreeMap<String, List<LocalContactsInfo>> treeMap = new TreeMap<>();
        for (LocalContactsInfo localContactsInfo : localContactsInfos) {
            char letter = localContactsInfo.getStr_letter().charAt(0);
            String firstChar = String.valueOf(letter);
            if (treeMap.containsKey(firstChar)) {
                List<LocalContactsInfo> list = treeMap.get(firstChar);
                list.add(localContactsInfo);
                treeMap.put(firstChar, list);
            } else {
                List<LocalContactsInfo> list = new ArrayList<>();
                list.add(localContactsInfo);
                treeMap.put(firstChar, list);
            }
        }
        mContactAdapter.setContactData(treeMap);
    }

    /**
     * Toggles one contact, on the main thread so views can be touched. If the grid holds an entry
     * with an equal phone number and name, that entry is removed from the grid, the working list
     * and the chips; otherwise the contact is added to all three. The choice adapter is told first
     * either way. Example: the grid holds A; an event for A leaves 0 and disables Done; events for
     * B and then C leave 1 and then 2, and Done is enabled only at 2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContactAddEvent(ContactAddEvent contactAddEvent) {
        LocalContactsInfo localContactsInfo = contactAddEvent.getLocalContactsInfo();
        if (getCurrentFocus() != null) {
            mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        mContactAdapter.setSelectedLocalContact(localContactsInfo);
        List<LocalContactsInfo> selectedList = mSelectedAdapter.getData();
        LocalContactsInfo selectedMatch = null;
        boolean isContains = false;
        // When several grid entries match, the last one found is the one removed.
        for (LocalContactsInfo contactsInfo : selectedList) {
            if (contactsInfo.getStr_phone_number().equals(localContactsInfo.getStr_phone_number()) && contactsInfo.getStr_contact_name().equals(localContactsInfo.getStr_contact_name())) {
                selectedMatch = contactsInfo;
                isContains = true;
            }
        }
        if (isContains) {
            mSelectedAdapter.removePhone(selectedMatch);
            // The working list is searched on its own because its entries can be different objects
            // from the grid's, such as the copies made in initData.
            LocalContactsInfo tempLocalContactBean = null;
            for (LocalContactsInfo tempLocalContact : mTempSelectedLocalContactList) {
                if (tempLocalContact.getStr_contact_name().equals(localContactsInfo.getStr_contact_name()) && tempLocalContact.getStr_phone_number().equals(localContactsInfo.getStr_phone_number())) {
                    tempLocalContactBean = tempLocalContact;
                }
            }
            if (tempLocalContactBean != null) {
                mTempSelectedLocalContactList.remove(tempLocalContactBean);
            }
            removeContact(localContactsInfo.getStr_contact_name());
        } else {
            mSelectedAdapter.addData(localContactsInfo);
            mTempSelectedLocalContactList.add(localContactsInfo);
            addContact(localContactsInfo.getStr_contact_name());
        }
        if (mSelectedAdapter.getData().size() > 1) {
            mRightTextView.setTextColor(getResources().getColor(R.color.done_enable_color));
            mRightTextView.setEnabled(true);
        } else {
            mRightTextView.setTextColor(getResources().getColor(R.color.done_not_enable_color));
            mRightTextView.setEnabled(false);
        }
        if (mSelectedAdapter.getData().size() >= 1) {
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * The search uses the trimmed text. Non-empty text asks the presenter for local matches and
     * shows the clear icon. Blank or whitespace-only text reloads the full book through the
     * presenter and brings back the list view.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String searchWord = s.toString().trim();
        if (!TextUtils.isEmpty(searchWord)) {
            mPresenter.getFromLocal(searchWord);
            iv_search_txt_close.setVisibility(View.VISIBLE);
        } else {
            mPresenter.loadContacts();
            meFriendsSearchNoResult.setVisibility(View.GONE);
            iv_search_txt_close.setVisibility(View.GONE);
            mContactsRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * setText("") fires afterTextChanged, whose blank branch already reloads the book; the
     * visibility changes here repeat that branch.
     */
    @OnClick(R.id.iv_search_txt_close)
    public void searchClose(View view) {
        mSearchContacts.setText("");
        iv_search_txt_close.setVisibility(View.GONE);
        meFriendsSearchNoResult.setVisibility(View.GONE);
        mContactsRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Hands the choice adapter back the selection it already holds, then regroups the results by
     * first letter; a null list leaves the views as they are.
     */
    @Override
    public void showLocalResult(List<LocalContactsInfo> localContactsInfos) {
        if (localContactsInfos != null) {
            meFriendsSearchNoResult.setVisibility(View.GONE);
            mContactsRecyclerView.setVisibility(View.VISIBLE);
            mContactAdapter.setSelectedLocalContactList(mContactAdapter.getSelectedLocalContactsList());
            showContactView(localContactsInfos); // 显示搜索到的联系人数据
            mContactsRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The no-result panel replaces the list until a blank search, the clear icon or a later
     * showLocalResult restores the list.
     */
    @Override
    public void showLocalError() {
        meFriendsSearchNoResult.setVisibility(View.VISIBLE);
        mContactsRecyclerView.setVisibility(View.GONE);
    }

    /**
     * The Search and Done keys hide the keyboard and cursor and consume the action; any other
     * action returns false, so the default handling runs.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
            mInputMethodManager.hideSoftInputFromWindow(ContactActivity.this.getCurrentFocus().getWindowToken(), 0);
            mSearchContacts.setCursorVisible(false);// 根据条件调整自己是否需要显示光标
            handled = true;
        }
        return handled;
    }
}
