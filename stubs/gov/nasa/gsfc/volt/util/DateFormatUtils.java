/* Stand-in for the outside gov.nasa.gsfc.volt library class DateFormatUtils, written from this project's callers. */
package gov.nasa.gsfc.volt.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The application's fixed-width date and time formats (US month names, GMT).
 */
public final class DateFormatUtils {

    private static final String sDATE_PATTERN = "dd-MMM-yyyy";
    private static final String sTIME_PATTERN = "HH:mm:ss";

    private DateFormatUtils() {
    }

    /** Returns the length of a formatted date with its time, e.g. "05-Jan-2024 13:45:00". */
    public static int getMaxDateLength() {
        return (getFormattedDate(new Date(0)) + " " + getFormattedTime(new Date(0))).length();
    }

    /** Returns the length of a formatted time. */
    public static int getMaxTimeLength() {
        return getFormattedTime(new Date(0)).length();
    }

    /** Returns the date part, e.g. "05-Jan-2024". */
    public static String getFormattedDate(Date iDate) {
        return format(sDATE_PATTERN, iDate);
    }

    /** Returns the time of day, e.g. "13:45:00". */
    public static String getFormattedTime(Date iDate) {
        return format(sTIME_PATTERN, iDate);
    }

    private static String format(String iPattern, Date iDate) {
        SimpleDateFormat lFormat = new SimpleDateFormat(iPattern, Locale.US);
        lFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return lFormat.format(iDate);
    }
}
