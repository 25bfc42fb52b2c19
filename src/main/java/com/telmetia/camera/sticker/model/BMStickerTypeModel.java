/*
 * Holds one sticker-type entry whose fields fastjson fills from the JSON keys uid, type,
 * normal_icon, pressed_icon, order, extra_info and sex, each exposed by a plain getter and setter.
 */
package com.telmetia.camera.sticker.model;

import com.alibaba.fastjson.annotation.JSONField;

public class BMStickerTypeModel {
    private long id;

    /**
     * typeId comes from the key uid, while the separate type field comes from the key type.
     */
    @JSONField(name = "uid")
    private String typeId;

    @JSONField(name = "type")
    private String type;

    /**
     * Bound to normal_icon; pressImgUrl below is bound to pressed_icon, so the Java and JSON names
     * differ.
     */
    @JSONField(name = "normal_icon")
    private String normalImgUrl;

    @JSONField(name = "pressed_icon")
    private String pressImgUrl;

    @JSONField(name = "order")
    private long order;

    @JSONField(name = "extra_info")
    private String extraInfo;

    /**
     * An int with no constants or checks here, like the int sex field in BMStickerModel.
     */
    @JSONField(name = "sex")
    private int sex;


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNormalImgUrl() {
        return normalImgUrl;
    }

    public void setNormalImgUrl(String normalImgUrl) {
        this.normalImgUrl = normalImgUrl;
    }

    public String getPressImgUrl() {
        return pressImgUrl;
    }

    public void setPressImgUrl(String pressImgUrl) {
        this.pressImgUrl = pressImgUrl;
    }

    public long getOrder() {
        return order;
    }

    public void setOrder(long order) {
        this.order = order;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * Prints every field in declaration order; null strings appear as 'null'.
     */
    @Override
    public String toString() {
        return "BMStickerTypeModel{" +
                "id=" + id +
                ", typeId='" + typeId + '\'' +
                ", type='" + type + '\'' +
                ", normalImgUrl='" + normalImgUrl + '\'' +
                ", pressImgUrl='" + pressImgUrl + '\'' +
                ", order=" + order +
                ", extraInfo='" + extraInfo + '\'' +
                ", sex=" + sex +
                '}';
    }
}
