/*
 * Connects MeFragment's view fields to the views of a layout, and the clickable ones to its single
 * onClick handler. The constructor looks up each view in the given source by id, casts it to the
 * field's type and stores it on the fragment. Views that also take clicks are kept in the view
 * fields of this class so their listeners can be removed later. unbind undoes all of it once: it
 * clears the fragment's fields, detaches each listener and drops its own references. The
 * constructor must run before any bound field is read, and unbind may run only once.
 */
package com.telmetia.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.app.AvatarImageView;
import com.telmetia.chat.R;
import com.humrousz.sequence.AnimationImageView;
import com.yqritc.scalablevideoview.ScalableVideoView;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private MeFragment target;

  /**
   * Each of these fields holds a view that was given a click listener, kept only so unbind can
   * detach that listener. Views bound without a listener are not stored here.
   */
  private View view2131952160;

  private View view2131953456;

  private View view2131953642;

  private View view2131953639;

  private View view2131953640;

  private View view2131953643;

  private View view2131953641;

  private View view2131952152;

  private View view2131953644;

  private View view2131953647;

  private View view2131953648;

  private View view2131953649;

  private View view2131953650;

  private View view2131953651;

  /**
   * Must run on the main thread, since it reads the view tree and sets listeners. Every lookup is
   * required: if source lacks an id, or the view has another type, the Utils calls throw
   * IllegalStateException with the quoted description in the message. So the layout and the
   * fragment's fields have to change together.
   */
  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    // Reused for each clickable view. It keeps the untyped View so that the same object can get
    // the listener and be saved in a field after the typed cast.
    View view;
    view = Utils.findRequiredView(source, R.id.image_guide_friend, "field 'imageGuideFriend'");
    target.imageGuideFriend = Utils.castView(view, R.id.image_guide_friend, "field 'imageGuideFriend'", AnimationImageView.class);
    view = Utils.findRequiredView(source, R.id.image_guide, "field 'imageGuide' and method 'onClick'");
    target.imageGuide = Utils.castView(view, R.id.image_guide, "field 'imageGuide'", LinearLayout.class);
    view2131952160 = view;
    // DebouncingOnClickListener ignores a click that comes too soon after a previous one. Every
    // clickable view here forwards to the same target.onClick, so that method has to tell the
    // views apart from the View it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no listener use the one-step findRequiredViewAsType and are not kept in this
    // class.
    target.imageBoomoji = Utils.findRequiredViewAsType(source, R.id.image_boomoji, "field 'imageBoomoji'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.boofamily_view, "field 'boofamilyView' and method 'onClick'");
    target.boofamilyView = Utils.castView(view, R.id.boofamily_view, "field 'boofamilyView'", LinearLayout.class);
    view2131953456 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.video_view = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'video_view'", ScalableVideoView.class);
    view = Utils.findRequiredView(source, R.id.user_avatar, "field 'user_avatar' and method 'onClick'");
    target.user_avatar = Utils.castView(view, R.id.user_avatar, "field 'user_avatar'", AvatarImageView.class);
    view2131953642 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.boo_code_iv, "field 'boo_code_iv' and method 'onClick'");
    target.boo_code_iv = Utils.castView(view, R.id.boo_code_iv, "field 'boo_code_iv'", ImageView.class);
    view2131953639 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bioTv = Utils.findRequiredViewAsType(source, R.id.bio_tv, "field 'bioTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bio_view, "field 'bioView' and method 'onClick'");
    target.bioView = Utils.castView(view, R.id.bio_view, "field 'bioView'", LinearLayout.class);
    view2131953640 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nick_name, "field 'nickName' and method 'onClick'");
    target.nickName = Utils.castView(view, R.id.nick_name, "field 'nickName'", TextView.class);
    view2131953643 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_view, "field 'userView' and method 'onClick'");
    target.userView = Utils.castView(view, R.id.user_view, "field 'userView'", RelativeLayout.class);
    view2131953641 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_view, "field 'topView' and method 'onClick'");
    target.topView = Utils.castView(view, R.id.top_view, "field 'topView'", RelativeLayout.class);
    view2131952152 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_friends_view, "field 'newFriendsView' and method 'onClick'");
    target.newFriendsView = Utils.castView(view, R.id.new_friends_view, "field 'newFriendsView'", RelativeLayout.class);
    view2131953644 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contacts_view, "field 'contactsView' and method 'onClick'");
    target.contactsView = Utils.castView(view, R.id.contacts_view, "field 'contactsView'", LinearLayout.class);
    view2131953647 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_view, "field 'feedbackView' and method 'onClick'");
    target.feedbackView = Utils.castView(view, R.id.feedback_view, "field 'feedbackView'", LinearLayout.class);
    view2131953648 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rate_review_view, "field 'rateReviewView' and method 'onClick'");
    target.rateReviewView = Utils.castView(view, R.id.rate_review_view, "field 'rateReviewView'", LinearLayout.class);
    view2131953649 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_us_view, "field 'shareUsView' and method 'onClick'");
    target.shareUsView = Utils.castView(view, R.id.share_us_view, "field 'shareUsView'", LinearLayout.class);
    view2131953650 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_view, "field 'settingView' and method 'onClick'");
    target.settingView = Utils.castView(view, R.id.setting_view, "field 'settingView'", RelativeLayout.class);
    view2131953651 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.new_friends_point = Utils.findRequiredViewAsType(source, R.id.new_friends_point, "field 'new_friends_point'", TextView.class);
    target.image_point = Utils.findRequiredViewAsType(source, R.id.image_point, "field 'image_point'", ImageView.class);
    target.rel_my_boomoji = Utils.findRequiredViewAsType(source, R.id.rel_my_boomoji, "field 'rel_my_boomoji'", RelativeLayout.class);
    // Bound as a plain View with no cast, so any view type under this id is accepted.
    target.boomoji_view = Utils.findRequiredView(source, R.id.boomoji_view, "field 'boomoji_view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields lets the views be collected once the fragment's layout goes
    // away, even while the fragment object lives on.
    target.imageGuideFriend = null;
    target.imageGuide = null;
    target.imageBoomoji = null;
    target.boofamilyView = null;
    target.video_view = null;
    target.user_avatar = null;
    target.boo_code_iv = null;
    target.bioTv = null;
    target.bioView = null;
    target.nickName = null;
    target.userName = null;
    target.userView = null;
    target.topView = null;
    target.newFriendsView = null;
    target.contactsView = null;
    target.feedbackView = null;
    target.rateReviewView = null;
    target.shareUsView = null;
    target.settingView = null;
    target.new_friends_point = null;
    target.image_point = null;
    target.rel_my_boomoji = null;
    target.boomoji_view = null;

    // Each listener captures target, so removing it also stops the views from holding the
    // fragment. This relies on every stored view being non-null, which holds after the constructor
    // has run.
    view2131952160.setOnClickListener(null);
    view2131952160 = null;
    view2131953456.setOnClickListener(null);
    view2131953456 = null;
    view2131953642.setOnClickListener(null);
    view2131953642 = null;
    view2131953639.setOnClickListener(null);
    view2131953639 = null;
    view2131953640.setOnClickListener(null);
    view2131953640 = null;
    view2131953643.setOnClickListener(null);
    view2131953643 = null;
    view2131953641.setOnClickListener(null);
    view2131953641 = null;
    view2131952152.setOnClickListener(null);
    view2131952152 = null;
    view2131953644.setOnClickListener(null);
    view2131953644 = null;
    view2131953647.setOnClickListener(null);
    view2131953647 = null;
    view2131953648.setOnClickListener(null);
    view2131953648 = null;
    view2131953649.setOnClickListener(null);
    view2131953649 = null;
    view2131953650.setOnClickListener(null);
    view2131953650 = null;
    view2131953651.setOnClickListener(null);
    view2131953651 = null;
  }
}
