/*
 * Screen that reads app_id, app_key and uid from its starting intent and passes them to
 * BaseActivity.setAppInfo. It then opens the RewardPointView of its layout for the user id, and
 * forwards back presses and destruction to that view.
 */
package com.android.reward.activity;

import android.os.Bundle;

import com.android.point.widget.RewardPointView;
import com.point.android.de.R;

/**
 * The wall for the credentials and user id this screen is given.
 */
public class H5Activity extends BaseActivity {
    public RewardPointView rewardView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5);
        // Missing extras give null strings and uid 0.
        setAppInfo(getIntent().getStringExtra("app_id"), getIntent().getStringExtra("app_key"), getIntent().getIntExtra("uid", 0));
        rewardView = findViewById(R.id.h5_view);
        rewardView.openByUserId(uid);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs only when handleBack returns true; otherwise the press
        // ends here.
        if (rewardView.handleBack()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // The view is torn down before the activity's own onDestroy.
        rewardView.destroy();
        super.onDestroy();
    }
}
