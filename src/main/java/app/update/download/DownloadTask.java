/*
 * Downloads one URL with HTTP GET on a background thread into a file named by
 * ApkUtils.getApkFileName inside a given directory, and must be run as execute(url, directory).
 * The body is copied in 8 KB chunks, and a whole-number percentage is published each time it
 * changes. onPostExecute reports onComplete when a regular file came back, otherwise onFailure
 * with the caught exception message. cancel() only raises a flag, which the copy loop checks after
 * each read and which suppresses all final callbacks.
 */
package app.update.download;

import android.os.AsyncTask;
import android.text.TextUtils;

import app.update.apk.ApkUtils;
import app.update.listener.DownloadListener2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask extends AsyncTask<String, Integer, File> {
    /**
     * Written on the UI thread and read in the background loop, hence volatile.
     */
    public volatile boolean cancelled;
    public String errorMessage = null;
    public String url;

    public DownloadListener2 listener;
    public int lastProgress = 0;

    /**
     * 创建下载任务实例
     *
     * @param listener：DownloadListener2
     */
    public DownloadTask(DownloadListener2 listener) {
        this.listener = listener;
    }

    @Override
    public File doInBackground(String... params) {
        // Empty params give null, which onPostExecute reports as a failure with an empty message.
        if (null == params || params.length <= 0) return null;
        lastProgress = 0;
        String downloadPath = params[1];
        url = params[0];

        if (TextUtils.isEmpty(url)) return null;
        File file = new File(downloadPath, ApkUtils.getApkFileName(params[0]));

        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;

        try {

            URL u = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) u.openConnection();
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Connection", "Keep-Alive");

            conn.connect();

            // Any other status, or a content length of 0, leaves bos null, so null is returned and
            // onFailure carries an empty message, since no exception was thrown.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                int contentLength = conn.getContentLength();
                int bytesRead = 0;
                byte[] buffer = new byte[8192];
                // -1: the server gave no length and sends the body in chunks
                if (contentLength != 0) {
                    bis = new BufferedInputStream(conn.getInputStream());
                    bos = new BufferedOutputStream(new FileOutputStream(file));
                    while (true) {
                        int read = bis.read(buffer);
                        if (read == -1) break;

                        // 已取消：不断开连接，直接返回
                        if (cancelled) return null;

                        bytesRead += read;
                        bos.write(buffer, 0, read);
                        // Example: 8192 of 100000 bytes is 0.08192, times 100 is 8.192, cast to 8;
                        // with an unknown length this stays 0, so nothing is published.
                        int progress = contentLength > 0 ? (int) (((float) bytesRead / (float) contentLength) * 100f) : 0;

                        // Publishing only on change limits updates to about one per percent.
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            try {
                                publishProgress(lastProgress);
                            } catch (Throwable e2) {
                                e2.printStackTrace();
                                publishProgress(0);
                            }
                        }
                    }
                }
            }

            conn.disconnect();

            // only a file that this run wrote
            if (bos != null) return file;

        } catch (Throwable e) {
            // Any Throwable lands here and null is returned; a partly written file is left on
            // disk.
            errorMessage = e.getMessage();
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                }
            }
            // Closing bos flushes its buffer, and this runs before onPostExecute sees the file
            // returned above.
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                }
            }
        }

        return null;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before the background work, so a cancel() made before execute is
        // cleared.
        cancelled = false;
        if (null != listener)
            listener.onStart(0, "");
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        if (null != listener)
            listener.onProgress(values[0], url);
    }

    @Override
    public void onPostExecute(File file) {
        super.onPostExecute(file);

        lastProgress = 0;

        // A cancelled run sends no callback at all.
        if (!cancelled) {
            if (null != listener) {
                if (null != file && file.exists() && file.isFile()) {
                    listener.onComplete(file, url);
                } else {
                    listener.onFailure(0, TextUtils.isEmpty(errorMessage) ? "" : errorMessage, url);
                }
            }
        }

        cancelled = false;
    }

    /**
     * 取消
     */
    public void cancel() {
        // AsyncTask.cancel is not called, so onPostExecute still runs and clears this flag.
        cancelled = true;
    }
}
