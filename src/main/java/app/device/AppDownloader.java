/*
 * Runs downloads through the FileDownloader library. Each startDownload call builds one task, sets
 * its file path under DownloadHelper's directory, attaches an anonymous listener and starts it.
 * That listener turns byte counts into percentages and forwards events to the single
 * DownloadListener2 field. Every task created by one instance shares lastTime and lastDownloadUrl,
 * which suppress duplicate completion reports. cancel and reset both clear the listener, so events
 * are dropped until setListener is called again.
 */
package app.device;

import android.content.Context;
import android.text.TextUtils;

import app.update.listener.DownloadController;
import app.update.listener.DownloadListener2;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

/**
 * 文件下载类
 */

public class AppDownloader implements DownloadController {
    /**
     * 监听类
     */
    public DownloadListener2 listener;
    /**
     * 最后下载的地址
     */
    public String lastDownloadUrl;
    /**
     * 下载时间
     */
    public long lastTime = 0;

    @Override
    public void setListener(DownloadListener2 listener) {
        // The anonymous task listeners read this field on every event, so replacing it also
        // redirects tasks that are already running.
        this.listener = listener;
    }

    @Override
    public String getDownloadDir(Context context) {
        return DownloadHelper.getInstance().getDownloadDir(context);
    }

    @Override
    public void startDownload(String url, final Context context) {
        String downloadDir = DownloadHelper.getInstance().getDownloadDir(context);
        BaseDownloadTask task = FileDownloader.getImpl().create(url);
        DownloadHelper instance = DownloadHelper.getInstance();
        String path = null;
        // When either the directory or the url is empty, the path is the directory value itself.
        // Otherwise it is the directory, a separator and toApkName(url); for example, directory /d
        // and name x.apk give /d/x.apk.
        if (TextUtils.isEmpty(downloadDir) || TextUtils.isEmpty(url)) {
            path = downloadDir;
        } else {
            String fileName = instance.toApkName(url);
            path = downloadDir + File.separator + fileName;
        }
        // false tells FileDownloader that path names the target file, not a folder to put it in.
        task.setPath(path, false);


        task.setListener(new FileDownloadListener() {
            @Override
            public void warn(BaseDownloadTask task) {

            }

            @Override
            public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // Only logs and forwards the task's url to onStatus; the byte counts are not
                // used.
                Logger.logInfo(AppContext.getInstance().getKey().getDownload_onPause());
                if (listener != null) {
                    listener.onStatus(task.getUrl());
                }
            }

            @Override
            public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // Integer percent, truncated toward zero: 250 of 1000 gives 0.25, which becomes
                // 25. If both counts are 0, 0/0 is NaN, which casts to 0 and is then raised to 1.
                float value = (float) soFarBytes / (float) totalBytes;
                int progress = (int) (value * 100);
                Logger.logInfo(AppContext.getInstance().getKey().getDownload_pending() + progress);
                // The value is raised to at least 1, so the listener never sees 0; 5 of 1000 gives
                // 0.5, which truncates to 0 and is reported as 1.
                if (progress <= 0) {
                    progress = 1;
                }
                if (listener != null) {
                    listener.onStart(progress, task.getUrl());
                }
            }

            @Override
            public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // Same formula and clamping as pending, but reported through onProgress instead of
                // onStart.
                float value = (float) soFarBytes / (float) totalBytes;
                int progress = (int) (value * 100);
                Logger.logInfo(AppContext.getInstance().getKey().getDownload_onProgress() + progress);
                if (progress <= 0) {
                    progress = 1;
                }
                if (listener != null) {
                    listener.onProgress(progress, task.getUrl());
                }
            }

            @Override
            public void retry(BaseDownloadTask task, Throwable e, int soFarBytes, int totalBytes) {

            }

            @Override
            public void blockComplete(BaseDownloadTask task) {
                long ms = System.currentTimeMillis();
                // A completion for the same url within 500 ms of the last one is dropped. The
                // timestamp is still refreshed, so repeats that keep arriving under 500 ms apart
                // are all dropped after the first.
                if (ms - lastTime < 500 && task.getUrl().equals(lastDownloadUrl)) {
                    lastTime = ms;
                    lastDownloadUrl = task.getUrl();
                    return;
                }
                lastTime = ms;
                lastDownloadUrl = task.getUrl();
                // The target file path is the one chosen by setPath in startDownload.
                String filePath = task.getTargetFilePath();
                File file = new File(filePath);
                Logger.logInfo(AppContext.getInstance().getKey().getDownload_onSuccess() + file.getAbsolutePath());
                if (listener != null) {
                    listener.onComplete(file, task.getUrl());
                }
            }

            // Shares lastTime and lastDownloadUrl with blockComplete(), so whichever of the two fires first for
            // a task suppresses the other for 500 ms.
            @Override
            public void completed(BaseDownloadTask task) {
                // Same check and update as in blockComplete; each uses the same two fields.
                long ms = System.currentTimeMillis();
                if (ms - lastTime < 500 && task.getUrl().equals(lastDownloadUrl)) {
                    lastTime = ms;
                    lastDownloadUrl = task.getUrl();
                    return;
                }
                lastTime = ms;
                lastDownloadUrl = task.getUrl();
                String filePath = task.getTargetFilePath();
                File file = new File(filePath);
                Logger.logInfo(AppContext.getInstance().getKey().getDownload_onSuccess() + file.getAbsolutePath());
                if (listener != null) {
                    listener.onComplete(file, task.getUrl());
                }
            }

            @Override
            public void error(BaseDownloadTask task, Throwable e) {
                String message = e.getLocalizedMessage();
                // A "timeout" message starts the download again, passing task.getUrl() back in as the
                // url. Any other error is logged and sent to onFailure.
                if ("timeout".equals(message)) {
                    // The restart builds a new task and a new listener with the same context, so
                    // each timeout adds another attempt with no limit.
                    startDownload(task.getUrl(), context);
                } else {
                    // The format string receives 0 and the exception text as its two arguments.
                    Logger.logInfo(String.format(AppContext.getInstance().getKey().getDownload_onError(), 0, e.toString()));
                    if (listener != null) {
                        // The failure report carries the FileDownloader task id along with the
                        // message and url.
                        listener.onFailure(task.getId(), e.getLocalizedMessage(), task.getUrl());
                    }
                }
            }

            @Override
            public void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                // On a resumed download soFarBytes already counts earlier data, so the first
                // percentage can be well above 1; 400 of 1000 reports 40.
                float value = soFarBytes / (float) totalBytes;
                int progress = (int) (value * 100);
                Logger.logInfo(AppContext.getInstance().getKey().getDownload_onStart() + progress);
                if (progress <= 0) {
                    progress = 1;
                }
                if (listener != null) {
                    listener.onStart(progress, task.getUrl());
                }
            }
        });
        task.start();
    }



    @Override
    public void cancel() {
        // Dropping the listener stops forwarding callbacks that arrive after cancel. pauseAll() is then
        // called on the shared FileDownloader instance.
        listener = null;
        FileDownloader.getImpl().pauseAll();
    }
    @Override
    public void reset() {
        listener = null;
    }
}
