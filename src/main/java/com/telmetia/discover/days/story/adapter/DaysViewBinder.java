/*
 * Renders one PersonalDays row in a multitype list: the user's avatar and display name above a
 * horizontal list of that user's posts, each post shown as a rounded thumbnail with its time. A
 * full bind creates a fresh inner DaysAdapter and scroll listener for the holder. A bind with
 * payloads reuses the existing adapter and only swaps in the new data. When the horizontal list
 * comes to rest with its last post fully visible, a FollowingDaysRefreshEvent carrying the user
 * and that last post is posted on the default EventBus. Clicks go to the DayOperation callback.
 * The binder holds the click throttle and the loading flag, so every row shares them.
 */
package com.telmetia.discover.days.story.adapter;

import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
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
import com.telmetia.discover.days.main.model.FollowingDaysRefreshEvent;
import com.telmetia.discover.days.model.PersonalDays;
import com.telmetia.discover.days.model.Post;
import com.telmetia.discover.days.story.DaysFragment;
import com.telmetia.discover.days.widget.HorizontalRecyclerView;
import com.telmetia.friendssdk.localalgorithm.util.EaseUserUtils;
import com.telmetia.friendssdk.server.InterfaceManagement;
import com.bumptech.glide.Glide;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.Date;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

public class DaysViewBinder extends ItemViewBinder<PersonalDays, DaysViewBinder.ViewHolder> {

    /**
     * Receives avatar and name clicks through avatarClick, and post clicks through onDayClick with
     * the post's index.
     */
    public final DaysFragment.DayOperation dayClick;
    /**
     * Time of the last accepted click, shared by every row and post because it lives on the
     * binder. A tap within 1000 ms of the previous accepted one is dropped, even if it lands on a
     * different row.
     */
    private long mLastClickTime = 0;

    /**
     * One flag for all rows: once any row posts a load-more event, no row posts another until the
     * next bind resets the flag.
     */
    private boolean isLoading=false;

    public DaysViewBinder(DaysFragment.DayOperation dayClick) {
        this.dayClick = dayClick;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_personal_days_view_binder, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull PersonalDays personalDays) {

        // Each full bind installs a new horizontal layout manager and a new adapter, so nothing
        // from the previous user survives on a recycled holder.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        holder.recyclerView.setLayoutManager(linearLayoutManager);

        DaysAdapter daysAdapter = new DaysAdapter();
        daysAdapter.setPersonalDays(personalDays);
        daysAdapter.setPosts(personalDays.getPosts());
        holder.recyclerView.setAdapter(daysAdapter);
        // Today as a yyyyMMdd number, so later days compare as larger values. A row whose create
        // date is today or later starts scrolled to its last post.
        long today = Long.valueOf(DateTime.now().toString("yyyyMMdd"));
        if (personalDays.getCreateDate() >= today) {
            holder.recyclerView.scrollToPosition(personalDays.getPosts().size() - 1);
        }

        // The display name prefers a non-empty remark name, then a non-empty nickname. Otherwise
        // it falls back to the username with no further check.
        if (personalDays.getRemarkName() != null && !"".equalsIgnoreCase(personalDays.getRemarkName()))
            holder.userName.setText(personalDays.getRemarkName());
        else if (personalDays.getNickname()!=null&&!"".equals(personalDays.getNickname()))
            holder.userName.setText(personalDays.getNickname());
        else
            holder.userName.setText(personalDays.getUsername());
        // The id is compared case-insensitively with "boofamily"; that account gets a bundled
        // avatar drawable, and every other user's avatar goes through EaseUserUtils.
        if (personalDays.getBooId().equalsIgnoreCase("boofamily")) {
            Glide.with(holder.itemView.getContext()).load(R.drawable.boofamily_avatar).into(holder.userAvatar);
        } else {
            EaseUserUtils.setUserAvatar(holder.itemView.getContext(), personalDays.getAvatar(), holder.userAvatar);
        }
        // The listener reads the user from the adapter when the click happens, not from this
        // bind's argument. A later payload bind that replaces the adapter's PersonalDays is
        // therefore picked up without installing a new listener.
        holder.userAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - mLastClickTime >= 1000) {
                    mLastClickTime = System.currentTimeMillis();
                    dayClick.avatarClick(daysAdapter.getPersonalDays());
                }
            }
        });
        holder.userName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - mLastClickTime >= 1000) {
                    mLastClickTime = System.currentTimeMillis();
                    dayClick.avatarClick(daysAdapter.getPersonalDays());
                }
            }
        });

        // Replaced on every full bind; a recycled holder keeps only the latest listener.
        if (holder.scrollListener != null) {
            holder.recyclerView.removeOnScrollListener(holder.scrollListener);
        }
        // This listener captures this bind's daysAdapter and holder. That is why an older one must
        // not stay attached once the holder is rebound to another user.
        holder.scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // The check runs only when scrolling comes to rest, not on every scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();// 通过LayoutManager找到当前显示的最后的item的position
                    int totalItemCount = linearLayoutManager.getItemCount();

                    // Example: with 5 posts, paging triggers only when the last completely visible
                    // position is 4. A last post that is only partly on screen does not count.
                    if (lastVisibleItemPosition == (totalItemCount - 1) && !isLoading) {// 判断是否滚动到底部
                        List<Post> list=daysAdapter.getPosts();
                        // Rows with two posts or fewer never page.
                        if(list.size()>2) {
                            Post post = list.get(list.size() - 1);
                            InterfaceManagement interfaceManagement = new InterfaceManagement();
                            // When offline, nothing is posted and isLoading stays false, so a
                            // later idle scroll can try again.
                            if (interfaceManagement.isNetworkConnected(holder.itemView.getContext())) {
                                Logger.d("==days== 加载更多");
                                // The last post's id acts as the paging anchor, so a post without
                                // an id posts no event.
                                if(post.getId()!=null) {
                                    // The flag is set before the event is posted, so further idle
                                    // events are ignored until a bind clears it.
                                    isLoading=true;
                                    loadMore(daysAdapter.getPersonalDays(), post);
                                }
                            }
                        }
                    }
                }
            }

        };
        holder.recyclerView.addOnScrollListener(holder.scrollListener);

    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull PersonalDays personalDays, @NonNull List<Object> payloads) {
        // Reset on every bind, full or partial, which re-enables paging after new data arrives.
        isLoading=false;
        // Empty payloads mean a full bind. Otherwise the adapter from an earlier full bind is
        // reused, and the cast relies on that bind having installed a DaysAdapter.
        if (payloads.isEmpty()) {
            //full bind
            onBindViewHolder(holder, personalDays);
        } else {
            DaysAdapter daysAdapter=(DaysAdapter)holder.recyclerView.getAdapter();
            // Only the data and the header are refreshed. The scroll position and the scroll
            // listener stay as they are, and there is no jump to the last post here.
            daysAdapter.setPosts(personalDays.getPosts());
            daysAdapter.setPersonalDays(personalDays);
            daysAdapter.notifyDataSetChanged();

            if(personalDays.getRemarkName()!=null&& !"".equalsIgnoreCase(personalDays.getRemarkName()))
                holder.userName.setText(personalDays.getRemarkName());
            else if(personalDays.getNickname()!=null&&!"".equals(personalDays.getNickname()))
                holder.userName.setText(personalDays.getNickname());
            else
                holder.userName.setText(personalDays.getUsername());
            if (personalDays.getBooId().equalsIgnoreCase("boofamily")) {
                Glide.with(holder.itemView.getContext()).load(R.drawable.boofamily_avatar).into(holder.userAvatar);
            } else {
                EaseUserUtils.setUserAvatar(holder.itemView.getContext(), personalDays.getAvatar(), holder.userAvatar);
            }
        }
    }


    private void loadMore(PersonalDays personalDays,Post post){
        // The event is delivered to whatever subscribers are registered on the default bus. The
        // binder itself does not wait for a result.
        FollowingDaysRefreshEvent followingDaysRefreshEvent=new FollowingDaysRefreshEvent(personalDays,post);
        EventBus.getDefault().post(followingDaysRefreshEvent);

    }


    /**
     * Holds the row's views plus the scroll listener added during the last full bind, so the next
     * full bind can remove it.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.personal_days_user_avater)
        AppCompatImageView userAvatar;

        @BindView(R.id.personal_days_user_name)
        AppCompatTextView userName;

        @BindView(R.id.personal_days_recyclerview)
        HorizontalRecyclerView recyclerView;

        /**
         * Null until the first full bind.
         */
        RecyclerView.OnScrollListener scrollListener;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * A non-static inner class, so its click handler shares the binder's dayClick and
     * mLastClickTime.
     */
    class DaysAdapter extends RecyclerView.Adapter<DaysAdapter.DaysHolder> {

        /**
         * The list is stored by reference, so later changes to the PersonalDays' post list show
         * through to this adapter.
         */
        private List<Post> posts;

        public List<Post> getPosts() {
            return posts;
        }

        public void setPosts(List<Post> posts) {
            this.posts = posts;
        }

        private PersonalDays personalDays;

        public PersonalDays getPersonalDays() {
            return personalDays;
        }

        public void setPersonalDays(PersonalDays personalDays) {
            this.personalDays = personalDays;
        }

        @Override
        public DaysAdapter.DaysHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_days, parent, false);
            return (new DaysHolder(view));
        }

        @Override
        public void onBindViewHolder(DaysAdapter.DaysHolder holder, int position) {
            // The position at bind time is captured for the click handler.
            final int i = position;
            Post post = posts.get(i);
            // The image hierarchy is reconfigured on every bind: a 12-pixel corner radius, the
            // same drawable as placeholder and failure image, and a 1000 ms fade-in.
            GenericDraweeHierarchy genericDraweeHierarchy = holder.dataView.getHierarchy();
            genericDraweeHierarchy.setRoundingParams(RoundingParams.fromCornersRadius(12f));
            genericDraweeHierarchy.setPlaceholderImage(R.drawable.days_default_rectangle_drawable);
            genericDraweeHierarchy.setFailureImage(R.drawable.days_default_rectangle_drawable);
            genericDraweeHierarchy.setFadeDuration(1000);
            holder.dataView.setHierarchy(genericDraweeHierarchy);

            // A local thumbnail file wins while it exists; otherwise the remote thumbnail URL is
            // used. With neither, the image is cleared, so a recycled holder shows the placeholder.
            String path = post.getLocalThumbnialUrl();
            if (path != null) {
                File file = new File(path);
                if (file.exists()) {
                    holder.dataView.setImageURI(Uri.parse("file://" + path));
                } else if (post.getThumbnailUrl() != null) {
                    holder.dataView.setImageURI(Uri.parse(post.getThumbnailUrl()));
                } else {
                    holder.dataView.setImageURI((Uri) null);
                }
            } else if (post.getThumbnailUrl() != null) {
                holder.dataView.setImageURI(Uri.parse(post.getThumbnailUrl()));
            } else {
                holder.dataView.setImageURI((Uri) null);
            }

            // The creation time is in epoch milliseconds. In 12-hour mode "hh:mm" has no AM/PM
            // marker, so 14:05 is shown as 02:05.
            if (post.getCreatedAt() > 0) {
                Date date = new Date(post.getCreatedAt());
                if (DateFormat.is24HourFormat(holder.dataView.getContext())) {
                    String time = DateFormat.format("kk:mm", date).toString();
                    holder.time.setText(time);
                } else {
                    String time = DateFormat.format("hh:mm", date).toString();
                    holder.time.setText(time);
                }
            }

            // Read posts get the lighter grey text, unread posts the darker one.
            if (post.isRead()) {
                holder.time.setTextColor(Color.parseColor("#C5C7CE"));
            } else {
                holder.time.setTextColor(Color.parseColor("#929292"));
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the same one-second throttle as the avatar and name clicks.
                    if (System.currentTimeMillis() - mLastClickTime >= 1000) {
                        mLastClickTime = System.currentTimeMillis();
                        Logger.d("==days== 进入播放界面post的总个数:" + personalDays.getPosts().size());
                        // The post is looked up again through the adapter's PersonalDays when the
                        // click happens, and a post without an id does not open. A payload bind
                        // sets the posts and the PersonalDays from the same object, so the index
                        // stays consistent.
                        if (personalDays.getPosts().get(i).getId() != null) {
                            dayClick.onDayClick(personalDays, i);
                        }
                    }
                }
            });
        }


        /**
         * Returns the same list as getPosts.
         */
        public List<Post> getData() {
            return posts;
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero items, so the adapter can be attached before its posts
            // are set.
            return posts == null ? 0 : posts.size();
        }

        class DaysHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.day_data_view)
            SimpleDraweeView dataView;

            @BindView(R.id.day_time)
            AppCompatTextView time;

            public DaysHolder(View itemView) {
                super(itemView);

                ButterKnife.bind(this, itemView);
            }
        }

    }

}
