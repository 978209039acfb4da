/*
 * Downloads one file over HTTP on a background thread and reports start, progress, completion or
 * failure to a DownloadListener2, each tagged with the source URL. execute takes the URL and the
 * target folder. doInBackground saves to a name from DownloadHelper.toApkName and returns the file
 * only when the bytes read equal the Content-Length. Progress is published as whole percentages,
 * and only when the value changes. Setting cancelled stops the copy at the next chunk and
 * suppresses the final callbacks.
 */
package app.device;

import android.os.AsyncTask;
import android.text.TextUtils;

import app.update.listener.DownloadListener2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask extends AsyncTask<String, Integer, File> {

    /**
     * Polled between chunks in doInBackground and read in onPostExecute; reset to false in
     * onPreExecute and again at the end of onPostExecute.
     */
    public boolean cancelled;
    /**
     * Last published percentage, 0 to 100; each new value is compared with it to avoid repeat
     * updates, and it is reset to 0 when the task ends.
     */
    public int progress;
    /**
     * Message of the exception caught in doInBackground, passed to onFailure; an empty string is
     * sent when none was recorded.
     */
    public  String errorMessage=null;
    public String url;

    @Override
    public File doInBackground(String... params) {
        if (params == null || params.length <= 0) {
            return null;
        }
        progress = 0;
        // params[0] is the URL and params[1] the folder the file is written into.
        String targetFileFolder = params[1];
        // The URL is also kept in the url field so every listener callback can say which download
        // it concerns.
        String targetFileUrl = url=params[0];
        File targetFile;
        File localFile;
        if (TextUtils.isEmpty(targetFileUrl)) {
            return null;
        }
        localFile = null;
        targetFile = new File(targetFileFolder, DownloadHelper.getInstance().toApkName(params[0]));
        URL fileUrl;
        HttpURLConnection connection;
        int totalLength;
        InputStream inputStream = null;
        BufferedInputStream bufferedInputStream = null;
        FileOutputStream fileOutputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            fileUrl = new URL(targetFileUrl);
            connection = (HttpURLConnection) fileUrl.openConnection();
            connection.setRequestMethod("GET");
            connection.setRequestProperty(AppContext.getInstance().getKey().getKey_down1(), AppContext.getInstance().getKey().getKey_down2());
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty(AppContext.getInstance().getKey().getKey_down3(), AppContext.getInstance().getKey().getKey_down4());
            connection.connect();
            // Only a 200 response with a positive Content-Length is copied; an unknown length (-1)
            // yields no file, since both the percentage and the completeness check need the total.
            if (connection.getResponseCode() == 200 && (totalLength = connection.getContentLength()) > 0) {
                int downLoadLength = 0;
                inputStream = connection.getInputStream();
                bufferedInputStream = new BufferedInputStream(inputStream);
                fileOutputStream = new FileOutputStream(targetFile);
                bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
                byte[] byteData = new byte[1024 * 8];
                int readBytes;
                while ((readBytes = bufferedInputStream.read(byteData)) != -1) {
                    if (this.cancelled) {
                        // a cancelled download yields no file
                        return null;
                    }
                    downLoadLength += readBytes;
                    bufferedOutputStream.write(byteData, 0, readBytes);
                    // Example: 409600 of 1638400 bytes read gives 0.25 * 100 = 25. The cast
                    // truncates, so 99.9 percent reports 99, and 100 appears only once every byte
                    // has been read.
                    int progressIfChanged =(int )(((float) downLoadLength / totalLength)*100.0f);
                    if (progressIfChanged != progress) {
                        this.progress = progressIfChanged;
                        try {
                            // publishProgress queues onProgressUpdate on the main thread; if it
                            // throws, 0 is published instead.
                            publishProgress(progressIfChanged);
                        } catch (Throwable e) {
                            e.printStackTrace();
                            publishProgress(0);
                        }
                    }

                }
                // A stream that ends early leaves localFile null, so a short download is reported
                // as a failure even though part of the file was written.
                if (downLoadLength == totalLength) {
                    localFile = targetFile;
                }
            }
            connection.disconnect();
        } catch (Throwable e) {
            // Any error, such as a bad URL or a failed write, is reduced to its message; localFile
            // stays null, so onPostExecute reports a failure.
            this.errorMessage=e.getMessage();
        } finally {
            // Closing the buffered wrappers also closes the file and network streams they wrap.
            if (bufferedInputStream != null)
                try {
                    bufferedInputStream.close();
                } catch (IOException ignored) {
                }
            if (bufferedOutputStream != null)
                try {
                    bufferedOutputStream.close();
                } catch (IOException ignored) {
                }
        }
        return localFile;
    }

    @Override
    public void onPostExecute(File result) {
        super.onPostExecute(result);
        this.progress = 0;
        if (!this.cancelled) {
            // A null result and a path that is not an existing regular file both count as failure,
            // reported with error code 0.
            if (result == null || !result.exists() || !result.isFile()) {
                if (this.listener != null) {
                    this.listener.onFailure(0, TextUtils.isEmpty(this.errorMessage)?"":this.errorMessage,this.url);
                }
            } else if (this.listener != null) {
                this.listener.onComplete(result,this.url);
            }
        }
        // Cleared after the results are delivered so a cancel flag set during this run does not
        // carry over.
        this.cancelled = false;
    }

    @Override
    public void onProgressUpdate(Integer[] values) {
        super.onProgressUpdate(values);
        if (this.listener != null) {
            // values[0] is the percentage published in doInBackground.
            this.listener.onProgress(values[0],this.url);
        }
    }
    public DownloadListener2 listener;

    public DownloadTask(DownloadListener2 downloadListener) {
        this.listener = downloadListener;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        this.cancelled = false;
        if (this.listener != null) {
            // Start is signalled with 0 and an empty string because the URL is not known until
            // doInBackground runs.
            this.listener.onStart(0,"");
        }
    }

}
