/*
 * Reads the id from a content provider whose URI comes from Key.getNubia. isSupport checks that
 * some installed app resolves the URI's authority. requestOaid calls the provider method "getOAID"
 * and reports the id through DeviceIdHelper.notifySuccess. Failures go to the callback, which must
 * be an IdErrorCallback because it is cast to one.
 */
package app.device;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import java.util.Objects;

/**
 * NUBIA 努比亚oaid
 */
public class NubiaOaidProvider implements OaidProvider2 {
    public final Context context;

    public NubiaOaidProvider(Context context) {
        this.context = context;
    }

    @Override
    public boolean isSupport() {
        // With no context nothing can be resolved, so this returns false as unsupported rather
        // than throwing.
        if (context == null) {
            return false;
        }
        try {
            Uri uri = Uri.parse(AppContext.getInstance().getKey().getNubia());
            return context.getPackageManager().resolveContentProvider(uri.getAuthority(), 0) != null;
        } catch (Throwable t) {
            Logger.logThrowable(t);
        }
        return false;
    }

    @Override
    public void requestOaid(OaidCallback callback) {
        // The error is reported through the callback and the method returns early, so no provider
        // call is made.
        if (context == null) {
            Exception e = new Exception(AppContext.getInstance().getKey().getAid_error());
            ((IdErrorCallback) callback).reportError(e);
            return;
        }
        Uri uri = Uri.parse(AppContext.getInstance().getKey().getNubia());
        ContentProviderClient client = null;
        try {
            // A missing provider client or a null reply bundle makes requireNonNull throw. The
            // catch below logs that exception and reports it to the callback.
            client = context.getContentResolver().acquireContentProviderClient(uri);
            // The provider answers code 0 with the id, any other code with a message.
            Bundle bundle = Objects.requireNonNull(client).call("getOAID", null, null);
            if (Objects.requireNonNull(bundle).getInt("code", -1) == 0) {
                DeviceIdHelper.notifySuccess(bundle.getString("id"));
            } else {
                ((IdErrorCallback) callback).reportError(new PointException(bundle.getString("message")));
            }
        } catch (Throwable er) {
            Logger.logThrowable(er);
            ((IdErrorCallback) callback).reportError(er);
        } finally {
            // Releases the client on every path, including failure; it is still null when
            // acquiring it threw.
            if (client != null) {
                client.release();
            }
        }
    }
}
