// Stand-in for jPCT-AE's TextureInfo (renderer: plain stand-in): the texture id an object is drawn with.
package com.threed.jpct;

public class TextureInfo {
    final int textureId;

    public TextureInfo(int textureId) {
        this.textureId = textureId;
    }
}
