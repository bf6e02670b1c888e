/*
 * Stand-in for the TopOn (UpArpu) ad SDK: the container a native ad is rendered into.
 */
package com.uparpu.nativead.api;

import android.content.Context;
import android.widget.FrameLayout;

public class UpArpuNativeAdView extends FrameLayout {

    public UpArpuNativeAdView(Context context) {
        super(context);
    }
}
