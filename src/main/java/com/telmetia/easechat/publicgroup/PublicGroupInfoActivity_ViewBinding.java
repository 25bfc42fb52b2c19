/*
 * Connects PublicGroupInfoActivity's back, title, avatar, name and next views to its fields, and
 * sends clicks on back, avatar and next to the activity's single onClick with the tapped view. The
 * constructor does every lookup at once, in the order the fields are declared. It keeps the three
 * clickable views in its own fields. That lets unbind detach their listeners after it has already
 * nulled the activity's fields. unbind may run only once per instance.
 */
package com.telmetia.easechat.publicgroup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.telmetia.app.AvatarImageView;
import com.telmetia.chat.R;

/**
 * Binds the annotated views and click handlers of PublicGroupInfoActivity.
 * Required views throw at bind time when the layout lacks the id or holds another view class.
 */
public class PublicGroupInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null here is how unbind detects a second call.
   */
  private PublicGroupInfoActivity target;

  /**
   * Kept apart from the activity's field because unbind nulls that field before it removes this
   * view's listener.
   */
  private View viewPublicGroupInfoBack;

  private View viewPublicGroupInfoAvatar;

  private View viewPublicGroupInfoNext;

  @UiThread
  public PublicGroupInfoActivity_ViewBinding(PublicGroupInfoActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs, or every required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublicGroupInfoActivity_ViewBinding(final PublicGroupInfoActivity target, View source) {
    this.target = target;

    View view;
    // Finds the view untyped first because the same instance is needed both as the typed field and
    // as a plain View for the listener; the description string names field and method for the
    // exception message.
    view = Utils.findRequiredView(source, R.id.public_group_info_back, "field 'publicGroupInfoBack' and method 'onClick'");
    target.publicGroupInfoBack = Utils.castView(view, R.id.public_group_info_back, "field 'publicGroupInfoBack'", ImageView.class);
    viewPublicGroupInfoBack = view;
    // A debouncing listener so rapid repeated taps reach onClick once; the avatar and next views
    // below get the same treatment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Title has no click handler, so the typed lookup finds and casts it in one call.
    target.publicGroupInfoTitle = Utils.findRequiredViewAsType(source, R.id.public_group_info_title, "field 'publicGroupInfoTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.public_group_info_avatar, "field 'publicGroupInfoAvatar' and method 'onClick'");
    target.publicGroupInfoAvatar = Utils.castView(view, R.id.public_group_info_avatar, "field 'publicGroupInfoAvatar'", AvatarImageView.class);
    viewPublicGroupInfoAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.publicGroupInfoName = Utils.findRequiredViewAsType(source, R.id.public_group_info_name, "field 'publicGroupInfoName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.public_group_info_next, "field 'publicGroupInfoNext' and method 'onClick'");
    target.publicGroupInfoNext = Utils.castView(view, R.id.public_group_info_next, "field 'publicGroupInfoNext'", TextView.class);
    viewPublicGroupInfoNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicGroupInfoActivity target = this.target;
    // A second unbind fails fast instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views so that a failure later in unbind still leaves this binder marked
    // as cleared.
    this.target = null;

    target.publicGroupInfoBack = null;
    target.publicGroupInfoTitle = null;
    target.publicGroupInfoAvatar = null;
    target.publicGroupInfoName = null;
    target.publicGroupInfoNext = null;

    // Removing the listeners matters because each anonymous listener holds the activity, and the
    // views could otherwise keep it reachable.
    viewPublicGroupInfoBack.setOnClickListener(null);
    viewPublicGroupInfoBack = null;
    viewPublicGroupInfoAvatar.setOnClickListener(null);
    viewPublicGroupInfoAvatar = null;
    viewPublicGroupInfoNext.setOnClickListener(null);
    viewPublicGroupInfoNext = null;
  }
}
