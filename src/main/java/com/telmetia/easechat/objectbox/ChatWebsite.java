/*
 * Stores one web site card per row, linked by msg_id and room_id, with the page's title,
 * description, picture, source icon and name, and the address it opens. Fields are private behind
 * getters and setters named after them.
 */
package com.telmetia.easechat.objectbox;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * A web site card message: the page title, description, picture, source and the address it opens.
 * Field names are the stored property names (see ChatWebsite_).
 */
@Entity
public class ChatWebsite {
    @Id
    private long id;
    /**
     * Names mix camelCase and snake case (webPicURL beside msg_id); each is stored under its exact
     * field name, so queries through ChatWebsite_ use these names as written.
     */
    private String webPicURL;
    private String shareTitle;
    private String descriptionText;
    private String sourceIcon;
    private String sourceName;
    /**
     * The address the card opens, distinct from webPicURL and sourceIcon, which are only pictures
     * for the card.
     */
    private String destinationURL;
    private String msg_id;
    private String room_id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getWebPicURL() {
        return webPicURL;
    }

    public void setWebPicURL(String webPicURL) {
        this.webPicURL = webPicURL;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public void setDescriptionText(String descriptionText) {
        this.descriptionText = descriptionText;
    }

    public String getSourceIcon() {
        return sourceIcon;
    }

    public void setSourceIcon(String sourceIcon) {
        this.sourceIcon = sourceIcon;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getDestinationURL() {
        return destinationURL;
    }

    public void setDestinationURL(String destinationURL) {
        this.destinationURL = destinationURL;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }
}
