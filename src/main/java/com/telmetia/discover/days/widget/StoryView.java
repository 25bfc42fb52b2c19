/*
 * Lays out one StepProgressbar per story in a horizontal row and sequences them like a slideshow
 * indicator. setStoriesCount rebuilds the bars, setStoryDuration gives each bar its duration and a
 * callback bound to its position, and playStory starts one bar. When a bar starts, it becomes the
 * current story. When it reaches 100, the view tells its StoriesListener either to move to the
 * next story or that all stories are done, and the caller then calls playStory again. pause,
 * resume and destroy act on the current bar only.
 */
package com.telmetia.discover.days.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.telmetia.chat.R;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class StoryView extends LinearLayout {

    /**
     * One instance is shared by every bar: zero width with weight 1 splits the row equally among
     * the bars, while spacers keep a fixed 5 px width.
     */
    private final LayoutParams PROGRESS_BAR_LAYOUT_PARAM = new LayoutParams(0,
        ViewGroup.LayoutParams.WRAP_CONTENT, 1);
    private final LayoutParams SPACE_LAYOUT_PARAM = new LayoutParams(5,
            ViewGroup.LayoutParams.WRAP_CONTENT);

    private final List<StepProgressbar> progressBars = new ArrayList<>();
    /**
     * Starts at -1, so the bindViews call in the constructor adds no bars until a count is set.
     */
    private int storiesCount = -1;
    private int current = 0;
    private StoriesListener storiesListener;

    public StoryView(Context context){
        this(context, null);
    }

    public StoryView(Context context, @Nullable AttributeSet attrs){
        super(context, attrs);
        init(context, attrs);
    }

    public StoryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs){
        setOrientation(HORIZONTAL);
        bindViews();
    }
    private void bindViews() {
        progressBars.clear();
        removeAllViews();
        // For n stories this adds n bars and n-1 spacers, so 3 stories give bar, space, bar,
        // space, bar.
        for (int i = 0; i < storiesCount; i++) {
            StepProgressbar p = createProgressBar();
            progressBars.add(p);
            addView(p);
            if ((i + 1) < storiesCount) {
                addView(createSpace());
            }
        }
    }
    private StepProgressbar createProgressBar() {
        StepProgressbar p = new StepProgressbar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        p.setLayoutParams(PROGRESS_BAR_LAYOUT_PARAM);
        p.setProgressDrawable(getResources().getDrawable(R.drawable.days_play_pressgress));
        return p;
    }

    private View createSpace() {
        View v = new View(getContext());
        v.setLayoutParams(SPACE_LAYOUT_PARAM);
        return v;
    }

    // 设置幻灯片数量
    public void setStoriesCount(int storiesCount) {
        this.storiesCount = storiesCount;
        current = 0;
        bindViews();
    }

    public void setStoriesListener(StoriesListener storiesListener) {
        this.storiesListener = storiesListener;
    }

    /**
     * Call this for each position after setStoriesCount; a bar without it keeps its 3 s default
     * and has no callback, so it never signals start or finish.
     */
    public void setStoryDuration(int position,long duration) {
        progressBars.get(position).setTime(duration);
        progressBars.get(position).setCallback(callback(position));
    }

    private StepProgressbar.Callback callback(final int position){
        return new StepProgressbar.Callback(){

            @Override
            public void onStartProgress() {
                current = position;
                Logger.d("==days== 当前第 " + current + " 个开始播放");
            }

            @Override
            public void onFinishProgress() {
                Logger.d("==days== onFinishProgress");
                // Uses the current index set by the latest onStartProgress, not the captured
                // position; with 3 bars, current 1 gives next 2 and onNext, while current 2 gives
                // next 3 and onComplete.
                int next = current + 1;
                if (next <= (progressBars.size() - 1)) {
                    if (storiesListener != null) storiesListener.onNext();
                } else {
                    if (storiesListener != null) storiesListener.onComplete();
                }
             }
        };
    }

    public StepProgressbar get(int position){
        return progressBars.get(position);
    }

    public int getCurrent(){
        return current;
    }

    /**
     * Fills every bar before position and empties the rest through setMax and setMin, which also
     * pause them; a position at or beyond storiesCount only updates current.
     */
    public void setCurrentProgress(int position){
        this.current = position;
        if (progressBars == null || progressBars.size() == 0)
            return;
        Logger.d("==days== 当前动画 开始========================================================");
        if (position<storiesCount){
            for (int i=0;i<position;i++) {
                Logger.d("==days== 当前动画 i=" + i + " 停止 设置到最大");
                progressBars.get(i).setMax();
            }
            for (int i=position;i<progressBars.size();i++) {
                Logger.d("==days== 当前动画 i=" + i + " 停止 设置到最小");
                progressBars.get(i).setMin();
            }
        }
        Logger.d("==days== 当前动画 结束========================================================");
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    /**
     * Other bars keep whatever state they have; setCurrentProgress is what fills or empties them.
     */
    public void playStory(int position) {
        this.current = position;
        if (position < progressBars.size()) {
            progressBars.get(position).start();
        }
    }
    /**
     * Expects current to index an existing bar whenever the list is not empty.
     */
    public void pause(){
        if (progressBars != null && progressBars.size()>0)
        progressBars.get(current).pause();
    }
    public void resume(){
        if (progressBars != null && progressBars.size()>0)
        progressBars.get(current).resume();
    }
    /**
     * Drops the listener and empties the list, after which pause and resume do nothing because of
     * their size checks; the bar views stay attached to the layout.
     */
    public void destroy(){
        storiesListener = null;
        if (progressBars != null && progressBars.size()>0) {
            if (current >= 0 && current < progressBars.size()) progressBars.get(current).pause();
            progressBars.clear();
        }
    }
    public interface StoriesListener{
        void onNext();
        void onComplete();
    }
}
