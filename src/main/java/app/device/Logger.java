/*
 * Writes log lines only while AppContext reports debug mode, all under one tag taken from the key.
 * Empty or null messages are logged as an empty string, and warnings and throwables go out at
 * error level.
 */
package app.device;

import android.text.TextUtils;
import android.util.Log;

public class Logger {

    /**
     * TAG is read once, when the class loads, so AppContext's key must be available before Logger
     * is first used.
     */
    public static final String TAG = AppContext.getInstance().getKey().getTag();

    public static void logWarning(String msg) {
        if (AppContext.getInstance().isDebugMode()) {
            Log.e(TAG, TextUtils.isEmpty(msg) ? "" : msg);
        }
    }

    public static void logInfo(String msg) {
        if (AppContext.getInstance().isDebugMode()) {
            Log.d(TAG, TextUtils.isEmpty(msg) ? "" : msg);
        }
    }

    public static void logThrowable(Throwable throwable) {
        if (AppContext.getInstance().isDebugMode()) {
            Log.e(TAG, TextUtils.isEmpty(throwable.getMessage()) ? "" : throwable.getMessage());
        }
    }

    public static void logException(Exception exception) {
        if (AppContext.getInstance().isDebugMode()) {
            Log.e(TAG, TextUtils.isEmpty(exception.getMessage()) ? "" : exception.getMessage());
        }
    }

}
