/*
 * Base class for one full-screen media page in the play pager. The constructor copies the model's
 * mimeType and computes a display size fitted to the screen from the thumbnail dimensions. It then
 * inflates the fragment_chat_media layout and keeps that layout's widgets in public fields;
 * rootView is what the adapter adds to the pager. The playback and download hooks do nothing here
 * and the boolean ones return false, so subclasses override only what they need. The adapter sets
 * the callback through viewsetOnTouchListener before it calls initData.
 */
package com.telmetia.easechat.play.adapter.page;

import android.content.Context;
import android.net.Uri;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.telmetia.chat.R;
import com.telmetia.easechat.play.ChatPlayViewModel;
import com.telmetia.easechat.play.adapter.BooPlayAdapter;
import com.telmetia.easechat.play.widget.DragPhotoView;
import com.telmetia.easechat.util.LogUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public abstract class BasePager {

	public LinearLayout booplay_ll_nofile;
	public View view;
	public DragPhotoView boochat_hide_iv;
	public SimpleDraweeView booChatImageView;
	public ImageView video_play_iv;
	public SimpleDraweeView video_dialog_iv;
	public TextureView boochatSurface;
	public SeekBar boochatPlayseekBar;
	public View rootView;
	public int mimeType;
	/**
	 * The display size keeps the thumbnail's aspect ratio while fitting the screen. It is set in
	 * the constructor before initView runs.
	 */
	public float view_w, view_h;
	protected Context mContext;

	protected ChatPlayViewModel playVideoOrPicModel;
	BooPlayAdapter.CallBack back;

	public BasePager(Context mContext, ChatPlayViewModel playVideoOrPicModel) {
		this.mContext = mContext;
		this.playVideoOrPicModel = playVideoOrPicModel;
		this.mimeType = playVideoOrPicModel.mimeType;
		// initLayoutParams reads mContext, so it must come after the assignment above. initView is
		// called from this constructor, which means subclass field initializers have not run yet
		// when it executes, and an override must not depend on them.
		initLayoutParams(playVideoOrPicModel);
		rootView = initView();
	}

	protected View initView() {
		view = View.inflate(mContext, R.layout.fragment_chat_media, null);

		boochat_hide_iv = (DragPhotoView) view
				.findViewById(R.id.boochat_hide_iv);
		booChatImageView = (SimpleDraweeView) view
				.findViewById(R.id.boochat_iv);
		boochatSurface = (TextureView) view
				.findViewById(R.id.boochat_surface);
		boochatPlayseekBar = (SeekBar) view
				.findViewById(R.id.boochat_play_seekbar);
		video_play_iv = (ImageView) view.findViewById(R.id.video_play_iv);

		booplay_ll_nofile = (LinearLayout) view
				.findViewById(R.id.booplay_ll_nofile);
		video_dialog_iv = (SimpleDraweeView) view
				.findViewById(R.id.video_dialog_iv);

		boochat_hide_iv.setImageURI("");
		booChatImageView.setImageURI("");

		return view;

	}

	public void viewsetOnTouchListener(BooPlayAdapter.CallBack back) {
		this.back = back;
	}

	public void initData() {

	}

	public void stopPlay() {

	}

	public void pausedPlay() {

	}

	public boolean isPlay() {
		return false;
	}


	public boolean fileIsExists() {
		return false;
	}

	public void dissDialog(boolean isFileExist) {

	}

	public void firstPlayVideo() {

	}

	public void controlPlayVideo() {

	}

	
	public void reStartPLay() {

	}

	
	/**
	 * Builds a Fresco controller for an animated resource with auto-play and sets it on the given
	 * view. Any exception is printed, and the view keeps its earlier controller.
	 */
	public void showLoading(SimpleDraweeView my_image_animview) {
		try {
			String packageName = mContext.getPackageName();
			// animated loading resource
			Uri uri = Uri.parse("res://" + packageName + "/2131361827");
			ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).build();
			DraweeController
					controller = Fresco.newDraweeControllerBuilder()
					.setImageRequest(request)
					.setAutoPlayAnimations(true)
					.build();
			my_image_animview.setController(controller);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void startPlayVideo() {

	}
	public void clickVideoView() {

	}

	/**
	 * Computes view_w and view_h so the thumbnail's aspect ratio fills the screen along its
	 * limiting side.
	 */
	private void initLayoutParams(ChatPlayViewModel playVideoOrPicModel) {

		int thumb_w = playVideoOrPicModel.thumb_w;
		int thumb_h = playVideoOrPicModel.thumb_h;

		// Sizes that are zero or negative fall back to 101 by 180, matching the model defaults,
		// which also keeps the divisions below from dividing by zero.
		if (thumb_w <= 0) {
			thumb_w = 101;
		}

		if (thumb_h <= 0) {
			thumb_h = 180;
		}

		int screen_w = mContext.getResources().getDisplayMetrics().widthPixels;
		int screen_h = mContext.getResources().getDisplayMetrics().heightPixels;

		// The cross-multiplication compares thumb_w/thumb_h with screen_w/screen_h. For a
		// 1080x1920 screen and a 101x180 thumbnail, 193920 < 194400, so the image fits to the
		// height: view_w = 193920/180 = 1077 (integer division) and view_h = 1920.
		if (thumb_w * screen_h < screen_w * thumb_h) {
			view_w = screen_h * thumb_w / thumb_h;
			view_h = screen_h;
		} else if (thumb_w * screen_h >= screen_w * thumb_h) {
			// A 1920x1080 thumbnail on the same screen fits to the width instead: view_h =
			// 1080*1080/1920 = 607 after truncation, and view_w = 1080.
			view_h = screen_w * thumb_h / thumb_w;
			view_w = screen_w;
		}

		LogUtil.e("initData", "initData view_w:" + view_w + " view_h:"
				+ view_h);
		LogUtil.e("initData", "initData thumb_w:" + thumb_w
				+ " thumb_h:" + thumb_h);

	}
}
