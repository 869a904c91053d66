package com.xy.mid_common.ui;

import android.app.Application;

/** The base of the game's application. */
public class CommonApplication extends Application {
}
