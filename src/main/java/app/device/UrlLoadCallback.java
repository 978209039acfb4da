/*
 * Builds and opens the rewards web page once the IMEI list is ready. onImeis posts to the view's
 * WebView, so the URL is built and opened on the UI thread. The request is signed with a hash of
 * the app ID, the user ID if there is one, the IMEI, the current time and the app key, and the
 * list, detail or search path is chosen from the view's action. A missing ad ID on the detail
 * path, or any other action, shows an error in the view instead.
 */
package app.device;

import android.text.TextUtils;
import android.webkit.WebView;

import com.android.point.widget.RewardPointView;

public class UrlLoadCallback extends PointCallback {

    public final RewardPointView view;

    public UrlLoadCallback(RewardPointView view) {
        this.view = view;
    }

    @Override
    public void onImeis(String imeis) {
        WebView webView = view.webView;
        // Without a WebView there is nothing to load into, so the IMEIs are dropped.
        if (webView == null) {
            return;
        }
        webView.post(new Runnable() {
            @Override
            public void run() {
                // The same timestamp is hashed into sign and passed to buildQuery, so the two
                // always match.
                long now = System.currentTimeMillis();
                String sign;
                String error = null;
                // Without a user ID the query type is "2" and the sign leaves the user ID out;
                // with one the type is "1" and the user ID sits between the app ID and the IMEI in
                // the hashed string.
                if (TextUtils.isEmpty(RewardPointView.userIdOf(view))) {
                    // The fields are joined end to end with no separator before hashing.
                    sign = HashUtil.hash(AppContext.getInstance().getAppId() + view.imei + now + AppContext.getInstance().getAppKey());
                    // The action is compared with == against the DownloadRegistry constants.
                    if (DownloadRegistry.actionList == view.action) {
                        RewardPointView.openUrl(view, RewardPointView.host + "list?" + RewardPointView
                                .buildQuery(view, "2", RewardPointView.userIdOf(view), view.imei, now, sign, imeis));
                        return;
                    } else if (DownloadRegistry.actionDetail == view.action) {
                        // The detail page needs an ad ID, appended as ad_id after the common
                        // query; without it the message from getError_details3 is shown.
                        if (!TextUtils.isEmpty(view.aid)) {
                            RewardPointView.openUrl(view, RewardPointView.host + "detail?" + RewardPointView
                                    .buildQuery(view, "2", RewardPointView.userIdOf(view), view.imei, now, sign, imeis) + "&ad_id=" + view.aid);
                            return;
                        } else {
                            error = AppContext.getInstance().getKey().getError_details3();
                        }
                    } else if (DownloadRegistry.actionSearch == view.action) {
                        RewardPointView.openUrl(view, RewardPointView.host + "search?" + RewardPointView
                                .buildQuery(view, "2", RewardPointView.userIdOf(view), view.imei, now, sign, imeis));
                        return;
                    } else {
                        // Any action other than list, detail or search falls through to an error.
                        error = AppContext.getInstance().getKey().getError_details4();
                    }
                } else {
                    sign = HashUtil.hash(AppContext.getInstance().getAppId() + RewardPointView.userIdOf(view) + view.imei + now + AppContext.getInstance().getAppKey());
                    if (DownloadRegistry.actionList == view.action) {
                        RewardPointView.openUrl(view, RewardPointView.host + "list?" + RewardPointView
                                .buildQuery(view, "1", RewardPointView.userIdOf(view), view.imei, now, sign, imeis));
                        return;
                    } else if (DownloadRegistry.actionDetail == view.action) {
                        if (!TextUtils.isEmpty(view.aid)) {
                            RewardPointView.openUrl(view, RewardPointView.host + "detail?" + RewardPointView
                                    .buildQuery(view, "1", RewardPointView.userIdOf(view), view.imei, now, sign, imeis) + "&ad_id=" + view.aid);
                            return;
                        } else {
                            error = AppContext.getInstance().getKey().getError_details5();
                        }
                    } else if (DownloadRegistry.actionSearch == view.action) {
                        RewardPointView.openUrl(view, RewardPointView.host + "search?" + RewardPointView
                                .buildQuery(view, "1", RewardPointView.userIdOf(view), view.imei, now, sign, imeis));
                        return;
                    } else {
                        error = AppContext.getInstance().getKey().getError_details6();
                    }
                }
                // Reached only when no page was opened; error holds the message set by whichever
                // branch failed.
                view.showError(error);
            }
        });
    }
}
