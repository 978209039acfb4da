package app.update.listener;

import java.io.File;

public interface DownloadListener2 {
    /**
     * 完成回调
     *
     * @param file 文件
     * @param url  下载地址
     */
    void onComplete(File file, String url);

    /**
     * @param url 更新地址
     */
    void onStart(int progress, String url);

    /**
     * 成功进度回调
     *
     * @param progress 进度：0-100
     * @param url      下载地址
     */
    void onProgress(int progress, String url);

    /**
     * 下载失败
     *
     * @param errorCode    错误编号
     * @param errorMessage 错误信息
     * @param url          下载的地址
     */
    void onFailure(int errorCode, String errorMessage, String url);

    /**
     * 状态回调，如关闭提示窗口等
     *
     * @param msg ：消息内容
     */
    void onStatus(String msg);
}
