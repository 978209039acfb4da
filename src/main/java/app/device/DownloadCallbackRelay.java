/*
 * Forwards each of the five download callbacks to whatever listener the DownloadHelper holds at
 * the moment of the event, and drops the event when that field is null. The field is read on every
 * call, so replacing or clearing helper.downloadListener redirects later events without
 * registering the relay again.
 */
package app.device;

import app.update.listener.DownloadListener2;

import java.io.File;

/**
 * Hands every download event on to the page listening at the time, if any.
 */
public class DownloadCallbackRelay implements DownloadListener2 {
    public final DownloadHelper helper;

    public DownloadCallbackRelay(DownloadHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onComplete(File file, String url) {
        // Copying the field into a local makes the null check and the call use the same listener,
        // even if another thread changes the field in between.
        DownloadListener2 listener = helper.downloadListener;
        if (listener != null) {
            listener.onComplete(file, url);
        }
    }

    @Override
    public void onStart(int progress, String url) {
        DownloadListener2 listener = helper.downloadListener;
        if (listener != null) {
            listener.onStart(progress, url);
        }
    }

    @Override
    public void onProgress(int progress, String url) {
        DownloadListener2 listener = helper.downloadListener;
        if (listener != null) {
            listener.onProgress(progress, url);
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage, String url) {
        DownloadListener2 listener = helper.downloadListener;
        if (listener != null) {
            listener.onFailure(errorCode, errorMessage, url);
        }
    }

    @Override
    public void onStatus(String msg) {
        DownloadListener2 listener = helper.downloadListener;
        if (listener != null) {
            listener.onStatus(msg);
        }
    }
}
