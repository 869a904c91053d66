/*
 * Connects the game's common SDK interface to the MCApiFactory channel SDK. onCreate starts the
 * channel SDK and registers the login, logout and real-name callbacks, so results from later calls
 * arrive in the callback fields at the bottom of the class. A successful channel login stores the
 * account number, token and extra parameter, then sendLogin checks them with the game server and
 * passes an XYUserInfo to mUserListener. recharge reads the ids stored at login, gets an order
 * from ChannelPayUtil, and then pay() sends a channel payment that carries that order id. All of
 * these steps share the login fields and the activity field.
 */
package com.xy;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.mchsdk.open.AuthenticationResult;
import com.mchsdk.open.GPExitResult;
import com.mchsdk.open.GPUserResult;
import com.mchsdk.open.IGPExitObsv;
import com.mchsdk.open.IGPSDKInitObsv;
import com.mchsdk.open.IGPUserObsv;
import com.mchsdk.open.LogoutCallback;
import com.mchsdk.open.MCApiFactory;
import com.mchsdk.open.OrderInfo;
import com.mchsdk.open.PayCallback;
import com.mchsdk.open.ProtocolCallBack;
import com.mchsdk.open.RealNameAuthenticationCallback;
import com.mchsdk.open.UploadRoleCallBack;
import com.xy.mid_common.XYSDKInterface;
import com.xy.mid_common.bean.LoginUserInfo;
import com.xy.mid_common.bean.XYUserInfo;
import com.xy.mid_common.callback.LoginVerifyCallback;
import com.xy.mid_common.callback.MidCallback;
import com.xy.mid_common.config.ChannelConfig;
import com.xy.mid_common.config.PayInfo;
import com.xy.mid_common.config.RoleInfo;
import com.xy.mid_common.config.XyConfig;
import com.xy.mid_common.utils.ChannelLoginUtil;
import com.xy.mid_common.utils.ChannelPayUtil;
import com.xy.mid_common.utils.LogUtil;

public class XYFunction extends XYSDKInterface {
    private static final String TAG = "ContentValues";
    private Activity activity;
    private String sdkUid;
    private String qdnewtoken;
    /**
     * The fa fields are set by sendLogin only when XyConfig.isFaInit is true; otherwise they stay
     * null, and recharge copies null into the PayInfo.
     */
    private String fausername,plat_id,plat_gid;

    @Override
    public void initApplication(Application application) {
        super.initApplication(application);
        MCApiFactory.getMCApi().initApplication(application);
    }

    @Override
    public void init(Activity activity, final MidCallback callback) {
        super.init(activity, callback);
        // Later callbacks use this activity, and onCreate assigns it again.
        this.activity = activity;
    }

    @Override
    public void onSplashShowUserAgreementNew(Activity activity, final MidCallback callback) {
        /**
         * 信息保护协议初始化
         */
        MCApiFactory.getMCApi().infoProtectionDialog(activity, new ProtocolCallBack() {
            @Override
            public void agreeFinish(int challengeResult) {
                // Only a result of 1 means the user agreed; for any other value the callback is
                // never called.
                if(challengeResult==1){
                    //同意协议后通知调用方
                    callback.onSuccess(null);
                }
            }
        });
    }



    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        this.activity = activity;

        //初始化SDK
        MCApiFactory.getMCApi().init(this.activity,true, new IGPSDKInitObsv() {
            @Override
            public void onInitFinish(int result) {
            }
        });

        //初始化登录回调接口
        MCApiFactory.getMCApi().setLoginCallback(loginCallback);
        MCApiFactory.getMCApi().initLogoutCallback(logoutCallback);
        //初始化身份证认证回调
        MCApiFactory.getMCApi().initRealNameAuthenticationCallback(authenticationCallback);
    }

    @Override
    public void onResume(Activity activity) {
        MCApiFactory.getMCApi().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        MCApiFactory.getMCApi().onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        MCApiFactory.getMCApi().onStop(activity);
    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        // The channel SDK gets the request code, result code and data without the activity.
        MCApiFactory.getMCApi().onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onDestroy(Activity activity) {
        MCApiFactory.getMCApi().onDestroy();
    }


    @Override
    public void onBackPressed(Activity activity) {
        super.onBackPressed(activity);
    }

    @Override
    public void login(Activity activity) {

        // Nothing is returned here; the result comes back later through loginCallback.onFinish.
        MCApiFactory.getMCApi().startlogin(activity);
    }

    /**
     * 服务端验证渠道登录结果
     */
    public void sendLogin(Activity activity, String uid, String token) {
        // Each parameter begins with "&", so the result looks like "&pgid=<channel
        // id>&ly_uid=<uid>&ly_token=<token>".
        StringBuilder params = new StringBuilder().append("&pgid=" + ChannelConfig.xyChannelId).append("&ly_uid=" + uid)
                .append("&ly_token=" + token);
        ChannelLoginUtil.loginVerify(activity, ChannelConfig.appChannel, params, new LoginVerifyCallback() {
            @Override
            public void onSuccess(LoginUserInfo info) {
                try {
                    // isFaInit decides which server id becomes newxyuid: fauid, along with the fa
                    // name and plat ids, when it is true; xyuid when it is false.
                    if (XyConfig.isFaInit) {
                        newxyuid = info.fauid;
                        fausername = info.fausername;
                        plat_id = info.plat_id;
                        plat_gid = info.plat_gid;
                    } else {
                        newxyuid = info.xyuid;
                    }
                    // For the game flag "zjjh" the reported user id is the server's newxyuid; for
                    // every other flag it is the channel account number qduid. Token and overtime
                    // always come from the server reply.
                    if (TextUtils.equals("zjjh", XyConfig.gameFlag)) {
                        userInfo = new XYUserInfo(newxyuid, "", "0", "", info.token, info.overtime);
                    } else {
                        userInfo = new XYUserInfo(qduid, "", "0", "", info.token, info.overtime);
                    }
                    // qduid is attached in both branches, so listeners can always see the channel
                    // account.
                    userInfo.qduid = qduid;
                    mUserListener.loginSuccess(userInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int code, String message) {
                // The server's code and message are dropped; the listener always gets -3.
                mUserListener.loginFail(-3, "登录失败");
            }
        });
    }

    @Override
    public void logout(Activity activity) {
        MCApiFactory.getMCApi().loginout(activity);
    }

    /**
     * Both values are set in the startPay success callback. pay() reads xyOrder, and notify_url is
     * only logged.
     */
    String xyOrder,notify_url;
    private String extra_param;
    @Override
    public void recharge(final Activity activity, final PayInfo payInfo, final MidCallback call) {
        // These ids come from the login flow; before a login succeeds they are still null.
        payInfo.sdkUid = qduid;
        //发行需设置fa参数
        payInfo.gameUid = newxyuid;
        payInfo.faUserName = fausername;
        payInfo.faplat_id = plat_id;
        payInfo.faplat_gid = plat_gid;
        // Payment has two steps: first an order comes from ChannelPayUtil, then the channel
        // payment starts. Only the first step's failure reaches call, as -101; the final payment
        // result goes to qdpayCallback.
        ChannelPayUtil.getInstance().startPay(activity, payInfo, new MidCallback() {

            @Override
            public void onSuccess(Bundle bundle) {
                xyOrder = bundle.getString("orderId");
                notify_url = bundle.getString("notifyUrl");
                LogUtil.e("========" + xyOrder + "notify_url" + notify_url);
                // pay runs only after xyOrder has been assigned, so the channel order carries this
                // recharge's order id.
                pay(activity,payInfo);

            }

            @Override
            public void onFail(int code, String message) {
                call.onFail(-101, "获取支付参数失败");
            }

        });
    }
    private void pay(Activity activity, PayInfo pay) {
        /**
         * 支付
         */
        OrderInfo mcOrderInfo = new OrderInfo();
        mcOrderInfo.setProductName(pay.productName);
        mcOrderInfo.setProductDesc(pay.productName);
        // money must be a whole-number string: "6" becomes 600, while "6.5" makes Integer.parseInt
        // throw NumberFormatException.
        mcOrderInfo.setAmount(Integer.parseInt(pay.money)*100);
        mcOrderInfo.setServerName(pay.serverName);
        mcOrderInfo.setGameServerId(pay.serverId);
        mcOrderInfo.setRoleName(pay.roleName);
        mcOrderInfo.setRoleId(pay.roleId);
        mcOrderInfo.setRoleLevel(pay.roleLevel);
        // This is the extra parameter from the last channel login, sent back with the payment.
        mcOrderInfo.setExtra_param(extra_param);
        // The order id from startPay goes in the extend info, which ties the channel payment to
        // that order.
        mcOrderInfo.setExtendInfo(xyOrder);
        MCApiFactory.getMCApi().pay(activity,mcOrderInfo,qdpayCallback);
    }

    /**
     * 上传角色数据接口，创建角色、升级角色时调用
     * @param activity  上下文对象
     * @param role  角色信息
     */
    @Override
    public void createRoleInfo(Activity activity, RoleInfo role) {
        super.createRoleInfo(activity, role);
        // Maps the common RoleInfo onto the channel SDK's RoleInfo; combat power is always sent as
        // "1".
        com.mchsdk.open.RoleInfo roleInfo = new com.mchsdk.open.RoleInfo();
        roleInfo.setServerId(role.serverId);
        roleInfo.setServerName(role.serverName);
        roleInfo.setRoleName(role.roleName);
        roleInfo.setRoleId(role.roleId);
        roleInfo.setRoleLevel(role.level);
        roleInfo.setRoleCombat("1");
        MCApiFactory.getMCApi().uploadRole(roleInfo, uploadRoleCallBack);
    }

    @Override
    public void loadGameInfo(Activity activity, RoleInfo roleInfo) {
        super.loadGameInfo(activity, roleInfo);

    }

    @Override
    public void upgradeRoleInfo(Activity activity, RoleInfo role) {
        super.upgradeRoleInfo(activity, role);
        // Same mapping and upload as createRoleInfo, including the fixed combat value "1".
        com.mchsdk.open.RoleInfo roleInfo = new com.mchsdk.open.RoleInfo();
        roleInfo.setServerId(role.serverId);
        roleInfo.setServerName(role.serverName);
        roleInfo.setRoleName(role.roleName);
        roleInfo.setRoleId(role.roleId);
        roleInfo.setRoleLevel(role.level);
        roleInfo.setRoleCombat("1");
        MCApiFactory.getMCApi().uploadRole(roleInfo, uploadRoleCallBack);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public boolean onKeyDown(Activity activity, int keyCode, KeyEvent event) {
        // keyCode is not checked, so every key press reaches here and opens the channel exit
        // dialog.
        MCApiFactory.getMCApi().exitDialog(activity,mExitObsv);
        return false;
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {

    }

    // ---------------------------------------以下为回调函数区域
    private String qduid;  //游戏服需要的用户id
    /**
     * An empty result returns before anything is logged; "0" logs success and any other value logs
     * failure. Neither outcome is passed back to the recharge caller.
     */
    private PayCallback qdpayCallback = new PayCallback() {
        /**
         * callback返回值
         * 0-支付成功，其余为失败
         */
        @Override
        public void callback(String result) {
            if (TextUtils.isEmpty(result))
                return;

            Log.w(TAG, result);
            if ("0".equals(result)) {
                Log.i(TAG, "sdk支付回调：支付成功");
            } else {
                Log.e(TAG, "sdk支付回调：支付失败");
            }
        }
    };

    private IGPExitObsv mExitObsv = new IGPExitObsv() {
        @Override
        public void onExitFinish(GPExitResult exitResult) {
            // 0 means the exit dialog could not be shown and 1 means the user confirmed exit;
            // other codes do nothing.
            switch (exitResult.mResultCode) {
                case 0:
                    Log.e(TAG, "退出回调:调用退出弹窗失败");

                    break;
                case 1:
                    Log.i(TAG, "退出回调:点击了退出程序确认弹窗中确定按钮");
                    // The floating view is stopped before the activity is finished, and
                    // System.exit(0) then ends the whole process.
                    MCApiFactory.getMCApi().stopFloating(activity);
                    if(activity!=null)
                    activity.finish();
                    System.exit(0);
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * 登录调用接口，传入相关参数
     */
    private IGPUserObsv loginCallback = new IGPUserObsv() {
        @Override
        public void onFinish(GPUserResult result) {
            // Code 1 is a success; any other code is a failure that the listener is told of.
            switch (result.getmErrCode()) {
                case 1:
                /* login success */
                    int isAdult = result.getAgeStatus();
                    String userBirthday = result.getBirthday();
                    // The account, token and extra parameter are stored before sendLogin, because
                    // server verification and later recharges read them from these fields.
                    qduid = result.getAccountNo();
                    qdnewtoken = result.getToken();
                    extra_param = result.getExtra_param();
                    Log.w(TAG, "sdk登录成功,userid = " + qduid + "，ageStatus = " + isAdult + "， birthday = " + userBirthday);
                    sendLogin(activity,qduid, qdnewtoken); //服务端验证
                    break;

                default:
                /* login fail */
                    Log.e(TAG, "sdk登录回调：登录失败");
                    // The channel's own error code is passed to the listener unchanged.
                    mUserListener.loginFail(result.getmErrCode(), "登录失败");
                    break;
            }
        }
    };
    private LogoutCallback logoutCallback = new LogoutCallback() {

        @Override
        public void logoutResult(String result) {
            if (TextUtils.isEmpty(result))
                return;

            // "1" means logout succeeded: the floating view is stopped and the game is told to log
            // out. Any other non-empty value is only logged.
            if ("1".equals(result)) {
                Log.i(TAG, "sdk注销回调：注销成功");

                // 此处游戏处理账号变化,执行登出操作
                MCApiFactory.getMCApi().stopFloating(activity);
                mUserListener.logout(); //游戏中登出函数
            } else {
                Log.e(TAG, "sdk注销回调：注销失败");
            }
        }
    };


    /**
     * "1" means the role upload succeeded; either way the result is only logged.
     */
    private UploadRoleCallBack uploadRoleCallBack = new UploadRoleCallBack() {
        @Override
        public void onUploadComplete(String result) {
            /**
             * 角色上传信息数据回调
             */
            if("1".equals(result))
                Log.i(TAG, "sdk上传角色回调：上传角色成功");
            else
                Log.e(TAG, "sdk上传角色回调：上传角色失败");


        }
    };
    /**
     * callback返回值
     * 0-支付成功，其余为失败
     */
    private PayCallback payCallback = new PayCallback() {
        @Override
        public void callback(String result) {
            if (TextUtils.isEmpty(result))
                return;

            Log.w(TAG, result);
            if ("0".equals(result)) {
                Log.i(TAG, "sdk支付回调：支付成功");
            } else {
                Log.e(TAG, "sdk支付回调：支付失败");
            }
        }
    };

    private RealNameAuthenticationCallback authenticationCallback = new RealNameAuthenticationCallback() {
        @Override
        public void authenticationResult(AuthenticationResult result) {
            int AgeStatus = result.AgeStatus;
            String UserBirthday = result.UserBirthday;
            // Following the comment in the branch below, AgeStatus 2 means a verified adult and
            // only a log line is written. Any other value logs the user out and shows a toast on
            // the stored activity.
            if(AgeStatus == 2){
                //sdk成功进行了实名认证，且已满18周岁。
                //现在游戏可以对该玩家解除相关防沉迷限制,该玩家生日如下
                Log.i(TAG, "sdk实名认证回调：成功在sdk内进行了实名认证，且已满18周岁，现在游戏可以对该玩家解除相关防沉迷限制,该玩家生日为："+UserBirthday);
            }else{
                //未通过实名认证或未成年，登出并提示用户
                mUserListener.logout();
                Toast.makeText(activity, "未成年禁止进入游戏，谢谢!",Toast.LENGTH_LONG).show();
            }
        }
    };



}
