/*
 * Checks the stored app settings, the byte-size text and the whole-day count against fixed values
 * under Robolectric. Settings are read first at their fresh-install defaults and then read again
 * after each setter. The size and day tests change a process-wide default (locale, time zone) and
 * restore it in a finally block, so later tests run with the original default.
 */
package com.welravik.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.ActionBarDrawerToggle.appcontext.AppContext;
import android.support.v7.app.ActionBarDrawerToggle.format.SizeFormatter;
import android.support.v7.app.ActionBarDrawerToggle.settings.AppSettings;
import android.support.v7.app.ActionBarDrawerToggle.util.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;
import java.util.TimeZone;

/** The stored settings (AppSettings over ConfigStore), the size units (SizeFormatter) and the day arithmetic (DateUtils). */
@RunWith(RobolectricTestRunner.class)
public class SettingsRulesTest extends AppTestBase {

    @Test
    public void settingsStartAsOnAFreshInstallAndKeepWhatIsSet() {
        // AppContext gets the Robolectric application before any AppSettings call; the reads below
        // expect fresh defaults: every first-run flag true, a junk size of -1 and an empty
        // agreement.
        AppContext.init(RuntimeEnvironment.getApplication());
        assertTrue(AppSettings.isFirstRun());
        assertTrue(AppSettings.isFirstLaunch());
        assertTrue(AppSettings.isShowBanner());
        assertEquals(-1.0, AppSettings.getVideoJunkSize(), 0);
        assertEquals("", AppSettings.getUserAgreement());
        AppSettings.markFirstRunDone();
        AppSettings.markFirstLaunchDone();
        AppSettings.markBannerShown();
        // 0 differs from the default -1, so reading 0 back shows the value was written and is not
        // the default.
        AppSettings.setVideoJunkSize(0f);
        AppSettings.setUserAgreement("Agree");
        assertFalse(AppSettings.isFirstRun());
        assertFalse(AppSettings.isFirstLaunch());
        assertFalse(AppSettings.isShowBanner());
        assertEquals(0.0, AppSettings.getVideoJunkSize(), 0);
        assertEquals("Agree", AppSettings.getUserAgreement());
        // the first storage request is reported once
        assertTrue(AppSettings.isFirstStoragePermissionRequest());
        // The first call flips the stored flag itself: with no setter in between, the second call
        // already sees false.
        assertFalse(AppSettings.isFirstStoragePermissionRequest());
        // the permission dates are read back from the slots they are written to
        AppSettings.setBackgroundPopupDate("2024-01-02");
        // The two dates differ, so a write and a read that used each other's slot would fail the
        // asserts.
        AppSettings.setLockScreenDate("2024-03-04");
        assertEquals("2024-01-02", AppSettings.getBackgroundPopupDate());
        assertEquals("2024-03-04", AppSettings.getLockScreenDate());
    }

    @Test
    public void sizesUseSteppedUnits() {
        Locale locale = Locale.getDefault();
        // The expected text uses a dot as the decimal separator, so the locale is pinned to US for
        // the asserts.
        Locale.setDefault(Locale.US);
        try {
            assertEquals("512.00B", SizeFormatter.format(512));
            // 1536 / 1024 = 1.5, giving "1.50KB"; 512 is below 1024 and stays in bytes with two
            // decimals.
            assertEquals("1.50KB", SizeFormatter.format(1536));
            assertEquals("10.00MB", SizeFormatter.format(10 * 1024 * 1024));
            // 8 * 1024 * 1024 = 8388608 bytes is exactly 8 MB, so the value and the unit come from
            // the same step.
            assertEquals(8.0, SizeFormatter.getSizeValue(8L * 1024 * 1024), 0);
            assertEquals("MB", SizeFormatter.getSizeUnit(8L * 1024 * 1024));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void dayCountsSpanDaylightSavingChanges() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // Berlin shifts its clocks in both test ranges, so a count of elapsed hours divided by 24
        // would go wrong.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        try {
            // 2024-03-31 has 23 hours in Berlin
            assertEquals(2, DateUtils.daysBetween(DateUtils.parse("2024-03-30", "yyyy-MM-dd"), DateUtils.parse("2024-04-01", "yyyy-MM-dd")));
            // 2024-10-27 has 25 hours, so this span is 73 hours; the spring span is 47 hours, and
            // 47 / 24 truncates to 1 where 2 is expected, so days must be counted by calendar
            // date.
            assertEquals(3, DateUtils.daysBetween(DateUtils.parse("2024-10-26", "yyyy-MM-dd"), DateUtils.parse("2024-10-29", "yyyy-MM-dd")));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
