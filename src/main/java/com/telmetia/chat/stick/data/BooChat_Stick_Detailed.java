/*
 * A mutable record with public fields. BooChat_Stick_NetWorkGetStickfile.saveTab fills it from the
 * menu json, setting date to the same value as updateAt, and BooStickDataBase stores it. Its
 * String fields start empty rather than null.
 */
package com.telmetia.chat.stick.data;

import com.telmetia.chat.stick.Stick_DetailedClass;

/**
 * One sticker: a row of the Stick_Detailed table (serverid is the id of its group), a recent
 * sticker, or a Giphy result (isgiphy, data the gif url, date the preview url). isDownLoad tells
 * whether its files are on disk, isloading that a download is running; mStick_DetailedClass holds
 * the layout read from the sticker's json, a plain sticker's by default.
 */
public class BooChat_Stick_Detailed {
    public long _id;
    public String serverid = "";
    public String createAt = "";
    public String updateAt = "";
    public String name = "";
    public String icon = "";
    public String data = "";
    public String tags = "";
    public int index;
    public String id = "";
    public String date = "";
    public boolean isDownLoad = false;
    public boolean isloading = false;
    public boolean isgiphy = false;
    /**
     * Every record gets its own fresh instance, so changing one sticker's layout never changes
     * another's.
     */
    public Stick_DetailedClass mStick_DetailedClass = new Stick_DetailedClass();
}
