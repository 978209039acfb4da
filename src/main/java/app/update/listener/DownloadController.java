package app.update.listener;

import android.content.Context;

public interface DownloadController {
    /**
     * @param listener DownloadListener2
     */
    void setListener(DownloadListener2 listener);

    /**
     * 开始下载
     *
     * @param url:String
     * @param ctx:Context
     */
    void startDownload(String url, Context ctx);

    /**
     * 下载目录
     *
     * @param ctx:Context
     * @return String
     */
    String getDownloadDir(Context ctx);

    /**
     * 取消下载
     */
    void cancel();

    /**
     * 重置
     */
    void reset();
}
