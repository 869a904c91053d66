/*
 * Filled by ChannelLoginUtil from the login reply's keys of the same names; a missing key leaves
 * an empty string.
 */
package com.xy.mid_common.bean;

/** The XY server's answer to a login verification. */
public class LoginUserInfo {
    public String xyuid;
    public String fauid;
    public String fausername;
    public String plat_id;
    public String plat_gid;
    public String token;
    public String overtime;
}
