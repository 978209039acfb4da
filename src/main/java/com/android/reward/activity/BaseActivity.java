/*
 * Hosts the user id and app identifiers that its click handlers forward, either as Intent extras
 * to the custom screens or as arguments to calls on the DownloadRegistry singleton. setAppInfo
 * fills these fields. Each handler reads them when it is clicked. On every start, showDeviceId
 * asks the registry's checkPermission for a text through a MessageCallback. It shows that text in
 * the layout's device view, if the layout has one. Subclasses share all of this by extending it,
 * and the public fields and static getUid let other code read the values directly.
 */
package com.android.reward.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.device.DownloadRegistry;
import app.update.listener.MessageCallback;
import app.update.apk.ApkUtils;

import com.android.point.core.bean.StyleConfigure;
import com.point.android.de.R;

public class BaseActivity extends AppCompatActivity {

    /**
     * A fixed default for each instance. In this class only openDetailsSdk reads it.
     */
    public String slotId = "904212";
    public String appId;
    public String appKey;
    public int uid;

    /**
     * A static accessor for the uid field of the given instance. A null argument throws
     * NullPointerException.
     */
    public static int getUid(BaseActivity baseActivity){
        return baseActivity.uid;
    }

    /**
     * The View argument is unused. The signature fits the form that a layout's onClick attribute
     * calls, and the other open* handlers take the same shape.
     */
    public void openDetailsSdk(View view) {
        DownloadRegistry.getInstance().notifyError(this, slotId, uid);
    }

    /**
     * Only H5Activity receives appId and appKey. The other screens launched here get just "uid",
     * which they read with a default of 0.
     */
    public void openH5(View view) {
        Intent intent = new Intent(this, H5Activity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("app_id", appId);
        intent.putExtra("app_key", appKey);
        startActivity(intent);
    }

    /**
     * The registry is initialised before the fields are stored and before startUpdate(this). The open*
     * methods read these fields, so until this runs they send uid 0 and a null appId/appKey.
     */
    public void setAppInfo(String appId, String appKey, int uid){
        DownloadRegistry.getInstance().showConfirm(this, appId, appKey, true);
        this.appId = appId;
        this.appKey = appKey;
        this.uid = uid;
        DownloadRegistry.getInstance().startUpdate(this);
    }

    public void openDownload(View view) {
        // CustomDownloadActivity reads this "uid" extra in loadFromIntent and passes it to
        // openByUserId.
        Intent intent = new Intent(this, CustomDownloadActivity.class);
        intent.putExtra("uid", uid);
        startActivity(intent);
    }

    public void openMainSdk(View view) {
        DownloadRegistry.getInstance().showMessage(this, uid);
    }

    public void openSearchSdk(View view) {
        DownloadRegistry.getInstance().showProgress(this, uid);
    }

    public void openMainCustom(View view) {
        // CustomDetailsActivity reads "uid" the same way and also shows its refresh spinner while
        // loading.
        Intent intent = new Intent(this, CustomDetailsActivity.class);
        intent.putExtra("uid", uid);
        startActivity(intent);
    }

    public void openMainCustomSdk(View view) {
        // The status bar colour is resolved from resources through ContextCompat rather than
        // hard-coded. It is passed to showUpdateTips together with the uid.
        StyleConfigure styleConfigure = new StyleConfigure.Builder()
                .showTitle(true)
                .setStatusBarStyle(1)
                .setStatusBarColor(ContextCompat.getColor(this, R.color.white))
                .build();
        DownloadRegistry.getInstance().showUpdateTips(this, styleConfigure, uid);
    }

    public void openFragment(View view) {
        // The positive button is labelled scene 2 and sends "2", while the negative button sends
        // "1". FragmentActivity treats any value other than "1" like "2", so only the negative
        // button gives the tips-first order.
        new AlertDialog.Builder(this).setTitle("场景选择")
                .setMessage("请确认Fragment加载渲染场景")
                .setPositiveButton("场景2", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed before the next screen starts, so it is not left
                        // attached to this activity.
                        dialog.dismiss();
                        Intent intent = new Intent(BaseActivity.this, FragmentActivity.class);
                        intent.putExtra("scene", "2");
                        intent.putExtra("uid", uid);
                        startActivity(intent);
                    }
                }).setNegativeButton("场景1", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(BaseActivity.this, FragmentActivity.class);
                intent.putExtra("scene", "1");
                intent.putExtra("uid", uid);
                startActivity(intent);
            }
        }).create().show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start, not only the first one. Returning to the screen therefore
        // calls checkPermission again and sets a fresh click listener.
        showDeviceId();
    }

    public final void showDeviceId() {
        // Layouts without a device view skip the registry call entirely, so subclasses with other
        // layouts pay nothing.
        if (findViewById(R.id.device) != null) {
            DownloadRegistry.getInstance().checkPermission(getApplicationContext(), new MessageCallback() {
                @Override
                public void onMessage(final String text) {
                    // The view is looked up again inside the callback rather than captured, so
                    // this relies on the same layout still being in place.
                    TextView textView = findViewById(R.id.device);
                    textView.setText(text);
                    // Tapping the device id copies it to the clipboard
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The copied value is the text from this callback, captured as final,
                            // so it always matches what was shown when the listener was set.
                            ApkUtils.copyToClipboard(getApplicationContext(), text);
                            Toast.makeText(getApplicationContext(), "已复制到粘贴板", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        }
    }
}
