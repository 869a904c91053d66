/*
 * Implemented by the game and passed to XYSdk.setUserListener, which stores it in the adapter's
 * mUserListener.
 */
package com.xy.mid_common.callback;

import com.xy.mid_common.bean.XYUserInfo;

/** The game's side of the user's session. */
public interface UserListener {
    void loginSuccess(XYUserInfo userInfo);

    void loginFail(int code, String msg);

    void logout();

    void resume();
}
