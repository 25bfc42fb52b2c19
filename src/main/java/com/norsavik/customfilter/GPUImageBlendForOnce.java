/*
 * Builds one fragment shader per blend mode from a shared header that samples the source (base)
 * and the mask (overlay). The constructor picks the shader through shaderFor and hands it to
 * GPUImageTwoInputFilter, which draws the source with the mask bound as the second texture. The
 * mode is fixed at construction; only the mask can change afterwards, by bitmap or by texture id.
 */
package com.norsavik.customfilter;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;

/**
 * Blends one mask or overlay image over the source in a single pass. The mode picks the blend:
 * 0 multiply, 1 screen, 2 overlay, 3 soft light, 4 normal (the mask's alpha over the source),
 * 5 source over (the mask's alpha over the source, keeping the source alpha); any other value
 * blends as 4. The mask is the bitmap given here or later to setBitmap, or a GL texture given to
 * setTexture.
 */
public class GPUImageBlendForOnce extends GPUImageTwoInputFilter {

	public static final int BLEND_MULTIPLY = 0;
	public static final int BLEND_SCREEN = 1;
	public static final int BLEND_OVERLAY = 2;
	public static final int BLEND_SOFT_LIGHT = 3;
	public static final int BLEND_NORMAL = 4;
	public static final int BLEND_SOURCE_OVER = 5;

	/**
	 * Declares both textures and samples them into base and overlay. Each mode's string appends
	 * its output line and the closing brace.
	 */
	private static final String HEAD = "varying highp vec2 textureCoordinate;\n"
			+ " varying highp vec2 textureCoordinate2;\n"
			+ " \n"
			+ " uniform sampler2D inputImageTexture;\n"
			+ " uniform sampler2D inputImageTexture2;\n"
			+ " \n"
			+ " void main()\n"
			+ " {\n"
			+ "     lowp vec4 base = texture2D(inputImageTexture, textureCoordinate);\n"
			+ "     lowp vec4 overlay = texture2D(inputImageTexture2, textureCoordinate2);\n";

	/**
	 * Multiply, keeping the base where the mask is transparent.
	 */
	public static final String MULTIPLY_FRAGMENT_SHADER = HEAD
			+ "     gl_FragColor = overlay * base + overlay * (1.0 - base.a) + base * (1.0 - overlay.a);\n"
			+ " }";

	/**
	 * Screen result mixed in by the mask's alpha, with the source alpha kept. For example, base
	 * 0.5 under an opaque overlay of 0.5 gives 1 - 0.5 * 0.5 = 0.75.
	 */
	public static final String SCREEN_FRAGMENT_SHADER = HEAD
			+ "     lowp vec4 whiteColor = vec4(1.0);\n"
			+ "     lowp vec4 screen = whiteColor - ((whiteColor - overlay) * (whiteColor - base));\n"
			+ "     gl_FragColor = vec4(mix(base.rgb, screen.rgb, overlay.a), base.a);\n"
			+ " }";

	/**
	 * Works per channel on premultiplied values. A dark base channel (2 * base below base alpha)
	 * is multiplied, and a light one is screened. Output alpha is forced to 1. For example, base.r
	 * 0.2, base.a 1, overlay.r 0.5 and overlay.a 1 take the first branch, giving ra = 2 * 0.5 *
	 * 0.2 = 0.2.
	 */
	public static final String OVERLAY_FRAGMENT_SHADER = HEAD
			+ "     mediump float ra;\n"
			+ "     if (2.0 * base.r < base.a) {\n"
			+ "         ra = 2.0 * overlay.r * base.r + overlay.r * (1.0 - base.a) + base.r * (1.0 - overlay.a);\n"
			+ "     } else {\n"
			+ "         ra = overlay.a * base.a - 2.0 * (base.a - base.r) * (overlay.a - overlay.r) + overlay.r * (1.0 - base.a) + base.r * (1.0 - overlay.a);\n"
			+ "     }\n"
			+ "     mediump float ga;\n"
			+ "     if (2.0 * base.g < base.a) {\n"
			+ "         ga = 2.0 * overlay.g * base.g + overlay.g * (1.0 - base.a) + base.g * (1.0 - overlay.a);\n"
			+ "     } else {\n"
			+ "         ga = overlay.a * base.a - 2.0 * (base.a - base.g) * (overlay.a - overlay.g) + overlay.g * (1.0 - base.a) + base.g * (1.0 - overlay.a);\n"
			+ "     }\n"
			+ "     mediump float ba;\n"
			+ "     if (2.0 * base.b < base.a) {\n"
			+ "         ba = 2.0 * overlay.b * base.b + overlay.b * (1.0 - base.a) + base.b * (1.0 - overlay.a);\n"
			+ "     } else {\n"
			+ "         ba = overlay.a * base.a - 2.0 * (base.a - base.b) * (overlay.a - overlay.b) + overlay.b * (1.0 - base.a) + base.b * (1.0 - overlay.a);\n"
			+ "     }\n"
			+ "     gl_FragColor = vec4(ra, ga, ba, 1.0);\n"
			+ " }";

	/**
	 * Base is divided by its alpha to undo premultiplication. step(base.a, 0.0) adds 1 when base.a
	 * is 0, so the divisor is never zero.
	 */
	public static final String SOFT_LIGHT_FRAGMENT_SHADER = HEAD
			+ "     lowp float alphaDivisor = base.a + step(base.a, 0.0);\n"
			+ "     gl_FragColor = base * (overlay.a * (base / alphaDivisor) + (2.0 * overlay * (1.0 - (base / alphaDivisor)))) + overlay * (1.0 - base.a) + base * (1.0 - overlay.a);\n"
			+ " }";

	/**
	 * Standard over compositing. a is the combined alpha, and each colour is weighted by its alpha
	 * and divided by a, with the same step guard for a = 0. For example, overlay.a 0.5 on an
	 * opaque base gives a = 0.5 + 1 * 0.5 = 1 and r = 0.5 * overlay.r + 0.5 * base.r.
	 */
	public static final String NORMAL_FRAGMENT_SHADER = HEAD
			+ "     lowp vec4 outputColor;\n"
			+ "     lowp float a = overlay.a + base.a * (1.0 - overlay.a);\n"
			+ "     lowp float alphaDivisor = a + step(a, 0.0);\n"
			+ "     outputColor.r = (overlay.r * overlay.a + base.r * base.a * (1.0 - overlay.a)) / alphaDivisor;\n"
			+ "     outputColor.g = (overlay.g * overlay.a + base.g * base.a * (1.0 - overlay.a)) / alphaDivisor;\n"
			+ "     outputColor.b = (overlay.b * overlay.a + base.b * base.a * (1.0 - overlay.a)) / alphaDivisor;\n"
			+ "     outputColor.a = a;\n"
			+ "     gl_FragColor = outputColor;\n"
			+ " }";

	/**
	 * Unlike normal, the base colour is not weighted by its own alpha, and the base alpha passes
	 * through unchanged.
	 */
	public static final String SOURCE_OVER_FRAGMENT_SHADER = HEAD
			+ "     gl_FragColor = vec4(mix(base.rgb, overlay.rgb, overlay.a), base.a);\n"
			+ " }";

	/**
	 * Recorded only for getBlendMode; the constructor already chose the shader from it.
	 */
	private final int mBlendMode;

	public GPUImageBlendForOnce(int blendMode, Bitmap bitmap) {
		// The shader has to be known before super runs, hence the static shaderFor call.
		super(shaderFor(blendMode));
		mBlendMode = blendMode;
		// A null bitmap leaves the mask unset until setBitmap or setTexture is called.
		if (bitmap != null) {
			setBitmap(bitmap);
		}
	}

	/**
	 * Unknown modes, such as 7 or -1, fall through to the normal shader.
	 */
	public static String shaderFor(int blendMode) {
		switch (blendMode) {
		case BLEND_MULTIPLY:
			return MULTIPLY_FRAGMENT_SHADER;
		case BLEND_SCREEN:
			return SCREEN_FRAGMENT_SHADER;
		case BLEND_OVERLAY:
			return OVERLAY_FRAGMENT_SHADER;
		case BLEND_SOFT_LIGHT:
			return SOFT_LIGHT_FRAGMENT_SHADER;
		case BLEND_SOURCE_OVER:
			return SOURCE_OVER_FRAGMENT_SHADER;
		default:
			return NORMAL_FRAGMENT_SHADER;
		}
	}

	public int getBlendMode() {
		return mBlendMode;
	}

	/**
	 * Uses an existing GL texture (for example a frame drawn elsewhere) as the mask from the next
	 * draw on; a later setBitmap replaces it again.
	 */
	public void setTexture(final int textureId) {
		// The assignment is queued with runOnDraw, so it happens on the GL thread at the start of
		// the next draw rather than on the caller's thread.
		runOnDraw(new Runnable() {
			public void run() {
				mFilterSourceTexture2 = textureId;
			}
		});
	}
}
