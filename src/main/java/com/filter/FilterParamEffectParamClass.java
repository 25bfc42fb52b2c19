/*
 * Mutable holder for one effect's parameters, with one setter and one getter per field and no
 * checks or side effects. It groups four mask slots, each made of an enable flag, a type code and
 * an image name. It also holds flags for broken, vignette, color cube and tiltshift, a cube image
 * name, a blur size, center, start and end values, three color channels, a lock flag and a for_sns
 * string.
 */
package com.filter;

public class FilterParamEffectParamClass {
	private boolean b_use_broken = false;
	private boolean b_use_vignette = false;
	private boolean b_use_color_cube = false;
	private boolean b_use_tiltshift = false;
	private boolean b_use_mask1 = false;
	private boolean b_use_mask2 = false;
	private boolean b_use_mask3 = false;
	private boolean b_use_mask4 = false;
	/**
	 * Mask slots are declared from 4 down to 1; each slot's flag, type and name are separate
	 * fields, so enabling a slot does not check that its image name is set.
	 */
	private int mask_type4 = 0;
	private String mask_image_name4 = "";
	private int mask_type3 = 0;
	private String mask_image_name3 = "";
	private int mask_type2 = 0;
	private String mask_image_name2 = "";
	private int mask_type1 = 0;
	private String mask_image_name1 = "";
	/**
	 * Non-zero defaults are blur_size 10, end 0.85, start 0.35 and both centers 0.5; a getter
	 * called before its setter returns these values.
	 */
	private float blur_size = 10;
	private String filter_name = "";
	private String cube_image_name = "";
	private float end = 0.85f;
	private float start = 0.35f;
	private float center_y = 0.5f;
	private float center_x = 0.5f;
	/**
	 * Color channels are ints here, while FilterClass stores color_b, color_g and color_r as
	 * floats, so copying between the two converts types.
	 */
	private int color_b = 0;
	private int color_g = 0;
	private int color_r = 0;
	private String for_sns = "";
	private boolean b_lock = false;
	
	/**
	 * Each setter overwrites its field directly; the effect flags are independent, so several can
	 * be true at once.
	 */
	public void setb_use_broken(boolean busebroken) 
	{
		b_use_broken = busebroken;
	}
	public void setb_use_vignette(boolean busevignette) 
	{
		b_use_vignette = busevignette;
	}
	public void setb_use_color_cube(boolean busecolorcube) 
	{
		b_use_color_cube = busecolorcube;
	}
	public void setb_use_tiltshift(boolean busetiltshift) 
	{
		b_use_tiltshift = busetiltshift;
	}
	public void setb_use_mask1(boolean busemask1) 
	{
		b_use_mask1 = busemask1;
	}
	public void setb_use_mask2(boolean busemask2) 
	{
		b_use_mask2 = busemask2;
	}
	public void setb_use_mask3(boolean busemask3) 
	{
		b_use_mask3 = busemask3;
	}
	public void setb_use_mask4(boolean busemask4) 
	{
		b_use_mask4 = busemask4;
	}
	public void setmask_type4(int masktype4) 
	{
		mask_type4 = masktype4;
	}
	public void setmask_image_name4(String maskimagename4) 
	{
		mask_image_name4 = maskimagename4;
	}
	public void setmask_type3(int masktype3) 
	{
		mask_type3 = masktype3;
	}
	public void setmask_image_name3(String maskimagename3) 
	{
		mask_image_name3 = maskimagename3;
	}
	public void setmask_type2(int masktype2) 
	{
		mask_type2 = masktype2;
	}
	public void setmask_image_name2(String maskimagename2) 
	{
		mask_image_name2 = maskimagename2;
	}
	public void setmask_type1(int masktype1) 
	{
		mask_type1 = masktype1;
	}
	public void setmask_image_name1(String maskimagename1) 
	{
		mask_image_name1 = maskimagename1;
	}
	/**
	 * Any float is stored, including zero or negative values; nothing here clamps it.
	 */
	public void setblur_size(float blursize) 
	{
		blur_size = blursize;
	}
	public void setfilter_name(String filtername) 
	{
		filter_name = filtername;
	}
	public void setcube_image_name(String cubeimagename) 
	{
		cube_image_name = cubeimagename;
	}
	public void setend(float vigend) 
	{
		end = vigend;
	}
	public void setstart(float vigstart) 
	{
		start = vigstart;
	}
	public void setcenter_y(float centery) 
	{
		center_y = centery;
	}
	public void setcenter_x(float centerx) 
	{
		center_x = centerx;
	}
	public void setcolor_b(int colorb) 
	{
		color_b = colorb;
	}
	public void setcolor_g(int colorg) 
	{
		color_g = colorg;
	}
	public void setcolor_r(int colorr) 
	{
		color_r = colorr;
	}
	public void setfor_sns(String forsns) 
	{
		for_sns = forsns;
	}
	/**
	 * b_lock is a boolean here but an int in FilterClass, so moving it between the two needs an
	 * explicit int-to-boolean mapping.
	 */
	public void setb_lock(boolean block) 
	{
		b_lock = block;
	}
	
	/**
	 * Getters return fields as stored; string getters return the empty-string default until set,
	 * and null if a setter was given null.
	 */
	public boolean getb_use_broken() 
	{
		return b_use_broken;
	}
	public boolean getb_use_vignette() 
	{
		return b_use_vignette;
	}
	public boolean getb_use_color_cube() 
	{
		return b_use_color_cube;
	}
	public boolean getb_use_tiltshift() 
	{
		return b_use_tiltshift;
	}
	public boolean getb_use_mask1() 
	{
		return b_use_mask1;
	}
	public boolean getb_use_mask2() 
	{
		return b_use_mask2;
	}
	public boolean getb_use_mask3() 
	{
		return b_use_mask3;
	}
	public boolean getb_use_mask4() 
	{
		return b_use_mask4;
	}
	public int getmask_type4() 
	{
		return mask_type4;
	}
	public String getmask_image_name4() 
	{
		return mask_image_name4;
	}
	public int getmask_type3() 
	{
		return mask_type3;
	}
	public String getmask_image_name3() 
	{
		return mask_image_name3;
	}
	public int getmask_type2() 
	{
		return mask_type2;
	}
	public String getmask_image_name2() 
	{
		return mask_image_name2;
	}
	public int getmask_type1() 
	{
		return mask_type1;
	}
	public String getmask_image_name1() 
	{
		return mask_image_name1;
	}
	public float getblur_size() 
	{
		return blur_size;
	}
	public String getfilter_name() 
	{
		return filter_name;
	}
	public String getcube_image_name() 
	{
		return cube_image_name;
	}
	public float getend() 
	{
		return end;
	}
	public float getstart() 
	{
		return start;
	}
	public float getcenter_y() 
	{
		return center_y;
	}
	public float getcenter_x() 
	{
		return center_x;
	}
	public int getcolor_b() 
	{
		return color_b;
	}
	public int getcolor_g() 
	{
		return color_g;
	}
	public int getcolor_r() 
	{
		return color_r;
	}
	public String getfor_sns() 
	{
		return for_sns;
	}
	public boolean getb_lock() 
	{
		return b_lock;
	}
}
