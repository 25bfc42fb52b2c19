/*
 * Downloads a file by URL into a folder over HttpURLConnection and returns its absolute path, or
 * null on failure. The file name is the URL text after its last slash, and isInsideFolder rejects
 * names that would resolve outside the folder. A file already on disk is reused unless it is
 * smaller than the expected size. In that case it is deleted and the download is retried by
 * recursion, with a static counter limiting retries across all instances.
 */
package com.telmetia.camera.sticker.tools;

import android.os.Build;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BoomojiDownloadUtil {


    /**
     * Because this counter is static, every instance and every call share it. Both a successful
     * download and the final give-up reset it to 0.
     */
    private static int retryCount = 0;

    /**
     * size is the expected byte count, and any file shorter than it counts as incomplete. Any
     * exception deletes the partial file and returns null.
     */
    public String download(String urlStr, String path,long size) {
        // For example, a URL ending in s1.zip gives the name s1.zip. A URL with no slash uses the
        // whole string, because lastIndexOf returns -1 and the substring starts at 0.
        String fileName = urlStr.substring(urlStr.lastIndexOf("/") + 1);
        File file = new File(path, fileName);
        if (!isInsideFolder(path, file)) {
            Logger.d("==days== " + "url=" + urlStr + ", 下载失败");
            return null;
        }
        FileOutputStream output = null;
        InputStream input = null;
        HttpURLConnection connection = null;
        long startTime = System.currentTimeMillis();
        try {
            // 如果存在文件
            if (file.exists()) {
                //预估的体积不同
                if(file.length() < size){
                    // With retryCount starting at 0, a short file allows two retries (count 1,
                    // then count 2). The third short result deletes the file, resets the count and
                    // returns null, so at most three attempts are made.
                    if(retryCount < 2){
                        retryCount ++;
                        file.delete();
                        return download(urlStr,path,size);
                    }else{
                        retryCount = 0;
                        if(file.exists()){
                            file.delete();
                        }
                        return null;
                    }
                }else{
                    return file.getAbsolutePath();
                }
            }

            // Parent folders are created first so that the FileOutputStream below can open the
            // file.
            file.getParentFile().mkdirs();
            file.createNewFile();
            URL url = new URL(urlStr);

            // 下载
            connection = (HttpURLConnection) url.openConnection();
            // A connect or read timeout throws into the catch block below, which removes the file.
            connection.setConnectTimeout(30 * 1000);
            connection.setReadTimeout(30 * 1000);
            connection.setUseCaches(false);
            connection.setAllowUserInteraction(false);
            connection.setRequestMethod("GET");
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                long contentLength;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    contentLength = connection.getContentLengthLong();
                    Logger.d("==days== " + "获取到的头文件长度为:" + contentLength);
                } else {
                    contentLength = connection.getContentLength();
                    Logger.d("==days== " + "获取到的头文件长度为:" + contentLength);
                }

                input = connection.getInputStream();
            }

            // 写入文件
            output = new FileOutputStream(file);
            byte[] buffer = new byte[512];
            int nRead;
            while ((nRead = input.read(buffer)) != -1) {
                output.write(buffer, 0, nRead);
            }
            output.flush();
            output.close();
            input.close();
            long endTime = System.currentTimeMillis();
            Logger.d("==days== " + "url=" + urlStr + " 下载时长为 " + (endTime - startTime));
            Logger.d("==days== " + "url=" + urlStr + ", 下载成功");
            long contentLength;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                contentLength = connection.getContentLengthLong();
                Logger.d("==days== " + "获取到的文件长度为:" + contentLength);
            } else {
                contentLength = connection.getContentLength();
                Logger.d("==days== " + "获取到的文件长度为:" + contentLength);
            }

                //预估的体积不同
                if(file.length() < size){
                    if(retryCount < 2){
                        retryCount ++;
                        file.delete();
                        return download(urlStr,path,size);
                    }else{
                        retryCount = 0;
                        if(file.exists()){
                            file.delete();
                        }
                        return null;
                    }
                }
            retryCount = 0;
            return file.getAbsolutePath();
        } catch (Exception e) {
            // 失败删除文件
            fileName = urlStr.substring(urlStr.lastIndexOf("/") + 1);
            file = new File(path, fileName);
            if (file.exists()) {
                file.delete();
            }
            Logger.d("==days== " + "url=" + urlStr + ", 下载失败");
            e.printStackTrace();
            return null;
        } finally {
            // Closing again here after the explicit closes above does no harm. It covers the paths
            // that threw before reaching those closes.
            try {
                if (output != null) {
                    output.close();
                }
                if (input != null) {
                    input.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static boolean isInsideFolder(String path, File file) {
        try {
            String basePath = new File(path).getCanonicalPath();
            String filePath = file.getCanonicalPath();
            // The separator is appended before the prefix test so that a folder /a/b does not
            // match a sibling such as /a/bc/file. Canonical paths resolve .. and links before the
            // comparison.
            return filePath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
