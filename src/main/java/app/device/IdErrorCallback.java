package app.device;

/**
 * The callback every OAID provider gets: failures end the request the way DeviceIdHelper.notifyError does.
 */
public class IdErrorCallback implements OaidCallback {

    public void reportError(Throwable error) {
        DeviceIdHelper.notifyError(0, error.getMessage());
    }
}
