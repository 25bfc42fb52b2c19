/*
 * A two-level holder filled through its setters. The outer object only wraps Data, so an answer
 * without a data object leaves getData() null, and a missing key leaves that address null; callers
 * must check both.
 */
package com.telmetia.discover.days.main.model;

/**
 * Answer of the photo and video upload endpoints, read with fastjson: data.photoUrl is the stored
 * photo's address, data.videoUrl the stored video's.
 */
public class UploadResult {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be built without an instance of the outer class.
     */
    public static class Data {

        private String photoUrl;

        private String videoUrl;

        public String getPhotoUrl() {
            return photoUrl;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }
    }
}
