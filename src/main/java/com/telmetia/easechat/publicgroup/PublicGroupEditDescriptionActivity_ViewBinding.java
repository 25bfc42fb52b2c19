/*
 * Binds the activity's six annotated view fields to views looked up by id, and unbind sets those
 * fields back to null. Each lookup is required, so binding fails at once if the layout lacks an id
 * or holds a view of another type.
 */
package com.telmetia.easechat.publicgroup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.telmetia.common.widget.ZoomImageView;

public class PublicGroupEditDescriptionActivity_ViewBinding implements Unbinder {
  private PublicGroupEditDescriptionActivity target;

  @UiThread
  public PublicGroupEditDescriptionActivity_ViewBinding(PublicGroupEditDescriptionActivity target) {
    // The one-argument form searches the activity window's decor view, so every view in the
    // activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublicGroupEditDescriptionActivity_ViewBinding(PublicGroupEditDescriptionActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has the wrong type; the
    // quoted field name goes into that error.
    target.backdesLayout = Utils.findRequiredViewAsType(source, R.id.backdesLayout, "field 'backdesLayout'", RelativeLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ZoomImageView.class);
    target.mEditBio = Utils.findRequiredViewAsType(source, R.id.edit_nickname, "field 'mEditBio'", EditText.class);
    target.txtNicknameNum = Utils.findRequiredViewAsType(source, R.id.txt_nickname_num, "field 'txtNicknameNum'", TextView.class);
    target.newGroupDesNextLayout = Utils.findRequiredViewAsType(source, R.id.newGroupDesNextLayout, "field 'newGroupDesNextLayout'", FrameLayout.class);
    target.newGroupInfoDes = Utils.findRequiredViewAsType(source, R.id.newGroupInfoDes, "field 'newGroupInfoDes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicGroupEditDescriptionActivity target = this.target;
    // A second unbind throws, because target is cleared the first time; this makes clearing happen
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backdesLayout = null;
    target.back = null;
    target.mEditBio = null;
    target.txtNicknameNum = null;
    target.newGroupDesNextLayout = null;
    target.newGroupInfoDes = null;
  }
}
