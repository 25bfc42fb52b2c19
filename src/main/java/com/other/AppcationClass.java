/*
 * Holds process-wide static state shared across screens, together with helpers for chat media
 * sending and device probing. SendtoPhoto and SendtoVideo create output and thumbnail paths and
 * write them, a scaled thumbnail size and the message type into PreferenceManager for a later send
 * step to read. The CPU and memory helpers read kernel files under /sys and /proc. getTotalMemory
 * sets the low-memory flags in WopConstant from total RAM. isnewState scans the shared lens group
 * list, and the record-size helpers choose a 16:9 capture size from the screen width.
 */
package com.other;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.telmetia.app.util.ExtractVideoInfoUtil;
import com.telmetia.chat.Lensdata.grouplensdata;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.common.WopConstant;
import com.telmetia.common.util.DisplayUtil;
import com.filter.FilterParamSecondClass;
import com.melvirix.BooFileMagager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AppcationClass {
    public static int currentPage = 0;
    public static String localPath = "";
    public static boolean ispullrefresh = false;
    public static boolean pageLeftorRight = false;
    public static Activity mactivity = null;
    public static boolean isMainBack = true;

    public static int pageMovezt = 0;

    public static FilterParamSecondClass mFilterParamSecondClass = null;
    public static boolean ischatlisthd = false;
    public static boolean isOnCreate = false;
    public static boolean isdefultCamera = false;
    public static boolean isflip = false;
    public static boolean isonclick = false;
    public static boolean isfontPic = true;
    public static int playposition = 0;
    public static boolean isdd = false;
    public static int groupIndex = 1;
    public static int selgroupindex = -1;
    public static int sellensindex = -1;
    public static int selgrouppreindex = -1;
    public static int sellenspreindex = -1;
    public static String sellenid = "-1";
    /**
     * Lens groups shared with the rest of the app; isnewState reads it and never changes it.
     */
    public static ArrayList<grouplensdata> arraygrouplensdata = new ArrayList<grouplensdata>();
    public static ImageView mSelView = null;
   public   static boolean isfristlens = false;
    public static String lenGroup = "NO Effect";
    public static int gifwidth = 240;
    public static String CountryCode = "";

    public static double lat = 0.000;
    public static double lon = 0.000;

    public static int recordWidth = 0;
    public static int recordheight = 0;
    /**
     * Set by AppUpdate once a check returns an optional or empty result, which makes further
     * update checks return at once.
     */
    public static boolean isupdateSystem= false;

    /**
     * Returns {output path, thumbnail path} and stores both in preferences together with the
     * thumbnail size, zero length and message type 2. The output path is null when the folder
     * cannot be created.
     */
    public static String[] SendtoPhoto(Context context, String path) {

        String[] arrpath = new String[2];

        String strpath = getOutputMediaFile(true, context);
        arrpath[0] = strpath;
        PreferenceManager.getInstance().setChatVideoPath(strpath);

        String strthumb = BooFileMagager.getDBInstence().getOutputPicThumbFile();
        arrpath[1] = strthumb;
        PreferenceManager.getInstance().setChatVideoThumbPath(strthumb);

        BitmapFactory.Options opt = new BitmapFactory.Options();//获取到这个图片的原始宽度和高度
        opt.inJustDecodeBounds = true;//设置成了true,不占用内存，只获取bitmap宽高
        // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and returns no
        // pixels. For an unreadable file these stay at their default values.
        BitmapFactory.decodeFile(path, opt);
        int height = opt.outHeight;
        int width = opt.outWidth;
        // Landscape example: 1920x1080 gives bl = 0.09375, width (int)(1080×0.09375) = 101 and
        // height (int)(180×16/9) = 320. Portrait 1080x1920 gives width 101 and height
        // (int)(101.25×16/9) = 180.
        if(width > height){
            float bl = 180f/width;
            PreferenceManager.getInstance().setSendThumbWidth((int) (height*bl));
            PreferenceManager.getInstance().setSendThumbHeight((int) ((width*bl)*(16f/9f)));
        } else {
            float bl = 180f/height;
            PreferenceManager.getInstance().setSendThumbWidth((int) (width*bl));
            PreferenceManager.getInstance().setSendThumbHeight((int) ((width*bl)*(16f/9f)));
        }


        PreferenceManager.getInstance().setChatVideoLength(0);
        PreferenceManager.getInstance().setFromTypeSendVideo(1);

        PreferenceManager.getInstance().setChatSnedMsgType(2);
        return arrpath;
    }

    /**
     * Same contract as SendtoPhoto, except the output is an .mp4 path and the message type is 1.
     * The thumbnail size comes from the video's frame instead of the file header.
     */
    public static String[] SendtoVideo(Context context, String path) {
        String[] arrpath = new String[2];

        String strpath = getOutputMediaFile(false, context);
        arrpath[0] = strpath;
        PreferenceManager.getInstance().setChatVideoPath(strpath);

        String strthumb = BooFileMagager.getDBInstence().getOutputPicThumbFile();
        arrpath[1] = strthumb;
        PreferenceManager.getInstance().setChatVideoThumbPath(strthumb);

        ExtractVideoInfoUtil extract = new ExtractVideoInfoUtil(path);
        // The extracted frame is used only for its size and is recycled straight away. If no frame
        // can be extracted, a fixed 180x180 size is stored instead.
        Bitmap bitmap = extract.extractFrame(0L, 5L);
        if(bitmap!=null){
            int height = bitmap.getHeight();
            int width = bitmap.getWidth();

            bitmap.recycle();
            // Scales so the source height maps to 180. Example: a 1280x720 frame gives bl = 0.25,
            // width 320 and height (int)(320×16/9) = 568.
            float bl = 180f/height;
            PreferenceManager.getInstance().setSendThumbWidth((int) (width*bl));
            PreferenceManager.getInstance().setSendThumbHeight((int) ((width*bl)*(16f/9f)));
        } else {
            PreferenceManager.getInstance().setSendThumbWidth(180);
            PreferenceManager.getInstance().setSendThumbHeight(180);
        }
        PreferenceManager.getInstance().setChatVideoLength(0);
        PreferenceManager.getInstance().setFromTypeSendVideo(1);

        PreferenceManager.getInstance().setChatSnedMsgType(1);

        return arrpath;
    }

    /**
     * Builds a timestamped path under external storage plus the BooChatSend string resource and
     * returns it without creating the file. The timestamp has one-second resolution, so two calls
     * within the same second return the same path.
     */
    private static String getOutputMediaFile(boolean ispic, Context context) {
        // To be safe, you should check that the SDCard is mounted
        // using Environment.getExternalStorageState() before doing this.

        String strpath = Environment
                .getExternalStorageDirectory()
                + context.getResources().getString(R.string.BooChatSend);
        File mediaStorageDir = new File(strpath);
        // This location works best if you want the created images to be shared
        // between applications and persist after your app has been uninstalled.

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("MyCameraApp", "failed to create directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());
        File mediaFile;
        if (ispic) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "PIC_" + timeStamp + ".jpg");
        } else {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "VID_" + timeStamp + ".mp4");
        }

        return mediaFile.getPath();
    }

    /**
     * Same scheme as getOutputMediaFile, using the BooChatthumbnail resource folder and always a
     * PIC_ .jpg name.
     */
    private static String getOutputVideoThumbFile(Context context) {
        // To be safe, you should check that the SDCard is mounted
        // using Environment.getExternalStorageState() before doing this.

        String strpath = Environment
                .getExternalStorageDirectory()
                + context.getResources().getString(R.string.BooChatthumbnail);
        File mediaStorageDir = new File(strpath);
        // This location works best if you want the created images to be shared
        // between applications and persist after your app has been uninstalled.

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("MyCameraApp", "failed to create directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());
        File mediaFile;
        mediaFile = new File(mediaStorageDir.getPath() + File.separator
                + "PIC_" + timeStamp + ".jpg");

        return mediaFile.getPath();
    }

    public static boolean isKeyboardShown(View rootView) {
          /* 100 is just a number chosen as an arbitrary threshold for
           * determining if the keyboard is opened.
           */
        final int softKeyboardHeight = 100;
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        // The gap between the view's bottom edge and the bottom of the visible frame is taken as
        // the keyboard height. Example: at density 3 the threshold is 300 px, so a 700 px gap
        // counts as shown.
        int heightDiff = rootView.getBottom() - r.bottom;
        return heightDiff > softKeyboardHeight * dm.density;
    }


    /**
     * Runs cat on the cpu0 maximum-frequency file and concatenates its output in 24-byte reads.
     * Returns "" when the process cannot be started or read.
     */
    public static String getMaxCpuFreq() {
        String result = "";
        ProcessBuilder cmd;
        try {
            String[] args = {"/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"};
            cmd = new ProcessBuilder(args);
            Process process = cmd.start();
            InputStream in = process.getInputStream();
            byte[] re = new byte[24];
            while (in.read(re) != -1) {
                result = result + new String(re);
            }
            in.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            result = "";
        }
        Log.e("getMaxCpuFreq", "getMaxCpuFreq:" + result.trim());
        // trim strips the trailing newline and the zero bytes left in an unfilled buffer.
        return result.trim();
    }

    /**
     * Same as getMaxCpuFreq, but for the minimum-frequency file.
     */
    public static String getMinCpuFreq() {
        String result = "";
        ProcessBuilder cmd;
        try {
            String[] args = {"/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq"};
            cmd = new ProcessBuilder(args);
            Process process = cmd.start();
            InputStream in = process.getInputStream();
            byte[] re = new byte[24];
            while (in.read(re) != -1) {
                result = result + new String(re);
            }
            in.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            result = "";
        }
        Log.e("getMinCpuFreq", "getMaxCpuFreq:" + result.trim());
        return result.trim();
    }

    /**
     * Reads the first line of cpu0's current scaling frequency directly. Returns "" when the file
     * cannot be opened or read.
     */
    public static String getCurCpuFreq() {
        String result = "";
        FileReader fr;
        try {
            fr = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq");
            BufferedReader br = new BufferedReader(fr);
            String text = br.readLine();
            result = text.trim();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.e("getCurCpuFreq", "getMaxCpuFreq:" + result.trim());
        return result;
    }


    /**
     * Despite the void return, this works by side effect: it stores total RAM in gigabytes in
     * WopConstant.memory and sets the low-memory flags from it.
     */
    public static void getTotalMemory(Context context) {
        String memInfoPath = "/proc/meminfo";// 系统内存信息文件
        long initial_memory = 0;

        String []values={"",""};

        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager mActivityManager = (ActivityManager)context.getSystemService(context.ACTIVITY_SERVICE);
        mActivityManager.getMemoryInfo(mi);
        initial_memory = mi.availMem;

        float  mTotalMem = 0;
        try {
            FileReader fileReader = new FileReader(memInfoPath);
            BufferedReader reader = new BufferedReader(fileReader, 8192);
            // Reads the first line of /proc/meminfo, the MemTotal line in kB, and takes the second
            // whitespace-separated token. Example: 3,867,544 kB / 1024 / 1024 ≈ 3.69 GB. On
            // IOException the value stays 0, which then counts as low memory.
            mTotalMem = Integer.valueOf(reader.readLine().split("\\s+")[1])/ (float) 1024 / (float) 1024;
            reader.close();
        }catch (IOException ioe){
            ioe.printStackTrace();
        }
        WopConstant.memory = mTotalMem;
        Log.e("getCurCpuFreq", "getMaxCpuFreq:" + mTotalMem);
        // Two thresholds: at or below 1.6 GB sets both lowmemory and isdd, and below 1.9 GB sets
        // albumlowmemory. Example: 1.5 GB sets all three, while 1.8 GB sets only albumlowmemory.
        // isdd is only ever set to true here.
        if(mTotalMem<=1.6F){
            isdd = true;
            WopConstant.lowmemory = true;
        } else{
            WopConstant.lowmemory = false;
        }

        if(mTotalMem<1.9F){
            WopConstant.albumlowmemory = true;
        }else {
            WopConstant.albumlowmemory = false;
        }

    }

    /**
     * True as soon as any group whose type is "new" holds a lens with isnew == 1. Returns false
     * for an empty list.
     */
    public static boolean isnewState(){
        for (int i=0;i<AppcationClass.arraygrouplensdata.size();i++){
            if(AppcationClass.arraygrouplensdata.get(i).group.type.equals("new")){
                for (int j=0;j<AppcationClass.arraygrouplensdata.get(i).arraylens.size();j++){
                    if (AppcationClass.arraygrouplensdata.get(i).arraylens.get(j).isnew==1){
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * Paired with getRecordheight, this gives 1280x720 for screens wider than 720 px and 960x540
     * otherwise; both are 16:9.
     */
    public static int getRecordWidth() {
        if (DisplayUtil.getScreenWidth() > 720) {
            return 1280;
        } else {
            return 960;
        }
    }

    public static int getRecordheight() {
        if (DisplayUtil.getScreenWidth() > 720) {
            return 720;
        } else {
            return 540;
        }
    }
}
