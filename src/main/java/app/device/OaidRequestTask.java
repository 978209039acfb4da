package app.device;

import android.Manifest;
import android.content.Context;

/**
 * Loads the device id for a callback, using the phone-state grant the app has.
 */
public class OaidRequestTask extends ResultCallback {
    public final OaidManager manager;
    public final OaidManager.DeviceIdCallback callback;
    public final Context context;

    public OaidRequestTask(OaidManager manager, OaidManager.DeviceIdCallback callback, Context context) {
        this.manager = manager;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onComplete() {
        manager.callback = callback;
        manager.loadOaid(context, manager.isPermissionGranted(context, Manifest.permission.READ_PHONE_STATE));
    }
}
