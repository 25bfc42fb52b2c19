/*
 * Records one message's attributes as strings: time, type and size, camera and lens choices, edit
 * flags, and send details. Every field starts from a default, so a field that is never set returns
 * and prints that default instead of null.
 */
package com.telmetia.chat.datasdk.model;

public class MessageModel {

    /**
     * Time, type, size, sendtype and sendid default to empty strings, so a fresh instance prints
     * time=''.
     */
    private String time="";
    private String type="";
    private String size="";
    /**
     * The camera and edit fields default to the text "0". Because they hold strings, a caller
     * testing them compares against "0" rather than a number.
     */
    private String camera_flashlamp="0";
    private String camera_font="0";
    /**
     * The lens category and lens name default to the word default rather than to an empty string.
     */
    private String lenscategory="default";
    private String lensname="default";
    private String edittext="0";
    private String editDoodle="0";
    private String editSticker="0";
    private String sendtype="";
    private String sendid="";
    public String getTime() {
        return time;
    }
    /**
     * Setters store whatever they get, including null, which replaces the default; toString would
     * then print time='null'.
     */
    public void setTime(String time) {
        this.time = time;
    }
    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }
    public String getSize() {
        return size;
    }
    public void setSize(String size) {
        this.size = size;
    }
    public String getCamera_flashlamp() {
        return camera_flashlamp;
    }
    public void setCamera_flashlamp(String camera_flashlamp) {
        this.camera_flashlamp = camera_flashlamp;
    }
    public String getCamera_font() {
        return camera_font;
    }
    public void setCamera_font(String camera_font) {
        this.camera_font = camera_font;
    }
    public String getLenscategory() {
        return lenscategory;
    }
    public void setLenscategory(String lenscategory) {
        this.lenscategory = lenscategory;
    }
    public String getLensname() {
        return lensname;
    }
    public void setLensname(String lensname) {
        this.lensname = lensname;
    }
    public String getEdittext() {
        return edittext;
    }
    public void setEdittext(String edittext) {
        this.edittext = edittext;
    }
    public String getEditDoodle() {
        return editDoodle;
    }
    public void setEditDoodle(String editDoodle) {
        this.editDoodle = editDoodle;
    }
    public String getEditSticker() {
        return editSticker;
    }
    public void setEditSticker(String editSticker) {
        this.editSticker = editSticker;
    }
    public String getSendtype() {
        return sendtype;
    }
    public void setSendtype(String sendtype) {
        this.sendtype = sendtype;
    }
    public String getSendid() {
        return sendid;
    }
    public void setSendid(String sendid) {
        this.sendid = sendid;
    }
    /**
     * Relies on the field initializers above, so no default needs to be set here.
     */
    public MessageModel() {
        super();
    }
    /**
     * Prints all twelve fields in declaration order, each one quoted.
     */
    @Override
    public String toString() {
        return "MessageModel{time='" + time + "', type='" + type + "', size='"
                + size + "', camera_flashlamp='" + camera_flashlamp
                + "', camera_font='" + camera_font + "', lenscategory='"
                + lenscategory + "', lensname='" + lensname + "', edittext='"
                + edittext + "', editDoodle='" + editDoodle + "', editSticker='"
                + editSticker + "', sendtype='" + sendtype + "', sendid='" + sendid
                + "'}";
    }
    
    
    
}
