/*
 * Assigns eight views of ChatListFragment to its fields by id when bound. These are the refresh
 * layout, header images, mini-site list and four action rows. unbind releases them again. Each
 * field is written directly, so none of them can be private in ChatListFragment.
 */
package com.telmetia.easechat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.app.PullToRefreshHeader;
import com.telmetia.chat.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChatListFragment_ViewBinding implements Unbinder {
  private ChatListFragment target;

  /**
   * Each lookup throws if the layout lacks that id or the view has another type.
   */
  @UiThread
  public ChatListFragment_ViewBinding(ChatListFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ip_backgroud = Utils.findRequiredViewAsType(source, R.id.ip_backgroud, "field 'ip_backgroud'", ImageView.class);
    target.ip_logo_view = Utils.findRequiredViewAsType(source, R.id.ip_logo_view, "field 'ip_logo_view'", PullToRefreshHeader.class);
    target.miniRecyclerView = Utils.findRequiredViewAsType(source, R.id.miniRecyclerView, "field 'miniRecyclerView'", RecyclerView.class);
    target.add_friends = Utils.findRequiredViewAsType(source, R.id.add_friends, "field 'add_friends'", LinearLayout.class);
    target.new_group = Utils.findRequiredViewAsType(source, R.id.new_group, "field 'new_group'", LinearLayout.class);
    target.public_group = Utils.findRequiredViewAsType(source, R.id.public_group, "field 'public_group'", LinearLayout.class);
    target.scan_code = Utils.findRequiredViewAsType(source, R.id.scan_code, "field 'scan_code'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taking and nulling the target first makes a repeated unbind throw IllegalStateException.
    ChatListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.ip_backgroud = null;
    target.ip_logo_view = null;
    target.miniRecyclerView = null;
    target.add_friends = null;
    target.new_group = null;
    target.public_group = null;
    target.scan_code = null;
  }
}
