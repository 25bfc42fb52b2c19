/*
 * Plays a horizontally paged list of posts as full-screen stories. A presenter loads the list,
 * then each post once its page settles, and more posts when the user nears the end; it reports
 * back through the view-contract callbacks here. Image posts are drawn with Fresco and video posts
 * with one shared ExoPlayer instance, while StoryView draws the progress bar and calls
 * onNext/onComplete. The shared fields mPlayingPosition, mRefreshPost and mIsPause gate most
 * actions: a page counts as playing only once its media has shown. The same pause and resume steps
 * run around touches, dialogs, network results and lifecycle events.
 */
package com.telmetia.discover.days.story.detail;

import com.telmetia.common.WopConstant;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.exception.ExceptionHandler;
import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.app.util.UIUtils;
import com.telmetia.app.zxing.utils.ScreenUtils;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.discover.days.DaysStatisticsHelper;
import com.telmetia.discover.days.detail.DetailActivity;
import com.telmetia.discover.days.exception.NetworkUnavailableException;
import com.telmetia.discover.days.main.model.DeleteEvent;
import com.telmetia.discover.days.main.model.LikeEvent;
import com.telmetia.discover.days.main.model.ReadEvent;
import com.telmetia.discover.days.model.Comment;
import com.telmetia.discover.days.model.Post;
import com.telmetia.discover.days.protocol.DayDeleteDiaryReq;
import com.telmetia.discover.days.protocol.DayDiaryCommentReq;
import com.telmetia.discover.days.protocol.DayDiaryLikeReq;
import com.telmetia.discover.days.protocol.DayDiaryUnlikeReq;
import com.telmetia.discover.days.protocol.DayReportDiaryReq;
import com.telmetia.discover.days.requestmodel.DiaryRequest;
import com.telmetia.discover.days.util.DaysUtil;
import com.telmetia.discover.days.widget.StoryView;
import com.telmetia.friendssdk.localalgorithm.util.KeyboardManagement;
import com.telmetia.my.profile.UserProfileActivity;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the presenter's view, receiving load, like, delete, save and forward results, and as
 * StoryView's listener, which tells it when to advance or when the last story has ended.
 */
public class StoryPlayActivity extends BaseActivity implements StoryPlayContract.View, StoryView.StoriesListener {


    /**
     * Intent extra keys. COME_FROM is compared against FROM_FOLLOWING and FROM_PERSONAL_ALBUM in
     * initData, onDestroy and StoryScrollListener, and mFrom is dereferenced there, so the
     * launching intent must supply it.
     */
    public static final String BOO_ID = "com.telmetia.discover.days.story.detail.BOO_ID";
    public static final String CREATED_DATE = "com.telmetia.discover.days.story.detail.CREATED_DATE";
    public static final String CLICK_POSITION = "com.telmetia.discover.days.story.detail.CLICK_POSITION";
    public static final String COME_FROM = "com.telmetia.discover.days.story.detail.COME_FROM";
    public static final String FROM_FOLLOWING = "com.telmetia.discover.days.story.detail.FROM_FOLLOWING";
    public static final String FROM_PERSONAL_ALBUM = "com.telmetia.discover.days.story.detail.FROM_PERSONAL_ALBUM";
    public static final String TAG = "StoryPlayActivity";
    public static final String START_TIME = "com.telmetia.discover.days.story.detail.START_TIME";
    public static final String END_TIME = "com.telmetia.discover.days.story.detail.END_TIME";
    @BindView(R.id.story_play_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.rootView)
    FrameLayout mRootView;
    @BindView(R.id.story_view)
    StoryView mStoryView;
    /**
     * Coordinates of the last ACTION_DOWN, used to measure how far a drag has moved and in which
     * direction.
     */
    private float mDownX;
    private float mDownY;
    /**
     * Backing list of the adapter (set with setItems in initView), so any change to it must be
     * followed by a notify call on multiTypeAdapter.
     */
    private List<Post> mDataList = new ArrayList<>();
    private LinearLayoutManager mLinearLayoutManager;
    private SimpleExoPlayer mSimpleExoPlayer;
    /**
     * Mirrors the value last passed to setPlayWhenReady on the shared player.
     */
    private boolean mAutoPlay = false;
    /**
     * True while the current story is paused by a drag, a dialog, another screen or the activity
     * lifecycle; the resume paths check it so they only resume what was paused.
     */
    private volatile boolean mIsPause = false;
    /**
     * Time of the last accepted commentPost call, used for its one-second throttle.
     */
    private long mLastClickTime = 0;
    private String mBooId;
    private long mCreatedDate;
    /**
     * Index whose post load was last started; comparing it with the settled index tells touch and
     * scroll handlers whether the page changed.
     */
    private int mPosition;
    /**
     * Posts fetched by the presenter for the end of the list; they wait here until onComplete
     * appends them.
     */
    private List<Post> mNewPostList = new ArrayList<>();
    private StoryPlayPresenter storyPlayPresenter;
    /**
     * Allows one retry load per page; showPostError and the player's error callback clear it, and
     * a page change sets it again.
     */
    private boolean mIsFirstDownload = true;
    /**
     * Screen height, used for the fling-to-close threshold.
     */
    private int mHeight;
    private GestureDetector gestureDetector;
    /**
     * Player volume saved when a call starts so it can be restored when the call ends.
     */
    private float mVloume;
    private CallReceiver mCallReceiver;
    private String mFrom;
    private MultiTypeAdapter multiTypeAdapter;
    private StoryViewBinder mStoryViewBinder;
    /**
     * Rotation angles for the double-tap heart; nextInt(4) yields indices 0 to 3, so the angle is
     * one of -30, -20, 0 or 20 degrees.
     */
    private float[] num = {-30.0f, -20.0f, 0.0f, 20.0f, 30.0f};
    /**
     * Makes a horizontal drag pause the story only once per gesture; reset on down, up and cancel.
     */
    private volatile boolean mIsFistMove = false;
    /**
     * True from onPause or onStop until onResume; media callbacks check it so a late image or
     * player event does not start the story while the activity is hidden.
     */
    private boolean mIsActiivtyPause = false;
    /**
     * Index of the page treated as current; -1 until a page is set. Most callbacks act only when
     * it still equals getCurrentViewIndex().
     */
    private int mPlayingPosition = -1;
    /**
     * Number of page changes, reported to statistics in onDestroy.
     */
    private int mTotal;
    /**
     * Set on restart and cleared by touch-up or by scrolling going idle; while set, the image
     * callback in showPost does not start the story.
     */
    private boolean isStop = false;
    /**
     * Time range passed to loadPostList; both default to -1 when the extras are absent.
     */
    private long mStartTime;
    private long mEndTime;
    /**
     * Post whose media has shown or started playing; null while a page is loading. Likes, replies,
     * the more menu and resume require it to be non-null.
     */
    private Post mRefreshPost;

    @Override
    protected void onRestart() {
        super.onRestart();
        // Blocks the showPost image callback from starting the story after returning to this
        // screen until the user touches or a scroll settles; the onResume refresh path does not
        // check this flag.
        isStop = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideStatusBarfullscreen();
        UIUtils.convertActivityToTranslucent(this);
        setContentView(R.layout.activity_story_play);
        ButterKnife.bind(this);
        hideStatusBarfullscreen();
        setSwipeBackEnable(false);
        // Order matters: initView creates the presenter and adapter that initData uses, and
        // initIntentValue fills mFrom, which initData reads.
        initIntentValue();
        initView();
        initData();
    }

    /**
     * Missing numeric extras become -1 and missing string extras become null.
     */
    private void initIntentValue() {
        Intent intent = getIntent();
        mBooId = intent.getStringExtra(BOO_ID);
        mCreatedDate = intent.getLongExtra(CREATED_DATE, -1);
        mPosition = intent.getIntExtra(CLICK_POSITION, -1);
        mFrom = intent.getStringExtra(COME_FROM);
        mHeight = ScreenUtils.getScreenHeight();
        mStartTime = intent.getLongExtra(START_TIME, -1);
        mEndTime = intent.getLongExtra(END_TIME, -1);
    }

    /**
     * Builds the paging list and its input handling: a MultiTypeAdapter bound to mDataList, a snap
     * helper, a gesture detector for fling-to-close and double-tap likes, a raw touch listener for
     * pausing during drags, and a scroll listener that loads each new page.
     */
    private void initView() {
        storyPlayPresenter = new StoryPlayPresenter(this);
        mLinearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        multiTypeAdapter = new MultiTypeAdapter();
        // Item clicks inside each page are routed back into this activity through
        // SchoolClickListener.
        mStoryViewBinder = new StoryViewBinder(new SchoolClickListener());
        multiTypeAdapter.register(Post.class, mStoryViewBinder);
        multiTypeAdapter.setItems(mDataList);

        // Snapping makes each swipe settle on exactly one page, which StoryScrollListener relies
        // on when scrolling goes idle.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(mRecyclerView);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setAdapter(multiTypeAdapter);
        // The detector is fed by the touch listener below, and its return value decides whether
        // the RecyclerView also gets the event.
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Either end of the fling can be missing; such flings are simply consumed.
                if (e1 == null || e2 == null) {
                    return true;
                }
                // Measures the vertical raw distance even though the variable is named offsetX. A
                // downward fling longer than a quarter of the screen closes the screen; on a 1920
                // px screen the threshold is 1920 / 4 = 480 px (integer division), so a 500 px
                // fling closes it.
                float offsetX = e2.getRawY() - e1.getRawY();
                if (offsetX > mHeight / 4) {

                    StoryPlayActivity.this.finish();
                    overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                } else {
                    // Any other fling goes to the default handler, which returns false, so the
                    // touch listener returns false and the RecyclerView keeps handling the swipe.
                    return super.onFling(e1, e2, velocityX, velocityY);
                }
                return true;
            }


            @Override
            public boolean onDoubleTap(MotionEvent event) {
                // Acts only when the current page's holder exists, its media has shown
                // (mRefreshPost is set) and the page is the playing one.
                StoryViewBinder.ViewHolder holder = (StoryViewBinder.ViewHolder) mRecyclerView.findViewHolderForAdapterPosition(getCurrentViewIndex());
                if (holder != null && mRefreshPost != null && mPlayingPosition == getCurrentViewIndex()) {
                    // Posts with this exact boo id, compared ignoring case, get neither the heart
                    // animation nor a like.
                    if (mRefreshPost.getBooId().equalsIgnoreCase("boofamily")) {
                        return false;
                    }
                    final FrameLayout group = holder.loveLayout;

                    ImageView imageView = new ImageView(StoryPlayActivity.this);
                    // A 300 x 300 heart is placed with its horizontal centre and bottom edge at
                    // the tap point: a tap at (500, 800) gives leftMargin 350 and topMargin 500.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(300, 300);
                    params.leftMargin = (int) event.getX() - 150;
                    params.topMargin = (int) event.getY() - 300;

                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.days_icon_likes_play));
                    imageView.setLayoutParams(params);
                    group.addView(imageView);
                    AnimatorSet animatorSet = new AnimatorSet();
                    // All animators start together and are staggered by their delays: 0 to 100 ms
                    // shrink from 2x to 0.9x and fade in, 150 to 200 ms grow back to 1x, 400 to
                    // 700 ms fade out, 400 to 1100 ms grow to 3x, 400 to 1200 ms rise 600 px. The
                    // rotation has zero duration, so the heart jumps straight to its random angle.
                    animatorSet.play(scale(imageView, "scaleX", 2f, 0.9f, 100, 0))
                            .with(scale(imageView, "scaleY", 2f, 0.9f, 100, 0))
                            .with(rotation(imageView, 0, 0, num[(new Random().nextInt(4))]))
                            .with(alpha(imageView, 0, 1, 100, 0))
                            .with(scale(imageView, "scaleX", 0.9f, 1f, 50, 150))
                            .with(scale(imageView, "scaleY", 0.9f, 1f, 50, 150))
                            .with(translationY(imageView, 0, -600f, 800, 400))
                            .with(alpha(imageView, 1, 0, 300, 400))
                            .with(scale(imageView, "scaleX", 1f, 3f, 700, 400))
                            .with(scale(imageView, "scaleY", 1f, 3f, 700, 400));
                    animatorSet.start();

                    // A double tap only ever likes, never unlikes, and it is ignored while the
                    // heart is still animating. The like request is sent only after the animation
                    // ends.
                    if (!mDataList.get(mPlayingPosition).isLiked() && !holder.heartImageView.isAnimating()) {
                        holder.heartImageView.setAnimation("like.json");
                        holder.heartImageView.setRepeatCount(0);
                        holder.heartImageView.playAnimation();
                        holder.heartImageView.addAnimatorListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // The listener removes itself first so a later animation on this
                                // reused holder does not send a second like.
                                holder.heartImageView.removeAnimatorListener(this);
                                // Reads mPlayingPosition when the animation ends, not at the time
                                // of the tap.
                                likeOrUnlikePost(mDataList.get(mPlayingPosition), getCurrentViewIndex());
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });

                    }
                    // The floating heart is taken out of the layout after the whole set finishes,
                    // so repeated taps do not pile up views.
                    animatorSet.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            group.removeViewInLayout(imageView);
                        }
                    });
                }
                // Double taps are consumed even when the holder or post was not ready.
                return true;
            }

        });

        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, final MotionEvent event) {
                // With no posts the listener returns before the gesture detector sees the event.
                if (mDataList == null || mDataList.size() == 0) {
                    return false;
                }
                // Refreshed on every event so the checks below compare against the page currently
                // on screen.
                mPlayingPosition = getCurrentViewIndex();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mDownX = event.getX();
                        mDownY = event.getY();
                        mIsFistMove = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float x = event.getX();
                        float y = event.getY();
                        float disX = Math.abs(x - mDownX);
                        float disY = Math.abs(y - mDownY);
                        // A drag counts once it moves more than 20 px horizontally and more
                        // horizontally than vertically. It then pauses the current story a single
                        // time per gesture, and only when the media has shown and the story is not
                        // already paused.
                        if (Math.abs(x - mDownX) > 20) {
                            if (disX > disY) {
                                if (!mIsFistMove) {
                                    if (mPlayingPosition == getCurrentViewIndex()) {
                                        if (mRefreshPost != null) {
                                            if (!mIsPause) {
                                                if (mRefreshPost.getDataType() == 2 && (mSimpleExoPlayer != null)) {
                                                    mAutoPlay = false;
                                                    // A video is paused by clearing playWhenReady; the
                                                    // player is kept so it can resume from the same
                                                    // point.
                                                    mSimpleExoPlayer.setPlayWhenReady(mAutoPlay);
                                                }
                                                mIsPause = true;
                                                mStoryView.pause();
                                                mIsFistMove = true;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Ending a touch clears the restart block so image loads can start stories
                        // again.
                        isStop = false;
                        Logger.d("==days== MOTIONEVENT ACTION_UP");
                        // Touch-up handles only the first and last pages here; pages in between
                        // are handled by StoryScrollListener when scrolling goes idle.
                        if (getCurrentViewIndex() == 0 || (mDataList.size() - 1) == getCurrentViewIndex()) {
                            mPlayingPosition = getCurrentViewIndex();
                            int position = getCurrentViewIndex();
                            // The settled page differs from the last loaded one: show its spinner,
                            // move the progress bar, clear mRefreshPost so actions wait for the
                            // new media, then request the post.
                            if (mPosition != position) {
                                mPosition = position;
                                Post post = mDataList.get(position);
                                StoryViewBinder.ViewHolder viewHolder = (StoryViewBinder.ViewHolder) mRecyclerView.findViewHolderForAdapterPosition(position);
                                if (viewHolder != null) {
                                    viewHolder.loadingProgressbar.setVisibility(View.VISIBLE);
                                }
                                mStoryView.setCurrentProgress(position);
                                mRefreshPost = null;
                                storyPlayPresenter.loadPost(post.getId(), false, position);
                            } else {
                                // Same page as before, so this undoes the pause made when the drag
                                // started.
                                if (mPlayingPosition == position) {
                                    if (mRefreshPost != null && mIsPause) {
                                        if (mRefreshPost.getDataType() == 2 && (mSimpleExoPlayer != null)) {
                                            mAutoPlay = true;
                                            mSimpleExoPlayer.setPlayWhenReady(mAutoPlay);
                                        }
                                        mIsPause = false;
                                        mStoryView.resume();
                                    }
                                }
                            }
                        }
                        mIsFistMove = false;
                        Logger.d("==days== MOTIONEVENT 抬起时的位置 " + getCurrentViewIndex());
                        break;
                    default:
                        break;
                }

                // Every event also goes through the gesture detector; returning its result lets a
                // consumed fling or double tap stop the RecyclerView from handling that event.
                return gestureDetector.onTouchEvent(event);
            }
        });
        mRecyclerView.addOnScrollListener(new StoryScrollListener());

    }

    /**
     * Sends a comment on the current post. A paused story is resumed first, even when the call is
     * then throttled or there is no network. The result comes back through showCommentSuccess or
     * showCommentError.
     */
    public void commentPost(String comment) {
        if (mRefreshPost != null) {
            if (mIsPause) {
                if (mRefreshPost.getDataType() == 2 && (mSimpleExoPlayer != null)) {
                    mAutoPlay = true;
                    mSimpleExoPlayer.setPlayWhenReady(mAutoPlay);
                }
                mIsPause = false;
                mStoryView.resume();
            }
            // Throttle: a call less than 1000 ms after the last accepted one returns. If one is
            // accepted at t = 5000, a call at 5800 is dropped and one at 6000 goes through, since
            // 6000 - 5000 is not below 1000.
            if (System.currentTimeMillis() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = System.currentTimeMillis();
            if (DaysUtil.isNetworkAvailable()) {
                Comment Comment = new Comment();
                Comment.setContent(comment);
                Comment.setAvatar(PreferenceManager.getInstance().getRegisterIconAvater());
                Comment.setBooId(PreferenceManager.getInstance().getRegisterBooId());
                Comment.setNickName(PreferenceManager.getInstance().getRegisterNickname());
                Comment.setUsername(PreferenceManager.getInstance().getRegisterUsername());
                Comment.setCommentType("2");
                Comment.setTime(System.currentTimeMillis());
                Comment.setPubId(mRefreshPost.getId());
                Comment.setTimeZone(DaysUtil.getCurrentTimeZone());
                // The long create date is narrowed to int by the cast, keeping only its low 32
                // bits.
                DayDiaryCommentReq commentReq = new DayDiaryCommentReq.Builder().
                        BooID(PreferenceManager.getInstance().getRegisterBooId()).
                        Comment(comment).
                        PubBooID(mRefreshPost.getBooId()).
                        CreateDate((int) mRefreshPost.getCreateDate()).
                        PubID(mRefreshPost.getId()).
                        Type(1).
                        ReplyID(null).
                        build();
                Logger.d("==days== 评论请求参数:" + commentReq.toString());

                // mPlayingPosition is passed so showCommentSuccess updates the row that was
                // playing when the comment was sent.
                storyPlayPresenter.commentPost(commentReq, mRefreshPost, mPlayingPosition);
            } else {
                ToastUtil.showNoNetworkToast(StoryPlayActivity.this, getResources().getString(R.string.no_internet));
            }
        }
    }

    @Override
    public void showCommentError(Throwable t) {
        ExceptionHandler.handException(t, this);
    }

    @Override
    public void showCommentSuccess(int position) {
        // Statistics are recorded only while a post is playing; the count update below happens
        // regardless.
        if (mRefreshPost != null) {
            DaysStatisticsHelper.commentFromReply(mRefreshPost.getId());
        }
        ToastUtil.showSuccessToast(this, getResources().getString(R.string.s_comment_sent));
        Post po = mDataList.get(position);
        // Bumps the row's new-comment counter by one; the post is passed as the payload so the
        // binder can update that row in place.
        po.setCommentsNewNum(po.getCommentsNewNum() + 1);
        mDataList.set(position, po);
        multiTypeAdapter.notifyItemChanged(position, po);
    }


    /**
     * Resumes the current story if it was paused after its media had shown; nothing happens if the
     * page changed since the pause.
     */
    public void cancel() {
        if (mPlayingPosition == getCurrentViewIndex()) {
            if (mRefreshPost != null && mIsPause) {
                if (mRefreshPost.getDataType() == 2 && (mSimpleExoPlayer != null)) {
                    mAutoPlay = true;
                    mSimpleExoPlayer.setPlayWhenReady(mAutoPlay);
                }
                mIsPause = false;
                mStoryView.resume();
            }
        }
    }

    /**
     * With a network connection, shows a blocking loading view and asks the presenter to delete
     * the post; the loading view is hidden in showDeleteSuccess or showDeleteError. Without a
     * connection it resumes the story and shows a toast. The position must be a valid index into
     * mDataList.
     */
    public void deletePost(int position) {
        if (isNetworkAvailable()) {
            Post po = mDataList.get(position);
            DayDeleteDiaryReq dayDeleteDiaryReq = new DayDeleteDiaryReq.Builder().
                    BooID(PreferenceManager.getInstance().getRegisterBooId()).
                    CreateDate((int) po.getCreateDate()).
                    PubID(po.getId()).
                    build();
            Logger.d("==days== 点击的位置  开始删除的position=" + position);
            Logger.d("==days== 删除boos 请求参数:" + dayDeleteDiaryReq.toString());
            showKPLoading();
            // The post sent to the presenter is mRefreshPost, while the request is built from the
            // post at position.
            storyPlayPresenter.deleteBoos(dayDeleteDiaryReq, mRefreshPost, position);
        } else {
            if (mPlayingPosition == getCurrentViewIndex()) {
                if (mRefreshPost != null && mIsPause) {
                    if (mRefreshPost.getDataType() == 2 && (mSimpleExoPlayer != null)) {
                        mAutoPlay = true;
                        mSimpleExoPlayer.setPlayWhenReady(mAutoPlay);
                    }
                    mIsPause = false;
                    mStoryView.resume();
                }
            }
            ToastUtil.showNoNetworkToast(StoryPlayActivity.this, getResources().getString(R.string.no_internet));
        }

    }

    public void showReportDialog(int position) {
        StoryPlayDetailReportDialog dialog = StoryPlayDetailReportDialog.newInstance(position);
        dialog.show(getSupportFragmentManager(), "StoryVideoDetailReportDialog");
    }

    /**
     * Only acts for the playing page. It resumes the story before sending, even when the network
     * check then fails.
     */
    public void reportPost(int position) {
        if (mPlayingPosition == position) {
            if (mRefreshPost != null && mIsPause) {
                if (mRefreshPost.getDataType() == 2 && (mSimpleExoPlayer != null)) {
                    mAutoPlay = true;
                    mSimpleExoPlayer.setPlayWhenReady(mAutoPlay);
                }
                mIsPause = false;
                mStoryView.resume();
            }
            if (isNetworkAvailable()) {
                Post po = mDataList.get(position);
                DayReportDiaryReq dayReportDiaryReq = new DayReportDiaryReq.Builder().
                        CreateDate((int) po.getCreateDate()).
                        PubID(po.getId()).
                        PubBooID(po.getBooId()).
                        BooID(PreferenceManager.getInstance().getRegisterBooId()).
                        build();
                Logger.d("==days== 举报post 的请求参数=" + dayReportDiaryReq.toString());
                storyPlayPresenter.reportPost(dayReportDiaryReq, po);
            } else {
                ToastUtil.showNoNetworkToast(StoryPlayActivity.this, getResources().getString(R.string.no_internet));
            }
        }
    }


    /**
     * Moves forward by one page with a smooth scroll; StoryScrollListener starts loading that page
     * once scrolling goes idle.
     */
    @Override
    public void onNext() {
        int position = getCurrentViewIndex();
        mRecyclerView.smoothScrollToPosition(position + 1);
    }

    /**
     * If more posts were fetched in the meantime, they are appended and the list moves forward to
     * the first of them; otherwise the screen closes.
     */
    @Override
    public void onComplete() {
        if (mNewPostList.size() > 0) {
            // The 100 ms delay defers the list change and scroll to a later pass of the message
            // queue.
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Order matters: the posts are added and the progress-bar count updated before
                    // the adapter is notified and the scroll runs, so the target position exists
                    // when scrolling.
                    mDataList.addAll(mNewPostList);
                    mNewPostList.clear();
                    mStoryView.setStoriesCount(mDataList.size());
                    multiTypeAdapter.notifyDataSetChanged();
                    int position = getCurrentViewIndex();
                    mRecyclerView.smoothScrollToPosition(position + 1);

                }
            }, 100);
        } else {

            topCloseActivity();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        topCloseActivity();

    }


    @Override
    public void showContentDeleted() {
        // Likes are enabled again and the loading view is hidden, since a pending action on this
        // post cannot complete.
        mStoryViewBinder.setLikeEnable(true);
        hideKPLoading();
        ToastUtil.showFailToast(this, getResources().getString(R.string.s_content_del));
    }


    @Override
    public void hideLoading() {
        // Hides the spinner of the page now on screen, which may not be the page whose load
        // finished.
        int position = getCurrentViewIndex();
        StoryViewBinder.ViewHolder viewHolder = (StoryViewBinder.ViewHolder) mRecyclerView.findViewHolderForAdapterPosition(position);
        if (viewHolder != null) {
            viewHolder.loadingProgressbar.setVisibility(View.GONE);
        }
    }

    private void initData() {
        // Personal-album lists load with the flag true and following lists with false; any other
        // source loads nothing.
        if (mFrom.equals(FROM_FOLLOWING)) {
            storyPlayPresenter.loadPostList(mBooId, false, mCreatedDate, mStartTime, mEndTime);

        }
        if (mFrom.equals(FROM_PERSONAL_ALBUM)) {
            storyPlayPresenter.loadPostList(mBooId, true, mCreatedDate, mStartTime, mEndTime);

        }

        // The receiver registered here is unregistered in onDestroy, so the two must stay paired.
        mCallReceiver = new CallReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_sinch_call");
        filter.addAction("action_sinch_call_end");
        // Passing a broadcast permission means only senders holding it can deliver these actions;
        // the null handler runs onReceive on the main thread.
        registerReceiver(mCallReceiver, filter,
                WopConstant.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);
    }

    @Override
    public void showLocalPostList(List<Post> postList) {
        Logger.d("==days== 获取到的list 个数为:" + postList.size());
        // An empty list closes the screen at once.
        if (postList.size() == 0) {
            topCloseActivity();
        } else {
            // The list is cleared and notified before the new posts are added, so the adapter
            // drops old rows before it sees the new ones.
            mDataList.clear();
            multiTypeAdapter.notifyDataSetChanged();
            mDataList.addAll(postList);
            multiTypeAdapter.notifyDataSetChanged();
            mStoryView.setStoriesCount(postList.size());
            mStoryView.setStoriesListener(this);
            // An immediate jump to the tapped position followed by a smooth scroll to the same
            // position.
            mRecyclerView.scrollToPosition(mPosition);
            mRecyclerView.smoothScrollToPosition(mPosition);
            // Runs 100 ms later, after the scroll requests above, and then starts the tapped page:
            // progress bar, spinner, playing position and post load.
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skips the start when the requested position lies beyond the loaded list.
                    if (mPosition < mDataList.size()) {
                        mStoryView.setCurrentProgress(mPosition);
                        Post post = mDataList.get(mPosition);
                        StoryViewBinder.ViewHolder holder = (StoryViewBinder.ViewHolder) mRecyclerView.findViewHolderForAdapterPosition(getCurrentViewIndex());
                        if (holder != null) {
                            holder.loadingProgressbar.setVisibility(View.VISIBLE);
                        }
                        // Set before the load so showPost accepts the result for this index.
                        mPlayingPosition = mPosition;
                        mRefreshPost = null;
                        storyPlayPresenter.loadPost(post.getId(), false, mPosition);
                    }
                }
            }, 100);
        }

    }

    @Override
    public void showLocalPostError(Throwable t) {
    }

    /**
     * Handles a loaded post. Results for a page that is no longer on screen or no longer playing
     * are dropped. The duration and the read event are applied even while the activity is paused,
     * but media starts only when it is not. Video posts get a new player; image posts load through
     * Fresco and start the story once the image shows.
     */
    @Override
    public void showPost(final Post post, int position) {
        final int currentViewIndex = getCurrentViewIndex();
        if (position != currentViewIndex) {
            return;
        }
        if (currentViewIndex != mPlayingPosition) {
            return;
        }
        // Setting the duration before media shows lets the progress bar know how long this story
        // lasts.
        mStoryView.setStoryDuration(currentViewIndex, post.getTime());
        // Posted before the pause check, so the post is reported as read even if the activity is
        // currently paused.
        EventBus.getDefault().post(new ReadEvent(post.getId(), post.getBooId(), (int) post.getCreateDate()));
        if (mIsActiivtyPause) {
            return;
        }
        mDataList.set(mPlayingPosition, post);
        multiTypeAdapter.notifyItemChanged(mPlayingPosition, post);
        // Data type 2 takes the video path; every other type is treated as an image.
        if (post.getDataType() == 2) {

            // Only one player exists at a time; an existing one is released before a new one is
            // built for this page.
            if (mSimpleExoPlayer == null) {

                autoPlayVideo(mRecyclerView, post);

            } else {

                releaseVideo(mRecyclerView);
                autoPlayVideo(mRecyclerView, post);
            }
        } else {
            final StoryViewBinder.ViewHolder viewHolder = (StoryViewBinder.ViewHolder) mRecyclerView.findViewHolderForAdapterPosition(currentViewIndex);
            if (viewHolder != null) {
                viewHolder.simpleDraweeView.setVisibility(View.VISIBLE);
                viewHolder.playerView.setVisibility(View.GONE);
                mIsPause = false;
                viewHolder.loadingProgressbar.setVisibility(View.VISIBLE);
                Uri uri;
                // A local file is preferred when its path is set and the file exists; otherwise
                // the remote URL is used.
                if (post.getLocalUrl() != null) {
                    File file = new File(post.getLocalUrl());
                    if (file.exists()) {
                        uri = Uri.parse("file://" + file.getAbsolutePath());
                    } else {
                        uri = Uri.parse(post.getUrl());
                    }
                } else {
                    uri = Uri.parse(post.getUrl());
                }
                DraweeController controller = Fresco.newDraweeControllerBuilder().
                        setUri(uri).setControllerListener(new ImageListener(currentViewIndex) {
                    @Override
                    public void onImageShow(int tag) {
                        // Neither a hidden activity nor the restart block may start the story.
                        if (!mIsActiivtyPause && !isStop) {
                            if (mPlayingPosition == tag) {
                                mRefreshPost = post;
                                Logger.d("==days== showPost playStory");
                                mIsPause = false;
                                viewHolder.loadingProgressbar.setVisibility(View.GONE);
                                // mRefreshPost is set only here, after the image has shown, which
                                // is what enables likes, replies and the more menu for this page.
                                mStoryView.playStory(mPosition);
                            }
                        }
                    }

                    @Override
                    public void onImageError() {
                        // On failure only the spinner is hidden; mRefreshPost stays null, so
                        // actions that need it stay off for this page.
                        viewHolder.loadingProgressbar.setVisibility(View.GONE);
                    }
                }).build();
                viewHolder.simpleDraweeView.setController(controller);

            }

        }


    }

    @Override
    protected void onStop() {
        super.onStop();
        // Same pause as onPause; it runs again here, where mIsPause already set by onPause means
        // nothing more is paused.
        mIsActiivtyPause = true;
        if (mPlayingPosition == getCurrentViewIndex()) {
            if (mRefreshPost != null && !mIsPause) {
                if (mRefreshPost.getDataType() == 2 && (mSimpleExoPlayer != null)) {
                    mAutoPlay = false;
                    mSimpleExoPlayer.setPlayWhenReady(mAutoPlay);
                }
                mIsPause = true;
                mStoryView.pause();
            }
        }

        // The presenter is told the activity stopped after the story is paused.
        storyPlayPresenter.onStop();
        // The keyboard is closed only when some view holds focus.
        if (getCurrentFocus() != null)

        {
            KeyboardManagement.closeKeyboard(this, getCurrentFocus());
        }
    }

    /**
     * Handles the post refreshed from onResume. The refreshed follow state is applied to the other
     * rows and the post replaces its own row. If the page is still the playing one, a paused story
     * is resumed or its media reloaded, and a story that never started gets its media loaded and
     * started.
     */
    @Override
    public void showRefreshLocalPost(Post post, int position) {
        // A result for an index beyond the list, for example after a delete shortened it, is
        // ignored.
        if (position >= mDataList.size()) {
            return;
        }
        for (int i = 0; i < mDataList.size(); i++) {
            if (i != position) {
                Post po = mDataList.get(i);
                po.setFollow(post.isFollow());
                mDataList.set(position, po);
                multiTypeAdapter.notifyItemChanged(i, post);
            }
        }
        mDataList.set(position, post);
        multiTypeAdapter.notifyItemChanged(position, post);
        if (mPlayingPosition == getCurrentViewIndex()) {
            // The duration is set only when no media has shown yet; a story already running keeps
            // its progress.
            if (mRefreshPost == null) {
                mStoryView.setStoryDuration(mPlayingPosition, post.getTime());
            }
            if (mIsPause) {
                // A paused video with a live player just resumes; without a player a new one is
                // built, and its ready callback restarts the story.
                if (post.getDataType() == 2) {
                    if (mSimpleExoPlayer != null) {
                        mAutoPlay = true;
                        mSimpleExoPlayer.setPlayWhenReady(mAutoPlay);
                        mIsPause = false;
                        mStoryView.resume();
                    } else {

                        autoPlayVideo(mRecyclerView, post);
                    }
                } else {
                    final StoryViewBinder.ViewHolder viewHolder = (StoryViewBinder.ViewHolder) mRecyclerView.findViewHolderForAdapterPosition(position);
                    if (viewHolder != null) {
                        viewHolder.loadingProgressbar.setVisibility(View.VISIBLE);
                        Uri uri;
                        if (post.getLocalUrl() != null) {
                            File file = new File(post.getLocalUrl());
                            if (file.exists()) {
                                uri = Uri.parse("file://" + file.getAbsolutePath());
                            } else {
                                uri = Uri.parse(post.getUrl());
                            }
                        } else {
                            uri = Uri.parse(post.getUrl());
                        }
                        DraweeController controller = Fresco.newDraweeControllerBuilder().
                                setUri(uri).setControllerListener(new ImageListener(mPlayingPosition) {
                            @Override
                            public void onImageShow(int tag) {
                                if (!mIsActiivtyPause) {
                                    if (mPlayingPosition == tag) {
                                        Logger.d("==days== showRefreshLocalPost playStory");
                                        mRefreshPost = post;
                                        mIsPause = false;
                                        viewHolder.loadingProgressbar.setVisibility(View.GONE);
                                        // Uses resume rather than playStory because the story was
                                        // paused partway through.
                                        mStoryView.resume();
                                    }
                                }
                            }

                            @Override
                            public void onImageError() {
                                // Unlike showPost, a failed image still sets mRefreshPost, so
                                // likes and menus work for this page.
                                mRefreshPost = post;
                                viewHolder.loadingProgressbar.setVisibility(View.GONE);
                            }
                        }).build();
                        viewHolder.simpleDraweeView.setController(controller);
                    }
                }

            } else {
                // When not paused, a video is started only if no player exists; an existing player
                // is left as it is.
                if (post.getDataType() == 2) {
                    if (mSimpleExoPlayer == null) {

                        autoPlayVideo(mRecyclerView, post);
                    }
                } else {
                    final StoryViewBinder.ViewHolder viewHolder = (StoryViewBinder.ViewHolder) mRecyclerView.findViewHolderForAdapterPosition(position);
                    if (viewHolder != null) {
                        viewHolder.loadingProgressbar.setVisibility(View.VISIBLE);
                        Uri uri;
                        if (post.getLocalUrl() != null) {
                            File file = new File(post.getLocalUrl());
                            if (file.exists()) {
                                uri = Uri.parse("file://" + file.getAbsolutePath());
                            } else {
                                uri = Uri.parse(post.getUrl());
                            }
                        } else {
                            uri = Uri.parse(post.getUrl());
                        }
                        DraweeController controller = Fresco.newDraweeControllerBuilder().
                                setUri(uri).setControllerListener(new ImageListener(mPlayingPosition) {
                            @Override
                            public void onImageShow(int tag) {
                                if (!mIsActiivtyPause) {

                                    if (mPlayingPosition == tag) {
                                        Logger.d("==days== showRefreshLocalPost playStory");
                                        mRefreshPost = post;
                                        mIsPause = false;
                                        viewHolder.loadingProgressbar.setVisibility(View.GONE);
                                        // This branch calls playStory because the story had not
                                        // been started yet.
                                        mStoryView.playStory(mPosition);
                                    }
                                }
                            }

                            @Override
                            public void onImageError() {
                                mRefreshPost = post;
                                viewHolder.loadingProgressbar.setVisibility(View.GONE);
                            }
                        }).build();
                        viewHolder.simpleDraweeView.setController(controller);

                    }
                }

            }
        }

    }


    @Override
    public void showPostError(Throwable t, String pubId, int position) {
        // The first failure on a page retries the load once with the second argument true; later
        // failures do not retry until a page change resets the flag.
        if (mIsFirstDownload) {
            mIsFirstDownload = false;
            storyPlayPresenter.loadPost(pubId, true, position);
        }
        // Puts the progress bar back on the page on screen and clears mRefreshPost, so actions
        // wait for a successful load.
        mStoryView.setCurrentProgress(getCurrentViewIndex());
        mRefreshPost = null;
    }

    @Override
    public void showMoreBoos(List<Post> allBooList) {
        // Fetched posts are only buffered; onComplete adds them to the list after the last story
        // ends.
        mNewPostList.addAll(allBooList);
    }

    @Override
    public void showNoMoreBoos() {

    }

    @Override
    public void showMoreBoosError(Throwable t) {
        // Only a missing network is shown to the user; other errors are dropped.
        if (t instanceof NetworkUnavailableException) {
            ToastUtil.showNoNetworkToast(StoryPlayActivity.this, getResources().getString(R.string.no_internet));
        }
    }

    @Override
    public void showLike(Post post, int position) {
        // Results for -1 or an index beyond the list are ignored, so nothing is updated or
        // reported for them.
        if (position != -1 && position < mDataList.size()) {
            mDataList.set(position, post);
            multiTypeAdapter.notifyItemChanged(position, post);
            mStoryViewBinder.setLikeEnable(true);
            DaysStatisticsHelper.commentFromLike(post.getId());
            // Other screens learn about the like through EventBus with a delta of +1.
            EventBus.getDefault().post(new LikeEvent(post.getId(), 1));
        }

    }

    @Override
    public void showUnLike(Post post, int position) {
        if (position != -1 && position < mDataList.size()) {
            mDataList.set(position, post);
            multiTypeAdapter.notifyItemChanged(position, post);
            mStoryViewBinder.setLikeEnable(true);
            DaysStatisticsHelper.commentFromLike(post.getId());
            // The unlike is broadcast with a delta of -1.
            EventBus.getDefault().post(new LikeEvent(post.getId(), -1));
        }
        // Likes are enabled again even when the position was out of range.
        mStoryViewBinder.setLikeEnable(true);
    }

    /**
     * Removes the deleted post and moves on to the post that takes its place, or closes the screen
     * when nothing follows it.
     */
    @Override
    public void showDeleteSuccess(int position) {

        Logger.d("==days== 点击的位置  删除后的position=" + position);
        // The size before removal is kept to tell whether the deleted post was the last one.
        int size = mDataList.size();
        // The delete event goes out before the range check, so listeners hear of it even when
        // nothing is removed here.
        EventBus.getDefault().post(new DeleteEvent());
        // When the position equals the list size nothing is removed and the method returns here.
        if (position == mDataList.size()) {
            return;
        }
        mDataList.remove(position);
        multiTypeAdapter.notifyDataSetChanged();
        hideKPLoading();
        // With posts left and a deleted post that was not the last, the next post has shifted into
        // its index. Deleting index 2 of 5 moves the old index 3 to 2 and loads it; deleting index
        // 4 of 5 closes the screen.
        if (mDataList.size() != 0 && position != size - 1) {
            StoryViewBinder.ViewHolder viewHolder = (StoryViewBinder.ViewHolder) mRecyclerView.findViewHolderForAdapterPosition(position);
            if (viewHolder != null) {
                // The old image is cleared so it does not show while the next post loads.
                viewHolder.simpleDraweeView.setController(null);
                viewHolder.loadingProgressbar.setVisibility(View.VISIBLE);
            }
            mStoryView.setStoriesCount(mDataList.size());
            mStoryView.setCurrentProgress(getCurrentViewIndex());
            mRefreshPost = null;
            mPlayingPosition = getCurrentViewIndex();
            // The post at the current index is loaded, but the result is tagged with the deleted
            // position; showPost drops it unless the two match.
            storyPlayPresenter.loadPost(mDataList.get(getCurrentViewIndex()).getId(), false, position);
        } else {
            topCloseActivity();
        }
    }

    @Override
    public void showError(Throwable t) {
        hideKPLoading();
        ExceptionHandler.handException(t, this);
    }

    @Override
    public void showDeleteError(Throwable t) {
        hideKPLoading();
        ExceptionHandler.handException(t, this);
        // After a failed delete the story paused for the dialog is resumed.
        if (mPlayingPosition == getCurrentViewIndex()) {
            if (mRefreshPost != null && mIsPause) {
                if (mRefreshPost.getDataType() == 2 && (mSimpleExoPlayer != null)) {
                    mAutoPlay = true;
                    mSimpleExoPlayer.setPlayWhenReady(mAutoPlay);
                }
                mIsPause = false;
                mStoryView.resume();
            }
        }
    }

    @Override
    public void showReportedSuccess() {
        ToastUtil.showSuccessToast(StoryPlayActivity.this, getResources().getString(R.string.s_reported));
    }

    /**
     * Builds a new player on the holder of the page on screen and plays the post's local URL.
     * Nothing happens, and no player exists, when that holder cannot be found. Callers release any
     * existing player first or check that none exists.
     */
    public void autoPlayVideo(final RecyclerView recyclerView, final Post post) {
        final int position = getCurrentViewIndex();
        StoryViewBinder.ViewHolder viewHolder = (StoryViewBinder.ViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
        if (viewHolder != null) {
            mAutoPlay = true;
            viewHolder.simpleDraweeView.setVisibility(View.GONE);
            viewHolder.playerView.setVisibility(View.VISIBLE);
            final PlayerView playerView = viewHolder.playerView;
            // ExoPlayer 2 setup with adaptive track selection driven by a bandwidth meter.
            BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            TrackSelection.Factory videoTrackSelectionFactory =
                    new AdaptiveTrackSelection.Factory(bandwidthMeter);
            TrackSelector trackSelector =
                    new DefaultTrackSelector(videoTrackSelectionFactory);
            mSimpleExoPlayer = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
            playerView.setPlayer(mSimpleExoPlayer);
            // Play-when-ready is set before preparing, so playback starts as soon as enough is
            // buffered, and the ready state then starts the story.
            mSimpleExoPlayer.setPlayWhenReady(mAutoPlay);
            // The player's on-screen controls are turned off.
            playerView.setControllerAutoShow(false);
            playerView.setUseController(false);
            DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "Multimedia"));
            // Video is always read from the post's local URL, not from getUrl().
            MediaSource videoSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(post.getLocalUrl()));

            mSimpleExoPlayer.prepare(videoSource);
            mSimpleExoPlayer.addVideoListener(new StoryVideoListener() {
                @Override
                public void onRenderedFirstFrame() {
                    if (mPlayingPosition == getCurrentViewIndex()) {
                    }

                }

            });


            // The callbacks capture this page's position and post, and act only while the playing
            // page is the one on screen.
            mSimpleExoPlayer.addListener(new StoryVideoListener() {
                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    if (mPlayingPosition == getCurrentViewIndex()) {
                        // This also fires when playWhenReady is set back to true on a ready
                        // player, so resuming a paused video calls playStory again.
                        if (playWhenReady && playbackState == Player.STATE_READY) {
                            mIsPause = false;
                            mRefreshPost = post;
                            mStoryView.playStory(mPosition);
                            StoryViewBinder.ViewHolder viewHolder = (StoryViewBinder.ViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
                            if (viewHolder != null) {
                                viewHolder.loadingProgressbar.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    if (mPlayingPosition == getCurrentViewIndex()) {
                        // Uses the same one-retry flag as showPostError. The post is found again
                        // by indexOf because the list may have shifted since playback began.
                        if (mIsFirstDownload) {
                            mIsFirstDownload = false;
                            int tag = mDataList.indexOf(post);
                            if (tag != -1) {
                                storyPlayPresenter.loadPost(mDataList.get(tag).getId(), true, tag);
                            }
                        }
                    }
                }

            });


        }
    }


    /**
     * Detaches and releases the shared player and clears the field so the next autoPlayVideo
     * builds a new one. If the current page's holder cannot be found, the player is left
     * untouched.
     */
    public void releaseVideo(final RecyclerView recyclerView) {
        final int position = getCurrentViewIndex();
        StoryViewBinder.ViewHolder viewHolder = (StoryViewBinder.ViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
        if (viewHolder != null && mSimpleExoPlayer != null) {
            final PlayerView playerView = viewHolder.playerView;
            playerView.setPlayer(null);
            mSimpleExoPlayer.release();
            mSimpleExoPlayer = null;

        }
    }


    @Override
    protected void onDestroy() {
        // Teardown order: the call receiver from initData is unregistered, the player released,
        // StoryView destroyed and the page-change count reported by source, all before
        // super.onDestroy().
        unregisterReceiver(mCallReceiver);
        releaseVideo(mRecyclerView);
        mStoryView.destroy();
        if (mFrom.equals(FROM_FOLLOWING)) {
            DaysStatisticsHelper.playPostFromFollowing(mTotal);
        }
        if (mFrom.equals(FROM_PERSONAL_ALBUM)) {
            DaysStatisticsHelper.playPostFromMyDays(mTotal);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Media callbacks check this flag, so loads that finish while hidden do not start
        // playback.
        mIsActiivtyPause = true;
        if (mPlayingPosition == getCurrentViewIndex()) {
            if (mRefreshPost != null && !mIsPause) {
                if (mRefreshPost.getDataType() == 2 && (mSimpleExoPlayer != null)) {
                    mAutoPlay = false;
                    mSimpleExoPlayer.setPlayWhenReady(mAutoPlay);
                }
                // Setting mIsPause lets the onResume refresh path resume this story through
                // showRefreshLocalPost.
                mIsPause = true;
                mStoryView.pause();
            }
        }

    }

    /**
     * Saves the post through the presenter, with a loading view that showSaveSuccess or
     * showSaveError hides. Image posts pass no overlay; video posts pass an overlay bitmap with
     * the author's name and a watermark.
     */
    public void saveToAlbum(int position) {
        Post post = mDataList.get(position);
        showKPLoading();
        if (post.getDataType() == 1) {
            storyPlayPresenter.saveToAlbum(post, null);
        }
        if (post.getDataType() == 2) {
            // The name is upper-cased with the default locale and prefixed with "@".
            Bitmap bitmap = drawTextToBitmap("@" + post.getUsername().toUpperCase(), post);
            storyPlayPresenter.saveToAlbum(post, bitmap);
        }
    }


    @Override
    public void showSaveSuccess() {
        // Resumes a paused story whenever media is showing, without checking which page is
        // current.
        hideKPLoading();
        ToastUtil.showSuccessToast(this, getResources().getString(R.string.s_common_succeed));
        if (mRefreshPost != null && mIsPause) {
            if (mRefreshPost.getDataType() == 2 && (mSimpleExoPlayer != null)) {
                mAutoPlay = true;
                mSimpleExoPlayer.setPlayWhenReady(mAutoPlay);
            }
            mIsPause = false;
            mStoryView.resume();
        }
    }

    @Override
    public void showSaveError() {
        hideKPLoading();
        if (mRefreshPost != null && mIsPause) {
            if (mRefreshPost.getDataType() == 2 && (mSimpleExoPlayer != null)) {
                mAutoPlay = true;
                mSimpleExoPlayer.setPlayWhenReady(mAutoPlay);
            }
            mIsPause = false;
            mStoryView.resume();
        }
    }

    /**
     * Same flow as saveToAlbum, but the result arrives in showForwardSuccess or showForwardError.
     */
    public void forwardToChatRoom(int position) {
        Post post = mDataList.get(position);
        showKPLoading();
        if (post.getDataType() == 1) {
            storyPlayPresenter.forwardToChatRoom(post, null);
        }
        if (post.getDataType() == 2) {
            Bitmap bitmap = drawTextToBitmap("@" + post.getUsername().toUpperCase(), post);
            storyPlayPresenter.forwardToChatRoom(post, bitmap);
        }
    }

    /**
     * Draws an overlay the size of the screen: the text at the bottom right and the watermark
     * drawable just above it, both 13 dp from the right edge. When the video's width can be read,
     * the overlay is scaled so its width matches the video. The video is read from the post's
     * local URL.
     */
    public Bitmap drawTextToBitmap(String text, Post post) {
        Resources resources = getResources();
        String width = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        if (null != retriever) {
            String videopath = post.getLocalUrl();
            retriever.setDataSource(videopath);
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        }
        float scale = resources.getDisplayMetrics().density;
        Bitmap bitmap = Bitmap.createBitmap(resources.getDisplayMetrics().widthPixels, resources.getDisplayMetrics().heightPixels, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        // Text size and margins scale with density: at density 3 the text is 39 px and the right
        // margin 39 px.
        paint.setTextSize((int) (13 * scale));
        paint.setShadowLayer(1f, 0f, 1f, Color.WHITE);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        int x = bitmap.getWidth() - bounds.width() - (int) (13 * scale);
        // The text baseline sits the text's height plus 2 dp above the bottom edge.
        int y = bitmap.getHeight() - bounds.height() - (int) (2 * scale);
        canvas.drawText(text, x, y, paint);
        Bitmap waterBitmap = BitmapFactory.decodeResource(resources, R.drawable.boo_water);
        int waterX = bitmap.getWidth() - waterBitmap.getWidth() - (int) (13 * scale);
        // This reduces to y - waterHeight - 16 dp, putting the watermark's bottom 16 dp above the
        // text baseline. With y = 1884, a 60 px watermark and density 3, waterY = 1884 - 60 - 48 =
        // 1776.
        int waterY = bitmap.getHeight() - waterBitmap.getHeight() - (bitmap.getHeight() - y) - (int) (16 * scale);
        canvas.drawBitmap(waterBitmap, waterX, waterY, paint);
        if (width != null) {
            // The ratio is video width over screen width. A 720 px wide video on a 1080 x 1920
            // screen gives 0.667, so the overlay becomes 720 x 1280; the height follows the same
            // ratio, so the overlay keeps the screen's proportions.
            float ratio = Float.parseFloat(width) / bitmap.getWidth();
            Matrix matrix = new Matrix();
            matrix.postScale(ratio, ratio);                //长和宽放大缩小的比例
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        }
        return bitmap;
    }

    @Override
    public void showForwardSuccess(Post post, String id) {
        hideKPLoading();
        // The forward screen gets the id from the presenter and the post's remote URL, as an image
        // or a video depending on the data type.
        if (post.getDataType() == 1) {
            PageJumpUtil.jumpForwardActivityImage(this, null, id, post.getUrl(), getResources().getString(R.string.s_common_forward));
        }
        if (post.getDataType() == 2) {
            PageJumpUtil.jumpForwardActivityVideo(this, null, id, post.getUrl(), getResources().getString(R.string.s_common_forward));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1003 with RESULT_OK shows a success toast; other results are ignored.
        if (requestCode == 1003 && resultCode == Activity.RESULT_OK) {
            ToastUtil.showSuccessToast(this, getResources().getString(R.string.s_common_succeed));
        }

    }

    @Override
    public void showForwardError() {
        hideKPLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared first so the media callbacks of the refresh below are allowed to start playback.
        mIsActiivtyPause = false;
        // Also runs on the first resume, when the list is usually still empty and nothing is
        // refreshed.
        if (mDataList.size() > 0) {
            int position = getCurrentViewIndex();
            StoryViewBinder.ViewHolder viewHolder = (StoryViewBinder.ViewHolder) mRecyclerView.findViewHolderForAdapterPosition(position);
            if (viewHolder != null) {
                viewHolder.loadingProgressbar.setVisibility(View.VISIBLE);
            }
            // The refreshed post comes back through showRefreshLocalPost, which resumes or reloads
            // the media.
            storyPlayPresenter.refreshLocalPost(mDataList.get(position).getId(), position);
        }

    }

    /**
     * Handles a post found to be deleted while loading. The last post closes the screen; any other
     * post is removed and the next one, now at the same index, is loaded.
     */
    @Override
    public void showContentDeleted(int position) {

        if (position != -1) {
            if (position >= mDataList.size()) {
                return;
            }
            // Removing the last post would leave nothing ahead of it, so the screen closes without
            // changing the list.
            if (position == mDataList.size() - 1) {
                topCloseActivity();
            } else {
                mDataList.remove(position);
                multiTypeAdapter.notifyDataSetChanged();
                if (mDataList.size() == 0) {
                    topCloseActivity();
                } else {
                    mStoryView.setStoriesCount(mDataList.size());
                    mStoryView.setCurrentProgress(getCurrentViewIndex());
                    mRefreshPost = null;
                    mPlayingPosition = getCurrentViewIndex();
                    // The holder at the removed index now shows the next post; its old image is
                    // cleared and its spinner shown while that post loads.
                    StoryViewBinder.ViewHolder viewHolder = (StoryViewBinder.ViewHolder) mRecyclerView.findViewHolderForAdapterPosition(position);
                    if (viewHolder != null) {
                        viewHolder.loadingProgressbar.setVisibility(View.VISIBLE);
                        viewHolder.simpleDraweeView.setController(null);
                    }
                    storyPlayPresenter.loadPost(mDataList.get(getCurrentViewIndex()).getId(), false, position);
                }
            }
        }

    }


    /**
     * Receives the per-page button clicks from StoryViewBinder. Each action ignores posts without
     * an id. Most actions pause the playing story before opening a screen or dialog, and the
     * matching resume happens in the dialog and result callbacks.
     */
    public class SchoolClickListener {
        public void onUserAvatar(Post post, int position) {
            if (post.getId() != null) {
                if (mPlayingPosition == position) {
                    // The story is paused only when this is the playing page and its media has
                    // shown; the profile opens either way.
                    if (mRefreshPost != null && !mIsPause) {
                        if (mRefreshPost.getDataType() == 2 && (mSimpleExoPlayer != null)) {
                            mAutoPlay = false;
                            mSimpleExoPlayer.setPlayWhenReady(mAutoPlay);
                        }
                        mIsPause = true;
                        mStoryView.pause();
                    }
                }
                Intent intent = new Intent(StoryPlayActivity.this, UserProfileActivity.class);
                intent.putExtra("request_boo_id", post.getBooId());
                intent.putExtra("user_name", post.getUsername());
                intentTo(intent);
            }
        }

        /**
         * Opens the delete menu for the signed-in user's own posts and the report menu for anyone
         * else's, both keyed by the index on screen. Nothing opens until the media has shown.
         */
        public void onMoreLayout(Post post, int position) {
            if (post.getId() != null) {
                if (mPlayingPosition == position) {
                    if (mRefreshPost != null) {
                        if (!mIsPause) {
                            if (post.getDataType() == 2 && (mSimpleExoPlayer != null)) {
                                mAutoPlay = false;
                                mSimpleExoPlayer.setPlayWhenReady(mAutoPlay);
                            }
                            mIsPause = true;
                            mStoryView.pause();
                        }
                        Logger.d("==days== 点击的位置 position=" + mDataList.indexOf(post));
                        if (post.getBooId().equals(PreferenceManager.getInstance().getRegisterBooId())) {
                            StoryPlayDetailDeleteBottomDialog dialog = StoryPlayDetailDeleteBottomDialog.newInstance(getCurrentViewIndex());
                            dialog.show(getFragmentManager(), "StoryVideoDetailDeleteBottomDialog");
                        } else {
                            StoryPlayDetailReportBottomDialog dialog = StoryPlayDetailReportBottomDialog.newInstance(getCurrentViewIndex(), post.getBooId());
                            dialog.show(getFragmentManager(), "StoryVideoDetailReportBottomDialog");
                        }
                    }
                }
            }
        }

        public void onClose() {
            topCloseActivity();
        }

        /**
         * Likes from the button neither pause the story nor check which page is playing;
         * likeOrUnlikePost applies its own checks.
         */
        public void onLike(Post post, int position) {
            if (post.getId() != null) {
                likeOrUnlikePost(post, position);
            }
        }

        /**
         * The comment dialog opens only for the playing page once its media has shown; its text
         * comes back through commentPost.
         */
        public void onReply(Post post, int position) {
            if (post.getId() != null) {
                if (mPlayingPosition == position) {
                    if (mRefreshPost != null) {
                        Logger.d("==days == mIsPause=" + mIsPause);
                        if (!mIsPause) {
                            if (mRefreshPost.getDataType() == 2 && (mSimpleExoPlayer != null)) {
                                mAutoPlay = false;
                                mSimpleExoPlayer.setPlayWhenReady(mAutoPlay);
                            }
                            mIsPause = true;
                            mStoryView.pause();
                        }
                        CommentDialogFragment dialog = CommentDialogFragment.newInstance();
                        dialog.show(getSupportFragmentManager(), "StoryVideoCommentDialogFragment");
                    }
                }
            }
        }

        /**
         * Opens the detail screen with the whole post serialized to JSON; unlike the reply dialog,
         * it opens even if the media has not shown.
         */
        public void onComment(Post post, int position) {
            if (post.getId() != null) {
                if (mPlayingPosition == position) {
                    if (mRefreshPost != null && !mIsPause) {
                        if (post.getDataType() == 2 && (mSimpleExoPlayer != null)) {
                            mAutoPlay = false;
                            mSimpleExoPlayer.setPlayWhenReady(mAutoPlay);
                        }
                        mIsPause = true;
                        mStoryView.pause();
                    }
                }
                Intent intent = new Intent(StoryPlayActivity.this, DetailActivity.class);
                intent.putExtra("com.telmetia.discover.days.detail.COME_FROM", "com.telmetia.discover.days.detail.FROM_COMMENT");
                intent.putExtra("com.telmetia.discover.days.detail.POST_DATA", JSON.toJSONString(post));
                intentTo(intent);
            }
        }
    }

    /**
     * Toggles the like on a post according to its current state. It does nothing for a null post
     * or while no media has shown, and sends nothing for an out-of-range position. Results arrive
     * in showLike or showUnLike.
     */
    private void likeOrUnlikePost(Post post, int position) {
        if (post == null) {
            return;
        }
        if (mRefreshPost == null) {
            return;
        }
        if (isNetworkAvailable()) {

            if (post.isLiked()) {
                DayDiaryUnlikeReq unlikeReq = new DayDiaryUnlikeReq.Builder().
                        PubID(post.getId()).
                        PubBooID(post.getBooId()).
                        CreateDate((int) post.getCreateDate()).
                        BooID(PreferenceManager.getInstance().getRegisterBooId()).
                        build();
                Logger.d("==days== 取消点赞请求参数:" + unlikeReq.toString());
                if (position >= 0 && position < mDataList.size()) {
                    storyPlayPresenter.unlikePost(unlikeReq, post, position);
                }

            } else {
                DayDiaryLikeReq likeReq = new DayDiaryLikeReq.Builder().
                        PubID(post.getId()).
                        PubBooID(post.getBooId()).
                        CreateDate((int) post.getCreateDate()).
                        BooID(PreferenceManager.getInstance().getRegisterBooId()).
                        build();
                Logger.d("==days== 点赞请求参数:" + likeReq.toString());
                if (position >= 0 && position < mDataList.size()) {
                    storyPlayPresenter.likePost(likeReq, post, position);
                }
            }
        } else {
            ToastUtil.showNoNetworkToast(StoryPlayActivity.this, getResources().getString(R.string.no_internet));
        }
    }


    /**
     * Mutes the player when a call starts and restores the saved volume when it ends. Only a
     * player that exists at the time of each event is affected.
     */
    private class CallReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Actions are compared ignoring case; the filter in initData admits only these two
            // actions.
            if (intent.getAction().equalsIgnoreCase("action_sinch_call")) {
                if (mSimpleExoPlayer != null) {
                    mVloume = mSimpleExoPlayer.getVolume();
                    mSimpleExoPlayer.setVolume(0);
                }

            }
            if (intent.getAction().equalsIgnoreCase("action_sinch_call_end")) {
                if (mSimpleExoPlayer != null) {
                    mSimpleExoPlayer.setVolume(mVloume);
                }
            }

        }
    }


    /**
     * Drives page changes: when a scroll settles, a new page is loaded, or the same page is
     * resumed if a drag had paused it. The dragging and settling states are only logged.
     */
    private class StoryScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // A settled scroll clears the restart block, as touch-up does.
                isStop = false;
                Logger.d("==days== StoryScrollListener SCROLL_STATE_IDLE");
                int position = getCurrentViewIndex();
                mPlayingPosition = position;
                Logger.d("==days== SCROLL_STATE_IDLE position=" + position + ",mPostion=" + mPosition);
                // A different page from the last loaded one: count it, move the progress bar,
                // allow one retry again, show its spinner, stop the previous media, clear
                // mRefreshPost and request the post.
                if (position != mPosition) {
                    mTotal++;
                    mPosition = position;
                    if (mPosition < mDataList.size()) {
                        mStoryView.setCurrentProgress(mPosition);
                        mIsFirstDownload = true;
                        Logger.d("==days== 开始请求第 " + mPosition + " 个位置的数据");
                        StoryViewBinder.ViewHolder viewHolder = (StoryViewBinder.ViewHolder) mRecyclerView.findViewHolderForAdapterPosition(position);
                        if (viewHolder != null) {
                            viewHolder.loadingProgressbar.setVisibility(View.VISIBLE);
                        }
                        if (mRefreshPost != null) {
                            if (!mIsPause) {
                                if (mRefreshPost.getDataType() == 2 && (mSimpleExoPlayer != null)) {
                                    mAutoPlay = false;
                                    mSimpleExoPlayer.setPlayWhenReady(mAutoPlay);
                                    // The old video's player is released here directly, so
                                    // showPost builds a fresh player for the new page.
                                    mSimpleExoPlayer.release();
                                    mSimpleExoPlayer = null;
                                }
                            }
                            // The pause flag is cleared for the new page even when the previous
                            // story had been paused.
                            mIsPause = false;
                        }
                        mRefreshPost = null;
                        storyPlayPresenter.loadPost(mDataList.get(position).getId(), false, position);

                    }

                    // Reaching the last page of a list of at least 10 posts asks for more,
                    // anchored on that last post; they wait in mNewPostList. With 12 posts,
                    // settling on index 11 triggers it; a list of 9 never does.
                    if (mDataList.size()>=10 && mPosition == mDataList.size() - 1) {
                        Post post = mDataList.get(mPosition);
                        DiaryRequest diaryRequest = new DiaryRequest();
                        diaryRequest.setBooId(post.getBooId());
                        diaryRequest.setCreateDate((int) post.getCreateDate());
                        diaryRequest.setPubId(post.getId());
                        diaryRequest.setSelfId(PreferenceManager.getInstance().getRegisterBooId());
                        Logger.d("==days== StoryPlayActivity获取更多boos 请求参数=" + JSON.toJSONString(diaryRequest));
                        if (mFrom.equals(FROM_FOLLOWING)) {
                            storyPlayPresenter.loadMoreBoosFromLocal(post, false, diaryRequest);
                        }
                        if (mFrom.equals(FROM_PERSONAL_ALBUM)) {
                            storyPlayPresenter.loadMoreBoosFromLocal(post, true, diaryRequest);
                        }
                    }
                } else {
                    // Same page as before, so this undoes the pause made when the drag began.
                    if (mPlayingPosition == position) {
                        if (mRefreshPost != null && mIsPause) {
                            if (mRefreshPost != null) {
                                if (mRefreshPost.getDataType() == 2 && (mSimpleExoPlayer != null)) {
                                    mAutoPlay = true;
                                    mSimpleExoPlayer.setPlayWhenReady(mAutoPlay);
                                }

                            }
                            mIsPause = false;
                            mStoryView.resume();
                        }
                    }

                }
            }
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                Logger.d("==days== StoryScrollListener SCROLL_STATE_DRAGGING");
            }
            if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                Logger.d("==days== StoryScrollListener SCROLL_STATE_SETTLING");
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    }


    /**
     * Picks the visible item with the widest visible part, which suits the horizontal list. Ties
     * keep the earlier item. If items 3 and 4 show 400 and 680 px, it returns 4. With nothing
     * visible, the first position is -1 and the method returns 0.
     */
    public int getCurrentViewIndex() {
        int firstViewIndex = mLinearLayoutManager.findFirstVisibleItemPosition();
        int lastViewIndex = mLinearLayoutManager.findLastVisibleItemPosition();
        int height = 0;
        int index = firstViewIndex;
        for (int i = firstViewIndex; i <= lastViewIndex; ++i) {
            // The child index is the adapter position minus the first visible position, which
            // relies on the children being in adapter order.
            View currentView = mLinearLayoutManager.getChildAt(i - firstViewIndex);
            if (currentView != null) {
                int[] location = new int[2];
                currentView.getLocationOnScreen(location);

                Rect localRect = new Rect();
                currentView.getLocalVisibleRect(localRect);

                // Despite its name, this holds the visible width of the item.
                int showHeight = localRect.right - localRect.left;
                // if current showheight larger, current should be target
                if (showHeight > height) {
                    height = showHeight;
                    index = i;
                }
            }
        }
        return index < 0 ? 0 : index;
    }

    /**
     * Builds a linear animator for any float property named by direction, such as "scaleX" or
     * "scaleY"; the name must match a setter on the view. The animator is returned unstarted.
     */
    public static ObjectAnimator scale(View target, String direction, float startValues, float endValues, long duration, long startDelay) {

        ObjectAnimator translation = ObjectAnimator.ofFloat(target, direction, startValues, endValues);
        translation.setInterpolator(new LinearInterpolator());
        translation.setStartDelay(startDelay);
        translation.setDuration(duration);
        return translation;
    }


    /**
     * Same shape as scale, fixed to the translationX property.
     */
    public static ObjectAnimator translationX(View target, float startValues, float endValues, long duration, long startDelay) {
        ObjectAnimator translation = ObjectAnimator.ofFloat(target, "translationX", startValues, endValues);
        translation.setInterpolator(new LinearInterpolator());
        translation.setStartDelay(startDelay);
        translation.setDuration(duration);
        return translation;
    }


    /**
     * Same shape as scale, fixed to the translationY property; the double-tap heart uses it to
     * rise.
     */
    public static ObjectAnimator translationY(View target, float startValues, float endValues, long duration, long startDelay) {
        ObjectAnimator translation = ObjectAnimator.ofFloat(target, "translationY", startValues, endValues);
        translation.setInterpolator(new LinearInterpolator());
        translation.setStartDelay(startDelay);
        translation.setDuration(duration);
        return translation;
    }


    /**
     * Same shape as scale, fixed to the alpha property, for fading in and out.
     */
    public static ObjectAnimator alpha(View target, float startValues, float endValues, long duration, long startDelay) {
        ObjectAnimator translation = ObjectAnimator.ofFloat(target, "alpha", startValues, endValues);
        translation.setInterpolator(new LinearInterpolator());
        translation.setStartDelay(startDelay);
        translation.setDuration(duration);
        return translation;
    }


    /**
     * The argument order differs from the other helpers: duration and delay come before the
     * varargs angles. The interpolator returns its input, so the rotation is linear. A single
     * value animates from the view's current rotation to it, and with a zero duration, as in
     * onDoubleTap, the view jumps there at once.
     */
    public static ObjectAnimator rotation(View target, long duration, long startDelay, float... values) {
        ObjectAnimator rotation = ObjectAnimator.ofFloat(target, "rotation", values);

        rotation.setDuration(duration);
        rotation.setStartDelay(startDelay);
        rotation.setInterpolator(new TimeInterpolator() {
            public float getInterpolation(float input) {
                return input;
            }
        });
        return rotation;
    }


}
