/*
 * Tells phone brands apart by a substring match on the lower-cased Build.MANUFACTURER; each public
 * check passes its brand names to one shared matcher.
 */
package android.support.v7.app.ActionBarDrawerToggle.util;

import android.os.Build;

import java.util.Locale;

/**
 * Phone brand checks on Build.MANUFACTURER.
 */
public class BrandUtils {

    private static boolean is(String... brands) {
        // Locale.ROOT keeps lower-casing stable under locales such as Turkish; a null manufacturer
        // becomes "" and matches no brand.
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        for (String brand : brands) {
            // Uses contains rather than equals, so any manufacturer string that holds the name
            // matches; isHuawei is true for either of its two names.
            if (manufacturer.contains(brand)) {
                return true;
            }
        }
        return false;
    }

    // Huawei / Honor
    public static boolean isHuawei() {
        return is("huawei", "honor");
    }

    // Meizu
    public static boolean isMeizu() {
        return is("meizu");
    }

    // Xiaomi
    public static boolean isXiaomi() {
        return is("xiaomi");
    }

    // OPPO
    public static boolean isOppo() {
        return is("oppo");
    }

    // vivo
    public static boolean isVivo() {
        return is("vivo");
    }
}
