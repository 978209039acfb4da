/*
 * Gets the OAID from a vendor id service. isSupport checks that the package named by the key's
 * getFreeme1 value is installed. requestOaid binds to a service in that package through
 * OaidServiceBinder, with a provider that turns the returned binder into an IdsSupplier and reads
 * its OAID. Errors before or during the bind go to the callback cast as IdErrorCallback.
 */
package app.device;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.android.point.core.android.creator.IdsSupplier;

public class FreemeOaidSource implements OaidProvider2 {

    public final Context context;

    @Override
    public boolean isSupport() {
        // Without a context no package lookup is possible, so the source counts as unsupported.
        if (context == null) {
            return false;
        }

        try {
            // getPackageInfo throws when the package is missing, and the catch turns that into
            // false.
            return context.getPackageManager().getPackageInfo(AppContext.getInstance().getKey().getFreeme1(), 0) != null;
        } catch (Throwable e) {
            Logger.logThrowable(e);
            return false;
        }
    }

    @Override
    public void requestOaid(OaidCallback callback) {
        if (context == null) {
            Exception exception = new Exception(AppContext.getInstance().getKey().getAid_error());
            ((IdErrorCallback) callback).reportError(exception);
            return;
        }

        try {
            Intent intent = new Intent(AppContext.getInstance().getKey().getFreeme2());
            // Setting the package limits the bind to the same package that isSupport checks.
            intent.setPackage(AppContext.getInstance().getKey().getFreeme1());
            OaidServiceBinder.bind(context, intent, callback, new OaidServiceBinder.OaidIdProvider() {
                @Override
                public String extractOaid(IBinder binder) {
                    IdsSupplier supplier = IdsSupplier.Stub.asInterface(binder);
                    String oaid = null;
                    // When asInterface gives no proxy, extractOaid returns null as the id.
                    if (supplier != null) {
                        oaid = supplier.getOAID();
                    }
                    return oaid;
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
            ((IdErrorCallback) callback).reportError(e);
        }
    }

    public FreemeOaidSource(Context context) {
        this.context = context;
    }

}
