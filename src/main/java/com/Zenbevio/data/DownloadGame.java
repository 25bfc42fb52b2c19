/*
 * Downloads a zip archive through DownLoaderTask, then extracts it on a background thread and
 * reports the outcome to the one registered IDownloadGameChangedListener. getZipPage and
 * getZipPagejson differ only in where the archive is unpacked. The first unpacks into the source
 * base path itself; the second unpacks into a folder under the bundle path that is named after the
 * archive. Both pass download progress and errors straight through. Both count extraction as
 * successful only when unzip1 has deleted the archive. Register the listener before starting a
 * download, because while it is null every outcome is silently dropped.
 */
package com.Zenbevio.data;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.telmetia.friendssdk.localalgorithm.util.BoomojiFileManager;
import com.soldanex.FileManage;
import com.filter.DownLoaderTask;
import com.melvirix.BooFileMagager;

import java.io.File;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.FileHeader;

public class DownloadGame {
    private Context mContext = null;
    /**
     * Holds at most one listener; addChangeListener replaces it, and every callback checks it for
     * null first.
     */
    private IDownloadGameChangedListener mIDownloadGameChangedListener = null;

    public DownloadGame(Context context){
        mContext = context;
    }

    public void getZipPage(int index, View view, String fileUrl, String filename) {
        DownLoaderTask task = new DownLoaderTask(fileUrl, index, mContext,view, filename);
        task.addChangeListener(new DownLoaderTask.IDownLoaderTaskChangedListener() {
            @Override
            public void sucess(View view,int selitem,int childIndex,String path) {
                // The task's reported path gets ".zip" appended, which forms the archive name
                // relative to the source base path.
                writeToSDFromInput(FileManage.getInstance(mContext).getSourceBasePath(),
                        path+".zip",selitem,view);
            }

            @Override
            public void error(View view,int selitem,int childIndex,String path) {
                if (mIDownloadGameChangedListener != null) mIDownloadGameChangedListener.fail(view,selitem);
            }

            @Override
            public void process(View view, int selitem, int progress,int childIndex,String path) {
                if (mIDownloadGameChangedListener != null) mIDownloadGameChangedListener.process(view,selitem,progress,path);
            }
        });
        task.execute();
    }

    public void getZipPagejson(int index, View view, String fileUrl, String filename) {
        DownLoaderTask task = new DownLoaderTask(fileUrl, index, mContext,view, filename);
        task.addChangeListener(new DownLoaderTask.IDownLoaderTaskChangedListener() {
            @Override
            public void sucess(View view,int selitem,int childIndex,String path) {
                String outpath = BoomojiFileManager.newInstance(mContext).getboomojiBundlePath();
                writeToSDFromInputjson(FileManage.getInstance(mContext).getSourceBasePath(),outpath,
                        path+".zip",selitem,view);
            }

            @Override
            public void error(View view,int selitem,int childIndex,String path) {
                if (mIDownloadGameChangedListener != null) mIDownloadGameChangedListener.fail(view,selitem);
            }

            @Override
            public void process(View view, int selitem, int progress,int childIndex,String path) {
                if (mIDownloadGameChangedListener != null) mIDownloadGameChangedListener.process(view,selitem,progress,path);
            }
        });
        task.execute();
    }

    public void writeToSDFromInput(final String path, final String fileName, final int selitem, final View view) {
        Thread th = new Thread() {
            public void run() {
                String LocalPath= "";
                boolean ok = false;
                try {
                    File file = null;
                    file = BooFileMagager.getDBInstence().createSDFile(path + fileName);
                    String filePath =path;
                    // Strips the four-character ".zip" suffix, so "level1.zip" gives "level1". A
                    // name shorter than four characters throws here, which lands in the catch and
                    // reports fail.
                    String fileNamenew =fileName.substring(0,fileName.length()-4);
                    // The reported path is base + name + "/", but extraction targets the base
                    // directory itself. That folder therefore comes only from the archive's own
                    // top-level layout.
                    LocalPath = path + fileNamenew+"/";
                    unzip1(file.getPath(),filePath);
                    // unzip1 swallows its own errors, so success is read from whether it got as
                    // far as deleting the archive. An archive still on disk means fail.
                    ok = !file.exists();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The finally block delivers exactly one of scuess or fail per call, and it
                    // runs on this worker thread rather than on the caller's thread.
                    if (mIDownloadGameChangedListener != null) {
                        if (ok) mIDownloadGameChangedListener.scuess(view,selitem,LocalPath);
                        else mIDownloadGameChangedListener.fail(view,selitem);
                    }
                }
            }
        };
        th.start();
    }

    public void writeToSDFromInputjson(final String path,final String outpath, final String fileName, final int selitem, final View view) {
        Thread th = new Thread() {
            public void run() {
                String LocalPath= "";
                boolean ok = false;
                try {
                    File file = BooFileMagager.getDBInstence().createSDFile(path + fileName);
                    String outFile = outpath+fileName;
                    String fileNamenew =fileName.substring(0,fileName.length()-4);
                    // Extraction goes into a folder named after the archive, and that same folder
                    // is reported. For example, outpath "/b/" and "pack.zip" give "/b/pack".
                    String filePath = outpath + fileNamenew;
                    LocalPath = filePath + "/";
                    unzip1(file.getPath(),filePath);
                    ok = !file.exists();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (mIDownloadGameChangedListener != null) {
                        if (ok) mIDownloadGameChangedListener.scuess(view,selitem,LocalPath);
                        else mIDownloadGameChangedListener.fail(view,selitem);
                    }
                }
            }
        };
        th.start();
    }



    // 执行解压缩带密码
    public void unzip1(String zipFileName, String outputDirectory) {
        try {
            File file = new File(zipFileName);
            ZipFile zipfile = new ZipFile(zipFileName);
            // The password is applied only when the archive reports itself as encrypted.
            if (zipfile.isEncrypted()) {
                zipfile.setPassword("ZIP_PASSWORD_PLACEHOLDER");
            }
            // The canonical output path is computed once and reused when checking every entry.
            String outputCanonicalPath = new File(outputDirectory).getCanonicalPath();
            // 得到压缩包中所有的文件头信息
            List fileHeaderList = zipfile.getFileHeaders();
            for (int i = 0; i < fileHeaderList.size(); i++) {
                FileHeader fileHeader = (FileHeader) fileHeaderList.get(i);
                // An entry that would resolve outside the output directory is logged and skipped,
                // and the remaining entries are still extracted.
                if (!isInsideDirectory(outputCanonicalPath, outputDirectory, fileHeader.getFileName())) {
                    Log.e("zipfile", "zipfile entry outside output directory:" + fileHeader.getFileName());
                    continue;
                }
                zipfile.extractFile(fileHeader, outputDirectory);
            }
            // Deleting the archive is the success signal both writeToSD methods test for. Any
            // exception before this point leaves the archive in place.
            File deletefile = new File(zipFileName);
            deletefile.delete();


        } catch (Exception e) {
            Log.e("zipfile", "zipfileerror:" + zipFileName);
        }
    }

    /**
     * Resolves the entry against the base directory, collapsing ".." and links. It accepts the
     * entry only if the result equals the base or starts with the base plus a separator. With base
     * "/d/out", "a/b.txt" gives "/d/out/a/b.txt" and passes, while "../x" gives "/d/x" and fails.
     * The added separator stops a sibling such as "/d/outer" from matching.
     */
    private static boolean isInsideDirectory(String baseCanonicalPath, String baseDirectory, String entryName)
            throws java.io.IOException {
        if (entryName == null) {
            return false;
        }
        String targetPath = new File(baseDirectory, entryName).getCanonicalPath();
        String prefix = baseCanonicalPath.endsWith(File.separator)
                ? baseCanonicalPath : baseCanonicalPath + File.separator;
        return targetPath.equals(baseCanonicalPath) || targetPath.startsWith(prefix);
    }

    public void addChangeListener(IDownloadGameChangedListener listener) {
        this.mIDownloadGameChangedListener = listener;
    }

    /**
     * scuess receives the extracted folder path. fail covers both a failed download and a failed
     * extraction. process relays download progress with the task's path.
     */
    public interface IDownloadGameChangedListener {

        void scuess(View view, int selitem, String path);

        void fail(View view, int selitem);

        void process(View view, int selitem, int progress, String path);
    }
}
