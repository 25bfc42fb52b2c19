/*
 * Shape that fills a circle of the given dp width in one colour, drawn one pixel in from each
 * edge.
 */
package com.telmetia.friendssdk.localalgorithm.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.shapes.Shape;

public class MyShape1 extends Shape
{
	private Context context;
	private int color;
	private int width;
	
	public MyShape1(Context context,int color,int width)
	{
		this.context=context;
		this.color=color;
		this.width=width;
	}
	
	@Override
	public void draw(Canvas canvas, Paint paint)
	{
		paint.setColor(color);
		// If dip2px gives 40, the rectangle spans 1 to 39 while the radius stays 20, half the
		// untrimmed side.
		canvas.drawRoundRect(new RectF(1, 1, DensityUtil.dip2px(context, width)-1, DensityUtil.dip2px(context, width)-1), DensityUtil.dip2px(context, width)/2, DensityUtil.dip2px(context, width)/2, paint);
	}
}
