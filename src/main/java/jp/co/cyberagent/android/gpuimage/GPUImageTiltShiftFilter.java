/*
 * Builds a two-pass GPU filter group for a tilt-shift look: a Gaussian blur pass runs first, then
 * a two-input blend pass mixes the untouched source with the blurred frame. The blend weight comes
 * from the vertical texture coordinate and three uniforms: the top and bottom focus levels and the
 * fall-off width. The constructor only records those values. onInit looks up their uniform
 * locations in the blend pass's program, and onInitialized pushes the recorded values through the
 * setters, which from then on update both field and uniform.
 */
package jp.co.cyberagent.android.gpuimage;

import android.annotation.TargetApi;
import android.opengl.GLES20;

import com.norsavik.customfilter.GPUImageCustomFilterGroup;
import com.norsavik.customfilter.GPUImageCustomTwoInputFilter;

/**
 * Filter group that blurs the image, then blends the sharp image with the blurred one by vertical
 * position, leaving a horizontal band in focus.
 */
@TargetApi(8)
public class GPUImageTiltShiftFilter extends GPUImageCustomFilterGroup {
    /**
     * Uniform locations in the blend pass's program, filled by onInit and handed to setFloat by
     * the setters.
     */
    private int mtopFocusLevelLocation;
    private int mbottomFocusLevelLocation;
    private int mfocusFallOffRateLocation;
    /**
     * Second pass of the group; its program holds the three focus uniforms.
     */
    private GPUImageFilter mGPUImageUnsharpMaskFilter;

    private float mblurRadiusInPixels;
    /**
     * Focus values held between construction and onInitialized, and overwritten by each setter.
     */
    private float mtopFocusLevel;
    private float mbottomFocusLevel;
    private float mfocusFallOffRate;

    /**
     * A blur radius of 7 px becomes a blur size of 7 / 4 = 1.75 per tap step; the band from 0.4 to
     * 0.6 with a 0.2 fall-off is the case traced in the constructor.
     */
    public GPUImageTiltShiftFilter() {
        this(7.0f, 0.4f, 0.6f, 0.2f);
    }


    /**
     * Focus levels are texture y values from 0 to 1, and focusFallOffRate is the width of each
     * ramp. While topFocusLevel is no greater than bottomFocusLevel, the top term is nonzero only
     * for y below topFocusLevel and the bottom term only for y above bottomFocusLevel, so their
     * sum stays within 0 to 1.
     */
    public GPUImageTiltShiftFilter(final float blurRadiusInPixels, final float topFocusLevel, final float bottomFocusLevel, final float focusFallOffRate) {

        // With defaults: y ≤ 0.2 gives weight 1 (full blur), 0.4 ≤ y ≤ 0.6 gives weight 0 (sharp),
        // y ≥ 0.8 gives weight 1. In between, smoothstep ramps the weight; y = 0.3 gives 0.5.
        // The blur runs first, and the group hands its output to this pass as the second input.
        // Its nine taps reach four steps of blurSize pixels, so the radius spans four steps.
        addFilter(new GPUImageGaussianBlurFilter(blurRadiusInPixels / 4));
        // The vertex shader forwards both coordinate sets unchanged. The fragment shader reads the
        // sharp pixel from the first texture and the blurred pixel from the second. The weight
        // depends only on the second coordinate's y, so every pixel in a row gets the same mix.
        mGPUImageUnsharpMaskFilter = new GPUImageCustomTwoInputFilter(
                "attribute vec4 position;\n" +
                        "attribute vec4 inputTextureCoordinate;\n" +
                        "attribute vec4 inputTextureCoordinate2;\n" +
                        " \n" +
                        "varying vec2 textureCoordinate;\n" +
                        "varying vec2 textureCoordinate2;\n" +
                        " \n" +
                        "void main()\n" +
                        "{\n" +
                        "    gl_Position = position;\n" +
                        "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                        "    textureCoordinate2 = inputTextureCoordinate2.xy;\n" +
                        "}",
                " varying vec2 textureCoordinate;\n" +
                        " \n" +
                        " varying vec2 textureCoordinate2;\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " \n" +
                        " // Values from \"Graphics Shaders: Theory and Practice\" by Bailey and Cunningham\n" +
                        " uniform sampler2D inputImageTexture2;\n" +
                        " \n" +
                        " uniform float topFocusLevel;\n" +
                        " \n" +
                        " uniform float bottomFocusLevel;\n" +
                        " \n" +
                        " uniform float focusFallOffRate;\n" +
                        " \n" +
                        " void main()\n" +
                        " {\n" +
                        "    vec4 sharpImageColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                        "    vec4 blurredImageColor = texture2D(inputImageTexture2, textureCoordinate2);\n" +
                        "    float blurIntensity = 1.0 - smoothstep(topFocusLevel - focusFallOffRate, topFocusLevel, textureCoordinate2.y);\n" +
                        "     blurIntensity += smoothstep(bottomFocusLevel, bottomFocusLevel + focusFallOffRate, textureCoordinate2.y);\n" +
                        "    \n" +
                        "    gl_FragColor = mix(sharpImageColor, blurredImageColor, blurIntensity);\n" +
                        "     \n" +
                        " }"
        );
        // The group's source is this pass's first input.
        addFilter(mGPUImageUnsharpMaskFilter);

        // Only stored here: the uniform locations are unknown until onInit, and onInitialized
        // applies these values.
        mblurRadiusInPixels = blurRadiusInPixels;
        mtopFocusLevel = topFocusLevel;
        mbottomFocusLevel = bottomFocusLevel;
        mfocusFallOffRate = focusFallOffRate;
    }

    /**
     * Same source as the fragment shader given to the blend pass in the constructor.
     */
    public static final String TILTSHIFT_FRAGMENT_SHADER = " varying vec2 textureCoordinate;\n" +
            " \n" +
            " varying vec2 textureCoordinate2;\n" +
            " uniform sampler2D inputImageTexture;\n" +
            " \n" +
            " // Values from \"Graphics Shaders: Theory and Practice\" by Bailey and Cunningham\n" +
            " uniform sampler2D inputImageTexture2;\n" +
            " \n" +
            " uniform float topFocusLevel;\n" +
            " \n" +
            " uniform float bottomFocusLevel;\n" +
            " \n" +
            " uniform float focusFallOffRate;\n" +
            " \n" +
            " void main()\n" +
            " {\n" +
            "    vec4 sharpImageColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    vec4 blurredImageColor = texture2D(inputImageTexture2, textureCoordinate2);\n" +
            "    float blurIntensity = 1.0 - smoothstep(topFocusLevel - focusFallOffRate, topFocusLevel, textureCoordinate2.y);\n" +
            "     blurIntensity += smoothstep(bottomFocusLevel, bottomFocusLevel + focusFallOffRate, textureCoordinate2.y);\n" +
            "    \n" +
            "    gl_FragColor = mix(sharpImageColor, blurredImageColor, blurIntensity);\n" +
            "     \n" +
            " }";
    @Override
    public void onInit() {
        super.onInit();
        // The uniforms belong to the blend pass's program, not the group's, so each lookup uses
        // that program; a name the program lacks gives -1.
        mtopFocusLevelLocation = GLES20.glGetUniformLocation(mGPUImageUnsharpMaskFilter.getProgram(), "topFocusLevel");
        mbottomFocusLevelLocation = GLES20.glGetUniformLocation(mGPUImageUnsharpMaskFilter.getProgram(), "bottomFocusLevel");
        mfocusFallOffRateLocation = GLES20.glGetUniformLocation(mGPUImageUnsharpMaskFilter.getProgram(), "focusFallOffRate");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Replays the stored values now that the locations exist; the setters write the same
        // values back into the fields.
        settopFocusLevel(mtopFocusLevel);
        setbottomFocusLevel(mbottomFocusLevel);
        setfocusFallOffRateLocation(mfocusFallOffRate);
    }

    public void settopFocusLevel(float topFocusLevel) {
        mtopFocusLevel = topFocusLevel;
        mGPUImageUnsharpMaskFilter.setFloat(mtopFocusLevelLocation, topFocusLevel);
    }

    public void setbottomFocusLevel(float bottomFocusLevel) {
        mbottomFocusLevel = bottomFocusLevel;
        mGPUImageUnsharpMaskFilter.setFloat(mbottomFocusLevelLocation, bottomFocusLevel);
    }

    /**
     * Sets the fall-off width, not a location. Wider values lengthen both ramps: with the default
     * band, 0.3 gives full blur for y up to 0.1 and from 0.9 on.
     */
    public void setfocusFallOffRateLocation(float focusFallOffRateLocation) {
        mfocusFallOffRate = focusFallOffRateLocation;
        mGPUImageUnsharpMaskFilter.setFloat(mfocusFallOffRateLocation, focusFallOffRateLocation);
    }
}
