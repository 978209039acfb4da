/*
 * Implements the UpdateView entry points. showConfirm writes the context, app id, app key and
 * debug flag into the AppContext singleton and PrefsStore, then starts device id setup.
 * checkPermission fetches the device id on a task and hands it to a MessageCallback. startUpdate
 * logs a self-check of manifest permissions, an asset file and required classes. The display
 * methods all open PointDetailsActivity through startDetails, each with its own action and uid.
 */
package app.device;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.update.listener.DownloadController;
import app.update.listener.MessageCallback;
import app.update.listener.UpdateView;

import com.android.point.core.bean.Key;
import com.android.point.core.bean.StyleConfigure;
import com.android.point.widget.PointDetailsActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

import org.json.JSONObject;

public final class OaidFacade implements UpdateView {

    @Override
    public void showUpdateDialog(Context context, StyleConfigure style) {
        // The update dialog and the update tips share the list action; only the tips pass a uid,
        // and the dialog uses 0.
        startDetails(context, DownloadRegistry.actionList, null, style, null, 0);
    }

    @Override
    public String getChannel() {
        // The returned value is a constant and does not depend on the context or on configuration.
        return "2.1.3";
    }

    @Override
    public void showMessage(Context context, int uid) {
        // Uses the same list action as the dialog but with no style, so startDetails stores a null
        // style config.
        startDetails(context, DownloadRegistry.actionList, null, null, null, uid);
    }

    @Override
    public void setDownloader(DownloadController downloader) {
        AppContext.getInstance().setDownloader(downloader);
    }

    @Override
    public void startUpdate(Context context) {
        Key key = AppContext.getInstance().getKey();
        // Each flag drives both its own log line and, for some of them, the final summary.
        boolean hasInternet = OaidManager.getInstance().isPermissionDeclared(context, Manifest.permission.INTERNET);
        boolean hasPhoneState = OaidManager.getInstance().isPermissionDeclared(context, Manifest.permission.READ_PHONE_STATE);
        boolean hasReadExternal = OaidManager.getInstance().isPermissionDeclared(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        boolean hasWriteExternal = OaidManager.getInstance().isPermissionDeclared(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Logger.logInfo(key.getPermission1());
        if (!hasInternet) {
            Logger.logWarning(String.format(key.getPermission2(), Manifest.permission.INTERNET));
        } else {
            Logger.logInfo(Manifest.permission.INTERNET + key.getPermission10());
        }
        if (!hasPhoneState) {
            Logger.logWarning(String.format(key.getPermission3(), Manifest.permission.READ_PHONE_STATE));
        } else {
            Logger.logInfo(Manifest.permission.READ_PHONE_STATE + key.getPermission10());
        }
        if (!hasReadExternal) {
            Logger.logWarning(String.format(key.getPermission4(), Manifest.permission.READ_EXTERNAL_STORAGE));
        } else {
            Logger.logInfo(Manifest.permission.READ_EXTERNAL_STORAGE + key.getPermission10());
        }
        if (!hasWriteExternal) {
            Logger.logWarning(String.format(key.getPermission5(), Manifest.permission.WRITE_EXTERNAL_STORAGE));
        } else {
            Logger.logInfo(Manifest.permission.WRITE_EXTERNAL_STORAGE + key.getPermission10());
        }
        // The downloader class check only logs and does not count toward the final summary.
        if (!AppContext.getInstance().hasDownloaderClass()) {
            Logger.logWarning(key.getPermission11());
        } else {
            Logger.logInfo(key.getPermission12());
        }
        boolean hasOidClass = AppContext.getInstance().hasOidClass();
        if (!hasOidClass) {
            Logger.logWarning(key.getPermission6());
        } else {
            // Reads the whole asset file; null when it cannot be read
            String assetName = key.getPermission13();
            String assetContent = null;
            BufferedReader reader = null;
            InputStreamReader streamReader = null;
            try {
                InputStream stream = context.getAssets().open(assetName);
                streamReader = new InputStreamReader(stream);
                reader = new BufferedReader(streamReader);
                String content = "";
                String line;
                // Lines are joined without separators, so line breaks are dropped; only whether
                // the text is empty matters below.
                while ((line = reader.readLine()) != null) {
                    content = content + line;
                }
                reader.close();
                streamReader.close();
                assetContent = content;
            } catch (Exception e) {
                e.printStackTrace();
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException closeError) {
                        closeError.printStackTrace();
                    }
                }
                if (streamReader != null) {
                    try {
                        streamReader.close();
                    } catch (IOException closeError) {
                        closeError.printStackTrace();
                    }
                }
            }
            if (TextUtils.isEmpty(assetContent)) {
                Logger.logWarning(key.getPermission14());
            } else {
                Logger.logInfo(key.getPermission7());
            }
        }
        // Checks that the style class can be instantiated
        boolean hasStyle = false;
        try {
            // Constructing a StyleConfigure is the whole test; any Throwable, such as a missing
            // class, leaves hasStyle false.
            new StyleConfigure();
            hasStyle = true;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        if (!hasStyle) {
            Logger.logWarning(key.getPermission16());
        }
        // The summary requires internet, phone state, the oid class and the style; the storage
        // permissions, the asset content and the downloader affect only their own log lines.
        if (!hasInternet || !hasPhoneState || !hasOidClass || !hasStyle) {
            Logger.logWarning(key.getPermission8());
        } else {
            Logger.logInfo(key.getPermission9());
        }
        Logger.logInfo(key.getPermission17());
    }

    @Override
    public void checkPermission(Context context, MessageCallback callback) {
        // A null callback ends the call before any id work starts, so nothing is fetched.
        if (callback == null) {
            return;
        }
        OaidManager manager = OaidManager.getInstance();
        OaidManager.DeviceIdCallback deviceIdCallback = new OaidManager.DeviceIdCallback() {
            @Override
            public void onSuccess(String oaid) {
                if (callback != null) {
                    callback.onMessage(oaid);
                }
            }
        };
        // The request runs through DeviceIdHelper.execute as an OaidRequestTask holding the
        // manager, the context and this wrapper, which forwards the id text to onMessage.
        DeviceIdHelper.execute(context, new OaidRequestTask(manager, deviceIdCallback, context));
    }

    @Override
    public void showUpdateTips(Context context, StyleConfigure style, int uid) {
        startDetails(context, DownloadRegistry.actionList, null, style, null, uid);
    }

    @Override
    public void showProgress(Context context, int uid) {
        // showProgress uses the search action and notifyError the detail action; notifyError is
        // the only caller that passes an aid.
        startDetails(context, DownloadRegistry.actionSearch, null, null, null, uid);
    }

    @Override
    public void notifyError(Context context, String aid, int uid) {
        startDetails(context, DownloadRegistry.actionDetail, aid, null, null, uid);
    }

    @Override
    public void showConfirm(Context context, String appId, String appKey, boolean debug) {
        Key key = AppContext.getInstance().getKey();
        // The app key is masked as **** in the log, and this line runs before the argument checks.
        Logger.logInfo(String.format(key.getLog_init(), appId, "****", debug));
        // Invalid arguments throw IllegalArgumentException to the caller, unlike failures inside
        // the try block below, which are only printed.
        if (context == null) {
            throw new IllegalArgumentException(AppContext.getInstance().getKey().getError_content());
        }
        if (TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException(AppContext.getInstance().getKey().getError_id());
        }
        if (TextUtils.isEmpty(appKey)) {
            throw new IllegalArgumentException(AppContext.getInstance().getKey().getError_key());
        }
        try {
            AppContext.getInstance().setContext(context);
            // Preferences are opened in multi-process mode under the package name plus
            // .dz_configs, and must be set before the saveConfig calls below use PrefsStore.
            PrefsStore.getInstance().preferences = context.getSharedPreferences(context.getPackageName() + ".dz_configs", Context.MODE_MULTI_PROCESS);
            AppContext.getInstance().resetData();
            AppContext.getInstance().setAppId(appId);
            PrefsStore.getInstance().saveConfig("id", appId);
            AppContext.getInstance().setAppKey(appKey);
            PrefsStore.getInstance().saveConfig("secrecy", appKey);
            AppContext.getInstance().setDebugMode(debug);
            // Runs last, after the context and debug flag are in place; an error in any earlier
            // step is printed and the remaining steps, this one included, are skipped.
            DeviceIdHelper.initWithApplication(context);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public Fragment createFragment(int uid) {
        // Each call creates a new RewardPointFragment for the given uid.
        return new RewardPointFragment(uid);
    }

    /**
     * Opens PointDetailsActivity with action, aid and uid as extras. Params are added as
     * one JSON string, and only when the map is non-empty.
     */
    public final void startDetails(Context context, int action, String aid, StyleConfigure style, Map<String, String> params, int uid) {
        Key key = AppContext.getInstance().getKey();
        // Null style and params are logged as null instead of calling toString on them.
        Logger.logInfo(String.format(key.getLog_jump(), action, aid,
                style != null ? style.toString() : null,
                params != null ? params.toString() : null));
        Intent intent = new Intent(context, PointDetailsActivity.class);
        intent.putExtra(AppContext.getInstance().getKey().getKey_aid(), aid);
        intent.putExtra(AppContext.getInstance().getKey().getKey_action(), action);
        intent.putExtra(AppContext.getInstance().getKey().getKey_uid(), uid);
        try {
            // A null or empty map adds no params extra; a failure building the JSON is printed and
            // the activity still starts.
            if (params != null) {
                if (params.size() > 0) {
                    JSONObject json = new JSONObject(params);
                    intent.putExtra(AppContext.getInstance().getKey().getKey_params(), json.toString());
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            // The finally block always stores the given style, null included, replacing the
            // previous one. FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start
            // the screen.
            AppContext.getInstance().setStyleConfig(style);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
