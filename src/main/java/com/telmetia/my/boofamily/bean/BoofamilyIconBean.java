/*
 * Serializable holder for one grid avatar: a label and a size flag.
 */
package com.telmetia.my.boofamily.bean;

import java.io.Serializable;

public class BoofamilyIconBean implements Serializable {
    private String boofamilyAvatar;
    /**
     * 1 means the avatar is shown enlarged; the default 0 means normal size.
     */
    private int isIconMax = 0;

    public String getBoofamilyAvatar() {
        return boofamilyAvatar;
    }

    public void setBoofamilyAvatar(String boofamilyAvatar) {
        this.boofamilyAvatar = boofamilyAvatar;
    }

    public int getIsIconMax() {
        return isIconMax;
    }

    public void setIsIconMax(int isIconMax) {
        this.isIconMax = isIconMax;
    }
}
