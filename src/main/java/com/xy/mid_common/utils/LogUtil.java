/*
 * Writes every message at error level under the tag xysdk, which the tests read back through
 * ShadowLog.
 */
package com.xy.mid_common.utils;

import android.util.Log;

public class LogUtil {
    public static final String TAG = "xysdk";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
