/*
 * Singleton facade the game calls. Each lifecycle, account, pay and role method passes its
 * arguments straight to one XYFunction adapter, held as an XYSDKInterface, and returns what the
 * adapter returns. The adapter is built together with the instance, so every call shares its
 * state, including the listener stored by setUserListener. Two methods add behaviour of their own:
 * showUserAgrement wraps the agreement hook in a callback that only logs acceptance, and
 * showHelpService opens a VIEW intent on the server's service page.
 */
package com.xy.mid_common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import com.xy.XYFunction;
import com.xy.mid_common.callback.MidCallback;
import com.xy.mid_common.callback.UserListener;
import com.xy.mid_common.config.PayInfo;
import com.xy.mid_common.config.RoleInfo;
import com.xy.mid_common.config.XyConfig;
import com.xy.mid_common.utils.HttpUtil;
import com.xy.mid_common.utils.LogUtil;

/** The game's entry to the XY SDK: hands each call on to the channel adapter XYFunction. */
public class XYSdk {
    /**
     * Built eagerly at class load, so getInstance never returns null and needs no locking.
     */
    private static final XYSdk INSTANCE = new XYSdk();
    private final XYSDKInterface sdk = new XYFunction();

    public static XYSdk getInstance() {
        return INSTANCE;
    }

    public void initApplication(Application application) {
        sdk.initApplication(application);
    }

    /** The adapter has no application hooks for this and the next: they end here. */
    public void attachBaseContext(Application application, Context base) {
    }

    public void onConfigurationChanged(Application application, Configuration newConfig) {
    }

    public void setUserListener(UserListener listener) {
        // Writes the adapter's protected field directly, where subclasses read it; a later call
        // replaces the earlier listener.
        sdk.mUserListener = listener;
    }

    public void init(Activity activity, MidCallback callback) {
        sdk.init(activity, callback);
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        sdk.onCreate(activity, savedInstanceState);
    }

    public void onResume(Activity activity) {
        sdk.onResume(activity);
    }

    public void onStart(Activity activity) {
        sdk.onStart(activity);
    }

    public void onPause(Activity activity) {
        sdk.onPause(activity);
    }

    public void onRestart(Activity activity) {
        sdk.onRestart(activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        sdk.onNewIntent(activity, intent);
    }

    public void onStop(Activity activity) {
        sdk.onStop(activity);
    }

    public void onDestroy(Activity activity) {
        sdk.onDestroy(activity);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                           int[] grantResults) {
        sdk.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        sdk.onConfigurationChanged(activity, newConfig);
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        sdk.onWindowFocusChanged(activity, hasFocus);
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
        sdk.onSaveInstanceState(activity, outState);
    }

    public void onBackPressed(Activity activity) {
        sdk.onBackPressed(activity);
    }

    public boolean onKeyDown(Activity activity, int keyCode, KeyEvent event) {
        // The adapter's result is returned unchanged, so the adapter alone decides whether the key
        // counts as handled.
        return sdk.onKeyDown(activity, keyCode, event);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        sdk.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void login(Activity activity) {
        sdk.login(activity);
    }

    public void logout(Activity activity) {
        sdk.logout(activity);
    }

    public void recharge(Activity activity, PayInfo payInfo, MidCallback callback) {
        sdk.recharge(activity, payInfo, callback);
    }

    public void loadGameInfo(Activity activity, RoleInfo roleInfo) {
        sdk.loadGameInfo(activity, roleInfo);
    }

    public void createRoleInfo(Activity activity, RoleInfo roleInfo) {
        sdk.createRoleInfo(activity, roleInfo);
    }

    public void upgradeRoleInfo(Activity activity, RoleInfo roleInfo) {
        sdk.upgradeRoleInfo(activity, roleInfo);
    }

    public void gameTutorial(Activity activity, RoleInfo roleInfo) {
        sdk.gameTutorial(activity, roleInfo);
    }

    public void showUserAgrement(Activity activity) {
        // A refusal reaches onFail and is dropped; only acceptance leaves the log line "user
        // agreement accepted", which the tests look for.
        sdk.onSplashShowUserAgreementNew(activity, new MidCallback() {
            @Override
            public void onFail(int code, String msg) {
            }

            @Override
            public void onSuccess(Bundle bundle) {
                LogUtil.e("user agreement accepted");
            }
        });
    }

    /** Opens the XY server's customer-service page for this user and role. */
    public void showHelpService(String userId, String serverId, String roleName, String roleId, Activity activity) {
        // form URL-encodes each value, so "Hero One" becomes roleName=Hero+One. serverUrl must end
        // with "/" for "service?" to join it as a path.
        String query = HttpUtil.form("gameId", XyConfig.gameId, "userId", userId, "serverId", serverId,
                "roleName", roleName, "roleId", roleId);
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(XyConfig.serverUrl + "service?" + query)));
    }
}
