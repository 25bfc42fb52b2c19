/*
 * Gives three sticker sources one shared shape: each static transform overload builds a new
 * StickerInfo from a StickerModel, a StoreModel or a BMStickerModel. It fills only the fields that
 * source provides and leaves the rest null or 0. Getters and setters expose the fields, and
 * toString renders the object as JSON through fastjson.
 */
package com.telmetia.camera.sticker.model;

import com.alibaba.fastjson.JSON;

public class StickerInfo {

    private String id;

    private String type;
    private String name;

    /**
     * The first two receive values from the sources' URL getters, while the two local fields
     * receive values from local path getters.
     */
    private String staticUrl;
    private String dynamicUrl;
    private String localStaticUrl;
    private String localDynamicUrl;

    private int width;
    private int height;

    /**
     * Fixes type to "webp" and copies name, the thumb and gif URLs, both local paths and the size.
     * A null model throws NullPointerException at the first getter.
     */
    public static StickerInfo transform(StickerModel model) {
        StickerInfo info = new StickerInfo();
        info.setId(model.getStickerId());
        info.setType("webp");
        info.setName(model.getName());

        info.setStaticUrl(model.getThumbUrl());
        info.setDynamicUrl(model.getGifUrl());

        info.setLocalStaticUrl(model.getLocalImgPath());
        info.setLocalDynamicUrl(model.getLocalDynamicImgPath());

        info.setWidth(model.getWidth());
        info.setHeight(model.getHeight());

        return info;
    }

    /**
     * Takes type from the model instead of fixing it; name and both local fields stay null.
     */
    public static StickerInfo transform(StoreModel model) {
        StickerInfo info = new StickerInfo();
        info.setId(model.getStickerId());
        info.setType(model.getType());

        info.setStaticUrl(model.getStaticUrl());
        info.setDynamicUrl(model.getAnimationUrl());

        info.setWidth(model.getWidth());
        info.setHeight(model.getHeight());

        return info;
    }

    /**
     * Sets type to "gif" and fills only the local fields: firstSequencePath as the static path and
     * localGifPath as the dynamic path. Name and both remote URLs stay null.
     */
    public static StickerInfo transform(BMStickerModel model) {
        StickerInfo info = new StickerInfo();
        info.setId(model.getStickerId());
        info.setType("gif");

        info.setLocalStaticUrl(model.getFirstSequencePath());
        info.setLocalDynamicUrl(model.getLocalGifPath());

        // A fixed 240 by 240 size, not read from the model.
        info.setWidth(240);
        info.setHeight(240);

        return info;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStaticUrl() {
        return staticUrl;
    }

    public void setStaticUrl(String staticUrl) {
        this.staticUrl = staticUrl;
    }

    public String getDynamicUrl() {
        return dynamicUrl;
    }

    public void setDynamicUrl(String dynamicUrl) {
        this.dynamicUrl = dynamicUrl;
    }

    public String getLocalStaticUrl() {
        return localStaticUrl;
    }

    public void setLocalStaticUrl(String localStaticUrl) {
        this.localStaticUrl = localStaticUrl;
    }

    public String getLocalDynamicUrl() {
        return localDynamicUrl;
    }

    public void setLocalDynamicUrl(String localDynamicUrl) {
        this.localDynamicUrl = localDynamicUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public String toString() {
        // fastjson serializes through the getters and by default leaves out null fields, so an
        // info built from a StoreModel prints no name.
        return JSON.toJSONString(this);
    }
}
