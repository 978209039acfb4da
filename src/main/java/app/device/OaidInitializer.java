/*
 * Chooses a device id provider once and caches it, stores the init callback in DeviceIdHelper, and
 * then asks the provider for an oaid and starts a timeout. An unsupported provider or any thrown
 * error is reported through DeviceIdHelper.notifyError with code 0.
 */
package app.device;

import android.content.Context;

public class OaidInitializer {
    /**
     * 获取广告id (oaid)
     */
    public static void init(final OaidInitializer initializer, Context context, InitCallback callback) {
       Logger.logInfo(AppContext.getInstance().getKey().getLog_oaid4());
        // Assigned before any provider work, replacing the callback of any earlier call.
        DeviceIdHelper.oaidCallback = callback;
        try {
            // 如果Provider不存在
            if (DeviceIdHelper.idProvider == null) {
                // 按设备选择供应商
                DeviceIdHelper.idProvider = DeviceIdHelper.chooseProvider(context);
            }
            // 如果Provider仍不存在
            if (DeviceIdHelper.idProvider == null) {
                // 兜底使用Gms提供者
                DeviceIdHelper.idProvider = new GmsOaidSource(context);
            }
            // 如果Provider存在并且支持
            if (DeviceIdHelper.idProvider != null && DeviceIdHelper.idProvider.isSupport()) {
                // 请求广告id   等待回调oaid
                DeviceIdHelper.idProvider.requestOaid(new IdErrorCallback());
                // 用于超时处理
                DeviceIdHelper.startTimeout();
            } else {
                // 不支持时回调错误
                DeviceIdHelper.notifyError(0, "not support");
            }
        } catch (Throwable e) {
            // 异常时回调错误
            e.printStackTrace();
            // The message can be null when the throwable carries none.
            DeviceIdHelper.notifyError(0, e.getMessage());
        }
    }




    /**
     * 初始化回调接口
     */
    public interface InitCallback {

        void onStart();

        void onError(int errorCode, String errorMsg);

        void onSuccess(String id);
    }
}
