/*
 * Lists public group categories and acts on a tap. onCreate calls
 * GroupApiService.getPublicGroupCategores, while onResume rebuilds the rows from BoomDBManager's
 * queryPublicGroupClassify, so the list shows whatever is stored at that moment. The classifies
 * list and the adapter rows share positions. A tap either returns the id as a result or stores it
 * in ChatConstant and opens the next creation step; the screen closes in both cases.
 */
package com.telmetia.easechat.publicgroup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.app.BooApplication;
import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.chat.R;
import com.telmetia.easechat.ChatConstant;
import com.telmetia.easechat.group.net.GroupApiService;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.server.network.model.PublicGroupClassify;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the category of a public group (extras "REQUEST_ARG" and "REQUEST_GROUP_ID"). With
 * REQUEST_ARG 1 it is the first step of making a public group: the category is kept in
 * ChatConstant.category_id and the group info screen opens. With 2 it changes the category of an
 * existing group: the picked id goes back to the caller as "ClassifiesId".
 */
public class PublicGroupClassifyActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    public static final int ARG_CREATE = 1;
    public static final int ARG_EDIT = 2;

    @BindView(R.id.classify_back)
    ImageView classifyBack;
    @BindView(R.id.classify_title)
    TextView classifyTitle;
    @BindView(R.id.classify_list)
    ListView classifyList;

    private int arg;
    /**
     * Kept in the same order as the adapter's names, so a row position indexes straight into it.
     */
    private final List<PublicGroupClassify> classifies = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_group_classify);
        ButterKnife.bind(this);
        // A missing extra counts as creating, and any value other than 2 also takes the create
        // path in onItemClick.
        arg = getIntent().getIntExtra("REQUEST_ARG", ARG_CREATE);
        classifyTitle.setText(getResources().getString(R.string.s_pick_category));
        classifyList.setOnItemClickListener(this);
        GroupApiService.getInstance().getPublicGroupCategores();
    }

    @Override
    protected void onResume() {
        super.onResume();
        classifies.clear();
        // The list is cleared and refilled on each resume, so rows never pile up when the screen
        // comes back.
        classifies.addAll(BoomDBManager.getInstance(BooApplication.applicationContext).queryPublicGroupClassify());
        List<String> names = new ArrayList<>();
        for (PublicGroupClassify classify : classifies) {
            names.add(classify.getName());
        }
        classifyList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @OnClick(R.id.classify_back)
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PublicGroupClassify classify = classifies.get(position);
        if (arg == ARG_EDIT) {
            setResult(RESULT_OK, new Intent().putExtra("ClassifiesId", classify.getId()));
        } else {
            ChatConstant.category_id = classify.getId();
            // A code of 1 marks the flow as a public group rather than a school group for the info
            // screen.
            ChatConstant.REQUEST_PUBLICGROUP_CREATE_CODE = 1;
            PageJumpUtil.jumpPublicGroupInfoActivity(this);
        }
        finish();
    }
}
