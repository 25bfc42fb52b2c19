/*
 * Holds one image URL string behind a plain getter and setter.
 */
package com.telmetia.camera.bottomsheet.lens;

public class Bean   {
    String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
