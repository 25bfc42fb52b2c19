/*
 * One robot profile with a name, a gender and an avatar address. Gson fills it by matching JSON
 * keys to field names, so renaming a field stops that key from being read.
 */
package com.telmetia.game.model;

/**
 * One robot profile of the bundled assets/product_avatars.json list, read with Gson by
 * RobotHelper: {"username":"...","gender":"male"|"female","url":"<avatar url>"}.
 */
public class RobotInfoModel {

    private String username;
    private String gender;
    private String url;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
