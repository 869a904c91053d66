package com.mu.update;

/** Stand-in for the game's own settings; BuildConfig's game_pid, game_channel and gameId hold the same. */
public class ConfigInfo {
    public static String pId = "109";
    public static String Channel = "115";
    public static String SDKGameID = "1738";
}
