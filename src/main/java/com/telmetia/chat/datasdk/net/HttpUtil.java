/*
 * Sends HTTP GET and POST requests through one static AsyncHttpClient shared by every caller.
 * Headers and the SSL socket factory set on it carry over to all later requests. Each request
 * method strips spaces from the URL and refreshes the SSL factory before handing off to the
 * client, which reports back through the given handler. The JSON-body POST also signs the body
 * with HMAC-SHA256 and adds Authorization and User-Agent headers, which stay on the client until
 * removeHeader clears them.
 */
package com.telmetia.chat.datasdk.net;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.telmetia.common.WopConstant;
import com.telmetia.friendssdk.localalgorithm.util.PhoneInfo;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;

public class HttpUtil {

	/**
	 * Created once when the class loads and shared by every method.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();
	/** Get **/
	public static void get(Context context, String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
	  setHeader(context);
	  setSSL();
		String s = setUrlNoNUll(url);
	  client.get(s, params, responseHandler);
	}
	/** 清除Header **/
	public static void removeHeader() {
		client.removeAllHeaders();
	}

	/** 去掉URL中的所有空格 **/
	private static String setUrlNoNUll(String url){
			String trimmedUrl = url;
			trimmedUrl = trimmedUrl.trim();
		setSSL();
		String s = trimmedUrl.replaceAll(" +","");
		return s;
	}

	public static void get(Context context, String url, AsyncHttpResponseHandler responseHandler) {
		setHeader(context);
		setSSL();
		String s = setUrlNoNUll(url);
		client.get(s, responseHandler);
	}
 
	/** POST **/
	public static void post(Context context, String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		setHeader(context);
		setSSL();
		String s = setUrlNoNUll(url);
		client.post(s, params,responseHandler);
	}
	public static void post(Context context, String url, String bodyAsJson, AsyncHttpResponseHandler responseHandler) {
		setHeadersecret(context, bodyAsJson);
		String s = setUrlNoNUll(url);
		setSSL();
		try {
			// An encoding failure or a null body is caught and printed here, so no request is
			// queued and the handler is never called.
			ByteArrayEntity entity = new ByteArrayEntity(bodyAsJson.getBytes("UTF-8"));
			client.post(context,s , entity, "application/json", responseHandler);
			Log.e("ssss", "ssss");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static void get(Context context,String url , String bodyAsJson, AsyncHttpResponseHandler responseHandler) {
		setHeader(context);
		String s = setUrlNoNUll(url);
	    setSSL();
		try {
			ByteArrayEntity entity = new ByteArrayEntity(bodyAsJson.getBytes("UTF-8"));
			client.get(context,s , entity, "application/json", responseHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void get(Context context, String url, JsonHttpResponseHandler res) {
	  setHeader(context);
		String s = setUrlNoNUll(url);
	  setSSL();
	  client.get(s, res);
	}

	public static void get(Context context, String url, RequestParams params, JsonHttpResponseHandler res) {
	  setHeader(context);
		String s = setUrlNoNUll(url);
	  setSSL();
	  client.get(s, params, res);
	}
	
	public static void get(Context context, String url, BinaryHttpResponseHandler bHandler) {
	  setHeader(context);
		String s = setUrlNoNUll(url);
	  setSSL();
	  client.get(s, bHandler);
	}
 
	/** 普通请求暂不设置Header **/
	private static void setHeader(Context context) {
	}

	/** 设置签名Header和User-Agent **/
	private static void setHeadersecret(Context context,String body) {

		Log.e("wop", "   body = " + body);

		String secret = "YOUR_HMAC_SECRET";
		// The header carries the Base64 text of the HMAC after the BooDC scheme word. If hashing
		// fails, the value after the scheme is empty.
		String Authorizationkey = sha256_HMAC(body, secret);

		client.addHeader("Authorization", "BooDC " + Authorizationkey);

		// Builds the User-Agent from the app version name, the build brand and model, the SDK and
		// release numbers, and the screen width, height and density held in WopConstant.
		String phone = "Boo-"+ PhoneInfo.getVersionName(context)+"-ANDROID (android;brand:"
				+ android.os.Build.BRAND +",phone models:"+android.os.Build.MODEL
				+ ",SDKversion :"+Build.VERSION.SDK+",OSVersion:"+Build.VERSION.RELEASE+";"
				+"WIDTH:"+ WopConstant.APP_WIDTH+",HEIGHT:"+WopConstant.APP_HEIGHT+",DENSITY:"+ WopConstant.APP_DENSITY+")";
		client.addHeader("User-Agent", phone);
	}
	/**
	 * Writes each byte as two lowercase hex digits after masking it to 0-255. For example, byte -1
	 * gives "ff" and byte 10 gives "0a". A null array yields an empty string.
	 */
	private static String byteArrayToHexString(byte[] b) {
		StringBuilder hs = new StringBuilder();
		String stmp;
		for (int n = 0; b != null && n < b.length; n++) {
			stmp = (Integer.toHexString(b[n] & 0XFF));
			if (stmp.length() == 1)
				hs.append('0');
			hs.append(stmp);
		}
		return hs.toString().toLowerCase();
	}
	/**
	 * Computes HMAC-SHA256 over the message using the default-charset bytes of both message and
	 * key, then encodes the result with BooBase64. Any failure returns an empty string.
	 */
	private static String sha256_HMAC(String message, String secret) {
		String hash = "";
		try {
			Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
			SecretKeySpec secret_key = new SecretKeySpec(secret.getBytes(), "HmacSHA256");
			sha256_HMAC.init(secret_key);
			byte[] bytes = sha256_HMAC.doFinal(message.getBytes());
			new BooBase64();
			hash = BooBase64.encode(bytes);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hash;

	}
	/**
	 * Asks the other HttpUtil class for a socket factory and installs it only when one comes back,
	 * so a null result keeps whatever factory the client already had.
	 */
	public static void setSSL(){
    SSLSocketFactory sf=null;
		sf = com.telmetia.friendssdk.localalgorithm.util.HttpUtil.createSSLSocketFactory();
    if (sf!=null){
			client.setSSLSocketFactory(sf);
    }
  }
}
