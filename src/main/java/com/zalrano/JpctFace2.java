/*
 * Renders an animated face mask over the camera preview with jPCT, as one shared instance.
 * createSurface builds the world and the face mesh; loadTexture then fills the normal and action
 * frame lists on two threads and clears isLoad once both are done. Each onDrawFrame call copies
 * the tracker's 3D points into the mesh, places it from the tracked translation and rotation, and
 * puts the current frame in the "face" texture. It then renders the scene into the external camera
 * texture. The loader threads and the render call share the frame lists, the "face" texture and
 * the loading flags.
 */
package com.zalrano;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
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

import javax.microedition.khronos.opengles.GL10;

/**
 * Instances come only from getInstance, since the constructor is private; removeall clears the
 * shared instance so the next getInstance builds a new one.
 */
@TargetApi(8)
public class JpctFace2 {
	/**
	 * Surface size from createSurface; the frame buffer is built with these two swapped, height
	 * first.
	 */
	private int w = 0;
	private int h = 0;
	private int fps = 0;
	private int lfps = 0;
	private GL10 lastInstance = null;
	private ScaleGestureDetector gestureDec = null;
	private FrameBuffer frameBuffer = null;
	private World world = null;
	private TextureManager textureManager = null;
	private TextureManager tmaction = null;
	private RGBColor back = new RGBColor(255, 255, 255);
	private boolean hasToCreateBuffer = false;
	/**
	 * Shared instance returned by getInstance; both the constructor and removeall write it.
	 */
	private static JpctFace2 master = null;
	private float touchTurn = 0;
	private float touchTurnUp = 0;
	private float xpos = -1;
	private float ypos = -1;
	private Texture font = null;
	private GLSLShader shader = null;
	private TextureInfo textureInfo = null;
	private TextureInfo tibase = null;
	/**
	 * These defaults are replaced in init by the face mesh's transformed center (y into pointLen,
	 * x into pointLenx) before any frame is placed.
	 */
	private float pointLen = -14.714409f;
	private float pointLenx = -14.614409f;
	private float scale = 0.05f;
	private Light light;
	private Texture face = null;
	private Texture facetemp = null;
	private Object3D plane;
	private WaterController waterController = null;
	private boolean istrue = false;
	/**
	 * Latest tracker points, three floats per vertex; the nested WaterController reads and scales
	 * this array in place, so it must hold at least 423 values for the 141 vertices it copies.
	 */
	static float[] fpoint1 = null;
	private Camera cam = null;
	private Context mContext = null;
	private String strFilePath = "";
	/**
	 * Side length in pixels that every decoded frame bitmap is rescaled to before it becomes a
	 * texture.
	 */
	private int textsize = 512;
	/**
	 * Divisor for the camera distance: init moves the camera by the preview width over this value,
	 * e.g. 720 / 9.3 ≈ 77.4 units.
	 */
	private float cameralen = 9.3f;

	/**
	 * Normal mask frames in load order; rePlaceTexture cycles through them one per drawn frame.
	 */
	private ArrayList<faceTextureClass> faceTextureClassArray = new ArrayList<faceTextureClass>();
	/**
	 * Action mask frames; entries are reused in place across reloads, and surplus ones are dropped
	 * from the front.
	 */
	private ArrayList<faceTextureClass> faceTextureClassArrayAction = new ArrayList<faceTextureClass>();
	private Object3D planeback = null;
	private SimpleVector centerVector = null;
	private SimpleVector pivotVector = null;
	private boolean isinit = false;
	NPOTTexture externalTexture = null;
	NPOTTexture externalTexture1 = null;
	SimpleVector[] source = null;
	SimpleVector sourceVector = null;
	Texture Texture1 = null;
	private boolean isRaiseEyebrows = false;
	private boolean isOpenMouth = false;
	private boolean isActionPross = false;
	/**
	 * Action animation type codes compared in isOpenAction; types 5 and 6 are not tested there, so
	 * they never start an action.
	 */
	private int BooActionTypeNone = 0;
	private int BooActionTypeOnceMouthOpen = 1;
	private int BooActionTypeOnceEyebrow = 2;
	private int BooActionTypeContinueMouthOpenClose = 3;
	private int BooActionTypeContinueMouthOpenEyebrow = 4;
	private int BooActionTypeChangeAnimationMouthOpen = 5;
	private int BooActionTypeChangeAnimationEyebrow = 6;
	private long actionStart = 0;
	/**
	 * Next frame to show from each list; both wrap to 0 once they reach the list size.
	 */
	private int faceIndex = 0;
	private int faceActionIndex = 0;
	private int len = 0;
	private float[] faceTranslation = null;
	private float[] faceRotation = null;
	private Matrix mMatrix = null;
	private Matrix mMatrix1 = null;
	private FilterParamSecondClass mFilterParamSecondClass = null;
	private FilterParamFaceParamClass mfilterParamFaceParamClass = null;
	private FilterParamFaceParamClass mfilterParamFaceParamClassAction = null;
	private int faceCount = 0;
	private int faceActionCount = 0;
	private boolean isface = false;
	private boolean isfaceaction = false;
	private String[] TextureActionname = null;
	/**
	 * True while frames are being loaded; onDrawFrame draws nothing until it is false. It is
	 * volatile because loader threads clear it while the GL thread reads it.
	 */
	private volatile boolean isLoad = true;
	/**
	 * Integer scale from the tracker, applied to every mesh vertex and to the face translation.
	 */
	private static int facescale = 0;
	private static int facescalepre = 0;
	/**
	 * Per-thread done flags: each loader clears its own flag and clears isLoad only when it sees
	 * the other flag already false.
	 */
	private boolean isloadnormal = true;
	private boolean isloadaction = true;
	Thread thnormal = null;
	/**
	 * Bitmap used by the action loader thread; the normal loader declares its own local of the
	 * same name.
	 */
	private Bitmap bitmaptemp = null;
	/**
	 * Texture defaults set here hold only until createSurface sets its own.
	 */
	private JpctFace2(Context context) {
		if (master == null) {
			Logger.log("Saving master Activity!");
			master = this;
		}
		mContext = context;
		Texture.defaultToMipmapping(true);
		Texture.defaultTo4bpp(true);
		strFilePath = FileManage.getInstance(mContext).getSourceBasePath();
	}

	/**
	 * Lazily builds the shared instance; the context passed on later calls is ignored while an
	 * instance exists.
	 */
	public static JpctFace2 getInstance(Context context) {
		if (master == null)
			master = new JpctFace2(context);
		return master;
	}

	/**
	 * Must run before loadTexture and onDrawFrame do anything, since init sets isinit. Textures
	 * made after this call use no mipmaps and keep their pixels. Both texture manager fields refer
	 * to the same TextureManager singleton.
	 */
	public void createSurface(GL10 su, int width, int height) {
		Texture.defaultToMipmapping(false);
		Texture.defaultTo4bpp(false);
		Texture.defaultToKeepPixels(true);
		w = width;
		h = height;

		Logger.log("Initializing buffer...");
		// jPCT takes width then height, so the buffer is height wide and width high; onDrawFrame's
		// size check uses the same swap.
		frameBuffer = new FrameBuffer(height, width);

		Logger.log("Initializing game...");
		world = new World();
		textureManager = TextureManager.getInstance();
		tmaction = TextureManager.getInstance();

		init();
	}

	/**
	 * Builds a background billboard plane and the face mesh from JpctDataClass arrays. It attaches
	 * the vertex controller that feeds tracker points into the mesh, aims the camera at the mesh
	 * center, and compiles the world.
	 */
	private void init() {
		// Tiny billboard plane with transparency 0 and a black additional colour, added to the
		// world before the face mesh.
		planeback = Primitives.getPlane(1, .00000001f);
		planeback.setBillboarding(true);
		planeback.setTransparency(0);
		planeback.setAdditionalColor(new RGBColor(0, 0, 0, 0));
		plane = new Object3D(JpctDataClass.coordinates, JpctDataClass.uvs, JpctDataClass.indices, -1);

		waterController = new WaterController();
		// From here on, the mesh vertices come from WaterController.apply, which setcoordinates
		// calls every frame.
		plane.getMesh().setVertexController(waterController, false);

		plane.setSpecularLighting(true);// 设置阳光打到脸，脸是高亮
		plane.setCulling(false);
		plane.build();
		centerVector = new SimpleVector();
		centerVector.set(plane.getTransformedCenter());
		// pointLen takes the center's y value; setcoordinates adds its magnitude to the x
		// translation.
		pointLenx = centerVector.x;
		pointLen = centerVector.y;
		// Pivot sits at the center's x with y set to 0 and a fixed negative z, so rotations turn
		// about a point behind the mesh center.
		SimpleVector pivotVector = plane.getRotationPivot();
		pivotVector.set(plane.getTransformedCenter());
		pivotVector.y = 0;
		pivotVector.z = -2.7346494f;
		plane.setRotationPivot(pivotVector);
		world.addObject(planeback);
		world.addObject(plane);

		plane.setAdditionalColor(new RGBColor(255, 255, 255, 0));
		// The quarter turn about Z applied here matches the ±89.55 term that setcoordinates puts
		// in each frame's rotation matrix.
		plane.strip();
		plane.rotateZ(-89.55f);
		plane.rotateX(.1f);
		plane.rotateY(.3f);

		light = new Light(world);
		light.enable();
		light.setIntensity(255, 255, 255);
		light.setPosition(SimpleVector.create(0, 0, 0));

		cam = world.getCamera();
		// Moves the camera a distance set by the preview width over cameralen, then aims it at the
		// mesh center.
		cam.moveCamera(1, appcs.preViewWidth1 / cameralen);
		centerVector = new SimpleVector();
		centerVector.set(plane.getTransformedCenter());
		cam.lookAt(centerVector);
		MemoryHelper.compact();
		world.compileAllObjects();
		// Both loadTexture and onDrawFrame do nothing until this is set.
		isinit = true;
	}

	@SuppressLint({ "InlinedApi", "NewApi" })
	public synchronized void onDrawFrame(GL10 gl, int Textureid, int Textureid1) {
		if (Textureid != -1 && !isLoad && isinit) {
			fpoint1 = TrackClass.getInstance().Get3dPoint();
			if (fpoint1 != null) {
				Log.e("load", "load onDrawFrame ");
				setcoordinates();
				// The two external GL textures are wrapped once under fixed names; later calls
				// only rebind the NPOT wrappers to the current ids.
				if (!textureManager.containsTexture("video_texture")) {
					externalTexture1 = new NPOTTexture(w, h, back);
					externalTexture = new NPOTTexture(appcs.preViewWidth1, appcs.preViewHeight1, back);
					externalTexture.setExternalId(Textureid, GLES20.GL_TEXTURE_2D);
					externalTexture1.setExternalId(Textureid1, GLES20.GL_TEXTURE_2D);
					textureManager.addTexture("video_texture", externalTexture);
					textureManager.addTexture("video_texture1", externalTexture1);
				} else {
					externalTexture.setExternalId(Textureid, GLES20.GL_TEXTURE_2D);
					externalTexture1.setExternalId(Textureid1, GLES20.GL_TEXTURE_2D);
				}
				// Chooses this frame's mask image before rendering, so the texture shown matches
				// the frame index advanced here.
				playFace();
				if (textureManager.containsTexture("face")) {
					GLES20.glEnable(GLES20.GL_BLEND);
					// Standard alpha blending, so transparent parts of the mask leave the preview
					// visible.
					GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
					if (frameBuffer.isInitialized()) {
						// Recreates the buffer with the same height-first order if it is smaller
						// than the surface in either direction.
						if (frameBuffer.getWidth() < h || frameBuffer.getHeight() < w) {
							frameBuffer = new FrameBuffer(h, w);
						}
						// drain pending GL errors
						while (GLES20.glGetError() != GLES20.GL_NO_ERROR) {
							;
						}
						if (GLES20.glGetError() == GLES20.GL_NO_ERROR) {
							// Renders the world into the preview texture and displays it there, so
							// the mask is drawn on top of the camera image.
							frameBuffer.setRenderTarget(textureManager.getTexture("video_texture"));
							world.renderScene(frameBuffer);
							world.draw(frameBuffer);
							frameBuffer.display();
							// The second texture is set as target and displayed with no draw calls
							// in between.
							frameBuffer.setRenderTarget(textureManager.getTexture("video_texture1"));
							frameBuffer.display();

						}
					}
				}
			}
		}
	}

	/**
	 * Updates mouth and eyebrow state from the tracker, then shows an action frame or the next
	 * normal frame. An action needs the action mask on, its trigger met and more than one action
	 * frame. Once triggered, it keeps playing until a full cycle ends at least 3000 ms after it
	 * began. For example, with 10 frames, the end check falls after frames 10, 20, 30 and so on.
	 * When the action stops, normal frame 0 goes back into "face".
	 */
	private void playFace() {
		GetactionUnits();
		if (mFilterParamSecondClass.getb_use_face_mask_action() && isOpenAction(mFilterParamSecondClass.getaction_animation_type())
				&& mFilterParamSecondClass.getb_use_face_mask_action()
				&& mFilterParamSecondClass.getfilterParamFaceParamClassAction().getall_frames() > 1) {
			// The start time is stamped only on the first frame of an action, so a held pose does
			// not reset the 3000 ms timer.
			if (!isActionPross) {
				isActionPross = true;
				actionStart = System.currentTimeMillis();
			}
			rePlaceTextureAction();
			// faceActionIndex has just been incremented, so it equals the frame count exactly when
			// the last frame of a cycle was shown.
			if (isActionPross && faceActionIndex >= faceActionCount && (System.currentTimeMillis() - actionStart) >= 3000) {
				isActionPross = false;
				faceActionIndex = 0;
				if (faceTextureClassArray != null && faceTextureClassArray.size() > 0)
					textureManager.replaceTexture("face", faceTextureClassArray.get(0).texture);
			}
		} else {
			rePlaceTexture();
		}
	}

	/**
	 * Types 1, 3 and 4 trigger on an open mouth, and type 2 on raised eyebrows. A running action
	 * also keeps the result true so it can finish. Every other type gives false.
	 */
	private boolean isOpenAction(int index) {
		return (index == BooActionTypeOnceMouthOpen || index == BooActionTypeContinueMouthOpenClose || index == BooActionTypeContinueMouthOpenEyebrow) ? isOpenMouth || isActionPross:(index == BooActionTypeOnceEyebrow && (isRaiseEyebrows || isActionPross));
	}

	/**
	 * Reads the tracker's action units. Index 4 is compared with 0.9 for the mouth and index 10
	 * with 0.23 for the eyebrows. Both tests are strict, so 0.9 exactly counts as closed. A null
	 * or empty array leaves both flags as they were.
	 */
	private void GetactionUnits() {
		float[] values = TrackClass.getInstance().GetactionUnits();
		if (values != null && values.length > 0) {
			if (values[4] > 0.9f) {
				isOpenMouth = true;
			} else {
				isOpenMouth = false;
			}
			if (values[10] > 0.23f) {
				isRaiseEyebrows = true;
			} else {
				isRaiseEyebrows = false;
			}
		}
	}

	/**
	 * Shows one normal frame per call and wraps by the list size, so a shorter list than faceCount
	 * still cycles. Nothing happens while the list is empty or faceCount is below 1.
	 */
	private void rePlaceTexture() {
		if (faceTextureClassArray.size() == 0 || faceCount < 1)
			return;
		if (faceIndex >= faceTextureClassArray.size()) {
			faceIndex = 0;
		}
		textureManager.replaceTexture("face", faceTextureClassArray.get(faceIndex).texture);
		faceIndex++;
	}

	/**
	 * Shows the next action frame. If no "face" texture exists yet, it registers one and binds the
	 * mesh to it, so the first action frame can appear before any normal frame.
	 */
	private void rePlaceTextureAction() {
		if (faceTextureClassArrayAction.size() > 0) {
			if (faceActionIndex >= faceTextureClassArrayAction.size()) {
				faceActionIndex = 0;
			}
			if (textureManager.containsTexture("face")) {
				textureManager.replaceTexture("face", faceTextureClassArrayAction.get(faceActionIndex).texture);
			} else {
				textureManager.addTexture("face", faceTextureClassArrayAction.get(faceActionIndex).texture);
				textureInfo = new TextureInfo(TextureManager.getInstance().getTextureID("face"));
				plane.setTexture(textureInfo);
			}
			faceActionIndex++;
		}
	}

	/**
	 * Tears down the renderer. It removes the three named textures, drops the frame lists, empties
	 * the world and frees the frame buffer.
	 */
	public void removeall() {
		if (textureManager != null) {
			if (textureManager.containsTexture("face")) {
				textureManager.removeTexture("face");
			}
			if (textureManager.containsTexture("video_texture")) {
				textureManager.removeTexture("video_texture");
			}
			if (textureManager.containsTexture("video_texture1")) {
				textureManager.removeTexture("video_texture1");
			}
			// Cleared only when a texture manager existed, so a surface that was never created
			// leaves the shared instance in place.
			master = null;
		}
		clearTexture1();
		textureManager = null;
		if (world != null) {
			world.removeAll();
		}
		if (frameBuffer != null) {
			frameBuffer.freeMemory();
		}
	}

	/**
	 * Pulls scale, translation, rotation and vertex count from the tracker, and rewrites the mesh
	 * vertices through the controller. It then rebuilds the translation and rotation matrices,
	 * replacing any placement made earlier.
	 */
	private void setcoordinates() {
		facescale = TrackClass.getInstance().getfaceScale();
		faceTranslation = TrackClass.getInstance().GetfaceTranslation();
		faceRotation = TrackClass.getInstance().GetfaceRotation();
		len = TrackClass.getInstance().getfaceModelVertexCount();
		// apply fills the controller's destination mesh, applyVertexController copies it into the
		// mesh, and touch marks the object as changed.
		waterController.apply();
		plane.getMesh().applyVertexController();
		plane.touch();
		mMatrix = new Matrix();
		mMatrix1 = new Matrix();
		// Back-camera example: translation (0.1, 0.2), scale 2, pointLen -3 and rotation[0] = -0.5
		// give x = 0.4 + 3 = 3.4, y = 0.2 + 0.9 = 1.1, z = 7 + 14 = 21. A negative rotation[0]
		// pushes the face back by 28 units per unit of rotation.
		if (appcs.isBackCamera) {
			if (faceRotation[0] < 0) {
				mMatrix.translate(faceTranslation[1] * facescale + Math.abs(pointLen), faceTranslation[0] * facescale + 0.9f,7.0f - faceRotation[0] * 28f);
			} else {
				mMatrix.translate(faceTranslation[1] * facescale + Math.abs(pointLen), faceTranslation[0] * facescale + 0.9f,7.0f);
			}
			mMatrix1.rotateZ(-faceRotation[2] + 89.55f);
			mMatrix1.rotateX(-faceRotation[1]);
			mMatrix1.rotateY(-faceRotation[0]);
		} else {
			// The front camera negates both translation terms and uses a base depth of 0 instead
			// of 7. This mirrors the placement for the flipped preview.
			if (faceRotation[0] < 0) {
				mMatrix.translate(-faceTranslation[1] * facescale + Math.abs(pointLen), -faceTranslation[0] * facescale + 0.9f,-faceRotation[0] * 28f);
			} else {
				mMatrix.translate(-faceTranslation[1] * facescale + Math.abs(pointLen), -faceTranslation[0] * facescale + 0.9f,0);
			}
			// The Z offset flips sign against the back-camera branch, and the X and Y rotations
			// are not negated.
			mMatrix1.rotateZ(-faceRotation[2] - 89.55f);
			mMatrix1.rotateX(faceRotation[1]);
			mMatrix1.rotateY(faceRotation[0]);
		}

		plane.setTranslationMatrix(mMatrix);
		plane.setRotationMatrix(mMatrix1);
	}

	/**
	 * Does nothing before init. It raises all three loading flags before starting the threads so
	 * that drawing stops at once.
	 */
	public void loadTexture() {
		if (isinit) {
			mFilterParamSecondClass = appcs.mFilterParamMainClassArray.get(appcs.selitem).getfilterParamSecondClass();
			// The two loaders fill the frame lists that playFace reads. Drawing waits until the
			// second of them has finished.
			isloadaction = true;
			isLoad = true;
			isloadnormal = true;
			loadnormaltexture();
			loadActiontexture1();
		}
	}

	public void clearTexture() {
	}

	/**
	 * Drops every frame texture reference and empties both lists; the textures themselves are not
	 * removed from the manager here.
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
	 * Loads the normal mask frames on a new thread, interrupting a previous one that is still
	 * alive. The old list is emptied and replaced.
	 */
	private void loadnormaltexture() {
		if (thnormal != null && thnormal.isAlive())
			thnormal.interrupt();
		thnormal = new Thread() {
			public void run() {
				isloadnormal = true;
				// Frees pixel data of the previous filter's frames before the list is replaced.
				if (faceTextureClassArray != null && faceTextureClassArray.size() > 0) {
					for (int i = 0; i < faceTextureClassArray.size(); i++) {
						faceTextureClassArray.get(i).texture.removePixels();
						faceTextureClassArray.get(i).texture = null;
					}
					faceTextureClassArray.clear();
				}
				faceTextureClassArray = new ArrayList<faceTextureClass>();
				// With the face mask off, the "face" texture is removed and the list stays empty.
				if (mFilterParamSecondClass.getb_use_face_mask()) {
					mfilterParamFaceParamClass = mFilterParamSecondClass.getfilterParamFaceParamClass();
					faceCount = mfilterParamFaceParamClass.getall_frames();
					if (faceCount != 0) {
						for (int i = 0; i < faceCount; i++) {
							String strname = mfilterParamFaceParamClass.getanimation_name();
							if (strname == null) {
								if (textureManager.containsTexture("face")) {
									textureManager.removeTexture("face");
								}
								isLoad = false;
								return;
							}
							// The frame name is the animation name minus its last five characters,
							// plus a zero-padded index and ".png". For example, i = 7 gives prefix
							// + "00007.png", i = 42 gives prefix + "00042.png", and i = 1000 or
							// more gets no padding.
							String name = strname.substring(0, strname.length() - 5);
							String strbasepath = mfilterParamFaceParamClass.getbase_path();
							if (i < 10) {
								name = name + "0000" + String.valueOf(i);
							} else if (i < 100) {
								name = name + "000" + String.valueOf(i);
							} else if (i < 1000) {
								name = name + "00" + String.valueOf(i);
							}
							name += ".png";
							String strPath = strFilePath + strbasepath + "/" + name;
							// Frames are skipped when a texture is already registered under the
							// file name; this loader itself registers frames only under "face".
							if (!textureManager.containsTexture(name)) {
								File newFile = new File(strPath);
								// A missing file ends loading early: faceCount becomes i + 1 while
								// the list holds i frames, and isLoad is cleared directly without
								// clearing isloadnormal.
								if (!newFile.exists()) {
									faceCount = i + 1;
									isLoad = false;
									return;
								}
								// Each frame is decoded, rescaled to textsize square and wrapped
								// in a texture; the bitmap is recycled after the Texture is built.
								Bitmap bitmaptemp = BitmapFactory.decodeFile(strPath);
								bitmaptemp = BitmapHelper.rescale(bitmaptemp, textsize, textsize);

								faceTextureClass facetextureclass = new faceTextureClass();
								facetextureclass.index = i;
								facetextureclass.texture = new Texture(bitmaptemp, true);

								facetextureclass.texturename = name;
								faceTextureClassArray.add(facetextureclass);
								// Only frame 0 is put into "face" here, so the first normal frame
								// is visible as soon as loading finishes.
								if (textureManager.containsTexture("face")) {
									if (i == 0)
										textureManager.replaceTexture("face", facetextureclass.texture);
								} else {
									textureManager.addTexture("face", facetextureclass.texture);
									textureInfo = new TextureInfo(TextureManager.getInstance().getTextureID("face"));
									plane.setTexture(textureInfo);
									// A pending GL error right after binding stops this thread
									// with an exception.
									if (GLES20.glGetError() != GLES20.GL_NO_ERROR) {
										throw new RuntimeException("glUseProgram: glError " + GLES20.glGetError());
									}
								}
								if (bitmaptemp != null && !bitmaptemp.isRecycled()) {
									bitmaptemp.recycle();
								}
							}
						}
					}
					if (textureManager.containsTexture("face")) {
						textureInfo = new TextureInfo(TextureManager.getInstance().getTextureID("face"));
					}
				} else {
					if (textureManager.containsTexture("face")) {
						textureManager.removeTexture("face");
					}
				}
				// Whichever loader finishes second clears isLoad.
				isloadnormal = false;
				if (!isloadaction) {
					isLoad = false;
				}
			}
		};
		thnormal.start();
	}

	Thread thaction = null;

	/**
	 * Loads all frames synchronously on the calling thread, registering each under its file name
	 * instead of in the lists. It then maps "face" to the texture with ID 0.
	 */
	private void loadActiontexture() {

		isloadaction = true;
		isLoad = true;
		isloadnormal = true;
		// Reads the name at ID 1 on each pass and removes it, count - 1 times in all, leaving ID 0
		// untouched.
		int count = textureManager.getTextureCount();
		for (int i = 1; i < count; i++) {
			String xxx = textureManager.getNameByID(i);
			textureManager.removeTexture(xxx);
			i--;
			count--;
		}
		if (mFilterParamSecondClass.getb_use_face_mask()) {
			mfilterParamFaceParamClass = mFilterParamSecondClass.getfilterParamFaceParamClass();
			faceCount = mfilterParamFaceParamClass.getall_frames();
			if (faceCount != 0) {
				for (int i = 0; i < faceCount; i++) {
					String strname = mfilterParamFaceParamClass.getanimation_name();
					if (strname == null) {
						if (textureManager.containsTexture("face")) {
							textureManager.removeTexture("face");
						}
						isLoad = false;
						return;
					}
					String name = strname.substring(0, strname.length() - 5);
					String strbasepath = mfilterParamFaceParamClass.getbase_path();
					if (i < 10) {
						name = name + "0000" + String.valueOf(i);
					} else if (i < 100) {
						name = name + "000" + String.valueOf(i);
					} else if (i < 1000) {
						name = name + "00" + String.valueOf(i);
					}
					name += ".png";
					String strPath = strFilePath + strbasepath + "/" + name;
					if (!textureManager.containsTexture(name)) {
						File newFile = new File(strPath);
						if (!newFile.exists()) {
							faceCount = i + 1;
							isLoad = false;
							return;
						}
						Bitmap bitmaptemp = BitmapFactory.decodeFile(strPath);
						bitmaptemp = BitmapHelper.rescale(bitmaptemp, textsize, textsize);
						// Frames are registered under their own file names, which lets the
						// containsTexture check skip ones already loaded.
						textureManager.addTexture(name, new Texture(bitmaptemp, true));
						if (bitmaptemp != null && !bitmaptemp.isRecycled()) {
							bitmaptemp.recycle();
						}
					}
				}
			}
		}
		// Action frames load only when there is more than one; each is registered under its file
		// name.
		if (mFilterParamSecondClass.getb_has_action() && mFilterParamSecondClass.getb_use_face_mask_action()) {
			mfilterParamFaceParamClassAction = mFilterParamSecondClass.getfilterParamFaceParamClassAction();
			faceActionCount = mfilterParamFaceParamClassAction.getall_frames();
			if (faceActionCount > 1) {
				TextureActionname = new String[faceActionCount];
				for (int i = 0; i < faceActionCount; i++) {
					String strname = mfilterParamFaceParamClassAction.getanimation_name();
					String name = strname.substring(0, strname.length() - 5);
					String strbasepath = mfilterParamFaceParamClassAction.getbase_path();
					if (i < 10) {
						name = name + "0000" + String.valueOf(i);
					} else if (i < 100) {
						name = name + "000" + String.valueOf(i);
					} else if (i < 1000) {
						name = name + "00" + String.valueOf(i);
					}
					name += ".png";
					String strPath = strFilePath + strbasepath + "/" + name;
					File newFile = new File(strPath);
					if (!newFile.exists()) {
						// A missing action frame stops action loading here; "face" is still set
						// below.
						break;
					}
					Bitmap bitmaptemp1 = BitmapFactory.decodeFile(strPath);
					bitmaptemp1 = BitmapHelper.rescale(bitmaptemp1, textsize, textsize);
					textureManager.addTexture(name, new Texture(bitmaptemp1, true));
					if (bitmaptemp1 != null && !bitmaptemp1.isRecycled()) {
						bitmaptemp1.recycle();
					}
				}
			}
		}
		// "face" is added as the texture with ID 0, and the mesh is bound to it, before isLoad is
		// cleared.
		textureManager.addTexture("face", textureManager.getTextureByID(0));
		textureInfo = new TextureInfo(TextureManager.getInstance().getTextureID("face"));
		plane.setTexture(textureInfo);
		isLoad = false;
	}

	/**
	 * Loads the action frames on a new thread and reuses existing list entries where it can.
	 * Whichever loader finishes second clears isLoad. When actions are off, the entries from the
	 * previous filter remain in the list.
	 */
	private void loadActiontexture1() {
		if (thaction != null && thaction.isAlive())
			thaction.interrupt();
		thaction = new Thread() {
			public void run() {
				isloadaction = true;
				if (faceTextureClassArrayAction == null) {
					faceTextureClassArrayAction = new ArrayList<faceTextureClass>();
				}
				if (mFilterParamSecondClass.getb_has_action() && mFilterParamSecondClass.getb_use_face_mask_action()) {
					mfilterParamFaceParamClassAction = mFilterParamSecondClass.getfilterParamFaceParamClassAction();
					faceActionCount = mfilterParamFaceParamClassAction.getall_frames();
					if (faceActionCount > 0) {
						// Trims the surplus from the front: e.g. 12 entries and 10 frames removes
						// two entries. The loop counter returns to 0 each pass, so index 0 is
						// removed every time.
						if (faceTextureClassArrayAction.size() > faceActionCount) {
							int intcont = faceTextureClassArrayAction.size() - faceActionCount;
							// Each trimmed entry has its pixels released before it is removed from
							// the list.
							for (int i = 0; intcont > 0; i++) {
								faceTextureClassArrayAction.get(i).texture.removePixels();
								faceTextureClassArrayAction.get(i).texture = null;
								faceTextureClassArrayAction.remove(i);
								intcont--;
								i--;
							}
						}
						TextureActionname = new String[faceActionCount];
						for (int i = 0; i < faceActionCount; i++) {
							String strname = mfilterParamFaceParamClassAction.getanimation_name();
							String name = strname.substring(0, strname.length() - 5);
							String strbasepath = mfilterParamFaceParamClassAction.getbase_path();
							if (i < 10) {
								name = name + "0000" + String.valueOf(i);
							} else if (i < 100) {
								name = name + "000" + String.valueOf(i);
							} else if (i < 1000) {
								name = name + "00" + String.valueOf(i);
							}
							name += ".png";
							String strPath = strFilePath + strbasepath + "/" + name;
							File newFile = new File(strPath);
							// A missing action frame returns without clearing isloadaction or
							// isLoad.
							if (!newFile.exists()) {
								return;
							}
							bitmaptemp = BitmapFactory.decodeFile(strPath);
							bitmaptemp = BitmapHelper.rescale(bitmaptemp, textsize, textsize);
							// An existing entry at i gets a new texture and name. Past the end of
							// the list, a new entry is appended.
							if (i <= faceTextureClassArrayAction.size() - 1) {
								try {
									faceTextureClassArrayAction.get(i).index = i;
									faceTextureClassArrayAction.get(i).texture = new Texture(bitmaptemp, true);
									faceTextureClassArrayAction.get(i).texturename = name;
								} catch (Exception e) {
									return;
								}
							} else {
								faceTextureClass facetextureclass = new faceTextureClass();
								facetextureclass.index = i;
								facetextureclass.texture = new Texture(bitmaptemp, true);
								facetextureclass.texturename = name;
								faceTextureClassArrayAction.add(facetextureclass);
							}
						}
					}
				}
				// After the loop, isloadaction is cleared; if the normal loader is already done,
				// this thread also clears isLoad.
				isloadaction = false;
				if (!isloadnormal) {
					// Action frame 0 becomes "face" only when no normal mask frames exist and an
					// action frame was loaded.
					if ((faceTextureClassArray == null || faceTextureClassArray.size() == 0) && faceTextureClassArrayAction.size() > 0) {

						if (textureManager.containsTexture("face")) {
							textureManager.replaceTexture("face", faceTextureClassArrayAction.get(0).texture);
						} else {
							textureManager.addTexture("face", faceTextureClassArrayAction.get(0).texture);
							textureInfo = new TextureInfo(TextureManager.getInstance().getTextureID("face"));
							plane.setTexture(textureInfo);
						}
					}
					isLoad = false;
					Log.e("load", "load action ");
				}
				MemoryHelper.compact();
			}
		};
		thaction.start();
	}

	public Boolean getIsload() {
		return isLoad;
	}

	/**
	 * Raises isLoad, pausing drawing until a loader thread clears it again.
	 */
	public void setload() {
		isLoad = true;
	}

	/**
	 * Vertex controller that overwrites the face mesh with the tracker points in fpoint1, scaled
	 * by facescale. It widens the x coordinate of some vertices along the way.
	 */
	private static class WaterController extends GenericVertexController {
		private static final long serialVersionUID = 1L;
		private float x = 0;
		private float y = 0;
		private float z = 0;
		private SimpleVector[] dest = null;
		private float mscale = 1.0f;

		/**
		 * Copies the first 141 tracker points into the destination mesh, so both the mesh and
		 * fpoint1 must have at least that many entries. It writes the widened x values back into
		 * fpoint1.
		 */
		public void apply() {
			dest = getDestinationMesh();
			mscale = 1.0f;
			for (int i = 0; i < 141; i++) {
				// mscale is half of faceScale, negated below 1, and stays 1 when faceScale is
				// exactly 1. Examples: faceScale 1.2 gives 0.6, and the x factor becomes 1 +
				// 0.6/20 = 1.03. faceScale 0.8 gives -0.4, a factor of 0.98. faceScale 1.0 gives a
				// factor of 1.05.
				if (appcs.faceScale != 1.0f) {
					if (appcs.faceScale >= 1.0f) {
						mscale = appcs.faceScale / 2;
					} else {
						mscale = -appcs.faceScale / 2;
					}
				}
				// Only the x value of these nine listed vertices is scaled; y and z are copied
				// unchanged.
				if (i == 65 || i == 63 || i == 61 || i == 47) {
					fpoint1[i * 3] = fpoint1[i * 3] + fpoint1[i * 3] * mscale / 20f;
				}
				if (i == 32 || i == 30 || i == 28 || i == 29 || i == 14) {
					fpoint1[i * 3] = fpoint1[i * 3] + fpoint1[i * 3] * mscale / 20f;
				}
				// Every copied coordinate is multiplied by the tracker's integer facescale.
				x = fpoint1[i * 3] * facescale;
				y = fpoint1[i * 3 + 1] * facescale;
				z = fpoint1[i * 3 + 2] * facescale;
				dest[i].set(x, y, z);
			}
		}
	}

	public void stopPlay() {
	}

}
