/*
 * Keeps a set of small string values in one Android SharedPreferences file, opened once by the
 * constructor and held in settings. Almost every entry has a pair: an insert method that writes
 * under a fixed key and commits at once, and a get method that reads the same key and returns null
 * when nothing has been stored. Some inserts take the value from the caller, while others always
 * store "1" and work as one-way markers. The toll pair instead uses the caller's string as the
 * key. Instances share no state beyond the preferences file itself.
 */
package com.telmetia.friendssdk.localalgorithm.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All stored values are strings, so callers that keep counts, times or versions here must convert
 * them when reading. Within this class, a missing value is always reported as null.
 */
public class Boosetings {

    public  String picpath = "";
    /**
     * Read only by the constructor, so reassigning this public field on an existing instance has
     * no effect on which file is used.
     */
    public  String PREFS_NAME = "boosetingfile";
    /**
     * Stays null only if the constructor's lookup returned null, and every method checks this
     * first: inserts then do nothing and gets return null.
     */
    private SharedPreferences settings = null;

    /**
     * The context must be non-null, or the lookup call throws. Instances built from any context of
     * the same app that use the default name share one file, so a value inserted through one
     * instance can be read through another.
     */
    public Boosetings(Context context) {
        // Mode 0 is Context.MODE_PRIVATE, so only this app can see the file.
        settings =context.getSharedPreferences(PREFS_NAME,
                0);

    }
    /**
     * Same pattern as every value-taking insert below. Passing null makes the editor remove the
     * key, so a later getRecord returns null again.
     */
    public void insertRecord(String isture){
        if(settings != null){
            SharedPreferences.Editor editor = settings.edit();
            // commit writes to disk before returning and reports success as a boolean, which is
            // ignored here, so a failed write goes unnoticed.
            editor.putString("record",isture);
            editor.commit();}
    }
    /**
     * Returns whatever string was last committed under "record", or null if none was.
     */
    public String getRecord(){
        if(settings != null){
            return settings.getString("record",null);}
        return null;
    }
    public void insertFilterControl(String isture){
        if(settings != null){
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("filterControl",isture);
            editor.commit();}
    }
    public String getFilterControl(){
        if(settings != null){
            return settings.getString("filterControl",null);}
        return null;
    }

    public void insertSave(String isture){
        if(settings != null){
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("Save",isture);
            editor.commit();}
    }
    public String getSave(){
        if(settings != null){
            return settings.getString("Save",null);}
        return null;
    }
    /**
     * Writes under "vison", and getVision reads the same key, so the pair stays consistent. Any
     * other code reading this file directly must use that exact spelling.
     */
    public void insertVision(String vis){
        if(settings != null){
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("vison",vis);
            editor.commit();}
    }
    public String getVision(){
        if(settings != null){
            return settings.getString("vison",null);}
        return null;
    }

    /**
     * The count arrives as a string and is stored unchanged. No parsing or range check happens
     * here.
     */
    public void insertdownPic(String count){
        if(settings != null){
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("downPic",count);
            editor.commit();}
    }
    public String getdownPic(){
        if(settings != null){
            return settings.getString("downPic",null);}
        return null;
    }
    public void insertpf(String ispf){
        if(settings != null){
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("pf",ispf);
            editor.commit();}
    }
    public String getpf(){
        if(settings != null){
            return settings.getString("pf",null);}
        return null;
    }

    /**
     * Stores its argument under "lengroup", and getLensgroupData reads that same key back.
     */
    public void insertLensgroupData(String time){
        if(settings != null){
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("lengroup",time);
            editor.commit();}
    }
    public String getLensgroupData(){
        if(settings != null){
            return settings.getString("lengroup",null);}
        return null;
    }
    /**
     * The caller's pid becomes the key itself, with "1" as its value. These keys share one
     * namespace with the fixed keys in this class, so a pid equal to, for example, "record" would
     * overwrite that entry. A null pid is passed straight to the editor.
     */
    public void inserttoll(String pid) {
        if (settings != null) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(pid, "1");
            editor.commit();
        }
    }

    /**
     * Returns "1" once inserttoll has run for this pid, otherwise null. For example,
     * inserttoll("42") followed by gettoll("42") yields "1", while gettoll("43") yields null.
     */
    public String gettoll(String pid){
        if(settings != null){
            return settings.getString(pid,null);}
        return null;
    }

    public void inserupdata(String strdata){
        if(settings != null){
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("updata",strdata);
            editor.commit();}
    }
    public String getupdata(){
        if(settings != null){
            return settings.getString("updata",null);}
        return null;
    }
    /**
     * Marker setter: it only ever writes "1", and nothing in this class removes the key. Once set,
     * getrecordAudiio keeps returning "1" until the app's data is cleared, and callers test it
     * against null.
     */
    public void insertrecordAudiio(){
        if(settings != null){
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("recordaudio","1");
            editor.commit();}
    }
    public String getrecordAudiio(){
        if(settings != null){
            return settings.getString("recordaudio",null);}
        return null;
    }
    /**
     * Like the other marker pairs that follow, only presence matters. getFristOpenApp returns null
     * before the first call and "1" after it.
     */
    public void insertFristOpenApp(){
        if(settings != null){
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("fristopenapp","1");
            editor.commit();}
    }
    public String getFristOpenApp(){
        if(settings != null){
            return settings.getString("fristopenapp",null);}
        return null;
    }
    public void insertFristlens(){
        if(settings != null){
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("fristlens","1");
            editor.commit();}
    }
    public String getFristlens(){
        if(settings != null){
            return settings.getString("fristlens",null);}
        return null;
    }


    public void insertHeaderCamera(){
        if(settings != null){
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("headercamera","1");
            editor.commit();}
    }
    public String getHeaderCamera(){
        if(settings != null){
            return settings.getString("headercamera",null);}
        return null;
    }
    public void insertChatList(){
        if(settings != null){
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("chatlistfrist","1");
            editor.commit();}
    }
    public String getChatList(){
        if(settings != null){
            return settings.getString("chatlistfrist",null);}
        return null;
    }

    public void insertScan(){
        if(settings != null){
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("Scanfrist","1");
            editor.commit();}
    }
    public String getScan(){
        if(settings != null){
            return settings.getString("Scanfrist",null);}
        return null;
    }

    public void insertBooCode(){
        if(settings != null){
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("BooCode","1");
            editor.commit();}
    }
    public String getBooCode(){
        if(settings != null){
            return settings.getString("BooCode",null);}
        return null;
    }

    public void insertedit(){
        if(settings != null){
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("edit","1");
            editor.commit();}
    }
    public String getedit(){
        if(settings != null){
            return settings.getString("edit",null);}
        return null;
    }

    /**
     * Unlike the marker pairs around it, this stores the caller's value. getQrcode therefore
     * returns the last index written, not "1".
     */
    public void insertQrcode(String qrindex){
        if(settings != null){
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("qrcode",qrindex);
            editor.commit();}
    }
    public String getQrcode(){
        if(settings != null){
            return settings.getString("qrcode",null);}
        return null;
    }

    public void insertQReplay(){
        if(settings != null){
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("qreplay","1");
            editor.commit();}
    }
    public String getQReplay(){
        if(settings != null){
            return settings.getString("qreplay",null);}
        return null;
    }

    public void insertnewmessage(){
        if(settings != null){
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("newmessage","1");
            editor.commit();}
    }
    public String getnewmessage(){
        if(settings != null){
            return settings.getString("newmessage",null);}
        return null;
    }

    public void inserthelp(){
        if(settings != null){
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("boohelp","1");
            editor.commit();}
    }
    public String gethelp(){
        if(settings != null){
            return settings.getString("boohelp",null);}
        return null;
    }
    /**
     * The version string is stored unchanged, and getSysVersion returns exactly that text.
     * Comparing it with a newer version is left to the caller.
     */
    public void insertSysVersion(String version){
        if(settings != null){
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("appversion",version);
            editor.commit();}
    }
    public String getSysVersion(){
        if(settings != null){
            return settings.getString("appversion",null);}
        return null;
    }

    /**
     * Stores the caller's time string under "datatime". getData returns it unchanged, so the
     * format is set by the caller.
     */
    public void insertData(String time){
        if(settings != null){
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("datatime",time);
            editor.commit();}
    }
    public String getData(){
        if(settings != null){
            return settings.getString("datatime",null);}
        return null;
    }

    /**
     * The path is passed to the log call before the null check, so it is logged even when settings
     * is null and nothing is stored.
     */
    public void insertMyCardPath(String path){
        LOGUtils.LOGE("mycard地址 "+path);
        if(settings != null){
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("mycardpath",path);
            editor.commit();}
    }
    public String getMyCardPath(){
        if(settings != null){
            return settings.getString("mycardpath",null);}
        return null;
    }

    /**
     * Logs before the null check, as insertMyCardPath does, then stores under "groupCardpath".
     * getGroupCardPath reads that exact key.
     */
    public void insertGroupCardPath(String path){
        LOGUtils.LOGE("groupCardpath 地址 "+path);
        if(settings != null){
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("groupCardpath",path);
            editor.commit();}
    }
    public String getGroupCardPath(){
        if(settings != null){
            return settings.getString("groupCardpath",null);}
        return null;
    }

    /**
     * Kept under "newlenvis", a separate key from the "vison" entry, so setting one does not
     * change the other.
     */
    public void insertnewlensvis(String vis){
        if(settings != null){
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("newlenvis",vis);
            editor.commit();}
    }
    public String getnewlensvis(){
        if(settings != null){
            return settings.getString("newlenvis",null);}
        return null;
    }
    /**
     * The getter's name starts with a lowercase c, but both methods use the key "createTime".
     */
    public void insertCreateActivity(String time){
        if(settings != null){
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("createTime",time);
            editor.commit();}
    }
    public String getcreateActivity(){
        if(settings != null){
            return settings.getString("createTime",null);}
        return null;
    }
    /**
     * Last marker setter. Like the others, it stores "1" under a key, "firstgif", that only this
     * pair uses.
     */
    public void insertFirstGif(){
        if(settings != null){
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("firstgif","1");
            editor.commit();}
    }
    public String getFirstGif(){
        if(settings != null){
            return settings.getString("firstgif",null);}
        return null;
    }
}
