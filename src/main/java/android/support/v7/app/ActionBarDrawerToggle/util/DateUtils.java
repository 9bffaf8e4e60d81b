/*
 * Date helpers over SimpleDateFormat in the default locale and time zone. Each call builds a new
 * formatter, since a SimpleDateFormat instance must not be shared between threads.
 */
package android.support.v7.app.ActionBarDrawerToggle.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Date helpers.
 */
public class DateUtils {

    // today in the given pattern
    public static String formatToday(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    // today, parsed back from the given pattern (e.g. midnight for "yyyy-MM-dd")
    public static Date getTodayDate(String pattern) throws ParseException {
        // Formats the current time and parses it back, which drops every field the pattern leaves
        // out.
        return parse(formatToday(pattern), pattern);
    }

    public static Date parse(String date, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date);
    }

    // whole days from one date to another (rounded, so a daylight-saving day still counts as one)
    public static int daysBetween(Date from, Date to) {
        // Example: 36 hours apart is 1.5 days and rounds to 2; a 23-hour daylight-saving day is
        // about 0.96 and rounds to 1. The result is negative when to is earlier than from.
        return (int) Math.round((to.getTime() - from.getTime()) / (double) TimeUnit.DAYS.toMillis(1));
    }
}
