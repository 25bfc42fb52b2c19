/*
 * Static helpers for the sticker screens. They build decoration file paths, pad and reorder
 * sticker lists in pages of eight, extract downloaded zip archives, read text files into one
 * string, and encode image frames into a GIF under an app-managed folder. The list helpers are
 * meant to run in order: padding makes the length a multiple of the page size, and resort then
 * reads whole groups of eight. The zip and GIF methods do blocking file I/O; decompressZip defers
 * that work until the Observable is subscribed.
 */
package com.telmetia.camera.sticker.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.telmetia.app.BooApplication;
import com.telmetia.app.util.LogUtil;
import com.telmetia.app.util.ZipUtils;
import com.telmetia.camera.sticker.StickerConstant;
import com.telmetia.camera.sticker.model.EmptyModel;
import com.telmetia.camera.sticker.model.UserStickerModel;
import com.telmetia.common.util.EmptyUtil;
import com.telmetia.friendssdk.localalgorithm.util.BoomojiFileManager;
import com.telmetia.my.core.utils.FileUtil;
import com.other.AnimatedGifEncoder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import me.drakeet.multitype.Items;

import okio.BufferedSource;
import okio.Okio;

public class StickerHelper {

    /**
     * the root path for sticker
     */
    private static final String PATH = BooApplication.applicationContext.getExternalFilesDir(null).getAbsolutePath() + "/boomoji";

    /**
     * Builds STICKER_FILE_DIR + "boo_decoration_data_1" + separator + resName. The trim only
     * strips whitespace at the two ends of the whole path, such as trailing spaces in resName.
     */
    public static String getDecorationLocalPathNoSuffix(String resName){
        String path = new StringBuilder(StickerConstant.STICKER_FILE_DIR)
                .append("boo_decoration_data_1")
                .append(File.separator)
                .append(resName)
                .toString();
        return path.trim();
    }

    /**
     * Same as getDecorationLocalPathNoSuffix, except that tail (for example an extension) is
     * appended directly after resName, with no separator between them.
     */
    public static String getDecorationLocalPath(String resName, String tail){
        String path = new StringBuilder(StickerConstant.STICKER_FILE_DIR)
                .append("boo_decoration_data_1")
                .append(File.separator)
                .append(resName).append(tail)
                .toString();

        return path.trim();
    }

    /**
     * Mutates and returns the same list. An empty list is left empty, and the method adds no page
     * of placeholders by itself.
     */
    public static Items transformAndFillEmptyData(Items sticker,int pageSize){
        if (EmptyUtil.isNotEmpty(sticker)){
            // Example: 10 items with pageSize 8 gives 10 % 8 = 2, so needCount is 6 and the list
            // grows to 16. With 16 items, needCount equals pageSize and fails the check below, so
            // nothing is added.
            int needCount = pageSize - sticker.size()%pageSize;
            if (needCount > 0 && needCount < pageSize){
                for (int i=0;i<needCount;i++){
                    sticker.add(new EmptyModel());
                }
            }
        }

        return sticker;
    }

    /**
     * Reorders each group of eight into a new list, interleaving the first four items with the
     * last four. Because every group reads indices i to i+7, the list length is expected to be a
     * multiple of 8.
     */
    public static Items resort(Items item){
        Items result = new Items();
        for (int i=0;i<item.size();i++){
            if (i % 8 == 0){
                int t = i;
                // Trace for a group starting at i = 0: the even j values take t = 0, 1, 2, 3, and
                // the odd j values take t + 4 = 4, 5, 6, 7. The output order is therefore 0, 4, 1,
                // 5, 2, 6, 3, 7.
                for (int j=0;j<8;j++){
                    if (j<item.size()){
                        if (j%2 ==0){
                            result.add(item.get(t));
                        }else{
                            result.add(item.get(t+4));
                            t++;
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Returns a cold Observable, so nothing is extracted until it is subscribed. It then emits one
     * File and completes, or emits the extraction error.
     */
    public static Observable<File> decompressZip(File zipFile,String descDir,String fileOwnerId){
        return Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> e) throws Exception {
                if (!e.isDisposed()){
                    // The owner folder is created before extraction. The whole archive is
                    // extracted into descDir itself, not into this folder.
                    final File resultFile = new File(descDir , fileOwnerId);
                    if (!resultFile.exists()){
                        resultFile.mkdir();
                    }

                    try {
                        //start unzip
                        ZipUtils.uncompressZip4j(zipFile.getAbsolutePath(),descDir);
                        // Only the expected path is emitted; whether the JSON file actually exists
                        // is left for the subscriber to check.
                        e.onNext(new File(resultFile,"_boo_sticker_json.json"));
                        e.onComplete();
                    }catch (Exception ex){
                        e.onError(ex);
                    }
                }
            }
        });
    }

    /**
     * Line breaks are dropped and the lines are joined directly. The reader uses the platform
     * default charset.
     */
    public static String readFileContent(File file) throws IOException{
        InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream(file));
        BufferedReader br = new BufferedReader(inputStreamReader);
        StringBuilder stringBuilder = new StringBuilder();
        String line = null;
        while (null != (line = br.readLine())) {
            stringBuilder.append(line);
        }
        br.close();
        inputStreamReader.close();

        return stringBuilder.toString().trim();
    }

    /**
     * Works like readFileContent (lines joined without separators, then trimmed), but decodes the
     * text as UTF-8 through Okio.
     */
    public static String readFileContents(File file) throws IOException{
        LogUtil.d("readFileContents","file.exists()"+file.exists() + ", file length: "+file.length());
        StringBuilder stringBuilder = new StringBuilder();
        String line = null;
        BufferedSource source = Okio.buffer(Okio.source(file));
        while ((line = source.readUtf8Line()) != null){
            stringBuilder.append(line);
        }

        return stringBuilder.toString().trim();
    }

    /**
     * Entry names are concatenated straight onto outPath, so outPath must end with a separator.
     * IOExceptions are printed and swallowed, so the caller sees no failure.
     */
    private static void unZipFile(String zipFullName,String outPath){
        try{
            InputStream is = new FileInputStream(zipFullName);
            ZipInputStream zis = new ZipInputStream(new BufferedInputStream(is));
            ZipEntry ze;
            byte[] buffer = new byte[1024];
            int count;
            while ((ze = zis.getNextEntry()) != null) {
                String filename = ze.getName();
                // Entries whose canonical path falls outside outPath are skipped rather than
                // written.
                if (!isInsideDir(new File(outPath), new File(outPath + filename))) {
                    continue;
                }
                if (ze.isDirectory()) {
                    File fmd = new File(outPath + filename);
                    if (fmd.exists())
                        fmd.delete();
                    FileUtil.forceMkdir(fmd);
                    continue;
                }
                FileOutputStream fout = new FileOutputStream(outPath + filename);
                while ((count = zis.read(buffer)) != -1) {
                    fout.write(buffer, 0, count);
                }
                fout.close();
                zis.closeEntry();
            }
            zis.close();
        }catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares canonical paths, so "..", "." and symbolic links are resolved before the check.
     */
    private static boolean isInsideDir(File dir, File target) throws IOException {
        String base = dir.getCanonicalPath();
        String path = target.getCanonicalPath();
        // The trailing separator stops a sibling that shares the prefix from matching. Example:
        // base /data/st accepts /data/st/a.png but rejects /data/stx/a.png.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return path.equals(base) || path.startsWith(prefix);
    }

    /**
     * unzip file
     * @return the top-level folder or file of the last entry read, or null if none was read
     */
    public static String unzipFile(String zipFilePath, String descDir)
            throws IOException {
        // Any missing part of descDir is created first. Entries that resolve outside it are
        // skipped and never counted in result.
        File zipFile = new File(zipFilePath);
        String result = null;
        File pathFile = new File(descDir);
        if (!pathFile.exists()) {
            pathFile.mkdirs();
        }
        ZipFile zip = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            zip = new ZipFile(zipFile);
            for (Enumeration entries = zip.entries(); entries.hasMoreElements();) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String zipEntryName = entry.getName();
                if (!isInsideDir(pathFile, new File(descDir + "/" + zipEntryName))) {
                    continue;
                }
                // result is set before extraction; a copy that fails ends in an IOException
                // instead of a returned path.
                result = zipEntryName;
                in = zip.getInputStream(entry);

                String outPath = (descDir + "/" + zipEntryName).replace("\\*",
                        "/");

                // Creates the entry's parent folders. For a directory entry, such as "pack/", the
                // substring is the directory itself, which is then skipped below.
                File file = new File(outPath.substring(0, outPath
                        .lastIndexOf('/')));
                if (!file.exists()) {
                    file.mkdirs();
                }
                // 判断文件全路径是否为文件夹
                if (new File(outPath).isDirectory()) {
                    continue;
                }
                // 保存文件路径信息
                out = new FileOutputStream(outPath);
                byte[] buf = new byte[4096];
                int len;
                while ((len = in.read(buf)) >= 0) {
                    out.write(buf, 0, len);
                }
                in.close();
            }
        } catch (Throwable e) {
            // passed on to the caller, so no path is returned for a partial extraction
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        } finally {
            if (zip != null) {
                zip.close();
            }
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        }
        if (result == null) {
            return null;
        }
        // Example: if the last entry was "pack/img/a.png", the method returns the absolute path of
        // descDir/pack. A top-level "a.png" returns descDir/a.png.
        if (result.contains("/")) {
            File file = new File(descDir + "/"
                    + result.substring(0, result.indexOf("/")));
            return file.getAbsolutePath();
        } else {
            File file = new File(descDir + "/" + result);
            return file.getAbsolutePath();
        }
    }

    /**
     * Encodes all frames into memory first and writes the file only after finish, so the GIF file
     * is written only once encoding has finished.
     */
    public static String createGif(String filename, List<String> pathList, int frameDelay, int w, int h, String type) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        AnimatedGifEncoder gifEncoder = new AnimatedGifEncoder();  //create gif encode
        gifEncoder.start(baos);//start
        // A repeat count of 0 makes the GIF loop forever. frameDelay is passed to the encoder as
        // the delay between frames.
        gifEncoder.setRepeat(0);//set repeat
        gifEncoder.setDelay(frameDelay);   //set frame delay
        gifEncoder.setQuality(80);
        gifEncoder.setTransparent(0xff000000);
        gifEncoder.setbackground(true);

        Bitmap resizeBm;
        if (pathList.size() > 0) {
            for (int i = 0; i < pathList.size(); i++) {
                Bitmap bitmap = null;
                resizeBm = null;
                try {
                    bitmap = BitmapFactory.decodeFile(pathList.get(i));
                    resizeBm = ImageUtil.resizeImage(bitmap,w,h);//resize the bitmap
                } catch (OutOfMemoryError outOfMemoryError) {
                }
                // Both the decoded bitmap and its resized copy are recycled after each frame, so
                // that only one frame's bitmaps are held at a time.
                gifEncoder.addFrame(resizeBm); //add data
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                if (resizeBm != null && !resizeBm.isRecycled()) {
                    resizeBm.recycle();
                }
            }
        }
        gifEncoder.finish();//finish
        String fileNames = TimeUtil.getCurrentTime();
        // The name has the form Boomoji_<filename>_<current time>.gif, so repeated calls with the
        // same filename still get distinct files.
        fileNames = "Boomoji_"+filename+"_"+fileNames;

        File file = new File("");
        if (!file.exists()) {
            file.mkdir();
        }

        String folderPath;
        String Pathgif;
        // type must not be null. "doubleframe" selects a folder keyed by the current user's and
        // friend's ids; any other value selects the general sticker GIF folder.
        if(type.equals("doubleframe")){//if createdoubleframegif
            Pathgif = BoomojiFileManager.newInstance(BooApplication.applicationContext).getDoublestickergif(UserStickerModel.getInstance().getBooid(),UserStickerModel.getInstance().getFriendid());
        }else{
            Pathgif = BoomojiFileManager.newInstance(BooApplication.getInstance()).getstickerGifPath();
        }
        folderPath = Pathgif;

        String path = folderPath + fileNames + ".gif";
        Log.e("createGif", "createGif:"+path);
        File gifPath = new File(path);
        // Missing parent folders are created before the FileOutputStream opens the path.
        if (!gifPath.getParentFile().exists()) {
            gifPath.getParentFile().mkdirs();
            gifPath.createNewFile(); //new file
        }
        FileOutputStream fos = null;
        fos = new FileOutputStream(path); //open path
        baos.writeTo(fos);
        baos.flush();
        fos.flush();
        baos.close();
        fos.close();

        return path;
    }
}
