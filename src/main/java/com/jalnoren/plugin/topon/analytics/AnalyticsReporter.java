/*
 * Sends ad analytics events to both UmengAnalytics and AiolosAnalytics, calling each with the same
 * event id and payload. Each static method is tied to one fixed event id. Render and click send a
 * bare name. Load-fail sends a key/value pair. Request sends the key together with the current
 * network type read from NetUtil.
 */
package com.jalnoren.plugin.topon.analytics;

import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.NetUtil;

public class AnalyticsReporter {
    /**
     * These are fixed event ids passed as the first argument to both backends; the method called,
     * not the caller, decides which id is used.
     */
    public static final String EVENT_LOAD_FAIL = "3ab961960c2944018f996398c76dd398";
    public static final String EVENT_RENDER = "780b6585333d4e2ca9028847d9d3dbb2";
    public static final String EVENT_CLICK = "10b96a9e289546a78a2d74e3c3c9b7d0";

    public static final String EVENT_REQUEST = "982a1163c7704fe59147f926f6092758";

    /**
     * 简单事件记录（不使用Map参数）
     */
    public static void reportRender(String eventName) {
        // A null or empty name is dropped, so neither backend records a render event without a
        // value.
        if (TextUtils.isEmpty(eventName)){
            return;
        }
        // 友盟统计
        UmengAnalytics.get().sendEvent(EVENT_RENDER, eventName);
        // Aiolos统计
        AiolosAnalytics.get().recordEvent(EVENT_RENDER, eventName);
    }

    /**
     * 简单事件记录（不使用Map参数）
     */
    public static void reportClick(String eventName) {
        if (TextUtils.isEmpty(eventName)){
            return;
        }
        // 友盟统计
        UmengAnalytics.get().sendEvent(EVENT_CLICK, eventName);
        // Aiolos统计
        AiolosAnalytics.get().recordEvent(EVENT_CLICK, eventName);
    }

    /**
     * Map参数事件记录
     */
    public static void reportEventWithValue(String keyName, String keyValue) {
        // Only keyValue is checked, so a null or empty keyName is still sent to both backends.
        if (TextUtils.isEmpty(keyValue)){
            return;
        }
        // 友盟统计
        UmengAnalytics.get().sendEventWithMap(EVENT_LOAD_FAIL, keyName, keyValue);
        // Aiolos统计
        AiolosAnalytics.get().recordEvent(EVENT_LOAD_FAIL, keyName, keyValue);
    }

    /**
     * Map参数事件记录
     */
    public static void reportEventWithNetwork(String keyName) {
        // 友盟统计
        UmengAnalytics.get().sendEventWithMap(EVENT_REQUEST, keyName, NetUtil.getNetworkType());
        // Aiolos统计
        AiolosAnalytics.get().recordEvent(EVENT_REQUEST, keyName,NetUtil.getNetworkType());
    }
}
