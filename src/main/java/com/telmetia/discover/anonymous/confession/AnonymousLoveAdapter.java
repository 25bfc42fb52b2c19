/*
 * Shows a letter-grouped list of contacts as RecyclerView rows and turns a tap on a row into a
 * single selection that is broadcast over EventBus. setData swaps in the list and redraws it.
 * onBindViewHolder uses getSectionForPosition and getPositionForSection to put a letter header
 * only on the first row of each letter, and it draws either the contact photo or a name avatar.
 * The tap handler changes the isBoo flags in the shared list, redraws every row and posts an
 * AnonymousLoveEvent.
 */
package com.telmetia.discover.anonymous.confession;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.AvatarTextView;
import com.telmetia.chat.R;
import com.telmetia.discover.anonymous.widget.XCRoundImageView;
import com.telmetia.friendssdk.server.network.model.LocalContactsInfo;
import com.telmetia.friendssdk.localalgorithm.util.AbFileUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AnonymousLoveAdapter extends RecyclerView.Adapter {
    /**
     * Starts empty so getItemCount returns 0 before setData is called.
     */
    private List<LocalContactsInfo> list = new ArrayList<>();
    private LayoutInflater mLayoutInflater;

    private LayoutInflater inflater;
    /**
     * Collects each contact as it becomes selected; a contact is appended again every time it is
     * tapped.
     */
    private List<LocalContactsInfo> messageList = new ArrayList<>();
    /**
     * Overwritten on each bind with the number of the row just bound, so it holds whichever row
     * was bound last.
     */
    private String phoneNumber;
    /**
     * Starts at 0 and is set to 1 on the first tap; nothing here resets it, so every event after
     * the first carries 1.
     */
    private int bigNum;

    private Context mContext;

    public AnonymousLoveAdapter(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    public void setData(List<LocalContactsInfo> datas) {
        // Keeps the caller's list itself rather than a copy, so isBoo changes made by taps are
        // visible to whoever passed the list in.
        list = datas;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_anonymous_love, parent, false);
        return new ContactsLoveHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ContactsLoveHolder heartHolder = (ContactsLoveHolder) holder;
        final int section = getSectionForPosition(position);
        String headPhoto = list.get(position).getAvater();
        if (list != null && list.size() > 0) {
            // A header shows only when this row is the first with its letter; for example, letters
            // A, A, B give headers on rows 0 and 2. This relies on rows that share a letter being
            // next to each other.
            if (position == getPositionForSection(section)) {
                heartHolder.mTvAnonyLove.setVisibility(View.VISIBLE);
                // 设置首字母分类标题
                heartHolder.mTvAnonyLove.setText(list.get(position).getStr_letter());
            } else {
                heartHolder.mTvAnonyLove.setVisibility(View.GONE);
            }

            // With no photo URI the row draws an avatar from the contact name at size 45;
            // otherwise the photo is read from the contacts provider.
            if (TextUtils.isEmpty(headPhoto)) {
                heartHolder.mIvPhoto.setVisibility(View.GONE);
                heartHolder.mTvLoveAnonymous.setVisibility(View.VISIBLE);
                heartHolder.mTvLoveAnonymous.loadAvatar(list.get(position).getStr_contact_name(), 45);
            } else {
                // The contact photo is decoded on the main thread on every bind, and the stream is
                // closed once decoded.
                InputStream inputStream = ContactsContract.Contacts.openContactPhotoInputStream(mContext.getContentResolver(), Uri.parse(headPhoto));
                Bitmap bim = BitmapFactory.decodeStream(inputStream);
                AbFileUtil.closeQuietly(inputStream);
                heartHolder.mTvLoveAnonymous.setVisibility(View.GONE);
                heartHolder.mIvPhoto.setVisibility(View.VISIBLE);
                heartHolder.mIvPhoto.setImageBitmap(bim);
            }
            heartHolder.mTvContacts.setText(list.get(position).getStr_contact_name());
            phoneNumber = list.get(position).getStr_phone_number();
        }

        heartHolder.mRelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every selection first, which keeps the selection single: after this loop
                // the tapped row reads 0, takes the else branch and becomes the only selected row.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getIsBoo() == 1) {
                        list.get(i).setIsBoo(0);
                    }
                }
                if (list != null) {
                    if (list.get(position).getIsBoo() == 1) {
                        list.get(position).setIsBoo(0);
                    } else {
                        list.get(position).setIsBoo(1);
                        if (messageList != null) {
                            messageList.add(list.get(position));
                        }
                        bigNum = 1;
                    }
                }
                // Redraws all rows because the previously selected row, wherever it sits, must
                // lose its selected icon.
                notifyDataSetChanged();

                // The event carries the tapped contact's name, number and mcc plus bigNum; its
                // other fields keep their defaults.
                AnonymousLoveEvent anonymousLoveEvent = new AnonymousLoveEvent();
                anonymousLoveEvent.setContactsName(list.get(position).getStr_contact_name());
                anonymousLoveEvent.setContactsPhoneNumber(list.get(position).getStr_phone_number());
                anonymousLoveEvent.setMcc(list.get(position).getStr_mcc());
                anonymousLoveEvent.setBigNum(bigNum);
                EventBus.getDefault().post(anonymousLoveEvent);
            }
        });

        // The heart icon is set from isBoo on every bind, so a recycled row never keeps the
        // previous contact's icon.
        if (list.get(position).getIsBoo() == 0) {
            heartHolder.mIvLoveAnony.setImageResource(R.drawable.anonymous_un_selectedlove2x);
        } else {
            heartHolder.mIvLoveAnony.setImageResource(R.drawable.anonymous_love_selected);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 根据当前位置获取分类的首字母的Char ascii值
     */
    public int getSectionForPosition(int position) {
        // Returns the first character of the letter string as an int; for example, letter 'B'
        // gives 66. An empty letter string makes charAt throw.
        return list.get(position).getStr_letter().charAt(0);
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    public int getPositionForSection(int section) {
        // Scans linearly for the first row whose uppercased first letter equals section and
        // returns -1 when none matches, which never equals a bind position.
        for (int i = 0; i < list.size(); i++) {
            String sortStr = list.get(i).getStr_letter();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    private String getAlpha(String str) {
        // Takes the first non-blank character in upper case and keeps it only if it is A to Z; for
        // example, ' zoe' gives Z and '3x' gives #. An empty or blank string makes substring
        // throw.
        String sortStr = str.trim().substring(0, 1).toUpperCase();
        // 正则表达式，判断首字母是否是英文字母
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }
    }

    /**
     * Row views that ButterKnife.bind fills in the constructor from the row layout's IDs.
     */
    static final class ContactsLoveHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_contact_photo)
        XCRoundImageView mIvPhoto;//头像
        @BindView(R.id.iv_love_anony)
        ImageView mIvLoveAnony;
        @BindView(R.id.tv_anony_love)
        TextView mTvAnonyLove;//首字母
        @BindView(R.id.tv_contacts_name)
        TextView mTvContacts;//联系人
        @BindView(R.id.tv_contact_anonymous)
        AvatarTextView mTvLoveAnonymous;
        @BindView(R.id.rl_layout)
        RelativeLayout mRelayout;

        public ContactsLoveHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
