/*
 * Gives GPUImageMixBlendFilter its own mix shader, and mix becomes that filter's mixturePercent
 * uniform. The bitmap becomes the second input texture.
 */
package com.norsavik.customfilter;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.GPUImageMixBlendFilter;

/**
 * Lays the bitmap over the source by its alpha, at the given strength: mix 0 keeps the source,
 * 1 shows the bitmap fully where it is opaque.
 */
public class GPUImageBlendMix extends GPUImageMixBlendFilter {

	/**
	 * The mask's alpha is scaled by mixturePercent before mixing. For example, base 0.2 under an
	 * opaque overlay of 1.0 at mix 0.5 gives 0.2 + (1.0 - 0.2) * 0.5 = 0.6. The source alpha is
	 * always kept.
	 */
	public static final String BLEND_MIX_FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n"
			+ " varying highp vec2 textureCoordinate2;\n"
			+ " \n"
			+ " uniform sampler2D inputImageTexture;\n"
			+ " uniform sampler2D inputImageTexture2;\n"
			+ " uniform lowp float mixturePercent;\n"
			+ " \n"
			+ " void main()\n"
			+ " {\n"
			+ "     lowp vec4 base = texture2D(inputImageTexture, textureCoordinate);\n"
			+ "     lowp vec4 overlay = texture2D(inputImageTexture2, textureCoordinate2);\n"
			+ "     gl_FragColor = vec4(mix(base.rgb, overlay.rgb, overlay.a * mixturePercent), base.a);\n"
			+ " }";

	public GPUImageBlendMix(Bitmap bitmap, float mix) {
		super(BLEND_MIX_FRAGMENT_SHADER, mix);
		// A null bitmap leaves the second input unset until setBitmap is called.
		if (bitmap != null) {
			setBitmap(bitmap);
		}
	}
}
