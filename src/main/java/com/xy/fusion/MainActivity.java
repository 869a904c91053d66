/*
 * Connects the game's activity to the XYSdk singleton in both directions. Lifecycle, permission,
 * configuration, key and activity-result callbacks are passed on to the SDK next to the inherited
 * handling. The game's SDK* requests for login, logout, payment and role reporting become SDK
 * calls, with their positional string arguments copied into RoleInfo or PayInfo objects first.
 * Login results come back through mUserListener, which packs the user and ConfigInfo values into
 * JSON and hands them to the game through sendCallback. The listener is registered in onCreate
 * before init, so it is set before the SDK is initialised.
 */
package com.xy.fusion;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.mu.MainActivityBase;
import com.mu.update.ConfigInfo;
import com.xy.mid_common.XYSdk;
import com.xy.mid_common.bean.XYUserInfo;
import com.xy.mid_common.callback.MidCallback;
import com.xy.mid_common.callback.UserListener;
import com.xy.mid_common.config.PayInfo;
import com.xy.mid_common.config.RoleInfo;
import com.xy.mid_common.config.XyConfig;
import com.xy.mid_common.utils.LogUtil;
import com.xy.mid_common.utils.XyUtil;
import com.ys.soul.Soul;

import org.json.JSONObject;

public class MainActivity extends com.qiji.tsjl.MainActivity {

    /**
     * Holds the bundle given to onCreate so that the same bundle reaches XYSdk.onCreate after
     * init. It is assigned only in onCreate and is null on a fresh start.
     */
    private Bundle mSavedInstanceState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        LogUtil.e("SDKOnCreate");
        mSavedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);
        // The listener is set before init so that any user callback the SDK raises from then on
        // reaches mUserListener.
        XYSdk.getInstance().setUserListener(mUserListener);
        Soul.getUserAgent(getApplication());
        // Both init outcomes are ignored: the activity carries on whether init succeeds or fails,
        // and no later method here checks the result.
        XYSdk.getInstance().init(this, new MidCallback() {
            @Override
            public void onFail(int i, String msg) {

            }

            @Override
            public void onSuccess(Bundle bundle) {

            }
        });
        // Forwarded only after init, with the original saved state.
        XYSdk.getInstance().onCreate(this, mSavedInstanceState);
        LogUtil.e("SDKOnCreate");
    }

    @Override
    protected void onResume() {
        super.onResume();
        XYSdk.getInstance().onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        XYSdk.getInstance().onStart(this);
    }

    /**
     * Here and in onDestroy the SDK is told first and the superclass second, the reverse of the
     * order used in the start-up callbacks.
     */
    @Override
    protected void onPause() {
        XYSdk.getInstance().onPause(this);
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        XYSdk.getInstance().onRestart(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        XYSdk.getInstance().onNewIntent(this, intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        XYSdk.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        XYSdk.getInstance().onDestroy(this);
        LogUtil.e("SDKOnDestroy");
        super.onDestroy();


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        XYSdk.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        XYSdk.getInstance().onConfigurationChanged(this, newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        XYSdk.getInstance().onWindowFocusChanged(this, hasFocus);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        XYSdk.getInstance().onSaveInstanceState(this, outState);

    }

    /**
     * super.onBackPressed is not called, so the default back behaviour does not run here, and back
     * handling is left to the SDK.
     */
    @Override
    public void onBackPressed() {
        Log.i("Main", "onBackPressed");
        XYSdk.getInstance().onBackPressed(this);

    }

    //注册接口
    private UserListener mUserListener = new UserListener() {

        // Builds the login payload from the SDK user plus the pid, channel and game id in
        // ConfigInfo, with opName sent as an empty string. A failure while filling the JSON is
        // swallowed, so the callback still fires with whatever keys were added before it.
        @Override
        public void loginSuccess(XYUserInfo userInfo) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("userid", userInfo.id);
                jsonObject.put("token", userInfo.token);
                jsonObject.put("time", userInfo.loginTime);
                jsonObject.put("pid", ConfigInfo.pId);
                jsonObject.put("channel", ConfigInfo.Channel);
                jsonObject.put("gid", ConfigInfo.SDKGameID);
                jsonObject.put("opName", "");
            } catch (Exception e) {

            }
            LogUtil.e("loginSuccess = " + jsonObject.toString());

            sendCallback(MainActivityBase.CALLBACK_LOGIN, jsonObject.toString());
        }

        // A failed login reaches the game with the logout callback code and an empty payload,
        // exactly like logout. The SDK's code and message are not passed on.
        @Override
        public void loginFail(int code, String msg) {
            sendCallback(MainActivityBase.CALLBACK_LOGOUT, "");

        }

        @Override
        public void logout() {
            LogUtil.e("logout = ");
            sendCallback(MainActivityBase.CALLBACK_LOGOUT, "");

        }

        // Resume notifications from the SDK are ignored.
        @Override
        public void resume() {

        }
    };

    /***
     * 登录
     */
    @Override
    public void SDKLogin() {
        Log.i("Main", "SDKLogin");
        // An is_login value of "0" stops login with a long toast and no SDK call. Any other value
        // goes on to XYSdk.login.
        if (XyConfig.is_login.equals("0")) {
            Toast.makeText(MainActivity.this, "该游戏已限制登陆了，谢谢！", Toast.LENGTH_LONG).show();
            return;
        }
        XYSdk.getInstance().login(this);
    }

    /***
     * 登出
     */
    @Override
    public void SDKLogout() {
        Log.i("Main", "SDKLogout");
        XYSdk.getInstance().logout(this);
    }

    /**
     * 支付
     *
     * @param RealPrice    物品价格
     * @param SDKUid       Uid,用于用户的判断
     * @param RoleName     角色名字
     * @param itemId       物品ID
     * @param description  内容描述
     * @param RoleID       角色ID
     * @param ServerID     服务器ID
     * @param OrderID      订单ID
     * @param CallbackUrl  结果回调服务器地址
     * @param CustomInfo1  扩展参数1
     * @param CustomInfo2  扩展参数2
     * @param Servers      服务器名字
     * @param RoleLevel    角色等级
     */
    @Override
    public void SDKPay(String RealPrice, String SDKUid, String RoleName, String itemId, String description, String RoleID,
                       String ServerID, String OrderID, String CallbackUrl, String CustomInfo1, String CustomInfo2,
                       String Servers, String RoleLevel) {
        Log.i("Main", "SDKPay");
        Log.v("SDKPay rmb: ", RealPrice);
        Log.v("SDKPay SDKUid: ", SDKUid);
        Log.v("SDKPay roleName: ", "" + RoleName);
        Log.v("SDKPay itemId: ", itemId);
        Log.v("SDKPay serverId: ", ServerID);
        Log.v("SDKPay orderId: ", OrderID);
        Log.v("SDKPay callbackUrl: ", "" + CallbackUrl);
        Log.v("SDKPay extra1: ", "" + CustomInfo1);
        Log.v("SDKPay extra2: ", "" + CustomInfo2);

        // Returns silently when XyUtil.isFastClick reports a quick repeat. This check comes before
        // the payment switch, so a quick repeat gets no toast either.
        if (XyUtil.isFastClick()) {
            return;
        }

        // An is_pay value of "0" blocks the payment with a long toast before any PayInfo is built.
        if (XyConfig.is_pay.equals("0")) {
            Toast.makeText(MainActivity.this, "该游戏已限制支付，谢谢！", Toast.LENGTH_LONG).show();
            return;
        }

        // Maps the game's arguments onto PayInfo: description becomes productName and Servers
        // becomes serverName. RealPrice is passed on as the same string, with no conversion.
        PayInfo payInfo = new PayInfo();
        payInfo.money = RealPrice;
        payInfo.productId = itemId;
        payInfo.productName = description;
        payInfo.gameUid = SDKUid;
        payInfo.orderId = OrderID;
        payInfo.serverId = ServerID;
        payInfo.serverName = Servers;
        payInfo.roleId = RoleID;
        payInfo.roleName = RoleName;
        payInfo.roleLevel = RoleLevel;
        payInfo.callbackUrl = CallbackUrl;
        // extra1 is normalised, so null, empty or the literal text "null" all become "". For
        // example, CustomInfo1 "null" gives extra1 "". extra2 is copied as given and may stay
        // null.
        if (!TextUtils.isEmpty(CustomInfo1) && !CustomInfo1.equals("null")) {
            payInfo.extra1 = CustomInfo1;
        } else {
            payInfo.extra1 = "";
        }
        payInfo.extra2 = CustomInfo2;
        // The recharge callbacks are empty, so nothing about the payment outcome is reported back
        // to the game from here.
        XYSdk.getInstance().recharge(this, payInfo, new MidCallback() {
            @Override
            public void onFail(int i, String msg) {

            }

            @Override
            public void onSuccess(Bundle bundle) {

            }
        });
    }

    /**
     * 进入游戏
     *
     * @param SDKUid   Uid
     * @param ServerID 服务器ID
     * @param RoleID   角色ID
     */
    @Override
    public void SDKLoginGame(String SDKUid, String ServerID, String RoleID, String RoleName, String Workeraffiliation,
                             String RoleLevel, String reserve1, String reserve2, String reserve3,
                             String createRoleTime, String reserve5) {
        Log.i("Main", "SDKLoginGame");
        Log.i("SDKLoginGame", "uid=" + SDKUid);
        Log.i("SDKLoginGame", "sid=" + ServerID);
        Log.i("SDKLoginGame", "roleId=" + RoleID);
        // Workeraffiliation is used as the server name. The reserve arguments are not copied into
        // RoleInfo.
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.uid = SDKUid;
        roleInfo.serverId = ServerID;
        roleInfo.serverName = Workeraffiliation;
        roleInfo.roleId = RoleID;
        roleInfo.roleName = RoleName;
        roleInfo.level = RoleLevel;
        roleInfo.createRoleTime = createRoleTime;
        XYSdk.getInstance().loadGameInfo(this, roleInfo);
    }


    /**
     * 创建角色
     *
     * @param SDKUid   Uid
     * @param ServerID 服务器ID
     * @param RoleID   角色ID
     */
    @Override
    public void SDKCreateRole(String SDKUid, String ServerID, String RoleID, String RoleName,
                              String serverName, String RoleLevel, String reserve1, String reserve2, String reserve3,
                              String createRoleTime, String reserve5) {
        Log.i("Main", "SDKCreateRole");
        Log.i("SDKCreateRole", "uid=" + SDKUid);
        Log.i("SDKCreateRole", "sid=" + ServerID);
        Log.i("SDKCreateRole", "roleId=" + RoleID);
        Log.i("SDKCreateRole", "roleName=" + RoleName);
        // Same RoleInfo layout as SDKLoginGame, but serverName comes from the serverName argument
        // and the record goes to createRoleInfo.
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.uid = SDKUid;
        roleInfo.serverId = ServerID;
        roleInfo.serverName = serverName;
        roleInfo.roleId = RoleID;
        roleInfo.roleName = RoleName;
        roleInfo.level = RoleLevel;
        roleInfo.createRoleTime = createRoleTime;
        XYSdk.getInstance().createRoleInfo(this, roleInfo);
    }

    /**
     * 玩家升级
     *
     * @param SDKUid          Uid
     * @param ServerID        服务器ID
     * @param RoleID          角色ID
     * @param RoleName        角色名字
     * @param Servers         服务器名称
     * @param RoleLevel       角色等级
     * @param reserve1        公会
     * @param createRoleTime  创建时间
     */
    @Override
    public void SDKPlayerInfo(String SDKUid, String ServerID, String RoleID, String RoleName, String Servers,
                              String RoleLevel, String Rolevip, String reserve1, String reserve2,
                              String createRoleTime, String reserve5) {
        Log.i("Main", "SDKPlayerInfo");
        Log.i("SDKPlayerInfo", "serverId=" + ServerID);
        Log.i("SDKPlayerInfo", "area=" + Servers);
        Log.i("SDKPlayerInfo", "role=" + RoleName);
        Log.i("SDKPlayerInfo", "rank=" + RoleLevel);
        Log.i("SDKPlayerInfo", "sociaty=" + reserve1);
        // Only the same seven fields as role creation reach upgradeRoleInfo. Rolevip and the
        // reserve arguments are not copied, and reserve1 is only logged.
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.uid = SDKUid;
        roleInfo.serverId = ServerID;
        roleInfo.serverName = Servers;
        roleInfo.roleId = RoleID;
        roleInfo.roleName = RoleName;
        roleInfo.level = RoleLevel;
        roleInfo.createRoleTime = createRoleTime;
        XYSdk.getInstance().upgradeRoleInfo(this, roleInfo);
    }

    /**
     * 新手教程接口
     */
    @Override
    public void SDKGameTutorial(String uid, String serverId, String step, String roleId, String roleName, String createTime, String ext3) {
        // The inherited version runs first. The tutorial step is then carried in serverName and
        // ext3 in ext1, and level is left unset.
        super.SDKGameTutorial(uid, serverId, step, roleId, roleName, createTime, ext3);
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.uid = uid;
        roleInfo.serverId = serverId;
        roleInfo.serverName = step;
        roleInfo.roleId = roleId;
        roleInfo.roleName = roleName;
        roleInfo.createRoleTime = createTime;
        roleInfo.ext1 = ext3;
        XYSdk.getInstance().gameTutorial(this, roleInfo);
    }

    /***
     * 获取渠道id
     */
    @Override
    public String SDKChannelId() {
        // Returns the channel held in ConfigInfo, not BuildConfig.channelId or appChannel.
        return ConfigInfo.Channel;
    }

    @Override
    public void showUserAgrement() {
        XYSdk.getInstance().showUserAgrement(this);
        Log.e("xysdk", "SDKCallUserAgreement");
    }

    @Override
    public void helpService(String userId, String ServerID, String RoleName, String RoleID) {
        Log.e("XYSDK", "helpService SDKUid:" + userId + "||sid:" + ServerID + "||roleName:" + RoleName + "||roleId:" + RoleID);
        XYSdk.getInstance().showHelpService(userId, ServerID, RoleName, RoleID, this);
    }

    //返回键按下交给SDK处理
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a back-key ACTION_DOWN goes to the SDK, whose return value decides whether the
        // event is consumed. Every other key returns false, and the inherited onKeyDown is never
        // called.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            return XYSdk.getInstance().onKeyDown(this, keyCode, event);
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after the inherited handling so that the SDK sees results from activities it
        // started.
        XYSdk.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

}
