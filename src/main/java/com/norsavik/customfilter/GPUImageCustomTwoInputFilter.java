package com.norsavik.customfilter;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;

/**
 * Second stage of a GPUImageCustomFilterGroup: inputImageTexture is the group's source and
 * inputImageTexture2 the output of the group's earlier filters, set through setSecondTexture.
 * The setters cover the uniforms of the shaders in this package (line tilt shift: u_linePA,
 * u_linePB, u_linePC, u_radi, u_radiGra; tilt shift: topFocusLevel, bottomFocusLevel,
 * focusFallOffRate; unsharp mask: intensity2). A uniform that the given shader lacks is skipped
 * by GL. Values set before init are kept and uploaded once the program exists.
 */
public class GPUImageCustomTwoInputFilter extends GPUImageTwoInputFilter {

	private float mfA = 0.2f;
	private float mfB = 1.0f;
	private float mfC = 0.0f;
	private float mfRadius = 0.1f;
	private float mfGradient = 0.2f;
	private float mTopFocusLevel = 0.4f;
	private float mBottomFocusLevel = 0.6f;
	private float mFocusFallOffRate = 0.2f;
	private float mIntensity = 1.0f;

	private int mfALocation;
	private int mfBLocation;
	private int mfCLocation;
	private int mfRadiusLocation;
	private int mfGradientLocation;
	private int mTopFocusLevelLocation;
	private int mBottomFocusLevelLocation;
	private int mFocusFallOffRateLocation;
	private int mIntensityLocation;

	public GPUImageCustomTwoInputFilter(String fragmentShader) {
		super(fragmentShader);
	}

	public GPUImageCustomTwoInputFilter(String vertexShader, String fragmentShader) {
		super(vertexShader, fragmentShader);
	}

	@Override
	public void onInit() {
		super.onInit();
		mfALocation = GLES20.glGetUniformLocation(getProgram(), "u_linePA");
		mfBLocation = GLES20.glGetUniformLocation(getProgram(), "u_linePB");
		mfCLocation = GLES20.glGetUniformLocation(getProgram(), "u_linePC");
		mfRadiusLocation = GLES20.glGetUniformLocation(getProgram(), "u_radi");
		mfGradientLocation = GLES20.glGetUniformLocation(getProgram(), "u_radiGra");
		mTopFocusLevelLocation = GLES20.glGetUniformLocation(getProgram(), "topFocusLevel");
		mBottomFocusLevelLocation = GLES20.glGetUniformLocation(getProgram(), "bottomFocusLevel");
		mFocusFallOffRateLocation = GLES20.glGetUniformLocation(getProgram(), "focusFallOffRate");
		mIntensityLocation = GLES20.glGetUniformLocation(getProgram(), "intensity2");
	}

	@Override
	public void onInitialized() {
		super.onInitialized();
		setfA(mfA);
		setfB(mfB);
		setfC(mfC);
		setfRadius(mfRadius);
		setfGradient(mfGradient);
		setTopFocusLevel(mTopFocusLevel);
		setBottomFocusLevel(mBottomFocusLevel);
		setFocusFallOffRate(mFocusFallOffRate);
		setIntensity(mIntensity);
	}

	/**
	 * Called by the group on the GL thread right before drawing, with the texture its earlier
	 * filters drew into.
	 */
	public void setSecondTexture(int textureId) {
		mFilterSourceTexture2 = textureId;
	}

	private void upload(int location, float value) {
		if (isInitialized()) {
			setFloat(location, value);
		}
	}

	public void setfA(float fA) {
		mfA = fA;
		upload(mfALocation, fA);
	}

	public void setfB(float fB) {
		mfB = fB;
		upload(mfBLocation, fB);
	}

	public void setfC(float fC) {
		mfC = fC;
		upload(mfCLocation, fC);
	}

	public void setfRadius(float radius) {
		mfRadius = radius;
		upload(mfRadiusLocation, radius);
	}

	public void setfGradient(float gradient) {
		mfGradient = gradient;
		upload(mfGradientLocation, gradient);
	}

	public void setTopFocusLevel(float topFocusLevel) {
		mTopFocusLevel = topFocusLevel;
		upload(mTopFocusLevelLocation, topFocusLevel);
	}

	public void setBottomFocusLevel(float bottomFocusLevel) {
		mBottomFocusLevel = bottomFocusLevel;
		upload(mBottomFocusLevelLocation, bottomFocusLevel);
	}

	public void setFocusFallOffRate(float focusFallOffRate) {
		mFocusFallOffRate = focusFallOffRate;
		upload(mFocusFallOffRateLocation, focusFallOffRate);
	}

	public void setIntensity(float intensity) {
		mIntensity = intensity;
		upload(mIntensityLocation, intensity);
	}
}
