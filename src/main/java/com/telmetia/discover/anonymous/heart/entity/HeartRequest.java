/*
 * Carries a single JSON field: Gson writes and reads heartId under the key last_time.
 */
package com.telmetia.discover.anonymous.heart.entity;

import com.google.gson.annotations.SerializedName;

public class HeartRequest {
    @SerializedName("last_time")
    private String heartId;

    public String getHeartId() {
        return heartId;
    }

    public void setHeartId(String heartId) {
        this.heartId = heartId;
    }
}
