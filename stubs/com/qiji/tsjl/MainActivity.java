package com.qiji.tsjl;

import com.mu.MainActivityBase;

/** Stand-in for the game's own activity (a host program, not rebuilt). */
public abstract class MainActivity extends MainActivityBase {
}
