/*
 * Looks up eight views by resource id inside the source view and stores them in the matching
 * package-visible fields of a ChatConversationContactViewHolder, then sets those fields back to
 * null in unbind. All lookups happen in the constructor, so the layout must contain every id
 * listed. unbind works only once per binding object.
 */
package com.telmetia.easechat.conversation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.app.AvatarImageView;
import com.telmetia.app.AvatarTextView;
import com.telmetia.chat.R;

import mytypeface.BooTextView;

public class ChatConversationContactViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the holder's fields; unbind sets it to null to mark the bindings
   * as cleared.
   */
  private ChatConversationContactViewHolder target;

  @UiThread
  public ChatConversationContactViewHolder_ViewBinding(ChatConversationContactViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent from the source view or the view is not
    // of the given class; the quoted field name is used in that failure message.
    target.title_view = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'title_view'", RelativeLayout.class);
    target.contact_close = Utils.findRequiredViewAsType(source, R.id.contact_close, "field 'contact_close'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", BooTextView.class);
    target.boouser_header = Utils.findRequiredViewAsType(source, R.id.boouser_header, "field 'boouser_header'", AvatarImageView.class);
    target.no_boouser_header = Utils.findRequiredViewAsType(source, R.id.no_boouser_header, "field 'no_boouser_header'", AvatarTextView.class);
    target.imessage_icon = Utils.findRequiredViewAsType(source, R.id.imessage_icon, "field 'imessage_icon'", ImageView.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", BooTextView.class);
    target.itemContactName = Utils.findRequiredViewAsType(source, R.id.item_contact_name, "field 'itemContactName'", BooTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatConversationContactViewHolder target = this.target;
    // A second unbind call ends here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_view = null;
    target.contact_close = null;
    target.titleTv = null;
    target.boouser_header = null;
    target.no_boouser_header = null;
    target.imessage_icon = null;
    target.itemName = null;
    target.itemContactName = null;
  }
}
