/*
 * Holds one sticker record in two groups of fields: fastjson's @JSONField names bind JSON keys
 * such as uid, res_id, res_version and download_url to the first group, while id and the fields
 * from type onward carry no @JSONField annotation. copy() moves the local file paths and the
 * status from another instance onto this one when that instance's resVersion is at least this
 * one's, then returns this. Every field has a plain getter and setter that store values unchecked.
 */
package com.telmetia.camera.sticker.model;

import com.alibaba.fastjson.annotation.JSONField;

public class BMStickerModel {
    /**
     * Has no JSON annotation; it stays 0 unless the id constructor or setId sets it.
     */
    private long id;

    /**
     * Filled from the JSON key uid; StickerInfo.transform uses it as the resulting id.
     */
    @JSONField(name = "uid")
    private String stickerId;

    @JSONField(name = "res_id")
    private String resId;

    /**
     * Compared in copy(): only an argument whose resVersion is equal or higher passes its local
     * state to this object.
     */
    @JSONField(name = "res_version")
    private int resVersion;

    @JSONField(name = "res_name")
    private String resName;

    @JSONField(name = "sex")
    private int sex;


    @JSONField(name = "show_name")
    private String showName;

    @JSONField(name = "size")
    private long size;

    @JSONField(name = "download_url")
    private String downloadUrl;


    @JSONField(name = "last_sup_app_version")
    private String lastSupAppVersion;

    @JSONField(name = "extra_info")
    private String extraInfo;

    /**
     * Parsed from the JSON key order; showOrder below is a separate field with no annotation, so
     * setting one never changes the other.
     */
    @JSONField(name = "order")
    private long order;

    private String type;
    private String localPath;
    private String localZipPath;
    private String localGifPath;
    private String localSequencePath;
    private String firstSequencePath;

    /**
     * No status constants are defined in this class, so any int is stored as given.
     */
    private int status;

    private long showOrder;

    /**
     * 使用旧对象保存的路径和状态。只复制path字段和status
     */
    public BMStickerModel copy(BMStickerModel model) {
        // Copies only when model is non-null and model.getResVersion() >= resVersion. With this
        // object at version 3, a model at 3 or 4 hands over its paths and status, and a model at 2
        // changes nothing. Values are assigned field by field, so later setter calls on model do
        // not change this object.
        if (model != null && model.getResVersion() >= resVersion) {
            this.localPath = model.getLocalPath();
            this.localZipPath = model.getLocalZipPath();
            this.localGifPath = model.getLocalGifPath();
            this.localSequencePath = model.getLocalSequencePath();
            this.firstSequencePath = model.getFirstSequencePath();
            this.status = model.getStatus();
        }

        // Returns this in both branches, so a call can be chained whether or not anything was
        // copied.
        return this;
    }

    /**
     * Sets only id; every other field keeps its default of null or 0.
     */
    public BMStickerModel(long id) {
        this.id = id;
    }

    public BMStickerModel() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public String getStickerId() {
        return stickerId;
    }

    public void setStickerId(String stickerId) {
        this.stickerId = stickerId;
    }

    public int getResVersion() {
        return resVersion;
    }

    public void setResVersion(int resVersion) {
        this.resVersion = resVersion;
    }

    public String getResName() {
        return resName;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getLocalZipPath() {
        return localZipPath;
    }

    public void setLocalZipPath(String localZipPath) {
        this.localZipPath = localZipPath;
    }

    public String getLocalGifPath() {
        return localGifPath;
    }

    public void setLocalGifPath(String localGifPath) {
        this.localGifPath = localGifPath;
    }

    public String getLocalSequencePath() {
        return localSequencePath;
    }

    public void setLocalSequencePath(String localSequencePath) {
        this.localSequencePath = localSequencePath;
    }

    public String getFirstSequencePath() {
        return firstSequencePath;
    }

    public void setFirstSequencePath(String firstSequencePath) {
        this.firstSequencePath = firstSequencePath;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getLastSupAppVersion() {
        return lastSupAppVersion;
    }

    public void setLastSupAppVersion(String lastSupAppVersion) {
        this.lastSupAppVersion = lastSupAppVersion;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public long getOrder() {
        return order;
    }

    public void setOrder(long order) {
        this.order = order;
    }

    public long getShowOrder() {
        return showOrder;
    }

    public void setShowOrder(long showOrder) {
        this.showOrder = showOrder;
    }

    /**
     * Lists every field, including the local paths and status; null strings print as 'null' inside
     * the quotes.
     */
    @Override
    public String toString() {
        return "BMStickerModel{" +
                "id=" + id +
                ", stickerId='" + stickerId + '\'' +
                ", resId='" + resId + '\'' +
                ", resVersion=" + resVersion +
                ", resName='" + resName + '\'' +
                ", sex=" + sex +
                ", showName='" + showName + '\'' +
                ", size=" + size +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", lastSupAppVersion='" + lastSupAppVersion + '\'' +
                ", extraInfo='" + extraInfo + '\'' +
                ", order=" + order +
                ", type='" + type + '\'' +
                ", localPath='" + localPath + '\'' +
                ", localZipPath='" + localZipPath + '\'' +
                ", localGifPath='" + localGifPath + '\'' +
                ", localSequencePath='" + localSequencePath + '\'' +
                ", firstSequencePath='" + firstSequencePath + '\'' +
                ", status=" + status +
                ", showOrder=" + showOrder +
                '}';
    }
}
