/*
 * Turns OaidInitializer results into a single DeviceIdCallback.onSuccess call, posted through
 * DeviceIdHelper.postToMain. An error becomes onSuccess(null).
 */
package app.device;

import android.text.TextUtils;

public class OaidCallbackAdapter implements OaidInitializer.InitCallback {

    public final OaidManager.DeviceIdCallback callback;

    public OaidCallbackAdapter(OaidManager.DeviceIdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onError(int errorCode, String error) {
        // The error code and text are only logged; the caller learns of the failure only by
        // receiving a null id.
        Logger.logInfo(String.format(AppContext.getInstance().getKey().getLog_oaid(), errorCode, TextUtils.isEmpty(error) ? "" : error));
        DeviceIdHelper.postToMain(new ResultCallback() {
            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }
        });
    }

    @Override
    public void onSuccess(String oaid) {
        // Only ids that pass HashUtil.isValid are stored in AppContext, but the callback gets the
        // raw value even when the check fails.
        if (HashUtil.isValid(oaid)) {
            AppContext.getInstance().setDeviceId(oaid);
        }
        DeviceIdHelper.postToMain(new ResultCallback() {
            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onSuccess(oaid);
                }
            }
        });
    }

}
