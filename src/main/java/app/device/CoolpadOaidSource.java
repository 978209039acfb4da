/*
 * Gets the OAID from the Coolpad device ID service. The constructor keeps the application context.
 * isSupport checks that the package named by getCoolpad1 is installed. requestOaid binds to
 * component getCoolpad1/getCoolpad2 through OaidServiceBinder and asks IDeviceIdManager for the ID
 * under this app's package name. Failures are reported through the callback cast to
 * IdErrorCallback.
 */
package app.device;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.android.point.core.coolpad.deviceidsupport.IDeviceIdManager;

/**
 * COOLPAD酷派oaid
 */
public class CoolpadOaidSource implements OaidProvider2 {
    public final Context context;

    public CoolpadOaidSource(Context context) {
        // Swapping a shorter-lived context such as an Activity for the application context keeps
        // the service binding tied to the process rather than to a screen.
        if (!(context instanceof Application)) {
            context = context.getApplicationContext();
        }
        this.context = context;
    }

    @Override
    public void requestOaid(OaidCallback callback) {
        if (context == null) {
            Exception error = new Exception(AppContext.getInstance().getKey().getAid_error());
            ((IdErrorCallback) callback).reportError(error);
            return;
        }

        try {
            // The intent carries only an explicit component and no action, unlike the ASUS source.
            Intent oaidIntent = new Intent();
            oaidIntent.setComponent(new ComponentName(AppContext.getInstance().getKey().getCoolpad1(),
                    AppContext.getInstance().getKey().getCoolpad2()));
            OaidServiceBinder.bind(context, oaidIntent, callback, new OaidServiceBinder.OaidIdProvider() {
                @Override
                public String extractOaid(IBinder binder) {
                    IDeviceIdManager manager = IDeviceIdManager.Stub.asInterface(binder);
                    if (manager != null) {
                        // The service is asked for the ID that belongs to a given package, so this
                        // application's package name is passed.
                        return manager.getOAID(context.getPackageName());
                    }
                    return null;
                }
            });

        } catch (Throwable throwable) {
            throwable.printStackTrace();
            ((IdErrorCallback) callback).reportError(throwable);
        }
    }

    @Override
    public boolean isSupport() {
        if (context == null) {
            return false;
        }

        try {
            // The package checked is the same one that hosts the service component; a missing
            // package throws and ends as false below.
            return context.getPackageManager().getPackageInfo(AppContext.getInstance().getKey().getCoolpad1(), 0) != null;
        } catch (Throwable t) {
            Logger.logThrowable(t);
        }

        return false;
    }
}
