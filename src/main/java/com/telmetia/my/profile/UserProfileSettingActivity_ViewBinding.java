/*
 * Binds the views of UserProfileSettingActivity and routes their clicks, in the form the
 * ButterKnife library uses. The constructor finds each view in the source view by id, casts it to
 * the field type and writes it into the activity's fields. It also attaches debouncing listeners
 * to the six clickable rows, and each listener forwards to target.onClick. unbind reverses this:
 * it nulls every field, detaches those listeners and drops its own references, and it may run only
 * once.
 */
package com.telmetia.my.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.app.AvatarImageView;
import com.telmetia.chat.R;
import com.telmetia.common.widget.ZoomImageView;

public class UserProfileSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here means the binding has already been
   * released.
   */
  private UserProfileSettingActivity target;

  /**
   * Clickable views are kept only so that unbind can remove their listeners.
   */
  private View meSettingLayoutAvaterView;
  private View relUserGenderView;
  private View relUserZodiaView;
  private View relUserBirthdayView;
  private View relUserSchoolView;
  /**
   * The nickname row has no field in the activity, so this holder is the only reference to it.
   */
  private View relSettingNicknameView;

  @UiThread
  public UserProfileSettingActivity_ViewBinding(UserProfileSettingActivity target) {
    // Uses the window's decor view as the source, so ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserProfileSettingActivity_ViewBinding(final UserProfileSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted string names the field in that error.
    target.meSettingBack = Utils.findRequiredViewAsType(source, R.id.me_setting_back, "field 'meSettingBack'", ZoomImageView.class);
    target.meSettingAvater = Utils.findRequiredViewAsType(source, R.id.me_setting_avater, "field 'meSettingAvater'", AvatarImageView.class);
    target.imageRmail = Utils.findRequiredViewAsType(source, R.id.image_rmail, "field 'imageRmail'", ImageView.class);
    // A view that also takes clicks is found once, cast for its field, stored for unbind and then
    // given a listener.
    view = Utils.findRequiredView(source, R.id.me_setting_layout_avater, "field 'meSettingLayoutAvater' and method 'onClick'");
    target.meSettingLayoutAvater = Utils.castView(view, R.id.me_setting_layout_avater, "field 'meSettingLayoutAvater'", RelativeLayout.class);
    meSettingLayoutAvaterView = view;
    // The debouncing listener filters rapid repeat clicks before they reach onClick, which then
    // applies the activity's own one-second isonclick lock.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.meSettingNickname = Utils.findRequiredViewAsType(source, R.id.me_setting_nickname, "field 'meSettingNickname'", TextView.class);
    target.textNickname = Utils.findRequiredViewAsType(source, R.id.text_nickname, "field 'textNickname'", TextView.class);
    target.imageNickname = Utils.findRequiredViewAsType(source, R.id.image_nickname, "field 'imageNickname'", ImageView.class);
    target.meSettingUserGender = Utils.findRequiredViewAsType(source, R.id.me_setting_user_gender, "field 'meSettingUserGender'", TextView.class);
    target.imageGender = Utils.findRequiredViewAsType(source, R.id.image_gender, "field 'imageGender'", ImageView.class);
    target.imageUserGender = Utils.findRequiredViewAsType(source, R.id.image_user_gender, "field 'imageUserGender'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rel_user_gender, "field 'relUserGender' and method 'onClick'");
    target.relUserGender = Utils.castView(view, R.id.rel_user_gender, "field 'relUserGender'", RelativeLayout.class);
    relUserGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.meSettingZodia = Utils.findRequiredViewAsType(source, R.id.me_setting_zodia, "field 'meSettingZodia'", TextView.class);
    // image_zodia is bound as a TextView, because the activity writes the zodiac label text into
    // it.
    target.imageZodia = Utils.findRequiredViewAsType(source, R.id.image_zodia, "field 'imageZodia'", TextView.class);
    target.imageUserZodia = Utils.findRequiredViewAsType(source, R.id.image_user_zodia, "field 'imageUserZodia'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rel_user_zodia, "field 'relUserZodia' and method 'onClick'");
    target.relUserZodia = Utils.castView(view, R.id.rel_user_zodia, "field 'relUserZodia'", RelativeLayout.class);
    relUserZodiaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.meSettingBirthday = Utils.findRequiredViewAsType(source, R.id.me_setting_birthday, "field 'meSettingBirthday'", TextView.class);
    target.textBirthday = Utils.findRequiredViewAsType(source, R.id.text_birthday, "field 'textBirthday'", TextView.class);
    target.imageBirthday = Utils.findRequiredViewAsType(source, R.id.image_birthday, "field 'imageBirthday'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rel_user_birthday, "field 'relUserBirthday' and method 'onClick'");
    target.relUserBirthday = Utils.castView(view, R.id.rel_user_birthday, "field 'relUserBirthday'", RelativeLayout.class);
    relUserBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.meSettingSchool = Utils.findRequiredViewAsType(source, R.id.me_setting_school, "field 'meSettingSchool'", TextView.class);
    target.textSchool = Utils.findRequiredViewAsType(source, R.id.text_school, "field 'textSchool'", TextView.class);
    target.imageSchool = Utils.findRequiredViewAsType(source, R.id.image_school, "field 'imageSchool'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rel_user_school, "field 'relUserSchool' and method 'onClick'");
    target.relUserSchool = Utils.castView(view, R.id.rel_user_school, "field 'relUserSchool'", RelativeLayout.class);
    relUserSchoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The view is bound only for its click, so no cast is done and no field is set.
    view = Utils.findRequiredView(source, R.id.rel_setting_nickname, "method 'onClick'");
    relSettingNicknameView = view;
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
    UserProfileSettingActivity target = this.target;
    // A second call throws here instead of working on views that have already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.meSettingBack = null;
    target.meSettingAvater = null;
    target.imageRmail = null;
    target.meSettingLayoutAvater = null;
    target.meSettingNickname = null;
    target.textNickname = null;
    target.imageNickname = null;
    target.meSettingUserGender = null;
    target.imageGender = null;
    target.imageUserGender = null;
    target.relUserGender = null;
    target.meSettingZodia = null;
    target.imageZodia = null;
    target.imageUserZodia = null;
    target.relUserZodia = null;
    target.meSettingBirthday = null;
    target.textBirthday = null;
    target.imageBirthday = null;
    target.relUserBirthday = null;
    target.meSettingSchool = null;
    target.textSchool = null;
    target.imageSchool = null;
    target.relUserSchool = null;

    // Detaching removes the anonymous listeners, which capture the activity, from views that may
    // outlive it.
    meSettingLayoutAvaterView.setOnClickListener(null);
    meSettingLayoutAvaterView = null;
    relUserGenderView.setOnClickListener(null);
    relUserGenderView = null;
    relUserZodiaView.setOnClickListener(null);
    relUserZodiaView = null;
    relUserBirthdayView.setOnClickListener(null);
    relUserBirthdayView = null;
    relUserSchoolView.setOnClickListener(null);
    relUserSchoolView = null;
    relSettingNicknameView.setOnClickListener(null);
    relSettingNicknameView = null;
  }
}
