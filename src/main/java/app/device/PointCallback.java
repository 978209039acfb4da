package app.device;

/**
 * Base of the page's callbacks: onImeis(String) takes the IMEI list, onPermissionResult(boolean) a
 * permission grant.
 */
public abstract class PointCallback extends OaidManager.DeviceIdCallback {

    public void onImeis(String imeis) {
    }

    public void onPermissionResult(boolean granted) {
    }

    public void onResult(boolean granted) {
        onPermissionResult(granted);
    }

    @Override
    public void onFailure(boolean granted) {
        onPermissionResult(granted);
    }
}
