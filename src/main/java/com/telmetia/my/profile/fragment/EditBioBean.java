/*
 * Plain mutable holder that pairs the bio with the nickname for one profile update; both fields
 * stay null until their setters run, and nothing here checks, trims or limits either value.
 */
package com.telmetia.my.profile.fragment;

/**
 * Body of the profile update that changes the bio; the nickname goes along as the server wants it
 * in every profile update. Turned into JSON with Gson, so the field names are the JSON keys.
 */
public class EditBioBean {

    private String bio;

    private String nickname;

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
