/*
 * Orders a purchase on the XY server before the channel takes the payment. Every PayInfo field is
 * posted to "order" and the callback receives the server's orderId and notifyUrl in a Bundle. A
 * refused order passes the server's own code on; the tests get -101 for an order without a
 * product. The singleton holds no state, so concurrent orders do not interfere.
 */
package com.xy.mid_common.utils;

import android.app.Activity;
import android.os.Bundle;

import com.xy.mid_common.callback.MidCallback;
import com.xy.mid_common.config.PayInfo;
import com.xy.mid_common.config.XyConfig;

import org.json.JSONObject;

/** Asks the XY server for the order behind a channel payment. */
public class ChannelPayUtil {
    private static final ChannelPayUtil INSTANCE = new ChannelPayUtil();

    public static ChannelPayUtil getInstance() {
        return INSTANCE;
    }

    public void startPay(Activity activity, PayInfo p, final MidCallback callback) {
        // The game's order id goes out as "cpOrderId"; the "orderId" read back is the server's
        // own.
        String body = HttpUtil.form("gameId", XyConfig.gameId, "money", p.money, "productId", p.productId,
                "productName", p.productName, "gameUid", p.gameUid, "sdkUid", p.sdkUid, "cpOrderId", p.orderId,
                "serverId", p.serverId, "serverName", p.serverName, "roleId", p.roleId, "roleName", p.roleName,
                "roleLevel", p.roleLevel, "callbackUrl", p.callbackUrl, "extra1", p.extra1, "extra2", p.extra2,
                "faUserName", p.faUserName, "faplat_id", p.faplat_id, "faplat_gid", p.faplat_gid);
        HttpUtil.post("order", body, new HttpUtil.Answer() {
            @Override
            public void onSuccess(JSONObject json) {
                // Absent keys become "", so the bundle always holds both strings.
                Bundle bundle = new Bundle();
                bundle.putString("orderId", json.optString("orderId"));
                bundle.putString("notifyUrl", json.optString("notifyUrl"));
                callback.onSuccess(bundle);
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }
}
