/*
 * Gets the OAID from the ASUS identifier service on the device. isSupport checks that the package
 * named by getAsus1 is installed. requestOaid builds an intent with action getAsus2, aimed at
 * component getAsus3/getAsus4, and hands it to OaidServiceBinder, whose provider reads the ID
 * through the IDidAidlInterface binder. Errors, including a null context, go to the callback cast
 * to IdErrorCallback instead of being thrown.
 */
package app.device;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.android.point.core.asus.msa.SupplementaryDID.IDidAidlInterface;

/**
 * ASUS 华硕oaid
 */
public class AsusOaidSource implements OaidProvider2 {
    public final Context context;

    public AsusOaidSource(Context context) {
        this.context = context;
    }

    @Override
    public void requestOaid(OaidCallback callback) {
        // With no context nothing can be bound, so an error with the getAid_error text goes to the
        // callback and the method returns early.
        if (context == null) {
            Exception error = new Exception(AppContext.getInstance().getKey().getAid_error());
            ((IdErrorCallback) callback).reportError(error);
            return;
        }
        try {
            Intent asusIntent = new Intent(AppContext.getInstance().getKey().getAsus2());
            asusIntent.setComponent(new ComponentName(AppContext.getInstance().getKey().getAsus3(), AppContext.getInstance().getKey().getAsus4()));
            OaidServiceBinder.bind(context, asusIntent , callback, new OaidServiceBinder.OaidIdProvider() {
                @Override
                public String extractOaid(IBinder binder) {
                    IDidAidlInterface iDidAidlInterface = IDidAidlInterface.Stub.asInterface(binder);
                    // The service's own isSupport is asked first; when it says no, or the binder
                    // is not that interface, the OAID comes back as null rather than as an
                    // exception.
                    if (iDidAidlInterface != null && iDidAidlInterface.isSupport()) {
                        return iDidAidlInterface.getOAID();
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
            // getPackageInfo throws when the package is missing, so the catch below turns an
            // absent package into false.
            return context.getPackageManager().getPackageInfo(AppContext.getInstance().getKey().getAsus1(), 0) != null;
        } catch (Throwable t) {
            Logger.logThrowable(t);
        }

        return false;
    }
}
