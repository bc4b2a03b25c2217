package com.zenbevia.utils;

import android.widget.Toast;

import com.zenbevia.gk.MyAppliaction;

/**
 * Toasts from anywhere, with the application's context.
 */
public class ToastUtil {

    public static void showMessage(String msg) {
        showMessage(msg, 2000);
    }

    /** Longer than two seconds shows the long toast. */
    public static void showMessage(String msg, int ms) {
        Toast.makeText(MyAppliaction.getInstance(), msg, ms > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
