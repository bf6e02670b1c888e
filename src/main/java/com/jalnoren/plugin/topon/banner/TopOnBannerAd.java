/*
 * Shows a TopOn native ad as a banner view. The constructor stores its inputs, sets the base
 * banner to repeat and reload on error, then calls startLogic. loadAd defers loadNativeAd, which
 * checks connectivity, builds a fresh ad view and UpArpuNative request, adds the view and reports
 * the request. The network listener either fetches the native ad, renders it through a
 * TopOnBannerRenderer and wires click reporting, or routes the failure into loadAdFail.
 */
package com.jalnoren.plugin.topon.banner;

import android.content.Context;

import com.jalnoren.app.App;
import com.jalnoren.base.BaseBanner;
import com.jalnoren.interfaces.IBannerCallback;
import com.jalnoren.plugin.topon.PluginTopOn;
import com.jalnoren.plugin.topon.analytics.AnalyticsReporter;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.UIUtil;
import com.uparpu.api.AdError;
import com.uparpu.api.UpArpuAdInfo;
import com.uparpu.nativead.api.NativeAd;
import com.uparpu.nativead.api.UpArpuNative;
import com.uparpu.nativead.api.UpArpuNativeAdView;
import com.uparpu.nativead.api.UpArpuNativeEventListener;
import com.uparpu.nativead.api.UpArpuNativeNetworkListener;

import org.jetbrains.annotations.Nullable;

/**
 * 描述：TopOn横幅广告
 */
public class TopOnBannerAd extends BaseBanner {

    /**
     * Receives request, create, exposure, click and error events, each tagged with BANNER_TAG.
     */
    private IBannerCallback callback;
    private Context context;
    private String placementId;
    /**
     * Replaced by a new instance on every loadNativeAd call; the SDK renders the loaded ad into
     * it.
     */
    private UpArpuNativeAdView adView;
    private UpArpuNative upArpuNative;
    private NativeAd nativeAd;

    public TopOnBannerAd(Context context, String placementId, IBannerCallback callback) {
        super(context);
        this.callback = callback;
        this.placementId = placementId;
        this.context = context;

        // Both flags are set before startLogic, which runs as the last step of construction.
        setRepeat(true);
        setReloadWhenError(true);

        startLogic();

    }

    @Override
    public void loadAd() {
        super.loadAd();
        // loadNativeAd runs after the base loadAd, posted through UIUtil.postTaskSafely instead of
        // inline.
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                loadNativeAd();
            }
        });
    }

    @Override
    public void loadAdFail(@Nullable String errorMsg) {
        super.loadAdFail(errorMsg);
        if (callback != null) {
            callback.onError(PluginTopOn.BANNER_TAG, errorMsg);
        }
    }

    /**
     * 加载native
     */
    private void loadNativeAd() {
        // Without network the request is skipped: the callback gets onError, but loadAdFail is not
        // called, so the base class is not told of the failure.
        if (!NetUtil.isNetActive()) {
            if (callback != null) {
                callback.onError(PluginTopOn.BANNER_TAG, "ShowFail_NetIsError");
            }
            return;
        }

        LogUtil.t(PluginTopOn.BANNER_TAG + "requestAd...");
        adView = new UpArpuNativeAdView(context);

        // UpArpuNative gets the application object from App.get(), while the view uses the context
        // passed to the constructor.
        upArpuNative =
            new UpArpuNative(App.get(), placementId, new UpArpuNativeNetworkListener() {
                @Override
                public void onNativeAdLoaded() {
                    LogUtil.t(PluginTopOn.BANNER_TAG + "load success...");
                    // onCreate fires on every successful load, before the check below for a null
                    // ad.
                    callback.onCreate(PluginTopOn.BANNER_TAG);

                    nativeAd = upArpuNative.getNativeAd();
                    if (nativeAd == null) {
                        loadAdFail("-999_NativeAd is null");
                        return;
                    }
                    loadAdSuccess();
                    // The renderer keeps the network type from createView, so the click handler
                    // asks it for the analytics label instead of working it out here.
                    final TopOnBannerRenderer renderer = new TopOnBannerRenderer(callback);
                    nativeAd.renderAdView(adView, renderer);
                    nativeAd.prepare(adView);
                    nativeAd.setNativeEventListener(new UpArpuNativeEventListener() {
                        @Override
                        public void onAdImpressed(UpArpuNativeAdView upArpuNativeAdView,
                            UpArpuAdInfo upArpuAdInfo) {
                            LogUtil.e(PluginTopOn.BANNER_TAG, "onAdImpressed");

                        }

                        @Override
                        public void onAdClicked(UpArpuNativeAdView upArpuNativeAdView,
                            UpArpuAdInfo upArpuAdInfo) {
                            LogUtil.e(PluginTopOn.BANNER_TAG, "onAdClicked");
                            // 上报点击
                            AnalyticsReporter.reportClick(renderer.getAdInfo());
                            if (callback != null) {
                                callback.onClick(PluginTopOn.BANNER_TAG);
                            }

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
                        public void onAdVideoProgress(UpArpuNativeAdView upArpuNativeAdView,
                            int progress) {
                            LogUtil.e(PluginTopOn.BANNER_TAG, "onAdVideoProgress");
                        }
                    });

                }

                @Override
                public void onNativeAdLoadFail(AdError adError) {
                    LogUtil.t(PluginTopOn.BANNER_TAG + "load fail...：" + adError.getCode());
                    LogUtil.t(PluginTopOn.BANNER_TAG + "load fail...：" + adError.getDesc());
                    // 上报
                    AnalyticsReporter.reportEventWithValue("Banner",
                        adError.getCode() + "_" + adError.getDesc());
                    loadAdFail(adError.getCode() + "_" + adError.getDesc());
                }
            });
        // The request goes out before onRequest and addView, so adView is attached empty and
        // filled in later when onNativeAdLoaded renders into it.
        upArpuNative.makeAdRequest();
        // 上报
        AnalyticsReporter.reportEventWithNetwork("Banner");
        if (callback != null) {
            callback.onRequest(PluginTopOn.BANNER_TAG);
        }

        addView(adView);

    }
}
