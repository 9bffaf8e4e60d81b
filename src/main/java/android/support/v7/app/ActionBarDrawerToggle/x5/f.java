package android.support.v7.app.ActionBarDrawerToggle.x5;

import android.os.Build;

import java.util.Locale;

/**
 * Phone brand checks on Build.MANUFACTURER.
 */
public class f {

    private static boolean is(String... brands) {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        for (String brand : brands) {
            if (manufacturer.contains(brand)) {
                return true;
            }
        }
        return false;
    }

    // Huawei / Honor
    public static boolean b() {
        return is("huawei", "honor");
    }

    // Meizu
    public static boolean g() {
        return is("meizu");
    }

    // Xiaomi
    public static boolean h() {
        return is("xiaomi");
    }

    // OPPO
    public static boolean i() {
        return is("oppo");
    }

    // vivo
    public static boolean j() {
        return is("vivo");
    }
}
