/*
 * Queries a content provider for the id. isSupport checks that the authority from Key.getMeizu1
 * resolves. requestOaid queries the URI from getMeizu2 with the selection argument "oaid" and
 * takes the first row's "value" column as the id. Success goes to DeviceIdHelper.notifySuccess;
 * failures go to the callback as an IdErrorCallback.
 */
package app.device;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.Objects;

/**
 * MEIZU / Flyme 魅族oaid
 */
public class SamsungOaidProvider implements OaidProvider2 {
    public final Context context;

    public SamsungOaidProvider(Context context) {
        this.context = context;
    }

    @Override
    public boolean isSupport() {
        if (context == null) {
            return false;
        }
        try {
            return context.getPackageManager().resolveContentProvider(AppContext.getInstance().getKey().getMeizu1(), 0) != null;
        } catch (Throwable t) {
            Logger.logThrowable(t);
        }
        return false;
    }

    @Override
    public void requestOaid(OaidCallback callback) {
        if (context == null) {
            Exception e = new Exception(AppContext.getInstance().getKey().getAid_error());
            ((IdErrorCallback) callback).reportError(e);
            return;
        }
        Uri uri = Uri.parse(AppContext.getInstance().getKey().getMeizu2());
        // try-with-resources closes the cursor on both paths. A null cursor fails in
        // requireNonNull and an empty one makes getString throw; both end in the catch.
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, new String[]{"oaid"}, null)) {
            Objects.requireNonNull(cursor).moveToFirst();
            String oaid = cursor.getString(cursor.getColumnIndex("value"));
            DeviceIdHelper.notifySuccess(oaid);
        } catch (Throwable er) {
            Logger.logThrowable(er);
            ((IdErrorCallback) callback).reportError(er);
        }
    }
}
