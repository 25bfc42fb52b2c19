/*
 * Keeps one shared instance that renders a static 3DS model into a texture id supplied by the
 * caller. createSurface builds the frame buffer, world and lights. It loads the model from
 * external storage into planeback through loadModel and swaps an image from storage in for one
 * registered texture. onDrawFrame then does the following each frame: it wraps the caller's
 * texture ids once, moves the model by the pose translation, applies the head-view rotation when
 * there is one, and renders into the first wrapped texture.
 */
package com.zalrano;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES11;
import android.os.Environment;
import android.util.Log;

import com.norsavik.customfilter.appcs;
import com.google.vrtoolkit.cardboard.CardboardViewClass;
import com.threed.jpct.Camera;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Light;
import com.threed.jpct.Loader;
import com.threed.jpct.Matrix;
import com.threed.jpct.NPOTTexture;
import com.threed.jpct.Object3D;
import com.threed.jpct.Primitives;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;
import com.threed.jpct.World;
import com.threed.jpct.util.BitmapHelper;
import com.threed.jpct.util.Overlay;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

import raft.jpct.bones.AnimatedGroup;
import raft.jpct.bones.BonesIO;

public class Jpct3DSlam2 {

	AssetManager assMan;
	InputStream is;
	/**
	 * The single instance. The context passed on the first getInstance call is the one kept.
	 */
	private static Jpct3DSlam2 master = null;

	private float thingScale = 0.05f;

	private int w = 0, h = 0;

	private FrameBuffer fb = null;
	private World world = null;
	private RGBColor back = new RGBColor(255, 255, 255);

	private float xpos = -1;
	private float ypos = -1;

	private Object3D thing = null;

	private int fps = 0;

	private Light sun = null;
	private Camera cam = null;
	private TextureManager tm = null;

	private Context mContext = null;
	private Object3D planeback = null;
	private Object3D planeback1 = null;
	private Matrix mMatrix = null;

	NPOTTexture externalTexture = null;
	NPOTTexture externalTexture1 = null;
	Texture Texture1 = null;

	Overlay MapFrame = null;

	private long frameTime = System.currentTimeMillis();
	private long aggregatedTime = 0;
	private float animationIndex = 0;
	private final Matrix tempTransform = new Matrix();
	float[] headview = new float[16];

	/**
	 * Sets only the mipmapping and 4bpp texture defaults, which are static and affect all later
	 * textures.
	 */
	private Jpct3DSlam2(Context context) {
		super();
		mContext = context;
		Texture.defaultToMipmapping(true);
		Texture.defaultTo4bpp(true);
		CardboardViewClass.getInstance(mContext);
	}

	public static Jpct3DSlam2 getInstance(Context context) {
		if (master == null) {
			master = new Jpct3DSlam2(context);
		}
		return master;
	}

	public void createSurface(GL10 gl, int width, int height) {
		w = width;
		h = height;
		if (fb != null) {
			fb.dispose();
		}

		fb = new FrameBuffer(w, h);

		// One quad scaled to 80, always facing the camera, tinted red and placed 500 units away.
		// It is never added to this world but is still rotated and hidden each frame.
		planeback1 = Primitives.getPlane(1, 80);
		planeback1.setBillboarding(true);
		planeback1.setAdditionalColor(new RGBColor(255, 0, 0, 0));
		planeback1.setCollisionMode(Object3D.COLLISION_CHECK_OTHERS);
		planeback1.translate(0, 0, -500);

		world = new World();

		world.setAmbientLight(150, 150, 150);
		tm = TextureManager.getInstance();
		// Flush runs before the scene is built, so textures from a previous surface are dropped
		// from the manager, and the video textures are added again on the first frame.
		tm.flush();

		sun = new Light(world);
		sun.setIntensity(250, 250, 250);

		// planeback is set as a side effect. The returned value is always null and is discarded.
		loadModel("1", 1f);
		File mSdcardDir = Environment.getExternalStorageDirectory();
		String path = mSdcardDir.getAbsolutePath() + "/test/sweet.png";
		Bitmap bitmap1 = BitmapFactory.decodeFile(path);
		// The image is scaled to 1024 by 1024 before it is wrapped.
		bitmap1 = BitmapHelper.rescale(bitmap1, 1024, 1024);
		Texture texture3 = new Texture(bitmap1, false);
		// The image takes the name of the texture whose id is the count minus one, for example id
		// 2 when three are registered. With none registered, the image is not used.
		if (tm.getTextureCount() > 0) {
			String name = tm.getNameByID(tm.getTextureCount() - 1);
			tm.replaceTexture(name, texture3);
		}
		// Without a loaded model there is nothing to build or draw. planeback must be built before
		// it is added.
		if (planeback == null) {
			return;
		}
		planeback.build();

		world.addObject(planeback);

		world.buildAllObjects();

		// This local cam shadows the field. The camera sits at z 1 and looks at the origin.
		Camera cam = world.getCamera();
		cam.setPosition(0, 0, 1f);
		cam.lookAt(new SimpleVector(0, 0, 0));
	}

	/**
	 * Always reads the same 3DS file; filename is ignored and only scale is applied. If the file
	 * is missing, the error is printed and no model is loaded.
	 */
	private Object3D loadModel(String filename, float scale) {
		Log.e("model", "start");
		File mSdcardDir = Environment.getExternalStorageDirectory();
		String path = mSdcardDir.getAbsolutePath() + "/test/SWEET.3ds";

		File file = new File(path);
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}

		InputStream is = fis;
		Log.e("model", "start a");
		// The loader returns the file's parts at the given scale, and mergeAll joins them into one
		// object.
		Object3D[] model = Loader.load3DS(is, scale);
		planeback = Object3D.mergeAll(model);
		Log.e("model", "start b");

		return null;
	}

	/**
	 * Loads a bones group into ninja and adds it to world, so world must exist before this runs.
	 * It returns early and leaves ninja unset if the file is missing or cannot be read.
	 */
	private void BoneGroup() {
		File mSdcardDir = Environment.getExternalStorageDirectory();
		String path = mSdcardDir.getAbsolutePath() + "/test/horse01_bod.bones";

		File file = new File(path);
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}

		InputStream is = fis;
		try {
			ninja = BonesIO.loadGroup(is);
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		ninja.get(0).setCollisionMode(Object3D.COLLISION_CHECK_OTHERS);
		ninja.addToWorld(world);
		ninja.get(0).translate(0, 0, -20);

	}

	/**
	 * Set only by BoneGroup.
	 */
	private AnimatedGroup ninja;

	@SuppressLint({ "InlinedApi", "NewApi" })
	public void onDrawFrame(GL10 gl, int Textureid, int Textureid1, float[] oration) {
		// A texture id of -1 means no camera frame is ready, and without a loaded model there is
		// nothing to draw, so nothing is drawn.
		if (Textureid != -1 && planeback != null) {
			Log.e("readpixels", "readpixels start");
			// The textures are registered once per flush. The first uses the preview size from
			// appcs and the second uses the surface size.
			if (!tm.containsTexture("video_texture")) {
				externalTexture1 = new NPOTTexture(w, h, back);
				externalTexture = new NPOTTexture(appcs.preViewWidth1, appcs.preViewHeight1, back);
				externalTexture.setExternalId(Textureid, GLES11.GL_TEXTURE_2D);
				externalTexture1.setExternalId(Textureid1, GLES11.GL_TEXTURE_2D);
				tm.addTexture("video_texture", externalTexture);
				tm.addTexture("video_texture1", externalTexture1);
			}

			long time = System.currentTimeMillis();
			Log.e("time", "time:" + (time - frameTime));

			// Same stepping as the animated renderer: a 0.025 step when more than 200 ms have
			// passed, wrapped back into 0 to 1.
			aggregatedTime = time - frameTime;
			if (aggregatedTime > 200) {
				animationIndex += 0.025f;
				frameTime = time;
			}

			while (animationIndex > 1.0) {
				animationIndex -= 1.0;
			}

			Matrix matrix = new Matrix();
			// Only entries 0 to 2 of the pose are used here, as a negated translation after a
			// reset. The model keeps its last placement when the pose is null.
			if (oration != null) {
				planeback1.setVisibility(false);
				planeback.clearTranslation();
				planeback.clearRotation();
				planeback.translate(-oration[0], -oration[1], -oration[2]);
			} else {
				Log.e("oration", "oration null:");
			}
			// The head-view rotation is applied whether or not a pose arrived. It replaces the
			// rotation of both the model and the plane.
			float[] headView = CardboardViewClass.getInstance(mContext).getdata();

			if (headView != null) {
				Matrix tempTransform2 = new Matrix();
				for (int j = 0; j < headView.length; j++) {
					Log.e("sssss", "sssss" + j + ":" + headView[j]);
				}
				tempTransform.setDump(headView);
				tempTransform.transformToGL();
				tempTransform2.matMul(tempTransform);
				planeback.setRotationMatrix(tempTransform2);
				planeback1.setRotationMatrix(tempTransform2);
			}
			// The scene is drawn into the first wrapped texture, and then the target is switched
			// to the second.
			fb.setRenderTarget(tm.getTexture("video_texture"));
			world.renderScene(fb);
			world.draw(fb);
			fb.setRenderTarget(tm.getTexture("video_texture1"));

		}
	}

	public void removeall() {
	}

}
