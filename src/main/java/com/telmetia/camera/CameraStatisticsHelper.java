/*
 * Builds analytics events for the capture, save, send and share actions of the camera flow and
 * hands each one to the Statistics singleton as a fresh key-value map. Each base method takes the
 * action's fields and replaces a blank lens name or category with "default". The Picture and Video
 * variants only fix the type to "photo" or "video" before calling their base method. Booleans are
 * put as boxed values and strings as given.
 */
package com.telmetia.camera;

import android.text.TextUtils;

import com.telmetia.app.statistics.Statistics;

import java.util.HashMap;
import java.util.Map;

public class CameraStatisticsHelper {

    /**
     * Values written under the "type" key by the Picture and Video wrappers.
     */
    public static final String STATISTICS_VALUE_LENS_CAPTURE_TYPE_PHOTO = "photo";
    public static final String STATISTICS_VALUE_LENS_CAPTURE_TYPE_VIDEO = "video";
    /**
     * Same text as the fallback that the event methods write for a blank lens name or category.
     */
    public static final String NOT_USER_LENS = "default";


    /**
     * “capture”：拍摄
     * “e”:“capture”,"lens_name":xxx,
     * "lens_category": xxx,
     * “type”: “photo”,//照片 拍照“photo”,视频“video”
     */
    public static void eventCapture(String lensName, String lensCategory, String type) {
        // Key "e" carries the action name; the remaining keys describe the lens and the capture
        // type.
        Map<String, Object> event = new HashMap<>();
        event.put("e", "capture");
        // TextUtils.isEmpty treats null and "" alike, e.g. eventCapture(null, "", null) records
        // lens_name "default", lens_category "default" and type "video".
        event.put("lens_name", TextUtils.isEmpty(lensName)?"default":lensName);
        event.put("lens_category", TextUtils.isEmpty(lensCategory)?"default":lensCategory);
        // Only capture falls back on type; a blank type is recorded as video.
        event.put("type", TextUtils.isEmpty(type)?"video":type);
        Statistics.instance().addEvent(event);
    }

    /**
     * Same as eventCapture with type fixed to photo.
     */
    public static void eventCapturePicture(String lensName, String lensCategory) {
        eventCapture(lensName, lensCategory, STATISTICS_VALUE_LENS_CAPTURE_TYPE_PHOTO);
    }

    public static void eventCaptureVideo(String lensName, String lensCategory) {
        eventCapture(lensName, lensCategory, STATISTICS_VALUE_LENS_CAPTURE_TYPE_VIDEO);
    }

    /**
     * “save”：保存
     * “e”:“save”,"lens_name":xxx,
     * "lens_category": xxx,
     * “filter”: bool,//是否有滤镜
     * “type”: “photo”,//照片 拍照“photo”,视频“video”
     * “doodle”: bool, //是否有涂鸦
     * “sticker”: bool,//是否有标签
     * “text”: bool //是否有文本
     */
    public static void eventSave(String lensName, String lensCategory, boolean filter, String type, boolean doodle, boolean sticker, boolean text) {
        Map<String, Object> event = new HashMap<>();
        event.put("e", "save");
        event.put("lens_name", TextUtils.isEmpty(lensName)?"default":lensName);
        event.put("lens_category", TextUtils.isEmpty(lensCategory)?"default":lensCategory);
        event.put("filter", filter);
        // Unlike eventCapture, type is stored as given, so a null type goes in as null; HashMap
        // accepts null values.
        event.put("type", type);
        event.put("doodle", doodle);
        event.put("sticker", sticker);
        event.put("text", text);
        Statistics.instance().addEvent(event);
    }

    /**
     * Same as eventSave with type fixed to photo; eventSaveVideo fixes it to video.
     */
    public static void eventSavePicture(String lensName, String lensCategory, boolean filter, boolean doodle, boolean sticker, boolean text) {
        eventSave(lensName, lensCategory, filter, STATISTICS_VALUE_LENS_CAPTURE_TYPE_PHOTO, doodle, sticker, text);
    }

    public static void eventSaveVideo(String lensName, String lensCategory, boolean filter, boolean doodle, boolean sticker, boolean text) {
        eventSave(lensName, lensCategory, filter, STATISTICS_VALUE_LENS_CAPTURE_TYPE_VIDEO, doodle, sticker, text);
    }

    /**
     * “send”：发送
     * “e”:“send”,"lens_name":xxx,
     * "lens_category": xxx,
     * “filter”: bool,//是否有滤镜
     * “type”: “photo”,//照片 拍照“photo”,视频“video”
     * “doodle”: bool, //是否有涂鸦
     * “sticker”: bool,//是否有标签
     * “text”: bool //是否有文本
     */
    public static void eventSend(String lensName, String lensCategory, boolean filter, String type, boolean doodle, boolean sticker, boolean text) {
        Map<String, Object> event = new HashMap<>();
        // Same fields as save, differing only in the action name.
        event.put("e", "send");
        event.put("lens_name", TextUtils.isEmpty(lensName)?"default":lensName);
        event.put("lens_category", TextUtils.isEmpty(lensCategory)?"default":lensCategory);
        event.put("filter", filter);
        event.put("type", type);
        event.put("doodle", doodle);
        event.put("sticker", sticker);
        event.put("text", text);
        Statistics.instance().addEvent(event);
    }

    /**
     * Same as eventSend with type fixed to photo; eventSendVideo fixes it to video.
     */
    public static void eventSendPicture(String lensName, String lensCategory, boolean filter, boolean doodle, boolean sticker, boolean text) {
        eventSend(lensName, lensCategory, filter, STATISTICS_VALUE_LENS_CAPTURE_TYPE_PHOTO, doodle, sticker, text);
    }

    public static void eventSendVideo(String lensName, String lensCategory, boolean filter, boolean doodle, boolean sticker, boolean text) {
        eventSend(lensName, lensCategory, filter, STATISTICS_VALUE_LENS_CAPTURE_TYPE_VIDEO, doodle, sticker, text);
    }

    /**
     * “share”：分享
     * “e”:“share”,
     * "lens_name":xxx,
     * "lens_category": xxx,
     * “filter”: bool,//是否有滤镜
     * “type”: “photo”,//照片 拍照“photo”,视频“video”
     * “doodle”: bool, //是否有涂鸦
     * “sticker”: bool,//是否有标签
     * “text”: bool, //是否有文本
     * “sns” ： xxx
     */
    public static void eventShare(String lensName, String lensCategory, boolean filter, String type, boolean doodle, boolean sticker, boolean text, String sns) {
        Map<String, Object> event = new HashMap<>();
        event.put("e", "share");
        event.put("lens_name", TextUtils.isEmpty(lensName)?"default":lensName);
        event.put("lens_category", TextUtils.isEmpty(lensCategory)?"default":lensCategory);
        event.put("filter", filter);
        event.put("type", type);
        event.put("doodle", doodle);
        event.put("sticker", sticker);
        event.put("text", text);
        // sns is stored without any check, null or empty included, and is the only key share adds
        // over send.
        event.put("sns", sns);
        Statistics.instance().addEvent(event);
    }

    /**
     * Same as eventShare with type fixed to photo; eventShareVideo fixes it to video.
     */
    public static void eventSharePicture(String lensName, String lensCategory, boolean filter, boolean doodle, boolean sticker, boolean text, String sns) {
        eventShare(lensName, lensCategory, filter, STATISTICS_VALUE_LENS_CAPTURE_TYPE_PHOTO, doodle, sticker, text, sns);
    }

    public static void eventShareVideo(String lensName, String lensCategory, boolean filter, boolean doodle, boolean sticker, boolean text, String sns) {
        eventShare(lensName, lensCategory, filter, STATISTICS_VALUE_LENS_CAPTURE_TYPE_VIDEO, doodle, sticker, text, sns);
    }

}
