/*
 * Binds one EaseUser into a nearby item: it sets a fixed item width, loads the avatar and shows a
 * name. Its views are looked up by NearByTopViewHolder_ViewBinding.
 */
package com.telmetia.easechat.nearby;

import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.AvatarImageView;
import com.telmetia.chat.R;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class NearByTopViewHolder extends BaseViewHolder<EaseUser> {
  private String TAG = NearByTopViewHolder.class.getSimpleName();
  @BindView(R.id.item_view)
  LinearLayout item_view;
  @BindView(R.id.avatar)
  AvatarImageView avatar;
  @BindView(R.id.name)
  AppCompatTextView name;

  public NearByTopViewHolder(ViewGroup parent) {
    super(parent, R.layout.item_nearby_top);
    ButterKnife.bind(this, itemView);
  }

  @Override public void setData(EaseUser data) {
    float scaledDensity = getContext().getResources().getDisplayMetrics().scaledDensity;
    int width = getContext().getResources().getDisplayMetrics().widthPixels;
    // The item width is the screen width divided by 5.5, cast to int. On a 1080 px screen this
    // gives 196 px, so about five and a half items fit across.
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (width / 5.5f),
        ViewGroup.LayoutParams.WRAP_CONTENT);
    item_view.setLayoutParams(params);
    avatar.loadAvatar(data.getAvatar(), R.drawable.me_avatar);

    String booName;
    // Uses the nickname, or the username when the nickname is null or empty. The remark name is
    // not shown here.
    if (!TextUtils.isEmpty(data.getNickname())) {
      booName = data.getNickname();
    } else {
      booName = data.getUsername();
    }
    name.setText(booName);
  }

  private float getDensity() {
    return getContext().getResources().getDisplayMetrics().density;
  }
}
