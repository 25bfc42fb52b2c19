/*
 * Keeps one shared instance that draws a scaled 3DS model, a red plane and a tiny test plane into
 * a texture id supplied by the caller, and finds where a screen touch hits the scene.
 * createSurface sets texture defaults, builds the scene, loads the model into thing and swaps an
 * image in for one registered texture. onDrawFrame wraps the caller's texture ids once and renders
 * only when no GL error is pending. TouchXY casts a ray from the camera through the touch point
 * and stores the nearest hit in pos.
 */
package com.zalrano;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES11;
import android.opengl.GLES20;
import android.os.Environment;
import android.util.Log;

import com.norsavik.customfilter.appcs;
import com.google.vrtoolkit.cardboard.CardboardViewClass;
import com.threed.jpct.Camera;
import com.threed.jpct.Config;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Interact2D;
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
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

public class Jpct3DSlam3 {

	AssetManager assMan;
	InputStream is;
	/**
	 * The single instance, created by the first getInstance call with that call's context.
	 */
	private static Jpct3DSlam3 master = null;

	/**
	 * Passed to loadModel as the 3DS scale, so model units are multiplied by 0.001.
	 */
	private float thingScale = 0.001f;

	private int w = 0, h = 0;

	private FrameBuffer fb = null;
	private World world = null;
	private RGBColor back = new RGBColor(255, 255, 255);
	private Context mContext = null;
	private float xpos = -1;
	private float ypos = -1;

	private Object3D thing = null;

	private int fps = 0;

	private Light sun = null;
	private Camera cam = null;
	private TextureManager tm = null;

	private float TouchBl = 0.57f;
	private Object3D planetest = null;
	private Object3D planeback = null;
	private Object3D planeback1 = null;
	private Matrix mMatrix = null;

	NPOTTexture externalTexture = null;
	NPOTTexture externalTexture1 = null;
	private final Matrix tempTransform = new Matrix();
	Texture Texture1 = null;

	Overlay MapFrame = null;
	float[] ssss = null;
	/**
	 * Holds the last pose array passed to onDrawFrame.
	 */
	float[] oration1 = null;
	Matrix matrix = null;

	/**
	 * The near and far planes are static Config values, so they apply to every world and camera
	 * made afterwards.
	 */
	private Jpct3DSlam3(Context context) {
		super();
		mContext = context;
		Config.farPlane = 4000f;
		Config.nearPlane = 0.001f;
		CardboardViewClass.getInstance(mContext);
	}

	public static Jpct3DSlam3 getInstance(Context context) {
		if (master == null) {
			master = new Jpct3DSlam3(context);
		}
		return master;
	}

	/**
	 * The texture defaults are set here, so textures created by this method follow them: no
	 * mipmaps, no 4bpp, pixels kept.
	 */
	public void createSurface(GL10 gl, int width, int height) {
		Texture.defaultToMipmapping(false);
		Texture.defaultTo4bpp(false);
		Texture.defaultToKeepPixels(true);
		w = width;
		h = height;
		if (fb != null) {
			fb.dispose();
		}

		fb = new FrameBuffer(w, h);

		Log.e("load3ds", "load3ds2");
		// Ten quads scaled to 20, tinted red. The plane is turned a quarter turn about X, then 10
		// radians about Z, and moved to z 600.
		planeback = Primitives.getPlane(10, 20);
		planeback.setBillboarding(true);
		planeback.setAdditionalColor(new RGBColor(200, 0, 0));
		planeback.setCollisionMode(Object3D.COLLISION_CHECK_OTHERS);
		planeback.rotateX((float) (Math.PI / 2));
		planeback.rotateZ(10);
		planeback.translate(0, 0, 600);

		// One quad scaled to 0.1, left at the origin.
		planetest = Primitives.getPlane(1, 0.1f);
		planeback.setBillboarding(true);
		planetest.setAdditionalColor(new RGBColor(200, 0, 0));

		world = new World();

		world.setAmbientLight(150, 150, 150);
		tm = TextureManager.getInstance();

		sun = new Light(world);
		sun.setIntensity(250, 250, 250);

		loadModel("jmds2.3ds", thingScale);
		File mSdcardDir = Environment.getExternalStorageDirectory();
		String path = mSdcardDir.getAbsolutePath() + "/test/sweet.png";
		Bitmap bitmap1 = BitmapFactory.decodeFile(path);
		bitmap1 = BitmapHelper.rescale(bitmap1, 512, 512);
		// The image is scaled to 512 by 512, and true builds the texture with alpha. It is swapped
		// in under the name of the texture with id count minus one, or it is dropped when none
		// exist.
		Texture texture3 = new Texture(bitmap1, true);
		if (tm.getTextureCount() > 0) {
			String name = tm.getNameByID(tm.getTextureCount() - 1);
			tm.replaceTexture(name, texture3);
		}
		world.addObject(planeback);
		// The model is added only if loading succeeded. build runs before strip, because strip
		// discards data that building needs.
		if (thing != null) {
			thing.translate(0, 0, 0);
			thing.build();
			mMatrix = new Matrix();
			world.addObject(thing);
			thing.strip();
		}
		world.addObject(planetest);

		// The camera keeps its default position and looks toward a point just ahead along z.
		cam = world.getCamera();
		cam.lookAt(new SimpleVector(0, 0, 0.1f));

	}

	/**
	 * filename is ignored; the same 3DS file is always read, scaled, merged into thing, and null
	 * is returned. If the file is missing, the error is printed and thing is not set.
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
		Object3D[] model = Loader.load3DS(is, scale);
		thing = Object3D.mergeAll(model);
		Log.e("model", "start b");
		return null;
	}

	@SuppressLint({ "InlinedApi", "NewApi" })
	public void onDrawFrame(GL10 gl, int Textureid, int Textureid1, float[] oration) {
		oration1 = oration;
		if (Textureid != -1) {
			if (!tm.containsTexture("video_texture")) {
				externalTexture1 = new NPOTTexture(w, h, back);
				externalTexture = new NPOTTexture(appcs.preViewWidth1, appcs.preViewHeight1, back);
				externalTexture.setExternalId(Textureid, GLES11.GL_TEXTURE_2D);
				externalTexture1.setExternalId(Textureid1, GLES11.GL_TEXTURE_2D);
				tm.addTexture("video_texture", externalTexture);
				tm.addTexture("video_texture1", externalTexture1);
			}

			fb.setRenderTarget(tm.getTexture("video_texture"));
			// glGetError reports and clears a pending error flag. Drawing is skipped for this
			// frame if any error was pending, for example from setting the render target.
			if (GLES20.glGetError() == 0) {
				world.renderScene(fb);
				world.draw(fb);
				fb.setRenderTarget(tm.getTexture("video_texture1"));
				Log.e("readpixels", "readpixels start+55555");
			}

		}
	}

	public void removeall() {
	}

	/**
	 * pos is cleared first, so it stays null when the touch hits nothing.
	 */
	public void TouchXY(float touchx, float touchy) {
		pos = null;
		// Turns the touch pixel into a world-space direction from the camera, or null when it
		// cannot be projected.
		SimpleVector ray = Interact2D.reproject2D3DWS(world.getCamera(), fb, (int) touchx, (int) touchy);
		SimpleVector dir = null;
		if (ray != null) {
			dir = ray.normalize();
			SimpleVector origin = new SimpleVector(0, 0, 0);
			// Searches up to 1000 units along dir from the camera, among objects set to be checked
			// such as planeback. It returns COLLISION_NONE on a miss.
			float dist = world.calcMinDistance(world.getCamera().getPosition(), dir, 1000);

			if (dist != Object3D.COLLISION_NONE) {
				// Example: camera at the origin, dir (0, 0, 1) and dist 50 give pos (0, 0, 50).
				// dir is scaled in place, so offset keeps the unit direction.
				pos = new SimpleVector();
				SimpleVector offset = new SimpleVector(dir);
				dir.scalarMul(dist);
				Log.e("offset", "offset:" + offset);
				pos.add(dir);
				pos.add(world.getCamera().getPosition());
				Log.e("checkCollisionSpherical", "checkCollisionSphericalx:" + movex + " y:" + movey);
			}
		}
	}

	private SimpleVector p3 = null;
	/**
	 * Hit point of the last TouchXY call, or null if that touch hit nothing.
	 */
	private SimpleVector pos = null;
	private float movex = 0;
	private float movey = 0;
	private float movez = 0;

}
