/*
 * Holds process-wide SDK state in one lazily created instance: the app id and key, device id,
 * debug flag, style settings, the application Context and the current download controller. The Key
 * is parsed once from a class-path resource on the first getKey call. It then supplies the class
 * names that hasDownloaderClass and hasOidClass test with Class.forName. The downloader falls back
 * to a new AppDownloader on first use if none was set. getKey, getDownloader and setDownloader
 * lock on the instance, so concurrent first calls create only one Key and one default downloader.
 */
package app.device;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import app.update.apk.ApkUtils;
import app.update.listener.DownloadController;

import com.android.point.core.bean.Key;
import com.android.point.core.bean.StyleConfigure;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

/**
 * SDK 全局状态（单例）：配置、凭证、设备id与当前下载器
 */
public final class AppContext {
    /**
     * Volatile so that a thread passing the unlocked check in getInstance sees a fully constructed
     * object.
     */
    public static volatile AppContext instance;

    public boolean initialized;
    public StyleConfigure styleConfig;
    public Key key;
    public Context context;
    public boolean debugMode;
    public String appId;
    public String appKey;
    public String deviceId;
    public DownloadController downloader;

    /**
     * Double-checked locking. The unlocked test skips the lock once the instance exists. The
     * second test inside the lock stops two threads that both saw null from each creating one.
     */
    public static AppContext getInstance() {
        if (instance == null) {
            synchronized (AppContext.class) {
                if (instance == null) {
                    instance = new AppContext();
                }
            }
        }
        return instance;
    }

    /**
     * The key values are read from key.json beside this class on the class path, the first time
     * they are asked for, so they are there before any Context is set.
     */
    public synchronized Key getKey() {
        if (key == null) {
            key = new Key(readConfig());
        }
        return key;
    }

    /**
     * Reads the whole resource in 4096-byte chunks and decodes it as UTF-8. Any failure prints the
     * trace and returns null, which getKey then hands to new Key. A missing resource gives a null
     * stream, so the first read throws and lands in the catch.
     */
    public static String readConfig() {
        try (InputStream stream = AppContext.class.getResourceAsStream("key.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = stream.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public Context getContext() {
        return context;
    }

    /**
     * Keeps the application context rather than the one passed in, so the singleton does not hold
     * on to an Activity. A null argument throws NullPointerException.
     */
    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The Activity behind a context, unwrapping ContextWrappers; null when there is none.
     */
    public Activity getActivity(Context context) {
        // A wrapper that is not an Activity is replaced by its base context. The loop ends at the
        // first Activity, or with null once the context is no longer a ContextWrapper.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Upper-cases only the first character, so "name" becomes "Name". An empty string throws
     * StringIndexOutOfBoundsException and null throws NullPointerException.
     */
    public String capitalize(String name) {
        return name.substring(0, 1).toUpperCase() + name.substring(1);
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    /**
     * Clears only the credentials; deviceId, key, context and downloader keep their values.
     */
    public void resetData() {
        appId = null;
        appKey = null;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setStyleConfig(StyleConfigure styleConfig) {
        this.styleConfig = styleConfig;
    }

    public synchronized void setDownloader(DownloadController downloader) {
        this.downloader = downloader;
    }

    /**
     * The downloader set through UpdateView.setDownloader, else the SDK's own AppDownloader.
     */
    public synchronized DownloadController getDownloader() {
        if (downloader == null) {
            downloader = new AppDownloader();
        }
        return downloader;
    }

    public boolean checkApk(File file) {
        return ApkUtils.isApkFile(file);
    }

    public boolean hasDownloaderClass() {
        return hasClass(getKey().getClazz_down());
    }

    public boolean hasOidClass() {
        return hasClass(getKey().getClazz_oid());
    }

    /**
     * Catches Throwable, not just ClassNotFoundException, so a null name, a linkage error or a
     * failing static initializer also reports the class as absent.
     */
    public static boolean hasClass(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
