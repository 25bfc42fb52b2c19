/*
 * Downloads a URL with HTTP GET into a directory and returns the saved file's absolute path, or
 * null. The Content-Length of each 200 response is stored in a database record keyed by URL. That
 * length decides whether a file already on disk is reused and whether a fresh download is
 * complete. Short results are retried by calling download again, with a static counter limiting
 * the attempts.
 */
package com.telmetia.discover.days.util;

import android.os.Build;

import com.telmetia.app.BooApplication;
import com.telmetia.discover.days.model.DownloadEntity;
import com.telmetia.discover.days.model.DownloadEntity_;
import com.orhanobut.logger.Logger;

import io.objectbox.Box;
import io.objectbox.query.Query;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DaysDownloadManager {

    /**
     * Static, so every instance and every recursive call share one count; it is set back to zero
     * only when the retry limit is reached.
     */
    private static int retryCount = 0;

    /**
     * Opened once when the class loads, from the application's object store, so the application
     * instance must exist before this class is first used.
     */
    private static final Box<DownloadEntity> downloadEntityBox = BooApplication.getInstance().getBoxStore().boxFor(DownloadEntity.class);

    public String download(String urlStr,String filePath)
    {

        long startTime = System.currentTimeMillis();

        InputStream inputStream = null;
        FileOutputStream fos = null;
        try {
            URL url = new URL(urlStr);
            HttpURLConnection conn = (HttpURLConnection)url.openConnection();
            // Connect and read each give up after 30 seconds; a timeout lands in the catch block
            // and yields null.
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setUseCaches(false);
            conn.setAllowUserInteraction(false);
            conn.setRequestMethod("GET");

            // Any status other than 200 returns null without touching the database record or the
            // file.
            if (conn.getResponseCode() == 200) {

                DownloadEntity downloadEntity;
                // Finds the stored record for this exact URL or creates one, overwrites its length
                // with the current header and saves it. When the header is missing the connection
                // reports -1, and then any existing file passes the length check below.
                Query<DownloadEntity> downloadEntityQuery = downloadEntityBox.query()
                        .equal(DownloadEntity_.url, urlStr)
                        .build();
                downloadEntity = downloadEntityQuery.findFirst();

                if (downloadEntity == null){
                    downloadEntity = new DownloadEntity();
                    downloadEntity.setUrl(urlStr);
                    // From Android N the long getter keeps lengths above the int range; older
                    // versions fall back to the int getter.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                        downloadEntity.setLength(conn.getContentLengthLong());
                    }else{
                        downloadEntity.setLength(conn.getContentLength());
                    }

                }else{
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                        downloadEntity.setLength(conn.getContentLengthLong());
                    }else{
                        downloadEntity.setLength(conn.getContentLength());
                    }

                }
                downloadEntityQuery.close();
                downloadEntityBox.put(downloadEntity);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    Logger.d("==days== 获取到的头文件长度为:" + conn.getContentLengthLong());
                }else{
                    Logger.d("==days== 获取到的头文件长度为:" + conn.getContentLength());
                }

                inputStream = conn.getInputStream();

                // The file name is everything after the last slash, e.g. "a/b.jpg" gives "b.jpg";
                // with no slash lastIndexOf returns -1 and the whole string becomes the name.
                int startIndex = urlStr.lastIndexOf("/");
                String fileName = urlStr.substring(startIndex + 1);
                File file = new File(filePath, fileName);
                if (file.exists())
                {
                    // A file at least as long as the recorded header is treated as complete and
                    // returned without reading the body, e.g. 2048 bytes on disk against a header
                    // of 2048.
                    if ( file.length() >= downloadEntity.getLength() ){

                        return file.getAbsolutePath();
                    }else{

                        // 本地文件不完整, 重试下载
                        if (retryCount <  2){
                            retryCount++;
                            download(urlStr,filePath);
                            return null;
                        }else{
                            retryCount = 0;
                            if (file.exists()){
                                file.delete();
                            }
                            return null;
                        }
                    }
                }

                file.getParentFile().mkdirs();

                file.createNewFile();

                fos = new FileOutputStream(file);

                // Copies the body in 512-byte chunks until read returns -1 at end of stream.
                byte[] buf = new byte[512];
                int len = 0;
                while ((len = inputStream.read(buf)) != -1)
                {
                    fos.write(buf, 0, len);
                }
                fos.flush();
                fos.close();
                inputStream.close();

                long endTime = System.currentTimeMillis();
                Logger.d( "==days== url=" + urlStr + " 下载时长为 " + (endTime - startTime) );

                Logger.d( "==days== url=" + urlStr + ", 下载成功");

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Logger.d("==days== 获取到的文件长度为:" + conn.getContentLengthLong());
                }else{
                    Logger.d("==days== 获取到的文件长度为:" + conn.getContentLength());
                }

                Logger.d("==days== 下载到的文件长度为:" + downloadEntity.getLength());

                // A body shorter than the header length triggers a retry, and this call returns
                // the retry's result.
                if (file.length() < downloadEntity.getLength()){

                    // With the counter below 2 another attempt is made; otherwise the counter
                    // resets and the short file is removed, so a later call starts over.
                    if (retryCount <  2){
                        retryCount++;
                        return download(urlStr,filePath);
                    }else{
                        retryCount = 0;
                        if (file.exists()){
                            file.delete();
                        }
                        return null;
                    }
                }

                return file.getAbsolutePath();
            } else {
                return null;
            }
        } catch (Exception e) {
            // A failure after this call began writing deletes the partly written file with the
            // same derived name.
            int startIndex = urlStr.lastIndexOf("/");
            String fileName = urlStr.substring(startIndex + 1);
            File file = new File(filePath, fileName);
            // fos is set only once the output file was opened, so an error during the request or
            // the record update leaves any existing file in place.
            if (fos != null && file.exists())
            {
                file.delete();
            }
            Logger.d( "==days== url=" + urlStr + ", 下载失败");
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
