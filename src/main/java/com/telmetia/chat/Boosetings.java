/*
 * Keeps assorted app flags and values in one SharedPreferences file named "boosetingfile", each
 * behind a setter and getter pair bound to a fixed key. Every setter writes one key and commits
 * synchronously. Every getter returns the stored value, or a default when the key is absent:
 * usually null, "" for the Statistics name and type keys, and false or true for the boolean keys.
 * Many setters store the constant "1" as a marker, so a non-null result means the setter has run
 * at least once. Others store the caller's string as given.
 */
package com.telmetia.chat;

import android.content.Context;
import android.content.SharedPreferences;

import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;

/***
 * setings
 *
 */
public class Boosetings {
    public String picpath = "";
    /**
     * Public and assignable, but only read in the constructor, so changing it later does not move
     * the already opened settings.
     */
    public String PREFS_NAME;
    /**
     * Each accessor checks this for null first; when it is null, setters do nothing and getters
     * return their default.
     */
    private SharedPreferences settings = null;
    /**
     * The only key held in a constant; every other key is a literal written out in both its setter
     * and its getter, so renaming one means editing both.
     */
    private static final String FIRST_HOLD_AND_TALK = "first_hold_and_talk";

    public Boosetings(Context context) {
        PREFS_NAME = "boosetingfile";
        // MODE_MULTI_PROCESS makes the platform reload the file when it is opened after another
        // process has changed it.
        this.settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS);
    }

    //记录退出时候的record状态，用于重进恢复用户设置
    public void insertRecord(String isture) {
        // commit writes to disk before returning, blocking the caller; its boolean result is not
        // checked here or in any other setter.
        if (settings != null) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("record", isture);
            editor.commit();
        }
    }

    /**
     * Returns null until insertRecord has run; after insertRecord("1") it returns "1".
     */
    public String getRecord() {
        String record = null;
        if (settings != null) {
            record = settings.getString("record", null);
        }
        return record;
    }


    //记录退出时候的filterControl状态
    public void insertFilterControl(String isture) {
        // Key "filterControl", independent of "record" even though the getter's local is named
        // record.
        if (settings != null) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("filterControl", isture);
            editor.commit();
        }
    }

    public String getFilterControl() {
        String record = null;
        if (settings != null) {
            record = settings.getString("filterControl", null);
        }
        return record;
    }

    //记录退出时候的save状态，用于重进恢复用户设置
    public void insertSave(String isture) {
        // Key "Save" with a capital S; keys are case sensitive, so "save" would be a separate
        // entry.
        if (settings != null) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("Save", isture);
            editor.commit();
        }
    }

    public String getSave() {
        String Save = null;
        if (settings != null) {
            Save = settings.getString("Save", null);
        }
        return Save;
    }

    //视频拍摄保存在本地
    public void insertVision(String vis) {
        // Stored under the key spelled "vison", which getVision reads back.
        if (settings != null) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("vison", vis);
            editor.commit();
        }
    }

    public String getVision() {
        String isVis = null;
        if (settings != null) {
            isVis = settings.getString("vison", null);
        }
        return isVis;
    }

    //自动下载图片
    public void insertdownPic(String count) {
        // The count is stored as the caller's string, so callers parse and format it themselves.
        if (settings != null) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("downPic", count);
            editor.commit();
        }
    }

    public String getdownPic() {
        String downPic = null;
        if (settings != null) {
            downPic = settings.getString("downPic", null);
        }
        return downPic;
    }

    //省流量模式
    public void insertpf(String ispf) {
        // Key "pf"; getpf returns null before the first write.
        if (settings != null) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("pf", ispf);
            editor.commit();
        }
    }

    public String getpf() {
        String pf = null;
        if (settings != null) {
            pf = settings.getString("pf", null);
        }
        return pf;
    }

    //lensgroup网络数据存储
    public void insertLensgroupData(String time) {
        // Key "lengroup"; the value, though named time, is stored unchanged.
        if (settings != null) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("lengroup", time);
            editor.commit();
        }
    }

    public String getLensgroupData() {
        String lengroup = null;
        if (settings != null) {
            lengroup = settings.getString("lengroup", null);
        }
        return lengroup;
    }

    //收费
    public void inserttoll(String pid) {
        // The pid itself is the key and "1" the value. For example, after inserttoll("42"),
        // gettoll("42") gives "1" and gettoll("43") gives null. The key space is shared with the
        // fixed keys of this file.
        if (settings != null) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(pid, "1");
            editor.commit();
        }
    }

    /**
     * Non-null only for a pid passed to inserttoll earlier.
     */
    public String gettoll(String pid) {
        String istoll = null;
        if (settings != null) {
            istoll = settings.getString(pid, null);
        }
        return istoll;
    }

    //版本更新时间
    public void inserupdata(String strdata) {
        // Key "updata"; the string is stored as given.
        if (settings != null) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("updata", strdata);
            editor.commit();
        }
    }

    public String getupdata() {
        String strdata = null;
        if (settings != null) {
            strdata = settings.getString("updata", null);
        }
        return strdata;
    }

    //语音是否已经录过
    public void insertrecordAudiio() {
        // Writes the marker "1" under "recordaudio"; there is no setter to clear it again.
        if (settings != null) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("recordaudio", "1");
            editor.commit();
        }
    }

    public String getrecordAudiio() {
        String ishave = null;
        if (settings != null) {
            ishave = settings.getString("recordaudio", null);
        }
        return ishave;
    }

    //是否是是第一次打开
    public void insertFirstOpenApp() {
        // Writes the marker "1" under "fristopenapp", the spelling that getFristOpenApp reads.
        if (settings != null) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("fristopenapp", "1");
            editor.commit();
        }
    }

    /**
     * A null return means insertFirstOpenApp has never run.
     */
    public String getFristOpenApp() {
        String fristopenapp = null;
        if (settings != null) {
            fristopenapp = settings.getString("fristopenapp", null);
        }
        return fristopenapp;
    }

    /**
     * Stores false, so the flag flips to "not first" and stays so.
     */
    public void insertFirstHoldAndTalk() {
        if (settings != null) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean(FIRST_HOLD_AND_TALK, false);
            editor.commit();
        }
    }

    /**
     * The stored default is true, so this reads true until insertFirstHoldAndTalk has run and
     * false afterwards; a null settings also gives false.
     */
    public boolean isFirstHoldAndTalk() {
        boolean isHoldAndTalkFirstTime = false;
        if (settings != null) {
            isHoldAndTalkFirstTime = settings.getBoolean(FIRST_HOLD_AND_TALK, true);
        }
        return isHoldAndTalkFirstTime;
    }

    // 是否是是第一次打开精品怪兽
    public void insertFristlens() {
        // Marker "1" under "fristlens".
        if (settings != null) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("fristlens", "1");
            editor.commit();
        }
    }

    /**
     * A null return means insertFristlens has never run.
     */
    public String getFristlens() {
        String fristlens = null;
        if (settings != null) {
            fristlens = settings.getString("fristlens", null);
        }
        return fristlens;
    }

    //headercamera，+-引导
    public void insertHeaderCamera() {
        // Marker "1" under "headercamera".
        if (settings != null) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("headercamera", "1");
            editor.commit();
        }
    }

    public String getHeaderCamera() {

        String fristHeaderCamera = null;
        if (settings != null) {
            fristHeaderCamera = settings.getString("headercamera", null);
        }
        return fristHeaderCamera;
    }

    //私信引导
    public void insertChatList() {

        // Marker "1" under "chatlistfrist".
        if (settings != null) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("chatlistfrist", "1");
            editor.commit();
        }
    }

    public String getChatList() {
        String fristmessage = null;
        if (settings != null) {
            fristmessage = settings.getString(
                    "chatlistfrist", null);
        }
        return fristmessage;
    }

    //Scan引导
    public void insertScan() {
        // Marker "1" under "Scanfrist".
        if (settings != null) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("Scanfrist", "1");
            editor.commit();
        }
    }

    public String getScan() {
        String Scan = null;
        if (settings != null) {
            Scan = settings.getString("Scanfrist", null);
        }
        return Scan;
    }

    //怪兽卡详情页面boocode
    public void insertBooCode() {
        // Marker "1" under "BooCode".
        if (settings != null) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("BooCode", "1");
            editor.commit();
        }
    }

    public String getBooCode() {
        String booCode = null;
        if (settings != null) {
            booCode = settings.getString("BooCode", null);
        }
        return booCode;
    }

    //添加视频标题
    public void insertedit() {

        // Marker "1" under "edit".
        if (settings != null) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("edit", "1");
            editor.commit();
        }
    }

    public String getedit() {
        String edit = null;
        if (settings != null) {
            edit = settings.getString("edit", null);
        }
        return edit;
    }

    //扫描二维码
    public void insertQrcode(String qrindex) {

        // Stores the caller's string under "qrcode", unlike the marker setters around it.
        if (settings != null) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("qrcode", qrindex);
            editor.commit();
        }
    }

    public String getQrcode() {
        String qrcode = null;
        if (settings != null) {
            qrcode = settings.getString("qrcode", null);
        }
        return qrcode;
    }

    //记录replay引导
    public void insertQReplay() {

        // Marker "1" under "qreplay".
        if (settings != null) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("qreplay", "1");
            editor.commit();
        }
    }

    public String getQReplay() {
        String Qreplay = null;
        if (settings != null) {
            Qreplay = settings.getString("qreplay", null);
        }
        return Qreplay;
    }

    //newmessage
    public void insertnewmessage() {

        // Marker "1" under "newmessage".
        if (settings != null) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("newmessage", "1");
            editor.commit();
        }
    }

    public String getnewmessage() {
        String newmessage = null;
        if (settings != null) {
            newmessage = settings.getString(
                    "newmessage", null);
        }
        return newmessage;
    }

    // 记录默认打开help页面
    public void inserthelp() {

        // Marker "1" under "boohelp".
        if (settings != null) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("boohelp", "1");
            editor.commit();
        }
    }

    /**
     * Reads "boohelp"; the local named Qreplay has no link to the "qreplay" key.
     */
    public String gethelp() {
        String Qreplay = null;
        if (settings != null) {
            Qreplay = settings.getString("boohelp", null);
        }
        return Qreplay;
    }

    // 记录app版本

    public void insertSysVersion(String version) {
        // Key "appversion"; getSysVersion returns null before the first write.
        if (settings != null) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("appversion", version);
            editor.commit();
        }
    }

    public String getSysVersion() {
        String version = null;
        if (settings != null) {
            version = settings.getString("appversion", null);
        }
        return version;
    }

    //记录数据更新时间
    public void insertData(String time) {
        // Key "datatime"; getData returns null before the first write.
        if (settings != null) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("datatime", time);
            editor.commit();
        }
    }

    public String getData() {
        String version = null;
        if (settings != null) {
            version = settings.getString("datatime", null);
        }
        return version;
    }

    // 记录自己数据路径
    public void insertMyCardPath(String data) {
        // Logs the path through LOGUtils before storing it under "mycardpath"; the log line is
        // written even when settings is null.
        LOGUtils.LOGE("mycard地址 " + data);
        if (settings != null) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("mycardpath", data);
            editor.commit();
        }
    }

    public String getMyCardPath() {
        String path = null;
        if (settings != null) {
            path = settings.getString("mycardpath", null);
        }
        return path;
    }

    // 记录groupCard路径
    public void insertGroupCardPath(String data) {
        // Logs, then stores under "groupCardpath".
        LOGUtils.LOGE("groupCardpath 地址 " + data);
        if (settings != null) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("groupCardpath", data);
            editor.commit();
        }
    }

    public String getGroupCardPath() {
        String path = null;
        if (settings != null) {
            path = settings.getString("groupCardpath", null);
        }
        return path;
    }

    //打开完新的怪兽弹框标识
    public void insertnewlensvis(String vis) {
        // Stores the caller's string under "newlenvis", separate from the "newlens" and
        // "newapplens" keys.
        if (settings != null) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("newlenvis", vis);
            editor.commit();
        }
    }

    public String getnewlensvis() {
        String newlen = null;
        if (settings != null) {
            newlen = settings.getString("newlenvis", null);
        }
        return newlen;
    }

    //第一个tab引导
    public void insertCreateActivity(String time) {
        // Key "createTime", read by getcreateActivity with a lowercase c.
        if (settings != null) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("createTime", time);
            editor.commit();
        }
    }

    public String getcreateActivity() {
        String createActiin = null;
        if (settings != null) {
            createActiin = settings.getString("createTime", null);
        }
        return createActiin;
    }

    //第一个tab引导
    public void insertFirstGif() {
        // Marker "1" under "firstgif".
        if (settings != null) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("firstgif", "1");
            editor.commit();
        }
    }

    public String getFirstGif() {
        String firstGif = null;
        if (settings != null) {
            firstGif = settings.getString("firstgif", null);
        }
        return firstGif;
    }

    //记录登录时间

    public void insertFristappTime(String time) {
        // Key "fristapptime"; the string is stored as given.
        if (settings != null) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("fristapptime", time);
            editor.commit();
        }
    }

    public String getFristappTime() {
        String fristapptime = null;
        if (settings != null) {
            fristapptime = settings.getString("fristapptime", null);
        }
        return fristapptime;
    }

    //记录开屏次数

    public void insertFristapptimenum(String Fristapptime) {
        // Key "Fristapptimenum", distinct from "fristapptime" by case and suffix. Raising the
        // count means reading, parsing, adding and writing back, for example "3" to "4".
        if (settings != null) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("Fristapptimenum", Fristapptime);
            editor.commit();
        }
    }

    public String getFristapptimenum() {
        String fristapptimenum = null;
        if (settings != null) {
            fristapptimenum = settings.getString("Fristapptimenum", null);
        }
        return fristapptimenum;
    }

    //记录智能怪兽是否是第一次点击


    public void insertFristAilens() {
        // Marker "1" under "firstai".
        if (settings != null) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("firstai", "1");
            editor.commit();
        }
    }

    public String getFristAilens() {
        String fristlens = null;
        if (settings != null) {
            fristlens = settings.getString("firstai", null);
        }
        return fristlens;
    }

    //记录游戏时候是第一次点击进入游戏


    public void insertaFristGama() {
        // Marker "1" under "fristgame".
        if (settings != null) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("fristgame", "1");
            editor.commit();
        }
    }

    public String getFristGama() {
        String fristgame = null;
        if (settings != null) {
            fristgame = settings.getString("fristgame", null);
        }
        return fristgame;
    }

    //记录下载游戏资源的时间

    public void insertaDownloadGamatime(String gametime) {
        // Key "fristgametime", separate from the "fristgame" marker.
        if (settings != null) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("fristgametime", gametime);
            editor.commit();
        }
    }

    public String getDownloadGamatime() {
        String fristgametime = null;
        if (settings != null) {
            fristgametime = settings.getString("fristgametime", null);
        }
        return fristgametime;
    }


    //记录匿名模式是否是第一次进入


    public void insertaFristanonymous() {
        // Marker "1" under "anonymous".
        if (settings != null) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("anonymous", "1");
            editor.commit();
        }
    }

    public String getFristanonymous() {
        String fristanonymous = null;
        if (settings != null) {
            fristanonymous = settings.getString("anonymous", null);
        }
        return fristanonymous;
    }

    //兽族之间的转换
    public void insertStatisticsLensname(String lensname) {
        if (settings != null) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("StatisticsLensname", lensname);
            editor.commit();
        }
    }

    /**
     * Returns "" rather than null when nothing is stored, so callers can concatenate without a
     * null check; a null settings still gives null.
     */
    public String getStatisticsLensname() {
        String StatisticsLensname = null;
        if (settings != null) {
            StatisticsLensname = settings.getString("StatisticsLensname", "");
        }
        return StatisticsLensname;
    }

    //当前所用怪兽家族名字
    public void insertStatisticsLensGroupname(String lensname) {
        // Key "StatisticsLensGroupname"; its getter also defaults to "".
        if (settings != null) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("StatisticsLensGroupname", lensname);
            editor.commit();
        }
    }

    public String getStatisticsLensGroupname() {
        String StatisticsLensGroupname = null;
        if (settings != null) {
            StatisticsLensGroupname = settings.getString("StatisticsLensGroupname", "");
        }
        return StatisticsLensGroupname;
    }

    //怪兽升级类型
    public void insertStatisticsType(String type) {
        // Key "StatisticsType"; its getter also defaults to "".
        if (settings != null) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("StatisticsType", type);
            editor.commit();
        }
    }

    public String getStatisticsType() {
        String StatisticsType = null;
        if (settings != null) {
            StatisticsType = settings.getString("StatisticsType", "");
        }
        return StatisticsType;
    }

    //记录怪兽是否使用过滤镜

    public void insertStatisticsFilter(Boolean filter) {
        // The Boolean is unboxed for putBoolean, so passing null throws a NullPointerException
        // before anything is written.
        if (settings != null) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("StatisticsFilter", filter);
            editor.commit();
        }
    }

    /**
     * Returns a boxed Boolean built from a primitive, so it is never null; false when unset.
     */
    public Boolean getStatisticsFilter() {
        boolean StatisticsFilter = false;
        if (settings != null) {
            StatisticsFilter = settings.getBoolean("StatisticsFilter", false);
        }
        return StatisticsFilter;
    }

    //记录怪兽是否使用涂鸦

    public void insertStatisticsDoodle(Boolean doodle) {
        // Passing null fails on unboxing, as in insertStatisticsFilter.
        if (settings != null) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("StatisticsDoodle", doodle);
            editor.commit();
        }
    }

    public Boolean getStatisticsDoodle() {
        boolean StatisticsDoodle = false;
        if (settings != null) {
            StatisticsDoodle = settings.getBoolean("StatisticsDoodle", false);
        }
        return StatisticsDoodle;
    }


    //记录是否使用过贴纸


    public void insertStatisticsSticker(Boolean doodle) {
        // Key "StatisticsSticker"; the parameter name doodle has no link to the "StatisticsDoodle"
        // key.
        if (settings != null) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("StatisticsSticker", doodle);
            editor.commit();
        }
    }

    public Boolean getStatisticsSticker() {
        boolean StatisticsSticker = false;
        if (settings != null) {
            StatisticsSticker = settings.getBoolean("StatisticsSticker", false);
        }
        return StatisticsSticker;
    }


    //记录是否使用文本


    public void insertStatisticsText(Boolean doodle) {
        // Key "StatisticsText"; its getter defaults to false.
        if (settings != null) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("StatisticsText", doodle);
            editor.commit();
        }
    }

    public Boolean getStatisticsText() {
        boolean StatisticsText = false;
        if (settings != null) {
            StatisticsText = settings.getBoolean("StatisticsText", false);
        }
        return StatisticsText;
    }


    // 记录每次播放过后的标记

    public void setEveryPlayReady() {
        // Marker "1" under "everyplayready".
        if (settings != null) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("everyplayready", "1");
            editor.commit();
        }
    }

    public String getEveryPlayReady() {
        String everyrpobj = null;
        if (settings != null) {
            everyrpobj = settings.getString("everyplayready", null);
        }
        return everyrpobj;
    }
   /*
     记录私信消息是否新
    */

    public void setnewlens() {
        // Marker "1" under "newlens", separate from "newapplens" and "newlenvis".
        if (settings != null) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("newlens", "1");
            editor.commit();
        }
    }

    public String getnewlens() {
        String islens = null;
        if (settings != null) {
            islens = settings.getString("newlens", null);
        }
        return islens;
    }


    /*
     记录开始美颜默认状态
    */

    public void setbeauty(String beasity) {
        // Stores the caller's string under "isbeauty"; getbeauty returns null until the first
        // write.
        if (settings != null) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("isbeauty", beasity);
            editor.commit();
        }
    }

    public String getbeauty() {
        String isbeauty = null;
        if (settings != null) {
            isbeauty = settings.getString("isbeauty", null);
        }
        return isbeauty;
    }

    // the argument is ignored; only a "1" flag is stored
    public void setnewapplens(String newapplens) {
        if (settings != null) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("newapplens", "1");
            editor.commit();
        }
    }

    /**
     * Non-null, and always "1", once setnewapplens has run.
     */
    public String getnewapplens() {
        String newapplens = null;
        if (settings != null) {
            newapplens = settings.getString("newapplens", null);
        }
        return newapplens;
    }
}
