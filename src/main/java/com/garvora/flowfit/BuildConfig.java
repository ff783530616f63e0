package com.garvora.flowfit;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.garvora.lifefit";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "huawei";
  public static final int VERSION_CODE = 264;
  public static final String VERSION_NAME = "2.6.4";
  public static final String APP_File_Provider = "com.garvora.lifefit.fileprovider";
  public static final String BUGLY_APPID = "YOUR_BUGLY_APP_ID";
}
