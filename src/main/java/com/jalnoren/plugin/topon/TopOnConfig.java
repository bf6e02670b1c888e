/*
 * Compile-time constants for the topon plugin build; as static finals, their values are inlined
 * into any class that reads them.
 */
package com.jalnoren.plugin.topon;

/**
 * 插件的构建配置常量。
 * Build constants of the plugin.
 */
public final class TopOnConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String PACKAGE_NAME = "com.jalnoren.plugin.topon";
  public static final String FLAVOR = "";

  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
