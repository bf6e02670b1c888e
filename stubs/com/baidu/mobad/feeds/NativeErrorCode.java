/*
 * Stand-in for the Baidu ad SDK's native request errors.
 */
package com.baidu.mobad.feeds;

public enum NativeErrorCode {
    LOAD_AD_FAILED,
    CONFIG_ERROR
}
