/*
 * Builds invitation and media-share messages and hands them to the device's messaging apps through
 * Intents. Most public senders first record analytics events through FlurryManagement. They then
 * post their work to a Handler on the context's main looper, so the Intent is started on the main
 * thread after the caller has returned. Media variants attach a file as EXTRA_STREAM and first
 * target the stock MMS compose activity; if that start throws, they rebuild the same Intent
 * without a fixed component and let the system resolve it. Text-only cases go through
 * PhoneManagement.doSendSMSTo, and getImageContentUri supplies the attachment Uri on versions
 * before N.
 */
package com.telmetia.easechat.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.telmetia.app.BooApplication;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.localalgorithm.util.Boosetings;
import com.telmetia.friendssdk.localalgorithm.util.FlurryManagement;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.localalgorithm.util.PhoneManagement;
import com.telmetia.friendssdk.server.InterfaceManagement;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.friendssdk.server.network.model.GroupMember;

import java.io.File;
import java.util.List;

public class EMSendUtil {


    public static String SMS_SENT_TEST_ACTION = "com.telmetia.chat";

    /**
     * Opens an SMS compose screen addressed through an "smsto:" Uri and pre-fills the text through
     * the "sms_body" extra. It runs synchronously on the caller's thread and, unlike the
     * Handler-based senders, adds no FLAG_ACTIVITY_NEW_TASK, so the start is made directly from
     * the given context.
     */
    public static void sendServiceSms(Context mContext, String phonenumber, String mcc, String sms) {
        Intent intent = new Intent(
                android.content.Intent.ACTION_SENDTO, Uri.parse("smsto:"+phonenumber));
        intent.putExtra("sms_body", sms);
        mContext.startActivity(intent);
    }


    /**
     * Records three analytics events before anything else, whatever the phone and url hold. The
     * Handler then decides what to send: an empty phone sends nothing, a non-empty url sends the
     * image at that path as an MMS, and an empty url sends only the invite text.
     */
    public static void sendSMSOrMMS(final Context mContext, final String phone, final String url){

        LOGUtils.LOGE("SEND MEGS ---  "  + "显示 sendSMSOrMMS   phone =  " + phone + "    url =  " + url);

        FlurryManagement.getInstance(mContext).addFlurryEvent("imessage_send", "imessage_send_from", "from_chatlist_send_invite");
        FlurryManagement.getInstance(mContext).addFlurryInvite(FlurryManagement.InviteType.STATISTICS_DICT_VALUE_FROM_CHATLIST_SEND);

        FlurryManagement.getInstance(mContext).addFlurryEvent("boos","","");


        // The anonymous Handler is bound to the main looper and triggered by sendEmptyMessage(0),
        // so handleMessage runs later on the main thread even when this method is called from a
        // worker thread; the final parameters are captured by the anonymous class.
        new Handler(mContext.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {

                // With an empty phone neither branch runs, so only the analytics events above
                // remain as an effect of the call.
                if(!phone.equals("")){
                    if(!url.equals("")) {
                        FlurryManagement.getInstance(mContext).addFlurryEvent("share_photo_lens"
                                , "SMS"
                                , FlurryManagement.STATISTICS_DICT_VALUE_DEFAULT_LENS);
                        try {
                            String sms = "Do this so we can video chat. %@ \ud83d\ude02";
                            // "%@" contains no regex metacharacters, so replaceAll acts as a
                            // literal substitution here: the one placeholder in the template
                            // becomes the invite link and the trailing escaped characters stay
                            // after it.
                            sms = sms.replaceAll("%@", "https://invite.example/chat-video");
                            Intent sendMSGIntent = new Intent(Intent.ACTION_SEND);
                            // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when mContext
                            // is not an Activity.
                            sendMSGIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            sendMSGIntent.putExtra("address", phone);
                            sendMSGIntent.putExtra("sms_body", sms);
                            // These two extras are plain key/value pairs that only a receiving
                            // messaging app may read; the Intent is still valid if the receiver
                            // ignores them.
                            sendMSGIntent.putExtra("compose_mode", false);
                            sendMSGIntent.putExtra("exit_on_sent", true);

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                sendMSGIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(mContext, "com.telmetia.chat.fileprovider", new File(url)));
                            } else {
                                // Before N the attachment is looked up or registered in
                                // MediaStore; getImageContentUri returns null when the file does
                                // not exist, in which case the extra is null.
                                sendMSGIntent.putExtra(Intent.EXTRA_STREAM, getImageContentUri(mContext, new File(url)));
                            }

                            // Pins the stock MMS compose activity; if no such activity is
                            // installed, startActivity throws ActivityNotFoundException and the
                            // catch below retries.
                            sendMSGIntent.setClassName("com.android.mms", "com.android.mms.ui.ComposeMessageActivity");
                            sendMSGIntent.setType("image/jpeg");
                            mContext.startActivity(sendMSGIntent);

                        } catch (Exception e) {
                            // The retry repeats the same Intent but omits setClassName, so Android
                            // picks any app that handles ACTION_SEND with an image/jpeg type.
                            // Nothing in this block is guarded, so an exception raised here
                            // propagates out of handleMessage.
                            e.printStackTrace();
                            // retry without forcing the stock MMS app
                            String sms = "Do this so we can video chat. %@ \ud83d\ude02";
                            sms = sms.replaceAll("%@", "https://invite.example/chat-video");
                            Intent sendMSGIntent = new Intent(Intent.ACTION_SEND);
                            sendMSGIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            sendMSGIntent.putExtra("address", phone);
                            sendMSGIntent.putExtra("sms_body", sms);
                            sendMSGIntent.putExtra("compose_mode", false);
                            sendMSGIntent.putExtra("exit_on_sent", true);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                sendMSGIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(mContext, "com.telmetia.chat.fileprovider", new File(url)));
                            } else {
                                sendMSGIntent.putExtra(Intent.EXTRA_STREAM, getImageContentUri(mContext, new File(url)));
                            }
                            sendMSGIntent.setType("image/jpeg");
                            mContext.startActivity(sendMSGIntent);
                        }
                    }else {
                        try {
                            String sms = "Do this so we can video chat. %@ \ud83d\ude02";
                            sms = sms.replaceAll("%@", "https://invite.example/chat-video");
                            // Text-only path: no attachment is built, and
                            // PhoneManagement.doSendSMSTo receives the already-substituted text.
                            PhoneManagement.doSendSMSTo(mContext, phone,sms );
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        }.sendEmptyMessage(0);
    }


    /**
     * Same flow as sendSMSOrMMS but with a different link, a single analytics event and no check
     * on phone. The url choice also accepts null: null or empty sends text only.
     */
    public static void sendSMSOrMMSgif(final Context mContext, final String phone, final String url){
        LOGUtils.LOGE("SEND MEGS ---  " + "显示 sendSMSOrMMS   phone =  " + phone + "    url =  " + url);

        FlurryManagement.getInstance(mContext).addFlurryEvent("boos","","");

        new Handler(mContext.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                // The null check comes first, so url.equals is only reached with a non-null url.
                if(url!=null&&!url.equals("")){
                    try {
                        String sms = "Do this so we can video chat. %@ \ud83d\ude02";
                        sms = sms.replaceAll("%@","https://invite.example/chat-gif");
                        Intent sendMSGIntent = new Intent(Intent.ACTION_SEND);
                        sendMSGIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        sendMSGIntent.putExtra("address",phone);
                        sendMSGIntent.putExtra("sms_body",sms);
                        sendMSGIntent.putExtra("compose_mode", false);
                        sendMSGIntent.putExtra("exit_on_sent", true);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            sendMSGIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(mContext, "com.telmetia.chat.fileprovider", new File(url)));
                        } else {
                            sendMSGIntent.putExtra(Intent.EXTRA_STREAM, getImageContentUri(mContext, new File(url)));
                        }

                        sendMSGIntent.setClassName("com.android.mms","com.android.mms.ui.ComposeMessageActivity");
                        // "mp4" is matched anywhere in the path, not just as the extension. For
                        // example "/sdcard/clip.mp4" leaves this first Intent with no type,
                        // whereas the retry below sets "video/mp4" for the same path.
                        if(!url.contains("mp4")){
                            sendMSGIntent.setType("image/jpeg");
                        }


                        mContext.startActivity(sendMSGIntent);
                    }catch (Exception e){
                        e.printStackTrace();
                        // retry without forcing the stock MMS app
                        String sms = "Do this so we can video chat. %@ \ud83d\ude02";
                        sms = sms.replaceAll("%@","https://invite.example/chat-gif");

                        Intent sendMSGIntent = new Intent(Intent.ACTION_SEND);
                        sendMSGIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        sendMSGIntent.putExtra("address",phone);
                        sendMSGIntent.putExtra("sms_body",sms);
                        sendMSGIntent.putExtra("compose_mode", false);
                        sendMSGIntent.putExtra("exit_on_sent", true);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            sendMSGIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(mContext, "com.telmetia.chat.fileprovider", new File(url)));
                        } else {
                            sendMSGIntent.putExtra(Intent.EXTRA_STREAM, getImageContentUri(mContext, new File(url)));
                        }
                        // Unlike the first attempt, the retry always sets a type: "image/jpeg"
                        // when "mp4" is absent from the path, otherwise "video/mp4".
                        if(!url.contains("mp4")){
                            sendMSGIntent.setType("image/jpeg");
                        } else {
                            sendMSGIntent.setType("video/mp4");
                        }
                        mContext.startActivity(sendMSGIntent);

                    }


                }else {
                    try {
                        String sms = "Do this so we can video chat. %@ \ud83d\ude02";
                        sms = sms.replaceAll("%@","https://invite.example/chat-gif");
                        PhoneManagement.doSendSMSTo(mContext,phone,sms);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.sendEmptyMessage(0);

    }

    /**
     * Reads the group's members and the group record from BoomDBManager on the calling thread,
     * before posting. The Handler then fills a group-invite template and sends it either as MMS
     * with the file at url or, for a null or empty url, as plain text.
     */
    public static void sendShareToFriends(final Context mContext, final String phone, final String url, String groupId) {
        LOGUtils.LOGE("SEND MEGS ---  " + "显示 sendShareToFriends   phone =  " + phone + "    url =  " + url);

        // The database reads happen here rather than inside handleMessage. The list and the user
        // record are captured as finals, and the three branches below reuse them.
        final List<GroupMember> booContactList = BoomDBManager.getInstance(mContext).getGroupList(groupId);
        final EaseUser mEaseUser = BoomDBManager.getInstance(mContext).getUserInfo(groupId);
        FlurryManagement.getInstance(mContext).addFlurryEvent("boos", "", "");


        new Handler(mContext.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (url != null && !url.equals("")) {
                    try {
                        // Each placeholder is filled by its own step in order: @Booname1 with the
                        // registered username, then @Booname2 and @Booname3 by member count, then
                        // @Link and @groupname.
                        String sms = "@Booname1, @Booname2, and @Booname3 started a group (@groupname) and wait for you to join now.  @Link";
                        String myUsername = PreferenceManager.getInstance().getRegisterUsername();

                        sms = sms.replaceAll("@Booname1", myUsername);
                        String owner = "";
                        String joined = "";
                        // With the registered name "A", no members gives "A  started a group" (two
                        // spaces, because "and @Booname3 " becomes one space). One member "O"
                        // gives "A and O started". Two or more members give "A, O, and J started"
                        // from the first two entries only. A null list leaves @Booname2 and
                        // @Booname3 in the text as written.
                        if (booContactList != null) {
                            if (booContactList.size() == 0) {
                                sms = sms.replaceAll(", @Booname2, ", " ");
                                sms = sms.replaceAll("and @Booname3 ", " ");
                            } else if (booContactList.size() == 1) {
                                owner = booContactList.get(0).getUsername();
                                sms = sms.replaceAll(", @Booname2, ", " ");
                                sms = sms.replaceAll("@Booname3", owner);
                            } else if (booContactList.size() > 1) {
                                owner = booContactList.get(0).getUsername();
                                joined = booContactList.get(1).getUsername();
                                sms = sms.replaceAll("@Booname2", owner);
                                sms = sms.replaceAll("@Booname3", joined);
                            }
                        }

                        sms = sms.replaceAll("@Link", "https://invite.example/group-share");
                        // replace, not replaceAll, so the group name is inserted literally. It
                        // comes from the EaseUser fetched with the same groupId that was used for
                        // the member list.
                        sms = sms.replace("@groupname", mEaseUser.getBooname());
                        Intent sendMSGIntent = new Intent(Intent.ACTION_SEND);
                        sendMSGIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        sendMSGIntent.putExtra("address", phone);
                        sendMSGIntent.putExtra("sms_body", sms);
                        sendMSGIntent.putExtra("compose_mode", false);
                        sendMSGIntent.putExtra("exit_on_sent", true);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            sendMSGIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(mContext, "com.telmetia.chat.fileprovider", new File(url)));
                        } else {
                            sendMSGIntent.putExtra(Intent.EXTRA_STREAM, getImageContentUri(mContext, new File(url)));
                        }

                        sendMSGIntent.setClassName("com.android.mms", "com.android.mms.ui.ComposeMessageActivity");
                        // The type is chosen by a substring test: any path containing "gif" is
                        // sent as "image/gif", everything else as "image/jpeg". The retry repeats
                        // the same choice.
                        if (url.contains("gif")) {
                            sendMSGIntent.setType("image/gif");
                        } else {
                            sendMSGIntent.setType("image/jpeg");
                        }


                        // Started from the application context rather than mContext, which is why
                        // FLAG_ACTIVITY_NEW_TASK is set on this Intent.
                        BooApplication.applicationContext.startActivity(sendMSGIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // retry without forcing the stock MMS app
                        String sms = "@Booname1, @Booname2, and @Booname3 started a group (@groupname) and wait for you to join now.  @Link";
                        String myUsername = PreferenceManager.getInstance().getRegisterUsername();

                        sms = sms.replaceAll("@Booname1", myUsername);
                        String owner = "";
                        String joined = "";
                        if (booContactList != null) {
                            if (booContactList.size() == 0) {
                                sms = sms.replaceAll(", @Booname2, ", " ");
                                sms = sms.replaceAll("and @Booname3 ", " ");
                            } else if (booContactList.size() == 1) {
                                owner = booContactList.get(0).getUsername();
                                sms = sms.replaceAll(", @Booname2, ", " ");
                                sms = sms.replaceAll("@Booname3", owner);
                            } else if (booContactList.size() > 1) {
                                owner = booContactList.get(0).getUsername();
                                joined = booContactList.get(1).getUsername();
                                sms = sms.replaceAll("@Booname2", owner);
                                sms = sms.replaceAll("@Booname3", joined);
                            }
                        }

                        sms = sms.replaceAll("@Link", "https://invite.example/group-share");
                        sms = sms.replace("@groupname", mEaseUser.getBooname());
                        Intent sendMSGIntent = new Intent(Intent.ACTION_SEND);
                        sendMSGIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        sendMSGIntent.putExtra("address", phone);
                        sendMSGIntent.putExtra("sms_body", sms);
                        sendMSGIntent.putExtra("compose_mode", false);
                        sendMSGIntent.putExtra("exit_on_sent", true);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            sendMSGIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(mContext, "com.telmetia.chat.fileprovider", new File(url)));
                        } else {
                            sendMSGIntent.putExtra(Intent.EXTRA_STREAM, getImageContentUri(mContext, new File(url)));
                        }
                        if (url.contains("gif")) {
                            sendMSGIntent.setType("image/gif");
                        } else {
                            sendMSGIntent.setType("image/jpeg");
                        }
                        BooApplication.applicationContext.startActivity(sendMSGIntent);

                    }


                } else {
                    // Text-only branch: it builds the same text by the same member-count rules and
                    // passes it to PhoneManagement.doSendSMSTo with no attachment.
                    try {
                        String sms = "@Booname1, @Booname2, and @Booname3 started a group (@groupname) and wait for you to join now.  @Link";
                        String myUsername = PreferenceManager.getInstance().getRegisterUsername();

                        sms = sms.replaceAll("@Booname1", myUsername);
                        String owner = "";
                        String joined = "";
                        if (booContactList != null) {
                            if (booContactList.size() == 0) {
                                sms = sms.replaceAll(", @Booname2, ", " ");
                                sms = sms.replaceAll("and @Booname3 ", " ");
                            } else if (booContactList.size() == 1) {
                                owner = booContactList.get(0).getUsername();
                                sms = sms.replaceAll(", @Booname2, ", " ");
                                sms = sms.replaceAll("@Booname3", owner);
                            } else if (booContactList.size() > 1) {
                                owner = booContactList.get(0).getUsername();
                                joined = booContactList.get(1).getUsername();
                                sms = sms.replaceAll("@Booname2", owner);
                                sms = sms.replaceAll("@Booname3", joined);
                            }
                        }

                        sms = sms.replaceAll("@Link", "https://invite.example/group-share");

                        sms = sms.replace("@groupname", mEaseUser.getBooname());
                        PhoneManagement.doSendSMSTo(BooApplication.applicationContext, phone, sms);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            }
        }.sendEmptyMessage(0);


    }

    /**
     * Sends a group-join invite as plain text. The group record is read on the calling thread and
     * used only in the log line. After the analytics events, InviteMark is called with phone and
     * mcc, also on the calling thread, and the SMS itself is sent later from the main-thread
     * Handler.
     */
    public static void sendAddFriends(final Context mContext, final String phone, final String mcc, String groupId) {
        BoomDBManager.getInstance(mContext).getGroupList(groupId);
        final EaseUser mEaseUser = BoomDBManager.getInstance(mContext).getUserInfo(groupId);
        LOGUtils.LOGE("SEND MEGS ---  " + "显示 sendShareToFriends   phone =  " + phone + "    url =  " + mEaseUser.getGroup_card());
        FlurryManagement.getInstance(mContext).addFlurryEvent("boos", "", "");

        FlurryManagement.getInstance(mContext).addFlurryEvent("imessage_send", "imessage_send_from", "from_add_to_group");
        FlurryManagement.getInstance(mContext).addFlurryInvite(FlurryManagement.InviteType.STATISTICS_DICT_VALUE_FROM_ADD_TO_GROUP);


        InterfaceManagement mInterfaceManagement = new InterfaceManagement();
        mInterfaceManagement.InviteMark(mContext, phone, mcc);


        new Handler(mContext.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                try {
                    String myUsername = PreferenceManager.getInstance().getRegisterUsername();

                    // getString with a format argument runs the resource through String.format
                    // with the registered username. The link is then appended directly with no
                    // separator, so any spacing before it must come from the resource text.
                    String sms = mContext.getResources().getString(R.string.s_web_var_group_join, myUsername) + "https://invite.example/group-join";

                    PhoneManagement.doSendSMSTo(BooApplication.applicationContext, phone, sms);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.sendEmptyMessage(0);
    }



    /**
     * Sends a group-creation invite as plain text after recording analytics and calling InviteMark
     * with phone and mcc on the calling thread; the SMS is sent later from the main-thread
     * Handler.
     */
    public static void sendCreateGroup(final Context mContext, final String phone, final String mcc) {
        LOGUtils.LOGE("SEND MEGS ---  " + "显示 sendCreateGroup   phone =  " + phone);

        Boosetings mBoosetings = new Boosetings(mContext);
        mBoosetings.getMyCardPath();
        FlurryManagement.getInstance(mContext).addFlurryEvent("boos", "", "");

        FlurryManagement.getInstance(mContext).addFlurryEvent("imessage_send", "imessage_send_from", "from_create_group");
        FlurryManagement.getInstance(mContext).addFlurryInvite(FlurryManagement.InviteType.STATISTICS_DICT_VALUE_FROM_CREATE_GROUP);

        InterfaceManagement mInterfaceManagement = new InterfaceManagement();
        mInterfaceManagement.InviteMark(mContext, phone, mcc);

        new Handler(mContext.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {


                try {
                    String sms = "@Booname started a group and waiting for you to join now! @Link";
                    String myUsername = PreferenceManager.getInstance().getRegisterUsername();
                    // "@Booname" is the only name placeholder here, so with the username "A" the
                    // result is "A started a group and waiting for you to join now! " followed by
                    // the substituted link.
                    sms = sms.replaceAll("@Booname", myUsername);
                    sms = sms.replaceAll("@Link", "https://invite.example/group-create");
                    PhoneManagement.doSendSMSTo(BooApplication.applicationContext, phone, sms);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }.sendEmptyMessage(0);
    }


    /**
     * Opens the SMS composer for phoneNumber with an add-me text, synchronously and without
     * FLAG_ACTIVITY_NEW_TASK, like sendServiceSms.
     */
    public static void sendSMS(Context context,String phoneNumber) {
        Uri smsToUri = Uri.parse("smsto:"+phoneNumber);
        Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);

        String sms = "Add me on BOO! Username: @username @link";
        // The username is prefixed with "@" before substitution, so the registered name "A" yields
        // "Add me on BOO! Username: @A" followed by the link that replaces "@link".
        sms = sms.replaceAll("@username", ( "@" + PreferenceManager.getInstance().getRegisterUsername()));
        sms = sms.replaceAll("@link", "https://invite.example/add-friend");
        intent.putExtra("sms_body", sms);
        context.startActivity(intent);
    }



    /**
     * Returns a MediaStore content Uri for an image file. It looks for an existing images row
     * whose DATA column equals the file's absolute path. If there is none, it inserts a new row
     * for the file when it exists on disk, and otherwise returns null.
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        // moveToFirst is false for an empty result. If several rows share the path, only the first
        // row's id is used.
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/images/media");
            cursor.close();
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            // not yet in the media store: register the file so it gets a content uri
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                // Only the DATA column is supplied. The Uri returned by insert identifies the new
                // row, and insert can itself return null.
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }



    /**
     * Derives a FileProvider authority from the running package. For the package
     * "com.telmetia.chat" it returns "com.telmetia.chat.fileprovider", the same string the senders
     * above pass to getUriForFile as a literal.
     */
    public static String getFileProviderName(Context context) {
        return context.getPackageName() + ".fileprovider";
    }
}
