package kr.co.elviren.apppos_connect;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "kr.co.elviren.apppos_connect";
  public static final String BUILD_TYPE = "debug";
}
