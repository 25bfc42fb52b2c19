/*
 * Static helpers that classify image paths by their extension or by an http/https prefix, and that
 * turn file and content Uris into plain file paths. Every type check goes through getImageSuffix
 * and compares case-insensitively.
 */
package com.telmetia.camera.sticker.tools;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

public class ImageUtils {

	/**
	 * 判断图片是否为webp格式
	 */
	public static boolean isWebp(String imageUrl) {
		String suffix = getImageSuffix(imageUrl);
		return "webp".equalsIgnoreCase(suffix);
	}

	/**
	 * 判断图片是否为png格式
	 */
	public static boolean isPng(String imageUrl) {
		String suffix = getImageSuffix(imageUrl);
		return "png".equalsIgnoreCase(suffix);
	}

	/**
	 * 判断图片是否为jpg格式
	 */
	public static boolean isJpg(String imageUrl) {
		String suffix = getImageSuffix(imageUrl);
		return "jpg".equalsIgnoreCase(suffix);
	}

	/**
	 * 判断图片是否为jpeg格式
	 */
	public static boolean isJpeg(String imageUrl) {
		String suffix = getImageSuffix(imageUrl);
		return "jpeg".equalsIgnoreCase(suffix);
	}

	public static boolean isStaticImage(String imageUrl) {
		return isPng(imageUrl) || isJpg(imageUrl) || isJpeg(imageUrl);
	}

	public static boolean isDynamicImage(String imageUrl) {
		return isWebp(imageUrl) || isGif(imageUrl);
	}

	public static boolean isGif(String imageUrl) {
		String suffix = getImageSuffix(imageUrl);
		return "gif".equalsIgnoreCase(suffix);
	}


	/**
	 * 判断是否为http或https的文件路径
	 */
	public static boolean isNetWorkImage(String imageUrl) {
		boolean flag = false;
		if (!TextUtils.isEmpty(imageUrl)) {
			String Str8 = imageUrl.length() >= 8 ? imageUrl.substring(0, 8).toLowerCase() : "";
			String Str7 = imageUrl.length() >= 7 ? imageUrl.substring(0, 7).toLowerCase() : "";
			if ("http://".equals(Str7) || "https://".equals(Str8)) {
				flag = true;
			}

		}
		return flag;
	}

	/**
	 * 指定具体路径转化为File Uri
	 */
	public static Uri parseFromFile(String path) {
		return new Uri.Builder().scheme(ContentResolver.SCHEME_FILE).path(path)
				.build();
	}

	/** 获取图片的后缀名部分 */
	public static String getImageSuffix(String url) {
		// Returns the text after the last dot, or the whole string when there is none; a.b/c.GIF
		// gives GIF, and x.png?v=1 gives png?v=1, which matches no type.
		return TextUtils.isEmpty(url) ? null : url.substring(url
				.lastIndexOf(".") + 1);
	}

	/**
	 * 获取uri对应的真实file片路径
	 */
	public static String getRealFilePath(Context context, Uri uri) {
		String str = null;

		if (uri == null) {
			return str;
		}

		// A Uri with no scheme or the file scheme yields its path; the content scheme is looked up
		// in the DATA column; any other scheme, a null cursor or an empty result returns null.
		String scheme = uri.getScheme();
		if (scheme == null) {
			str = uri.getPath();
		} else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
			str = uri.getPath();
		} else {
			if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
				Cursor cursor = context.getContentResolver().query(
						uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null,
						null, null);

				if (cursor != null) {
					if (cursor.moveToFirst()) {
						int i = cursor
								.getColumnIndex(MediaStore.Images.Media.DATA);
						if (i > -1) {
							str = cursor.getString(i);
						}
					}
					cursor.close();
				}
			}
		}

		return str;
	}
}
