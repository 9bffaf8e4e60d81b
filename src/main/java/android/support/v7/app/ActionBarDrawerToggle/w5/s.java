package android.support.v7.app.ActionBarDrawerToggle.w5;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.app.ActionBarDrawerToggle.appcontext.AppContext;

/**
 * The app's key-value store over SharedPreferences (also known as ConfigStore). The preferences
 * are looked up on each call from AppContext, so the store follows the current application.
 */
public class s {
    private static final s INSTANCE = new s();

    public static s b() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    public boolean a(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public void b(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public String b(String key) {
        return prefs().getString(key, "");
    }

    public void a(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public int a(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public void b(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public long a(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public void b(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public float a(String key, float defValue) {
        return prefs().getFloat(key, defValue);
    }

    public void b(String key, float value) {
        prefs().edit().putFloat(key, value).apply();
    }
}
