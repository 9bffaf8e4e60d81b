/*
 * Static accessors for named settings, each a single get or put on the shared ConfigStore under a
 * fixed key. Nothing is cached here, so every read goes to the preferences. Missing keys fall back
 * to the default given in each call: true for the first-run style flags, 0 for counts and times,
 * -1 for the video junk size, and "" for every string, because ConfigStore.getString always uses
 * "". A date and its count, such as the permission guide date and times, are separate keys, so
 * callers must update each one themselves.
 */
package android.support.v7.app.ActionBarDrawerToggle.settings;

import android.support.v7.app.ActionBarDrawerToggle.util.ConfigStore;
import android.support.v7.app.ActionBarDrawerToggle.util.DateUtils;

/**
 * The app's stored settings, kept in ConfigStore. Dates are "yyyy-MM-dd" strings, times are
 * System.currentTimeMillis() values (0 = never).
 */
public class AppSettings {

    // user agreement ("Agree" once accepted)
    public static String getUserAgreement() {
        // Returns "" before any agreement has been stored.
        return ConfigStore.getInstance().getString("user_agreement");
    }

    public static void setUserAgreement(String agreement) {
        ConfigStore.getInstance().putString("user_agreement", agreement);
    }

    // first run of the app: true until p0()
    public static boolean isFirstRun() {
        // The default is true, so a fresh install or cleared data reads as a first run until
        // markFirstRunDone writes false.
        return ConfigStore.getInstance().getBoolean("first_run", true);
    }

    public static void markFirstRunDone() {
        ConfigStore.getInstance().putBoolean("first_run", false);
    }

    // first launch of the home screen: true until r0()
    public static boolean isFirstLaunch() {
        // Uses a different key from first_run, so the two flags are cleared independently.
        return ConfigStore.getInstance().getBoolean("first_launch", true);
    }

    public static void markFirstLaunchDone() {
        ConfigStore.getInstance().putBoolean("first_launch", false);
    }

    // first storage permission request / result: true the first time each is read
    public static boolean isFirstStoragePermissionRequest() {
        // Read-and-clear: the first call returns true and writes false, and every later call
        // returns false. Calling it just to look therefore uses up the one true result; for
        // example, call 1 gives true and call 2 gives false.
        boolean first = ConfigStore.getInstance().getBoolean("first_storage_request", true);
        if (first) {
            ConfigStore.getInstance().putBoolean("first_storage_request", false);
        }
        return first;
    }

    public static boolean isFirstStoragePermissionResult() {
        // Same read-and-clear pattern on its own key, independent of the request flag.
        boolean first = ConfigStore.getInstance().getBoolean("first_storage_result", true);
        if (first) {
            ConfigStore.getInstance().putBoolean("first_storage_result", false);
        }
        return first;
    }

    // date the background pop-up permission was first seen granted
    public static String getBackgroundPopupDate() {
        // "" means no date has been stored. A stored value in "yyyy-MM-dd" can be read back with
        // DateUtils.parse and that pattern.
        return ConfigStore.getInstance().getString("background_popup_date");
    }

    public static void setBackgroundPopupDate(String date) {
        ConfigStore.getInstance().putString("background_popup_date", date);
    }

    // date of the last speed-up result
    public static String getSpeedUpDate() {
        return ConfigStore.getInstance().getString("speed_up_date");
    }

    public static void setSpeedUpDate(String date) {
        ConfigStore.getInstance().putString("speed_up_date", date);
    }

    // date the lock-screen permission was first seen granted
    public static String getLockScreenDate() {
        return ConfigStore.getInstance().getString("lock_screen_date");
    }

    public static void setLockScreenDate(String date) {
        ConfigStore.getInstance().putString("lock_screen_date", date);
    }

    // date of the last clean, checked before the permission guide is offered
    public static String getLastCleanDate() {
        // Read-only in this class; returns "" when nothing is stored under last_clean_date.
        return ConfigStore.getInstance().getString("last_clean_date");
    }

    // date and count of the permission guide dialog
    public static String getPermissionGuideDate() {
        return ConfigStore.getInstance().getString("permission_guide_date");
    }

    public static void setPermissionGuideDate(String date) {
        ConfigStore.getInstance().putString("permission_guide_date", date);
    }

    public static int getPermissionGuideTimes() {
        // Defaults to 0. The count is stored apart from its date, so resetting it on a new day is
        // up to the caller comparing getPermissionGuideDate with today.
        return ConfigStore.getInstance().getInt("permission_guide_times", 0);
    }

    public static void setPermissionGuideTimes(int times) {
        ConfigStore.getInstance().putInt("permission_guide_times", times);
    }

    // speed-up uses on the day stored by setSpeedUpDate(String)
    public static int getSpeedUpTimes() {
        // Kept apart from speed_up_date; for a per-day count the caller compares the date first
        // and resets the count with setSpeedUpTimes(0).
        return ConfigStore.getInstance().getInt("speed_up_times", 0);
    }

    public static void setSpeedUpTimes(int times) {
        ConfigStore.getInstance().putInt("speed_up_times", times);
    }

    // the speed-up card may be marked by the back-to-app event
    public static boolean isSpeedUpCardMarkEnabled() {
        // Defaults to true until it is set to false.
        return ConfigStore.getInstance().getBoolean("speed_up_card_mark", true);
    }

    public static void setSpeedUpCardMarkEnabled(boolean mark) {
        ConfigStore.getInstance().putBoolean("speed_up_card_mark", mark);
    }

    // date and time of the last junk clean
    public static String getJunkCleanDate() {
        return ConfigStore.getInstance().getString("junk_clean_date");
    }

    public static long getJunkCleanTime() {
        // 0 means no clean has been recorded; otherwise the value is milliseconds since the epoch
        // and can be compared with System.currentTimeMillis().
        return ConfigStore.getInstance().getLong("junk_clean_time", 0L);
    }

    // deep clean done: records the junk clean date and time
    public static void saveJunkCleanTime() {
        // The date and the time come from two separate clock reads and are written in two separate
        // edits; the date follows the default locale and time zone through DateUtils.formatToday.
        ConfigStore.getInstance().putString("junk_clean_date", DateUtils.formatToday("yyyy-MM-dd"));
        ConfigStore.getInstance().putLong("junk_clean_time", System.currentTimeMillis());
    }

    // WeChat junk cleaned
    public static boolean isWechatCleaned() {
        return ConfigStore.getInstance().getBoolean("wechat_cleaned", false);
    }

    public static void setWechatCleaned(boolean cleaned) {
        ConfigStore.getInstance().putBoolean("wechat_cleaned", cleaned);
    }

    // time of the last speed-up
    public static long getSpeedUpTime() {
        // 0 means no speed-up has been recorded; the elapsed time is System.currentTimeMillis()
        // minus this value.
        return ConfigStore.getInstance().getLong("speed_up_time", 0L);
    }

    public static void saveSpeedUpTime() {
        ConfigStore.getInstance().putLong("speed_up_time", System.currentTimeMillis());
    }

    // time of the last cool-down
    public static long getCoolTime() {
        // Same encoding as the speed-up time: 0 means no cool-down has been recorded.
        return ConfigStore.getInstance().getLong("cool_down_time", 0L);
    }

    public static void saveCoolTime() {
        ConfigStore.getInstance().putLong("cool_down_time", System.currentTimeMillis());
    }

    // Wi-Fi speed-up percent shown on its result
    public static int getWifiSpeedUpPercent() {
        return ConfigStore.getInstance().getInt("wifi_speed_up_percent", 0);
    }

    public static void setWifiSpeedUpPercent(int percent) {
        ConfigStore.getInstance().putInt("wifi_speed_up_percent", percent);
    }

    // video junk size in bytes, -1 while not scanned
    public static float getVideoJunkSize() {
        // The -1 default separates "never scanned" from a scan that found 0 bytes.
        return ConfigStore.getInstance().getFloat("video_junk_size", -1f);
    }

    public static void setVideoJunkSize(float size) {
        ConfigStore.getInstance().putFloat("video_junk_size", size);
    }

    // deep clean and WeChat junk sizes
    public static void setDeepCleanSize(float size) {
        // A float holds byte counts only approximately: above 2^24 bytes (16 MiB), single bytes
        // are no longer exact.
        ConfigStore.getInstance().putFloat("deep_clean_size", size);
    }

    public static void setWechatJunkSize(float size) {
        ConfigStore.getInstance().putFloat("wechat_junk_size", size);
    }

    // total junk size from the home page scans
    public static void setJunkSize(long size) {
        // Stored as a long, unlike the float sizes above, so readers must use getLong for this
        // key.
        ConfigStore.getInstance().putLong("junk_size", size);
    }

    // count reset by the speed-up and net-safe results
    public static void setResultCount(int count) {
        ConfigStore.getInstance().putInt("result_count", count);
    }

    // the result pages show the banner: true until the first result has shown it (m0())
    public static boolean isShowBanner() {
        // Defaults to true; markBannerShown turns it false for good.
        return ConfigStore.getInstance().getBoolean("show_banner", true);
    }

    public static void markBannerShown() {
        ConfigStore.getInstance().putBoolean("show_banner", false);
    }

    // the float permission dialog is still to be shown
    public static void setFloatDialogPending(boolean show) {
        ConfigStore.getInstance().putBoolean("float_dialog_pending", show);
    }
}
