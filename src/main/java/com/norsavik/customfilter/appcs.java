/*
 * Holds app-wide mutable state as public static fields that any class reads and writes directly:
 * capture buffers and bitmaps, camera and preview sizes, face-detection results, recording and UI
 * flags, and lists of filter parameters. None of these fields is synchronized, and their values
 * last for the life of the process.
 */
package com.norsavik.customfilter;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.soldanex.ScrawDataClass;
import com.soldanex.hahaservice;
import com.filter.AdjustFilterBack;
import com.filter.FilterParamMainClass;
import com.filter.PushMessageClass;
import com.serenegiant.encoder.byteclass;
import com.threed.jpct.NPOTTexture;

import java.util.ArrayList;

public class appcs {

    public static Bitmap Bitmaptem;
    public static byte [ ]  nv21;
    public static byte []  initFaceYUV;
    public static Boolean initfaceLib= false;
    public static int []  temp ;
    public static String effect = "effect";
    public static boolean iscloseAudio= false;
    public static boolean ispic= false;
    public static boolean isqrcode= false;
    public static int lenspageindex= 0; //美颜页面记录
    public static String BaseUrlal ="http://files.media-one.example/";
    public static String BaseUrls3 ="http://files.media-two.example/store/";

    public static float faceScale = 1.0f;
    public static RectF faceRect = new RectF();
    public static boolean initface = false;
    public static boolean flipHorizontal = true;

    /**
     * -1 marks that no GL texture id has been stored yet.
     */
    public static int gl_textid = -1;

    public static hahaservice.SimpleBinder mBinder ;
    public static NPOTTexture RendererTexture = null;

    public static boolean isAilens = false; //判断是否加载ar镜头

    public static boolean isgifmode = false; //判断背景  如果是gif值为true

    public static int Imagescale = 4;
    public static  Bitmap Bitmaptexture= null;

    /**
     * Starts null, as do mScrawDataClass, mAdjustFilterBack and several bitmaps, so readers must
     * check for null before use.
     */
    public static ArrayList<String> tollList =  null;

    public static byteclass arraybyte = new byteclass();

    /**
     * Created once when the class loads. Every class shares these same list objects, so clearing
     * or adding to one is seen everywhere.
     */
    public static ArrayList<FilterParamMainClass> mFilterParamMainClassArray =new ArrayList<FilterParamMainClass>();  //存储主界面操作滤镜的值

    public static ArrayList<FilterParamMainClass> mFilterParamMainClassArrayTemp =new ArrayList<FilterParamMainClass>();  //存储主界面操作滤镜的值（临时副本）

    public static ArrayList<PushMessageClass> mPushMessageClassArray =new ArrayList<PushMessageClass>();

    public static Boolean ispause = false;
    public static Boolean ismusicclose = true;
    /**
     * Default preview size, used until other code writes new values; the second pair starts equal
     * to the first.
     */
    public static int preViewWidth = 864;   //预览
    public static int preViewHeight = 480;
    public static int preViewWidth1 = 864;   //预览
    public static int preViewHeight1 = 480;
    /**
     * The scale factors, screen size and density all start at 0, so dividing by them before they
     * are set yields infinity or NaN.
     */
    public static float scalx = 0.0f;
    public static float scaly = 0.0f;
    public static float screenWdith = 0.0f;
    public static float screenHeight = 0.0f;
    public static boolean isBackCamera = false;
    public static String strVoidePath = "";
    public static String strPicPath = "";
    public static float density = 0.0f;  //屏幕density
    public static ArrayList<ScrawDataClass> mScrawDataClass= null;
    public static AdjustFilterBack mAdjustFilterBack = null;

    public static boolean istake = false;
    public static boolean isrecord = false;
    public static int selitem = -1;
    public  static  String MANUFACTURER = "";
    public static Bitmap waterBit = null;

    public static Boolean isFace = false;  //标识是否有人脸

    public static Boolean isInitFilter = false;//标识是否初始化滤镜

    public static Boolean setparamer = false; //标识是否修改了美颜参数

    public static Boolean changefilter = false;
}
