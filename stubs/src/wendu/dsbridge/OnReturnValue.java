// Stand-in for DSBridge's OnReturnValue (wendu.dsbridge, DSBridge-Android 3.x), written from the project's calls.
package wendu.dsbridge;

/** Receives what a page's JavaScript handler returned to DWebView.callHandler. */
public interface OnReturnValue<T> {
    void onValue(T retValue);
}
