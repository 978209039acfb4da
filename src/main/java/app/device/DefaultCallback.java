/*
 * Replaces an oaid that fails HashUtil.isValid with DeviceIdHelper's unique id, then hands it to
 * the owner's pending callback once; the field is cleared before the call, so a repeated onSuccess
 * finds null and does nothing.
 */
package app.device;

public class DefaultCallback extends OaidManager.DeviceIdCallback {
    public final OaidManager owner;
    public DefaultCallback(OaidManager owner) {
        this.owner = owner;
    }
    @Override
    public void onSuccess(String oaid) {
        String id = oaid;
        if (!HashUtil.isValid(id)) {
            id = DeviceIdHelper.getUniqueId();
        }
        OaidManager.DeviceIdCallback callback = owner.callback;
        if (callback != null) {
            owner.callback = null;
            callback.onSuccess(id);
        }
    }
}
