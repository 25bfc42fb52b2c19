/*
 * Declares a single lookup that returns a generated Bitmap for a given name string.
 */
package com.norsavik.interfaces;

import android.graphics.Bitmap;

/*******************************************************************
*Module desc   : 在编辑图片的时候，需要获取某些生成后的合成图，接口类。
*******************************************************************/
public interface IGetImage {	
	public Bitmap getBitmapByName(String name);
}
