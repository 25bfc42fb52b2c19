/*
 * Adapter for the nearby strip. It creates a NearByTopViewHolder for each row and takes its items
 * from the RecyclerArrayAdapter base list.
 */
package com.telmetia.easechat.nearby;

import android.content.Context;
import android.view.ViewGroup;

import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

public class NearbyTopAdapter extends RecyclerArrayAdapter<EaseUser> {

  public NearbyTopAdapter(Context context) {
    super(context);
  }

  /**
   * Uses the given list itself as mObjects, not a copy, and redraws at once.
   */
  public void setData(List<EaseUser> nearByUsers) {
    mObjects = nearByUsers;
    notifyDataSetChanged();
  }

  @Override public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
    return new NearByTopViewHolder(parent);
  }

  @Override public EaseUser getItem(int position) {
    return super.getItem(position);
  }

  /**
   * The position itself is the view type, so each position has its own type.
   */
  @Override public int getViewType(int position) {
    return position;
  }
}
