package app.device;

/**
 * Requests the OAID for the manager's pending callback.
 */
public class DeviceIdFetcher extends ResultCallback {
    public final OaidManager manager;

    public DeviceIdFetcher(OaidManager manager) {
        this.manager = manager;
    }

    @Override
    public void onComplete() {
        DeviceIdHelper.requestOaid(AppContext.getInstance().getContext(), new DefaultCallback(manager));
    }
}
