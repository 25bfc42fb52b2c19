/*
 * Binds search-result rows on the send-to screen. Each SearchItem carries a user record and the
 * search text, and the row shows an avatar, a main name, an optional second line and a selection
 * mark. onBindViewHolder picks a layout by kind of entry: a days entry recognised by its username,
 * friends (type 1), one fixed family account (type 2) and groups (type 4). For friends,
 * getSearchType decides which name matched the query, and so which name goes on which line. A tap
 * posts a SendToSearchEvent on the default EventBus carrying the kind, id, adapter position and
 * select flag. It is debounced through the static last-click time shared with
 * CameraSendToActivity.
 */
package com.telmetia.camera.sendto.item;

import android.annotation.TargetApi;
import android.os.Build;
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
import com.telmetia.camera.sendto.event.SendToEvent;
import com.telmetia.camera.sendto.event.SendToSearchEvent;
import com.telmetia.chat.R;
import com.telmetia.common.WopConstant;
import com.telmetia.friendssdk.localalgorithm.util.EaseUserUtils;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import io.reactivex.annotations.NonNull;

import me.drakeet.multitype.ItemViewBinder;

import mytypeface.BooTextView;

import org.greenrobot.eventbus.EventBus;

public class SearchItemViewBinder extends ItemViewBinder<SearchItem, SearchItemViewBinder.SearchHolder> {

    /**
     * These rank which field matched the search. USERNAME is the fallback when neither the remark
     * name nor the nickname contains the text.
     */
    private static final int REMARKNAME = 1;
    private static final int NICKNAME = 2;
    private static final int USERNAME = 3;

    @Override
    @NonNull
    protected SearchHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.sendto_layout_search, parent, false);
        return new SearchHolder(root);
    }

    @Override
    @TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void onBindViewHolder(@NonNull SearchHolder holder, @NonNull SearchItem textItem) {
        final EaseUser easeUser = textItem.easeUser;
        // The days entry is known by its username equal to the string form of
        // SendToEvent.TYPE_DAYS, not by its user type. It gets a fixed round icon, a localized
        // title and no second line.
        if (easeUser.getUsername().equals(SendToEvent.TYPE_DAYS + "")) {
            Glide.with(holder.itemView.getContext()).load(R.drawable.days_icon)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()).dontAnimate().error(R.drawable.me_avatar).placeholder(R.drawable.me_avatar)).into(holder.userAvatar);
            holder.userName.setText(holder.itemView.getContext().getResources().getString(R.string.s_my_days));
            holder.userMark.setVisibility(View.GONE);
            if (easeUser.isSelect()) {
                holder.userSelect.setImageResource(R.drawable.generallist_icon_choose);
            } else {
                holder.userSelect.setImageResource(R.drawable.generallist_icon_unselected);
            }
        } else {
            if (easeUser.isSelect()) {
                holder.userSelect.setImageResource(R.drawable.generallist_icon_choose);
            } else {
                holder.userSelect.setImageResource(R.drawable.generallist_icon_unselected);
            }
            // Friend rows show the name that matched, and add a second line when another name is
            // more readable than the matched one.
            if (easeUser.getUserType() == 1) {//friend
                String remarkName = easeUser.getRemarkName();
                String remark = easeUser.getNickname();
                String username = easeUser.getUsername();

                // Example: remark "Bob", nickname "Bobby", search "BOBBY". "BOB" does not contain
                // "BOBBY", but "BOBBY" does, so the type is NICKNAME. The remark name is set, so
                // the row shows "Bob" with "Nickname:Bobby" below it.
                int type = getSearchType(easeUser, textItem.searchTxt);

                if (type == REMARKNAME) {
                    holder.userName.setText(remarkName);
                    holder.userMark.setVisibility(View.GONE);
                    holder.userName.setVisibility(View.VISIBLE);
                } else if (type == NICKNAME) {
                    if (remarkName == null || remarkName.equals("")) {
                        holder.userName.setText(remark);
                        holder.userMark.setVisibility(View.GONE);
                        holder.userName.setVisibility(View.VISIBLE);
                    } else {
                        holder.userName.setText(remarkName);
                        holder.userMark.setText("Nickname:" + remark);
                        holder.userName.setVisibility(View.VISIBLE);
                        holder.userMark.setVisibility(View.VISIBLE);
                    }
                } else if (type == USERNAME) {
                    // When only the username matched, the main line takes the remark name, or else
                    // the nickname, with "@username" below it. With neither name set, the username
                    // alone is shown.
                    if (remarkName == null || remarkName.equals("")) {
                        if (remark == null || remark.equals("")) {
                            holder.userMark.setVisibility(View.GONE);
                            holder.userName.setText(username);
                            holder.userName.setVisibility(View.VISIBLE);
                        } else {
                            holder.userName.setText(remark);
                            holder.userMark.setText("@" + username);
                            holder.userName.setVisibility(View.VISIBLE);
                            holder.userMark.setVisibility(View.VISIBLE);

                        }

                    } else {
                        holder.userName.setText(remarkName);
                        holder.userMark.setText("@" + username);
                        holder.userName.setVisibility(View.VISIBLE);
                        holder.userMark.setVisibility(View.VISIBLE);

                    }

                }
                EaseUserUtils.setUserAvatar(holder.itemView.getContext(), easeUser.getAvatar(), holder.userAvatar);
            } else if (easeUser.getUserType() == 2) {
                // The family account uses a constant display name and a bundled avatar,
                // centre-cropped rather than made round.
                holder.userName.setText(WopConstant.boofimalyNickName);
                holder.userMark.setVisibility(View.GONE);
                Glide.with(holder.itemView.getContext()).load(R.drawable.boofamily_avatar).apply(new RequestOptions().error(R.drawable.me_avatar).placeholder(R.drawable.me_avatar).centerCrop()).into(holder.userAvatar);
            } else if (easeUser.getUserType() == 4) {//group
                String remark = easeUser.getBooname();
                holder.userName.setText(remark);
                EaseUserUtils.setUserAvatarGroup(holder.itemView.getContext(), easeUser.getAvatar(), holder.userAvatar);
                int memberAccount = easeUser.getMemberCount();
                // The singular label is the default. Only counts above 1 switch to the plural
                // format, so 5 members gives that format filled with "5", and 0 or 1 keeps the
                // singular text.
                String title = holder.itemView.getContext().getResources().getString(R.string.s_common_1_member);
                if (memberAccount > 1) {
                    title = String.format(holder.itemView.getContext().getResources().getString(R.string.s_common_members), memberAccount + "");
                }
                holder.userMark.setText(title);
                holder.userMark.setVisibility(View.VISIBLE);
            }
        }
        // Setting the listener on every bind replaces the one left from an earlier item on a
        // recycled holder. The listener reads the textItem captured at this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (System.currentTimeMillis() - CameraSendToActivity.mLastClickTime < 400) {
                } else {
                    CameraSendToActivity.mLastClickTime = System.currentTimeMillis();
                    SendToSearchEvent sendToSearchEvent = new SendToSearchEvent();
                    // This repeats the days check made in binding. Groups get the group type, and
                    // every other entry, the family account included, is sent as a friend.
                    if (textItem.easeUser.getUsername().equals(SendToEvent.TYPE_DAYS + "")) {
                        sendToSearchEvent.setType(SendToSearchEvent.TYPE_C_DAYS);
                        sendToSearchEvent.setBooid(SendToEvent.TYPE_DAYS + "");
                    } else {
                        if (textItem.easeUser.getUserType() == 4) {
                            sendToSearchEvent.setType(SendToSearchEvent.TYPE_C_GROUP);
                            sendToSearchEvent.setBooid(textItem.easeUser.getBooid());
                        } else {
                            sendToSearchEvent.setType(SendToSearchEvent.TYPE_C_FRIEND);
                            sendToSearchEvent.setBooid(textItem.easeUser.getBooid());
                        }
                    }


                    // The position and select flag are read at tap time, and the flag comes from
                    // the shared user object.
                    sendToSearchEvent.setPosition(getPosition(holder));
                    sendToSearchEvent.setSelect(textItem.easeUser.isSelect());
                    EventBus.getDefault().post(sendToSearchEvent);

                }

            }
        });

    }

    /**
     * Candidate names are upper-cased but searchTxt is not, so a match is case-insensitive only if
     * the caller passes upper-case text. For example, remark "anna" matches "AN" as REMARKNAME but
     * does not match "an". A remark-name hit wins over a nickname hit.
     */
    private int getSearchType(EaseUser easeUser, String searchTxt) {
        int type = USERNAME;
        String remarkName = easeUser.getRemarkName();
        if (remarkName != null && !remarkName.equals("") && remarkName.toUpperCase().contains(searchTxt)) {
            type = REMARKNAME;
        } else {
            String remark = easeUser.getNickname();
            if (remark != null && !remark.equals("") && remark.toUpperCase().contains(searchTxt)) {
                type = NICKNAME;
            } else {

            }
        }
        return type;
    }

    /**
     * The fields are filled by ButterKnife.bind in the constructor and stay set until the binding
     * is undone.
     */
    static class SearchHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_user_avatar)
        ImageView userAvatar;
        @BindView(R.id.tv_user_name)
        BooTextView userName;
        @BindView(R.id.tv_user_mark)
        BooTextView userMark;
        @BindView(R.id.user_head2)
        TextView userHead2;
        @BindView(R.id.user_select)
        ImageView userSelect;

        SearchHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
