/*
 * Builds a JavaScript-enabled WebView on the loader, loads loader.url and waits for the page to
 * start a download, whose URL it passes to WebLoader.finishWithResult. Load errors and a 6000 ms
 * timer both finish with the original loader.url instead, so a page that never downloads still
 * produces a result. Redirects stay in the same WebView, and SSL errors cancel the request.
 */
package app.device;

import android.content.Context;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebLoadTask extends ResultCallback {
    public final WebLoader loader;
    public final Context context;

    public WebLoadTask(WebLoader webLoader, Context context) {
        this.loader = webLoader;
        this.context = context;
    }

    @Override
    public void onComplete() {
        // The WebView and the Handler below are created on the calling thread, so onComplete must
        // run on a thread that has a Looper.
        this.loader.webView = new WebView(context);
        this.loader.webView.getSettings().setJavaScriptEnabled(true);
        this.loader.webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                // The result is the URL of the file download the page triggers, not the page's own
                // address.
                WebLoader.finishWithResult(loader, url);
            }
        });
        this.loader.webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                WebLoader.finishWithResult(loader, loader.url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                WebLoader.finishWithResult(loader, loader.url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling rejects the certificate and stops that load; no result is sent from
                // here, so one comes from the other callbacks or the timer.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String webViewUrl) {
                // Loads every navigation in this same WebView and returns true, so redirects are
                // followed here until one of them starts a download.
                webView.loadUrl(webViewUrl);
                return true;
            }

        });
        this.loader.webView.loadUrl(this.loader.url);
        // Timeout: the loader ends with its starting url if nothing else has finished it within
        // 6000 ms.
        this.loader.handler = new Handler(Looper.myLooper());
        this.loader.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                WebLoader.finishWithResult(loader, loader.url);
            }
        }, 6000);
    }
}
