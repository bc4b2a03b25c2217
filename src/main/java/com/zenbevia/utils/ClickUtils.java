package com.zenbevia.utils;

public class ClickUtils {

    private static long lastClickTime;

    /** True when ms have passed since the last click that was let through: handle this one. */
    public static synchronized boolean isFastClick(int ms) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= ms) {
            lastClickTime = now;
            return true;
        }
        return false;
    }
}
