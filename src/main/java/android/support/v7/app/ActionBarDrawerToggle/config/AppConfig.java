package android.support.v7.app.ActionBarDrawerToggle.config;

import android.support.v7.app.ActionBarDrawerToggle.w5.s;

/**
 * Values the home list keeps between runs, stored in w5.s. 0 means not stored yet.
 */
public class AppConfig {

    public static int getPercent() {
        return s.b().a("percent", 0);
    }

    public static void setPercent(int percent) {
        s.b().b("percent", percent);
    }

    public static float getCacheSize() {
        return s.b().a("cache_size", 0f);
    }

    public static void setCacheSize(float cacheSize) {
        s.b().b("cache_size", cacheSize);
    }

    public static long getCacheTime() {
        return s.b().a("cache_time", 0L);
    }

    public static float getTrashSize() {
        return s.b().a("trash_size", 0f);
    }

    public static void setTrashSize(float trashSize) {
        s.b().b("trash_size", trashSize);
    }

    public static long getTrashTime() {
        return s.b().a("trash_time", 0L);
    }

    public static long getLastAntivirusTime() {
        return s.b().a("last_antivirus_time", 0L);
    }

    public static void setLastAntivirusTime(long lastAntivirusTime) {
        s.b().b("last_antivirus_time", lastAntivirusTime);
    }
}
