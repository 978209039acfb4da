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
            // getDeclaredMethod finds only methods declared on the runtime class itself, not
            // inherited ones. A failed lookup, a failed invoke or a null result all mean
            // unsupported.
            Method isSupportedMethod = keyguardManager.getClass().getDeclaredMethod("isSupported");
            Object result = isSupportedMethod.invoke(keyguardManager);
            return (boolean) Objects.requireNonNull(result);
        } catch (Throwable e) {
            Logger.logThrowable(e);
        }

        return false;
    }

    @Override
    public void requestOaid(OaidCallback callback) {
        Exception exception = null;
        if (context == null) {
            exception = new Exception(AppContext.getInstance().getKey().getAid_error());
        } else if (keyguardManager == null) {
            exception = new OaidException(AppContext.getInstance().getKey().getCoosea1());
        }
        // The callback must implement IError, or this cast throws ClassCastException.
        if (exception != null) {
            ((IError) callback).reportError(exception);
            return;
        }

        try {
            Method oaidMethod = keyguardManager.getClass().getDeclaredMethod(AppContext.getInstance().getKey().getCoosea2());
            Object result = oaidMethod.invoke(keyguardManager);
            if (result == null) {
                ((IError) callback).reportError(new Throwable(AppContext.getInstance().getKey().getAid_error_context()));
                return;
            }
            String oaid = result.toString();
            // A successful id goes to DeviceIdHelper.onOaidReceived, not to the callback. The
            // callback only receives failures.
            DeviceIdHelper.onOaidReceived(oaid);
        } catch (Throwable e) {
            Logger.logThrowable(e);
            ((IError) callback).reportError(e);
        }
    }

    /**
     * The keyguard service is fetched once here. getSystemService may return null, which both
     * methods check.
     */
    public KeyguardOaidSource(Context context) {
        this.context = context;
        keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
    }

}
