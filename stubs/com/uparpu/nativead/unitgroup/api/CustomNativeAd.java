/*
 * Stand-in for the TopOn (UpArpu) ad SDK's native ad of one network: the ad that a caller puts in
 * with UpArpuSDK.putAd.
 */
package com.uparpu.nativead.unitgroup.api;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class CustomNativeAd {

    private final String title;
    private final String descriptionText;
    private final String mainImageUrl;
    private final String iconImageUrl;
    private final int networkType;
    private final View adMediaView;

    public CustomNativeAd(String title, String descriptionText, String mainImageUrl, String iconImageUrl,
                          int networkType, View adMediaView) {
        this.title = title;
        this.descriptionText = descriptionText;
        this.mainImageUrl = mainImageUrl;
        this.iconImageUrl = iconImageUrl;
        this.networkType = networkType;
        this.adMediaView = adMediaView;
    }

    public String getTitle() {
        return title;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public String getIconImageUrl() {
        return iconImageUrl;
    }

    public int getNetworkType() {
        return networkType;
    }

    public View getAdMediaView() {
        return adMediaView;
    }

    /** Releases the media view from wherever it was shown. */
    public void destroy() {
        Log.i("UpArpuSDK", "destroy " + title);
        if (adMediaView != null && adMediaView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adMediaView.getParent()).removeView(adMediaView);
        }
    }
}
