/*
 * Shows chat games as square tiles and overlays each tile with a download progress ring while its
 * game package is downloading. setData supplies the list and the tile width, and
 * ViewHolder.setData sizes the tile, loads the icon and picks the overlay state from
 * ChatGameDownloadHelper. Download progress arrives as a DownloadGameEvent on the EventBus;
 * refreshDownloadGameEventBus updates the matching model and posts a delayed message, and the
 * main-thread handler then calls update to rebind that one item. The adapter registers with
 * EventBus on construction and unregisters only when an event arrives after its activity is
 * finishing or destroyed.
 */
package com.telmetia.easechat.game;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.NumberCircleProgressBar;
import com.telmetia.app.util.WindowUtil;
import com.telmetia.chat.R;
import com.telmetia.easechat.game.event.DownloadGameEvent;
import com.telmetia.easechat.room.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.orhanobut.logger.Logger;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatGameAdapter extends RecyclerArrayAdapter<ChatGameViewModel> {

  private ChatGameAdapter.OnItemClickListener onItemClickListener;
  private int itemWidth;
  private String TAG = ChatGameAdapter.class.getSimpleName();

  /**
   * The context must be an Activity, because both the handler and the event callback cast it to
   * one.
   */
  public ChatGameAdapter(Context context) {
    super(context);
    EventBus.getDefault().register(this);
  }

  public void setData(List<ChatGameViewModel> chatGames, int itemWidth) {
    // The caller's list becomes the backing list itself, so later changes to it are seen by the
    // adapter; itemWidth is the full tile width in pixels, and every bind derives its sizes from
    // it.
    this.mObjects = chatGames;
    this.itemWidth = itemWidth;
    notifyDataSetChanged();
  }

  public void setOnItemClickListener(ChatGameAdapter.OnItemClickListener onItemClickListener) {
    this.onItemClickListener = onItemClickListener;
  }


  @Override
  public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
    return new ViewHolder(parent);
  }

  @Override
  public void OnBindViewHolder(BaseViewHolder holder, int position) {
    super.OnBindViewHolder(holder, position);
  }

  @Override
  public ChatGameViewModel getItem(int position) {
    return super.getItem(position);
  }

  @Override
  public int getViewType(int position) {
    // Each position gets its own view type, so a holder is only ever reused for the same position.
    return position;
  }

  class ViewHolder extends BaseViewHolder<ChatGameViewModel> {

    @BindView(R.id.game_view)
    RelativeLayout game_view;
    @BindView(R.id.game_bg)
    RelativeLayout game_bg;
    @BindView(R.id.iv_game)
    ImageView iv_game;

    @BindView(R.id.iv_game_mask)
    ImageView iv_game_mask;
    @BindView(R.id.numbercircleprogress_view)
    RelativeLayout numbercircleprogress_view;
    @BindView(R.id.numbercircleprogress_bar)
    NumberCircleProgressBar numbercircleprogress_bar;

    @BindView(R.id.tv_game_name)
    TextView tv_game_name;

    public ViewHolder(ViewGroup parent) {
      super(parent, R.layout.item_layout_game);
      ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(ChatGameViewModel mode) {
      super.setData(mode);

      // The icon and the mask share one centred square that is 19dp narrower than the tile; for a
      // 300px tile where 19dp is 38px, that square is 262 by 262.
      RelativeLayout.LayoutParams mask_layoutParams = new RelativeLayout.LayoutParams(
          itemWidth - Utils.dp2px(getContext(), 19),
          itemWidth - Utils.dp2px(getContext(), 19));
      mask_layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
      iv_game.setLayoutParams(mask_layoutParams);

      iv_game_mask.setLayoutParams(mask_layoutParams);
      // The progress ring is half the inner square, 131px in that example, and its radius is half
      // of that, 65px after integer division.
      RelativeLayout.LayoutParams pro_layoutParams = new RelativeLayout.LayoutParams(

          mask_layoutParams.width / 2,
          mask_layoutParams.height / 2);
      pro_layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
      numbercircleprogress_bar.setLayoutParams(pro_layoutParams);
      numbercircleprogress_bar.setCircleRadius(pro_layoutParams.width / 2);

      DownloadGame downloadGame = ChatGameDownloadHelper.getInstance()
          .getDownloadGameBySourceUrl(mode.chatGame.getSource_zip());

      // A downloaded file with no download record shows the plain icon. A record in DOWNLOADING
      // state shows the ring and the mask with its progress. Any other case, including a record in
      // another state, hides both.
      if (ChatGameDownloadHelper.getInstance().isExistFile(getContext(),
          mode.chatGame.getGameid(), mode.chatGame.getVersion(), mode.chatGame.getSource_md5(),
          mode.chatGame.getSource_zip()) && downloadGame == null) {
        numbercircleprogress_view.setVisibility(View.GONE);
        iv_game_mask.setVisibility(View.GONE);
      } else if (downloadGame != null
          && downloadGame.downloadStatus == DownloadGame.DownloadStatus.DOWNLOADING.getValue()) {
        Logger.d(
            TAG + " downloadGame.downloadStatus= " + downloadGame.downloadStatus + " pro= "
                + downloadGame.progress);
        numbercircleprogress_view.setVisibility(View.VISIBLE);
        numbercircleprogress_bar.setProgress(downloadGame.progress);
        iv_game_mask.setVisibility(View.VISIBLE);
        setSendMask(iv_game_mask, R.drawable.radiu_sticker_bg);
      } else {
        Logger.d(TAG + " 没有下载或者下载失败 ");
        numbercircleprogress_view.setVisibility(View.GONE);
        iv_game_mask.setVisibility(View.GONE);
      }

      // The tile keeps the full itemWidth but is 19dp shorter, 300 by 262 in the example above.
      game_view.setLayoutParams(
          new LinearLayout.LayoutParams(itemWidth, itemWidth - Utils.dp2px(getContext(), 19)));
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
          itemWidth - Utils.dp2px(getContext(), 19),
          itemWidth - Utils.dp2px(getContext(), 19));
      layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
      game_bg.setLayoutParams(layoutParams);
      // Corners are rounded by 10dp converted with the screen scale, for example 30px at scale 3,
      // and the placeholder shows until the icon has loaded.
      Glide.with(getContext()).load(mode.chatGame.getIcon()).apply(
          new RequestOptions().transform(new RoundedCorners(
              ((int) (10.0f * WindowUtil.getDPScale(getContext())))))
              .placeholder(R.drawable.game_chatroom_loading_bg))
          .into(iv_game);
      tv_game_name.setText(mode.chatGame.getName());
      // The listener is reattached on every bind, so it reports the model currently bound to this
      // holder.
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (onItemClickListener != null) {
            onItemClickListener.onItemClick(mode);
          }
        }
      });
    }
  }


  public interface OnItemClickListener {

    public void onItemClick(ChatGameViewModel chatGame);
  }

  /**
   * Runs on the main thread. The message's what is the item index and serves only to find and
   * cancel pending refreshes, while the bundle carries the model to rebind.
   */
  public Handler handler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(Message msg) {
      if (getContext() != null && !((Activity) getContext()).isDestroyed() && !((Activity)
          getContext()).isFinishing()) {
        ChatGameViewModel chatGameViewModel = (ChatGameViewModel) msg.getData()
            .getSerializable(
            "mode");
        // indexOf looks the model up again in the current list when the message fires, not when it
        // was posted.
        update(chatGameViewModel, mObjects.indexOf(chatGameViewModel));
      }
    }
  };


  private void setSendMask(ImageView iv_game_mask, int drawable) {
    Glide.with(getContext()).load(drawable).apply(
        new RequestOptions().transform(
            new RoundedCorners(((int) (10.0f * WindowUtil.getDPScale(getContext())))))
    ).into(iv_game_mask);
  }

  /**
   * MAIN_ORDERED delivers the event through the main thread's queue, so the list walk and the
   * handler posts run on the UI thread.
   */
  @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
  public void refreshDownloadGameEventBus(DownloadGameEvent downloadGameEvent) {
    if (getContext() != null && !((Activity) getContext()).isDestroyed() && !((Activity)
        getContext()).isFinishing()) {
      Logger.d(
          TAG + " refreshDownloadGameEventBus sourceUrl= " + downloadGameEvent.sourceUrl + " pro= "
              + downloadGameEvent.pro
              + " status= " + downloadGameEvent.downloadStatus.getValue());
      String sourceUrl = downloadGameEvent.sourceUrl;
      int pro = downloadGameEvent.pro;
      DownloadGame.DownloadStatus downloadStatus = downloadGameEvent.downloadStatus;
      if (mObjects != null && mObjects.size() > 0) {
        // Only the first model whose source zip URL equals the event URL is updated, because the
        // loop breaks after it.
        for (ChatGameViewModel mode : mObjects) {
          if (mode.chatGame.getSource_zip().equals(sourceUrl)) {
            mode.downloadGame.downloadStatus = downloadStatus.getValue();
            mode.downloadGame.progress = pro;
            // Coalesce rapid progress events per item: drop any pending update for this position
            handler.removeMessages(mObjects.indexOf(mode));
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putSerializable("mode", mode);
            message.what = mObjects.indexOf(mode);
            message.setData(bundle);
            // With the removal above, events at 0, 40 and 80ms leave a single message that fires
            // at 180ms, so the tile redraws once after each 100ms pause in events.
            handler.sendMessageDelayed(message, 100);
            break;
          }
        }
      }
    } else {
      // An event that reaches a finished or destroyed activity is ignored and ends this adapter's
      // subscription.
      EventBus.getDefault().unregister(this);
    }
  }

}
