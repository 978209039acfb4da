/*
 * Reads the OAID from a content provider. isSupport requires API 28+ and a system property, named
 * by the key object, equal to "1". requestOaid queries a URI from the key object, reads the
 * "value" column of the first row and passes it to DeviceIdHelper.notifySuccess. Failures are
 * reported through the given callback cast to IdErrorCallback.
 */
package app.device;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import java.util.Objects;

public class VivoProvider implements OaidProvider2 {
    public final Context context;

    public VivoProvider(Context context) {
        this.context = context;
    }

    @Override
    public boolean isSupport() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        return DeviceIdHelper.getSystemProperty(AppContext.getInstance().getKey().getVivo1(), "0").equals("1");
    }

    @Override
    public void requestOaid(OaidCallback callback) {
        if (context == null) {
            Exception e = new Exception(AppContext.getInstance().getKey().getAid_error());
            ((IdErrorCallback) callback).reportError(e);
            return;
        }
        Uri uri = Uri.parse(AppContext.getInstance().getKey().getVivo2());
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            // requireNonNull turns a null cursor into an exception that the catch below reports.
            Objects.requireNonNull(cursor).moveToFirst();
            String oaid = cursor.getString(cursor.getColumnIndex("value"));
            DeviceIdHelper.notifySuccess(oaid);
        } catch (Throwable er) {
            Logger.logThrowable(er);
            ((IdErrorCallback) callback).reportError(er);
        }
    }

}
