package com.jalvinex.ai.home;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jalvinex.ai.home";
  public static final String BUILD_TYPE = "release";
  public static final String ENVIRONMENT = "production";
  public static final String CHANNEL = "yingyongbao";
  public static final boolean IS_CRASH_REPORTING_ENABLED = false;
}
