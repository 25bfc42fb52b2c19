/*
 * Handles a scanned QR string for adding a friend: it checks the string, parses the embedded user
 * JSON, and chooses one of three dialogs depending on whether the code belongs to the current
 * user, to an existing contact or to someone else. For someone else, the add action either opens
 * an editable verification dialog or sends a default message directly. It then chains server
 * calls: follow, accept and inactive-status sync when msg.isBeInContacts() is true, otherwise a
 * friend request followed by a user lookup. Every dialog created is handed to the caller through
 * onCameraBack before or after show(), and each chain ends in onClose on success or iserror on
 * failure.
 */
package com.fenrevex.boom.wopview.controller.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.telmetia.app.dialog.DialogTypeBase2;
import com.telmetia.app.dialog.MeQrCodeAddFriendsDialog_wop;
import com.telmetia.app.dialog.MeQrCodeIsFriendsDialog_wop;
import com.telmetia.app.dialog.MeQrCodeIsMeDialog_wop;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.friends.ContactsStatisticsHelper;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.server.InterfaceManagement;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.friendssdk.server.network.model.Follow;
import com.telmetia.friendssdk.server.network.model.InviteMessage;
import com.other.InputMethodHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QrUI {

    /**
     * Lazily created single shared instance; null until the first getInstance call.
     */
    private static QrUI instance = null;

    private QrUI() {
    }

    /**
     * The synchronized lock makes two threads calling at the same time for the first time get the
     * same object instead of two instances.
     */
    public static synchronized QrUI getInstance() {
        if (instance == null) {
            instance = new QrUI();
        }
        return instance;
    }

    /**
     * Callback contract for the scan flow: onCameraBack receives each dialog together with a code
     * (0 self, 1 already a contact, 2 add-friends, 3 verification), onClose signals a finished
     * flow, and iserror signals bad input or a failed server step.
     */
    public interface OnCameraBackListListener {
        void onCameraBack(Object object, int type);
        void onClose();
        void iserror();
    }

    /**
     * Set on every scan, but the anonymous callbacks below refer to the method parameter of the
     * same name, which shadows this field inside qrCodeToAddFriends.
     */
    private OnCameraBackListListener onCameraBackListListener;
    /**
     * Holds the booid parsed from the most recent scan; the dialogs and Follow objects below read
     * this field when they run, not a local copy.
     */
    private String booid = "";

    /**
     * qr must be non-null because equals is called on it directly; context is captured by every
     * nested callback for broadcasts, dialogs and server calls.
     */
    public void qrCodeToAddFriends(final Context context, String qr, final boolean isShowSend, final OnCameraBackListListener onCameraBackListListener) {
        LOGUtils.LOGE("扫码添加好友 二维码完整内容 : " + qr);
        this.onCameraBackListListener = onCameraBackListListener;
        // An empty scan result is reported as an error and nothing else happens.
        if (qr.equals("")) {
            if (onCameraBackListListener != null) {
                onCameraBackListListener.iserror();
            }
        } else {
            // Only strings containing the user QR prefix are parsed; any other non-empty content
            // falls through to iserror.
            if (qr.contains("https://qr.example/user/")) {
                // the part after the prefix is a JSON object with username and booid
                String userJson = qr.replaceAll("https://qr.example/user/", "");
                try {
                    // For a payload such as {"username":"u1","booid":"b1"}, both keys are
                    // required: getString throws JSONException when either is missing, and the
                    // catch below only prints the stack trace without calling the listener.
                    JSONObject mJson = new JSONObject(userJson);
                    final String username = mJson.getString("username");
                    booid = mJson.getString("booid");
                    // Scanning your own code, recognised by the registered booid, shows the self
                    // dialog with code 0 and makes no server call.
                    if (booid.equals(PreferenceManager.getInstance().getRegisterBooId())) {
                        final MeQrCodeIsMeDialog_wop alertDialog = new MeQrCodeIsMeDialog_wop(context, true, new MeQrCodeIsMeDialog_wop.OnBackListener() {
                            @Override
                            public void onBack() {
                                if (onCameraBackListListener!=null){
                                    onCameraBackListListener.onClose();
                                }
                            }
                        });
                        // The dialog is passed to the caller before show(), so the caller holds a
                        // reference as soon as it appears.
                        if (onCameraBackListListener!=null){
                            onCameraBackListListener.onCameraBack(alertDialog, 0);
                        }
                        alertDialog.show();
                    } else {
                        InterfaceManagement mInterfaceManagement = new InterfaceManagement();
                        // Looks up the scanned user on the server; every dialog decision after
                        // this point depends on the InviteMessage that comes back.
                        mInterfaceManagement.getUserByUsername(context, false, username, new InterfaceManagement.OnUserByUsernameListListener() {
                            @Override
                            public void onSuccess(final InviteMessage msg) {

                                // Contact listeners are told to refresh as soon as the lookup
                                // succeeds, before any friend action is taken.
                                context.sendBroadcast(new Intent("action_contact_changed"));
                                final EaseUser easeUser = new EaseUser(msg.getUsername());
                                easeUser.setAvatar(msg.getAvatar());
                                easeUser.setBooid(msg.getBooid());
                                // isFriend becomes 1 only when the invite status has the same
                                // ordinal as ADDED, and 0 for every other status.
                                easeUser.setIsFriend(msg.getStatus().ordinal() == InviteMessage.InviteMesageStatus.ADDED.ordinal() ? 1 : 0);
                                easeUser.setNickname(msg.getNickname());
                                // The remark name is always blank here, so the dialog shows the
                                // server nickname and not a local alias.
                                easeUser.setRemarkName("");
                                easeUser.setUsername(msg.getUsername());
                                // A user who is already in my contacts gets the code-1 dialog,
                                // which receives the booid field and not the EaseUser built above.
                                if (msg.isInMyContacts()) {
                                    final MeQrCodeIsFriendsDialog_wop alertDialog = new MeQrCodeIsFriendsDialog_wop(context, true, booid, new MeQrCodeIsFriendsDialog_wop.OnBackListener() {
                                        @Override
                                        public void onBack() {
                                            LOGUtils.LOGE("MeQrCodeIsFriendsDialog_wop ..... onBack");
                                            if (onCameraBackListListener!=null){
                                                onCameraBackListListener.onClose();
                                            }
                                        }
                                    });
                                    if (onCameraBackListListener!=null){
                                        onCameraBackListListener.onCameraBack(alertDialog, 1);
                                    }
                                    alertDialog.show();
                                } else {
                                    // Otherwise the add-friends dialog is shown; pressing its add
                                    // action calls onMeAddFriendBack, which starts one of the two
                                    // request paths below.
                                    final MeQrCodeAddFriendsDialog_wop alertDialog = new MeQrCodeAddFriendsDialog_wop(context, true, easeUser, false, new MeQrCodeAddFriendsDialog_wop.OnMeQrCodeAddFriendsDialogBackListener() {
                                        @Override
                                        public void onMeAddFriendBack() {
                                            // The editable verification dialog appears only when
                                            // the caller asked for it and the target is not in
                                            // contacts; in every other case the default message is
                                            // sent without asking.
                                            if (isShowSend && !msg.isBeInContacts()) {

                                                // The edit view is inflated without a parent,
                                                // focused and given the soft keyboard right away so
                                                // the user can type the greeting.
                                                InputMethodHelper mInputMethodHelper = new InputMethodHelper(context);
                                                View view = LayoutInflater.from(context).inflate(R.layout.w_me_home_edit_dialog, null);

                                                final EditText meVerification = view.findViewById(R.id.meEditNicknameEditNickName);
                                                // IME_FLAG_NO_EXTRACT_UI keeps the keyboard from
                                                // replacing the dialog with a fullscreen editor in
                                                // landscape.
                                                meVerification.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
                                                meVerification.requestFocus();//获取焦点 光标出现
                                                meVerification.setFocusable(true);
                                                mInputMethodHelper.showInputMethod(meVerification);

                                                if (PreferenceManager.getInstance().getRegisterNickname().length() > 0) {
                                                    meVerification.setText("I am " + PreferenceManager.getInstance().getRegisterNickname());
                                                    meVerification.setSelection(meVerification.getText().toString().length());
                                                } else {
                                                    meVerification.setText("I am " + PreferenceManager.getInstance().getRegisterUsername());
                                                    meVerification.setSelection(meVerification.getText().toString().length());
                                                }
                                                // The literal token "Username" in the tip string is
                                                // replaced with the registered nickname.
                                                String tip1 = context.getResources().getString(R.string.meNewFriendsVerificationTip1);
                                                tip1 = tip1.replace("Username", PreferenceManager.getInstance().getRegisterNickname());
                                                // Only the first button (send) has behaviour; the
                                                // other button and close callbacks are empty, and
                                                // the dialog is reported to the caller with code 3
                                                // before being shown.
                                                final DialogTypeBase2 mDialogTypeBase2_ = new DialogTypeBase2(context, true, -1, context.getResources().getString(R.string.meNewFriendsVerificationTitle), tip1, view,
                                                        context.getResources().getString(R.string.meNewFriendsVerificationSend), DialogTypeBase2.DialogType.RED,
                                                        "", null, "", null, true, new DialogTypeBase2.OnDialogBackListener() {
                                                    @Override
                                                    public void onButton1Back() {
                                                        // The message is read when the button is pressed, so
                                                        // any edits the user made to the prefilled greeting
                                                        // are sent.
                                                        final String name = meVerification.getText().toString();
                                                        LOGUtils.LOGE("/MeNewFriendsVerificationDialog_wop  " + name);
                                                        // Path for targets flagged isBeInContacts: follow,
                                                        // then accept IM, then sync inactive status; each
                                                        // step starts only from the success callback of the
                                                        // step before.
                                                        if (msg.isBeInContacts()) {
                                                            // The Follow carries the scanned username, the typed
                                                            // message and the scanned booid.
                                                            final Follow mFollow = new Follow();
                                                            mFollow.setUsername(username);
                                                            mFollow.setMsg(name);
                                                            mFollow.setBooid(booid);
                                                            InterfaceManagement mInterfaceManagement = new InterfaceManagement();
                                                            mInterfaceManagement.relationshipFollow(context, mFollow, new InterfaceManagement.OnRFBackListListener() {
                                                                @Override
                                                                public void onStart() {

                                                                }

                                                                @Override
                                                                public void onSuccess(String nickname) {

                                                                    // The add-from-scan statistics event is recorded on
                                                                    // this path only after the follow succeeds.
                                                                    ContactsStatisticsHelper.eventAddFromScan();

                                                                    InterfaceManagement mInterfaceManagement = new InterfaceManagement();
                                                                    // The accept call reuses the same Follow; if it
                                                                    // fails the chain stops with iserror and no database
                                                                    // update happens.
                                                                    mInterfaceManagement.runAcceptIM(context, mFollow, false, new InterfaceManagement.OnRunAcceptIMListListener() {
                                                                        @Override
                                                                        public void onStart() {

                                                                        }

                                                                        @Override
                                                                        public void onSuccess() {
                                                                            // A one-element list is built with the followed
                                                                            // username so the inactive-status query covers only
                                                                            // this user.
                                                                            final ArrayList<String> list = new ArrayList<>();
                                                                            list.add(mFollow.getUsername());
                                                                            context.sendBroadcast(new Intent("action_contact_changed"));
                                                                            InterfaceManagement mInterfaceManagement1 = new InterfaceManagement();
                                                                            mInterfaceManagement1.UserInactives(context, list, new InterfaceManagement.OnUserInactivesListener() {
                                                                                @Override
                                                                                public void onStart() {
                                                                                }

                                                                                @Override
                                                                                public void onSuccess(String string) {
                                                                                    JSONArray mJsonArray;
                                                                                    try {
                                                                                        // The response is expected to be a JSON array of
                                                                                        // user objects; a parse failure is caught below and
                                                                                        // neither onClose nor iserror is called.
                                                                                        mJsonArray = new JSONArray(string);
                                                                                        final ArrayList<String> usernameStatuses = new ArrayList<>();
                                                                                        if (mJsonArray.length() > 0) {
                                                                                            for (int i = 0; i < mJsonArray.length(); i++) {
                                                                                                JSONObject mJSONObject = mJsonArray.getJSONObject(i);
                                                                                                // This local username shadows the scanned username
                                                                                                // for the rest of the loop body and is the key used
                                                                                                // for the database update.
                                                                                                String username = "";
                                                                                                boolean isActive = false;
                                                                                                String phoneNumber = "", country = "";
                                                                                                // Each field is read only when present and non-null,
                                                                                                // so a missing is_inactive leaves the flag false and
                                                                                                // missing phone or mcc are stored as empty strings.
                                                                                                if (!mJSONObject.isNull("username")) {
                                                                                                    username = mJSONObject.getString("username");
                                                                                                }
                                                                                                if (!mJSONObject.isNull("is_inactive")) {
                                                                                                    isActive = mJSONObject.getBoolean("is_inactive");
                                                                                                }
                                                                                                if (!mJSONObject.isNull("phone")) {
                                                                                                    phoneNumber = mJSONObject.getString("phone");
                                                                                                }
                                                                                                if (!mJSONObject.isNull("mcc")) {
                                                                                                    country = mJSONObject.getString("mcc");
                                                                                                }
                                                                                                ContentValues values = new ContentValues();
                                                                                                // The boolean read from is_inactive is stored as 1
                                                                                                // or 0 in the is_active column.
                                                                                                if (isActive) {
                                                                                                    values.put("is_active", 1);
                                                                                                } else {
                                                                                                    values.put("is_active", 0);
                                                                                                }
                                                                                                values.put("phone", phoneNumber);
                                                                                                values.put("mcc", country);
                                                                                                // The local row for this username is updated and a
                                                                                                // contact-changed broadcast is sent once per array
                                                                                                // element.
                                                                                                BoomDBManager.getInstance(context).updateMessageUserName(username, values);
                                                                                                context.sendBroadcast(new Intent("action_contact_changed"));
                                                                                            }
                                                                                        }
                                                                                        // onClose is called after the loop even when the
                                                                                        // array is empty, so an empty response still ends
                                                                                        // the flow normally.
                                                                                        if (onCameraBackListListener!=null){
                                                                                            onCameraBackListListener.onClose();
                                                                                        }
                                                                                    } catch (JSONException e) {
                                                                                        e.printStackTrace();
                                                                                    } catch (Exception e) {
                                                                                        e.printStackTrace();
                                                                                    }
                                                                                }

                                                                                @Override
                                                                                public void onFailure(String string) {
                                                                                    // A failed status sync is reported as an error even
                                                                                    // though the follow and accept calls already
                                                                                    // succeeded.
                                                                                    if (onCameraBackListListener!=null){
                                                                                        onCameraBackListListener.iserror();
                                                                                    }
                                                                                }
                                                                            });
                                                                        }

                                                                        @Override
                                                                        public void onFailure() {

                                                                            if (onCameraBackListListener!=null){
                                                                                onCameraBackListListener.iserror();
                                                                            }
                                                                        }
                                                                    });
                                                                }

                                                                @Override
                                                                public void onFailure(String string) {

                                                                    if (onCameraBackListListener!=null){
                                                                        onCameraBackListListener.iserror();
                                                                    }
                                                                }
                                                            });
                                                        } else {
                                                            //申请加好友
                                                            final Follow mFollow = new Follow();
                                                            // This still uses the scanned username because the
                                                            // local username declared just below only takes
                                                            // effect from its own declaration onward.
                                                            mFollow.setUsername(username);
                                                            mFollow.setMsg(name);
                                                            mFollow.setBooid(booid);

                                                            // From here on username means the registered account
                                                            // name, which is used only as a fallback request
                                                            // name.
                                                            String username = PreferenceManager.getInstance().getRegisterUsername();
                                                            String nickname = PreferenceManager.getInstance().getRegisterNickname();
                                                            // The request name is the registered nickname, or
                                                            // the username when the nickname is null or empty.
                                                            if (nickname == null || nickname.equals("")) {
                                                                mFollow.setRequestName(username);
                                                            } else {
                                                                mFollow.setRequestName(nickname);
                                                            }
                                                            InterfaceManagement mInterfaceManagement = new InterfaceManagement();
                                                            // The friend request is tagged with the source
                                                            // "scan".
                                                            mInterfaceManagement.friendRequest(context, mFollow, "scan", new InterfaceManagement.OnFRBackListListener() {
                                                                @Override
                                                                public void onStart() {

                                                                }

                                                                @Override
                                                                public void onSuccess(String nickname) {
                                                                    InterfaceManagement mInterfaceManagement = new InterfaceManagement();
                                                                    // After the request succeeds, the target is fetched
                                                                    // again only to end the flow; the returned
                                                                    // InviteMessage is not read.
                                                                    mInterfaceManagement.getUserByUsername(context, false, mFollow.getUsername(), new InterfaceManagement.OnUserByUsernameListListener() {
                                                                        @Override
                                                                        public void onSuccess(InviteMessage msg) {
                                                                            if (onCameraBackListListener!=null){
                                                                                onCameraBackListListener.onClose();
                                                                            }
                                                                        }

                                                                        @Override
                                                                        public void onFailure(String string) {

                                                                            if (onCameraBackListListener!=null){
                                                                                onCameraBackListListener.iserror();
                                                                            }
                                                                        }
                                                                    });
                                                                }

                                                                @Override
                                                                public void onFailure(String string) {

                                                                    if (onCameraBackListListener!=null){
                                                                        onCameraBackListListener.iserror();
                                                                    }
                                                                }
                                                            });
                                                        }
                                                    }

                                                    @Override
                                                    public void onButton2Back() {
                                                    }

                                                    @Override
                                                    public void onClose() {
                                                    }

                                                    @Override
                                                    public void onButton3Back() {

                                                    }
                                                });
                                                if (onCameraBackListListener!=null){
                                                    onCameraBackListListener.onCameraBack(mDialogTypeBase2_, 3);
                                                }
                                                mDialogTypeBase2_.show();
                                            } else {
                                                String name = "";
                                                if (PreferenceManager.getInstance().getRegisterNickname().length() > 0) {
                                                    name = "I am " + PreferenceManager.getInstance().getRegisterNickname();
                                                } else {
                                                    name = "I am " + PreferenceManager.getInstance().getRegisterUsername();
                                                }
                                                LOGUtils.LOGE("/MeNewFriendsVerificationDialog_wop  " + name);
                                                final Follow mFollow = new Follow();
                                                mFollow.setUsername(username);
                                                mFollow.setMsg(name);
                                                mFollow.setBooid(booid);

                                                String username1 = PreferenceManager.getInstance().getRegisterUsername();
                                                String nickname = PreferenceManager.getInstance().getRegisterNickname();
                                                if (nickname == null || nickname.equals("")) {
                                                    mFollow.setRequestName(username1);
                                                } else {
                                                    mFollow.setRequestName(nickname);
                                                }
                                                // Uses the same split as the dialog path, but
                                                // neither branch records the statistics event and
                                                // the follow branch ends after the accept call
                                                // without an inactive-status sync.
                                                if (msg.isBeInContacts()) {
                                                    InterfaceManagement mInterfaceManagement = new InterfaceManagement();
                                                    mInterfaceManagement.relationshipFollow(context, mFollow, new InterfaceManagement.OnRFBackListListener() {
                                                        @Override
                                                        public void onStart() {

                                                        }

                                                        @Override
                                                        public void onSuccess(String nickname) {

                                                            InterfaceManagement mInterfaceManagement = new InterfaceManagement();
                                                            mInterfaceManagement.runAcceptIM(context, mFollow, false, new InterfaceManagement.OnRunAcceptIMListListener() {
                                                                @Override
                                                                public void onStart() {

                                                                }

                                                                @Override
                                                                public void onSuccess() {
                                                                    context.sendBroadcast(new Intent("action_contact_changed"));
                                                                    if (onCameraBackListListener!=null){
                                                                        onCameraBackListListener.onClose();
                                                                    }
                                                                }

                                                                @Override
                                                                public void onFailure() {
                                                                    if (onCameraBackListListener!=null){
                                                                        onCameraBackListListener.iserror();
                                                                    }
                                                                }
                                                            });
                                                        }

                                                        @Override
                                                        public void onFailure(String string) {
                                                            if (onCameraBackListListener!=null){
                                                                onCameraBackListListener.iserror();
                                                            }
                                                        }
                                                    });
                                                } else {
                                                    //申请加好友
                                                    InterfaceManagement mInterfaceManagement = new InterfaceManagement();
                                                    mInterfaceManagement.friendRequest(context, mFollow, "scan", new InterfaceManagement.OnFRBackListListener() {
                                                        @Override
                                                        public void onStart() {

                                                        }

                                                        @Override
                                                        public void onSuccess(String nickname) {
                                                            InterfaceManagement mInterfaceManagement = new InterfaceManagement();
                                                            mInterfaceManagement.getUserByUsername(context, false, mFollow.getUsername(), new InterfaceManagement.OnUserByUsernameListListener() {
                                                                @Override
                                                                public void onSuccess(InviteMessage msg) {
                                                                    if (onCameraBackListListener!=null){
                                                                        onCameraBackListListener.onClose();
                                                                    }
                                                                }

                                                                @Override
                                                                public void onFailure(String string) {
                                                                    if (onCameraBackListListener!=null){
                                                                        onCameraBackListListener.iserror();
                                                                    }
                                                                }
                                                            });
                                                        }

                                                        @Override
                                                        public void onFailure(String string) {
                                                            if (onCameraBackListListener!=null){
                                                                onCameraBackListListener.iserror();
                                                            }
                                                        }
                                                    });
                                                }
                                            }
                                        }

                                        @Override
                                        public void onUsercardShare() {

                                        }

                                        @Override
                                        public void onBack() {
                                            if (onCameraBackListListener!=null){
                                                onCameraBackListListener.onClose();
                                            }
                                        }

                                    });

                                    // Unlike codes 0, 1 and 3, this dialog is shown first and only
                                    // then passed to the caller with code 2.
                                    alertDialog.show();
                                    if (onCameraBackListListener!=null){
                                        onCameraBackListListener.onCameraBack(alertDialog, 2);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(String string) {

                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Non-empty content without the user QR prefix is treated as an invalid code.
                if (onCameraBackListListener!=null){
                    onCameraBackListListener.iserror();
                }
            }
        }
    }
}
