/*
 * Renders one search result row whose look depends on the EaseUser's user type, and on a tap posts
 * a FriendEvent on the default EventBus instead of navigating itself. For type 1, getSearchType
 * decides whether the remark name, nickname or username matched. onBindViewHolder uses that result
 * to pick the main text, the secondary line and their visibility. Type 2 gets a fixed name and a
 * bundled avatar loaded with Glide, and type 4 shows getBooname(), a group avatar and a
 * member-count line. The tap debounce reads and writes FriendsToolActivity.mLastClickTime, so it
 * is shared by all instances of this binder.
 */
package com.telmetia.friends.friendstool.item;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.chat.R;
import com.telmetia.common.WopConstant;
import com.telmetia.friends.data.FriendEvent;
import com.telmetia.friends.friendstool.FriendsToolActivity;
import com.telmetia.friendssdk.localalgorithm.util.EaseUserUtils;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import io.reactivex.annotations.NonNull;

import me.drakeet.multitype.ItemViewBinder;

import mytypeface.BooTextView;

import org.greenrobot.eventbus.EventBus;

public class SearchItemViewBinder extends ItemViewBinder<SearchItem, SearchItemViewBinder.SearchHolder> {
    /**
     * Copied into every FriendEvent this binder posts.
     */
    private int page;
    /**
     * Result codes of getSearchType, compared only within this class.
     */
    private static final int REMARKNAME = 1;
    private static final int NICKNAME = 2;
    private static final int USERNAME = 3;

    public SearchItemViewBinder(int page){
        this.page = page;
    }

    @NonNull
    @Override
    protected SearchHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

        View root = inflater.inflate(R.layout.view_contest_search_item, parent, false);
        return new SearchHolder(root);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onBindViewHolder(@NonNull final SearchHolder holder, @NonNull SearchItem textItem) {

        final EaseUser easeUser = textItem.easeUser;
        // Other user types skip the text and avatar setup, but still get the click listener below.
        if(easeUser.getUserType() == 1){

            String remarknickname = easeUser.getRemarkName();
            String nickname  = easeUser.getNickname();
            String username = easeUser.getUsername();
            // Example: remark "Bob", nickname "bobby", username "b123". Searching "BOB" gives
            // REMARKNAME and shows only "Bob". Searching "B1" matches neither name, gives
            // USERNAME, and shows "Bob" with "@b123".
            int type = getSearchType(easeUser,textItem.searchTxt);
            if(type == REMARKNAME){//按备注查询
                holder.userName.setText(remarknickname);
                holder.userMark.setVisibility(View.GONE);

                // Each branch sets visibility explicitly because holders are reused, and a mark
                // left visible by a previous user would otherwise remain.
                holder.userName.setVisibility(View.VISIBLE);
            }else if(type == NICKNAME){//按nickname查询  显示效果 直接显示 nickname   备注 nickname
                if(remarknickname == null || remarknickname.equals("") ){
                    holder.userName.setText(nickname);
                    holder.userMark.setVisibility(View.GONE);

                    holder.userName.setVisibility(View.VISIBLE);
                }else{
                    holder.userName.setText(remarknickname);
                    // The remark stays the main text and the matched nickname goes under it with a
                    // literal "Nickname:" prefix.
                    holder.userMark.setText("Nickname:"+nickname);

                    holder.userName.setVisibility(View.VISIBLE);
                    holder.userMark.setVisibility(View.VISIBLE);
                }
            }else if(type == USERNAME){//按username 查询 显示效果 备注 @username   nickname @username 直接显示 username


                if(remarknickname!=null && !remarknickname.equals("")){//优先按照备注查询
                    holder.userName.setText(remarknickname);
                    holder.userMark.setText("@"+username);

                    holder.userName.setVisibility(View.VISIBLE);
                    holder.userMark.setVisibility(View.VISIBLE);
                }else if(nickname!= null && !nickname.equals("")){//其次按照nickname查询
                    holder.userName.setText(nickname);
                    holder.userMark.setText("@"+username);

                    holder.userName.setVisibility(View.VISIBLE);
                    holder.userMark.setVisibility(View.VISIBLE);
                }else{

                    // With no remark or nickname, only the username shows.
                    holder.userMark.setVisibility(View.GONE);
                    holder.userName.setText(username);

                    holder.userName.setVisibility(View.VISIBLE);
                }
            }

            // EaseUserUtils loads the user's avatar URL into the ImageView.
            EaseUserUtils.setUserAvatar(holder.itemView.getContext(), easeUser.getAvatar(), holder.userAvatar);
        }else if(easeUser.getUserType() == 2) {
            holder.userName.setText(WopConstant.boofimalyNickName);
            holder.userMark.setVisibility(View.GONE);

            // Both placeholder and error use me_avatar, so a failed load still shows a picture.
            // centerCrop fills the view.
            Glide.with(holder.itemView.getContext()).load(R.drawable.boofamily_avatar).apply(new RequestOptions().error(R.drawable.me_avatar).placeholder(R.drawable.me_avatar).centerCrop()).into(holder.userAvatar);

        } else if(easeUser.getUserType() == 4) {
            // group entry: show name, group avatar and member count

            holder.userName.setText(easeUser.getBooname());

            EaseUserUtils.setUserAvatarGroup(holder.itemView.getContext(), easeUser.getAvatar(), holder.userAvatar);

            int memberCount = easeUser.getMemberCount();

            String member = holder.itemView.getContext().getResources().getString(R.string.s_common_1_member);
            // Example: memberCount 5 formats s_common_members with "5". A count of 1, 0 or below
            // keeps the s_common_1_member text.
            if(memberCount >1 ){
                member = String.format(holder.itemView.getContext().getResources().getString(R.string.s_common_members),""+memberCount);
            }
            holder.userMark.setText(member);
            holder.userMark.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The timestamp is a static on FriendsToolActivity, so a tap accepted anywhere
                // that updates it blocks taps here for 1000 ms. Only accepted taps move it.
                if(System.currentTimeMillis() - FriendsToolActivity.mLastClickTime < 1000) {
                    return ;
                }
                FriendsToolActivity.mLastClickTime = System.currentTimeMillis();

                FriendEvent friendEvent = new FriendEvent();
                friendEvent.setType(2);
                friendEvent.setPage(page);
                // The position is read when the click happens, not at bind time, so it matches the
                // holder's place in the adapter then.
                friendEvent.setPosition(getPosition(holder));
                friendEvent.setBooid(easeUser.getBooid());
                // Handling is left to whoever subscribes to FriendEvent.
                EventBus.getDefault().post(friendEvent);

            }
        });

    }

    /**
     * Starts from USERNAME and upgrades only when a name matches. Each candidate is skipped if
     * null or empty, then upper-cased and checked with contains against searchTxt, which is used
     * as passed.
     */
    private int getSearchType(EaseUser easeUser,String searchTxt){
        int type = USERNAME;
        String remarknickname = easeUser.getRemarkName();
        String nickname  = easeUser.getNickname();
        // The remark is tested first, so when both remark and nickname contain the text,
        // REMARKNAME wins.
        if(remarknickname != null && !remarknickname.equals("") && remarknickname.toUpperCase().contains(searchTxt)){
            type = REMARKNAME;
        }else if(nickname != null && !nickname.equals("") && nickname.toUpperCase().contains(searchTxt)){
            type = NICKNAME;
        }
        return type;
    }


    static class SearchHolder extends RecyclerView.ViewHolder {
         @BindView(R.id.iv_user_avatar)
         ImageView userAvatar;
         @BindView(R.id.tv_user_name)
         BooTextView userName;
         @BindView(R.id.tv_user_mark)
         BooTextView userMark;
         @BindView(R.id.user_head2)
         BooTextView userHead2;

        SearchHolder(@NonNull View itemView) {
            super(itemView);
            // ButterKnife.bind runs the SearchHolder _ViewBinding, which fills all four fields.
            ButterKnife.bind(this, itemView);
        }
    }
}
