/*
 * Fills one row of a search result list and turns its clicks into SendToSearchEvent posts on the
 * default EventBus. onBindViewHolder splits on the user's type. Type 3 is treated as a phone
 * contact with a contact-photo or letter avatar and a friend count. Every other type is treated as
 * an app user, whose shown name depends on which field getSearchType finds the search text in.
 * Both paths set the selection icon from the user's flags and debounce clicks through the static
 * CameraSendToActivity.mLastClickTime.
 */
package com.telmetia.easechat.group.item;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.camera.sendto.CameraSendToActivity;
import com.telmetia.camera.sendto.event.SendToSearchEvent;
import com.telmetia.chat.R;
import com.telmetia.friendssdk.localalgorithm.util.BitmapManagement;
import com.telmetia.friendssdk.localalgorithm.util.EaseUserUtils;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.localalgorithm.util.StringUtils;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.friendssdk.localalgorithm.util.AbFileUtil;

import io.reactivex.annotations.NonNull;

import java.io.InputStream;

import me.drakeet.multitype.ItemViewBinder;

import mytypeface.BooTextView;

import org.greenrobot.eventbus.EventBus;

public class NewSearchItemViewBinder extends ItemViewBinder<NewSearchItem, NewSearchItemViewBinder.SearchHolder> {

    /**
     * Results of getSearchType, telling which name field held the search text. USERNAME is the
     * default when neither remark name nor nickname matched.
     */
    private final static int REMARKNAME = 1;
    private final static int NICKNAME = 2;
    private final static int USERNAME = 3;

    @NonNull
    @Override
    protected SearchHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.sendto_layout_search, parent, false);
        return new SearchHolder(root);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onBindViewHolder(@NonNull SearchHolder holder, @NonNull NewSearchItem textItem) {

        EaseUser easeUser = textItem.easeUser;
        // The select flag picks the checked or unchecked icon, though isNoSelect may still replace
        // it at the end of the method.
        if (easeUser.isSelect()) {
            holder.userSelect.setImageResource(R.drawable.generallist_icon_choose);
        } else {
            holder.userSelect.setImageResource(R.drawable.generallist_icon_unselected);
        }

        if (easeUser.getUserType() == 3) {
            LOGUtils.LOGE("onBindViewHolder .... new group ..... 1    "+easeUser.getUsername());
            holder.userName.setText(easeUser.getContact_name());
            // Only counts above 1 get the plural: 1 gives "has 1 friend on BOO!", 3 gives "has 3
            // friends on BOO!", and 0 keeps the singular form. replaceAll treats "@N" as a
            // pattern, which matches the literal text.
            String friendsText = "has @N friend on BOO!";
            int count = easeUser.getReMsgNumber();
            if (count > 1) {
                friendsText = "has @N friends on BOO!";
            }
            friendsText = friendsText.replaceAll("@N", count + "");
            holder.userMark.setText(friendsText);
            holder.userMark.setVisibility(View.VISIBLE);
            // A non-empty avatar string is parsed as a contact URI and its photo is read through
            // the ContentResolver. A null or empty one goes straight to the letter avatar.
            String headPic = easeUser.getAvatar();
            if (headPic != null && !headPic.equals("")) {
                holder.userAvatar.setVisibility(View.VISIBLE);
                holder.userHead2.setVisibility(View.GONE);
                ContentResolver cr = holder.itemView.getContext().getContentResolver();
                InputStream input = null;
                try {
                    input = ContactsContract.Contacts
                            .openContactPhotoInputStream(cr,
                                    Uri.parse(headPic));
                    Bitmap photo = BitmapFactory.decodeStream(input);
                    Bitmap roundPhoto = BitmapManagement.makeRoundCorner(photo);
                    holder.userAvatar
                            .setImageBitmap(roundPhoto);
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.userAvatar.setVisibility(View.GONE);
                    holder.userHead2.setVisibility(View.VISIBLE);

                    // Letter avatar: the uppercased first character of the contact name is kept
                    // when StringUtils.check accepts it. Otherwise a character that
                    // StringUtils.isChineseChar accepts is replaced by the first uppercased pinyin
                    // initial of the whole name, and anything else becomes "#". An empty name also
                    // gives "#".
                    String name = easeUser.getContact_name().toUpperCase();
                    String alpha = "";
                    if (name != null && !name.equals("")) {
                        alpha += name.toUpperCase().charAt(0);

                        boolean isLatinLetter = StringUtils.check(alpha);

                        if (!isLatinLetter) {
                            boolean isChinese = StringUtils.isChineseChar(alpha);
                            if (isChinese) {
                                String pinyinInitials = StringUtils.getPinYinHeadChar(name)
                                        .toUpperCase();
                                alpha = "";
                                alpha += pinyinInitials.charAt(0);
                            } else {
                                alpha = "#";
                            }
                        }
                    } else {
                        alpha = "#";
                    }

                    if (alpha.equals("#")){
                        EaseUserUtils.setUserZiMuAvatar(holder.itemView.getContext(),""+alpha.charAt(0), alpha,holder.userHead2);
                    }else {
                        EaseUserUtils.setUserZiMuAvatar(holder.itemView.getContext(), alpha + "", alpha, holder.userHead2);
                    }
                } finally {
                    // The finally block closes the photo stream whether decoding succeeded or
                    // threw.
                    AbFileUtil.closeQuietly(input);
                }
            } else {
                // Same letter-avatar computation as the failure path above, used when the contact
                // has no photo URI.
                holder.userAvatar.setVisibility(View.GONE);
                holder.userHead2.setVisibility(View.VISIBLE);
                String name = easeUser.getContact_name().toUpperCase();

                String alpha = "";
                if (name != null && !name.equals("")) {
                    alpha += name.toUpperCase().charAt(0);

                    boolean isLatinLetter = StringUtils.check(alpha);

                    if (!isLatinLetter) {
                        boolean isChinese = StringUtils.isChineseChar(alpha);
                        if (isChinese) {
                            String pinyinInitials = StringUtils.getPinYinHeadChar(name)
                                    .toUpperCase();
                            alpha = "";
                            alpha += pinyinInitials.charAt(0);
                        } else {
                            alpha = "#";
                        }
                    }
                } else {
                    alpha = "#";
                }
                if (alpha.equals("#")){
                    EaseUserUtils.setUserZiMuAvatar(holder.itemView.getContext(),""+alpha.charAt(0), alpha,holder.userHead2);
                }else {
                    EaseUserUtils.setUserZiMuAvatar(holder.itemView.getContext(), alpha + "", alpha, holder.userHead2);
                }
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows flagged isNoSelect ignore clicks entirely, before the debounce, so they
                    // do not update the shared timestamp.
                    if (!textItem.easeUser.isNoSelect()) {
                        if (System.currentTimeMillis() - CameraSendToActivity.mLastClickTime < 400) {
                            return;
                        }
                        CameraSendToActivity.mLastClickTime = System.currentTimeMillis();
                        // The invite event carries booid, adapter position, contact name, phone
                        // number and mcc, plus the select flag as it is at click time.
                        SendToSearchEvent sendToSearchEvent = new SendToSearchEvent();
                        sendToSearchEvent.setType(SendToSearchEvent.TYPE_C_INVITE);
                        sendToSearchEvent.setBooid(textItem.easeUser.getBooid());
                        sendToSearchEvent.setPosition(getPosition(holder));
                        sendToSearchEvent.setContactName(textItem.easeUser.getContact_name());
                        sendToSearchEvent.setPhoneNumber(textItem.easeUser.getPhone());
                        sendToSearchEvent.setMcc(textItem.easeUser.getMcc());
                        sendToSearchEvent.setSelect(textItem.easeUser.isSelect());
                        EventBus.getDefault().post(sendToSearchEvent);
                    }
                }
            });

        } else {
            LOGUtils.LOGE("onBindViewHolder .... new group ..... 2    "+easeUser.getUsername());
            String remarkName = easeUser.getRemarkName();
            String nickname = easeUser.getNickname();
            String username = easeUser.getUsername();
            // The search text decides which name is shown first and whether userMark explains the
            // match. For example, a nickname match on a user with a remark name shows the remark
            // name, with "Nickname:" plus the nickname below it.
            int type = getSearchType(easeUser, textItem.searchTxt);

            holder.userAvatar.setVisibility(View.VISIBLE);
            holder.userHead2.setVisibility(View.GONE);
            if (type == REMARKNAME) {
                holder.userName.setText(remarkName);
                holder.userMark.setVisibility(View.GONE);
                holder.userName.setVisibility(View.VISIBLE);
            } else if (type == NICKNAME) {
                if (remarkName != null && !remarkName.equals("")) {
                    holder.userName.setText(remarkName);
                    holder.userMark.setText("Nickname:" + nickname);
                    holder.userName.setVisibility(View.VISIBLE);
                    holder.userMark.setVisibility(View.VISIBLE);
                } else {
                    holder.userName.setText(nickname);
                    holder.userMark.setVisibility(View.GONE);
                    holder.userName.setVisibility(View.VISIBLE);
                }
            } else if (type == USERNAME) {
                // For a username match, the username is shown as "@name" under the best available
                // display name, or alone when neither remark name nor nickname is set.
                if (remarkName != null && !remarkName.equals("")) {
                    holder.userName.setText(remarkName);
                    holder.userMark.setText("@" + username);
                    holder.userName.setVisibility(View.VISIBLE);
                    holder.userMark.setVisibility(View.VISIBLE);
                } else {
                    if (nickname != null && !nickname.equals("")) {
                        holder.userName.setText(nickname);
                        holder.userMark.setText("@" + username);
                        holder.userName.setVisibility(View.VISIBLE);
                        holder.userMark.setVisibility(View.VISIBLE);
                    } else {
                        holder.userMark.setVisibility(View.GONE);
                        holder.userName.setText(username);
                        holder.userName.setVisibility(View.VISIBLE);
                    }

                }
            }

            // App users always show the image avatar. userHead2 was hidden above so that a
            // recycled contact row does not leave its letter avatar visible.
            EaseUserUtils.setUserAvatar(holder.itemView.getContext(), easeUser.getAvatar(), holder.userAvatar);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!textItem.easeUser.isNoSelect()) {
                        if (System.currentTimeMillis() - CameraSendToActivity.mLastClickTime < 400) {
                            return;
                        }
                        CameraSendToActivity.mLastClickTime = System.currentTimeMillis();
                        SendToSearchEvent sendToSearchEvent = new SendToSearchEvent();
                        // Friend events carry only booid, position and the select flag, unlike the
                        // invite event of contact rows.
                        sendToSearchEvent.setType(SendToSearchEvent.TYPE_C_FRIEND);
                        sendToSearchEvent.setBooid(textItem.easeUser.getBooid());
                        sendToSearchEvent.setPosition(getPosition(holder));
                        sendToSearchEvent.setSelect(textItem.easeUser.isSelect());
                        EventBus.getDefault().post(sendToSearchEvent);
                    }
                }
            });

        }

        // Runs after both branches, so it overrides the select icon chosen at the top for users
        // flagged isNoSelect.
        if (easeUser.isNoSelect()) {
            holder.userSelect.setImageResource(R.drawable.generallist_icon_choose_member);
        }
    }

    /**
     * Compares the search text against uppercased names, so it matches only if search is already
     * uppercase. Search "AN" matches nickname "Annie" and yields NICKNAME, while "an" falls
     * through to USERNAME. Remark name wins over nickname when both contain the text, and an empty
     * search matches any non-empty remark name.
     */
    private int getSearchType(EaseUser user, String search) {
        int type = USERNAME;
        String remarkName = user.getRemarkName();
        String nickname = user.getNickname();
        if (remarkName != null && !remarkName.equals("") && remarkName.toUpperCase().contains(search)) {
            type = REMARKNAME;
        } else if (nickname != null && !nickname.equals("") && nickname.toUpperCase().contains(search)) {
            type = NICKNAME;
        }
        return type;
    }

    /**
     * Fields are filled by ButterKnife.bind through
     * NewSearchItemViewBinder$SearchHolder_ViewBinding, which assigns them directly, so they must
     * keep package visibility.
     */
    static class SearchHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_user_avatar)
        ImageView userAvatar;
        @BindView(R.id.user_head2)
        TextView userHead2;
        @BindView(R.id.tv_user_name)
        BooTextView userName;
        @BindView(R.id.tv_user_mark)
        BooTextView userMark;
        @BindView(R.id.user_select)
        ImageView userSelect;

        SearchHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
