/*
 * Adapts the SDK's render callbacks to the app's NativeAdListener. The SDK calls createView, which
 * stores the ad style and returns the view the listener supplies. It then calls renderAdView,
 * which wraps the CustomNativeAd in one NativeAdResponse and passes it to listener.onAdLoad. The
 * response reads the title, text and image URLs from the ad each time it is asked, and returns the
 * container given at construction. It also maps the stored style to a type code.
 */
package com.jalnoren.plugin.topon.nativead;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.ad.NativeAdListener;
import com.jalnoren.ad.NativeAdResponse;
import com.uparpu.nativead.api.UpArpuNativeAdRenderer;
import com.uparpu.nativead.api.UpArpuNativeAdView;
import com.uparpu.nativead.unitgroup.api.CustomNativeAd;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class NativeAdRenderer implements UpArpuNativeAdRenderer<CustomNativeAd> {

    private UpArpuNativeAdView adContainer;
    private NativeAdListener adListener;
    /**
     * This field is written by createView and read later by getAdType, so the type reflects the
     * last createView call, or 0 if there was none.
     */
    private int adStyle;

    public NativeAdRenderer(UpArpuNativeAdView adView, NativeAdListener listener) {
        adContainer = adView;
        adListener = listener;
    }

    @Override
    public View createView(Context context, int adStyle) {
        this.adStyle = adStyle;
        return adListener.getAdView();
    }

    @Override
    public void renderAdView(View view, CustomNativeAd nativeAd) {
        renderNativeAd(view, nativeAd);
    }

    public void renderNativeAd(View adview, CustomNativeAd customAd) {
        // A null ad is reported with the same "no ad" text that NativeAdLoader uses for a missing
        // ad.
        if (customAd == null) {
            adListener.onAdLoadFail("no ad");
            return;
        }
        adListener.onAdLoad(buildNativeAdResponses(customAd));
    }

    private List<NativeAdResponse> buildNativeAdResponses(CustomNativeAd customAd) {
        List<NativeAdResponse> nativeAdResponseList = new ArrayList<>();

        // The list always holds exactly one response, built around the given ad.
        nativeAdResponseList.add(new NativeAdResponse() {
            @NonNull
            @Override
            public String getAdType() {
                // Maps the style passed to createView to the ad type code
                if (adStyle == 22) {
                    return "2";
                } else if (adStyle == 15) {
                    return "15";
                }
                // Any other style, including 0 when createView never ran, yields an empty type.
                return "";
            }

            @NotNull
            @Override
            public String getTitle() {
                return customAd.getTitle();
            }

            @NotNull
            @Override
            public String getDesc() {
                return customAd.getDescriptionText();
            }

            @NotNull
            @Override
            public String getImageUrl() {
                return customAd.getMainImageUrl();
            }

            @NotNull
            @Override
            public String getIconUrl() {
                return customAd.getIconImageUrl();
            }

            @Override
            public boolean isDownloadApp() {
                // This returns false whatever the ad's content is.
                return false;
            }

            @Override
            public boolean isRenderByAd() {
                return true;
            }

            @Override
            public ViewGroup getAdView() {
                // The response returns the SDK container passed to the constructor, not the view
                // the listener supplied in createView.
                return adContainer;
            }

            @Override
            public void onExplore(@NotNull View clickView) {
            }

            @Override
            public void onHandleClick(@NotNull View clickView) {
            }

            @Override
            public void destroy() {
                // Destroying the response releases the wrapped SDK ad, which this response keeps
                // reachable until then.
                customAd.destroy();
            }
        });

        return nativeAdResponseList;
    }
}
