/*
 * Requests one native ad for an ad unit and reports the outcome to a NativeAdListener. The
 * constructor posts loadAd through UIUtil.postTaskSafely, so the view and the request are created
 * inside that task. When the ad loads, it is rendered through a NativeAdRenderer into a shared
 * UpArpuNativeAdView, and clicks are forwarded to the listener. A null ad or an SDK load error
 * ends in listener.onAdLoadFail.
 */
package com.jalnoren.plugin.topon.nativead;

import com.jalnoren.ad.NativeAdListener;
import com.jalnoren.app.App;
import com.jalnoren.plugin.topon.PluginTopOn;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.UIUtil;
import com.uparpu.api.AdError;
import com.uparpu.api.UpArpuAdInfo;
import com.uparpu.nativead.api.NativeAd;
import com.uparpu.nativead.api.UpArpuNative;
import com.uparpu.nativead.api.UpArpuNativeAdView;
import com.uparpu.nativead.api.UpArpuNativeEventListener;
import com.uparpu.nativead.api.UpArpuNativeNetworkListener;

public class NativeAdLoader {
    private UpArpuNative nativeLoader;
    /**
     * This field is created in loadAd and handed to the renderer, which returns it from the
     * response's getAdView.
     */
    private UpArpuNativeAdView adView;

    public NativeAdLoader(String adUnitId, NativeAdListener listener) {
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                loadAd(adUnitId, listener);
            }
        });
    }

    private void loadAd(String adUnitId, NativeAdListener listener) {
        // The view takes App's current activity as its context, while the loader below takes the
        // App itself.
        adView = new UpArpuNativeAdView(App.get().curActivity);
        nativeLoader = new UpArpuNative(App.get(), adUnitId, new UpArpuNativeNetworkListener() {

            @Override
            public void onNativeAdLoaded() {
                // nativeLoader is assigned once the constructor returns, and this callback follows
                // makeAdRequest, so the field is set by the time it is read.
                NativeAd nativeAd = nativeLoader.getNativeAd();
                if (nativeAd == null) {
                    listener.onAdLoadFail("no ad");
                    return;
                }

                // The renderer reports to the same listener, so an ad that loaded here can still
                // end in onAdLoadFail if the renderer receives a null ad.
                NativeAdRenderer render = new NativeAdRenderer(adView, listener);
                nativeAd.renderAdView(adView, render);
                nativeAd.prepare(adView);

                // Only clicks reach the listener; impression and video callbacks are just logged
                // under the banner tag.
                nativeAd.setNativeEventListener(new UpArpuNativeEventListener() {
                    @Override
                    public void onAdImpressed(UpArpuNativeAdView upArpuNativeAdView, UpArpuAdInfo upArpuAdInfo) {
                        LogUtil.e(PluginTopOn.BANNER_TAG, "onAdImpressed");
                    }

                    @Override
                    public void onAdClicked(UpArpuNativeAdView upArpuNativeAdView, UpArpuAdInfo upArpuAdInfo) {
                        LogUtil.e(PluginTopOn.BANNER_TAG, "onAdClicked");
                        listener.onAdClick();
                    }

                    @Override
                    public void onAdVideoStart(UpArpuNativeAdView upArpuNativeAdView) {
                        LogUtil.e(PluginTopOn.BANNER_TAG, "onAdVideoStart");
                    }

                    @Override
                    public void onAdVideoEnd(UpArpuNativeAdView upArpuNativeAdView) {
                        LogUtil.e(PluginTopOn.BANNER_TAG, "onAdVideoEnd");
                    }

                    @Override
                    public void onAdVideoProgress(UpArpuNativeAdView upArpuNativeAdView, int progress) {
                        LogUtil.e(PluginTopOn.BANNER_TAG, "onAdVideoProgress");
                    }
                });
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                // The failure text is the code and the description joined by an underscore, so
                // code 4001 with desc "timeout" gives "4001_timeout".
                listener.onAdLoadFail(adError.getCode() + "_" + adError.getDesc());
            }
        });

        // The request is made only after the listener is attached to the loader.
        nativeLoader.makeAdRequest();
    }
}
