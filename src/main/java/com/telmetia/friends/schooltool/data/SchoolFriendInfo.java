/*
 * Models a list of user entries for the school-friend feature: the outer class holds a list of
 * DataBean records, and each record carries profile strings, relationship booleans and a nested
 * MojiBean of image URL strings. All three classes are plain Serializable beans with no behaviour
 * beyond getters and setters, so any reading or filtering of the flags happens in the code that
 * consumes them. The field names follow the keys listed in the DataBean comment.
 */
package com.telmetia.friends.schooltool.data;

import java.io.Serializable;
import java.util.List;

public class SchoolFriendInfo implements Serializable {

    /**
     * Null until setData is called; the getter returns this same list reference, so a caller that
     * edits it edits this object's list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One entry per user. Only birthday, newSchooleId and newSchoolGrandYear start as empty
     * strings; every other String field and the moji reference start as null, and every boolean
     * starts false.
     */
    public static class DataBean implements Serializable {
        /**
         * username :
         * sex : 0
         * booid :
         * newSchoolName : School of Art and Science
         * did :
         * dtype : PRODUCTION
         * isFollowed : true
         * isFollower : true
         * isDeleted : false
         * isBeDeleted : false
         * isFriend : true
         * remarkName: ""
         * inMyContacts : false
         * beInContacts : false
         * nickname :
         * avatar :
         * bio :
         * moji : {"avatar_3d_url":"","chat_standard_url":"","icon":"","me_active_url":"","me_bigstandard_url":"","me_standard_url":"","me_tumble_url":"","selfie":""}
         */
        private String birthday = "";
        /**
         * Because these start as "", calling String methods on them does not throw before any
         * setter runs, unlike username and the String fields below it.
         */
        private String newSchooleId = "";
        private String newSchoolGrandYear = "";
        /**
         * No default here, so reads return null until a setter fills the field.
         */
        private String username;
        private String sex;
        private String booid;
        private String newSchoolName;
        private String did;
        private String dtype;
        /**
         * Five relationship flags each have two accessor pairs. isFollowed/setFollowed and
         * isIsFollowed/setIsFollowed both reach this field, and the same holds for isFollower,
         * isDeleted, isBeDeleted and isFriend, so either naming style reads and writes the same
         * state.
         */
        private boolean isFollowed;
        private boolean isFollower;
        private boolean isDeleted;
        private boolean isBeDeleted;
        private boolean isFriend;
        /**
         * These two flags have only one accessor pair each.
         */
        private boolean inMyContacts;
        private boolean beInContacts;
        private String remarkName;
        private String nickname;
        private String avatar;
        private String bio;
        /**
         * Null until setMoji runs, so a caller must check it before reading any of its URLs.
         */
        private MojiBean moji;

        /**
         * Short-named accessor for isFollowed; the isIsFollowed pair further down returns and sets
         * the very same field.
         */
        public boolean isFollowed() {
            return isFollowed;
        }

        public void setFollowed(boolean followed) {
            isFollowed = followed;
        }

        public boolean isFollower() {
            return isFollower;
        }

        public void setFollower(boolean follower) {
            isFollower = follower;
        }

        public boolean isDeleted() {
            return isDeleted;
        }

        public void setDeleted(boolean deleted) {
            isDeleted = deleted;
        }

        public boolean isBeDeleted() {
            return isBeDeleted;
        }

        public void setBeDeleted(boolean beDeleted) {
            isBeDeleted = beDeleted;
        }

        public boolean isFriend() {
            return isFriend;
        }

        public void setFriend(boolean friend) {
            isFriend = friend;
        }

        /**
         * Returns "" rather than null for a fresh instance, because the field is initialised
         * empty.
         */
        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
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

        /**
         * Returns the raw field, which is null on a fresh instance because username has no initial
         * value.
         */
        public String getUsername() {
            return username;


        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getBooid() {
            return booid;
        }

        public void setBooid(String booid) {
            this.booid = booid;
        }

        public String getNewSchoolName() {
            return newSchoolName;
        }

        public void setNewSchoolName(String newSchoolName) {
            this.newSchoolName = newSchoolName;
        }

        public String getDid() {
            return did;
        }

        public void setDid(String did) {
            this.did = did;
        }

        public String getDtype() {
            return dtype;
        }

        public void setDtype(String dtype) {
            this.dtype = dtype;
        }

        /**
         * Second getter for isFollowed, named after the prefixed key; it returns exactly what
         * isFollowed() returns.
         */
        public boolean isIsFollowed() {
            return isFollowed;
        }

        /**
         * Writes the same field as setFollowed, so whichever of the two setters is called last
         * decides the value.
         */
        public void setIsFollowed(boolean isFollowed) {
            this.isFollowed = isFollowed;
        }

        public boolean isIsFollower() {
            return isFollower;
        }

        public void setIsFollower(boolean isFollower) {
            this.isFollower = isFollower;
        }

        public boolean isIsDeleted() {
            return isDeleted;
        }

        public void setIsDeleted(boolean isDeleted) {
            this.isDeleted = isDeleted;
        }

        public boolean isIsBeDeleted() {
            return isBeDeleted;
        }

        public void setIsBeDeleted(boolean isBeDeleted) {
            this.isBeDeleted = isBeDeleted;
        }

        public boolean isIsFriend() {
            return isFriend;
        }

        public void setIsFriend(boolean isFriend) {
            this.isFriend = isFriend;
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

        /**
         * Null on a fresh instance, although the example in the class comment shows an empty
         * string for this key.
         */
        public String getRemarkName() {
            return remarkName;
        }

        public void setRemarkName(String remarkName) {
            this.remarkName = remarkName;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getBio() {
            return bio;
        }

        public void setBio(String bio) {
            this.bio = bio;
        }

        /**
         * Returns the stored MojiBean reference, which is null for a fresh record.
         */
        public MojiBean getMoji() {
            return moji;
        }

        public void setMoji(MojiBean moji) {
            this.moji = moji;
        }

        /**
         * Holds eight image URL strings for one user. Each starts as "", so every getter returns a
         * non-null value until a setter stores null.
         */
        public static class MojiBean implements Serializable {
            /**
             * avatar_3d_url :
             * chat_standard_url :
             * icon :
             * me_active_url :
             * me_bigstandard_url :
             * me_standard_url :
             * me_tumble_url :
             * selfie :
             */

            private String me_standard_url = "";
            private String avatar_3d_url = "";
            private String me_active_url = "";
            private String me_bigstandard_url = "";
            private String chat_standard_url = "";
            private String icon = "";
            private String me_tumble_url = "";
            private String selfie = "";

            /**
             * The getters return the stored string directly, with no validation or URL parsing.
             */
            public String getAvatar_3d_url() {
                return avatar_3d_url;
            }

            public void setAvatar_3d_url(String avatar_3d_url) {
                this.avatar_3d_url = avatar_3d_url;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getChat_standard_url() {
                return chat_standard_url;
            }

            public void setChat_standard_url(String chat_standard_url) {
                this.chat_standard_url = chat_standard_url;
            }

            public String getMe_standard_url() {
                return me_standard_url;
            }

            public void setMe_standard_url(String me_standard_url) {
                this.me_standard_url = me_standard_url;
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

            public String getMe_tumble_url() {
                return me_tumble_url;
            }

            public void setMe_tumble_url(String me_tumble_url) {
                this.me_tumble_url = me_tumble_url;
            }

            public String getSelfie() {
                return selfie;
            }

            public void setSelfie(String selfie) {
                this.selfie = selfie;
            }
        }
    }
}
