/*
 * Sets up an OpenGL ES 2.0 program that draws a texture onto a quad built from two triangles. The
 * constructor fills direct buffers with positions, texture coordinates and indices. It then
 * compiles both shaders through createShapeHandle and links them through createProgram. After that
 * it looks up the attribute and sampler locations and binds the program to texture unit 0. drawdh
 * then clears to white, binds the given texture and draws the quad from those buffers. Every GL
 * call here needs a current ES 2.0 context on the calling thread, so both construction and drawdh
 * must run on the GL thread.
 */
package com.norsavik.customfilter;

import android.annotation.TargetApi;
import android.opengl.GLES20;
import android.os.Build;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

@TargetApi(Build.VERSION_CODES.FROYO)
public class drawview {
	public int mprogramHandle;
	public int mvertexShaderHandle;
	public int mfragmentShaderHandle;
	
	//因为使用了EBO，所以不用重复顶点数据加以去重
	//由于2个三角形的6个顶点坐标中有几个是相同的，所以我们重复的顶点数据去掉后，
	//也可以少传递一些数据，同样实现画出两个三角形
    final float [] vertexCoord=new float []{
    	    -0.5f,0.5f,0f,
    	    -0.5f,-0.5f,0f,
    	    0.5f,-0.5f,0f,
    	    0.5f,0.5f,0f
    };
	
	
	//纹理坐标数据
    final float [] textureCoord=new float []{
            0.0f,1.0f,
    	    0.0f,0.0f,
    	    1.0f,0.0f,
    	    1.0f,1.0f
    };
    
    /**
     * Index list for the two triangles: 0-1-2 is top-left, bottom-left, bottom-right, and 0-2-3 is
     * top-left, bottom-right, top-right, so vertices 0 and 2 are shared and four vertices cover
     * six corners.
     */
    final short [] mdrawCoord=new short[]{
            0,1,2,
    	    0,2,3
    };
    
	public FloatBuffer fb_position;
	public FloatBuffer fb_texturecoord;
	public ShortBuffer fb_drawCoord;
	
	
    public int mAPositionIndex;
    public int mATextureCoordIndex;
	public int mUniformTextureIndex;
    
	
	/**
	 * Positions pass through unchanged, so the quad spans -0.5 to 0.5 of clip space on each axis;
	 * the texture coordinate is handed on to the fragment stage for interpolation.
	 */
	String sVertexShader = "uniform mat4 u_MVPMatrix;"
                         + "attribute vec4 a_position;"
                         + "attribute vec2 a_texturecoord;"
                         + "varying vec2 v_texturecoord;"
                         + "void main(){gl_Position = a_position;"
                         + "v_texturecoord = a_texturecoord;}";
	     
    /**
     * The fragment shader sets a default float precision because GLSL ES fragment shaders have
     * none of their own.
     */
    String sFragmentShader = "precision mediump float;"
                           + "varying vec2 v_texturecoord;"
                           + "uniform sampler2D u_samplerTexture;"
                           + "void main(){gl_FragColor = texture2D(u_samplerTexture,v_texturecoord);}";
	 
    public drawview(){
    	GLES20.glEnable(GLES20.GL_TEXTURE_2D);
    	
		// Buffers are direct and in native byte order because GL reads their raw memory; for
		// example, 12 floats take 12*4 = 48 bytes.
		fb_position=ByteBuffer.allocateDirect(vertexCoord.length*4)
				 .order(ByteOrder.nativeOrder())
				 .asFloatBuffer();
		// The put call leaves the position at the end, so position(0) rewinds it; GL reads from
		// the current position.
		fb_position.put(vertexCoord).position(0);
		
		fb_texturecoord=ByteBuffer.allocateDirect(textureCoord.length*4)
				 .order(ByteOrder.nativeOrder())
				 .asFloatBuffer();
		fb_texturecoord.put(textureCoord).position(0);
		
		// Six indices at 2 bytes each give 12 bytes.
		fb_drawCoord=ByteBuffer.allocateDirect(mdrawCoord.length*2)
				 .order(ByteOrder.nativeOrder())
				 .asShortBuffer();
		fb_drawCoord.put(mdrawCoord).position(0);
    	
    	// The handle passed in is overwritten inside createShapeHandle, so only the returned value
    	// matters.
    	mvertexShaderHandle=createShapeHandle(mvertexShaderHandle,sVertexShader,GLES20.GL_VERTEX_SHADER);
    	mfragmentShaderHandle=createShapeHandle(mfragmentShaderHandle,sFragmentShader,GLES20.GL_FRAGMENT_SHADER);
    	if (mvertexShaderHandle==0 || mfragmentShaderHandle==0) {
    		return;
    	}
    	// createProgram reads both shader handle fields, so it must run after both are assigned.
    	createProgram();
    	mAPositionIndex=GLES20.glGetAttribLocation(mprogramHandle, "a_position");//取得着色器属性a_position的位置
		mATextureCoordIndex=GLES20.glGetAttribLocation(mprogramHandle, "a_texturecoord");//取得着色器属性a_texturecoord的位置
		mUniformTextureIndex=GLES20.glGetUniformLocation(mprogramHandle,"u_samplerTexture");//取得着色器属性u_samplerTexture的位置

		GLES20.glUseProgram(mprogramHandle);//在OpenGLES环境中使用程序

		GLES20.glEnableVertexAttribArray(mAPositionIndex);//激活指向位置的属性数组
		GLES20.glEnableVertexAttribArray(mATextureCoordIndex);//激活指向纹理位置的属性数组
		// The sampler reads texture unit 0, which matches the GL_TEXTURE0 unit made active below,
		// so the texture bound in drawdh is the one sampled.
		GLES20.glUniform1i(mUniformTextureIndex,0);//激活一个纹理

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);//指定活动纹理单元

    }
    
    
    /**
     * Attribute pointers are set again on every draw because they point at client-side buffers
     * rather than at GL buffer objects.
     */
    public void drawdh(int textureid){
		Log.e("sssssssssssss", "fffffffffff");
		GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
	    //把纹理ID指定到GL_TEXTURE_2D上
		
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureid);
		//给位置属性赋值
		GLES20.glVertexAttribPointer(mAPositionIndex, 3, GLES20.GL_FLOAT, false, 3*4, fb_position);
		//给纹理位置赋值
		GLES20.glVertexAttribPointer(mATextureCoordIndex, 2, GLES20.GL_FLOAT, false, 2*4, fb_texturecoord);
		
		// Draws 6 indices as unsigned shorts, which matches the element type of fb_drawCoord.
		GLES20.glDrawElements(GLES20.GL_TRIANGLES,
				mdrawCoord.length,
				GLES20.GL_UNSIGNED_SHORT,
				fb_drawCoord);
		
	}
    
    /**
     * Creates a shader of the given type, compiles it and checks the compile status; on failure it
     * logs the info log, deletes the shader and throws for vertex or fragment types, and on
     * success it returns the nonzero handle.
     */
    public int createShapeHandle(int shapeHandle,String shaperCode,int type){
		shapeHandle = GLES20.glCreateShader(type);
		if (shapeHandle != 0)
		{
			GLES20.glShaderSource(shapeHandle, shaperCode);
			//编译着色器
			GLES20.glCompileShader(shapeHandle);
			//返回一个整数给数组
			int[] compileStatus = new int[1];
			GLES20.glGetShaderiv(shapeHandle, GLES20.GL_COMPILE_STATUS, compileStatus, 0);
			if (compileStatus[0] == 0)
			{
				String logInfo = GLES20.glGetShaderInfoLog(shapeHandle);
				Log.e("qcong_test", logInfo);
				GLES20.glDeleteShader(shapeHandle);
				shapeHandle = 0;
			}
		}

		if (shapeHandle == 0)
		{   
			if (type == GLES20.GL_VERTEX_SHADER)
			{
				throw new RuntimeException( "Fail to create Vertex Shader!" );
			}else if (type == GLES20.GL_FRAGMENT_SHADER)
			{
				throw new RuntimeException( "Fail to create Fragement Shader!" );
			}
		}else{
			if (type == GLES20.GL_VERTEX_SHADER)
			{
				Log.e("qcong_test", "Create vertex shader successful!");
			}else if (type == GLES20.GL_FRAGMENT_SHADER)
			{
				Log.e("qcong_test", "Create fragment shader successful!");
			}
		}


		return shapeHandle;
	}

	/**
	 * Links the two stored shaders into mprogramHandle and checks the link status; a failed link
	 * deletes the program and throws, so the handle is nonzero after a normal return.
	 */
	public void createProgram(){
		mprogramHandle = GLES20.glCreateProgram();
		if (mprogramHandle != 0){
			//vertexShader传进来了后跟GLES20绑定了
			GLES20.glAttachShader(mprogramHandle, mvertexShaderHandle);
			GLES20.glAttachShader(mprogramHandle, mfragmentShaderHandle);
			GLES20.glLinkProgram(mprogramHandle);
			int[] result = new int[1];
			GLES20.glGetProgramiv(mprogramHandle, GLES20.GL_LINK_STATUS, result, 0);
			if (result[0] == 0)
			{
				GLES20.glDeleteProgram(mprogramHandle);
				mprogramHandle = 0;
			}
		}

		if (mprogramHandle == 0)
		{
			throw new RuntimeException("Fail to create program!");
		}else{

			Log.e("qcong_test", "Create program succussful!");
		}
	}
}
