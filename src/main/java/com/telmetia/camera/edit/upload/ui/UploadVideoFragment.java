/*
 * Previews one local video and lets the user choose a clip of at most 15 seconds, then cuts that
 * range out of the file. The looping ExoPlayer draws on a zoomable TextureView. A horizontal strip
 * of thumbnails, filled by a worker thread, sets a scroll offset (movesecond), and a two-thumb bar
 * sets a window (leftprogress, rightprogress). Every seek, the 30 ms boundary timer and the final
 * cut all read those three fields. After the MediaMuxer cut, the result either goes straight to
 * the listener or is first transcoded with a watermark, scales and offsets. onCreate must store
 * the path before onCreateView, and getVideoSize must fill duration before resetwidth parses it.
 */
package com.telmetia.camera.edit.upload.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telmetia.app.BooApplication;
import com.telmetia.app.base.BaseFragment;
import com.telmetia.app.dialog.LoadingDialog;
import com.telmetia.app.util.ExtractVideoInfoUtil;
import com.telmetia.camera.CameraHelper;
import com.telmetia.camera.edit.upload.TwoWayRattingBar;
import com.telmetia.camera.edit.upload.UtilUploadClass;
import com.telmetia.camera.edit.upload.VideoClip;
import com.telmetia.camera.edit.upload.ZoomableTextureView;
import com.telmetia.camera.edit.upload.videothumbnail.EditSpacingItemDecoration;
import com.telmetia.camera.edit.upload.videothumbnail.ExtractFrameWorkThread;
import com.telmetia.camera.edit.upload.videothumbnail.SpaceItemDecoration;
import com.telmetia.camera.edit.upload.videothumbnail.UIUtil;
import com.telmetia.camera.edit.upload.videothumbnail.VideoEditAdapter;
import com.telmetia.camera.edit.upload.videothumbnail.VideoEditInfo;
import com.telmetia.cameraalbum.dialog.DialogTypeBase1;
import com.telmetia.chat.R;
import com.norsavik.customfilter.appcs;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.other.AppcationClass;

import createvideo1.com.boo.engine.CloseAudio;
import createvideo1.com.boo.engine.Edit_CropVideo;
import createvideo1.com.boo.format.MediaFormatStrategyPresets;
import createvideo1.com.boo.videoedit.MediaTranscoder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Future;

public class UploadVideoFragment extends BaseFragment implements TextureView.SurfaceTextureListener {
	/**
	 * Source video path. initvideo copies it from the argument, and the player, the metadata
	 * reader, the frame extraction and the cut all use it.
	 */
	String path = "";
	/**
	 * Width, height, rotation and duration are kept as the metadata strings and are parsed again
	 * each time they are needed.
	 */
	private String width;
	private String height;
	@BindView(R.id.textureView)
	ZoomableTextureView textureView;
	Unbinder unbinder;
	SimpleExoPlayer player;
	@BindView(R.id.id_rv_id)
	RecyclerView mRecyclerView;
	private VideoEditAdapter videoEditAdapter;
	private LoadingDialog mLoadingDialog;
	String from = "";
	/**
	 * Set in the cut job: false when the rotation is a multiple of 360, otherwise true. It is
	 * passed to the listener alongside the output path.
	 */
	private boolean isrotate = false;
	/**
	 * Selectable length in seconds, capped at 15. It is the second value given to the range bar.
	 */
	private float videoduration;
	/**
	 * Seconds covered by the thumbnail strip (thumbnailsCount * onttime), capped at 15.
	 */
	private float skeepbarduration;
	/**
	 * Seconds that one thumbnail item stands for. The scroll listener turns pixels into seconds
	 * with it.
	 */
	private int onttime = 3;
	/**
	 * Read buffer size used when no selected track declares KEY_MAX_INPUT_SIZE.
	 */
	private static final int BUFFER_SIZE = 60 * 1024;
	private int MAX_COUNT_RANGE = 10; // seekBar的区域内一共有多少张图片
	private ExtractVideoInfoUtil mExtractVideoInfoUtil = null;
	@BindView(R.id.twowayrattingbar)
	TwoWayRattingBar twowayrattingbar;
	@BindView(R.id.videonext)
	ImageView videonext;
	@BindView(R.id.twowayrattingbarlay)
	RelativeLayout twowayrattingbarlay;
	/**
	 * Rotation in degrees, as a string. It decides whether width and height swap roles for
	 * display, cropping and output size.
	 */
	private String oriation;
	/**
	 * True from onPause until the end of onResume. While true, seeks and timer restarts are
	 * skipped.
	 */
	private boolean isonpause = false;
	int thumbnailsCount;
	private ExtractFrameWorkThread mExtractFrameWorkThread;
	/**
	 * Receives extracted frames from ExtractFrameWorkThread. The no-argument Handler binds to the
	 * looper of the thread that builds the fragment.
	 */
	private final MainHandler mUIHandler = new MainHandler();
	private String duration;
	/**
	 * Starts at 15000 but resetwidth overwrites it with the full duration in ms. It clamps the
	 * window end in most seek paths and in the cut.
	 */
	private long MAX_CUT_DURATION = 15000;
	/**
	 * The 30 ms periodic timer from updateplay. It is cancelled before any replacement and on
	 * pause, drag, cut and destroy.
	 */
	private Timer mTimerLong = null;
	/**
	 * Window start in ms computed from the latest scroll. The player seeks to it once scrolling
	 * goes idle.
	 */
	private float leftprogress1 = 0;
	/**
	 * Seconds the thumbnail strip has been scrolled. Start and end are each this value times 1000
	 * plus the bar position.
	 */
	private float movesecond = 0;
	private boolean iserror = false;
	/**
	 * Screen size in px, read in resetwidth. createVieoWater uses it for scale ratios.
	 */
	int mSceenwidth = 0;
	int mSceenHeight = 0;
	/**
	 * Pixel width of one thumbnail item. itemwidth is the divisor that converts scroll distance
	 * into item counts.
	 */
	int itemwidth = 0;
	/**
	 * Padding (38 dp minus 2 px) placed at the strip ends and used for the footer.
	 */
	int controlmovex = 0;
    private float preprogress = 0;
    /**
     * Bar thumb positions in ms relative to the strip's scroll offset. rightprogress starts at 1
     * but getVideoSize replaces it.
     */
    private float leftprogress = 0;
    private float rightprogress = 1;
    private String OutPutFileDirPath;
	/**
	 * Destination of the transcode. onTranscodeCompleted hands it to the listener.
	 */
	private String outvideopath = "";
	MediaSource videoSource;
	LoopingMediaSource loopingSource;
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arg = getArguments();
		if (arg != null) {
			from = arg.getString(PARAM_FROM);
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_uploadvideoview, container, false);
		// Binding must come before any view access below, because initvideo uses the bound views.
		unbinder = ButterKnife.bind(this, view);
		// Playback starts only in onSurfaceTextureAvailable. Until then the player is created but
		// not prepared.
		textureView.setSurfaceTextureListener(this);
		textureView.invalidate();
		initvideo();
		return view;
	}

	private void initvideo() {
		path = from;
		mExtractVideoInfoUtil = new ExtractVideoInfoUtil(path);

		DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
		TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);

		TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);

		// DefaultDataSourceFactory serves file and content URIs itself and passes other schemes to
		// the wrapped HTTP factory.
		DataSource.Factory mediaDataSourceFactory =
				new DefaultDataSourceFactory(getActivity(), bandwidthMeter, new DefaultHttpDataSourceFactory(Util.getUserAgent(getActivity(), getResources().getString(R.string.app_name)), bandwidthMeter));
		videoSource = new ExtractorMediaSource(Uri.parse(path), mediaDataSourceFactory, new DefaultExtractorsFactory(), new Handler(), null);
		// The loop count of 1 plays the source once per pass. Repeating comes from REPEAT_MODE_ALL
		// on the next lines.
		loopingSource = new LoopingMediaSource(videoSource, 1);
		player = ExoPlayerFactory.newSimpleInstance(getActivity(), trackSelector, new DefaultLoadControl());
		player.setRepeatMode(Player.REPEAT_MODE_ALL);
		// Must run before resetwidth, which parses the duration string filled here.
		getVideoSize();
		Interfacetwowayrattingbar();

		player.addVideoDebugListener(new VideoRendererEventListener() {
			@Override
			public void onVideoEnabled(DecoderCounters counters) {

			}

			@Override
			public void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {

			}

			@Override
			public void onVideoInputFormatChanged(Format format) {
				// When the decoder's input format changes, for example after preparation, this
				// jumps back to the window start unless that start is 0. Example: leftprogress
				// 2000 and movesecond 3 give start 5000; rightprogress 8000 gives end 11000.
				if (player != null && (long) (leftprogress + movesecond * 1000) != 0 && !isonpause) {
					double starttime = leftprogress + movesecond * 1000;
					double endtime = (rightprogress) + movesecond * 1000;
					if ((endtime) > MAX_CUT_DURATION) {
						endtime = MAX_CUT_DURATION;
					}
					// Keeps the window at least one second long by moving the start back. Example:
					// start 9500 and end 10000 become start 9000.
					if ((endtime - starttime) < 1000) {
						starttime = endtime - 1000;
					}
					player.seekTo((long) (starttime));
					updateplay();
				}
			}

			@Override
			public void onDroppedFrames(int count, long elapsedMs) {

			}

			@Override
			public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

			}

			@Override
			public void onRenderedFirstFrame(Surface surface) {

			}

			@Override
			public void onVideoDisabled(DecoderCounters counters) {

			}

		});

		mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

		resetwidth();
		videonext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The static isClick flag blocks repeated taps while a cut is running. The error
				// paths set it back to false so the user can try again.
				if (!UtilUploadClass.isClick) {
					UtilUploadClass.isClick = true;
					clipVideo();
				}
			}
		});

	}

	private void resetwidth() {
		Resources res = getResources();
		BitmapFactory.decodeResource(res, R.drawable.rectangleleftpng);
		Bitmap bmp1 = BitmapFactory.decodeResource(res, R.drawable.rectanglecenter);

		Display display = getActivity().getWindowManager().getDefaultDisplay();
		mSceenwidth = display.getWidth();
		mSceenHeight = display.getHeight();
		// The progress image is stretched to the screen width minus 76 dp. Example: a 1080 px
		// screen at density 3 gives 1080 - 228 = 852 px.
		int ProgressIconwith = mSceenwidth-UIUtil.dip2px(getActivity(),76);
		float bl = (float) ProgressIconwith / bmp1.getWidth();
		Matrix matrix = new Matrix();
		// Scales only horizontally, so the bitmap keeps its height, which sets the bar layout
		// height below.
		matrix.postScale(bl, 1);
		bmp1 = Bitmap.createBitmap(bmp1, 0, 0, bmp1.getWidth(), bmp1.getHeight(), matrix, false);

		controlmovex = UIUtil.dip2px(getActivity(), 38) - 2;

		// Splits the stretched width, minus 12 px, into five items. Example: 852 gives (852 - 12)
		// / 5 = 168 px.
		itemwidth = (bmp1.getWidth() - 12) / 5;

		RelativeLayout.LayoutParams Params = (RelativeLayout.LayoutParams) twowayrattingbarlay.getLayoutParams();
		Params.height = bmp1.getHeight() - UIUtil.dip2px(getActivity(), 0);
		long startPosition = 0;
		long endPosition = Long.valueOf(duration);
		// From here on the clamp limit is the whole video length in ms, not the 15 s cap.
		MAX_CUT_DURATION = Long.valueOf(duration);
		// One thumbnail per 3 seconds, rounded up. Example: 10000 ms gives 3.33, which is not a
		// multiple of 3, so 3 + 1 = 4. 9000 ms gives exactly 3. A zero duration would give 0,
		// which the next check raises to 1.
		if ((MAX_CUT_DURATION / 1000F) % 3 != 0) {
			thumbnailsCount = (int) (MAX_CUT_DURATION / 1000F / 3) + 1;
		} else {
			thumbnailsCount = (int) (MAX_CUT_DURATION / 1000F / 3);
		}
		if (thumbnailsCount == 0) {
			thumbnailsCount = 1;
		}
		// Example: 4 thumbnails * 3 s = 12 s of strip.
		skeepbarduration = thumbnailsCount * onttime;
		File file = BooApplication.getInstance().applicationContext.getExternalFilesDir(null);
		// Extracted frames are written under the app's external files directory, in an editvideo
		// folder.
		OutPutFileDirPath = file.getPath() + "/editvideo/";
		int extractW = itemwidth;
		int extractH = bmp1.getWidth();
		videoEditAdapter = new VideoEditAdapter(getActivity(), extractW, extractH);
		// Once the strip reaches 15 s it is capped, and a footer with the end padding is added to
		// the adapter.
		if (skeepbarduration >= 15) {
			skeepbarduration = 15;
			videoEditAdapter.addFootview(controlmovex, thumbnailsCount+1);
		}
		if (videoduration >= 15) {
			videoduration = 15;
			rightprogress = (videoduration) * 1000;
		}
		// The worker extracts thumbnailsCount frames between 0 and the full duration and posts
		// each one to mUIHandler.
		mExtractFrameWorkThread = new ExtractFrameWorkThread(extractW, extractH, mUIHandler, path, OutPutFileDirPath, startPosition, endPosition, thumbnailsCount);
		mExtractFrameWorkThread.start();
		mRecyclerView.setAdapter(videoEditAdapter);

		// Puts 2 px between thumbnails. The next decoration pads both strip ends by controlmovex.
		mRecyclerView.addItemDecoration(new SpaceItemDecoration(2));
		if (skeepbarduration >= 15) {
			mRecyclerView.addItemDecoration(new EditSpacingItemDecoration(controlmovex, 0));
		} else {
			mRecyclerView.addItemDecoration(new EditSpacingItemDecoration(controlmovex, 0));
		}
		mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			// Despite its name, this adds up dx, the total horizontal scroll in px since the
			// listener was attached.
			private int totalDy = 0;

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

				totalDy += dx;
				// Pixels become items, and items become seconds. Example: itemwidth 168 and
				// totalDy 336 give 2 items, so movesecond = 6 and the window shifts by 6000 ms.
				float movecount = (float) totalDy / Float.valueOf(itemwidth);
				movesecond = onttime * movecount;
				leftprogress1 = leftprogress + movesecond * 1000;

				double starttime = leftprogress + movesecond * 1000;
				double endtime = rightprogress + movesecond * 1000;
				// The same clamp and one-second minimum as the other seek paths. The result is
				// stored for the idle seek.
				if (endtime > MAX_CUT_DURATION) {
					endtime = MAX_CUT_DURATION;
				}
				if ((endtime - starttime) < 1000) {
					starttime = endtime - 1000;
				}
				leftprogress1 = (float) starttime;
			}

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// The seek waits for scrolling to settle, so a fling does not issue one seek per
				// frame. A start of exactly 0 does not seek.
				if (newState == RecyclerView.SCROLL_STATE_IDLE && player != null && leftprogress1 != 0 && !isonpause) {
					player.seekTo((long) (leftprogress1));
				}

			}

		});
		// The bar receives both the strip's span in seconds and the selectable length in seconds.
		twowayrattingbar.setMaxProcess(skeepbarduration, videoduration);
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int intwidth, int intheight) {
		// For a rotation other than 0 or 180, the display size swaps width and height. Example:
		// 1920x1080 at rotation 90 is set as 1080x1920.
		if ((Integer.valueOf(oriation) % 360 != 0) && (Integer.valueOf(oriation) % 360 != 180)) {
			textureView.setScreeenSize(Integer.valueOf(height), Integer.valueOf(width));
		} else {
			textureView.setScreeenSize(Integer.valueOf(width), Integer.valueOf(height));
		}
		prepareTextureView(surface);
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		// Returning false tells Android that this code, not the view, releases the SurfaceTexture.
		return false;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {

	}

	/**
	 * Reads the size, rotation and duration (ms) strings. videoduration is in seconds and
	 * rightprogress in ms, both capped at 15 s. Example: "22000" gives 22 s, capped to 15 and
	 * 15000. "8000" gives 8 and 8000.
	 */
	private void getVideoSize() {
		MediaMetadataRetriever retr = new MediaMetadataRetriever();
		retr.setDataSource(path);
		height = (retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
		width = (retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
		oriation = (retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
		duration = (retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));

		videoduration = Float.valueOf(duration) / 1000;
		rightprogress = Long.valueOf(duration);

		if (videoduration > 15) {
			videoduration = 15;
			rightprogress = (videoduration) * 1000;
		}
	}

	private void prepareTextureView(SurfaceTexture surface) {
		Surface s = new Surface(surface);
		if (player != null) {
			player.setVideoSurface(s);
			// Setting play-when-ready before prepare makes playback begin as soon as the source is
			// ready.
			player.setPlayWhenReady(true);
			player.prepare(loopingSource);
		}
		// Starts the boundary timer even when the player is null. The timer task checks for null
		// on each tick.
		updateplay();
	}

	public UploadVideoFragment() {

	}

	/**
	 * Stores the path under PARAM_FROM, and onCreate reads it back. Use this instead of the bare
	 * constructor so the path survives recreation.
	 */
	public static UploadVideoFragment newInstance(String from) {

		UploadVideoFragment fragment = new UploadVideoFragment();
		Bundle args = new Bundle();
		args.putString(PARAM_FROM, from);
		fragment.setArguments(args);
		return fragment;
	}

	public static final String PARAM_FROM = "from";

	private void Interfacetwowayrattingbar() {
		twowayrattingbar.setOnProgressChangeListener(new TwoWayRattingBar.OnProgressChangeListener() {

			@Override
			public void onLeftProgressChange(float progress) {
				preprogress = progress;
				// The bar reports positions in seconds, and they are stored in ms. preprogress
				// keeps the raw value.
				leftprogress = 1000*progress;

			}

			@Override
			public void onRightProgressChange(float progress) {

				rightprogress = 1000*progress;
			}

			@Override
			public void up(boolean isleft) {
				// On release of a thumb, playback resumes at the window start, which is moved back
				// if the window is under one second. The boundary timer then restarts.
				if (player != null && !isonpause) {
					player.setPlayWhenReady(true);
					double starttime = leftprogress + movesecond * 1000;
					double endtime = (rightprogress) + movesecond * 1000;

					if ((endtime - starttime) < 1000) {
						starttime = endtime - 1000;
					}
					player.seekTo((long) (starttime));
					updateplay();
				}
			}

			@Override
			public void down() {
				// Touch-down pauses playback and stops the timer, so the boundary loop cannot seek
				// while a thumb is being dragged.
				if (player != null) {
					player.setPlayWhenReady(false);
					if (mTimerLong != null) {
						mTimerLong.cancel();
						mTimerLong = null;
					}
				}
			}

		});
	}

	/**
	 * Shows the loading dialog, stops frame extraction and the timer, and releases the player.
	 * Because player becomes null, every later seek path does nothing. The cut then runs on an io
	 * thread, and the result is handled on the main thread.
	 */
	private void clipVideo() {
		File file = new File(path);
		if (file == null || !file.exists()) {
			showts(getResources().getString(R.string.s_file_broken));
			return;
		}
		mLoadingDialog = new LoadingDialog(getActivity());
		mLoadingDialog.show(false);
		if (mExtractFrameWorkThread != null) {
			mExtractFrameWorkThread.stopExtract();
		}
		if (mTimerLong != null) {
			mTimerLong.cancel();
			mTimerLong = null;
		}
		if(player!=null){
			player.setPlayWhenReady(false);
			player.stop();
			player.release();
			player = null;
		}
		System.gc();
		Observable.create(new ObservableOnSubscribe<String>() {
			@Override
			public void subscribe(ObservableEmitter<String> observableEmitter) throws Exception {
				String outpath = CameraHelper.getOutputVideoFileClip().getAbsolutePath();
				// Any rotation that is not a multiple of 360 counts as rotated for the listener.
				if (Integer.valueOf(oriation) % 360 == 0) {
					isrotate = false;
				} else {
					isrotate = true;
				}
				// The same window arithmetic as the seek paths, so the cut matches the range the
				// preview looped over.
				double starttime = leftprogress + movesecond * 1000;
				double endtime = rightprogress + movesecond * 1000;
				if (endtime > MAX_CUT_DURATION) {
					endtime = MAX_CUT_DURATION;
				}
				if ((endtime - starttime) < 1000) {
					starttime = endtime - 1000;
				}
				// a clip of exactly 15 seconds is shortened by 100 ms
				if ((endtime - starttime) == 15000) {
					endtime -= 100;
				}

				int videowith = Integer.valueOf(width);
				int videoheight = Integer.valueOf(height);
				// Picks the cut's target. When none of these hold (zoomed, square, landscape at 0
				// or 180 degrees, narrower than 9:16), the cut writes the final output file and is
				// not transcoded. Example: 1080x1920 at 90 degrees, not zoomed, has a ratio of
				// exactly 0.5625, so it goes to the final file.
				if (!(textureView.getismax()
						|| (videowith == videoheight)
						|| ((videowith > videoheight) && (Integer.valueOf(oriation) % 360 == 0 || Integer.valueOf(oriation) % 360 == 180))
						|| ((((float) videowith) / videoheight) < 0.5625f))) {
					outpath = CameraHelper.getOutputVideoFile().getAbsolutePath();
				}

				// Copies both audio and video samples without re-encoding.
				genVideoUsingMuxer(path, outpath, (long) (starttime), (long) (endtime), true, true);
				observableEmitter.onNext(outpath);
				observableEmitter.onComplete();
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<String>() {
			@Override
			public void onNext(String s) {

				// iserror means the muxer met timestamps that went backwards and has already
				// posted the invalid-file dialog. Here the flag is only cleared.
				if (iserror) {
					iserror = false;
				} else {
					try {
						// Opening the output with MediaMetadataRetriever checks that it can be
						// read. On failure the broken-file dialog appears, and its buttons close
						// the activity.
						MediaMetadataRetriever retr = new MediaMetadataRetriever();
						CameraHelper.getOutputVideoFile().getAbsolutePath();
						retr.setDataSource(s);
					} catch (Exception x) {
						showts(getResources().getString(R.string.s_file_broken));
						return;
					}

					int videowith = Integer.valueOf(width);
					int videoheight = Integer.valueOf(height);

					// Repeats the condition at 494. The clip file written in those cases is
					// transcoded next; otherwise s is already the final file.
					if (textureView.getismax()
							|| (videowith > videoheight && (Integer.valueOf(oriation) % 360 == 0 || Integer.valueOf(oriation) % 360 == 180))
							|| (videowith == videoheight)
							|| ((((float) videowith) / videoheight) < 0.5625f)
					) {
						createVieoWater();
					} else {
						if (mLoadingDialog != null) {
							mLoadingDialog.dismiss();
						}
						if (mIUploadVideoFragmentChangedListener != null) {
							mIUploadVideoFragmentChangedListener.scuess(s, isrotate);
						}
					}
				}
			}


			@Override
			public void onError(Throwable e) {
				// Clears the tap guard so the user can retry, closes the dialog and calls
				// releaseVideoClip on the shared holder that the cut filled.
				UtilUploadClass.isClick = false;
				if (mLoadingDialog != null)
					mLoadingDialog.dismiss();
				VideoClip.instance().releaseVideoClip();
				errorts();
			}

			@Override
			public void onComplete() {

			}
		});

	}

	/**
	 * Handle to the running transcode job.
	 */
	private Future<Void> mFuture;

	/**
	 * Configures the MediaTranscoder singleton with rotation, watermark, crop flag, two scales, an
	 * offset and a full-state flag, then transcodes the clip into a new output file. The settings
	 * live on the singleton, so onTranscodeCompleted resets some of them.
	 */
	private void createVieoWater() {
		int videowith = Integer.valueOf(width);
		int videoheight = Integer.valueOf(height);
		// This local path shadows the field, so the transcode reads the cut clip, not the original
		// video.
		String path = CameraHelper.getOutputVideoFileClip().getAbsolutePath();
		File file = new File(path);
		if (file == null || !file.exists()) {
			showts(getResources().getString(R.string.s_file_broken));
			return;
		}
		// Pan offset of the zoomed preview. Each branch turns it into an x or y offset for the
		// transcoder.
		float movex = textureView.getMoviemove();
		MediaTranscoder.Listener listener = new MediaTranscoder.Listener() {
			@Override
			public void onTranscodeProgress(double progress) {

			}

			@Override
			public void onTranscodeCompleted() {
				// Resets these flags on the shared singleton so later transcodes do not inherit
				// them.
				MediaTranscoder.getInstance().setfullstate(false);
				MediaTranscoder.getInstance().seteditcrop(false);
				MediaTranscoder.getInstance().setdefaultcamera(false);
				if (mLoadingDialog != null)
					mLoadingDialog.dismiss();
				if (mIUploadVideoFragmentChangedListener != null) {
					mIUploadVideoFragmentChangedListener.scuess(outvideopath, isrotate);
				}

			}

			@Override
			public void onTranscodeCanceled() {
				if (mLoadingDialog != null)
					mLoadingDialog.dismiss();
			}

			@Override
			public void onTranscodeFailed(Exception exception) {
				UtilUploadClass.isClick = false;
				if (mLoadingDialog != null)
					mLoadingDialog.dismiss();
				errorts();
			}
		};

		float heightnew;
		float moviescale;
		float gress = 360f;
		MediaTranscoder.getInstance().setCloseAudio(false);
		MediaTranscoder.getInstance().setrotate(gress);
		MediaTranscoder.getInstance().setWaterMark(appcs.waterBit);
		MediaTranscoder.getInstance().seteditcrop(true);

		if (textureView.getismax()) {

			if (Float.valueOf(width) > Float.valueOf(height)) {
				// Landscape at 0 or 180 degrees: fill the screen height and scale x. blx reduces
				// to (s - 1) / s. Example: on a 1080x2160 screen, 1920x1080 gives s = (2160 /
				// 1080) * 1920 / 1080 ≈ 3.556 and blx ≈ 0.719.
				if ((Integer.valueOf(oriation) % 180) == 0) {
					moviescale = mSceenHeight / Float.valueOf(height);
					moviescale = moviescale * Float.valueOf(width) / mSceenwidth;
					MediaTranscoder.getInstance().setsceenscale1(moviescale);
					MediaTranscoder.getInstance().setsceenscale2(1);
					float blx = (mSceenwidth * moviescale - mSceenwidth) / mSceenwidth / moviescale;
					MediaTranscoder.getInstance().setMovey(0);
					MediaTranscoder.getInstance().setMovex(movex * blx);
				} else {
					// Landscape at 90 or 270 degrees: width and height trade roles, the pan moves
					// to the y offset, and it is negated at 270 degrees.
					moviescale = mSceenHeight / Float.valueOf(width);
					moviescale = moviescale * (Float.valueOf(height) / mSceenwidth);
					if (Integer.valueOf(oriation) % 360 == 270) {
						movex = -movex;
					}
					MediaTranscoder.getInstance().setsceenscale1(moviescale);
					MediaTranscoder.getInstance().setsceenscale2(moviescale);
					float blx = (mSceenwidth * moviescale - mSceenwidth) / mSceenwidth / moviescale;
					MediaTranscoder.getInstance().setMovex(0);
					MediaTranscoder.getInstance().setMovey(movex * blx);
				}
			} else if (videowith == videoheight) { //判断视频不是长方形的全屏
				// Square video zoomed: a fixed factor goes on the axis that rotation leaves long,
				// and half the pan is applied along it.
				if (Integer.valueOf(oriation) % 360 == 90 || Integer.valueOf(oriation) % 360 == 270) {
					moviescale = 1 + 0.7777777777777777777777777777778f;
					MediaTranscoder.getInstance().setsceenscale1(1);
					MediaTranscoder.getInstance().setsceenscale2(moviescale);
					float blx = 0.5f;
					MediaTranscoder.getInstance().setMovex(0);
					MediaTranscoder.getInstance().setMovey(movex * blx);
				} else {
					moviescale = 1 + 0.7777777777777777777777777777778f;
					MediaTranscoder.getInstance().setsceenscale1(moviescale);
					MediaTranscoder.getInstance().setsceenscale2(1);
					float blx = 0.5f;
					MediaTranscoder.getInstance().setMovex(movex * blx);
					MediaTranscoder.getInstance().setMovey(0);
				}
			} else {
				// Zoomed portrait at 0 or 180 degrees: both scales get the screen-height-based
				// factor, and x carries the pan.
				if ((Integer.valueOf(oriation) % 180) == 0) {
					moviescale = mSceenHeight / Float.valueOf(height);
					moviescale = moviescale * Float.valueOf(width) / mSceenwidth;
					MediaTranscoder.getInstance().setsceenscale1(moviescale);
					MediaTranscoder.getInstance().setsceenscale2(moviescale);
					float blx = (mSceenwidth * moviescale - mSceenwidth) / mSceenwidth / moviescale;
					MediaTranscoder.getInstance().setMovey(0);
					MediaTranscoder.getInstance().setMovex(movex * blx);
				}
			}
			MediaTranscoder.getInstance().setfullstate(false);
		} else {
			if (videowith == videoheight) {
				// Square, not zoomed: fits the screen width and scales the other axis. Example: a
				// 1080x1080 video on a 1080x2160 screen gives heightnew 1080 and scale 0.5.
				if (Integer.valueOf(oriation) % 360 == 0) {
					MediaTranscoder.getInstance().setsceenscale1(1);
					heightnew = (mSceenwidth / Float.valueOf(height)) * Float.valueOf(width);
					moviescale = heightnew / mSceenHeight;
					MediaTranscoder.getInstance().setsceenscale2(moviescale);
					MediaTranscoder.getInstance().setfullstate(true);
				} else {
					MediaTranscoder.getInstance().setsceenscale2(1);
					heightnew = (mSceenwidth / Float.valueOf(width)) * Float.valueOf(height);
					moviescale = heightnew / mSceenHeight;
					MediaTranscoder.getInstance().setsceenscale1(moviescale);
					MediaTranscoder.getInstance().setfullstate(true);
				}
			} else if ((((float) videowith) / videoheight) < 0.5625f) {
				// Narrower than 9:16: compares the width with the 9:16 width for this height.
				// Example: 720x1920 gives newwidth 1080, so the ratio is 1.5 and the scale is 1920
				// * 1.5 / 2160 ≈ 1.333.
				float newwidth = videoheight * 9 / 16f;
				if (videowith > newwidth) {
					moviescale = videowith / newwidth;
				} else {
					moviescale = newwidth / videowith;
				}
				moviescale = Float.valueOf(height) * moviescale / mSceenHeight;
				MediaTranscoder.getInstance().setsceenscale1(moviescale);
				MediaTranscoder.getInstance().setsceenscale2(moviescale);

			} else {
				// Other shapes fit the screen width. Example: 1080x1920 on a 1080x2160 screen
				// gives heightnew 1920 and scale ≈ 0.889.
				MediaTranscoder.getInstance().setsceenscale1(1);
				heightnew = (mSceenwidth / Float.valueOf(width)) * Float.valueOf(height);
				moviescale = heightnew / mSceenHeight;
				MediaTranscoder.getInstance().setsceenscale2(moviescale);
				MediaTranscoder.getInstance().setfullstate(true);
			}
		}
		Edit_CropVideo.getInstance().setfilp(false);
		// isaudio returns true when the clip has no audio track, and that value is what gets
		// passed here.
		CloseAudio.getInstance().setIshaveMusic(isaudio(path));
		try {
			outvideopath = CameraHelper.getOutputVideoFile().getAbsolutePath();

			// Landscape at 0 or 180 degrees passes the record height and width to the strategy in
			// swapped order.
			if (Float.valueOf(width) > Float.valueOf(height) && (Integer.valueOf(oriation) % 360 == 0 || Integer.valueOf(oriation) % 360 == 180)) {
				mFuture = MediaTranscoder.getInstance().transcodeVideo(path, outvideopath, MediaFormatStrategyPresets.createAndroid720pStrategy(AppcationClass.getRecordheight(), AppcationClass.getRecordWidth()), listener);
			} else {
				mFuture = MediaTranscoder.getInstance().transcodeVideo(path, outvideopath, MediaFormatStrategyPresets.createAndroid720pStrategy(AppcationClass.getRecordWidth(), AppcationClass.getRecordheight()), listener);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Receives results and close requests. While it is null, they are dropped.
	 */
	private IUploadVideoFragmentChangedListener mIUploadVideoFragmentChangedListener = null;

	/**
	 * closeactivity comes from the dialog buttons. scuess receives the final path and the rotation
	 * flag.
	 */
	public interface IUploadVideoFragmentChangedListener {
		void closeactivity();

		void scuess(String outpath, boolean rotate);
	}

	public void addChangeListener(IUploadVideoFragmentChangedListener mIUploadVideoFragmentChangedListener) {
		this.mIUploadVideoFragmentChangedListener = mIUploadVideoFragmentChangedListener;
	}

	/**
	 * Appends each extracted frame to the adapter. When the count reaches thumbnailsCount and the
	 * strip spans at least 15 s, the same frame is added once more. Example: with 6 thumbnails,
	 * the sixth frame makes 6 items, and the duplicate makes 7.
	 */
	private class MainHandler extends Handler {

		MainHandler() {

		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == ExtractFrameWorkThread.MSG_SAVE_SUCCESS) {
				if (videoEditAdapter != null) {
					VideoEditInfo info = (VideoEditInfo) msg.obj;
					videoEditAdapter.addItemVideoInfo(info);
					if (videoEditAdapter.getItemCount() == thumbnailsCount && skeepbarduration >= 15) {
						videoEditAdapter.addItemVideoInfo(info);
					}
				}
			}

		}
	}
	/**
	 * Replaces any running timer with one that checks every 30 ms on the Timer thread. Once the
	 * position passes the window end, it seeks back to the window start. Example: leftprogress 0,
	 * rightprogress 5000 and movesecond 3 seek to 3000 once the position reaches 8000.
	 */
	private void updateplay() {
		if (mTimerLong != null) {
			mTimerLong.cancel();
			mTimerLong = null;
		}
		mTimerLong = new Timer();
		mTimerLong.schedule(new TimerTask() {
			@Override
			public void run() {
				/**
				 * 刷新播放时间
				 */
				SimpleExoPlayer player = UploadVideoFragment.this.player;
				if (player != null && player.getCurrentPosition() >= ((long) (rightprogress) + movesecond * 1000) && !isonpause) {
					double starttime = leftprogress + movesecond * 1000;
					double endtime = (rightprogress) + movesecond * 1000;
					if (endtime > MAX_CUT_DURATION) {
						endtime = MAX_CUT_DURATION;
					}
					if ((endtime - starttime) < 1000) {
						starttime = endtime - 1000;
					}
					player.seekTo((long) (starttime));
				}
			}
		}, 30, 30);
	}
	@Override
	public void onPause() {
		super.onPause();
		isonpause = true;
		if (mTimerLong != null) {
			mTimerLong.cancel();
			mTimerLong = null;
		}
		if (player != null) {
			player.setPlayWhenReady(false);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mTimerLong != null) {
			mTimerLong.cancel();
			mTimerLong = null;
		}
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
		if (mExtractVideoInfoUtil != null) {
			mExtractVideoInfoUtil.release();
		}

	}

	@Override
	public void onResume() {
		super.onResume();

		if (player != null && isonpause) {
			player.setPlayWhenReady(true);
			double starttime = leftprogress + movesecond * 1000;
			double endtime = (rightprogress) + movesecond * 1000;
			if ((endtime) > MAX_CUT_DURATION) {
				endtime = MAX_CUT_DURATION;
			}
			if ((endtime - starttime) < 1000) {
				starttime = endtime - 1000;
			}
			player.seekTo((long) (starttime));
			updateplay();
		}


		isonpause = false;
		File file = new File(path);
		if (file == null || !file.exists()) {
			showts(getResources().getString(R.string.s_file_broken));
			return;
		}

	}

	/**
	 * Copies samples from the selected tracks between startMs and endMs into a new MP4 without
	 * re-encoding. Samples arrive interleaved across tracks and are remapped through indexMap.
	 * Reading stops at end of stream, at the first sample at or after endUs, or at a backward
	 * timestamp.
	 */
	private void genVideoUsingMuxer(String srcPath, String dstPath, long startMs, long endMs, boolean useAudio, boolean useVideo) throws IOException {
		// Set up MediaExtractor to read from the source.
		int startpos = 0;
		// The extractor and muxer work in microseconds. Example: 2500 ms becomes 2500000 µs.
		long startUs = startMs * 1000;
		long endUs = endMs * 1000;

		VideoClip.instance().extractor = new MediaExtractor();
		VideoClip.instance().extractor.setDataSource(srcPath);
		int trackCount = VideoClip.instance().extractor.getTrackCount();

		VideoClip.instance().muxer = new MediaMuxer(dstPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);

		// Maps extractor track indexes to muxer track indexes, because the muxer numbers only the
		// tracks it receives.
		HashMap<Integer, Integer> indexMap = new HashMap<Integer, Integer>(trackCount);
		int bufferSize = -1;
		for (int i = 0; i < trackCount; i++) {
			MediaFormat format = VideoClip.instance().extractor.getTrackFormat(i);
			String mime = format.getString(MediaFormat.KEY_MIME);
			boolean selectCurrentTrack = false;
			if (mime.startsWith("audio/") && useAudio) {
				selectCurrentTrack = true;
			} else if (mime.startsWith("video/") && useVideo) {
				selectCurrentTrack = true;
			}
			if (selectCurrentTrack) {
				VideoClip.instance().extractor.selectTrack(i);
				int dstIndex = VideoClip.instance().muxer.addTrack(format);
				indexMap.put(i, dstIndex);
				// The buffer must hold the largest sample, so the largest declared maximum among
				// the selected tracks is kept.
				if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
					int newSize = format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);
					bufferSize = newSize > bufferSize ? newSize : bufferSize;
				}
			}
		}
		if (bufferSize < 0) {
			bufferSize = BUFFER_SIZE;
		}

		MediaMetadataRetriever retrieverSrc = new MediaMetadataRetriever();
		retrieverSrc.setDataSource(srcPath);
		String degreesString = retrieverSrc.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
		// Copies the rotation to the muxer so players rotate the output as they did the source.
		if (degreesString != null) {
			int degrees = Integer.parseInt(degreesString);
			if (degrees >= 0) {
				VideoClip.instance().muxer.setOrientationHint(degrees);
			}
		}

		//clip
		if (startUs > 0) {
			// SEEK_TO_CLOSEST_SYNC lands on a sync frame, so the clip can start slightly away from
			// startMs.
			VideoClip.instance().extractor.seekTo(startUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
		}

		ByteBuffer dstBuf = ByteBuffer.allocate(bufferSize);
		MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

		try {
			VideoClip.instance().muxer.start();
			Long pretime = null;
			while (true) {
				bufferInfo.offset = startpos;
				bufferInfo.size = VideoClip.instance().extractor.readSampleData(dstBuf, startpos);
				// A negative size means the extractor has no more samples.
				if (bufferInfo.size < 0) {
					bufferInfo.size = 0;
					break;
				} else {
					bufferInfo.presentationTimeUs = VideoClip.instance().extractor.getSampleTime();
					// A backward timestamp posts the invalid-file message to the main thread and
					// sets iserror, which onNext reads. The file written so far remains.
					if (pretime != null && bufferInfo.presentationTimeUs < pretime) {
						loveMessageHandler.sendEmptyMessage(0);
						iserror = true;
						break;
					}
					// An endUs of 0 disables the end check and copies to the end of the stream.
					if (endUs > 0 && bufferInfo.presentationTimeUs >= endUs) {
						break;
					} else {
						bufferInfo.flags = VideoClip.instance().extractor.getSampleFlags();
						int trackIndex = VideoClip.instance().extractor.getSampleTrackIndex();
						VideoClip.instance().muxer.writeSampleData(indexMap.get(trackIndex), dstBuf, bufferInfo);
						VideoClip.instance().extractor.advance();
						pretime = bufferInfo.presentationTimeUs;
					}
				}
			}
		} catch (IllegalStateException e) {
			// Swallow the exception.
			UtilUploadClass.isClick = false;
		} finally {
			// Runs on every exit, including after a caught IllegalStateException, so the holder's
			// extractor and muxer are handed back.
			VideoClip.instance().releaseVideoClip();
		}
	}

	/**
	 * Runs on the main looper, because it is posted from the io thread during the cut. Message 0
	 * shows the invalid-file dialog.
	 */
	private Handler loveMessageHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					showts(getResources().getString(R.string.s_invalid_file));
					VideoClip.instance().releaseVideoClip();
					break;
			}
		}
	};

	private void errorts() {
		Toast.makeText(getActivity(), "error", Toast.LENGTH_LONG).show();
	}

	/**
	 * Shows a red single-button dialog with the given text. Both button callbacks close the
	 * activity through the listener, and onClose does nothing.
	 */
	private void showts(String comment) {
		String strcomment = comment;
		String strleft = null, strright = null;
		String buttonName = "OK";
		DialogTypeBase1 mDialogType1_wop = new DialogTypeBase1(getActivity(), false, -1, strleft, strcomment, null, strright, DialogTypeBase1.DialogType.RED, buttonName, DialogTypeBase1.DialogType.RED, true, new DialogTypeBase1.OnDialogBackListener() {

			@Override
			public void onClose() {

			}

			@Override
			public void onButton2Back() {
				if (mIUploadVideoFragmentChangedListener != null) {
					mIUploadVideoFragmentChangedListener.closeactivity();
				}
			}

			@Override
			public void onButton1Back() {
				if (mIUploadVideoFragmentChangedListener != null) {
					mIUploadVideoFragmentChangedListener.closeactivity();
				}
			}
		});
		mDialogType1_wop.show();

	}

	/**
	 * Opens the path in a new extractor on the shared holder and scans the track MIME types. It
	 * returns false as soon as any track starts with audio/, and true if none does. If
	 * setDataSource fails, the exception is only printed.
	 */
	private boolean isaudio(String path) {
		VideoClip.instance().extractor = new MediaExtractor();
		try {
			VideoClip.instance().extractor.setDataSource(path);
		} catch (IOException x) {
			x.printStackTrace();
		}
		int trackCount = VideoClip.instance().extractor.getTrackCount();
		new HashMap<Integer, Integer>(trackCount);
		boolean selectCurrentTrack = true;
		for (int i = 0; i < trackCount; i++) {
			MediaFormat format = VideoClip.instance().extractor.getTrackFormat(i);
			String mime = format.getString(MediaFormat.KEY_MIME);
			if (mime.startsWith("audio/")) {
				selectCurrentTrack = false;
			}
		}

		// Releases the extractor through the holder before returning, the same way the cut
		// releases it.
		VideoClip.instance().releaseVideoClip();
		return selectCurrentTrack;
	}
}
