/*
 * Holds the verified user's id, token and login time; the constructor copies these from its
 * arguments and the object is handed to UserListener.loginSuccess.
 */
package com.xy.mid_common.bean;

/** The user handed to the game after a verified login. */
public class XYUserInfo {
    public String id;
    public String token;
    public String loginTime;
    public String qduid;

    public XYUserInfo(String id, String userName, String isGuest, String phone, String token, String loginTime) {
        this.id = id;
        this.token = token;
        this.loginTime = loginTime;
    }
}
