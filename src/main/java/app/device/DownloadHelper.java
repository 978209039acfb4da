/*
 * Supports app downloads: it names and places APK files, builds install and launch intents, checks
 * install state and compares cached links. A lazily created singleton holds a URL-to-link map
 * along with listener and controller fields. getApkFile combines the directory reported by
 * AppContext's downloader with the digest-based name from toApkName. installApk turns the file
 * into a Uri through getFileUri and starts a viewing activity for it.
 */
package app.device;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import app.update.listener.DownloadController;
import app.update.listener.DownloadListener2;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class DownloadHelper {

    /**
     * Double-checked locking; volatile ensures that other threads see the fully constructed
     * instance.
     */
    public static volatile DownloadHelper instance = null;

    /**
     * An unsynchronized map from a URL to its link, read by isCacheMatch.
     */
    public Map<String, String> cache = new HashMap<>();
    public DownloadListener2 downloadListener;
    public DownloadController controller;

    public static DownloadHelper getInstance() {
        if (instance == null) {
            synchronized (DownloadHelper.class) {
                if (instance == null) {
                    instance = new DownloadHelper();
                }
            }
        }
        return instance;
    }

    /**
     * On API 24+ it returns a FileProvider content Uri, whose authority is the package name plus a
     * suffix from the key object, and adds the read-grant flag so the receiving app can open it.
     * Earlier versions get a file Uri. The intent is modified as a side effect.
     */
    public final Uri getFileUri(Context context, Intent intent, File apkFile) {
        Uri apkUri;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            apkUri = FileProvider.getUriForFile(context, context.getPackageName() + AppContext.getInstance().getKey().getProvider(), apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            apkUri = Uri.fromFile(apkFile);
        }

        return apkUri;
    }

    /**
     * External storage is used only when WRITE_EXTERNAL_STORAGE is both declared and granted and
     * the storage is mounted. On API 30+ that means the app-specific external files directory;
     * below that, a package-named Download folder at the storage root. Otherwise the internal
     * files/Download folder is used. A missing directory is created first.
     */
    public String getDownloadDir(Context context) {
        File file;
        if (OaidManager.getInstance().isPermissionDeclared(context, "android.permission.WRITE_EXTERNAL_STORAGE") &&
                OaidManager.getInstance().isPermissionGranted(context, "android.permission.WRITE_EXTERNAL_STORAGE") &&
                Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                file = context.getExternalFilesDir(null);
            } else {
                file = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + File.separator + context.getPackageName() + File.separator + "Download" + File.separator);
            }
        } else {
            file = new File(context.getFilesDir().getAbsolutePath() + File.separator + "Download" + File.separator);
        }

        if (!file.exists()) {
            file.mkdirs();
        }

        return file.getAbsolutePath();
    }

    /**
     * Names the file after the digest of the URL, so the same URL always maps to the same file. A
     * null or empty URL gives "" with no extension.
     */
    public String toApkName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String name = HashUtil.digest(url);
        return name + ".apk";
    }

    public void installApk(Context context, File file) {
        if (context == null) return;
        // A null context or missing file returns silently; failures while starting the activity
        // are printed.
        if (file != null && file.exists()) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Required when the context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri = getFileUri(context, intent, file);
                intent.setDataAndType(uri, AppContext.getInstance().getKey().getArchive());
                context.startActivity(intent);
            } catch (RuntimeException e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A package counts as installed when getPackageInfo succeeds; an absent package throws
     * NameNotFoundException and leaves the result false.
     */
    public boolean isPackageInstalled(Context context, String packageName) {
        if (context == null) {
            return false;
        }
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        boolean installed = false;
        try {
            PackageManager packageManager = context.getPackageManager();
            packageManager.getPackageInfo(packageName, PackageManager.GET_GIDS);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return installed;
    }

    /**
     * Returns false only when a non-empty link is cached for url and differs from link. No entry,
     * an empty entry, a null map or any exception all count as a match. For example, with the
     * cache {u: "a"}, ("u", "b") gives false and ("v", "b") gives true.
     */
    public boolean isCacheMatch(String url, String link) {
        String cachedLink = null;
        if (cache != null) {
            try {
                cachedLink = cache.get(url);
                if (!TextUtils.isEmpty(cachedLink)) {
                    return cachedLink.equals(link);
                }
            } catch (Throwable e) {

            }
        }
        return true;
    }

    /**
     * Returns null for an empty directory. An empty URL gives a File that names the directory
     * itself.
     */
    public File getApkFile(String url) {
        String dir = AppContext.getInstance().getDownloader().getDownloadDir(AppContext.getInstance().getContext());
        if (TextUtils.isEmpty(dir)) {
            return null;
        }
        return new File(dir, toApkName(url));
    }

    /**
     * Does nothing for a null context, an empty name or a package without a launch intent;
     * NameNotFoundException is caught by the Exception handler.
     */
    public void launchApp(Context context, String packageName) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            if (info == null) {
                return;
            }

            Intent intent = packageManager.getLaunchIntentForPackage(packageName);
            if (intent != null) {
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                // setFlags replaces the launch intent's existing flags, so after the next line
                // exactly these two flags remain.
                intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
