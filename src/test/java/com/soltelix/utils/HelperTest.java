package com.soltelix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class HelperTest {

    private static String shifted(String pattern, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(calendar.getTime());
    }

    @Test
    public void convertsDatesBetweenTheAppsFormats() {
        assertEquals("05-03-2024", Helper.dd_MM_yyyyDate("2024-March-5"));
        assertEquals("2:00 PM", Helper.getFormatedDateTime("14:0", "HH:mm", "h:mm a"));
        assertEquals("", Helper.getFormatedDateTime("", "HH:mm", "h:mm a"));
        assertEquals("032027", Helper.getPaymentDate("March2027"));
        assertEquals("2019", Helper.getYear("07-11-2019"));
        assertEquals("07", Helper.getDay("07-11-2019"));
        assertEquals("Nov", Helper.getMonth("07-11-2019"));
        assertEquals("05-03-2024", Helper.formatDateDDMMYYYY("2024-03-05"));
        assertEquals("05 Mar\nTue", Helper.getDateDay("2024-03-05"));
    }

    @Test
    public void comparesDatesWithNow() {
        assertTrue(Helper.compareDates(shifted("yyyy-MMMM-d H:m", 1)));
        assertFalse(Helper.compareDates(shifted("yyyy-MMMM-d H:m", -1)));
        assertTrue(Helper.compareDatesWithoutTime(shifted("yyyy-MMMM-d", 0)));
        assertFalse(Helper.compareDatesWithoutTime(shifted("yyyy-MMMM-d", -1)));
    }

    @Test
    public void checksMailAddresses() {
        assertTrue(Helper.isValidMail("jane.doe@example.com"));
        assertFalse(Helper.isValidMail("jane.doe@example"));
        assertFalse(Helper.isValidMail("jane.doe.example.com"));
        assertFalse(Helper.isValidMail(""));
    }
}
