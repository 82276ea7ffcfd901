/*
 * Formats the current moment in the device's default time zone; Locale.ENGLISH keeps the output in
 * ASCII digits whatever the device language.
 */
package com.lannelia.applog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateTimeUtils {

    private DateTimeUtils() {
    }

    /**
     * Current device-local time as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getCurrentTimeLocal() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
    }
}
