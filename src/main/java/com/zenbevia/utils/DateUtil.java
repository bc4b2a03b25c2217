package com.zenbevia.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class DateUtil {

    /** Below 0 when a is before b, 0 when equal, above 0 when after; both read with format. Unreadable dates give -1. */
    public static int compareDate(String a, String b, String format) {
        SimpleDateFormat df = new SimpleDateFormat(format);
        try {
            return df.parse(a).compareTo(df.parse(b));
        } catch (ParseException | NullPointerException e) {
            return -1;
        }
    }
}
