/*
 * Scales the RGB of each pixel by a factor that is largest at the image centre and fades with
 * distance from it, leaving alpha untouched. onInit finds both uniforms and applies the defaults.
 * The two setters update them later through GPUImageFilter's setFloat.
 */
package com.norsavik.customfilter;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * 明亮
 *
 */
public class GPUImageLighterFilter extends GPUImageFilter {
    /**
     * Distance d runs from 0 at the centre to about 0.707 at a corner. With the defaults 1.25 and
     * 1.0, the centre is scaled by 1.25 and a corner by 1.25 × (1 - 0.793) ≈ 0.26, so the edges
     * darken. A vignetteEnd smaller than a pixel's distance gives that pixel a scale of 0, turning
     * it black.
     */
    public static final String TILT_SHIFT_FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n"
            + " uniform sampler2D inputImageTexture;\n"
            + " \n"
            + " uniform highp float lightScaleValue;\n"
            + " uniform highp float vignetteEnd;\n"
            + " \n"
            + " void main()\n"
            + " {\n"
            + "    lowp vec4 sourceImageColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp float d = distance(textureCoordinate, vec2(0.5, 0.5));\n"
            + "    lowp float percent = 1.0 -  smoothstep(0.0, vignetteEnd, d);\n"
            + "    \n"
            + "    lowp float scaleEndPer = percent * lightScaleValue;\n"
            + "    \n"
            + "    lowp vec4 imageResult = vec4(1.0);\n"
            + "    imageResult.r = sourceImageColor.r * scaleEndPer;\n"
            + "    imageResult.g = sourceImageColor.g * scaleEndPer;\n"
            + "    imageResult.b = sourceImageColor.b * scaleEndPer;\n"
            + "    imageResult.a = sourceImageColor.a;\n"
            + "    \n" + "    gl_FragColor = imageResult;\n"
            + " }";

    private int lightScaleValueUniform;
    private int vignetteEndUniform;

    public GPUImageLighterFilter() {
        super(NO_FILTER_VERTEX_SHADER, TILT_SHIFT_FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        lightScaleValueUniform = GLES20.glGetUniformLocation(getProgram(), "lightScaleValue");
        vignetteEndUniform = GLES20.glGetUniformLocation(getProgram(), "vignetteEnd");
        setLightScaleValue(1.25f);
        setVignetteEnd(1.0f);
    }

    public void setLightScaleValue(float lightScaleValue) {
        setFloat(lightScaleValueUniform, lightScaleValue);
    }

    public void setVignetteEnd(float vignetteEnd) {
        setFloat(vignetteEndUniform, vignetteEnd);
    }
}
