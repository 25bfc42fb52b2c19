/*
 * Shows either the terms-of-service page or the privacy-policy page in a WebView, chosen by the
 * TYPE string extra of the launching intent. onCreate sets the layout and status bar, then
 * initView binds the views and configures the WebView, and then initData sets the title and starts
 * the load. That order matters because initData writes to the bound title view and loads into the
 * WebView that initView has already set up. A progress bar follows the load through the chrome
 * client. When isNetworkAvailable() is false, both the first load and any tapped link are replaced
 * by a no-network toast.
 */
package com.telmetia.user.terms;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;

import mytypeface.BooTextView;

public class WebActivity extends BaseActivity {
    /**
     * Values for the TYPE extra: a caller puts TERMS or PRIACY under the TYPE key to pick which
     * page opens.
     */
    public final static String PRIACY = "com.telmetia.user.terms.PRIACY";
    public final static String TERMS = "com.telmetia.user.terms.TERMS";
    public final static String TYPE = "com.telmetia.user.terms.TYPE";
    /**
     * Filled by ButterKnife.bind in initView and null before that call, as are the other bound
     * views below.
     */
    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.iv_tool_bar_left)
    ImageView mBackImageView;
    @BindView(R.id.title)
    BooTextView mTitleTextView;
    @BindView(R.id.progress)
    ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
        // Alpha 50 out of 255 gives black at about 20% opacity over the status bar.
        showStatusBar(Color.argb(50, 0, 0, 0));
        initView();
        initData();
    }

    private void initView() {
        // Must come first in initView, because every @BindView field used below is null until this
        // call fills it.
        ButterKnife.bind(this);
        // Registers the back icon so that its taps are routed to onViewClick.
        setOnClickViews(mBackImageView);
        WebSettings setting = mWebView.getSettings();
        //设置编码
        setting.setDefaultTextEncodingName("utf-8");
        //开启JavaScript支持
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setJavaScriptEnabled(true);
        // Wide viewport together with overview mode lays the page out at its own viewport width,
        // then zooms out to fit the screen width.
        setting.setUseWideViewPort(true);
        //调整图片至适合webview的大小
        setting.setLoadWithOverviewMode(true);
        setting.setDomStorageEnabled(true);// 开启 DOM storage API 功能
        setting.setDatabaseEnabled(true);//开启 database storage API 功能
        setting.setAppCacheEnabled(true);//开启 Application Caches 功能
        setting.setBlockNetworkImage(false);
        setting.setBlockNetworkLoads(false);
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mWebView.setWebChromeClient(new WebChromeClient(){

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // Only exactly 100 hides the bar; any lower value shows it again, for example when
                // a tapped link starts a new load.
                if (newProgress == 100) {
                    // 网页加载完成
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    // 加载中
                    mProgressBar.setVisibility(View.VISIBLE);
                }

            }
        });
        // Shown before the first progress callback arrives; initData hides it again when there is
        // no network.
        mProgressBar.setVisibility(View.VISIBLE);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String str) {//重写方法，跳转网页还是本页显示
                // The link is followed only when isNetworkAvailable() returns true; otherwise
                // the bar is hidden and a toast is shown.
                if (isNetworkAvailable()) {
                    view.loadUrl(str);
                }else{
                    mProgressBar.setVisibility(View.GONE);
                    ToastUtil.showNoNetworkToast(WebActivity.this,getResources().getString(R.string.no_internet));
                }
                // Returning true tells the WebView that this client handled the URL, so the link
                // either loads in this view through loadUrl or does not load at all.
                return true;
            }
        });
    }

    @Override
    protected void onViewClick(View view) {
        if (view == mBackImageView){
            closeActivity();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeActivity();
    }

    private void initData(){
        // The intent is expected to carry TYPE; its value is compared with TERMS and PRIACY in two
        // separate checks.
        String type = getIntent().getStringExtra(TYPE);
        // A value that matches neither constant sets no title and loads nothing, and the progress
        // bar stays visible from initView.
        if(type.equals(TERMS)){
            mTitleTextView.setText(getResources().getString(R.string.s_term_service));
            if (isNetworkAvailable()) {
                mWebView.loadUrl("https://boo.chat/terms.htm");
            }else{
                mProgressBar.setVisibility(View.GONE);
                ToastUtil.showNoNetworkToast(WebActivity.this,getResources().getString(R.string.no_internet));
            }
        }
        if(type.equals(PRIACY)){
            mTitleTextView.setText(getResources().getString(R.string.s_privacy_policy));
            if (isNetworkAvailable()) {
                mWebView.loadUrl("https://boo.chat/privacy.htm");
            }else{
                mProgressBar.setVisibility(View.GONE);
                ToastUtil.showNoNetworkToast(WebActivity.this,getResources().getString(R.string.no_internet));
            }
        }
    }
}
