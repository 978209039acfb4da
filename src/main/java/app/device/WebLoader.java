/*
 * Holds the state of one page load and tears it down when the result arrives.
 */
package app.device;

import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;

import app.update.listener.ResultCallback;

public class WebLoader {

    public ResultCallback listener;

    public Handler handler;

    public String url;

    public WebView webView;

    /**
     * Pending handler work is cleared and the WebView destroyed before notifying, so nothing left
     * over fires after the result. The listener is nulled before onResult, so a second call finds
     * no listener and reports nothing. The link passed on is the stored url, or res when no url
     * was set.
     */
    public static void finishWithResult(WebLoader loader, String res) {
        if (loader.handler != null) {
            loader.handler.removeCallbacksAndMessages(null);
            loader.handler.removeMessages(0);
            loader.handler = null;
        }
        String link = TextUtils.isEmpty(loader.url) ? res : loader.url;
        if (loader.webView != null) {
            loader.webView.destroy();
            loader.webView = null;
        }
        if (loader.listener != null) {
            ResultCallback callback = loader.listener;
            loader.listener = null;
            callback.onResult(link, res);
        }
    }
}
