/*
 * Receives ChannelLoginUtil.loginVerify's result on the main thread: the parsed user, or the
 * failure code and message.
 */
package com.xy.mid_common.callback;

import com.xy.mid_common.bean.LoginUserInfo;

public interface LoginVerifyCallback {
    void onSuccess(LoginUserInfo info);

    void onFail(int code, String message);
}
