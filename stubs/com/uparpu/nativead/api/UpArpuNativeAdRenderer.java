/*
 * Stand-in for the TopOn (UpArpu) ad SDK: the app's renderer of a native ad.
 */
package com.uparpu.nativead.api;

import android.content.Context;
import android.view.View;

import com.uparpu.nativead.unitgroup.a;

public interface UpArpuNativeAdRenderer<T extends a> {
    View createView(Context context, int networkType);

    void renderAdView(View view, T ad);
}
