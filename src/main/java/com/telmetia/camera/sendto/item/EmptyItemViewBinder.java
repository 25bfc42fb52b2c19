/*
 * Fills the placeholder row shown instead of list content, choosing its text, picture and button
 * from EmptyItem.type. Type 0 shows only the no-recents text; types 1 and 2 show a picture, two
 * lines of text and a button that leads to adding a friend or to creating a group; type 3 shows
 * the no-results text above a hidden picture. Any other type sets nothing, so a reused holder
 * keeps whatever its last bind left. Button taps use the same 400 ms debounce, kept in
 * CameraSendToActivity.mLastClickTime, as the other row binders.
 */
package com.telmetia.camera.sendto.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.BooApplication;
import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.camera.sendto.CameraSendToActivity;
import com.telmetia.chat.R;
import com.telmetia.friendssdk.localalgorithm.util.DensityUtil;
import com.telmetia.friendssdk.localalgorithm.util.FlurryManagement;

import io.reactivex.annotations.NonNull;

import me.drakeet.multitype.ItemViewBinder;

import mytypeface.BooTextView;

public class EmptyItemViewBinder extends ItemViewBinder<EmptyItem, EmptyItemViewBinder.EmptyCHolder> {

    @Override
    @NonNull
    protected EmptyItemViewBinder.EmptyCHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.sendto_layout_empty, parent, false);
        return new EmptyItemViewBinder.EmptyCHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final EmptyCHolder holder, @NonNull EmptyItem textItem) {

        int type = textItem.type;

        // Hides the picture and the button so only the text takes up space. Each branch returns at
        // once, which keeps the later type checks from running.
        if (type == 0) {
            //recents
            holder.mAddContactIv.setVisibility(View.GONE);
            holder.mAddContactTv.setText(holder.itemView.getContext().getResources().getString(R.string.s_no_recents_yet));
            holder.mAddContactBt.setVisibility(View.GONE);
            return;
        }

        if (type == 1) {

            // Visibility is set in every branch because a reused holder may come from type 0 or 3,
            // which hid these views.
            holder.mAddContactIv.setVisibility(View.VISIBLE);
            holder.mAddContactBt.setVisibility(View.VISIBLE);
            holder.mAddContactIv.setImageResource(R.drawable.default_page_add_contacts);
            // The two strings are joined with a newline so the message breaks onto two lines
            // inside the one text view.
            holder.mAddContactTv.setText(holder.itemView.getContext().getResources().getString(R.string.s_more_fun_frd) + "\n"
                    + holder.itemView.getContext().getResources().getString(R.string.s_start_more_frd));
            holder.mAddContactBt.setText(holder.itemView.getContext().getResources().getText(R.string.s_common_add_frd));

            // A new listener is set on each bind and replaces any left from an earlier bind of
            // this holder.
            holder.mAddContactBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps less than 400 ms after the last accepted tap on any send-to row are
                    // ignored and do not move the timestamp.
                    if (System.currentTimeMillis() - CameraSendToActivity.mLastClickTime < 400) {
                        return;
                    }
                    CameraSendToActivity.mLastClickTime = System.currentTimeMillis();
                    PageJumpUtil.jumpAddFriendActivity(holder.itemView.getContext());
                }
            });
            return;
        }

        // Same layout as type 1, with the group picture, text and button; the tap goes through
        // createNewGroup instead of the add-friend jump.
        if (type == 2) {
            holder.mAddContactIv.setVisibility(View.VISIBLE);
            holder.mAddContactBt.setVisibility(View.VISIBLE);
            holder.mAddContactIv.setImageResource(R.drawable.default_page_create_a_group);
            holder.mAddContactTv.setText(holder.itemView.getContext().getResources().getString(R.string.s_invite_frds_party) + "\n"
                    + holder.itemView.getContext().getResources().getString(R.string.s_start_grp_chat));
            holder.mAddContactBt.setText(holder.itemView.getContext().getResources().getText(R.string.s_common_create_group));
            holder.mAddContactBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (System.currentTimeMillis() - CameraSendToActivity.mLastClickTime < 400) {
                        return;
                    }

                    CameraSendToActivity.mLastClickTime = System.currentTimeMillis();
                    createNewGroup(holder.itemView.getContext());
                }
            });
            return;
        }
        if (type == 3) {
            //search fail

            ViewGroup.LayoutParams lp = holder.mAddContactIv.getLayoutParams();
            // 20 dp is converted to pixels for the current screen and written into the picture's
            // existing layout params, shrinking its slot, while INVISIBLE keeps that slot's space
            // in the layout.
            int mSize = DensityUtil.dip2px(holder.itemView.getContext(), 20);
            lp.height = mSize;
            holder.mAddContactIv.setVisibility(View.INVISIBLE);
            holder.mAddContactTv.setText(holder.itemView.getContext().getResources().getString(R.string.s_common_no_results));
            holder.mAddContactBt.setVisibility(View.GONE);

            return;
        }
    }

    /**
     * Records a create_group event with from set to from_send_to through FlurryManagement, then
     * hands off to PageJumpUtil.jumpNewGroupActivity. The event is logged with the application
     * context, and the jump uses the row's own context.
     */
    private void createNewGroup(Context context) {
        FlurryManagement.getInstance(BooApplication.applicationContext).addFlurryEvent("create_group", "from", "from_send_to");
        PageJumpUtil.jumpNewGroupActivity(context);
    }

    static class EmptyCHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.add_contact_iv)
        ImageView mAddContactIv;
        @BindView(R.id.add_contact_tv)
        BooTextView mAddContactTv;
        @BindView(R.id.add_contact_btn)
        TextView mAddContactBt;

        EmptyCHolder(@NonNull View itemView) {
            super(itemView);
            // ButterKnife fills the picture, text and button fields here, so they are set before
            // any bind call reads them.
            ButterKnife.bind(this, itemView);
        }
    }
}
