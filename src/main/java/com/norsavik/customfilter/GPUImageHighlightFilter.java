/*
 * Brightens or darkens the bright areas of a frame on the GPU by overlay-blending each pixel with
 * a grey level derived from its own luminance and the highlights uniform. The constructor hands
 * the fragment shader to GPUImageFilter. onInit looks up the uniform once the program exists and
 * sets the default, and setHighlight pushes later values through setFloat.
 */
package com.norsavik.customfilter;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * 高光
 *
 */
public class GPUImageHighlightFilter extends GPUImageFilter{

    /**
     * 0.5 is neutral: overlaying with 0.5 returns the source channel, since c(1-c) + c·c = c, and
     * at highlights 0.5 the revert branch yields exactly 0.5. At 1.0 the grey branch keeps
     * luminance floored at 0.5, so a grey pixel of 0.8 becomes 0.992 while darker pixels stay
     * unchanged. At 0.0 the revert branch gives 1 - luminance capped at 0.5, so the same pixel
     * drops to 0.608. Output alpha is always 1.0.
     */
    public static final String TILT_SHIFT_HIGHLIGHT_SHADER = ""
            + "uniform sampler2D inputImageTexture;\n"
            + "     varying highp vec2 textureCoordinate;\n"
            + "     \n"
            + "     uniform lowp float highlights;\n"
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
            + "        lowp float highlightsRevert = 1.0 - highlights;\n"
            + "        \n"
            + "        gray = gray * (1.0 - highlightsRevert * 2.0) + 0.5 * (highlightsRevert * 2.0);\n"
            + "        gray = gray > 0.5 ? gray : 0.5;\n"
            + "        \n"
            + "        revert = revert * (highlightsRevert * 2.0 - 1.0) + 0.5 * (2.0 - highlightsRevert * 2.0);\n"
            + "        \n"
            + "        revert = revert <= 0.5 ? revert : 0.5;\n"
            + "        \n"
            + "        lowp float current = highlightsRevert < 0.5 ? gray : revert;\n"
            + "        \n"
            + "        lowp vec4 overlay = vec4(vec3(current),1.0);\n"
            + "        \n"
            + "        gl_FragColor = blend_overlay(source,overlay);\n"
            + "        \n"
            + "        \n" + "    }\n";

    /**
     * Location of the highlights uniform in the linked program, resolved in onInit.
     */
    private int highlightUniform;

    public GPUImageHighlightFilter() {
        super(NO_FILTER_VERTEX_SHADER, TILT_SHIFT_HIGHLIGHT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        highlightUniform = GLES20.glGetUniformLocation(getProgram(), "highlights");
        // The default 1.0 lifts bright areas, as traced on the shader; setHighlight can change it
        // afterwards.
        setHighlight(1.0f);
    }

    public void setHighlight(float highlightValue) {
        setFloat(highlightUniform, highlightValue);
    }
}
