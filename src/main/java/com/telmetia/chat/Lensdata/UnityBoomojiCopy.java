/*
 * Walks an asset folder with AssetManager.list, recreating each folder under the destination and
 * streaming each file in 8 KB blocks. CopyAssets recurses into children that have children of
 * their own and hands every leaf to copyFile. copyFile makes any missing parent folder and
 * overwrites the target. Errors are logged, not thrown, so callers cannot tell whether the copy
 * finished.
 */
package com.telmetia.chat.Lensdata;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a folder of the app's assets, such as the Boomoji "rider" bundle, into a folder on disk,
 * keeping the folder structure. Files already there are replaced.
 */
public class UnityBoomojiCopy {

    private static final String TAG = "UnityBoomojiCopy";

    /**
     * Copies assets/assetDir/... to destDir/... ; an asset that is a file is copied into destDir.
     */
    public void CopyAssets(Context context, String assetDir, String destDir) {
        AssetManager assetManager = context.getAssets();
        try {
            // AssetManager.list gives an empty array for a path that is a file, which is how files
            // are told apart from folders here.
            String[] children = assetManager.list(assetDir);
            if (children == null || children.length == 0) {
                // A file asset keeps only its last name: assetDir "rider/a.png" with destDir "/x"
                // writes "/x/a.png".
                copyFile(assetManager, assetDir, new File(destDir, new File(assetDir).getName()));
                return;
            }
            File dir = new File(destDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            for (String child : children) {
                // An empty assetDir means the asset root, whose children are named without a
                // leading slash.
                String assetPath = assetDir.length() == 0 ? child : assetDir + "/" + child;
                String[] grandChildren = assetManager.list(assetPath);
                if (grandChildren != null && grandChildren.length > 0) {
                    CopyAssets(context, assetPath, new File(dir, child).getPath());
                } else {
                    copyFile(assetManager, assetPath, new File(dir, child));
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "cannot copy assets " + assetDir + ": " + e.getMessage());
        }
    }

    private void copyFile(AssetManager assetManager, String assetPath, File target) throws IOException {
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = assetManager.open(assetPath);
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
        } finally {
            in.close();
            out.close();
        }
    }
}
