/*
 * Warps the input texture with up to six independent circular bulges in one GPUImage fragment
 * pass. Each region has its own center, radius, scale and vertical aspect factor, kept in Java
 * fields and mirrored into shader uniforms. The constructor stores the starting values and onInit
 * looks up the uniform locations once the program is linked. onInitialized then pushes the stored
 * radius, scale and center values, and onOutputSizeChanged sets all six aspect factors. Setters
 * can move or resize a region later; each writes its field and hands the value to the base class
 * for upload.
 */
package com.norsavik.customfilter;

import android.annotation.TargetApi;
import android.graphics.PointF;
import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * 扭曲
 */
@TargetApi(8)
public class OnceFilterBulgeFilter extends GPUImageFilter {
    /**
     * For each region the shader measures distance in a space where y is stretched around 0.5 by
     * the aspect factor a (y' = y*a + 0.5 - 0.5*a), so the region stays round on a non-square
     * frame; all six distances come from the unwarped coordinate. Inside a region the sample point
     * is pulled toward the center by percent squared, where percent = 1 - ((r - d) / r) * s.
     * Example: r = 0.25, d = 0.05, s = 0.5 gives 1 - 0.8*0.5 = 0.6, squared 0.36, so the pixel
     * samples at 36% of its offset, which magnifies the middle; at the rim percent is 1, so there
     * is no seam.
     */
    public static final String ONCEBULGE_FRAGMENT_SHADER = "" +
            "varying highp vec2 textureCoordinate;\n" +
            "\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "\n" +
            "uniform highp float aspectRatio0;\n" +
            "uniform highp float aspectRatio1;\n" +
            "uniform highp float aspectRatio2;\n" +
            "uniform highp float aspectRatio3;\n" +
            "uniform highp float aspectRatio4;\n" +
            "uniform highp float aspectRatio5;\n" +
            "\n" +
            "uniform highp vec2 center0;\n" +
            "uniform highp float radius0;\n" +
            "uniform highp float scale0;\n" +
            "\n" +
            "uniform highp vec2 center1;\n" +
            "uniform highp float radius1;\n" +
            "uniform highp float scale1;\n" +
            "\n" +
            "uniform highp vec2 center2;\n" +
            "uniform highp float radius2;\n" +
            "uniform highp float scale2;\n" +
            "\n" +
            "uniform highp vec2 center3;\n" +
            "uniform highp float radius3;\n" +
            "uniform highp float scale3;\n" +
            "\n" +
            "uniform highp vec2 center4;\n" +
            "uniform highp float radius4;\n" +
            "uniform highp float scale4;\n" +
            "\n" +
            "uniform highp vec2 center5;\n" +
            "uniform highp float radius5;\n" +
            "uniform highp float scale5;\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "highp vec2 textureCoordinateToUse = vec2(textureCoordinate.x, (textureCoordinate.y * aspectRatio0 + 0.5 - 0.5 * aspectRatio0));\n" +
            "highp vec2 _newCenter0 = vec2(center0.x, (center0.y * aspectRatio0 + 0.5 - 0.5 * aspectRatio0));\n" +
            "highp float dist0 = distance(_newCenter0, textureCoordinateToUse);\n" +
            "\n" +
            "textureCoordinateToUse = vec2(textureCoordinate.x, (textureCoordinate.y * aspectRatio1 + 0.5 - 0.5 * aspectRatio1));\n" +
            "highp vec2 _newCenter1 = vec2(center1.x, (center1.y * aspectRatio1 + 0.5 - 0.5 * aspectRatio1));\n" +
            "highp float dist1 = distance(_newCenter1, textureCoordinateToUse);\n" +
            "\n" +
            "textureCoordinateToUse = vec2(textureCoordinate.x, (textureCoordinate.y * aspectRatio2 + 0.5 - 0.5 * aspectRatio2));\n" +
            "highp vec2 _newCenter2 = vec2(center2.x, (center2.y * aspectRatio2 + 0.5 - 0.5 * aspectRatio2));\n" +
            "highp float dist2 = distance(_newCenter2, textureCoordinateToUse);\n" +
            "\n" +
            "textureCoordinateToUse = vec2(textureCoordinate.x, (textureCoordinate.y * aspectRatio3 + 0.5 - 0.5 * aspectRatio3));\n" +
            "highp vec2 _newCenter3 = vec2(center3.x, (center3.y * aspectRatio3 + 0.5 - 0.5 * aspectRatio3));\n" +
            "highp float dist3 = distance(_newCenter3, textureCoordinateToUse);\n" +
            "\n" +
            "textureCoordinateToUse = vec2(textureCoordinate.x, (textureCoordinate.y * aspectRatio4 + 0.5 - 0.5 * aspectRatio4));\n" +
            "highp vec2 _newCenter4 = vec2(center4.x, (center4.y * aspectRatio4 + 0.5 - 0.5 * aspectRatio4));\n" +
            "highp float dist4 = distance(_newCenter4, textureCoordinateToUse);\n" +
            "\n" +
            "textureCoordinateToUse = vec2(textureCoordinate.x, (textureCoordinate.y * aspectRatio5 + 0.5 - 0.5 * aspectRatio5));\n" +
            "highp vec2 _newCenter5 = vec2(center5.x, (center5.y * aspectRatio5 + 0.5 - 0.5 * aspectRatio5));\n" +
            "highp float dist5 = distance(_newCenter5, textureCoordinateToUse);\n" +
            "\n" +
            "textureCoordinateToUse = textureCoordinate;\n" +
            "\n" +
            "if (dist0 < radius0)\n" +
            "{\n" +
            "textureCoordinateToUse -= center0;\n" +
            "highp float percent = 1.0 - ((radius0 - dist0) / radius0) * scale0;\n" +
            "percent = percent * percent;\n" +
            "\n" +
            "textureCoordinateToUse = textureCoordinateToUse * percent;\n" +
            "textureCoordinateToUse += center0;\n" +
            "}\n" +
            "\n" +
            "if (dist1 < radius1)\n" +
            "{\n" +
            "textureCoordinateToUse -= center1;\n" +
            "highp float percent = 1.0 - ((radius1 - dist1) / radius1) * scale1;\n" +
            "percent = percent * percent;\n" +
            "\n" +
            "textureCoordinateToUse = textureCoordinateToUse * percent;\n" +
            "textureCoordinateToUse += center1;\n" +
            "}\n" +
            "\n" +
            "if (dist2 < radius2)\n" +
            "{\n" +
            "textureCoordinateToUse -= center2;\n" +
            "highp float percent = 1.0 - ((radius2 - dist2) / radius2) * scale2;\n" +
            "percent = percent * percent;\n" +
            "\n" +
            "textureCoordinateToUse = textureCoordinateToUse * percent;\n" +
            "textureCoordinateToUse += center2;\n" +
            "}\n" +
            "\n" +
            "if (dist3 < radius3)\n" +
            "{\n" +
            "textureCoordinateToUse -= center3;\n" +
            "highp float percent = 1.0 - ((radius3 - dist3) / radius3) * scale3;\n" +
            "percent = percent * percent;\n" +
            "\n" +
            "textureCoordinateToUse = textureCoordinateToUse * percent;\n" +
            "textureCoordinateToUse += center3;\n" +
            "}\n" +
            "\n" +
            "if (dist4 < radius4)\n" +
            "{\n" +
            "textureCoordinateToUse -= center4;\n" +
            "highp float percent = 1.0 - ((radius4 - dist4) / radius4) * scale4;\n" +
            "percent = percent * percent;\n" +
            "\n" +
            "textureCoordinateToUse = textureCoordinateToUse * percent;\n" +
            "textureCoordinateToUse += center4;\n" +
            "}\n" +
            "\n" +
            "if (dist5 < radius5)\n" +
            "{\n" +
            "textureCoordinateToUse -= center5;\n" +
            "highp float percent = 1.0 - ((radius5 - dist5) / radius5) * scale5;\n" +
            "percent = percent * percent;\n" +
            "\n" +
            "textureCoordinateToUse = textureCoordinateToUse * percent;\n" +
            "textureCoordinateToUse += center5;\n" +
            "}\n" +
            "\n" +
            "gl_FragColor = texture2D(inputImageTexture, textureCoordinateToUse );    \n" +
            "}\n";
    /**
     * GL locations of each uniform, filled by onInit. glGetUniformLocation returns -1 for a name
     * the linked program lacks, and GLES ignores uploads to location -1.
     */
    private int aspectRatioUniform, aspectRatioUniform1, aspectRatioUniform2, aspectRatioUniform3, aspectRatioUniform4, aspectRatioUniform5;
    private int radiusUniform0, scaleUniform0, centerUniform0;
    private int radiusUniform1, scaleUniform1, centerUniform1;
    private int radiusUniform2, scaleUniform2, centerUniform2;
    private int radiusUniform3, scaleUniform3, centerUniform3;
    private int radiusUniform4, scaleUniform4, centerUniform4;
    private int radiusUniform5, scaleUniform5, centerUniform5;

    /**
     * Values for each region, kept so that onInitialized can replay them into the program once it
     * exists. The aspect fields are not replayed there; they reach the shader only through
     * onOutputSizeChanged or the setAspectRation setters.
     */
    private float aspectRatio, aspectRatio1, aspectRatio2, aspectRatio3, aspectRatio4, aspectRatio5;
    private float radius0, scale0;
    private PointF center0;
    private float radius1, scale1;
    private PointF center1;
    private float radius2, scale2;
    private PointF center2;
    private float radius3, scale3;
    private PointF center3;
    private float radius4, scale4;
    private PointF center4;
    private float radius5, scale5;
    private PointF center5;


    /**
     * Radius 0 switches every region off, because the shader test dist < radius never holds when
     * radius is 0, so the output equals the input until a radius is set.
     */
    public OnceFilterBulgeFilter() {
        this(0f, 0f, new PointF(0.5f, 0.5f));
    }

    /**
     * All six regions start with the same radius and scale and the same PointF reference for
     * center; a region gets its own value only when its setter replaces it.
     */
    public OnceFilterBulgeFilter(float radius, float scale, PointF center) {
        super(NO_FILTER_VERTEX_SHADER, ONCEBULGE_FRAGMENT_SHADER);
        this.radius0 = radius;
        this.scale0 = scale;
        this.center0 = center;
        this.radius1 = radius;
        this.scale1 = scale;
        this.center1 = center;
        this.radius2 = radius;
        this.scale2 = scale;
        this.center2 = center;
        this.radius3 = radius;
        this.scale3 = scale;
        this.center3 = center;
        this.radius4 = radius;
        this.scale4 = scale;
        this.center4 = center;
        this.radius5 = radius;
        this.scale5 = scale;
        this.center5 = center;
    }

    @Override
    public void onInit() {
        // super.onInit compiles and links the program, and the lookups below need getProgram to
        // return that linked program, so they must come after it.
        super.onInit();
        aspectRatioUniform = GLES20.glGetUniformLocation(getProgram(), "aspectRatio0");
        aspectRatioUniform1 = GLES20.glGetUniformLocation(getProgram(), "aspectRatio1");
        aspectRatioUniform2 = GLES20.glGetUniformLocation(getProgram(), "aspectRatio2");
        aspectRatioUniform3 = GLES20.glGetUniformLocation(getProgram(), "aspectRatio3");
        aspectRatioUniform4 = GLES20.glGetUniformLocation(getProgram(), "aspectRatio4");
        aspectRatioUniform5 = GLES20.glGetUniformLocation(getProgram(), "aspectRatio5");


        radiusUniform0 = GLES20.glGetUniformLocation(getProgram(), "radius0");
        scaleUniform0 = GLES20.glGetUniformLocation(getProgram(), "scale0");
        centerUniform0 = GLES20.glGetUniformLocation(getProgram(), "center0");

        radiusUniform1 = GLES20.glGetUniformLocation(getProgram(), "radius1");
        scaleUniform1 = GLES20.glGetUniformLocation(getProgram(), "scale1");
        centerUniform1 = GLES20.glGetUniformLocation(getProgram(), "center1");

        radiusUniform2 = GLES20.glGetUniformLocation(getProgram(), "radius2");
        scaleUniform2 = GLES20.glGetUniformLocation(getProgram(), "scale2");
        centerUniform2 = GLES20.glGetUniformLocation(getProgram(), "center2");

        radiusUniform3 = GLES20.glGetUniformLocation(getProgram(), "radius3");
        scaleUniform3 = GLES20.glGetUniformLocation(getProgram(), "scale3");
        centerUniform3 = GLES20.glGetUniformLocation(getProgram(), "center3");

        radiusUniform4 = GLES20.glGetUniformLocation(getProgram(), "radius4");
        scaleUniform4 = GLES20.glGetUniformLocation(getProgram(), "scale4");
        centerUniform4 = GLES20.glGetUniformLocation(getProgram(), "center4");

        radiusUniform5 = GLES20.glGetUniformLocation(getProgram(), "radius5");
        scaleUniform5 = GLES20.glGetUniformLocation(getProgram(), "scale5");
        centerUniform5 = GLES20.glGetUniformLocation(getProgram(), "center5");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Re-sends every stored radius, scale and center so that values given before the GL
        // program existed reach the shader. GPUImageFilter's setFloat and setPoint queue the
        // glUniform call to run on the GL thread before the next draw.
        setRadius(radius0);
        setRadius1(radius1);
        setRadius2(radius2);
        setRadius3(radius3);
        setRadius4(radius4);
        setRadius5(radius5);

        setScale(scale0);
        setScale1(scale1);
        setScale2(scale2);
        setScale3(scale3);
        setScale4(scale4);
        setScale5(scale5);

        setCenter(center0);
        setCenter1(center1);
        setCenter2(center2);
        setCenter3(center3);
        setCenter4(center4);
        setCenter5(center5);
    }

    @Override
    public void onOutputSizeChanged(final int width, final int height) {
        // The width and height are not used for the ratio: every size change sets all six aspect
        // factors to the fixed 0.5625 and replaces any value from the setAspectRation setters.
        // With this factor, a point 0.2 above the center in y counts as 0.1125 when distances are
        // measured.
        setAspectRatio(0.5625f);
        super.onOutputSizeChanged(width, height);

    }

    /**
     * Writes all six aspect fields and their uniforms together; it is called only from
     * onOutputSizeChanged.
     */
    private void setAspectRatio(final float aspectRatioTemp) {
        this.aspectRatio = aspectRatioTemp;
        this.aspectRatio1 = aspectRatioTemp;
        this.aspectRatio2 = aspectRatioTemp;
        this.aspectRatio3 = aspectRatioTemp;
        this.aspectRatio4 = aspectRatioTemp;
        this.aspectRatio5 = aspectRatioTemp;

        setFloat(aspectRatioUniform, this.aspectRatio);
        setFloat(aspectRatioUniform1, this.aspectRatio1);
        setFloat(aspectRatioUniform2, this.aspectRatio2);
        setFloat(aspectRatioUniform3, this.aspectRatio3);
        setFloat(aspectRatioUniform4, this.aspectRatio4);
        setFloat(aspectRatioUniform5, this.aspectRatio5);
    }

    /**
     * Changes only region 0's aspect factor, and the next output size change overwrites it. The
     * field write and the queued upload happen under the object lock, and setAspectRation1 to
     * setAspectRation5 follow the same pattern for their own regions.
     */
    public void setAspectRation(final float aspectratio)
    {
        synchronized (this){
            aspectRatio = aspectratio;
            setFloat(aspectRatioUniform, aspectRatio);
        }
    }
    public void setAspectRation1(final float aspectratio)
    {
        synchronized (this){
            aspectRatio1 = aspectratio;
            setFloat(aspectRatioUniform1, aspectRatio1);
        }
    }
    public void setAspectRation2(final float aspectratio)
    {
        synchronized (this){
            aspectRatio2 = aspectratio;
            setFloat(aspectRatioUniform2, aspectRatio2);
        }
    }
    public void setAspectRation3(final float aspectratio)
    {
        synchronized (this){
            aspectRatio3 = aspectratio;
            setFloat(aspectRatioUniform3, aspectRatio3);
        }
    }
    public void setAspectRation4(final float aspectratio)
    {
        synchronized (this){
            aspectRatio4 = aspectratio;
            setFloat(aspectRatioUniform4, aspectRatio4);
        }
    }
    public void setAspectRation5(final float aspectratio)
    {
        synchronized (this){
            aspectRatio5 = aspectratio;
            setFloat(aspectRatioUniform5, aspectRatio5);
        }
    }

    /**
     * Radius is in texture units, measured in the aspect-corrected space. Any value of 0 or less
     * switches region 0 off, since a distance is never negative; division by the radius happens
     * only inside the region.
     */
    public void setRadius(final float radius) {
        synchronized (this){
            this.radius0 = radius;
            setFloat(radiusUniform0, this.radius0);
        }
    }
    public void setRadius1(final float radius) {
        synchronized (this){
            this.radius1 = radius;
            setFloat(radiusUniform1, this.radius1);
        }
    }
    public void setRadius2(final float radius) {
        synchronized (this){
            this.radius2= radius;
            setFloat(radiusUniform2, this.radius2);
        }
    }
    public void setRadius3(final float radius) {
        synchronized (this){
            this.radius3 = radius;
            setFloat(radiusUniform3, this.radius3);
        }
    }
    public void setRadius4(final float radius) {
        synchronized (this){
            this.radius4 = radius;
            setFloat(radiusUniform4, this.radius4);
        }
    }
    public void setRadius5(final float radius) {
        synchronized (this){
            this.radius5 = radius;
            setFloat(radiusUniform5, this.radius5);
        }
    }
    /**
     * Scale sets how far the center is pulled in. A scale of 0 leaves the image unchanged, 1 makes
     * the factor 0 at the exact center, and negative values make percent exceed 1 and push pixels
     * outward: s = -1 at d = 0 gives percent 2 and a factor of 4. Because percent is squared,
     * values above 1 never flip the image: s = 2 gives a factor of 0 at half the radius and 1
     * again at the center.
     */
    public void setScale(final float scale) {
        this.scale0 = scale;
        setFloat(scaleUniform0, this.scale0);
    }
    public void setScale1(final float scale) {
        this.scale1 = scale;
        setFloat(scaleUniform1, this.scale1);
    }
    public void setScale2(final float scale) {
        this.scale2 = scale;
        setFloat(scaleUniform2, this.scale2);
    }
    public void setScale3(final float scale) {
        this.scale3 = scale;
        setFloat(scaleUniform3, this.scale3);
    }
    public void setScale4(final float scale) {
        this.scale4 = scale;
        setFloat(scaleUniform4, this.scale4);
    }
    public void setScale5(final float scale) {
        this.scale5 = scale;
        setFloat(scaleUniform5, this.scale5);
    }

    /**
     * The center is in texture coordinates, with (0.5, 0.5) as the middle used by the default
     * constructor. The PointF is stored by reference, so this field and the caller's object are
     * the same instance.
     */
    public void setCenter(final PointF center) {
        this.center0 = center;
        setPoint(centerUniform0, this.center0);
    }
    public void setCenter1(final PointF center) {
        this.center1 = center;
        setPoint(centerUniform1, this.center1);
    }
    public void setCenter2(final PointF center) {
        this.center2 = center;
        setPoint(centerUniform2, this.center2);
    }
    public void setCenter3(final PointF center) {
        this.center3 = center;
        setPoint(centerUniform3, this.center3);
    }
    public void setCenter4(final PointF center) {
        this.center4 = center;
        setPoint(centerUniform4, this.center4);
    }
    public void setCenter5(final PointF center) {
        this.center5= center;
        setPoint(centerUniform5, this.center5);
    }

}
