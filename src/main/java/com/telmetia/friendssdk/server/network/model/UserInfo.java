/*
 * Holds one user's profile and relationship data as a mutable bean. Every field starts from a
 * non-null default: empty strings, false, 1 for isFriend, and a fresh MojiBean. Fields marked
 * @Expose are the ones a Gson built to exclude unannotated fields will read and write.
 * newSchooleId, newSchoolGrandYear and moji carry no @Expose, so such a Gson skips them and they
 * change only through their setters. Accessors read or assign a field directly, with no checks and
 * no copying.
 */
package com.telmetia.friendssdk.server.network.model;

import com.google.gson.annotations.Expose;

public class UserInfo {
    /**
     * Protected rather than private, so subclasses can read and assign initialLetter and avatar
     * without going through the accessors.
     */
    @Expose
    protected String initialLetter = "";
    @Expose
    protected String avatar = "";
    @Expose
    private String username = "";
    @Expose
    private String imid = "";
    @Expose
    private String nickname = "";
    @Expose
    private String remarkName = "";
    /**
     * Defaults to 1, not 0. Gson creates instances through the no-arg constructor, so a JSON
     * object without this key leaves the value at 1.
     */
    @Expose
    private int isFriend = 1;
    @Expose
    private String booid = "";
    /**
     * Both contact flags start false and stay false when the JSON omits them.
     */
    @Expose
    private boolean inMyContacts = false;
    @Expose
    private boolean beInContacts = false;
    @Expose
    private String  time="";
    @Expose
    private String  msg = "";
    @Expose
    private String sex = "";
    @Expose
    private String newSchoolName = "";
    @Expose
    private String birthday = "";
    @Expose
    private String bio = "";
    private String newSchooleId= "";
    private String newSchoolGrandYear= "";
    /**
     * Created eagerly so getMoji returns a usable object on a new instance; it becomes null only
     * if null is assigned to it.
     */
    private MojiBean moji = new MojiBean();


    public MojiBean getMoji() {
        return moji;
    }

    /**
     * Stores the caller's object itself, so later changes to that MojiBean are visible through
     * this UserInfo and vice versa.
     */
    public void setMoji(MojiBean moji) {
        this.moji = moji;
    }

    public static class MojiBean {
        private String me_standard_url = "";
        private String me_tumble_url = "";
        private String avatar_3d_url = "";
        private String me_active_url = "";
        private String me_bigstandard_url = "";
        private String chat_standard_url = "";
        private String selfie = "";
        private String icon = "";

        public String getSelfie() {
            return selfie;
        }

        public void setSelfie(String selfie) {
            this.selfie = selfie;
        }

        public String getMe_tumble_url() {
            return me_tumble_url;
        }

        public void setMe_tumble_url(String me_tumble_url) {
            this.me_tumble_url = me_tumble_url;
        }

        public String getMe_standard_url() {
            return me_standard_url;
        }

        public void setMe_standard_url(String me_standard_url) {
            this.me_standard_url = me_standard_url;
        }

        public String getAvatar_3d_url() {
            return avatar_3d_url;
        }

        public void setAvatar_3d_url(String avatar_3d_url) {
            this.avatar_3d_url = avatar_3d_url;
        }

        public String getMe_active_url() {
            return me_active_url;
        }

        public void setMe_active_url(String me_active_url) {
            this.me_active_url = me_active_url;
        }

        public String getMe_bigstandard_url() {
            return me_bigstandard_url;
        }

        public void setMe_bigstandard_url(String me_bigstandard_url) {
            this.me_bigstandard_url = me_bigstandard_url;
        }

        public String getChat_standard_url() {
            return chat_standard_url;
        }

        public void setChat_standard_url(String chat_standard_url) {
            this.chat_standard_url = chat_standard_url;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }

    public String getNewSchooleId() {
        return newSchooleId;
    }

    public void setNewSchooleId(String newSchooleId) {
        this.newSchooleId = newSchooleId;
    }

    public String getNewSchoolGrandYear() {
        return newSchoolGrandYear;
    }

    public void setNewSchoolGrandYear(String newSchoolGrandYear) {
        this.newSchoolGrandYear = newSchoolGrandYear;
    }

    public String getInitialLetter() {
        return initialLetter;
    }

    public void setInitialLetter(String initialLetter) {
        this.initialLetter = initialLetter;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Leaves every field at its declared default, and Gson uses this constructor when it builds
     * instances from JSON, so absent keys keep those defaults.
     */
    public UserInfo() {
    }

    /**
     * Sets only username; every other field keeps its default, and a null argument is stored as
     * is.
     */
    public UserInfo(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getImid() {
        return imid;
    }

    public void setImid(String imid) {
        this.imid = imid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public int getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }

    public String getBooid() {
        return booid;
    }

    public void setBooid(String booid) {
        this.booid = booid;
    }

    public boolean isInMyContacts() {
        return inMyContacts;
    }

    public void setInMyContacts(boolean inMyContacts) {
        this.inMyContacts = inMyContacts;
    }

    public boolean isBeInContacts() {
        return beInContacts;
    }

    public void setBeInContacts(boolean beInContacts) {
        this.beInContacts = beInContacts;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getNewSchoolName() {
        return newSchoolName;
    }

    public void setNewSchoolName(String newSchoolName) {
        this.newSchoolName = newSchoolName;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }
}
