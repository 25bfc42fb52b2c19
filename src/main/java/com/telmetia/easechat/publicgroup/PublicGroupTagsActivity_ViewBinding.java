/*
 * Fills the eight view fields of PublicGroupTagsActivity by id under a root view, checking each
 * view against the field's class, and nulls them again in unbind. No click listeners are set in
 * this class. The one-argument constructor roots the lookup at the window's decor view, which
 * holds the views only once setContentView has run.
 */
package com.telmetia.easechat.publicgroup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.telmetia.chat.R;
import com.telmetia.common.widget.ZoomImageView;
import com.telmetia.easechat.publicgroup.view.MultipleLinearEditLayout;
import com.telmetia.easechat.publicgroup.view.MultipleLinearLayout;

/**
 * Binds the annotated views of PublicGroupTagsActivity.
 * Required views throw at bind time when the layout lacks the id or holds another view class.
 */
public class PublicGroupTagsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  private PublicGroupTagsActivity target;

  @UiThread
  public PublicGroupTagsActivity_ViewBinding(PublicGroupTagsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublicGroupTagsActivity_ViewBinding(final PublicGroupTagsActivity target, View source) {
    this.target = target;

    // The class argument makes the lookup fail at bind time if the layout uses another view type
    // for this id, here the ZoomImageView from the common widgets.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ZoomImageView.class);
    target.backLayout = Utils.findRequiredViewAsType(source, R.id.backLayout, "field 'backLayout'", RelativeLayout.class);
    // The field etTag is bound from the id edit_label; the names differ, so a layout change must
    // keep that id.
    target.etTag = Utils.findRequiredViewAsType(source, R.id.edit_label, "field 'etTag'", EditText.class);
    target.newGroupInfoNext = Utils.findRequiredViewAsType(source, R.id.newGroupInfoNext, "field 'newGroupInfoNext'", TextView.class);
    target.successTagsOK = Utils.findRequiredViewAsType(source, R.id.successTagsOK, "field 'successTagsOK'", ZoomImageView.class);
    target.tvEditMaxLength = Utils.findRequiredViewAsType(source, R.id.tvEditMaxLength, "field 'tvEditMaxLength'", TextView.class);
    // The two tag rows use different layouts: all tags sit in a MultipleLinearLayout, the selected
    // ones in a MultipleLinearEditLayout.
    target.llAllTag = Utils.findRequiredViewAsType(source, R.id.ll_group_all, "field 'llAllTag'", MultipleLinearLayout.class);
    target.llSelectTag = Utils.findRequiredViewAsType(source, R.id.ll_group_selected, "field 'llSelectTag'", MultipleLinearEditLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicGroupTagsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this line a second unbind throws instead of nulling the fields twice.
    this.target = null;

    target.back = null;
    target.backLayout = null;
    target.etTag = null;
    target.newGroupInfoNext = null;
    target.successTagsOK = null;
    target.tvEditMaxLength = null;
    target.llAllTag = null;
    target.llSelectTag = null;
  }
}
