package app.update.listener;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.android.point.core.bean.StyleConfigure;

/**
 * Apk 升级
 */
public interface UpdateView {

    /**
     * 显示
     *
     * @param context:Context
     * @param style:StyleConfigure
     */
    void showUpdateDialog(Context context, StyleConfigure style);

    /**
     * 渠道名称
     */
    String getChannel();

    /**
     * 展示消息
     */
    void showMessage(Context context, int messageCode);

    /**
     * @param downloader DownloadController
     */
    void setDownloader(DownloadController downloader);

    /**
     * 开始升级
     */
    void startUpdate(Context context);

    /**
     * 获取fragment
     *
     * @param styleCode style code
     * @return Fragment
     */
    Fragment createFragment(int styleCode);

    /**
     * 监测用户是否赋予存储权
     *
     * @param context :Context
     * @param callback : 权限返回回调
     */
    void checkPermission(Context context, MessageCallback callback);

    /**
     * 更新提示窗口
     *
     * @param context        :Context
     * @param style          :StyleConfigure
     */
    void showUpdateTips(Context context, StyleConfigure style, int deviceOSObject);

    /**
     * 更新进度，显示进度条
     *
     * @param context  :Context
     * @param progress : 进度
     */
    void showProgress(Context context, int progress);

    /**
     * @param context  : 上下文
     * @param message  : 错误消息
     * @param errCode: 错误编号
     */
    void notifyError(Context context, String message, int errCode);

    /**
     * @param context        : 上下文
     * @param newVersionName : 新版本号
     * @param updateMessage  : 更新消息
     * @param force          : 是否强制
     */
    void showConfirm(Context context, String newVersionName, String updateMessage, boolean force);
}
