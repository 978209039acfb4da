/*
 * Hosts a reward-points screen: it sizes and colours a status bar strip, picks a status bar
 * styling path for the device, then hands the launch intent's extras to the RewardPointView that
 * does the real work. Which classes, fields and methods the reflection targets is decided by
 * strings from AppContext's key object. Lifecycle, key, back and permission events are forwarded
 * to the same view, so pointView must be set before handleIntent or any forwarding runs.
 */
package com.android.point.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import app.device.LayoutRes;
import app.device.ResIds;
import app.device.DeviceConfig;
import app.device.AppContext;
import app.device.R;
import app.update.listener.UpdateHost;

import com.android.point.core.bean.StyleConfigure;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single full-screen activity whose content is the point view; it can be re-entered through
 * onNewIntent.
 */
public class PointDetailsActivity extends Activity {
    /**
     * Assigned in onCreate; null until then, which is why later callbacks check it.
     */
    public RewardPointView pointView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.lib_point_details);
        // The strip stands in for the real status bar, so its height is set to the device's status
        // bar height.
        View statusBarIv = findViewById(ResIds.lib_status_bar);
        ViewGroup.LayoutParams layoutParams = statusBarIv.getLayoutParams();
        layoutParams.height = DeviceConfig.getInstance().getStatusBarHeight(this);

        // May be null; then the styling block is skipped and the strip falls back to black.
        StyleConfigure config = AppContext.getInstance().styleConfig;

        // A style value of zero or below leaves the system status bar untouched.
        if (config != null && config.getStatusBarStyle() > 0) {
            DeviceConfig deviceConfig = DeviceConfig.getInstance();

            boolean isMiuiOrAndroid6 = false;
            // The flag is true only when Build declares a public method with the key's name; any
            // lookup failure counts as absent.
            try {
                Method m = Build.class.getMethod(AppContext.getInstance().getKey().getClazz7());
                if (m != null) {
                    isMiuiOrAndroid6 = true;
                }
            } catch (Exception e) {
                isMiuiOrAndroid6 = false;
            }
            if (isMiuiOrAndroid6) {
                // set the dark flag on the window attributes through reflection
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                try {
                    // ORs a flag constant read from a key-named class into the current window
                    // attributes' flags field, keeping the flags already set; any reflection
                    // failure is only logged.
                    Class<?> paramsClass = Class.forName(AppContext.getInstance().getKey().getClazz4());
                    Field field = paramsClass.getDeclaredField(AppContext.getInstance().getKey().getClazz5());
                    int darkFlag = field.getInt(attributes);
                    Field flagsField = paramsClass.getDeclaredField(AppContext.getInstance().getKey().getClazz6());
                    flagsField.setAccessible(true);
                    int originFlag = flagsField.getInt(attributes);
                    int newFlag = darkFlag | originFlag;
                    flagsField.set(attributes, newFlag);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Properties prop = new Properties();
                boolean isMiuiV6 = true;
                // Reads a properties file under the system root; the flag is true when any of the
                // three DeviceConfig keys is present, and a missing or unreadable file makes it
                // false.
                try (FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), AppContext.getInstance().getKey().getClazz8()))) {
                    prop.load(in);
                    isMiuiV6 = prop.getProperty(deviceConfig.uiCode, null) != null
                            || prop.getProperty(deviceConfig.uiName, null) != null
                            || prop.getProperty(deviceConfig.uiStorage, null) != null;
                } catch (final IOException e) {
                    isMiuiV6 = false;
                }
                if (isMiuiV6) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Asks for dark status bar icons, and pads the content's bottom by the
                        // status bar height.
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        getWindow().getDecorView().findViewById(android.R.id.content).setPadding(0, 0, 0, deviceConfig.getStatusBarHeight(this));
                    } else {
                        // older systems: call the window's extra-flags method through reflection
                        Class<? extends Window> clazz = getWindow().getClass();
                        try {
                            // Reads an int from a key-named class and passes it as both arguments
                            // to a key-named window method; failures are only logged.
                            Class<?> layoutParamsClass = Class.forName(AppContext.getInstance().getKey().getClazz1());
                            Field field = layoutParamsClass.getField(AppContext.getInstance().getKey().getClazz2());
                            int darkModeFlag = field.getInt(layoutParamsClass);
                            Method setExtraFlags = clazz.getMethod(AppContext.getInstance().getKey().getClazz3(), int.class,
                                    int.class);
                            setExtraFlags.invoke(getWindow(), darkModeFlag, darkModeFlag);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // oppo
                    if (Build.MANUFACTURER.equalsIgnoreCase("OPPO")) {
                        Window window = getWindow();
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                        // Keeps the existing visibility bits and adds the light-bar bit; below
                        // LOLLIPOP nothing is added, but the flag is still added and visibility
                        // written back.
                        int vis = window.getDecorView().getSystemUiVisibility();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            vis |= 0x00000010;
                        }
                        window.getDecorView().setSystemUiVisibility(vis);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        }
                        // Runs on every API level, so any earlier bottom padding on the content is
                        // cleared.
                        getWindow().getDecorView().findViewById(android.R.id.content).setPadding(0, 0, 0, 0);
                    }
                }
            }
        }

        int color = 0;
        // Zero counts as unset, so a configured 0 (fully transparent) is replaced by the black
        // resource; e.g. 0xFF336699 is used as given.
        if (config != null && config.getStatusBarColor() != 0) {
            color = config.getStatusBarColor();
        } else {
            color = ContextCompat.getColor(this, R.color.black);
        }
        statusBarIv.setBackgroundColor(color);

        pointView = findViewById(ResIds.lib_cpl_view);
        // refresh goes through onBackPressed so the view can consume the back step; dismiss closes
        // the screen directly.
        pointView.setOnStatusListener(new UpdateHost() {
            @Override
            public Activity getActivity() {
                return PointDetailsActivity.this;
            }

            @Override
            public void refresh() {
                PointDetailsActivity.this.onBackPressed();
            }

            @Override
            public void dismiss() {
                PointDetailsActivity.this.finish();
            }
        });
        // Called last because handleIntent dereferences pointView.
        handleIntent(getIntent());
    }

    /**
     * Extra names come from the key object; a missing action or user id reads as 0, a missing aid
     * as null.
     */
    public final void handleIntent(Intent intent) {
        pointView.setAid(intent.getStringExtra(AppContext.getInstance().getKey().getKey_aid()));
        pointView.setAction(intent.getIntExtra(AppContext.getInstance().getKey().getKey_action(), 0));
        String data = intent.getStringExtra(AppContext.getInstance().getKey().getKey_params());
        int userId = intent.getIntExtra(AppContext.getInstance().getKey().getKey_uid(), 0);
        // Flattens the JSON object one level into strings, e.g. {"a":1,"b":{"c":2}} gives a="1"
        // and b="{\"c\":2}".
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                Iterator<String> keys = jsonObject.keys();
                HashMap<String, String> hashMap = new HashMap<>();
                while (keys.hasNext()) {
                    String key = keys.next();
                    hashMap.put(key, jsonObject.getString(key));
                }
                pointView.setCustomParams(hashMap);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        // Runs whether or not params were valid; an absent user id opens with 0.
        pointView.openByUserId(userId);
    }

    @Override
    public void onBackPressed() {
        if (pointView == null) {
            super.onBackPressed();
        } else {
            // The view decides: true means it has nothing left to go back through, so the activity
            // handles back.
            if (pointView.handleBack()) {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (pointView != null) {
            // Released before super so the view is torn down while the activity is still valid.
            pointView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press is handled, so holding back does not step back repeatedly;
        // returning true stops the framework handling the same press.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reuses the existing view, so the new extras replace its aid and action and it reopens
        // for the new user id.
        handleIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (pointView != null) {
            // Pauses the view's web content along with the activity.
            pointView.pauseWeb();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (null != pointView) {
            // Permission results are passed on, as the view may request permissions through this
            // activity.
            pointView.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pointView != null) {
            // Counterpart of pauseWeb in onPause.
            pointView.resumeWeb();
        }
    }

}
