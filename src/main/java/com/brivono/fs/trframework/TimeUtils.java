package com.brivono.fs.trframework;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

class TimeUtils {

    public static String formatMillisWithPattern(final Long millis, final String pattern, final TimeZone timeZone) {
        String result = null;
        if (millis != null) {
            result = formatDateWithPattern(new Date(millis), pattern, timeZone);
        }
        return result;
    }

    public static String formatIsoLocal(final Long millis) {
        final String pattern = "yyyy-MM-dd'T'HH:mm:ssZZ";
        return formatMillisWithPattern(millis, pattern, TimeZone.getDefault());
    }

    public static String formatIsoUtc(final Long millis) {
        final String pattern = "yyyy-MM-dd'T'HH:mm:ssZZ";
        return formatMillisWithPattern(millis, pattern, utcTimeZone());
    }

    public static String formatDateWithPattern(final Date date, final String pattern, final TimeZone timeZone) {
        String result = null;
        if (date != null) {
            final DateFormat dateFormat = new SimpleDateFormat(pattern, Locale.US);
            dateFormat.setTimeZone(timeZone);
            result = dateFormat.format(date);
        }
        return result;
    }

    public static TimeZone utcTimeZone() {
        return TimeZone.getTimeZone("UTC");
    }

    /**
     * Formats the given epoch time in milliseconds with the "yyyy-MM-dd HH:mm:ss" pattern in the
     * device's default time zone.
     * @see #formatMillisWithPattern(Long, String, TimeZone)
     */
    public static String formatLocalDateTime(final Long millis) {
        final String pattern = "yyyy-MM-dd HH:mm:ss";
        return formatMillisWithPattern(millis, pattern, TimeZone.getDefault());
    }
}
