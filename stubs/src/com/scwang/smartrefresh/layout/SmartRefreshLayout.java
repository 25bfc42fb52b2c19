// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh:SmartRefreshLayout 1.0.x), written from the project's calls.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayDeque;

/**
 * Pull-to-refresh and load-more around one content view. A child that implements RefreshHeader is
 * the header: it sits above the content and slides down with it while the user pulls. Letting go
 * past the header's height (past half of it when auto-open is on) starts a refresh: the header
 * settles at its full height and the refresh listener is called; finishRefresh closes it again.
 * Dragging up, or scrolling a list to its end, while the content can scroll no further down calls
 * the load-more listener; finishLoadmore ends that.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int ANIMATION_DURATION = 300;

    private RefreshHeader mRefreshHeader;
    private View mHeaderView;
    private View mContentView;
    private View mScrollTarget;

    private RefreshState mState = RefreshState.None;
    private int mSpinner;
    private int mHeaderHeight;
    private boolean mHeaderInitialized;
    private float mHeaderMaxDragRate = 2.5f;
    private float mDragRate = 0.5f;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadmore = true;
    private boolean mIsAutoOpen;
    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private long mLastRefreshingTime;
    private long mLastLoadingTime;
    private int mHeaderBackgroundColor;
    private final Paint mPaint = new Paint();

    private final int mTouchSlop;
    private float mTouchX;
    private float mTouchY;
    private boolean mIsBeingDragged;
    private ValueAnimator mAnimator;

    private final RecyclerView.OnScrollListener mAutoLoadmore = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                startLoadmore();
            }
        }
    };

    private final RefreshKernel mKernel = new RefreshKernel() {
        @Override
        public RefreshKernel requestDrawBackgoundForHeader(int backgroundColor) {
            mHeaderBackgroundColor = backgroundColor;
            mPaint.setColor(backgroundColor);
            invalidate();
            return this;
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
        setClipToPadding(false);
    }

    // ---- children ----

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findChildren();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        findChildren();
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        findChildren();
    }

    /**
     * Only a RefreshHeader child is singled out here; the first other child becomes the content
     * even if it implements RefreshFooter, unlike SmartRefreshLayout, which also picks out a
     * footer child.
     */
    private void findChildren() {
        mRefreshHeader = null;
        mHeaderView = null;
        View content = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (mRefreshHeader == null && child instanceof RefreshHeader) {
                mRefreshHeader = (RefreshHeader) child;
                mHeaderView = child;
            } else if (content == null) {
                content = child;
            }
        }
        if (content != mContentView) {
            if (mScrollTarget instanceof RecyclerView) {
                ((RecyclerView) mScrollTarget).removeOnScrollListener(mAutoLoadmore);
            }
            mContentView = content;
            mScrollTarget = findScrollTarget(content);
            if (mScrollTarget instanceof RecyclerView) {
                ((RecyclerView) mScrollTarget).addOnScrollListener(mAutoLoadmore);
            }
        }
        mHeaderInitialized = false;
    }

    /** The first list or scrolling view in the content, which decides whether a pull may start. */
    private static View findScrollTarget(View content) {
        if (content == null) return null;
        ArrayDeque<View> queue = new ArrayDeque<>();
        queue.add(content);
        while (!queue.isEmpty()) {
            View view = queue.poll();
            if (view instanceof RecyclerView || view instanceof AbsListView
                    || view instanceof android.widget.ScrollView
                    || view instanceof android.support.v4.widget.NestedScrollView
                    || view instanceof android.webkit.WebView) {
                return view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    queue.add(group.getChildAt(i));
                }
            }
        }
        return content;
    }

    private View scrollTarget() {
        if (mScrollTarget == mContentView && mContentView instanceof ViewGroup) {
            // The content may have got its list after it was added here.
            mScrollTarget = findScrollTarget(mContentView);
            if (mScrollTarget instanceof RecyclerView) {
                ((RecyclerView) mScrollTarget).removeOnScrollListener(mAutoLoadmore);
                ((RecyclerView) mScrollTarget).addOnScrollListener(mAutoLoadmore);
            }
        }
        return mScrollTarget;
    }

    // ---- layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int contentWidth = 0;
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            int horizontal = getPaddingLeft() + getPaddingRight();
            int vertical = getPaddingTop() + getPaddingBottom();
            if (lp instanceof MarginLayoutParams) {
                MarginLayoutParams mlp = (MarginLayoutParams) lp;
                horizontal += mlp.leftMargin + mlp.rightMargin;
                vertical += mlp.topMargin + mlp.bottomMargin;
            }
            int childWidthSpec = getChildMeasureSpec(widthMeasureSpec, horizontal, lp.width);
            int childHeightSpec;
            if (child == mHeaderView) {
                childHeightSpec = lp.height > 0
                        ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                child.measure(childWidthSpec, childHeightSpec);
                int headerHeight = child.getMeasuredHeight();
                if (headerHeight <= 0) {
                    headerHeight = (int) (100 * getResources().getDisplayMetrics().density);
                }
                if (headerHeight != mHeaderHeight) {
                    mHeaderHeight = headerHeight;
                    mHeaderInitialized = false;
                }
            } else {
                childHeightSpec = getChildMeasureSpec(heightMeasureSpec, vertical, lp.height);
                child.measure(childWidthSpec, childHeightSpec);
                contentWidth = Math.max(contentWidth, child.getMeasuredWidth() + horizontal);
                contentHeight = Math.max(contentHeight, child.getMeasuredHeight() + vertical);
            }
        }
        setMeasuredDimension(
                resolveSize(Math.max(contentWidth, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(contentHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
        if (mHeaderHeight <= 0) {
            mHeaderHeight = (int) (100 * getResources().getDisplayMetrics().density);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int left = getPaddingLeft();
            int top = getPaddingTop();
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp instanceof MarginLayoutParams) {
                left += ((MarginLayoutParams) lp).leftMargin;
                top += ((MarginLayoutParams) lp).topMargin;
            }
            if (child == mHeaderView) {
                top -= child.getMeasuredHeight();
            }
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        if (!mHeaderInitialized && mRefreshHeader != null) {
            mHeaderInitialized = true;
            mRefreshHeader.onInitialized(mKernel, mHeaderHeight, extendHeight());
        }
        applySpinner();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mHeaderBackgroundColor != 0 && mSpinner > 0) {
            canvas.drawRect(0, getPaddingTop(), getWidth(), getPaddingTop() + mSpinner, mPaint);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    public static class LayoutParams extends MarginLayoutParams {
        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    // ---- touch ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mContentView == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchX = ev.getX();
                mTouchY = ev.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                return startDragIfPulling(ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
        }
        return mIsBeingDragged;
    }

    private boolean startDragIfPulling(MotionEvent ev) {
        if (mIsBeingDragged) return true;
        float dx = ev.getX() - mTouchX;
        float dy = ev.getY() - mTouchY;
        if (Math.abs(dy) < mTouchSlop || Math.abs(dy) < Math.abs(dx)) {
            return false;
        }
        View target = scrollTarget();
        if (dy > 0 && mEnableRefresh && mState == RefreshState.None
                && (target == null || !target.canScrollVertically(-1))) {
            mIsBeingDragged = true;
            mTouchY = ev.getY();
            return true;
        }
        if (dy < 0 && target != null && !target.canScrollVertically(1)) {
            startLoadmore();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchX = ev.getX();
                mTouchY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    startDragIfPulling(ev);
                }
                if (mIsBeingDragged) {
                    float dy = ev.getY() - mTouchY;
                    // In this stub the spinner follows the finger linearly until it hits
                    // maxDragHeight, unlike SmartRefreshLayout, whose pull is damped so that it
                    // eases toward that limit.
                    int spinner = (int) Math.min(Math.max(0f, dy * mDragRate), maxDragHeight());
                    setState(spinner >= releaseThreshold() ? RefreshState.ReleaseToRefresh
                            : RefreshState.PullDownToRefresh);
                    moveSpinner(spinner, true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    if (mState == RefreshState.ReleaseToRefresh) {
                        startRefreshing(false);
                    } else {
                        setState(RefreshState.PullDownCanceled);
                        animateSpinner(0, new Runnable() {
                            @Override
                            public void run() {
                                setState(RefreshState.None);
                            }
                        });
                    }
                }
                return true;
        }
        return false;
    }

    // ---- spinner ----

    private int extendHeight() {
        return Math.max(0, (int) (mHeaderHeight * (mHeaderMaxDragRate - 1f)));
    }

    private int maxDragHeight() {
        return (int) (mHeaderHeight * Math.max(1f, mHeaderMaxDragRate));
    }

    private int releaseThreshold() {
        return mIsAutoOpen ? mHeaderHeight / 2 : mHeaderHeight;
    }

    private void moveSpinner(int spinner, boolean isDragging) {
        mSpinner = spinner;
        applySpinner();
        if (mRefreshHeader != null && mHeaderHeight > 0) {
            float percent = spinner / (float) mHeaderHeight;
            if (isDragging) {
                mRefreshHeader.onPullingDown(percent, spinner, mHeaderHeight, extendHeight());
            } else {
                mRefreshHeader.onReleasing(percent, spinner, mHeaderHeight, extendHeight());
            }
        }
        invalidate();
    }

    private void applySpinner() {
        if (mHeaderView != null) {
            mHeaderView.setTranslationY(mSpinner);
        }
        if (mContentView != null) {
            mContentView.setTranslationY(mSpinner);
        }
    }

    private void animateSpinner(final int to, final Runnable end) {
        animateSpinner(to, false, end);
    }

    private void animateSpinner(final int to, final boolean isDragging, final Runnable end) {
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
        if (mSpinner == to) {
            if (end != null) end.run();
            return;
        }
        final ValueAnimator animator = ValueAnimator.ofInt(mSpinner, to);
        animator.setDuration(ANIMATION_DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                if (value != mSpinner && value != to) {
                    moveSpinner(value, isDragging);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mAnimator != animator) return;
                mAnimator = null;
                moveSpinner(to, isDragging);
                if (end != null) end.run();
            }
        });
        mAnimator = animator;
        animator.start();
    }

    private void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) return;
        mState = state;
        if (mRefreshHeader != null) {
            mRefreshHeader.onStateChanged(this, old, state);
        }
    }

    private void startRefreshing(boolean auto) {
        if (mRefreshHeader != null && !auto) {
            mRefreshHeader.onRefreshReleased(this, mHeaderHeight, extendHeight());
        }
        animateSpinner(mHeaderHeight, auto, new Runnable() {
            @Override
            public void run() {
                mLastRefreshingTime = System.currentTimeMillis();
                setState(RefreshState.Refreshing);
                if (mRefreshHeader != null) {
                    mRefreshHeader.onStartAnimator(SmartRefreshLayout.this, mHeaderHeight, extendHeight());
                }
                if (mRefreshListener != null) {
                    mRefreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
    }

    /**
     * In this stub load-more starts at once, with no footer shown or moved, unlike
     * SmartRefreshLayout, which slides its footer into view before it calls the listener.
     */
    private void startLoadmore() {
        if (!mEnableLoadmore || mState != RefreshState.None || mLoadmoreListener == null) {
            return;
        }
        mLastLoadingTime = System.currentTimeMillis();
        setState(RefreshState.Loading);
        mLoadmoreListener.onLoadmore(this);
    }

    // ---- public API ----

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
        return this;
    }

    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
        return this;
    }

    /** How far the finger moves the header: the spinner moves by the finger's travel times this. */
    public SmartRefreshLayout setDragRate(float rate) {
        mDragRate = rate;
        return this;
    }

    /** How far the header may be pulled, as a multiple of its height. */
    public SmartRefreshLayout setHeaderMaxDragRate(float rate) {
        mHeaderMaxDragRate = rate;
        mHeaderInitialized = false;
        requestLayout();
        return this;
    }

    /** When on, letting go past half of the header's height opens it fully and refreshes. */
    public SmartRefreshLayout setIsAutoOpen(boolean isAutoOpen) {
        mIsAutoOpen = isAutoOpen;
        return this;
    }

    public RefreshState getState() {
        return mState;
    }

    public boolean isRefreshing() {
        return mState == RefreshState.Refreshing;
    }

    public boolean isLoading() {
        return mState == RefreshState.Loading;
    }

    /** Opens the header and refreshes, after a short delay. */
    public boolean autoRefresh() {
        return autoRefresh(400);
    }

    /** Opens the header and refreshes after delayed milliseconds, as if the user had pulled it. */
    public boolean autoRefresh(int delayed) {
        if (mState != RefreshState.None || !mEnableRefresh) {
            return false;
        }
        Runnable open = new Runnable() {
            @Override
            public void run() {
                if (mState != RefreshState.None) return;
                setState(RefreshState.PullDownToRefresh);
                startRefreshing(true);
            }
        };
        if (delayed > 0) {
            postDelayed(open, delayed);
        } else {
            open.run();
        }
        return true;
    }

    /** Ends the refresh, keeping the header open for at least a second from the refresh's start. */
    public SmartRefreshLayout finishRefresh() {
        long passed = System.currentTimeMillis() - mLastRefreshingTime;
        return finishRefresh((int) Math.max(0, 1000 - passed));
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        return finishRefresh(delayed, true);
    }

    public SmartRefreshLayout finishRefresh(int delayed, boolean success) {
        return finishRefresh(delayed, success, true);
    }

    /** Ends the refresh after delayed milliseconds; the header slides shut, or shuts at once when anim is false. */
    public SmartRefreshLayout finishRefresh(int delayed, final boolean success, final boolean anim) {
        Runnable finish = new Runnable() {
            @Override
            public void run() {
                if (mState != RefreshState.Refreshing) return;
                setState(RefreshState.RefreshFinish);
                int wait = mRefreshHeader != null ? mRefreshHeader.onFinish(SmartRefreshLayout.this, success) : 0;
                Runnable close = new Runnable() {
                    @Override
                    public void run() {
                        if (anim) {
                            animateSpinner(0, new Runnable() {
                                @Override
                                public void run() {
                                    setState(RefreshState.None);
                                }
                            });
                        } else {
                            if (mAnimator != null) {
                                mAnimator.removeAllListeners();
                                mAnimator.cancel();
                                mAnimator = null;
                            }
                            moveSpinner(0, false);
                            setState(RefreshState.None);
                        }
                    }
                };
                if (wait > 0) {
                    postDelayed(close, wait);
                } else {
                    close.run();
                }
            }
        };
        if (delayed > 0) {
            postDelayed(finish, delayed);
        } else {
            finish.run();
        }
        return this;
    }

    /** Ends the load-more, at least a second after it started. */
    public SmartRefreshLayout finishLoadmore() {
        long passed = System.currentTimeMillis() - mLastLoadingTime;
        int delayed = (int) Math.max(0, 1000 - passed);
        Runnable finish = new Runnable() {
            @Override
            public void run() {
                if (mState == RefreshState.Loading) {
                    setState(RefreshState.None);
                }
            }
        };
        if (delayed > 0) {
            postDelayed(finish, delayed);
        } else {
            finish.run();
        }
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
    }
}
