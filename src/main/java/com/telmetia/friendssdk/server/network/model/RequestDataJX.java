/*
 * Holds one user profile with plain accessors and no logic: names, sex, booid, avatar, did, dtype,
 * bio, remark name, seven relationship flags and a small MojiBean. Nothing is initialised, so
 * strings and moji are null and booleans false until set, unlike InviteMessage, whose strings
 * start empty. No field carries @Expose, so a Gson built with
 * excludeFieldsWithoutExposeAnnotation() writes and reads nothing here, while a default Gson maps
 * every field by its name.
 */
package com.telmetia.friendssdk.server.network.model;

public class RequestDataJX {

        /**
         * Every string here is null on a new object, so callers must null-check getNickname() and
         * the other getters before calling String methods on the result.
         */
        private String nickname;
        private String username;
        private String sex;
        private String booid;
        private String avatar;
        private String did;
        private String dtype;
        private String bio;
        /**
         * The seven booleans default to false. Gson keys them by field name, such as isFollowed,
         * not by the accessor names.
         */
        private boolean isFollowed;
        private boolean isFollower;
        private boolean isDeleted;
        private boolean isBeDeleted;
        private boolean isFriend;
        private boolean inMyContacts;
        private boolean beInContacts;
        private String remarkName;
        /**
         * Null until setMoji runs or Gson finds a moji object, so getMoji().getIcon() on a fresh
         * instance throws NullPointerException.
         */
        private MojiBean moji;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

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

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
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

        public String getBio() {
            return bio;
        }

        public void setBio(String bio) {
            this.bio = bio;
        }

        /**
         * Accessors are named "is" or "set" plus the field name (isIsFollowed, setIsFollowed), so
         * JavaBeans introspection reports the property as isFollowed, not followed.
         */
        public boolean isIsFollowed() {
            return isFollowed;
        }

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

        public String getRemarkName() {
            return remarkName;
        }

        public void setRemarkName(String remarkName) {
            this.remarkName = remarkName;
        }

        public MojiBean getMoji() {
            return moji;
        }

        /**
         * Stores the reference as given, so later changes to that object show here.
         */
        public void setMoji(MojiBean moji) {
            this.moji = moji;
        }

        /**
         * A separate type from InviteMessage.MojiBean that holds only these four strings. Values
         * cannot be assigned between the two types without copying each field.
         */
        public static class MojiBean {

            /**
             * No initialisers, so each getter returns null until its setter runs.
             */
            private String icon;
            private String chat_standard_url;
            private String avatar_3d_url;
            private String me_standard_url;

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

            public String getAvatar_3d_url() {
                return avatar_3d_url;
            }

            public void setAvatar_3d_url(String avatar_3d_url) {
                this.avatar_3d_url = avatar_3d_url;
            }

            public String getMe_standard_url() {
                return me_standard_url;
            }

            public void setMe_standard_url(String me_standard_url) {
                this.me_standard_url = me_standard_url;
            }
        }
    }
