/*
 * Singleton holding one pending DeviceIdCallback. Every delivery path (dispatchSuccess,
 * deliverSuccess, deliverFailure) reads the field, clears it and then invokes it. A callback
 * therefore fires at most once, and later results are dropped until a new one is stored. AdLayout
 * drives loadOaid and deliverFailure from permission results, and the two permission helpers
 * answer manifest and runtime questions.
 */
package app.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

public final class OaidManager {
    public static volatile OaidManager instance;

    public DeviceIdCallback callback;

    /**
     * Static form of deliverSuccess, used by the anonymous callback in loadOaid.
     */
    public static void dispatchSuccess(OaidManager manager, String oaid) {
        DeviceIdCallback callback = manager.callback;
        if (callback != null) {
            manager.callback = null;
            callback.onSuccess(oaid);
        }
    }

    public static OaidManager getInstance() {
        if (instance == null) {
            synchronized (OaidManager.class) {
                if (instance == null) {
                    instance = new OaidManager();
                }
            }
        }
        return instance;
    }

    /**
     * When authorized, a valid phone id is delivered at once. Otherwise, or if the phone id
     * fails validation, the oaid is requested, and an invalid result is replaced by the unique id.
     */
    public final void loadOaid(Context context, boolean authorized) {
        if (authorized) {
            String phoneId = DeviceIdHelper.getPhoneId(context);
            if (HashUtil.isValid(phoneId)) {
                deliverSuccess(phoneId);
                return;
            }
        }
        DeviceIdHelper.requestOaid(context, new DeviceIdCallback() {
            @Override
            public void onSuccess(String oaid) {
                String id = oaid;
                // An oaid that fails validation is swapped for DeviceIdHelper's unique id, so
                // success is reported in either case.
                if (!HashUtil.isValid(id)) {
                    id = DeviceIdHelper.getUniqueId();
                }
                OaidManager.dispatchSuccess(OaidManager.this, id);
            }
        });
    }

    public final void deliverSuccess(String oaid) {
        DeviceIdCallback callback = this.callback;
        if (callback != null) {
            this.callback = null;
            callback.onSuccess(oaid);
        }
    }

    public final void deliverFailure(boolean granted) {
        DeviceIdCallback callback = this.callback;
        if (callback != null) {
            this.callback = null;
            callback.onFailure(granted);
        }
    }

    /**
     * Returns true only when the app's manifest request list holds exactly this string. An empty
     * or null name, no requested permissions or a failed lookup all return false; lookup errors
     * are printed.
     */
    public boolean isPermissionDeclared(Context context, final String permission) {
        if (TextUtils.isEmpty(permission)) {
            return false;
        }
        final PackageManager pm = context.getPackageManager();
        try {
            final PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            final String[] requestedPermissions = packageInfo.requestedPermissions;
            if (requestedPermissions != null && requestedPermissions.length > 0) {
                for (String p : requestedPermissions) {
                    if (p.equals(permission)) {
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isPermissionGranted(Context context, final String permission) {
        // Checks the runtime grant state, not the manifest; true only for PERMISSION_GRANTED.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Both methods default to no-ops, so subclasses override only the outcome they need;
     * DefaultCallback and the class in loadOaid override onSuccess only.
     */
    public static abstract class DeviceIdCallback {

        public void onSuccess(String oaid) {
        }

        /**
         * deliverFailure passes the WRITE_EXTERNAL_STORAGE grant flag into this parameter.
         */
        public void onFailure(boolean authorized) {
        }
    }

}
