package com.ys.soul;

import android.app.Application;
import android.content.Context;
import android.util.Log;

/** Stand-in for the Soul library that the game starts with the process; it only logs its start. */
public class Soul {
    public static void litBonfire(Context context, boolean debug) {
        Log.i("Soul", "litBonfire " + context.getPackageName() + " debug=" + debug);
    }

    public static String getUserAgent(Application application) {
        return System.getProperty("http.agent");
    }
}
