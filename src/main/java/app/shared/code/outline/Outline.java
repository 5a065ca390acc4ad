package app.shared.code.outline;

import android.content.SharedPreferences;

public final class Outline {

    /**
     * Stores the int under key; apply() writes in the background.
     */
    public static void putInt(SharedPreferences preferences, String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
