/*
 * Binds the six views of one contact row to ContactsLoveHolder fields by view ID and clears them
 * again on unbind. The constructor runs on the UI thread before the holder's fields are used, and
 * unbind may be called only once.
 */
package com.telmetia.discover.anonymous.confession;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.app.AvatarTextView;
import com.telmetia.chat.R;
import com.telmetia.discover.anonymous.widget.XCRoundImageView;

public final class AnonymousLoveAdapter$ContactsLoveHolder_ViewBinding implements Unbinder
{
  private AnonymousLoveAdapter.ContactsLoveHolder target;

  @UiThread
  public AnonymousLoveAdapter$ContactsLoveHolder_ViewBinding(AnonymousLoveAdapter.ContactsLoveHolder target, View source)
  {
    this.target = target;
    // Each lookup throws, naming the field, if the ID is missing from the row layout or the view
    // has a different type, so a layout mismatch shows up as soon as the row is built.
    target.mIvLoveAnony = Utils.findRequiredViewAsType(source, R.id.iv_love_anony, "field 'mIvLoveAnony'", ImageView.class);
    target.mTvAnonyLove = Utils.findRequiredViewAsType(source, R.id.tv_anony_love, "field 'mTvAnonyLove'", TextView.class);
    target.mTvContacts = Utils.findRequiredViewAsType(source, R.id.tv_contacts_name, "field 'mTvContacts'", TextView.class);
    target.mTvLoveAnonymous = Utils.findRequiredViewAsType(source, R.id.tv_contact_anonymous, "field 'mTvLoveAnonymous'", AvatarTextView.class);
    target.mRelayout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'mRelayout'", RelativeLayout.class);
    target.mIvPhoto = Utils.findRequiredViewAsType(source, R.id.iv_contact_photo, "field 'mIvPhoto'", XCRoundImageView.class);
  }

  @Override
  public void unbind()
  {
    AnonymousLoveAdapter.ContactsLoveHolder target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    // The holder reference and all six view fields are nulled so the row's views can be released.
    this.target = null;
    target.mIvLoveAnony = null;
    target.mTvAnonyLove = null;
    target.mTvContacts = null;
    target.mTvLoveAnonymous = null;
    target.mRelayout = null;
    target.mIvPhoto = null;
  }
}
