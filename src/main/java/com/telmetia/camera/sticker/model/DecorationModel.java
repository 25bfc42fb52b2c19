/*
 * Stores one decoration of the decoration pack as an ObjectBox entity. The pack JSON fills every
 * field but showImg, which is set once the pack is unzipped; the frame names are kept in one
 * string column through ListConverter.
 */
package com.telmetia.camera.sticker.model;

import com.telmetia.camera.sticker.converter.ListConverter;

import io.objectbox.annotation.Convert;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

import java.util.List;

/**
 * One decoration of the decoration pack: a set of frame files shown in turn on tap. Parsed from
 * the pack's JSON array and kept in ObjectBox; showImg is the local preview, set after unzipping.
 */
@Entity
public class DecorationModel {

    /**
     * ObjectBox id; 0 marks a row not yet put, and put assigns the real id.
     */
    @Id
    long id;

    /**
     * Width and height as given by the pack JSON.
     */
    int width;

    int height;

    String name;

    /**
     * 0 when the frames come as webp as well, anything else for png only.
     */
    int typeOnlyPng;

    /**
     * Frame file names without suffix, the first one doubling as preview.
     */
    @Convert(converter = ListConverter.class, dbType = String.class)
    List<String> fileNames;

    /**
     * Preview path on disk; null until the pack has been unzipped.
     */
    String showImg;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTypeOnlyPng() {
        return typeOnlyPng;
    }

    public void setTypeOnlyPng(int typeOnlyPng) {
        this.typeOnlyPng = typeOnlyPng;
    }

    public List<String> getFileNames() {
        return fileNames;
    }

    public void setFileNames(List<String> fileNames) {
        this.fileNames = fileNames;
    }

    public String getShowImg() {
        return showImg;
    }

    public void setShowImg(String showImg) {
        this.showImg = showImg;
    }

    /**
     * Width and height are left out of this text.
     */
    @Override
    public String toString() {
        return "DecorationModel{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", typeOnlyPng=" + typeOnlyPng +
                ", fileNames=" + fileNames +
                ", showImg='" + showImg + '\'' +
                '}';
    }
}
