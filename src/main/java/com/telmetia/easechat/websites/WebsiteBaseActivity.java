/*
 * Shows a web page in a full-screen WebView, starting from the URL passed in the launch intent. It
 * keeps the current address, title, domain and picture so the page can be shared, copied, opened
 * elsewhere or reported. onCreate wires the views and two clients. The chrome client drives
 * progress, title and file picking. The view client routes link taps, grabs the first image after
 * each page and records load errors, which onPageFinished turns into isForward. Back handling is
 * gated by canBack, which opens two seconds after each resume, and closing kills the process.
 */
package com.telmetia.easechat.websites;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.BooApplication;
import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.exception.BooException;
import com.telmetia.app.exception.ExceptionHandler;
import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.common.util.EmptyUtil;
import com.telmetia.discover.minisite.util.MiniSiteShowFileUtil;
import com.telmetia.discover.minisite.JsApi;
import com.telmetia.easechat.chatim.history.api.HistoryChatService;
import com.telmetia.easechat.group.dialog.WebsiteBottomDialog;
import com.telmetia.easechat.group.dialog.WebsiteReportBottomDialog;
import com.telmetia.easechat.objectbox.ChatWebsite;
import com.telmetia.friends.data.WebsiteReport;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.orhanobut.logger.Logger;
import com.fenrevex.boom.wopview.controller.widget.nineoldandroids.BooAnim;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class WebsiteBaseActivity  extends BaseActivity {

    /**
     * Intent extra key for the starting URL; onCreate reads it once into both destinationURL and
     * fristUrl.
     */
    public static final String PARAM_SITE_LOAD_URL = "website_base_url";

    // 网页基本信息

    // 网页图片地址
    private String webPicURL = "";
    // 网页标题
    private String shareTitle = "";

    private String descriptionText = "";
    /**
     * Touch-icon URL from the chrome client; onForward falls back to it as the share picture when
     * no page image was captured.
     */
    private String sourceIcon = "";
    /**
     * Host part from getDomain, refreshed whenever a page reaches 100% progress; shown in the
     * "Powered by" footer and lowercased when sharing.
     */
    private String sourceName = "";
    //网址
    private String destinationURL = "";
    //第一次打开的url
    private String fristUrl ="";

    /**
     * WebView subclass that also reports scroll direction through OnScrollListener.showOrHide,
     * which drives the back/forward bar.
     */
    @BindView(R.id.wv_site)
    ScrollWebView wvSite;

    @BindView(R.id.tv_title)
    TextView tvtitle;
    /**
     * Footer text, set only in loadH5Url from sourceName as it stands at that moment.
     */
    @BindView(R.id.wb_ym)
    TextView wbym;


    @BindView(R.id.iv_back)
    ImageView ivback;

    @BindView(R.id.iv_more)
    ImageView ivmore;

    @BindView(R.id.progressBar1)
    ProgressBar progressBar1;

    /**
     * Holds the ivLeft/ivRight history buttons; its visibility is changed through BooAnim calls
     * rather than set directly here.
     */
    @BindView(R.id.bottomLayout)
    RelativeLayout bottomLayout;

    @BindView(R.id.ivLeft)
    ImageView ivLeft;

    @BindView(R.id.ivRight)
    ImageView ivRight;

    /**
     * Handed to WebsiteBottomDialog; set in onPageFinished to false only when the page that just
     * finished is the one recorded in failedUrl while isError was set.
     */
    private boolean isForward = false;
    /**
     * Raised by the error callbacks and by error-looking titles before M; onPageFinished reads it
     * and then resets it for the next page.
     */
    private boolean isError = false;
    private String failedUrl = "";

    private float lastScrollY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置全局异常
        Thread.setDefaultUncaughtExceptionHandler(new WebviewCrashExceptionHandler(WebsiteBaseActivity.this));
        setContentView(R.layout.activity_website_base);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Must follow setContentView so the @BindView fields resolve; every listener and client
        // below dereferences them.
        ButterKnife.bind(this);

        // Null when the extra is missing; the emptiness check below then skips loading entirely.
        destinationURL = getIntent().getStringExtra(PARAM_SITE_LOAD_URL);
        // fristUrl lets the first completed load test the starting URL for the auto-reload
        // markers; it is emptied as soon as a reload is scheduled.
        fristUrl = destinationURL;
        LOGUtils.LOGE("website baseurl = "+destinationURL);
        // false means the one-time delayed reload has not yet been scheduled in this activity.
        isRushstate = false;
        if(!EmptyUtil.isEmpty(destinationURL)){
            sourceName = getDomain(destinationURL);
            // onCreate already runs on the UI thread, so runOnUiThread executes loadH5Url at once,
            // before the clients below are attached.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadH5Url(destinationURL);
                }
            });

        }

        // The close only runs once canBack has been opened by onResume; clearing it first stops a
        // second tap from repeating closeActivity before the process is killed.
        ivback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canBack) {
                    canBack = false;
                    closeActivity();
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(1);
                }
            }
        });

        // The dialog receives isForward as computed by the last onPageFinished.
        ivmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAppClick()) {
                    startClick();
                    WebsiteBottomDialog websiteBottomDialog = WebsiteBottomDialog.newInstance(isForward);
                    websiteBottomDialog.show(getFragmentManager(), "OK");
                }
            }
        });

        // The canGoBack/canGoForward checks make taps at either end of the history do nothing.
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAppClick()) {
                    startClick();
                    if (wvSite.canGoBack()) {

                        wvSite.goBack();
                    }
                }
            }
        });


        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAppClick()) {
                    startClick();

                    if (wvSite.canGoForward()) {
                        wvSite.goForward();
                    }
                }
            }
        });

        // Created before the chrome client because onShowFileChooser, openFileChooser and
        // onActivityResult all hand work to this one instance.
        miniSiteShowFileUtil = new MiniSiteShowFileUtil(wvSite,this);

        WebChromeClient webChromeClient =new WebChromeClient(){
            // At 100% the progress bar is hidden and the page shown; below 100 the bar shows the
            // current percentage.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                if (newProgress == 100) {
                    progressBar1.setVisibility(View.GONE);
                    wvSite.setVisibility(View.VISIBLE);
                    if (view.getUrl() != null){
                        // Re-reads the address from the view so it reflects redirects and
                        // navigation, not just the launch URL.
                        destinationURL = view.getUrl();
                        sourceName = getDomain(destinationURL);

                        // If the starting URL matched one of the listed markers, a single reload
                        // is scheduled 1 s later. Emptying fristUrl blocks this branch afterwards,
                        // and isRushstate blocks the next one.
                        if (!fristUrl.equals("") && (fristUrl.contains("http://gamesite.messenger-cn.example/") || fristUrl.contains("https://gamesite.messenger.example/") || fristUrl.contains("Days-Invite_Schoolmate-Invite"))) {
                            fristUrl = "";
                            isRushstate = true;
                            // Only message 0 is handled. Trace: the start URL matches, the reload
                            // fires at +1 s, and it reaches 100% again, but fristUrl is "" and
                            // isRushstate is true, so nothing else is scheduled.
                            Handler delayHandler = new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    switch (msg.what) {
                                        case 0:
                                            onRefresh();
                                            break;
                                    }
                                }
                            };
                            delayHandler.sendEmptyMessageDelayed(0, 1000);
                        } else if ((!isRushstate) &&
                                (!destinationURL.equals("")) &&
                                (destinationURL.contains("http://gamesite.messenger-cn.example/") || destinationURL.contains("https://gamesite.messenger.example/") || destinationURL.contains("Days-Invite_Schoolmate-Invite"))) {
                            // Covers a later page that matches, for example after in-page
                            // navigation, provided no reload was scheduled yet in this activity.
                            isRushstate = true;
                            fristUrl = "";
                            Handler delayHandler = new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    switch (msg.what) {
                                        case 0:
                                            onRefresh();
                                            break;
                                    }
                                }
                            };
                            delayHandler.sendEmptyMessageDelayed(0, 1000);
                        }



                    }
                } else {
                    progressBar1.setVisibility(View.VISIBLE);
                    progressBar1.setProgress(newProgress);
                }


            }

            // shareTitle takes the raw title even when null or empty; only the on-screen title
            // skips those values.
            @Override
            public void onReceivedTitle(WebView view, String t) {
                super.onReceivedTitle(view, t);

                shareTitle = t;
                if (t != null && !t.equals("")){
                    tvtitle.setText(t);
                }
                // The WebResourceRequest overload of onReceivedError and onReceivedHttpError
                // arrive only from API 23, so older versions infer errors from the title text.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    // A null title reaches this line on older versions, so it is checked here as
                    // well as for the setText above.
                    if (t != null && (t.contains("404") || t.contains("500") || t.contains("Error"))) {
                        // For example, "404 Not Found" sets isError. failedUrl is left untouched
                        // here, so onPageFinished clears isForward only if failedUrl already
                        // equals that page's URL.
                        isError = true;
                    }
                }
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }

            // Stores the touch icon URL as the fallback share picture.
            @Override
            public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
                super.onReceivedTouchIconUrl(view, url, precomposed);
                sourceIcon = url;
                LOGUtils.LOGE("website imageurl = "+sourceIcon);
            }

            // Returning true tells the WebView that the result will arrive through
            // filePathCallback. MiniSiteShowFileUtil keeps the callback until onActivityResult
            // forwards request codes 1 or 2.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

                miniSiteShowFileUtil.setValueCallback(filePathCallback);
                miniSiteShowFileUtil.uploadPicture();

                return true;
            }

            // Single-Uri variant that older WebView versions look up by name rather than through
            // an override; it stores its callback separately from the Uri[] one.
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                miniSiteShowFileUtil.setValueCallbackMsg(valueCallback);
                miniSiteShowFileUtil.uploadPicture();
            }
        };


        wvSite.setWebChromeClient(webChromeClient);

        wvSite.setWebViewClient(new WebViewClient() {
            private String startUrl;

            /**
             * 当被打开的页面需要另一个页面时会调用这个函数
             *
             * @param view
             * @param url
             * @return
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                LOGUtils.LOGE("website forward  /// shouldOverrideUrlLoading : " + url);
                try {
                    if (!isImgUrl(url) && isWebUrl(url)) {
                        if (url != null && (url.contains("https://play.google.com/store/apps/details?id=com.telmetia.chat") || url.contains("http://messenger.example/"))) {
                            LOGUtils.LOGE("website forward google play ");
                            launchAppDetail("com.telmetia.chat", "com.android.vending");
                        }else{
                            view.loadUrl(url);
                        }
                    } else {
                        // Only this market link is acted on; other non-web schemes reach no branch
                        // and are simply not loaded.
                        if(url.contains("market://details?id=com.telmetia.chat")){
                            LOGUtils.LOGE("website forward google play ");
                            launchAppDetail("com.telmetia.chat", "com.android.vending");
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returned in every path, including after a caught exception, so the WebView does
                // no navigation on its own; pages change only through the explicit loadUrl above.
                return true;
            }


            /**
             * 当页面加载完成后会调用这个函数
             *
             * @param view
             * @param url
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                view.loadUrl(
                        "javascript:window.location.assign('img://'+" + "document.getElementsByTagName('img')[0].src)");

                // Each finished page drops the history bar until the next scroll asks for it.
                hideBottomLayout();

                if (isError && failedUrl.equals(url)){
                    isForward = false;
                }else{
                    isForward = true;
                }
                isError = false;
            }

            // Only connection-level codes (host lookup, connect, timeout) count; other codes leave
            // isError alone. The recorded URL may belong to a subresource, not the main page.
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (error.getErrorCode() == ERROR_HOST_LOOKUP
                            || error.getErrorCode() == ERROR_CONNECT
                            || error.getErrorCode() == ERROR_TIMEOUT
                            ) {
                        isError = true;
                        failedUrl = request.getUrl().toString();
                    }
                }
            }

            // Older overload used by platforms below M, checking the same three codes.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (errorCode == ERROR_HOST_LOOKUP ||
                        errorCode == ERROR_CONNECT ||
                        errorCode == ERROR_TIMEOUT) {
                    isError = true;
                    failedUrl = failingUrl;
                }
            }

            // Only statuses 404 and 500 are counted; any other HTTP error status is ignored.
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);

              int  code=  errorResponse.getStatusCode();       //网络错误时的HTTP状态码
                if((404 == code || 500 == code) ){
                    // A favicon miss from a subresource request is only logged, so it cannot stop
                    // forwarding.
                    if(!request.isForMainFrame() && request.getUrl().getPath().endsWith("/favicon.ico")){
                        /**
                          错误是由/favicon.ico请求产生，只记录日志，不标记页面出错
                         */
                        LOGUtils.LOGE("favicon.ico 请求错误"+errorResponse.getStatusCode()+ errorResponse.getReasonPhrase());
                        return;
                    }else{
                        isError=true;
                        failedUrl = request.getUrl().toString();

                    }
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书错误时交给默认处理，取消加载
                super.onReceivedSslError(view, handler, error);
            }
        });
            // The scroll callback shows the bar on true, which isShowBottomLayout limits to pages
            // with history, and hides it on false.
            wvSite.setOnScrollListener(new ScrollWebView.OnScrollListener() {
                @Override
                public void onScrolled(int dx, int dy, int l, int t) {

                }

                @Override
                public void showOrHide( boolean isShow,boolean end) {
                    LOGUtils.LOGE("website forward show = "+ isShow + "  // end == "+end);
                    if(isShow){
                        isShowBottomLayout();
                    }else{
                        hideBottomLayout();
                    }
                }
            });
    }

    /**
     * Applies the WebView settings and then loads the URL. The footer uses sourceName, which
     * onCreate computes before calling here.
     */
    private void loadH5Url(String url) {
        wbym.setText("Powered by " + sourceName);
        JsApi api = new JsApi();
        // Remote content debugging is switched on only for debuggable builds running KitKat or
        // later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            wvSite.setWebContentsDebuggingEnabled(true);
        }
        try {
            if (wvSite != null) {

                WebSettings webSettings = wvSite.getSettings();
                // History, cache and saved form data are wiped before each load, so every launch
                // starts with no back history and no cached pages.
                wvSite.clearHistory();
                wvSite.clearCache(true);
                wvSite.clearFormData();
                webSettings.setBuiltInZoomControls(true);
                webSettings.setSaveFormData(false);
                webSettings.setTextZoom(100);
                webSettings.setGeolocationEnabled(true);
                webSettings.setDatabaseEnabled(true);
                webSettings.setUseWideViewPort(true);
                webSettings.setSupportZoom(true);
                webSettings.setAllowFileAccess(true);
                webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                webSettings.setJavaScriptEnabled(true);
                webSettings.setDefaultTextEncodingName("utf-8");
                //缩放至屏幕的大小
                webSettings.setLoadWithOverviewMode(true);
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                webSettings.setAllowFileAccessFromFileURLs(false);
                webSettings.setAppCacheEnabled(true);
                // 只要本地有缓存，无论是否过期，都使用缓存中的数据
                webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                webSettings.setDomStorageEnabled(true);
                webSettings.setAllowContentAccess(true);
                wvSite.setDrawingCacheEnabled(true);
                webSettings.setNeedInitialFocus(true);
                webSettings.setLoadsImagesAutomatically(true);
                webSettings.setSupportMultipleWindows(true);
                wvSite.requestFocus();

                // The setting is applied by reflection. If the lookup or call throws, control
                // jumps to the catch blocks below and loadUrl is never reached for this call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    Class<?> clazz = webSettings.getClass();
                    Method method = clazz.getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
                    if (method != null) {
                        method.invoke(webSettings, false);
                    }
                }
                wvSite.loadUrl(url);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private boolean isImgUrl(String url) {
        boolean isImg = false;
        String imgPrefix = "img://";
        String weburl;
        if (url != null && url.length() > 6) {
            String urlfrist = url.substring(0, 6);
            if (urlfrist.equals(imgPrefix)) {
                isImg = true;
                weburl = url.substring(6, url.length());
                if (isWebUrl(weburl)) {
                    webPicURL = weburl;
                }
            }
        }
        return isImg;
    }

    private boolean isWebUrl(String url) {
        boolean isWeb = false;
        String httpsPrefix = "https://";
        if (url != null && url.length() > 8) {
            String urlfrist = url.substring(0, 8);
            if (urlfrist.equals(httpsPrefix)) {
                isWeb = true;
            }

            String httpPrefix = "http://";
            String urlfrist1 = url.substring(0, 7);
            if (urlfrist1.equals(httpPrefix)) {
                isWeb = true;
            }
        }
        return isWeb;
    }


    /**
     * Does nothing when there is no history in either direction. Otherwise it swaps each arrow
     * between its enabled and disabled drawable before showing the bar.
     */
    private void isShowBottomLayout() {
        if (wvSite.canGoForward() || wvSite.canGoBack()) {
            if (wvSite.canGoBack()) {
                ivLeft.setImageResource(R.drawable.general_icon_back);

            } else {
                ivLeft.setImageResource(R.drawable.general_icon_unback);
            }

            if (wvSite.canGoForward()) {
                ivRight.setImageResource(R.drawable.general_icon_next);

            } else {
                ivRight.setImageResource(R.drawable.general_icon_unnext);
            }
            showBottomLayout();
        }
    }

    private void showBottomLayout() {
        // A call while the bar is anything but GONE does nothing, so repeated scroll callbacks do
        // not restart the animation.
        if (bottomLayout.getVisibility() == View.GONE) {
            BooAnim.getInstance().viewSendToBottomToUpAnimHide(this, bottomLayout, new BooAnim.OnBackAnimUpListListener() {
                @Override
                public void onBack() {

                }

            });
        }
    }

    private void hideBottomLayout() {
        // Mirror of showBottomLayout: it acts only when the bar is VISIBLE.
        if (bottomLayout.getVisibility() == View.VISIBLE) {
            BooAnim.getInstance().viewUpToSendToBottomAnimHide(this, bottomLayout, new BooAnim.OnBackAnimListListener() {
                @Override
                public void onBack() {

                }
            });
        }
    }

    public String getDomain(String url) {
        String result = "";
        int i, j, startIndex, endIndex;
        startIndex = endIndex = j = 0;
        try {
            endIndex = url.length();
            for (i = 0; i < url.length(); i++) {
                if (url.charAt(i) == '/') {
                    j++;
                    if (j == 2) {
                        startIndex = i;
                    } else if (j == 3) {
                        endIndex = i;
                    }
                }
            }
            result = url.substring(startIndex + 1, endIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds the share payload from the fields gathered by the clients. The page image wins over
     * the touch icon, while source icon and description are sent empty.
     */
    public void onForward(){
        LOGUtils.LOGE("website forward  /// webPicURL : "+webPicURL+"  /  sourceName : "+sourceName+"  /  sourceIcon : "+sourceIcon+"  /  shareTitle : "+shareTitle+"  /  destinationURL : "+destinationURL);
        if(destinationURL != null) {
            ChatWebsite chatWebsite = new ChatWebsite();
            if(webPicURL != null &&  !webPicURL.equals("")){
                chatWebsite.setWebPicURL(webPicURL);
            }else{
                chatWebsite.setWebPicURL(sourceIcon);
            }
            chatWebsite.setSourceName(sourceName.toLowerCase());
            chatWebsite.setSourceIcon("");
            chatWebsite.setShareTitle(shareTitle);
            chatWebsite.setDestinationURL(destinationURL);
            chatWebsite.setDescriptionText("");

            PageJumpUtil.jumpWebsiteSendToActivity(WebsiteBaseActivity.this,chatWebsite);
        }
    }

    /**
     * Copies the current address, which tracks redirects via onProgressChanged, under a null clip
     * label.
     */
    public void onCopy(){
        if(destinationURL != null){
            ClipboardManager cm = (ClipboardManager)getSystemService(getApplicationContext().CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            cm.setPrimaryClip(ClipData.newPlainText(null, destinationURL));
            ToastUtil.showSuccessToast(WebsiteBaseActivity.this, getResources().getString(R.string.s_lk_copied));
        }
    }

    /**
     * Also the target of the one-time delayed reload scheduled in onProgressChanged.
     */
    public void onRefresh(){
        wvSite.reload();
        LOGUtils.LOGE("website onRefresh ..... ");
    }

    /**
     * Hands the current address to any app handling ACTION_VIEW; a failure to start, such as no
     * handler, is caught and only printed.
     */
    public void onOpenLLq(){
        try {
            Intent intent = new Intent();
            intent.setData(Uri.parse(destinationURL));
            intent.setAction(Intent.ACTION_VIEW);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onRepo(){
        WebsiteReportBottomDialog websiteBottomDialog = WebsiteReportBottomDialog.newInstance();
        websiteBottomDialog.show(getFragmentManager(), "OK");
    }



    /**
     * Sends the report only when isNetworkAvailable returns true; otherwise the no-network toast
     * is shown.
     */
    public void onRepoIndex(int index){
        // index becomes the report type, sent with the current address.
        WebsiteReport websiteReport = new WebsiteReport();
        websiteReport.setType(index);
        websiteReport.setUrl(destinationURL);
        if(isNetworkAvailable()){
            // The request runs on the io scheduler, and the result is observed on the main thread
            // so the toast and the error handler can touch the UI.
            HistoryChatService.getInstance()
                    .getHistoryChatApi()
                    .websiteReport(websiteReport)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept (String data) throws Exception {
                            Logger.d("onRepoIndex data=" + data);
                            ToastUtil.showSuccessToast(WebsiteBaseActivity.this, getResources().getString(R.string.s_thx_feedback));
                        }
                    }, new BooException() {
                        @Override
                        protected void handleException (Throwable throwable){
                            ExceptionHandler.handException(throwable, WebsiteBaseActivity.this);
                        }
                    });
        }else{
            ToastUtil.showNoNetworkToast(this, getResources().getString(R.string.s_common_network_disconnected));
        }

    }

    /**
     * Shared by the chrome client's chooser callbacks and onActivityResult; assigned in onCreate
     * before the chrome client is attached.
     */
    MiniSiteShowFileUtil miniSiteShowFileUtil;

    /**
     * Closes canBack on each resume and reopens it 2000 ms later, so back presses in that window
     * are ignored.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (wvSite != null) {
            wvSite.onResume();
            // resumeTimers is process-wide for WebView, undoing the global pauseTimers call in
            // onPause.
            wvSite.resumeTimers();
            LOGUtils.LOGE(" website onResume  ....  ");
            canBack = false;
            Handler delayHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 1:
                            canBack = true;
                            break;
                    }
                }
            };
            delayHandler.sendEmptyMessageDelayed(1, 2000);

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // pauseTimers affects every WebView in the process, not just wvSite.
        if (wvSite != null) {
            wvSite.onPause();
            wvSite.pauseTimers();
        }
    }

    /**
     * Clears cookies, cache, history and web storage for all WebView data in the app before
     * destroying the view, then kills the process after super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        if (wvSite != null) {
            //进行cookies的清除
            CookieSyncManager.createInstance(BooApplication.getInstance());//与CookieSyncManager相关联
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();//清除cookie
            CookieSyncManager.getInstance().sync();
            //清除history
            wvSite.clearHistory();
            wvSite.clearCache(true);
            wvSite.loadUrl("about:blank");
            //清除web storage
            WebStorage.getInstance().deleteAllData();
            wvSite.destroy();
        }
        super.onDestroy();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }


    /**
     * Detaches all views from the decor view before the normal finish.
     */
    @Override
    public void finish() {
        ViewGroup view = (ViewGroup) this.getWindow().getDecorView();
        view.removeAllViews();
        super.finish();
    }

    public void launchAppDetail(String appPkg, String marketPkg) {
        try {
            if (TextUtils.isEmpty(appPkg))
                return;

            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg))
                intent.setPackage(marketPkg);

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gate for every close path; only the delayed handler in onResume sets it true, and each close
     * path resets it before acting.
     */
    private boolean canBack = false;

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (canBack) {
            canBack = false;
            closeActivity();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }

    }

    /**
     * Set once a delayed reload has been scheduled; only onCreate resets it.
     */
    private boolean isRushstate  =false;



    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 返回键一律在此消费，可返回时关闭页面并结束进程
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // The override returns true for both the down and up events of BACK, so default back
            // handling does not run. The close happens on whichever event arrives first while
            // canBack is true.
            if (canBack) {
                canBack = false;
                closeActivity();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
            }

            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && canBack) {
            canBack = false;
            closeActivity();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only request codes 1 and 2 reach MiniSiteShowFileUtil; other results go only to super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 文件选择的结果交给 miniSiteShowFileUtil 处理
        if (requestCode == 1
                || requestCode == 2) {
            miniSiteShowFileUtil.getRequest(requestCode, resultCode, data);
        }
    }
}
