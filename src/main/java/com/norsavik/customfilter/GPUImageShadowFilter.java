/*
 * Darkens or lifts the dark areas of a frame on the GPU, mirroring the highlight filter: each
 * pixel is overlay-blended with a grey level built from its luminance and the shadows uniform.
 * onInit resolves the uniform after the program is built and applies the default. setShadow
 * forwards later values through setFloat.
 */
package com.norsavik.customfilter;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * 阴影
 *
 */
public class GPUImageShadowFilter extends GPUImageFilter {
    /**
     * 0.5 is neutral here too: the revert branch then yields 0.5, and overlaying with 0.5 returns
     * the source channel. Below 0.5 the grey branch caps luminance at 0.5, so at 0.0 a grey pixel
     * of 0.2 overlays with 0.2 and falls to about 0.01, while bright pixels stay unchanged. Above
     * 0.5 the revert branch floors 1 - luminance at 0.5, so at 1.0 the same pixel overlays with
     * 0.8 and rises to about 0.39.
     */
    public static final String TILT_SHIFT_SHADOW_SHADER = ""
            + "uniform sampler2D inputImageTexture;\n"
            + "     varying highp vec2 textureCoordinate;\n"
            + "     \n"
            + "     uniform lowp float shadows;\n"
            + "     \n"
            + "     const mediump vec3 luminanceWeighting = vec3(0.3, 0.59, 0.11);\n"
            + "     \n"
            + "     lowp vec4 blend_overlay(lowp vec4 color1, lowp vec4 color2) {\n"
            + "         \n"
            + "         lowp vec4 res = vec4("
            + "                              (2.0 * color1.r * color2.r) * (1.0 - color1.r) + (1.0 - 2.0 * (1.0 - color1.r) * (1.0 - color2.r)) * color1.r,"
            + "                              (2.0 * color1.g * color2.g) * (1.0 - color1.g) + (1.0 - 2.0 * (1.0 - color1.g) * (1.0 - color2.g)) * color1.g,"
            + "                              (2.0 * color1.b * color2.b) * (1.0 - color1.b) + (1.0 - 2.0 * (1.0 - color1.b) * (1.0 - color2.b)) * color1.b,"
            + "                              1.0" + "                              );\n"
            + "         \n"
            + "         res = clamp(res, 0.0, 1.0);\n" + "         \n"
            + "         return res ;\n" + "         \n"
            + "     }\n"
            + "     \n"
            + "     \n"
            + "     void main()\n"
            + "    {\n"
            + "        lowp vec4 source = texture2D(inputImageTexture, textureCoordinate);\n"
            + "        lowp float gray = dot(source.rgb, luminanceWeighting);\n"
            + "        lowp float revert = 1.0 - gray;\n"
            + "        \n"
            + "        gray = gray * (1.0 - shadows * 2.0) + 0.5 * (shadows * 2.0);\n"
            + "        gray = gray < 0.5 ? gray : 0.5;\n"
            + "        \n"
            + "        revert = revert * (shadows * 2.0 - 1.0) + 0.5 * (2.0 - shadows * 2.0);\n"
            + "        \n"
            + "        revert = revert >= 0.5 ? revert : 0.5;\n"
            + "        \n"
            + "        lowp float current = shadows < 0.5 ? gray : revert;\n"
            + "        \n"
            + "        lowp vec4 overlay = vec4(vec3(current),1.0);\n"
            + "        \n"
            + "        gl_FragColor = blend_overlay(source,overlay);\n"
            + "\n" + "        \n" + "    }\n";


    /**
     * Location of the shadows uniform in the linked program, looked up in onInit.
     */
    private int shadowUniform;

    public GPUImageShadowFilter() {
        super(NO_FILTER_VERTEX_SHADER, TILT_SHIFT_SHADOW_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        shadowUniform = GLES20.glGetUniformLocation(getProgram(), "shadows");
        // The default 0.0 deepens dark areas, as traced on the shader.
        setShadow(0.0f);
    }

    public void setShadow(float shadowValue) {
        setFloat(shadowUniform, shadowValue);
    }
}
