// Stand-in for jPCT-AE's FrameBuffer (renderer: plain stand-in): a buffer size and render target; nothing is drawn or shown.
package com.threed.jpct;

public class FrameBuffer {
    private final int width;
    private final int height;
    private Texture renderTarget;
    private boolean disposed;

    public FrameBuffer(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isInitialized() {
        return !disposed;
    }

    public void setRenderTarget(Texture texture) {
        renderTarget = texture;
    }

    /**
     * Shows nothing in this stub; jPCT-AE's display finishes and shows the rendered frame.
     */
    public void display() {
    }

    public void freeMemory() {
        disposed = true;
    }

    public void dispose() {
        disposed = true;
        renderTarget = null;
    }
}
