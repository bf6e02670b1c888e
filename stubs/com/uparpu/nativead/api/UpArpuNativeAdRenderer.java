/*
 * Stand-in for the TopOn (UpArpu) ad SDK: the app's renderer of a native ad.
 */
package com.uparpu.nativead.api;

import android.content.Context;
import android.view.View;

import com.uparpu.nativead.unitgroup.api.CustomNativeAd;

public interface UpArpuNativeAdRenderer<T extends CustomNativeAd> {
    View createView(Context context, int networkType);

    void renderAdView(View view, T ad);
}
