// Stand-in for SwipeBackLayout (me.imid.swipebacklayout.lib), written from the project's calls.
package me.imid.swipebacklayout.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds an activity's content and lets the user drag it sideways from the tracked screen edge;
 * let go past a third of the width (or flung) it slides out and the activity finishes, otherwise
 * it slides back. Listeners hear the edge touch, the drag state with the scrolled fraction, and
 * the moment the drag passes the threshold.
 */
public class SwipeBackLayout extends FrameLayout {

    public static final int EDGE_LEFT = 1;
    private static final int EDGE_RIGHT = 2;

    private static final int STATE_IDLE = 0;
    private static final int STATE_DRAGGING = 1;
    private static final int STATE_SETTLING = 2;
    private static final float SCROLL_THRESHOLD = 0.3f;
    private static final int SCRIM_COLOR = 0x99000000;

    public interface SwipeListener {
        /** state: 0 idle, 1 dragging, 2 settling; scrollPercent: how far the content has moved, 0 to 1. */
        void onScrollStateChange(int state, float scrollPercent);

        void onEdgeTouch(int edgeFlag);

        void onScrollOverThreshold();
    }

    private Activity mActivity;
    private View mContentView;
    private boolean mEnable = true;
    private int mEdgeFlags = EDGE_LEFT;
    private int mEdgeSize;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private final List<SwipeListener> mListeners = new ArrayList<>();

    private int mTrackingEdge;
    private boolean mDragging;
    private boolean mOverThreshold;
    private float mDownX;
    private float mDownY;
    private float mScrollPercent;
    private long mLastDownTime = -1;
    private int mState = STATE_IDLE;
    private VelocityTracker mVelocityTracker;
    private ValueAnimator mSettle;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mEdgeSize = (int) (20 * density + 0.5f);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = (int) (400 * density);
    }

    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    /** Which screen edges start a swipe: EDGE_LEFT, 2 for the right edge, or both. */
    public void setEdgeTrackingEnabled(int edgeFlags) {
        mEdgeFlags = edgeFlags;
    }

    /** How wide, in pixels, the strip along an edge is where a swipe may start. */
    public void setEdgeSize(int size) {
        mEdgeSize = size;
    }

    public void addSwipeListener(SwipeListener listener) {
        mListeners.add(listener);
    }

    public void setContentView(View view) {
        mContentView = view;
    }

    /** Moves the activity's content into this layout, which takes its place in the window. */
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        if (decorChild == null || decorChild == this) {
            return;
        }
        // The window itself is see-through; the content gets the theme's window background.
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        int background = a.getResourceId(0, 0);
        a.recycle();
        // The theme background is set only when the content has none. The library's layout sets it
        // on the content every time.
        if (background != 0 && decorChild.getBackground() == null) {
            decorChild.setBackgroundResource(background);
        }
        decor.removeView(decorChild);
        addView(decorChild);
        setContentView(decorChild);
        decor.addView(this);
    }

    private int edgeAt(float x) {
        if ((mEdgeFlags & EDGE_LEFT) != 0 && x <= mEdgeSize) return EDGE_LEFT;
        if ((mEdgeFlags & EDGE_RIGHT) != 0 && x >= getWidth() - mEdgeSize) return EDGE_RIGHT;
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mEnable || mContentView == null) {
            return false;
        }
        return handleTouch(event, true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnable || mContentView == null) {
            return false;
        }
        return handleTouch(event, false);
    }

    private boolean handleTouch(MotionEvent event, boolean intercepting) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!intercepting && event.getDownTime() == mLastDownTime) {
                    // Already seen by onInterceptTouchEvent: no child took the gesture.
                    return mTrackingEdge != 0;
                }
                mLastDownTime = event.getDownTime();
                mDownX = event.getX();
                mDownY = event.getY();
                mDragging = false;
                mOverThreshold = false;
                mTrackingEdge = mState == STATE_SETTLING ? 0 : edgeAt(mDownX);
                if (mTrackingEdge != 0) {
                    for (SwipeListener listener : new ArrayList<>(mListeners)) {
                        listener.onEdgeTouch(mTrackingEdge);
                    }
                }
                return !intercepting && mTrackingEdge != 0;
            case MotionEvent.ACTION_MOVE: {
                if (mTrackingEdge == 0) return false;
                float dx = event.getX() - mDownX;
                float dy = event.getY() - mDownY;
                if (!mDragging) {
                    boolean towardsInside = mTrackingEdge == EDGE_LEFT ? dx > mTouchSlop : dx < -mTouchSlop;
                    if (towardsInside && Math.abs(dx) > Math.abs(dy)) {
                        mDragging = true;
                        mDownX = event.getX();
                        setState(STATE_DRAGGING);
                        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                    } else {
                        return false;
                    }
                }
                int width = getWidth();
                float offset = mTrackingEdge == EDGE_LEFT
                        ? Math.max(0, Math.min(width, dx)) : Math.min(0, Math.max(-width, dx));
                moveContent(offset);
                if (!mOverThreshold && mScrollPercent >= SCROLL_THRESHOLD) {
                    mOverThreshold = true;
                    for (SwipeListener listener : new ArrayList<>(mListeners)) {
                        listener.onScrollOverThreshold();
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                boolean wasDragging = mDragging;
                mDragging = false;
                mTrackingEdge = mTrackingEdge != 0 && wasDragging ? mTrackingEdge : 0;
                if (wasDragging) {
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float velocity = mVelocityTracker.getXVelocity();
                    boolean leftEdge = mContentView.getTranslationX() >= 0;
                    // The fling check needs more than 400 dp per second outward. In the library,
                    // any outward velocity finishes the swipe, and inward velocity past the
                    // threshold slides the content back.
                    boolean flung = leftEdge ? velocity > mMinFlingVelocity : velocity < -mMinFlingVelocity;
                    // A cancelled drag always slides back here. In the library, a cancel is
                    // released with zero velocity, so a cancel past the threshold still slides the
                    // content out.
                    boolean out = event.getActionMasked() == MotionEvent.ACTION_UP
                            && (flung || mScrollPercent > SCROLL_THRESHOLD);
                    float target = out ? (leftEdge ? getWidth() : -getWidth()) : 0;
                    settleTo(target, out);
                }
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                return wasDragging;
            }
        }
        return false;
    }

    private void moveContent(float offset) {
        mContentView.setTranslationX(offset);
        mScrollPercent = getWidth() > 0 ? Math.abs(offset) / getWidth() : 0f;
        for (SwipeListener listener : new ArrayList<>(mListeners)) {
            listener.onScrollStateChange(mState, mScrollPercent);
        }
        invalidate();
    }

    private void setState(int state) {
        if (mState == state) return;
        mState = state;
        for (SwipeListener listener : new ArrayList<>(mListeners)) {
            listener.onScrollStateChange(state, mScrollPercent);
        }
    }

    private void settleTo(float target, final boolean finish) {
        setState(STATE_SETTLING);
        mSettle = ValueAnimator.ofFloat(mContentView.getTranslationX(), target);
        // The duration is fixed at 200 ms. The library's ViewDragHelper works out the settle time
        // from the distance and the velocity.
        mSettle.setDuration(200);
        mSettle.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveContent((Float) animation.getAnimatedValue());
            }
        });
        mSettle.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mSettle = null;
                setState(STATE_IDLE);
                if (finish && mActivity != null && !mActivity.isFinishing()) {
                    mActivity.finish();
                    mActivity.overridePendingTransition(0, 0);
                }
            }
        });
        mSettle.start();
    }

    /**
     * Only the scrim is drawn here. The library also draws an edge shadow drawable beside the
     * moving content.
     */
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        if (child == mContentView && mScrollPercent > 0 && mState != STATE_IDLE) {
            // Darkens the uncovered strip beside the moving content.
            int alpha = (int) (((SCRIM_COLOR >>> 24) & 0xff) * (1 - mScrollPercent));
            int color = alpha << 24 | (SCRIM_COLOR & 0xffffff);
            float left = child.getLeft() + child.getTranslationX();
            if (child.getTranslationX() > 0) {
                canvas.save();
                canvas.clipRect(0, 0, left, getHeight());
                canvas.drawColor(color);
                canvas.restore();
            } else {
                canvas.save();
                canvas.clipRect(left + child.getWidth(), 0, getWidth(), getHeight());
                canvas.drawColor(color);
                canvas.restore();
            }
        }
        return result;
    }
}
