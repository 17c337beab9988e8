package com.welmerix.bevrageapp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.customerapp.app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 1598;
  public static final String VERSION_NAME = "5.7.3";
  // Fields from build type: release
  public static final String DEFAULT_BASE_URL = "https://proxy.service.example/api/";
}
