// Stand-in for WebViewJavascriptBridge's WVJBWebView (wendu.webviewjavascriptbridge), written from the project's calls.
package wendu.webviewjavascriptbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** The game web view that GamePlayActivity binds; a WebView with JavaScript turned on. */
public class WVJBWebView extends WebView {

    public WVJBWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }

    public WVJBWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }
}
