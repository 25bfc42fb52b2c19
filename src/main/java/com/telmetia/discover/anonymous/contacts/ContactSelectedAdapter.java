/*
 * Shows the chosen contacts as a list of names. setData keeps the given list by reference, and
 * addData and removePhone change that same list, each redrawing every row. getData returns the
 * list itself, so callers see and can change the adapter's contents.
 */
package com.telmetia.discover.anonymous.contacts;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.chat.R;
import com.telmetia.friendssdk.server.network.model.LocalContactsInfo;

import java.util.ArrayList;
import java.util.List;

public class ContactSelectedAdapter extends RecyclerView.Adapter {

  private List<LocalContactsInfo > mContactList = new ArrayList<>();
  private LayoutInflater mLayoutInflater;

  public ContactSelectedAdapter(Context context) {
    mLayoutInflater = LayoutInflater.from(context);
  }


  /**
   * No copy is made: later changes through addData or removePhone also change the caller's list.
   */
  public void setData(List<LocalContactsInfo> localContactsInfos){
    mContactList = localContactsInfos;

    notifyDataSetChanged();
  }

  /**
   * Removes by the list's equals check. If no stored entry matches, the list is unchanged but the
   * rows are still refreshed.
   */
  public void removePhone(LocalContactsInfo localContactsInfo){
    mContactList.remove(localContactsInfo);
    notifyDataSetChanged();
  }

  public void addData(LocalContactsInfo localContactsInfo){
    mContactList.add(localContactsInfo);
    notifyDataSetChanged();
  }

  public List<LocalContactsInfo> getData(){
    return mContactList;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = mLayoutInflater.inflate(R.layout.view_anonymous_contact_selected_item, parent, false);
      return new ContactHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
    LocalContactsInfo localContactsInfo = mContactList.get(position);
    ContactHolder holder = (ContactHolder) h;

    holder.mTvContactsName.setText(localContactsInfo.getStr_contact_name());


  }

  @Override
  public int getItemCount() {
    // A null list passed to setData shows as zero rows.
    return mContactList == null ?0:mContactList.size();
  }

  static class ContactHolder extends RecyclerView.ViewHolder{

    @BindView(R.id.tv_contact_name)
    TextView mTvContactsName;

    public ContactHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this,itemView);
    }
  }

}
