/*
 * Stand-in for the TopOn (UpArpu) ad SDK's native ad request. makeAdRequest answers on the main
 * thread: the ad put in for the unit id, else a failure.
 */
package com.uparpu.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.uparpu.api.AdError;
import com.uparpu.api.UpArpuSDK;
import com.uparpu.nativead.unitgroup.api.CustomNativeAd;

public class UpArpuNative {

    public static final String CODE_NOT_INIT = "2001";
    public static final String CODE_NO_FILL = "4001";

    private final String unitId;
    private final UpArpuNativeNetworkListener listener;
    private NativeAd nativeAd;

    public UpArpuNative(Context context, String unitId, UpArpuNativeNetworkListener listener) {
        this.unitId = unitId;
        this.listener = listener;
    }

    public void makeAdRequest() {
        new Handler(Looper.getMainLooper()).post(() -> {
            CustomNativeAd ad = UpArpuSDK.getAd(unitId);
            if (!UpArpuSDK.isInitialized()) {
                listener.onNativeAdLoadFail(new AdError(CODE_NOT_INIT, "sdk not initialized"));
            } else if (ad == null) {
                listener.onNativeAdLoadFail(new AdError(CODE_NO_FILL, "no fill"));
            } else {
                nativeAd = new NativeAd(ad);
                listener.onNativeAdLoaded();
            }
        });
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }
}
