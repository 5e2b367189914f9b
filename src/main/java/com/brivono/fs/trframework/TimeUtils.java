package com.brivono.fs.trframework;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Formatting helpers return null for a null input instead of throwing.
 */
class TimeUtils {

    public static String formatMillisWithPattern(final Long millis, final String pattern, final TimeZone timeZone) {
        String result = null;
        if (millis != null) {
            result = formatDateWithPattern(new Date(millis), pattern, timeZone);
        }
        return result;
    }

    public static String formatIsoLocal(final Long millis) {
        // ZZ writes the offset without a colon, e.g. 0 in UTC gives "1970-01-01T00:00:00+0000".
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
            // A new formatter per call, since SimpleDateFormat is not thread-safe. Locale.US keeps
            // the digits ASCII.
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

    public static String format(final Long millis) {
        return formatIsoUtc(millis);
    }

    public static String formatTimestamp(final Long millis) {
        return formatIsoUtc(millis);
    }

    public static String formatDate(final long millis) {
        return formatMillisWithPattern(millis, "yyyy-MM-dd", utcTimeZone());
    }

    public static String formatDate(int year, int month, int day, int hour, int minute, int second) {
        // Values are written as given; month is not shifted, unlike toMillis.
        return String.format(Locale.US, "%04d-%02d-%02d %02d:%02d:%02d", year, month, day, hour, minute, second);
    }

    public static String formatDuration(final long millis, final boolean withMillis) {
        // Hours do not wrap at 24: 90061001 ms gives "25:01:01", or "25:01:01.001" with millis.
        String result = String.format(Locale.US, "%02d:%02d:%02d", millis / 3600000L, (millis / 60000L) % 60, (millis / 1000L) % 60);
        return withMillis ? result + String.format(Locale.US, ".%03d", millis % 1000L) : result;
    }

    /** UTC epoch milliseconds of a calendar date; month is 1-based. */
    public static long toMillis(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance(utcTimeZone(), Locale.US);
        // clear() zeroes the milliseconds and any leftover fields. E.g. (1970, 1, 2, 0, 0, 0)
        // gives 86400000.
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute, second);
        return calendar.getTimeInMillis();
    }

    public static long toEpochMillis(int year, int month, int day, int hour, int minute, int second) {
        return toMillis(year, month, day, hour, minute, second);
    }

    /** The server's JSON date form, read back by JsonUtils.getDate. */
    public static String toJsonDate(final Long millis) {
        // E.g. 1500 gives "/Date(1500)/".
        return (millis != null) ? "/Date(" + millis + ")/" : null;
    }
}
