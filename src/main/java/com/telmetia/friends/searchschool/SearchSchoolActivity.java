/*
 * Searches for schools by typed name around a given position and passes the chosen one on. Each
 * edit of the search box calls search, which builds a Places nearby-search URL and hands it to the
 * presenter. The View callbacks showSchool and showSchoolError then refill the adapter. Tapping a
 * row or the 'enter school' row starts the next screen with request code 109, and a RESULT_OK
 * answer to that code goes back to this screen's caller before the screen finishes. The screen
 * joins CacheActivity on create and leaves it on destroy.
 */
package com.telmetia.friends.searchschool;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telmetia.app.base.BaseActivity;
import com.telmetia.chat.R;
import com.telmetia.discover.anonymous.widget.RecyclerViewItemListener;
import com.telmetia.friends.searchschool.pickschool.PickedBean;
import com.telmetia.friends.searchschool.pickschool.PickedSchoolActivity;
import com.telmetia.friends.searchschool.upload.CacheActivity;
import com.telmetia.friends.searchschool.upload.EditUserGradeActivity;
import com.telmetia.friendssdk.localalgorithm.util.KeyboardManagement;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import mytypeface.BooTextView;

/**
 * Search a school by name near the position PickedSchoolActivity passed (SCHOOL_LAT / SCHOOL_LON;
 * IS_LOCATION when the position is known). A school found goes on to EditUserGradeActivity with
 * the flow code of TITLE; a school not found can be typed in (EnterSchoolActivity).
 */
public class SearchSchoolActivity extends BaseActivity implements SearchSchoolContract.View, RecyclerViewItemListener<PickedBean> {

    /**
     * Bundle key under which the chosen PickedBean travels to EditUserGradeActivity.
     */
    private static final String SELECT_SCHOOL = "com.telmetia.discover.anonymous.mention.SELECT_SCHOOL";

    BooTextView addfriendsCancel;
    ImageView ivSearchTxtIcon;
    AutoCompleteTextView etSearchTxt;
    ImageView ivSearchTxtClose;
    RecyclerView meSearchlist;
    RelativeLayout rel_rearch_school;
    NestedScrollView netScrollview;
    RelativeLayout relSearchSchool;
    RecyclerView school_location_list;
    TextView rearchSchoolName;

    private SearchSchoolPrensenter mPresenter;
    private SearchSchoolAdapter mAdapter;
    /**
     * Flow code from the intent; may be null, which flowCode and enterSchool both allow for.
     */
    private String mTitle;
    /**
     * Search position as text; stays "0.0" when the intent has no latitude or longitude extra.
     */
    private String lat = "0.0";
    private String lon = "0.0";
    /**
     * True only when the intent carries IS_LOCATION, and only the presence of the extra counts; it
     * picks distance ranking over a fixed radius in the search URL.
     */
    private boolean hasLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_school);
        ButterKnife.bind(this);
        // Registered so that a later CacheActivity.finishActivity closes this screen along with
        // the rest of the flow.
        CacheActivity.addActivity(this);
        mPresenter = new SearchSchoolPrensenter(this);
        mTitle = getIntent().getStringExtra(PickedSchoolActivity.TITLE);
        if (getIntent().getStringExtra(PickedSchoolActivity.SCHOOL_LAT) != null) {
            lat = getIntent().getStringExtra(PickedSchoolActivity.SCHOOL_LAT);
        }
        if (getIntent().getStringExtra(PickedSchoolActivity.SCHOOL_LON) != null) {
            lon = getIntent().getStringExtra(PickedSchoolActivity.SCHOOL_LON);
        }
        hasLocation = getIntent().getStringExtra(PickedSchoolActivity.IS_LOCATION) != null;

        mAdapter = new SearchSchoolAdapter(this);
        mAdapter.setmRecyclerViewItemLitener(this);
        meSearchlist.setLayoutManager(new LinearLayoutManager(this));
        meSearchlist.setNestedScrollingEnabled(false);
        meSearchlist.setAdapter(mAdapter);
        // Both rows start hidden; search shows the 'enter school' row once there is text, and the
        // clear button follows whether the box is empty.
        school_location_list.setVisibility(View.GONE);
        rel_rearch_school.setVisibility(View.GONE);
        ivSearchTxtClose.setVisibility(View.GONE);

        addfriendsCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is closed before finishing; overridePendingTransition after finish
                // sets the exit animation.
                KeyboardManagement.closeKeyboard(SearchSchoolActivity.this, etSearchTxt);
                finish();
                overridePendingTransition(R.anim.alpha_normal, R.anim.slide_out_from_right);
            }
        });
        ivSearchTxtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, so search("") empties the list and
                // hides the rows.
                etSearchTxt.setText("");
            }
        });
        rel_rearch_school.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterSchool();
            }
        });
        etSearchTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so each keystroke that leaves text sends a new request; the
                // text is trimmed first, so "  " counts as empty.
                search(s.toString().trim());
            }
        });
    }

    /**
     * Schools matching the name, nearest first around the position given (Places nearby search).
     */
    private void search(String name) {
        ivSearchTxtClose.setVisibility(name.length() > 0 ? View.VISIBLE : View.GONE);
        // Empty text clears the list and the 'enter school' row and sends no request.
        if (name.length() == 0) {
            mAdapter.setData(new ArrayList<PickedBean>());
            mAdapter.notifyDataSetChanged();
            rel_rearch_school.setVisibility(View.GONE);
            return;
        }
        // The typed name is shown in the 'enter school' row so the user can enter it by hand if no
        // result fits.
        rearchSchoolName.setText(name);
        rel_rearch_school.setVisibility(View.VISIBLE);
        String keyword;
        try {
            // The name is URL-encoded, e.g. "St Mary" becomes "St+Mary"; UTF-8 is always
            // supported, so the raw-name fallback is not expected to run.
            keyword = URLEncoder.encode(name, "utf-8");
        } catch (UnsupportedEncodingException e) {
            keyword = name;
        }
        // With a known position, results are ranked by distance and no radius is sent. Otherwise
        // the search covers 50000 metres around lat,lon, which is 0.0,0.0 when no position came
        // with the intent.
        String url = "https://maps.googleapis.com/maps/api/place/nearbysearch/json?location=" + lat + "," + lon
                + (hasLocation ? "&rankby=distance" : "&radius=50000")
                + "&types=school&keyword=" + keyword + "&language=zh-CN&key=YOUR_GOOGLE_API_KEY";
        mPresenter.getGoogleMapSchool(url);
    }

    @Override
    public void showSchool(List<PickedBean> placemarark) {
        double myLat = toDouble(lat);
        double myLon = toDouble(lon);
        for (PickedBean bean : placemarark) {
            // Each result's distance from the search position is rounded up, e.g. 1234.2 becomes
            // 1235; coordinates that cannot be parsed count as 0.0.
            double distance = PickedSchoolActivity.getDistance(toDouble(bean.getLon()), toDouble(bean.getLat()), myLon, myLat);
            bean.setDistance((int) Math.ceil(distance));
        }
        mAdapter.setData(placemarark);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showSchoolError() {
        // On failure the list is emptied so that results of an earlier search are not left on
        // screen.
        mAdapter.setData(new ArrayList<PickedBean>());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onClick(View view, PickedBean data) {
        // The flow code is stored in the bean, so it travels with the pick to the next screen.
        data.setIsAssress(flowCode());
        Intent intent = new Intent(this, EditUserGradeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(SELECT_SCHOOL, data);
        intent.putExtras(bundle);
        // Request code 109 is shared with enterSchool, and onActivityResult treats both alike.
        startActivityForResult(intent, 109);
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }

    @Override
    public void onLongClick(View view, PickedBean data) {
    }

    private void enterSchool() {
        Intent intent = new Intent(this, EnterSchoolActivity.class);
        if (mTitle != null) {
            intent.putExtra(EnterSchoolActivity.TITLE, mTitle);
        }
        startActivityForResult(intent, 109);
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }

    /**
     * The same title code to isAssress mapping as PickedSchoolActivity and EnterSchoolActivity.
     */
    private int flowCode() {
        // Checked first because switching on a null String throws NullPointerException; null or ""
        // gives 0.
        if (TextUtils.isEmpty(mTitle)) {
            return 0;
        }
        // E.g. "05" gives 1 and "00" gives 2; "01" and any other code fall to 0.
        switch (mTitle) {
            case "05":
                return 1;
            case "00":
                return 2;
            case "02":
                return 3;
            case "03":
                return 4;
            case "04":
                return 5;
            case "06":
                return 6;
            case "07":
                return 7;
            default:
                return 0;
        }
    }

    private double toDouble(String number) {
        try {
            // Null and unparsable text both end up as 0.0, because parseDouble's
            // NullPointerException and NumberFormatException are caught alike.
            return Double.parseDouble(number);
        } catch (Exception e) {
            return 0.0;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful answer to 109 is passed on to this screen's caller, with the same
        // data, and closes this screen; a cancel leaves the search open.
        if (requestCode == 109 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removed here so the static list does not keep a destroyed screen for finishActivity.
        CacheActivity.activityList.remove(this);
        mPresenter.onStop();
    }
}
