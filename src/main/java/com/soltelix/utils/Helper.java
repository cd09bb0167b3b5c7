package com.soltelix.utils;

import android.text.TextUtils;
import android.util.Patterns;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers for mail checks, logging and date text. Month names are English, as the pickers
 * in the app use them. Server booking dates are read as "dd-MM-yyyy" and timetable date keys as
 * "yyyy-MM-dd".
 */
public class Helper {

    public static boolean isValidMail(String email) {
        // A null or empty mail is rejected before the pattern runs.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static void Log(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    /**
     * True when the "yyyy-MMMM-d H:m" date, for example "2024-March-5 14:7", is after now.
     */
    public static boolean compareDates(String date) {
        try {
            // A new formatter is made per call because SimpleDateFormat is not thread-safe. A null
            // or unparsable date gives false, not an exception. Parsing is lenient, so
            // "2024-March-32 0:0" rolls into April instead of failing.
            return new SimpleDateFormat("yyyy-MMMM-d H:m", Locale.ENGLISH).parse(date).after(new Date());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * True when the "yyyy-MMMM-d" date, for example "2024-March-5", is today or later.
     */
    public static boolean compareDatesWithoutTime(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MMMM-d", Locale.ENGLISH);
        try {
            // Formatting now and parsing it back drops the time, giving today at midnight, so a
            // date equal to today counts as not before.
            Date today = format.parse(format.format(new Date()));
            return !format.parse(date).before(today);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * "2024-March-5" becomes "05-03-2024", the form of the booking search filter.
     */
    public static String dd_MM_yyyyDate(String date) {
        return getFormatedDateTime(date, "yyyy-MMMM-d", "dd-MM-yyyy");
    }

    /**
     * Rewrites value from inputFormat to outputFormat, for example "14:30" from "HH:mm" to
     * "h:mm a" gives "2:30 PM". Returns "" when value does not parse.
     */
    public static String getFormatedDateTime(String value, String inputFormat, String outputFormat) {
        try {
            // Both sides use Locale.ENGLISH, so month and day names stay English whatever the
            // device locale.
            Date date = new SimpleDateFormat(inputFormat, Locale.ENGLISH).parse(value);
            return new SimpleDateFormat(outputFormat, Locale.ENGLISH).format(date);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Header text for a timetable date key: "2024-03-05" gives "05 Mar\nTue".
     */
    public static String getDateDay(String dateKey) {
        return getFormatedDateTime(dateKey, "yyyy-MM-dd", "dd MMM\nEEE");
    }

    /**
     * Parses a "yyyy-MM-dd" date key; null when it does not parse.
     */
    public static Date convertToDateObj_new(String date) {
        try {
            // Parsing is lenient: "2024-02-30" gives 1 March 2024 instead of null.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * "2024-03-05" becomes "05-03-2024".
     */
    public static String formatDateDDMMYYYY(String date) {
        return getFormatedDateTime(date, "yyyy-MM-dd", "dd-MM-yyyy");
    }

    /**
     * Card expiry as month name and year, for example "March2027", becomes the gateway's MMYYYY
     * form, "032027".
     */
    public static String getPaymentDate(String monthYear) {
        return getFormatedDateTime(monthYear, "MMMMyyyy", "MMyyyy");
    }

    /**
     * The year of a "dd-MM-yyyy" booking date: "07-11-2019" gives "2019".
     */
    public static String getYear(String date) {
        // An unparsable date gives "", so the caller gets an empty year instead of an exception.
        return getFormatedDateTime(date, "dd-MM-yyyy", "yyyy");
    }

    /**
     * The day of a "dd-MM-yyyy" booking date: "07-11-2019" gives "07".
     */
    public static String getDay(String date) {
        return getFormatedDateTime(date, "dd-MM-yyyy", "dd");
    }

    /**
     * The short month name of a "dd-MM-yyyy" booking date: "07-11-2019" gives "Nov".
     */
    public static String getMonth(String date) {
        return getFormatedDateTime(date, "dd-MM-yyyy", "MMM");
    }
}
