/*
 * Keeps one shared instance that renders an animated bones model into a texture id supplied by the
 * caller. createSurface must run before onDrawFrame. It builds the frame buffer, world and lights,
 * loads the bones group from external storage through BoneGroup, and puts an image from external
 * storage on every model part. Each frame, onDrawFrame wraps the caller's texture ids as jPCT
 * textures once and steps a looping skin animation at most every 200 ms. It then places and
 * rotates the first model part from a pose array and a head-view matrix, renders into the first
 * wrapped texture and switches the target to the second.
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
import com.threed.jpct.Config;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Light;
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
import com.threed.jpct.util.ShadowHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import javax.microedition.khronos.opengles.GL10;

import raft.jpct.bones.Animated3D;
import raft.jpct.bones.AnimatedGroup;
import raft.jpct.bones.BonesIO;

public class Jpct3DSlam {

	AssetManager assMan;
	InputStream is;
	/**
	 * The single instance. getInstance creates it on the first call, so only the first caller's
	 * context is kept.
	 */
	private static Jpct3DSlam master = null;

	private ShadowHelper sh;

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

	/**
	 * Set at construction and reset only when the animation index advances, so the gap is measured
	 * from the last step and not from the last frame.
	 */
	private long frameTime = System.currentTimeMillis();
	private long aggregatedTime = 0;
	/**
	 * Skin animation position, kept between 0 and 1 by the wrap loop in onDrawFrame.
	 */
	private float animationIndex = 0;
	/**
	 * Reused every frame to load the head-view dump, instead of a new matrix per frame.
	 */
	private final Matrix tempTransform = new Matrix();
	float[] headview = new float[16];

	/**
	 * These Texture and Config settings are static, so they apply to every texture and world
	 * created after this point, not only to this instance.
	 */
	private Jpct3DSlam(Context context) {
		super();
		mContext = context;
		Texture.defaultToMipmapping(true);
		Texture.defaultTo4bpp(true);
		Config.maxPolysVisible = 5000;
		Config.farPlane = 1000.0f;
		CardboardViewClass.getInstance(mContext);
	}

	public static Jpct3DSlam getInstance(Context context) {
		if (master == null) {
			master = new Jpct3DSlam(context);
		}
		return master;
	}

	/**
	 * Rebuilds the whole scene for the given surface size. The old frame buffer is disposed before
	 * it is replaced.
	 */
	public void createSurface(GL10 gl, int width, int height) {
		w = width;
		h = height;
		if (fb != null) {
			fb.dispose();
		}

		fb = new FrameBuffer(w, h);

		// One quad scaled to 80, always facing the camera, tinted red and pushed 500 units away.
		planeback1 = Primitives.getPlane(1, 80);
		planeback1.setBillboarding(true);
		planeback1.setAdditionalColor(new RGBColor(255, 0, 0, 0));
		planeback1.setCollisionMode(Object3D.COLLISION_CHECK_OTHERS);
		planeback1.translate(0, 0, -500);

		world = new World();

		world.setAmbientLight(150, 150, 150);
		tm = TextureManager.getInstance();

		sun = new Light(world);
		sun.setIntensity(250, 250, 250);

		// Needs world to exist already, because the group is added to it. If loading fails, ninja
		// is not set.
		BoneGroup();

		world.addObject(planeback1);

		world.buildAllObjects();

		// Ambient light was set to 150 above, so 127 is the value in effect.
		world.setAmbientLight(127, 127, 127);

		world.buildAllObjects();

		// A second light placed 120 units along positive z.
		new Light(world).setPosition(new SimpleVector(0, 0, 120));

		// This local cam shadows the field. The camera sits at z 1 and looks toward the origin.
		Camera cam = world.getCamera();
		cam.setPosition(0, 0, 1f);
		cam.lookAt(new SimpleVector(0, 0, 0));

		// The flush also removes the video textures, so onDrawFrame registers them again on its
		// next frame because containsTexture then fails.
		TextureManager.getInstance().flush();
		File mSdcardDir = Environment.getExternalStorageDirectory();
		String path = mSdcardDir.getAbsolutePath() + "/test/horsewechat.jpg";
		Bitmap bitmap1 = BitmapFactory.decodeFile(path);
		// The decoded image is scaled to 1024 by 1024 before it is wrapped. keepPixelData keeps
		// its pixels after upload.
		bitmap1 = BitmapHelper.rescale(bitmap1, 1024, 1024);
		Texture texture3 = new Texture(bitmap1, false);
		texture3.keepPixelData(true);
		TextureManager.getInstance().addTexture("ninja", texture3);

		// Without a loaded group there are no parts to texture.
		if (ninja == null) {
			return;
		}
		Object3D part;
		Iterator<Animated3D> it = ninja.iterator();
		while (it.hasNext()) {
			part = it.next();
			part.setTexture("ninja");
		}
	}

	/**
	 * Loads the bones group from external storage. If the file is missing or cannot be read, the
	 * error is printed and no group is added to the world.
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
		// The first part is made collidable and moved 20 units back after it joins the world.
		ninja.get(0).setCollisionMode(Object3D.COLLISION_CHECK_OTHERS);
		ninja.addToWorld(world);
		ninja.get(0).translate(0, 0, -20);

	}

	/**
	 * Set only by a successful BoneGroup. While it is null, onDrawFrame draws nothing.
	 */
	private AnimatedGroup ninja;

	@SuppressLint({ "InlinedApi", "NewApi" })
	public void onDrawFrame(GL10 gl, int Textureid, int Textureid1, float[] oration) {
		// A texture id of -1 means no camera frame is ready yet, and without a bones group there is
		// no model, so nothing is drawn.
		if (Textureid != -1 && ninja != null) {
			Log.e("readpixels", "readpixels start");
			// The ids are wrapped only on the first frame after a flush. The first texture uses
			// the preview size from appcs and the second uses the surface size.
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

			// Example: if 250 ms have passed since frameTime, the index rises by 0.025 and
			// frameTime resets. The index rises at most once per frame, so one full cycle takes 40
			// steps of over 200 ms each, which is more than 8 seconds.
			aggregatedTime = time - frameTime;
			if (aggregatedTime > 200) {
				animationIndex += 0.025f;
				frameTime = time;
			}

			// Wraps the index back into range, for example 1.0125 becomes 0.0125.
			while (animationIndex > 1.0) {
				animationIndex -= 1.0;
			}

			ninja.animateSkin(animationIndex, 0); /* This is the actual animation */

			Matrix matrix = new Matrix();
			// Entries 0 to 2 of oration are a translation, which is applied negated after the part
			// is reset, and entries 3 to 5 are X, Y and Z angles.
			if (oration != null) {
				planeback1.setVisibility(false);
				ninja.get(0).setVisibility(true);
				ninja.get(0).clearTranslation();
				ninja.get(0).clearRotation();
				ninja.get(0).translate(-oration[0], -oration[1], -oration[2]);
				float[] headView = CardboardViewClass.getInstance(mContext).getdata();

				// A new Matrix is the identity, so tempTransform2 ends up equal to the converted
				// head-view matrix. It becomes the rotation of both the part and the plane.
				if (headView != null) {
					Matrix tempTransform2 = new Matrix();
					for (int j = 0; j < headView.length; j++) {
						Log.e("sssss", "sssss" + j + ":" + headView[j]);
					}
					tempTransform.setDump(headView);
					tempTransform.transformToGL();
					tempTransform2.matMul(tempTransform);
					ninja.get(0).setRotationMatrix(tempTransform2);
					planeback1.setRotationMatrix(tempTransform2);
				}
				// These rotations run after setRotationMatrix, so they add to the head-view
				// rotation instead of being replaced by it.
				ninja.get(0).rotateX(oration[3]);
				ninja.get(0).rotateY(oration[4]);
				ninja.get(0).rotateZ(oration[5]);
			} else {
				// Without a pose the model is hidden until a frame with a pose arrives.
				ninja.get(0).setVisibility(false);
				Log.e("oration", "oration null:");
			}
			// The scene is drawn into the first wrapped texture, and then the target is switched
			// to the second with no further drawing in this method.
			fb.setRenderTarget(tm.getTexture("video_texture"));
			world.renderScene(fb);
			world.draw(fb);
			fb.setRenderTarget(tm.getTexture("video_texture1"));
			Log.e("readpixels", "readpixels start+55555");

		}
	}

	public void removeall() {
	}

}
