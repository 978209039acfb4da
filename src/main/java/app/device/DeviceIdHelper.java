/*
 * Gathers device identifiers. chooseProvider picks a vendor-specific OaidProvider2 from build
 * fields, system properties or an installed package. requestOaid starts the OAID lookup through
 * MdidSdkHelper and arms a three-second timeout on the main looper. Fallbacks cover the Android
 * ID, a MediaDrm unique ID, a digit string built from build fields, and telephony IMEI or MEID
 * values. The OAID path relies on the shared static oaidCallback and timeoutHandler: requestOaid
 * sets them, and whichever of notifySuccess or notifyError runs first cancels the timeout, clears
 * the callback and invokes it once. The class also configures the FileDownloader HTTP client and
 * can run a ResultCallback on a new thread or on the main looper.
 */
package app.device;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaDrm;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.liulishuo.filedownloader.services.DownloadMgrInitialParams;
import com.liulishuo.filedownloader.util.FileDownloadHelper;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.UUID;

public class DeviceIdHelper {
    /**
     * Holds the callback for the OAID request in progress. requestOaid sets it, and notifySuccess
     * and notifyError null it before invoking it, so each stored callback fires at most once
     * through those two methods.
     */
    public static OaidInitializer.InitCallback oaidCallback;
    /**
     * A main-looper Handler that carries the pending timeout. startTimeout creates it lazily, and
     * it is nulled when a result is delivered, so the next request builds a fresh one.
     */
    public static Handler timeoutHandler;
    public static OaidProvider2 idProvider;

    /**
     * Tests the vendors in a fixed order and returns the first match, so a device that fits
     * several checks gets the earliest provider. Brand tests compare Build.MANUFACTURER and
     * Build.BRAND case-insensitively, and some also probe system properties. Returns null when
     * nothing matches. For example, a device that fails every brand check and lacks the package
     * below, but has a non-empty ro.build.freeme.label, ends at FreemeOaidSource.
     */
    public static OaidProvider2 chooseProvider(Context context) {
        if (Build.MANUFACTURER.equalsIgnoreCase("LENOVO") ||
                Build.BRAND.equalsIgnoreCase("LENOVO") ||
                Build.BRAND.equalsIgnoreCase("ZUK")) {
            return new LenovoOaidProvider(context);

        }

        if (Build.MANUFACTURER.equalsIgnoreCase("MOTOLORA") ||
                Build.BRAND.equalsIgnoreCase("MOTOLORA")) {
            return new LenovoOaidProvider(context);
        }

        if (Build.MANUFACTURER.equalsIgnoreCase("MEIZU") ||
                Build.BRAND.equalsIgnoreCase("MEIZU") ||
                Build.DISPLAY.toUpperCase().contains("FLYME")) {
            return new SamsungOaidProvider(context);

        }

        if (Build.MANUFACTURER.equalsIgnoreCase("NUBIA") ||
                Build.BRAND.equalsIgnoreCase("NUBIA")) {
            return new NubiaOaidProvider(context);

        }

        if (Build.MANUFACTURER.equalsIgnoreCase("XIAOMI") ||
                Build.BRAND.equalsIgnoreCase("XIAOMI") ||
                Build.BRAND.equalsIgnoreCase("REDMI") ||
                !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name", "")) ||
                Build.MANUFACTURER.equalsIgnoreCase("BLACKSHARK") ||
                Build.BRAND.equalsIgnoreCase("BLACKSHARK")) {
            return new XiaomiProvider(context);
        }

        if (Build.MANUFACTURER.equalsIgnoreCase("SAMSUNG") ||
                Build.BRAND.equalsIgnoreCase("SAMSUNG")) {
            return new SamsungIdProvider(context);

        }

        if (Build.MANUFACTURER.equalsIgnoreCase("VIVO") ||
                Build.BRAND.equalsIgnoreCase("VIVO") ||
                !TextUtils.isEmpty(getSystemProperty("ro.vivo.os.version", ""))) {
            return new VivoProvider(context);

        }

        if (Build.MANUFACTURER.equalsIgnoreCase("ASUS") ||
                Build.BRAND.equalsIgnoreCase("ASUS")) {
            return new AsusOaidSource(context);

        }

        if (Build.MANUFACTURER.equalsIgnoreCase("HUAWEI") ||
                Build.BRAND.equalsIgnoreCase("HUAWEI") ||
                Build.BRAND.equalsIgnoreCase("HONOR") ||
                !TextUtils.isEmpty(getSystemProperty("ro.build.version.emui", ""))) {
            return new HuaweiOaidProvider(context);
        }

        if (Build.MANUFACTURER.equalsIgnoreCase("OPPO") ||
                Build.BRAND.equalsIgnoreCase("OPPO") ||
                Build.BRAND.equalsIgnoreCase("REALME") ||
                !TextUtils.isEmpty(getSystemProperty("ro.build.version.opporom", ""))) {
            return new OuidProvider(context);
        }

        if (Build.MANUFACTURER.equalsIgnoreCase("ONEPLUS") ||
                Build.BRAND.equalsIgnoreCase("ONEPLUS")) {
            return new OuidProvider(context);
        }

        // getPackageInfo throws when the package is absent, so reaching the next line means it is
        // installed; any exception leaves the flag false.
        boolean hasCoolpadService = false;
        try {
            context.getPackageManager().getPackageInfo("com.coolpad.deviceidsupport", 0);
            hasCoolpadService = true;
        } catch (Exception e) {
        }
        if (hasCoolpadService) {
            return new CoolpadOaidSource(context);
        }

        // getSystemProperty returns "" instead of null on failure, so this equalsIgnoreCase call
        // cannot throw.
        if (getSystemProperty("ro.odm.manufacturer", "").equalsIgnoreCase("PRIZE")) {
            return new KeyguardOaidSource(context);
        }

        String freemeLabel = getSystemProperty("ro.build.freeme.label", "");
        if (!TextUtils.isEmpty(freemeLabel)) {
            return new FreemeOaidSource(context);
        }
        return null;
    }

    /**
     * Posts a TimeoutRunnable 3000 ms later on the main looper. notifySuccess and notifyError
     * remove every message of this handler, which cancels the timeout if a result arrives first.
     */
    public static void startTimeout() {
        if (timeoutHandler == null) {
            timeoutHandler = new Handler(Looper.getMainLooper());
        }
        timeoutHandler.postDelayed(new TimeoutRunnable(), 3000);
    }

    /**
     * A cached device ID from AppContext ends the lookup at once. Otherwise the caller's callback
     * is wrapped, a RetryInitCallback is stored in oaidCallback and the SDK is started. The result
     * arrives later through notifySuccess, notifyError or the timeout.
     */
    public static void requestOaid(Context context, OaidManager.DeviceIdCallback callback) {
        String deviceId = AppContext.getInstance().getDeviceId();
        if (!TextUtils.isEmpty(deviceId)) {
            callback.onSuccess(deviceId);
            return;
        }

        OaidInitializer initializer = new OaidInitializer();
        OaidCallbackAdapter adapter = new OaidCallbackAdapter(callback);
        if (context == null) {
            // This error goes straight to the adapter because oaidCallback has not been set yet.
            adapter.onError(0, "context avail");
            return;
        }
        // A non-Application context is replaced by its application context before
        // RetryInitCallback keeps it.
        if (!(context instanceof Application)) {
            context = context.getApplicationContext();
        }

        RetryInitCallback retryInitCallback = new RetryInitCallback(initializer, adapter, context);
        if (isSdkSupported()) {
            Logger.logInfo(AppContext.getInstance().getKey().getLog_oaid1());
            // Stored before InitSdk, so that a listener result arriving during or right after that
            // call finds the callback.
            oaidCallback = retryInitCallback;
            if (isSdkSupported()) {
                try {
                    Context appContext = context.getApplicationContext();
                    MiitIdListenerAlt listener = new MiitIdListenerAlt();
                    int code = MdidSdkHelper.InitSdk(appContext, true, listener);
                    Logger.logInfo("<=1.0.25-->code:" + code);
                    // Two specific InitSdk return codes trigger onStart. For every code that
                    // returns normally, the timeout is armed next, so the request ends through a
                    // listener or after 3000 ms.
                    if (1008614 == code || 1008610 == code) {
                        if (oaidCallback != null) {
                            oaidCallback.onStart();
                        }
                    }
                    startTimeout();
                } catch (Throwable e) {
                    e.printStackTrace();
                    notifyError(0, e.getMessage());
                }
            } else {
                notifyError(0, "not support");
            }
        } else {
            boolean isMSASupported = Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? false : AppContext.getInstance().hasOidClass();
            if (isMSASupported) {
                Logger.logInfo(AppContext.getInstance().getKey().getLog_oaid3());
                oaidCallback = retryInitCallback;
                boolean isMSASupported2 = Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? false : AppContext.getInstance().hasOidClass();
                if (isMSASupported2) {
                    try {
                        Context appContext = context.getApplicationContext();
                        MiitIdListener listener = new MiitIdListener();
                        int code = MdidSdkHelper.InitSdk(appContext, true, listener);
                        Logger.logInfo(">1.0.25-->code:" + code);
                        if (1008614 == code || 1008610 == code) {
                            if (oaidCallback != null) {
                                oaidCallback.onStart();
                            }
                        }
                        startTimeout();
                    } catch (Throwable e) {
                        e.printStackTrace();
                        notifyError(0, e.getMessage());
                    }
                } else {
                    notifyError(0, "not support");
                }
            } else {
                // The error goes to retryInitCallback directly, not through notifyError, so
                // oaidCallback and the timeout are left untouched.
                retryInitCallback.onError(0, AppContext.getInstance().getKey().getLog_oaid5());
            }
        }
    }

    /**
     * Creates a Handler on the main looper for each call and posts onComplete to it. This runs
     * after the current message finishes, even when the caller is already on the main thread.
     */
    public static void postToMain(ResultCallback callback) {
        new Handler(Looper.getMainLooper()).post(new CallbackRunnable(callback));
    }

    /**
     * Runs the task on a worker thread, off the caller's.
     */
    public static void execute(Context context, ResultCallback task) {
        // Starts a new, unpooled thread for each call; the context argument is not used.
        new Thread(new CallbackRunnable(task)).start();
    }

    /**
     * Returns the first valid value among the Android ID and the MediaDrm ID. Failing both, it
     * returns a 15-digit string with one digit per build field, each the field's length mod 10.
     * For example, a MODEL of "Pixel 7" (7 characters) contributes 7, and a 10-character BOARD
     * contributes 0. Devices whose field lengths match give the same string.
     */
    public static String getUniqueId() {
        String androidId = Settings.Secure.getString(AppContext.getInstance().getContext().getContentResolver(), "android_id");
        if (HashUtil.isValid(androidId)) {
            return androidId;
        }
        androidId = getDrmId();
        if (HashUtil.isValid(androidId)) {
            return androidId;
        }

        return new StringBuilder()
                .append(Build.BOARD.length() % 10)
                .append((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? Arrays.deepToString(Build.SUPPORTED_ABIS) : Build.CPU_ABI).length() % 10)
                .append(Build.DEVICE.length() % 10)
                .append(Build.DISPLAY.length() % 10)
                .append(Build.HOST.length() % 10)
                .append(Build.ID.length() % 10)
                .append(Build.MANUFACTURER.length() % 10)
                .append(Build.BRAND.length() % 10)
                .append(Build.MODEL.length() % 10)
                .append(Build.PRODUCT.length() % 10)
                .append(Build.BOOTLOADER.length() % 10)
                .append(Build.HARDWARE.length() % 10)
                .append(Build.TAGS.length() % 10)
                .append(Build.TYPE.length() % 10)
                .append(Build.USER.length() % 10)
                .toString();
    }

    /**
     * Reads the device-unique-ID property for the scheme built from the two longs and hex-encodes
     * it, two lowercase digits per byte. For example, bytes {0x0A, -1} become "0aff". Returns ""
     * when the property is null or when any exception or error occurs.
     */
    public static String getDrmId() {
        UUID WIDEVINE_UUID = new UUID(-1301668207276963122L, -6645017420763422227L);
        try {
            MediaDrm drm = new MediaDrm(WIDEVINE_UUID);
            byte[] uniqueId = drm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID);
            drm.release();
            if (uniqueId == null) {
                return "";
            }
            StringBuilder drmId = new StringBuilder();
            for (byte item : uniqueId) {
                drmId.append(String.format("%02x", item));
            }
            return drmId.toString();
        } catch (Exception e) {
            Logger.logException(e);
        } catch (Error e) {
            if (AppContext.getInstance().initialized) {
                Log.e(Logger.TAG, e.getMessage());
            }
        }

        return "";
    }

    /**
     * An Application argument is used directly. Otherwise the Application is fetched by invoking a
     * static no-argument method of a class whose names come from the key object. If that lookup
     * fails, null is passed to initHttpClient, whose own catch absorbs any resulting failure.
     */
    public static void initWithApplication(Context app) {
        Application application = null;
        if (app instanceof Application) {
            application = (Application) app;
            initHttpClient(application);
        } else {
            AppContext appContext = AppContext.getInstance();
            try {
                Class<?> aClass = Class.forName(appContext.getKey().getClazz9());
                Method method = aClass.getDeclaredMethod(appContext.getKey().getClazz12());
                application = (Application) method.invoke(null);
            } catch (Throwable e) {

            }
            initHttpClient(application);
        }
    }

    /**
     * Joins up to maxCount per-slot identifiers with commas. On API 26+ each slot prefers the
     * IMEI, then getDeviceId, then the MEID; on API 23 to 25 only getDeviceId is read, and below
     * that nothing. A failure partway keeps the IDs already appended. If none are collected,
     * getPhoneId's single value is used, so the result can be "".
     */
    @SuppressLint("MissingPermission")
    public static String getImeiList(Context context, TelephonyManager telephonyManager, int maxCount) {
        StringBuilder sb = new StringBuilder();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                for (int i = 0; i < maxCount; i++) {
                    String imei = telephonyManager.getImei(i);
                    String meid = telephonyManager.getMeid(i);
                    String deviceId = telephonyManager.getDeviceId(i);
                    if (HashUtil.isValid(imei)) {
                        // A comma is added only after something has been appended, so two valid
                        // slots give "A,B" with no leading comma.
                        sb.append(sb.length() > 0 ? "," : "");
                        sb.append(imei);
                    } else if (HashUtil.isValid(deviceId)) {
                        sb.append(sb.length() > 0 ? "," : "");
                        sb.append(deviceId);
                    } else if (HashUtil.isValid(meid)) {
                        sb.append(sb.length() > 0 ? "," : "");
                        sb.append(meid);
                    }
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                for (int i = 0; i < maxCount; i++) {
                    String deviceId = telephonyManager.getDeviceId(i);
                    if (HashUtil.isValid(deviceId)) {
                        sb.append(sb.length() > 0 ? "," : "");
                        sb.append(deviceId);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (sb.length() == 0) {
            String phoneId = getPhoneId(context);
            if (HashUtil.isValid(phoneId)) {
                sb.append(phoneId);
            }
        }
        return sb.toString();
    }

    /**
     * Calls the hidden SystemProperties.get(String, String) by reflection. A lookup or invocation
     * failure is logged and yields "", as does a null result, so callers never receive null.
     */
    public static String getSystemProperty(String propName, String defaultValue) {
        String value = null;
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Class[] typeArgs = new Class[2];
            typeArgs[0] = String.class;
            typeArgs[1] = String.class;
            Method getMethod = systemProperties.getMethod("get", typeArgs);
            Object[] params = new Object[2];
            params[0] = propName;
            params[1] = defaultValue;
            value = (String) getMethod.invoke(systemProperties, params);
        } catch (Exception e) {
            Logger.logException(e);
        }

        if (value == null) {
            return "";
        }
        return value;
    }

    /**
     * Cancels the pending timeout, then copies and nulls oaidCallback before invoking it. A second
     * notification therefore finds null and does nothing, and a new request started from inside
     * the callback is not wiped out.
     */
    public static void notifyError(int code, String message) {
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
            timeoutHandler = null;
        }
        if (oaidCallback != null) {
            OaidInitializer.InitCallback cb = oaidCallback;
            oaidCallback = null;
            cb.onError(code, message);
        }
    }

    /**
     * Runs only when the downloader classes are present. It sets 30-second connect and read
     * timeouts, fixes three connections per download whatever the size or URL, then commits. Any
     * throwable is printed and ignored.
     */
    public static void initHttpClient(Application application) {
        try {
            if (AppContext.getInstance().hasDownloaderClass()) {
                DownloadMgrInitialParams.InitCustomMaker fileLoaderFactory = FileDownloader.setupOnApplicationOnCreate(application);
                FileDownloadUrlConnection.Configuration httpClientBuilder = new FileDownloadUrlConnection.Configuration();
                httpClientBuilder.connectTimeout(30000);
                httpClientBuilder.readTimeout(30000);
                fileLoaderFactory.connectionCreator(new FileDownloadUrlConnection.Creator(httpClientBuilder));
                fileLoaderFactory.connectionCountAdapter(new FileDownloadHelper.ConnectionCountAdapter() {
                    @Override
                    public int determineConnectionCount(int downloadId, String url, String path, long totalLength) {
                        return 3;
                    }
                });
                fileLoaderFactory.commit();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Does for success what notifyError does for errors: it clears the timeout and hands oaid to
     * the stored callback at most once.
     */
    public static void notifySuccess(String oaid) {
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
            timeoutHandler = null;
        }
        if (oaidCallback != null) {
            OaidInitializer.InitCallback cb = oaidCallback;
            oaidCallback = null;
            cb.onSuccess(oaid);
        }
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getPhoneId(Context context) {
        try {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
                return null;
            } else {
                String imei = telephony.getDeviceId();
                if (!HashUtil.isValid(imei)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        imei = telephony.getImei();
                        if (HashUtil.isValid(imei)) {
                            return imei;
                        }
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        String meid = telephony.getMeid();
                        if (HashUtil.isValid(meid)) {
                            return meid;
                        }
                    }

                    return null;
                } else {
                    return imei;
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * True only on API 23+ when AppContext reports that the OID class is present.
     */
    public static boolean isSdkSupported() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }

        if (AppContext.getInstance().hasOidClass()) {
            return true;
        }

        return false;
    }

}
