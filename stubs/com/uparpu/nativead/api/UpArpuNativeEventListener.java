/*
 * Stand-in for the TopOn (UpArpu) ad SDK: events of a shown native ad.
 */
package com.uparpu.nativead.api;

import com.uparpu.api.UpArpuAdInfo;

public interface UpArpuNativeEventListener {
    void onAdImpressed(UpArpuNativeAdView view, UpArpuAdInfo adInfo);

    void onAdClicked(UpArpuNativeAdView view, UpArpuAdInfo adInfo);

    void onAdVideoStart(UpArpuNativeAdView view);

    void onAdVideoEnd(UpArpuNativeAdView view);

    void onAdVideoProgress(UpArpuNativeAdView view, int progress);
}
