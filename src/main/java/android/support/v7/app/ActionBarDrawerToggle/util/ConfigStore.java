/*
 * A single shared key-value store on the private "app_config" SharedPreferences file. Every get or
 * put looks the preferences up again through AppContext, so AppContext must hold a context before
 * the first use. Writes use apply(): the new value is visible to reads at once and reaches disk in
 * the background, with no failure reported.
 */
package android.support.v7.app.ActionBarDrawerToggle.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.app.ActionBarDrawerToggle.appcontext.AppContext;

/**
 * The app's key-value store over SharedPreferences. The preferences
 * are looked up on each call from AppContext, so the store follows the current application.
 */
public class ConfigStore {
    private static final ConfigStore INSTANCE = new ConfigStore();

    public static ConfigStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        // The file name is the same on every call, and the framework returns the same preferences
        // object for a given name, so repeating the lookup is cheap.
        return AppContext.getContext().getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        // Reading a key with a different type than it was stored with throws ClassCastException,
        // so each key must keep a single type.
        return prefs().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public String getString(String key) {
        // A missing key reads as "", so an unset key and a stored empty string look the same.
        return prefs().getString(key, "");
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public float getFloat(String key, float defValue) {
        return prefs().getFloat(key, defValue);
    }

    public void putFloat(String key, float value) {
        prefs().edit().putFloat(key, value).apply();
    }
}
