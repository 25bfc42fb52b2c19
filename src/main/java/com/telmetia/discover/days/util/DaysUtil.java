/*
 * Static helpers for the days feature: in-place list sorting by timestamp, a network check, and
 * image downloads when no local copy exists. It also saves a bitmap as JPEG and builds short K/M/B
 * number labels. The sorts use Collections.sort, which is stable, so items with equal timestamps
 * keep their original order.
 */
package com.telmetia.discover.days.util;

import android.graphics.Bitmap;

import com.telmetia.app.BooApplication;
import com.telmetia.discover.days.model.Comment;
import com.telmetia.discover.days.model.PersonalDays;
import com.telmetia.discover.days.model.Post;
import com.telmetia.discover.days.model.UploadPost;
import com.telmetia.discover.days.requestmodel.FeedPerson;
import com.telmetia.friendssdk.server.InterfaceManagement;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TimeZone;

public class DaysUtil {

    private static final String JPEG_SUFFIX = ".jpeg";

    /**
     * 获得当前时区
     * @return
     */
    public static String getCurrentTimeZone(){
        // Returns the device's default zone ID, for example "Europe/Berlin".
        return TimeZone.getDefault().getID();
    }

    /**
     * 评论排序
     * @param comments
     */
    public static void sortComments(List<Comment> comments) {
        // Newest first by time; a null comment sorts after non-null ones.
        Collections.sort(comments, new Comparator<Comment>() {
            public int compare(Comment o1, Comment o2) {
                if(o1 != null) {
                    if(o2 == null) {
                        return -1;
                    } else if(o1.getTime() > o2.getTime()){
                        return -1;
                    }else if(o1.getTime() >= o2.getTime()){
                        return 0;
                    }else{
                        return 1;
                    }

                } else {
                    return 1;
                }
            }
        });
    }

    public static void sortPersonals(List<PersonalDays> personalDays){
        // Newest first by creation date, but unlike the other sorts a null element sorts before
        // non-null ones.
        Collections.sort(personalDays, new Comparator<PersonalDays>() {
            @Override
            public int compare(PersonalDays o1, PersonalDays o2) {
                if (o1 != null){
                    if ( o2 == null ){
                        return 1;
                    }else if(o1.getCreateDate() > o2.getCreateDate()){

                        return -1;
                    }else if ( o1.getCreateDate() >= o2.getCreateDate() ) {

                        return 0;
                    }else{
                        return 1;
                    }
                }else{
                    return -1;
                }
            }
        });
    }

    /**
     * 给待上传列表排序
     * @param uploadPosts
     */
    public static void sortUploadList(List<UploadPost> uploadPosts) {
        // Oldest first by creation time, with null items moved to the end.
        Collections.sort(uploadPosts, new Comparator<UploadPost>() {
            @Override
            public int compare(UploadPost o1, UploadPost o2) {
                if(o1 != null) {
                    if(o2 == null) {
                        return -1;
                    } else if(o1.getCreatedAt() > o2.getCreatedAt()){
                        return 1;
                    }else if(o1.getCreatedAt() >= o2.getCreatedAt()){
                        return 0;
                    }else{
                        return -1;
                    }

                } else {
                    return 1;
                }
            }
        });
    }

    /**
     * 按照时间升序排序
     * @param posts
     */
    public static void sortPosts(List<Post> posts) {
        // Oldest first by creation time, null posts last.
        Collections.sort(posts, new Comparator<Post>() {
            public int compare(Post o1, Post o2) {
                if(o1 != null) {
                    if(o2 == null) {
                        return -1;
                    } else if(o1.getCreatedAt() > o2.getCreatedAt()){
                        return 1;
                    }else if(o1.getCreatedAt() >= o2.getCreatedAt()){
                        return 0;
                    }else{
                        return -1;
                    }

                } else {
                    return 1;
                }
            }
        });
    }

    /**
     * 按照时间降序排序
     * @param feedPersonList
     */
    public static void sortFeedPerson(List<FeedPerson> feedPersonList) {
        // Newest first; there is no null check, so a null element or list throws
        // NullPointerException.
        Collections.sort(feedPersonList, new Comparator<FeedPerson>() {
            @Override
            public int compare(FeedPerson o1, FeedPerson o2) {
                if (o1.getCreatedAt() > o2.getCreatedAt())
                    return -1;
                else if (o1.getCreatedAt() < o2.getCreatedAt())
                    return 1;
                else
                    return 0;
            }
        });


    }

    /**
     * Returns true when the network is connected.
     */
    public static boolean isNetworkAvailable() {
        InterfaceManagement mInterfaceManagement = new InterfaceManagement();
        if (mInterfaceManagement.isNetworkConnected(BooApplication.applicationContext)){
            return true;
        }else{
            // 无网络
            return false;
        }
    }

    /**
     * Starts a download only when there is no local path or the file at it no longer exists; an
     * existing file is not checked for completeness here.
     */
    public static synchronized void downloadFile(String id, String url, String localUrl){
        if (localUrl == null){
            DaysDownloadUtil.download(id, url);
        }else{
            File file = new File(localUrl);
            if (!file.exists()){
                DaysDownloadUtil.download(id, url);
            }
        }
    }

    public static File  saveToFile(Bitmap destFile, File fileDir, String fileName) {

        File file = null;
        if (destFile != null) {
            // mkdir creates only the last directory level, so with a missing parent the directory
            // stays absent, createNewFile throws and the method returns null.
            if (!fileDir.exists()) {
                fileDir.mkdir();
            }
            // The name gets a .jpeg suffix, e.g. "cover" becomes "cover.jpeg", and any file
            // already there is replaced.
            file = new File(fileDir, fileName + JPEG_SUFFIX);
            if (file.exists()) {
                file.delete();
            }
            try {
                file.createNewFile();
                BufferedOutputStream bos = new BufferedOutputStream(
                        new FileOutputStream(file));
                // Quality 100 keeps the most detail the JPEG encoder offers; an IOException
                // discards the result and the method returns null.
                destFile.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
                file = null;
            }
        }

        return file;
    }

    /**
     * Formats with two decimals and a K, M or B suffix: 1500 gives "1.50K" and 2500000 gives
     * "2.50M", while exactly 1000, 1000000 and 1000000000 give "1K", "1M" and "1B". Values below
     * 1000, including negatives, print as plain digits. Rounding can reach the next unit's size,
     * e.g. 999999 is 999.999 thousands and prints "1000.00K".
     */
    public static String convertNumberToString(long number) {
        DecimalFormat df = new DecimalFormat("0.00");
        String result;
        if (number == 1000) {
            result = String.valueOf("1K");
        } else if (number > 1000 && number < 1000000) {
            result = df.format(number / 1000.0) + "K";
        } else if (number == 1000000) {
            result = String.valueOf("1M");
        } else if (number > 1000000 && number < 1000000000L) {
            result = df.format(number / 1000000.0) + "M";
        } else if (number == 1000000000L) {
            result = String.valueOf("1B");
        } else if (number > 1000000000) {
            result = df.format(number / 1000000000.0) + "B";
        } else {
            result = String.valueOf(number);
        }
        return result;
    }
}
