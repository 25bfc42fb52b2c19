/*
 * Holds one sticker of a downloaded pack as an ObjectBox entity. The pack JSON fills the
 * descriptive fields; type and the two local paths are set after unzipping and drive what the
 * sticker tabs show. The binders read localImgPath for the tile and localDynamicImgPath for the
 * long-press preview.
 */
package com.telmetia.camera.sticker.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * One sticker of a downloaded pack (yellow face, BoBo, Max, Bella, Charlie). The pack's
 * _boo_sticker_json.json array is parsed into these; type and the two local paths are filled in
 * after unzipping, and the rows are kept in ObjectBox, queried by type.
 */
@Entity
public class StickerModel {

    /**
     * ObjectBox id; 0 until the row is first put, when ObjectBox assigns one.
     */
    @Id
    long id;

    /**
     * File name inside the pack folder, without suffix; the .png and .webp files share it.
     */
    String fileName;

    /**
     * Kept as given by the pack JSON; none of the code here reads it.
     */
    String thumbUrl;

    /**
     * Id string from the pack JSON, kept as it comes, not the ObjectBox id.
     */
    String stickerId;

    /**
     * Kept as given by the pack JSON; the tiles play the local webp, not this address.
     */
    String gifUrl;

    /**
     * Kept as a String as parsed, so any number must be converted before use.
     */
    String fileCount;

    String name;

    /**
     * Kept as given by the pack JSON; the tiles do not branch on it.
     */
    String fileType;

    /**
     * Width and height as given by the pack JSON; the tiles ignore them and are always square.
     */
    int width;

    int height;

    /**
     * Pack the sticker belongs to, 1 to 5, the same value as the tab's sticker type.
     */
    int type;

    /**
     * Static .png on disk.
     */
    String localImgPath;

    /**
     * Animated .webp on disk.
     */
    String localDynamicImgPath;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getStickerId() {
        return stickerId;
    }

    public void setStickerId(String stickerId) {
        this.stickerId = stickerId;
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public void setGifUrl(String gifUrl) {
        this.gifUrl = gifUrl;
    }

    public String getFileCount() {
        return fileCount;
    }

    public void setFileCount(String fileCount) {
        this.fileCount = fileCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLocalImgPath() {
        return localImgPath;
    }

    public void setLocalImgPath(String localImgPath) {
        this.localImgPath = localImgPath;
    }

    public String getLocalDynamicImgPath() {
        return localDynamicImgPath;
    }

    public void setLocalDynamicImgPath(String localDynamicImgPath) {
        this.localDynamicImgPath = localDynamicImgPath;
    }

    /**
     * Only the fields needed to trace a row are printed; urls, counts and sizes are left out.
     */
    @Override
    public String toString() {
        return "StickerModel{" +
                "id=" + id +
                ", fileName='" + fileName + '\'' +
                ", stickerId='" + stickerId + '\'' +
                ", name='" + name + '\'' +
                ", type=" + type +
                ", localImgPath='" + localImgPath + '\'' +
                ", localDynamicImgPath='" + localDynamicImgPath + '\'' +
                '}';
    }
}
