/*
 * Renders a single add-admin row in a MultiType RecyclerView list and turns a tap on it into an
 * event. onCreateViewHolder inflates the row layout, and the holder's constructor fills its add
 * image through Butter Knife. onBindViewHolder ignores the item's content and sets a click
 * listener that posts an AdminEvent of type 3 on the default EventBus. Clicks are debounced
 * through a timestamp in CameraSendToActivity, and other binders in this package read and update
 * that same static field.
 */
package com.telmetia.easechat.group.item;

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

import com.telmetia.camera.sendto.CameraSendToActivity;
import com.telmetia.chat.R;
import com.telmetia.easechat.group.event.AdminEvent;

import io.reactivex.annotations.NonNull;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

public class AddAdminViewBinder extends ItemViewBinder<AddAdminItem, AddAdminViewBinder.GroupMemberHolder> {

    @Override
    @NonNull
    protected GroupMemberHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // passed only so the layout params are resolved.
        View root = inflater.inflate(R.layout.sendto_layout_groupmember_admin_add, parent, false);
        return new GroupMemberHolder(root);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onBindViewHolder(@NonNull GroupMemberHolder holder, @NonNull AddAdminItem textItem) {

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The 400 ms window uses a static timestamp that the other binders here also read
                // and update, so a tap on any of their rows blocks this one too. For example, a
                // tap at t=1000 ms followed by one at t=1300 ms is dropped, while a tap at t=1450
                // ms goes through.
                if (System.currentTimeMillis() - CameraSendToActivity.mLastClickTime < 400) {
                    return;
                }
                // The timestamp is updated only for accepted clicks, so the window always counts
                // from the last click that went through.
                CameraSendToActivity.mLastClickTime = System.currentTimeMillis();

                AdminEvent adminEvent = new AdminEvent();
                adminEvent.setType(3);
                EventBus.getDefault().post(adminEvent);

            }
        });
    }

    /**
     * Holder whose add ImageView is filled by ButterKnife.bind through the generated _ViewBinding
     * class, which throws if the layout has no R.id.add.
     */
    static class GroupMemberHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.add)
        ImageView add;

        GroupMemberHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
