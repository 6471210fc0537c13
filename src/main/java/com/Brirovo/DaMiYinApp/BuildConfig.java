package com.Brirovo.DaMiYinApp;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.Brirovo.DaMiYinApp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "anzhi";
  public static final int VERSION_CODE = 15;
  public static final String VERSION_NAME = "3.62";
}
