package com.jalnoren.ad

import android.view.View

/**
 * Receives the result of a native ad request.
 */
interface NativeAdListener {
    fun onAdLoad(nativeAdResponse: List<NativeAdResponse>)

    fun onAdLoadFail(errorMsg: String)

    /** The view that an ad rendered by its network is put into. */
    fun getAdView(): View

    fun onAdClick()
}
