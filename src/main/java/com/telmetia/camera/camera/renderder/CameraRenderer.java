/*
 * Renders the live camera preview with OpenGL ES 2.0. onSurfaceCreated creates an external OES
 * texture and the shader program, wraps the texture in a SurfaceTexture and asks CameraHolder to
 * open the camera into it. Each new camera frame calls onFrameAvailable, which requests a render;
 * onDrawFrame then latches that frame, reads its transform and draws a full-screen quad. The
 * texture id, program and SurfaceTexture are state shared by these callbacks and freed by release;
 * a null SurfaceTexture or a zero program means only the clear is done.
 */
package com.telmetia.camera.camera.renderder;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.telmetia.camera.camera.CameraHolder;
import com.telmetia.camera.camera.CameraListener;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the camera preview of CameraHolder on a GLSurfaceView: the preview streams into an
 * external OES texture, which is drawn over the whole surface with the texture's own transform.
 * Methods other than setCameraListener run on the GL thread.
 */
public class CameraRenderer implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {

    /**
     * Passes the quad's clip-space corners straight through and multiplies each texture coordinate
     * by the SurfaceTexture transform, which carries the orientation and cropping of the camera
     * buffer.
     */
    private static final String VERTEX_SHADER =
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTexCoord;\n" +
            "uniform mat4 uTexMatrix;\n" +
            "varying vec2 vTexCoord;\n" +
            "void main() {\n" +
            "  gl_Position = aPosition;\n" +
            "  vTexCoord = (uTexMatrix * aTexCoord).xy;\n" +
            "}\n";

    /**
     * A camera stream can only be sampled through the external image extension and a
     * samplerExternalOES; an ordinary sampler2D cannot read this texture.
     */
    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "varying vec2 vTexCoord;\n" +
            "uniform samplerExternalOES uTexture;\n" +
            "void main() {\n" +
            "  gl_FragColor = texture2D(uTexture, vTexCoord);\n" +
            "}\n";

    /**
     * Four x,y corners in triangle-strip order (bottom-left, bottom-right, top-left, top-right)
     * that cover the whole viewport; TEX_COORDS gives the matching 0..1 corners in the same order.
     */
    private static final float[] VERTICES = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    private static final float[] TEX_COORDS = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    private final GLSurfaceView mSurfaceView;
    /**
     * glVertexAttribPointer needs direct, native-order buffers; both are built once and never
     * changed afterwards.
     */
    private final FloatBuffer mVertexBuffer = toBuffer(VERTICES);
    private final FloatBuffer mTexCoordBuffer = toBuffer(TEX_COORDS);
    /**
     * Refilled from the SurfaceTexture on every frame, so no matrix is allocated per frame.
     */
    private final float[] mTexMatrix = new float[16];

    private SurfaceTexture mSurfaceTexture;
    private int mTextureId;
    private int mProgram;
    /**
     * Kept so that a listener set before the surface exists still reaches CameraHolder when
     * onSurfaceCreated runs.
     */
    private CameraListener mCameraListener;

    public CameraRenderer(GLSurfaceView surfaceView) {
        mSurfaceView = surfaceView;
    }

    /**
     * Hands the listener to CameraHolder at once. onSurfaceCreated hands it over again, so the
     * camera opened there gets the latest listener.
     */
    public void setCameraListener(CameraListener listener) {
        mCameraListener = listener;
        CameraHolder.instance().setCameraListener(listener);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // External textures accept only nearest or linear filtering and clamp-to-edge wrapping, so
        // these parameters are set explicitly.
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        mTextureId = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTextureId);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // The result is 0 when a shader fails to compile or the program fails to link; onDrawFrame
        // then only clears the screen.
        mProgram = createProgram(VERTEX_SHADER, FRAGMENT_SHADER);

        // The SurfaceTexture is tied to mTextureId, so camera frames land in the texture that
        // onDrawFrame samples; it must exist before openCamera is handed it.
        mSurfaceTexture = new SurfaceTexture(mTextureId);
        mSurfaceTexture.setOnFrameAvailableListener(this);
        CameraHolder.instance().setCameraListener(mCameraListener);
        CameraHolder.instance().openCamera(mSurfaceTexture);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // The viewport follows the surface size, so the -1..1 quad always fills the whole view.
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // This check is hit before onSurfaceCreated, after release, or after a failed program
        // build; in each case only the clear is done.
        if (mSurfaceTexture == null || mProgram == 0) {
            return;
        }
        // updateTexImage latches the newest camera frame into mTextureId and must run on the
        // thread that owns the GL context; the transform read next belongs to that frame.
        mSurfaceTexture.updateTexImage();
        mSurfaceTexture.getTransformMatrix(mTexMatrix);

        GLES20.glUseProgram(mProgram);
        int position = GLES20.glGetAttribLocation(mProgram, "aPosition");
        int texCoord = GLES20.glGetAttribLocation(mProgram, "aTexCoord");
        GLES20.glEnableVertexAttribArray(position);
        // Each attribute reads two floats per vertex from a direct buffer with stride 0, meaning
        // the values are tightly packed.
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, mVertexBuffer);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 0, mTexCoordBuffer);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(mProgram, "uTexMatrix"), 1, false, mTexMatrix, 0);
        // The sampler uniform holds a texture unit, not a texture id. Unit 0 is made active and
        // bound here, and uTexture is set to 0 to match.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTextureId);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(mProgram, "uTexture"), 0);
        // The four strip vertices make two triangles that cover the viewport.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(texCoord);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // requestRender only schedules onDrawFrame, which takes the frame with updateTexImage on
        // the GL thread.
        mSurfaceView.requestRender();
    }

    /**
     * Frees the texture, the program and the SurfaceTexture; the camera itself is released by the
     * view on pause. Must run on the GL thread.
     */
    public void release() {
        if (mSurfaceTexture != null) {
            // The listener is cleared first, so a frame arriving late does not request a render
            // for a released texture.
            mSurfaceTexture.setOnFrameAvailableListener(null);
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
        // The ids are reset to 0, so a second call does nothing and onDrawFrame skips drawing.
        if (mTextureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{mTextureId}, 0);
            mTextureId = 0;
        }
        if (mProgram != 0) {
            GLES20.glDeleteProgram(mProgram);
            mProgram = 0;
        }
    }

    /**
     * Each float takes four bytes; the position is rewound to 0 so GL reads from the first value.
     */
    private static FloatBuffer toBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    /**
     * Compiles both shaders, links them and returns the program id, or 0 on any compile or link
     * failure. The shaders are deleted right after linking; a linked program keeps working, and
     * their storage is freed together with it.
     */
    private static int createProgram(String vertexSource, String fragmentSource) {
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        if (vertexShader == 0 || fragmentShader == 0) {
            return 0;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        if (status[0] != GLES20.GL_TRUE) {
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    /**
     * Returns the compiled shader id. On a compile failure the shader is deleted and 0 is
     * returned, so nothing is left behind.
     */
    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }
}
