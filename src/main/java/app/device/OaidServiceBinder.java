/*
 * Binds to a vendor OAID service, reads the ID once the binder arrives and then unbinds. Each
 * vendor source calls bind with its own explicit intent and an OaidIdProvider that knows that
 * service's interface. onServiceConnected runs the provider, hands the result to
 * DeviceIdHelper.notifySuccess and unbinds in finally, so each connection serves one read. Errors
 * from binding or from the provider go to the callback cast to IdErrorCallback.
 */
package app.device;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * 用于OAID厂商的Service连接和OAID获取
 */
public class OaidServiceBinder implements ServiceConnection {
    public final Context context;
    public final OaidCallback callback;
    public final OaidIdProvider idProvider;

    /**
     * Each vendor supplies one of these to turn the raw IBinder into the OAID string; it may
     * return null when the service does not offer the ID.
     */
    @FunctionalInterface
    public interface OaidIdProvider {
        /**
         * 从service中获取oaid
         */
        String extractOaid(IBinder iBinder);
    }

    public static void bind(Context context, Intent intent, OaidCallback callback, OaidIdProvider idProvider) {
        OaidServiceBinder binder = new OaidServiceBinder(context, callback, idProvider);
        try {
            // BIND_AUTO_CREATE starts the service if it is not running. The boolean only says
            // whether the bind was accepted; the ID arrives later in onServiceConnected.
            boolean success = binder.context.bindService(intent, binder, Context.BIND_AUTO_CREATE);
            Logger.logInfo("oaid service binding:" + success);
        } catch (Exception e) {
            if (binder.callback != null) {
                ((IdErrorCallback) binder.callback).reportError(e);
            }
        }
    }

    public OaidServiceBinder(Context context, OaidCallback callback, OaidIdProvider idProvider) {
        // Keeping the application context ties both bindService and the later unbindService to the
        // same long-lived context.
        if (!(context instanceof Application)) {
            context = context.getApplicationContext();
        }
        this.context = context;
        this.callback = callback;
        this.idProvider = idProvider;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        try {
            String oaid = idProvider.extractOaid(service);
            if (this.callback != null) {
                // notifySuccess runs only when a callback was given, and it receives the
                // provider's result even when that result is null.
                DeviceIdHelper.notifySuccess(oaid);
            }
        } catch (Exception e) {
            Logger.logException(e);
            if (this.callback != null) {
                ((IdErrorCallback) this.callback).reportError(e);
            }
        } finally {
            try {
                // Unbinding in finally releases the service after a single read, whether or not
                // the provider succeeded.
                context.unbindService(this);
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    /**
     * Nothing to do here, because the connection is released right after the first read.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
