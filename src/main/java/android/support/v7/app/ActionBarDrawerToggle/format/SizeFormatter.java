/*
 * Picks the largest unit the size reaches, divides by that power of 1024 and prints the result
 * with two decimals in the default locale.
 */
package android.support.v7.app.ActionBarDrawerToggle.format;

import java.util.Locale;

/**
 * Byte sizes as text, in steps of 1024: B, KB, MB, GB.
 */
public class SizeFormatter {
    private static final String[] UNITS = {"B", "KB", "MB", "GB"};

    private static int unitIndex(double size) {
        int index = 0;
        // The loop stops at GB, so 2048 GB prints as 2048.00GB rather than moving to a larger
        // unit; sizes below 1024, including zero and negatives, stay in B.
        while (size >= 1024 && index < UNITS.length - 1) {
            size /= 1024;
            index++;
        }
        return index;
    }

    // the size in its unit, e.g. 1536 gives 1.5
    public static double getSizeValue(double size) {
        return size / Math.pow(1024, unitIndex(size));
    }

    // the unit, e.g. 1536 gives "KB"
    public static String getSizeUnit(double size) {
        return UNITS[unitIndex(size)];
    }

    // e.g. 1536 gives "1.50KB"
    public static String format(double size) {
        // Locale.getDefault() can print a comma as the decimal separator, giving for example
        // 1,50KB.
        return String.format(Locale.getDefault(), "%.2f%s", getSizeValue(size), getSizeUnit(size));
    }
}
