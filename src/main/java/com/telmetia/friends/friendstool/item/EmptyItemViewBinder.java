/*
 * Draws the placeholder row shown when a list has nothing to display. onCreateViewHolder inflates
 * the add-contact layout once per holder. onBindViewHolder then picks the text, image and button
 * visibility from two inputs: the item's type and the page number fixed when the binder was
 * constructed. Holders are recycled, so every branch sets the visibility of the image and both
 * buttons itself. Button taps go through PageJumpUtil to the add-friend, new-group or
 * public-groups screens.
 */
package com.telmetia.friends.friendstool.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.chat.R;
import com.telmetia.friendssdk.localalgorithm.util.DensityUtil;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;

import io.reactivex.annotations.NonNull;

import me.drakeet.multitype.ItemViewBinder;

import mytypeface.BooTextView;

public class EmptyItemViewBinder extends ItemViewBinder<EmptyItem, EmptyItemViewBinder.EmptyCHolder> {
    /**
     * Fixed for the binder's lifetime; for types 1 and 2, pages 0 and 1 have their own branches
     * and any other value takes the default branch.
     */
    private int page;

    public EmptyItemViewBinder(int page) {
        this.page = page;
    }

    @Override
    @NonNull
    protected EmptyCHolder onCreateViewHolder(@NonNull final LayoutInflater inflater,
                                              @NonNull final ViewGroup parent) {

        // Inflated with attachToRoot false so the RecyclerView can attach the row itself.
        View root = inflater.inflate(R.layout.layout_add_contact, parent, false);
        return new EmptyCHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final EmptyCHolder holder,
                                    @NonNull final EmptyItem textItem) {
        // A type outside 0 to 3 matches no branch, so a recycled holder keeps whatever text, image
        // and visibility its previous bind left.
        int type = textItem.type;
        //0：未选择到列表  1：无好友  2：无群组 3：搜索不到内容(文字换行)

        if (type == 0) {//0：未选择到列表
            // INVISIBLE keeps the image's and buttons' space in the layout, so the message sits
            // where it would if they were shown.
            holder.mAddContactIv.setVisibility(View.INVISIBLE);
            holder.mAddContactTv.setText(holder.itemView.getContext().getResources().getString(R.string.s_no_recents_yet));
            holder.mAddContactBt.setVisibility(View.INVISIBLE);
            holder.joinnPublicGroupBt.setVisibility(View.INVISIBLE);

        } else if (type == 1) {//1：无好友
            // getText rather than getString keeps any styling in the string resource on the button
            // label.
            if (page == 0) {
                // This branch makes the image and button visible again, since an earlier bind on
                // the same recycled holder may have hidden them.
                holder.mAddContactIv.setImageResource(R.drawable.default_page_add_contacts);
                holder.mAddContactIv.setVisibility(View.VISIBLE);
                holder.mAddContactBt.setVisibility(View.VISIBLE);
                // The two strings are joined with a newline so the message spans two lines.
                holder.mAddContactTv.setText(holder.itemView.getContext().getResources().getString(R.string.s_more_fun_frd) + "\n"
                        + holder.itemView.getContext().getResources().getString(R.string.s_start_more_frd));
                holder.mAddContactBt.setText(holder.itemView.getContext().getResources().getText(R.string.s_common_add_frd));
                // A new listener is set on every bind, replacing the one a recycled holder carried
                // from its previous item.
                holder.mAddContactBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PageJumpUtil.jumpAddFriendActivity(holder.itemView.getContext());

                    }
                });
                holder.joinnPublicGroupBt.setVisibility(View.INVISIBLE);
            } else if (page == 1) {
                holder.mAddContactIv.setVisibility(View.INVISIBLE);
                holder.mAddContactTv.setText(holder.itemView.getContext().getResources().getString(R.string.s_no_contacts_yet));
                holder.mAddContactBt.setVisibility(View.INVISIBLE);
                holder.joinnPublicGroupBt.setVisibility(View.INVISIBLE);

            } else {//其他页面默认显示添加好友的布局
                holder.mAddContactIv.setImageResource(R.drawable.default_page_add_contacts);
                holder.mAddContactIv.setVisibility(View.VISIBLE);
                holder.mAddContactBt.setVisibility(View.VISIBLE);
                holder.mAddContactTv.setText(holder.itemView.getContext().getResources().getString(R.string.s_more_fun_frd) + "\n"
                        + holder.itemView.getContext().getResources().getString(R.string.s_start_more_frd));
                holder.mAddContactBt.setText(holder.itemView.getContext().getResources().getText(R.string.s_common_add_frd));
                holder.mAddContactBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PageJumpUtil.jumpAddFriendActivity(holder.itemView.getContext());

                    }
                });
                holder.joinnPublicGroupBt.setVisibility(View.INVISIBLE);
            }
        } else if (type == 2) {//2：无群组
            // Every page shows the create-group and join-public-group buttons for type 2; each
            // page forces both back to visible.
            if (page == 0) {
                holder.mAddContactIv.setImageResource(R.drawable.default_page_create_a_group);
                holder.mAddContactIv.setVisibility(View.VISIBLE);
                holder.mAddContactBt.setVisibility(View.VISIBLE);
                holder.mAddContactTv.setText(holder.itemView.getContext().getResources().getString(R.string.s_invite_frds_party) + "\n"
                        + holder.itemView.getContext().getResources().getString(R.string.s_start_grp_chat));
                holder.mAddContactBt.setText(holder.itemView.getContext().getResources().getText(R.string.s_common_create_group));
                holder.mAddContactBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the row's context, which is the context the list was inflated with,
                        // to start the new-group screen.
                        createNewGroup(holder.itemView.getContext());
                    }
                });
                holder.joinnPublicGroupBt.setVisibility(View.VISIBLE);
                // This listener is attached only for type 2; the other types hide or remove this
                // button, so a listener left over from an earlier bind cannot be tapped.
                holder.joinnPublicGroupBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PageJumpUtil.jumpPublicGroupsActivity(holder.itemView.getContext());
                    }
                });

            } else if (page == 1) {
                holder.mAddContactIv.setVisibility(View.VISIBLE);
                holder.mAddContactTv.setText(holder.itemView.getContext().getResources().getString(R.string.s_invite_frds_party) + "\n"
                        + holder.itemView.getContext().getResources().getString(R.string.s_start_grp_chat));
                holder.mAddContactBt.setVisibility(View.VISIBLE);
                holder.joinnPublicGroupBt.setVisibility(View.VISIBLE);

                holder.mAddContactBt.setText(holder.itemView.getContext().getResources().getText(R.string.s_common_create_group));
                holder.mAddContactBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        createNewGroup(holder.itemView.getContext());
                    }
                });
                holder.joinnPublicGroupBt.setVisibility(View.VISIBLE);
                holder.joinnPublicGroupBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PageJumpUtil.jumpPublicGroupsActivity(holder.itemView.getContext());
                    }
                });


            } else {//其他页面默认显示创建群组的布局
                holder.mAddContactIv.setImageResource(R.drawable.default_page_create_a_group);
                holder.mAddContactIv.setVisibility(View.VISIBLE);
                holder.mAddContactBt.setVisibility(View.VISIBLE);
                holder.mAddContactTv.setText(holder.itemView.getContext().getResources().getString(R.string.s_invite_frds_party) + "\n"
                        + holder.itemView.getContext().getResources().getString(R.string.s_start_grp_chat));
                holder.mAddContactBt.setText(holder.itemView.getContext().getResources().getText(R.string.s_common_create_group));
                holder.mAddContactBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        createNewGroup(holder.itemView.getContext());

                    }
                });
                holder.joinnPublicGroupBt.setVisibility(View.VISIBLE);
                holder.joinnPublicGroupBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PageJumpUtil.jumpPublicGroupsActivity(holder.itemView.getContext());
                    }
                });


            }
        } else if (type == 3) {//3：搜索不到内容
            // Shrinks the hidden image's slot to 20dp, converted to pixels for this display, so
            // little space sits above the no-results text. The params object is changed in place
            // and takes effect when the row is next laid out.
            ViewGroup.LayoutParams layoutParams = holder.mAddContactIv.getLayoutParams();
            layoutParams.height = DensityUtil.dip2px(holder.itemView.getContext(), 20.0F);
            holder.mAddContactIv.setVisibility(View.INVISIBLE);
            holder.mAddContactTv.setText(holder.itemView.getContext().getResources().getString(R.string.s_common_no_results));
            // GONE, unlike the INVISIBLE used in the other branches, removes both buttons from the
            // layout so they take no space below the text.
            holder.mAddContactBt.setVisibility(View.GONE);
            holder.joinnPublicGroupBt.setVisibility(View.GONE);
        }


        // Logs the holder's adapter position and the adapter at error level on every bind.
        LOGUtils.LOGE("position: " + getPosition(holder));
        LOGUtils.LOGE("adapter: " + getAdapter());
    }


    /**
     * Holds the four views of the placeholder layout; the fields are package-private so the
     * generated binding class can assign them.
     */
    static class EmptyCHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.add_contact_iv)
        ImageView mAddContactIv;
        @BindView(R.id.add_contact_tv)
        BooTextView mAddContactTv;
        @BindView(R.id.add_contact_btn)
        TextView mAddContactBt;
        @BindView(R.id.join_public_group_btn)
        TextView joinnPublicGroupBt;


        EmptyCHolder(@NonNull View itemView) {
            super(itemView);
            // Runs the generated binding, which fills every field or throws if the layout lacks
            // one of the ids.
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * Opens the new-group screen from the given context; the create-group button of every type-2
     * branch calls it.
     */
    private void createNewGroup(Context activity) {
        PageJumpUtil.jumpNewGroupActivity(activity);

    }

}
