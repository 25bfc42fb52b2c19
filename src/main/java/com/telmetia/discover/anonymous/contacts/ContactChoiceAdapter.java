/*
 * Feeds a RecyclerView a contact picker grouped under section labels. setContactData takes a
 * sorted map from label to contacts, counts the rows, and flattens the map into two parallel
 * lists. In those lists a null contact marks a label row and a null label marks a contact row. A
 * tap on a row only posts a ContactAddEvent on the EventBus; the selection changes when
 * setSelectedLocalContact is called, which adds or removes a contact by name and phone and then
 * redraws. The selected list is shared by reference with whoever sets or reads it.
 */
package com.telmetia.discover.anonymous.contacts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.AvatarTextView;
import com.telmetia.chat.R;
import com.telmetia.discover.anonymous.contacts.entity.ContactAddEvent;
import com.telmetia.discover.anonymous.widget.XCRoundImageView;
import com.telmetia.friendssdk.server.network.model.LocalContactsInfo;
import com.telmetia.friendssdk.localalgorithm.util.AbFileUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

public class ContactChoiceAdapter extends RecyclerView.Adapter {
  private static final int TYPE_LABEL =1;
  private static final int TYPE_ITEM=2;
  /**
   * Parallel to mContactList: it holds the group key at label positions and null at contact
   * positions.
   */
  private List<String> mLables = new ArrayList<>();
  private TreeMap<String,List<LocalContactsInfo>> mContactMap =new TreeMap<>();
  /**
   * One entry per row; null marks a label row, and getItemViewType depends on that.
   */
  private List<LocalContactsInfo> mContactList = new ArrayList<>();
  private LayoutInflater mLayoutInflater;
  private Context mContext;

  /**
   * Rows are matched against this list by name and phone, not by identity.
   */
  private List<LocalContactsInfo> mSelectedLocalContactsList = new ArrayList<>();


  /**
   * Row count reported to RecyclerView. It is computed apart from the lists but equals their size,
   * because both skip empty groups in the same way.
   */
  private int mItemCount = 0;

  public ContactChoiceAdapter(Context context) {
    mLayoutInflater = LayoutInflater.from(context);
    mContext = context;
  }

  /**
   * Keeps the caller's list itself, so later toggles here show up in that list too.
   */
  public void setSelectedLocalContactList(List<LocalContactsInfo> infoList){
    mSelectedLocalContactsList = infoList;

    notifyDataSetChanged();
  }


  public List<LocalContactsInfo> getSelectedLocalContactsList() {
    return mSelectedLocalContactsList;
  }

  /**
   * Each non-empty group adds its contacts plus one label row, and empty groups add nothing. For
   * example, {A:[x,y], B:[], C:[z]} gives 3 + 0 + 2 = 5 rows. Groups are visited in the TreeMap's
   * key order.
   */
  public void setContactData(TreeMap<String,List<LocalContactsInfo>> contactMap) {
    mItemCount = 0;
    mContactMap = contactMap;
    for(Map.Entry<String,List<LocalContactsInfo>> entry:mContactMap.entrySet()){
      if(entry.getValue().size()>0){
        mItemCount = mItemCount + entry.getValue().size() + 1;
      }
    }

    // The count is set first, so the refresh started by handleContactData reports the new size.
    handleContactData();
  }

  public TreeMap<String,List<LocalContactsInfo>> getData(){
    return mContactMap;
  }



  /**
   * Rebuilds both lists from the map. For example, {A:[x,y], C:[z]} gives contacts
   * [null,x,y,null,z] and labels [A,null,null,C,null].
   */
  private void handleContactData(){
    mContactList.clear();
    mLables.clear();
    for(Map.Entry<String,List<LocalContactsInfo>> entry:mContactMap.entrySet()){
      if(entry.getValue().size()>0){
        mLables.add(entry.getKey());
        mContactList.add(null);
        for(LocalContactsInfo localContactsInfo:entry.getValue()){
          mLables.add(null);
          mContactList.add(localContactsInfo);
        }
      }
    }

    notifyDataSetChanged();
  }


  /**
   * Toggles one contact. It scans the selected list for an entry with the same name and phone. If
   * one is found, that stored entry, not the argument, is passed to remove; if none is found, the
   * argument is appended.
   */
  public void setSelectedLocalContact(LocalContactsInfo localContactsInfo){

    boolean isContains = false;

    LocalContactsInfo selectedMatch = null;
    // No size cap is applied here; the limit of four is checked in the row click handler.
    for(LocalContactsInfo contactsInfo:mSelectedLocalContactsList){
      if(contactsInfo.getStr_contact_name().equals(localContactsInfo.getStr_contact_name())
          && contactsInfo.getStr_phone_number().equals(localContactsInfo.getStr_phone_number())){
        isContains = true;
        selectedMatch =contactsInfo;
      }
    }

    if(isContains){
      mSelectedLocalContactsList.remove(selectedMatch);
    }else{
      mSelectedLocalContactsList.add(localContactsInfo);
    }

    notifyDataSetChanged();
  }



  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    RecyclerView.ViewHolder holder;
    View view;
    // Any view type other than TYPE_LABEL gets a contact row.
    if (viewType == TYPE_LABEL) {
      view = mLayoutInflater.inflate(R.layout.view_anonymous_contact_choice_label, parent, false);
      holder = new LabelHolder(view);
    } else {
      view = mLayoutInflater.inflate(R.layout.view_anonymous_contact_choice_item, parent, false);
      holder = new ContactHolder(view);
    }
    return holder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
    int itemType = getItemViewType(position);
    if(itemType==TYPE_LABEL){
      LabelHolder holder = (LabelHolder) h;
      holder.label.setText(mLables.get(position));
    }else{
      ContactHolder holder = (ContactHolder) h;
      LocalContactsInfo info = mContactList.get(position);

      String imageUrl = info.getAvater();
      // Without a photo string, an avatar is drawn from the name at size 45. Both views have their
      // visibility set on every bind, so a recycled row never keeps the previous contact's photo
      // or avatar.
      if(TextUtils.isEmpty(imageUrl)){
        holder.mLovePhote.setVisibility(View.GONE);
        holder.mLoveAnonyName.setVisibility(View.VISIBLE);
        holder.mLoveAnonyName.loadAvatar(info.getStr_contact_name(), 45);
      }else {
        // The avatar string is parsed as a contacts URI, and the photo is decoded on the spot
        // during binding. The stream is closed in finally even if decoding throws.
        InputStream input  = android.provider.ContactsContract.Contacts.openContactPhotoInputStream(mContext.getContentResolver(), Uri.parse(imageUrl));
        Bitmap bim;
        try {
          bim = BitmapFactory.decodeStream(input);
        } finally {
          AbFileUtil.closeQuietly(input);
        }
        holder.mLoveAnonyName.setVisibility(View.GONE);
        holder.mLovePhote.setVisibility(View.VISIBLE);
        holder.mLovePhote.setImageBitmap(bim);
      }

      holder.mTvContactsName.setText(info.getStr_contact_name());
      // A new listener is set on every bind so that it captures this row's contact and holder.
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

          // below four selections any contact may be toggled; at the limit only a checked one can be deselected
          if(mSelectedLocalContactsList.size() < 4){
            EventBus.getDefault().post(new ContactAddEvent(info));
          }else {
            // The check mark read here is the one set by the last bind of this row.
            if(holder.checkedTextView.isChecked()){
              EventBus.getDefault().post(new ContactAddEvent(info));
            }
          }
        }
      });


      // The check mark is recomputed on every bind because holders are recycled. Matching uses the
      // same phone-and-name key as setSelectedLocalContact.
      if(mSelectedLocalContactsList != null){
        boolean ischecked = false;
        for(LocalContactsInfo contactsInfo:mSelectedLocalContactsList){
          if(contactsInfo.getStr_phone_number().equals(info.getStr_phone_number())
          &&contactsInfo.getStr_contact_name().equals(info.getStr_contact_name())){
            ischecked = true;
          }
        }
        if(ischecked){
          holder.checkedTextView.setChecked(true);
        }else{
          holder.checkedTextView.setChecked(false);
        }
      }
    }


  }

  @Override
  public int getItemViewType(int position) {
    // Depends on the null markers from handleContactData; the position must be below the list
    // size, which equals mItemCount.
    return mContactList.get(position)==null?TYPE_LABEL:TYPE_ITEM;
  }

  @Override
  public int getItemCount() {
    return mItemCount;
  }



  /**
   * ButterKnife.bind fills the annotated title field from itemView.
   */
  static class LabelHolder extends RecyclerView.ViewHolder{

      @BindView(R.id.tv_label)
      TextView label;

      public LabelHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
      }
  }

  /**
   * Holds a contact row's check mark, name, name-based avatar and photo views, all filled by
   * ButterKnife.bind.
   */
  static class ContactHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_contact_checked)
    CheckedTextView checkedTextView;
    @BindView(R.id.tv_contacts_name)
    TextView mTvContactsName;
    @BindView(R.id.tv_contact_anonymous)
    AvatarTextView mLoveAnonyName;
    @BindView(R.id.iv_contact_photo)
    XCRoundImageView mLovePhote;


    public ContactHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this,itemView);
    }
  }


}
