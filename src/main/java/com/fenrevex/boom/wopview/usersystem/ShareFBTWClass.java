/*
 * Singleton helper that hands a local image or video file to other installed apps. shareSns does
 * its work only when InterfaceManagement reports a network connection; the type string then picks
 * one branch. That branch opens BooChatEditCrop with the path, launches another app's start screen
 * by package name, or builds an ACTION_SEND intent carrying the file as a content or file URI and
 * opens a chooser. isAppInstalled scans the installed packages and gates the two branches aimed at
 * the FACEBOOK and TWITTER packages. The handler forwards a message's obj through
 * InterfaceManagement.SetProfile, and each addChangeListener overload keeps one listener,
 * replacing any earlier one.
 */
package com.fenrevex.boom.wopview.usersystem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.telmetia.app.BooApplication;
import com.telmetia.chat.BooChatEditCrop;
import com.telmetia.chat.R;
import com.telmetia.friendssdk.server.InterfaceManagement;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareFBTWClass {
    private static ShareFBTWClass mShareFBTWClass = null;

    private ShareFBTWClass() {
    }

    /**
     * Lazily creates the single instance on the first call; every later call returns that same
     * object.
     */
    public static ShareFBTWClass getInstance() {
        if (mShareFBTWClass == null) {
            mShareFBTWClass = new ShareFBTWClass();
        }
        return mShareFBTWClass;
    }

    public void facebookAuthorization() {
    }

    /**
     * Handles only what 0: obj is turned into text with String.valueOf, so a null obj becomes
     * "null", and is sent with the constant 5 through SetProfile on the application context. The
     * callbacks are empty, so success and failure are both ignored; any other what is dropped.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    String facebookid = String.valueOf(msg.obj);

                    InterfaceManagement mInterfaceManagement = new InterfaceManagement();
                    mInterfaceManagement.SetProfile(BooApplication.applicationContext, 5, facebookid, new InterfaceManagement.OnSPBackListListener() {

                        @Override
                        public void onSuccess(String string) {
                        }

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onFailure(String error) {
                        }
                    });

                    break;
                default:
                    break;
            }
        }
    };

    int count = 0;
    String userid = "";

    public void twitterAuthorization() {
    }


    public void getfacetagfriend(final Activity context) {
    }

    public interface IShareFBTWClassChangedListener {
        void success(String ImageUrl, String text);

        void error();

        void back();
    }

    ;
    private List<String> ListpeopleId = new ArrayList<String>();

    public void pushFriends(final Activity context) {
    }

    public void ShareFacebook(String strtext, final Activity context) {
    }

    public void ShareTwitter(String strtext, String Imagepath) {
    }

    /**
     * @param strtext:text
     * @param Imagepath:Imagepath
     */
    public void ShareTwitterPic(String strtext, String Imagepath) {
    }

    /**
     * @param strtext:text
     * @param Imagepath:Imagepath
     */
    public void ShareFaceBookPic(String strtext, String Imagepath) {
    }

    /**
     * @param listener
     */
    public void addChangeListener(IShareFBTWClassChangedListener listener) {
        // Only one listener of this type is held, and a new call replaces the old one.
        mIShareFBTWClassChangedListener = listener;
    }

    private IShareFBTWClassChangedListener mIShareFBTWClassChangedListener = null;

    public interface IShareFBTWClassFriendChangedListener {
        void success();

        void error();
    }

    ;

    /**
     * Add a callback object.
     *
     * @param listener
     */
    public void addChangeListener(IShareFBTWClassFriendChangedListener listener) {
        // Same rule as the other overload: the field keeps only the most recent friend listener.
        mIShareFBTWClassFriendChangedListener = listener;
    }

    private IShareFBTWClassFriendChangedListener mIShareFBTWClassFriendChangedListener = null;

    public void clear() {
    }

    /**
     * Package names compared against installed packages and used to restrict share intents to one
     * target app.
     */
    public static final String MUSICLY = "com.zhiliaoapp.musically";
    public static final String SNAPCHAT = "com.snapchat.android";
    public static final String FACEBOOK = "com.facebook.katana";
    public static final String TWITTER = "com.twitter.android";
    public static final String INSTAGRAM = "com.instagram.android";

    /**
     * Fetches the installed packages with no extra flags and compares each name with packagename
     * after trimming both, so " com.x " matches "com.x". It returns true at the first match and
     * false when the list is null or nothing matches.
     */
    public boolean isAppInstalled(Context context, String packagename) {
        PackageManager packageManager = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.trim().equals(packagename.trim())) {
                    Log.e("pn", "pn:" + pn);
                    return true;
                }
            }
        }
        ;
        return false;
    }

    private boolean sharestate = false;

    /**
     * Nothing happens when no network is reported; type is compared exactly, and any unmatched
     * string falls through to the generic chooser branch.
     */
    public void shareSns(String type, boolean isImg, String strLocalPath, Activity ctx) {

        InterfaceManagement mInterfaceManagement = new InterfaceManagement();

        if (mInterfaceManagement.isNetworkConnected(BooApplication.applicationContext)) {
            if (type.equals("send_to_instagram")) {
                // The editor screen receives the image-or-video flag and the path in a bundle; its
                // result comes back to ctx.onActivityResult under request code 10008.
                Intent share = new Intent(BooApplication.applicationContext, BooChatEditCrop.class);
                Bundle bundle = new Bundle();// 存放数据
                bundle.putBoolean("ispic", isImg);
                bundle.putString("path", strLocalPath);
                Log.e("instagram", "instagram:" + strLocalPath);
                share.putExtras(bundle);
                ctx.startActivityForResult(share, 10008);
                ctx.overridePendingTransition(R.anim.myscaleinactivity, R.anim.myscaleinactivity);
            } else if (type.equals("send_to_musical.ly")) {
                Intent intent = null;
                try {
                    String packageName = "com.zhiliaoapp.musically";
                    // getLaunchIntentForPackage returns null when the package has no launchable
                    // activity; starting with null then throws, the empty catch swallows it, and
                    // nothing opens.
                    intent = ctx.getPackageManager().getLaunchIntentForPackage(packageName);
                    ctx.startActivityForResult(intent, 100);
                } catch (Exception e) {
                }

            } else if (type.equals("send_to_snapchat")) {
                Intent intent = null;
                try {
                    String packageName = "com.snapchat.android";
                    intent = ctx.getPackageManager().getLaunchIntentForPackage(packageName);
                    ctx.startActivityForResult(intent, 100);

                } catch (Exception e) {
                }
            } else if (type.equals("send_to_facebook")) {
                // When the target app is missing nothing is sent. When the file is missing or not
                // a regular file, the intent still goes out, but with no MIME type and no stream.
                if (isAppInstalled(ctx, FACEBOOK)) {
                    Intent intentact = new Intent(android.content.Intent.ACTION_SEND);
                    File f = new File(strLocalPath);
                    if (f != null && f.exists() && f.isFile()) {
                        if (isImg)
                            intentact.setType("image/*");
                        else
                            intentact.setType("video/*");

                        Uri u;
                        // On API 24 and up, a content URI from the "com.telmetia.chat.fileprovider"
                        // authority is used, because file URIs handed to other apps are rejected
                        // there. Older versions fall back to Uri.fromFile.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            u = FileProvider.getUriForFile(ctx, "com.telmetia.chat.fileprovider", f);
                        } else {
                            u = Uri.fromFile(f);
                        }
                        intentact.putExtra(Intent.EXTRA_STREAM, u);
                    }
                    intentact.putExtra(Intent.EXTRA_SUBJECT, "");
                    intentact.putExtra(Intent.EXTRA_TEXT, "");
                    intentact.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // setPackage limits the send to that one app, and createChooser wraps the
                    // intent under the title "Boo".
                    intentact.setPackage(FACEBOOK);
                    ctx.startActivityForResult(Intent.createChooser(intentact, "Boo"), 100);
                }
            } else if (type.equals("send_to_twitter")) {
                if (isAppInstalled(ctx, TWITTER)) {
                    // Same build as the FACEBOOK branch, only aimed at the TWITTER package.
                    Intent intentact = new Intent(android.content.Intent.ACTION_SEND);
                    File f = new File(strLocalPath);
                    if (f != null && f.exists() && f.isFile()) {
                        if (isImg)
                            intentact.setType("image/*");
                        else
                            intentact.setType("video/*");
                        Uri u;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            u = FileProvider.getUriForFile(ctx, "com.telmetia.chat.fileprovider", f);
                        } else {
                            u = Uri.fromFile(f);
                        }
                        intentact.putExtra(Intent.EXTRA_STREAM, u);

                    }
                    intentact.putExtra(Intent.EXTRA_SUBJECT, "");
                    intentact.putExtra(Intent.EXTRA_TEXT, "");
                    intentact.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intentact.setPackage(TWITTER);
                    ctx.startActivityForResult(Intent.createChooser(intentact, "Boo"), 100);

                }
            } else {
                // No package is set here, so the chooser offers every app that accepts the send.
                Intent intentact = new Intent(android.content.Intent.ACTION_SEND);
                // The video path checks that the file exists before attaching it, while the image
                // path below builds the URI and sets the image type without that check.
                if (!isImg) {
                    File f = new File(strLocalPath);
                    if (f != null && f.exists() && f.isFile()) {
                        intentact.setType("video/*");
                        Uri u;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            u = FileProvider.getUriForFile(ctx, "com.telmetia.chat.fileprovider", f);
                        } else {
                            u = Uri.fromFile(f);
                        }
                        intentact.putExtra(Intent.EXTRA_STREAM, u);
                    }
                } else {
                    File mFile = new File(strLocalPath);
                    intentact.setType("image/*");
                    Uri u;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        u = FileProvider.getUriForFile(ctx, "com.telmetia.chat.fileprovider", mFile);
                    } else {
                        u = Uri.fromFile(mFile);
                    }
                    intentact.putExtra(Intent.EXTRA_STREAM, u);
                }
                // Subject and text are sent empty, so only the attached stream carries content.
                intentact.putExtra(Intent.EXTRA_SUBJECT, "");
                intentact.putExtra(Intent.EXTRA_TEXT, "");
                intentact.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivityForResult(Intent.createChooser(intentact, "Boo"), 100);
            }
        }

    }
}
