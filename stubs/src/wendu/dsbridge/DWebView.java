// Stand-in for DSBridge's DWebView (wendu.dsbridge, DSBridge-Android 3.x), written from the project's calls.
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A WebView that speaks the dsBridge protocol. The page calls window._dsbridge.call(name, args):
 * name is "namespace.method" or "method", args is {"data": argument, "_dscbstub": callback}. The
 * object added with addJavascriptObject under that namespace answers through its
 * {@code @JavascriptInterface} method (Object) or (Object, CompletionHandler); an asynchronous
 * answer is sent back by calling the page's callback function. callHandler calls the page's
 * registered handler through window._handleMessageFromNative and hands its answer to the
 * OnReturnValue; calls made before the page's bridge script has started wait for it.
 */
public class DWebView extends WebView {

    private static final String BRIDGE_NAME = "_dsbridge";
    private static final String LOG_TAG = "dsBridge";

    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();
    private final Map<Integer, OnReturnValue> handlerMap = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private List<CallInfo> callInfoList = new ArrayList<>();
    private int callID = 0;

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Only JavaScript is turned on here, while DSBridge's DWebView also changes DOM storage,
        // cache and other settings and installs its own WebChromeClient for JavaScript dialogs.
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Bridge(), BRIDGE_NAME);
        addJavascriptObject(new InternalApi(), "_dsb");
    }

    /** Lets the page call object's @JavascriptInterface methods as namespace.method (null: no namespace). */
    public void addJavascriptObject(Object object, String namespace) {
        if (namespace == null) {
            namespace = "";
        }
        if (object != null) {
            javaScriptNamespaceInterfaces.put(namespace, object);
        }
    }

    /** Calls the page's handler method with args; its answer goes to handler. */
    public <T> void callHandler(String method, Object[] args, OnReturnValue<T> handler) {
        CallInfo callInfo = new CallInfo(method, ++callID, args);
        if (handler != null) {
            handlerMap.put(callInfo.callbackId, handler);
        }
        if (callInfoList != null) {
            callInfoList.add(callInfo);
        } else {
            dispatchJavascriptCall(callInfo);
        }
    }

    @Override
    public void loadUrl(final String url) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (url != null && !url.startsWith("javascript:")) {
                    // A new page has a new bridge script: calls wait for it to start.
                    callInfoList = new ArrayList<>();
                }
                DWebView.super.loadUrl(url);
            }
        });
    }

    private void dispatchJavascriptCall(CallInfo info) {
        evaluateJavascriptOnMain(String.format("window._handleMessageFromNative(%s)", info.toString()));
    }

    private void evaluateJavascriptOnMain(final String script) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                DWebView.super.evaluateJavascript(script, null);
            }
        });
    }

    private void runOnMainThread(Runnable runnable) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private static String[] parseNamespace(String method) {
        int pos = method.lastIndexOf('.');
        String namespace = "";
        if (pos != -1) {
            namespace = method.substring(0, pos);
            method = method.substring(pos + 1);
        }
        return new String[]{namespace, method};
    }

    /** What the page reaches as window._dsbridge. */
    private final class Bridge {
        @JavascriptInterface
        public String call(String methodName, String argStr) {
            String[] nameStr = parseNamespace(methodName.trim());
            methodName = nameStr[1];
            Object jsb = javaScriptNamespaceInterfaces.get(nameStr[0]);
            JSONObject ret = new JSONObject();
            try {
                ret.put("code", -1);
            } catch (JSONException ignored) {
            }
            if (jsb == null) {
                Log.w(LOG_TAG, "no JavaScript object for namespace \"" + nameStr[0] + "\"");
                return ret.toString();
            }
            Object arg = null;
            String callback = null;
            try {
                JSONObject args = new JSONObject(argStr == null || argStr.isEmpty() ? "{}" : argStr);
                if (args.has("_dscbstub")) {
                    callback = args.getString("_dscbstub");
                }
                if (args.has("data")) {
                    arg = args.get("data");
                }
            } catch (JSONException e) {
                Log.w(LOG_TAG, "arguments of " + methodName + " are not JSON: " + argStr);
                return ret.toString();
            }

            Class<?> cls = jsb.getClass();
            Method method = null;
            boolean async = false;
            try {
                method = cls.getMethod(methodName, Object.class, CompletionHandler.class);
                async = true;
            } catch (NoSuchMethodException e) {
                try {
                    method = cls.getMethod(methodName, Object.class);
                } catch (NoSuchMethodException ignored) {
                }
            }
            if (method == null || method.getAnnotation(JavascriptInterface.class) == null) {
                Log.w(LOG_TAG, "no @JavascriptInterface method " + nameStr[0] + "." + methodName);
                return ret.toString();
            }
            method.setAccessible(true);
            try {
                if (async) {
                    final String cb = callback;
                    method.invoke(jsb, arg, new CompletionHandler<Object>() {
                        @Override
                        public void complete(Object retValue) {
                            if (cb == null) {
                                return;
                            }
                            JSONObject answer = new JSONObject();
                            try {
                                answer.put("code", 0);
                                answer.put("data", retValue == null ? JSONObject.NULL : retValue);
                            } catch (JSONException ignored) {
                            }
                            evaluateJavascriptOnMain(String.format("%s(%s.data);delete window.%s;",
                                    cb, answer.toString(), cb));
                        }
                    });
                    ret.put("code", 0);
                } else {
                    Object retData = method.invoke(jsb, arg);
                    ret.put("code", 0);
                    ret.put("data", retData == null ? JSONObject.NULL : retData);
                }
            } catch (InvocationTargetException | IllegalAccessException e) {
                Log.e(LOG_TAG, "call of " + methodName + " failed", e);
            } catch (JSONException ignored) {
            }
            return ret.toString();
        }
    }

    /** The bridge's own namespace "_dsb": the page says it is ready, and returns handler answers. */
    private final class InternalApi {
        /**
         * Only dsinit and returnValue exist in this stub's _dsb namespace, so a page call to
         * DSBridge's hasNativeMethod, closePage or disableJavascriptDialogBlock finds no method
         * and gets code -1.
         */
        @JavascriptInterface
        public Object dsinit(Object args) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    List<CallInfo> waiting = callInfoList;
                    callInfoList = null;
                    if (waiting != null) {
                        for (CallInfo info : waiting) {
                            dispatchJavascriptCall(info);
                        }
                    }
                }
            });
            return null;
        }

        @JavascriptInterface
        public Object returnValue(final Object obj) {
            runOnMainThread(new Runnable() {
                @Override
                @SuppressWarnings("unchecked")
                public void run() {
                    if (!(obj instanceof JSONObject)) {
                        return;
                    }
                    JSONObject jsonObject = (JSONObject) obj;
                    int id = jsonObject.optInt("id", -1);
                    boolean complete = jsonObject.optBoolean("complete", true);
                    OnReturnValue handler = handlerMap.get(id);
                    Object data = jsonObject.opt("data");
                    if (handler != null) {
                        handler.onValue(data == JSONObject.NULL ? null : data);
                        if (complete) {
                            handlerMap.remove(id);
                        }
                    }
                }
            });
            return null;
        }
    }

    private static final class CallInfo {
        final String method;
        final int callbackId;
        final String data;

        CallInfo(String method, int callbackId, Object[] args) {
            this.method = method;
            this.callbackId = callbackId;
            this.data = new JSONArray(Arrays.asList(args == null ? new Object[0] : args)).toString();
        }

        @Override
        public String toString() {
            JSONObject json = new JSONObject();
            try {
                json.put("method", method);
                json.put("callbackId", callbackId);
                json.put("data", data);
            } catch (JSONException ignored) {
            }
            return json.toString();
        }
    }
}
