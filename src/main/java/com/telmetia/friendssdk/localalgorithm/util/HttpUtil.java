/*
 * Wraps one shared asynchronous HTTP client so callers can send GET, POST and DELETE requests
 * without setting up headers or TLS themselves. Each public request method first writes a fresh
 * set of signing and device headers onto the shared client, then installs the socket factory,
 * usually removes spaces from the URL, and finally hands the request and its response handler to
 * the client. Because headers live on the one static client, each call overwrites or removes what
 * earlier calls set, and those headers stay for every later request.
 */
package com.telmetia.friendssdk.localalgorithm.util;

import android.content.Context;

import com.telmetia.common.PreferenceManager;
import com.telmetia.common.WopConstant;
import com.telmetia.common.util.KeyAes;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.Random;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;

public class HttpUtil {
    /**
     * The single client instance shared by every request method, so its headers, including
     * Authorization, carry over from one call to the next.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();

    public static void get(String url,
                           RequestParams params,
                           AsyncHttpResponseHandler responseHandler){
        // Headers are set before the request is issued so that each request carries its own
        // CurTime, Nonce and CheckSum.
        setHeader();
        setSSL();
        String urlWithoutSpaces=setUrlNoNUll(url);
        client.get(urlWithoutSpaces, params, responseHandler);

    }

    /**
     * Clears every header on the shared client; the next request method rebuilds the set through
     * setHeader or setHeaderkk.
     */
    public static void removeHeader(){
        client.removeAllHeaders();
    }
    /**
     * Ignores the context and json arguments and sends a plain GET to the URL exactly as given,
     * without removing spaces.
     */
    public static void get1(Context context,
                           String url,
                           String json,
                           AsyncHttpResponseHandler responseHandler){
        setHeader();
        setSSL();
        try {
            client.get(url, responseHandler);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    // 去除空格
    private static String setUrlNoNUll(String url) {

        // Installs the socket factory a second time, since every caller has already called setSSL.
        setSSL();
        return url.trim().replaceAll(" +","");
    }
    public static void get(String url, AsyncHttpResponseHandler responseHandler) {
        //不要任何参数
        setHeader();
        setSSL();
        String urlWithoutSpaces=setUrlNoNUll(url);

        client.get(urlWithoutSpaces, responseHandler);
    }

    /**
     * Same as the parameterless get, except that the URL is sent untouched, spaces included.
     */
    public static void getHasNull(String url, AsyncHttpResponseHandler responseHandler) {
        //不要任何参数
        setHeader();
        setSSL();
        client.get(url, responseHandler);
    }

    public static void post(String url,
                            RequestParams params,
                            AsyncHttpResponseHandler responseHandler) {
        setHeader();
        setSSL();
       String urlWithoutSpaces=setUrlNoNUll(url);
        client.post(urlWithoutSpaces, params, responseHandler);
    }
    public static void post(Context context,
                            String url,
                            String json,
                            AsyncHttpResponseHandler responseHandler) {
        setHeader();
        setSSL();
        String urlWithoutSpaces=setUrlNoNUll(url);
        try {
            // Any exception here, such as a null json, is caught and printed, so the request is
            // simply not sent and the handler is not called.
            ByteArrayEntity en = new ByteArrayEntity(json.getBytes("UTF-8"));
            client.post(context, urlWithoutSpaces, en, "application/json", responseHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Parameterless GET that builds its headers with setHeaderkk, which also logs whether a token
     * is present.
     */
    public static void getkk( String url, AsyncHttpResponseHandler responseHandler) {
        //不要任何参数
        setHeaderkk();
        setSSL();
        String urlWithoutSpaces=setUrlNoNUll(url);
        client.get(urlWithoutSpaces, responseHandler);

    }
    public static void get(Context context,
                           String url,
                            String json,
                           AsyncHttpResponseHandler responseHandler){
        setHeader();
        setSSL();
        String urlWithoutSpaces=setUrlNoNUll(url);
        try {
            ByteArrayEntity en = new ByteArrayEntity(json.getBytes("UTF-8"));
            // Sends the JSON bytes as the body of a GET, with the content type set to
            // application/json.
            client.get(context, urlWithoutSpaces, en, "application/json", responseHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void get(String url, JsonHttpResponseHandler res) {
        //不要任何参数
        setHeader();
        setSSL();
        String urlWithoutSpaces=setUrlNoNUll(url);
        client.get(urlWithoutSpaces, res);

    }
    public static void get(String url,
                           RequestParams params,
                           JsonHttpResponseHandler res) {
        setHeader();
        setSSL();
        String urlWithoutSpaces=setUrlNoNUll(url);
        client.get(urlWithoutSpaces, params, res);

    }

    /**
     * The binary handler receives the raw response bytes, not parsed text or JSON.
     */
    public static void get(String url, BinaryHttpResponseHandler bHandler) {
        setHeader();
        setSSL();
        String urlWithoutSpaces=setUrlNoNUll(url);
        client.get(urlWithoutSpaces, bHandler);

    }

    /**
     * DELETE request with headers and a space-free URL, like the other methods.
     */
    public static void delete(String url, AsyncHttpResponseHandler res)
    {
        setHeader();
        setSSL();
        String urlWithoutSpaces=setUrlNoNUll(url);
        client.delete(urlWithoutSpaces, res);
    }

    /**
     * Writes the full header set onto the shared client, reading the app version and access token
     * from preferences on every call.
     */
    private static void setHeader() {
        //唯一标识
        client.addHeader("AppKey", "YOUR_APP_KEY");
        client.addHeader("Accept-Version", WopConstant.version);
        // The User-Agent combines the app version, device brand and model, SDK and OS release, and
        // the screen width, height and density values held in WopConstant.
        String phone = "Boo-"+ PreferenceManager.getInstance().getAppVersionName()+"-ANDROID (" + "android;brand:" + android.os.Build.BRAND
                + ",phone models:" + android.os.Build.MODEL
                + ",SDKversion :" +
                android.os.Build.VERSION.SDK + ",OSVersion:"
                + android.os.Build.VERSION.RELEASE+";WIDTH:"+WopConstant.APP_WIDTH+",HEIGHT:"+WopConstant.APP_HEIGHT+",DENSITY:"+WopConstant.APP_DENSITY+")";

        client.addHeader("User-Agent", phone);
        //时间戳
        long dateString = System.currentTimeMillis();
        // The current time in milliseconds, sent as text and also folded into the checksum below.
        client.addHeader("CurTime", dateString + "");
        Random r = new Random();
        //explain : (上面都是固定数，动的是下面这个nonce随机数，checksum与nonce是一一对应关系)
        //面是checksum，对应的随机数变化了，checksum也就变了（都是计算出来的）
        int nonce = r.nextInt(20) % (20 - 10 + 1) + 10;
        client.addHeader("Nonce", nonce + "");
        //校验和密钥
        String  key = "YOUR_CHECKSUM_SECRET";
        String value = key + nonce + dateString;
        // The checksum is the SHA of the key, then the nonce, then the timestamp joined as text;
        // with nonce 14 and time 1000, the hashed string is the key followed by "141000".
        value = KeyAes.getSHA(value);

        client.addHeader("CheckSum", value);

        // Authorization is added only when the stored token is non-null and non-empty; otherwise
        // one added earlier is removed.
        String token = PreferenceManager.getInstance().getAccessToken();

        if (token!=null&&!token.equals("")) {
            client.addHeader("Authorization", "Bearer " + token);
        } else {
            client.removeHeader("Authorization");
        }

    }

    /**
     * Builds the same headers as setHeader, and also logs whether an access token is present.
     */
    private static void setHeaderkk() {
        //唯一标识
        client.addHeader("AppKey", "YOUR_APP_KEY");
        client.addHeader("Accept-Version", WopConstant.version);
        String phone = "Boo-"+ PreferenceManager.getInstance().getAppVersionName()+"-ANDROID (" + "android;brand:" + android.os.Build.BRAND
                + ",phone models:" + android.os.Build.MODEL
                + ",SDKversion :" +
                android.os.Build.VERSION.SDK + ",OSVersion:"
                + android.os.Build.VERSION.RELEASE+";WIDTH:"+WopConstant.APP_WIDTH+",HEIGHT:"+WopConstant.APP_HEIGHT+",DENSITY:"+WopConstant.APP_DENSITY+")";

        client.addHeader("User-Agent", phone);
        //时间戳
        long dateString = System.currentTimeMillis();
        client.addHeader("CurTime", dateString + "");
        Random r = new Random();
        //explain : (上面都是固定数，动的是下面这个nonce随机数，checksum与nonce是一一对应关系)
        //面是checksum，对应的随机数变化了，checksum也就变了（都是计算出来的）
        int nonce = r.nextInt(20) % (20 - 10 + 1) + 10;
        client.addHeader("Nonce", nonce + "");
        //校验和密钥
        String  key = "YOUR_CHECKSUM_SECRET";
        String value = key + nonce + dateString;
        value = KeyAes.getSHA(value);

        client.addHeader("CheckSum", value);

        String token = PreferenceManager.getInstance().getAccessToken();
        // Only a true or false for token presence is logged, never the token itself.
        LOGUtils.LOGE("token present = "+(token!=null&&!token.equals("")));
        if (token!=null&&!token.equals(""))
            client.addHeader("Authorization", "Bearer " + token);
        else
            client.removeHeader("Authorization");


    }

    /**
     * Installs the factory only when it is not null; otherwise the client keeps its current one.
     */
    public static void setSSL() {
        SSLSocketFactory sf = createSSLSocketFactory();
        if (sf != null) {
            client.setSSLSocketFactory(sf);
        }
    }

    /**
     * Returns the default factory from Apache HttpClient, which relies on the system trust store
     * and hostname checks.
     */
    public static SSLSocketFactory createSSLSocketFactory() {
        // 使用系统信任库和主机名校验
        return SSLSocketFactory.getSocketFactory();
    }
}
