/*
 * Gets the advertising id through the IAdvertisingIdService interface. isSupport checks that the
 * package from getGms1 is installed. requestOaid binds with an intent whose action and package
 * come from getGms2 and getGms3. The provider passed to OaidServiceBinder reads the id from the
 * service proxy. Errors while setting up the bind are reported through the callback as
 * IdErrorCallback.
 */
package app.device;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.android.point.core.google.android.gms.ads.identifier.internal.IAdvertisingIdService;

public class GmsOaidSource implements OaidProvider2 {

    public final Context context;

    @Override
    public boolean isSupport() {
        if (context == null) {
            return false;
        }

        try {
            // An installed package means supported; a missing package throws and ends in false
            // through the catch.
            return context.getPackageManager().getPackageInfo(AppContext.getInstance().getKey().getGms1(), 0) != null;
        } catch (Throwable e) {
            Logger.logThrowable(e);
            return false;
        }
    }

    @Override
    public void requestOaid(OaidCallback callback) {
        // A null context is reported through the callback, which must be an IdErrorCallback for the
        // cast to succeed.
        if (context == null) {
            Exception exception = new Exception(AppContext.getInstance().getKey().getAid_error());
            ((IdErrorCallback) callback).reportError(exception);
            return;
        }

        try {
            Intent intent = new Intent(AppContext.getInstance().getKey().getGms2());
            // The package that isSupport checks (getGms1) and the package bound here (getGms3)
            // come from separate key values.
            intent.setPackage(AppContext.getInstance().getKey().getGms3());
            OaidServiceBinder.bind(context, intent, callback, new OaidServiceBinder.OaidIdProvider() {
                @Override
                public String extractOaid(IBinder binder) {
                    IAdvertisingIdService supplier = IAdvertisingIdService.Stub.asInterface(binder);
                    String oaid = null;
                    if (supplier != null) {
                        // The limit-tracking flag only triggers a warning log; the id is read and
                        // returned either way.
                        boolean isLimited = supplier.isLimitAdTrackingEnabled(true);
                        if (isLimited) {
                            Logger.logWarning(AppContext.getInstance().getKey().getGms4());
                        }
                        // A null proxy leaves oaid null, which is returned as the result.
                        oaid = supplier.getId();
                    }
                    return oaid;
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
            ((IdErrorCallback) callback).reportError(e);
        }
    }

    public GmsOaidSource(Context context) {
        this.context = context;
    }

}
