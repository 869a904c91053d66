/*
 * Static channel settings shared by all code. Only appChannel is read here, at init, as the
 * "channel" form value; fields left unset send an empty value.
 */
package com.xy.mid_common.config;

/** The channel's settings, written by the application at start. */
public class ChannelConfig {
    public static String appChannel;
    public static String cAppId;
    public static String cAppKey;
    public static String cAppSecret;
    public static String cAppPublKey;
    public static String xyChannelId;
    public static String productUnit;
    public static boolean huawei_fenbao;
    public static String game_channel;
    public static int screenOrientation;
}
