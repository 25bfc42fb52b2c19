/*
 * Chains a Gaussian blur and a two-input blend, added in that order, where the blend mixes two
 * samples according to each pixel's distance from a straight line. Each public setter forwards to
 * one of the two child filters. onInit applies the defaults after the group's own initialisation.
 */
package com.norsavik.customfilter;

import android.annotation.TargetApi;
import android.os.Build;

import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;

/**
 * @描述: 滤镜组合：使用焦浅 + 偏振按线性
 * 
 */
@TargetApi(Build.VERSION_CODES.FROYO)
public class GPUImageLinerTiltShiftFilter extends GPUImageCustomFilterGroup {
	private GPUImageGaussianBlurFilter blurFilter;
	private GPUImageCustomTwoInputFilter twoInputFilter;
	
	/**
	 * The line is y = u_linePA·x + u_linePC, in coordinates whose y is stretched about 0.5 by
	 * 16/9, or by 1 + 7/9·|A| when |A| < 1 (A = 0.2 gives about 1.16). Weight fA is 0 within
	 * u_radi of the line, ramps linearly over u_radiGra and is 1 beyond. With the defaults, a
	 * distance of 0.2 gives (0.2 - 0.1) / 0.2 = 0.5.
	 */
	public static final String LINER_TILT_SHIFT_FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n"
			+ " varying highp vec2 textureCoordinate2;\n\n"
			+ " uniform sampler2D inputImageTexture;\n"
			+ " uniform sampler2D inputImageTexture2;\n"
			+ " \n"
			+ " uniform highp float u_linePA;\n"
			+ " uniform highp float u_linePB;\n"
			+ " uniform highp float u_linePC;\n"
			+ " uniform highp float u_radi;\n"
			+ " uniform highp float u_radiGra;\n"
			+ " \n"
			+ " void main()\n"
			+ " {\n"
			+ "      highp float _fRa = 16.0 / 9.0;\n"
			+ "     _fRa = (abs(u_linePA) < 1.0) ? (1.0 + 7.0 / 9.0 * abs(u_linePA)) : _fRa;\n"
			+ "    highp vec2 textureCoordinateToUse = vec2(textureCoordinate.x, (textureCoordinate.y * _fRa + 0.5 - 0.5 * _fRa));\n"
			+ "    \n"
			+ "     highp vec4 srcPixel = texture2D(inputImageTexture, textureCoordinate);\n"
			+ "     highp vec4 boPixel = texture2D(inputImageTexture2, textureCoordinate2);\n"
			+ "     highp float _newA = u_linePA;\n"
			+ "     highp float _newB = u_linePB;\n"
			+ "     highp float _newC = u_linePC;\n"
			+ "     highp float _fM1 = _newA * textureCoordinateToUse.x - 1.0 * textureCoordinateToUse.y + _newC;\n"
			+ "     highp float _fM2 = sqrt(_newA * _newA + 1.0);\n"
			+ "     highp float fDi = abs(_fM1 / _fM2);\n"
			+ "     highp float fA = (fDi <  u_radi) ? 0.0 : ( (fDi < u_radi + u_radiGra) ? (fDi- u_radi)/u_radiGra * 1.0 : 1.0 );\n"
			+ "    \n"
			+ "   gl_FragColor = mix(srcPixel, boPixel, fA);\n"
			+ " }";

	public GPUImageLinerTiltShiftFilter() {
		super();
		blurFilter = new GPUImageGaussianBlurFilter();
		twoInputFilter = new GPUImageCustomTwoInputFilter(
				LINER_TILT_SHIFT_FRAGMENT_SHADER);
		addFilter(blurFilter);
		addFilter(twoInputFilter);
	}

	@Override
	public void onInit() {
		super.onInit();
		// The defaults are slope 0.2 with intercept 0, the first texture only within 0.1 of the
		// line, and a 0.2-wide ramp.
		setBlurSize(3.0f);
		setfA(0.2f);
		setfB(1.0f);
		setfC(0.0f);
		setfRadius(0.1f);
		setfGradient(0.2f);
	}

    public void setBlurSize(float blurSize) {
        blurFilter.setBlurSize(blurSize);
    }
    
    public void setfA(float fA) {
    	twoInputFilter.setfA(fA);
    }
    
    public void setfB(float fB) {
    	twoInputFilter.setfB(fB);
    }
    
    public void setfC(float fC) {
    	twoInputFilter.setfC(fC);
    }
    
    public void setfRadius(float radius) {
    	twoInputFilter.setfRadius(radius);
    }

    public void setfGradient(float gradient) {
    	twoInputFilter.setfGradient(gradient);
    }
}
