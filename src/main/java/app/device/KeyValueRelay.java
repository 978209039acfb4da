package app.device;

import android.content.Context;

import app.update.listener.ResultCallback;

/**
 * Takes a resolved download link: remembers which page link it came from and starts its download.
 */
public class KeyValueRelay implements ResultCallback {
    public final DownloadHelper helper;
    public final Context context;

    public KeyValueRelay(DownloadHelper helper, Context context) {
        this.helper = helper;
        this.context = context;
    }

    @Override
    public void onResult(String link, String resolved) {
        onLoaded(link, resolved);
    }

    public void onLoaded(String link, String resolved) {
        helper.cache.put(resolved, link);
        helper.controller.startDownload(resolved, context);
    }
}
