/*
 * Renders a row with the public-group icon and the s_join_pub_grp label, and opens the public
 * groups screen through PageJumpUtil on tap. It uses the same row layout as the invite-code row
 * and differs only in icon, label and jump target. onCreateViewHolder builds a GroupHolder that
 * ButterKnife fills, and onBindViewHolder sets its content and click listener. The bound item has
 * no fields and is not read.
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

public class JoinPublicGroupItemViewBinder extends ItemViewBinder<JoinPublicGroupItem, JoinPublicGroupItemViewBinder.GroupHolder> {

    private int page;
    /**
     * Last accepted tap time in ms for this binder instance. Every row it binds checks it, so taps
     * on different rows within a second also cancel each other.
     */
    private long mLastClickTime = 0;

    public JoinPublicGroupItemViewBinder(int page){
        this.page = page;
    }

    @NonNull
    @Override
    protected JoinPublicGroupItemViewBinder.GroupHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

        // The row is not attached here, since RecyclerView adds it; passing parent lets the layout
        // params resolve.
        View root = inflater.inflate(R.layout.view_join_public_group_item, parent, false);
        return new JoinPublicGroupItemViewBinder.GroupHolder(root);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onBindViewHolder(@NonNull final JoinPublicGroupItemViewBinder.GroupHolder holder, @NonNull JoinPublicGroupItem textItem) {

        // The icon and text are set on each bind, so a reused holder always ends up with this
        // content.
        holder.publicGroupJoinIv.setImageResource(R.drawable.group_icon_publicgroup);
        holder.tname.setText(holder.itemView.getContext().getResources().getString(R.string.s_join_pub_grp));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Example: after a tap accepted at 2000 ms, a tap at 2900 is ignored (900 < 1000)
                // and a tap at 3000 opens the screen again. Only accepted taps update the time.
                if(System.currentTimeMillis() - mLastClickTime < 1000) {
                    return ;
                }
                mLastClickTime = System.currentTimeMillis();

                PageJumpUtil.jumpPublicGroupsActivity(holder.itemView.getContext());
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
            // This runs the matching _ViewBinding, which fills publicGroupJoinIv and tname or
            // throws if either is missing.
            ButterKnife.bind(this, itemView);
        }
    }
}
