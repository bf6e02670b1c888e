/*
 * Stand-in for the TopOn (UpArpu) ad SDK: the result of a native ad request.
 */
package com.uparpu.nativead.api;

import com.uparpu.api.AdError;

public interface UpArpuNativeNetworkListener {
    void onNativeAdLoaded();

    void onNativeAdLoadFail(AdError adError);
}
