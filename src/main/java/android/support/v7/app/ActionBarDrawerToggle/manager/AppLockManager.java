/*
 * A lazily created singleton handles the locked-package and password logic, while the foreground
 * lookup is static and keeps its last answer in a static field between calls. Locked packages are
 * stored as one comma-joined string and rebuilt into a new HashSet on every read, so callers may
 * change the returned set and no order is kept.
 */
package android.support.v7.app.ActionBarDrawerToggle.manager;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.support.v7.app.ActionBarDrawerToggle.model.ResultItem;
import android.support.v7.app.ActionBarDrawerToggle.util.ConfigStore;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * App-lock settings: the gesture password and the locked packages, kept in ConfigStore; and the app in
 * the foreground, read from the usage stats. App lock is off while no password is stored.
 */
public class AppLockManager {
    public static final String KEY_PASSWORD = "sp_app_lock_password";
    public static final String KEY_LOCKED_PACKAGES = "sp_app_lock_packages";
    public static AppLockManager instance;
    /** The last app seen moving to the foreground; it stays there until another one moves. */
    public static String foregroundPackage;

    /**
     * synchronized so that two threads calling at the same moment still get the same instance.
     */
    public static synchronized AppLockManager getInstance() {
        if (instance == null) {
            instance = new AppLockManager();
        }
        return instance;
    }

    /**
     * The package now in the foreground: the last app that moved there in the past minute, else
     * the one seen before; null while none has been seen (or usage access is not granted).
     */
    public static String getForegroundPackage(Context context) {
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        UsageEvents events = usm.queryEvents(now - 60 * 1000L, now);
        if (events == null) {
            return foregroundPackage;
        }
        // One Event object is reused and refilled by getNextEvent, and each MOVE_TO_FOREGROUND
        // read overwrites the field, so the last one read is kept.
        UsageEvents.Event event = new UsageEvents.Event();
        while (events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                foregroundPackage = event.getPackageName();
            }
        }
        return foregroundPackage;
    }

    public Set<String> getLockedPackages() {
        String saved = ConfigStore.getInstance().getString(KEY_LOCKED_PACKAGES);
        Set<String> packages = new HashSet<>();
        // A null or empty string gives an empty set; "a,b" gives {a, b}, and "a,,b" also yields an
        // empty entry.
        if (!TextUtils.isEmpty(saved)) {
            packages.addAll(Arrays.asList(saved.split(",")));
        }
        return packages;
    }

    /** Saves the locked packages, replacing the ones saved before. */
    public void saveLockedPackages(Set<String> packages) {
        // The join follows HashSet iteration order; an empty set stores "", which reads back as an
        // empty set.
        ConfigStore.getInstance().putString(KEY_LOCKED_PACKAGES, TextUtils.join(",", packages));
    }

    /** Saves the picked items of a list as the locked packages. */
    public void saveAppItems(List<ResultItem> items) {
        Set<String> packages = new HashSet<>();
        for (ResultItem item : items) {
            // Only locked items are kept, so any item passed in unlocked is dropped from the
            // stored set even if it was locked before.
            if (item.isLocked()) {
                packages.add(item.getPackageName());
            }
        }
        saveLockedPackages(packages);
    }

    public boolean isPackageLocked(String packageName) {
        // Re-reads and splits the stored string on every call.
        return getLockedPackages().contains(packageName);
    }

    public String getPassword() {
        return ConfigStore.getInstance().getString(KEY_PASSWORD);
    }

    public void setPassword(String password) {
        ConfigStore.getInstance().putString(KEY_PASSWORD, password);
    }

    public boolean isAppLockDisabled() {
        // A null or empty password means the lock is off, so setPassword("") also turns it off.
        return TextUtils.isEmpty(getPassword());
    }

    /** Turns app lock off: the password goes, so the next visit starts from the recommend page. */
    public void disableAppLock() {
        // Only the password is cleared; the locked packages stay stored.
        ConfigStore.getInstance().putString(KEY_PASSWORD, "");
    }
}
