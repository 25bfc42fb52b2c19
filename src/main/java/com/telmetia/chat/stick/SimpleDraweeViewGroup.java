/*
 * Hosts stickers on a full-screen RelativeLayout layer and lets the user drag, pinch-scale,
 * rotate, reorder and delete them. addView records each sticker in the shared StickDetailedClass
 * lists and the temp database, then shows it as an animated SimpleDraweeView (a local webp or a
 * Giphy file) or, for editable-word stickers, opens a text editor whose result becomes a
 * frame-animated ImageView. Each child's tag is a type character plus an index into the shared
 * lists, and a deletion renumbers higher tags so they stay aligned with those lists. A child touch
 * listener picks the target on ACTION_DOWN; onTouchEvent then drives the gesture and, on release,
 * either deletes the sticker or writes its final transform back into the shared frame data.
 * setActivity must run before dragging or text editing.
 */
package com.telmetia.chat.stick;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telmetia.chat.R;
import com.telmetia.chat.stick.data.BooChat_Stick_Detailed;
import com.telmetia.chat.stick.data.BooStickDataBase;
import com.norsavik.customfilter.appcs;
import com.facebook.drawee.view.SimpleDraweeView;
import com.other.AndroidBug5497Workaround;

import java.io.File;
import java.util.ArrayList;

/**
 * Children of mViewMain carry tags such as "03" or "T1": the first character is OTHER or TEXT, and
 * the rest is the index used for ArrayStickDetiled, mBooChat_Stick_Detailed and AnimatedPlay.
 */
@SuppressWarnings("deprecation")
public class SimpleDraweeViewGroup extends FrameLayout {
	/**
	 * Null until setActivity; the keyboard workaround in loadBOOStick_TextEdit receives it.
	 */
	private Activity mContext=null;
	/**
	 * Constructor context, used for inflation, new child views, files and singletons.
	 */
	private Context mContext1=null;
	/**
	 * Screen metrics stay 0 until setActivity. With screenheight and screendip both 0, the DRAG
	 * bounds test needs rawY > 0 and rawY < 0 at once, so dragging does nothing.
	 */
	private int screenwidth=0;
	private int screenheight=0;
	private float screendip=0;
	private RelativeLayout mViewMain=null;
	private SimpleDraweeView mSimpleDraweeView=null;
	/**
	 * Size from the latest addView, reused for any text ImageView created later by the editor
	 * callback.
	 */
	private RelativeLayout.LayoutParams framepar=null;
	/**
	 * Position from the latest addView, applied to the text ImageView when the editor reports
	 * success.
	 */
	private int mleft=0;
	private int mtop=0;
	private BOOStick_TextEdit mBOOStick_TextEdit=null;
	float scale=0;
	/**
	 * Set once movement passes the 5 px threshold and cleared on ACTION_UP, so listener.ismove()
	 * fires only on the first drag step of a gesture.
	 */
	private boolean ismove=false;
	/**
	 * When false, onTouchEvent ignores every gesture.
	 */
	private boolean istouch=true;
	int mode = 0;// ：初始状态
	/**
	 * Tag prefixes: TEXT marks frame-animated ImageViews, OTHER marks SimpleDraweeViews.
	 */
	private static final String TEXT="T";
	private static final String OTHER="0";
	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;

	/**
	 * Finger position and target position captured on ACTION_DOWN; drag offsets are measured from
	 * these.
	 */
	public float x_down = 0;
	public float y_down = 0;
	public float controlx =0;
	public float controly =0;
	/**
	 * Finger spacing and angle captured when the second finger goes down; zoom and rotation are
	 * ratios and differences against them.
	 */
	float oldDist = 1f;
	float oldRotation = 0;
	PointF mid = new PointF();
	/**
	 * Target scale and rotation at ACTION_DOWN, the base that pinch changes are applied to.
	 */
	float oldScale=1f;
	float oldrotate=0;
	private boolean isend=false;
	/**
	 * The gesture target: istext chooses which of the two fields the gesture uses. Both are
	 * cleared on ACTION_UP.
	 */
	private SimpleDraweeView mSimpleDraweeViewContro=null;
	private ImageView mImageView=null;
	private Boolean istext=false;
	public SimpleDraweeViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext1= context;
		initView();
	}

	public SimpleDraweeViewGroup(Context context) {
		super(context);
		mContext1= context;
		initView();
	}

	public void setActivity(Activity context){
		mContext=context;
		WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
		screenwidth=wm.getDefaultDisplay().getWidth();
		screenheight=wm.getDefaultDisplay().getHeight();
		DisplayMetrics dm = new DisplayMetrics();
		mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screendip = dm.density;
	}

	private void initView() {
		// The layer is sized to appcs.screenWdith by appcs.screenHeight rather than to this
		// group's own size.
		RelativeLayout.LayoutParams lay=new RelativeLayout.LayoutParams((int)appcs.screenWdith,(int)appcs.screenHeight);
		mViewMain=(RelativeLayout) View.inflate(mContext1,R.layout.simpledraweeviewgroup,null);
		mViewMain.setLayoutParams(lay);
		this.addView(mViewMain);
	}

	/**
	 * The sticker is recorded in the shared list and the temp database before any view exists, so
	 * its list index matches the child count used as its tag.
	 */
	public void addView(BooChat_Stick_Detailed booChat_stick_detailed,int viewx,int viewy,int left,int right){
		framepar=new  RelativeLayout.LayoutParams(viewx,viewy);
		mleft=left;
		// The fifth argument is the top (y) position; it is stored as mtop and passed to setY.
		mtop=right;
		StickDetailedClass.getInstance().mBooChat_Stick_Detailed.add(booChat_stick_detailed);
		BooStickDataBase.getDBInstence(mContext1).insertStickTempData(booChat_stick_detailed);
		if(!booChat_stick_detailed.isgiphy) {
			// For name "cat" this is <external files>/stick/cat/cat.json, beside the cat.webp
			// loaded below.
			String strPath = getDataFolderPath() + booChat_stick_detailed.name + "/" + booChat_stick_detailed.name + ".json";
			File file = new File(strPath);
			if(file.exists()) {
				Stick_DetailedClass stick_DetailedClass=analysis_Stick_Json.getInstance().getMainFile(strPath);
				// When the JSON is missing or fails to parse, the existing mStick_DetailedClass is
				// kept, so it must already be set for the check below.
				if(stick_DetailedClass!=null) {
					booChat_stick_detailed.mStick_DetailedClass = stick_DetailedClass;
				}
			}
			if (!booChat_stick_detailed.mStick_DetailedClass.b_sticker_edit_word) {
				// The child count before adding becomes the tag index; for example, with two
				// stickers shown, the new one is tagged "02".
				int tag = mViewMain.getChildCount();
				if (tag < 0) {
					tag = 0;
				}
				mSimpleDraweeView = new SimpleDraweeView(mContext1);
				mSimpleDraweeView.setTag(OTHER + String.valueOf(tag));
				mSimpleDraweeView.setX(left);
				mSimpleDraweeView.setY(right);
				mSimpleDraweeView.setLayoutParams(framepar);
				mViewMain.addView(mSimpleDraweeView);
				mSimpleDraweeView.setOnTouchListener(OnTouch_SimpleDraweeView);
				strPath=getDataFolderPath()+booChat_stick_detailed.name+"/"+booChat_stick_detailed.name+".webp";
				// The listener below has empty bodies, so loading status is not acted on here.
				AnimatedPlay.getInstance(mContext1).PlayDecode(mSimpleDraweeView,strPath);
				AnimatedPlay.getInstance(mContext1).addChangeListener(new AnimatedPlay.IAnimatedPlayListener() {
					@Override
					public void getVideoCount(int count, SimpleDraweeView simpledraweeview) {
					}

					@Override
					public void getFrameArray(ArrayList<DetailedClass> alist) {
						if (alist!=null &&alist.size()==0){
						}
					}

					@Override
					public void getBitmap(Bitmap bit) {
					}
				});
				// The listener is called without a null check on this path, so addChangeListener
				// must be called before addView.
				mISimpleDraweeViewGroupListener.TextEditViewshow(false);
			} else {
				mISimpleDraweeViewGroupListener.TextEditViewshow(true);
				loadBOOStick_TextEdit(booChat_stick_detailed);
			}
		}else{
			mISimpleDraweeViewGroupListener.TextEditViewshow(false);
			showGiphyView(booChat_stick_detailed,left,right);
		}
	}

	/**
	 * Builds the same kind of tagged, touchable SimpleDraweeView as addView, but loads a
	 * downloaded Giphy file.
	 */
	private void showGiphyView(final BooChat_Stick_Detailed booChat_stick_detailed,final int left,final int right) {
		int tag = mViewMain.getChildCount();
		if (tag < 0) {
			tag = 0;
		}
		mSimpleDraweeView=new SimpleDraweeView(mContext1);
		mSimpleDraweeView.setTag(OTHER+String.valueOf(tag));
		mSimpleDraweeView.setX(left);
		mSimpleDraweeView.setY(right);
		mSimpleDraweeView.setLayoutParams(framepar);
		mViewMain.addView(mSimpleDraweeView);
		mSimpleDraweeView.setOnTouchListener(OnTouch_SimpleDraweeView);
		// The sticker name is used directly as the file name inside the Giphy folder.
		String strPath = getDataFolderGiphyPath() + booChat_stick_detailed.name;
		AnimatedPlay.getInstance(mContext1).PlayNetDecode1(mSimpleDraweeView, strPath);
		AnimatedPlay.getInstance(mContext1).addChangeListener(new AnimatedPlay.IAnimatedPlayListener() {
			@Override
			public void getVideoCount(int count, SimpleDraweeView simpledraweeview) {
			}

			@Override
			public void getFrameArray(ArrayList<DetailedClass> alist) {
				if (alist!=null &&alist.size()==0){
				}
			}

			@Override
			public void getBitmap(Bitmap bit) {
			}
		});
	}

	/**
	 * Returns the Giphy folder under the app's external files directory, with a trailing slash so
	 * names can be appended. mkdir creates only this last folder level.
	 */
	public String getDataFolderGiphyPath(){
		File file=mContext1.getExternalFilesDir(null);
		String folderPath=file.getPath() + "/Giphy/";
		File file1=new File(folderPath);
		if(!file1.exists()){
			file1.mkdir();
		}
		return folderPath;
	}

	/**
	 * Same as getDataFolderGiphyPath but for the "stick" folder, whose per-sticker subfolders hold
	 * the .json and .webp files.
	 */
	public String getDataFolderPath(){
		File file=mContext1.getExternalFilesDir(null);
		String folderPath=file.getPath() + "/stick/";
		File file1=new File(folderPath);
		if(!file1.exists()){
			file1.mkdir();
		}
		return folderPath;
	}

	/**
	 * Shows the word-editing overlay over the layer. One editor instance is created lazily and
	 * reused; while it is attached, a further call does nothing.
	 */
	private void loadBOOStick_TextEdit(final BooChat_Stick_Detailed booChat_stick_detailed){
		if(mISimpleDraweeViewGroupListener!=null) {
			mISimpleDraweeViewGroupListener.hideControl(true);
			mISimpleDraweeViewGroupListener.loadTextEdit(true);
		}
		// The child count at open time becomes the text sticker's tag index, handed back through
		// sucess().
		int indexview=mViewMain.getChildCount();
		if(indexview<=0){
			indexview=0;
		}
		// On first use the sticker data goes to the constructor; on reuse it is passed through
		// initData after the editor is attached.
		if(mBOOStick_TextEdit==null){
			mBOOStick_TextEdit=new BOOStick_TextEdit(mContext1,booChat_stick_detailed,indexview);
			mBOOStick_TextEdit.addChangeListener(new BOOStick_TextEdit.IBOOStick_TextEditListener() {
				@Override
				public void sucess(BooChat_Stick_Detailed booChat_Stick_Detailed,int indexview) {
					// On success the editor is detached and unhooked, and a looping ImageView
					// tagged TEXT plus the index replaces it at mleft/mtop with the framepar size.
					SimpleDraweeViewGroup.this.removeView(mBOOStick_TextEdit);
					mBOOStick_TextEdit.addChangeListener(null);
					mISimpleDraweeViewGroupListener.loadTextEdit(false);
					final ImageView frape1=new ImageView(mContext1);
					frape1.setTag(TEXT+String.valueOf(indexview));
					frape1.setLayoutParams(framepar);
					frape1.setX(mleft);
					frape1.setY(mtop);
					mViewMain.addView(frape1);
					// runFrame reads ArrayStickDetiled at indexview, so the editor must have
					// filled that entry by the time it calls sucess().
					runFrame(booChat_Stick_Detailed,frape1,indexview);
					frape1.setOnTouchListener(OnTouch_SimpleDraweeView);
					if(mISimpleDraweeViewGroupListener!=null){
						mISimpleDraweeViewGroupListener.hideControl(false);
					}
					AndroidBug5497Workaround.close();
				}
			});
			AndroidBug5497Workaround.assistActivity(mContext);
			SimpleDraweeViewGroup.this.addView(mBOOStick_TextEdit);
		}else{
			// indexOfChild returns -1 only when the editor is not attached.
			if(indexOfChild(mBOOStick_TextEdit)==-1){
				AndroidBug5497Workaround.assistActivity(mContext);
				mBOOStick_TextEdit.addChangeListener(new BOOStick_TextEdit.IBOOStick_TextEditListener() {
					@Override
					public void sucess(BooChat_Stick_Detailed booChat_Stick_Detailed,int indexview) {
						SimpleDraweeViewGroup.this.removeView(mBOOStick_TextEdit);
						mBOOStick_TextEdit.addChangeListener(null);
						mISimpleDraweeViewGroupListener.loadTextEdit(false);
						final ImageView frape1=new ImageView(mContext1);
						frape1.setTag(TEXT+String.valueOf(indexview));
						frape1.setLayoutParams(framepar);
						frape1.setX(mleft);
						frape1.setY(mtop);
						mViewMain.addView(frape1);
						runFrame(booChat_Stick_Detailed,frape1,indexview);
						frape1.setOnTouchListener(OnTouch_SimpleDraweeView);
						if(mISimpleDraweeViewGroupListener!=null){
							mISimpleDraweeViewGroupListener.hideControl(false);
						}
						AndroidBug5497Workaround.close();
					}
				});
				SimpleDraweeViewGroup.this.addView(mBOOStick_TextEdit);
				mBOOStick_TextEdit.initData(booChat_stick_detailed,indexview);
			}
		}
	}

	/**
	 * Enables or disables gesture handling in onTouchEvent.
	 */
	public void setTouch(Boolean istouch){
		this.istouch=istouch;
	}

	/**
	 * Attached to every sticker child to record which one was pressed. The group's own
	 * onTouchEvent does the moving.
	 */
	private SimpleDraweeView.OnTouchListener OnTouch_SimpleDraweeView = new OnTouchListener() {
		@Override
		public boolean onTouch(final View v, MotionEvent event) {
			if(event.getAction()==MotionEvent.ACTION_DOWN) {
				Log.e("event","event OnTouch_SimpleDraweeView");
				// A target is chosen only while no drawee is selected, and the tag's first
				// character decides whether the drawee or ImageView field is set.
				if(mSimpleDraweeViewContro==null) {
					String tag = v.getTag().toString();
					if (tag.substring(0, 1).equals(OTHER)) {
						istext = false;
						mSimpleDraweeViewContro = (SimpleDraweeView) v;
					} else {
						istext = true;
						mImageView = (ImageView) v;
					}
				}
			}
			// Returning false leaves the touch unconsumed, so the gesture goes on to this group's
			// onTouchEvent.
			return false;
		}
	};

	/**
	 * Delete zone set by SetRectf, in this group's coordinates; a release strictly inside it
	 * removes the sticker.
	 */
	private RectF mrectf=null;
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Log.e("event","event down");
		// Gestures are ignored when touch is off, nothing was pressed, or no frame data exists.
		if (!istouch) {
			return false;
		}
		if (mSimpleDraweeViewContro == null&& mImageView==null) {
			return false;
		}
		if (StickDetailedClass.getInstance().ArrayStickDetiled.size() <= 0) {
			return false;
		}
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:// 主点按下
				float x_cur = event.getX();
				float y_cur = event.getY();
				// Any new gesture starts as a drag; the target's position, scale and rotation at
				// this moment are the base for later moves.
				mode = DRAG;
				x_down = event.getX();
				y_down = event.getY();
				if(istext == false) {
					controlx = mSimpleDraweeViewContro.getX();
					controly = mSimpleDraweeViewContro.getY();
					oldScale=mSimpleDraweeViewContro.getScaleX();
					oldrotate=mSimpleDraweeViewContro.getRotation();
				}else{
					controlx = mImageView.getX();
					controly = mImageView.getY();
					oldScale=mImageView.getScaleX();
					oldrotate=mImageView.getRotation();
				}
				break;
			case MotionEvent.ACTION_POINTER_DOWN: {// 副点按下
				// spacing and rotation read pointer index 1; if that throws, the gesture stays a
				// drag.
				try {
					mode = ZOOM;
					oldDist = spacing(event);
					oldRotation = rotation(event);
				}catch (Exception e){
					mode=DRAG;
				}
			}break;

			case MotionEvent.ACTION_POINTER_UP:// 副点放开
				// Lifting a second finger ends the gesture without zooming further; the event is
				// consumed only if it was zooming.
				if (mode == DRAG) {
					mode = NONE;
					return false;
				}
				mode = NONE;
				return true;

			case MotionEvent.ACTION_UP: {// 手指放开
				if(!ismove) {
				}
				ismove=false;
				String Strtag;
				if(istext == false) {
					// The tag without its type character is the sticker's index, e.g. "03" gives
					// 3.
					Strtag = mSimpleDraweeViewContro.getTag().toString().substring(1, mSimpleDraweeViewContro.getTag().toString().length());
					int tag = Integer.valueOf(Strtag);
					if (mrectf!=null&&(event.getX() > mrectf.left)
							&& (event.getX() < mrectf.right)
							&& (event.getY() > mrectf.top)
							&& (event.getY() < mrectf.bottom)) {
						// The same index is removed from both shared lists and the player, so
						// tags, lists and player must stay in step.
						StickDetailedClass.getInstance().ArrayStickDetiled.remove(tag);
						StickDetailedClass.getInstance().mBooChat_Stick_Detailed.remove(tag);
						AnimatedPlay.getInstance(mContext1).remove(tag);
						mSimpleDraweeViewContro.clearAnimation();
						SimpleDraweeViewGroup.this.mViewMain.removeView(mSimpleDraweeViewContro);
						mSimpleDraweeViewContro=null;
						mISimpleDraweeViewGroupListener.isup();
						// Tags above the deleted index drop by one to match the shrunk lists;
						// deleting 1 from "00","T1","02" leaves "00","01".
						for (int i = 0; i < mViewMain.getChildCount(); i++) {
							View view = mViewMain.getChildAt(i);
							String temptype = view.getTag().toString().substring(0, 1);
							String temptag = view.getTag().toString().substring(1, view.getTag().toString().length());
							if (Integer.valueOf(temptag) > Integer.valueOf(Strtag)) {
								int temptag1 = Integer.valueOf(temptag) - 1;
								view.setTag(temptype + temptag1);
							}
						}
						break;
					}
					// A kept sticker's final size, rotation, scale and translation are copied into
					// every frame entry of its data list.
					int l = StickDetailedClass.getInstance().ArrayStickDetiled.get(tag).size();
					for (int i = 0; i < l; i++) {
						int[] location = new int[2];
						mSimpleDraweeViewContro.getLocationInWindow(location);
						StickDetailedClass.getInstance().ArrayStickDetiled.get(tag).get(i).setDetailedHeight(mSimpleDraweeViewContro.getHeight());
						StickDetailedClass.getInstance().ArrayStickDetiled.get(tag).get(i).setDetailedWidth(mSimpleDraweeViewContro.getWidth());
						StickDetailedClass.getInstance().ArrayStickDetiled.get(tag).get(i).setDetailedrotate(mSimpleDraweeViewContro.getRotation());
						StickDetailedClass.getInstance().ArrayStickDetiled.get(tag).get(i).setDetailedscale(mSimpleDraweeViewContro.getScaleX());
						StickDetailedClass.getInstance().ArrayStickDetiled.get(tag).get(i).setDetailedx(mSimpleDraweeViewContro.getTranslationX());
						StickDetailedClass.getInstance().ArrayStickDetiled.get(tag).get(i).setDetailedy(mSimpleDraweeViewContro.getTranslationY());
					}
					// Removing and re-adding at the end draws the released sticker on top. Its tag
					// is unchanged, so tags are not child positions.
					mViewMain.removeView(mSimpleDraweeViewContro);
					mViewMain.addView(mSimpleDraweeViewContro, mViewMain.getChildCount());
					mViewMain.invalidate();
					refreshDrawableState();
					mSimpleDraweeViewContro=null;
				}else{
					Strtag = mImageView.getTag().toString().substring(1, mImageView.getTag().toString().length());
					int tag = Integer.valueOf(Strtag);
					if (mrectf!=null&&(event.getX() > mrectf.left)
							&& (event.getX() < mrectf.right)
							&& (event.getY() > mrectf.top)
							&& (event.getY() < mrectf.bottom)) {
						StickDetailedClass.getInstance().ArrayStickDetiled.remove(tag);
						StickDetailedClass.getInstance().mBooChat_Stick_Detailed.remove(tag);
						AnimatedPlay.getInstance(mContext1).remove(tag);
						SimpleDraweeViewGroup.this.mViewMain.removeView(mImageView);
						// Text stickers are ImageViews backed by runFrame's AnimationDrawable; it
						// is stopped and its bitmaps recycled after removal.
						AnimationDrawable anim = (AnimationDrawable)mImageView.getBackground();
						anim.stop();
						mImageView.setBackgroundDrawable(null);
						tryRecycleAnimationDrawable(anim);
						mImageView=null;
						mImageView=null;
						mISimpleDraweeViewGroupListener.isup();
						for (int i = 0; i < mViewMain.getChildCount(); i++) {
							View view = mViewMain.getChildAt(i);
							String temptype = view.getTag().toString().substring(0, 1);
							String temptag = view.getTag().toString().substring(1, view.getTag().toString().length());
							if (Integer.valueOf(temptag) > Integer.valueOf(Strtag)) {
								int temptag1 = Integer.valueOf(temptag) - 1;
								view.setTag(temptype + temptag1);
							}
						}
						break;
					}
					// Same write-back as for a drawee, using the ImageView's final transform.
					int l = StickDetailedClass.getInstance().ArrayStickDetiled.get(tag).size();
					for (int i = 0; i < l; i++) {
						int[] location = new int[2];
						mImageView.getLocationInWindow(location);
						StickDetailedClass.getInstance().ArrayStickDetiled.get(tag).get(i).setDetailedHeight(mImageView.getHeight());
						StickDetailedClass.getInstance().ArrayStickDetiled.get(tag).get(i).setDetailedWidth(mImageView.getWidth());
						StickDetailedClass.getInstance().ArrayStickDetiled.get(tag).get(i).setDetailedrotate(mImageView.getRotation());
						StickDetailedClass.getInstance().ArrayStickDetiled.get(tag).get(i).setDetailedscale(mImageView.getScaleX());
						StickDetailedClass.getInstance().ArrayStickDetiled.get(tag).get(i).setDetailedx(mImageView.getTranslationX());
						StickDetailedClass.getInstance().ArrayStickDetiled.get(tag).get(i).setDetailedy(mImageView.getTranslationY());
					}
					mViewMain.removeView(mImageView);
					mViewMain.addView(mImageView, mViewMain.getChildCount());
					mViewMain.invalidate();
					refreshDrawableState();
					mImageView=null;
				}
				mISimpleDraweeViewGroupListener.isup();
				break;
			}
			case MotionEvent.ACTION_MOVE:
				// Movement under about 5 px from the down point is ignored. Both axes use the
				// absolute difference, so movement in any direction counts.
				if((Math.abs(event.getY() - y_down) > 5) || (Math.abs(event.getX() - x_down) > 5)) {
					// The zoom factor is the current finger spacing over the spacing at
					// second-finger down; scale is capped at 5 with no lower limit. From oldScale
					// 1.5 with fingers going 200 to 300 px apart, the scale becomes 1.5 × 1.5 =
					// 2.25.
					if (mode == ZOOM) {
						ismove = true;
						float rotatex = rotation(event) - oldRotation;
						float scale1 = spacing(event);
						float scale = scale1 / oldDist;
						if (istext == false) {
							if (oldScale * scale > 5f) {
								mSimpleDraweeViewContro.setScaleX(5);
								mSimpleDraweeViewContro.setScaleY(5);
							} else {
								mSimpleDraweeViewContro.setScaleX(oldScale * scale);
								mSimpleDraweeViewContro.setScaleY(oldScale * scale);
							}
							// Adding 360 before % keeps the angle in [0, 360) when oldrotate is in
							// that range, since atan2 differences lie in (-360, 360); 350 plus a
							// 20 degree turn gives 730 % 360 = 10.
							mSimpleDraweeViewContro.setRotation((oldrotate + rotatex + 360) % 360);
						} else {
							if (oldScale * scale > 5f) {
								mImageView.setScaleX(5);
								mImageView.setScaleY(5);
							} else {
								mImageView.setScaleX(oldScale * scale);
								mImageView.setScaleY(oldScale * scale);
							}
							mImageView.setRotation((oldrotate + rotatex + 360) % 360);
						}
						mISimpleDraweeViewGroupListener.isdelete();
					} else if (mode == DRAG && event.getRawY() > screendip * 50
							&& event.getRawY() < screenheight - screendip * 80 && event.getRawX() > screendip * 10
							&& event.getRawX() < screenwidth - screendip * 10) {
						// Dragging applies only while the raw finger point is 50 dp below the top,
						// 80 dp above the bottom and 10 dp from each side; at density 2 on a 1920
						// px screen, rawY must be between 100 and 1760.
						if(!ismove) {
							mISimpleDraweeViewGroupListener.ismove();
						}
						ismove=true;
						if(istext == false) {
							// The new translation is the base getX/getY from ACTION_DOWN plus the
							// finger's travel since then.
							mSimpleDraweeViewContro.setTranslationX(controlx + event.getX() - x_down);
							mSimpleDraweeViewContro.setTranslationY(controly + event.getY() - y_down);
						}else{
							mImageView.setTranslationX(controlx + event.getX() - x_down);
							mImageView.setTranslationY(controly + event.getY() - y_down);
						}
						mISimpleDraweeViewGroupListener.isdelete();
						// Drag steps return false; zoom steps and small moves fall through and
						// return true.
						return false;
					}
					isend = false;
				}
				break;
		}
		return true;
	}

	/**
	 * Euclidean distance between the first two pointers; pointer index 1 must exist.
	 */
	private float spacing(MotionEvent event) {
		float x = Math.abs(event.getX(0) - event.getX(1));
		float y = Math.abs(event.getY(0) - event.getY(1));
		return (float)Math.sqrt((x * x + y * y));
	}

	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	/**
	 * Angle of the line from pointer 1 to pointer 0, in degrees within (-180, 180].
	 */
	private float rotation(MotionEvent event) {
		double delta_x = (event.getX(0) - event.getX(1));
		double delta_y = (event.getY(0) - event.getY(1));
		double radians = Math.atan2(delta_y, delta_x);
		return (float)Math.toDegrees(radians);
	}

	/**
	 * Builds a looping animation from every second frame file of the entry at indexview, each
	 * shown for 60 ms; 10 entries give 5 frames and a 300 ms loop. Frames are decoded at full
	 * size.
	 */
	private void runFrame(BooChat_Stick_Detailed stick_detailed,ImageView Image,int indexview){
		AnimationDrawable anim = new AnimationDrawable();
		int l=StickDetailedClass.getInstance().ArrayStickDetiled.get(indexview).size();
		for(int i=0;i<l;i=i+2){
			File file=new File(StickDetailedClass.getInstance().ArrayStickDetiled.get(indexview).get(i).getPath());
			String path="";
			if(StickDetailedClass.getInstance().ArrayStickDetiled.get(indexview).get(i).getIstext()) {
				path=file.getPath();
			}else{
				path=file.getPath();
			}
			BitmapFactory.Options newOpts = new BitmapFactory.Options();
			newOpts.inJustDecodeBounds = false;
			newOpts.inSampleSize=1;
			Bitmap bitmap = BitmapFactory.decodeFile(path, newOpts);
			Drawable bit=new BitmapDrawable(bitmap);
			anim.addFrame(bit, 60);
		}
		anim.setOneShot(false);
		Image.setBackgroundDrawable(anim);
		anim.start();
	}

	/**
	 * Removes only the TEXT-tagged views; the tags of the remaining views are not renumbered here.
	 */
	public void setinit() {
		int count = mViewMain.getChildCount();
		// Walk backwards so removals do not shift the remaining indices
		for (int i = count - 1; i >= 0; i--) {
			View view = mViewMain.getChildAt(i);
			if(view.getTag().toString().substring(0,1).equals(TEXT)==true){
				mViewMain.removeView(view);
			}
		}
	}

	/**
	 * Removes each child of the layer by always taking index 0, recycling the frame bitmaps of
	 * plain ImageViews, then clears the player's data.
	 */
	public void deleteallview(){
		int count = mViewMain.getChildCount();
		while (count>0){
			View view = mViewMain.getChildAt(0);
			mViewMain.removeView(view);
			// Only views whose class is exactly ImageView are treated as frame-animated text
			// stickers; SimpleDraweeViews are left to AnimatedPlay.cleardata.
			if(view.getClass().equals(ImageView.class)){
				AnimationDrawable anim = (AnimationDrawable)view.getBackground();
				anim.stop();
				view.setBackgroundDrawable(null);
				tryRecycleAnimationDrawable(anim);
			}
			count--;
		}
		AnimatedPlay.getInstance(mContext1).cleardata();
	}

	/**
	 * Recycles every BitmapDrawable frame's bitmap and detaches callbacks; the drawable must not
	 * be drawn again afterwards. A null drawable is ignored.
	 */
	private void tryRecycleAnimationDrawable(AnimationDrawable drawable) {
		if (drawable != null) {
			for (int i = 0; i < drawable.getNumberOfFrames(); i++) {
				Drawable frame = drawable.getFrame(i);
				if (frame instanceof BitmapDrawable) {
					((BitmapDrawable)frame).getBitmap().recycle();
				}
				frame.setCallback(null);
			}
			drawable.setCallback(null);
		}
	}

	/**
	 * Sets the delete zone that ACTION_UP tests; while it is null, releasing a sticker never
	 * deletes it.
	 */
	public void SetRectf(RectF rectf){
		mrectf=rectf;
	}

	/**
	 * Callbacks to the host screen: editor visibility and control hiding, the first drag step,
	 * each zoom or drag update, and gesture end or deletion.
	 */
	public interface ISimpleDraweeViewGroupListener {
		public void hideControl(boolean hideview);
		public void loadTextEdit(boolean loadview);
		public void TextEditViewshow(boolean show);
		public void ismove();
		public void isdelete();
		public void isup();
	}

	private ISimpleDraweeViewGroupListener mISimpleDraweeViewGroupListener=null;

	/**
	 * Holds one listener at a time; a new call replaces the previous one.
	 */
	public void addChangeListener(ISimpleDraweeViewGroupListener listener) {
		mISimpleDraweeViewGroupListener=listener;
	}

	/**
	 * True only while the text editor exists and is attached to this group.
	 */
	public boolean isTextEdit(){
		if(mBOOStick_TextEdit==null) {
			return false;
		}
		if(this.indexOfChild(mBOOStick_TextEdit)==-1){
			return false;
		}else{
			return true;
		}
	}
}
