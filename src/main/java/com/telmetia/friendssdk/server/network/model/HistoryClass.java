/*
 * Holds one history entry as public mutable fields with empty, zero or false defaults and no
 * methods, so callers read and write them directly.
 */
package com.telmetia.friendssdk.server.network.model;

public class HistoryClass {
    public String id = "";
    public String time = "";
    public String VideoPath = "";
    public String booid = "";
    public int issendto = 0;
    public int isphoto = 0;
    public String ThumbnailsPath = "";
    public boolean isshow = false;
    public boolean issel = false;
    public int type = 0;
}
