package app.device;

/**
 * Base of the page's callbacks: a(String) takes a value, b(boolean) a permission grant.
 */
public abstract class PointCallback extends OaidManager.DeviceIdCallback {

    public void a(String value) {
    }

    public void b(boolean granted) {
    }

    public void onResult(boolean granted) {
        b(granted);
    }

    @Override
    public void onFailure(boolean granted) {
        b(granted);
    }
}
