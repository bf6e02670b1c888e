/*
 * Stand-in for the Baidu ad SDK's native feed request: a plain ad service. It serves only the
 * responses that a caller has put in for an ad place id with putAds, answering on the main thread;
 * without an app SID, or with nothing put in for the place, the request fails.
 */
package com.baidu.mobad.feeds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.mobads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaiduNative {

    private static final Map<String, List<NativeResponse>> ADS = new HashMap<>();

    private final String adPlaceId;
    private BaiduNativeNetworkListener listener;

    public BaiduNative(Context context, String adPlaceId, BaiduNativeNetworkListener listener) {
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    /** Serves responses for adPlaceId from now on; an empty list answers with no ad. */
    public static void putAds(String adPlaceId, List<NativeResponse> responses) {
        ADS.put(adPlaceId, responses);
    }

    public void makeRequest(RequestParameters parameters) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // A destroyed request answers nothing.
            if (listener == null) {
                return;
            }
            if (TextUtils.isEmpty(AdView.getAppSid())) {
                listener.onNativeFail(NativeErrorCode.CONFIG_ERROR);
            } else if (!ADS.containsKey(adPlaceId)) {
                listener.onNativeFail(NativeErrorCode.LOAD_AD_FAILED);
            } else {
                listener.onNativeLoad(new ArrayList<>(ADS.get(adPlaceId)));
            }
        });
    }

    public void destroy() {
        listener = null;
    }

    public interface BaiduNativeNetworkListener {
        void onNativeFail(NativeErrorCode errorCode);

        void onNativeLoad(List<NativeResponse> responses);
    }
}
