/*
 * Base of the channel adapter that XYSdk forwards every call to. Subclasses implement the abstract
 * lifecycle, login, logout and pay hooks, while the concrete bodies here talk to the XY server
 * through HttpUtil. init posts gameId and the channel to "init" and copies the reply's is_login
 * and is_pay into XyConfig before answering the caller. The four role methods all go through
 * report, which posts one "report" form per call and only logs the outcome. Answers always arrive
 * on the main thread, because HttpUtil posts them there. mUserListener is written by
 * XYSdk.setUserListener and read by subclasses.
 */
package com.xy.mid_common;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.xy.mid_common.bean.XYUserInfo;
import com.xy.mid_common.callback.MidCallback;
import com.xy.mid_common.callback.UserListener;
import com.xy.mid_common.config.ChannelConfig;
import com.xy.mid_common.config.PayInfo;
import com.xy.mid_common.config.RoleInfo;
import com.xy.mid_common.config.XyConfig;
import com.xy.mid_common.utils.HttpUtil;
import com.xy.mid_common.utils.LogUtil;

import org.json.JSONObject;

/**
 * What a channel adapter does for XYSdk. The bodies here are the XY platform's own part: the
 * server's switches at init and the role and tutorial reports.
 */
public abstract class XYSDKInterface {
    protected UserListener mUserListener;
    protected XYUserInfo userInfo;
    protected String newxyuid;

    public void initApplication(Application application) {
    }

    /** Asks the XY server whether this game's login and pay are open. */
    public void init(Activity activity, final MidCallback callback) {
        // gameId and appChannel are read at call time, so XyConfig and ChannelConfig must be
        // filled before init; a null value goes out empty.
        String body = HttpUtil.form("gameId", XyConfig.gameId, "channel", ChannelConfig.appChannel);
        HttpUtil.post("init", body, new HttpUtil.Answer() {
            @Override
            public void onSuccess(JSONObject json) {
                // The current value is the fallback, so a reply without a key keeps that switch.
                // With the defaults "1", a reply of {"code":1} leaves login and pay open.
                XyConfig.is_login = json.optString("is_login", XyConfig.is_login);
                XyConfig.is_pay = json.optString("is_pay", XyConfig.is_pay);
                LogUtil.e("init is_login=" + XyConfig.is_login + " is_pay=" + XyConfig.is_pay);
                // The caller gets an empty Bundle and must read the switches from XyConfig.
                callback.onSuccess(new Bundle());
            }

            @Override
            public void onFail(int code, String msg) {
                // On failure the switches keep their earlier values; code is -1 when the server
                // could not be reached.
                callback.onFail(code, msg);
            }
        });
    }

    public abstract void onSplashShowUserAgreementNew(Activity activity, MidCallback callback);

    public abstract void onCreate(Activity activity, Bundle savedInstanceState);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onStop(Activity activity);

    public abstract void onStart(Activity activity);

    public abstract void onRestart(Activity activity);

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public abstract void onDestroy(Activity activity);

    public void onBackPressed(Activity activity) {
    }

    public abstract void login(Activity activity);

    public abstract void logout(Activity activity);

    public abstract void recharge(Activity activity, PayInfo payInfo, MidCallback callback);

    public void createRoleInfo(Activity activity, RoleInfo role) {
        // Report outcomes go only to the log: the game gets no callback and a failed report is not
        // sent again.
        report("createRole", role);
    }

    public void loadGameInfo(Activity activity, RoleInfo role) {
        report("enterGame", role);
    }

    public void upgradeRoleInfo(Activity activity, RoleInfo role) {
        report("levelUp", role);
    }

    /** The step travels in serverName and the game's ext3 in ext1. */
    public void gameTutorial(Activity activity, RoleInfo role) {
        report("tutorial", role);
    }

    public abstract void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                    int[] grantResults);

    public abstract void onConfigurationChanged(Activity activity, Configuration newConfig);

    public abstract void onNewIntent(Activity activity, Intent intent);

    public abstract boolean onKeyDown(Activity activity, int keyCode, KeyEvent event);

    public abstract void onSaveInstanceState(Activity activity, Bundle outState);

    public abstract void onWindowFocusChanged(Activity activity, boolean hasFocus);

    private void report(final String event, RoleInfo r) {
        // Every RoleInfo field is read directly, so role must not be null; null fields are sent as
        // empty values.
        String body = HttpUtil.form("event", event, "gameId", XyConfig.gameId, "uid", r.uid, "serverId", r.serverId,
                "serverName", r.serverName, "roleId", r.roleId, "roleName", r.roleName, "level", r.level,
                "createRoleTime", r.createRoleTime, "ext1", r.ext1);
        HttpUtil.post("report", body, new HttpUtil.Answer() {
            @Override
            public void onSuccess(JSONObject json) {
                LogUtil.e("report " + event + ": ok");
            }

            @Override
            public void onFail(int code, String msg) {
                LogUtil.e("report " + event + " failed: " + code + " " + msg);
            }
        });
    }
}
