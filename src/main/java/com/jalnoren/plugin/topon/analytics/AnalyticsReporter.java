package com.jalnoren.plugin.topon.analytics;

import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.NetUtil;

/**
 * Sends each event to both Umeng and Aiolos under the same event ID, so the two dashboards stay in
 * step.
 */
public class AnalyticsReporter {
    public static final String EVENT_SIMPLE_ONE = "3ab961960c2944018f996398c76dd398";
    public static final String EVENT_SIMPLE_TWO = "780b6585333d4e2ca9028847d9d3dbb2";
    public static final String EVENT_SIMPLE_THREE = "10b96a9e289546a78a2d74e3c3c9b7d0";

    public static final String EVENT_WITH_MAP = "982a1163c7704fe59147f926f6092758";

    /**
     * 简单事件记录（不使用Map参数）
     */
    public static void reportEventOne(String eventName) {
        // An empty or null name sends nothing to either service.
        if (TextUtils.isEmpty(eventName)){
            return;
        }
        // 友盟统计
        UmengAnalytics.get().sendEvent(EVENT_SIMPLE_TWO, eventName);
        // Aiolos统计
        AiolosAnalytics.get().recordEvent(EVENT_SIMPLE_TWO, eventName);
    }

    /**
     * 简单事件记录（不使用Map参数）
     */
    public static void reportEventTwo(String eventName) {
        if (TextUtils.isEmpty(eventName)){
            return;
        }
        // 友盟统计
        UmengAnalytics.get().sendEvent(EVENT_SIMPLE_THREE, eventName);
        // Aiolos统计
        AiolosAnalytics.get().recordEvent(EVENT_SIMPLE_THREE, eventName);
    }

    /**
     * Map参数事件记录
     */
    public static void reportEventWithValue(String keyName, String keyValue) {
        // Only the value is checked; an empty key name is still sent.
        if (TextUtils.isEmpty(keyValue)){
            return;
        }
        // 友盟统计
        UmengAnalytics.get().sendEventWithMap(EVENT_SIMPLE_ONE, keyName, keyValue);
        // Aiolos统计
        AiolosAnalytics.get().recordEvent(EVENT_SIMPLE_ONE, keyName, keyValue);
    }

    /**
     * Map参数事件记录
     */
    public static void reportEventWithNetwork(String network) {
        // 友盟统计
        UmengAnalytics.get().sendEventWithMap(EVENT_WITH_MAP, network, NetUtil.getNetworkType());
        // Aiolos统计
        AiolosAnalytics.get().recordEvent(EVENT_WITH_MAP, network,NetUtil.getNetworkType());
    }
}
