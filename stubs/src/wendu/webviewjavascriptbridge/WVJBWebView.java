// Stand-in for WebViewJavascriptBridge's WVJBWebView (wendu.webviewjavascriptbridge), written from the project's calls.
package wendu.webviewjavascriptbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The game web view that GamePlayActivity binds; a WebView with JavaScript turned on and a
 * two-way message bridge. The page sends {"handlerName","data","callbackId"} (a call of a Java
 * handler) or {"responseId","responseData"} (the answer to a Java call) to
 * window.WVJBInterface.notice(json); Java delivers its calls and answers to
 * window.WebViewJavascriptBridge._handleMessageFromJava(message) in the same shapes.
 */
public class WVJBWebView extends WebView {

    public interface WVJBResponseCallback<T> {
        void onResult(T data);
    }

    public interface WVJBHandler<T, R> {
        void handler(T data, WVJBResponseCallback<R> callback);
    }

    private static final String BRIDGE_NAME = "WVJBInterface";

    private final Map<String, WVJBHandler> messageHandlers = new HashMap<>();
    private final Map<String, WVJBResponseCallback> responseCallbacks = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private long uniqueId = 0;

    public WVJBWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        init();
    }

    public WVJBWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        init();
    }

    private void init() {
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void notice(final String json) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dispatch(json);
                    }
                });
            }
        }, BRIDGE_NAME);
    }

    /**
     * Lets the page call handlerName; the handler answers through its callback.
     */
    public <T, R> void registerHandler(String handlerName, WVJBHandler<T, R> handler) {
        if (handlerName == null || handler == null) {
            return;
        }
        messageHandlers.put(handlerName, handler);
    }

    public void callHandler(String handlerName, Object data) {
        callHandler(handlerName, data, null);
    }

    /**
     * Calls the page's handler with data; its answer goes to responseCallback.
     */
    private <T> void callHandler(String handlerName, Object data, WVJBResponseCallback<T> responseCallback) {
        // This three-argument form is private in this stub, while the library's WVJBWebView makes
        // it public, so code here cannot receive the page's answer.
        try {
            JSONObject message = new JSONObject();
            message.put("handlerName", handlerName);
            if (data != null) {
                message.put("data", data);
            }
            if (responseCallback != null) {
                String callbackId = "java_cb_" + (++uniqueId);
                responseCallbacks.put(callbackId, responseCallback);
                message.put("callbackId", callbackId);
            }
            send(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void send(final JSONObject message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A message sent before the page has window.WebViewJavascriptBridge is dropped by
                // this guard, while the library's WVJBWebView holds such messages in a startup
                // queue until its bridge script is in the page.
                evaluateJavascript("window.WebViewJavascriptBridge && window.WebViewJavascriptBridge._handleMessageFromJava("
                        + message.toString() + ");", null);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void dispatch(String json) {
        try {
            JSONObject message = new JSONObject(json);
            String responseId = message.optString("responseId", null);
            if (responseId != null) {
                WVJBResponseCallback callback = responseCallbacks.remove(responseId);
                if (callback != null) {
                    callback.onResult(message.opt("responseData"));
                }
                return;
            }
            final String callbackId = message.optString("callbackId", null);
            WVJBHandler handler = messageHandlers.get(message.optString("handlerName"));
            if (handler == null) {
                return;
            }
            handler.handler(message.opt("data"), new WVJBResponseCallback() {
                @Override
                public void onResult(Object data) {
                    if (callbackId == null) {
                        return;
                    }
                    try {
                        JSONObject response = new JSONObject();
                        response.put("responseId", callbackId);
                        response.put("responseData", data);
                        send(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
