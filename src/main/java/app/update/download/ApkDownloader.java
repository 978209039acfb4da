/*
 * Drives an APK download behind the DownloadController interface. startDownload shows a horizontal
 * progress dialog and starts a DownloadTask whose internal listener updates that dialog, then
 * forwards each event to the listener field. The listener is read at callback time, so it can be
 * set or cleared at any point. cancel and reset both clear it; cancel also flags the task and
 * closes the dialog.
 */
package app.update.download;

import android.app.ProgressDialog;
import android.content.Context;

import app.update.listener.DownloadController;
import app.update.listener.DownloadListener2;

import java.io.File;

/**
 * apk 下载器，触发apk更新下载
 */
public class ApkDownloader implements DownloadController {
    public ProgressDialog progressDialog;
    public DownloadListener2 listener;
    public DownloadTask task;

    @Override
    public void setListener(DownloadListener2 listener) {
        this.listener = listener;
    }

    /**
     * @param url 下载地址
     * @param ctx Context
     */
    @Override
    public void startDownload(String url, Context ctx) {
        // A new dialog is built on every call and shown at once, so ctx must be able to host a
        // dialog.
        progressDialog = new ProgressDialog(ctx);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("Apk下载");
        progressDialog.setMessage("正在下载中...");
        progressDialog.setIndeterminate(false);
        // Backing out of the dialog closes it without stopping the task, since no cancel listener
        // is attached.
        progressDialog.setCancelable(true);
        progressDialog.setProgress(0);
        progressDialog.show();
        task = new DownloadTask(new DownloadListener2() {
            @Override
            public void onStatus(String msg) {
                if (listener != null) listener.onStatus(msg);
            }

            @Override
            public void onProgress(int progress, String url) {
                if (progressDialog != null) progressDialog.setProgress(progress);
                if (listener != null) listener.onProgress(progress, url);
            }

            @Override
            public void onComplete(File file, String url) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    // Nulling the field makes later callbacks and cancel() skip the dismissed
                    // dialog.
                    progressDialog = null;
                }
                if (listener != null) listener.onComplete(file, url);
            }

            @Override
            public void onStart(int progress, String url) {
                if (progressDialog != null) progressDialog.setProgress(progress);
                if (listener != null) listener.onStart(progress, url);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage, String url) {
                if (progressDialog != null) {
                    // On failure the dialog stays open, showing the message, until the user or
                    // cancel() closes it.
                    progressDialog.setMessage("下载失败：" + errorMessage);
                }
                if (listener != null) listener.onFailure(errorCode, errorMessage, url);
            }
        });
        // Parameter order is url then directory, matching params[0] and params[1] in DownloadTask.
        task.execute(url, getDownloadDir(ctx));
    }

    @Override
    public String getDownloadDir(Context ctx) {
        return createDownloadDir(ctx);
    }

    @Override
    public void cancel() {
        // Clearing the listener first stops progress updates that are already queued from reaching
        // the caller.
        listener = null;
        if (null != task) {
            task.cancel();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void reset() {
        listener = null;
    }

    public final String createDownloadDir(Context context) {
        // Folder "A" under the app's internal files directory; the mkdirs result is ignored and
        // the path is returned either way.
        File file = new File(context.getFilesDir().getAbsolutePath() + File.separator + "A" + File.separator);

        if (!file.exists()) file.mkdirs();
        return file.getAbsolutePath();
    }
}
