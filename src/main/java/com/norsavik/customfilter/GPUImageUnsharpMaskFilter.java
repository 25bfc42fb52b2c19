/*
 * Raises local contrast by comparing each pixel's luminance with that of a second texture and
 * pushing its colour further away from it. The group holds a Gaussian blur stage followed by a
 * two-input stage built from the shader below. setBlurSize and setIntensity only forward values to
 * those stages, so each setter affects just its own pass.
 */
package com.norsavik.customfilter;

import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;

public class GPUImageUnsharpMaskFilter extends GPUImageCustomFilterGroup {

	/**
	 * Both textures are reduced to luminance with weights 0.3, 0.59 and 0.11, and d = source
	 * luminance minus second luminance. The screen mask is d and the multiply mask is 1 + d.
	 * intensity2 pulls them toward the neutral values 0 and 1, so at 0 the colour is unchanged,
	 * though blend_multiply still forces alpha to 1.0. Example with intensity2 1, a channel of 0.5
	 * and d of 0.1: multiply gives 0.55, then screen gives 0.55 + 0.1 - 0.055 = 0.595.
	 */
	public static final String UNSHARP_MASK_FRAGMENT_SHADER = " precision mediump float ;\n" +
																"     varying highp vec2 textureCoordinate;\n" +
																"     varying highp vec2 textureCoordinate2;\n" +
																"     \n" +
																"     uniform sampler2D inputImageTexture;\n" +
																"     uniform sampler2D inputImageTexture2;\n" +
																"     \n" +
																"     uniform highp float intensity2;\n" +
																"     \n" +
																"     vec4 blend_multiply(vec4 color1, vec4 color2) {\n" +
																"         return vec4((color1.xyz*color2.xyz), 1.0);\n" +
																"     }\n" +
																"     \n" +
																"     vec4 blend_screen(vec4 color1, vec4 color2) {\n" +
																"         return (color1 + color2)- color1 * color2;\n" +
																"     }\n" +
																"     \n" +
																"     void main()\n" +
																"     {\n" +
																"         \n" +
																"         vec4 srcPixel = texture2D(inputImageTexture, textureCoordinate);\n" +
																"         vec4 texMask = texture2D(inputImageTexture2, textureCoordinate2);\n" +
																"         \n" +
																"         vec3 grayscale = vec3(0.3, 0.59, 0.11);\n" +
																"         vec4 grayTexMask = vec4(dot(texMask.rgb, grayscale));\n" +
																"         vec4 grayTexSrc = vec4(dot(srcPixel.rgb, grayscale));\n" +
																"         \n" +
																"         vec4 maskForScreen;\n" +
																"         maskForScreen.r = grayTexSrc.r - grayTexMask.r;\n" +
																"         maskForScreen.g = grayTexSrc.g - grayTexMask.g;\n" +
																"         maskForScreen.b = grayTexSrc.b - grayTexMask.b;\n" +
																"         \n" +
																"         vec4 maskForMutiply;\n" +
																"         maskForMutiply.r = grayTexMask.r - grayTexSrc.r;\n" +
																"         maskForMutiply.g = grayTexMask.g - grayTexSrc.g;\n" +
																"         maskForMutiply.b = grayTexMask.b - grayTexSrc.b;\n" +
																"         maskForMutiply = vec4(1.0 - maskForMutiply);\n" +
																"         \n" +
																"         maskForScreen = mix(vec4(0.0), maskForScreen, intensity2) ;\n" +
																"         maskForMutiply = mix(vec4(1.0), maskForMutiply, intensity2) ;\n" +
																"         \n" +
																"         srcPixel = blend_multiply(srcPixel,maskForMutiply);\n" +
																"         srcPixel = blend_screen(srcPixel,maskForScreen);\n" +
																"         \n" +
																"         \n" +
																"         gl_FragColor = srcPixel ;\n" +
																"\n" +
																"     }\n" ;
	
    private GPUImageGaussianBlurFilter blurFilter;
    private GPUImageCustomTwoInputFilter twoInputFilter;
    
    /**
     * The stages are added in this order, blur first and the two-input blend second; the group
     * class decides how their outputs and the source image reach the shader's two textures.
     */
    public GPUImageUnsharpMaskFilter() {
        blurFilter = new GPUImageGaussianBlurFilter();
        addFilter(blurFilter); 
        
        twoInputFilter = new GPUImageCustomTwoInputFilter(UNSHARP_MASK_FRAGMENT_SHADER);
        addFilter(twoInputFilter);
    }

    /**
     * Forwarded unchanged to the blur stage; the blend shader has no blur control of its own.
     */
    public void setBlurSize(float blurSize) {
        blurFilter.setBlurSize(blurSize);
    }
    
    /**
     * Forwarded unchanged to the two-input stage.
     */
    public void setIntensity(float intensity) {
        twoInputFilter.setIntensity(intensity);
    }

}
