/*
 * Draws the days row of the send-to list and reports taps on it. onCreateViewHolder inflates the
 * row layout into a DaysCHolder, onBindViewHolder shows the DaysItem title with a chosen or
 * unchosen icon, and a tap posts a SendToEvent on the default EventBus. The tap debounce uses the
 * static CameraSendToActivity.mLastClickTime, which the other binders in this package also read
 * and write, so a tap on any row blocks taps on every row for the next 400 ms.
 */
package com.telmetia.camera.sendto.item;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.camera.sendto.CameraSendToActivity;
import com.telmetia.camera.sendto.event.SendToEvent;
import com.telmetia.chat.R;

import io.reactivex.annotations.NonNull;

import me.drakeet.multitype.ItemViewBinder;

import mytypeface.BooTextView;

import org.greenrobot.eventbus.EventBus;

public class DaysItemViewBinder extends ItemViewBinder<DaysItem, DaysItemViewBinder.DaysCHolder> {

    @Override
    @NonNull
    protected DaysItemViewBinder.DaysCHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.sendto_layout_days, parent, false);
        return new DaysItemViewBinder.DaysCHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final DaysCHolder holder, @NonNull final DaysItem textItem) {
        // Both branches set the icon because holders are reused; setting only one case would leave
        // the previous row's icon showing.
        if (textItem.select) {
            holder.userSelect.setImageResource(R.drawable.generallist_icon_choose);
        } else {
            holder.userSelect.setImageResource(R.drawable.generallist_icon_unselected);
        }
        holder.mTvUserName.setText(textItem.title);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: a tap at 1000 ms after one at 700 ms is 300 ms apart and is dropped
                // without touching the timestamp; a tap at 1200 ms passes.
                if (System.currentTimeMillis() - CameraSendToActivity.mLastClickTime < 400) {
                    return;
                }

                CameraSendToActivity.mLastClickTime = System.currentTimeMillis();
                SendToEvent sendToEvent = new SendToEvent();
                sendToEvent.setType(SendToEvent.TYPE_DAYS);
                sendToEvent.setPosition(getPosition(holder));
                // This row has no user or group behind it, so the id field carries the days type
                // constant as a string.
                sendToEvent.setBooid("" + SendToEvent.TYPE_DAYS);
                // Sends the opposite of the current state; textItem.select itself is not changed
                // by this listener.
                sendToEvent.setSelect(!textItem.select);

                EventBus.getDefault().post(sendToEvent);
            }
        });

    }

    static class DaysCHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.user_select)
        ImageView userSelect;
        @BindView(R.id.tv_user_name)
        BooTextView mTvUserName;

        DaysCHolder(@NonNull View itemView) {
            super(itemView);

            // ButterKnife fills userSelect and mTvUserName from the inflated row here, so both are
            // set before any bind call reads them.
            ButterKnife.bind(this, itemView);
        }
    }
}
