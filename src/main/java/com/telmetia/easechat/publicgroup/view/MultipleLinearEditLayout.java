/*
 * Lays out children left to right and wraps them into rows. Its measured height is capped at three
 * rows, and vertical drags scroll the content when that cap is reached. onMeasure stores the row
 * height and row count (lines), which onTouchEvent and scrollBottom read, so those depend on a
 * measure pass having run. onLayout repeats the wrap rule of onMeasure, so the rows it places
 * match the measured height.
 */
package com.telmetia.easechat.publicgroup.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;

public class MultipleLinearEditLayout extends ViewGroup {

    private Scroller mScroller;
    private float mLastMotionY = 0;
    private int lines = 1;

    public MultipleLinearEditLayout(Context context) {
        super(context);
        init(context);
    }

    public MultipleLinearEditLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MultipleLinearEditLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mScroller = new Scroller(context);
    }

    /**
     * These fixed margins set every gap; the children's own layout params are not read.
     */
    private int marginLeft = 15;
    private int marginTop = 10;
    private int marginRight = 15;
    private int marginBottom = 10;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width comes from the spec size whatever the mode.
        int mWidth = MeasureSpec.getSize(widthMeasureSpec);
        int nextX = 0;// 横坐标
        int currentHeight = 0;// 总高度
        int count = this.getChildCount();// 子控件数量

        for (int i = 0; i < count; i++) {// 循环测量每个子控件
            View childView = getChildAt(i);
            childView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // The first child opens the first row, which counts its height, padding and both
            // vertical margins.
            if (i == 0) { // 测量出第一个View的高度
                currentHeight += (childView.getMeasuredHeight()
                        + childView.getPaddingTop()
                        + childView.getPaddingBottom() + marginTop + marginBottom);

            }
            // A child wraps when it does not fit. With mWidth 300, nextX 200 and a child 80 wide,
            // 200+15+80+15=310>300, so a new row starts and nextX becomes 110.
            int lenth = nextX + marginLeft + childView.getMeasuredWidth()+ marginRight;
            if (lenth > mWidth) { //measureNext
                nextX = 0;
                currentHeight += marginTop + marginBottom
                        + childView.getMeasuredHeight();
                nextX += marginLeft + marginRight+ childView.getMeasuredWidth();

            } else
                nextX += marginLeft + childView.getMeasuredWidth()+ marginRight;

            // 高度最多显示三行
            currentHeightline = childView.getMeasuredHeight() + marginTop + marginBottom;
            // Caps the height at three rows. With a child 30 high and no padding, a row is 50, so
            // the cap is 150 and lines becomes 150/50=3.
            if (currentHeight > currentHeightline * 3 + childView.getPaddingTop()
                    + childView.getPaddingBottom()) {
                currentHeight = currentHeightline * 3 + childView.getPaddingTop()+ childView.getPaddingBottom();
            }

            lines = (currentHeight - childView.getPaddingTop() - childView.getPaddingBottom()) / currentHeightline;

        }

        setMeasuredDimension(mWidth, currentHeight);
    }

    /**
     * Row height from the last measured child, so rows are treated as equal in height.
     */
    private int currentHeightline;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int mWidth = r - l;
        int nextX = 0;// 横坐标
        int nextY = 0;// 纵坐标
        int count = this.getChildCount();// 子控件数量

        for (int i = 0; i < count; i++) {
            View childView = getChildAt(i);

            int lenthc = nextX + marginLeft + childView.getMeasuredWidth()
                    + marginRight;

            // Children sit at nextX with no left margin and the first row at y 0. Each wrap moves
            // down by one row height.
            if (lenthc > mWidth) {// make a new line
                nextX = 0;
                nextY += marginTop+ childView.getMeasuredHeight() + marginBottom;
                childView.layout(nextX, nextY, nextX + childView.getMeasuredWidth(), nextY + childView.getMeasuredHeight());
                nextX += marginLeft + childView.getMeasuredWidth()+ marginRight;

            } else {
                childView.layout(nextX, nextY, nextX
                                + childView.getMeasuredWidth(),nextY + childView.getMeasuredHeight());
                nextX += marginLeft + childView.getMeasuredWidth()+ marginRight;
            }
        }
        // Records the end of the last row. For example, nextX 200 gives hollowX 155.
        hollowX = nextX - marginRight - marginRight - marginRight;
        hollowY = nextY;

    }

    private int hollowX = 0;
    private int hollowY = 0;

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new ViewGroup.MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public void computeScroll() {
        // Each frame while the Scroller is running, it moves the content to the Scroller's y and
        // requests another draw.
        if (mScroller.computeScrollOffset()) {
            LOGUtils.LOGE("computeScroll  " + mScroller.getCurrY());
            scrollTo(0, mScroller.getCurrY());
            postInvalidate();
        }
    }

    private float delt = 0;
    private boolean isScroll = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                // Stores the y coordinate that moves are compared against.
                mLastMotionY = event.getY();  //记录down 屏幕y

                break;
            case MotionEvent.ACTION_MOVE:
                if (lines == 3) {
                    // delt is positive when the finger moves up. A move over 30 px only sets
                    // isScroll; every other move scrolls by delt.
                    delt = mLastMotionY - y;
                    mLastMotionY = y;
                    if (delt > 30) {
                        isScroll = true;
                    } else if (delt < 300) {

                        scrollBy(0, (int) delt);  //scrollby 滚动控件本身
                    }
                    // 限制滚动范围在第一行与最后两行之间
                    View lastChild = getChildAt(getChildCount() - 1);
                    // The scroll limit keeps the last row as the third visible row. For example, a
                    // last child at y 300 with 50 px rows gives 200.
                    int finalyChild = (int) (lastChild.getY() - currentHeightline * 2);
                    if (getScrollY() < 0) {
                        scrollTo(0, 0);
                    }
                    if (getScrollY() >= finalyChild) {
                        scrollTo(0, finalyChild);
                    }

                }
                break;
            case MotionEvent.ACTION_UP:
                isScroll = false;
                if (lines == 3 && Math.abs(delt) > 0.1) {
                    View lastChild = getChildAt(getChildCount() - 1);
                    int finalyChild = (int) (lastChild.getY() - currentHeightline * 2);
                    if (getScrollY() < 0) {
                        scrollTo(0, 0);
                    }
                    if (getScrollY() >= finalyChild) {
                        scrollTo(0, finalyChild);
                    }
                    invalidate();
                }
                break;

            default:
                break;
        }


        // Returning true consumes ACTION_DOWN, so the move and up events keep arriving here.
        return true;
    }

    public void scrollBottom() {

        // It acts only when the height is capped at three rows and there are at least two
        // children.
        if (lines == 3 && getChildCount() >= 2) {

            View lastChild = getChildAt(getChildCount() - 1);
            int finalyChild = (int) (lastChild.getY() - currentHeightline * 2);
            LOGUtils.LOGE(" TAGS == finalyChild = " + finalyChild + "    lastChild.getY() = " + lastChild.getY());
            scrollTo(0, finalyChild);
            invalidate();
        }
    }


    /**
     * True after a move of more than 30 px and reset on ACTION_UP; setScroll lets callers reset
     * it.
     */
    public boolean isScroll() {
        return isScroll;
    }

    public void setScroll(boolean scroll) {
        isScroll = scroll;
    }
}
