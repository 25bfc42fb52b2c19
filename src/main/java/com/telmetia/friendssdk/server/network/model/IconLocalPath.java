/*
 * Holds up to four file paths, one for each member avatar drawn in a group's combined icon. Unused
 * slots stay empty strings rather than null, so a reader counts non-empty paths to know how many
 * avatars there are.
 */
package com.telmetia.friendssdk.server.network.model;

/**
 * Local files of the up to four member avatars that make a group's combined icon.
 */
public class IconLocalPath {

    private String path1 = "";
    private String path2 = "";
    private String path3 = "";
    private String path4 = "";

    public String getPath1() {
        return path1;
    }

    public void setPath1(String path1) {
        this.path1 = path1;
    }

    public String getPath2() {
        return path2;
    }

    public void setPath2(String path2) {
        this.path2 = path2;
    }

    public String getPath3() {
        return path3;
    }

    public void setPath3(String path3) {
        this.path3 = path3;
    }

    public String getPath4() {
        return path4;
    }

    public void setPath4(String path4) {
        this.path4 = path4;
    }

}
