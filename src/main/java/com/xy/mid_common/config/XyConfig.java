/*
 * Static settings read by HttpUtil and the report and pay forms. serverUrl must end with "/"
 * because paths are appended to it directly. The switches start at "1"; the tests show a server
 * value of "0" closing login or pay.
 */
package com.xy.mid_common.config;

/** The game's XY settings; the switches is_login and is_pay come from the XY server at init. */
public class XyConfig {
    /** The XY platform server; by default the stand-in on this machine. */
    public static String serverUrl = "http://localhost:8080/";
    public static String gameId;
    public static String gameFlag;
    public static boolean isInit;
    public static boolean isFaInit;
    public static String payPackageName;
    public static String is_login = "1";
    public static String is_pay = "1";
}
