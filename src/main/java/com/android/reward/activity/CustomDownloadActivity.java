/*
 * Shows a RewardPointView for the uid in the launching Intent, in the same layout as the custom
 * details screen but with swipe-to-refresh disabled. While the screen is open, an ApkDownloader is
 * set on the DownloadRegistry, and onDestroy sets it back to null. Back handling, lifecycle
 * forwarding and permission forwarding follow the same pattern as the details screen. This screen
 * has no refresh listener, so showToast only shows the message and never touches a spinner.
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

import app.device.DownloadRegistry;
import app.update.listener.UpdateHost;
import app.update.apk.ApkUtils;
import app.update.download.ApkDownloader;

import com.android.point.widget.RewardPointView;
import com.point.android.de.R;

public final class CustomDownloadActivity extends BaseActivity {

    public RewardPointView rewardView;

    public static RewardPointView getRewardView(CustomDownloadActivity activity) {
        return activity.rewardView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dianzhuan_details);

        View status = findViewById(R.id.status_bar);
        ViewGroup.LayoutParams layoutParams = status.getLayoutParams();
        // This matches the placeholder to the status bar height before the first layout pass.
        layoutParams.height = ApkUtils.getStatusBarHeight(this);

        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        TextView textView = findViewById(R.id.tv_title);
        textView.setText("自定义下载器");

        SwipeRefreshLayout refreshLayout = findViewById(R.id.swiper_refresh);
        // With the layout disabled, pulling down never refreshes. The scroll-up callback below is
        // still set, but it has no visible effect while the layout stays disabled.
        refreshLayout.setEnabled(false);
        refreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
                return rewardView.getWebView().getScrollY() > 0;
            }
        });

        rewardView = findViewById(R.id.cpl_view);
        // Only the title is hidden here. Unlike on the details screen, hideRefresh is not called.
        rewardView.hideTitle();
        rewardView.setOnStatusListener(new UpdateHost() {
            @Override
            public Activity getActivity() {
                return CustomDownloadActivity.this;
            }

            @Override
            public void refresh() {
                // As on the details screen, the refresh callback goes back rather than reloading.
                onBackPressed();
            }

            @Override
            public void showToast(String message) {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void dismiss() {
                finish();
            }
        });
        // Use the app's own downloader while this screen is open
        DownloadRegistry.getInstance().setDownloader(new ApkDownloader());
        loadFromIntent(getIntent());
    }

    public final void loadFromIntent(Intent intent) {
        // A missing extra gives uid 0.
        int uid = intent.getIntExtra("uid", 0);
        rewardView.openByUserId(uid);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new Intent replaces the old one, so the uid comes from the latest launch.
        setIntent(intent);
        loadFromIntent(getIntent());
    }

    @Override
    public void onBackPressed() {
        if (rewardView == null) {
            super.onBackPressed();
            return;
        }
        // The screen closes only when handleBack returns true.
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
        // Only the first back key event is handled, and it is consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        if (rewardView != null) {
            rewardView.destroy();
        }
        // This reverses the downloader set in onCreate once the view has been destroyed.
        DownloadRegistry.getInstance().setDownloader(null);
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
