/*
 * A FrameLayout that loops a temporary MP4 on a TextureView and lets the user type a caption of at
 * most two lines. On download or share it stops playback and draws the caption and a watermark
 * into a screen-sized overlay bitmap, which Boochat_EditVideo burns into a new timestamped video
 * file. Playback starts when the surface texture becomes available and stops when it is destroyed
 * or an export begins. The isclick flag blocks further button presses until the export listener
 * reports success or error. After a local save a handler message shows a success layer and
 * restarts playback, while share hands the new path to the host's IBoochat_editgifListener.
 */
package com.telmetia.chat.Gifedit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telmetia.app.dialog.LoadingDialog;
import com.telmetia.chat.Boochat_EditVideo;
import com.telmetia.chat.R;
import com.telmetia.friendssdk.localalgorithm.util.FlurryManagement;
import com.norsavik.customfilter.appcs;
import com.other.AppcationClass;
import com.other.ImageButtonDefind;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import mytypeface.BooEditText1;

public class Boochat_editgif extends FrameLayout implements TextureView.SurfaceTextureListener,MoviePlayer.PlayerFeedback {
	private Context mContext=null;
	private boolean mSurfaceTextureReady = false;
	private BooEditText1 boochat_gifedit_edit=null;
	private RelativeLayout boochat_gifedit_editlay=null;
	private ImageButtonDefind	boochat_gifedit_download=null;
	private ImageButtonDefind 	boochat_gifedit_share=null;
	private ImageButtonDefind 	boochat_gifedit_back=null;
	private boolean iscallback=false;
	private RelativeLayout play_more_scuesslay=null;
	private boolean isclick=false;
	/**
	 * Message 0 arrives 500 ms after loadView and enables the back action. Message 2 follows a
	 * successful local save: it shows the success layer and restarts playback, which the download
	 * click had stopped.
	 */
	private Handler loveMessageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				iscallback=true;
				break;
			case 1:
				play_more_scuesslay.setVisibility(View.INVISIBLE);
				break;
			case 2:
				play_more_scuesslay.setVisibility(View.VISIBLE);
				mContext.getResources().getString(R.string.playsavescuess);
				startPlay();
				break;
			default:
				break;
		   }
		}
	};
	private View mViewmain=null;
	private TextureView boochat_editplayer=null;
	private String Videopath=null;
	private RelativeLayout boochat_edit_control=null;
	private RelativeLayout boochat_gifedit_empty=null;
	private View viewroot=null;
	private boolean issoftkey=false;
	/**
	 * SAVELOCAL and SHARE are passed through createPic to CreateVideoWaterMark, where
	 * downlocalscuess compares against SHARE to pick the follow-up.
	 */
	private final int SAVELOCAL=0;
	private final int SHARE=1;
	private View.OnClickListener ButtonOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			// isclick stays true for the whole export and is reset only on error, on success, or
			// when no output file can be made. While it is set, back presses are ignored as well.
			if(!isclick){
				if (v.getId() == R.id.boochat_gifedit_download) {
					stopPlayback();
					isclick=true;
					mLoadingDialog.show();
					createPic(SAVELOCAL);
				} else if (v.getId() == R.id.boochat_gifedit_share) {
					isclick=true;
					stopPlayback();
					mLoadingDialog.show();
					createPic(SHARE);
				} else if (v.getId() == R.id.boochat_gifedit_back) {
					// Back does nothing until message 0 has set iscallback, so it is inert for the
					// first 500 ms.
					if(iscallback){
						stopPlayback();
						mIBoochat_editgifListener.back();
					}
				}
			}
		}
	};

	public static final int MEDIA_TYPE_IMAGE = 1;
	public static final int MEDIA_TYPE_VIDEO = 2;
	private Bitmap bittmp=null;
	private Bitmap bitedit=null;
	private String strLocalPath=null;
	Bitmap watermark=null;
	Boochat_EditVideo mBoochat_EditVideo=null;
	private float movey=0;
	private MoviePlayer.PlayTask mPlayTask;
	private LoadingDialog mLoadingDialog;

	public Boochat_editgif(Context context) {
		super(context);
		mContext=context;
		File mediaFile=getOutputMediaFile(MEDIA_TYPE_VIDEO);
		// getOutputMediaFile returns null when the directory cannot be created, so the path is
		// only read when a file came back.
		Videopath=mediaFile==null?null:mediaFile.getPath();
		loadView();
		mLoadingDialog=new LoadingDialog(context);
	}
	private void loadView(){
		mViewmain=View.inflate(mContext, R.layout.boochat_gifedit, null);
		this.addView(mViewmain);
		// Swallow touches so they don't reach views underneath
		mViewmain.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		// Sends message 0, which enables the back button and isback().
		loveMessageHandler.sendEmptyMessageDelayed(0, 500);
		play_more_scuesslay=(RelativeLayout)mViewmain.findViewById(R.id.play_more_scuesslay);
		boochat_editplayer=(TextureView)findViewById(R.id.boochat_editplayer);
		boochat_editplayer.setSurfaceTextureListener(this);
		boochat_gifedit_download=(ImageButtonDefind)findViewById(R.id.boochat_gifedit_download);
		boochat_gifedit_share=(ImageButtonDefind)findViewById(R.id.boochat_gifedit_share);
		boochat_gifedit_back=(ImageButtonDefind)findViewById(R.id.boochat_gifedit_back);
		boochat_gifedit_edit=(BooEditText1)findViewById(R.id.boochat_gifedit_edit);
		boochat_edit_control=(RelativeLayout)mViewmain.findViewById(R.id.boochat_edit_control);
		boochat_gifedit_empty=(RelativeLayout)mViewmain.findViewById(R.id.boochat_gifedit_empty);
		boochat_gifedit_editlay=(RelativeLayout)mViewmain.findViewById(R.id.boochat_gifedit_editlay);
		RelativeLayout.LayoutParams lay=(RelativeLayout.LayoutParams)boochat_edit_control.getLayoutParams();
		// The control area gets whatever height is left below a square player and a 45 dp bar. For
		// example, 1920 − 1080 − 45×3 = 705 px at density 3. The empty layout reuses the same
		// params object.
		lay.height=(int)(appcs.screenHeight-appcs.screenWdith-45*appcs.density);
		boochat_edit_control.setLayoutParams(lay);
		boochat_gifedit_empty.setLayoutParams(lay);
		boochat_gifedit_download.setOnClickListener(ButtonOnClick);
		boochat_gifedit_share.setOnClickListener(ButtonOnClick);
		boochat_gifedit_back.setOnClickListener(ButtonOnClick);
		
		boochat_gifedit_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Returning true consumes the editor action, such as Enter, once the caption
				// already has two lines.
				return boochat_gifedit_edit.getLineCount()>=2;
			}
		});
		// Limit the caption to two lines
		boochat_gifedit_edit.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			public void afterTextChanged(Editable s) {
				// Removes the final character, not necessarily the one just typed. setText fires
				// afterTextChanged again, so trimming repeats until the text fits in two lines.
				if(boochat_gifedit_edit.getLineCount()>2){
					boochat_gifedit_edit.setText(s.subSequence(0, s.length()-1));
					boochat_gifedit_edit.setSelection(boochat_gifedit_edit.getText().length());
				}
			}
		});
		viewroot = getRootView();
		mViewmain.addOnLayoutChangeListener(new OnLayoutChangeListener() {
			
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
					int oldRight, int oldBottom) {
				// issoftkey remembers the previous keyboard state, so the hint and cursor change
				// only when the keyboard opens or closes, not on every layout pass.
				boolean istrue = AppcationClass.isKeyboardShown(viewroot);
				if (istrue) {
					if (!issoftkey) {
						issoftkey = true;
						boochat_gifedit_edit.setSelection(boochat_gifedit_edit.getText().toString().length());
						boochat_gifedit_edit.setHint("");
					}
				} else {
							
					if (issoftkey) {
						issoftkey = false;
						boochat_gifedit_edit.setCursorVisible(false);
						if (boochat_gifedit_edit.getText().length() == 0) {
							boochat_gifedit_edit.setHint(R.string.s_add_caption);
						}
					}
				}
			}
		});
	}
	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture st, int width, int height) {
		mSurfaceTextureReady = true;
		startPlay();
	}
	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture st, int width, int height) {
	}
	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
		mSurfaceTextureReady = false;
		stopPlayback();
		// Returning true lets TextureView release the SurfaceTexture itself.
		return true;
	}
	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {
	}
    public void startPlay() {
        // A running task is left alone, so repeated calls never start a second player.
        if (mPlayTask != null) {
        } else {
            SpeedControlCallback callback = new SpeedControlCallback();
            callback.setFixedPlaybackRate(15);
            SurfaceTexture st = boochat_editplayer.getSurfaceTexture();
            // With no texture yet, the view is looked up again and the listener reattached.
            // Playback then waits for onSurfaceTextureAvailable to call back here.
            if(st==null){
            	boochat_editplayer=null;
            	boochat_editplayer=(TextureView)findViewById(R.id.boochat_editplayer);
            	boochat_editplayer.setSurfaceTextureListener(this);
            }else{
            	Surface surface = new Surface(st);
                MoviePlayer player = null;
                try {
                    // If the file cannot be opened, the surface is released and mPlayTask stays
                    // null, so a later call can retry.
                    player = new MoviePlayer(new File(appcs.strVoidePath+"temp.mp4"), surface, callback);
                } catch (IOException ioe) {
                    surface.release();
                    return;
                }
                adjustAspectRatio(player.getVideoWidth(), player.getVideoHeight());
                mPlayTask = new MoviePlayer.PlayTask(player, this);
                mPlayTask.setLoopMode(true);
                mPlayTask.execute();
            }
        }
    }
    public void stopPlayback() {
        if (mPlayTask != null) {
            // requestStop does not wait for the task to end. Clearing the field at once lets
            // startPlay build a new task, and playbackStopped clears it again when the old one
            // finishes.
            mPlayTask.requestStop();
            mPlayTask = null;
        }
    }
    @Override
    public void playbackStopped() {
        mPlayTask = null;
    }
    private void adjustAspectRatio(int videoWidth, int videoHeight) {
        int viewWidth = boochat_editplayer.getWidth();
        int viewHeight = boochat_editplayer.getHeight();
        // The video is fitted inside the view, centred. For example, a 1080×1080 view with a
        // 480×270 video gives a ratio of 0.5625 and a height of 607. Since 1080 > 607, the result
        // is 1080×607 with yoff = (1080 − 607) / 2 = 236.
        double aspectRatio = (double) videoHeight / videoWidth;
        int newWidth, newHeight;
        if (viewHeight > (int) (viewWidth * aspectRatio)) {
            newWidth = viewWidth;
            newHeight = (int) (viewWidth * aspectRatio);
        } else {
            newWidth = (int) (viewHeight / aspectRatio);
            newHeight = viewHeight;
        }
        int xoff = (viewWidth - newWidth) / 2;
        int yoff = (viewHeight - newHeight) / 2;
        Matrix txform = new Matrix();
        boochat_editplayer.getTransform(txform);
        txform.setScale((float) newWidth / viewWidth, (float) newHeight / viewHeight);
        txform.postTranslate(xoff, yoff);
        boochat_editplayer.setTransform(txform);
    }
	/**
	 * Returns null when the directory cannot be created or the type is unknown, so callers must
	 * check the result before calling getPath.
	 */
	private  File getOutputMediaFile(int type) {
		File file = null;
		// The external storage root is joined directly with the string resource, so that resource
		// supplies its own leading separator.
		String strpath=Environment.getExternalStorageDirectory() + mContext.getResources().getString(R.string.BooChat);
		File mediaStorageDir = new File(strpath);
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				Log.d("MyCameraApp", "failed to create directory");
				return file;
			}
		}
		// Names have one-second resolution, so two calls within the same second yield the same
		// file name.
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		if (type == MEDIA_TYPE_IMAGE) {
			file = new File(mediaStorageDir.getPath() + File.separator
			+ "IMG_"+ timeStamp + ".jpg");
		} else if (type == MEDIA_TYPE_VIDEO) {
			file = new File(mediaStorageDir.getPath() + File.separator
			+ "VID_" + timeStamp + ".mp4");
		} else {
			return null;
		}
		return file;
	}
	private void createPic(int isshare){
		// The 45 dp bar as a fraction of screen height, for example 135 / 1920 ≈ 0.070. It is
		// passed to CreateVideoWaterMarkgif as movey.
		movey=45*appcs.density/appcs.screenHeight;
		mBoochat_EditVideo=new Boochat_EditVideo(mContext);
		boochat_gifedit_edit.setCursorVisible(false);
		// An empty caption's hint is blanked so it does not appear in the snapshot, then restored
		// after the copy.
		if (boochat_gifedit_edit.getText().length() == 0) {
			boochat_gifedit_edit.setHint("");
		}
		boochat_gifedit_edit.setDrawingCacheEnabled(true);
		Bitmap bit1=boochat_gifedit_edit.getDrawingCache();
		bittmp = Bitmap.createBitmap((int) (appcs.screenWdith), (int) (appcs.screenHeight), Bitmap.Config.ARGB_4444);
		// The copy is taken while the drawing cache is still enabled, because the cache bitmap is
		// dropped and recycled just below.
		bitedit=bit1.copy(bit1.getConfig(), true);
		boochat_gifedit_edit.setDrawingCacheEnabled(false);
		if (boochat_gifedit_edit.getText().length() == 0) {
			boochat_gifedit_edit.setHint(R.string.s_add_caption);
		}
	    if(bit1!=null){
	    	bit1.recycle();
	    }
	    watermark=BitmapFactory.decodeResource(this.getResources(), R.drawable.watermark);
		Paint paint=new Paint();
		Canvas can=new Canvas(bittmp);
		// Places the caption bitmap above the control area and shifts it down by 45 dp. For
		// example, 1920 − 705 − 150 + 135 = 1200 px from the top at density 3.
		int drawheight=(int)(appcs.screenHeight-boochat_edit_control.getHeight()-bitedit.getHeight()+45*appcs.density);
		can.drawBitmap(bitedit, 0, drawheight, paint);
		// The watermark sits 20 px in from the right edge and 125 dp from the top of the overlay.
		can.drawBitmap(watermark, bittmp.getWidth()-watermark.getWidth()-20, 45*appcs.density+80*appcs.density, paint);
		bitedit.recycle();
		watermark.recycle();
		CreateVideoWaterMark(isshare);
	 }
	private void CreateVideoWaterMark(final int isshare){
		File mediaFile=getOutputMediaFile(MEDIA_TYPE_VIDEO);
		if(mediaFile==null){
			mLoadingDialog.dismiss();
			isclick=false;
			return;
		}
		strLocalPath=mediaFile.getPath();
		// Hands over the overlay bitmap and the movey offset. The result comes back through the
		// listener registered next, which dismisses the dialog and clears isclick in both
		// outcomes.
		mBoochat_EditVideo.CreateVideoWaterMarkgif(isshare, null, bittmp, strLocalPath,movey);
		mBoochat_EditVideo.addChangeListener(new Boochat_EditVideo.IBooChatEditDownLocalChangedListener(){
			@Override
			public void error() {
				mLoadingDialog.dismiss();
				isclick=false;
			}

			@Override
			public void downlocalscuess(String strpath) {
				mLoadingDialog.dismiss();
				isclick=false;
				strLocalPath=strpath;
				// The media scanner broadcast makes the new file visible to gallery apps.
				scanFileAsync(strLocalPath);
				if(isshare==SHARE){
					mIBoochat_editgifListener.share(strLocalPath);
				}else{
					FlurryManagement.getInstance(mContext).addFlurryEvent("gif_save_count","","");
					loveMessageHandler.sendEmptyMessage(2);
				}
			}
		});
	}
	public void scanFileAsync(String filePath) {
	    Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
	    scanIntent.setData(Uri.fromFile(new File(filePath)));
	    mContext.sendBroadcast(scanIntent);
	}
	
	/**
	 * The same as the back button but without the isclick check, so it also works during an export
	 * once iscallback is set.
	 */
	public void isback(){
		if(iscallback){
			stopPlayback();
			mIBoochat_editgifListener.back();
		}
	}
	private IBoochat_editgifListener mIBoochat_editgifListener=null;
	public interface IBoochat_editgifListener {
		// Callback interface
		 void back();
		 void share(String strpath);
	}
	/**
	 * Only one listener is kept, and each call replaces the previous one. back() and share() call
	 * it without a null check, so it must be set before either can happen.
	 */
	public void addChangeListener(IBoochat_editgifListener aIBoochat_editgifListener) {
		mIBoochat_editgifListener = aIBoochat_editgifListener;
	}

}
