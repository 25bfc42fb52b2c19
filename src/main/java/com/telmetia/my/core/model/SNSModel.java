/*
 * Plain data holder pairing a username with that user's handles on three other networks and a
 * profile cover image value. Every field starts as an empty string, so a fresh instance never
 * returns null. The setters store their argument unchanged, null included.
 */
package com.telmetia.my.core.model;

public class SNSModel {

    private String username = "";
    private String instagram_username = "";
    private String snapchat_username = "";
    private String musical_username = "";
    /**
     * Stored as a plain string; nothing here checks its form.
     */
    private String profile_cover_image = "";

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getInstagram_username() {
        return instagram_username;
    }

    public void setInstagram_username(String instagram_username) {
        this.instagram_username = instagram_username;
    }

    public String getSnapchat_username() {
        return snapchat_username;
    }

    public void setSnapchat_username(String snapchat_username) {
        this.snapchat_username = snapchat_username;
    }

    public String getMusical_username() {
        return musical_username;
    }

    public void setMusical_username(String musical_username) {
        this.musical_username = musical_username;
    }

    public String getProfile_cover_image() {
        return profile_cover_image;
    }

    public void setProfile_cover_image(String profile_cover_image) {
        this.profile_cover_image = profile_cover_image;
    }
}
