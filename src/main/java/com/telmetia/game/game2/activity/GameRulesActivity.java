/*
 * Shows the ranking rules for one ranking type in a WebView. onCreate reads the "rank_type" extra,
 * wires the back icon to closeActivity, and loads the page that rulesUrl picks for that type.
 */
package com.telmetia.game.game2.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.telmetia.app.base.BaseActivity;
import com.telmetia.chat.R;

/**
 * The rules of the rankings, a page of the game site: "rank_type" 1 season rules, 2 school and 3
 * global ranking rules (anything else: the contacts ranking rules).
 */
public class GameRulesActivity extends BaseActivity {

    public static final String RULES_URL = "https://gamesite.messenger.example/rules/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_rules);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
        // A missing extra defaults to 0, which falls through to the contacts page.
        int rankType = getIntent().getIntExtra("rank_type", 0);
        ((TextView) findViewById(R.id.tv_tritle)).setText(getString(R.string.s_game_rules));
        WebView webView = (WebView) findViewById(R.id.wv_rules);
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(rulesUrl(rankType));
    }

    /**
     * Static and package-private, so the choice does not need the activity. For example, 2 gives
     * RULES_URL plus "school", while 0, 4 or -1 all give "contacts".
     */
    static String rulesUrl(int rankType) {
        switch (rankType) {
            case 1:
                return RULES_URL + "season";
            case 2:
                return RULES_URL + "school";
            case 3:
                return RULES_URL + "global";
            default:
                return RULES_URL + "contacts";
        }
    }
}
