/*
 * Lazily created singleton that writes string settings into a SharedPreferences held in a public
 * field, committing each write with apply. That field must be assigned before saveConfig is
 * called, or the call throws NullPointerException.
 */
package app.device;

import android.content.SharedPreferences;

/**
 * SDK 配置存储（单例）
 */
public final class PrefsStore {
    public static volatile PrefsStore instance;

    public SharedPreferences preferences;

    public static PrefsStore getInstance() {
        if (instance == null) {
            synchronized (PrefsStore.class) {
                if (instance == null) {
                    instance = new PrefsStore();
                }
            }
        }
        return instance;
    }

    public void saveConfig(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
