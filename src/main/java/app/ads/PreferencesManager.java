/*
 * Wraps one private SharedPreferences file behind a process-wide instance with typed getters and
 * setters. getInstance creates the object, and init must open the file before any other call; each
 * accessor throws NullPointerException while preferences is still null. Setters write with apply,
 * and getters fall back to 0, false or a fixed color when a key is missing.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

public class PreferencesManager {
    public static PreferencesManager instance;
    public SharedPreferences preferences;

    /**
     * Creates the instance on first use; later calls return the same object.
     */
    public static PreferencesManager getInstance() {
        if (instance == null)
            instance = new PreferencesManager();
        return instance;
    }

    /**
     * Opens the file only on the first call, so later calls keep it even when given a different
     * context. Returns the static instance, which is this object when reached through
     * getInstance().
     */
    public PreferencesManager init(Context context) {
        if (preferences == null)
            preferences = context.getSharedPreferences("BorderLight", Context.MODE_PRIVATE);
        return instance;
    }

    public void putInt(String key, int value) {
        if (preferences != null)
            preferences.edit().putInt(key, value).apply();
        else
            throw new NullPointerException("sharedPreferences null found.");
    }

    public void putBoolean(String key, boolean value) {
        if (preferences != null)
            preferences.edit().putBoolean(key, value).apply();
        else
            throw new NullPointerException("sharedPreferences null found.");
    }

    /**
     * Performs exactly the same write as putBoolean.
     */
    public void setBoolean(String key, boolean value) {
        if (preferences != null)
            preferences.edit().putBoolean(key, value).apply();
        else
            throw new NullPointerException("sharedPreferences null found.");
    }

    public int getInt(String key) {
        if (preferences != null) {
            // A key that was never stored reads as 0.
            return preferences.getInt(key, 0);
        } else {
            throw new NullPointerException("sharedPreferences null found.");
        }
    }

    public boolean getBoolean(String key) {
        if (preferences != null) {
            // A key that was never stored reads as false.
            return preferences.getBoolean(key, false);
        } else {
            throw new NullPointerException("sharedPreferences null found.");
        }
    }

    /**
     * With no stored value, the default #FF0000 parses to opaque red; the green and blue getters
     * follow the same scheme, and the Alt getters use the same three defaults.
     */
    public int getRedColor(String value) {
        if (preferences != null)
            return preferences.getInt(value, Color.parseColor("#FF0000"));
        else
            throw new NullPointerException("sharedPreferences null found.");
    }

    public int getGreenColor(String value) {
        if (preferences != null)
            return preferences.getInt(value, Color.parseColor("#00FF00"));
        else
            throw new NullPointerException("sharedPreferences null found.");
    }

    public int getBlueColor(String value) {
        if (preferences != null)
            return preferences.getInt(value, Color.parseColor("#0000FF"));
        else
            throw new NullPointerException("sharedPreferences null found.");
    }

    public int getRedColorAlt(String value) {
        if (preferences != null)
            return preferences.getInt(value, Color.parseColor("#FF0000"));
        else
            throw new NullPointerException("sharedPreferences null found.");
    }

    public int getGreenColorAlt(String value) {
        if (preferences != null)
            return preferences.getInt(value, Color.parseColor("#00FF00"));
        else
            throw new NullPointerException("sharedPreferences null found.");
    }

    public int getBlueColorAlt(String value) {
        if (preferences != null)
            return preferences.getInt(value, Color.parseColor("#0000FF"));
        else
            throw new NullPointerException("sharedPreferences null found.");
    }
}
