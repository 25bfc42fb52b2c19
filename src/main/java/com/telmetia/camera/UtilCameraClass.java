/*
 * Holds camera and lens state as public static fields that any class may read and write. The
 * values last for the whole process and start from the defaults set here, so a change made by one
 * screen is seen by every other.
 */
package com.telmetia.camera;

public class UtilCameraClass {

    public static boolean isLoadLens = false;// Load lens
    public static boolean isFace = false;
    public static boolean isEveryInit = true;// Init
    public static boolean isEveryReday = true;// ready
    public static String showLensName = "";//lensname
    public static boolean isrecord = false;
    public static boolean ismove = true;//move lens
    public static boolean mIsSelButton = false;
    public static int everyplayready = 1;
    public static boolean isLoadCameraAcivity = false;

    public static boolean islenstest = false;
    public static String testlensid = "101";
    public static boolean isslam = false;
    public static boolean isuserboomoji = false;
    public static String sex = "0";
    public static boolean isboomojijson = false;
    public static boolean isboomojimyjson = false;
    public static int boomojiDoubleState =  - 1;
    public static String jsonstring = "";
    public static boolean slamstop = false;
}
