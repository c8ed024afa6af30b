/*
 * Turns epoch timestamps into display strings: a fixed date pattern, or a relative phrase that
 * falls back to that date once four days have passed.
 */
package com.syvitix.qrcodescanner;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TimeFormatter {

    private static final long MINUTE_MILLIS = 60000L;
    private static final long HOUR_MILLIS = 3600000L;
    private static final long DAY_MILLIS = 86400000L;

    public static String formatDate(long time, String format) {
        // Example: a value of 1600000000 is below the threshold and becomes 1600000000000 ms.
        if (time < 1000000000000L) {
            // if timestamp given in seconds, convert to millis
            time *= 1000;
        }

        SimpleDateFormat sdf = new SimpleDateFormat(format);
        sdf.setTimeZone(TimeZone.getDefault());

        // A zero or negative time yields an empty string.
        return time > 0 ? sdf.format(new Date(time)) : "";
    }

    public static String timeAgo(long time, Context context) {
        if (time < 1000000000000L) {
            // if timestamp given in seconds, convert to millis
            time *= 1000;
        }

        long now = System.currentTimeMillis();
        // Future or non-positive times return null rather than a phrase.
        if (time > now || time <= 0) {
            return null;
        }

        final String dateFormat = "dd-MMM-yyyy";

        final long diff = now - time;
        // Buckets by elapsed time: 30 minutes gives "30 minutes ago", 70 minutes gives "an hour
        // ago", 5 hours gives "5 hours ago" and 30 hours gives "Yesterday".
        if (diff < MINUTE_MILLIS) {
            return "Just now";
        } else if (diff < 2 * MINUTE_MILLIS) {
            return "a minute ago";
        } else if (diff < 50 * MINUTE_MILLIS) {
            return diff / MINUTE_MILLIS + " minutes ago";
        } else if (diff < 90 * MINUTE_MILLIS) {
            return "an hour ago";
        } else if (diff < 24 * HOUR_MILLIS) {
            return diff / HOUR_MILLIS + " hours ago";
        } else if (diff < 48 * HOUR_MILLIS) {
            return "Yesterday";
        } else {
            long days = diff / DAY_MILLIS;
            // Here diff is at least 48 hours, so days is 2 or 3 for the "days ago" text, and 4 or
            // more shows the dd-MMM-yyyy date.
            if (days < 4) {
                return days + " days ago";
            } else {
                return formatDate(time, dateFormat);
            }
        }
    }
}
