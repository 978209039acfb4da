package app.device;

import com.android.point.widget.RewardPointView;

public class RefreshCallback extends PointCallback {
    public final RewardPointView view;
    public final String value;

    public RefreshCallback(RewardPointView hv, String imei) {
        view = hv;
        value = imei;
    }

    @Override
    public void b(boolean suc) {
        RewardPointView.openTarget(view, value);
    }
}
