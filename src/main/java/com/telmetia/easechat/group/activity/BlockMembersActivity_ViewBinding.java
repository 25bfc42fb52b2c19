/*
 * Connects BlockMembersActivity's four view fields to the views under a source view and routes the
 * back button's clicks to the activity's onClick, then undoes both in unbind(). The one-argument
 * constructor uses the window's decor view as the source. Clicks pass through
 * DebouncingOnClickListener, which drops rapid repeat clicks.
 */
package com.telmetia.easechat.group.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.telmetia.chat.R;

/**
 * Binds the annotated views and click handlers of BlockMembersActivity.
 * Required views throw at bind time when the layout lacks the id or holds another view class.
 */
public class BlockMembersActivity_ViewBinding implements Unbinder {
  private BlockMembersActivity target;

  /**
   * Kept so that unbind() can remove the listener from the same view it was set on.
   */
  private View viewBlockMembersBack;

  @UiThread
  public BlockMembersActivity_ViewBinding(BlockMembersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlockMembersActivity_ViewBinding(final BlockMembersActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.block_members_back, "field 'blockMembersBack' and method 'onClick'");
    target.blockMembersBack = Utils.castView(view, R.id.block_members_back, "field 'blockMembersBack'", ImageView.class);
    viewBlockMembersBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.blockMembersTitle = Utils.findRequiredViewAsType(source, R.id.block_members_title, "field 'blockMembersTitle'", TextView.class);
    target.blockMembersList = Utils.findRequiredViewAsType(source, R.id.block_members_list, "field 'blockMembersList'", RecyclerView.class);
    target.blockMembersEmpty = Utils.findRequiredViewAsType(source, R.id.block_members_empty, "field 'blockMembersEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlockMembersActivity target = this.target;
    // A second unbind() fails here; target is cleared right after the check, so the check holds
    // from the first call on.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.blockMembersBack = null;
    target.blockMembersTitle = null;
    target.blockMembersList = null;
    target.blockMembersEmpty = null;

    // Without this the view would keep calling into the activity after unbinding.
    viewBlockMembersBack.setOnClickListener(null);
    viewBlockMembersBack = null;
  }
}
