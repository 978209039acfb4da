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
     *
     * @param uid 用户id
     */
    void showMessage(Context context, int uid);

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
     * @param uid 用户id
     * @return Fragment
     */
    Fragment createFragment(int uid);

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
     * @param uid            : 用户id
     */
    void showUpdateTips(Context context, StyleConfigure style, int uid);

    /**
     * 更新进度，显示进度条
     *
     * @param context  :Context
     * @param uid      : 用户id
     */
    void showProgress(Context context, int uid);

    /**
     * @param context  : 上下文
     * @param aid      : 广告id
     * @param uid      : 用户id
     */
    void notifyError(Context context, String aid, int uid);

    /**
     * @param context        : 上下文
     * @param appId          : 应用id
     * @param appKey         : 应用密钥
     * @param debug          : 是否输出日志
     */
    void showConfirm(Context context, String appId, String appKey, boolean debug);
}
