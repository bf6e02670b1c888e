/*
 * Stand-in for the TopOn (UpArpu) ad SDK, which is not served by any registry: a plain ad service.
 * It serves only the ads that a caller has put in for a unit id with putAd.
 */
package com.uparpu.api;

import android.content.Context;

import com.uparpu.nativead.unitgroup.api.CustomNativeAd;

import java.util.HashMap;
import java.util.Map;

public class UpArpuSDK {

    private static final Map<String, CustomNativeAd> ADS = new HashMap<>();
    private static String appId;
    private static String appKey;
    private static Map<String, String> customMap;

    public static void init(Context context, String appId, String appKey) {
        UpArpuSDK.appId = appId;
        UpArpuSDK.appKey = appKey;
    }

    public static void initCustomMap(Map<String, String> map) {
        customMap = map;
    }

    public static boolean isInitialized() {
        return appId != null;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static Map<String, String> getCustomMap() {
        return customMap;
    }

    /** Serves ad for unitId from now on; a null ad takes the unit's ad away. */
    public static void putAd(String unitId, CustomNativeAd ad) {
        ADS.put(unitId, ad);
    }

    public static CustomNativeAd getAd(String unitId) {
        return ADS.get(unitId);
    }
}
