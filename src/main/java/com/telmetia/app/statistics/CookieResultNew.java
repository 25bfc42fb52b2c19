/*
 * Reads the first clipboard item's text and accepts it only when it begins with a four-character
 * bracketed prefix. It then Base64-decodes the rest, extracts the tags and vdid values, and saves
 * both through PreferenceManager when vdid is non-empty. The work runs once from the constructor.
 * Any failure, such as an empty clipboard or bad Base64, is swallowed and saves nothing.
 */
package com.telmetia.app.statistics;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.telmetia.common.PreferenceManager;

/**
 * 从剪贴板读取Cookie
 */

public class CookieResultNew {

    private String tagsValue = "";
    private String vdidValue = "";



    public CookieResultNew(Context context) {
        getCookie(context);
    }

    public void getCookie(Context context) {
        try {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);// 获取剪贴板管理器
            // A missing clip or a non-text item throws here and is caught below.
            String cookieStr = cm.getPrimaryClip().getItemAt(0).getText().toString();
            int index1 = cookieStr.indexOf("[");
            int index2 = cookieStr.indexOf("]");
            // Requires "[" first and the first "]" at index 3, e.g. "[ab]" followed by Base64; the
            // payload starts at index 4.
            if(index1 == 0 && index2 == 3) {
                cookieStr = cookieStr.substring(index2 + 1);
                // The decoded bytes become a string in the platform default charset.
                cookieStr = new String(Base64.decode(cookieStr.getBytes(), Base64.DEFAULT));
            } else {
                return;
            }

            if (!TextUtils.isEmpty(cookieStr)) {
                int indexTags = cookieStr.indexOf("tags=");
                int indexVdid = cookieStr.indexOf("vdid=");
                // Same key search as CookieResult, but values are not cut at ";", so each runs to
                // the other key or to the end.
                if (indexVdid >= 0) {
                    if (indexTags < 0) {
                        vdidValue = cookieStr.substring(indexVdid + 5, cookieStr.length()).trim();
                    } else if (indexVdid < indexTags) {
                        tagsValue = cookieStr.substring(indexTags + 5, cookieStr.length()).trim();
                        vdidValue = cookieStr.substring(indexVdid + 5, indexTags).trim();
                    } else {
                        tagsValue = cookieStr.substring(indexTags + 5, indexVdid).trim();
                        vdidValue = cookieStr.substring(indexVdid + 5, cookieStr.length()).trim();
                    }
                }
                if (!TextUtils.isEmpty(tagsValue) && tagsValue.endsWith("&")) {
                    tagsValue = tagsValue.substring(0, tagsValue.length() - 1);
                }
                if (!TextUtils.isEmpty(vdidValue) && vdidValue.endsWith("&")) {
                    vdidValue = vdidValue.substring(0, vdidValue.length() - 1);
                }

                // Tags are saved only alongside a non-empty vdid, and may themselves be empty.
                if(vdidValue.length() > 0) {
                    PreferenceManager.getInstance().issertCookievdid(vdidValue);
                    PreferenceManager.getInstance().issertCookietags(tagsValue);
                }
            }

        } catch (Exception e) {
        }

    }


}
