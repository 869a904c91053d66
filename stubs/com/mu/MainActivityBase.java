package com.mu;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the game's activity base (a host program, not rebuilt): the SDK hooks the game
 * calls, and sendCallback, through which results reach the game. Here the game only logs them.
 */
public abstract class MainActivityBase extends Activity {
    public static final String TAG = "Game";
    public static final int CALLBACK_LOGIN = 1;
    public static final int CALLBACK_LOGOUT = 2;

    public void sendCallback(int code, String data) {
        Log.i(TAG, "sendCallback " + code + " " + data);
    }

    public abstract void SDKLogin();

    public abstract void SDKLogout();

    public abstract void SDKPay(String RealPrice, String SDKUid, String RoleName, String itemId, String description,
                                String RoleID, String ServerID, String OrderID, String CallbackUrl, String CustomInfo1,
                                String CustomInfo2, String Servers, String RoleLevel);

    public abstract void SDKLoginGame(String SDKUid, String ServerID, String RoleID, String RoleName,
                                      String Workeraffiliation, String RoleLevel, String reserve1, String reserve2,
                                      String reserve3, String createRoleTime, String reserve5);

    public abstract void SDKCreateRole(String SDKUid, String ServerID, String RoleID, String RoleName,
                                       String serverName, String RoleLevel, String reserve1, String reserve2,
                                       String reserve3, String createRoleTime, String reserve5);

    public abstract void SDKPlayerInfo(String SDKUid, String ServerID, String RoleID, String RoleName, String Servers,
                                       String RoleLevel, String Rolevip, String reserve1, String reserve2,
                                       String createRoleTime, String reserve5);

    /** The game's own tutorial bookkeeping. */
    public void SDKGameTutorial(String uid, String serverId, String step, String roleId, String roleName,
                                String createTime, String ext3) {
        Log.i(TAG, "tutorial step " + step + " of role " + roleId);
    }

    public abstract String SDKChannelId();

    public abstract void showUserAgrement();

    public abstract void helpService(String userId, String ServerID, String RoleName, String RoleID);
}
