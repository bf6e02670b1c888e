/*
 * Connects the TopOn (UpArpu) SDK to the app's banner, open-screen and native ad interfaces.
 * onCreate initialises the SDK only in the main process and only with a non-empty app ID, and then
 * sets initialized. Each loading, showing or readiness method returns early, returns null or
 * false, or reports a failure until that flag is true. Open-screen ads run in order:
 * preloadOpenScreen creates and requests an UpArpuNative kept in nativeAd, isOpenScreenReady
 * checks that it holds an ad, and showOpenScreen places that same object in an UpArpuSplashView.
 * Banners and native ads are delegated to TopOnBannerAd and NativeAdLoader.
 */
package com.jalnoren.plugin.topon;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.ad.NativeAdListener;
import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IBannerCallback;
import com.jalnoren.interfaces.IPreloadOpenScreenCallback;
import com.jalnoren.interfaces.IShowOpenScreenCallback;
import com.jalnoren.plugin.topon.analytics.AnalyticsReporter;
import com.jalnoren.plugin.topon.nativead.NativeAdLoader;
import com.jalnoren.plugin.topon.banner.TopOnBannerAd;
import com.jalnoren.plugin.topon.uparpu.UpArpuSplashView;
import com.jalnoren.plugins.interfaces.IBanner;
import com.jalnoren.plugins.interfaces.IBannerV2;
import com.jalnoren.plugins.interfaces.IOpenScreen;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.ManifestUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.SpUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.uparpu.api.AdError;
import com.uparpu.api.UpArpuSDK;
import com.uparpu.nativead.api.UpArpuNative;
import com.uparpu.nativead.api.UpArpuNativeNetworkListener;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class PluginTopOn extends BasePlugin implements IBanner, IOpenScreen, IBannerV2 {

    /**
     * Passed as the source name to banner callbacks.
     */
    public static final String BANNER_TAG = "TopOn_Banner";
    /**
     * Passed as the source name to open-screen callbacks and used as a prefix in splash log lines.
     */
    public static final String SPLASH_TAG = "TopOn_Splash";
    /**
     * Passed to UpArpuSDK.init together with the app ID.
     */
    private static final String APP_KEY = "YOUR_TOPON_APP_KEY";
    /**
     * Holds the request from the latest preloadOpenScreen; each preload replaces it, and
     * showOpenScreen uses whatever is stored here.
     */
    private UpArpuNative nativeAd;
    /**
     * Becomes true only at the end of onCreate, after SDK init and the custom map have both been
     * set.
     */
    private boolean initialized;
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "onCreate()", new Class[]{}, void.class).isSupported) {
            return;
        }
        super.onCreate();
        // Other processes skip SDK init, so initialized stays false there and every ad method does
        // nothing.
        if (!App.get().isMainProcess()) {
            return;
        }
        String appId = getAppId();
        // A missing app ID leaves the plugin uninitialised instead of initialising the SDK with an
        // empty ID.
        if (App.get() == null || TextUtils.isEmpty(appId)) {
            return;
        }
        UpArpuSDK.init(App.get(), appId, APP_KEY);
        Map<String, String> requestParamCustomMap = new HashMap<>();
        // The app's channel is registered with the SDK as a custom request parameter.
        requestParamCustomMap.put("channel", App.get().channel);
        UpArpuSDK.initCustomMap(requestParamCustomMap);
        initialized = true;
    }

    @Override
    public void preloadOpenScreen(AdConfigItemBean adBean, final IPreloadOpenScreenCallback callback) {
        if (PatchProxy.proxy(new Object[]{adBean, callback}, this, changeQuickRedirect, false, "preloadOpenScreen(AdConfigItemBean,IPreloadOpenScreenCallback)", new Class[]{AdConfigItemBean.class, IPreloadOpenScreenCallback.class}, void.class).isSupported) {
            return;
        }
        if (!initialized) {
            return;
        }
        // The unit ID comes from the bean first, with the manifest value for "A60" as fallback; if
        // both are empty, the method returns without calling onRequest or onError.
        String splashUnitId = adBean.getAdUnitId();
        if (TextUtils.isEmpty(splashUnitId)) {
            splashUnitId = getSplashUnitId();
        }
        if (TextUtils.isEmpty(splashUnitId)) {
            return;
        }
        nativeAd = new UpArpuNative(App.get(), splashUnitId, new UpArpuNativeNetworkListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onNativeAdLoaded() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "onNativeAdLoaded()", new Class[]{}, void.class).isSupported) {
                    return;
                }
                // Success is only logged; the callback is not told, so callers must poll
                // isOpenScreenReady.
                LogUtil.t(SPLASH_TAG + "load success...");
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                if (PatchProxy.proxy(new Object[]{adError}, this, changeQuickRedirect, false, "onNativeAdLoadFail(AdError)", new Class[]{AdError.class}, void.class).isSupported) {
                    return;
                }
                String message = "loadfail";
                if (adError != null) {
                    LogUtil.t(SPLASH_TAG + "load fail...：" + adError.getCode());
                    LogUtil.t(SPLASH_TAG + "load fail...：" + adError.getDesc());
                    // The message joins code and description with an underscore, so code X and
                    // description Y give "X_Y"; with a null error it stays "loadfail". The same
                    // message goes to analytics and to the callback.
                    message = adError.getCode() + "_" + adError.getDesc();
                }
                AnalyticsReporter.reportEventWithValue("Splash", message);
                if (callback != null) {
                    callback.onError(SPLASH_TAG, message);
                }
            }
        });
        // The analytics event and onRequest both follow the request being sent, and each preload
        // sends one request.
        nativeAd.makeAdRequest();

        AnalyticsReporter.reportEventWithNetwork("Splash");
        if (callback != null) {
            callback.onRequest(SPLASH_TAG);
        }
    }

    @Override
    public void showOpenScreen(ViewGroup parentView, IShowOpenScreenCallback callback) {
        if (PatchProxy.proxy(new Object[]{parentView, callback}, this, changeQuickRedirect, false, "showOpenScreen(ViewGroup,IShowOpenScreenCallback)", new Class[]{ViewGroup.class, IShowOpenScreenCallback.class}, void.class).isSupported) {
            return;
        }
        if (!initialized) {
            return;
        }
        try {
            // The view is built on the current activity from the stored nativeAd; any exception
            // while building or attaching it is reported as ShowFail_DataIsError.
            UpArpuSplashView splashView = new UpArpuSplashView(App.get().curActivity, nativeAd, callback);
            parentView.addView(splashView);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(SPLASH_TAG, "ShowFail_DataIsError");
            }
        }
    }

    @Override
    public boolean isOpenScreenReady() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "isOpenScreenReady()", new Class[]{}, boolean.class);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        if (!initialized) {
            return false;
        }
        // Ready requires both a preload and a loaded ad returned by the SDK object.
        return nativeAd != null && nativeAd.getNativeAd() != null;
    }

    @Override
    public boolean checkOpenScreen(AdConfigItemBean adBean) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{adBean}, this, changeQuickRedirect, false, "checkOpenScreen(AdConfigItemBean)", new Class[]{AdConfigItemBean.class}, boolean.class);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        if (adBean == null) {
            return false;
        }

        // Only the ad format string "5" is accepted; a null bean is rejected first.
        return TextUtils.equals("5", adBean.getAdFormat());
    }

    @Override
    public boolean checkBanner(AdConfigItemBean adBean) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{adBean}, this, changeQuickRedirect, false, "checkBanner(AdConfigItemBean)", new Class[]{AdConfigItemBean.class}, boolean.class);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        if (adBean == null) {
            return false;
        }

        // Uses the same format test as checkOpenScreen, so one bean passes both checks or neither.
        return TextUtils.equals("5", adBean.getAdFormat());
    }

    @Override
    public View createBannerView(AdConfigItemBean adBean, IBannerCallback callback) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{adBean, callback}, this, changeQuickRedirect, false, "createBannerView(AdConfigItemBean,IBannerCallback)", new Class[]{AdConfigItemBean.class, IBannerCallback.class}, View.class);
        if (patchProxyResult.isSupported) {
            return (View) patchProxyResult.result;
        }
        if (!initialized) {
            return null;
        }
        // Without a callback there is nowhere to report errors, so no banner is built.
        if (callback == null) {
            return null;
        }
        // The bean's unit ID is preferred; the manifest value for "A59" is the fallback.
        String adId = adBean.getAdUnitId();
        if (TextUtils.isEmpty(adId)) {
            adId = getBannerUnitId();
        }
        if (TextUtils.isEmpty(adId)) {
            callback.onError(BANNER_TAG, "ShowFail_IdIsEmpty");
            return null;
        }

        try {
            LogUtil.t("UpArpu createBannerView");
            return new TopOnBannerAd(App.get().curActivity, adId, callback);
        } catch (Exception e) {
            e.printStackTrace();
            // A construction failure reuses the empty-ID message, so callers cannot tell the two
            // cases apart by text.
            callback.onError(BANNER_TAG, "ShowFail_IdIsEmpty");
            return null;
        }
    }

    private String getAppId() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "do()", new Class[]{}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // A stored "topon_app_id" string takes precedence, and the manifest value for "A58" is the
        // default.
        return SpUtil.getString("topon_app_id", ManifestUtil.getValueWithSubString("A58"));
    }

    private String getBannerUnitId() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "if()", new Class[]{}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        return ManifestUtil.getValueWithSubString("A59");
    }

    private String getSplashUnitId() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "for()", new Class[]{}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        return ManifestUtil.getValueWithSubString("A60");
    }

    private String getNativeUnitId() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "int()", new Class[]{}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        return ManifestUtil.getValueWithSubString("A61");
    }

    @Override
    public void makeNativeAdRequest(@NotNull AdConfigItemBean adBean, @NotNull NativeAdListener callback) {
        if (PatchProxy.proxy(new Object[]{adBean, callback}, this, changeQuickRedirect, false, "makeNativeAdRequest(AdConfigItemBean,NativeAdListener)", new Class[]{AdConfigItemBean.class, NativeAdListener.class}, void.class).isSupported) {
            return;
        }
        // Checks run in a fixed order (init, unit ID, network), and each failure gives its own
        // message; unlike banners and splash, there is no manifest fallback for the unit ID.
        if (!initialized) {
            callback.onAdLoadFail("ad init fail");
            return;
        }
        String adUnitId = adBean.getAdUnitId();
        if (TextUtils.isEmpty(adUnitId)) {
            callback.onAdLoadFail("ID is empty");
            return;
        }
        if (!NetUtil.isNetActive()) {
            callback.onAdLoadFail("no net");
            return;
        }
        // The loader instance is not kept here; the callback is handed to it directly.
        new NativeAdLoader(adUnitId, callback);
    }

    @Override
    public boolean checkBannerB(@NotNull AdConfigItemBean adBean) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{adBean}, this, changeQuickRedirect, false, "checkBannerB(AdConfigItemBean)", new Class[]{AdConfigItemBean.class}, boolean.class);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }

        // No null check here, unlike checkBanner; the bean is expected to be non-null per its
        // annotation.
        return TextUtils.equals("5", adBean.getAdFormat());
    }

}
