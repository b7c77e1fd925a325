package org.pritetix.wear;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean QA_ENVIRONMENT = false;
  public static final boolean DEV_ENVIRONMENT = false;
  public static final boolean LOGS = false;
  public static final String APPLICATION_ID = "org.pritetix.en";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "pritetix";
  public static final int VERSION_CODE = 40300008;
  public static final String VERSION_NAME = "4.3.0.8";
}
