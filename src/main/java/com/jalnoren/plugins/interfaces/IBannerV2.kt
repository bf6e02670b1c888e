/*
 * Contract for a plug-in that serves native feed ads: it checks a slot and requests ads that come
 * back through a NativeAdListener.
 */
package com.jalnoren.plugins.interfaces

import com.jalnoren.ad.NativeAdListener
import com.jalnoren.bean.AdConfigItemBean

/**
 * 信息流原生广告
 */
interface IBannerV2 {
    fun makeNativeAdRequest(adBean: AdConfigItemBean, callback: NativeAdListener)

    fun checkBannerB(adBean: AdConfigItemBean): Boolean
}
