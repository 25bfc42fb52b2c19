// Stand-in for jPCT-AE's TextureManager (renderer: plain stand-in): the named textures, by id; id 0 is jPCT's dummy texture and removing a texture moves the later ids down.
package com.threed.jpct;

import java.util.ArrayList;
import java.util.List;

/**
 * Pairs names with textures in two parallel lists that every mutating method changes together, so
 * one index finds both; getInstance lazily builds a single shared instance.
 */
public final class TextureManager {
    public static final int TEXTURE_NOTFOUND = -1;
    private static final String DUMMY = "--dummy--";
    private static TextureManager instance;

    private final List<String> names = new ArrayList<>();
    private final List<Texture> textures = new ArrayList<>();

    private TextureManager() {
        flush();
    }

    public static synchronized TextureManager getInstance() {
        if (instance == null) instance = new TextureManager();
        return instance;
    }

    /** Removes every texture but the dummy. */
    public synchronized void flush() {
        names.clear();
        textures.clear();
        names.add(DUMMY);
        textures.add(new NPOTTexture(8, 8, new RGBColor(255, 255, 255)));
    }

    public synchronized void addTexture(String name, Texture texture) {
        if (names.contains(name)) {
            throw new RuntimeException("A texture with the name '" + name + "' has been declared twice!");
        }
        names.add(name);
        textures.add(texture);
    }

    /** Puts the texture under the name, adding the name if it is new. */
    public synchronized void replaceTexture(String name, Texture texture) {
        int id = names.indexOf(name);
        if (id < 0) {
            addTexture(name, texture);
        } else {
            textures.set(id, texture);
        }
    }

    public synchronized void removeTexture(String name) {
        int id = names.indexOf(name);
        if (id > 0) {
            names.remove(id);
            textures.remove(id);
        }
    }

    public synchronized boolean containsTexture(String name) {
        return names.contains(name);
    }

    public synchronized Texture getTexture(String name) {
        int id = names.indexOf(name);
        return id < 0 ? null : textures.get(id);
    }

    public synchronized int getTextureID(String name) {
        return names.indexOf(name);
    }

    public synchronized Texture getTextureByID(int id) {
        return id >= 0 && id < textures.size() ? textures.get(id) : null;
    }

    public synchronized String getNameByID(int id) {
        return id >= 0 && id < names.size() ? names.get(id) : null;
    }

    public synchronized int getTextureCount() {
        return names.size();
    }
}
