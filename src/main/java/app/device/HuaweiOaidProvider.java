/*
 * Gets an oaid for the configured Huawei keys. On API 24 and above, requestOaid first reads the
 * global setting "pps_oaid" and, when it is present, reports it through
 * DeviceIdHelper.notifySuccess rather than the callback. Otherwise it binds to a service in the
 * package that isSupport recorded and reads getOaid through the AIDL stub. isSupport both answers
 * the question and fills servicePackage, which requestOaid later uses as the intent's package.
 * Errors go to the callback cast to IdErrorCallback.
 */
package app.device;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;

import com.android.point.core.uodis.opendevice.aidl.OpenDeviceIdentifierService;

public class HuaweiOaidProvider implements OaidProvider2 {

    public final Context context;

    public HuaweiOaidProvider(Context context) {
        this.context = context;
    }

    /**
     * Stays null until isSupport runs; it is written by isSupport and read by requestOaid.
     */
    public String servicePackage;

    @Override
    public boolean isSupport() {
        if (context == null) {
            return false;
        }
        try {
            final DownloadHelper helper = DownloadHelper.getInstance();
            // Candidates are checked in order, and the first that is installed is kept in
            // servicePackage for requestOaid.
            if (helper.isPackageInstalled(context, AppContext.getInstance().getKey().getHuawei1())) {
                servicePackage = AppContext.getInstance().getKey().getHuawei1();
            } else if (helper.isPackageInstalled(context, AppContext.getInstance().getKey().getHuawei2())) {
                servicePackage = AppContext.getInstance().getKey().getHuawei2();
            } else if (!helper.isPackageInstalled(context, servicePackage = AppContext.getInstance().getKey().getHuawei3())) {
                return false;
            }
        } catch (Throwable throwable) {
            Logger.logThrowable(throwable);
            return false;
        }
        return true;
    }

    @Override
    public void requestOaid(OaidCallback cb) {
        if (context == null) {
            Throwable t = new Exception(AppContext.getInstance().getKey().getAid_error());
            ((IdErrorCallback) cb).reportError(t);
            return;
        }
        // VERSION_CODES.N is API 24; older devices go straight to the service bind.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                String id = Settings.Global.getString(context.getContentResolver(), "pps_oaid");
                if (!TextUtils.isEmpty(id)) {
                    DeviceIdHelper.notifySuccess(id);
                    return;
                }
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
        // isSupport runs here only when no package has been recorded yet; once servicePackage is
        // set, the check is skipped.
        if (TextUtils.isEmpty(servicePackage) && !isSupport()) {
            Throwable t = new Throwable(AppContext.getInstance().getKey().getAid_error_support());
            ((IdErrorCallback) cb).reportError(t);
            return;
        }
        try {

            Intent intent = new Intent(AppContext.getInstance().getKey().getHuawei4());

            intent.setPackage(servicePackage);
            // OaidServiceBinder does the binding and delivers to cb; the provider below only turns
            // the binder into an id, and returns null when asInterface gives null.
            OaidServiceBinder.bind(context, intent, cb, new OaidServiceBinder.OaidIdProvider() {
                @Override
                public String extractOaid(IBinder service) {
                    OpenDeviceIdentifierService identifierService = OpenDeviceIdentifierService.Stub.asInterface(service);
                    if (identifierService != null) {
                        return identifierService.getOaid();
                    }
                    return null;
                }
            });

        } catch (Throwable e) {
            e.printStackTrace();
            ((IdErrorCallback) cb).reportError(e);
        }
    }
}
