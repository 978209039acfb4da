/*
 * Reads the OAID from the KeyguardManager system service by reflection instead of binding a
 * service. The constructor fetches the manager once. isSupport calls its declared isSupported
 * method. requestOaid calls a declared method named by the key's getCoosea2 value and passes any
 * non-null result, as text, to DeviceIdHelper.notifySuccess. A missing context, a missing manager,
 * a null result or a reflection error goes to the callback.
 */
package app.device;

import android.app.KeyguardManager;
import android.content.Context;

import java.lang.reflect.Method;
import java.util.Objects;

public class KeyguardOaidSource implements OaidProvider2 {

    public final Context context;
    public final KeyguardManager keyguardManager;

    @Override
    public boolean isSupport() {
        if (context == null) {
            return false;
        }
        if (keyguardManager == null) {
            return false;
        }

        try {
            Method isSupportedMethod = keyguardManager.getClass().getDeclaredMethod("isSupported");
            Object result = isSupportedMethod.invoke(keyguardManager);
            // requireNonNull throws on a null result and a non-Boolean result fails the cast; the
            // catch turns both into false.
            return (boolean) Objects.requireNonNull(result);
        } catch (Throwable e) {
            Logger.logThrowable(e);
        }

        return false;
    }

    @Override
    public void requestOaid(OaidCallback callback) {
        // Context is checked first, so a null context gets the plain Exception and a missing
        // manager gets a PointException.
        Exception exception = null;
        if (context == null) {
            exception = new Exception(AppContext.getInstance().getKey().getAid_error());
        } else if (keyguardManager == null) {
            exception = new PointException(AppContext.getInstance().getKey().getCoosea1());
        }
        // The callback must be an IdErrorCallback, or this cast throws ClassCastException.
        if (exception != null) {
            ((IdErrorCallback) callback).reportError(exception);
            return;
        }

        try {
            // getDeclaredMethod finds only methods declared on the manager's runtime class itself,
            // not inherited ones.
            Method oaidMethod = keyguardManager.getClass().getDeclaredMethod(AppContext.getInstance().getKey().getCoosea2());
            Object result = oaidMethod.invoke(keyguardManager);
            if (result == null) {
                ((IdErrorCallback) callback).reportError(new Throwable(AppContext.getInstance().getKey().getAid_error_context()));
                return;
            }
            String oaid = result.toString();
            // A successful id goes to DeviceIdHelper.notifySuccess, not to the callback. The
            // callback only receives failures.
            DeviceIdHelper.notifySuccess(oaid);
        } catch (Throwable e) {
            Logger.logThrowable(e);
            ((IdErrorCallback) callback).reportError(e);
        }
    }

    public KeyguardOaidSource(Context context) {
        this.context = context;
        // The manager is looked up once and kept; getSystemService can return null, which both
        // methods check before use.
        keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
    }

}
