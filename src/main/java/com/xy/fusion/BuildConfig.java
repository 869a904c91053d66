package com.xy.fusion;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jl1.lnhf.kayou";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "巨龙城堡咖游_kayouKayou";
  public static final int VERSION_CODE = 45;
  public static final String VERSION_NAME = "1.3.235";
  public static final String FLAVOR_app = "巨龙城堡咖游_kayou";
  public static final String FLAVOR_channel = "kayou";
  public static final String merchantName = "";
  public static final String channelId = "143";
  public static final String appChannel = "kayou";
  public static final String cAppId = "";
  public static final String cAppKey = "";
  public static final String cAppPublKey = "";
  public static final String cAppSecret = "";
  public static final String channelFlag = "xy";
  public static final String gameFlag = "mjzj";
  public static final String gameId = "1738";
  public static final String game_channel = "115";
  public static final String game_opName = "LeiNiu_115";
  public static final String game_pid = "109";
  public static final boolean isExit = true;
  public static final boolean isFaInit = true;
  public static final boolean isInit = false;
  public static final boolean isXYPlat = true;
  public static final String payPackageName = "com.jl1.lnhf.kayou";
  public static final String product_unit = "元";
  public static final int exchangeRate = 10;
  public static final boolean fenbao = false;
}
