package com.android.reward.activity;

import android.os.Bundle;

import com.point.android.de.R;

/**
 * Demo main screen: one button per SDK page, and the device id.
 */
public class MainActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setAppInfo("10086", "demo_app_key", 1001);
    }
}
