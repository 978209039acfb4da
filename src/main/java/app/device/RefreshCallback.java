/*
 * Opens the stored link in the given RewardPointView once a permission request finishes, whether
 * or not the permission was granted.
 */
package app.device;

import com.android.point.widget.RewardPointView;

public class RefreshCallback extends PointCallback {
    public final RewardPointView view;
    public final String link;

    public RefreshCallback(RewardPointView view, String link) {
        this.view = view;
        this.link = link;
    }

    @Override
    public void onPermissionResult(boolean granted) {
        RewardPointView.openTarget(view, link);
    }
}
