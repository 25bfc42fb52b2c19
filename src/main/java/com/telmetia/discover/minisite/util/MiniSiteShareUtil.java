/*
 * Each instance is tied to one activity and one MiniSiteModel. shareSendTo hands the model to the
 * in-app screen; the other three methods build ACTION_SEND intents and open a chooser titled with
 * the post title or the mini site's name. Files sent out are turned into URIs by uriFor, and read
 * permission is granted to the app that receives them.
 */
package com.telmetia.discover.minisite.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.game.model.MiniSiteModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Sharing from a mini site: to friends inside the app (shareSendTo, as a mini-site card), or out
 * through the system share sheet as a link with its picture, a picture, or plain text.
 */
public class MiniSiteShareUtil {

    /**
     * Must equal the authority of a FileProvider declared for the app, or getUriForFile throws
     * IllegalArgumentException; the shared file must also lie under a path that provider exposes.
     */
    private static final String FILE_PROVIDER = "com.telmetia.chat.fileprovider";

    private final Activity activity;
    private final MiniSiteModel miniSiteModel;

    public MiniSiteShareUtil(Activity activity, MiniSiteModel miniSiteModel) {
        this.activity = activity;
        this.miniSiteModel = miniSiteModel;
    }

    /**
     * Opens the in-app send-to screen with this mini site as a card, pointing at url.
     */
    public void shareSendTo(String url) {
        // Sets the source on the shared model itself, so url stays on the model after this call
        // and goes with it to the send-to screen.
        miniSiteModel.setSource(url);
        PageJumpUtil.jumpMinisiteSendToActivity(activity, miniSiteModel.getDesc(), miniSiteModel.getIcon(),
                url, miniSiteModel.getName(), miniSiteModel);
    }

    /**
     * Shares a link through the system sheet: the title and url as text, with the picture saved
     * at imagePath when there is one.
     */
    public void shareToFriends(String url, String title, String imagePath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // With title "Quiz" and url u the text is "Quiz u"; a null or empty title sends the url
        // alone.
        String text = TextUtils.isEmpty(title) ? url : title + " " + url;
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // A null or empty path, or a path to no existing file, falls back to a text-only share.
        File image = TextUtils.isEmpty(imagePath) ? null : new File(imagePath);
        if (image != null && image.exists()) {
            intent.putExtra(Intent.EXTRA_STREAM, uriFor(image));
            intent.setType("image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setType("text/plain");
        }
        activity.startActivity(Intent.createChooser(intent, title));
    }

    /**
     * Shares a picture through the system sheet; the bitmap is written to the app's cache first.
     * A null bitmap shares nothing.
     */
    public void shareImage(Activity activity, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // A timestamped name under the cache directory gives each share its own file; older files
        // are not deleted here.
        File file = new File(activity.getCacheDir(), "minisite_share_" + System.currentTimeMillis() + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value passed here is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (IOException e) {
            // When writing fails, nothing is shared and the error is only printed.
            e.printStackTrace();
            return;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        // uriFor uses the activity given to the constructor as the FileProvider context, not the
        // activity passed to this method.
        intent.putExtra(Intent.EXTRA_STREAM, uriFor(file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, miniSiteModel.getName()));
    }

    /**
     * Shares plain text through the system sheet.
     */
    public void shareText(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser is titled with the mini site's name, as in shareImage.
        activity.startActivity(Intent.createChooser(intent, miniSiteModel.getName()));
    }

    private Uri uriFor(File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(activity, FILE_PROVIDER, file);
        }
        return Uri.fromFile(file);
    }
}
