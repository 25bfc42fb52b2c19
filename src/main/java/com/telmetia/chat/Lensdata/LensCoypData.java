/*
 * Copies files from the app's packaged assets to device storage. copyFileOrDir walks an asset path
 * recursively into the app's files directory, dropping the "trackerdata/" segment from each target
 * path. copyAssets builds a fixed bdtsdata/LBF/ye directory tree under a given root and copies
 * listed assets from trackerdata into it through the two-argument copyFile. That method skips
 * targets that already exist and deletes a partly written file when copying fails. Copy failures
 * are caught and logged inside the copy methods and are not passed to the caller.
 */
package com.telmetia.chat.Lensdata;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class LensCoypData {

    private Context mContext = null;
    public LensCoypData(Context  context) {
        super();
        mContext = context;
    }
    /**
     * An asset path with no listed children is treated as a file; otherwise a directory is made
     * and each child is visited. For "trackerdata/x" the target becomes files/trackerdata/x and
     * then files/x. The bare top path "trackerdata" has no trailing slash, so it keeps its name.
     * Recursion goes top-down, so each parent directory exists before mkdir, which creates only
     * one level.
     */
    public  void copyFileOrDir(String path) {
        AssetManager assetManager = mContext.getAssets();
        String assets[] = null;
        try {
            assets = assetManager.list(path);
            if (assets.length == 0) {
                copyFile(path);
            } else {
                String fullPath = mContext.getFilesDir().getAbsolutePath() + "/" + path;
                File dir = new File(fullPath.replace("trackerdata/",""));
                if (!dir.exists())
                    dir.mkdir();
                for (int i = 0; i < assets.length; ++i) {
                    copyFileOrDir(path + "/" + assets[i]);
                }
            }
        } catch (Exception ex) {
            Log.e("tag", "I/O Exception", ex);
        }
    }

    /**
     * FileOutputStream truncates an existing file, so unlike the two-argument copyFile, this one
     * overwrites. Its target path drops "trackerdata/" the same way copyFileOrDir does, so it
     * lands inside the directories made there.
     */
    private  void copyFile(String filename) {
        AssetManager assetManager = mContext.getAssets();
        InputStream in = null;
        OutputStream out = null;
        String newFileName = null;
        try {
            in = assetManager.open(filename);
            newFileName = mContext.getFilesDir().getAbsolutePath() + "/" + filename ;
            out = new FileOutputStream(newFileName.replace("trackerdata/",""));
            byte[] buffer = new byte[1024];
            int read;
            // read returns -1 at end of stream, and only the bytes read are written, because the
            // last chunk can be shorter than 1024.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            in = null;
            out.flush();
            out.close();
            out = null;
        }catch(Exception e){
            Log.e("tag", e.getMessage());
        }
    }


    /**
     * The three directories are made one level at a time, in order, because mkdir does not create
     * missing parents. The asset copies that follow need these directories to exist.
     */
    public  void copyAssets(String  rootDir) {
        File file = new File(rootDir + File.separator + "bdtsdata");
        if (!file.exists()) {
            file.mkdir();
        }
        File file2 = new File(rootDir + File.separator + "bdtsdata" + File.separator
                + "LBF");
        if (!file2.exists()) {
            file2.mkdir();
        }
        File file3 = new File(rootDir + File.separator + "bdtsdata" + File.separator
                + "LBF" + File.separator + "ye");
        if (!file3.exists()) {
            file3.mkdir();
        }

        AssetManager assetManager = mContext.getAssets();
        String[] files = null;

        try {
            files = assetManager.list("trackerdata");
        } catch (Exception e) {
            Log.e("TrackerDemo", e.getMessage());
        }

        // Each top-level trackerdata entry is copied to rootDir/entry.
        for (String filename : files) {
            try {
                copyFile( rootDir, filename);
            } catch (Exception e) {
            }
        }

        try {
            files = assetManager.list("trackerdata/bdtsdata");
        } catch (Exception e) {
        }

        for (String filename : files) {
            try {
                copyFile( rootDir,"bdtsdata/" + filename);
            } catch (Exception e) {
                Log.e("TrackerDemo", e.getMessage());
            }

        }

        // The two .lbf files are copied by name, not from a directory listing.
        try {
            copyFile( rootDir,"bdtsdata/LBF/fa.lbf");
        } catch (Exception e) {
            Log.e("TrackerDemo", e.getMessage());
        }

        try {
            copyFile( rootDir,"bdtsdata/LBF/fc.lbf");
        } catch (Exception e) {
            Log.e("TrackerDemo", e.getMessage());
        }

        try {
            files = assetManager.list("trackerdata/bdtsdata/LBF/ye");
        } catch (Exception e) {
            Log.e("TrackerDemo", e.getMessage());
        }

        // Entries of the ye asset directory go to rootDir/bdtsdata/LBF/ye, which was created
        // above.
        for (String filename : files) {
            try {
                copyFile( rootDir,"bdtsdata/LBF/ye/" + filename);
            } catch (Exception e) {
                Log.e("TrackerDemo", e.getMessage());
            }
        }
    }

    /**
     * Reads "trackerdata/" + filename and writes rootDir/filename. For example,
     * "bdtsdata/LBF/fa.lbf" reads trackerdata/bdtsdata/LBF/fa.lbf and writes
     * rootDir/bdtsdata/LBF/fa.lbf. The parent directory must already exist.
     */
    public  void copyFile(String rootDir, String filename) {
        AssetManager assetManager = mContext.getAssets();
        InputStream in = null;
        OutputStream out = null;
        File partFile = null;

        try {
            in = assetManager.open("trackerdata/"+filename);
            String newFileName = rootDir + "/" + filename;
            File checkFile = new File(newFileName);

            // Existing files are not overwritten
            if (!checkFile.exists()) {
                // partFile is set only while this call writes a new file, so the cleanup below can
                // delete a partial copy but never a file that existed before.
                partFile = checkFile;
                out = new FileOutputStream(newFileName);

                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                out.flush();
                out.close();
                out = null;
                partFile = null;
            }
            in.close();
        } catch (Exception e) {
            // The stream is closed before the delete so the partial file is no longer held open.
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
            if (partFile != null) {
                partFile.delete();
            }
            Log.e("TrackerDemo", e.getMessage());
        }
    }
}
