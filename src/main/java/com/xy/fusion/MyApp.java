/*
 * Prepares the SDK when the process starts. onCreate first copies build-time values into the
 * static fields of XyConfig and ChannelConfig, then calls Soul.litBonfire and
 * XYSdk.initApplication, so the configuration is in place before the SDK's application setup runs.
 * attachBaseContext and onConfigurationChanged forward to the SDK after the inherited handling.
 */
package com.xy.fusion;

import android.content.Context;
import android.content.res.Configuration;

import com.xy.mid_common.XYSdk;
import com.xy.mid_common.config.ChannelConfig;
import com.xy.mid_common.config.XyConfig;
import com.xy.mid_common.ui.CommonApplication;
import com.ys.soul.Soul;

public class MyApp extends CommonApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        XyConfig.gameId = BuildConfig.gameId;
        XyConfig.gameFlag = BuildConfig.gameFlag;
        XyConfig.isInit = BuildConfig.isInit;
        XyConfig.isFaInit = BuildConfig.isFaInit;
        XyConfig.payPackageName = BuildConfig.payPackageName;

        ChannelConfig.appChannel = BuildConfig.appChannel;
        ChannelConfig.cAppId = BuildConfig.cAppId;
        ChannelConfig.cAppKey = BuildConfig.cAppKey;
        ChannelConfig.cAppSecret = BuildConfig.cAppSecret;
        ChannelConfig.cAppPublKey = BuildConfig.cAppPublKey;
        ChannelConfig.xyChannelId = BuildConfig.channelId;
        // These three are literals with the same values as BuildConfig.product_unit, fenbao and
        // game_opName, so editing BuildConfig does not change them.
        ChannelConfig.productUnit = "元";
        ChannelConfig.huawei_fenbao = false;
        ChannelConfig.game_channel = "LeiNiu_115";

        ChannelConfig.screenOrientation = 0;

        Soul.litBonfire(this,false);
        XYSdk.getInstance().initApplication(this);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Android runs attachBaseContext before onCreate, so the SDK receives the context before
        // any of the config fields above are assigned.
        XYSdk.getInstance().attachBaseContext(this, base);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        XYSdk.getInstance().onConfigurationChanged(this, newConfig);
    }

}
