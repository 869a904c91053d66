/*
 * Debounces repeated actions on elapsedRealtime, so wall-clock changes have no effect.
 */
package com.xy.mid_common.utils;

import android.os.SystemClock;

public class XyUtil {
    private static final long MIN_CLICK_INTERVAL = 1000;
    /**
     * Starting at -1000 lets the first call through even right after boot: 0 - (-1000) = 1000,
     * which is not below 1000.
     */
    private static long lastClickTime = -MIN_CLICK_INTERVAL;

    /** True for a repeat within a second of the last click that was let through. */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
