/*
 * Static helpers for APK updates: a download file name taken from the MD5 of the URL, a ZIP
 * signature check, reading an archive's version code and launching the installer. There are also
 * screen, clipboard and package-query helpers. getApkVersionCode runs isApkFile before
 * PackageManager parses anything. installApk picks a FileProvider content URI on N and above, and
 * a file URI typed by getMimeType below that. No method keeps state, and most failures are printed
 * and turned into a default return value.
 */
package app.update.apk;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.android.reward.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * ApkUtils.installApk()
 */
public class ApkUtils {

    static {
        // Asks for an MD5 digest once when the class loads and discards it; a missing algorithm is
        // swallowed here, and md5() returns null on its own in that case.
        try {
            MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
        }
    }

    /**
     * An empty or null URL gives an empty name; otherwise the name is the 32-character lowercase
     * hex MD5 of the URL plus .apk, so a repeated download of the same URL writes to the same
     * file.
     */
    public static String getApkFileName(String url) {
        if (TextUtils.isEmpty(url)) return "";
        return md5(url) + ".apk";
    }

    /**
     * zip 文件头与结尾标识
     */
    public static byte[] zipFileHeader = new byte[]{0x50, 0x4B, 0x03, 0x04};
    /**
     * Per the ZIP format, PK 3 4 starts a normal archive and PK 5 6 (end of central directory) is
     * how an empty archive starts.
     */
    public static byte[] zipEndHeader = new byte[]{0x50, 0x4B, 0x05, 0x06};

    /**
     * 验证文件是否是Apk文件
     *
     * @param file:File
     * @return boolean
     */
    public static boolean isApkFile(File file) {
        if (file == null) return false;

        if (file.isDirectory()) return false;

        boolean b = false;
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            byte[] dataHeaderBytes = new byte[4];
            // A file shorter than four bytes reads fewer bytes and stays false; only the container
            // signature is compared, so any ZIP-format file passes.
            int length = inputStream.read(dataHeaderBytes, 0, 4);
            if (length == 4) {
                if (Arrays.equals(zipFileHeader, dataHeaderBytes) || Arrays.equals(zipEndHeader, dataHeaderBytes)) {
                    b = true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }

        return b;
    }

    public static String md5(String string) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(string.getBytes());
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                // Masking with 0xFF maps the signed byte to 0..255, e.g. byte -1 becomes "ff";
                // 0x0A gives "a", which is padded to "0a" so every byte adds two digits.
                String hex = Integer.toHexString(0xFF & digest[i]);
                if (hex.length() == 1) hexString.append("0" + hex);
                if (hex.length() != 1) hexString.append(hex);
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * dp 转 px
     *
     * @param dp : dp
     * @return px
     */
    public static int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds to nearest: 25 dp at density 2.75 is 68.75, plus
        // 0.5 is 69.25, giving 69; density comes from the App singleton's context.
        return (int) (dp * App.getInstance().getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 状态栏高度
     *
     * @param context : Context
     * @return 高度
     */
    public static int getStatusBarHeight(Context context) {
        int height = 0;
        try {
            int resourceId = context.getApplicationContext().getResources()
                    .getIdentifier("status_bar_height", "dimen", "android");
            // An identifier of 0 means no such system dimension, and 0 is returned; the 25 dp
            // fallback is used only when a lookup throws.
            if (resourceId > 0)
                // 根据资源ID获取响应的尺寸值
                height = context.getApplicationContext().getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
            height = dpToPx(25);
        }
        return height;
    }

    /**
     * 根据文件后缀名获得对应的MIME类型。
     *
     * @param file 文件
     */
    public static String getMimeType(File file) {
        String type = "";
        // With no dot, lastIndexOf gives -1 and substring starts at 0, so the whole lowercased
        // name such as "readme" is looked up as the extension.
        String name = file.getName();
        // 获取后缀名前的分隔符"." 在name中的位置
        int dotIndex = name.lastIndexOf(".");
        // 获取文件后缀名
        String end = name.substring(dotIndex + 1, name.length()).toLowerCase();
        // 在MIME和文件类型的匹配表中找到对应的MIME类型，没有该扩展名时返回null
        type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(end);
        return type;
    }

    /**
     * 复制数据到剪贴板
     *
     * @param ctx:Context
     * @param data：数据
     */
    public static boolean copyToClipboard(Context ctx, String data) {
        if (TextUtils.isEmpty(data)) return false;
        boolean b = false;
        try {
            // A null manager or any runtime failure is caught and reported as false.
            ClipboardManager manager = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
            manager.setText(data);
            b = true;
        } catch (RuntimeException e) {
            e.printStackTrace();
            b = false;
        }
        return b;
    }

    /**
     * 获取Apk版本编号
     */
    public static int getApkVersionCode(Context ctx, File file) {
        int versionCode = 0;
        try {
            // A missing or non-ZIP file, an archive PackageManager cannot parse, or a null file
            // (its NullPointerException is caught below) all give 0.
            if (file.exists() && isApkFile(file)) {
                PackageInfo verifyApk = ctx.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(),
                        PackageManager.GET_ACTIVITIES);
                if (verifyApk != null) {
                    versionCode = verifyApk.versionCode;
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 安装apk
     *
     * @param ctx:Context
     * @param file:File
     */
    public static void installApk(Context ctx, File file) {
        if (null != ctx && null != file && file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // This branch needs a FileProvider under the authority packageName + ".provider" whose
            // paths cover the file, and getUriForFile throws outside the try otherwise; no
            // NEW_TASK flag is set, so ctx should be an Activity.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri apkUri = FileProvider.getUriForFile
                        (ctx, ctx.getPackageName() + ".provider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                // Below N a plain file URI is sent, and NEW_TASK lets a non-Activity context start
                // it.
                intent.setDataAndType(Uri.fromFile(file), getMimeType(file));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                ctx.startActivity(intent);
            } catch (RuntimeException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 判断app应用是否安装
     *
     * @param ctx         context
     * @param packageName 包名
     */
    public static boolean isPackageInstalled(Context ctx, String packageName) {
        if (TextUtils.isEmpty(packageName)) return false;
        boolean b = false;
        try {
            // NameNotFoundException signals an absent package, so reaching the next line means it
            // was found.
            ctx.getPackageManager().getPackageInfo(packageName, PackageManager.GET_GIDS);
            b = true;
        } catch (PackageManager.NameNotFoundException e) {
            b = false;
        } catch (RuntimeException e) {
            b = false;
        }
        return b;
    }

}
