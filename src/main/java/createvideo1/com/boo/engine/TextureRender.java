/*
 * Renders one decoded frame into the current EGL surface in two passes with separate GL programs.
 * The first pass draws the external video texture, sampled through the SurfaceTexture's transform
 * and placed by a matrix built once from the settings. The second draws the optional watermark and
 * sticker bitmaps as full-frame, alpha-blended quads. surfaceCreated must run with the EGL context
 * current before getTextureId, drawFrame or release are used; it compiles both programs, creates
 * the external texture and uploads the watermark once. The sticker texture is uploaded again only
 * when the frame's sticker bitmap changes.
 */
package createvideo1.com.boo.engine;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws a decoded video frame (an external texture of the decoder's SurfaceTexture) into the
 * current EGL surface with the edits of VideoEditSettings: placed, rotated and mirrored on black,
 * then the watermark over the whole frame and the frame's sticker, both blended by their alpha.
 */
class TextureRender {

    private static final int FLOAT_SIZE_BYTES = 4;
    /**
     * Each vertex is five floats (x, y, z, u, v), so vertices are 20 bytes apart. The offsets
     * count floats, because they set a FloatBuffer position.
     */
    private static final int VERTICES_DATA_STRIDE_BYTES = 5 * FLOAT_SIZE_BYTES;
    private static final int VERTICES_DATA_POS_OFFSET = 0;
    private static final int VERTICES_DATA_UV_OFFSET = 3;

    // x, y, z, u, v of a full-frame quad as a triangle strip
    private static final float[] VIDEO_VERTICES = {
            -1.0f, -1.0f, 0, 0.f, 0.f,
            1.0f, -1.0f, 0, 1.f, 0.f,
            -1.0f, 1.0f, 0, 0.f, 1.f,
            1.0f, 1.0f, 0, 1.f, 1.f,
    };
    // the same quad for bitmaps, whose first row is the top of the picture
    private static final float[] OVERLAY_VERTICES = {
            -1.0f, -1.0f, 0, 0.f, 1.f,
            1.0f, -1.0f, 0, 1.f, 1.f,
            -1.0f, 1.0f, 0, 0.f, 0.f,
            1.0f, 1.0f, 0, 1.f, 0.f,
    };

    /**
     * One vertex shader serves both programs: it places the quad by uMVPMatrix and transforms its
     * texture coordinates by uSTMatrix.
     */
    private static final String VERTEX_SHADER =
            "uniform mat4 uMVPMatrix;\n" +
                    "uniform mat4 uSTMatrix;\n" +
                    "attribute vec4 aPosition;\n" +
                    "attribute vec4 aTextureCoord;\n" +
                    "varying vec2 vTextureCoord;\n" +
                    "void main() {\n" +
                    "  gl_Position = uMVPMatrix * aPosition;\n" +
                    "  vTextureCoord = (uSTMatrix * aTextureCoord).xy;\n" +
                    "}\n";

    /**
     * The decoder's frames arrive as an external OES texture, which needs the extension and
     * samplerExternalOES. Bitmaps use a plain sampler2D in the other shader.
     */
    private static final String VIDEO_FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n" +
                    "precision mediump float;\n" +
                    "varying vec2 vTextureCoord;\n" +
                    "uniform samplerExternalOES sTexture;\n" +
                    "void main() {\n" +
                    "  gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
                    "}\n";

    private static final String OVERLAY_FRAGMENT_SHADER =
            "precision mediump float;\n" +
                    "varying vec2 vTextureCoord;\n" +
                    "uniform sampler2D sTexture;\n" +
                    "void main() {\n" +
                    "  gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
                    "}\n";

    private final VideoEditSettings mSettings;
    private final int mOutputWidth;
    private final int mOutputHeight;
    private final FloatBuffer mVideoVertices;
    private final FloatBuffer mOverlayVertices;
    /**
     * Placement matrix from buildMvp. It is built only in the constructor, so it is fixed for the
     * whole transcode.
     */
    private final float[] mMVPMatrix = new float[16];
    /**
     * Refilled from the SurfaceTexture for every frame before the video is drawn.
     */
    private final float[] mSTMatrix = new float[16];
    /**
     * Used as both matrices for the overlays, so they cover the whole frame with no placement or
     * texture transform.
     */
    private final float[] mIdentity = new float[16];

    private int mVideoProgram;
    private int mOverlayProgram;
    /**
     * Keeps this value until surfaceCreated generates the real texture name.
     */
    private int mTextureID = -12345;
    /**
     * Zero means no texture; uploadBitmap also treats zero as a request for a new name.
     */
    private int mWaterMarkTexture = 0;
    private int mStickerTexture = 0;
    /**
     * The bitmap currently held in mStickerTexture, compared by reference to skip repeat uploads.
     */
    private Bitmap mStickerOnTexture = null;

    TextureRender(VideoEditSettings settings, int outputWidth, int outputHeight) {
        // Null settings mean no edits.
        mSettings = settings == null ? VideoEditSettings.plain() : settings;
        mOutputWidth = outputWidth;
        mOutputHeight = outputHeight;
        mVideoVertices = asBuffer(VIDEO_VERTICES);
        mOverlayVertices = asBuffer(OVERLAY_VERTICES);
        Matrix.setIdentityM(mSTMatrix, 0);
        Matrix.setIdentityM(mIdentity, 0);
        buildMvp(mMVPMatrix, mSettings);
    }

    private static FloatBuffer asBuffer(float[] data) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(data.length * FLOAT_SIZE_BYTES).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Rewinding lets drawQuad set positions counted from the start.
        buffer.put(data).position(0);
        return buffer;
    }

    /**
     * The placement matrix of the picture: move, turn, scale, mirror (applied in the reverse
     * order).
     */
    static void buildMvp(float[] m, VideoEditSettings s) {
        // Each Matrix call multiplies on the right, so vertices get the last step first: mirror,
        // then scale, rotate and finally move. Example: scale 2, screen scales 1 and moveX 0.5
        // give sx 2 and a shift of 1 in clip space, which is half the frame width. The picture
        // spanning -2..2 then spans -1..3, and its left edge meets the frame's left edge.
        Matrix.setIdentityM(m, 0);
        float sx = 1f;
        float sy = 1f;
        if (s.placesPicture()) {
            sx = s.screenScale1 * s.scale;
            sy = s.screenScale2 * s.scale;
            Matrix.translateM(m, 0, s.moveX * sx, s.moveY * sy, 0f);
        }
        // The remainder keeps its sign: 450 becomes 90, -90 stays -90, and 360 becomes 0, so no
        // rotation is applied.
        float rotate = s.rotate % 360f;
        if (rotate != 0f) {
            Matrix.rotateM(m, 0, rotate, 0f, 0f, 1f);
        }
        // Without placement, sx and sy stay 1 and the scale step is skipped.
        if (sx != 1f || sy != 1f) {
            Matrix.scaleM(m, 0, sx, sy, 1f);
        }
        if (s.flip) {
            Matrix.scaleM(m, 0, -1f, 1f, 1f);
        }
    }

    int getTextureId() {
        return mTextureID;
    }

    void drawFrame(SurfaceTexture st, int frameIndex) {
        checkGlError("onDrawFrame start");
        // Valid only after awaitNewImage has latched the frame. It maps the quad's texture
        // coordinates into the latched image.
        st.getTransformMatrix(mSTMatrix);
        GLES20.glViewport(0, 0, mOutputWidth, mOutputHeight);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        // The black clear shows wherever the placed, turned or shrunk picture leaves the frame
        // uncovered.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        // With blending off, the video pass replaces the cleared pixels outright.
        GLES20.glDisable(GLES20.GL_BLEND);
        drawQuad(mVideoProgram, GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTextureID, mVideoVertices, mMVPMatrix, mSTMatrix);

        Bitmap waterMark = mSettings.waterMark;
        Bitmap sticker = mSettings.stickerFor(frameIndex);
        if (waterMark != null || sticker != null) {
            GLES20.glEnable(GLES20.GL_BLEND);
            // Each overlay pixel is weighted by its alpha, so transparent parts of the bitmaps
            // leave the video visible.
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            // The watermark is drawn only if surfaceCreated uploaded it, which requires it to be
            // set before that call.
            if (waterMark != null && mWaterMarkTexture != 0) {
                drawQuad(mOverlayProgram, GLES20.GL_TEXTURE_2D, mWaterMarkTexture, mOverlayVertices, mIdentity, mIdentity);
            }
            if (sticker != null && !sticker.isRecycled()) {
                // Compared by reference: a new bitmap is uploaded into the same texture name, and
                // a bitmap repeated on consecutive frames is not uploaded again.
                if (sticker != mStickerOnTexture) {
                    mStickerTexture = uploadBitmap(mStickerTexture, sticker);
                    mStickerOnTexture = sticker;
                }
                drawQuad(mOverlayProgram, GLES20.GL_TEXTURE_2D, mStickerTexture, mOverlayVertices, mIdentity, mIdentity);
            }
            GLES20.glDisable(GLES20.GL_BLEND);
        }
        // Blocks until all drawing has completed before control returns to the caller.
        GLES20.glFinish();
    }

    private void drawQuad(int program, int target, int texture, FloatBuffer vertices, float[] mvp, float[] st) {
        GLES20.glUseProgram(program);
        checkGlError("glUseProgram");
        // Locations are looked up on every draw, because the two programs alternate.
        int aPosition = GLES20.glGetAttribLocation(program, "aPosition");
        int aTextureCoord = GLES20.glGetAttribLocation(program, "aTextureCoord");
        int uMVPMatrix = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        int uSTMatrix = GLES20.glGetUniformLocation(program, "uSTMatrix");

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(target, texture);

        // glVertexAttribPointer reads from the buffer's current position, so positions start at
        // float 0 and texture coordinates at float 3, each stepping 20 bytes.
        vertices.position(VERTICES_DATA_POS_OFFSET);
        GLES20.glVertexAttribPointer(aPosition, 3, GLES20.GL_FLOAT, false, VERTICES_DATA_STRIDE_BYTES, vertices);
        GLES20.glEnableVertexAttribArray(aPosition);
        vertices.position(VERTICES_DATA_UV_OFFSET);
        GLES20.glVertexAttribPointer(aTextureCoord, 2, GLES20.GL_FLOAT, false, VERTICES_DATA_STRIDE_BYTES, vertices);
        GLES20.glEnableVertexAttribArray(aTextureCoord);

        GLES20.glUniformMatrix4fv(uMVPMatrix, 1, false, mvp, 0);
        GLES20.glUniformMatrix4fv(uSTMatrix, 1, false, st, 0);
        // Four vertices drawn as a strip give the two triangles of the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        checkGlError("glDrawArrays");
        GLES20.glDisableVertexAttribArray(aPosition);
        GLES20.glDisableVertexAttribArray(aTextureCoord);
    }

    /**
     * Sets up the programs and the decoder's texture; needs the EGL context current.
     */
    void surfaceCreated() {
        mVideoProgram = createProgram(VERTEX_SHADER, VIDEO_FRAGMENT_SHADER);
        mOverlayProgram = createProgram(VERTEX_SHADER, OVERLAY_FRAGMENT_SHADER);
        // If either program fails, setup stops, because neither pass could draw without it.
        if (mVideoProgram == 0 || mOverlayProgram == 0) {
            throw new RuntimeException("failed creating program");
        }
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        mTextureID = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTextureID);
        checkGlError("glBindTexture mTextureID");
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        checkGlError("glTexParameter");
        // Uploaded once here; drawFrame never uploads the watermark again.
        if (mSettings.waterMark != null) {
            mWaterMarkTexture = uploadBitmap(0, mSettings.waterMark);
        }
    }

    private int uploadBitmap(int texture, Bitmap bitmap) {
        // Zero asks for a new texture name. Any other name is reused and its contents replaced.
        if (texture == 0) {
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            texture = textures[0];
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        checkGlError("texImage2D");
        return texture;
    }

    void release() {
        // glDeleteTextures ignores names that are still zero, so overlay textures that were never
        // created need no check.
        int[] textures = {mTextureID, mWaterMarkTexture, mStickerTexture};
        GLES20.glDeleteTextures(textures.length, textures, 0);
        GLES20.glDeleteProgram(mVideoProgram);
        GLES20.glDeleteProgram(mOverlayProgram);
    }

    private static int loadShader(int shaderType, String source) {
        int shader = GLES20.glCreateShader(shaderType);
        checkGlError("glCreateShader type=" + shaderType);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        // A failed compile deletes the shader and yields 0, which createProgram passes on.
        if (compiled[0] == 0) {
            GLES20.glDeleteShader(shader);
            shader = 0;
        }
        return shader;
    }

    private static int createProgram(String vertexSource, String fragmentSource) {
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        if (vertexShader == 0) {
            return 0;
        }
        int pixelShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        if (pixelShader == 0) {
            return 0;
        }
        int program = GLES20.glCreateProgram();
        checkGlError("glCreateProgram");
        if (program == 0) {
            return 0;
        }
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, pixelShader);
        GLES20.glLinkProgram(program);
        int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
        // A link failure also yields 0, and surfaceCreated turns any 0 into an exception.
        if (linkStatus[0] != GLES20.GL_TRUE) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
        return program;
    }

    static void checkGlError(String op) {
        // Reads the one error flag that glGetError returns and throws with the step's name, so the
        // message names the failing call.
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            throw new RuntimeException(op + ": glError " + error);
        }
    }
}
