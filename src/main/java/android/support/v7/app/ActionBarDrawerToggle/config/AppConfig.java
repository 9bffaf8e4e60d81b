/*
 * Static getters and setters over ConfigStore, each pairing one fixed key with one type: int for
 * percent, float for the cache and trash sizes, long for the times. Every getter returns 0 while
 * nothing is stored under its key.
 */
package android.support.v7.app.ActionBarDrawerToggle.config;

import android.support.v7.app.ActionBarDrawerToggle.util.ConfigStore;

/**
 * Values the home list keeps between runs, stored in ConfigStore. 0 means not stored yet.
 */
public class AppConfig {

    public static int getPercent() {
        return ConfigStore.getInstance().getInt("percent", 0);
    }

    public static void setPercent(int percent) {
        ConfigStore.getInstance().putInt("percent", percent);
    }

    public static float getCacheSize() {
        return ConfigStore.getInstance().getFloat("cache_size", 0f);
    }

    public static void setCacheSize(float cacheSize) {
        ConfigStore.getInstance().putFloat("cache_size", cacheSize);
    }

    /**
     * No setter in this class writes cache_time, so this returns whatever another writer stored
     * under that key, or 0.
     */
    public static long getCacheTime() {
        return ConfigStore.getInstance().getLong("cache_time", 0L);
    }

    public static float getTrashSize() {
        return ConfigStore.getInstance().getFloat("trash_size", 0f);
    }

    public static void setTrashSize(float trashSize) {
        ConfigStore.getInstance().putFloat("trash_size", trashSize);
    }

    public static long getTrashTime() {
        return ConfigStore.getInstance().getLong("trash_time", 0L);
    }

    public static long getLastAntivirusTime() {
        return ConfigStore.getInstance().getLong("last_antivirus_time", 0L);
    }

    public static void setLastAntivirusTime(long lastAntivirusTime) {
        ConfigStore.getInstance().putLong("last_antivirus_time", lastAntivirusTime);
    }
}
