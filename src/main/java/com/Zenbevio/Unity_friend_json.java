/*
 * Fetches a friend's 3D avatar bundle and locates its Character.json. downfriendjson reads the
 * user's avatar URL from BoomDBManager and starts a DownloadFile. On success, or when the file
 * already exists, getFileFromSD sets UtilCameraClass.jsonstring and tells the listener. getVersion
 * decides from stored state whether a new download is needed. The listener field is static, so all
 * instances share the last one registered.
 */
package com.Zenbevio;

import android.util.Log;
import android.view.View;

import com.telmetia.app.BooApplication;
import com.telmetia.camera.UtilCameraClass;
import com.telmetia.chat.DownloadFile;
import com.telmetia.common.PreferenceManager;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.localalgorithm.util.BoomojiFileManager;
import com.telmetia.friendssdk.server.network.model.EaseUser;

import java.io.File;

public class Unity_friend_json {
    private String boo_id = "";
    private static IUnity_friend_json mIUnity_friend_json = null;
    public void downfriendjson(String booid)
    {
        // Stored because getFileFromSD later looks the user up again by this id.
        boo_id = booid;
        DownloadFile mDownloadFile = new DownloadFile();
        // The callbacks are attached before downfile is called, so none of them can fire
        // unregistered.
        mDownloadFile.addChangeListener(new DownloadFile.IDownloadFileChangedListener() {

            @Override
            public void scuess(View v, int what, String objpath) {
                getFileFromSD();
            }
            @Override
            public void fail(View v, int default_message_failed) {
                // On failure only the isboomojijson flag is cleared; the listener is not called.
                UtilCameraClass.isboomojijson = false;
            }
            @Override
            public void exists() {
                getFileFromSD();
            }
        });
        EaseUser friendinfo = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(boo_id);
        if(friendinfo != null)
        {
            EaseUser.MojiBean moji = friendinfo.getMoji();
            String url = moji.getAvatar_3d_url();
            Log.e("downfriendjson", "downfriendjson URL:" + url);
            // Nothing is downloaded when the user is unknown or the URL is null or empty.
            if(url != null && url.length() > 0)
            {
                mDownloadFile.downfile(boo_id, url);
            }
        }
    }
    /**
     * Returns true when a download is needed. That holds when the stored zip name differs from the
     * URL, is empty, or matches but Character.json is missing. It returns false for an empty URL,
     * a null stored name, any exception (such as an unknown user), or a bundle that is present, in
     * which case jsonstring is also set.
     */
    public boolean getVersion(String booid){
        boolean version = false;
        try
        {
            final EaseUser friendinfo = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(booid);
            EaseUser.MojiBean moji = friendinfo.getMoji();
            String url = moji.getAvatar_3d_url();
            if(url == null || url.length() == 0) return  version;
            File file = new File(url);
            String urlname = file.getName();
            // Drops the last four characters of the file name, so abc.zip becomes abc and the JSON
            // path is the bundle path plus abc/Character.json.
            String strlensname = urlname.substring(0,urlname.length()-4);
            String strzipname =   PreferenceManager.getInstance().getfriendzipname(booid);
            if(strzipname == null) return  version;
            if(strzipname.length() != 0 && strzipname.equals(url))
            {
                String strpath = BoomojiFileManager.newInstance(BooApplication.applicationContext).getboomojiBundlePath() + strlensname + "/Character.json";
                File jsonfile = new File(strpath);
                if(jsonfile.exists())
                {
                    UtilCameraClass.jsonstring = BoomojiFileManager.newInstance(BooApplication.applicationContext).getboomojiBundlePath() + strlensname + "/Character.json";
                    version = false;
                }
                else
                {
                    version = true;
                }
            }
            else
            {
                version = true;
            }
        }
        catch (Exception e)
        {
            return version;
        }

        return version;
    }
    private void getFileFromSD() {
        EaseUser friendinfo = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(boo_id);
        if(friendinfo != null)
        {
            EaseUser.MojiBean moji = friendinfo.getMoji();
            String url = moji.getAvatar_3d_url();
            File file = new File(url);
            String urlname = file.getName();
            String strlensname = urlname.substring(0,urlname.length()-4);
            String strpath = BoomojiFileManager.newInstance(BooApplication.applicationContext).getboomojiBundlePath() + strlensname + "/Character.json";
            // Cleared first, so a missing or empty JSON file leaves jsonstring empty and the
            // listener silent.
            UtilCameraClass.jsonstring = "";
            File jsonfile = new File(strpath);
            // The listener is called only with true, and only for a non-empty file.
            if(jsonfile.exists() && jsonfile.length() > 0)
            {
                UtilCameraClass.jsonstring = BoomojiFileManager.newInstance(BooApplication.applicationContext).getboomojiBundlePath() + strlensname + "/Character.json";
                if(mIUnity_friend_json != null)
                {
                    mIUnity_friend_json.chickjson(true);
                }
            }
            Log.e("getFileFromSD","getFileFromSD:" + strpath);
        }
    }
    public interface IUnity_friend_json {
        void chickjson(boolean ab);
    }
    /**
     * Writes the static field, so the last registration on any instance wins.
     */
    public void addChangeListener(IUnity_friend_json listener) {
        this.mIUnity_friend_json = listener;
    }
}
