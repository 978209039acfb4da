/*
 * When the result arrives, gathers the device's IMEI list through DeviceIdHelper and passes it to
 * the PointCallback given at construction.
 */
package app.device;

import android.Manifest;
import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Collects the IMEIs, when READ_PHONE_STATE is granted, and hands them to the page's callback.
 */
public class WebPageLoader extends ResultCallback {
    public final OaidManager manager;
    public final PointCallback loadCallback;
    public final Context context;

    public WebPageLoader(OaidManager manager, PointCallback loadCallback, Context context) {
        this.manager = manager;
        this.loadCallback = loadCallback;
        this.context = context;
    }

    @Override
    public void onComplete() {
        String imeis = "";
        // Without the permission the string stays empty, and onImeis is still called, so the
        // callback runs with an empty list.
        if (manager.isPermissionGranted(context, Manifest.permission.READ_PHONE_STATE)) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imeis = DeviceIdHelper.getImeiList(context, telephonyManager, 2);
        }
        loadCallback.onImeis(imeis);
    }
}
