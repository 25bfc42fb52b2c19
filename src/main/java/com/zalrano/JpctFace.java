/*
 * Overlays an animated face texture on a tracked face in a camera feed, using a jPCT scene. On
 * each GL frame, onDrawFrame takes 3D points, translation and rotation from TrackClass and writes
 * the points into the mesh through the nested vertex controller. It then moves the shared "face"
 * texture to the next image of a static or an action sequence and renders the world into an
 * externally owned GL texture. Frame images are decoded on background threads started by
 * loadTexture, which register them by name in the shared TextureManager and record the names so
 * that stopPlay, removeall and later loads can drop them. createSurface must run first, because
 * init sets the isinit flag that every draw and load checks; drawing also returns early while
 * isLoad is set.
 */
package com.zalrano;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.os.Build;
import android.util.Log;
import android.view.ScaleGestureDetector;

import com.Zenbevio.TrackClass;
import com.norsavik.customfilter.appcs;
import com.soldanex.FileManage;
import com.filter.FilterParamFaceParamClass;
import com.filter.FilterParamSecondClass;
import com.threed.jpct.Camera;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.GLSLShader;
import com.threed.jpct.GenericVertexController;
import com.threed.jpct.Light;
import com.threed.jpct.Logger;
import com.threed.jpct.Matrix;
import com.threed.jpct.NPOTTexture;
import com.threed.jpct.Object3D;
import com.threed.jpct.Primitives;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureInfo;
import com.threed.jpct.TextureManager;
import com.threed.jpct.World;
import com.threed.jpct.util.BitmapHelper;
import com.threed.jpct.util.MemoryHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

@TargetApi(Build.VERSION_CODES.FROYO)
public class JpctFace {

    /**
     * The single shared instance. The constructor stores itself here, so getInstance hands every
     * caller the object that was built first.
     */
    private static JpctFace master = null;
	/**
	 * Flat array of tracked 3D points, three floats per vertex. It is static because the static
	 * nested WaterController reads it when apply runs. onDrawFrame refreshes it before
	 * setcoordinates uses it.
	 */
	static float[] fpoint1 = null;
	/**
	 * Scale applied to the tracked points and translations, set in setcoordinates from the tracker
	 * scale times appcs.Imagescale. It is static for the same reason as fpoint1.
	 */
	private static int facescale = 0;
	private static int facescalepre = 0;
    private Light light;
	/**
	 * Surface width and height from createSurface; the FrameBuffer and the second external texture
	 * are sized from these values.
	 */
	private int w = 0;
	private int h = 0;
	private int fps = 0;
	private int lfps = 0;
	private GL10 lastInstance = null;
	private ScaleGestureDetector gestureDec = null;
	private Object3D plane;

	private FrameBuffer fb = null;
	private World world = null;
	private TextureManager tm = null;
	private TextureManager tmaction = null;
	private RGBColor back = new RGBColor(255, 255, 255);
	private boolean hasToCreateBuffer = false;

	private float touchTurn = 0;
	private float touchTurnUp = 0;
	private float xpos = -1;
	private float ypos = -1;
	private Texture font = null;
	private GLSLShader shader = null;
	private TextureInfo ti = null;
	private TextureInfo tibase = null;
	private float pointLen = -14.714409f;
	private float pointLenx = -14.614409f;
	private float scale = 0.05f;
	private Texture face = null;
	private Texture facetemp = null;
	private WaterController wc = null;

	private boolean istrue = false;
	
	private Camera cam = null;
    
    private Context mContext = null;
	private String strFilePath = "";

	/**
	 * Edge length in pixels that every decoded frame bitmap is rescaled to before it becomes a
	 * texture.
	 */
	private int textsize = 256;
	private int textsize1 = 326;

	private Bitmap bittemp = null;
	/**
	 * Distance term used in two places: init moves the camera by the preview width divided by it,
	 * and setcoordinates uses it as the z offset of the face. For a preview width of 720, the
	 * camera moves 80 units.
	 */
	private float cameralen = 9.0f;
	/**
	 * Frame holders filled by loadnormaltexture and emptied by clearTexture1.
	 */
	private ArrayList<faceTextureClass> faceTextureClassArray = new ArrayList<faceTextureClass>();
	private ArrayList<faceTextureClass> faceTextureClassArrayAction = new ArrayList<faceTextureClass>();
	private Object3D planeback = null;
	/**
	 * Runs only through getInstance. It sets the jPCT texture defaults to mipmapped 4bpp and
	 * resolves the base folder that frame image paths are built on. createSurface later switches
	 * these defaults off, so textures made after it use full colour without mipmaps.
	 */
	private JpctFace(Context pContext) {
		if (master == null) {
			Logger.log("Saving master Activity!");
			master = this;
		}
		
		mContext = pContext;
		Texture.defaultToMipmapping(true);
		Texture.defaultTo4bpp(true);
		strFilePath = FileManage.getInstance(mContext).getSourceBasePath();
		
	}
	
    /**
     * Creates the instance on the first call; later calls ignore the context argument and return
     * that first object.
     */
    public static JpctFace getInstance(Context pContext) {
        if (master == null) {
            master = new JpctFace(pContext);
        }
        return master;
    }
	
	/**
	 * Called with a live GL context when the surface is created or resized. It replaces the
	 * FrameBuffer and the World, then builds the scene through init. Keeping pixels means jPCT
	 * holds the pixel data of textures made after this point.
	 */
	public void createSurface(GL10 gl, int uWidth, int uHeight) {
		Texture.defaultToMipmapping(false);
		Texture.defaultTo4bpp(false);
		Texture.defaultToKeepPixels(true);

		w = uWidth;
		h = uHeight;

		Logger.log("Initializing buffer...");
        // Height is passed as the width argument and width as the height argument; onDrawFrame
        // compares getWidth with h and getHeight with w to match this order.
        fb = new FrameBuffer(uHeight, uWidth);

        Logger.log("Initializing game...");
		world = new World();
		tm = TextureManager.getInstance();
		// Both fields receive the manager returned by TextureManager.getInstance, so a texture
		// added through either one is seen by both.
		tmaction = TextureManager.getInstance();
		init();
	}
	
	/**
	 * Builds the scene once per surface: a transparent billboard plane, the face mesh driven by
	 * the vertex controller, one light, the camera, and a blank 64 by 64 texture used whenever no
	 * frame image is available. isinit is set last, so draws and loads do nothing until all of
	 * these exist.
	 */
	private void init() {
		planeback = Primitives.getPlane(1, 0.00000001f);

		planeback.setBillboarding(true);
		planeback.setTransparency(0);
		planeback.setAdditionalColor(new RGBColor(0, 0, 0, 0));
		world.addObject(planeback);
		
		// The mesh comes from the coordinate, uv and index arrays in JpctDataClass2. The vertex
		// controller is attached before build and strip, and apply later rewrites the vertices
		// through it.
		plane = new Object3D(JpctDataClass2.coordinates, JpctDataClass2.uvs,
		JpctDataClass2.indices, -1);

		Log.e("jpct", "jpctcoordintes:" + JpctDataClass2.coordinates.length);

		wc = new WaterController();
		plane.getMesh().setVertexController(wc, false);
		
		plane.setSpecularLighting(true);
		plane.setCulling(false);
		plane.build();

		// Records the built mesh's transformed centre x and y into pointLenx and pointLen,
		// replacing their initial values.
		sv = new SimpleVector();
		sv.set(plane.getTransformedCenter());
		pointLenx = sv.x;
		pointLen = sv.y;
		
		      // The pivot keeps the centre's x, with y forced to 0 and z set to a fixed depth. The
		      // rotation matrices from setcoordinates therefore turn the mesh about this point.
		      SimpleVector sv1 = plane.getRotationPivot();
		      sv1.set(plane.getTransformedCenter());
		      sv1.y = 0;
		      sv1.z = -2.7346494F;
		  plane.setRotationPivot(sv1);
		  
        world.addObject(plane);
		
		plane.setAdditionalColor(new RGBColor(255, 255, 255, 0));

		plane.strip();

	    light = new Light(world);
	    light.enable();
	    light.setIntensity(255f, 255f, 255f);
	    light.setPosition(SimpleVector.create(0f, 0f, 0f));
	   	      
	    this.cam = world.getCamera();
	    this.cam.moveCamera(1, appcs.preViewWidth1/this.cameralen);
	    // The transformed centre copied into sv is then overwritten with zeros, so the camera
	    // always looks at the world origin.
	    sv = new SimpleVector();
	    sv.set(plane.getTransformedCenter());
	    SimpleVector sv2 = plane.getCenter();
	    sv.x = 0;
	    sv.y = 0;
	    sv.z = 0;
	    this.cam.lookAt(sv);

		
		MemoryHelper.compact();
		world.compileAllObjects();
		
		bittemp = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);	
		
		// facetemp is the blank fallback texture. It is swapped into "face" whenever playback
		// stops or a frame is missing. The source bitmap is recycled right after the texture is
		// created.
		facetemp = new Texture(bittemp,true );
        
		if (bittemp != null && !bittemp.isRecycled()) {
			bittemp.recycle();
			bittemp = null;
		}
		
		isinit = true;
	}
	
   NPOTTexture externalTexture = null;
   NPOTTexture externalTexture1 = null;
    SimpleVector[] source = null;
    SimpleVector s = null;
    private SimpleVector sv = null;
    private SimpleVector sv1 = null;
    private boolean isinit = false;

    Texture Texture1 = null;
    private boolean isondraw = false;
    private boolean isRaiseEyebrows = false;//扬眉
    private boolean isOpenMouth = false;//张嘴
    private boolean isActionPross = false;//为动态动画，记录是否已经开始播放了
    /**
     * These values are compared against getaction_animation_type(). Neither isOpenAction nor
     * isCloseAction matches 0, 5 or 6.
     */
    private int BooActionTypeNone = 0;				//无动作
    private int BooActionTypeOnceMouthOpen = 1;		//一次性播放嘴巴动画
    private int BooActionTypeOnceEyebrow = 2;		//一次性播放眉毛动画
    private int BooActionTypeContinueMouthOpenClose = 3;	//连续播放嘴巴动画
    private int BooActionTypeContinueMouthOpenEyebrow = 4;	//连续播放眉毛动画
    private int BooActionTypeChangeAnimationMouthOpen = 5;	//播放动态图，嘴巴
    private int BooActionTypeChangeAnimationEyebrow = 6;	//播放动态图，眉毛

    /**
     * Time in milliseconds when the current action sequence started; playFace ends the action once
     * 3000 ms have passed since then.
     */
    private long actionStart = 0l;
    private boolean isaction = false;
    
    private int faceIndex = 0;//记录播放静态序列
    private int faceActionIndex = 0;//记录播放动态序列
    private int actioncount = 0;
    private int len = 0;//点数据
    private float[] faceTranslation = null;
    private float[] faceRotation = null;
    private Matrix mMatrix = null;
	private Matrix mMatrix1 = null;

	private FilterParamSecondClass mFilterParamSecondClass = null;
	private FilterParamFaceParamClass mfilterParamFaceParamClass = null;
	private FilterParamFaceParamClass mfilterParamFaceParamClassAction = null;
	private int faceCount = 0;
	private int faceActionCount = 0;
	private int faceActionCount1 = 0;
	private boolean isface = false;
	private boolean isfaceaction = false;
    
	private String[] TextureActionname = null;
	/**
	 * Set while a loader thread is working. It is volatile because the loader threads write it and
	 * the GL thread reads it without taking the lock.
	 */
	private volatile boolean isLoad = false;
	
	private boolean isloadnormal = true;
	private boolean isloadaction = true;
	Thread thnormal = null;
	
	private boolean isnew = false;
	/**
	 * Renders one frame of the overlay into the GL texture with id Textureid. It returns early and
	 * does nothing when the id is -1, a load is running, init has not run, or a draw is already in
	 * progress. It also returns early when the tracker status is not OK, the selected filter has
	 * no second parameters or no 3D points, or neither face mask flag is set.
	 */
	@SuppressLint({"InlinedApi", "NewApi"})
    public synchronized void onDrawFrame(final GL10 gl, int Textureid, int Textureid1) {

		if (Textureid == -1 ) {
			Log.e("jpctonDrawFram", "trackface back1");
			return;
		}
		
		if (isLoad || !isinit) {
			Log.e("jpctonDrawFram", "trackface back1");
			return;
		}
		if (isondraw) {
			Log.e("jpctonDrawFram", "trackface back1");
			return;
		}
		
		if (!TrackClass.GetStatus().toString().equals("OK")) {
			Log.e("jpctonDrawFram", "trackface back1");
			return;
		}
		
		mFilterParamSecondClass = appcs.mFilterParamMainClassArray.get(appcs.selitem).getfilterParamSecondClass();
		if (mFilterParamSecondClass == null) {
			Log.e("jpctonDrawFram", "trackface back2");
			return;
		}
		
		// Stored in the static field so the vertex controller reads this frame's points when
		// setcoordinates calls apply.
		fpoint1 = TrackClass.getInstance().Get3dPoint();
		if (fpoint1 == null || fpoint1.length == 0) {
			Log.e("jpctonDrawFram", "trackface back3");
			return;
		}
		
		if (!appcs.mFilterParamMainClassArray.get(appcs.selitem).getfilterParamSecondClass().getb_use_face_mask() && 
			   !appcs.mFilterParamMainClassArray.get(appcs.selitem).getfilterParamSecondClass().getb_use_face_mask_action()) {
			   return;
	    }
		// Everything below runs only once appcs.initface is set; otherwise the frame is skipped
		// without a log.
		if (appcs.initface) {
			// 通过跟踪点设置模型坐标
			setcoordinates();
			
			// Marks a draw in progress. Each return below this point clears the flag first, and so
			// does the end of the block.
			isondraw = true;
			// The external GL textures are wrapped once, on the first drawn frame. The
			// preview-sized one receives the scene and the surface-sized one becomes the later
			// target. Ids passed on later frames are not rebound while these names stay
			// registered.
			if (!tm.containsTexture("video_texture")) {
				
				externalTexture1 = new NPOTTexture(w, h, back);
				
				externalTexture = new NPOTTexture(appcs.preViewWidth1, appcs.preViewHeight1, back);

				externalTexture.setExternalId(Textureid, GLES20.GL_TEXTURE_2D);
	            externalTexture1.setExternalId(Textureid1, GLES20.GL_TEXTURE_2D);

				tm.addTexture("video_texture", externalTexture);
				tm.addTexture("video_texture1", externalTexture1);

			}

			
			if ((appcs.mFilterParamMainClassArray.get(appcs.selitem)
					.getfilterParamSecondClass().getb_use_face_mask()
					|| appcs.mFilterParamMainClassArray.get(appcs.selitem).getfilterParamSecondClass().getb_use_face_mask_action())
					&& appcs.initface
					&& !JpctFace.getInstance(mContext).getIsload()) {

			if (isLoad) {
				Log.e("jpctonDrawFram", "trackface back4");
				isondraw = false;
				return;
			}

				// Moves the face texture to this frame's image before the scene is drawn.
				playFace();
	
				// Nothing is rendered until a load has registered a "face" texture.
				if (tm.containsTexture("face")) {
					GLES20.glEnable(GLES20.GL_BLEND);
					GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA,
							GLES20.GL_ONE_MINUS_SRC_ALPHA);
		            
		            if(fb.isInitialized()) {
		            	// The buffer is recreated at the surface size if it is smaller than the
		            	// surface in either direction, keeping the height-then-width order from
		            	// createSurface.
		            	if (fb.getWidth() < h || fb.getHeight() < w) {
		            		fb = new FrameBuffer(h, w);
		            	}
						// Drains any GL errors queued by earlier code, so the check below reflects
						// only the state at this point.
						while (GLES20.glGetError() != GLES20.GL_NO_ERROR) {
						}
			            int error = GLES20.glGetError();
				    	if (error == GLES20.GL_NO_ERROR) {
			    	        
							if (!tm.containsTexture("video_texture")) {
								Log.e("jpctonDrawFram", "trackface back5");
								isondraw = false;
								return;
							}
			
							if (isLoad) {
								Log.e("jpctonDrawFram", "trackface back6");
								isondraw = false;
								return;
							}
			    	        
							fb.setRenderTarget(tm.getTexture("video_texture"));
			
							world.renderScene(fb);
							world.draw(fb);
			
							fb.display();
							
							if (!tm.containsTexture("video_texture1")) {
								Log.e("jpctonDrawFram", "trackface back8");
								isondraw = false;
								return;
							}
							
							// The render target stays on the second external texture after this
							// method returns.
							fb.setRenderTarget(tm.getTexture("video_texture1"));
							
							Log.e("jpct", "jpct onDrawFrame end");
					} else {
						Log.e("jpct", "jpct onDrawFrame error");
					}
		        }
				
	
			}
			}
			
			isondraw = false;
			// loadTexture takes the same lock as this method, so no load is requested during a frame
			// and no second loader thread starts here.
			if (isLoad) {
				loadActiontexture();
			}
		}		
	}
    
    /**
     * Chooses which sequence feeds the "face" texture this frame, in priority order. First, it
     * ends a running action when its close condition holds or 3000 ms have elapsed, falling back
     * to the static sequence or the blank texture. Next, it starts or continues an action when the
     * open condition holds and action frames were loaded. Otherwise it advances the static
     * sequence, and failing that it blanks the face. Both of the last two branches require no
     * running action, so the static sequence never interrupts an action.
     */
    private void playFace() {

    	GetactionUnits();
    	
        // Example with type 1: opening the mouth starts the action at time t. Later frames keep it
        // going through isActionPross even after the mouth shuts, and the first draw at or after t
        // plus 3000 ms takes this branch and resets it.
        if (mFilterParamSecondClass.getb_use_face_mask_action() 
        		&& (isCloseAction(mFilterParamSecondClass.getaction_animation_type()) || 
        				(isActionPross && (System.currentTimeMillis() - actionStart) >= 3000))) {
    		
    		isActionPross = false;
    		faceActionIndex = 0;
			if (mFilterParamSecondClass.getb_use_face_mask()) {
		    	rePlaceTexture();
			} else {
	    		tm.replaceTexture("face", facetemp);
			}
	    }   else if (mFilterParamSecondClass.getb_use_face_mask_action() && isOpenAction(mFilterParamSecondClass.getaction_animation_type())
	    		&& faceActionCount > 0) {//动画图播放
	    	
	    		Log.e("playFace", "playFace action");
		    	if (!isActionPross) {
		    		isActionPross = true;
		    		actionStart = System.currentTimeMillis();
		    	}
		    	rePlaceTextureAction();
	    	
	    }//默认的序列图播放
	    else if (!isActionPross && mFilterParamSecondClass.getb_use_face_mask()) {
	    	Log.e("playFace", "playFace no action");
	    	rePlaceTexture();
	    } else {
	    	if (!isActionPross && tm.containsTexture("face")) {
	    		tm.replaceTexture("face", facetemp);
	    	}
	    }
	    
	}
	
	/**
	 * Types 1, 3 and 4 open on the mouth flag, and type 2 opens on the eyebrow flag. A running
	 * action also counts as open, so a started sequence keeps playing. Any other type never opens.
	 */
	private boolean isOpenAction(int pType) {
		if (pType == BooActionTypeOnceMouthOpen || pType == BooActionTypeContinueMouthOpenClose || pType == BooActionTypeContinueMouthOpenEyebrow) {
			if (isOpenMouth || isActionPross) {
		    	isaction = true;
				return true;    	
			}
		} else if (pType == BooActionTypeOnceEyebrow) {
			if (isRaiseEyebrows || isActionPross) {
				return true;
			}
		} 
		return false;
	}
	
	/**
	 * Only types 3 and 2 can end early, when their flag drops while the action runs. Types 1 and 4
	 * end only through the 3000 ms limit in playFace.
	 */
	private boolean isCloseAction(int pType) {
		if (pType == BooActionTypeContinueMouthOpenClose) {
			if (!isOpenMouth && isActionPross) {
				return true;
			}
		} else if (pType == BooActionTypeOnceEyebrow) {
			if (!isRaiseEyebrows && isActionPross) {
				return true;
			}
		}
		return false;
	}
	
	
	
	/**
	 * Reads the tracker's action unit array and sets the two flags from fixed indices: a value
	 * above 0.9 at index 4 sets the mouth flag, and a value above 0.5 at index 10 sets the eyebrow
	 * flag. A null or empty array leaves both flags as they were; otherwise the array needs at
	 * least 11 entries.
	 */
	private void GetactionUnits() {
	
		float[] pdata = TrackClass.getInstance().GetactionUnits();
		if (pdata != null && pdata.length > 0) {
			if (pdata[4] > 0.9f) {
				isOpenMouth = true;
			} else {
				isOpenMouth = false;
			}

			if (pdata[10] > 0.5f) {
				isRaiseEyebrows = true;
			} else {
				isRaiseEyebrows = false;
			}
		}	
	}

	// 按照序列图的帧数来轮播
	private void rePlaceTexture() {
		if (faceCount < 1) {
			return;
		}
		
		if (faceIndex >= faceCount) {
			faceIndex = 0;
		}
		
		mfilterParamFaceParamClass = mFilterParamSecondClass.getfilterParamFaceParamClass();
		String strname = mfilterParamFaceParamClass.getanimation_name();
		// The frame name is the animation name without its last five characters, plus the index
		// zero-padded to five digits: index 7 gives 00007, 42 gives 00042 and 123 gives 00123.
		// From 1000 on, nothing is appended. The loaders register textures under names built the
		// same way.
		String name = strname.substring(0, strname.length()-5);

		if (faceIndex < 10) {
			name = name + "0000" + String.valueOf(faceIndex);
		} else if (faceIndex < 100) {
			name = name + "000" + String.valueOf(faceIndex); 
		} else if (faceIndex < 1000) {
			name = name + "00" + String.valueOf(faceIndex); 
		}

		if (tm.containsTexture(name)) {
		if (tm.containsTexture("face")) {

				// "face" is replaced only when it differs from the frame's texture, so repeated
				// frames cause no replace.
				if (!tm.getTexture("face").equals(tm.getTexture(name))) {
					Log.e("jpct", "jpct place");
					
					tm.replaceTexture("face", tm.getTexture(name));
				}
		} else {
				// With no "face" texture yet, the blank texture is registered and bound to the
				// mesh; real frames replace it on later calls.
				tm.addTexture("face", facetemp);
				ti = new TextureInfo(TextureManager.getInstance().getTextureID("face"));
		        plane.setTexture(ti);
		}
		}
	
		faceIndex++;
	}
	
	/**
	 * Action counterpart of rePlaceTexture, driven by faceActionIndex and the action parameters
	 * set by the loader. playFace calls it only when faceActionCount is above zero, so the wrap
	 * check always has a positive bound. When "face" is missing, it registers this frame directly
	 * if the frame exists.
	 */
	private void rePlaceTextureAction() {
		if (faceActionIndex >= faceActionCount) {
			faceActionIndex = 0;
		}
		
		mfilterParamFaceParamClass = mFilterParamSecondClass.getfilterParamFaceParamClass();
		String strname = mfilterParamFaceParamClassAction.getanimation_name();
		String name = strname.substring(0, strname.length()-5);

		if (faceActionIndex < 10) {
			name = name + "0000" + String.valueOf(faceActionIndex);
		} else if (faceActionIndex < 100) {
			name = name + "000" + String.valueOf(faceActionIndex); 
		} else if (faceActionIndex < 1000) {
			name = name + "00" + String.valueOf(faceActionIndex); 
		}
	
		Log.e("jpct", "jpct name1111:"+name);

		if (tm.containsTexture("face")) {
			if (tm.containsTexture(name)) {
				Log.e("jpct", "jpct name:"+name);
					tm.replaceTexture("face", tm.getTexture(name));
			}
	
		} else {
			if (tm.containsTexture(name)) {
				tm.addTexture("face", tm.getTexture(name));
				ti = new TextureInfo(TextureManager.getInstance().getTextureID("face"));
				plane.setTexture(ti);
			} else {
				tm.addTexture("face", facetemp);
				ti = new TextureInfo(TextureManager.getInstance().getTextureID("face"));
		        plane.setTexture(ti);
			}
		}
	
		faceActionIndex++;
	}
	
	/**
	 * Drops every listed frame texture from the manager, then empties the world and frees the
	 * FrameBuffer's memory. The scene stays empty until createSurface builds it again.
	 */
	public synchronized void removeall() {
		
		int count = names.size();
		// Removing a name shifts the following entries down, so i and count step back to check the
		// shifted entry. With the list a, b and a present, a is removed, count becomes 1 and i
		// returns to 0 for b. Names that are absent from the manager stay in the list.
		for (int i = 0; i < count;i ++) {
			String xxx = names.get(i);
			if (tm.containsTexture(xxx)) {
			    tm.removeTexture(xxx);
			    names.remove(i);
			    count --;
			    i--;
			}
		}
		
		if (world != null) {
	    	 world.removeAll();
	     }
	     if (fb != null) {
	    	 fb.freeMemory();
	     }
	}
	
	/**
	 * Poses the mesh from the latest tracking data. It rewrites the vertices from fpoint1 through
	 * the vertex controller, then builds fresh translation and rotation matrices. The back camera
	 * keeps a fixed depth of cameralen; the front camera negates x and y and adds the tracked
	 * depth. Tracked index 1 feeds the x translation and index 0 the y translation, and rotation
	 * applies Z, then X, then Y with fixed offsets per camera.
	 */
	private  void setcoordinates() {
		facescale = TrackClass.getInstance().getfaceScale() * appcs.Imagescale;
		
		faceTranslation = TrackClass.getInstance().GetfaceTranslation();
		
		faceRotation = TrackClass.getInstance().GetfaceRotation();
		
		len = TrackClass.getInstance().getfaceModelVertexCount();
		
		wc.apply();

		// applyVertexController pushes the controller's destination mesh into the object, and
		// touch marks the object as changed.
		plane.getMesh().applyVertexController();
	    plane.touch();
	    
	    mMatrix = new Matrix();
	    mMatrix1 = new Matrix();

	    if (appcs.isBackCamera) {
		    mMatrix.translate(faceTranslation[1] * facescale, faceTranslation[0]* facescale, cameralen);

		    mMatrix1.rotateZ(-faceRotation[2] + 89.5f);
			mMatrix1.rotateX(-faceRotation[1] -0.08f);
			mMatrix1.rotateY(faceRotation[0]);

	    } else {
		    mMatrix.translate(-faceTranslation[1] * facescale, -faceTranslation[0]* facescale, faceTranslation[2] + cameralen);

		    mMatrix1.rotateZ(-faceRotation[2] - 89.55f);
		    mMatrix1.rotateX(faceRotation[1]);
			mMatrix1.rotateY(faceRotation[0]);
	    }
    
	    plane.setTranslationMatrix(mMatrix);
	    plane.setRotationMatrix(mMatrix1);
	}
	
	/**
	 * Entry point for loading the selected filter's frames. Playback indices and counts are reset
	 * before the isLoad check, so a call during a running load still rewinds playback but starts
	 * nothing. Otherwise it removes the previously listed textures and starts the loader thread,
	 * which later clears isLoad.
	 */
	public synchronized void loadTexture() {
		if (!isinit) {
			return;
		}
		
		mFilterParamSecondClass = appcs.mFilterParamMainClassArray.get(appcs.selitem).getfilterParamSecondClass();
			
		faceIndex = 0;
		faceActionIndex = 0;
		faceCount = 0;

		faceActionCount1 = 0;

		if (isLoad) {
			return;
		}

		isLoad = true;
		isActionPross = false;
		faceActionCount = 0;
		
		Log.e("loadtexture", "loadtexture");
		int count = names.size();
		for (int i = 0; i < count;i ++) {
			String xxx = names.get(i);
			if (tm.containsTexture(xxx)) {
			    tm.removeTexture(xxx);
			    names.remove(i);
			    count --;
			    i--;
			}
		}
		loadActiontexture();
	}
	
	public void clearTexture() {
	}

	/**
	 * Drops the texture references held by both holder lists and empties the lists; textures
	 * registered in the manager are untouched.
	 */
	public void clearTexture1() {
		if (faceTextureClassArray != null && faceTextureClassArray.size() > 0) {
			for (int i = 0; i < faceTextureClassArray.size(); i++) {
				faceTextureClassArray.get(i).texture = null;
			}
			faceTextureClassArray.clear();
		}
		if (faceTextureClassArrayAction != null && faceTextureClassArrayAction.size() > 0) {
			for (int i = 0; i < faceTextureClassArrayAction.size(); i++) {
				faceTextureClassArrayAction.get(i).texture = null;
			}
			faceTextureClassArrayAction.clear();
		}
	}
	
  
	/**
	 * Background loader that puts the static sequence into the holder list. Frames are decoded,
	 * rescaled to textsize, turned into textures and kept in faceTextureClassArray, with the first
	 * one bound to the mesh as "face". It stops at the first missing file, setting faceCount to
	 * that index plus one. At the end, isLoad is cleared only when isloadaction is false.
	 */
	private void loadnormaltexture() {
		
		thnormal = new Thread() {
			public void run() {
			
				isloadnormal = true;
				
				if (faceTextureClassArray != null && faceTextureClassArray.size() > 0) {
					for (int i = 0; i < faceTextureClassArray.size(); i++) {
						faceTextureClassArray.get(i).texture.removePixels();
						faceTextureClassArray.get(i).texture = null;
					}
					faceTextureClassArray.clear();
				}
				faceTextureClassArray = new ArrayList<faceTextureClass>();	

				if (mFilterParamSecondClass.getb_use_face_mask()) {

					mfilterParamFaceParamClass = mFilterParamSecondClass.getfilterParamFaceParamClass();
					
					faceCount = mfilterParamFaceParamClass.getall_frames();
					if (faceCount != 0) {
						for (int i = 0; i < faceCount; i++) {
						
							
							String strname = mfilterParamFaceParamClass.getanimation_name();
							// A null animation name removes the face texture and ends the load.
							if (strname == null) {
						        if (tm.containsTexture("face")) {
							        tm.removeTexture("face");
						        }
						        isLoad = false;
								return ;
							}
								
							String name = strname.substring(0, strname.length()-5);
							String strbasepath = mfilterParamFaceParamClass.getbase_path();

							if (i < 10) {
								name = name + "0000" + String.valueOf(i);
							} else if (i < 100) {
								name = name + "000" + String.valueOf(i); 
							} else if (i < 1000) {
								name = name + "00" + String.valueOf(i); 
							}
							name = name + ".png";
							
							String strPath = strFilePath + strbasepath + "/" + name;
							if (!tm.containsTexture(name)) {
								
								File newFile = new File(strPath);
								if (!newFile.exists()) {

									faceCount = i + 1;
									isLoad = false;
									return;
								}
								
								Bitmap bitmaptemp = BitmapHelper.rescale(BitmapFactory.decodeFile(strPath), textsize, textsize);
								faceTextureClass facetextureclass = new faceTextureClass();
								facetextureclass.index = i;
								
								facetextureclass.texture = new Texture(bitmaptemp,true );
								facetextureclass.texturename = name;
								faceTextureClassArray.add(facetextureclass);
								if (tm.containsTexture("face")) {
									if (i == 0) {
										tm.replaceTexture("face", facetextureclass.texture);
									}
								} else {
									tm.addTexture("face", facetextureclass.texture);
									ti = new TextureInfo(TextureManager.getInstance().getTextureID("face"));
							        plane.setTexture(ti);
							        
							    	if(GLES20.glGetError() !=GLES20.GL_NO_ERROR) {
						    	    	 throw new RuntimeException("glUseProgram: glError " +GLES20.glGetError());
						    	     }
								}

								if (bitmaptemp != null && !bitmaptemp.isRecycled()) {
									bitmaptemp.recycle();
								}
							}
						}
					}
					
					if (tm.containsTexture("face")) {
						ti = new TextureInfo(TextureManager.getInstance().getTextureID("face"));
				        
					}
					
				} else {
			        if (tm.containsTexture("face")) {
				        tm.removeTexture("face");
			        }
				}
				
				isloadnormal = false;
				if (!isloadaction) {
					isLoad = false;
				}
			}
		
		};
		
		thnormal.start();
	}
	
	/**
	 * Names of the frame textures registered by the loaders. Every removal loop walks this list,
	 * and changes to it are made under the object lock.
	 */
	List<String> names = new ArrayList<String>();
	Thread thaction = null;
	/**
	 * Starts the loader thread for the selected filter. After a one second pause, the thread
	 * clears the previous frames and registers the static sequence and then the action sequence in
	 * the shared manager under their frame names. Finally it points "face" at the blank texture,
	 * and playback later swaps the registered frames in by name.
	 */
	private synchronized void loadActiontexture() {
		
		thaction = new Thread() {
			
			public void run() {
				try {
					sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				String strbasepath = "";
				
				isloadaction = true;
				isloadnormal = true;
				// The list and its textures change only under the lock that loadTexture, stopPlay
				// and removeall hold, so none of them sees a half-changed list.
				synchronized (JpctFace.this) {
				int count = names.size();
				for (int i = 0; i < count;i ++) {
					String xxx = names.get(i);
					if (tm.containsTexture(xxx)) {
					    tm.removeTexture(xxx);
					    names.remove(i);
					    count --;
					    i--;
					}
				}
				names = new ArrayList<String>();
				}
				
				if (mFilterParamSecondClass.getb_use_face_mask()) {
					mfilterParamFaceParamClass = mFilterParamSecondClass.getfilterParamFaceParamClass();
					faceCount = mfilterParamFaceParamClass.getall_frames();
					if (faceCount != 0) {

						for (int i = 0; i < faceCount; i++) {
					    	
							String strname = mfilterParamFaceParamClass.getanimation_name();
							
							String name = strname.substring(0, strname.length()-5);
							strbasepath = mfilterParamFaceParamClass.getbase_path();

							if (i < 10) {
								name = name + "0000" + String.valueOf(i);
							} else if (i < 100) {
								name = name + "000" + String.valueOf(i); 
							} else if (i < 1000) {
								name = name + "00" + String.valueOf(i); 
							}
							// The path is the base folder, then the sequence's base path, then the
							// frame name with .png; the five-digit naming matches rePlaceTexture.
							String strPath = strFilePath + strbasepath + "/" + name + ".png";
						

							if (!tm.containsTexture(name)) {
								File newFile = new File(strPath);
								if (!newFile.exists()) {
									// stops the loop after this frame
									faceCount = i + 1;
									isLoad = false;
								} else if (!tm.containsTexture(name)) {
								    // With isnew set, this frame is not loaded; the flag is
								    // cleared and "face" is pointed at the blank texture.
								    if (isnew) {
								    	isnew = false;
								    	isLoad = false;
										if (!tm.containsTexture("face")) {
									        tm.addTexture("face", facetemp);
									        
											ti = new TextureInfo(TextureManager
													.getInstance().getTextureID("face"));
											plane.setTexture(ti);
										} else {
											if (names != null && names.size() > 0) {
												tm.replaceTexture("face", facetemp);
											}
										}
								    	
								    } else {
						
										// Decoding and scaling run outside the lock; only the list
										// and manager updates below take it.
										Bitmap bitmaptemp = BitmapHelper.rescale(BitmapFactory.decodeFile(strPath), textsize, textsize);
										synchronized (JpctFace.this) {
										names.add(name);
										if (!tm.containsTexture(name)) {
											try {
												// If creating or adding the texture throws, the
												// bitmap is recycled and the loop moves to the next
												// frame; the frame's name stays in the list.
												tm.addTexture(name, new Texture(bitmaptemp,true ));
						
											} catch (Exception e) {
											
													if (bitmaptemp != null && !bitmaptemp.isRecycled()) {
														bitmaptemp.recycle();
													}

												continue;
											}
										}
										}
										
										if (bitmaptemp != null && !bitmaptemp.isRecycled()) {
											bitmaptemp.recycle();
										}
								    }
							
								} 
							
							}
						}
					}
				}
				
				// The action sequence loads only when the filter has an action and uses the action
				// mask. Unlike the static loop, a missing file here ends the whole run at once and
				// skips the final face setup below.
				if (mFilterParamSecondClass.getb_has_action() && 
						mFilterParamSecondClass.getb_use_face_mask_action()) {
					mfilterParamFaceParamClassAction = mFilterParamSecondClass.getfilterParamFaceParamClassAction();
					faceActionCount1 = mfilterParamFaceParamClassAction.getall_frames();
					if (faceActionCount1 >= 1) {
						TextureActionname = new String[faceActionCount1];
						for (int i = 0; i < faceActionCount1; i++) {
							
							String strname = mfilterParamFaceParamClassAction.getanimation_name();
							String name = strname.substring(0, strname.length()-5);
							strbasepath = mfilterParamFaceParamClassAction.getbase_path();

							if (i < 10) {
								name = name + "0000" + String.valueOf(i);
							} else if (i < 100) {
								name = name + "000" + String.valueOf(i); 
							} else if (i < 1000) {
								name = name + "00" + String.valueOf(i); 
							}
							String strPath = strFilePath + strbasepath + "/" + name + ".png";
							Log.e("jpct", "jpct name load:"+name);
							
							
							File newFile = new File(strPath);
							if (!newFile.exists()) {
								isLoad = false;
		
								return;
							}

							
							if (!tm.containsTexture(name)) {
							    if (isnew) {
							    	isnew = false;
							    	isLoad = false;
									if (!tm.containsTexture("face")) {
										tm.addTexture("face", facetemp);
                                        
										ti = new TextureInfo(TextureManager
												.getInstance().getTextureID("face"));
										plane.setTexture(ti);
									} else {
										if (names != null && names.size() > 0) {
											tm.replaceTexture("face", facetemp);
										}
									}
								    
							    	return;
							    	
							    } else {
						
									Bitmap bitmaptemp = BitmapHelper.rescale(BitmapFactory.decodeFile(strPath), textsize, textsize);
									
									synchronized (JpctFace.this) {
									if (!tm.containsTexture(name)) {
										try {
											names.add(name);
											tm.addTexture(name, new Texture(bitmaptemp,true ));
										} catch (Exception e) {										
												if (bitmaptemp != null && !bitmaptemp.isRecycled()) {
													bitmaptemp.recycle();
				    							}

											continue;
										}
					                    
									}
									}
								
									if (bitmaptemp != null && !bitmaptemp.isRecycled()) {
										bitmaptemp.recycle();
		    						}
									
									// Counts only frames added by this pass; a frame already
									// registered under its name is skipped without counting, so
									// faceActionCount can fall below the frame total.
									faceActionCount ++;
							    }
							}
						}
					}
				} 
		      
				// Leaves "face" on the blank texture at the end of a load: it is registered and
				// bound when absent, or replaced when frames were listed.
				if (!tm.containsTexture("face")) {
					
			        tm.addTexture("face", facetemp);
		            
					ti = new TextureInfo(TextureManager
							.getInstance().getTextureID("face"));
					plane.setTexture(ti);
					
				} else {
					if (names != null && names.size() > 0) {
						
						String imagename1 = names.get(0);
							tm.replaceTexture("face", facetemp);
		
					}
				}
				
				isLoad = false;
				isnew = false;
			}
			
		};
		
		thaction.start();
	}
	

    /**
     * Returns the loading flag as a boxed Boolean; onDrawFrame reads it through the singleton.
     */
    public Boolean getIsload() {
		return isLoad;
	}
	public void setload() {
	}

	/**
	 * Ends playback: drops the listed frame textures, resets "face" to blank, frees the
	 * FrameBuffer's memory and starts a new empty name list. Unlike removeall, it keeps the world
	 * and the mesh, so drawing can resume after a new loadTexture.
	 */
	public synchronized void stopPlay() {

	    int count = names.size();
		for (int i = 0; i < count;i ++) {
			String xxx = names.get(i);
			if (tm.containsTexture(xxx)) {
			    tm.removeTexture(xxx);
			    names.remove(i);
			    count --;
			    i--;
			}
		}
		if (tm != null && tm.containsTexture("face")) {
			tm.replaceTexture("face", facetemp);
		}
		
	     if (fb != null) {
	    	 fb.freeMemory();
	     }
	     names= new ArrayList<String>();
	}

	/**
	 * Resets playback state so the next drawn frame has no running action and both sequences start
	 * again at frame 0; loaded textures are kept.
	 */
	public void clearZt() {
		isActionPross = false;
		faceActionIndex = 0;
		 
		faceIndex = 0;
	}
	/**
	 * Vertex controller for the face mesh. Because it is static, it reads tracking data only
	 * through the static fpoint1 and facescale fields.
	 */
	private static class WaterController extends GenericVertexController {

		private static final long serialVersionUID = 1L;
		private float x = 0;
		private float y = 0;
		private float z = 0;

		private SimpleVector[] dest = null;
		private float mscale = 1.0f;
		
		/**
		 * Writes the first 357 destination vertices from fpoint1, each vertex taking three
		 * consecutive floats scaled by facescale; vertex 2, for example, reads indices 6, 7 and 8.
		 * fpoint1 must hold at least 1071 floats and the mesh at least 357 vertices.
		 */
		public void apply() {
			
        	dest = getDestinationMesh();
	    	
        	mscale = 1.0f;
			for (int i = 0; i < 357; i++) {
		        		
		        	if (appcs.faceScale != 1.0f) {
		        		if (appcs.faceScale >= 1.0f) {
		        			mscale = (appcs.faceScale/2) * 3;
		        		} else {
		        			mscale = -(appcs.faceScale/2) * 3;
		        		}
		        	}
			        x = fpoint1[i * 3] * facescale;
			        y = fpoint1[i * 3 + 1] * facescale;
			        z = fpoint1[i * 3 + 2] * facescale;
			        dest[i].set(x, y, z);
	        	}
		}
		
	}
}
