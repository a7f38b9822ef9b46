/*
 * Checks the shared helpers: ID-card validation, the date and relative-time formats, density
 * conversion, and an image load with a null source.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class CoreHelpersTest {

    @Test
    public void jCore20SharedHelpers() {
        // The real-name form's ID check (AuthenticationMVVM, store applications).
        assertTrue(IdCardUtils.isValidIdCard("11010519491231002X"));
        assertTrue(IdCardUtils.isValidIdCard("440301199001011234"));
        assertTrue(IdCardUtils.isValidIdCard("110105491231002"));
        assertFalse(IdCardUtils.isValidIdCard("440301199001011235"));
        assertFalse(IdCardUtils.isValidIdCard("440301199013011236"));
        assertFalse(IdCardUtils.isValidIdCard(""));

        Calendar c = Calendar.getInstance();
        // Calendar.set leaves the milliseconds of now in place, but every format checked stops at
        // seconds.
        c.set(2024, Calendar.MARCH, 5, 14, 30, 0);
        assertEquals("2024-03-05 14:30:00", DateUtils.formatDateTime(c.getTimeInMillis()));
        // A date other than today shows month, day and time in the default locale: "Mar 05" here
        // and "03月05日" under Locale.CHINA.
        assertEquals("Mar 05 14:30", DateUtils.formatSmart(c.getTime()));
        java.util.Locale before = java.util.Locale.getDefault();
        java.util.Locale.setDefault(java.util.Locale.CHINA);
        try {
            assertEquals("03月05日 14:30", DateUtils.formatSmart(c.getTime()));
        } finally {
            // Restores the locale so later tests do not run under CHINA, even if the assertion
            // fails.
            java.util.Locale.setDefault(before);
        }
        Date now = new Date();
        // A time from today shows only hours and minutes.
        assertEquals(new java.text.SimpleDateFormat("HH:mm").format(now), DateUtils.formatSmart(now));
        assertEquals("", DateUtils.formatSecondsToDateTime(null));
        // Takes epoch seconds as a string, not milliseconds, hence the division by 1000.
        assertEquals("2024-03-05日 14:30", DateUtils.formatSecondsToDateTime(String.valueOf(c.getTimeInMillis() / 1000)));
        // Passes as long as loading a null image source does not throw.
        ImageLoader.loadImage(RuntimeEnvironment.getApplication(), null, new android.widget.ImageView(RuntimeEnvironment.getApplication()));

        // Robolectric's default screen density is 1, so 20 dp equals 20 px.
        assertEquals(20, DensityUtils.dpToPx(RuntimeEnvironment.getApplication(), 20));
        String seconds = String.valueOf(System.currentTimeMillis() / 1000 - 300);
        // 300 seconds ago shows as "5" followed by the common_string_74 text.
        assertEquals("5" + RuntimeEnvironment.getApplication().getString(com.zd.app.common.R.string.common_string_74), DensityUtils.formatRelativeTime(seconds));
        // A string that is not a number gives an empty result.
        assertEquals("", DensityUtils.formatRelativeTime("not a time"));
    }
}
