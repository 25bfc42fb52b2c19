/*
 * Fills twenty-six view fields of BooSettingActivity by looking each id up under a source view,
 * and nulls them in unbind(). The one-argument constructor searches the activity window's decor
 * view, so it must run after setContentView. No listeners are set here; the fields are only
 * references. Every lookup is required, so a missing id or a wrong widget class throws and leaves
 * later fields unset.
 */
package com.telmetia.my.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.telmetia.common.widget.ZoomImageView;
import mytypeface.BooTextView;

/**
 * Binds BooSettingActivity's views by id from the activity's window into its fields; unbind()
 * releases them.
 */
public class BooSettingActivity_ViewBinding implements Unbinder {
  private BooSettingActivity target;

  @UiThread
  public BooSettingActivity_ViewBinding(BooSettingActivity target) {
    // Before setContentView the decor view holds none of these ids, so binding that early throws
    // on the first lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BooSettingActivity_ViewBinding(BooSettingActivity target, View source) {
    this.target = target;

    // The view at me_setting_back must be a ZoomImageView, or the cast fails.
    target.me_setting_back = Utils.findRequiredViewAsType(source, R.id.me_setting_back, "field 'me_setting_back'", ZoomImageView.class);
    // Most text entries are cast to BooTextView; a plain TextView at any of these ids would fail
    // the cast.
    target.me_setting_vis = Utils.findRequiredViewAsType(source, R.id.me_setting_vis, "field 'me_setting_vis'", BooTextView.class);
    target.meSettingLogout = Utils.findRequiredViewAsType(source, R.id.me_setting_logout, "field 'meSettingLogout'", BooTextView.class);
    target.me_setting_userName = Utils.findRequiredViewAsType(source, R.id.me_setting_userName, "field 'me_setting_userName'", BooTextView.class);
    target.me_setting_mailtitle = Utils.findRequiredViewAsType(source, R.id.me_setting_mailtitle, "field 'me_setting_mailtitle'", BooTextView.class);
    target.me_setting_email = Utils.findRequiredViewAsType(source, R.id.me_setting_email, "field 'me_setting_email'", BooTextView.class);
    // The field spelling me_setting_email_verifed matches its id. The field, the id and this line
    // have to stay in step.
    target.me_setting_email_verifed = Utils.findRequiredViewAsType(source, R.id.me_setting_email_verifed, "field 'me_setting_email_verifed'", BooTextView.class);
    target.me_setting_photoNumbertitle = Utils.findRequiredViewAsType(source, R.id.me_setting_photoNumbertitle, "field 'me_setting_photoNumbertitle'", BooTextView.class);
    target.me_setting_photoNumber = Utils.findRequiredViewAsType(source, R.id.me_setting_photoNumber, "field 'me_setting_photoNumber'", BooTextView.class);
    target.meSettingPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.me_setting_privacyPolicy, "field 'meSettingPrivacyPolicy'", BooTextView.class);
    target.meSettingTermsOfService = Utils.findRequiredViewAsType(source, R.id.me_setting_TermsOfService, "field 'meSettingTermsOfService'", BooTextView.class);
    target.meSettingBlockList = Utils.findRequiredViewAsType(source, R.id.me_setting_block_list, "field 'meSettingBlockList'", BooTextView.class);
    target.meSettingClearCache = Utils.findRequiredViewAsType(source, R.id.me_setting_ClearCache, "field 'meSettingClearCache'", BooTextView.class);
    target.me_setting_my_boomoji = Utils.findRequiredViewAsType(source, R.id.me_setting_my_boomoji, "field 'me_setting_my_boomoji'", BooTextView.class);
    // The field name and id differ here: me_setting_layout_email binds rel_me_setying_email, so
    // renaming that layout id means editing this line too.
    target.me_setting_layout_email = Utils.findRequiredViewAsType(source, R.id.rel_me_setying_email, "field 'me_setting_layout_email'", RelativeLayout.class);
    target.me_setting_photoNumber_iv = Utils.findRequiredViewAsType(source, R.id.me_setting_photoNumber_iv, "field 'me_setting_photoNumber_iv'", ImageView.class);
    target.image_rmail = Utils.findRequiredViewAsType(source, R.id.image_rmail, "field 'image_rmail'", ImageView.class);
    target.me_setting_email_iv = Utils.findRequiredViewAsType(source, R.id.me_setting_email_iv, "field 'me_setting_email_iv'", ImageView.class);
    target.image_phone_number = Utils.findRequiredViewAsType(source, R.id.image_phone_number, "field 'image_phone_number'", ImageView.class);
    // Another mismatch: me_setting_layout_photoNumber comes from the id rel_phone_number.
    target.me_setting_layout_photoNumber = Utils.findRequiredViewAsType(source, R.id.rel_phone_number, "field 'me_setting_layout_photoNumber'", RelativeLayout.class);
    target.meSettingLayoutUserName = Utils.findRequiredViewAsType(source, R.id.me_setting_layout_userName, "field 'meSettingLayoutUserName'", RelativeLayout.class);
    target.rel_settings = Utils.findRequiredViewAsType(source, R.id.rel_settings, "field 'rel_settings'", RelativeLayout.class);
    target.meSettingLayoutClearCache = Utils.findRequiredViewAsType(source, R.id.me_setting_layout_ClearCache, "field 'meSettingLayoutClearCache'", RelativeLayout.class);
    // meSettingLayout is the only LinearLayout; the other containers bound here are
    // RelativeLayout.
    target.meSettingLayout = Utils.findRequiredViewAsType(source, R.id.meSettingLayout, "field 'meSettingLayout'", LinearLayout.class);
    target.relProfileInfo = Utils.findRequiredViewAsType(source, R.id.rel_profile_info, "field 'relProfileInfo'", RelativeLayout.class);
    // This is the last lookup. An exception on any earlier line leaves the fields before it set
    // and this one null.
    target.imageProfileInfo = Utils.findRequiredViewAsType(source, R.id.image_profile_info, "field 'imageProfileInfo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BooSettingActivity target = this.target;
    // A second unbind() throws here before any field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views. Since no listeners were
    // set, there are none to remove.
    target.me_setting_back = null;
    target.me_setting_vis = null;
    target.meSettingLogout = null;
    target.me_setting_userName = null;
    target.me_setting_mailtitle = null;
    target.me_setting_email = null;
    target.me_setting_email_verifed = null;
    target.me_setting_photoNumbertitle = null;
    target.me_setting_photoNumber = null;
    target.meSettingPrivacyPolicy = null;
    target.meSettingTermsOfService = null;
    target.meSettingBlockList = null;
    target.meSettingClearCache = null;
    target.me_setting_my_boomoji = null;
    target.me_setting_layout_email = null;
    target.me_setting_photoNumber_iv = null;
    target.image_rmail = null;
    target.me_setting_email_iv = null;
    target.image_phone_number = null;
    target.me_setting_layout_photoNumber = null;
    target.meSettingLayoutUserName = null;
    target.rel_settings = null;
    target.meSettingLayoutClearCache = null;
    target.meSettingLayout = null;
    target.relProfileInfo = null;
    // After this the activity must not touch any of these fields until it is bound again.
    target.imageProfileInfo = null;
  }
}
