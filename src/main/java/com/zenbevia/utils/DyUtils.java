/*
 * Shows the platform date picker and, when asked, a 24-hour time picker afterwards. Both start at
 * the current moment, and the chosen value goes to a DatePickerListener as text.
 */
package com.zenbevia.utils;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;

import java.util.Calendar;
import java.util.Locale;

public class DyUtils {

    public interface DatePickerListener {
        void returnStr(String str);
    }

    /**
     * Picks a date, then with withTime the time of day; answers "yyyy-MM-dd" or "yyyy-MM-dd HH:mm".
     */
    public static void showDatePicDialog(Context context, DatePickerListener listener, boolean withTime) {
        Calendar now = Calendar.getInstance();
        new DatePickerDialog(context, (view, year, month, day) -> {
            // DatePickerDialog counts months from 0, hence month + 1; for example, month 0 and day
            // 5 format as "-01-05".
            String date = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day);
            if (!withTime) {
                listener.returnStr(date);
                return;
            }
            // The time picker opens only after a date is chosen, and it appends " HH:mm" to that
            // date. Cancelling it sends no answer at all.
            new TimePickerDialog(context, (v, hour, minute) -> listener.returnStr(String.format(Locale.US, "%s %02d:%02d", date, hour, minute)),
                    now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show();
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
    }
}
