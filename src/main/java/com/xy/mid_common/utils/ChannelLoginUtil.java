/*
 * Wraps a channel's login fields in a form with the channel and gameId and posts it to "login".
 * The reply's fields are copied into a LoginUserInfo, which the callback receives on the main
 * thread. A server code other than 1, or an unreachable server with -1, goes to onFail unchanged.
 */
package com.xy.mid_common.utils;

import android.app.Activity;

import com.xy.mid_common.bean.LoginUserInfo;
import com.xy.mid_common.callback.LoginVerifyCallback;
import com.xy.mid_common.config.XyConfig;

import org.json.JSONObject;

/** Has the XY server verify a channel login. */
public class ChannelLoginUtil {

    /** params holds the channel's own fields, each as "&name=value". */
    public static void loginVerify(Activity activity, String channel, CharSequence params,
                                   final LoginVerifyCallback callback) {
        // form never ends with "&", so params must start with one:
        // form("channel","c1","gameId","g1") + "&token=t" gives "channel=c1&gameId=g1&token=t".
        // params is appended without encoding, so its values must already be URL-encoded.
        String body = HttpUtil.form("channel", channel, "gameId", XyConfig.gameId) + params;
        HttpUtil.post("login", body, new HttpUtil.Answer() {
            @Override
            public void onSuccess(JSONObject json) {
                // optString returns "" for an absent key, so no field of the result is ever null.
                LoginUserInfo info = new LoginUserInfo();
                info.xyuid = json.optString("xyuid");
                info.fauid = json.optString("fauid");
                info.fausername = json.optString("fausername");
                info.plat_id = json.optString("plat_id");
                info.plat_gid = json.optString("plat_gid");
                info.token = json.optString("token");
                info.overtime = json.optString("overtime");
                callback.onSuccess(info);
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }
}
