/*
 * Thin wrappers over android.util.Log at debug, error or info level. Every call logs under the
 * "Jalnoren" tag except the two-argument e, which uses the caller's tag.
 */
package com.jalnoren.utils;

import android.util.Log;

/**
 * Writes to the android log.
 */
public class LogUtil {

    public static final String TAG = "Jalnoren";

    public static void t(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    /** 广告位内部流程日志 */
    public static void inter(String msg) {
        Log.i(TAG, msg);
    }
}
