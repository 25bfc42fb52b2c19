/*
 * Builds a GPUImage filter group from the flags and values in a FilterClass. The group runs its
 * filters in the order they are added. setFilter adds a color-cube filter and a normal blend with
 * a caller bitmap. setFilterback adds the cube, a vignette, up to four image-mask blends, a mix
 * blend and a bulge filter. Each call appends to the same group, and a plain filter is added when
 * no effect flag is set. setBitmap and setTexture act only on the blend created by setFilter.
 */
package com.filter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;

import com.norsavik.customfilter.GPUImageAmatorkaFilter;
import com.norsavik.customfilter.GPUImageBlendForOnce;
import com.norsavik.customfilter.GPUImageBlendMix;
import com.norsavik.customfilter.OnceFilterBulgeFilter;

import java.io.InputStream;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

public class AdjustFilterBackBoo extends GPUImageFilterGroup {
	public float mix = 1.0f;
	private GPUImageBlendMix gupimageblendmix = null;
	private GPUImageOverlayBlendFilter mGPUImageOverlayBlendFilter = null;
	private GPUImageBlendForOnce mgpuimageblendforonce = null;
	/**
	 * Supplies the Resources and package name that both setup methods use to find drawables by
	 * name.
	 */
	private Context mContext;
	
	public AdjustFilterBackBoo(Context context) {
		super();

		mContext = context;
	}
	
	/**
	 * Adds up to two effects and, when needed, a pass-through filter, in a fixed order: the color
	 * cube first, then the blend with bit.
	 */
	public void setFilter(FilterClass filterclass,Bitmap bit){
		if (filterclass.b_use_color_cube == 1) {
			Resources resources = mContext.getResources();
			// drawable name is the image file name without its 4-char extension
			int imageResource = resources.getIdentifier(mContext.getPackageName() + ":drawable/" +filterclass.cube_image_name.toLowerCase().substring(0, filterclass.cube_image_name.length() - 4), null, null);
			// getIdentifier returns 0 when no drawable matches, and openRawResource then throws
			// Resources.NotFoundException, so a misnamed cube image stops the setup part way.
			InputStream imageDataStream = mContext.getResources().openRawResource(imageResource);
            BitmapDrawable bd2 = new BitmapDrawable(imageDataStream);
            Bitmap mPicBitmap2 = bd2.getBitmap();
            GPUImageAmatorkaFilter p= new GPUImageAmatorkaFilter();
            
            // The drawable's decoded bitmap is given to the cube filter through setBitmap before
            // the filter joins the group.
            p.setBitmap(mPicBitmap2);
            this.addFilter(p);
		}
		if(bit != null){
			// The normal blend mode is used; this is the only filter later reached by setBitmap and
			// setTexture.
			mgpuimageblendforonce = new GPUImageBlendForOnce(GPUImageBlendForOnce.BLEND_NORMAL,bit);
			this.addFilter(mgpuimageblendforonce);
		}
		
		// A flag counts as on only when it equals exactly 1. With all six flags off, a plain
		// GPUImageFilter is appended, so bit null gives a one-filter group. The bitmap blend is
		// not among these flags, so bit with no flags gives the blend followed by the
		// pass-through.
		if(filterclass.b_use_color_cube == 1 || filterclass.b_use_vignette == 1 || filterclass.b_use_mask1 == 1 
		|| filterclass.b_use_mask2 == 1 || filterclass.b_use_mask3 == 1 || filterclass.b_use_mask4 == 1)
			 ;
		else{
			GPUImageFilter passThroughFilter= new GPUImageFilter();
			this.addFilter(passThroughFilter);
		}
	}
	
	/**
	 * Appends effects in this order: cube, vignette, masks 1 to 4, the mix blend with bit, and the
	 * bulge filter. A pass-through follows only when every flag is off.
	 */
	public void setFilterback(FilterClass filterclass,Bitmap bit,float mix){
		if (filterclass.b_use_color_cube == 1) {
			Resources resources = mContext.getResources();
			// The name is lowercased and its last four characters are cut off, e.g. "Cube.PNG"
			// becomes drawable "cube". A name shorter than four characters makes substring throw.
			int imageResource = resources.getIdentifier(mContext.getPackageName() + ":drawable/" +filterclass.cube_image_name.toLowerCase().substring(0, filterclass.cube_image_name.length() - 4), null, null);
			InputStream imageDataStream = mContext.getResources().openRawResource(imageResource);
            BitmapDrawable bd2 = new BitmapDrawable(imageDataStream);
            Bitmap mPicBitmap2 = bd2.getBitmap();
            GPUImageAmatorkaFilter p= new GPUImageAmatorkaFilter();
            
            p.setBitmap(mPicBitmap2);
            this.addFilter(p);
		}
		if(filterclass.b_use_vignette == 1){
			GPUImageVignetteFilter mGPUImageVignetteFilter = new GPUImageVignetteFilter();
			PointF pointf = new PointF();
			pointf.x = filterclass.center_x;
			pointf.y = filterclass.center_y;
			float[] vignetteColor = new float[3];
			// Channel 0 takes color_b and channel 2 takes color_r, so the color fields go into the
			// array in reverse order.
			vignetteColor[0] = filterclass.color_b;
			vignetteColor[1] = filterclass.color_g;
			vignetteColor[2] = filterclass.color_r;
			mGPUImageVignetteFilter.setVignetteCenter(pointf);
			mGPUImageVignetteFilter.setVignetteColor(vignetteColor);
			mGPUImageVignetteFilter.setVignetteEnd(filterclass.end);
			mGPUImageVignetteFilter.setVignetteStart(filterclass.start);
			this.addFilter(mGPUImageVignetteFilter);
		}
		
		if(filterclass.b_use_mask1 == 1){
			Resources resources = mContext.getResources();
			int imageResource = resources.getIdentifier(mContext.getPackageName() + ":drawable/"+filterclass.mask_image_name.toLowerCase().substring(0, filterclass.mask_image_name.length() - 4), null, null);
			InputStream imageDataStream = mContext.getResources().openRawResource(imageResource);
			BitmapDrawable bd2 = new BitmapDrawable(imageDataStream);
			Bitmap mPicBitmap2 = bd2.getBitmap();
			// Each mask uses its own drawable and its own blend mode from the matching mask_type
			// field.
			GPUImageBlendForOnce blend = new GPUImageBlendForOnce(filterclass.mask_type,mPicBitmap2);
			this.addFilter(blend);
		}
		
		if(filterclass.b_use_mask2 == 1){
			Resources resources = mContext.getResources();
			int imageResource = resources.getIdentifier(mContext.getPackageName() + ":drawable/"+filterclass.mask_image_name2.toLowerCase().substring(0, filterclass.mask_image_name2.length() - 4), null, null);
			InputStream imageDataStream = mContext.getResources().openRawResource(imageResource);
			BitmapDrawable bd2 = new BitmapDrawable(imageDataStream);
			Bitmap mPicBitmap2 = bd2.getBitmap();
			GPUImageBlendForOnce blend = new GPUImageBlendForOnce(filterclass.mask_type2,mPicBitmap2);
			this.addFilter(blend);
		}
		
		if(filterclass.b_use_mask3 == 1){
			Resources resources = mContext.getResources();
			int imageResource = resources.getIdentifier(mContext.getPackageName() + ":drawable/"+filterclass.mask_image_name3.toLowerCase().substring(0, filterclass.mask_image_name3.length() - 4), null, null);
			InputStream imageDataStream = mContext.getResources().openRawResource(imageResource);
			BitmapDrawable bd2 = new BitmapDrawable(imageDataStream);
			Bitmap mPicBitmap2 = bd2.getBitmap();
			GPUImageBlendForOnce blend = new GPUImageBlendForOnce(filterclass.mask_type3,mPicBitmap2);
			this.addFilter(blend);
		}
		
		if(filterclass.b_use_mask4 == 1){
			Resources resources = mContext.getResources();
			int imageResource = resources.getIdentifier(mContext.getPackageName() + ":drawable/"+filterclass.mask_image_name4.toLowerCase().substring(0, filterclass.mask_image_name4.length() - 4), null, null);
			InputStream imageDataStream = mContext.getResources().openRawResource(imageResource);
			BitmapDrawable bd2 = new BitmapDrawable(imageDataStream);
			Bitmap mPicBitmap2 = bd2.getBitmap();
			GPUImageBlendForOnce blend = new GPUImageBlendForOnce(filterclass.mask_type4,mPicBitmap2);
			this.addFilter(blend);
		}
		
		if(bit != null){
			// The caller's bitmap is blended after all the masks, using the mix argument as its
			// strength.
			gupimageblendmix = new GPUImageBlendMix(bit,mix);
			this.addFilter(gupimageblendmix);
		}
		
		// Added on every call, so this method never leaves the group empty. The 720 by 1280 size
		// is set before the group sizes its members.
		OnceFilterBulgeFilter mOnceFilterBulgeFilter = new OnceFilterBulgeFilter();
		mOnceFilterBulgeFilter.onOutputSizeChanged(720, 1280);
		this.addFilter(mOnceFilterBulgeFilter);
		
		if(filterclass.b_use_color_cube == 1 || filterclass.b_use_vignette == 1 || filterclass.b_use_mask1 == 1 
				|| filterclass.b_use_mask2 == 1 || filterclass.b_use_mask3 == 1 || filterclass.b_use_mask4 == 1)
					 ;
				else{
					GPUImageFilter passThroughFilter= new GPUImageFilter();
					this.addFilter(passThroughFilter);
				}
    }

	public void setblenddh(){
	}
	
	/**
	 * Swaps the bitmap in the blend built by setFilter. Nothing happens if setFilter had no bitmap
	 * or bit is null.
	 */
	public void setBitmap(Bitmap bit){
		if(mgpuimageblendforonce != null && bit != null){
			mgpuimageblendforonce.setBitmap(bit);
		}
	}
	
	/**
	 * Must follow a setFilter call with a non-null bitmap, because the blend is used without a
	 * null check.
	 */
	public void setTexture(int id){
		mgpuimageblendforonce.setTexture(id);
	}
}
