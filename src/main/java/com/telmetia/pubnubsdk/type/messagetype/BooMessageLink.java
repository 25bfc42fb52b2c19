/*
 * Gson body for a shared link preview with six exposed strings, each described at its field. The
 * accessor names differ from both the key and the field comment, for example getwebPicURL for wpl
 * and getDestinationURL for dl. All start empty, so an unset preview serializes as six empty
 * strings.
 */
package com.telmetia.pubnubsdk.type.messagetype;

import com.google.gson.annotations.Expose;

public class BooMessageLink {

    /** web head picture url */
    @Expose
    private String wpl = "";
    /** title */
    @Expose
    private String wt = "";
    /** body content */
    @Expose
    private String dt = "";
    /** icon url */
    @Expose
    private String si = "";
    /** content source */
    @Expose
    private String sn = "";
    /** jump link */
    @Expose
    private String dl = "";


    public String getwebPicURL() {
        return wpl;
    }

    public void setwebPicURL(String webPicURL) {
        this.wpl = webPicURL;
    }

    public String getShareTitle() {
        return wt;
    }

    public void setShareTitle(String shareTitle) {
        this.wt = shareTitle;
    }

    public String getDescriptionText() {
        return dt;
    }

    public void setDescriptionText(String descriptionText) {
        this.dt = descriptionText;
    }

    public String getSourceIcon() {
        return si;
    }

    public void setSourceIcon(String sourceIcon) {
        this.si = sourceIcon;
    }

    public String getSourceName() {
        return sn;
    }

    public void setSourceName(String sourceName) {
        this.sn = sourceName;
    }

    public String getDestinationURL() {
        return dl;
    }

    public void setDestinationURL(String destinationURL) {
        this.dl = destinationURL;
    }
}
