/*
 * Renders a person's posts grouped by day. For each PersonalOneDays item in a multi-type list, a
 * row shows a day label, a post count and a horizontal strip of rounded thumbnails fed by an inner
 * adapter. A full bind builds a fresh inner adapter, while a bind with payloads rewrites the
 * labels and gives the existing adapter the new posts. Tapping a thumbnail reports the day and
 * position to the DayClickListener given at construction, limited to one tap per second across all
 * rows through a shared timestamp.
 */
package com.telmetia.discover.days.personal;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.chat.R;
import com.telmetia.discover.days.model.PersonalOneDays;
import com.telmetia.discover.days.model.Post;
import com.telmetia.discover.days.personal.model.PersonalOneDaysRefreshEvent;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.logger.Logger;

import java.util.Date;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class PersonalDaysViewBinder extends ItemViewBinder<PersonalOneDays, PersonalDaysViewBinder.ViewHolder> {

    private boolean isLoading = false;
    /**
     * Receives the day and the tapped thumbnail's position; it is called only for posts that have
     * an id.
     */
    public final DayClickListener dayClick;
    /**
     * Shared by every inner adapter this binder creates, so a tap in one row also blocks taps in
     * other rows for the next second.
     */
    private long mLastClickTime = 0;

    public PersonalDaysViewBinder(DayClickListener dayClick) {
        this.dayClick = dayClick;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View root = inflater.inflate(R.layout.item_my_days_view_binder, parent, false);
        return new ViewHolder(root);
    }

    /**
     * 每个好友的瀑布流列表
     */
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull PersonalOneDays personalOneDays) {
        Logger.d(" 方法调用 onBindViewHolder(@NonNull ViewHolder holder, @NonNull final PersonalDays personalDays)");

        holder.recyclerView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));

        // A new inner adapter per full bind; the payload path below depends on this adapter
        // already being installed.
        DaysAdapter daysAdapter = new DaysAdapter();
        daysAdapter.setPersonalDays(personalOneDays);
        daysAdapter.setPosts(personalOneDays.getPosts());
        holder.recyclerView.setAdapter(daysAdapter);
        // createDate must print as at least eight digits in yyyyMMdd form, or the substrings
        // throw; characters 0–4, 4–6 and 6–8 become year, month and day, are rejoined with dashes
        // for Joda parsing, and are shown as full month name plus day.
        String dateStr = String.valueOf(personalOneDays.getCreateDate());
        String year = dateStr.substring(0, 4);
        String month = dateStr.substring(4, 6);
        String day = dateStr.substring(6, 8);
        String date = DateFormat.format("MMMM dd", DateTime.parse(year + "-" + month + "-" +day).toDate()).toString();
        // Both dates are formatted as yyyyMMdd so they compare as plain strings against dateStr.
        String today = LocalDate.now().toString("yyyyMMdd");
        String yesterDay = LocalDate.now().minusDays(1).toString("yyyyMMdd");
        if (dateStr.equalsIgnoreCase(today)) {
            holder.currentDay.setText(holder.itemView.getContext().getResources().getString(R.string.s_today));
        }else if (dateStr.equalsIgnoreCase(yesterDay)){  // 前一天
            holder.currentDay.setText(holder.itemView.getContext().getResources().getString(R.string.s_yesterday));
        }else {
            holder.currentDay.setText(date);
        }
        // The long total is cast to int. Counts 0 and 1 both use the single-post text; a total of
        // 5 formats the plural text with "5".
        int booCount = (int) personalOneDays.getTotalBoos();
        if (booCount < 2) {
            holder.boosConunt.setText(holder.itemView.getContext().getResources().getString(R.string.s_var_1_post));
        }  else {
            holder.boosConunt.setText(String.format(holder.itemView.getContext().getResources().getString(R.string.s_var_posts),String.valueOf(booCount)));
        }
        // Keeps the horizontal strip out of nested scrolling with the vertical parent, and tells
        // RecyclerView that adapter changes do not resize the strip.
        holder.recyclerView.setNestedScrollingEnabled(false);
        holder.recyclerView.setHasFixedSize(true);
        holder.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                    int totalItemCount = layoutManager.getItemCount();
                }
            }
        });
    }

    /**
     * 局部刷新
     */
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull PersonalOneDays personalOneDays, @NonNull List<Object> payloads) {
        Logger.d(" 方法调用 onBindViewHolder(@NonNull ViewHolder holder, @NonNull final PersonalDays personalDays, @NonNull List<Object> payloads)");
        // Cleared on every payload bind.
        isLoading = false;
        // An empty payload list means a whole-item change, so the full bind runs and replaces the
        // inner adapter.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, personalOneDays);
        } else {
            //局部刷新UI
            String dateStr = String.valueOf(personalOneDays.getCreateDate());
            String year = dateStr.substring(0, 4);
            String month = dateStr.substring(4, 6);
            String day = dateStr.substring(6, 8);
            String date = DateFormat.format("MMMM dd", DateTime.parse(year + "-" + month + "-" +day).toDate()).toString();
            String today = LocalDate.now().toString("yyyyMMdd");
            String yesterDay = LocalDate.now().minusDays(1).toString("yyyyMMdd");
            if (dateStr.equalsIgnoreCase(today)) {
                holder.currentDay.setText(holder.itemView.getContext().getResources().getString(R.string.s_today));
            }else if (dateStr.equalsIgnoreCase(yesterDay)){  // 前一天
                holder.currentDay.setText(holder.itemView.getContext().getResources().getString(R.string.s_yesterday));
            }else {
                holder.currentDay.setText(date);
            }
            int booCount = (int) personalOneDays.getTotalBoos();
            if (booCount < 2) {
                holder.boosConunt.setText(holder.itemView.getContext().getResources().getString(R.string.s_var_1_post));
            } else {
                holder.boosConunt.setText(String.format(holder.itemView.getContext().getResources().getString(R.string.s_var_posts),String.valueOf(booCount)));
            }
            //局部刷新RecyclerView
            DaysAdapter daysAdapter = (DaysAdapter) holder.recyclerView.getAdapter();
            daysAdapter.setPosts(personalOneDays.getPosts());
            daysAdapter.setPersonalDays(personalOneDays);
            daysAdapter.notifyDataSetChanged();
        }
    }

    private void loadMore(PersonalOneDays personalOneDays, Post post){
        // Wraps the day and a post in a refresh event posted on the default EventBus, reaching any
        // subscriber registered there.
        PersonalOneDaysRefreshEvent event = new PersonalOneDaysRefreshEvent(personalOneDays, post);
        EventBus.getDefault().post(event);
    }
    /**
     * Holds a reference to the day's post list and to the day itself; setPosts stores the list it
     * is given as is.
     */
    class DaysAdapter extends RecyclerView.Adapter<DaysAdapter.DaysHolder> {

        private List<Post> posts;
        private PersonalOneDays personalDays;

        public List<Post> getPosts() {
            return posts;
        }

        public void setPosts(List<Post> posts) {
            this.posts = posts;
        }

        public PersonalOneDays getPersonalDays() {
            return personalDays;
        }

        public void setPersonalDays(PersonalOneDays personalDays) {
            this.personalDays = personalDays;
        }

        @Override
        public DaysHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_days_personal, parent, false);
            return new DaysHolder(view);
        }

        @Override
        public void onBindViewHolder(DaysHolder holder, int position) {
            // Thumbnail, rounding and placeholder are reset on every bind because cells are
            // recycled between posts.
            Post post = posts.get(position);
            GenericDraweeHierarchy draweeHierarchy = holder.dataView.getHierarchy();
            // Corners are rounded with a radius of 12 pixels, and images fade in over 1000 ms; the
            // same drawable serves as placeholder and failure image.
            draweeHierarchy.setRoundingParams(RoundingParams.fromCornersRadius(12));
            draweeHierarchy.setPlaceholderImage(R.drawable.days_default_rectangle_drawable);
            draweeHierarchy.setFailureImage(R.drawable.days_default_rectangle_drawable);
            draweeHierarchy.setFadeDuration(1000);
            holder.dataView.setHierarchy(draweeHierarchy);
            // With no thumbnail URL the image is cleared, so a recycled cell shows the placeholder.
            if (post.getThumbnailUrl() != null) {
                holder.dataView.setImageURI(Uri.parse(post.getThumbnailUrl()));
            } else {
                holder.dataView.setImageURI((Uri) null);
            }
            // createdAt is epoch milliseconds and only positive values are shown; kk prints hours
            // 01–24 for 24-hour devices and hh prints 01–12 otherwise.
            if (post.getCreatedAt() > 0 && post.getCreatedAt() > 0) {
                Date dataPost = new Date(post.getCreatedAt());
                if (DateFormat.is24HourFormat(holder.dataView.getContext())) {
                    String time = DateFormat.format("kk:mm", dataPost).toString();
                    holder.time.setText(time);
                } else {
                    String time = DateFormat.format("hh:mm", dataPost).toString();
                    holder.time.setText(time);
                }
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Throttles taps: with taps at 0 ms and 600 ms, the second is ignored; a tap
                    // at 1000 ms or later is accepted and becomes the new reference time.
                    if (System.currentTimeMillis() - mLastClickTime >= 1000L) {
                        mLastClickTime = System.currentTimeMillis();

                        // Reads the post through the day object rather than the adapter's list,
                        // and skips posts without an id.
                        if (personalDays.getPosts().get(position).getId() != null) {
                            dayClick.onDayClick(personalDays, position);
                        }
                    }
                }
            });
        }

        public List<Post> getData() {
            return posts;
        }

        @Override
        public int getItemCount() {
            // A null list, before setPosts is called, shows zero cells instead of throwing.
            return posts == null ? 0 : posts.size();
        }

        class DaysHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.day_data_view)
            SimpleDraweeView dataView;
            @BindView(R.id.day_time)
            AppCompatTextView time;

            public DaysHolder(View itemView) {
                super(itemView);
                // Fills dataView and time from the cell's views through the binding shown above.
                ButterKnife.bind(this, itemView);

            }
        }
    }

    /**
     * 进去所有好友的瀑布流
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Horizontal strip that receives a DaysAdapter in the full bind.
         */
        @BindView(R.id.personal_days_recyclerview)
        RecyclerView recyclerView;
        @BindView(R.id.current_day)
        AppCompatTextView currentDay;
        @BindView(R.id.current_boos)
        AppCompatTextView boosConunt;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
