/*
 * Lists place autocomplete predictions as school rows, each showing the prediction's primary and
 * secondary text with the query-matching parts in bold. The constructor stores a GeoDataClient,
 * search bounds and a filter, and the results arrive through setData, which replaces the whole
 * list and redraws. A row tap hands that row's prediction to the FriendClickListener, if one is
 * set.
 */
package com.telmetia.friends.searchschool;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.chat.R;
import com.telmetia.discover.anonymous.widget.RecyclerViewItemListener;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.GeoDataClient;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.List;

/**
 * 学校location 学校搜索 结果
 */

public class SearchLocationSchoolAdapter extends RecyclerView.Adapter {
    private static final String TAG = "PlaceAutocompleteAdapter";
    /**
     * One shared span, passed to getPrimaryText and getSecondaryText, which apply it to the parts
     * of the text that match the query.
     */
    private static final CharacterStyle STYLE_BOLD = new StyleSpan(Typeface.BOLD);
    private Context mContext;

    private LayoutInflater mLayoutInflater;
    private RecyclerViewItemListener<AutocompletePrediction> mRecyclerViewItemLitener;
    /**
     * Current results returned by this adapter.
     */
    private List<AutocompletePrediction> mResultList;
    /**
     * Bounds of the area to search for places.
     */
    private LatLngBounds mBounds;
    /**
     * Handles autocomplete requests. 处理一下 自动完成 请求
     */
    private GeoDataClient mGeoDataClient;
    /**
     * The autocomplete filter used to restrict queries to a specific set of place types.
     */
    private AutocompleteFilter mPlaceFilter;


    public SearchLocationSchoolAdapter(Context context, GeoDataClient geoDataClient,
                                       LatLngBounds bounds, AutocompleteFilter filter) {
        mGeoDataClient = geoDataClient;
        mBounds = bounds;
        mPlaceFilter = filter;
    }


    /**
     * Replaces the list by reference and redraws every row; null is accepted and shows an empty
     * list.
     */
    public void setData(List<AutocompletePrediction> data) {
        mResultList = data;
        notifyDataSetChanged();
    }

    public List<AutocompletePrediction> getData() {
        return mResultList;
    }

    public void setFriendClickListener(FriendClickListener friendClickListener) {
        this.mFriendClickListener = friendClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_friend_search_school, null);
        return new SearchSchoolHolder(view);
    }

    private FriendClickListener mFriendClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchSchoolHolder ViewHolder = (SearchSchoolHolder) holder;
        // The prediction is captured here so a later tap reports the item that was bound to this
        // row.
        final AutocompletePrediction mPickBean = mResultList.get(position);
        ViewHolder.mTxtSchoolName.setText(mPickBean.getPrimaryText(STYLE_BOLD));
        ViewHolder.mTxtSchoolDistance.setText(mPickBean.getSecondaryText(STYLE_BOLD));
        ViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, row taps do nothing.
                if (mFriendClickListener != null) {
                    mFriendClickListener.onGoSchool(mPickBean);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never called before setData.
        return mResultList == null ? 0 : mResultList.size();
    }

    public interface FriendClickListener {
        void onGoSchool(AutocompletePrediction mPickBean);
    }

    /**
     * Fields are package-private so the binding class can assign them.
     */
    static class SearchSchoolHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text1)
        TextView mTxtSchoolName;//name
        @BindView(R.id.text2)
        TextView mTxtSchoolDistance;//距离

        public SearchSchoolHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
