/*
 * Builds explicit Intents for the app's screens and starts them at once, so every call site goes
 * through one static entry point per target screen. Each method puts a fixed set of string keys
 * that the target screen reads back, so a key renamed here must be renamed in the receiver too.
 * Most methods cast the Context to Activity to call startActivityForResult or
 * overridePendingTransition, so callers must pass an Activity or get a ClassCastException. A few
 * methods also write shared preference singletons before starting a screen. The forward helpers
 * pick extras and a MIME type from a chat message's type, and the game helpers pick which play
 * screen to open from a type code.
 */
package com.telmetia.app.util;

import android.app.Activity;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.telmetia.app.BooApplication;
import com.telmetia.app.BooUnityActivity;
import com.telmetia.app.RecorderButton;
import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.base.BaseActivityV4;
import com.telmetia.app.zxing.QrCodeActivity;
import com.telmetia.camera.VideoEditActivity;
import com.telmetia.camera.edit.upload.ImgFilter;
import com.telmetia.camera.edit.upload.VideoCut;
import com.telmetia.camera.edit.upload.VideoFilter;
import com.telmetia.cameraalbum.Matisse;
import com.telmetia.cameraalbum.MimeType;
import com.telmetia.cameraalbum.engine.impl.GlideEngine;
import com.telmetia.cameraalbum.internal.entity.CaptureStrategy;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.common.transition.activity.ActivityTransitionLauncher;
import com.telmetia.easechat.CameraActivity;
import com.telmetia.easechat.chatim.ChatIMHelper;
import com.telmetia.easechat.chatim.ChatMsgMimeType;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.db.ChatGameMsg;
import com.telmetia.easechat.db.ChatUserCard;
import com.telmetia.easechat.forward.ForwardActivity;
import com.telmetia.easechat.game.ChatGameExtraMsg;
import com.telmetia.easechat.group.activity.BlockMembersActivity;
import com.telmetia.easechat.group.activity.GroupAdminActivity;
import com.telmetia.easechat.group.activity.GroupCodeActivity;
import com.telmetia.easechat.group.activity.GroupDetailActivity;
import com.telmetia.easechat.group.activity.GroupDetailInfoActivity;
import com.telmetia.easechat.group.activity.GroupEditInfoActivity;
import com.telmetia.easechat.group.activity.GroupInviteCodeActivity;
import com.telmetia.easechat.group.activity.GroupManageActivity;
import com.telmetia.easechat.group.activity.GroupManageGroupSettingActivity;
import com.telmetia.easechat.group.activity.GroupMemberAdminActivity;
import com.telmetia.easechat.group.activity.GroupMemberAtActivity;
import com.telmetia.easechat.group.activity.NewGroupActivity;
import com.telmetia.easechat.group.activity.NewGroupInfoActivity;
import com.telmetia.easechat.group.activity.RemoveGroupActivity;
import com.telmetia.easechat.group.activity.SingleChatDetailActivity;
import com.telmetia.easechat.group.dialog.PublicGroupRulsDialog;
import com.telmetia.easechat.location.ChatSelectPlaceActivity;
import com.telmetia.easechat.location.LocationDirectionActivity;
import com.telmetia.easechat.minisites.ChatMinisiteActivity;
import com.telmetia.easechat.minisites.MiniNoticeRoomActivity;
import com.telmetia.easechat.minisites.MiniSiteSettingActivity;
import com.telmetia.easechat.newchat.NewChatActivity;
import com.telmetia.easechat.objectbox.ChatWebsite;
import com.telmetia.easechat.publicgroup.PublicGroupClassifyActivity;
import com.telmetia.easechat.publicgroup.PublicGroupCreateSuccessActivity;
import com.telmetia.easechat.publicgroup.PublicGroupEditDescriptionActivity;
import com.telmetia.easechat.publicgroup.PublicGroupInfoActivity;
import com.telmetia.easechat.publicgroup.PublicGroupListActivity;
import com.telmetia.easechat.publicgroup.PublicGroupNotifyActivity;
import com.telmetia.easechat.publicgroup.PublicGroupSearchActivity;
import com.telmetia.easechat.publicgroup.PublicGroupTagsActivity;
import com.telmetia.easechat.publicgroup.PublicGroupsActivity;
import com.telmetia.easechat.room.ChatRoomActivity;
import com.telmetia.easechat.room.enity.MessageInfo;
import com.telmetia.easechat.usercard.UserCardFriendsActivity;
import com.telmetia.easechat.util.ChatPreference;
import com.telmetia.easechat.websites.WebsiteBaseActivity;
import com.telmetia.friends.ContactsActivity;
import com.telmetia.friends.OpenType;
import com.telmetia.friends.addfriends.AddFriendsActivity;
import com.telmetia.friends.bump.BumpSucessActivity;
import com.telmetia.friends.newfriend.NewFriendsActivity;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.server.network.model.ContactInfo;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.game.enter.GameEnterActivity;
import com.telmetia.game.enter.SingleChatRoomGameEnterActivity;
import com.telmetia.game.game2.activity.GameListAllActivity;
import com.telmetia.game.game2.activity.GameNearByActivity;
import com.telmetia.game.game2.activity.GamePlayActivity;
import com.telmetia.game.game2.activity.GamePlayType2Activity;
import com.telmetia.game.game2.activity.GamePlayType4Activity;
import com.telmetia.game.game2.activity.GameProfileActivity;
import com.telmetia.game.game2.activity.SingleGamePlayActivity;
import com.telmetia.game.model.MiniSiteModel;
import com.telmetia.my.FeedBackActivity;
import com.telmetia.my.boofamily.MeBooFamilyActivity;
import com.telmetia.my.photo.TakePhotoActivity;
import com.telmetia.my.photo.album.AlbumActivity;
import com.telmetia.my.photo.album.AlbumModel;
import com.telmetia.my.photo.crop.CropActivity;
import com.telmetia.my.profile.AvatarPreviewActivity;
import com.telmetia.my.profile.ProfileInfoEditActivity;
import com.telmetia.my.profile.UserProfileActivity;
import com.telmetia.my.profile.UserProfileMoreActivity;
import com.telmetia.my.profile.UserProfileSettingActivity;
import com.telmetia.my.qrcode.BooCodeActivity;
import com.telmetia.my.qrcode.album.BooAlbumActivity;
import com.telmetia.my.setting.BooSettingActivity;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;

/**
 * Holds no instance state: every member is static, the constants are extra keys that some helpers
 * share, and each method builds one Intent (or one album picker request) and launches it before
 * returning.
 */
public class PageJumpUtil {

    /**
     * 单纯只是启动到首页, 不再有其他操作
     */
    public static void jumpHomeActivity(Context context){
        // No cast to Activity here, so unlike most helpers below no transition animation is
        // overridden.
        Intent intent = new Intent(context, BooUnityActivity.class);
        context.startActivity(intent);
    }

    /**
     * Starts the same home screen as the one-argument overload, with the same bare intent.
     */
    public static void jumpHomeActivity(Context context, int enterAnim, int exitAnim) {
        Intent intent = new Intent(context, BooUnityActivity.class);
        context.startActivity(intent);
    }

    /**
     * Writes boo_id and userName into PreferenceManager and the current from-chat type into
     * ChatPreference before launching, so those singletons hold these values after the call
     * returns; context must be an Activity or the cast below throws ClassCastException.
     */
    public static void jumpCameraActivity(Context context, int from, String boo_id, String userName){
        PreferenceManager.getInstance().setChatImid(boo_id);
        PreferenceManager.getInstance().setChatUserName(userName);
        // Copies the value of ChatIMHelper's current from-chat type at launch time, so the stored
        // value reflects whichever chat type was active when the camera was opened.
        ChatPreference.getInstance().setFromChat(ChatIMHelper.getInstance().getFromChatType().getValue());
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra("from", from);
        // The result returns to the calling Activity's onActivityResult with request code 1001;
        // the camera slides in from the bottom while R.anim.alpha_normal is the caller's exit
        // animation.
        intent.putExtra("boo_id", boo_id);
        ((Activity) context).startActivityForResult(intent, 1001);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.alpha_normal);

    }

    /**
     * Overload without a chat target: it updates only ChatPreference, leaves any chat id and user
     * name stored earlier in PreferenceManager unchanged, and sends an empty boo_id extra.
     */
    public static void jumpCameraActivity(Context context,int from){
        ChatPreference.getInstance().setFromChat(ChatIMHelper.getInstance().getFromChatType().getValue());
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("boo_id", "");
        ((Activity) context).startActivityForResult(intent, 1001);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.alpha_normal);

    }

    /**
     * Its value equals the literal key (and value) put by the group creation helpers, so a
     * receiver reading this constant sees the same entry as the literal "send_chatroom".
     */
    public final static String REQUEST_SEND_CHATROOM = "send_chatroom";
    /**
     * Opens NewGroupActivity with a send_chatroom extra whose value is the key string itself;
     * jumpNewGroupActivity opens the same screen with the same request code and animation, and the
     * two calls differ only in this extra.
     */
    public static void jumpNewCreateGroupActivity(Context context){
        Intent intent = new Intent(context, NewGroupActivity.class);
        intent.putExtra("send_chatroom","send_chatroom");
        ((Activity) context).startActivityForResult(intent, 1001);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.alpha_normal);

    }

    /**
     * Same target, request code 1001 and bottom slide as jumpNewCreateGroupActivity, but with no
     * extras at all.
     */
    public static void jumpNewGroupActivity(Context context){
        Intent intent = new Intent(context, NewGroupActivity.class);
        ((Activity) context).startActivityForResult(intent, 1001);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.alpha_normal);

    }

    /**
     * The contact list goes through the Serializable overload of putExtra, since ArrayList is
     * Serializable, so each ContactInfo must also be serializable when the Intent is marshalled;
     * the result uses request code 1.
     */
    public static void jumpNewGroupInfoActivity(Context context,ArrayList<ContactInfo> contactInfos,String send_chatroom){
        Intent intent = new Intent(context, NewGroupInfoActivity.class);
        intent.putExtra("member_data",contactInfos);
        intent.putExtra("send_chatroom",send_chatroom);
        ((Activity) context).startActivityForResult(intent, 1);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.alpha_normal);

    }




    /**
     * The target is GroupDetailActivity keyed only by group_id; request code 1, the new screen
     * slides in from the right while the caller slides out to the left.
     */
    public static void jumpGroupMemberDetailActivity(Context context,String group_id){
        Intent intent = new Intent(context, GroupDetailActivity.class);
        intent.putExtra("group_id", group_id);
        ((Activity) context).startActivityForResult(intent, 1);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);

    }

    /**
     * The id goes under request_boo_id, the same string as REQUEST_BOO_ID, so receivers can read
     * it with that constant; request code 1.
     */
    public static void jumpSingleChatDetailActivity(Context context,String boo_id){
        Intent intent = new Intent(context, SingleChatDetailActivity.class);
        intent.putExtra("request_boo_id",boo_id);
        ((Activity) context).startActivityForResult(intent, 1);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);

    }



    /**
     * Opens NewGroupActivity preloaded with an existing group_id and the boo ids already chosen,
     * with a bottom slide and request code 1.
     */
    public static void jumpGroupMemberAddActivity(Context context,String group_id, ArrayList<String> booIdlist){
        Intent intent = new Intent(context, NewGroupActivity.class);
        intent.putExtra("group_id", group_id);
        // An ArrayList of String resolves to the Serializable putExtra overload, not
        // putStringArrayListExtra.
        intent.putExtra("boo_id_list",booIdlist);
        ((Activity) context).startActivityForResult(intent, 1);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.alpha_normal);

    }

    /**
     * Sends exactly the same extras and request code as jumpGroupMemberAddActivity, differing only
     * in using the right-to-left slide pair.
     */
    public static void jumpStartCreateGroupActivity(Context context,String group_id, ArrayList<String> booIdlist){
        Intent intent = new Intent(context, NewGroupActivity.class);
        intent.putExtra("group_id", group_id);
        intent.putExtra("boo_id_list",booIdlist);
        ((Activity) context).startActivityForResult(intent, 1);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);

    }

    /**
     * Same extras as jumpGroupMemberAddActivity plus the send_chatroom entry that
     * jumpNewCreateGroupActivity also sets, with the bottom slide.
     */
    public static void jumpStartGroupActivity(Context context,String group_id, ArrayList<String> booIdlist){
        Intent intent = new Intent(context, NewGroupActivity.class);
        intent.putExtra("group_id", group_id);
        intent.putExtra("boo_id_list",booIdlist);
        intent.putExtra("send_chatroom","send_chatroom");
        ((Activity) context).startActivityForResult(intent, 1);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.alpha_normal);

    }

    /**
     * Started without a result, so nothing returns to the caller; the cast for the animation still
     * requires an Activity.
     */
    public static void jumpGroupInfoEditActivity(Context context,String group_id,String top){
        Intent intent = new Intent(context, GroupEditInfoActivity.class);
        intent.putExtra("group_id", group_id);
        // The clear-top flag is set only when top is the empty string: top = "" gives
        // FLAG_ACTIVITY_CLEAR_TOP, while top = null or top = "1" leaves the intent flags
        // untouched.
        if (top!=null&&TextUtils.isEmpty(top)){
            // setFlags replaces any flags already on the intent; with CLEAR_TOP, an existing
            // GroupEditInfoActivity in the task has every activity above it finished instead of a
            // further copy being stacked.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);

    }

    /**
     * Value "myrole" matches the literal key used by the admin and manage helpers.
     */
    public final static String REQUEST_MY_ROLE = "myrole";
    /**
     * Takes an Activity directly, so no cast is needed; the caller picks request_code, which its
     * own onActivityResult must match to see the result.
     */
    public static void jumpGroupInfoAdminActivity(Activity context,String group_id,int myrole,int request_code){
        Intent intent = new Intent(context, GroupAdminActivity.class);
        intent.putExtra("group_id", group_id);
        intent.putExtra("myrole", myrole);
        context.startActivityForResult(intent,request_code);
        context.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);


    }

    /**
     * Started without a result, so changes made on the setting screen do not come back through
     * onActivityResult.
     */
    public static void jumpGroupSettingPVActivity(Activity context,String group_id){
        Intent intent = new Intent(context, GroupManageGroupSettingActivity.class);
        intent.putExtra("group_id", group_id);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);


    }



    /**
     * Same group_id and myrole extras as jumpGroupInfoAdminActivity, but started with
     * startActivity, so nothing returns to the caller.
     */
    public static void jumpGroupManageActivity(Context context,String group_id,int myrole){
        Intent intent = new Intent(context, GroupManageActivity.class);
        intent.putExtra("group_id", group_id);
        intent.putExtra("myrole", myrole);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);


    }

    /**
     * The key string is "boo_id_linvite"; the boolean put under it must be read back with this
     * exact string.
     */
    public final static String REQUEST_IS_INVITE = "boo_id_linvite";
    public static void jumpGroupRemoveMemberActivity(Context context, String group_id,boolean isInvite){
        Intent intent = new Intent(context, RemoveGroupActivity.class);
        intent.putExtra("group_id", group_id);
        // Stored as a boolean extra; a reader using getBooleanExtra with a default receives that
        // default only when the extra is absent.
        intent.putExtra(REQUEST_IS_INVITE, isInvite);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);

    }

    /**
     * Value "codeName" matches the literal key used by the group detail info helpers.
     */
    public final static String REQUEST_CODE_NAME = "codeName";
    /**
     * Parameter order is avatar, booName, groupid, while the extras go out as group_id,
     * boo_id_list and group_avatar; booName is the value stored under boo_id_list.
     */
    public static void jumpGroupCodeActivity(Context context, String avatar, String booName, String groupid){

        Intent intent = new Intent(context, GroupCodeActivity.class);
        intent.putExtra("group_id", groupid);
        intent.putExtra("boo_id_list",booName);
        intent.putExtra("group_avatar",avatar);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.alpha_normal);



    }

    /**
     * Opens GroupDetailInfoActivity for a result with request code 103; the message-info and
     * detail-member helpers send exactly the same extras and animation, and only the to-info
     * helper adds groupinfoState.
     */
    public static void jumpGroupDetailInfoActivity(Context context,String codeName, String group_id){
        Intent intent = new Intent(context, GroupDetailInfoActivity.class);
        intent.putExtra("group_id", group_id);
        intent.putExtra("codeName", codeName);
        ((Activity) context).startActivityForResult(intent,103);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);

    }

    /**
     * Same target, extras, request code 103 and animation as jumpGroupDetailInfoActivity, only
     * with codeName first in the parameter order as well.
     */
    public static void jumpGroupMessageInfoActivity(Context context, String codeName, String group_id){
        Intent intent = new Intent(context, GroupDetailInfoActivity.class);
        intent.putExtra("group_id", group_id);
        intent.putExtra("codeName", codeName);
        ((Activity) context).startActivityForResult(intent,103);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);

    }

    /**
     * Same target, extras, request code 103 and animation as jumpGroupDetailInfoActivity.
     */
    public static void jumpGroupDetailMemberActivity(Context context, String codeName, String group_id){
        Intent intent = new Intent(context, GroupDetailInfoActivity.class);
        intent.putExtra("group_id", group_id);
        intent.putExtra("codeName", codeName);
        ((Activity) context).startActivityForResult(intent,103);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);

    }

    /**
     * Adds groupinfoState = 1 to otherwise identical extras; the three sibling helpers send no
     * groupinfoState entry at all, so a reader with a default sees its default for them.
     */
    public static void jumpGroupDetailToInfoActivity(Context context,String codeName, String group_id){
        Intent intent = new Intent(context, GroupDetailInfoActivity.class);
        intent.putExtra("group_id", group_id);
        intent.putExtra("codeName", codeName);
        intent.putExtra("groupinfoState", 1);
        ((Activity) context).startActivityForResult(intent,103);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);

    }

    /**
     * Value "room_id" matches the literal key put by the chat room helpers, and the public group
     * helpers use this constant directly.
     */
    public final static String REQUEST_ROOM_ID = "room_id";
    /**
     * Overload letting the caller choose both animation resource ids; it neither clears the stored
     * push values nor sends mini_id.
     */
    public static void jumpChatRoomActivity(Context context, String room_id, String boo_id, int enterAnim, int exitAnim){
        Intent intent = new Intent(context, ChatRoomActivity.class);
        intent.putExtra("room_id", room_id);
        intent.putExtra("boo_id", boo_id);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * Clears both stored push-entry values to "" before launching, so anything reading them after
     * entering the room this way sees empty strings; the other chat room overloads leave them as
     * they were.
     */
    public static void jumpChatRoomActivity(Context context, String room_id, String boo_id){
        PreferenceManager.getInstance().setEntrePushSinchRoomid("");
        PreferenceManager.getInstance().setEntrePushSinchBooid("");
        Intent intent = new Intent(context, ChatRoomActivity.class);
        intent.putExtra("room_id", room_id);
        intent.putExtra("boo_id", boo_id);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.alpha_normal);

    }

    /**
     * Delegates to the five-argument overload with mini_into set to false.
     */
    public static void jumpChatRoomActivity(Context context, String room_id, String boo_id,String miniId){
        jumpChatRoomActivity(context,room_id,boo_id,miniId,false);
    }

    /**
     * Adds mini_id next to room_id and boo_id and slides in from the right; none of these chat
     * room overloads requests a result.
     */
    public static void jumpChatRoomActivity(Context context, String room_id, String boo_id,String miniId, boolean mini_into){
        Intent intent = new Intent(context, ChatRoomActivity.class);
        intent.putExtra("room_id", room_id);
        intent.putExtra("boo_id", boo_id);
        intent.putExtra("mini_id", miniId);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.alpha_normal);
    }

    /**
     * Opens the system application details screen for this package through the URI "package:"
     * followed by the package name; the result comes back with request code 400 to the casting
     * Activity.
     */
    public static void jumpAppDetailSetting(Context context){
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.parse("package:"+context.getPackageName()));
        ((Activity) context).startActivityForResult(intent, 400);
    }

    /**
     * Framework Fragment variant: the result goes to fragment.onActivityResult with the caller's
     * requestCode, and getActivity() must be non-null, so the fragment has to be attached when
     * this runs.
     */
    public static void jumpAppDetailSetting(Fragment fragment, int requestCode){
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.parse("package:" + fragment.getActivity().getPackageName()));
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Same screen as the one-argument version, but with a caller-chosen request code instead of
     * the fixed 400.
     */
    public static void jumpAppDetailSetting(Context context, int requestCode){
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * Logs a fixed message at error level on every call, then starts VideoEditActivity for a
     * result with the caller's requestCode.
     */
    public static void jumpVideoEditActivityForResult(Activity activity, boolean isPicture, boolean isReplay, boolean isdefultcamera, boolean isFrontCamera, int from, int requestCode){
        Log.e("BooApplication","BooApplication ks");

        Intent intent = new Intent(activity, VideoEditActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("is_picture", isPicture);
        intent.putExtra("is_replay", isReplay);
        intent.putExtra("isdefultCamera", isdefultcamera);
        intent.putExtra("isfrontcamera", isFrontCamera);
        activity.startActivityForResult(intent, requestCode);
        // overridePendingTransition(0, 0) suppresses both the enter and exit animation, so the
        // editor appears without a transition.
        activity.overridePendingTransition(0,0);
    }

    /**
     * Starts the editor through ActivityTransitionLauncher bound to the activity and the
     * RecorderButton view instead of calling startActivity, so no request code is involved here.
     */
    public static void jumpVideoEditActivity(Activity activity,
                                             final RecorderButton fromView, int from, boolean isPicture, boolean isReplay, boolean isdefultcamera, boolean isreplay){
        Intent intent = new Intent(activity, VideoEditActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("is_picture", isPicture);
        intent.putExtra("is_replay", isReplay);
        intent.putExtra("isdefultCamera", isdefultcamera);
        // The seventh parameter, isreplay, is what fills isfrontcamera, while the fifth, isReplay,
        // fills is_replay; callers must keep that argument order.
        intent.putExtra("isfrontcamera", isreplay);

        ActivityTransitionLauncher.with(activity).from(fromView).launch(intent);
    }

    /**
     * Opens the new chat screen with a bottom slide and no extras; no result is requested.
     */
    public static void jumpNewChatActivity(Context context){
        Intent intent = new Intent(context, NewChatActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.alpha_normal);
    }

    public static void jumpSendToActivity(Context context){
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // EXTRA_STREAM is given a content Uri for a fixed path, and the chooser title is a
        // fixed string.
        sendIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "com.telmetia.chat.fileprovider", new File("/storage/emulated/0/source.gif")));
        // The MIME type tells the chooser's target apps to expect a GIF stream.
        sendIntent.setType("image/gif");
        // Wrapping the send intent in createChooser makes the system show the app picker each time
        // rather than a remembered default.
        context.startActivity(Intent.createChooser(sendIntent, "分享"));
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.alpha_normal);
    }

    /**
     * Opens the forward screen with a hard-coded sticker: a fixed stickerId, a fixed stickerUrl
     * and the application/sticker type, the same keys the message-based helper fills for sticker
     * messages.
     */
    public static void jumpForwardActivity(Context context){
        Intent sendIntent = new Intent(context, ForwardActivity.class);
        sendIntent.putExtra(Intent.EXTRA_TITLE, "chatroom");
        sendIntent.putExtra("stickerId", "1cb1c99d-d66f-5258-8e2b-b348ebe146de");
        sendIntent.putExtra("stickerUrl", "http://sandbox-ugc.media.example/sticker/chat_sticker_ori_data/Trick.webp");
        // On an intent with an explicit component, setType does not change which activity starts;
        // ForwardActivity reads the string back through getType().
        sendIntent.setType("application/sticker");
        context.startActivity(sendIntent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.alpha_normal);
    }

    /**
     * Forwards a video: EXTRA_STREAM carries a path string, preferring the local file when it
     * exists and falling back to the remote path; the result returns with request code 1003.
     */
    public static void jumpForwardActivityVideo(Context context,String msgid,String localpath,String remotePath,String extra_title){
        Intent sendIntent = new Intent(context, ForwardActivity.class);
        sendIntent.putExtra(Intent.EXTRA_TITLE, "chatroom");
        sendIntent.putExtra("msgid", msgid);
        // localpath must be non-null because the File constructor throws NullPointerException on a
        // null path.
        File file = new File(localpath);
        // Worked cases: an existing local file "/a.mp4" puts "/a.mp4"; a missing local file with
        // remote "r" puts "r"; a missing local file with an empty remote puts no EXTRA_STREAM at
        // all.
        if(file!=null&&file.exists()){
            // A plain String is stored under EXTRA_STREAM, not a Uri, so the receiver has to read
            // it with getStringExtra.
            sendIntent.putExtra(Intent.EXTRA_STREAM, localpath);
        }else if(!TextUtils.isEmpty(remotePath)){
            sendIntent.putExtra(Intent.EXTRA_STREAM, remotePath);
        }
        Logger.d("jumpForwardActivity video local_url= "+localpath + " =remote_url= "+remotePath);
        sendIntent.setType("video/mp4");
        ((Activity)context).startActivityForResult(sendIntent,1003);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.alpha_normal);
    }

    /**
     * Image counterpart of the video helper: the same local-first selection, the same request code
     * 1003, with type image/jpeg.
     */
    public static void jumpForwardActivityImage(Context context,String msgid,String localpath,String remotePath,String extra_title){
        Intent sendIntent = new Intent(context, ForwardActivity.class);
        sendIntent.putExtra(Intent.EXTRA_TITLE, "chatroom");
        sendIntent.putExtra("msgid", msgid);
        File file = new File(localpath);
        if(file!=null&&file.exists()){
            sendIntent.putExtra(Intent.EXTRA_STREAM, localpath);
        }else if(!TextUtils.isEmpty(remotePath)){
            sendIntent.putExtra(Intent.EXTRA_STREAM, remotePath);
        }
        Logger.d("jumpForwardActivity photo local_url= "+localpath + " =remote_url= "+remotePath);
        sendIntent.setType("image/jpeg");
        ((Activity)context).startActivityForResult(sendIntent,1003);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.alpha_normal);
    }


    /**
     * Picks extras and MIME type by comparing the message's mime type with each ChatMsgMimeType
     * value in turn; MINISITE messages and any type not listed launch with only EXTRA_TITLE and
     * msgid and no type.
     */
    public static void jumpForwardActivity(Context context, MessageInfo messageInfo,String extra_title){
        Intent sendIntent = new Intent(context, ForwardActivity.class);
        sendIntent.putExtra(Intent.EXTRA_TITLE, extra_title);
        // Put before the branching, so every message type, matched or not, carries msgid.
        sendIntent.putExtra("msgid", messageInfo.chatMsg.getMsg_id());
        if(messageInfo.chatMsg.getMime_type()==ChatMsgMimeType.TEXT.getValue()){
            Logger.d("jumpForwardActivity TEXT CONTENT= "+messageInfo.chatMsg.getContent());
            // Text messages send their raw content as EXTRA_TEXT.
            sendIntent.putExtra(Intent.EXTRA_TEXT, messageInfo.chatMsg.getContent());
            sendIntent.setType("text/plain");

        }else if(messageInfo.chatMsg.getMime_type()==ChatMsgMimeType.ATCARD.getValue()){
            // At-card text does not come from the message itself: it is looked up by message id in
            // ChatDBManager and its getC() value becomes the text, so that row must exist, as the
            // query result is dereferenced directly.
            sendIntent.putExtra(Intent.EXTRA_TEXT,ChatDBManager.getInstance(BooApplication.applicationContext).queryChatTextAt(messageInfo.chatMsg.getMsg_id()).getC());
            sendIntent.setType("text/plain");
        }else if(messageInfo.chatMsg.getMime_type()==ChatMsgMimeType.PHOTO.getValue()){
            // Photos use local-first selection: an existing local file wins, else a non-empty
            // remote url, else no stream extra; the local url must be non-null for the File
            // constructor.
            File file = new File(messageInfo.chatMsg.getFile_local_url());
            if(file!=null&&file.exists()){
                sendIntent.putExtra(Intent.EXTRA_STREAM, messageInfo.chatMsg.getFile_local_url());
            }else if(!TextUtils.isEmpty(messageInfo.chatMsg.getFile_remote_url())){
                sendIntent.putExtra(Intent.EXTRA_STREAM, messageInfo.chatMsg.getFile_remote_url());
            }
            Logger.d(" v photo local_url= "+messageInfo.chatMsg.getFile_local_url() + " =remote_url= "+messageInfo.chatMsg.getFile_remote_url());
            sendIntent.setType("image/jpeg");

        }else if(messageInfo.chatMsg.getMime_type()==ChatMsgMimeType.VIDEO.getValue()){
            // Videos follow the same local-first rule as photos, then set type video/mp4.
            File file = new File(messageInfo.chatMsg.getFile_local_url());
            if(file!=null&&file.exists()){
                sendIntent.putExtra(Intent.EXTRA_STREAM, messageInfo.chatMsg.getFile_local_url());
            }else if(!TextUtils.isEmpty(messageInfo.chatMsg.getFile_remote_url())){
                sendIntent.putExtra(Intent.EXTRA_STREAM, messageInfo.chatMsg.getFile_remote_url());
            }
            Logger.d("jumpForwardActivity video local_url= "+messageInfo.chatMsg.getFile_local_url() + " =remote_url= "+messageInfo.chatMsg.getFile_remote_url());
            sendIntent.setType("video/mp4");
        }else if(messageInfo.chatMsg.getMime_type()==ChatMsgMimeType.GIF.getValue()){
            File file = new File(messageInfo.chatMsg.getFile_local_url());
            // GIFs reverse the order: a non-empty remote url wins over the local file, so remote
            // "r" with an existing local "l" sends "r", and the local path is used only when the
            // remote is empty.
            if(!TextUtils.isEmpty(messageInfo.chatMsg.getFile_remote_url())){
                sendIntent.putExtra(Intent.EXTRA_STREAM, messageInfo.chatMsg.getFile_remote_url());
            }else if(file!=null&&file.exists()){
                sendIntent.putExtra(Intent.EXTRA_STREAM, messageInfo.chatMsg.getFile_local_url());
            }
            Logger.d("jumpForwardActivity gif file local_url= "+messageInfo.chatMsg.getFile_local_url() + " =remote_url= "+messageInfo.chatMsg.getFile_remote_url());
            sendIntent.setType("image/gif");

        }else if(messageInfo.chatMsg.getMime_type()==ChatMsgMimeType.GIPHY.getValue()){
            // GIPHY messages forward their thumbnail url as the stream, with no local or remote
            // check.
            sendIntent.putExtra(Intent.EXTRA_STREAM, messageInfo.chatMsg.getThumb_url());
            sendIntent.setType("image/gif");
            Logger.d("jumpForwardActivity GIPHY thumb_url= "+messageInfo.chatMsg.getThumb_url());

        }else if(messageInfo.chatMsg.getMime_type()==ChatMsgMimeType.STICKER.getValue()){
            // Stickers pass their sticker id plus the thumb url as stickerUrl, the same keys
            // jumpForwardActivity(Context) fills with fixed values.
            sendIntent.putExtra("stickerId", messageInfo.chatMsg.getMsg_sticker_id());
            sendIntent.putExtra("stickerUrl", messageInfo.chatMsg.getThumb_url());
            sendIntent.setType("application/sticker");
            Logger.d("jumpForwardActivity STICKER id= "+messageInfo.chatMsg.getMsg_sticker_id() +" remote_url= "+messageInfo.chatMsg.getFile_remote_url());

        }else if(messageInfo.chatMsg.getMime_type()==ChatMsgMimeType.USERCARD.getValue()){
            // The card is rebuilt from the ChatUserCard row for this message id, which must exist
            // since it is dereferenced at once; the remark name comes from the contact stored in
            // BoomDBManager.
            ChatUserCard chatUserCard = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatUserCard(messageInfo.chatMsg.getMsg_id());
            EaseUser easeUser = BoomDBManager.getInstance(BooApplication.applicationContext)
                    .getUserInfo(chatUserCard.getBooid());
            // remarkname is "" both when the contact is not found and when it has an empty remark
            // name, so the extra is always present for user cards.
            if(easeUser!=null&&!TextUtils.isEmpty(easeUser.getRemarkName())) {
                sendIntent.putExtra("remarkname", easeUser.getRemarkName());
            }else{
                sendIntent.putExtra("remarkname","");
            }
            sendIntent.putExtra("nickname", chatUserCard.getNick_name());
            sendIntent.putExtra("username", chatUserCard.getUser_name());
            // The avatar goes under the key spelled avater, as in the other user card helpers, and
            // the receiver must read that spelling.
            sendIntent.putExtra("avater", chatUserCard.getAvatar());
            sendIntent.putExtra("booid", chatUserCard.getBooid());
            sendIntent.setType("application/usercard");
        }else if(messageInfo.chatMsg.getMime_type()==ChatMsgMimeType.GAME.getValue()){
            // The ChatGameMsg row is read by message id and its em string is parsed by
            // ChatGameExtraMsg.toObject; gameid comes from the row, while et, ms and cid come from
            // the parsed object.
            ChatGameMsg chatGameMsg = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatGameMsgByMsgId(messageInfo.chatMsg.getMsg_id());
            ChatGameExtraMsg extraMsg = ChatGameExtraMsg.toObject(chatGameMsg.getEm());
            sendIntent.putExtra("gameid", chatGameMsg.getGameid());
            sendIntent.putExtra("et",extraMsg.et);
            sendIntent.putExtra("ms",extraMsg.ms);
            sendIntent.putExtra("cid",extraMsg.cid);
            sendIntent.setType("application/game");
        }else if(messageInfo.chatMsg.getMime_type()==ChatMsgMimeType.MINISITE.getValue()){
            // mini site messages get no extra data or type here

        }else if(messageInfo.chatMsg.getMime_type()==ChatMsgMimeType.LOCATION.getValue()){
            Logger.d("jumpForwardActivity LOCATION CONTENT");
            // Location messages set only the type; msgid, put before the branching, is the only
            // data the forward screen gets.
            sendIntent.setType("application/location");

        }

        ((Activity)context).startActivityForResult(sendIntent,1003);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.alpha_normal);
    }

    /**
     * Sends a card built straight from a ChatUserCard, with no remarkname and no EXTRA_TITLE, for
     * a result with request code 1003.
     */
    public static void jumpSendUserCardToUserActivity(Context context,ChatUserCard chatUserCard){
        Intent sendIntent = new Intent(context, ForwardActivity.class);
        sendIntent.putExtra("nickname", chatUserCard.getNick_name());
        sendIntent.putExtra("username", chatUserCard.getUser_name());
        sendIntent.putExtra("avater", chatUserCard.getAvatar());
        sendIntent.putExtra("booid", chatUserCard.getBooid());
        sendIntent.setType("application/usercard");

        ((Activity)context).startActivityForResult(sendIntent,1003);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.alpha_normal);
    }

    /**
     * Starts ForwardActivity without a result and with an empty title; easeUser must be non-null
     * for the getters after the remark check.
     */
    public static void jumpUserCardSendToActivity(Context context,EaseUser easeUser){
        Intent sendIntent = new Intent(context, ForwardActivity.class);
        sendIntent.putExtra(Intent.EXTRA_TITLE, "");

        if(easeUser!=null&&!TextUtils.isEmpty(easeUser.getRemarkName())) {
            sendIntent.putExtra("remarkname", easeUser.getRemarkName());
        }else{
            sendIntent.putExtra("remarkname","");
        }
        sendIntent.putExtra("nickname", easeUser.getNickname());
        sendIntent.putExtra("username", easeUser.getUsername());
        sendIntent.putExtra("avater", easeUser.getAvatar());
        sendIntent.putExtra("booid", easeUser.getBooid());
        sendIntent.setType("application/usercard");
        ((Activity)context).startActivity(sendIntent);

        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.alpha_normal);
    }

    /**
     * Builds a game share from explicit fields, adding level, which the message-based path never
     * sends; no result is requested.
     */
    public static void jumpGameSendToActivity(Context context,String gameid,int et,int ms,String cid,int level){
        Intent sendIntent = new Intent(context, ForwardActivity.class);
        sendIntent.putExtra(Intent.EXTRA_TITLE, "");
        sendIntent.putExtra("gameid", gameid);
        sendIntent.putExtra("et",et);
        sendIntent.putExtra("ms",ms);
        sendIntent.putExtra("cid",cid);
        sendIntent.putExtra("level",level);
        sendIntent.setType("application/game");

        ((Activity)context).startActivity(sendIntent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.alpha_normal);
    }

    /**
     * Takes an Activity, so no cast is needed; sends the MiniSiteModel object together with the
     * mt, mid, dl and ext strings under type application/minisite.
     */
    public static void jumpMinisiteSendToActivity(Activity context,String mt,String mid,String dl,String ext, MiniSiteModel miniSiteModel){
        Intent sendIntent = new Intent(context, ForwardActivity.class);
        sendIntent.putExtra(Intent.EXTRA_TITLE, "chatroom");
        sendIntent.putExtra("mini_model", miniSiteModel);
        sendIntent.putExtra("mt",mt);
        sendIntent.putExtra("mid",mid);
        sendIntent.putExtra("dl",dl);
        sendIntent.putExtra("ext",ext);
        sendIntent.setType("application/minisite");
        context.startActivity(sendIntent);
        context.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.alpha_normal);
    }

    /**
     * Copies the six display fields of ChatWebsite into separate string extras under type
     * application/website; chatWebsite must be non-null.
     */
    public static void jumpWebsiteSendToActivity(Context context,ChatWebsite chatWebsite){
        Intent sendIntent = new Intent(context, ForwardActivity.class);
        sendIntent.putExtra(Intent.EXTRA_TITLE, "chatroom");
        sendIntent.putExtra("webPicURL", chatWebsite.getWebPicURL());
        sendIntent.putExtra("shareTitle", chatWebsite.getShareTitle());
        sendIntent.putExtra("descriptionText", chatWebsite.getDescriptionText());
        sendIntent.putExtra("sourceIcon", chatWebsite.getSourceIcon());
        sendIntent.putExtra("sourceName", chatWebsite.getSourceName());
        sendIntent.putExtra("destinationURL", chatWebsite.getDestinationURL());
        sendIntent.setType("application/website");
        ((Activity)context).startActivity(sendIntent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.alpha_normal);
    }



    /**
     * Forwards a location by message id only, using the same type string as the LOCATION branch of
     * the message-based helper.
     */
    public static void jumpLocationSendToActivity(Context context,String msg_id){
        Intent sendIntent = new Intent(context, ForwardActivity.class);
        sendIntent.putExtra(Intent.EXTRA_TITLE, "");
        sendIntent.putExtra("msgid", msg_id);
        sendIntent.setType("application/location");
        ((Activity)context).startActivity(sendIntent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.alpha_normal);
    }

    /**
     * The target user's id goes under the plain boo_id key, not request_boo_id.
     */
    public static void jumpUserCardFriendsActivity(Context context, String boo_to_id){
        Intent intent = new Intent(context, UserCardFriendsActivity.class);
        intent.putExtra("boo_id", boo_to_id);
        ((Activity)context).startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.alpha_normal);
    }

    /**
     * Plain launch with a slide from the right and no extras.
     */
    public static void jumpNewFriendsActivity(Context context){
        Intent intent = new Intent(context, NewFriendsActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.alpha_normal);
    }

    /**
     * Plain launch with a slide from the right and no extras.
     */
    public static void jumpContactsActivity(Context context){
        Intent intent = new Intent(context, ContactsActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.alpha_normal);

    }
    /**
     * With FLAG_ACTIVITY_CLEAR_TOP, an existing BooCodeActivity in the task has the activities
     * above it finished instead of a new copy being stacked; no animation override.
     */
    public static void jumpBooCodeActivity(Activity activity){
        Intent intent=new Intent(activity,BooCodeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    /**
     * Plain launch with the default system transition.
     */
    public static void jumpBooAlbumActivity(Activity activity){
        Intent intent=new Intent(activity,BooAlbumActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Same clear-top launch as jumpBooCodeActivity, targeting QrCodeActivity.
     */
    public static void jumpQrCodeActivity(Activity activity){
        Intent intent = new Intent(activity, QrCodeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
    /**
     * Value "user_name" matches the literal key used by the profile helpers.
     */
    public final static String REQUEST_USER_NAME = "user_name";

    /**
     * Uses the platform fade animations rather than the app's slide resources.
     */
    public static void jumpAvatarPreviewActivity(Activity activity, String avatarUrl, String userName){
        Intent intent = new Intent(activity, AvatarPreviewActivity.class);
        intent.putExtra("avatar_url",avatarUrl);
        intent.putExtra(REQUEST_USER_NAME, userName);
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
    }

    /**
     * Here from is a String, unlike the int from of the camera and game helpers.
     */
    public static void jumpTakePhotoActivity(Context context, String from){
        Intent intent = new Intent(context, TakePhotoActivity.class);
        intent.putExtra("from", from);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.alpha_normal);
    }

    /**
     * Plain launch with a slide from the right.
     */
    public static void jumpSettingActivity(Context context){
        Intent intent = new Intent(context, BooSettingActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.alpha_normal);
    }

    /**
     * Plain launch with a slide from the right.
     */
    public static void jumpBoofamilySettingActivity(Context context){
        Intent intent = new Intent(context, MeBooFamilyActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.alpha_normal);
    }

    /**
     * editType goes under edit_type as an int, next to user_id; the editor slides in from the
     * bottom.
     */
    public static void jumpProfileInfoEditActivity(Context context, String user_id, int editType){
        Intent intent = new Intent(context, ProfileInfoEditActivity.class);
        intent.putExtra("user_id", user_id);
        intent.putExtra("edit_type", editType);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.alpha_normal);
    }


    /**
     * Same string as the literal request_boo_id key used by the profile and single chat helpers.
     */
    public final static String REQUEST_BOO_ID = "request_boo_id";
    /**
     * Same string as the literal open_profile_show key the profile helpers put.
     */
    public final static String OPEN_TYPE_PROFILSHOW = "open_profile_show";
    /**
     * Does nothing when boo_id is null or empty; otherwise a non-Activity context throws
     * RuntimeException before anything starts, and openType must be non-null because its
     * toString() is the extra value; the result uses request code 1.
     */
    public static void jumpUserProfileActivity(Context context, String boo_id, String user_name, OpenType openType){
        if(!TextUtils.isEmpty(boo_id)){
            Intent intent = new Intent(context, UserProfileActivity.class);
            intent.putExtra("request_boo_id",boo_id);
            intent.putExtra("user_name",user_name);
            intent.putExtra("open_profile_show", openType.toString());
            if(context instanceof Activity){
                ((Activity) context).startActivityForResult(intent,1);
               ((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.alpha_normal);
            }else{
                throw new RuntimeException("context must is Activity when jump UserProfileActivity");
            }

        }
    }
    /**
     * Value "friend_type" matches the literal key put by the QR code profile helper.
     */
    public final static String REQUEST_FRIEND_TYPE = "friend_type";
    /**
     * Same checks and extras as jumpUserProfileActivity with friend_type set to the string "1"
     * added.
     */
    public static void jumpUserProfileQrCodeActivity(Context context, String boo_id, String user_name, OpenType openType){
        if(!TextUtils.isEmpty(boo_id)){
            Intent intent = new Intent(context, UserProfileActivity.class);
            intent.putExtra("request_boo_id",boo_id);
            intent.putExtra("user_name",user_name);
            intent.putExtra("friend_type","1");
            intent.putExtra("open_profile_show", openType.toString());
            if(context instanceof Activity){
                ((Activity) context).startActivityForResult(intent,1);
                ((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.alpha_normal);
            }else{
                throw new RuntimeException("context must is Activity when jump UserProfileActivity");
            }

        }
    }

    /**
     * The profile string is keyed by SingleChatDetailActivity's canonical class name, its fully
     * qualified name, and the result uses request code 101 instead of 1.
     */
    public static void jumpChatProfileActivity(Context context, String boo_id, String user_name,String profile, OpenType openType){
        if(!TextUtils.isEmpty(boo_id)){
            Intent intent = new Intent(context, UserProfileActivity.class);
            intent.putExtra("request_boo_id",boo_id);
            intent.putExtra("user_name",user_name);
            intent.putExtra(SingleChatDetailActivity.class.getCanonicalName(),profile);
            intent.putExtra("open_profile_show", openType.toString());
            if(context instanceof Activity){
                ((Activity) context).startActivityForResult(intent,101);
                ((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.alpha_normal);
            }else{
                throw new RuntimeException("context must is Activity when jump UserProfileActivity");
            }

        }
    }


    /**
     * No empty check and no result; CLEAR_TOP finishes any activities above an existing profile
     * screen in the task instead of stacking another one.
     */
    public static void jumpUserProfileActvity(Activity activity, String booId,OpenType openType){
        Intent intent = new Intent(activity, UserProfileActivity.class);
        intent.putExtra(REQUEST_BOO_ID,booId);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("open_profile_show", openType.toString());
        activity.startActivity(intent);
    }

    /**
     * Clear-top launch with no extras and no animation override.
     */
    public static void jumpUserProfileSettingActvityClearTop(Activity activity){
        Intent intent = new Intent(activity, UserProfileSettingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    /**
     * Requests a result with code 1002 and slides in from the right.
     */
    public static void jumpUserProfileSettingActivity(Context context){
        Intent intent = new Intent(context, UserProfileSettingActivity.class);
        ((Activity) context).startActivityForResult(intent,1002);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.alpha_normal);
    }

    /**
     * The EaseUser is serialized to a JSON string with fastjson and sent under user, so the
     * receiver has to parse it back; the result uses request code 1001.
     */
    public static void jumpUserProfileMoreActivity(Context context, EaseUser easeUser){
        Intent intent = new Intent(context, UserProfileMoreActivity.class);
        String data = JSON.toJSONString(easeUser);
        intent.putExtra("user",data);
        ((Activity) context).startActivityForResult(intent,1001);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.alpha_normal);
    }

    /**
     * Plain launch with a slide from the right.
     */
    public static void jumpFeedBackActivity(Context context){
        Intent intent = new Intent(context, FeedBackActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.alpha_normal);
    }

    /**
     * Plain launch with a slide from the right.
     */
    public static void jumpAddFriendActivity(Context context){
        Intent intent = new Intent(context, AddFriendsActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.alpha_normal);
    }


    /**
     * Requests a result with code 1002, the same code the settings and album helpers use, so a
     * caller using more than one must tell them apart by other means.
     */
    public static void jumpInviteCodeActivity(Context context){
        Intent intent = new Intent(context, GroupInviteCodeActivity.class);
        ((Activity) context).startActivityForResult(intent,1002);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.alpha_normal);
    }

    /**
     * Plain launch with no extras and the default transition.
     */
    public static void jumpGameListActivity(Activity activity){
        Intent intent = new Intent(activity, GameListAllActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Same string as the literal boo_id_list key the group creation helpers put.
     */
    public final static String REQUEST_BOOID_LIST = "boo_id_list";
    /**
     * Same string as the literal member_data key used when opening the new group info screen.
     */
    public final static String REQUEST_MEMBER_DATA = "member_data";
    /**
     * Calls onBaseStop on the caller first, which requires activity to be a BaseActivity
     * (ClassCastException otherwise), then starts GamePlayActivity for a result with request code
     * 10010.
     */
    public static void jumpGamePlayActivity(Activity activity,String gameId,String gameUrl,int from,int emojiEnable,String gameName,String bgUrl){
        ((BaseActivity)activity).onBaseStop();
        Intent intent = new Intent(activity, GamePlayActivity.class);
        intent.putExtra("game_id",gameId);
        intent.putExtra("game_url",gameUrl);
        intent.putExtra("from",from);
        intent.putExtra("emoji_enabled",emojiEnable);
        intent.putExtra("game_name",gameName);
        intent.putExtra("bg_image",bgUrl);
        activity.startActivityForResult(intent,10010);
    }

    /**
     * Same cast and onBaseStop as jumpGamePlayActivity, but inside try/catch: a caller that is not
     * a BaseActivity, or an exception thrown by onBaseStop, is logged and the launch still goes
     * ahead.
     */
    public static void jumpSingleGamePlayActivity(Activity activity,String gameId,String gameLoadUrl,int from,String gameName,String gameUrl,String msg_id,String bgUrl){
        try {
            ((BaseActivity)activity).onBaseStop();
        }catch (Exception e){
            LogUtil.e("alex-->Exception="+e.getMessage());
        }

        Intent intent = new Intent(activity, SingleGamePlayActivity.class);
        intent.putExtra("game_id",gameId);
        intent.putExtra("game_load_url",gameLoadUrl);
        intent.putExtra("from",from);
        intent.putExtra("game_name",gameName);
        intent.putExtra("game_url", gameUrl);
        intent.putExtra("msg_id",msg_id);
        intent.putExtra("bg_image",bgUrl);
        activity.startActivityForResult(intent,10010);
    }


    /**
     * Support Fragment variant: the result goes to the fragment with request_code, and the long
     * sst goes under random as a string, so 42L arrives as "42"; unlike
     * jumpGamePlayActivityForResult it calls no onBaseStop.
     */
    public static void jumpGamePlayType2Activity(android.support.v4.app.Fragment fragment,String gameId, String gameUrl, String player_boo_id, int from, String msg_id,int request_code,int emojiEnable,String group_id,long sst,String background) {
        Intent intent = new Intent(fragment.getActivity(), GamePlayType2Activity.class);
        intent.putExtra("game_id", gameId);
        intent.putExtra("game_url", gameUrl);
        intent.putExtra("player_boo_id", player_boo_id);
        intent.putExtra("from", from);
        intent.putExtra("msg_id", msg_id);
        intent.putExtra("emoji_enabled", emojiEnable);
        intent.putExtra("random", String.valueOf(sst));
        intent.putExtra("groupId", group_id);
        intent.putExtra("bg_image", background);
        fragment.startActivityForResult(intent, request_code);
    }

    /**
     * Type 4 fragment variant: the MiniSiteModel goes under model in place of a game id and url,
     * and sst is again sent as a string under random.
     */
    public static void jumpGamePlayType4Activity(android.support.v4.app.Fragment fragment, MiniSiteModel miniSiteModel,String player_boo_id,int from,String msg_id,int request_code,String group_id,long sst){
        Intent intent = new Intent(fragment.getActivity(), GamePlayType4Activity.class);
        intent.putExtra("model",miniSiteModel);
        intent.putExtra("player_boo_id", player_boo_id);
        intent.putExtra("from", from);
        intent.putExtra("msg_id", msg_id);
        intent.putExtra("random", String.valueOf(sst));
        intent.putExtra("groupId", group_id);
        fragment.startActivityForResult(intent, request_code);
    }


    /**
     * Activity variant of the type 2 launch with the same keys as jumpGamePlayActivity, request
     * code 10010, and no onBaseStop.
     */
    public static void jumpGamePlayType2Activity(Activity activity,String gameId,String gameUrl,int from,int emojiEnable,String gameName,String bgUrl){
        Intent intent = new Intent(activity, GamePlayType2Activity.class);
        intent.putExtra("game_id",gameId);
        intent.putExtra("game_url",gameUrl);
        intent.putExtra("from",from);
        intent.putExtra("emoji_enabled",emojiEnable);
        intent.putExtra("game_name",gameName);
        intent.putExtra("bg_image",bgUrl);
        activity.startActivityForResult(intent,10010);
    }

    /**
     * Sends only from and the model, with request code 10010 and no onBaseStop.
     */
    public static void jumpGamePlayType4Activity(Activity activity, MiniSiteModel miniSiteModel, int from){
        Intent intent = new Intent(activity, GamePlayType4Activity.class);
        intent.putExtra("from",from);
        intent.putExtra("model",miniSiteModel);
        activity.startActivityForResult(intent,10010);
    }


    /**
     * Requires the fragment to be attached to a BaseActivityV4, since getActivity() is cast before
     * onBaseStop is called; the result returns to the fragment with request_code.
     */
    public static void jumpGamePlayActivityForResult(android.support.v4.app.Fragment fragment,String gameId, String gameUrl, String player_boo_id, int from, String msg_id,int request_code,int emojiEnable,String group_id,long sst,String background) {
        ((BaseActivityV4)fragment.getActivity()).onBaseStop();
        Intent intent = new Intent(fragment.getActivity(), GamePlayActivity.class);
        intent.putExtra("game_id", gameId);
        intent.putExtra("game_url", gameUrl);
        intent.putExtra("player_boo_id", player_boo_id);
        intent.putExtra("from", from);
        intent.putExtra("msg_id", msg_id);
        intent.putExtra("emoji_enabled", emojiEnable);
        intent.putExtra("random", String.valueOf(sst));
        intent.putExtra("groupId", group_id);
        intent.putExtra("bg_image", background);
        fragment.startActivityForResult(intent, request_code);
    }


    /**
     * Chooses the play screen from type: 0 opens GamePlayActivity, 2 opens GamePlayType2Activity,
     * 4 opens GamePlayType4Activity; onBaseStop has already run before the check, so any other
     * type stops the caller and starts nothing.
     */
    public static void jumpGamePlayActivityForResult(android.support.v4.app.Fragment fragment,String roomId, String gameId, String gameUrl, String player_boo_id,String player_gender, String player_nick_name, String player_avatar, int from,  int request_code,int emojiEnable,String msg_id,String group_id,long sst,String background,int type,String game_name,String source_md5,String source_zip,String source,String icon) {
        ((BaseActivityV4)fragment.getActivity()).onBaseStop();
        // Types 0 and 2 send the same keys, including the player fields and game_name, and differ
        // only in the target class, e.g. type 2 routes the same room and game ids to
        // GamePlayType2Activity.
        if(type==0){
            Intent intent = new Intent(fragment.getActivity(), GamePlayActivity.class);
            intent.putExtra("room_id", roomId);
            intent.putExtra("game_id", gameId);
            intent.putExtra("game_url", gameUrl);
            intent.putExtra("player_boo_id", player_boo_id);
            intent.putExtra("player_gender", player_gender);
            intent.putExtra("player_nick_name", player_nick_name);
            intent.putExtra("player_avatar_url", player_avatar);
            intent.putExtra("from", from);
            intent.putExtra("msg_id", msg_id);
            intent.putExtra("emoji_enabled", emojiEnable);
            intent.putExtra("random", String.valueOf(sst));
            intent.putExtra("groupId", group_id);
            intent.putExtra("bg_image", background);
            intent.putExtra("game_name",game_name);
            fragment.startActivityForResult(intent, request_code);
        }else if(type==2){
            Intent intent = new Intent(fragment.getActivity(), GamePlayType2Activity.class);
            intent.putExtra("room_id", roomId);
            intent.putExtra("game_id", gameId);
            intent.putExtra("game_url", gameUrl);
            intent.putExtra("player_boo_id", player_boo_id);
            intent.putExtra("player_gender", player_gender);
            intent.putExtra("player_nick_name", player_nick_name);
            intent.putExtra("player_avatar_url", player_avatar);
            intent.putExtra("from", from);
            intent.putExtra("msg_id", msg_id);
            intent.putExtra("emoji_enabled", emojiEnable);
            intent.putExtra("random", String.valueOf(sst));
            intent.putExtra("groupId", group_id);
            intent.putExtra("bg_image", background);
            intent.putExtra("game_name", game_name);
            fragment.startActivityForResult(intent, request_code);
        }else if(type==4){
            // For type 4 a MiniSiteModel is assembled from game_name, icon, source_zip, source_md5
            // and gameId, and sent in place of the game_id, game_url, bg_image and game_name
            // extras.
            MiniSiteModel miniSiteModel=new MiniSiteModel();
            miniSiteModel.setName(game_name);
            miniSiteModel.setIcon(icon);
            miniSiteModel.setSource_zip(source_zip);
            miniSiteModel.setSource_md5(source_md5);
            miniSiteModel.setGameid(gameId);
            Intent intent = new Intent(fragment.getActivity(), GamePlayType4Activity.class);
            intent.putExtra("room_id", roomId);
            intent.putExtra("model", miniSiteModel);
            intent.putExtra("player_boo_id", player_boo_id);
            intent.putExtra("player_gender", player_gender);
            intent.putExtra("player_nick_name", player_nick_name);
            intent.putExtra("player_avatar_url", player_avatar);
            intent.putExtra("from", from);
            intent.putExtra("msg_id", msg_id);
            intent.putExtra("emoji_enabled", emojiEnable);
            intent.putExtra("random", String.valueOf(sst));
            intent.putExtra("groupId", group_id);
            fragment.startActivityForResult(intent, request_code);
        }
    }

    /**
     * Opens the game entry screen for a result with request code 200, passing the download fields
     * (version, source_zip, source_md5) and the type code alongside the game's display data.
     */
    public static void jumpGameEnterActivity(Activity activity,String gameId,String gameUrl,String iconUrl
            ,String gameName,int emojiEnable,String version,String sourceZip,String sourceMd5,int type,String msg_id,int from,String bgImage) {
        Intent intent = new Intent(activity, GameEnterActivity.class);
        intent.putExtra("game_id", gameId);
        intent.putExtra("game_url", gameUrl);
        intent.putExtra("icon_url", iconUrl);
        intent.putExtra("game_name", gameName);
        intent.putExtra("emoji_enabled", emojiEnable);
        intent.putExtra("version", version);
        intent.putExtra("source_zip", sourceZip);
        intent.putExtra("source_md5", sourceMd5);
        intent.putExtra("from", from);
        intent.putExtra("type", type);
        intent.putExtra("msg_id", msg_id);
        intent.putExtra("bg_image", bgImage);
        activity.startActivityForResult(intent,200);
    }

    /**
     * Single chat variant of the entry screen, also with request code 200; it adds name_id and
     * boo_id, and the image goes under big_image rather than the bg_image key the other game
     * helpers use.
     */
    public static void jumpSingleGameEnterActivity(Activity activity,String gameId,String gameUrl,String iconUrl
            ,String gameName,int emojiEnable,String version,String sourceZip,String sourceMd5,String msg_id,int from,String name_id,String bigImage,String boo_id) {
        Intent intent = new Intent(activity, SingleChatRoomGameEnterActivity.class);
        intent.putExtra("game_id", gameId);
        intent.putExtra("game_url", gameUrl);
        intent.putExtra("icon_url", iconUrl);
        intent.putExtra("game_name", gameName);
        intent.putExtra("emoji_enabled", emojiEnable);
        intent.putExtra("version", version);
        intent.putExtra("source_zip", sourceZip);
        intent.putExtra("source_md5", sourceMd5);
        intent.putExtra("from", from);
        intent.putExtra("msg_id", msg_id);
        intent.putExtra("name_id", name_id);
        intent.putExtra("big_image",bigImage);
        intent.putExtra("boo_id",boo_id);
        activity.startActivityForResult(intent, 200);
    }





    /**
     * Builds an album picker request: all MIME types, the custom theme, countable selection,
     * capture off with the album file provider authority, 9 passed to maxSelectable, a video and
     * an image filter, a grid size from dimen_120dp, portrait only, a thumbnail scale of 0.85 and
     * the Glide engine; forResult uses request code 1002.
     */
    public static void jumpCameraAlbumActivity(Activity activity){

        Matisse.from(activity)
                .choose(MimeType.ofAll(), false)
                .theme(R.style.Matisse_Custom)
                .countable(true)
                .capture(false)
                .captureStrategy(new CaptureStrategy(true, "com.telmetia.easechat.album.fileprovider"))
                .maxSelectable(9)
                .addFilter(new VideoFilter(180000))
                .addFilter(new ImgFilter(20*1024*1024))
                .gridExpectedSize(activity.getResources().getDimensionPixelSize(R.dimen.dimen_120dp))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(1002);
        }

    /**
     * The fully qualified names here resolve to the same classes the file already imports, so the
     * two helpers build identical requests.
     */
    public static void jumpMatisseActivity(Activity activity){

            // Same settings as jumpCameraAlbumActivity.
            com.telmetia.cameraalbum.Matisse.from(activity)
                    .choose(com.telmetia.cameraalbum.MimeType.ofAll(), false)
                    .theme(R.style.Matisse_Custom)
                    .countable(true)
                    .capture(false)
                    .captureStrategy(new com.telmetia.cameraalbum.internal.entity.CaptureStrategy(true,"com.telmetia.easechat.album.fileprovider"))
                    .maxSelectable(9)
                    .addFilter(new com.telmetia.camera.edit.upload.VideoFilter(180000))
                    .addFilter(new com.telmetia.camera.edit.upload.ImgFilter(20*1024*1024))
                    .gridExpectedSize(activity.getResources().getDimensionPixelSize(com.telmetia.chat.R.dimen.dimen_120dp))
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .thumbnailScale(0.85f)
                    .imageEngine(new com.telmetia.cameraalbum.engine.impl.GlideEngine())
                    .forResult(1002);
        }

    /**
     * Value "group_id" matches the literal key the group helpers put, so either form reaches the
     * same extra.
     */
    public final static String REQUEST_GROUP_ID = "group_id";
    /**
     * Value "group_avatar" matches the literal key put by jumpGroupCodeActivity.
     */
    public final static String REQUEST_GROUP_AVATAR = "group_avatar";
    /**
     * Plain launch with the caller's from string and no result.
     */
    public static void jumpAlbumActivity(Activity activity, String from){
        Intent intent = new Intent(activity, AlbumActivity.class);
        intent.putExtra("from",from);
        activity.startActivity(intent);
    }

    /**
     * The AlbumModel object is sent under img_uri together with from; no result is requested.
     */
    public static void jumpCropActivity(Activity activity, AlbumModel model , String from){
        Intent intent = new Intent(activity, CropActivity.class);
        intent.putExtra("img_uri",model);
        intent.putExtra("from",from);
        activity.startActivity(intent);
    }

    /**
     * The result returns to the support Fragment with request_code, while the animation goes
     * through getActivity(), so the fragment must be attached.
     */
    public static void jumpGroupMemberAtActivity(android.support.v4.app.Fragment fragment,int request_code,String group_id){
        Intent intent = new Intent(fragment.getActivity(), GroupMemberAtActivity.class);
        intent.putExtra(REQUEST_GROUP_ID,group_id);
        fragment.startActivityForResult(intent,request_code);
        fragment.getActivity().overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.alpha_normal);
    }

    /**
     * Value "group_type" is read together with group_id by the member admin screen.
     */
    public final static String REQUEST_GROUP_TYPE = "group_type";
    /**
     * Takes an Activity directly, so no cast is needed; type goes under REQUEST_GROUP_TYPE and the
     * caller picks request_code.
     */
    public static void jumpGroupMemberAdminActivity(Activity mc,int request_code,String group_id,int type){
        Intent intent = new Intent(mc, GroupMemberAdminActivity.class);
        intent.putExtra(REQUEST_GROUP_ID, group_id);
        intent.putExtra(REQUEST_GROUP_TYPE, type);
        mc.startActivityForResult(intent,request_code);
        mc.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.alpha_normal);
    }

    /**
     * Same as the four-argument overload with in_type added.
     */
    public static void jumpGroupMemberAdminActivity(Activity activity,int request_code,String group_id,int type,int inType){
        Intent intent = new Intent(activity, GroupMemberAdminActivity.class);
        intent.putExtra(REQUEST_GROUP_ID, group_id);
        intent.putExtra(REQUEST_GROUP_TYPE, type);
        intent.putExtra("in_type", inType);
        activity.startActivityForResult(intent,request_code);
        activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.alpha_normal);
    }

    /**
     * Uses REQUEST_BOO_ID, so the id arrives under request_boo_id.
     */
    public static void jumpChatSelectPlaceActivity(Context context,String booid){
        Intent intent = new Intent(context, ChatSelectPlaceActivity.class);
        intent.putExtra(REQUEST_BOO_ID,booid);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.alpha_normal);
    }

    /**
     * The keys come from LocationDirectionActivity's own constants, so sender and receiver share
     * them; lat and lng travel as doubles.
     */
    public static void jumpLocationDirectionActivity(Context context, double lat, double lng, String address_name, String msg_id){
        Intent intent = new Intent(context, LocationDirectionActivity.class);
        intent.putExtra(LocationDirectionActivity.REQUEST_LAT,lat);
        intent.putExtra(LocationDirectionActivity.REQUEST_LNG,lng);
        intent.putExtra(LocationDirectionActivity.REQUEST_ADDRESS_NAME,address_name);
        intent.putExtra(LocationDirectionActivity.REQUEST_MSG_ID,msg_id);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }

    /**
     * Tries to open the Play Store app's details page for this package; if the store app is
     * absent, getLaunchIntentForPackage returns null and setComponent throws NullPointerException,
     * which the catch turns into an ACTION_VIEW of the store's web details page.
     */
    public static void gotToGooglePlay(Context context){//去相应的市场去具体应用界面
        String appPackageName = context.getPackageName();

        try {
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("com.android.vending");
            // The explicit component makes the store app's URL handler activity the target for the
            // market URI.
            ComponentName comp = new ComponentName("com.android.vending",
                    "com.google.android.finsky.activities.LaunchUrlHandlerActivity");
            launchIntent.setComponent(comp);
            // The market details URI carries this app's package name as its id parameter.
            launchIntent.setData(Uri
                    .parse("market://details?id=" + appPackageName));
            context.startActivity(launchIntent);
        } catch (Exception e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Requests a result with code 2, with the three values under booId, avatar and name.
     */
    public static void jumpGameProfileActivity(Context context,String booId,String name,String avatar){
        Intent intent = new Intent(context, GameProfileActivity.class);
        intent.putExtra("booId",booId);
        intent.putExtra("avatar",avatar);
        intent.putExtra("name",name);
        ((Activity)context).startActivityForResult(intent,2);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }

    /**
     * lat and lon travel as doubles under those exact keys.
     */
    public static void jumpNearbyAllActivity(Context context,double lat,double lon){
        Intent intent = new Intent(context, GameNearByActivity.class);
        intent.putExtra("lat",lat);
        intent.putExtra("lon",lon);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }

    /**
     * The url goes under website_base_url.
     */
    public static void jumpWebsiteActivity(Context context,String url){
        Intent intent = new Intent(context, WebsiteBaseActivity.class);
        intent.putExtra("website_base_url",url);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }

    /**
     * ACTION_CALL places the call directly, so the CALL_PHONE permission must be granted or
     * startActivity throws SecurityException; phone must be non-null.
     */
    public static void jumpCallPhone(Context context,String phone){
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data ;
        // Any string containing "tel:" anywhere is parsed as it stands: "tel:123" stays "tel:123",
        // while "123" becomes "tel:123".
        if(phone.contains("tel:")){
             data = Uri.parse(phone);
        }else{
            data = Uri.parse("tel:" + phone);
        }
        intent.setData(data);
        context.startActivity(intent);
    }

    /**
     * Requests a result with code 102.
     */
    public static void jumpVideoCutActivity(Activity activity){
        Intent intent = new Intent(activity, VideoCut.class);
        activity.startActivityForResult(intent,102);
    }

    /**
     * The mini site id goes under minisites_id.
     */
    public static void jumpChatMinisiteActivity(Context context,String miniId){
        Intent intent = new Intent(context, ChatMinisiteActivity.class);
        intent.putExtra("minisites_id",miniId);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.alpha_normal);
    }

    /**
     * Sends minisites_id together with room_id and boo_id.
     */
    public static void jumpMiniNoticeRoomActivity(Context context,String miniId,String roomId,String booId){
        Intent intent = new Intent(context, MiniNoticeRoomActivity.class);
        intent.putExtra("minisites_id",miniId);
        intent.putExtra("room_id",roomId);
        intent.putExtra("boo_id",booId);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.alpha_normal);
    }

    /**
     * The key here is mini_Id, spelled differently from the minisites_id key the other mini site
     * helpers use; no animation override.
     */
    public static void jumpMiniSettingActivity(Context context,String miniId){
        Intent intent = new Intent(context, MiniSiteSettingActivity.class);
        intent.putExtra("mini_Id",miniId);
        context.startActivity(intent);
    }

    /**
     * Resets the stored public group name to "" before opening, so no value left from an earlier
     * visit remains when the screen starts.
     */
    public static void jumpPublicGroupInfoActivity(Context context){
        PreferenceManager.getInstance().setPublicGroupName("");
        Intent intent = new Intent(context, PublicGroupInfoActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.alpha_normal);
    }

    /**
     * category_id is passed through as is.
     */
    public static void jumpPublicGroupListActivity(Context context,String category_id){
        Intent intent = new Intent(context, PublicGroupListActivity.class);
        intent.putExtra("category_id",category_id);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.alpha_normal);
    }

    /**
     * Plain launch with a slide from the right.
     */
    public static void jumpPublicGroupsActivity(Context context){
        Intent intent = new Intent(context, PublicGroupsActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.alpha_normal);
    }

    /**
     * Slides in from the right while the caller slides out to the left.
     */
    public static void jumpPublicGroupSearchActivity(Context context){
        Intent intent = new Intent(context, PublicGroupSearchActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }
    /**
     * Clear-top launch of the same info screen, but it does not reset the stored public group name
     * the way jumpPublicGroupInfoActivity does.
     */
    public static void jumpPublicGroupInfoClearTop(Activity activity){
        Intent intent = new Intent(activity, PublicGroupInfoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }


    /**
     * room_id and group_id go through the shared constants.
     */
    public static void jumpPublicGroupTagsActivity(Context context,String room_id,String group_id){
        Intent intent = new Intent(context, PublicGroupTagsActivity.class);
        intent.putExtra(REQUEST_ROOM_ID,room_id);
        intent.putExtra(REQUEST_GROUP_ID,group_id);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.alpha_normal);
    }

    /**
     * Tags key read by the tags screen when it is opened for editing.
     */
    public final static String REQUEST_PUBLIC_GROUP_TAGS = "public_group_tags";
    public final static String REQUEST_GROUP_NAME = "group_name";
    /**
     * Same target as jumpPublicGroupTagsActivity but sends the group id plus the current tags
     * string and no room id.
     */
    public static void jumpPublicGroupTagsEditActivity(Context context,String groupid,String tags){

        Intent intent = new Intent(context, PublicGroupTagsActivity.class);
        intent.putExtra(REQUEST_GROUP_ID,groupid);
        intent.putExtra(REQUEST_PUBLIC_GROUP_TAGS,tags);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.alpha_normal);
    }

    /**
     * room_id and group_id go through the shared constants.
     */
    public static void jumpPublicGroupDescriptionActivity(Context context,String roomid,String groupid){
        Intent intent = new Intent(context, PublicGroupEditDescriptionActivity.class);
        intent.putExtra(REQUEST_ROOM_ID,roomid);
        intent.putExtra(REQUEST_GROUP_ID,groupid);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.alpha_normal);
    }

    /**
     * room_id and group_id go through the shared constants.
     */
    public static void jumpPublicGroupSuccessActivity(Context context,String roomid,String groupid){
        Intent intent = new Intent(context, PublicGroupCreateSuccessActivity.class);
        intent.putExtra(REQUEST_ROOM_ID,roomid);
        intent.putExtra(REQUEST_GROUP_ID,groupid);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.alpha_normal);
    }

    /**
     * Plain launch with a slide from the right.
     */
    public static void jumpPublicGroupNotifyActivity(Context context){
        Intent intent = new Intent(context, PublicGroupNotifyActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.alpha_normal);
    }



    /**
     * Returns the stored public group rules flag; only when it is false does it also show
     * PublicGroupRulsDialog with the given listener, then return false, so a true flag means no UI
     * at all.
     */
    public static boolean publicGroupRuls(Activity activity, PublicGroupRulsDialog.OnDialogBackListener listener){
        boolean isRuls = PreferenceManager.getInstance().getPublicGroupRulsOpen();
        if(!isRuls){
            PublicGroupRulsDialog publicGroupRulsDialog = new PublicGroupRulsDialog(activity,listener);
            publicGroupRulsDialog.show();
        }
        return isRuls;
    }

    /**
     * Slides in from the right while the caller slides out to the left.
     */
    public static void jumpBumpSucessActivity(Context context){
        Intent intent = new Intent(context, BumpSucessActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }

    /**
     * The keys are the literal strings "REQUEST_ARG" and "REQUEST_GROUP_ID", not the
     * REQUEST_GROUP_ID constant whose value is group_id, so the receiver must read these exact
     * strings; the caller picks requestCode.
     */
    public static void jumpPublicGroupClassifyActivity(Context context,int requestCode,int arg,String groupId){
        Intent intent = new Intent(context, PublicGroupClassifyActivity.class);
        intent.putExtra("REQUEST_ARG",arg);
        intent.putExtra("REQUEST_GROUP_ID",groupId);
        ((Activity) context).startActivityForResult(intent,requestCode);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.alpha_normal);
    }

    /**
     * No cast to Activity and no animation override; the id goes under REQUEST_GROUP_ID.
     */
    public static void jumpBlockMembersActivity(Context context, String groupId){
        Intent intent = new Intent(context, BlockMembersActivity.class);
        intent.putExtra(REQUEST_GROUP_ID,groupId);
        context.startActivity(intent);

    }


}
