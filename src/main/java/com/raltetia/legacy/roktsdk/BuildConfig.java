package com.raltetia.legacy.roktsdk;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.raltetia.legacy.roktsdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "dev";
  public static final String VERSION_NAME = "4.6.0";
  public static final String base_uri = "https://mobile-api.vendor.example";
  public static final String[] ENVIRONMENTS = { "https://mobile-api.vendor.example","https://mobile-api.stage.vendor.example","https://mobile-api-demo.vendor.example" };
}
