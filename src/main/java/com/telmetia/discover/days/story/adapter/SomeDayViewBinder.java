/*
 * Renders a day header in a multi-type list from a SomeDay's created-date string. The label
 * becomes the localized "today" or "yesterday" string when the date matches one of them. Otherwise
 * it is a formatted date that includes the year only for earlier years. Both bind overloads apply
 * the same logic, and the payload one falls back to the full bind when payloads are empty.
 */
package com.telmetia.discover.days.story.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.chat.R;
import com.telmetia.discover.days.model.SomeDay;

import java.util.Date;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class SomeDayViewBinder extends ItemViewBinder<SomeDay,SomeDayViewBinder.ViewHolder>{
    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root =inflater.inflate(R.layout.item_days_current_day,parent,false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull SomeDay someDay) {
        // The date must begin with eight digits laid out as yyyyMMdd. A shorter string throws
        // StringIndexOutOfBoundsException at these substrings, and a non-numeric year throws
        // NumberFormatException further down.
        String createTime = someDay.getCreatedDate();
        String year = createTime.substring(0, 4);
        String month = createTime.substring(4, 6);
        String day = createTime.substring(6, 8);

        // Rebuilds the ISO form yyyy-MM-dd that DateTime.parse accepts.
        String createDate = year + "-" + month + "-" + day;
        // Both reference strings use the device's default time zone and the same yyyyMMdd layout.
        // The comparisons below therefore match only when createTime is exactly those eight
        // characters with nothing after them.
        String today = LocalDate.now().toString("yyyyMMdd");
        String yesterday = DateTime.now().minusDays(1).toString("yyyyMMdd");
        if (createTime.equalsIgnoreCase(today)) {
            holder.currentDay.setText(
                    holder.itemView.getContext().getResources().getString(R.string.s_today));
        } else if (createTime.equalsIgnoreCase(yesterday)) {
            holder.currentDay.setText(
                    holder.itemView.getContext().getResources().getString(R.string.s_yesterday));
        } else if(Integer.valueOf(year).intValue() < LocalDate.now().getYear()) {
            String formate = "yyyy MMMM dd";
            // Parses the date at the start of the day in the default zone and converts it to a
            // Date. Android's DateFormat then formats it, where MMMM gives the full month name in
            // the current locale.
            DateTime dateTime = DateTime.parse(createDate);
            Date d = dateTime.toDate();
            String dateTimeStr = DateFormat.format(formate, d).toString();
            holder.currentDay.setText(dateTimeStr);
        } else {
            String formate = "MMMM dd";
            DateTime dateTime = DateTime.parse(createDate);
            Date d = dateTime.toDate();
            String dateTimeStr = DateFormat.format(formate, d).toString();
            holder.currentDay.setText(dateTimeStr);
        }
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull SomeDay someDay, @NonNull List<Object> payloads) {
        // Gives the same result whether or not payloads are present: empty payloads delegate to
        // the full bind, and non-empty ones repeat the identical steps.
        if(payloads.isEmpty() ){
            onBindViewHolder(holder,someDay);
        }else{
            String createTime = someDay.getCreatedDate();
            String year = createTime.substring(0, 4);
            String month = createTime.substring(4, 6);
            String day = createTime.substring(6, 8);

            String createDate = year + "-" + month + "-" + day;
            String today = LocalDate.now().toString("yyyyMMdd");
            String yesterday = DateTime.now().minusDays(1).toString("yyyyMMdd");
            if (createTime.equalsIgnoreCase(today)) {
                holder.currentDay.setText(
                        holder.itemView.getContext().getResources().getString(R.string.s_today));
            } else if (createTime.equalsIgnoreCase(yesterday)) {
                holder.currentDay.setText(
                        holder.itemView.getContext().getResources().getString(R.string.s_yesterday));
            } else if(Integer.valueOf(year).intValue() < LocalDate.now().getYear()) {
                String formate = "yyyy MMMM dd";
                DateTime dateTime = DateTime.parse(createDate);
                Date d = dateTime.toDate();
                String dateTimeStr = DateFormat.format(formate, d).toString();
                holder.currentDay.setText(dateTimeStr);
            } else {
                String formate = "MMMM dd";
                DateTime dateTime = DateTime.parse(createDate);
                Date d = dateTime.toDate();
                String dateTimeStr = DateFormat.format(formate, d).toString();
                holder.currentDay.setText(dateTimeStr);
            }
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.current_day)
        AppCompatTextView currentDay;
        ViewHolder(View itemView) {
            super(itemView);
            // Fills currentDay through the matching ViewHolder_ViewBinding class. It must follow
            // super, which stores itemView.
            ButterKnife.bind(this,itemView);
        }
    }

}
