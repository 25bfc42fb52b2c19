/*
 * Draws face-tracked sticker animations onto an off-screen overlay bitmap once per camera frame
 * and hands that bitmap to the GPU filter that composites it over the preview. setParamer loads a
 * sticker configuration, asks BitmapCache1 to load its frames and works out the loop lengths.
 * PlaySystemFilter is the per-frame driver: it reads the tracker, builds the face rectangle and
 * expression flags, picks a draw routine for each item, then advances the shared frame counters.
 * The Paint* routines turn a counter or the head rotation into a frame path, fetch that bitmap
 * from the cache and place it with a matrix anchored on landmarks. SetFilter must supply the
 * GPUImage before any path that installs a filter, and background threads play music with optional
 * delays.
 */
package com.soldanex;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Log;

import com.Zenbevio.TrackClass;
import com.norsavik.customfilter.appcs;
import com.filter.AdjustFilterBack;
import com.filter.FilterParamItemClass;
import com.filter.FilterParamSecondClass;
import com.filter.com.filter.shape.BooShapeSf;
import com.threed.jpct.util.MemoryHelper;

import java.nio.ByteBuffer;

import jp.co.cyberagent.android.gpuimage.GPUImage;

/**
 * Process-wide singleton that holds all playback state for the current sticker. Only
 * PlaySystemFilter synchronizes on the instance, so the setters and PlaySystemFilter share these
 * fields without any other locking.
 */
@TargetApi(8)
public class DrawBitmap {
	private static final int OpenMouthLen = 20;
	private static final int RaiseEyebrowsLen = 4;
	/**
	 * Created lazily by getInstance and kept for the life of the process, together with the first
	 * Context passed in.
	 */
	private static DrawBitmap mDrawBitmap = null;
	private Context mContext = null;
	private GPUImage mGPUImage = null;
	private int index = 0;

	private Bitmap mBitmap1 = null;

	private Resources res = null;
	/**
	 * Overlay target for the current frame. PlaySystemFilter replaces it with a new preViewHeight
	 * x preViewWidth bitmap on each tracked frame, and the clear paths swap in a blank 2x2 bitmap.
	 */
	private Bitmap mBitmaptemp = null;// 底片bitmap
	private Bitmap mBitmaptemp1 = null;
	private Canvas mCanvas = null;
	private Paint mPaint = null;
	/**
	 * Data folder path plus "/", set once in the constructor; getFirstName puts it in front of
	 * every frame path.
	 */
	private String strFilePath = "";
	private String strFile = "F_galaxylong/";
	private String strFileName = "F_galaxylong_";

	/**
	 * Longest normal-animation length among the items, computed in setParamer; faceDhIndex wraps
	 * back to 0 when it reaches this value.
	 */
	private int frame = 0;// 动画总帧数
	/**
	 * Last path built by getFirstName, which the Paint* routines then use as the BitmapCache1
	 * lookup key.
	 */
	private String strPath = ""; // 单独动画的图片路径
	private boolean isrun = true;
	private boolean isstart = false;
	private ByteBuffer mByteBuffer = null;
	float preBrowToeyeLenth = 0;
	float preMouthTomouth = 0;
	/**
	 * These four expression flags are rewritten by GetactionUnits on each tracked frame and read
	 * by isOpenAction, isCloseAction and PaintFacepupil.
	 */
	private boolean isRaiseEyebrows = false;// 表情是否正在运行
	private boolean isOpenMouth = false;
	private boolean isleyeopen = false;
	private boolean isreyeopen = false;
	private float MouthWidth = 0;

	PointF browCenterPoint;
	PointF eyeCenterPoint;
	PointF mouthBottomPoint;
	PointF mouthCenterPoint;
	PointF mouthTopPoint;

	private PointF noseCenterPoint = new PointF();
	private PointF noseLeftPoint = new PointF();
	private PointF noseRightPoint = new PointF();
	private float noseWidth;
	private int noseindex = 0;
	private int mouthindex = 0;
	private float roll = 0;
	private String mFileName = ""; // 素材id,用于做图片寻址使用
	private boolean isActionPross = false;
	private boolean isallPross = false;
	private boolean isActionAminState = false;
	/**
	 * Largest all_frames value among items that have an action animation; PaintFaceAction wraps
	 * actionIndex modulo this value.
	 */
	private int actionMax = 0;
	private Intent intent = null;
	private Rect rect, rect1;
	/**
	 * Set while frames are being drawn; setFilterNull uses it so that only the first idle frame
	 * after drawing raises appcs.changefilter.
	 */
	private boolean isshowrun = true;

	/**
	 * One-shot request consumed by setFilterNew, which turns it into a filter rebuild.
	 */
	public boolean isfilterNew = false;

	/**
	 * Latch: once the tracker has reported "OK", later frames skip the status check even if the
	 * status changes.
	 */
	private boolean istrackok = false;
	private FilterParamSecondClass mFilterParamSecondClass = null;

	/**
	 * Frame counters shared between PlaySystemFilter and the Paint* routines: faceDhIndex drives
	 * normal animations, actionIndex drives PaintFaceAction, actiontwoIndex drives
	 * PaintFaceActiontwo and pupilindex drives pupil frames.
	 */
	private int faceDhIndex = 0; // 脸部动画
	private int actionIndex = 0;
	private int actiontwoIndex = 0;
	private int pupilindex = 0; // 瞳孔图片索引

	/**
	 * Head rotation from the tracker. getFaceRotat stores rotat2 and rotat3 multiplied by 100, so
	 * a raw value of 0.073 becomes 7.3, which PaintFaceDh truncates to frame 7.
	 */
	private float rotat1 = 0, rotat2 = 0, rotat3 = 0;

	/**
	 * Codes compared against getaction_animation_type(). isOpenAction treats 1, 3 and 4 as mouth
	 * triggers and 2 as an eyebrow trigger; codes 0, 5 and 6 never start an action.
	 */
	private int BooActionTypeNone = 0;
	private int BooActionTypeOnceMouthOpen = 1;
	private int BooActionTypeOnceEyebrow = 2;
	private int BooActionTypeContinueMouthOpenClose = 3;
	private int BooActionTypeContinueMouthOpenEyebrow = 4;
	private int BooActionTypeChangeAnimationMouthOpen = 5;
	private int BooActionTypeChangeAnimationEyebrow = 6;

	/**
	 * The cache listener ties loading back into playback. isdelete compacts memory and asks the
	 * cache to reload the current items' frames. complete marks the instance started and plays the
	 * item music. complete reads mFilterParamSecondClass directly, so it relies on setParamer
	 * having stored a non-null configuration before the cache reports completion.
	 */
	private DrawBitmap(Context context) {
		this.mContext = context;
		strFilePath = FileManage.getInstance(mContext).getDataFolderPath(
				context)
				+ "/";

		BitmapCache1.getInstance(mContext).addChangeListener(
				new BitmapCache1.IBitmapCache1ChangedListener() {

					@Override
					public void isdelete() {
						MemoryHelper.compact();
						if (mFilterParamSecondClass != null) {
							BitmapCache1.getInstance(mContext)
									.GetBimp(
											mFilterParamSecondClass
													.getfilterParamItemClass());
						}

					}

					@Override
					public void complete() {

						isstart = true;
						if (mFilterParamSecondClass.getb_has_music()) {
							String basepath = mFilterParamSecondClass
									.getfilterParamMusicParamClass()
									.getbase_path();

							String filename = mFilterParamSecondClass
									.getfilterParamMusicParamClass()
									.getmusic_name();
							int delay_time = mFilterParamSecondClass
									.getfilterParamMusicParamClass()
									.getdelay_time();
							boolean isloop = mFilterParamSecondClass
									.getfilterParamMusicParamClass()
									.getb_loop();
							playMuic(basepath, filename, delay_time, isloop);
						}

					}
				});

	}

	/**
	 * Only stores the GPUImage. setParamer(null), changefilter and the action-filter switch call
	 * setFilter on it later, so this must run before any of them.
	 */
	public void SetFilter(AdjustFilterBack adjustFilterBack,
			GPUImage gpuImage2) {
		mGPUImage = gpuImage2;

	}

	/**
	 * Any Context passed after the first call is ignored, because the instance is built only once.
	 */
	public static DrawBitmap getInstance(Context context) {
		if (mDrawBitmap == null) {
			mDrawBitmap = new DrawBitmap(context);
		}
		return mDrawBitmap;
	}

	public void isinit() {
		isstart = true;
	}

	/**
	 * Setting isrun to false makes PlaySystemFilter return at its first check until setParamer
	 * sets it true again. The overlay bitmap is also recycled and dropped.
	 */
	public void onpouse() {
		isrun = false;
		if ((mBitmaptemp != null) && (!mBitmaptemp.isRecycled())) {
			mBitmaptemp.recycle();
			mBitmaptemp = null;
		}

	}

	/**
	 * item1 refers to the same object as the array element, so for the front camera the y flip is
	 * written back into the caller's points before each dot is drawn with mPaint.
	 */
	private void PaintEye1(PointF[] mPointF) {

		for (PointF item : mPointF) {

			PointF item1 = item;
			if (!appcs.isBackCamera) {
				item1.y = appcs.preViewWidth - item1.y;

			}
			mCanvas.drawPoint(item1.x, item1.y, mPaint);
		}

	}

	/**
	 * Returns a copy with y mirrored against preViewWidth and leaves the input unchanged. For
	 * example, with preViewWidth 640, y = 100 becomes 540.
	 */
	private PointF gety(PointF p) {
		PointF p1 = new PointF();
		p1.x = p.x;
		p1.y = p.y;
		p1.y = appcs.preViewWidth - p.y;
		return p1;
	}

	/**
	 * Resets all playback counters and flags and stops audio before switching configuration.
	 * Example of the derived lengths: an action-only item with all_frames 30, an item with both
	 * animations (all_frames 40, animation_frames 25) and a normal-only item with all_frames 20
	 * give actionMax = 40 and frame = max(25, 20) = 25.
	 */
	public void setParamer(FilterParamSecondClass value, String FileName) {

		audio.getInstance(mContext).stopplay();
		mFileName = FileName;
		isOpenMouth = false;

		isActionPross = false;
		isallPross = false;
		faceDhIndex = 0;
		actionIndex = 0;
		actiontwoIndex = 0;
		frame = 0;
		actionMax = 0;
		pupilindex = 0;
		isRaiseEyebrows = false;
		isrun = true;
		if (value != null) {
			// Drops the previous sticker's cached frames before loading the new item list.
			// appcs.changefilter makes the next changefilter() call build this configuration's
			// effect filter.
			BitmapCache1.getInstance(mContext).clear1();
			mFilterParamSecondClass = value;
			BitmapCache1.getInstance(mContext).GetBimp(
					mFilterParamSecondClass.getfilterParamItemClass());
			appcs.changefilter = true;
		} else {
			// With a null value the stored configuration ends up null, so the length loop and the
			// music start below are skipped.
			if (mFilterParamSecondClass != null) {
				mFilterParamSecondClass = value;
			}
			// A blank 2x2 overlay with a null filter clears the preview; mGPUImage must already be
			// set by SetFilter.
			mBitmaptemp = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_4444);
			appcs.mAdjustFilterBack = new AdjustFilterBack(mContext);
			appcs.mAdjustFilterBack.setNullFilter(mBitmaptemp);
			mGPUImage.setFilter(appcs.mAdjustFilterBack);
		}
		if (mFilterParamSecondClass != null) {
			// Action items raise actionMax from all_frames. Items with both animations raise frame
			// only from animation_frames, the part before the action, while normal-only items
			// raise it from all_frames.
			for (int k = 0; k < mFilterParamSecondClass
					.getfilterParamItemClass().size(); k++) {
				if (mFilterParamSecondClass.getfilterParamItemClass().get(k)
						.getb_has_action_animation()) {
					if (actionMax < mFilterParamSecondClass
							.getfilterParamItemClass().get(k).getall_frames()) {
						actionMax = mFilterParamSecondClass
								.getfilterParamItemClass().get(k)
								.getall_frames();
					}
				}
				if (mFilterParamSecondClass.getfilterParamItemClass().get(k)
						.getb_has_normal_animation()
						&& mFilterParamSecondClass.getfilterParamItemClass()
								.get(k).getb_has_action_animation()) {

					if (mFilterParamSecondClass.getfilterParamItemClass()
							.get(k).getb_has_normal_animation()) {
						if (frame < mFilterParamSecondClass
								.getfilterParamItemClass().get(k)
								.getanimation_frames()) {
							frame = mFilterParamSecondClass
									.getfilterParamItemClass().get(k)
									.getanimation_frames();
						}
					}

				} else if (mFilterParamSecondClass.getfilterParamItemClass()
						.get(k).getb_has_normal_animation()
						&& !mFilterParamSecondClass.getfilterParamItemClass()
								.get(k).getb_has_action_animation()) {

					if ((frame < mFilterParamSecondClass
							.getfilterParamItemClass().get(k).getall_frames())) {
						frame = mFilterParamSecondClass
								.getfilterParamItemClass().get(k)
								.getall_frames();
					}

				}
			}
			// Whole-configuration music starts at once with no delay, independent of the item and
			// action music played later.
			if (mFilterParamSecondClass.getb_has_music_all()) {
				String basepath = mFilterParamSecondClass
						.getfilterParamMusicParamallClass().getbase_path();
				String filename = mFilterParamSecondClass
						.getfilterParamMusicParamallClass().getmusic_name();
				boolean isloop = mFilterParamSecondClass
						.getfilterParamMusicParamallClass().getb_loop();
				playMuic(basepath, filename, 0, isloop);
			}
		}
	}

	/**
	 * Raises appcs.changefilter only on the first idle call after frames were drawn, and only when
	 * an effect filter and a GPUImage exist. Because isshowrun ends false, later idle calls do
	 * nothing until PlaySystemFilter or setFilterNew sets it true again.
	 */
	public void setFilterNull() {

		if (isshowrun) {
			if (mFilterParamSecondClass != null)
				if (mFilterParamSecondClass.getfilterParamEffectParamClass() != null) {

					if (mGPUImage != null) {
						isshowrun = false;
						appcs.changefilter = true;
					}
				}
		}
		isshowrun = false;
	}

	/**
	 * Rebuilds the effect filter from the configuration's effect parameters, with resources under
	 * the data folder in the mFileName directory, and installs it on the GPUImage. The request
	 * flag is cleared even when nothing was rebuilt, so one request never triggers two rebuilds.
	 */
	public void changefilter() {

		if ((appcs.mAdjustFilterBack != null)
				&& (mFilterParamSecondClass != null)) {

			mBitmaptemp = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_4444);
			appcs.mAdjustFilterBack = new AdjustFilterBack(mContext);
			appcs.mAdjustFilterBack.setFilter(
					mFilterParamSecondClass.getfilterParamEffectParamClass(),
					mBitmaptemp, FileManage.getInstance(mContext)
							.getDataFolderPath(mContext) + "/" + mFileName
							+ "/");
			mGPUImage.setFilter(appcs.mAdjustFilterBack);
		}
		appcs.changefilter = false;
	}

	/**
	 * Consumes the one-shot isfilterNew flag. When there is an effect filter to show, it marks
	 * rendering as active and requests a rebuild through appcs.changefilter.
	 */
	public void setFilterNew() {

		if (isfilterNew) {
			if (mFilterParamSecondClass != null)
				if (mFilterParamSecondClass.getfilterParamEffectParamClass() != null) {

					if (mGPUImage != null) {
						isfilterNew = false;
						isshowrun = true;
						appcs.changefilter = true;
					}
				}
		}
		isfilterNew = false;
	}

	/**
	 * Per-frame driver, run under the instance lock so that it never overlaps itself.
	 */
	public void PlaySystemFilter() {
		synchronized (this) {
		
			// Reset on each frame; the action-drawing branches set it, and the finally block uses
			// it to decide which counters advance.
			isActionAminState = false;
			// Without a selected configuration, or while paused or stopped, audio stops and the
			// frame ends through setFilterNull. appcs.selitem is used directly as a list index, so
			// when it is not -1 it must be within the list.
			if ((appcs.selitem == -1)
					|| (appcs.mFilterParamMainClassArray == null)
					|| (appcs.mFilterParamMainClassArray.size() == 0)
					|| (appcs.mFilterParamMainClassArray.get(appcs.selitem)
							.getfilterParamSecondClass() == null)
					|| (appcs.ispause) || (!isrun)) {

				audio.getInstance(mContext).stopplay();

				DrawBitmap.getInstance(mContext).setFilterNull();

				return;
			}
		
			// Drawing also needs BitmapCache1 to report started, a filter to exist and
			// appcs.initface to be set; otherwise the frame draws nothing and no counters move.
			if ((istrackok)
					|| (TrackClass.GetStatus().toString().equals("OK"))) {
				istrackok = true;

				if (BitmapCache1.getInstance(mContext).GetStart()) {
					if ((appcs.mAdjustFilterBack != null) && appcs.initface) {
						isshowrun = true;
						try {
							if (!TrackClass.getInstance().DataIsNuLL()) {

								if (mPaint == null) {

									mPaint = new Paint();
									mPaint.setColor(Color.rgb(57, 138, 243));
									mPaint.setStrokeWidth(8);
									mPaint.setStyle(Paint.Style.STROKE);
									mPaint.setAntiAlias(true);
								}
								// Width comes from preViewHeight and height from preViewWidth.
								// Every landmark conversion multiplies x by preViewHeight and y by
								// preViewWidth to match this orientation.
								mBitmaptemp = Bitmap.createBitmap(
										appcs.preViewHeight, appcs.preViewWidth,
										Bitmap.Config.ARGB_4444);

								mCanvas = new Canvas(mBitmaptemp);
								if (!TrackClass.getInstance().DataIsNuLL()) {

									// getRect must run before any Paint* call, because they all
									// read rect for scale and fallback anchors; GetactionUnits
									// refreshes the expression flags that the action checks below
									// depend on.
									getRect();
									GetactionUnits();
									// Face-width scale: a face rectangle 378 px wide gives 378 /
									// 189 = 2.0, which is passed to the deformation shape.
									float scalex = (rect.right - rect.left) / 189f;

									if (mFilterParamSecondClass
											.getb_has_deformation()) {
										int type = mFilterParamSecondClass
												.getfilterParamDeformationParamClass()
												.getdeformation_type();
										BooShapeSf.getInstance(mContext)
												.setShape(type, scalex);
									}
									// 脸部转动
									getFaceRotat();
									roll = rotat2;
									GetactionUnits();
									// 运行关闭表情


									if (mFilterParamSecondClass
											.getb_has_action()
											&& isCloseAction(mFilterParamSecondClass
													.getaction_animation_type())) {

										if (System.currentTimeMillis()
												- actionStart >= 3000) {
											actionIndex = 0;
											actiontwoIndex = 0;
											initFilteraction(true);
										}
									}

									// 运行表情动画
									if (mFilterParamSecondClass
											.getb_has_action()
											&& isOpenAction(mFilterParamSecondClass
													.getaction_animation_type())
											&& !isActionPross) {

										for (int k = 0; k < mFilterParamSecondClass
												.getfilterParamItemClass()
												.size(); k++) {
											if (mFilterParamSecondClass
													.getfilterParamItemClass()
													.get(k)
													.getb_has_action_animation()) {

												if (faceDhIndex < mFilterParamSecondClass
														.getfilterParamItemClass()
														.get(k)
														.getanimation_action_from()) {
													faceDhIndex = mFilterParamSecondClass
															.getfilterParamItemClass()
															.get(k)
															.getanimation_action_from();
												}
											}
										}

									}


									// Each item is drawn by the first branch that matches. Pupil
									// items win over animation branches, and the action branches
									// apply only while isOpenAction reports a trigger.
									for (int k = 0; k < mFilterParamSecondClass
											.getfilterParamItemClass().size(); k++) {

										if (mFilterParamSecondClass
												.getb_has_action()
												&& isOpenAction(mFilterParamSecondClass
														.getaction_animation_type())) {

											// 图片有表情动画，第一次切换表情动画
											if (!isActionPross) {
												actionStart = System
														.currentTimeMillis();
												// 播放动作音乐

												if (mFilterParamSecondClass
														.getb_has_music_action()) {
													String basepath = mFilterParamSecondClass
															.getfilterParamMusicParamActionClass()
															.getbase_path();

													String filename = mFilterParamSecondClass
															.getfilterParamMusicParamActionClass()
															.getmusic_name();
													int delay_time = mFilterParamSecondClass
															.getfilterParamMusicParamActionClass()
															.getdelay_time();
													boolean isloop = mFilterParamSecondClass
															.getfilterParamMusicParamActionClass()
															.getb_loop();
													playMuic(basepath,
															filename,
															delay_time, isloop);

												}


												// 如果表情含有滤镜素材
												if (mFilterParamSecondClass
														.getb_has_filter_action()
														&& (appcs.mAdjustFilterBack != null)) {

													// The action filter is built only when a filter
													// already exists, and it receives this frame's
													// overlay bitmap.
													appcs.mAdjustFilterBack = new AdjustFilterBack(
															mContext);
													appcs.mAdjustFilterBack
															.setFilter(
																	mFilterParamSecondClass
																			.getfilterParamEffectParamActionClass(),
																	mBitmaptemp,
																	FileManage
																			.getInstance(
																					mContext)
																			.getDataFolderPath(
																					mContext)
																			+ "/"
																			+ mFileName
																			+ "/");

													mGPUImage
															.setFilter(appcs.mAdjustFilterBack);

													if (mFilterParamSecondClass
															.getb_has_deformation_action()) {
														int type = mFilterParamSecondClass
																.getfilterParamDeformationParamActionClass()
																.getdeformation_type();

														BooShapeSf
																.getInstance(
																		mContext)
																.setShape(type,
																		scalex);

													}
												}
												isActionPross = true;
											} else {
												// Once started, the action deformation is re-applied
												// on each frame with the current face scale.
												if (mFilterParamSecondClass
														.getb_has_deformation_action()) {
													int type = mFilterParamSecondClass
															.getfilterParamDeformationParamActionClass()
															.getdeformation_type();
													BooShapeSf
															.getInstance(
																	mContext)
															.setShape(type,
																	scalex);
												}
											}

											// 图片有瞳孔,包括表情
											if (mFilterParamSecondClass
													.getfilterParamItemClass()
													.get(k).getb_for_pupil()) {

												PaintFacepupil(
														mFilterParamSecondClass
																.getfilterParamItemClass()
																.get(k),
														mFilterParamSecondClass
																.getfilterParamItemClass()
																.get(k)
																.getpupil_type());


											} else if (mFilterParamSecondClass
													.getfilterParamItemClass()
													.get(k)
													.getb_has_action_animation()
													&& mFilterParamSecondClass
															.getfilterParamItemClass()
															.get(k)
															.getb_has_normal_animation()) {

												// When the item's normal and action start frames
												// differ, PaintFaceActiontwo loops the action part
												// on its own counter. Otherwise PaintFaceDh draws
												// from the shared faceDhIndex.
												isActionAminState = true;

												// 如果表情动画中有出现滤镜效果帧起点不同
												if (mFilterParamSecondClass
														.getfilterParamItemClass()
														.get(k)
														.getanimation_from() != mFilterParamSecondClass
														.getfilterParamItemClass()
														.get(k)
														.getanimation_action_from())
												// /表情动画中的表情循环播放部分
												{

													PaintFaceActiontwo(
															mFilterParamSecondClass
																	.getfilterParamItemClass()
																	.get(k),
															mFilterParamSecondClass
																	.getb_has_filter_action());


												} else if (mFilterParamSecondClass
														.getfilterParamItemClass()
														.get(k)
														.getb_has_action_animation()) {
													// 表情动画中的表情开始播放部分
													PaintFaceDh(mFilterParamSecondClass
															.getfilterParamItemClass()
															.get(k));


												} else if (mFilterParamSecondClass
														.getfilterParamItemClass()
														.get(k).getall_frames() > 1) {
													// 表情动画中的表情关闭部分

													PaintFaceAction(
															mFilterParamSecondClass
																	.getfilterParamItemClass()
																	.get(k),
															mFilterParamSecondClass
																	.getb_has_filter_action());
												}

											} else if (mFilterParamSecondClass
													.getfilterParamItemClass()
													.get(k)
													.getb_has_action_animation())

											{

												// 有表情的动画
												isActionAminState = true;
												// Action-only items draw from actionIndex, which
												// wraps at actionMax.
												PaintFaceAction(
														mFilterParamSecondClass
																.getfilterParamItemClass()
																.get(k),
														mFilterParamSecondClass
																.getb_has_filter_action());

											} else if (mFilterParamSecondClass
													.getfilterParamItemClass()
													.get(k)
													.getb_has_normal_animation()) {// 没有表情的动画
												PaintFaceDh(mFilterParamSecondClass
														.getfilterParamItemClass()
														.get(k));


											}

										} else if (mFilterParamSecondClass
												.getfilterParamItemClass()
												.get(k).getb_for_pupil()
												&& mFilterParamSecondClass
														.getfilterParamItemClass()
														.get(k)
														.getb_has_normal_animation()) {
											PaintFacepupil(
													mFilterParamSecondClass
															.getfilterParamItemClass()
															.get(k),
													mFilterParamSecondClass
															.getfilterParamItemClass()
															.get(k)
															.getpupil_type());
										} else if (mFilterParamSecondClass
												.getfilterParamItemClass()
												.get(k)
												.getb_has_normal_animation()) {

											// The first normal-only frame restarts faceDhIndex at
											// 0, undoing any forward jump left over from an
											// action.
											if (!isallPross) {
												faceDhIndex = 0;
											}
											isallPross = true;
											PaintFaceDh(mFilterParamSecondClass
													.getfilterParamItemClass()
													.get(k));

										}

									}


									// If the selection was cleared while drawing, audio stops and
									// a blank overlay is shown; otherwise this frame's overlay is
									// handed to the filter.
									if (appcs.selitem == -1) {


										audio.getInstance(mContext)
												.stopplay();
										setnull();
									} else

									{
										appcs.mAdjustFilterBack
												.setBitmap(mBitmaptemp);
									}

								}
							}

						} catch (Exception e) {
							Log.e("error", "error");
							e.printStackTrace();

						} finally {

							// 循环一次动画
							index++;
							// faceDhIndex advances on frames that drew action animations or looped
							// normal ones. Once an action has ever started (actionStart non-null),
							// reaching frame restarts the loop through initFilter; before that,
							// PaintFaceDh does the wrap itself.
							if ((isActionAminState == true) || (isallPross)) {

								faceDhIndex++;

								if ((actionStart != null)
										&& (faceDhIndex >= frame)) {
									initFilter();
								}
							}
							// actionIndex keeps counting past actionMax until 3000 ms have passed
							// since the start, and PaintFaceAction wraps it back to the loop start
							// in the meantime. For example, with actionMax 40, reaching 40 at 1.6
							// s does not end the action, but reaching it after 3 s does.
							if (isActionAminState == true) {
								// 动画和表情依次播放

								actionIndex++;
								if ((isActionPross) && (actionIndex >= actionMax)) {
									if ((System.currentTimeMillis()
											- actionStart) >= 3000) {
										actionIndex = 0;
										initFilteraction(true);
									}

								}

							}

						}
					}
				}

			}

		}
	}

	/**
	 * Restarts the normal loop at frame 0, clears the normal-loop flag so the next normal-only
	 * frame restarts cleanly, and replays the item music.
	 */
	private void initFilter() {

		isallPross = false;
		// 初始化动画帧
		faceDhIndex = 0;

		// 播放音乐
		if (mFilterParamSecondClass.getb_has_music()) {
			String basepath = mFilterParamSecondClass
					.getfilterParamMusicParamClass().getbase_path();

			String filename = mFilterParamSecondClass
					.getfilterParamMusicParamClass().getmusic_name();
			int delay_time = mFilterParamSecondClass
					.getfilterParamMusicParamClass().getdelay_time();
			boolean isloop = mFilterParamSecondClass
					.getfilterParamMusicParamClass().getb_loop();
			playMuic(basepath, filename, delay_time, isloop);
		}
	}

	/**
	 * Ends the current action: clearing isActionPross means isOpenAction again needs a live mouth
	 * or eyebrow trigger. The item music, not the action music, is replayed, and the overlay is
	 * blanked when ischangfilter is true and a filter exists.
	 */
	private void initFilteraction(boolean ischangfilter) {

		isActionPross = false;

		actionIndex = 0;
		// 播放音乐
		if (mFilterParamSecondClass.getb_has_music()) {
			String basepath = mFilterParamSecondClass
					.getfilterParamMusicParamClass().getbase_path();

			String filename = mFilterParamSecondClass
					.getfilterParamMusicParamClass().getmusic_name();
			int delay_time = mFilterParamSecondClass
					.getfilterParamMusicParamClass().getdelay_time();
			boolean isloop = mFilterParamSecondClass
					.getfilterParamMusicParamClass().getb_loop();
			playMuic(basepath, filename, delay_time, isloop);

		}
		if ((appcs.mAdjustFilterBack != null) && (ischangfilter)) {
			setnull();

		}

	}

	/**
	 * Returns false and draws nothing when the chosen frame is not yet in the cache. For 3D items
	 * the frame comes from rotat2: -7.3 gives 7, clamped to tleft_frames - 1 when larger; 3.9 with
	 * right_frames 10 gives 3 + 10 = 13. Otherwise faceDhIndex is reduced modulo all_frames, so 23
	 * with 10 frames gives pd 2 and frame 3.
	 */
	private boolean PaintFaceDh(FilterParamItemClass value) {
		int index = 0;
		boolean isdraw = false;
		if (value.getb_3d()) {
			if (rotat2 <= 0) {
				index = (int) Math.abs(rotat2);
				if (index > value.gettleft_frames()) {
					index = value.gettleft_frames() - 1;

				}

			} else {
				index = (int) Math.abs(rotat2);
				if (index > value.getright_frames() - 1) {
					index = value.getright_frames() - 1;
				}

				index = index + value.getright_frames();
			}
		} else {
			if (faceDhIndex >= frame) {
				faceDhIndex = 0;
			}

			if (faceDhIndex >= value.getall_frames()) {
				int pd = faceDhIndex / value.getall_frames();
				index = faceDhIndex - (value.getall_frames() * pd);
			} else {
				index = faceDhIndex;
			}
		}
		strFileName = getFirstName(value.getanimation_name(), index,
				value.getbase_path());

		mBitmap1 = BitmapCache1.getInstance(mContext).getBitmapFromLruCache(
				strPath);

		if (mBitmap1 == null) {
			Log.e("ddddddddd", "trackface ddddddddddddd:" + strFileName);
			return false;
		}
		int pointindex = value.gettpoint_center_x();// 人脸位置点数索引
		int pointindex1 = value.getpoint_center_y();// 人脸位置点数索引
		PointF pointcenter = new PointF();
		Matrix matrix = null;

		float bmpwidth = mBitmap1.getWidth();
		float bmpheight = mBitmap1.getHeight();
		float point_center_offset_x = 0;
		float point_center_offset_y = 0;
		// Anchor choice: a pair of landmark indexes uses their midpoint, a single index uses that
		// point, and both equal to 14 is remapped to the midpoint of points 19 and 20. The value
		// -1 anchors on the top centre of the face rectangle.
		if (pointindex != -1) {
			// 获取人脸属性中心位置
			if (pointindex1 == pointindex) {
				if (pointindex1 == 14) {
					pointindex = 19;
					pointindex1 = 20;
				}
			}
			if (pointindex1 == pointindex) {
				pointcenter.x = getPoint(pointindex).x;
				pointcenter.y = getPoint(pointindex).y;
			} else {
				pointcenter.x = (getPoint(pointindex).x + getPoint(pointindex1).x) / 2;
				pointcenter.y = (getPoint(pointindex).y + getPoint(pointindex1).y) / 2;
			}

			// 获取人脸属性中心位置相应的偏移位置
			point_center_offset_x = value.getpoint_center_offset_x();
			point_center_offset_y = value.getpoint_center_offset_y();
		} else {
			// 获取人脸矩形中心位置
			pointcenter.x = (rect.right + rect.left) / 2;
			pointcenter.y = rect.top;
			point_center_offset_x = value.getpoint_center_offset_x();
			point_center_offset_y = value.getpoint_center_offset_y();
		}
		// Full-screen frames scale uniformly so that the bitmap height fills preViewWidth (a 320
		// px high frame on a 640 preview gives 2.0) and are drawn from the top-left corner with no
		// rotation.
		if (value.getb_full_screen_animation()) {

			// 全屏动画
			float scaleh = appcs.preViewWidth / bmpheight;
			matrix = new Matrix();
			matrix.setScale(scaleh, scaleh);

			matrix.preTranslate(0, 0);
			mCanvas.drawBitmap(mBitmap1, matrix, mPaint);
		} else {
			// 非全屏动画
			// 人脸缩到的倍率
			float scale = (rect.right - rect.left) / 189f;

			matrix = new Matrix();
			matrix.setScale(scale, scale);

			float angle = 0;
			int rotate_line_left = value.getrotate_line_left();
			int rotate_line_right = value.getrotate_line_right();

			// 是否跟人脸同时旋转
			if (value.getb_face_rect_animation()) {
				if (appcs.isBackCamera) {
					angle = rotat3;
				} else {
					angle = -rotat3;
				}
			} else {
				PointF p1 = new PointF();
				p1.x = getPoint(rotate_line_left).x;
				p1.y = getPoint(rotate_line_left).y;
				PointF p2 = new PointF();
				p2.x = getPoint(rotate_line_right).x;
				p2.y = getPoint(rotate_line_right).y;
				// 人脸转动变换
				float tan = (p1.y - p2.y) / (p1.x - p2.x);
				angle = (float) Math.toDegrees(Math.atan(tan));
			}

			// The bitmap centre is placed on the anchor plus the scaled offsets. For example,
			// anchor (300,200), scale 2, a 100x50 bitmap and offsets (10,5) give CenterPoint.x 320
			// and a translation of (220, 160).
			PointF CenterPoint = new PointF();
			CenterPoint.x = pointcenter.x + (point_center_offset_x * scale);
			CenterPoint.y = pointcenter.y;
			// 矩阵返回过来需要需要对偏移位置的解析
			matrix.postTranslate(CenterPoint.x - (bmpwidth * scale) / 2,
					CenterPoint.y + (point_center_offset_y * scale)
							- (bmpheight * scale) / 2);

			// 是否跟人脸同时转动
			if (pointindex != -1) {
				matrix.postRotate(angle, CenterPoint.x, CenterPoint.y);
			} else {
				PointF CenterPoint1 = new PointF();
				CenterPoint1.x = (rect.right + rect.left) / 2;
				CenterPoint1.y = (rect.top + rect.bottom) / 2;
				matrix.postRotate(angle, CenterPoint1.x, CenterPoint1.y);
			}
			mCanvas.drawBitmap(mBitmap1, matrix, mPaint);
		}
		isdraw = true;

		return isdraw;

	}

	/**
	 * Same placement as PaintFaceDh, but the non-3D frame comes from actionIndex. It restarts at
	 * animation_action_from when the index is 0 or at least actionMax, then is reduced modulo
	 * actionMax. For example, with actionMax 40 and from 12, both 0 and 40 map to frame 12.
	 * Because this is called only for action items, actionMax is at least this item's all_frames.
	 */
	private boolean PaintFaceAction(FilterParamItemClass value, boolean isfilter) {
		int index = 0;
		boolean isdraw = false;
		if (value.getb_3d()) {
			if (rotat2 <= 0) {
				index = (int) Math.abs(rotat2);
				if (index > value.gettleft_frames()) {
					index = value.gettleft_frames() - 1;

				}

			} else {
				index = (int) Math.abs(rotat2);
				if (index > value.getright_frames() - 1) {
					index = value.getright_frames() - 1;
				}

				index = index + value.getright_frames();
			}
		} else {
			if (actionIndex >= actionMax || actionIndex == 0) {
				actionIndex = value.getanimation_action_from();
			}
			actionIndex %= actionMax;
			index = actionIndex;
		}
		strFileName = getFirstName(value.getanimation_name(), index,
				value.getbase_path());
		if (BitmapCache1.getInstance(mContext).getBitmapFromLruCache(
				strPath) == null) {
			return false;
		}
		mBitmap1 = BitmapCache1.getInstance(mContext).getBitmapFromLruCache(
				strPath);
		if (mBitmap1 == null) {
			Log.e("ddddddddd", "ddddddddddddd:" + strFileName);
			return false;
		}
		int pointindex = value.gettpoint_center_x();// 人脸位置点数索引
		int pointindex1 = value.getpoint_center_y();// 人脸位置点数索引
		PointF pointcenter = new PointF();
		Matrix matrix = null;
		float point_center_offset_x = 0;
		float point_center_offset_y = 0;
		if (pointindex != -1) {
			// 获取人脸属性中心位置
			if (pointindex1 == pointindex) {
				if (pointindex1 == 14) {
					pointindex = 19;
					pointindex1 = 20;
				}
			}
			if (pointindex1 == pointindex) {
				pointcenter.x = getPoint(pointindex).x;
				pointcenter.y = getPoint(pointindex).y;
			} else {
				pointcenter.x = (getPoint(pointindex).x + getPoint(pointindex1).x) / 2;
				pointcenter.y = (getPoint(pointindex).y + getPoint(pointindex1).y) / 2;
			}

		} else {
			// 获取人脸矩形中心位置
			pointcenter.x = (rect.right + rect.left) / 2;
			pointcenter.y = rect.top;
		}
		// 获取人脸属性中心位置相应的偏移位置
		point_center_offset_x = value.getpoint_center_offset_x();
		point_center_offset_y = value.getpoint_center_offset_y();
		// A non-zero vertical offset gets 20 * density added before scaling: offset 10 at density
		// 2 becomes 50, then 100 at face scale 2.
		if (point_center_offset_y != 0) {
			point_center_offset_y = point_center_offset_y + (20 * appcs.density);
		}

		float bmpwidth = mBitmap1.getWidth();
		float bmpheight = mBitmap1.getHeight();

		if (value.getb_full_screen_animation()) {
			// /全屏动画
			float scaleh = appcs.preViewWidth / bmpheight;
			matrix = new Matrix();
			matrix.setScale(scaleh, scaleh);

			matrix.preTranslate(0, 0);
			mCanvas.drawBitmap(mBitmap1, matrix, mPaint);
		} else {
			// 非全屏动画
			// 人脸缩到的倍率
			float scale = (rect.right - rect.left) / 189f;

			matrix = new Matrix();
			matrix.setScale(scale, scale);

			float angle = 0;
			int rotate_line_left = value.getrotate_line_left();
			int rotate_line_right = value.getrotate_line_right();

			// 是否跟人脸同时旋转
			if (value.getb_face_rect_animation()) {
				if (appcs.isBackCamera) {
					angle = rotat3;
				} else {
					angle = -rotat3;
				}
			} else {
				PointF p1 = new PointF();
				p1.x = getPoint(rotate_line_left).x;
				p1.y = getPoint(rotate_line_left).y;
				PointF p2 = new PointF();
				p2.x = getPoint(rotate_line_right).x;
				p2.y = getPoint(rotate_line_right).y;
				// 人脸转动变换
				float tan = (p1.y - p2.y) / (p1.x - p2.x);
				angle = (float) Math.toDegrees(Math.atan(tan));
			}

			PointF CenterPoint = new PointF();
			CenterPoint.x = pointcenter.x + (point_center_offset_x * scale);
			CenterPoint.y = pointcenter.y;
			// 矩阵返回过来需要需要对偏移位置的解析
			matrix.postTranslate(CenterPoint.x - (bmpwidth * scale) / 2,
					CenterPoint.y + (point_center_offset_y * scale)
							- (bmpheight * scale) / 2);

			// 是否跟人脸同时转动
			if (pointindex != -1) {
				matrix.postRotate(angle, CenterPoint.x, CenterPoint.y);
			} else {
				PointF CenterPoint1 = new PointF();
				CenterPoint1.x = (rect.right + rect.left) / 2;
				CenterPoint1.y = (rect.top + rect.bottom) / 2;
				matrix.postRotate(angle, CenterPoint1.x, CenterPoint1.y);
			}
			mCanvas.drawBitmap(mBitmap1, matrix, mPaint);
		}
		isdraw = true;

		return isdraw;

	}

	/**
	 * Loops the action part of an item on its own counter: from animation_action_from up to
	 * all_frames - 1, then back. For example, from 20 with 30 frames it plays 20 to 29 repeatedly.
	 * The counter advances here after drawing, not in PlaySystemFilter.
	 */
	private boolean PaintFaceActiontwo(FilterParamItemClass value,
			boolean isfilter) {
		int index = 0;
		boolean isdraw = false;
		if (value.getb_3d()) {
			if (rotat2 <= 0) {
				index = (int) Math.abs(rotat2);
				if (index > value.gettleft_frames()) {
					index = value.gettleft_frames() - 1;

				}

			} else {
				index = (int) Math.abs(rotat2);
				if (index > value.getright_frames() - 1) {
					index = value.getright_frames() - 1;
				}

				index = index + value.getright_frames();
			}
		} else {

			if (actiontwoIndex >= value.getall_frames() || actiontwoIndex == 0) {
				actiontwoIndex = value.getanimation_action_from();
			}
			index = actiontwoIndex;
		}
		strFileName = getFirstName(value.getanimation_name(), index,
				value.getbase_path());
		mBitmap1 = BitmapCache1.getInstance(mContext).getBitmapFromLruCache(
				strPath);

		if (mBitmap1 == null) {
			Log.e("ddddddddd", "ddddddddddddd:" + strFileName);
			return false;
		}
		int pointindex = value.gettpoint_center_x();// 人脸位置点数索引
		int pointindex1 = value.getpoint_center_y();// 人脸位置点数索引
		PointF pointcenter = new PointF();
		Matrix matrix = null;
		if (pointindex != -1) {
			// 获取人脸属性中心位置
			if (pointindex1 == pointindex) {
				if (pointindex1 == 14) {
					pointindex = 19;
					pointindex1 = 20;
				}
			}
			if (pointindex1 == pointindex) {
				pointcenter.x = getPoint(pointindex).x;
				pointcenter.y = getPoint(pointindex).y;
			} else {
				pointcenter.x = (getPoint(pointindex).x + getPoint(pointindex1).x) / 2;
				pointcenter.y = (getPoint(pointindex).y + getPoint(pointindex1).y) / 2;
			}

		} else {
			// 获取人脸矩形中心位置
			pointcenter.x = (rect.right + rect.left) / 2;
			pointcenter.y = rect.top;
		}

		// 获取人脸属性中心位置相应的偏移位置
		float point_center_offset_x = value.getpoint_center_offset_x();
		float point_center_offset_y = value.getpoint_center_offset_y();
		if (point_center_offset_y != 0) {
			point_center_offset_y = point_center_offset_y + (20 * appcs.density);
		}

		float bmpwidth = mBitmap1.getWidth();
		float bmpheight = mBitmap1.getHeight();

		if (value.getb_full_screen_animation()) {
			// /全屏动画
			float scaleh = appcs.preViewWidth / bmpheight;
			matrix = new Matrix();
			matrix.setScale(scaleh, scaleh);

			matrix.preTranslate(0, 0);
			mCanvas.drawBitmap(mBitmap1, matrix, mPaint);
		} else {
			// 非全屏动画
			// 人脸缩到的倍率
			float scale = (rect.right - rect.left) / 189f;

			matrix = new Matrix();
			matrix.setScale(scale, scale);

			float angle = 0;
			int rotate_line_left = value.getrotate_line_left();
			int rotate_line_right = value.getrotate_line_right();

			// 是否跟人脸同时旋转
			if (value.getb_face_rect_animation()) {
				if (appcs.isBackCamera) {
					angle = rotat3;
				} else {
					angle = -rotat3;
				}
			} else {
				PointF p1 = new PointF();
				p1.x = getPoint(rotate_line_left).x;
				p1.y = getPoint(rotate_line_left).y;
				PointF p2 = new PointF();
				p2.x = getPoint(rotate_line_right).x;
				p2.y = getPoint(rotate_line_right).y;
				// 人脸转动变换
				float tan = (p1.y - p2.y) / (p1.x - p2.x);
				angle = (float) Math.toDegrees(Math.atan(tan));
			}
			PointF CenterPoint = new PointF();
			CenterPoint.x = pointcenter.x + (point_center_offset_x * scale);
			CenterPoint.y = pointcenter.y;
			// 矩阵返回过来需要需要对偏移位置的解析
			matrix.postTranslate(CenterPoint.x - (bmpwidth * scale) / 2,
					CenterPoint.y + (point_center_offset_y * scale)
							- (bmpheight * scale) / 2);

			// 是否跟人脸同时转动
			if (pointindex != -1) {
				matrix.postRotate(angle, CenterPoint.x, CenterPoint.y);
			} else {
				PointF CenterPoint1 = new PointF();
				CenterPoint1.x = (rect.right + rect.left) / 2;
				CenterPoint1.y = (rect.top + rect.bottom) / 2;
				matrix.postRotate(angle, CenterPoint1.x, CenterPoint1.y);
			}
			mCanvas.drawBitmap(mBitmap1, matrix, mPaint);
		}
		isdraw = true;

		actiontwoIndex++;

		// At the end of a pass, the action ends only if at least 3000 ms have passed since it
		// started; isfilter decides whether initFilteraction blanks the overlay.
		if ((isActionAminState) && (isActionPross)
				&& (actiontwoIndex >= value.getall_frames())

		) {

			if ((System.currentTimeMillis() - actionStart) >= 3000) {

				actiontwoIndex = 0;

				initFilteraction(isfilter);
			}

		}

		return isdraw;

	}

	/**
	 * Draws nothing but returns true while the matching eye flag is false: type 0 uses point 16
	 * and the left-eye flag, and any other type uses point 17 and the right-eye flag. One
	 * pupilindex is shared by all pupil items, wraps at this item's all_frames and advances after
	 * each draw.
	 */
	private boolean PaintFacepupil(FilterParamItemClass value, int pupiltype) {
		boolean isdraw = false;
		if (pupiltype == 0) {
			if (!isleyeopen) {
				return true;
			}
		} else {
			if (!isreyeopen) {
				return true;
			}
		}

		if (pupilindex >= value.getall_frames()) {
			pupilindex = 0;
		}
		int index = pupilindex;

		strFileName = getFirstName(value.getanimation_name(), index,
				value.getbase_path());
		mBitmap1 = BitmapCache1.getInstance(mContext).getBitmapFromLruCache(
				strPath);
		if (mBitmap1 == null) {
			Log.e("ddddddddd", "ddddddddddddd:" + strFileName);
			return false;
		}

		PointF pointcenter = new PointF();
		if (pupiltype == 0) {
			pointcenter.x = getPoint(16).x;

			pointcenter.y = getPoint(16).y;
		} else {

			pointcenter.x = getPoint(17).x;

			pointcenter.y = getPoint(17).y;
		}

		float point_center_offset_x = value.getpoint_center_offset_x();
		float point_center_offset_y = value.getpoint_center_offset_y();
		// Unlike the action routines, a fixed 20 is added here with no density factor; the scaled
		// vertical offset is then multiplied by appcs.scaly, and no rotation is applied.
		if (point_center_offset_y != 0) {
			point_center_offset_y = point_center_offset_y + (20);
		}

		float bmpwidth = mBitmap1.getWidth();
		float bmpheight = mBitmap1.getHeight();

		// 人脸缩到的倍率
		float scale = (rect.right - rect.left) / 189f;

		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);

		PointF CenterPoint = new PointF();
		PointF p1 = new PointF();

		CenterPoint.x = pointcenter.x + (point_center_offset_x * scale);
		CenterPoint.y = pointcenter.y + (point_center_offset_y * scale)
				* appcs.scaly;
		matrix.postTranslate(CenterPoint.x - (bmpwidth * scale) / 2,
				CenterPoint.y - (bmpheight * scale) / 2);

		mCanvas.drawBitmap(mBitmap1, matrix, mPaint);

		isdraw = true;
		pupilindex++;

		return isdraw;

	}

	/**
	 * Drops the last five characters of the animation name, appends the frame number zero-padded
	 * to five digits and ".png", and prefixes the data folder and base path. For example,
	 * "glow00000" with frame 7 becomes "glow00007.png". Frames of 1000 or more get no number
	 * appended. The result is also stored in strPath, which callers read.
	 */
	private String getFirstName(String name, int frame, String basepath) {
		String strFirstName = "";
		strFirstName = name.substring(0, name.length() - 5);
		if (frame < 10) {
			strFirstName = strFirstName + "0000" + String.valueOf(frame);
		} else if (frame < 100) {
			strFirstName = strFirstName + "000" + String.valueOf(frame);
		} else if (frame < 1000) {
			strFirstName = strFirstName + "00" + String.valueOf(frame);
		}

		strFirstName = strFirstName + ".png";
		strPath = strFilePath + basepath + "/" + strFirstName;
		return strPath;
	}

	/**
	 * Each call starts its own thread. delay_time is in seconds, and appcs.ispause is checked only
	 * after the sleep, so pausing during the delay prevents that playback.
	 */
	public void playMuic(final String pathbase, final String strname,
			final int delay_time, final boolean isloop) {
		Thread th = new Thread() {

			@Override
			public void run() {
				{
					if (delay_time > 0) {
						try {
							Thread.sleep(delay_time * 1000);
						} catch (InterruptedException e1) {
							e1.printStackTrace();
						}
					}
					if (!appcs.ispause) {
						audio.getInstance(mContext).playlocalityRecord1(
								pathbase, strname, isloop);
					}

				};
			}
		};
		th.start();
	}

	/**
	 * Tracker points are normalized with y pointing up. They map to overlay pixels as x *
	 * preViewHeight and (1 - y) * preViewWidth, and the top edge uses the midpoint of two tracker
	 * points. For the back camera, x is mirrored and left and right are swapped so that left stays
	 * below right; for example, 0.3 on a 480 preview gives 144, mirrored to 336.
	 */
	public Rect getRect() {

		float[] leftface = TrackClass.getInstance().GetFPPos(10, 10);
		float[] rightface = TrackClass.getInstance().GetFPPos(10, 9);
		float[] topface = TrackClass.getInstance().GetFPPos(11, 1);
		float[] topface1 = TrackClass.getInstance().GetFPPos(14, 1);
		float[] bomFace = TrackClass.getInstance().GetFPPos(2, 10);

		PointF pleftface = new PointF();
		pleftface.x = leftface[0] * appcs.preViewHeight;
		pleftface.y = (1f - leftface[1]) * appcs.preViewWidth;

		PointF prightface = new PointF();
		prightface.x = rightface[0] * appcs.preViewHeight;
		prightface.y = (1f - rightface[1]) * appcs.preViewWidth;

		PointF ptopface = new PointF();
		ptopface.x = topface[0] * appcs.preViewHeight;
		float ytop = topface[1]+(topface1[1]-topface[1])/2;
		ptopface.y = (1f - ytop) * appcs.preViewWidth;

		PointF pbomFace = new PointF();
		pbomFace.x = bomFace[0] * appcs.preViewHeight;
		pbomFace.y = (1f - bomFace[1]) * appcs.preViewWidth;

		if (appcs.isBackCamera) {
			pleftface.x = appcs.preViewHeight - pleftface.x;
			prightface.x = appcs.preViewHeight - prightface.x;

		}

		if (appcs.isBackCamera)
			rect = new Rect((int) prightface.x, (int) ptopface.y,
					(int) pleftface.x, (int) pbomFace.y);
		else
			rect = new Rect((int) pleftface.x, (int) ptopface.y,
					(int) prightface.x, (int) pbomFace.y);
		return rect;
	}

	/**
	 * Keeps the previous rotation when the tracker returns null; rotat1 is stored unscaled.
	 */
	private void getFaceRotat() {

		float[] fRotat = TrackClass.getInstance().GetfaceRotation();
		if (fRotat != null) {
			rotat1 = fRotat[0];
			rotat2 = fRotat[1] * 100;
			rotat3 = fRotat[2] * 100;
		}
	}

	/**
	 * Maps a landmark code to one tracker point and converts it like getRect. Codes 0 to 20 except
	 * 14, plus 100, are mapped. Any other code, or a null or empty tracker result, leaves (0,0),
	 * which the back-camera mirror then moves to x = preViewHeight.
	 */
	private PointF getPoint(int pointIndex) {
		PointF fPont = new PointF();
		if (pointIndex == 0) {

			float[] fpoint = TrackClass.getInstance().GetFPPos(4, 6);

			if (fpoint != null) {
				if (fpoint.length > 0) {
					fPont.x = fpoint[0] * appcs.preViewHeight;
					fPont.y = (1f - fpoint[1]) * appcs.preViewWidth;

				}

			}
		} else if (pointIndex == 1) {
			float[] fpoint = TrackClass.getInstance().GetFPPos(4, 4);

			if (fpoint != null) {
				if (fpoint.length > 0) {
					fPont.x = fpoint[0] * appcs.preViewHeight;
					fPont.y = (1f - fpoint[1]) * appcs.preViewWidth;

				}

			}
		} else if (pointIndex == 2) {
			float[] fpoint = TrackClass.getInstance().GetFPPos(4, 2);

			if (fpoint != null) {
				if (fpoint.length > 0) {
					fPont.x = fpoint[0] * appcs.preViewHeight;
					fPont.y = (1f - fpoint[1]) * appcs.preViewWidth;

				}

			}
		} else if (pointIndex == 3) {
			float[] fpoint = TrackClass.getInstance().GetFPPos(4, 1);

			if (fpoint != null) {
				if (fpoint.length > 0) {
					fPont.x = fpoint[0] * appcs.preViewHeight;
					fPont.y = (1f - fpoint[1]) * appcs.preViewWidth;

				}

			}
		} else if (pointIndex == 4) {
			float[] fpoint = TrackClass.getInstance().GetFPPos(4, 3);

			if (fpoint != null) {
				if (fpoint.length > 0) {
					fPont.x = fpoint[0] * appcs.preViewHeight;
					fPont.y = (1f - fpoint[1]) * appcs.preViewWidth;

				}

			}
		} else if (pointIndex == 5) {
			float[] fpoint = TrackClass.getInstance().GetFPPos(4, 5);

			if (fpoint != null) {
				if (fpoint.length > 0) {
					fPont.x = fpoint[0] * appcs.preViewHeight;
					fPont.y = (1f - fpoint[1]) * appcs.preViewWidth;

				}

			}
		} else if (pointIndex == 6) {
			float[] fpoint = TrackClass.getInstance().GetFPPos(3, 12);

			if (fpoint != null) {
				if (fpoint.length > 0) {
					fPont.x = fpoint[0] * appcs.preViewHeight;
					fPont.y = (1f - fpoint[1]) * appcs.preViewWidth;

				}

			}
		} else if (pointIndex == 7) {
			float[] fpoint = TrackClass.getInstance().GetFPPos(3, 8);

			if (fpoint != null) {
				if (fpoint.length > 0) {
					fPont.x = fpoint[0] * appcs.preViewHeight;
					fPont.y = (1f - fpoint[1]) * appcs.preViewWidth;

				}

			}
		} else if (pointIndex == 8) {
			float[] fpoint = TrackClass.getInstance().GetFPPos(3, 11);

			if (fpoint != null) {
				if (fpoint.length > 0) {
					fPont.x = fpoint[0] * appcs.preViewHeight;
					fPont.y = (1f - fpoint[1]) * appcs.preViewWidth;

				}

			}
		} else if (pointIndex == 9) {
			float[] fpoint = TrackClass.getInstance().GetFPPos(3, 7);
			if (fpoint != null) {
				if (fpoint.length > 0) {
					fPont.x = fpoint[0] * appcs.preViewHeight;
					fPont.y = (1f - fpoint[1]) * appcs.preViewWidth;

				}

			}
		} else if (pointIndex == 10) {
			float[] fpoint = TrackClass.getInstance().GetFPPos(9, 2);
			if (fpoint != null) {
				if (fpoint.length > 0) {
					fPont.x = fpoint[0] * appcs.preViewHeight;
					fPont.y = (1f - fpoint[1]) * appcs.preViewWidth;

				}

			}
		} else if (pointIndex == 11) {
			float[] fpoint = TrackClass.getInstance().GetFPPos(9, 15);
			if (fpoint != null) {
				if (fpoint.length > 0) {
					fPont.x = fpoint[0] * appcs.preViewHeight;
					fPont.y = (1f - fpoint[1]) * appcs.preViewWidth;

				}

			}
		} else if (pointIndex == 12) {
			float[] fpoint = TrackClass.getInstance().GetFPPos(9, 1);
			if (fpoint != null) {
				if (fpoint.length > 0) {
					fPont.x = fpoint[0] * appcs.preViewHeight;
					fPont.y = (1f - fpoint[1]) * appcs.preViewWidth;

				}

			}
		} else if (pointIndex == 13) {
			float[] fpoint = TrackClass.getInstance().GetFPPos(8, 1);
			if (fpoint != null) {
				if (fpoint.length > 0) {
					fPont.x = fpoint[0] * appcs.preViewHeight;
					fPont.y = (1f - fpoint[1]) * appcs.preViewWidth;

				}

			}
		} else if (pointIndex == 15) {
			float[] fpoint = TrackClass.getInstance().GetFPPos(8, 2);

			if (fpoint != null) {
				if (fpoint.length > 0) {
					fPont.x = fpoint[0] * appcs.preViewHeight;
					fPont.y = (1f - fpoint[1]) * appcs.preViewWidth;

				}

			}
		} else if (pointIndex == 16) {
			float[] fpoint = TrackClass.getInstance().GetFPPos(3, 6);

			if (fpoint != null) {
				if (fpoint.length > 0) {
					fPont.x = fpoint[0] * appcs.preViewHeight;
					fPont.y = (1f - fpoint[1]) * appcs.preViewWidth;

				}

			}
		} else if (pointIndex == 17) {
			float[] fpoint = TrackClass.getInstance().GetFPPos(3, 5);

			if (fpoint != null) {
				if (fpoint.length > 0) {
					fPont.x = fpoint[0] * appcs.preViewHeight;
					fPont.y = (1f - fpoint[1]) * appcs.preViewWidth;

				}

			}
		} else if (pointIndex == 18) {
			float[] fpoint = TrackClass.getInstance().GetFPPos(9, 3);

			if (fpoint != null) {
				if (fpoint.length > 0) {
					fPont.x = fpoint[0] * appcs.preViewHeight;
					fPont.y = (1f - fpoint[1]) * appcs.preViewWidth;

				}

			}
		} else if (pointIndex == 19) {
			float[] fpoint = TrackClass.getInstance().GetFPPos(8, 4);

			if (fpoint != null) {
				if (fpoint.length > 0) {
					fPont.x = fpoint[0] * appcs.preViewHeight;
					fPont.y = (1f - fpoint[1]) * appcs.preViewWidth;

				}

			}
		} else if (pointIndex == 20) {
			float[] fpoint = TrackClass.getInstance().GetFPPos(8, 3);

			if (fpoint != null) {
				if (fpoint.length > 0) {
					fPont.x = fpoint[0] * appcs.preViewHeight;
					fPont.y = (1f - fpoint[1]) * appcs.preViewWidth;
				}

			}
		} else if (pointIndex == 100) {
			float[] fpoint = TrackClass.getInstance().GetFPPos(12, 1);

			if (fpoint != null) {
				if (fpoint.length > 0) {
					fPont.x = fpoint[0] * appcs.preViewHeight;
					fPont.y = (1f - fpoint[1]) * appcs.preViewWidth;

				}

			}
		}
		if (appcs.isBackCamera) {// 后置摄像头
			fPont.x = appcs.preViewHeight - fPont.x;

		}
		return fPont;
	}

	/**
	 * Thresholds the tracker's action-unit values into the four expression flags: entry 4 above
	 * 0.9, entry 10 above 0.23, and entries 12 and 22 below 0.4. Entries up to index 22 are read,
	 * so the array needs at least 23 values; a null or empty array leaves the flags unchanged.
	 */
	private void GetactionUnits() {
		float[] actionunits = TrackClass.getInstance().GetactionUnits();
		if (actionunits != null) {
			if (actionunits.length > 0) {

				if (actionunits[4] > 0.9f) {
					isOpenMouth = true;
				} else {
					isOpenMouth = false;
				}
				if (actionunits[10] > 0.23f) {
					isRaiseEyebrows = true;
				} else {
					isRaiseEyebrows = false;
				}
				if (actionunits[12] < 0.4f) {
					isleyeopen = true;
				} else {
					isleyeopen = false;
				}
				if (actionunits[22] < 0.4f) {
					isreyeopen = true;
				} else {
					isreyeopen = false;
				}
			}

		}
	}

	/**
	 * Mouth types 1, 3 and 4 trigger on an open mouth, and type 2 on raised eyebrows. Once an
	 * action is running, it keeps returning true for these types whatever the face does.
	 */
	private boolean isOpenAction(int index) {

		if ((!((index == BooActionTypeOnceMouthOpen)
				|| (index == BooActionTypeContinueMouthOpenClose) || (index == BooActionTypeContinueMouthOpenEyebrow)))
				&& (!(index == BooActionTypeOnceEyebrow))) {

			return false;
		}
		if ((index == BooActionTypeOnceMouthOpen)
				|| (index == BooActionTypeContinueMouthOpenClose)
				|| (index == BooActionTypeContinueMouthOpenEyebrow)) {
			if (isOpenMouth || isActionPross) {
				return true;
			}
		} else if (index == BooActionTypeOnceEyebrow) {
			if (isRaiseEyebrows || isActionPross) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Only type 3 (mouth closed) and type 2 (eyebrows lowered) end an action through this check,
	 * and only while one is running. Other types end only through the 3000 ms counter paths.
	 */
	private boolean isCloseAction(int index) {

		if ((index == BooActionTypeContinueMouthOpenClose)) {

			if (!isOpenMouth && isActionPross) {
				return true;
			}
		} else if (index == BooActionTypeOnceEyebrow) {
			if (!isRaiseEyebrows && isActionPross) {
				return true;
			}
		}
		return false;

	}

	/**
	 * Null until the first action starts, so the finally block checks for null before comparing
	 * times.
	 */
	private Long actionStart;

	/**
	 * Shows a blank overlay by handing a 2x2 bitmap to the current filter, which must be non-null.
	 */
	public void setnull() {
		mBitmaptemp = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_4444);

		appcs.mAdjustFilterBack.setBitmap(mBitmaptemp);
	}

	/**
	 * Resets the action state and blanks the overlay; faceDhIndex and pupilindex keep their
	 * values.
	 */
	public void setclear() {
		isOpenMouth = false;
		isActionPross = false;

		actionIndex = 0;
		actiontwoIndex = 0;
		isRaiseEyebrows = false;
		mBitmaptemp = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_4444);

		appcs.mAdjustFilterBack.setBitmap(mBitmaptemp);
	}
}
