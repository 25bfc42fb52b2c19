/*
 * Wires MentionedPollActivity's view fields to views found by id and routes clicks on the share
 * text to the activity's share method. The constructor must run after the activity's content view
 * is set, because every lookup goes through ButterKnife's Utils, which throws when a required id
 * is missing or the view has a different type. The binding keeps the target and the one clickable
 * view so that unbind can clear every field, detach the listener, and reject a second call.
 */
package com.telmetia.discover.anonymous.mention;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.telmetia.discover.anonymous.widget.AnonymousZooImageView;
import com.vanniktech.emoji.EmojiTextView;

public class MentionedPollActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, then set to null; a null value is how a repeated unbind is detected.
   */
  private MentionedPollActivity target;

  /**
   * The share view is kept so that unbind can remove the click listener attached to it.
   */
  private View view2131952116;

  @UiThread
  public MentionedPollActivity_ViewBinding(MentionedPollActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity window can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MentionedPollActivity_ViewBinding(final MentionedPollActivity target, View source) {
    this.target = target;

    target.mAnonyPollChat = Utils.findRequiredViewAsType(source, R.id.tv_annonymous_chat, "field 'mAnonyPollChat'", RelativeLayout.class);
    View view;
    // Looked up as a plain View first, because the same instance is cast into the field and also
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.txt_anony_poll_share, "field 'mAnonyPollShare' and method 'share'");
    target.mAnonyPollShare = Utils.castView(view, R.id.txt_anony_poll_share, "field 'mAnonyPollShare'", TextView.class);
    view2131952116 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap normally
    // reaches share only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share(p0);
      }
    });
    // The remaining lookups only assign fields and attach no listeners. Each view must exist with
    // the stated type, or binding fails.
    target.mPollDescriptionAName = Utils.findRequiredViewAsType(source, R.id.tv_annonymous_user_name, "field 'mPollDescriptionAName'", EmojiTextView.class);
    target.mPollDescriptionBName = Utils.findRequiredViewAsType(source, R.id.tv_annonymous_b_selected, "field 'mPollDescriptionBName'", EmojiTextView.class);
    target.mPollDescriptionCName = Utils.findRequiredViewAsType(source, R.id.tv_annonymous_c_name, "field 'mPollDescriptionCName'", EmojiTextView.class);
    target.mPollDescriptionDName = Utils.findRequiredViewAsType(source, R.id.tv_annonymous_d_selected, "field 'mPollDescriptionDName'", EmojiTextView.class);
    target.mPollDescription = Utils.findRequiredViewAsType(source, R.id.tv_poll_description, "field 'mPollDescription'", TextView.class);
    target.mPollBOO = Utils.findRequiredViewAsType(source, R.id.iv_poll_boo, "field 'mPollBOO'", ImageView.class);
    target.mTxtAnonyBOO = Utils.findRequiredViewAsType(source, R.id.txt_anony_add_create, "field 'mTxtAnonyBOO'", TextView.class);
    target.mTxtAddAnonyName = Utils.findRequiredViewAsType(source, R.id.txt_anony_add_name, "field 'mTxtAddAnonyName'", TextView.class);
    target.mRelPollMetioned = Utils.findRequiredViewAsType(source, R.id.rel_anonymous_poll_mentioned, "field 'mRelPollMetioned'", RelativeLayout.class);
    target.mLAnonymousDName = Utils.findRequiredViewAsType(source, R.id.ll_annonymous_d_name, "field 'mLAnonymousDName'", RelativeLayout.class);
    target.mLAnonymousBName = Utils.findRequiredViewAsType(source, R.id.ll_annonymous_b_selected, "field 'mLAnonymousBName'", RelativeLayout.class);
    target.mLAnonymousAName = Utils.findRequiredViewAsType(source, R.id.rel_annonymous_user_name, "field 'mLAnonymousAName'", RelativeLayout.class);
    target.mLAnonymousCName = Utils.findRequiredViewAsType(source, R.id.rel_annonymous_c_name, "field 'mLAnonymousCName'", RelativeLayout.class);
    target.mRelAnonymousImage = Utils.findRequiredViewAsType(source, R.id.rel_anonymous_image, "field 'mRelAnonymousImage'", ImageView.class);
    target.mTvNameMentioned = Utils.findRequiredViewAsType(source, R.id.tv_name_mentioned, "field 'mTvNameMentioned'", TextView.class);
    target.mImageABrtboard = Utils.findRequiredViewAsType(source, R.id.image_artboard, "field 'mImageABrtboard'", ImageView.class);
    target.mTxtAboard = Utils.findRequiredViewAsType(source, R.id.txt_artboard, "field 'mTxtAboard'", TextView.class);
    target.mAImageSelected = Utils.findRequiredViewAsType(source, R.id.image_selected, "field 'mAImageSelected'", ImageView.class);
    target.mBImageSelected = Utils.findRequiredViewAsType(source, R.id.image_annonymous_b_name, "field 'mBImageSelected'", ImageView.class);
    target.mCImageSelected = Utils.findRequiredViewAsType(source, R.id.image_annonymous_c_name, "field 'mCImageSelected'", ImageView.class);
    target.mDImageSelected = Utils.findRequiredViewAsType(source, R.id.image_annonymous_d_name, "field 'mDImageSelected'", ImageView.class);
    target.mImageBack = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'mImageBack'", AnonymousZooImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MentionedPollActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null lets the activity drop its view references once unbinding is
    // done.
    target.mAnonyPollChat = null;
    target.mAnonyPollShare = null;
    target.mPollDescriptionAName = null;
    target.mPollDescriptionBName = null;
    target.mPollDescriptionCName = null;
    target.mPollDescriptionDName = null;
    target.mPollDescription = null;
    target.mPollBOO = null;
    target.mTxtAnonyBOO = null;
    target.mTxtAddAnonyName = null;
    target.mRelPollMetioned = null;
    target.mLAnonymousDName = null;
    target.mLAnonymousBName = null;
    target.mLAnonymousAName = null;
    target.mLAnonymousCName = null;
    target.mRelAnonymousImage = null;
    target.mTvNameMentioned = null;
    target.mImageABrtboard = null;
    target.mTxtAboard = null;
    target.mAImageSelected = null;
    target.mBImageSelected = null;
    target.mCImageSelected = null;
    target.mDImageSelected = null;
    target.mImageBack = null;

    // The listener is removed before the reference is dropped, so later taps no longer call back
    // into the released activity.
    view2131952116.setOnClickListener(null);
    view2131952116 = null;
  }
}
