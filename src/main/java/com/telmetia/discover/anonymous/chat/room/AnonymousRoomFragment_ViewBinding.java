/*
 * Copies each required view of an AnonymousRoomFragment from a source view into the fragment's
 * fields and attaches click listeners that forward to the fragment's onClick, using Butter Knife's
 * Unbinder contract. The constructor does all lookups in one pass, so a missing or wrongly typed
 * view fails at bind time rather than at first use. unbind reverses this: it nulls every field,
 * detaches the three listeners, and may run only once per binding.
 */
package com.telmetia.discover.anonymous.chat.room;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class AnonymousRoomFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null here is how unbind tells that the binding was already cleared.
   */
  private AnonymousRoomFragment target;

  /**
   * The three View fields exist only so unbind can detach the listeners set in the constructor.
   */
  private View emotionCameraView;

  private View groupBtnView;

  private View backView;

  @UiThread
  public AnonymousRoomFragment_ViewBinding(final AnonymousRoomFragment target, View source) {
    this.target = target;

    target.fragment_container1 = Utils.findRequiredViewAsType(source, R.id.fragment_container1, "field 'fragment_container1'", RelativeLayout.class);
    // The id comes from im.ene.toro.R, not com.telmetia.chat.R, so the layout must have a view with
    // that library's title id or this lookup throws.
    target.title = Utils.findRequiredViewAsType(source, im.ene.toro.R.id.title, "field 'title'", TextView.class);
    target.fl_chat = Utils.findRequiredViewAsType(source, R.id.fl_chat, "field 'fl_chat'", FrameLayout.class);
    target.chatList = Utils.findRequiredViewAsType(source, R.id.chat_list, "field 'chatList'", EasyRecyclerView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
    // Looked up once as a plain View because the same view is both stored in a field and given a
    // listener; the description string appears in the exception if the id is absent.
    View view = Utils.findRequiredView(source, R.id.emotion_camera, "field 'emotion_camera' and method 'onClick'");
    target.emotion_camera = Utils.castView(view, R.id.emotion_camera, "field 'emotion_camera'", ImageView.class);
    emotionCameraView = view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables itself, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_btn, "field 'group_btn' and method 'onClick'");
    target.group_btn = Utils.castView(view, R.id.group_btn, "field 'group_btn'", ImageView.class);
    groupBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", SimpleDraweeView.class);
    target.viewHide = Utils.findRequiredViewAsType(source, R.id.viewHide, "field 'viewHide'", ImageView.class);
    target.send_btn = Utils.findRequiredViewAsType(source, R.id.send_btn, "field 'send_btn'", ImageView.class);
    target.txt_send = Utils.findRequiredViewAsType(source, R.id.txt_send, "field 'txt_send'", TextView.class);
    target.txt_left_send = Utils.findRequiredViewAsType(source, R.id.txt_left_send, "field 'txt_left_send'", TextView.class);
    target.group_info_view = Utils.findRequiredViewAsType(source, R.id.group_info_view, "field 'group_info_view'", FrameLayout.class);
    target.anony_chat_view = Utils.findRequiredViewAsType(source, R.id.anony_chat_view, "field 'anony_chat_view'", LinearLayout.class);
    target.input_view = Utils.findRequiredViewAsType(source, R.id.input_view, "field 'input_view'", RelativeLayout.class);
    // The back view gets a listener but no fragment field, so its description names only the
    // method.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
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
    AnonymousRoomFragment target = this.target;
    // A second unbind on the same binding fails here instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later call sees the binding as already released.
    this.target = null;

    target.fragment_container1 = null;
    target.title = null;
    target.fl_chat = null;
    target.chatList = null;
    target.editText = null;
    target.emotion_camera = null;
    target.group_btn = null;
    target.imageView = null;
    target.viewHide = null;
    target.send_btn = null;
    target.txt_send = null;
    target.txt_left_send = null;
    target.group_info_view = null;
    target.anony_chat_view = null;
    target.input_view = null;

    // Detaching listeners drops the anonymous classes that capture the fragment, so the views no
    // longer keep it reachable.
    emotionCameraView.setOnClickListener(null);
    emotionCameraView = null;
    groupBtnView.setOnClickListener(null);
    groupBtnView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
