/*
 * Lets the user pick up to a budget of tag text for a group and submits it to the server as one
 * comma-joined string. The selected-tags layout holds tag chips followed by the input field as its
 * last child, which is why most loops stop at childCount - 1 and new chips are inserted just
 * before it. Text typed and committed (Done, a comma, or a submit button) and chips tapped in the
 * all-tags row both pass through addTag. Each recount in tmpEdittextLenth refreshes tagsPar, which
 * is what gets sent. An empty room id selects edit mode: the confirm icon saves settings and
 * finishes. Otherwise the next button saves the tags and moves on to the description page.
 */
package com.telmetia.easechat.publicgroup;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.exception.BooException;
import com.telmetia.app.exception.ExceptionHandler;
import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.common.widget.ZoomImageView;
import com.telmetia.easechat.group.activity.GroupManageGroupSettingActivity;
import com.telmetia.easechat.group.bean.GroupSettingBean;
import com.telmetia.easechat.group.bean.GroupTagsBean;
import com.telmetia.easechat.group.bean.RequestSuccessInfo;
import com.telmetia.easechat.group.net.GroupApiService;
import com.telmetia.easechat.publicgroup.model.Group;
import com.telmetia.easechat.publicgroup.view.MultipleLinearEditLayout;
import com.telmetia.easechat.publicgroup.view.MultipleLinearLayout;
import com.telmetia.friends.searchschool.upload.CacheActivity;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.localalgorithm.util.KeyboardManagement;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Serves as the click listener for all-tags chips, which have id 0, and as the touch listener for
 * chips created by addTag. A chip highlighted in the selected area is tracked in clickedSelectTag
 * so a second delete press can remove it.
 */
public class PublicGroupTagsActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    /**
     * 返回键
     */
    @BindView(R.id.back)
    ZoomImageView back;
    /**
     * Touching this background closes the keyboard and hides the cursor; the listener returns
     * false so the touch still propagates.
     */
    @BindView(R.id.backLayout)
    RelativeLayout backLayout;
    /**
     * 输入的 editText
     */
    @BindView(R.id.edit_label)
    EditText etTag;
    /**
     * 下一步
     */
    @BindView(R.id.newGroupInfoNext)
    TextView newGroupInfoNext;

    /**
     * Confirm icon used only in edit mode (empty room id); the next button is used in the creation
     * flow.
     */
    @BindView(R.id.successTagsOK)
    ZoomImageView successTagsOK;
    /**
     * 剩余输入长度
     */
    @BindView(R.id.tvEditMaxLength)
    TextView tvEditMaxLength;

    /**
     * 全部的标签显示
     */
    @BindView(R.id.ll_group_all)
    MultipleLinearLayout llAllTag;

    /**
     * 已选择的标签显示
     */
    @BindView(R.id.ll_group_selected)
    MultipleLinearEditLayout llSelectTag;


    /**
     * Character budget shared by all selected tags; commas are not counted because getNewGroupName
     * sums only the tag texts.
     */
    private int textMaxLenth = 100;//输入的最大长度
    /**
     * Total length of the current selected tags, rewritten by every getNewGroupName call rather
     * than kept up to date incrementally.
     */
    private int textLenth = 0;//起始长度
    private int textSize = 15;
    private String groupName;
    private String userId;
    /**
     * Rebuilt from groupListName on every initData call, so it never accumulates across resumes.
     */
    private List<Group> groupList = new ArrayList<>();

    /**
     * String resource ids of predefined tags; an index here is also the chip's position in the
     * all-tags row and the key used in selectedInAllMap.
     */
    private Integer[] groupListName = {};
    /**
     * Chips created from typed text through inputText; its size drives the five-tag cap in
     * onChildViewAreaOut, and chips added from the all-tags row are not put here.
     */
    private List<View> tagsFromEdit = new ArrayList<>();
    private final String TAG = "AddGroupActivity";
    /**
     * Comma-separated tags taken from the intent, or from the local database when the intent has
     * none, used to seed the selected area.
     */
    private String tagsTem = "";

    /**
     * Chip in the selected area currently highlighted for deletion; null while the input field is
     * the focus of editing.
     */
    View clickedSelectTag = null;//已选择列表中点击的子视图

    /**
     * All-tags index to view; presence of a key is what stops a predefined tag from being added
     * twice.
     */
    HashMap<Integer, View> selectedInAllMap = new HashMap<>();
    /**
     * Selected chip to all-tags index, read when a chip is deleted so the matching all-tags chip
     * can be un-highlighted.
     */
    HashMap<View, Integer> createToAllMap = new HashMap<>();

    private String groupid = "";
    private String roomid = "";
    /**
     * Comma-joined selected tags as of the last tmpEdittextLenth call; both submit paths return
     * early when it is null or empty.
     */
    private String tagsPar = "";
    /**
     * Reused across confirm attempts: tags are set before the request and read back in the success
     * handler for the database update.
     */
    private GroupSettingBean groupSettingBean = new GroupSettingBean();

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_group_tags);
        ButterKnife.bind(this);

        // The contains check keeps this instance from being registered twice in the shared
        // activity list.
        if (!CacheActivity.activityList.contains(this)) {
            CacheActivity.addActivity(this);
        }
        showStatusBar(Color.argb(50, 0, 0, 0));
        Intent intent = getIntent();
        groupid = intent.getStringExtra("group_id");
        roomid = intent.getStringExtra("room_id");
        tagsTem = intent.getStringExtra("public_group_tags");

        // No room id means editing an existing group: swipe-back and the back icon are allowed and
        // the confirm icon is shown. With a room id, swipe-back is disabled and only the next
        // button appears, matching onKeyDown, which also swallows the back key in that case.
        if (roomid == null || "".equals(roomid)) {
            setSwipeBackEnable(true);
            back.setVisibility(View.VISIBLE);
            newGroupInfoNext.setVisibility(View.GONE);
            successTagsOK.setVisibility(View.VISIBLE);
        } else {
            setSwipeBackEnable(false);
            back.setVisibility(View.GONE);
            newGroupInfoNext.setVisibility(View.VISIBLE);
            successTagsOK.setVisibility(View.GONE);
        }

        back.setClickListener(new ZoomImageView.ClickListener() {
            @Override
            public void onClick() {
                if (PublicGroupTagsActivity.this.isAppClick()) {
                    PublicGroupTagsActivity.this.startClick();
                    KeyboardManagement.closeKeyboard(PublicGroupTagsActivity.this, etTag);
                    closeActivity();
                }
            }
        });

        etTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        // Done commits the typed text as a tag and shows the five-tag toast if the cap is reached;
        // true is returned for every action, so no action falls through to default handling.
        etTag.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    onChildViewAreaOut(true);
                }
                return true;
            }
        });

        etTag.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Handles only the key-down of delete. Returning false lets the field still delete
                // a character itself; the boolean from etTagDelete is ignored here.
                if (KeyEvent.KEYCODE_DEL == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                    LOGUtils.LOGE("delete 处理事件 .........");

                    if (etTag == null) {
                        return true;
                    }

                    etTagDelete(etTag.getText().toString());
                    return false;

                }
                return false;
            }
        });

        // Hides keyboard and cursor whenever the background is touched.
        backLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardManagement.closeKeyboard(PublicGroupTagsActivity.this, etTag);
                etTag.setCursorVisible(false);
                return false;
            }
        });

        // Touching the input reopens the keyboard and, through shiquSelect, drops any chip
        // highlight so the next delete press edits the text instead of removing a chip.
        etTag.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                openEditFocusable(etTag, true);
                if (etTag != null) {
                    shiquSelect(etTag);
                }
                return false;
            }
        });


        // beforet keeps the text before each change so afterTextChanged can isolate what was
        // inserted.
        etTag.addTextChangedListener(new TextWatcher() {
            int size = 0;
            String beforet = "";

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LOGUtils.LOGE(" onTextChanged tags = s ： " + s);
            }


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LOGUtils.LOGE(" beforeTextChanged tags = s ： " + s);
                beforet = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                LOGUtils.LOGE(" afterTextChanged tags = " + s);
                size = s.length();

                etTag.setBackground(getResources().getDrawable(R.drawable.ic_tag_edit_bg, null));

                String aftert = s.toString();
                // Removing the old text from the new one leaves only the inserted part. Typing a
                // comma after "ab" gives ",", which commits "ab". Pasting "x," gives "x,", which
                // does not match and is kept as text.
                String changedt = aftert.replace(beforet, "");

                if (size > 0 && ",".equals(changedt)) {
                    //输入","时，将当前输入作为一个标签添加
                    etTag.setText(beforet);
                    onChildViewAreaOut(true);
                } else {

                    //开始输入时取消已选中的标签
                    if (clickedSelectTag != null && size > 0) {
                        etTag.setCursorVisible(true);
                        shiquSelect(etTag);
                    }

                    // Checks the typed length against the budget left by existing tags. With tags
                    // totalling 98, typing a third character gives 100 - (98 + 3) = -1, and the
                    // last character is cut back off. That setText runs the watcher again with two
                    // characters, which fits.
                    if (tmpEdittextLenth(size, true) < 0) {
                        if (size > 0) {
                            etTag.setText(s.subSequence(0, size - 1));
                            etTag.setSelection(etTag.length());
                            if ("".equals(etTag.getText().toString())) {
                                etTag.setBackground(getResources().getDrawable(R.drawable.edit_null_bg, null));
                            }
                        } else {
                            ToastUtil.showNoNetworkToast(PublicGroupTagsActivity.this, getResources().getString(R.string.s_common_too_long));
                        }
                    }

                    if (size > 0) {
                        toScrollBottom();
                    }

                    llSelectTag.invalidate();
                }
            }
        });

        newGroupInfoNext.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onClick(View v) {
                if (PublicGroupTagsActivity.this.isAppClick()) {
                    PublicGroupTagsActivity.this.startClick();
                    // Commits pending text without the five-tag toast. tagsPar is refreshed only
                    // if a recount runs, so with empty input it keeps the value from the last
                    // edit.
                    onChildViewAreaOut(false);
                    if (tagsPar == null || "".equals(tagsPar)) {
                        return;
                    }

                    KeyboardManagement.closeKeyboard(PublicGroupTagsActivity.this, etTag);

                    GroupTagsBean groupTagsBean = new GroupTagsBean();
                    groupTagsBean.setTags(tagsPar);
                    if (PublicGroupTagsActivity.this.isNetworkAvailable()) {
                        showKPLoading();
                        // Request runs on the io scheduler and its result on the main thread. Only
                        // an "ok" message updates the local group row and opens the description
                        // page; any other message just hides the loading indicator.
                        GroupApiService.getInstance().getGroupApi().setGroupTags(groupid, groupTagsBean)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<RequestSuccessInfo>() {
                                    @Override
                                    public void accept(RequestSuccessInfo mRequestSuccessInfo) throws Exception {
                                        hideKPLoading();
                                        if ("ok".equals(mRequestSuccessInfo.getData().getMesssage())) {
                                            LOGUtils.LOGE("createPublicGroup==== 设置tags 成功////////   ");
                                            ContentValues values1 = new ContentValues();
                                            values1.put("group_tags", tagsPar);
                                            BoomDBManager.getInstance(PublicGroupTagsActivity.this).updateGroupInfo(groupid, values1);
                                            PageJumpUtil.jumpPublicGroupDescriptionActivity(PublicGroupTagsActivity.this, roomid, groupid);
                                        }
                                    }
                                }, new BooException() {
                                    @Override
                                    protected void handleException(Throwable throwable) {
                                        LOGUtils.LOGE("createPublicGroup==== 设置tags error////////   ");
                                        ExceptionHandler.handException(throwable, PublicGroupTagsActivity.this);
                                        hideKPLoading();
                                    }
                                });
                    } else {
                        ToastUtil.showNoNetworkToast(PublicGroupTagsActivity.this, getResources().getString(R.string.s_common_network_disconnected));
                    }

                }
            }
        });

        successTagsOK.setClickListener(new ZoomImageView.ClickListener() {

            @SuppressLint("CheckResult")
            @Override
            public void onClick() {
                if (PublicGroupTagsActivity.this.isAppClick()) {
                    PublicGroupTagsActivity.this.startClick();
                    // Same commit step as the next button. The tags are saved to preferences
                    // before the request and cleared only after an "ok" reply.
                    onChildViewAreaOut(false);
                    if (tagsPar == null || "".equals(tagsPar)) {
                        return;
                    }
                    PreferenceManager.getInstance().setPublicGroupTags(tagsPar);

                    KeyboardManagement.closeKeyboard(PublicGroupTagsActivity.this, etTag);

                    if (PublicGroupTagsActivity.this.isNetworkAvailable()) {
                        showKPLoading();
                        groupSettingBean.setTags(tagsPar);
                        // On "ok" the local row is updated, the settings screen's isEditData flag
                        // is set and this activity finishes; an error clears that flag instead.
                        GroupApiService.getInstance().getGroupApi().setGroupSetting(groupid, groupSettingBean)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<RequestSuccessInfo>() {
                                    @Override
                                    public void accept(RequestSuccessInfo mRequestSuccessInfo) throws Exception {
                                        hideKPLoading();
                                        if (mRequestSuccessInfo.getData().getMesssage().equals("ok")) {
                                            ContentValues values1 = new ContentValues();
                                            values1.put("group_tags", groupSettingBean.getTags());
                                            BoomDBManager.getInstance(PublicGroupTagsActivity.this).updateGroupInfo(groupid, values1);
                                            PreferenceManager.getInstance().setPublicGroupTags("");
                                            GroupManageGroupSettingActivity.isEditData = true;
                                            finish();
                                        }
                                    }
                                }, new BooException() {
                                    @Override
                                    protected void handleException(Throwable throwable) {
                                        GroupManageGroupSettingActivity.isEditData = false;
                                        ExceptionHandler.handException(throwable, PublicGroupTagsActivity.this);
                                        hideKPLoading();
                                    }
                                });
                    } else {
                        ToastUtil.showNoNetworkToast(PublicGroupTagsActivity.this, getResources().getString(R.string.s_common_network_disconnected));
                    }
                }
            }
        });

        // Both submit controls start dimmed and disabled; inputText and onClick enable them once
        // the selected area holds more than the input field.
        newGroupInfoNext.setAlpha(0.2f);
        newGroupInfoNext.setEnabled(false);
        successTagsOK.setAlpha(0.2f);
        successTagsOK.setEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just the first. initData rebuilds the all-tags row each time,
        // but seeds the selected chips only while none exist, so returning to the screen does not
        // duplicate them.
        initData();
    }

    private void initData() {

        groupName = "";
        groupList.clear();

        // Each predefined tag becomes a Group whose id is its index as a string, for example index
        // 2 gives id "2".
        for (int i = 0; i < groupListName.length; i++) {
            Group group = new Group();
            group.setGroupId("" + i);
            group.setGroupName(getResources().getString(groupListName[i]));
            groupList.add(group);
        }

        userId = PreferenceManager.getInstance().getRegisterBooId();
        llAllTag.removeAllViews();
        LOGUtils.LOGE(" TAGS   从上一个界面接收到的分组：" + groupName + "\n患者UserID:" + userId);


        for (int i = 0; i < groupList.size(); i++) {
            String tempGroupName = groupList.get(i).getGroupName();

            TextView et = new TextView(this);
            et.setSingleLine();
            et.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            et.setTextColor(getResources().getColor(R.color.m262626));
            et.setBackgroundResource(R.drawable.ic_tag_all_bg);
            // Chips copy the input field's padding so they line up with it.
            et.setPadding(etTag.getPaddingLeft(),
                    etTag.getPaddingTop(),
                    etTag.getPaddingRight(),
                    etTag.getPaddingBottom());
            et.setText(tempGroupName);
            // The pattern is only written to the log and is not matched against anything.
            String patternStr = "," + groupList.get(i).getGroupId() + ",";
            LOGUtils.LOGE(" TAGS   要匹配的pattern  --- patternStr  " + patternStr);
            et.setTextColor(getResources().getColor(R.color.m262626));
            //全部标签一栏的子视图id为0，用于点击事件区分
            et.setId(0);
            et.setOnClickListener(this);

            llAllTag.addView(et);
        }
        /*判断已选中的tag是否为空*/
        if (llSelectTag.getChildCount() <= 1) {
            if (tagsTem == null || "".equals(tagsTem)) {
                tagsTem = BoomDBManager.getInstance(this).getGroupInfo(groupid).getTags();
            }
            if (tagsTem != null && !"".equals(tagsTem)) {
                //将已选中的tags记录到数组
                List<String> tagslist = new ArrayList<>();
                if (tagsTem.contains(",")) {
                    // "a, b" splits into "a" and " b"; inputText receives trimmed values, so both
                    // become tags. Arrays.asList gives a fixed-size list, which is fine here
                    // because it is only iterated.
                    tagslist = Arrays.asList(tagsTem.split(","));
                } else {
                    tagslist.add(tagsTem);
                }
                if (tagslist.size() > 0) {
                    for (String tag : tagslist) {
                        inputText(tag.trim());
                    }
                }
                // Saves the seed string to preferences and makes it the submit value even before
                // any recount.
                PreferenceManager.getInstance().setPublicGroupTags(tagsTem);
                tagsPar = tagsTem;
            }

            autoOpenKeyboard(etTag, true);
        }
    }


    @Override
    public boolean onTouch(final View v, MotionEvent event) {
        // Chips built by addTag never get an id, so they report View.NO_ID (-1). A new detector is
        // created for each event, and every one of its callbacks returns false, so the touch is
        // never consumed. The highlight happens in onShowPress. Views with any other id consume
        // the touch by returning true.
        if (v.getId() == -1) {
            return new GestureDetector(this, new GestureDetector.OnGestureListener() {
                @Override
                public boolean onDown(MotionEvent event) {
                    return false;
                }

                @Override
                public void onShowPress(MotionEvent event) {
                    addTagTouch(v);
                }

                @Override
                public boolean onSingleTapUp(MotionEvent event) {
                    return false;
                }

                @Override
                public boolean onScroll(MotionEvent event, MotionEvent event1, float v, float v1) {
                    return false;
                }

                @Override
                public void onLongPress(MotionEvent event) {
                }

                @Override
                public boolean onFling(MotionEvent event, MotionEvent event1, float v, float v1) {
                    return false;
                }

            }).onTouchEvent(event);
        } else {
            return true;
        }
    }

    /**
     * 新增标签一栏中子视图点击事件处理
     *
     * @param v
     */
    private void addTagTouch(View v) {
        LOGUtils.LOGE(" TAGS     --- 新增标签一栏中子视图点击事件处理     " + llSelectTag.isScroll());
        // While the selected area scrolls, a touch is not treated as a selection.
        if (v.getId() != -1 || llSelectTag.isScroll()) {
            return;
        }

        // Background level 1 marks the highlighted chip and level 0 the normal look; the previous
        // chip is reset before the touched one is marked.
        for (int i = 0; i < llSelectTag.getChildCount(); i++) {
            View view = llSelectTag.getChildAt(i);
            if (v.equals(view)) {
                if (v == clickedSelectTag) {
                    return;
                }

                if (clickedSelectTag != null) {
                    TextView text = (TextView) clickedSelectTag;
                    text.setTextColor(getResources().getColor(R.color.m29CE85));
                    text.getBackground().setLevel(0);
                }
                view.getBackground().setLevel(1);
                ((TextView) view).setTextColor(getResources().getColor(R.color.qr_code_finder_frame));
                clickedSelectTag = llSelectTag.getChildAt(i);
                break;
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Only id 0, the all-tags chips, is handled; any other id falls through.
        switch (v.getId()) {
            case 0://全部的标签选中切换
                LOGUtils.LOGE(" TAGS     --- 全部标签一栏中子视图点击事件处理 ");
                for (int i = 0; i < llAllTag.getChildCount(); i++) {
                    View view = llAllTag.getChildAt(i);
                    if (v.equals(view)) {

                        //已选中的项再次点击时不重复添加
                        for (Integer position : selectedInAllMap.keySet()) {
                            if (position == i) {
                                tmpEdittextLenth(0, true);
                                return;
                            }
                        }

                        view.getBackground().setLevel(1);
                        ((TextView) view).setTextColor(getResources().getColor(R.color.m262626));

                        String tagText = ((TextView) view).getText().toString();

                        // Trial count with isChange false, so the label is not touched. With 95
                        // characters used, a six-letter tag gives 100 - (95 + 6) = -1 and is
                        // rejected with the too-long toast.
                        if (tmpEdittextLenth(tagText.length(), false) >= 0) {
                            View addTagView = addTag(tagText);
                            // Overwrites the entry addTag made for this index with the all-tags
                            // chip, and links the new chip back to index i so a later delete can
                            // un-highlight it.
                            createToAllMap.put(addTagView, i);
                            selectedInAllMap.put(i, view);
                            tmpEdittextLenth(0, true);
                            // More than one child means at least one chip sits before the input
                            // field, so the submit controls become active.
                            if (llSelectTag.getChildCount() > 1) {
                                newGroupInfoNext.setAlpha(1f);
                                newGroupInfoNext.setEnabled(true);
                                successTagsOK.setAlpha(1f);
                                successTagsOK.setEnabled(true);
                                toScrollBottom();
                            } else {
                                newGroupInfoNext.setAlpha(0.2f);
                                newGroupInfoNext.setEnabled(false);
                                successTagsOK.setAlpha(0.2f);
                                successTagsOK.setEnabled(false);
                            }

                        } else {
                            etTag.setVisibility(View.VISIBLE);
                            etTag.setText("");
                            etTag.setBackground(getResources().getDrawable(R.drawable.edit_null_bg, null));
                            ToastUtil.showNoNetworkToast(PublicGroupTagsActivity.this, getResources().getString(R.string.s_common_too_long));
                        }
                        // Adding a tag ends any pending chip highlight and returns the cursor to
                        // the input.
                        if (clickedSelectTag != null) {
                            etTag.setCursorVisible(true);
                            shiquSelect(etTag);
                        }


                        return;

                    }
                }

                break;
        }
    }


    /**
     * 将选中项添加到选中区域
     *
     * @param contain 名称
     * @return 新添加的标签视图
     */
    private View addTag(String contain) {
        TextView textView = new TextView(this);
        textView.setSingleLine();
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        textView.setBackgroundResource(R.drawable.ic_tag_new_bg);
        textView.setPadding(etTag.getPaddingLeft(),
                etTag.getPaddingTop(),
                etTag.getPaddingRight(),
                etTag.getPaddingBottom());
        textView.setText(contain);
        textView.setTextColor(getResources().getColor(R.color.m29CE85));
        // Touch goes to onTouch in this activity, which is how tapping a selected chip highlights
        // it.
        textView.setOnTouchListener(PublicGroupTagsActivity.this);

        int pos = llSelectTag.getChildCount() - 1;
        llSelectTag.addView(textView, pos);

        for (int i = 0; i < groupListName.length; i++) {
            String tagString = getResources().getString(groupListName[i]).toUpperCase();
            if (contain.toUpperCase().equals(tagString.toUpperCase())) {
                selectedInAllMap.put(i, textView);
                createToAllMap.put(textView, i);
                break;
            }
        }


        return textView;
    }

    /**
     * 处理事件
     *
     * @param isHandleOut 是否处理最多5个的情况
     */
    public void onChildViewAreaOut(boolean isHandleOut) {

        if (tagsFromEdit != null && tagsFromEdit.size() >= 5) {
            etTag.setText("");
            autoOpenKeyboard(etTag, true);
            etTag.setBackground(getResources().getDrawable(R.drawable.edit_null_bg, null));
            toScrollBottom();
            if (isHandleOut) {
                ToastUtil.showFailToast(this, getString(R.string.s_5tags_most));
            }
        } else {
            String tag = etTag.getText().toString().trim();
            inputText(tag);
        }
    }


    /**
     * 设置选中
     *
     * @param v 选中的
     */
    private void shiquSelect(View v) {
        for (int i = 0; i < llSelectTag.getChildCount(); i++) {
            View view = llSelectTag.getChildAt(i);
            if (null != view
                    && v.equals(view)) {

                if (v == clickedSelectTag) {
                    return;
                }
                if (clickedSelectTag != null) {
                    TextView text = (TextView) clickedSelectTag;
                    text.setTextColor(getResources().getColor(R.color.m29CE85));
                    text.getBackground().setLevel(0);
                }
                v.getBackground().setLevel(1);
                ((EditText) v).setTextColor(getResources().getColor(R.color.m262626));
                clickedSelectTag = null;
                break;
            }
        }
    }


    /**
     * 处理删除键：删除已选中的标签，或选中最后一个标签
     *
     * @param tag 输入框当前内容
     * @return 是否已处理
     */
    private boolean etTagDelete(String tag) {
        if (clickedSelectTag != null) {
            int selectIndex = 0;
            // If the highlighted view is not found, selectIndex stays 0 and the else branch below
            // highlights the first child instead.
            for (int i = 0; i < llSelectTag.getChildCount(); i++) {
                View view = llSelectTag.getChildAt(i);
                if (view == clickedSelectTag) {
                    selectIndex = i;
                    break;
                }

            }

            View view = llSelectTag.getChildAt(selectIndex);
            if (clickedSelectTag != null && view == clickedSelectTag) {
                // Removing the chip also unlinks it from both maps and resets the matching
                // all-tags chip to level 0, which lets that predefined tag be picked again.
                llSelectTag.removeViewAt(selectIndex);
                tagsFromEdit.remove(view);
                //取消全部标签被选中
                Integer allTagIndex = createToAllMap.get(view);
                if (allTagIndex != null) {
                    createToAllMap.remove(view);
                    View allTagView = llAllTag.getChildAt(allTagIndex);
                    allTagView.getBackground().setLevel(0);
                    ((TextView) allTagView).setTextColor(getResources().getColor(R.color.m262626));
                    selectedInAllMap.remove(allTagIndex);
                }
                clickedSelectTag = null;
                toScrollBottom();
            } else {
                if (clickedSelectTag != null) {
                    TextView text = (TextView) clickedSelectTag;
                    text.setTextColor(getResources().getColor(R.color.m29CE85));
                    text.getBackground().setLevel(0);
                }
                view.getBackground().setLevel(1);
                ((TextView) view).setTextColor(getResources().getColor(R.color.qr_code_finder_frame));
                clickedSelectTag = llSelectTag.getChildAt(selectIndex);

            }

            // A zero-length recount refreshes tagsPar and the label after the removal; the
            // following branches only differ in clearing the input when no budget remains.
            if (tmpEdittextLenth(0, true) <= 0) {
                etTag.setVisibility(View.VISIBLE);
                etTag.setText("");
                autoOpenKeyboard(etTag, true);
                etTag.setBackground(getResources().getDrawable(R.drawable.edit_null_bg, null));
            } else {
                autoOpenKeyboard(etTag, true);
                etTag.setVisibility(View.VISIBLE);
            }
            // With no chips left and nothing typed, the submit controls go back to dimmed and
            // disabled.
            if (llSelectTag.getChildCount() <= 1 && etTag.getText().toString().length() == 0) {
                newGroupInfoNext.setAlpha(0.2f);
                newGroupInfoNext.setEnabled(false);
                successTagsOK.setAlpha(0.2f);
                successTagsOK.setEnabled(false);
            }
            return true;
        }
        // Non-empty input means the key deletes text, not tags.
        if (tag.length() > 0) {
            return false;
        }
        // A count of one or less means only the input field remains, so there is nothing to
        // highlight.
        int index = llSelectTag.getChildCount();
        if (index <= 1) {
            return true;
        }

        // index - 2 is the last chip, because index - 1 is the input field.
        int selectIndex = index - 2;
        View view = llSelectTag.getChildAt(selectIndex);
        // clickedSelectTag is null whenever this point is reached, so this call highlights the
        // last chip through the else branch; removal happens on the next delete press via the
        // branch above.
        if (clickedSelectTag != null && view == clickedSelectTag) {
            llSelectTag.removeViewAt(selectIndex);
            tagsFromEdit.remove(view);
            //取消全部标签被选中
            Integer allTagIndex = createToAllMap.get(view);
            if (allTagIndex != null) {
                createToAllMap.remove(view);
                View allTagView = llAllTag.getChildAt(allTagIndex);
                allTagView.getBackground().setLevel(0);
                ((TextView) allTagView).setTextColor(getResources().getColor(R.color.m262626));
                selectedInAllMap.remove(allTagIndex);
            }
            clickedSelectTag = null;
            toScrollBottom();
        } else {
            if (clickedSelectTag != null) {
                TextView text = (TextView) clickedSelectTag;
                text.setTextColor(getResources().getColor(R.color.m29CE85));
                text.getBackground().setLevel(0);
            }
            view.getBackground().setLevel(1);
            ((TextView) view).setTextColor(getResources().getColor(R.color.qr_code_finder_frame));
            clickedSelectTag = llSelectTag.getChildAt(selectIndex);

        }

        if (tmpEdittextLenth(0, true) <= 0) {
            etTag.setVisibility(View.VISIBLE);
            etTag.setText("");
            autoOpenKeyboard(etTag, true);
            etTag.setBackground(getResources().getDrawable(R.drawable.edit_null_bg, null));
        } else {
            etTag.setText("");
            etTag.setBackground(getResources().getDrawable(R.drawable.edit_null_bg, null));
            autoOpenKeyboard(etTag, true);
            etTag.setVisibility(View.VISIBLE);
        }
        if (llSelectTag.getChildCount() <= 1 && etTag.getText().toString().length() == 0) {
            newGroupInfoNext.setAlpha(0.2f);
            newGroupInfoNext.setEnabled(false);
            successTagsOK.setAlpha(0.2f);
            successTagsOK.setEnabled(false);
        }
        return true;
    }


    /**
     * 计算剩余可输入长度
     *
     * @return 剩余长度，小于0表示超出
     */
    private int tmpEdittextLenth(int size, boolean isChange) {
        String tags = getNewGroupName();
        LOGUtils.LOGE(" TAGS   获取当前新增一栏中所有标签名 tags all  ：" + tags);
        tagsPar = tags;
        LOGUtils.LOGE(" TAGS   获取当前新增一栏中所有标签名 textLenth ：" + (textLenth + size));
        int max = textMaxLenth - (textLenth + size);
        if (max < 0) {
            if (isChange) {
                tvEditMaxLength.setText("" + 0);
            }
        } else {
            if (isChange) {
                tvEditMaxLength.setText("" + max);
            }
        }
        return max;
    }

    /**
     * 延迟200ms打开输入软键盘
     *
     * @param editText
     * @param visible  光标是否可见
     */
    private void autoOpenKeyboard(final EditText editText, final boolean visible) {
        Observable.timer(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        editText.setFocusable(true);
                        editText.setFocusableInTouchMode(true);
                        editText.requestFocus();
                        etTag.setCursorVisible(visible);
                        KeyboardManagement.OpenKeyboard(PublicGroupTagsActivity.this, editText);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 打开输入软键盘
     *
     * @param editText
     * @param visible  光标是否可见
     */
    private void openEditFocusable(final EditText editText, final boolean visible) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        etTag.setCursorVisible(visible);
        KeyboardManagement.OpenKeyboard(PublicGroupTagsActivity.this, editText);
    }

    /**
     * Empty text is ignored. A tag matching an existing chip case-insensitively only clears the
     * input. Otherwise the chip is added and recorded in tagsFromEdit without a budget check,
     * because the text watcher has already kept typed text within the budget.
     */
    private void inputText(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            if (isHaveGroupName(tag)) {//如果已经存在该分组，清空输入

                etTag.setText("");
                autoOpenKeyboard(etTag, true);
                etTag.setBackground(getResources().getDrawable(R.drawable.edit_null_bg, null));
                toScrollBottom();
                return;
            }


            tagsFromEdit.add(addTag(tag));

            // Both outcomes clear the input, reset its background and reopen the keyboard; the
            // recount's lasting effect is the refreshed tagsPar and textLenth.
            if (tmpEdittextLenth(0, false) <= 0) {
                etTag.setVisibility(View.VISIBLE);
                etTag.setText("");
                etTag.setBackground(getResources().getDrawable(R.drawable.edit_null_bg, null));
                autoOpenKeyboard(etTag, true);
                toScrollBottom();
            } else {
                etTag.setText("");
                etTag.setBackground(getResources().getDrawable(R.drawable.edit_null_bg, null));
                autoOpenKeyboard(etTag, true);
                etTag.setVisibility(View.VISIBLE);
                toScrollBottom();
            }

            if (llSelectTag.getChildCount() > 1) {
                newGroupInfoNext.setAlpha(1f);
                newGroupInfoNext.setEnabled(true);
                successTagsOK.setAlpha(1f);
                successTagsOK.setEnabled(true);
            } else {
                newGroupInfoNext.setAlpha(0.2f);
                newGroupInfoNext.setEnabled(false);
                successTagsOK.setAlpha(0.2f);
                successTagsOK.setEnabled(false);
            }
        }
    }

    /**
     * 获取新建群名称
     *
     * @return
     */
    private String getNewGroupName() {
        String groupName = "";
        textLenth = 0;
        for (int i = 0; i < llSelectTag.getChildCount() - 1; i++) {
            if ("".equals(groupName)) {
                groupName = ((TextView) llSelectTag.getChildAt(i)).getText().toString();
                textLenth = groupName.length();
            } else {
                String tagText = ((TextView) llSelectTag.getChildAt(i)).getText().toString();
                groupName = groupName + "," + tagText;
                textLenth = textLenth + tagText.length();
            }
        }
        return groupName;
    }


    /**
     * 获取编辑框内群名称
     *
     * @return
     */
    private String getGroupNameFromEdit() {
        String groupName = "";
        for (View v : tagsFromEdit) {
            if ("".equals(groupName)) {
                groupName = ((TextView) v).getText().toString();
            } else {
                groupName = groupName + "," + ((TextView) v).getText().toString();
            }

        }
        return groupName;
    }

    /**
     * 判断是否已有该分组名称
     *
     * @param groupName
     * @return
     */
    private boolean isHaveGroupName(String groupName) {
        boolean ret = false;
        for (int i = 0; i < llSelectTag.getChildCount() - 1; i++) {
            String tagText = ((TextView) llSelectTag.getChildAt(i)).getText().toString();
            if (tagText.toUpperCase().equals(groupName.toUpperCase())) {
                ret = true;
            }
        }

        return ret;
    }

    /**
     * Scrolls the selected area to its end 300 ms later on the main thread; every path that adds a
     * chip, removes a chip or edits the input calls it.
     */
    private void toScrollBottom() {
        Observable.timer(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        llSelectTag.scrollBottom();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 在activity中拦截返回按键事件
     *
     * @param keyCode 按键码
     * @param event   按键事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 判断是否点击的是返回按键，按键码：KeyEvent.KEYCODE_BACK
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back works normally only in edit mode; in the creation flow it is consumed here and
            // does nothing.
            if (roomid == null || "".equals(roomid)) {
                return super.onKeyDown(keyCode, event);
            } else {
                // 直接return，这样按下返回按键将不会起任何作用。
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 在activity中直接重写返回按键事件
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any keyboard still open for the input field when the screen goes away.
        KeyboardManagement.closeKeyboard(PublicGroupTagsActivity.this, etTag);
    }
}
