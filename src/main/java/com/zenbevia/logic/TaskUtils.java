/*
 * Builds date text from the device clock in its default time zone with SimpleDateFormat, and holds
 * one Gson instance shared across the app.
 */
package com.zenbevia.logic;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TaskUtils {

    public static final Gson gson = new Gson();

    /** Now, in format. */
    public static String getLoacalDate(String format) {
        return getLoacalDateForMouth(format, 0);
    }

    /** The time days from now, in format. */
    public static String getLoacalDateForMouth(String format, int days) {
        Calendar calendar = Calendar.getInstance();
        // Calendar rolls across months, so -1 on March 1 gives February's last day.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat(format).format(calendar.getTime());
    }
}
