/*
 * Shows the web page named by the "gifturl" extra in a DWebView whose JS bridge object is a
 * GameActivityApi that calls back into this activity, so the page's share requests arrive in
 * socialShare. A loading overlay with an animated image is shown from onCreate until the
 * WebViewClient reports the page finished, or is hidden at once when no URL was given. The chrome
 * client copies the page title into the header. The back icon and the back key step back through
 * the web history before closing, and onDestroy frees the web view.
 */
package com.telmetia.game.game2.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.constraint.ConstraintLayout;

import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.telmetia.app.base.BaseActivity;
import com.telmetia.chat.R;
import com.telmetia.game.play.Api.GameActivityApi;

import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

/**
 * The page of the current game event ("gifturl", from the gift icon of the game center) in a JS
 * bridge web view; the page may ask to share (GameActivityApi.socialShare), which opens the
 * system share sheet and answers the page.
 */
public class GameActivityActivity extends BaseActivity implements GameActivityApi.GameActivityCallBack {

    DWebView wvGame;
    ImageView ivBack;
    TextView title;
    ConstraintLayout flTitle;
    SimpleDraweeView buttomDialogIv;
    RelativeLayout rlLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_activity);
        ButterKnife.bind(this);
        showLoading(true);
        GameActivityApi api = new GameActivityApi();
        // The callback is set before the page loads, so a share request that comes early already
        // has this activity as its receiver.
        api.setActivityCallBack(this);
        // Registered with a null namespace, so the page calls the API's methods by their bare
        // names.
        wvGame.addJavascriptObject(api, null);
        // DOM storage is enabled before loadUrl, so the page has local storage on its first load.
        wvGame.getSettings().setDomStorageEnabled(true);
        wvGame.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                showLoading(false);
            }
        });
        wvGame.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                // A null title, or a title starting with "http" (treated as a bare URL), leaves
                // the header unchanged.
                if (title != null && pageTitle != null && !pageTitle.startsWith("http")) {
                    title.setText(pageTitle);
                }
            }
        });
        String url = getIntent().getStringExtra("gifturl");
        // When the extra is missing or empty, nothing loads and onPageFinished never fires, so the
        // overlay has to be hidden here or it would stay up.
        if (url != null && !url.isEmpty()) {
            wvGame.loadUrl(url);
        } else {
            showLoading(false);
        }
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            // Works the same way as onBackPressed: the web history is used first, and the screen
            // closes only when there is nothing to go back to.
            if (wvGame.canGoBack()) {
                wvGame.goBack();
            } else {
                closeActivity();
            }
        }
    }

    private void showLoading(boolean show) {
        // With no overlay view, both showing and hiding do nothing.
        if (rlLoading == null) {
            return;
        }
        rlLoading.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            try {
                Uri uri = Uri.parse("res://" + getPackageName() + "/" + R.raw.loading2);
                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(ImageRequestBuilder.newBuilderWithSource(uri).build())
                        .setAutoPlayAnimations(true)
                        .build();
                buttomDialogIv.setController(controller);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The page's share request: {"title":..., "url":...} (or "text"); shared as text, the page is
     * answered {"res":"ok"}.
     */
    @Override
    public void socialShare(final JSONObject jsonObject, final CompletionHandler handler) {
        // Bridge calls may arrive off the main thread, so the chooser is started and the page
        // answered on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String text = jsonObject.optString("text", "");
                String link = jsonObject.optString("url", "");
                String subject = jsonObject.optString("title", "");
                // Examples: text "Hi" with url "u" gives "Hi u"; empty text with title "Win" gives
                // "Win u"; empty text and title give " u", which the trim below turns into "u".
                String body = (text.isEmpty() ? subject : text) + (link.isEmpty() ? "" : " " + link);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                intent.putExtra(Intent.EXTRA_TEXT, body.trim());
                // The page is answered as soon as the chooser opens, whether the user then picks a
                // target or cancels.
                startActivity(Intent.createChooser(intent, subject));
                try {
                    handler.complete(new JSONObject().put("res", "ok"));
                } catch (Exception e) {
                    // put declares a checked JSONException; if it throws, the page gets the plain
                    // string "ok" instead.
                    handler.complete("ok");
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (wvGame != null && wvGame.canGoBack()) {
            wvGame.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before the activity's own teardown runs.
        if (wvGame != null) {
            wvGame.destroy();
        }
        super.onDestroy();
    }
}
