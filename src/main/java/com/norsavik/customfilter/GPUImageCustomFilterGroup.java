/*
 * Overrides GPUImageFilterGroup's sizing and drawing. onOutputSizeChanged creates one off-screen
 * framebuffer and texture for every merged filter except the last. onDraw renders the chain
 * through these buffers and then hands the result to the last filter. The buffers are rebuilt on
 * each size change and freed on destroy, so onOutputSizeChanged must run before a group of several
 * filters can draw.
 */
package com.norsavik.customfilter;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil;

/**
 * Filter group in which the last filter sees both the group's source and the result of the
 * filters before it: the earlier filters run one after another from the source into off-screen
 * buffers, then the last filter (a GPUImageCustomTwoInputFilter) draws with the source as its
 * first input and that result as its second. A group whose last filter has one input runs as a
 * plain chain.
 */
public class GPUImageCustomFilterGroup extends GPUImageFilterGroup {

	/**
	 * A full-screen quad in clip space, drawn as a triangle strip. It is used with unrotated
	 * texture coordinates for every pass after the first.
	 */
	private static final float CUBE[] = { -1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f, };

	private int[] mCustomFrameBuffers;
	private int[] mCustomFrameBufferTextures;
	/**
	 * These are direct buffers in native byte order, because GL reads vertex data from native
	 * memory.
	 */
	private final FloatBuffer mCubeBuffer;
	private final FloatBuffer mTextureBuffer;

	public GPUImageCustomFilterGroup() {
		super();
		mCubeBuffer = ByteBuffer.allocateDirect(CUBE.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		mCubeBuffer.put(CUBE).position(0);
		float[] texture = TextureRotationUtil.TEXTURE_NO_ROTATION;
		mTextureBuffer = ByteBuffer.allocateDirect(texture.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		mTextureBuffer.put(texture).position(0);
	}

	@Override
	public void onOutputSizeChanged(final int width, final int height) {
		// super is not called; this method sets the size fields itself and builds its own
		// framebuffers below.
		mOutputWidth = width;
		mOutputHeight = height;
		// The old buffers are freed first, so a resize does not leave the previous size's GL
		// objects behind.
		destroyCustomFramebuffers();
		// mFilters holds the direct children, which receive the size, while drawing uses the
		// flattened merged list.
		for (GPUImageFilter filter : mFilters) {
			filter.onOutputSizeChanged(width, height);
		}
		List<GPUImageFilter> merged = getMergedFilters();
		// With fewer than two filters no off-screen pass is needed, and the arrays stay null.
		if (merged == null || merged.size() < 2) {
			return;
		}
		// One buffer is made per filter before the last, so four merged filters get three
		// framebuffers.
		int count = merged.size() - 1;
		mCustomFrameBuffers = new int[count];
		mCustomFrameBufferTextures = new int[count];
		for (int i = 0; i < count; i++) {
			GLES20.glGenFramebuffers(1, mCustomFrameBuffers, i);
			GLES20.glGenTextures(1, mCustomFrameBufferTextures, i);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mCustomFrameBufferTextures[i]);
			// Allocates an empty RGBA texture of the output size to receive a pass, with linear
			// filtering and edge clamping for sampling.
			GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
					GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
			GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mCustomFrameBuffers[i]);
			GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
					GLES20.GL_TEXTURE_2D, mCustomFrameBufferTextures[i], 0);
			// Unbinds both, so later drawing goes back to the default target.
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
			GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
		}
	}

	@Override
	public void onDraw(final int textureId, final FloatBuffer cubeBuffer, final FloatBuffer textureBuffer) {
		// Queued tasks run first, so pending changes apply to this draw.
		runPendingOnDrawTasks();
		List<GPUImageFilter> merged = getMergedFilters();
		if (!isInitialized() || merged == null || merged.isEmpty()) {
			return;
		}
		int size = merged.size();
		if (size == 1) {
			merged.get(0).onDraw(textureId, cubeBuffer, textureBuffer);
			return;
		}
		// The group has not been sized yet, so nothing is drawn.
		if (mCustomFrameBuffers == null) {
			return;
		}
		int previousTexture = textureId;
		for (int i = 0; i < size - 1; i++) {
			GPUImageFilter filter = merged.get(i);
			GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mCustomFrameBuffers[i]);
			GLES20.glClearColor(0, 0, 0, 0);
			// The first pass uses the caller's coordinates, which may carry rotation or flipping.
			// Later passes read this group's own upright textures, so they use the plain quad.
			if (i == 0) {
				filter.onDraw(previousTexture, cubeBuffer, textureBuffer);
			} else {
				filter.onDraw(previousTexture, mCubeBuffer, mTextureBuffer);
			}
			GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
			// The next pass reads this pass's texture, so after the loop previousTexture holds the
			// chain's result.
			previousTexture = mCustomFrameBufferTextures[i];
		}
		GPUImageFilter last = merged.get(size - 1);
		// A two-input last filter gets the original source with the caller's coordinates and the
		// chain's result as its second texture. For example, with filters A, B and C, A draws the
		// source into buffer 0, B draws buffer 0 into buffer 1, and C reads the source and buffer
		// 1.
		if (last instanceof GPUImageCustomTwoInputFilter) {
			((GPUImageCustomTwoInputFilter) last).setSecondTexture(previousTexture);
			last.onDraw(textureId, cubeBuffer, textureBuffer);
		} else {
			last.onDraw(previousTexture, mCubeBuffer, mTextureBuffer);
		}
	}

	@Override
	public void onDestroy() {
		// The group's own buffers are freed before the superclass cleans up the filters.
		destroyCustomFramebuffers();
		super.onDestroy();
	}

	/**
	 * Setting the arrays to null makes a second call, or a call before any sizing, do nothing.
	 */
	private void destroyCustomFramebuffers() {
		if (mCustomFrameBufferTextures != null) {
			GLES20.glDeleteTextures(mCustomFrameBufferTextures.length, mCustomFrameBufferTextures, 0);
			mCustomFrameBufferTextures = null;
		}
		if (mCustomFrameBuffers != null) {
			GLES20.glDeleteFramebuffers(mCustomFrameBuffers.length, mCustomFrameBuffers, 0);
			mCustomFrameBuffers = null;
		}
	}
}
