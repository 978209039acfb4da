/*
 * Shows a RewardPointView for the uid in the launching Intent, wrapped in a SwipeRefreshLayout
 * whose pull gesture calls reloadWeb. loadFromIntent turns the spinner on, and the UpdateHost
 * callbacks showToast and onBack turn it off. Every back path goes through onBackPressed: the
 * hardware key, the title arrow and the host's refresh callback. onBackPressed lets the view
 * handle the back first and closes the screen only when handleBack returns true. Resume, pause,
 * destroy and permission results are forwarded to the view, with null checks for calls that happen
 * before it is assigned.
 */
package com.android.reward.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.update.listener.UpdateHost;
import app.update.apk.ApkUtils;

import com.android.point.widget.RewardPointView;
import com.point.android.de.R;

public final class CustomDetailsActivity extends BaseActivity {

    /**
     * Both views are assigned in onCreate. They are public, and static getters expose them as
     * well.
     */
    public RewardPointView rewardView;
    public SwipeRefreshLayout refreshLayout;

    public static RewardPointView getRewardView(CustomDetailsActivity activity) {
        return activity.rewardView;
    }

    public static SwipeRefreshLayout getRefreshLayout(CustomDetailsActivity activity) {
        return activity.refreshLayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dianzhuan_details);

        View status = findViewById(R.id.status_bar);
        ViewGroup.LayoutParams layoutParams = status.getLayoutParams();
        // The placeholder is sized to the system status bar height. The params object is changed
        // in place before the first layout pass, which is why no setLayoutParams call follows.
        layoutParams.height = ApkUtils.getStatusBarHeight(this);

        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        TextView textView = findViewById(R.id.tv_title);
        textView.setText("自定义点赚首页");

        refreshLayout = findViewById(R.id.swiper_refresh);
        // This listener uses rewardView, which is assigned later in onCreate. A refresh cannot
        // fire before onCreate returns, so the order is harmless.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                rewardView.reloadWeb();
            }
        });

        refreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
                // A pull starts a refresh only when the web content is at its top. For example,
                // scrollY 120 returns true, so the gesture scrolls the page instead of refreshing.
                return rewardView.getWebView().getScrollY() > 0;
            }
        });

        rewardView = findViewById(R.id.cpl_view);
        // The view's own refresh and title are hidden because this layout supplies a title bar and
        // a swipe refresh.
        rewardView.hideRefresh();
        rewardView.hideTitle();
        rewardView.setOnStatusListener(new UpdateHost() {
            @Override
            public Activity getActivity() {
                return CustomDetailsActivity.this;
            }

            @Override
            public void refresh() {
                // The host's refresh callback navigates back instead of reloading the page.
                onBackPressed();
            }

            @Override
            public void showToast(String message) {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                // Showing a toast also ends a pending refresh, so the spinner does not keep
                // running after a message.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void dismiss() {
                finish();
            }

            @Override
            public void onBack() {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
        // The content is loaded only after the status listener is set.
        loadFromIntent(getIntent());
    }

    public final void loadFromIntent(Intent intent) {
        if (this.refreshLayout != null) {
            this.refreshLayout.setRefreshing(true);
        }
        // A missing extra gives uid 0, which is still passed to openByUserId.
        int uid = intent.getIntExtra("uid", 0);
        rewardView.openByUserId(uid);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is called so that getIntent, here and later, returns the new Intent rather
        // than the one that first started the screen.
        setIntent(intent);
        loadFromIntent(getIntent());
    }

    @Override
    public void onBackPressed() {
        if (rewardView == null) {
            super.onBackPressed();
            return;
        }
        // When handleBack returns false, the view consumed the back press and the activity stays
        // open.
        if (rewardView.handleBack()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (rewardView != null) {
            rewardView.resumeWeb();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (rewardView != null) {
            rewardView.pauseWeb();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 means a held key triggers only once. Returning true stops the key
        // from also reaching super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        if (rewardView != null) {
            // The view is destroyed before super.onDestroy runs.
            rewardView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (rewardView != null) {
            rewardView.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
