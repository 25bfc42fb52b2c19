/*
 * Holds one user or contact record as plain mutable state: most strings default to empty, most int
 * flags to 0, and each accessor only reads or writes its own field with no checks. Identity rests
 * on username alone, which both equals and hashCode read, so username must be non-null and must
 * stay unchanged while an instance sits in a hash-based collection. A nested MojiBean carries a
 * further set of URL strings, reached through getMoji and setMoji.
 */
package com.telmetia.friendssdk.server.network.model;

import com.google.gson.annotations.Expose;

/**
 * Entity class for App User
 */
public class EaseUser {
    /**
     * Gson's Expose annotation matters only when the Gson instance is built with
     * excludeFieldsWithoutExposeAnnotation; then only annotated fields are read from and written
     * to JSON, and otherwise every non-transient field takes part.
     */
    @Expose
    protected String initialLetter = "";    //首字母
    @Expose
    protected String avatar = "";    //头像id
    @Expose
    protected String localavatar = "";
    @Expose
    protected String group_card = "";    //群名片
    /**
     * The identity key: equals and hashCode read only this field and the constructor sets it, so a
     * null here makes both of them throw NullPointerException.
     */
    @Expose
    private String username = "";    //环信id
    @Expose
    private String nickname = "";    //昵称
    @Expose
    private String remarkName = "";    //备注
    /**
     * Defaults to 1, as isFriend below does, unlike most int flags here, so a fresh instance
     * reports 1 for both until a setter or deserialization changes them; no range is checked on
     * either.
     */
    @Expose
    private int userType = 1; //用户类型
    @Expose
    private int isFriend = 1;
    @Expose
    private int is_replay = 0;
    @Expose
    private int index_apater = 0;
    @Expose
    private int is_new_friend = 0;
    @Expose
    private String booid = "";
    @Expose
    private String booname = "";
    @Expose
    private boolean isSendOrReceive = true;
    @Expose
    private boolean inMyContacts = false;
    @Expose
    private boolean beInContacts = false;
    @Expose
    private boolean beInContacts_is_option = false;
    /**
     * Kept as a String defaulting to "0", as update_time is, so callers needing numeric order must
     * parse it first, since compared as strings "9" sorts after "10".
     */
    @Expose
    private String last_msg_time = "0";
    @Expose
    private int haveMsg = 0;
    @Expose
    private int isShowGroup = 0;    //是否显示群角标
    @Expose
    private int reMsgNumber = 0;
    @Expose
    private int rushing_state = 0;
    /**
     * Has no Expose, and is read through two getters, getProcess and isProcess, which both return
     * this same field.
     */
    private boolean isProcess = false;
    @Expose
    private boolean myFriendsTip = false;
    private int is_boomoji_cruch = 0;
    @Expose
    private int is_boo = 0;

    @Expose
    private String contact_name = "";    //联系人名称
    @Expose
    private String update_time = "0";

    /**
     * From here down to target_blocked no field carries Expose, so under an Expose-only Gson none
     * of them is read from or written to JSON.
     */
    private String imid = "";
    private int memberCount = 0;//邀请 新的 群聊 人数
    private String schoolId = "";
    private String schoolName = "";
    private String birthday = "";
    private String phone = "";
    private String mcc = "";
    private String facebookId = "";
    private String storyPrivate = "";
    private String email = "";
    private String emailVerified = "";
    private String imstatus = "";
    private String lastmsg = "";
    private String sex = "";
    private String signature = "";

    private String instagram_username = "";
    private String snapchat_username = "";
    private String musical_username = "";
    private String profile_cover_image = "";
    private String hide_my_personal_info = "";
    private String newSchoolGrandYear = "";
    private int self_blocked = 0;
    private int target_blocked = 0;
    /**
     * Unlike noSelect just below, this selection flag has no Expose, so under an Expose-only Gson
     * it stays a local flag and is not carried in JSON.
     */
    private boolean select = false;
    @Expose
    private boolean noSelect = false;
    @Expose
    private boolean top = false;
    @Expose
    private boolean notification = false;
    @Expose
    private int active = 0;
    @Expose
    private String tags = "";
    @Expose
    private boolean check = false;
    @Expose
    private int isJsonChange = 0;
    /**
     * Starts as an empty MojiBean so getMoji returns non-null by default; the field has no Expose,
     * and setMoji can still replace it with null.
     */
    private MojiBean moji = new MojiBean();

    /**
     * Nested static holder for several URL-like strings, each defaulting to empty and reached only
     * through its own getter and setter; its fields carry no Expose either.
     */
    public static class MojiBean {
        private String me_standard_url = "";
        private String avatar_3d_url = "";
        private String me_active_url = "";
        private String me_bigstandard_url = "";
        private String chat_standard_url = "";
        private String icon = "";
        private String me_tumble_url = "";
        private String selfie = "";

        public String getMe_standard_url() {
            return me_standard_url;
        }

        public void setMe_standard_url(String me_standard_url) {
            this.me_standard_url = me_standard_url;
        }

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

    public MojiBean getMoji() {
        return moji;
    }

    /**
     * Stores the given reference itself, so later changes made through either the caller's
     * reference or getMoji are shared; null is accepted and then returned by getMoji.
     */
    public void setMoji(MojiBean moji) {
        this.moji = moji;
    }

    /**
     * The only constructor, so every instance built in code starts with a username; it is stored
     * as given and null is not rejected. With no no-argument constructor, Gson may create
     * instances without running the field initializers above, in which case fields absent from the
     * JSON come back null, 0 or false instead of the declared defaults.
     */
    public EaseUser(String username) {
        this.username = username;
    }

    public boolean isNoSelect() {
        return noSelect;
    }

    public void setNoSelect(boolean noSelect) {
        this.noSelect = noSelect;
    }

    public String getNewSchoolGrandYear() {
        return newSchoolGrandYear;
    }

    public void setNewSchoolGrandYear(String newSchoolGrandYear) {
        this.newSchoolGrandYear = newSchoolGrandYear;
    }

    public String getHide_my_personal_info() {
        return hide_my_personal_info;
    }

    public void setHide_my_personal_info(String hide_my_personal_info) {
        this.hide_my_personal_info = hide_my_personal_info;
    }

    public String getProfile_cover_image() {
        return profile_cover_image;
    }

    public void setProfile_cover_image(String profile_cover_image) {
        this.profile_cover_image = profile_cover_image;
    }

    public String getImid() {
        return imid;
    }

    public void setImid(String imid) {
        this.imid = imid;
    }


    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMcc() {
        return mcc;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    public String getStoryPrivate() {
        return storyPrivate;
    }

    public void setStoryPrivate(String storyPrivate) {
        this.storyPrivate = storyPrivate;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmailVerified() {
        return emailVerified;
    }

    public void setEmailVerified(String emailVerified) {
        this.emailVerified = emailVerified;
    }

    public String getImstatus() {
        return imstatus;
    }

    public void setImstatus(String imstatus) {
        this.imstatus = imstatus;
    }

    public String getLastmsg() {
        return lastmsg;
    }

    public void setLastmsg(String lastmsg) {
        this.lastmsg = lastmsg;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }


    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getInstagram_username() {
        return instagram_username;
    }

    public void setInstagram_username(String instagram_username) {
        this.instagram_username = instagram_username;
    }

    public String getSnapchat_username() {
        return snapchat_username;
    }

    public void setSnapchat_username(String snapchat_username) {
        this.snapchat_username = snapchat_username;
    }

    public String getMusical_username() {
        return musical_username;
    }

    public void setMusical_username(String musical_username) {
        this.musical_username = musical_username;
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

    public String getUsername() {
        return username;
    }

    /**
     * Changing the username changes both hashCode and equality, so an instance already held in a
     * HashSet or used as a HashMap key can no longer be found after this call; remove it before
     * renaming and add it back afterwards.
     */
    public void setUsername(String username) {
        this.username = username;
    }

    public int getIsShowGroup() {
        return isShowGroup;
    }

    public void setIsShowGroup(int isShowGroup) {
        this.isShowGroup = isShowGroup;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getLocalavatar() {
        return localavatar;
    }

    public void setLocalavatar(String localavatar) {
        this.localavatar = localavatar;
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

    @Override
    public int hashCode() {
        // Multiplies the username's hash by 17, so equal usernames always give equal hashes, as
        // equals needs; int overflow simply wraps. Throws NullPointerException when username is
        // null.
        return 17 * getUsername().hashCode();
    }

    @Override
    public boolean equals(Object o) {
        // Returns false for null or for any object that is not an EaseUser (a subclass instance
        // counts as one), and otherwise compares usernames only. Two records with username "u1"
        // but different nicknames are equal, so a HashSet keeps only the first one added. A null
        // username on this side throws NullPointerException, while a null username on the other
        // side just gives false.
        return o == null ? false : o instanceof EaseUser ? getUsername()
                .equals(((EaseUser) o).getUsername()) : false;
    }

    public String getLast_msg_time() {
        return last_msg_time;
    }

    public void setLast_msg_time(String last_msg_time) {
        this.last_msg_time = last_msg_time;
    }

    public int getHaveMsg() {
        return haveMsg;
    }

    public void setHaveMsg(int haveMsg) {
        this.haveMsg = haveMsg;
    }

    public int getReMsgNumber() {
        return reMsgNumber;
    }

    public void setReMsgNumber(int reMsgNumber) {
        this.reMsgNumber = reMsgNumber;
    }

    @Override
    public String toString() {
        // Falls back to username only when nickname is null; an empty nickname is returned as is,
        // so a user with nickname "" and username "u1" prints as an empty string.
        return this.nickname == null ? this.username : this.nickname;
    }

    public int getIs_replay() {
        return is_replay;
    }

    public int getIs_new_friend() {
        return is_new_friend;
    }

    public void setIs_new_friend(int is_new_friend) {
        this.is_new_friend = is_new_friend;
    }

    public void setIs_replay(int is_replay) {
        this.is_replay = is_replay;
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

    public int getRushing_state() {
        return rushing_state;
    }

    public void setRushing_state(int rushing_state) {
        this.rushing_state = rushing_state;
    }

    public String getBooname() {
        return booname;
    }

    public void setBooname(String booname) {
        this.booname = booname;
    }

    public void setBeInContacts(boolean beInContacts) {
        this.beInContacts = beInContacts;
    }

    public void setProcess(boolean istrue) {
        this.isProcess = istrue;
    }

    /**
     * Returns the same field as isProcess, so the two getters can never disagree.
     */
    public boolean getProcess() {
        return this.isProcess;
    }

    public boolean isBeInContacts_is_option() {
        return beInContacts_is_option;
    }

    public void setBeInContacts_is_option(boolean beInContacts_is_option) {
        this.beInContacts_is_option = beInContacts_is_option;
    }

    public boolean isMyFriendsTip() {
        return myFriendsTip;
    }

    public void setMyFriendsTip(boolean myFriendsTip) {
        this.myFriendsTip = myFriendsTip;
    }

    public boolean isSendOrReceive() {
        return isSendOrReceive;
    }

    public void setSendOrReceive(boolean sendOrReceive) {
        isSendOrReceive = sendOrReceive;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getGroup_card() {
        return group_card;
    }

    public void setGroup_card(String group_card) {
        this.group_card = group_card;
    }

    public int getIndex_apater() {
        return index_apater;
    }

    public void setIndex_apater(int index_apater) {
        this.index_apater = index_apater;
    }

    public boolean isProcess() {
        return isProcess;
    }

    public int getIs_boo() {
        return is_boo;
    }

    public void setIs_boo(int is_boo) {
        this.is_boo = is_boo;
    }

    public String getContact_name() {
        return contact_name;
    }

    public void setContact_name(String contact_name) {
        this.contact_name = contact_name;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public boolean isNotification() {
        return notification;
    }

    public void setNotification(boolean notification) {
        this.notification = notification;
    }

    public int getSelf_blocked() {
        return self_blocked;
    }

    public void setSelf_blocked(int self_blocked) {
        this.self_blocked = self_blocked;
    }

    public int getTarget_blocked() {
        return target_blocked;
    }

    public void setTarget_blocked(int target_blocked) {
        this.target_blocked = target_blocked;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    /**
     * Holds all tags as a single String defaulting to empty; no splitting or format check happens
     * here.
     */
    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public int getIs_boomoji_cruch() {
        return is_boomoji_cruch;
    }

    public void setIs_boomoji_cruch(int is_boomoji_cruch) {
        this.is_boomoji_cruch = is_boomoji_cruch;
    }

    public int getIsJsonChange() {
        return isJsonChange;
    }

    public void setIsJsonChange(int isJsonChange) {
        this.isJsonChange = isJsonChange;
    }
}
