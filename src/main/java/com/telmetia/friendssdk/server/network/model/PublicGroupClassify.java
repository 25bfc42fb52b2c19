/*
 * Plain holder of one public-group category with getters and setters. Every field starts as an
 * empty string, so a getter returns "" rather than null unless a setter stored null.
 */
package com.telmetia.friendssdk.server.network.model;

/**
 * A category of public groups: id, name and icon URL, as the server lists them and the
 * group_classify table keeps them.
 */
public class PublicGroupClassify {

    private String id = "";
    private String name = "";
    private String icon = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

}
