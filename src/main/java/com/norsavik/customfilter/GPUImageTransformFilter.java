/*
 * Draws the input texture with its colours unchanged but its geometry moved by a vertex shader
 * that multiplies each position by a 3D transform matrix and an orthographic matrix. A
 * CATransform3D, or an affine transform turned into one, is stored, copied entry by entry into a
 * Matrix4f and uploaded as the transformMatrix uniform. onInit must run before any upload, since
 * it looks up the uniform locations, and it then uploads an identity transform and the identity
 * orthographic matrix. setParam builds an orthographic matrix from view bounds, shaped by the
 * anchorTopLeft flag, so that flag must be set before setParam runs.
 */
package com.norsavik.customfilter;

import android.annotation.TargetApi;
import android.opengl.GLES20;
import android.renderscript.Matrix4f;

import com.norsavik.customfilter.model.CATransform3D;
import com.norsavik.customfilter.model.CGAffineTransform;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

@TargetApi(11)
public class GPUImageTransformFilter extends GPUImageFilter    {

	/**
	 * Texture coordinates pass straight through, so only geometry moves; transformMatrix
	 * multiplies the vertex as a column vector, while orthographicMatrix multiplies from the
	 * right, which GLSL applies as its transpose.
	 */
	public static final String TRANFORM_VERTEX_SHADER =        "attribute vec4 position;\n" +
																"attribute vec4 inputTextureCoordinate;\n" +
																" \n" +
																"uniform mat4 transformMatrix;\n" +
																"uniform mat4 orthographicMatrix;\n" +
																" \n" +
																"varying vec2 textureCoordinate;\n" +
																" \n" +
																"void main()\n" +
																"{\n" +
																"    gl_Position = transformMatrix * vec4(position.xyz, 1.0) * orthographicMatrix;\n" +
																"    textureCoordinate = inputTextureCoordinate.xy;\n" +
																"}";
    /**
     * The no-argument Matrix4f constructor makes an identity, so the upload in onInit sends a
     * projection that leaves positions unchanged.
     */
    private Matrix4f orthographicMatrix = new Matrix4f();

	/**
	 * Uniform locations in the linked program, read in onInit; they hold 0 until then.
	 */
	private int transformMatrixUniform;
	private int orthographicMatrixUniform;
	private CGAffineTransform affineTransform;
	private CATransform3D transform3D;
	private boolean ignoreAspectRatio;
	private boolean anchorTopLeft;

	public GPUImageTransformFilter(){
        super(TRANFORM_VERTEX_SHADER, NO_FILTER_FRAGMENT_SHADER);
	}
	
	@Override
    public void onInit() {
        super.onInit();
        transformMatrixUniform = GLES20.glGetUniformLocation(getProgram(), "transformMatrix");
        orthographicMatrixUniform = GLES20.glGetUniformLocation(getProgram(), "orthographicMatrix");
        // Any transform3D set before init is replaced by a fresh identity here; both matrices are
        // uploaded, as the uniforms start at zero and would collapse every vertex.
        setTransform3D(new CATransform3D());
        setOrthographicMatrixUniform(orthographicMatrix);
    }
	
	  // Fills mOrthographicM with an orthographic projection for the given bounds.
	  public void setParam(Matrix4f mOrthographicM, float fLeft, float fRight, float fBottom, float fTop, float fNear, float fFar) {
	        float fA = 0;
	        
	        // Each diagonal entry divides by one of these extents, so equal bounds (right equal to
	        // left, and so on) give infinite or NaN entries rather than an exception.
	        float r_l = fRight - fLeft;
	        float t_b = fTop - fBottom;
	        float f_n = fFar - fNear;
	        float tx = - (fRight + fLeft) / (fRight - fLeft);
	        float ty = - (fTop + fBottom) / (fTop - fBottom);
	        float tz = - (fFar + fNear) / (fFar - fNear);
	        
	        // With anchorTopLeft the diagonal scale uses 4 instead of 2 and the x and y offsets
	        // are fixed at -1; for example left 0, right 2 gives 4/2 = 2 with offset -1, while
	        // left -1, right 1 without the flag gives 2/2 = 1 with offset 0.
	        if(anchorTopLeft){
	        	fA = 4;
	        	tx = -1;
	            ty = -1;
	        }else{
	        	fA = 2;
	        }

	        // All 16 entries are written, so nothing from the matrix's previous contents survives;
	        // the offsets sit in column 3 of the first three rows.
	        mOrthographicM.set(0, 0, fA/r_l);
	        mOrthographicM.set(0, 1, 0);
	        mOrthographicM.set(0, 2, 0);
	        mOrthographicM.set(0, 3, tx);
	        mOrthographicM.set(1, 0, 0);
	        mOrthographicM.set(1, 1, fA/t_b);
	        mOrthographicM.set(1, 2, 0);
	        mOrthographicM.set(1, 3, ty);
	        mOrthographicM.set(2, 0, 0);
	        mOrthographicM.set(2, 1, 0);
	        mOrthographicM.set(2, 2, fA/f_n);
	        mOrthographicM.set(2, 3, tz);
	        mOrthographicM.set(3, 0, 0);
	        mOrthographicM.set(3, 1, 0);
	        mOrthographicM.set(3, 2, 0);
	        mOrthographicM.set(3, 3, 1);
	    }

    /**
     * Entry mRC of the transform goes to row R-1, column C-1 of mMatrix, overwriting all 16
     * entries; a null transform throws NullPointerException.
     */
    public void conver3DTransform2Matrix(CATransform3D inTransform3D, Matrix4f mMatrix ) {
    	
    	mMatrix.set(0, 0, inTransform3D.m11);
    	mMatrix.set(0, 1, inTransform3D.m12);
    	mMatrix.set(0, 2, inTransform3D.m13);
    	mMatrix.set(0, 3, inTransform3D.m14);
    	
    	mMatrix.set(1, 0, inTransform3D.m21);
    	mMatrix.set(1, 1, inTransform3D.m22);
    	mMatrix.set(1, 2, inTransform3D.m23);
    	mMatrix.set(1, 3, inTransform3D.m24);
    	
    	mMatrix.set(2, 0, inTransform3D.m31);
    	mMatrix.set(2, 1, inTransform3D.m32);
    	mMatrix.set(2, 2, inTransform3D.m33);
    	mMatrix.set(2, 3, inTransform3D.m34);
    	
    	mMatrix.set(3, 0, inTransform3D.m41);
    	mMatrix.set(3, 1, inTransform3D.m42);
    	mMatrix.set(3, 2, inTransform3D.m43);
    	mMatrix.set(3, 3, inTransform3D.m44);
		
	}

    /**
     * The affine transform is turned into a 3D one and passed through setTransform3D, so both the
     * stored transform3D and the uploaded uniform are replaced.
     */
    public void setAffineTransform(CGAffineTransform newValue) {
        
        setTransform3D(CATransform3D.makeAffineTransform(newValue));
        
    }

    /**
     * Derived from the stored transform3D, which stays null until onInit or a setter assigns it.
     */
    public CGAffineTransform getAffineTransform(CGAffineTransform  newValue) {
        return CATransform3D.getAffineTransform(transform3D);
    }

    /**
     * The transform is kept for getAffineTransform; each call fills a new Matrix4f entry by entry
     * and uploads it to the location found in onInit.
     */
    public void setTransform3D(CATransform3D newValue) {
        transform3D = newValue;
        Matrix4f matrix = new Matrix4f();
        conver3DTransform2Matrix(transform3D, matrix);
        setTransformMatrixUniform(matrix);
    }

    public void setIgnoreAspectRatio(boolean newValue) {
    	}

    /**
     * Only the next setParam call reads this flag; no matrix is rebuilt or uploaded here.
     */
    public void setAnchorTopLeft(boolean newValue) {
        anchorTopLeft = newValue;
        setIgnoreAspectRatio(ignoreAspectRatio);
    }


    public int getTransformMatrixUniform() {return transformMatrixUniform;}
    
    public int getOrthographicMatrixUniform() {return orthographicMatrixUniform;}

    /**
     * Both uploads pass the matrix's array from getArray to the library's setUniformMatrix4f.
     */
    public void setTransformMatrixUniform(Matrix4f transformMatrix) {
        setUniformMatrix4f(transformMatrixUniform, transformMatrix.getArray());
    }
    
    public void setOrthographicMatrixUniform(Matrix4f orthographicMatrix) {
        setUniformMatrix4f(orthographicMatrixUniform, orthographicMatrix.getArray());
    }
    
}
