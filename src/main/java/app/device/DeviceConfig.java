/*
 * Lazily created singleton that exposes three UI strings taken from the SDK Key, plus a status bar
 * height lookup that delegates to ApkUtils.
 */
package app.device;

import android.content.Context;

import app.update.apk.ApkUtils;

/**
 * 设备相关配置（单例）
 */
public final class DeviceConfig {
    public static volatile DeviceConfig instance;

    /**
     * Field initializers run during construction, so the first getInstance call makes AppContext
     * load key.json if it is not loaded yet. These values never change afterwards.
     */
    public final String uiCode = AppContext.getInstance().getKey().getUi_code();
    public final String uiName = AppContext.getInstance().getKey().getUi_name();
    public final String uiStorage = AppContext.getInstance().getKey().getUi_storage();

    public static DeviceConfig getInstance() {
        if (instance == null) {
            synchronized (DeviceConfig.class) {
                if (instance == null) {
                    instance = new DeviceConfig();
                }
            }
        }
        return instance;
    }

    public int getStatusBarHeight(Context context) {
        return ApkUtils.getStatusBarHeight(context);
    }
}
