/*
 * Checks the helper classes directly: Controller's digit conversion, validation, day names, Base64
 * and fonts; Dt's date conversion and time-window test; and Net's connectivity report with and
 * without an active network. Controller and Net take the launched activity as their Context.
 */
package ir.renvidex.mahdekodak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Base64;
import android.widget.EditText;
import android.widget.TextView;

import ir.renvidex.mahdekodak.Classes.Controller;
import ir.renvidex.mahdekodak.Classes.Dt;
import ir.renvidex.mahdekodak.Classes.Net;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Controller, Dt (with PerDt) and Net. */
@RunWith(RobolectricTestRunner.class)
public class ClassesTest {

    @Test
    public void controllerDigitsChecksAndDayNames() throws Exception {
        Controller con = new Controller(AppStart.launch());
        // Western digits become Persian ones and the colon is dropped, while spaces, dashes and
        // dots stay.
        assertEquals("۱۲۳۰ - ۴.۵", con.replacebyirnumber("12:30 - 4.5"));
        assertEquals("0912 345.6", con.replacebyirnumbereng("۰۹۱۲ ۳۴۵.۶"));
        assertTrue(con.checkemail("ali.reza@mail.com"));
        assertFalse(con.checkemail("ali@mail"));
        assertTrue(con.checkphone("09123456789"));
        assertFalse(con.checkphone("0912345678a"));
        assertTrue(con.checkstring(""));
        // Day names are looked up by index from "0" to "6", and "7" gives the whole-week label.
        assertEquals("شنبه", con.returnnameofday("0"));
        assertEquals("جمعه", con.returnnameofday("6"));
        assertEquals("تمام روز هقته", con.returnnameofday("7"));
    }

    @Test
    public void controllerBase64OfFilesAndLookUps() throws Exception {
        Activity activity = AppStart.launch();
        Controller con = new Controller(activity);
        File file = File.createTempFile("video", ".mp4");
        file.deleteOnExit();
        Files.write(file.toPath(), new byte[]{1, 2, 3, 4});
        // Four bytes encode to eight Base64 characters, and trim drops the line break that
        // Base64.DEFAULT appends. A file that cannot be read gives "-2".
        assertEquals("AQIDBA==", con.bytevideo(file.getPath()).trim());
        assertEquals("-2", con.bytevideo(file.getPath() + ".missing"));
        assertEquals(4, Base64.decode(con.bytetobase64(new byte[]{9, 8, 7, 6}), Base64.DEFAULT).length);

        // The question tab must be shown first so that the EditText exists in the activity.
        AppTest.tab(activity, R.id.layoutquestion);
        EditText title = con.setEdittext(null, R.id.texttitlequestion);
        assertSame(activity.findViewById(R.id.texttitlequestion), title);
        assertNotNull(title.getTypeface());
        TextView label = new TextView(activity);
        con.settftitle(label);
        assertNotNull(label.getTypeface());
    }

    @Test
    public void dtConvertsBothWaysAndChecksTimeWindows() {
        Dt dt = new Dt();
        // Month 1 day 1 opens the Jalali year, and month 12 day 30 exists only in a Jalali leap
        // year; both directions must agree.
        assertEquals("2020-03-20", dt.JtoG("1399", "1", "1"));
        assertEquals("2025-03-20", dt.JtoG("1403", "12", "30"));
        assertEquals("1399-01-01", dt.GtoJ("2020", "3", "20"));
        assertEquals("1403-12-30", dt.GtoJ("2025", "3", "20"));
        assertEquals(LocalDate.now(ZoneId.of("Asia/Tehran")).toString(), dt.getdate());
        // getnumberweek counts Sunday as 1: getValue() gives Monday 1 to Sunday 7, so Sunday is 7
        // % 7 + 1 = 1 and Saturday is 6 % 7 + 1 = 7.
        assertEquals(LocalDate.now(ZoneId.of("Asia/Tehran")).getDayOfWeek().getValue() % 7 + 1, Integer.parseInt(dt.getnumberweek()));
        assertTrue(dt.gettime().matches("\\d{1,2}:\\d{1,2}:\\d{1,2}"));

        assertTrue(dt.isonbetweentwotime("08:00:00", "17:00:00", "12:00:00"));
        assertFalse(dt.isonbetweentwotime("08:00:00", "17:00:00", "07:00:00"));
        // The start time itself falls outside the window. A window whose start is after its end
        // wraps past midnight, and a time without seconds is rejected.
        assertFalse(dt.isonbetweentwotime("08:00:00", "17:00:00", "08:00:00"));
        assertTrue(dt.isonbetweentwotime("22:00:00", "06:00:00", "23:00:00"));
        assertTrue(dt.isonbetweentwotime("22:00:00", "06:00:00", "02:00:00"));
        assertFalse(dt.isonbetweentwotime("22:00:00", "06:00:00", "07:00:00"));
        assertFalse(dt.isonbetweentwotime("22:00", "06:00:00", "02:00:00"));
    }

    @Test
    public void netConnectedAndWithoutActiveNetwork() throws Exception {
        Context context = AppStart.launch();
        Net net = new Net(context);
        assertTrue(net.checknet());
        // With Robolectric's default active network, getnet reports 2; with no network it reports
        // -1.
        assertEquals(2, net.getnet());
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(net.checknet());
        assertEquals(-1, net.getnet());
    }
}
