/*
 * Posts one file as a multipart form to a URL with OkHttp, synchronously, and returns the response
 * body text. The request carries an Authorization header built from the given key and a User-Agent
 * that describes the app version, device and screen. An empty string comes back on a non-2xx
 * status or an IOException.
 */
package com.telmetia.friendssdk.localalgorithm.util;

import android.os.Build;

import com.telmetia.common.PreferenceManager;
import com.telmetia.common.WopConstant;

import java.io.File;
import java.io.IOException;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UploadFileOkHttpUtil {

	/**
	 * 上传方法
	 * @param file
	 * @param RequestURL
	 * @param Authorizationkey
	 * @return
	 */
	public static<T> String upLoadFile(File file,String RequestURL,String Authorizationkey,String contentType){
		String result = "";
		OkHttpClient okHttpClient = new OkHttpClient();
		MediaType mediaType  = MediaType.parse(contentType);
		RequestBody fileBody = RequestBody.create(mediaType,file); //得到文件对应的实体对象


		// The single part is named "file" and uses file.getName() as its filename; its body is
		// typed with contentType, and it has no type if MediaType.parse returns null.
		RequestBody multipartBody = new MultipartBody.Builder()
				.setType(MultipartBody.FORM)
				.addPart(Headers.of("Content-Disposition","form-data; name=\"file\"; filename=" + file.getName()), fileBody)
				.build();

		String user_Agent = "Boo-" + PreferenceManager.getInstance().getAppVersionName() + "-ANDROID (android;"
				+ "brand:" + Build.BRAND + ","
				+ "phone models:" + Build.MODEL + ","
				+ "SDKversion :" + Build.VERSION.SDK + ","
				+ "OSVersion:" + Build.VERSION.RELEASE + ";"
				+ "WIDTH:" + WopConstant.APP_WIDTH + ","
				+ "HEIGHT:" + WopConstant.APP_HEIGHT + ","
				+ "DENSITY:" + WopConstant.APP_DENSITY
				+ ")";

		Request request = new Request.Builder()
				.url(RequestURL)
				.addHeader("User-Agent",UploadUtil.asciiOnly(user_Agent))
				.addHeader("connection","keep-alive")//添加请求头
				.addHeader("Authorization","Upload " + Authorizationkey)//添加请求头
				.addHeader("Content-Type",contentType)//添加请求头
				.addHeader("Charset", "utf-8")
				.post(multipartBody)
				.build();

		// execute() blocks the caller, so on Android this must run off the main thread;
		// try-with-resources closes the response.
		try (Response response = okHttpClient.newCall(request).execute()) {
			LOGUtils.LOGE("1、连接的消息"+response.message());
			if (response.isSuccessful()){
				result = response.body().string();
				LOGUtils.LOGE("2、连接成功获取的内容"+result);
			}
		} catch (IOException e) {
			LOGUtils.LOGE("连接失败"+e.toString());
		}

		return result;
	}
}
