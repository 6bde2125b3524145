package com.lorridor;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.loveytao.custom.app25";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "_360";
  public static final int VERSION_CODE = 1210;
  public static final String VERSION_NAME = "1.2.1.0";
  public static final boolean NET_DEBUG = Boolean.parseBoolean("false");
  public static final boolean OPEN_LOG = Boolean.parseBoolean("false");
  public static final String orderCode = "";
  public static final String customId = "25";
  public static final int VerName = 121;
}
