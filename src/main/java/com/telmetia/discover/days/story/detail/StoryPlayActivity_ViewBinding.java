/*
 * Connects StoryPlayActivity's recycler view, story view and root frame layout to the views with
 * ids story_play_recyclerview, story_view and rootView. The one-argument constructor searches the
 * activity's decor view. unbind clears all three fields and the binding's own reference, and it
 * may run only once.
 */
package com.telmetia.discover.days.story.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.telmetia.discover.days.widget.StoryView;

public class StoryPlayActivity_ViewBinding implements Unbinder {
  private StoryPlayActivity target;

  @UiThread
  public StoryPlayActivity_ViewBinding(StoryPlayActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set when this runs, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoryPlayActivity_ViewBinding(StoryPlayActivity target, View source) {
    this.target = target;

    // Each lookup is required: if an id is missing or the view has a different type, construction
    // fails and the fields after it are not assigned.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.story_play_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mStoryView = Utils.findRequiredViewAsType(source, R.id.story_view, "field 'mStoryView'", StoryView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'mRootView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoryPlayActivity target = this.target;
    // target is nulled on the first unbind, so a repeat call fails fast instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mStoryView = null;
    target.mRootView = null;
  }
}
