/*
 * Resolves display data for a user id (avatar, display name, user name, nickname and remark name)
 * and maps a slash-separated date to a zodiac glyph. Each id lookup first compares the id with the
 * registered id from PreferenceManager and answers from the stored profile on a match. Otherwise
 * it queries BoomDBManager's contact table through the application context, and falls back to ""
 * when nothing is found. The singleton keeps no per-user state, so every call reads preferences or
 * the database afresh.
 */
package com.telmetia.user;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.telmetia.app.BooApplication;
import com.telmetia.common.PreferenceManager;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.friendssdk.server.network.model.GroupMember;

public class UserManager {

    private static UserManager userManager;

    /**
     * Creates the shared instance on the first call and returns that same instance on every later
     * call.
     */
    public static UserManager getInstance() {
        if (userManager == null) {
            userManager = new UserManager();
        }
        return userManager;
    }

    /**
     * Falls through three sources: the registered icon for the own id, then the contact record,
     * then a group member record for ids that are not contacts. Returns "" if none of them has the
     * id.
     */
    public String getAvatar(@NonNull String boo_id){
        String avatar = "";
        if (boo_id.equals(PreferenceManager.getInstance().getRegisterBooId())) {
            avatar = PreferenceManager.getInstance().getRegisterIconAvater();
        }else {
            EaseUser easeUser =  BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(boo_id);
            if (easeUser != null) {
                avatar = easeUser.getAvatar();
            } else {
                GroupMember groupMember = BoomDBManager.getInstance(BooApplication.applicationContext).getGroupMemberInfoNoAbout(boo_id);
                if (groupMember != null) {
                    avatar = groupMember.getAvatar();
                }
            }
        }
        return avatar;
    }

    /**
     * For the own id, uses the registered nickname, or the username when the nickname is empty.
     * For others, returns the first non-empty of remark name, nickname and username from the
     * contact record. Returns "" for an unknown contact or one whose three names are all empty.
     */
    public String getBooName(@NonNull String boo_id){
        String name = "";
        if (boo_id.equals(PreferenceManager.getInstance().getRegisterBooId())) {
            if (!TextUtils.isEmpty(PreferenceManager.getInstance().getRegisterNickname())){
                name = PreferenceManager.getInstance().getRegisterNickname();
            }else {
                name = PreferenceManager.getInstance().getRegisterUsername();
            }

        }else {
            EaseUser easeUser =  BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(boo_id);
            if (easeUser != null) {
                String remarkName = easeUser.getRemarkName();
                if (!TextUtils.isEmpty(remarkName)) {
                    return remarkName;
                }

                String nickName = easeUser.getNickname();
                if (!TextUtils.isEmpty(nickName)) {
                    return nickName;
                }
                String userName = easeUser.getUsername();
                if (!TextUtils.isEmpty(userName)) {
                    return userName;
                }
            }
        }
        return name;
    }

    /**
     * Returns "" when an id other than the own one is missing from the contact table.
     */
    public String getUserName(@NonNull String boo_id){
        String userName;
        if (boo_id.equals(PreferenceManager.getInstance().getRegisterBooId())) {
            userName = PreferenceManager.getInstance().getRegisterUsername();
        }else {
            EaseUser easeUser =  BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(boo_id);
            userName = easeUser != null ? easeUser.getUsername() : "";
        }
        return userName;
    }

    public String getNickName(@NonNull String boo_id){
        String nickName = "";
        if (boo_id.equals(PreferenceManager.getInstance().getRegisterBooId())) {
            // For the own id, the registered nickname is returned as stored, even when empty, with
            // no username fallback as getBooName has.
            nickName = PreferenceManager.getInstance().getRegisterNickname();
        }else {
            EaseUser easeUser =  BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(boo_id);
            if (easeUser != null) {
                nickName = easeUser.getNickname();
            }
        }
        return nickName;
    }

    public String getRemarkName(@NonNull String boo_id){
        String remarkName = "";
        // The own id has no remark name here, so this branch is empty and the method returns ""
        // for it.
        if (boo_id.equals(PreferenceManager.getInstance().getRegisterBooId())) {

        }else {
            EaseUser easeUser =  BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(boo_id);
            if (easeUser != null) {
                remarkName = easeUser.getRemarkName();
            }
        }
        return remarkName;
    }

    /**
     * Uses nickname, then username, and skips the remark name that getBooName puts first. Returns
     * "" when both are empty or the user is null.
     */
    public String getAtName(@NonNull EaseUser easeUser){
        String name = "";
        if (easeUser !=null){
            String nickName = easeUser.getNickname();
            if (!TextUtils.isEmpty(nickName)){
                return nickName;
            }

            String userName = easeUser.getUsername();
            if (!TextUtils.isEmpty(userName)){
                return userName;
            }
        }
        return name;
    }

    /**
     * boo name 优先显示顺序
     */
    public String getBooName(EaseUser easeUser){
        // Uses the same remark, nickname, username order as the id overload, but tests with
        // equals(""). When the other two are empty it returns the username as is, with no ""
        // fallback of its own.
        String boo_name;
        if (!easeUser.getRemarkName().equals("")) {
            boo_name = easeUser.getRemarkName();
        }else if(!easeUser.getNickname().equals("")){
            boo_name = easeUser.getNickname();
        }else{
            boo_name = easeUser.getUsername();
        }
        return boo_name;
    }

    /**
     * Zodiac glyphs ordered from Aquarius at index 0 to Capricorn at index 11; the index values
     * set in getConstellation point into this order.
     */
    public String[] contellationArr = {"♒", "♓", "♈", "♉",
            "♊", "♋", " ♌", "♍",
            "♎", "♏", "♐", "♑"};

    /**
     * Expects three slash-separated parts, of which the second and third are read as month and
     * day; the first part is never read. Returns "" for null, empty, wrongly shaped or non-numeric
     * input, and for a month and day outside every range.
     */
    public String getConstellation(String datesStr)
    {
        String lastStr = "";
        if (datesStr == null || datesStr.equals("")) {
            return lastStr;
        }
        String[] dataobject = datesStr.split("/");
        if (dataobject.length != 3 || dataobject[1].equals("") || dataobject[2].equals("")) {
            return lastStr;

        }
        String month = dataobject[1];
        String day = dataobject[2];
        if (!initToInt(month) || !initToInt(day)) {
            return lastStr;
        }
        // The day is padded to two digits so that, e.g., 4/2 gives 4.02 and 4/20 gives 4.2.
        int dayNum = Integer.parseInt(day);
        Double monthDay =  Double.parseDouble(month + "." + (dayNum < 10 ? "0" : "") + dayNum);
        // The ranges below do not overlap, so at most one if sets index and their order does not
        // matter. Example: "2000/7/25" gives 7.25, which only 7.23–8.22 contains, so index 6;
        // "1990/1/5" gives 1.05, so index 11.
        int index = -1;
        //白羊座 春分3月21日——4月19日
        if( (3.21 <= monthDay ) && (4.19 >= monthDay ) ) {
            index = 2;
        }
        //金牛座 4.20 - 5.20
        if( (4.2 <= monthDay ) && (5.2 >= monthDay ) ) {
            index = 3;
        }
        //双子座 5.21 - 6.21
        if( (5.21 <= monthDay ) && (6.21 >= monthDay )  ) {
            index = 4;
        }
        //巨蟹座 夏至 6.22 - 7.22
        if( (6.22 <= monthDay ) && (7.22 >= monthDay ) ) {
            index = 5;
        }
        //狮子座 大暑  7.23 - 8.22
        if( (7.23 <= monthDay ) && (8.22 >= monthDay ) ) {
            index = 6;
        }
        //处女座 处暑 8.23 - 9.22
        if( (8.23 <= monthDay ) && (9.22 >= monthDay ) ) {
            index = 7;
        }
        //天秤座 秋分 9.23 - 10.23
        if( (9.23 <= monthDay ) && (10.23 >= monthDay ) ) {
            index = 8;
        }
        //天蝎座 寒露 10.24 - 11.22
        if( (10.24 <= monthDay ) && (11.22 >= monthDay ) ) {
            index = 9;
        }
        //射手座 大雪 11.23 - 12.21
        if( (11.23 <= monthDay ) && (12.21 >= monthDay ) ) {
            index = 10;
        }
        //摩羯座 冬至 12.22 - 1.19
        if( (12.22 <= monthDay ) && (12.31 >= monthDay ) ) {
            index = 11;
        }
        // Capricorn spans the year end, so it is checked as two ranges, 12.22–12.31 above and
        // 1.01–1.19 here, and both set index 11.
        if( (1.01 <= monthDay ) && (1.19 >= monthDay ) ) {
            index = 11;
        }
        //水瓶座 小寒 1.20 - 2.18
        if( (1.2 <= monthDay ) && (2.18 >= monthDay ) ) {
            index = 0;
        }
        //双鱼座 立春 2.19 - 3.20
        if( (2.19 <= monthDay ) && (3.2 >= monthDay ) ) {
            index = 1;
        }
        // 不在任何区间内时返回空串
        if (index < 0) {
            return lastStr;
        }
        //按照传入的日期， 得到对应的星座标识符
        return contellationArr[index];
    }

    /**
     * Reports whether the text parses as an int, e.g. "07" passes and "7a" fails. This lets
     * getConstellation return "" for such input instead of throwing.
     */
    private boolean initToInt(String strInit) {
        boolean isLegal = true;
        try {
            Integer.parseInt(strInit);
        } catch (NumberFormatException e){
            isLegal = false;
        }
        return isLegal;
    }
}
