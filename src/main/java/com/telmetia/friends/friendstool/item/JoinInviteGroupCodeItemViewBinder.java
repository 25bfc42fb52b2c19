/*
 * Renders a row with the invite-code icon and the s_join_grp_code label, and opens the invite-code
 * screen through PageJumpUtil when the row is tapped. onCreateViewHolder inflates the row layout
 * and builds a GroupHolder, whose views ButterKnife fills. onBindViewHolder then sets the icon and
 * label and installs a click listener. The bound item is never read, so every row looks the same.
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

import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.chat.R;

import io.reactivex.annotations.NonNull;

import me.drakeet.multitype.ItemViewBinder;

import mytypeface.BooTextView;

public class JoinInviteGroupCodeItemViewBinder extends ItemViewBinder<JoinInviteGroupCodeItem, JoinInviteGroupCodeItemViewBinder.GroupHolder> {

    private int page;
    /**
     * Time in ms of the last tap that got through. It is shared by every row this binder instance
     * binds, so a quick tap on another row is dropped too.
     */
    private long mLastClickTime = 0;

    public JoinInviteGroupCodeItemViewBinder(int page){
        this.page = page;
    }

    @NonNull
    @Override
    protected GroupHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

        // With attachToRoot false, the RecyclerView attaches the row itself; parent only supplies
        // the layout params.
        View root = inflater.inflate(R.layout.view_join_public_group_item, parent, false);
        return new GroupHolder(root);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onBindViewHolder(@NonNull final GroupHolder holder, @NonNull JoinInviteGroupCodeItem textItem) {

        holder.publicGroupJoinIv.setImageResource(R.drawable.group_icon_invitecode);
        holder.tname.setText(holder.itemView.getContext().getResources().getString(R.string.s_join_grp_code));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Example: an accepted tap at 5000 ms stores 5000. A tap at 5600 returns here
                // because 600 < 1000, and one at 6100 passes. The stored time moves only on
                // accepted taps.
                if(System.currentTimeMillis() - mLastClickTime < 1000) {
                    return ;
                }
                mLastClickTime = System.currentTimeMillis();

                // The context comes from the row view, so the jump starts from whatever context
                // the list was inflated with.
                PageJumpUtil.jumpInviteCodeActivity(holder.itemView.getContext());
            }
        });

    }

    static class GroupHolder extends RecyclerView.ViewHolder {
         @BindView(R.id.publicGroupJoinIv)
         ImageView publicGroupJoinIv;
         @BindView(R.id.tname)
         BooTextView tname;

        GroupHolder(@NonNull View itemView) {
            super(itemView);
            // ButterKnife.bind runs the matching _ViewBinding class, which fills both fields or
            // throws if a view is missing.
            ButterKnife.bind(this, itemView);
        }
    }
}
