/*
 * Builds a GPU image filter chain from one effect's parameter object and exposes setters that
 * retune its bulge stage afterwards. setFilter and setFilter1 add stages in this order: a bulge
 * filter, an optional lookup filter fed by a cube bitmap, an optional vignette, up to four mask
 * blends and finally an optional overlay blend. setNullFilter instead adds only blend stages. The
 * group applies its filters in the order they are added. The bulge filter and the last overlay
 * blend are kept in fields, so later calls can change their settings or bitmap without rebuilding
 * the chain.
 */
package com.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.norsavik.customfilter.GPUImageAmatorkaFilter;
import com.norsavik.customfilter.GPUImageBlendForOnce;
import com.norsavik.customfilter.GPUImageBlendMix;
import com.norsavik.customfilter.OnceFilterBulgeFilter;
import com.norsavik.customfilter.appcs;

import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

/**
 * Each build call appends to the filters already in the group. Calling setFilter twice on one
 * instance therefore gives two chains run back to back, and the fields then point at the second
 * chain's stages.
 */
public class AdjustFilterBack extends GPUImageFilterGroup {

	private Context mContext;
	public float mix = 1.0f;
	private GPUImageBlendMix gupimageblendmix = null;
	private GPUImageOverlayBlendFilter mGPUImageOverlayBlendFilter = null;
	/**
	 * This is the blend stage whose bitmap setBitmap replaces. Each build method overwrites it
	 * with the last overlay blend it adds; when the bitmap passed in is null, it keeps its earlier
	 * value, which may be null.
	 */
	private GPUImageBlendForOnce mgpuimageblendforonce = null;
	private GPUImageBlendForOnce mgpuimageblendforonce1 = null;
	/**
	 * This is the bulge stage that every bulge setter forwards to; it is null until setFilter or
	 * setFilter1 runs.
	 */
	private OnceFilterBulgeFilter mOnceFilterBulgeFilter = null;

	public AdjustFilterBack(Context context) {
		this.mContext = context;
	}

	/**
	 * Builds the on-screen chain: the bulge stage is sized from the screen dimensions stored in
	 * appcs, and each optional stage is added only when its flag in filterclass is true. strpath
	 * is joined to each image name by plain concatenation, so it must end with a separator; a
	 * strpath of "dir/" with the name "x.png" gives "dir/x.png".
	 */
	public void setFilter(FilterParamEffectParamClass filterclass, Bitmap bit,
			String strpath) {

		mOnceFilterBulgeFilter = new OnceFilterBulgeFilter();

		mOnceFilterBulgeFilter.onOutputSizeChanged((int) appcs.screenHeight,
				(int) appcs.screenWdith);
		addFilter(mOnceFilterBulgeFilter);
		if (filterclass.getb_use_color_cube()) {
			
			String filePath = strpath + filterclass.getcube_image_name();
			// BitmapFactory.decodeFile returns null for a missing or undecodable file, and that
			// null is handed to the lookup filter as it is.
			Bitmap bitmap = BitmapFactory.decodeFile(filePath);
			GPUImageAmatorkaFilter gpuimageamatorkafilter = new GPUImageAmatorkaFilter();
			gpuimageamatorkafilter.setBitmap(bitmap);
			addFilter(gpuimageamatorkafilter);
		}
		if (filterclass.getb_use_vignette()) {
			GPUImageVignetteFilter gpuimagevignettefilter = new GPUImageVignetteFilter();

			PointF pointf = new PointF();
			pointf.x = filterclass.getcenter_x();
			pointf.y = filterclass.getcenter_y();

			float color[] = new float[] { filterclass.getcolor_b(),
					filterclass.getcolor_g(), filterclass.getcolor_r() };

			gpuimagevignettefilter.setVignetteCenter(pointf);
			gpuimagevignettefilter.setVignetteColor(color);
			gpuimagevignettefilter.setVignetteEnd(filterclass.getend());

			gpuimagevignettefilter.setVignetteStart(filterclass.getstart());
			addFilter(gpuimagevignettefilter);
		}
		// The four mask blocks differ only in which name and type getters they read. Each mask
		// gets its own blend stage, added in order 1 to 4, and its type value is the blend mode
		// passed to GPUImageBlendForOnce.
		if (filterclass.getb_use_mask1()) {
			String filePath = strpath + filterclass.getmask_image_name1();
			Bitmap bitmask = BitmapFactory.decodeFile(filePath);
			GPUImageBlendForOnce gpuimageblendforonce = new GPUImageBlendForOnce(
					filterclass.getmask_type1(), bitmask);
			addFilter(gpuimageblendforonce);
		}
		if (filterclass.getb_use_mask2()) {
			String filePath = strpath + filterclass.getmask_image_name2();
			Bitmap bitmask = BitmapFactory.decodeFile(filePath);
			GPUImageBlendForOnce gpuimageblendforonce = new GPUImageBlendForOnce(
					filterclass.getmask_type2(), bitmask);
			addFilter(gpuimageblendforonce);
		}
		if (filterclass.getb_use_mask3()) {
			String filePath = strpath + filterclass.getmask_image_name3();
			Bitmap bitmask = BitmapFactory.decodeFile(filePath);
			GPUImageBlendForOnce gpuimageblendforonce = new GPUImageBlendForOnce(
					filterclass.getmask_type3(), bitmask);
			addFilter(gpuimageblendforonce);
		}
		if (filterclass.getb_use_mask4()) {
			String filePath = strpath + filterclass.getmask_image_name4();
			Bitmap bitmask = BitmapFactory.decodeFile(filePath);
			GPUImageBlendForOnce gpuimageblendforonce = new GPUImageBlendForOnce(
					filterclass.getmask_type4(), bitmask);
			addFilter(gpuimageblendforonce);
		}

		if (bit != null) {
			// The overlay bitmap uses the source-over blend and is kept in mgpuimageblendforonce so
			// setBitmap can replace it later. It is added last, after the masks, and is skipped
			// when bit is null.
			mgpuimageblendforonce = new GPUImageBlendForOnce(GPUImageBlendForOnce.BLEND_SOURCE_OVER, bit);
			addFilter(mgpuimageblendforonce);
		}
		// Only setFilter clears this shared flag; setFilter1 leaves it as it was.
		appcs.isInitFilter = false;
	}

	/**
	 * Two normal-mode blend filters are added for the same bitmap. Only the second one is kept in
	 * mgpuimageblendforonce and updated by setBitmap.
	 */
	public void setNullFilter(Bitmap bit) {
		// A null bitmap adds nothing and leaves both blend fields unchanged.
		if (bit != null) {
			mgpuimageblendforonce1 = new GPUImageBlendForOnce(GPUImageBlendForOnce.BLEND_NORMAL, bit);
			addFilter(mgpuimageblendforonce1);
			mgpuimageblendforonce = new GPUImageBlendForOnce(GPUImageBlendForOnce.BLEND_NORMAL, bit);
			addFilter(mgpuimageblendforonce);
		}
	}

	/**
	 * Builds the same chain as setFilter, with three differences: the bulge stage is sized to a
	 * fixed 1920 by 1080 instead of the screen, the final overlay uses the normal blend mode
	 * rather than source-over, and appcs.isInitFilter is not touched.
	 */
	public void setFilter1(FilterParamEffectParamClass filterclass, Bitmap bit,
			String strpath) {

		mOnceFilterBulgeFilter = new OnceFilterBulgeFilter();

		mOnceFilterBulgeFilter.onOutputSizeChanged(1920,
				1080);
		addFilter(mOnceFilterBulgeFilter);
		if (filterclass.getb_use_color_cube()) {
			String filePath = strpath + filterclass.getcube_image_name();
			Bitmap bitmap = BitmapFactory.decodeFile(filePath);
			GPUImageAmatorkaFilter gpuimageamatorkafilter = new GPUImageAmatorkaFilter();
			gpuimageamatorkafilter.setBitmap(bitmap);
			addFilter(gpuimageamatorkafilter);
		}
		if (filterclass.getb_use_vignette()) {
			GPUImageVignetteFilter gpuimagevignettefilter = new GPUImageVignetteFilter();

			PointF pointf = new PointF();
			pointf.x = filterclass.getcenter_x();
			pointf.y = filterclass.getcenter_y();
			float color[] = new float[] { filterclass.getcolor_b(),
					filterclass.getcolor_g(), filterclass.getcolor_r() };

			gpuimagevignettefilter.setVignetteCenter(pointf);
			gpuimagevignettefilter.setVignetteColor(color);
			gpuimagevignettefilter.setVignetteEnd(filterclass.getend());

			gpuimagevignettefilter.setVignetteStart(filterclass.getstart());
			addFilter(gpuimagevignettefilter);
		}
		if (filterclass.getb_use_mask1()) {
			String filePath = strpath + filterclass.getmask_image_name1();
			Bitmap bitmask = BitmapFactory.decodeFile(filePath);
			GPUImageBlendForOnce gpuimageblendforonce = new GPUImageBlendForOnce(
					filterclass.getmask_type1(), bitmask);
			addFilter(gpuimageblendforonce);
		}
		if (filterclass.getb_use_mask2()) {
			String filePath = strpath + filterclass.getmask_image_name2();
			Bitmap bitmask = BitmapFactory.decodeFile(filePath);
			GPUImageBlendForOnce gpuimageblendforonce = new GPUImageBlendForOnce(
					filterclass.getmask_type2(), bitmask);
			addFilter(gpuimageblendforonce);
		}
		if (filterclass.getb_use_mask3()) {
			String filePath = strpath + filterclass.getmask_image_name3();
			Bitmap bitmask = BitmapFactory.decodeFile(filePath);
			GPUImageBlendForOnce gpuimageblendforonce = new GPUImageBlendForOnce(
					filterclass.getmask_type3(), bitmask);
			addFilter(gpuimageblendforonce);
		}
		if (filterclass.getb_use_mask4()) {
			String filePath = strpath + filterclass.getmask_image_name4();
			Bitmap bitmask = BitmapFactory.decodeFile(filePath);
			GPUImageBlendForOnce gpuimageblendforonce = new GPUImageBlendForOnce(
					filterclass.getmask_type4(), bitmask);
			addFilter(gpuimageblendforonce);
		}
		if (bit != null) {
			mgpuimageblendforonce = new GPUImageBlendForOnce(GPUImageBlendForOnce.BLEND_NORMAL, bit);
			addFilter(mgpuimageblendforonce);
		}
	}

	/**
	 * Swaps the bitmap of the stage held in mgpuimageblendforonce. It does nothing when no build
	 * method has stored a stage or when bit is null, so the previous bitmap stays in use.
	 */
	public void setBitmap(Bitmap bit) {
		if (mgpuimageblendforonce != null && bit != null)
			mgpuimageblendforonce.setBitmap(bit);
	}

	public void settextid() {

	}

	/**
	 * These setters pass their argument unchanged to the bulge stage's setter with the same
	 * suffix, so they act on the chain already built. They throw NullPointerException if neither
	 * setFilter nor setFilter1 has run on this instance.
	 */
	public void setBulgeFilterCenter(PointF center) {
		mOnceFilterBulgeFilter.setCenter(center);
	}

	public void setBulgeFilterCenter1(PointF center) {
		mOnceFilterBulgeFilter.setCenter1(center);
	}

	public void setBulgeFilterCenter2(PointF center) {
		mOnceFilterBulgeFilter.setCenter2(center);
	}

	public void setBulgeFilterCenter3(PointF center) {
		mOnceFilterBulgeFilter.setCenter3(center);
	}

	public void setBulgeFilterCenter4(PointF center) {
		mOnceFilterBulgeFilter.setCenter4(center);
	}

	public void setBulgeFilterCenter5(PointF center) {
		mOnceFilterBulgeFilter.setCenter5(center);
	}

	public void setBulgeFiltertRadius(float change) {
		mOnceFilterBulgeFilter.setRadius(change);
	}

	public void setBulgeFiltertRadius1(float change) {
		mOnceFilterBulgeFilter.setRadius1(change);
	}

	public void setBulgeFiltertRadius2(float change) {
		mOnceFilterBulgeFilter.setRadius2(change);
	}

	public void setBulgeFiltertRadius3(float change) {
		mOnceFilterBulgeFilter.setRadius3(change);
	}

	public void setBulgeFiltertRadius4(float change) {
		mOnceFilterBulgeFilter.setRadius4(change);
	}

	public void setBulgeFiltertRadius5(float change) {
		mOnceFilterBulgeFilter.setRadius5(change);
	}

	public void setBulgeFiltertscale(float scale) {
		mOnceFilterBulgeFilter.setScale(scale);
	}

	public void setBulgeFiltertscale1(float scale) {
		mOnceFilterBulgeFilter.setScale1(scale);
	}

	public void setBulgeFiltertscale2(float scale) {
		mOnceFilterBulgeFilter.setScale2(scale);
	}

	public void setBulgeFiltertscale3(float scale) {
		mOnceFilterBulgeFilter.setScale3(scale);
	}

	public void setBulgeFiltertscale4(float scale) {
		mOnceFilterBulgeFilter.setScale4(scale);
	}

	public void setBulgeFiltertscale5(float scale) {
		mOnceFilterBulgeFilter.setScale5(scale);
	}

	/**
	 * The aspect-ratio setters, like the radius and scale ones above, reach only the bulge stage
	 * from the latest build call, not a bulge stage from an earlier chain still in the group.
	 */
	public void setBulgeFiltertAspectRation(float aspectratio) {
		mOnceFilterBulgeFilter.setAspectRation(aspectratio);
	}

	public void setBulgeFiltertAspectRation1(float aspectratio) {
		mOnceFilterBulgeFilter.setAspectRation1(aspectratio);
	}

	public void setBulgeFiltertAspectRation2(float aspectratio) {
		mOnceFilterBulgeFilter.setAspectRation2(aspectratio);
	}

	public void setBulgeFiltertAspectRation3(float aspectratio) {
		mOnceFilterBulgeFilter.setAspectRation3(aspectratio);
	}

	public void setBulgeFiltertAspectRation4(float aspectratio) {
		mOnceFilterBulgeFilter.setAspectRation4(aspectratio);
	}

	public void setBulgeFiltertAspectRation5(float aspectratio) {
		mOnceFilterBulgeFilter.setAspectRation5(aspectratio);
	}

}
