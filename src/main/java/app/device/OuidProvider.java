/*
 * Gets the id by binding to a vendor service whose package, class and action come from the Key's
 * oppo1, oppo2 and oppo3 values. isSupport only checks that the oppo1 package is installed.
 * requestOaid gives OaidServiceBinder an extractor that wraps the binder in IOpenID. That
 * extractor asks for the "OUID" serial, passing this app's package name and the SHA1 of its
 * signature. Errors thrown while setting up the bind go to the callback, which is cast to
 * IdErrorCallback.
 */
package app.device;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.IBinder;

import com.android.point.core.heytap.openid.IOpenID;

import java.security.MessageDigest;

/**
 * OPPO / realme / OnePlus oaid
 */
public class OuidProvider implements OaidProvider2 {
    public final Context context;

    public OuidProvider(Context context) {
        this.context = context;
    }

    @Override
    public boolean isSupport() {
        if (context == null) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed. It
            // is caught below, so false means the package is absent or the check failed.
            return context.getPackageManager().getPackageInfo(AppContext.getInstance().getKey().getOppo1(), 0) != null;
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
            Intent intent = new Intent(AppContext.getInstance().getKey().getOppo3());
            intent.setComponent(new ComponentName(AppContext.getInstance().getKey().getOppo1(), AppContext.getInstance().getKey().getOppo2()));
            OaidServiceBinder.bind(context, intent, callback, new OaidServiceBinder.OaidIdProvider() {
                @Override
                public String extractOaid(IBinder binder) {
                    IOpenID openId = IOpenID.Stub.asInterface(binder);
                    if (openId == null) {
                        return null;
                    }
                    // The service answers only with the caller's package name and its signature's SHA1.
                    String packageName = context.getPackageName();
                    // Through IOpenID.Proxy this is a blocking binder call; a failed remote
                    // transaction surfaces as IllegalStateException from IdServiceProxy.
                    return openId.getSerID(packageName, signatureSha1(packageName), "OUID");
                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            ((IdErrorCallback) callback).reportError(throwable);
        }
    }

    /**
     * Returns the hex SHA1 of the first signing certificate, two lowercase digits per byte, so a
     * 20-byte digest gives 40 characters. Any exception, including a null signatures array, is
     * logged and gives null, and that null is passed on to getSerID.
     */
    public final String signatureSha1(String packageName) {
        try {
            Signature[] signatures = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            byte[] digest = MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // "%02x" pads and treats a byte as unsigned, so 10 becomes "0a" and -1 becomes
                // "ff".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            Logger.logException(e);
            return null;
        }
    }
}
