package com.welravik.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.ActionBarDrawerToggle.appcontext.AppContext;
import android.support.v7.app.ActionBarDrawerToggle.k5.c;
import android.support.v7.app.ActionBarDrawerToggle.u1.a;
import android.support.v7.app.ActionBarDrawerToggle.w5.f;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;
import java.util.TimeZone;

/** The stored settings (k5.c over w5.s), the size units (u1.a) and the day arithmetic (w5.f). */
@RunWith(RobolectricTestRunner.class)
public class SettingsRulesTest extends AppTestBase {

    @Test
    public void settingsStartAsOnAFreshInstallAndKeepWhatIsSet() {
        AppContext.init(RuntimeEnvironment.getApplication());
        assertTrue(c.X());
        assertTrue(c.Z());
        assertTrue(c.T());
        assertEquals(-1.0, c.K(), 0);
        assertEquals("", c.b());
        c.p0();
        c.r0();
        c.m0();
        c.c(0f);
        c.b("Agree");
        assertFalse(c.X());
        assertFalse(c.Z());
        assertFalse(c.T());
        assertEquals(0.0, c.K(), 0);
        assertEquals("Agree", c.b());
        // the first storage request is reported once
        assertTrue(c.b0());
        assertFalse(c.b0());
        // the permission dates are read back from the slots they are written to
        c.c("2024-01-02");
        c.e("2024-03-04");
        assertEquals("2024-01-02", c.h());
        assertEquals("2024-03-04", c.j());
    }

    @Test
    public void sizesUseSteppedUnits() {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.US);
        try {
            assertEquals("512.00B", a.a(512));
            assertEquals("1.50KB", a.a(1536));
            assertEquals("10.00MB", a.a(10 * 1024 * 1024));
            assertEquals(8.0, a.c(8L * 1024 * 1024), 0);
            assertEquals("MB", a.d(8L * 1024 * 1024));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void dayCountsSpanDaylightSavingChanges() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        try {
            // 2024-03-31 has 23 hours in Berlin
            assertEquals(2, f.a(f.a("2024-03-30", "yyyy-MM-dd"), f.a("2024-04-01", "yyyy-MM-dd")));
            assertEquals(3, f.a(f.a("2024-10-26", "yyyy-MM-dd"), f.a("2024-10-29", "yyyy-MM-dd")));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
