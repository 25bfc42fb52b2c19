/*
 * Builds every user-server and upload-server address by joining a base taken from FriendsSdkHelper
 * with a fixed path, grouped by account, profile, user, relationship and upload calls. The
 * constants are computed once, when this class is initialized, from whatever bases
 * FriendsSdkHelper holds at that moment; later changes to those fields do not reach them.
 */
package com.telmetia.friendssdk.server;

import com.telmetia.friendssdk.FriendsSdkHelper;

/**
 * Addresses of the user server (FriendsSdkHelper.ruisiUriBase) and the upload server
 * (FriendsSdkHelper.uploadUriBase) that InterfaceManagement and the upload helpers call. The
 * paths are the same ones the Retrofit interfaces of the user and friend services use.
 */
public class NetworkManager {

    /**
     * The paths have no leading slash, so each base must end with one: a base ending in a slash
     * plus "logout" gives base/logout, while a base without it runs the host and the path
     * together. A base that is still null at initialization makes every address begin with the
     * text "null".
     */
    private static final String USER = FriendsSdkHelper.ruisiUriBase;
    private static final String UPLOAD = FriendsSdkHelper.uploadUriBase;

    private NetworkManager() {
    }

    // account
    public static final String Uri_verificationCode_SMS = USER + "v2/verificationCode/sms";
    public static final String Uri_verificationCode_EMAIL = USER + "v2/verificationCode/email";
    public static final String Uri_digitsSync = USER + "digits/sync";
    public static final String Uri_Logout = USER + "logout";
    public static final String Uri_USER_CHECK = USER + "user/check";
    public static final String Uri_api_upgrade = USER + "api/upgrade";

    // profile
    public static final String Uri_SetProfile = USER + "profile";
    public static final String Uri_profile_set_email = USER + "profile/set/email";
    public static final String Uri_profile_set_phone = USER + "profile/set/phone";

    // users
    public static final String Uri_USER_BOOID = USER + "user/booid";
    public static final String Uri_USER_USERNAME = USER + "user";
    public static final String Uri_user_inactives = USER + "user/inactives";

    // relationships
    public static final String Uri_relationship_follow = USER + "relationship/follow";
    public static final String Uri_relationship_unfollow = USER + "relationship/unfollow";
    public static final String Uri_relationship_remark = USER + "relationship/remark";
    public static final String Uri_friendRequest = USER + "relationship/friendRequest";
    public static final String Uri_relationship_contacts_import = USER + "relationship/contacts/import";
    public static final String Uri_relationship_contacts_upload = USER + "relationship/contacts/upload";
    public static final String Uri_relationship_phone_relation_count1 = USER + "v2/relationship/phone/relation/count";
    public static final String Uri_invite_mark = USER + "invite/mark";

    // uploads
    public static final String Uri_Upload_Avatar = UPLOAD + "upload/avatar";
    /**
     * Upload addresses are built on the UPLOAD base, so they can point to a different host from
     * the account and relationship calls.
     */
    public static final String Uri_Upload_Photo = UPLOAD + "upload/photo";
    public static final String Uri_Upload_Video = UPLOAD + "upload/video";
    public static final String Uri_Upload_Audio = UPLOAD + "upload/audio";
}
