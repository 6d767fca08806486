package com.pribenia.allgamesapp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.pribenia.allgamesapp";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 62;
  public static final String VERSION_NAME = "1.0.45";
  public static final String API_KEY_1 = "https://catalog.example/app/allgames_fun/gamedata.json";
  public static final String API_KEY_2 = "https://api.npoint.io/YOUR_BIN_ID";
}
