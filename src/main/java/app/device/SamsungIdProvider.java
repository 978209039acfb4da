/*
 * Binds to the service named by the Key's samsung1 package and samsung2 class, then reads the id
 * through IDeviceIdService once OaidServiceBinder has a binder. isSupport only checks that the
 * samsung1 package is installed. A missing context, or an exception while starting the bind, is
 * reported to the callback, which is cast to IdErrorCallback.
 */
package app.device;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.android.point.core.samsung.android.deviceidservice.IDeviceIdService;

/**
 * SAMSUNG 三星oaid
 */
public class SamsungIdProvider implements OaidProvider2 {
    public final Context context;

    public SamsungIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public boolean isSupport() {
        if (context == null) {
            return false;
        }
        try {
            return context.getPackageManager().getPackageInfo(AppContext.getInstance().getKey().getSamsung1(), 0) != null;
        } catch (Throwable t) {
            Logger.logThrowable(t);
        }
        return false;
    }

    @Override
    public void requestOaid(OaidCallback callback) {
        if (context == null) {
            Exception error = new Exception(AppContext.getInstance().getKey().getAid_error());
            ((IdErrorCallback) callback).reportError(error);
            return;
        }
        try {
            Intent intent = new Intent();
            intent.setClassName(AppContext.getInstance().getKey().getSamsung1(), AppContext.getInstance().getKey().getSamsung2());
            OaidServiceBinder.bind(context, intent, callback, new OaidServiceBinder.OaidIdProvider() {
                @Override
                public String extractOaid(IBinder binder) {
                    IDeviceIdService service = IDeviceIdService.Stub.asInterface(binder);
                    // A null binder gives a null service, and this returns a null id instead of
                    // throwing.
                    return service != null ? service.getOAID() : null;
                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            ((IdErrorCallback) callback).reportError(throwable);
        }
    }
}
