/*
 * Shows the single row for the case where contacts permission is missing, in a multitype
 * RecyclerView list, and turns a tap on it into a SendToEvent posted on the default EventBus.
 * onCreateViewHolder inflates the layout, and the holder fills its view field through ButterKnife.
 * onBindViewHolder only attaches the click listener. Taps are debounced through a static
 * last-click time on CameraSendToActivity, which the other rows in this package also read and
 * write, so a quick tap on any of them blocks a tap here.
 */
package com.telmetia.camera.sendto.item;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.camera.sendto.CameraSendToActivity;
import com.telmetia.camera.sendto.event.SendToEvent;
import com.telmetia.chat.R;

import io.reactivex.annotations.NonNull;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

public class NoContactPermissionItemViewBinder extends ItemViewBinder<NoContactPermissionItem, NoContactPermissionItemViewBinder.NoContactPermissionItemCHolder> {
    @Override
    @NonNull
    protected NoContactPermissionItemCHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.sendto_layout_contact_permission, parent, false);
        return new NoContactPermissionItemCHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull NoContactPermissionItemCHolder holder, @NonNull NoContactPermissionItem textItem) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Debounce: with a last accepted tap at 1000 ms, a tap at 1300 gives 300 < 400 and
                // is dropped. A tap at 1400 gives 400, which is accepted and moves the stamp to
                // 1400.
                if (System.currentTimeMillis() - CameraSendToActivity.mLastClickTime < 400) {
                } else {
                    CameraSendToActivity.mLastClickTime = System.currentTimeMillis();
                    SendToEvent sendToEvent = new SendToEvent();
                    sendToEvent.setType(SendToEvent.TYPE_CONTACT_PERMISSION);
                    // The position is read when the tap happens, not when the row is bound, so it
                    // follows later moves in the adapter.
                    sendToEvent.setPosition(getPosition(holder));
                    // No user is behind this row, so it sends no id.
                    sendToEvent.setBooid("");
                    EventBus.getDefault().post(sendToEvent);
                }
            }
        });
    }
    static class NoContactPermissionItemCHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sendtoNoContactPermissionLayout)
        RelativeLayout sendtoNoContactPermissionLayout;
        NoContactPermissionItemCHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
