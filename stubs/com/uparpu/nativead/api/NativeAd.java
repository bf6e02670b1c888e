/*
 * Stand-in for the TopOn (UpArpu) ad SDK's loaded native ad. renderAdView puts the renderer's view
 * into the ad view and renders into it; a prepared ad view reports its impression once it is in a
 * window, and its clicks, to the event listener.
 */
package com.uparpu.nativead.api;

import android.view.View;

import com.uparpu.api.UpArpuAdInfo;
import com.uparpu.nativead.unitgroup.api.CustomNativeAd;

public class NativeAd {

    private final CustomNativeAd customAd;
    private final UpArpuAdInfo adInfo = new UpArpuAdInfo();
    private UpArpuNativeEventListener eventListener;

    NativeAd(CustomNativeAd customAd) {
        this.customAd = customAd;
    }

    public void renderAdView(UpArpuNativeAdView adView, UpArpuNativeAdRenderer<CustomNativeAd> renderer) {
        View view = renderer.createView(adView.getContext(), customAd.getNetworkType());
        adView.removeAllViews();
        adView.addView(view);
        renderer.renderAdView(view, customAd);
    }

    public void prepare(UpArpuNativeAdView adView) {
        // View.post waits until the view is attached to a window.
        adView.post(() -> {
            if (eventListener != null) {
                eventListener.onAdImpressed(adView, adInfo);
            }
        });
        adView.setOnClickListener(v -> {
            if (eventListener != null) {
                eventListener.onAdClicked(adView, adInfo);
            }
        });
    }

    public void setNativeEventListener(UpArpuNativeEventListener listener) {
        eventListener = listener;
    }
}
