package com.jalnoren.ad

import android.view.View
import android.view.ViewGroup

/**
 * One loaded native ad.
 */
interface NativeAdResponse {
    val adType: String

    val title: String

    val desc: String

    val imageUrl: String

    val iconUrl: String

    val isDownloadApp: Boolean

    /** True when the ad network renders the ad into adView itself. */
    val isRenderByAd: Boolean
        get() = false

    val adView: ViewGroup?
        get() = null

    fun onExplore(clickView: View)

    fun onHandleClick(clickView: View)

    fun destroy()
}
