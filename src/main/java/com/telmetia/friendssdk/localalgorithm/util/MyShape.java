/*
 * Shape that fills a circle of fixed size in the paint's colour, whatever bounds the Shape is
 * resized to.
 */
package com.telmetia.friendssdk.localalgorithm.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.shapes.Shape;

public class MyShape extends Shape
{
	private Context context;
	private int color;
	private int width;
	
	public MyShape(Context context,int color,int width)
	{
		this.context=context;
		this.color=color;
		this.width=width;
	}
	
	@Override
	public void draw(Canvas canvas, Paint paint)
	{
		paint.setColor(color);
		// Side and corner radius both come from DensityUtil.dip2px(width); if that gives 40, the
		// square spans 0 to 40 with radius 20, a circle.
		canvas.drawRoundRect(new RectF(0, 0, DensityUtil.dip2px(context, width), DensityUtil.dip2px(context, width)), DensityUtil.dip2px(context, width)/2, DensityUtil.dip2px(context, width)/2, paint);
	}
}
