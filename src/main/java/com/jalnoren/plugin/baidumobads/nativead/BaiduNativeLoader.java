/*
 * Loads Baidu native feed ads and hands them to a NativeAdListener as the app's own
 * NativeAdResponse objects. The constructor posts a task that sets the app SID on the main
 * activity, builds a BaiduNative with a network listener and then makes the request. The result
 * comes back through onNativeFail or onNativeLoad. The nativeAd field is written inside that task
 * and read by the load callback, which passes it to convertAds so that each wrapped response can
 * destroy the shared BaiduNative. Most methods first ask PatchProxy whether a patch handles the
 * call, and return early or return the patched result if it does.
 */
package com.jalnoren.plugin.baidumobads.nativead;

import android.view.View;

import com.jalnoren.ad.NativeAdListener;
import com.jalnoren.ad.NativeAdResponse;
import com.jalnoren.app.App;
import com.jalnoren.utils.UIUtil;
import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.baidu.mobads.AdView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class BaiduNativeLoader {

    /**
     * Hook passed to each PatchProxy.proxy call in the outer class; when the proxy result reports
     * isSupported, the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned only inside the posted task, so it stays null until that task runs; onNativeLoad
     * reads it after makeRequest has been called on it.
     */
    private BaiduNative nativeAd;

    /**
     * No request is made before the constructor returns; all SDK work runs later in the posted
     * Runnable, and the listener is only told of the outcome through the SDK callbacks.
     */
    public BaiduNativeLoader(String appSid, String adUnitId, NativeAdListener listener) {
        // init API
        UIUtil.postTaskSafely(new Runnable() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "run()", new Class[]{}, void.class).isSupported) {
                    return;
                }
                // The SID is set before the BaiduNative is built and before any request is made,
                // and both use App.get().mainActivity as context.
                AdView.setAppSid(App.get().mainActivity, appSid);
                nativeAd = new BaiduNative(App.get().mainActivity,
                        adUnitId, new BaiduNative.BaiduNativeNetworkListener() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onNativeFail(NativeErrorCode errorCode) {
                        if (PatchProxy.proxy(new Object[]{errorCode}, this, changeQuickRedirect, false, "onNativeFail(NativeErrorCode)", new Class[]{NativeErrorCode.class}, void.class).isSupported) {
                            return;
                        }
                        // The SDK error code is reduced to its toString form, so the listener only
                        // ever sees a string reason.
                        listener.onAdLoadFail(errorCode.toString());
                    }

                    @Override
                    public void onNativeLoad(List<NativeResponse> responses) {
                        if (PatchProxy.proxy(new Object[]{responses}, this, changeQuickRedirect, false, "onNativeLoad(List)", new Class[]{List.class}, void.class).isSupported) {
                            return;
                        }

                        // A null or empty list is reported as the failure "no ad", so onAdLoad is
                        // never called with an empty list.
                        if (responses == null || responses.isEmpty()) {
                            listener.onAdLoadFail("no ad");
                        } else {
                            // The field rather than a local is passed here; by now it has been
                            // assigned, because this callback answers the request made on it.
                            listener.onAdLoad(convertAds(nativeAd, responses));
                        }
                    }
                });

                // 设置下载类应用的确认策略
                RequestParameters requestParameters = new RequestParameters.Builder().downloadAppConfirmPolicy(
                        1).build();
                // The request is sent only after the network listener has been attached in the
                // BaiduNative constructor above.
                nativeAd.makeRequest(requestParameters);
            }
        });
    }

    /**
     * Builds one wrapper per NativeResponse, keeping the input order. Each wrapper captures its
     * own response plus the single BaiduNative that loaded the batch. An empty input gives an
     * empty list.
     */
    private List<NativeAdResponse> convertAds(BaiduNative nativeAdBaidu, List<NativeResponse> responses) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{nativeAdBaidu, responses}, this, changeQuickRedirect, false, "do(BaiduNative,List)",
                new Class[]{BaiduNative.class, List.class}, List.class);
        if (patchProxyResult.isSupported) {
            return (List<NativeAdResponse>) patchProxyResult.result;
        }
        List<NativeAdResponse> nativeAds = new ArrayList<>();
        for (final NativeResponse response : responses) {
            nativeAds.add(new NativeAdResponse() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @NotNull
                @Override
                public String getTitle() {
                    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "getTitle()", new Class[]{}, String.class);
                    if (patchProxyResult.isSupported) {
                        return (String) patchProxyResult.result;
                    }
                    // Getters pass the SDK value straight through; the @NotNull annotation is not
                    // enforced here.
                    return response.getTitle();
                }

                @NotNull
                @Override
                public String getDesc() {
                    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "getDesc()", new Class[]{}, String.class);
                    if (patchProxyResult.isSupported) {
                        return (String) patchProxyResult.result;
                    }
                    return response.getDesc();
                }

                @NotNull
                @Override
                public String getImageUrl() {
                    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "getImageUrl()", new Class[]{}, String.class);
                    if (patchProxyResult.isSupported) {
                        return (String) patchProxyResult.result;
                    }
                    return response.getImageUrl();
                }

                @NotNull
                @Override
                public String getIconUrl() {
                    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "getIconUrl()", new Class[]{}, String.class);
                    if (patchProxyResult.isSupported) {
                        return (String) patchProxyResult.result;
                    }
                    return response.getIconUrl();
                }

                @NotNull
                @Override
                public String getAdType() {
                    // Returns a fixed type string and, unlike the other members, does not consult
                    // PatchProxy.
                    return "2";
                }

                @Override
                public void onExplore(@NotNull View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, "onExplore(View)", new Class[]{View.class}, void.class).isSupported) {
                        return;
                    }
                    // The caller's view is what the SDK records as the impression.
                    response.recordImpression(view);
                }

                @Override
                public void onHandleClick(@NotNull View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, "onHandleClick(View)", new Class[]{View.class}, void.class).isSupported) {
                        return;
                    }
                    // Click handling is forwarded to the SDK response together with the clicked
                    // view.
                    response.handleClick(view);
                }

                @Override
                public boolean isDownloadApp() {
                    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "isDownloadApp()", new Class[]{}, boolean.class);
                    if (patchProxyResult.isSupported) {
                        return (boolean) patchProxyResult.result;
                    }
                    return response.isDownloadApp();
                }

                @Override
                public void destroy() {
                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "destroy()", new Class[]{}, void.class).isSupported) {
                        return;
                    }
                    // Destroys the shared BaiduNative, not only this response, so calling destroy
                    // on any wrapper from one load affects every wrapper from that load.
                    nativeAdBaidu.destroy();
                }
            });
        }
        return nativeAds;
    }
}
