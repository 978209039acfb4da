package app.device;

import android.text.TextUtils;

import app.update.apk.ApkUtils;

public final class HashUtil {

    /**
     * A usable device id: not empty, not made of zeros and dashes only, and not "unknown".
     */
    public static boolean isValid(String id) {
        return !TextUtils.isEmpty(id) && !id.matches("[0-]+") && !"unknown".equalsIgnoreCase(id);
    }

    /**
     * md5 hex of the text, as the page's signature wants it.
     */
    public static String hash(String text) {
        return ApkUtils.md5(text);
    }

    /**
     * md5 hex of the text, as downloaded files are named.
     */
    public static String digest(String text) {
        return ApkUtils.md5(text);
    }
}
