// Stand-in for jPCT-AE's NPOTTexture (renderer: plain stand-in): a texture of any size, optionally wrapping an existing GL texture id.
package com.threed.jpct;

public class NPOTTexture extends Texture {
    private final RGBColor color;
    private int externalId;
    private int externalTarget;

    public NPOTTexture(int width, int height, RGBColor color) {
        super(width, height, false);
        this.color = color;
    }

    public void setExternalId(int id, int target) {
        externalId = id;
        externalTarget = target;
    }
}
