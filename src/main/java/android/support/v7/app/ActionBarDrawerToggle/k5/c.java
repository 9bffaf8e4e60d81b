package android.support.v7.app.ActionBarDrawerToggle.k5;

import android.support.v7.app.ActionBarDrawerToggle.w5.f;
import android.support.v7.app.ActionBarDrawerToggle.w5.s;

/**
 * The app's stored settings, kept in w5.s. Dates are "yyyy-MM-dd" strings, times are
 * System.currentTimeMillis() values (0 = never).
 */
public class c {

    // user agreement ("Agree" once accepted)
    public static String b() {
        return s.b().b("user_agreement");
    }

    public static void b(String agreement) {
        s.b().a("user_agreement", agreement);
    }

    // first run of the app: true until p0()
    public static boolean X() {
        return s.b().a("first_run", true);
    }

    public static void p0() {
        s.b().b("first_run", false);
    }

    // first launch of the home screen: true until r0()
    public static boolean Z() {
        return s.b().a("first_launch", true);
    }

    public static void r0() {
        s.b().b("first_launch", false);
    }

    // first storage permission request / result: true the first time each is read
    public static boolean b0() {
        boolean first = s.b().a("first_storage_request", true);
        if (first) {
            s.b().b("first_storage_request", false);
        }
        return first;
    }

    public static boolean a0() {
        boolean first = s.b().a("first_storage_result", true);
        if (first) {
            s.b().b("first_storage_result", false);
        }
        return first;
    }

    // date the background pop-up permission was first seen granted
    public static String h() {
        return s.b().b("background_popup_date");
    }

    public static void c(String date) {
        s.b().a("background_popup_date", date);
    }

    // date of the last speed-up result
    public static String i() {
        return s.b().b("speed_up_date");
    }

    public static void d(String date) {
        s.b().a("speed_up_date", date);
    }

    // date the lock-screen permission was first seen granted
    public static String j() {
        return s.b().b("lock_screen_date");
    }

    public static void e(String date) {
        s.b().a("lock_screen_date", date);
    }

    // date of the last clean, checked before the permission guide is offered
    public static String k() {
        return s.b().b("last_clean_date");
    }

    // date and count of the permission guide dialog
    public static String l() {
        return s.b().b("permission_guide_date");
    }

    public static void f(String date) {
        s.b().a("permission_guide_date", date);
    }

    public static int M() {
        return s.b().a("permission_guide_times", 0);
    }

    public static void g(int times) {
        s.b().b("permission_guide_times", times);
    }

    // speed-up uses on the day stored by d(String)
    public static int L() {
        return s.b().a("speed_up_times", 0);
    }

    public static void f(int times) {
        s.b().b("speed_up_times", times);
    }

    // the speed-up card may be marked by the back-to-app event
    public static boolean r() {
        return s.b().a("speed_up_card_mark", true);
    }

    public static void a(boolean mark) {
        s.b().b("speed_up_card_mark", mark);
    }

    // date and time of the last junk clean
    public static String s() {
        return s.b().b("junk_clean_date");
    }

    public static long t() {
        return s.b().a("junk_clean_time", 0L);
    }

    // deep clean done: records the junk clean date and time
    public static void k0() {
        s.b().a("junk_clean_date", f.a("yyyy-MM-dd"));
        s.b().b("junk_clean_time", System.currentTimeMillis());
    }

    // WeChat junk cleaned
    public static boolean u() {
        return s.b().a("wechat_cleaned", false);
    }

    public static void e(boolean cleaned) {
        s.b().b("wechat_cleaned", cleaned);
    }

    // time of the last speed-up
    public static long H() {
        return s.b().a("speed_up_time", 0L);
    }

    public static void h0() {
        s.b().b("speed_up_time", System.currentTimeMillis());
    }

    // time of the last cool-down
    public static long I() {
        return s.b().a("cool_down_time", 0L);
    }

    public static void saveCoolTime() {
        s.b().b("cool_down_time", System.currentTimeMillis());
    }

    // Wi-Fi speed-up percent shown on its result
    public static int F() {
        return s.b().a("wifi_speed_up_percent", 0);
    }

    public static void d(int percent) {
        s.b().b("wifi_speed_up_percent", percent);
    }

    // video junk size in bytes, -1 while not scanned
    public static float K() {
        return s.b().a("video_junk_size", -1f);
    }

    public static void c(float size) {
        s.b().b("video_junk_size", size);
    }

    // deep clean and WeChat junk sizes
    public static void b(float size) {
        s.b().b("deep_clean_size", size);
    }

    public static void d(float size) {
        s.b().b("wechat_junk_size", size);
    }

    // total junk size from the home page scans
    public static void i(long size) {
        s.b().b("junk_size", size);
    }

    // count reset by the speed-up and net-safe results
    public static void b(int count) {
        s.b().b("result_count", count);
    }

    // the result pages show the banner: true until the first result has shown it (m0())
    public static boolean T() {
        return s.b().a("show_banner", true);
    }

    public static void m0() {
        s.b().b("show_banner", false);
    }

    // the float permission dialog is still to be shown
    public static void c(boolean show) {
        s.b().b("float_dialog_pending", show);
    }
}
