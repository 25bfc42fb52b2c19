/*
 * A data class with no checks. When the JSON lacks them, flag stays 0 and userInfo stays null, and
 * getUserInfo fills in the missing object on first read.
 */
package com.telmetia.discover.anonymous.discover.entity;

/**
 * The user's state in the anonymous area, as the info call returns it and as it is cached under
 * ANONYMOUS_USER_INFO: flag 1 once registered (0 before), and the report count in userInfo.
 */
public class AnonymousUserInfo {

    private int flag;
    private UserInfo userInfo;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * Never null, so callers can read the report number of a user the server sent no details for.
     */
    public UserInfo getUserInfo() {
        // The getter keeps the new empty UserInfo. Reading it therefore changes this object, and a
        // later serialization writes a userInfo with reportNumber 0.
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public static class UserInfo {
        /**
         * How many times the user was reported; two or more blocks polls.
         */
        private int reportNumber;

        public int getReportNumber() {
            return reportNumber;
        }

        public void setReportNumber(int reportNumber) {
            this.reportNumber = reportNumber;
        }
    }
}
