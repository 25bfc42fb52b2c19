/*
 * Chains a Gaussian blur and a two-input blend that mixes two samples by vertical position,
 * keeping a horizontal band between two focus levels on the first input. Each setter forwards to
 * either the blur or the blend child filter. Unlike the linear variant, onInit sets no defaults
 * here.
 */
package com.norsavik.customfilter;

import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;

/**
 * @描述: 滤镜组合：使用焦浅 + 偏振
 * 
 */
public class GPUImageTiltShiftFilter extends GPUImageCustomFilterGroup {
	private GPUImageGaussianBlurFilter blurFilter;
	private GPUImageCustomTwoInputFilter twoInputFilter;
	
	/**
	 * With top 0.4, bottom 0.6 and fall-off 0.2, y = 0.5 gives weight 0 (first texture), y = 0.3
	 * gives 0.5 and y = 0.1 gives 1. The two terms are summed without a clamp, so the weight stays
	 * within 0 to 1 only while topFocusLevel ≤ bottomFocusLevel.
	 */
	public static final String TILT_SHIFT_FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n"
			+ " varying highp vec2 textureCoordinate2;\n\n"
			+ " uniform sampler2D inputImageTexture;\n"
			+ " uniform sampler2D inputImageTexture2;\n"
			+ " \n"
			+ " uniform highp float topFocusLevel;\n"
			+ " uniform highp float bottomFocusLevel;\n"
			+ " uniform highp float focusFallOffRate;\n"
			+ " \n"
			+ " void main()\n"
			+ " {\n"
			+ "    lowp vec4 sharpImageColor = texture2D(inputImageTexture, textureCoordinate);\n"
			+ "    lowp vec4 blurredImageColor = texture2D(inputImageTexture2, textureCoordinate2);\n"
			+ "    \n"
			+ "    lowp float blurIntensity = 1.0 - smoothstep(topFocusLevel - focusFallOffRate, topFocusLevel, textureCoordinate2.y);\n"
			+ "    blurIntensity += smoothstep(bottomFocusLevel, bottomFocusLevel + focusFallOffRate, textureCoordinate2.y);\n"
			+ "    \n"
			+ "    gl_FragColor = mix(sharpImageColor, blurredImageColor, blurIntensity);\n"
			+ " }";

	public GPUImageTiltShiftFilter() {
		super();
		blurFilter = new GPUImageGaussianBlurFilter();
		twoInputFilter = new GPUImageCustomTwoInputFilter(
				TILT_SHIFT_FRAGMENT_SHADER);
		addFilter(blurFilter);
		addFilter(twoInputFilter);
	}

	@Override
	public void onInit() {
		super.onInit();
	}

    public void setBlurSize(float blurSize) {
        blurFilter.setBlurSize(blurSize);
    }
    
    public void setTopFocusLevel(float topFocusLevel) {
    	twoInputFilter.setTopFocusLevel(topFocusLevel);
    }
    
    public void setBottomFocusLevel(float bottomFocusLevel) {
    	twoInputFilter.setBottomFocusLevel(bottomFocusLevel);
    }
    
    public void setFocusFallOffRate(float focusFallOffRate) {
    	twoInputFilter.setFocusFallOffRate(focusFallOffRate);
    }
}
