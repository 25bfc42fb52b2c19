// Stand-in for DSBridge's CompletionHandler (wendu.dsbridge, DSBridge-Android 3.x), written from the project's calls.
package wendu.dsbridge;

/** Hands the result of an asynchronous native method back to the page that called it. */
public interface CompletionHandler<T> {
    /**
     * DSBridge's CompletionHandler also declares complete() and setProgressData.
     */
    void complete(T retValue);
}
