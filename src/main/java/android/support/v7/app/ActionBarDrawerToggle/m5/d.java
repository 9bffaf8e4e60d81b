package android.support.v7.app.ActionBarDrawerToggle.m5;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.support.v7.app.ActionBarDrawerToggle.w5.s;
import android.support.v7.app.ActionBarDrawerToggle.x4.a;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * App-lock settings: the gesture password and the locked packages, kept in w5.s; and the app in
 * the foreground, read from the usage stats. App lock is off while no password is stored.
 */
public class d {
    public static final String KEY_PASSWORD = "sp_app_lock_password";
    public static final String KEY_LOCKED_PACKAGES = "sp_app_lock_packages";
    public static d instance;
    /** The last app seen moving to the foreground; it stays there until another one moves. */
    public static String foregroundPackage;

    public static synchronized d g() {
        if (instance == null) {
            instance = new d();
        }
        return instance;
    }

    /**
     * The package now in the foreground: the last app that moved there in the past minute, else
     * the one seen before; null while none has been seen (or usage access is not granted).
     */
    public static String a(Context context) {
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        UsageEvents events = usm.queryEvents(now - 60 * 1000L, now);
        if (events == null) {
            return foregroundPackage;
        }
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
        String saved = s.b().b(KEY_LOCKED_PACKAGES);
        Set<String> packages = new HashSet<>();
        if (!TextUtils.isEmpty(saved)) {
            packages.addAll(Arrays.asList(saved.split(",")));
        }
        return packages;
    }

    /** Saves the locked packages, replacing the ones saved before. */
    public void a(Set<String> packages) {
        s.b().a(KEY_LOCKED_PACKAGES, TextUtils.join(",", packages));
    }

    /** Saves the picked items of a list as the locked packages. */
    public void b(List<a> items) {
        Set<String> packages = new HashSet<>();
        for (a item : items) {
            if (item.d()) {
                packages.add(item.c());
            }
        }
        a(packages);
    }

    public boolean a(String packageName) {
        return getLockedPackages().contains(packageName);
    }

    public String d() {
        return s.b().b(KEY_PASSWORD);
    }

    public void c(String password) {
        s.b().a(KEY_PASSWORD, password);
    }

    public boolean f() {
        return TextUtils.isEmpty(d());
    }

    /** Turns app lock off: the password goes, so the next visit starts from the recommend page. */
    public void e() {
        s.b().a(KEY_PASSWORD, "");
    }
}
